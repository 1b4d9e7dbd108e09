/*
 * Shows the final ranking of four players from names and balances passed as arrays in the intent.
 * The row numbered PlatzSpieler1 gets a tinted background. The place labels merge ties, so equal
 * balances share a place number: each label in the Z column copies the label above when the
 * balances match. Any click closes the screen.
 */
package cynolor.am.stammtisch.free;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PlatzierungActivity extends Activity {

	private TextView hv_textViewN1;
	private TextView hv_textViewN2;
	private TextView hv_textViewN3;
	private TextView hv_textViewN4;

	private LinearLayout hv_LinearLayoutNR1;

	private LinearLayout hv_LinearLayoutNR2;

	private LinearLayout hv_LinearLayoutNR3;

	private LinearLayout hv_LinearLayoutNR4;

	private TextView hv_textViewP1;

	private TextView hv_textViewP2;

	private TextView hv_textViewP3;

	private TextView hv_textViewP4;

	private TextView hv_textViewZ1;

	private TextView hv_textViewZ2;

	private TextView hv_textViewZ3;

	private TextView hv_textViewZ4;

	private static int hv_Spieler1;

	/**
	 * These initial arrays are replaced in onCreate by the arrays from the intent.
	 */
	private static String[] hv_PlatzName = new String[4];
	private static int[] hv_PlatzKonto = new int[4];

	public void onClickAll(View a_Button) {
		finish();

	}

	/**
	 * Method is called when Activity created and sets the initial layouts.
	 **/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.platzierung);

		// Laden der Zeile mit Inhalt aus Array
		hv_PlatzName = this.getIntent().getStringArrayExtra("PlatzName");
		hv_PlatzKonto = this.getIntent().getIntArrayExtra("PlatzKonto");
		// Defaults to 1 when the extra is missing, which tints the first row.
		hv_Spieler1 = this.getIntent().getIntExtra("PlatzSpieler1", 1);

		// gefundene Id instanzieren
		hv_textViewN1 = (TextView) this.findViewById(R.id.textViewN1);
		hv_textViewN2 = (TextView) this.findViewById(R.id.textViewN2);
		hv_textViewN3 = (TextView) this.findViewById(R.id.textViewN3);
		hv_textViewN4 = (TextView) this.findViewById(R.id.textViewN4);

		hv_textViewP1 = (TextView) this.findViewById(R.id.textViewP1);
		hv_textViewP2 = (TextView) this.findViewById(R.id.textViewP2);
		hv_textViewP3 = (TextView) this.findViewById(R.id.textViewP3);
		hv_textViewP4 = (TextView) this.findViewById(R.id.textViewP4);

		hv_textViewZ1 = (TextView) this.findViewById(R.id.textViewZ1);
		hv_textViewZ2 = (TextView) this.findViewById(R.id.textViewZ2);
		hv_textViewZ3 = (TextView) this.findViewById(R.id.textViewZ3);
		hv_textViewZ4 = (TextView) this.findViewById(R.id.textViewZ4);

		hv_LinearLayoutNR1 = (LinearLayout) this.findViewById(R.id.linearLayoutNR1);
		hv_LinearLayoutNR2 = (LinearLayout) this.findViewById(R.id.linearLayoutNR2);
		hv_LinearLayoutNR3 = (LinearLayout) this.findViewById(R.id.linearLayoutNR3);
		hv_LinearLayoutNR4 = (LinearLayout) this.findViewById(R.id.linearLayoutNR4);

		hv_textViewN1.setText(hv_PlatzName[1]);
		hv_textViewN2.setText(hv_PlatzName[2]);
		hv_textViewN3.setText(hv_PlatzName[3]);
		hv_textViewN4.setText(hv_PlatzName[4]);

		hv_textViewP1.setText(""
				+ CardImages.formatAmount(hv_PlatzKonto[1]) + " €");
		hv_textViewP2.setText(""
				+ CardImages.formatAmount(hv_PlatzKonto[2]) + " €");
		hv_textViewP3.setText(""
				+ CardImages.formatAmount(hv_PlatzKonto[3]) + " €");
		hv_textViewP4.setText(""
				+ CardImages.formatAmount(hv_PlatzKonto[4]) + " €");

		int hv_ErgebnisHintergrund = Color.argb(50, 000, 128, 000);
		// A blue at alpha 30 of 255 marks the highlighted row.
		hv_ErgebnisHintergrund = Color.argb(30, 000, 100, 250);

		int hv_NachrichtenHintergrundFarbe;
		hv_NachrichtenHintergrundFarbe = Color.argb(160, 0, 0, 0);
		// White at alpha 5, nearly transparent, is set as the base for all four rows before the
		// highlight, so the highlight then overwrites exactly one of them.
		hv_NachrichtenHintergrundFarbe = Color.argb(005, 250, 250, 250);

		// Hintergruende aussetzen
		hv_LinearLayoutNR1.setBackgroundColor(hv_NachrichtenHintergrundFarbe);
		hv_LinearLayoutNR2.setBackgroundColor(hv_NachrichtenHintergrundFarbe);
		hv_LinearLayoutNR3.setBackgroundColor(hv_NachrichtenHintergrundFarbe);
		hv_LinearLayoutNR4.setBackgroundColor(hv_NachrichtenHintergrundFarbe);

		// hintergrundfarbe nur in 1sterZeile
		if (hv_Spieler1 == 1) {
			hv_LinearLayoutNR1.setBackgroundColor(hv_ErgebnisHintergrund);
		} else // hintergrundfarbe nur in 2terZeile
		if (hv_Spieler1 == 2) {
			hv_LinearLayoutNR2.setBackgroundColor(hv_ErgebnisHintergrund);
		} else // hintergrundfarbe nur in 3terZeile
		if (hv_Spieler1 == 3) {
			hv_LinearLayoutNR3.setBackgroundColor(hv_ErgebnisHintergrund);
		} else // hintergrundfarbe nur in 4terZeile
		if (hv_Spieler1 == 4) {
			hv_LinearLayoutNR4.setBackgroundColor(hv_ErgebnisHintergrund);
		}

        CardImages.log("PlatzSpieler1 " + hv_Spieler1);

		// Ties copy the label of the row above, and the checks run top-down so each copy sees the
		// label already set; e.g. balances 50, 50, 50, 20 give rows 2 and 3 the layout's label of
		// row 1, and row 4 gets "4.".
		if (hv_PlatzKonto[1] == hv_PlatzKonto[2]) {
			hv_textViewZ2.setText(hv_textViewZ1.getText());
		} else {
			hv_textViewZ2.setText("2.");
		}
		if (hv_PlatzKonto[2] == hv_PlatzKonto[3]) {
			hv_textViewZ3.setText(hv_textViewZ2.getText());
		} else {
			hv_textViewZ3.setText("3.");
		}
		if (hv_PlatzKonto[3] == hv_PlatzKonto[4]) {
			hv_textViewZ4.setText(hv_textViewZ3.getText());
		} else {
			hv_textViewZ4.setText("4.");
		}
	}
}
