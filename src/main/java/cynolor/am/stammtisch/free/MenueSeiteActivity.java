/*
 * Menu page that closes itself with a result code telling the caller which entry was picked: 1001
 * settings, 1002 rules, 1003 statistics, 1004 best list, 1005 close, 1006 shop, 1007 user switch
 * and 1020 stars. Start and the catch-all click set no code. onCreate picks a landscape or
 * portrait layout, scales seven icons and seven labels by MainCynolorActivity.scaleFactor, and
 * sizes the user-switch and landscape blocks from two flags in MainCynolorActivity. The views are
 * held in static fields, so each onCreate overwrites the references left by a previous instance.
 */
package cynolor.am.stammtisch.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenueSeiteActivity extends Activity {

	private static LinearLayout hv_LinearLayout_Default;
	private static LinearLayout hv_LinearLayout_BenutzerWechsel;
	private static LinearLayout hv_LinearLayout_Quer;

	private static ImageView hv_ImageViews1;

	private static ImageView hv_ImageViews2;

	private static ImageView hv_ImageViews3;

	private static ImageView hv_ImageViews4;

	private static ImageView hv_ImageViews5;

	private static ImageView hv_ImageViews6;

	private static ImageView hv_ImageViews7;

	private static TextView hv_textViews1;

	private static TextView hv_textViews2;

	private static TextView hv_textViews3;

	private static TextView hv_textViews4;

	private static TextView hv_textViews5;

	private static TextView hv_textViews6;

	private static TextView hv_textViews7;

	/**
	 * Finishing without setResult leaves the activity's default result, RESULT_CANCELED, for the
	 * caller.
	 */
	public void onClickAll(View a_view) {
		finish();
	}

	public void onClickBenutzerWechsel(View a_view) {
		setResult(1007);
		finish();
	}

	public void onClickBestenliste(View a_view) {
		setResult(1004);
		finish();
	}

	public void onClickClose(View a_view) {
		setResult(1005);
		finish();
	}

	public void onClickEinstellungen(View a_view) {
		setResult(1001);
		finish();
	}

	public void onClickShop(View a_view) {
		setResult(1006);
		finish();
	}

	public void onClickSpielregeln(View a_view) {
		setResult(1002);
		finish();
	}

	/**
	 * Like onClickAll, no code is set, so the caller sees the default result.
	 */
	public void onClickStart(View a_view) {
		finish();
	}

	public void onClickStatistik(View a_view) {
		setResult(1003);
		finish();
	}

	public void onClickSterne(View a_view) {
		setResult(1020);
		finish();
	}

	/**
	 * Method is called when Activity created and sets the initial layouts.
	 **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Boolean hv_IsLandscape;
		Display hv_display = getWindowManager().getDefaultDisplay();
		// Landscape only when the width strictly exceeds the height; a square display loads
		// menueseite_hoch.
		hv_IsLandscape = (hv_display.getWidth() > hv_display.getHeight());
		if (hv_IsLandscape) {
			// Bildschirmeinstellungen für Landscape / Quer Format
			super.onCreate(savedInstanceState);
			setContentView(R.layout.menueseite_quer);
		} else {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.menueseite_hoch);
		}

		// The id suffixes 12 to 18 map in order to fields 1 to 7.
		hv_ImageViews1 = (ImageView) findViewById(R.id.imageViews12);
		hv_ImageViews2 = (ImageView) findViewById(R.id.imageViews13);
		hv_ImageViews3 = (ImageView) findViewById(R.id.imageViews14);
		hv_ImageViews4 = (ImageView) findViewById(R.id.imageViews15);
		hv_ImageViews5 = (ImageView) findViewById(R.id.imageViews16);
		hv_ImageViews6 = (ImageView) findViewById(R.id.imageViews17);
		hv_ImageViews7 = (ImageView) findViewById(R.id.imageViews18);
		// //////////////////////////////////////////////
		// ImageViews
		// //////////////////////////////////////////////

		// ////////////////////////////
		// Bildgroesse zurechtrücken
		// ///////////////////////////

		int hv_iCH1 = hv_ImageViews1.getLayoutParams().height;
		int hv_iCW1 = hv_ImageViews1.getLayoutParams().width;

		int hv_iCH2 = hv_ImageViews2.getLayoutParams().height;
		int hv_iCW2 = hv_ImageViews2.getLayoutParams().width;

		int hv_iCH3 = hv_ImageViews3.getLayoutParams().height;
		int hv_iCW3 = hv_ImageViews3.getLayoutParams().width;

		int hv_iCH4 = hv_ImageViews4.getLayoutParams().height;
		int hv_iCW4 = hv_ImageViews4.getLayoutParams().width;

		int hv_iCH5 = hv_ImageViews5.getLayoutParams().height;
		int hv_iCW5 = hv_ImageViews5.getLayoutParams().width;

		int hv_iCH6 = hv_ImageViews6.getLayoutParams().height;
		int hv_iCW6 = hv_ImageViews6.getLayoutParams().width;

		int hv_iCH7 = hv_ImageViews7.getLayoutParams().height;
		int hv_iCW7 = hv_ImageViews7.getLayoutParams().width;

		// Both factors are 0.9 times the scale, so the icons keep their aspect ratio; e.g.
		// scaleFactor 1.5 gives 1.35 and turns a 100 x 80 icon into 135 x 108.
		double hv_FaktorIcon = MainCynolorActivity.scaleFactor * 0.9;

		double hv_FaktorBreite = 0.9 * MainCynolorActivity.scaleFactor;

		hv_ImageViews1.getLayoutParams().height = (int) Math
				.round(hv_iCH1 * hv_FaktorIcon);
		hv_ImageViews1.getLayoutParams().width = (int) Math
				.round(hv_iCW1 * hv_FaktorBreite);

		hv_ImageViews2.getLayoutParams().height = (int) Math
				.round(hv_iCH2 * hv_FaktorIcon);
		hv_ImageViews2.getLayoutParams().width = (int) Math
				.round(hv_iCW2 * hv_FaktorBreite);

		hv_ImageViews3.getLayoutParams().height = (int) Math
				.round(hv_iCH3 * hv_FaktorIcon);
		hv_ImageViews3.getLayoutParams().width = (int) Math
				.round(hv_iCW3 * hv_FaktorBreite);

		hv_ImageViews4.getLayoutParams().height = (int) Math
				.round(hv_iCH4 * hv_FaktorIcon);
		hv_ImageViews4.getLayoutParams().width = (int) Math
				.round(hv_iCW4 * hv_FaktorBreite);

		hv_ImageViews5.getLayoutParams().height = (int) Math
				.round(hv_iCH5 * hv_FaktorIcon);
		hv_ImageViews5.getLayoutParams().width = (int) Math
				.round(hv_iCW5 * hv_FaktorBreite);

		hv_ImageViews6.getLayoutParams().height = (int) Math
				.round(hv_iCH6 * hv_FaktorIcon);
		hv_ImageViews6.getLayoutParams().width = (int) Math
				.round(hv_iCW6 * hv_FaktorBreite);

		hv_ImageViews7.getLayoutParams().height = (int) Math
				.round(hv_iCH7 * hv_FaktorIcon);
		hv_ImageViews7.getLayoutParams().width = (int) Math
				.round(hv_iCW7 * hv_FaktorBreite);

		// //////////////////////////////////////////////
		// LinearLayout
		// //////////////////////////////////////////////

		hv_LinearLayout_Default = (LinearLayout) findViewById(R.id.LinearLayout_Default);
		hv_LinearLayout_BenutzerWechsel = (LinearLayout) findViewById(R.id.LinearLayout_BenutzerWechsel);
		hv_LinearLayout_Quer = (LinearLayout) findViewById(R.id.LinearLayout_Quer);

		// The default row's height serves as the unit for the blocks sized below.
		int hv_iCH = hv_LinearLayout_Default.getLayoutParams().height;

		int hv_nRows;
		// With user switching off, its row collapses to height 0 and one row counts; otherwise it
		// gets the default row height and two rows count. This has to run before the landscape
		// block, which uses hv_nRows.
		if (MainCynolorActivity.userSwitchEnabled == false) {
			hv_LinearLayout_BenutzerWechsel.getLayoutParams().height = 0;
			hv_nRows = 1;
		} else {
			hv_LinearLayout_BenutzerWechsel.getLayoutParams().height = hv_iCH;
			hv_nRows = 2;
		}

		// Without the landscape block it shrinks to 0 x 0. Otherwise it spans three columns and
		// hv_nRows rows of hv_iCH each; e.g. hv_iCH 120 with two rows gives 360 wide and 240 high.
		if (MainCynolorActivity.querLayoutEnabled == false) {
			hv_LinearLayout_Quer.getLayoutParams().height = 0;
			hv_LinearLayout_Quer.getLayoutParams().width = 0;
		} else {
			// 3 Spalten , varable Anz. Zeilen
			hv_LinearLayout_Quer.getLayoutParams().height = hv_nRows * hv_iCH;
			hv_LinearLayout_Quer.getLayoutParams().width = 3 * hv_iCH;
		}

		// //////////////////////////////////////////////
		// TextViews
		// //////////////////////////////////////////////

		hv_textViews1 = (TextView) findViewById(R.id.textViews1);
		hv_textViews2 = (TextView) findViewById(R.id.textViews2);
		hv_textViews3 = (TextView) findViewById(R.id.textViews3);
		hv_textViews4 = (TextView) findViewById(R.id.textViews4);
		hv_textViews5 = (TextView) findViewById(R.id.textViews5);
		hv_textViews6 = (TextView) findViewById(R.id.textViews6);
		hv_textViews7 = (TextView) findViewById(R.id.textViews7);

		// 20 als Basis
		hv_FaktorIcon = MainCynolorActivity.scaleFactor * 0.9;
		// Text size starts from 20, is scaled by the same factor and truncated to an int; the
		// one-argument setTextSize takes sp units, so scaleFactor 1.0 gives 18 sp.
		int hv_HoheIcon = (int) (20.0 * hv_FaktorIcon);

		hv_textViews1.setTextSize(hv_HoheIcon);
		hv_textViews2.setTextSize(hv_HoheIcon);
		hv_textViews3.setTextSize(hv_HoheIcon);
		hv_textViews4.setTextSize(hv_HoheIcon);
		hv_textViews5.setTextSize(hv_HoheIcon);
		hv_textViews6.setTextSize(hv_HoheIcon);
		hv_textViews7.setTextSize(hv_HoheIcon);

		// Read with defaults 0, 0, 0, and -1 when the Pokale extra is missing.
		int hv_RundenSpiel = this.getIntent().getIntExtra(
				"configRundenSpielNr", 0);
		int hv_anzRundenSpiele = this.getIntent().getIntExtra("anzRundenSpiele",
				0);

		int hv_SpielNr = this.getIntent().getIntExtra("SpielNr", 0);
		int hv_LastTrophNr = this.getIntent().getIntExtra("Pokale", -1);

	}
}
