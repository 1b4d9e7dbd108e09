/*
 * Shows the four cards of the last trick as a cross around the screen center, with the taking
 * player's name in the title. onCreate reads the name, the card codes LS1 to LS4 and LastErst from
 * the intent, and turns each code into a rotated image through CardImages. It sizes the cards from
 * the screen width and places them with setViewPosition. LastErst also decides the stacking order
 * and the arrow's rotation. Both click handlers just close the activity.
 */
package cynolor.am.stammtisch.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LetzterStichActivity extends Activity {

	private static ImageView hv_imageView_LS1;
	private static ImageView hv_imageView_LS2;
	private static ImageView hv_imageView_LS3;
	private static ImageView hv_imageView_LS4;
	private static ImageView hv_imageView_Pfeil;
	private static TextView hv_textView_letzterStich_title;
	private int hv_LastErst;

	/**
	 * Places a view through its left and top margins; note the argument order is y first, then x,
	 * both rounded to whole pixels.
	 */
	private static void setViewPosition(View a_view, double a_y0, double a_x0) {
		// Button an richtige Postition verschieben

		// to precisdfly position use margins of outer parent
		int hv_viewHeight = a_view.getLayoutParams().height;
		int hv_viewWidth = a_view.getLayoutParams().width;

		// get y,x Position from exit object
		int hv_x0 = (int) Math.round(a_x0);
		int hv_y0 = (int) Math.round(a_y0);

		// Copying the view's current params carries over its width and height, so the sizes must
		// be set before this is called, as onCreate does.
		ViewGroup.MarginLayoutParams hv_marginParams = new ViewGroup.MarginLayoutParams(
				a_view.getLayoutParams());
		// left, top, right, bottom (Margins)
		hv_marginParams.setMargins(hv_x0, hv_y0, -500, -500);

		ViewGroup.LayoutParams hv_layoutParams = new RelativeLayout.LayoutParams(
				hv_marginParams);
		a_view.setLayoutParams(hv_layoutParams);
	}

	private void setCardImage(ImageView a_view, int a_karte, int a_degree) {
		CardImages.setRotatedImage(this.getResources(), a_view, a_karte, a_degree);
	}

	public void onClickAll(View a_view) {
		finish();
	}

	public void onClickOk(View a_view) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letzterstich);

		hv_imageView_Pfeil = (ImageView) findViewById(R.id.imageViewPfeil);
		hv_imageView_LS1 = (ImageView) findViewById(R.id.ImageView_LS1);
		hv_imageView_LS2 = (ImageView) findViewById(R.id.ImageView_LS2);
		hv_imageView_LS3 = (ImageView) findViewById(R.id.ImageView_LS3);
		hv_imageView_LS4 = (ImageView) findViewById(R.id.ImageView_LS4);
		hv_textView_letzterStich_title = (TextView) findViewById(R.id.textView_letzterStich_title);

		// A missing extra gives 0: no card is raised again and no arrow image is set below.
		hv_LastErst = this.getIntent().getIntExtra("LastErst", 0);

		String hv_Spielerstr = this.getIntent().getStringExtra("Spieler");
		int hv_LS1 = this.getIntent().getIntExtra("LS1", 0);
		int hv_LS2 = this.getIntent().getIntExtra("LS2", 0);
		int hv_LS3 = this.getIntent().getIntExtra("LS3", 0);
		int hv_LS4 = this.getIntent().getIntExtra("LS4", 0);

		hv_textView_letzterStich_title.setText("Letzter Stich: " + hv_Spielerstr);

		// Cards 1 and 3 stand upright with a slight tilt of 3 and -4 degrees, while cards 2 and 4
		// lie turned by about 90 degrees; that is why their width and height are swapped below.
		setCardImage(hv_imageView_LS1, CardImages.getCardResource(hv_LS1), 3);
		setCardImage(hv_imageView_LS2, CardImages.getCardResource(hv_LS2), 90 + 3);
		setCardImage(hv_imageView_LS3, CardImages.getCardResource(hv_LS3), -4);
		setCardImage(hv_imageView_LS4, CardImages.getCardResource(hv_LS4), 87);

		Display hv_display = getWindowManager().getDefaultDisplay();
		double hv_x3 = hv_display.getWidth();
		double hv_y3 = hv_display.getHeight();

		// Card width is a quarter of the screen width, and height is width times 10 / 5.5; e.g. a
		// 720 px screen gives W1 = 180 and H1 = round(1800 / 5.5) = round(327.27) = 327.
		int hv_iCardW1 = (int) Math.round(hv_x3 / 4);
		int hv_iCardH1 = (int) Math.round(hv_iCardW1 * 10 / 5.5);

		// Hoehe
		hv_imageView_LS1.getLayoutParams().height = hv_iCardH1;
		hv_imageView_LS2.getLayoutParams().height = hv_iCardW1;
		hv_imageView_LS3.getLayoutParams().height = hv_iCardH1;
		hv_imageView_LS4.getLayoutParams().height = hv_iCardW1;

		// Breite
		hv_imageView_LS1.getLayoutParams().width = hv_iCardW1;
		hv_imageView_LS2.getLayoutParams().width = hv_iCardH1;
		hv_imageView_LS3.getLayoutParams().width = hv_iCardW1;
		hv_imageView_LS4.getLayoutParams().width = hv_iCardH1;

		// Karten um die Bildschirmmitte anordnen
		double hv_x0 = hv_x3 / 2;
		double hv_y0 = hv_y3 / 2 - 20;

		// Card 1 sits below the center, card 3 above it, card 2 to the left and card 4 to the
		// right. With W1 180 and H1 327, card 1's top is y0 + 81 (327 / 4 in integer math) and its
		// left edge is x0 - 90.
		setViewPosition(hv_imageView_LS1, hv_y0 + hv_iCardH1 / 4, hv_x0
				- hv_iCardW1 / 2);
		setViewPosition(hv_imageView_LS2, hv_y0 - hv_iCardW1 / 2, hv_x0
				- hv_iCardH1);

		setViewPosition(hv_imageView_LS3, hv_y0 - hv_iCardH1, hv_x0
				- hv_iCardW1 / 2);
		// Card 2's left edge is x0 - H1 and its width is H1, so it ends at the center; card 4
		// starts 5 px right of it.
		setViewPosition(hv_imageView_LS4, hv_y0 - hv_iCardW1 / 2, hv_x0 + 5);
		// die ersten spieler nach vorne
		hv_imageView_LS1.bringToFront();
		hv_imageView_LS2.bringToFront();
		hv_imageView_LS3.bringToFront();
		hv_imageView_LS4.bringToFront();
		if (hv_LastErst > 1) {
			hv_imageView_LS1.bringToFront();
		}
		if (hv_LastErst > 2) {
			hv_imageView_LS2.bringToFront();
		}
		if (hv_LastErst > 3) {
			hv_imageView_LS3.bringToFront();
		}

		// Arrow rotation by LastErst: 4 gives 90, 1 gives 180 and 2 gives 270 degrees; for 3 or
		// any other value no image is set here, so the arrow keeps whatever the layout defines.
		if (hv_LastErst == 4) {
			setCardImage(hv_imageView_Pfeil, R.drawable.pfeilrund, 90);
		}
		if (hv_LastErst == 1) {
			setCardImage(hv_imageView_Pfeil, R.drawable.pfeilrund, 180);
		}
		if (hv_LastErst == 2) {
			setCardImage(hv_imageView_Pfeil, R.drawable.pfeilrund, 270);
		}
		// An alpha of 140 of 255 leaves the arrow half transparent; raising it last keeps it above
		// every card.
		hv_imageView_Pfeil.setAlpha(140);
		hv_imageView_Pfeil.bringToFront();

		// sichtbar machen
		hv_imageView_LS1.setVisibility(View.VISIBLE);
		hv_imageView_LS2.setVisibility(View.VISIBLE);
		hv_imageView_LS3.setVisibility(View.VISIBLE);
		hv_imageView_LS4.setVisibility(View.VISIBLE);

	}
}
