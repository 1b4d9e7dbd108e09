/*
 * Animation listener that reacts to none of its three callbacks. It keeps the activity reference
 * without using it.
 */
package cynolor.am.stammtisch.free;

import android.view.animation.Animation;

final class MainCynolorEmptyAnimationListener implements Animation.AnimationListener {
	final MainCynolorActivity activity;
	MainCynolorEmptyAnimationListener(final  MainCynolorActivity activity_) {
		activity=activity_;
	}
    @Override
    public final void onAnimationEnd(final  Animation animation) {
    }
    @Override
    public final void onAnimationRepeat(final  Animation animation) {}
    @Override
    public final void onAnimationStart(final  Animation animation) {}
}
