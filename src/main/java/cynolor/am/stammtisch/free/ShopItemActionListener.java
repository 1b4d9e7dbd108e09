/*
 * Reads the clicked view's tag as an Integer id and passes it to ShopListeActivity.performAction.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

final class ShopItemActionListener implements View.OnClickListener {
	final ShopListeActivity activity;

	ShopItemActionListener(final ShopListeActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View view) {
		// A tag of any other type throws ClassCastException.
		Integer viewId = (Integer) view.getTag();
		ShopListeActivity.performAction(activity, viewId);
	}
}
