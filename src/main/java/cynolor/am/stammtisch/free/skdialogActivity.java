/*
 * Shows a result dialog for a finished game, filled entirely from the starting intent's extras:
 * title, items text, a colored result text, whether the comment button appears, and which player
 * photo to show. A test game gets a blue background and a notice; otherwise the "red" extra picks
 * red or green. The dialog closes with result code 0 through onClickAll, or 77 through onClickMail
 * or the email menu item.
 */
package cynolor.am.stammtisch.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class skdialogActivity extends Activity {
	
    private static TextView titleView;
	private static TextView itemsView;
	private static TextView textBodyView;
	private static ImageView photoView;
	private static Button commentButton;

	
	/**
	 * Result code 0 tells the caller the dialog was simply closed.
	 */
	public void onClickAll(View v) {

		this.setResult(0);
		this.finish();
	}
	
	/**
	 * Result code 77 signals the mail action; the email menu item returns the same code.
	 */
	public void onClickMail(View v) {

		this.setResult(77);
		this.finish();
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skdialog);
		
	    // Platform line separator, used to put the test-game notice and the original text on
	    // separate lines.
	    String nl = System.getProperty("line.separator");

		
		titleView = (TextView)findViewById(R.id.textView_skdialog_title);
		itemsView = (TextView)findViewById(R.id.textView_skdialog_items);
		textBodyView = (TextView)findViewById(R.id.textView_skdialog_TextColor);
		photoView = (ImageView)findViewById(R.id.imageView_skdialog_Foto);
		commentButton = (Button)findViewById(R.id.buttonKISpielkommentarButton);
		
		
        // auszufuehrende Menue-Aktion im Spiel 
        getIntent().getIntExtra("nextstep", 0);

        titleView.setText(getIntent().getStringExtra("title"));
		itemsView.setText(getIntent().getStringExtra("text"));
		textBodyView.setText(getIntent().getStringExtra("textColor"));
		
        // Testspiel?
        boolean bTestspiel = getIntent().getBooleanExtra("bTestspiel", false);

		// Knopf zur Kommentarinformationen nur dann anzeigen, wenn der Button auch gedrueckt werden darf
        boolean configKISpielkommentarButtonAnzeigen = getIntent().getBooleanExtra("configKISpielkommentarButtonAnzeige", false);
		// The comment button is hidden unless the caller sets the extra to true.
		commentButton.setVisibility(CardImages.toVisibility(configKISpielkommentarButtonAnzeigen));

		// For a test game, the text set above is replaced with the notice plus the original
		// "textColor" text in parentheses, and the win or loss colors are skipped.
		if (bTestspiel) {
			textBodyView.setBackgroundResource(R.color.testspiel_darkblue);
	        String cTextTestspielColor = "Wiederholung ohne Wertung!" + nl + "(" + getIntent().getStringExtra("textColor") + ")";
			textBodyView.setText(cTextTestspielColor);
		} else {
			
	    	// The extra defaults to true, so if the caller omits it the background is red.
	    	boolean isRed = getIntent().getBooleanExtra("red", true);
			if (isRed) {
				textBodyView.setBackgroundResource(R.color.verlohren_red);
			} else {
				textBodyView.setBackgroundResource(R.color.gewonnen_green);
			} 
		}

		// Foto fuer den jeweiligen Aktiven im Skdialog
        int iSpieler = getIntent().getIntExtra("spieler", 1);

		// Player 1 is the default; a value outside 1 to 4 leaves the photo from the layout
		// unchanged.
		if (iSpieler == 1)
			photoView.setImageResource(R.drawable.stock);
		if (iSpieler == 2)
			photoView.setImageResource(R.drawable.eugen_foto);
		if (iSpieler == 3)
			photoView.setImageResource(R.drawable.sepp_foto);
		if (iSpieler == 4)
			photoView.setImageResource(R.drawable.konrad_foto);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.skmenu_berechnungsfenster, menu);
	    
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	    // Does the same as onClickMail: result 77, then close.
	    case R.id.itemMenuBerechnungsfenster_Email:
	    		setResult(77);
	    		finish();
	    	
	    	return true;
	    
		default:
			return super.onOptionsItemSelected(item);
			}
	}
}
