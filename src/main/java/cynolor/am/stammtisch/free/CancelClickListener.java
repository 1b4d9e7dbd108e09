package cynolor.am.stammtisch.free;

import android.content.DialogInterface;

/**
 * "Nein" of the statistics screen's reset question: only dismisses.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	final showroomActivity activity;

	CancelClickListener(final showroomActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
