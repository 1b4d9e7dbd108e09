/*
 * Reads the Integer tag of a clicked shop view and hands it, with the owning activity, to
 * ShopListeActivity.selectItem.
 */
package cynolor.am.stammtisch.free;

import android.view.View;

final class ShopItemClickListener implements View.OnClickListener {
	final ShopListeActivity activity;

	ShopItemClickListener(final ShopListeActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public final void onClick(View view) {
		Integer viewId = (Integer) view.getTag();
		ShopListeActivity.selectItem(activity, viewId);
	}
}
