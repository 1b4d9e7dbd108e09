package cynolor.am.stammtisch.free;

import android.view.MotionEvent;
import android.view.View;

/**
 * OnTouchListener for dragging a card. Plays the card if it was dragged into the play area,
 * otherwise hands it back to the activity.
 */

final class CardDragTouchListener implements View.OnTouchListener {
	final MainCynolorActivity activity;

	CardDragTouchListener(final MainCynolorActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final boolean onTouch(View v,
			MotionEvent event) {
		Logger.log("FrontCardOnTouch getStep: " + MainCynolorActivity.dragStep); //$NON-NLS-1$
		// Dragging needs an absolute step of 5300, 5200, 2020 or 3800, a card not yet played, and
		// drag mode 1.
		boolean allowDrag = (Math.abs(MainCynolorActivity.dragStep) == 5300) | (Math.abs(MainCynolorActivity.dragStep) == 5200)
				| (Math.abs(MainCynolorActivity.dragStep) == 2020) | (Math.abs(MainCynolorActivity.dragStep) == 3800);
		// The view tag must hold the card index as a decimal string; any other tag makes parseInt
		// throw.
		allowDrag &= !MainCynolorActivity.cardPlayed[Integer.parseInt(v.getTag().toString())];
		allowDrag &= (MainCynolorActivity.dragMode == 1);

		if (allowDrag) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				Logger.log("Dragging Start");
				activity.dragStatus = 0;
				MainCynolorActivity.dragOffsetX = event.getRawX() - v.getLeft();
				MainCynolorActivity.dragOffsetY = event.getRawY() - v.getTop();
				v.bringToFront();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				Logger.log("Dragging Stop DragStatus: " + activity.dragStatus); //$NON-NLS-1$
				// A release with no move in between (status still 0) is a tap. It never plays the
				// card and goes back through onCardDropped.
				boolean fingerDragEndsWithoutDrag = (activity.dragStatus == 0);
				activity.dragStatus = 1;

				if (MainCynolorActivity.fingerDragEnabled) {
					MainCynolorActivity.endDrag();
				}

				Logger.log("Dragging 100 " + v.getTop() + " " + v.getHeight() + " " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						+ MainCynolorActivity.dragBottomLimit);
				Logger.log("Dragging 100 " + MainCynolorActivity.dragTopLimit);
				// A card plays only if it moved and lies between the limits: its top below
				// dragTopLimit and its bottom edge above dragBottomLimit. For example, top 600 with
				// height 200 gives a bottom of 800.
				if (!fingerDragEndsWithoutDrag
						& (MainCynolorActivity.dragTopLimit < v.getTop())
						& ((v.getTop() + v.getHeight()) < MainCynolorActivity.dragBottomLimit
								.doubleValue())) {
					// The current drag step is passed here, not the card index from the tag.
					activity.playCard(MainCynolorActivity.dragStep);
				} else {
					// card is not dragged into the play area
					MainCynolorActivity.onCardDropped(activity, Integer.parseInt(v.getTag().toString()));
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

				if ((activity.dragStatus == 0) | (activity.dragStatus == 2)) {
					activity.dragStatus = 2;
					Logger.log("Dragging Move"); //$NON-NLS-1$
					MainCynolorActivity.moveView(v, event.getRawY() - MainCynolorActivity.dragOffsetY, event.getRawX()
							- MainCynolorActivity.dragOffsetX);

					if (MainCynolorActivity.fingerDragEnabled) {
						// The preview card follows 50 lower and 90 further left than the dragged
						// card.
						MainCynolorActivity.moveView(MainCynolorActivity.dragPreviewCard,
								event.getRawY() - MainCynolorActivity.dragOffsetY + 50.0F,
								(event.getRawX() - MainCynolorActivity.dragOffsetX) - 90.0F);
						MainCynolorActivity.dragPreviewCard.bringToFront();
					}
				}
			}
		}
		// Returns false, leaving the event unconsumed.
		return false;
	}
}
