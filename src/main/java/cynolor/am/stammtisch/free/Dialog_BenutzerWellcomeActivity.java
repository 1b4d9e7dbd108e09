/*
 * Shows a welcome dialog for the player at MainCynolorActivity.currentPlayer. onCreate picks the
 * landscape or the other layout by comparing display width and height, then fills the cleared
 * table with two rows: one with the player's name and one with the player's picture. Below the
 * table a text view shows the game count and the balance held in accountBalances[1]. The two click
 * handlers close the dialog with a result code for the calling activity: RESULT_OK for back, 17
 * for menu.
 */
package cynolor.am.stammtisch.free;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class Dialog_BenutzerWellcomeActivity extends Activity {

	private static Double fontSize;

	private LinearLayout hv_LinearLayoutTabelle;

	private TableLayout hv_TableSpieleListe;

	/**
	 * Background of the picture row; alpha 50 of 255 gives only a faint grey.
	 */
	private int REC_ROW_COLOR = Color.argb(50, 155, 155, 155);
	private int REC_MEAN_ROW_COLOR = Color.argb(250, 155, 00, 00);
	private int KEINEN_COLOR = Color.argb(250, 250, 250, 250);
	private TextView hv_textViewWeiter;
	private TextView hv_textViewLastGameVerlauf;
	private TextView hv_textViewTitle;
	/**
	 * Alignment codes tested by the if-chain in onCreate; the values are distinct, so each code
	 * matches exactly one branch and yields one gravity.
	 */
	int ALIGN_LEFT = 1;
	int ALIGN_RIGHT = 2;
	int ALIGN_CENTER_VERTICAL = 3;
	int ALIGN_CENTER = 4;

	// Ergebnis setzen und Dialog schliessen
	void finishWithResult(int a_result) {
		setResult(a_result);
		finish();
	}

	public void onClickBack(View a_view) {
		setResult(RESULT_OK);
		finish();
	}

	public void onClickMenu(View a_view) {
		// 17 lets the caller tell a menu request apart from RESULT_OK, which is -1.
		setResult(17);
		finish();
	}

	/**
	 * Method is called when Activity created and sets the initial layouts.
	 **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Boolean hv_IsLandscape;
		Display hv_display = getWindowManager().getDefaultDisplay();
		// Landscape only when the width is strictly greater; a square display loads the portrait
		// layout dialog_benutzerwellcome.
		hv_IsLandscape = (hv_display.getWidth() > hv_display.getHeight());
		if (hv_IsLandscape) {
			// Bildschirmeinstellungen für Landscape / Quer Format
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_benutzerwellcome_quer);
		} else {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_benutzerwellcome);
		}

		hv_textViewWeiter = (TextView) findViewById(R.id.textViewWeiter);
		hv_textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		hv_textViewLastGameVerlauf = (TextView) findViewById(R.id.textViewLastGameVerlauf);
		hv_LinearLayoutTabelle = (LinearLayout) findViewById(R.id.LinearLayoutTabelle);
		hv_TableSpieleListe = (TableLayout) findViewById(R.id.TableSpieleListe);
		// Clearing the table first means the two rows added below are the only ones shown,
		// whatever the layout file put into it.
		hv_TableSpieleListe.removeAllViews();

		hv_textViewTitle.setText("Willkommen");

		fontSize = 18.0;

		// Tabellenzeilen erzeugen
		{
			// Zeile mit dem Spielernamen
			TableRow hv_tableRow = new TableRow(this);
			hv_tableRow
					.setLayoutParams(new TableRow.LayoutParams(
							TableRow.LayoutParams.MATCH_PARENT,
							TableRow.LayoutParams.WRAP_CONTENT));

			// currentPlayer must be a valid index into both playerNames and playerPictures; the
			// same index picks the name, the picture, the view id and the row tag.
			String hv_SpielerStr = MainCynolorActivity.playerNames[MainCynolorActivity.currentPlayer];
			int hv_align = ALIGN_LEFT;
			TextView hv_textView = new TextView(this);
			hv_textView.setText(hv_SpielerStr);
			hv_textView.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.MATCH_PARENT,
					TableRow.LayoutParams.WRAP_CONTENT));
			// hv_align is fixed to ALIGN_LEFT just above, so only the first branch runs and the
			// name gets left gravity.
			if (hv_align == ALIGN_LEFT) {
				hv_textView.setGravity(Gravity.LEFT);
			}
			if (hv_align == ALIGN_RIGHT) {
				hv_textView.setGravity(Gravity.RIGHT);
			}
			if (hv_align == ALIGN_CENTER) {
				hv_textView.setGravity(Gravity.CENTER_HORIZONTAL);
			}
			if (hv_align == ALIGN_CENTER_VERTICAL) {
				hv_textView.setGravity(Gravity.CENTER_VERTICAL);
			}
			// Padding is 20 px left and 7 px top and bottom; setTextColor comes after
			// setTextAppearance, so the black color overrides the color from the appearance style.
			hv_textView.setPadding(20, 7, 0, 7);
			hv_textView.setTextAppearance(getBaseContext(),
					android.R.style.TextAppearance_Medium);
			hv_textView.setTextColor(Color.parseColor("#000000"));
			hv_tableRow.addView(hv_textView);

			hv_TableSpieleListe.addView(hv_tableRow, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.MATCH_PARENT,
					TableLayout.LayoutParams.WRAP_CONTENT));

			// Zeile mit dem Spielerbild
			int hv_i = MainCynolorActivity.currentPlayer;

			TableRow hv_imageRow = new TableRow(this);
			hv_imageRow
					.setLayoutParams(new TableRow.LayoutParams(
							TableRow.LayoutParams.MATCH_PARENT,
							TableRow.LayoutParams.WRAP_CONTENT));

			ImageView hv_imageView = new ImageView(this);
			// The id is 800 plus the player index, e.g. player 2 gets id 802.
			hv_imageView.setId(800 + hv_i);
			hv_imageView.setImageResource(BenutzerListeActivity
					.getPictureResource(MainCynolorActivity.playerPictures[hv_i]));
			hv_imageRow.addView(hv_imageView);
			hv_imageRow.setGravity(Gravity.CENTER);

			// The zebra-row rule of the lists: row 1 is odd, so it is grey at alpha 50.
			hv_imageRow.setBackgroundColor(Tools
					.isEven(1) ? 0
					: REC_ROW_COLOR);

			// attach Click-Listener for row selection on click
			hv_imageRow.setTag(hv_i);
			// The row's tag holds the player index; the listener gets this activity as its
			// context.
			hv_imageRow.setOnClickListener(new RowClickListener(this));

			hv_TableSpieleListe.addView(hv_imageRow, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.MATCH_PARENT,
					TableLayout.LayoutParams.WRAP_CONTENT));
		}

		// The balance goes through CardImages.formatAmount and is followed by the euro sign; the
		// trailing newline and space add an empty line at the bottom.
		hv_textViewLastGameVerlauf.setText("Anzahl Spiele: "
				+ MainCynolorActivity.gameCount + "\nBetrag: "
				+ CardImages.formatAmount(MainCynolorActivity.accountBalances[1]) + "\u20ac"
				+ "\n ");
		hv_textViewLastGameVerlauf.setVisibility(View.VISIBLE);

	}
}
