/*
 * Moves a view under the finger while fingerDragEnabled is set, using offsets and a status kept in
 * MainCynolorActivity. ACTION_DOWN stores the offset and sets status 0, ACTION_MOVE repositions
 * the view, and ACTION_UP sets status 1 and calls endDrag.
 */
package cynolor.am.stammtisch.free;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener for dragging a view with the user's finger
 */
final class FingerDragTouchListener implements View.OnTouchListener {
	final MainCynolorActivity activity;

	FingerDragTouchListener(final MainCynolorActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (MainCynolorActivity.fingerDragEnabled) {
			Logger.log("Finger Dragging");

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Logger.log("Finger Dragging Down");
				v.setVisibility(View.VISIBLE);
				activity.fingerDragStatus = 0;
				// The offset keeps the grab point fixed: a touch at raw x 300 on a view whose left
				// is 250 gives 50, so a later move to raw x 400 passes 350.
				MainCynolorActivity.fingerOffsetX = event.getRawX() - v.getLeft();
				MainCynolorActivity.fingerOffsetY = event.getRawY() - v.getTop();
				v.bringToFront();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				Logger.log("Finger Dragging Up");
				activity.fingerDragStatus = 1;

				MainCynolorActivity.endDrag();
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				Logger.log("Finger Dragging Move");

				// Status 1, set on release, blocks moves until the next ACTION_DOWN resets it to
				// 0.
				if ((activity.fingerDragStatus == 0) | (activity.fingerDragStatus == 2)) {
					activity.fingerDragStatus = 2;
					MainCynolorActivity.moveView(v, event.getRawY() - MainCynolorActivity.fingerOffsetY,
							event.getRawX() - MainCynolorActivity.fingerOffsetX);
					v.bringToFront();
				}
			}
		}
		// Returning false lets the view's own touch handling run as well.
		return false;
	}
}
