/*
 * When the bound animation ends, this listener sets the shared static flag
 * MainCynolorActivity.animationDone and then clicks the stored button in code. Because the flag is
 * set first, the button's click handler already sees it as true.
 */
package cynolor.am.stammtisch.free;

import android.view.animation.Animation;
import android.widget.Button;

final class MainCynolorButtonAnimationListener implements Animation.AnimationListener {
	final MainCynolorActivity activity;
	private final Button button;
	MainCynolorButtonAnimationListener(
			final  MainCynolorActivity activity_,
			final  Button button_
	) {
		activity = activity_;
		button = button_;
	}
	@Override
	public final void onAnimationEnd(final  Animation animation) {
		MainCynolorActivity.animationDone = true;
		button.performClick();
	}
	@Override
	public final void onAnimationRepeat(final  Animation animation) {}
	@Override
	public final void onAnimationStart(final  Animation animation) {}
}
