package cynolor.am.stammtisch.free;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

/**
 * Card pictures and the small display helpers of the screens.
 */
final class CardImages {
	/**
	 * Position n holds image kn: 0 the back, 1 to 32 the cards.
	 */
	private static final int[] CARDS = { R.drawable.k0, R.drawable.k1, R.drawable.k2, R.drawable.k3,
			R.drawable.k4, R.drawable.k5, R.drawable.k6, R.drawable.k7, R.drawable.k8, R.drawable.k9,
			R.drawable.k10, R.drawable.k11, R.drawable.k12, R.drawable.k13, R.drawable.k14,
			R.drawable.k15, R.drawable.k16, R.drawable.k17, R.drawable.k18, R.drawable.k19,
			R.drawable.k20, R.drawable.k21, R.drawable.k22, R.drawable.k23, R.drawable.k24,
			R.drawable.k25, R.drawable.k26, R.drawable.k27, R.drawable.k28, R.drawable.k29,
			R.drawable.k30, R.drawable.k31, R.drawable.k32 };

	private CardImages() {
	}

	static int getCardResource(int card) {
		return CARDS[card];
	}

	static int getCardImage(int card) {
		return getCardResource(card);
	}

	/**
	 * Cents as euro text with a comma and two decimals: 1250 gives "12,50", -5 gives "-0,05".
	 */
	static String formatAmount(int cents) {
		int amount = Math.abs(cents);
		return (cents < 0 ? "-" : "") + amount / 100 + "," + String.format("%02d", amount % 100);
	}

	static int toVisibility(boolean visible) {
		return visible ? View.VISIBLE : View.INVISIBLE;
	}

	static void setRotatedImage(Resources res, ImageView view, int resId, int degrees) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		view.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
				matrix, true));
	}

	/**
	 * Card height in pixels for size step 0 to 10: the width runs from a tenth to a fifth of the
	 * screen's shorter side, the height keeps the 5.5:10 ratio.
	 */
	static int scaledCardSize(int step, double width, double height) {
		double cardWidth = Math.min(width, height) * (0.10 + 0.01 * step);
		return (int) Math.round(cardWidth * 10 / 5.5);
	}

	static void log(String text) {
		Logger.log(text);
	}
}
