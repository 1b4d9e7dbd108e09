/*
 * Shows up to eight cards passed in the int array extra NetKarten. The activity closes with a
 * result code for the player's choice: 12000 plus the tag of a tapped card, 10007, 11001 or 11002
 * for the two legen answers, and 11101 or 11102 for the two spielen answers. Each slot's picture
 * is looked up in cardImageIds by card number, and slots holding number 0 are hidden.
 */
package cynolor.am.stammtisch.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class NetActivity extends Activity {

	/**
	 * The index is the card number: k0 sits at index 0 and serves empty slots, so valid numbers
	 * run from 0 to 32.
	 */
	private Integer[] cardImageIds = { R.drawable.k0, R.drawable.k1,
			R.drawable.k2, R.drawable.k3, R.drawable.k4, R.drawable.k5,
			R.drawable.k6, R.drawable.k7, R.drawable.k8, R.drawable.k9,
			R.drawable.k10, R.drawable.k11, R.drawable.k12, R.drawable.k13,
			R.drawable.k14, R.drawable.k15, R.drawable.k16, R.drawable.k17,
			R.drawable.k18, R.drawable.k19, R.drawable.k20, R.drawable.k21,
			R.drawable.k22, R.drawable.k23, R.drawable.k24, R.drawable.k25,
			R.drawable.k26, R.drawable.k27, R.drawable.k28, R.drawable.k29,
			R.drawable.k30, R.drawable.k31, R.drawable.k32

	};

	/**
	 * INVISIBLE rather than GONE keeps a hidden card's space, so the remaining cards stay in
	 * place.
	 */
	private static int toVisibility(boolean visible) {
		int value = View.INVISIBLE;
		if (visible) {
			value = View.VISIBLE;
		}
		return value;

	}

	private ImageView hv_imageViewK1;

	private ImageView hv_imageViewK2;

	private ImageView hv_imageViewK3;

	private ImageView hv_imageViewK4;

	private ImageView hv_imageViewK5;

	private ImageView hv_imageViewK6;

	private ImageView hv_imageViewK7;

	private ImageView hv_imageViewK8;

	/**
	 * Set by onClickSchuss, which neither finishes nor sets a result.
	 */
	private boolean hv_schussAngesagt = false;

	public void onClickCard(View a_View) {
		// The view's tag must be integer text from the layout; e.g. tag "3" returns 12003, and a
		// non-numeric tag throws NumberFormatException.
		setResult(Integer.parseInt(a_View.getTag().toString()) + 12000);
		finish();
	}

	public void onClickLaubAss(View a_View) {
		setResult(10007);
		finish();
	}

	public void onClickLegenJa(View a_View) {
		setResult(11001);
		finish();
	}

	public void onClickLegenNein(View a_View) {
		setResult(11002);
		finish();
	}

	public void onClickSchuss(View a_View) {
		hv_schussAngesagt = true;
	}

	public void onClickSpielenJa(View a_View) {
		setResult(11101);
		finish();
	}

	public void onClickSpielenNein(View a_View) {
		setResult(11102);
		finish();
	}

	/**
	 * Method is called when Activity created and sets the initial layouts.
	 **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net);

		hv_imageViewK1 = (ImageView) findViewById(R.id.ImageViewK1);
		hv_imageViewK2 = (ImageView) findViewById(R.id.ImageViewK2);
		hv_imageViewK3 = (ImageView) findViewById(R.id.ImageViewK3);
		hv_imageViewK4 = (ImageView) findViewById(R.id.ImageViewK4);
		hv_imageViewK5 = (ImageView) findViewById(R.id.ImageViewK5);
		hv_imageViewK6 = (ImageView) findViewById(R.id.ImageViewK6);
		hv_imageViewK7 = (ImageView) findViewById(R.id.ImageViewK7);
		hv_imageViewK8 = (ImageView) findViewById(R.id.ImageViewK8);

		// Raising K1 to K8 in order leaves K8 on top wherever the cards overlap.
		hv_imageViewK1.bringToFront();
		hv_imageViewK2.bringToFront();
		hv_imageViewK3.bringToFront();
		hv_imageViewK4.bringToFront();

		hv_imageViewK5.bringToFront();
		hv_imageViewK6.bringToFront();
		hv_imageViewK7.bringToFront();
		hv_imageViewK8.bringToFront();

		// Slots read indices 1 to 8, so the array needs at least nine entries; index 0 is never
		// read.
		int[] hv_netKarten = this.getIntent().getIntArrayExtra("NetKarten");

		// KartenBilder einsetzen

		hv_imageViewK1.setImageResource(cardImageIds[hv_netKarten[1]]);
		hv_imageViewK2.setImageResource(cardImageIds[hv_netKarten[2]]);
		hv_imageViewK3.setImageResource(cardImageIds[hv_netKarten[3]]);
		hv_imageViewK4.setImageResource(cardImageIds[hv_netKarten[4]]);

		hv_imageViewK5.setImageResource(cardImageIds[hv_netKarten[5]]);
		hv_imageViewK6.setImageResource(cardImageIds[hv_netKarten[6]]);
		hv_imageViewK7.setImageResource(cardImageIds[hv_netKarten[7]]);
		hv_imageViewK8.setImageResource(cardImageIds[hv_netKarten[8]]);

		// A card number of 0 hides the slot, although its image was already set to k0 above.
		hv_imageViewK1.setVisibility(toVisibility(hv_netKarten[1] > 0));
		hv_imageViewK2.setVisibility(toVisibility(hv_netKarten[2] > 0));
		hv_imageViewK3.setVisibility(toVisibility(hv_netKarten[3] > 0));
		hv_imageViewK4.setVisibility(toVisibility(hv_netKarten[4] > 0));

		hv_imageViewK5.setVisibility(toVisibility(hv_netKarten[5] > 0));
		hv_imageViewK6.setVisibility(toVisibility(hv_netKarten[6] > 0));
		hv_imageViewK7.setVisibility(toVisibility(hv_netKarten[7] > 0));
		hv_imageViewK8.setVisibility(toVisibility(hv_netKarten[8] > 0));

	}
}
