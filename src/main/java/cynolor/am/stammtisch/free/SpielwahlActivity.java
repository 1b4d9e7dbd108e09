/*
 * Lets the player pick a game by tapping a card image and hands the game code back as the activity
 * result code. onCreate reads the allowed variants and the disabled game codes from the launching
 * Intent, collapses the rows of unavailable variants by setting their height to 0, and dims
 * disabled cards through refreshGameOptions. Toggling the Tout checkbox reruns refreshGameOptions,
 * which in Tout mode also dims codes 6 to 9. onclickcard validates the tapped code, maps Tout
 * picks to their Tout codes, sets the result and finishes. Most state is static, so each new
 * instance overwrites what the previous one stored.
 */
package cynolor.am.stammtisch.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * This Activity lists the available games to play
**/
public class SpielwahlActivity extends Activity {

	/**
	 * Game codes the caller forbids, taken from the disabledGames Intent extra. refreshGameOptions
	 * indexes entries 0 to 2 directly, so the array must be non-null and hold at least three
	 * entries when it runs.
	 */
	public static int[] disabledGames=null; 
	/**
	 * Code of the last tapped card, possibly remapped for Tout. It is also the result code, which
	 * stays 10 until a card is accepted.
	 */
	private static int selectedGame;

	/**
	 * All these flags are filled from Intent extras in onCreate, and a missing extra reads as
	 * false.
	 */
	public static boolean showTip;
	public static boolean mitGeier;
	public static boolean mitFarbGeier;
	public static boolean mitFarbWenz;
	public static boolean mitBettel;
	public static boolean mitHochzeit;    // auswählbar
	public static boolean hochzeitsAngebot; // Angebot angenommen
	public static boolean mitWenz;
	public static boolean mandatoryHint;
	
	/**
	 * Intent extra key for the tip text that is appended to the title when showTip is true.
	 */
	public static String tipExtraKey = "Tipp";

	private CheckBox toutSpielCheckBox;
	private static TextView titleText;
	private static TextView rufspielText;
	private static TextView hochzeitText;
	private static TextView hochzeitCommentText;
	private static TextView toutSpielCommentText;
	/**
	 * Normal row height, taken from the Wenz row's layout params in onCreate. Rows collapsed to
	 * height 0 are restored to this value.
	 */
	private int defaultHeight=0;
	
	/**
	 * Static view references that are reassigned in every onCreate. The static helpers
	 * dimGameImage and clearGameFilters depend on them being set.
	 */
	private static LinearLayout farbGeierLayout, geierLayout, farbWenzLayout, bettelLayout, hochzeitLayout, wenzLayout, rufspielLayout, colorLineRufspielLayout;
	private static ImageView  pal1Image ,pal2Image ,pal3Image ,pal4Image ,pal5Image ,pal6Image ,pal7Image ,pal8Image ,pal9Image,
							  pal51Image,pal52Image,pal53Image,pal54Image,
							  pal60Image,pal61Image,pal62Image,pal63Image,pal64Image,
							  pal80Image;

	/**
	 * Recomputes card dimming and row visibility from disabledGames and the Tout checkbox. It
	 * first clears all four filters, so repeated calls don't pile up dimming. Without Tout, it
	 * dims each disabled code. The Rufspiel row is hidden only when the first three disabled codes
	 * are exactly 6, 7 and 8 in that order: {6,7,8} hides it, while {7,6,8} keeps it at
	 * defaultHeight.
	 */
	private void refreshGameOptions() {
		clearGameFilters();
		boolean alleTroempfeGespielt, alleUnterGespielt;
		if(!toutSpielCheckBox.isChecked()) {
			toutSpielCommentText.setVisibility(View.INVISIBLE);
			// Setting height 0 as well as INVISIBLE makes the comment take up no space.
			toutSpielCommentText.getLayoutParams().height = 0;
			// Only codes 6 to 9 have an image here, and dimGameImage ignores any other code.
			for(int i=0; i<disabledGames.length; i++) {
				// graue Karte
				Log.d("Debug", "disabledGames[i] " + disabledGames[i]);
				dimGameImage(disabledGames[i]);
			}
			alleTroempfeGespielt = true;
			alleTroempfeGespielt = alleTroempfeGespielt & (disabledGames[0]==6);
			alleTroempfeGespielt = alleTroempfeGespielt & (disabledGames[1]==7);
			alleTroempfeGespielt = alleTroempfeGespielt & (disabledGames[2]==8);
			if (alleTroempfeGespielt) {
				// Ruf grau und ausgeblendet
				rufspielText.setTextColor(Color.GRAY);
				rufspielLayout.getLayoutParams().height = 0;
			} else {
				// Ruf in weiss und sichtbar
				rufspielText.setTextColor(Color.WHITE);
				rufspielLayout.getLayoutParams().height = defaultHeight;
			}
			alleUnterGespielt = true;
			alleUnterGespielt = alleUnterGespielt & (disabledGames[0]==6);
			alleUnterGespielt = alleUnterGespielt & (disabledGames[1]==7);
			alleUnterGespielt = alleUnterGespielt & (disabledGames[2]==8);
			// The colour line collapses only when all three checks hold and no Hochzeit offer is
			// pending. Otherwise it is drawn one pixel high.
			if (alleUnterGespielt & !hochzeitsAngebot) {
				// Ruf, Hochzeit kommen nicht vor, also ColorLine weglassen
				colorLineRufspielLayout.getLayoutParams().height = 0;
			} else {
				// Ruf, Hochzeit stehen ergänzen da, also ColorLine einfüge und sichtbar
				colorLineRufspielLayout.getLayoutParams().height = 1;
			}
			hochzeitText.setTextColor(Color.WHITE);
			hochzeitCommentText.setTextColor(Color.WHITE);
		}
		else {
			// In Tout mode, codes 6 to 9 are dimmed even when they are not in disabledGames, and
			// the Rufspiel and Hochzeit texts turn grey.
			toutSpielCommentText.setVisibility(View.VISIBLE);
			toutSpielCommentText.getLayoutParams().height = defaultHeight;
			dimGameImage(6);
			dimGameImage(7);
			dimGameImage(8);
			dimGameImage(9);
			rufspielText.setTextColor(Color.GRAY);
			hochzeitText.setTextColor(Color.GRAY);
			hochzeitCommentText.setTextColor(Color.GRAY);
			toutSpielCommentText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Multiplies the image for code 6, 7, 8 or 9 with dark grey. Any other code falls through the
	 * switch with no change.
	 */
	private static void dimGameImage(int gameTag) {
		switch (gameTag) {
		case 6:
			pal6Image.setColorFilter(Color.DKGRAY,PorterDuff.Mode.MULTIPLY);
			break;
		case 7: 
			pal7Image.setColorFilter(Color.DKGRAY,PorterDuff.Mode.MULTIPLY);
			break;
		case 8:
			pal8Image.setColorFilter(Color.DKGRAY,PorterDuff.Mode.MULTIPLY);
			break;
		case 9:
			pal9Image.setColorFilter(Color.DKGRAY,PorterDuff.Mode.MULTIPLY);
			break;
		}
	} 
	
	/**
	 * Removes the filter from the same four images that dimGameImage can dim, which restores their
	 * normal colours.
	 */
	private static void clearGameFilters() {
		pal6Image.setColorFilter(null);
		pal7Image.setColorFilter(null);
		pal8Image.setColorFilter(null);
		pal9Image.setColorFilter(null);
	} 
	
	
	/**
	 * Public handler taking a View, so toggling the Tout checkbox reruns refreshGameOptions and
	 * re-dims the cards.
	 */
	public void onClickToutSpiel(View v){
		refreshGameOptions();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spielwahl);

		toutSpielCheckBox = (CheckBox)findViewById(R.id.checkBox_spielwahl_toutSpiel);
		titleText = 		(TextView)findViewById(R.id.textView_title);
		toutSpielCommentText = (TextView)findViewById(R.id.TextView_ToutSpielComment);

		// The Tout comment starts collapsed, and refreshGameOptions later sets it from the
		// checkbox state.
		toutSpielCommentText.setVisibility(View.INVISIBLE);
		toutSpielCommentText.getLayoutParams().height = 0;

		farbGeierLayout=	(LinearLayout)	findViewById(R.id.LinearLayout_FarbGeier);
		geierLayout=		(LinearLayout)	findViewById(R.id.LinearLayout_Geier);
		farbWenzLayout=		(LinearLayout)	findViewById(R.id.LinearLayout_FarbWenz);
		bettelLayout=		(LinearLayout)	findViewById(R.id.LinearLayout_Bettel);
		hochzeitLayout=		(LinearLayout)	findViewById(R.id.linearLayout_Hochzeit);
		wenzLayout=			(LinearLayout)	findViewById(R.id.LinearLayout_Wenz);
		rufspielLayout=		(LinearLayout)	findViewById(R.id.linearLayout_Rufspiel);
		colorLineRufspielLayout = (LinearLayout)	findViewById(R.id.linearLayout_ColorLine_Rufspiel);

		// defaultHeight is read from the Wenz row before that row may be set to 0 further down, so
		// every row is restored with the original height.
		if(defaultHeight==0) defaultHeight=wenzLayout.getLayoutParams().height;

		// 2. Bilder in die GUI-Kontrollen reinladen aus CardImages
		pal1Image =(ImageView)findViewById(R.id.ImageView_pal1);	pal2Image =(ImageView)findViewById(R.id.ImageView_pal2);	pal3Image =(ImageView)findViewById(R.id.ImageView_pal3);	pal4Image =(ImageView)findViewById(R.id.ImageView_pal4);	pal5Image =(ImageView)findViewById(R.id.ImageView_pal5);	
		pal6Image =(ImageView)findViewById(R.id.ImageView_pal6);	pal7Image =(ImageView)findViewById(R.id.ImageView_pal7);	pal8Image =(ImageView)findViewById(R.id.ImageView_pal8);	pal9Image =(ImageView)findViewById(R.id.ImageView_pal9);
		pal51Image=(ImageView)findViewById(R.id.ImageView_pal51);	pal52Image=(ImageView)findViewById(R.id.ImageView_pal52);	pal53Image=(ImageView)findViewById(R.id.ImageView_pal53);	pal54Image=(ImageView)findViewById(R.id.ImageView_pal54);
		pal60Image=(ImageView)findViewById(R.id.ImageView_pal60);	pal61Image=(ImageView)findViewById(R.id.ImageView_pal61);	pal62Image=(ImageView)findViewById(R.id.ImageView_pal62);	pal63Image=(ImageView)findViewById(R.id.ImageView_pal63);	pal64Image=(ImageView)findViewById(R.id.ImageView_pal64);
		pal80Image=(ImageView)findViewById(R.id.ImageView_pal80);
		rufspielText = (TextView) findViewById(R.id.textView_Rufspiel);
		hochzeitText = (TextView) findViewById(R.id.textView_Hochzeit);
		hochzeitCommentText = (TextView) findViewById(R.id.textView_HochzeitComment);
		
		// Each card view gets a drawable from CardImages.getCardImage. The index passed is not
		// always the view's number: for example, pal6 uses 9 and pal9 uses 0.
		pal1Image .setImageResource(CardImages.getCardImage(1));
		pal2Image .setImageResource(CardImages.getCardImage(2));
		pal3Image .setImageResource(CardImages.getCardImage(3));
		pal4Image .setImageResource(CardImages.getCardImage(4));
		pal5Image .setImageResource(CardImages.getCardImage(5));
		pal6Image .setImageResource(CardImages.getCardImage(9));
		pal7Image .setImageResource(CardImages.getCardImage(15));
		pal8Image .setImageResource(CardImages.getCardImage(27));
		pal9Image .setImageResource(CardImages.getCardImage(0));
		pal51Image.setImageResource(CardImages.getCardImage(5));
		pal52Image.setImageResource(CardImages.getCardImage(6));
		pal53Image.setImageResource(CardImages.getCardImage(7));
		pal54Image.setImageResource(CardImages.getCardImage(8));
		pal60Image.setImageResource(CardImages.getCardImage(1));
		pal61Image.setImageResource(CardImages.getCardImage(1));
		pal62Image.setImageResource(CardImages.getCardImage(2));
		pal63Image.setImageResource(CardImages.getCardImage(3));
		pal64Image.setImageResource(CardImages.getCardImage(4));
		pal80Image.setImageResource(CardImages.getCardImage(32));
		
		// If showTip is true but the tip extra is absent, string concatenation writes "null" into
		// the title.
		showTip = getIntent().getBooleanExtra("configShowTip", false);
		String tipp=getIntent().getStringExtra(tipExtraKey);
		if(showTip)
			titleText.setText("Spielauswahl "+tipp);
		else
			titleText.setText("Spielauswahl");
		disabledGames = getIntent().getIntArrayExtra("disabledGames");
		mitFarbGeier = getIntent().getBooleanExtra("mitFarbGeier",false);	
		mitGeier = getIntent().getBooleanExtra("mitGeier",false);	
		mitFarbWenz = getIntent().getBooleanExtra("mitFarbWenz",false);	
		mitBettel = getIntent().getBooleanExtra("mitBettel",false);	
		mitHochzeit = getIntent().getBooleanExtra("mitHochzeit",false);	
		hochzeitsAngebot = getIntent().getBooleanExtra("HochzeitsAngebot",false);	
		mitWenz = getIntent().getBooleanExtra("mitWenz",false);	


		int height = defaultHeight;

        if (!mitWenz) wenzLayout.getLayoutParams().height=0; else wenzLayout.getLayoutParams().height=height;
		if (!mitFarbWenz) farbWenzLayout.getLayoutParams().height=0; else farbWenzLayout.getLayoutParams().height=height;
		if (!mitBettel) bettelLayout.getLayoutParams().height=0; else bettelLayout.getLayoutParams().height=height;
		if (!mitGeier) geierLayout.getLayoutParams().height=0; else geierLayout.getLayoutParams().height=height;
		if (!mitFarbGeier) farbGeierLayout.getLayoutParams().height = 0; else farbGeierLayout.getLayoutParams().height=height;
		// The Hochzeit row needs both mitHochzeit and hochzeitsAngebot to be true, and either one
		// false collapses it.
		if (!mitHochzeit || ! hochzeitsAngebot) hochzeitLayout.getLayoutParams().height = 0; else hochzeitLayout.getLayoutParams().height=height;
		
		// This must run after disabledGames and hochzeitsAngebot are read, because
		// refreshGameOptions uses both.
		refreshGameOptions();

		mandatoryHint = getIntent().getBooleanExtra("Pflichtspielhinweis", false);

		// Result code 10 is set up front, so leaving without an accepted card returns 10.
		selectedGame = 10;
		setResult(selectedGame);

		if (mandatoryHint) // Pflichtspielhinweis anzeigen
		{
			AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setTitle("Bitte ein Spiel durch Antippen einer Karte auswählen.");
			alert.setMessage("Da nach Dir keiner mehr spielt musst du ein Spiel ansagen."); 
			alert.setButton("OK", new SpielwahlDismissDialogListener(this));
			alert.show();	
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}


	/**
	 * Handles a card tap. The view's tag must parse as an int, otherwise parseInt throws. A code
	 * listed in disabledGames, or a code 6 to 9 while Tout is checked, is refused with a toast and
	 * the screen stays open. An accepted code is remapped when Tout is checked, set as the result,
	 * and the activity finishes.
	 */
	public void onclickcard(View card) {
		// erst einmal alles freigeben
		clearGameFilters();
		refreshGameOptions();
		boolean erlaubt=true;
		// The static field takes the tapped code before validation, so a refused tap leaves the
		// refused code there while the earlier result code stays unchanged.
		SpielwahlActivity.selectedGame = Integer.parseInt(card.getTag().toString());
				
		for (int i=0; i<disabledGames.length; i++) {
			if (disabledGames[i]==SpielwahlActivity.selectedGame) erlaubt=false;
		}
		// Bei Tout-Spiel sind die Spiele 6 bis 9 nicht erlaubt
		if(toutSpielCheckBox.isChecked()&
				((SpielwahlActivity.selectedGame==6)|(SpielwahlActivity.selectedGame==7)|(SpielwahlActivity.selectedGame==8)|
						(SpielwahlActivity.selectedGame==9))	) erlaubt=false;   
		// erlaubt is false if either check failed, for example tapping 7 with Tout checked.
		if (!erlaubt){
			Toast.makeText(this, "Bitte ein Spiel durch Tippen einer Karte auswählen!", Toast.LENGTH_SHORT).show();
		}else{

			SpielwahlActivity.selectedGame = Integer.parseInt(card.getTag().toString());
			if(toutSpielCheckBox.isChecked()){
				// Tout mapping examples: 1 becomes 21, 51 becomes 55, 60 becomes 69 and 61 becomes
				// 65. Codes without a case pass through unchanged.
				switch (SpielwahlActivity.selectedGame) {
				case 1:	SpielwahlActivity.selectedGame = 21; break;
				case 2:	SpielwahlActivity.selectedGame = 22; break;
				case 3:	SpielwahlActivity.selectedGame = 23; break;
				case 4:	SpielwahlActivity.selectedGame = 24; break;
				case 5:	SpielwahlActivity.selectedGame = 25; break;
				case 51:SpielwahlActivity.selectedGame = 55; break;
				case 52:SpielwahlActivity.selectedGame = 56; break;
				case 53:SpielwahlActivity.selectedGame = 57; break;
				case 54:SpielwahlActivity.selectedGame = 58; break;
				case 60:SpielwahlActivity.selectedGame = 69; break;
				case 61:SpielwahlActivity.selectedGame = 65; break;
				case 62:SpielwahlActivity.selectedGame = 66; break;
				case 63:SpielwahlActivity.selectedGame = 67; break;
				case 64:SpielwahlActivity.selectedGame = 68; break;
				}
			setResult(SpielwahlActivity.selectedGame);
			} else {
				setResult(SpielwahlActivity.selectedGame);
			}
			pal6Image.setColorFilter(null);
			pal7Image.setColorFilter(null);
			pal8Image.setColorFilter(null);
			pal9Image.setColorFilter(null);
			// Finishing delivers the result code set above to the caller.
			this.finish();
		}
	}
}
