/*
 * Animation listener that sends message code 5401 to the main activity once its animation ends.
 * Start and repeat events are ignored.
 */
package cynolor.am.stammtisch.free;

import android.view.animation.Animation;

final class MainCynolorAnimationListenerOne implements Animation.AnimationListener {
	final MainCynolorActivity activity;
	MainCynolorAnimationListenerOne(final  MainCynolorActivity activity_) {
		activity=activity_;
	}
    @Override
    public final void onAnimationEnd(final  Animation animation) {
		activity .sendMessage(5401); 
    }
    @Override
    public final void onAnimationRepeat(final  Animation animation) {}
    @Override
    public final void onAnimationStart(final  Animation animation) {}
}
