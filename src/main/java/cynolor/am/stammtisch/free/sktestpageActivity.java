/*
 * Serves as a test page that reports results and plays sound clips. Buttons return their numeric
 * tag, or 40007 for mail, as the result code and close the page. Sound buttons pick a raw clip by
 * tag, look it up by name, and play it with a MediaPlayer held in a static field, which the stop
 * button releases. Results from the page started with request code 7099 are shown as toasts.
 */
package cynolor.am.stammtisch.free;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class sktestpageActivity extends Activity {

	private static Button firstButton, secondButton, thirdButton, createButton;

	public static int[] cardSlots = new int[9];

	private static TextView errorView, sysInfoView;
	
	private static MediaPlayer mp;

	
	@Override
	protected void onActivityResult(int skPageId, int cmd, Intent intent) {
		
		super.onActivityResult(skPageId, cmd, intent);
	
		// skpageId und cmd auswerten
		switch(skPageId) {
			case 7099:
				
				if (cmd == 1) {
					
				// With result 1 the intent must carry a "freieKarten" array of at least three
				// entries; only the first three are shown.
				Bundle extras = intent.getExtras();
				
				// freie Karten holen
				final int[] selectedCards = extras.getIntArray("freieKarten");
				Toast.makeText(this, "Cards[0] " + selectedCards[0], Toast.LENGTH_SHORT).show();
				Toast.makeText(this, "Cards[1] " + selectedCards[1], Toast.LENGTH_SHORT).show();
				Toast.makeText(this, "Cards[2] " + selectedCards[2], Toast.LENGTH_SHORT).show();
				
				} else {
					Toast.makeText(this, "spielgenerator resultCode: " + cmd, Toast.LENGTH_SHORT).show();				
				}
				break;
				
			// Any other request code is reported, not processed.
			default: Toast.makeText(this, "unknown page requestCode: " + skPageId, Toast.LENGTH_SHORT).show();
		}
		
	}

	
	/**
	 * Seite mit dem Ergebnis fuer Mail schliessen
	 */
	public void onClickMail(View v) {

		// Result code 40007 tells the caller to go on with mail.
		setResult(40007);
		finish();
	}
	
	
	
	public void onClickSound(View v) {
		
		String resName = "";
		
		// The button's tag must hold a whole number. Tags 1 to 3 select one of three clip names,
		// and this parse happens before the try block.
		int iClip = Integer.parseInt(v.getTag().toString());
		
		if (iClip == 3) resName = "s1spiele_wav";
		if (iClip == 2) resName = "s1spiele_id3v2";
		if (iClip == 1) resName = "s1spiele_id3v1";
		
		// getIdentifier returns 0 when no raw resource has that name, and the method then stops
		// without touching the player.
		int soundId = getResources().getIdentifier(resName , "raw", getPackageName());
		
    	if (soundId == 0) return;
    	try {
	    	mp = MediaPlayer.create(getBaseContext(), soundId);
	    	// Der Player wird freigegeben, sobald der Clip zu Ende gespielt ist
	    	mp.setOnCompletionListener(MediaPlayer::release);
	    	mp.start();
    	} catch (Exception e) {
    		
    		// The error message is shown on the page, and a player that was already created is
    		// released.
    		errorView.setText(e.getMessage());
    		if (mp != null) mp.release();
    	}

	}

	
	/**
	 * Stop Button, um die Sound-Wave zu stoppen
	 */
	public void onClickSoundReset(View v) {

		// Releasing stops playback and frees the player that mp currently refers to.
		if (mp != null) {
			mp.release();
		}
		
	}
	
	
	public void onClickSysInfo(View v) {
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sktestpage);

		createButton = (Button)findViewById(R.id.button_sktestpage_create);
		firstButton = (Button)findViewById(R.id.button_sktestpage_1);
		secondButton = (Button)findViewById(R.id.button_sktestpage_2);
		thirdButton = (Button)findViewById(R.id.button_sktestpage_3);

		errorView = (TextView)findViewById(R.id.textView_errormessage);
		sysInfoView = (TextView)findViewById(R.id.textViewSysInfo);

		// Shows the system information passed in by the caller.
		sysInfoView.setText(getIntent().getStringExtra("sysInfo"));  // Mitgelieferte SysInfo anzeigen

		// Only the first and create buttons get listeners in code.
		firstButton.setOnClickListener(new FirstButtonClickListener(this));
		
		createButton.setOnClickListener(new CreateButtonClickListener(this));
	}
	

	/**
	 * Tag des gedrueckten Buttons als Ergebnis zurueckgeben
	 */
	public void onTestSpielButtonClick(View v) {
		
		// The tag becomes the result code, so each test button tells the caller which game code it
		// stands for.
		int iButtonGameCode = Integer.parseInt(v.getTag().toString());
		
		setResult(iButtonGameCode);
		finish();
	}
	
}
