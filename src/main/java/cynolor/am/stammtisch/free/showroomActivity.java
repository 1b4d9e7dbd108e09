/*
 * Shows the current player's game statistics and best game. onCreate reads win and loss counts per
 * game type, the game count and the best game's name, date, amount and eight card codes from a
 * preferences file named after the current player. It then fills text labels, percentage bars and
 * card images from those values. Three reset buttons each open the same yes/no dialog, which
 * differs only in its text and the command number passed on to ConfirmClickListener.
 */
package cynolor.am.stammtisch.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class showroomActivity extends Activity {

	
	/**
	 * Win and loss counters per game type, filled from preferences in onCreate; being static,
	 * every instance shares them and each creation overwrites them.
	 */
	private static int winsRufspiel;
	private static int winsSolo;
	private static int winsWenz;
	private static int winsGeier;
	private static int winsBettel;
	private static int lossesRufspiel;
	private static int lossesSolo;
	private static int lossesWenz;
	private static int lossesGeier;
    private static int lossesBettel;
    
    private static int gameCount;  // Anzahl der Spiele
    
    // bestes Spiel:
    private static String bestGameName;
    /**
     * Best game's amount as an int; it is only displayed through CardImages.formatAmount with " €"
     * appended.
     */
    private static int bestGameAmount;
    private static String bestGameDate;
    /**
     * Card codes of the best game; a missing key reads as 0, and each code is mapped to a drawable
     * by CardImages.getCardResource.
     */
    private static int bestGameCard1;
    private static int bestGameCard2;
    private static int bestGameCard3;
    private static int bestGameCard4;
    private static int bestGameCard5;
    private static int bestGameCard6;
    private static int bestGameCard7;
    private static int bestGameCard8;
    
    private ImageView cardImageView1, cardImageView2, cardImageView3, cardImageView4;
    private ImageView cardImageView5, cardImageView6, cardImageView7, cardImageView8;

    /**
     * Static view references, so after a second creation they point at the newest instance's
     * views.
     */
    private static TextView countView, bestGameNameView, bestGameDateView, bestGameAmountView;
    private static TextView rufspielLabel, soloLabel, wenzLabel, geierLabel, bettelLabel;
    
    private static ProgressBar progressRufspiel, progressSolo, progressWenz, progressGeier, progressBettel;
    
    /**
     * Enlarged card size, computed in onCreate from the screen width; the sizes actually applied
     * to the card views are the smaller local values.
     */
    private int mEnlargedWidth;
    private int mEnlargedHeight;

    private static int[] cardBuffer = new int[60];

    
    /**
     * Builds a two-button alert: "Ja" hands cmd to a ConfirmClickListener and "Nein" goes to a
     * CancelClickListener. The dialog itself changes no data.
     */
    private void showConfirmDialog(String title, String text, int cmd) {
    	
        AlertDialog mAlertDialog;
        mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.setTitle(title);
        mAlertDialog.setMessage(text);
        mAlertDialog.setButton("Ja", new ConfirmClickListener(this, cmd) );
        mAlertDialog.setButton2("Nein", new CancelClickListener(this));
        mAlertDialog.show();
    }


    /**
     * Sends command 3 to the confirm listener, after asking whether to clear the best game.
     */
    public void onClickBestesSpielReset(View v) {
    	
    	showConfirmDialog("Mein bestes Spiel zurücksetzen?", "Mein bestes Spiel entfernen?", 3);
    }

	
	/**
	 * Sends command 1, after asking whether every player gets the 10€ starting balance back.
	 */
	public void onClickKontoReset(View v) {
    	
    	showConfirmDialog("Spielstände zurücksetzen?", "Jeder Spieler erhält wieder sein Startkapital von 10€.", 1);
    }
    
    
    /**
     * Sends command 2, after asking whether the game statistics are set back to 0.
     */
    public void onClickStatistikReset(View v) {
    	
    	showConfirmDialog("Statistik zurücksetzen?", "Spiele Statistiken auf 0 zurücksetzen", 2);
    }
    
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
    	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showroom);
		
        cardImageView1 = (ImageView)findViewById(R.id.ImageViewK1);
        cardImageView2 = (ImageView)findViewById(R.id.ImageViewK2);
        cardImageView3 = (ImageView)findViewById(R.id.ImageViewK3);
        cardImageView4 = (ImageView)findViewById(R.id.ImageViewK4);
        cardImageView5 = (ImageView)findViewById(R.id.ImageViewK5);
        cardImageView6 = (ImageView)findViewById(R.id.ImageViewK6);
        cardImageView7 = (ImageView)findViewById(R.id.ImageViewK7);
        cardImageView8 = (ImageView)findViewById(R.id.ImageViewK8);
  
        // Each call moves a card view to the top of its parent's draw order. Calling them from 1
        // to 8 means that where cards in the same parent overlap, a later card draws over an
        // earlier one.
        cardImageView1.bringToFront();
        cardImageView2.bringToFront();
        cardImageView3.bringToFront();
        cardImageView4.bringToFront();
        cardImageView5.bringToFront();
        cardImageView6.bringToFront();
        cardImageView7.bringToFront();
        cardImageView8.bringToFront();


        bestGameNameView = (TextView)findViewById(R.id.textViewBestSpiel);
        bestGameDateView = (TextView)findViewById(R.id.textViewBestDate);
        bestGameAmountView = (TextView)findViewById(R.id.textViewBestBetrag);

        rufspielLabel = (TextView)findViewById(R.id.textView_R);
        soloLabel = (TextView)findViewById(R.id.textView_S);
        wenzLabel = (TextView)findViewById(R.id.textView_W);
        geierLabel = (TextView)findViewById(R.id.textView_G);
        bettelLabel = (TextView)findViewById(R.id.textView_B);
        countView = (TextView)findViewById(R.id.textViewAnzahlEigeneSpiele);
        
        progressRufspiel = (ProgressBar)findViewById(R.id.progressBarRufspiel);
        progressSolo = (ProgressBar)findViewById(R.id.progressBarSolo);
        progressWenz = (ProgressBar)findViewById(R.id.progressBarWenz);
        progressGeier = (ProgressBar)findViewById(R.id.progressBarGeier);
        progressBettel = (ProgressBar)findViewById(R.id.progressBarBettel);

        // Only the width is used; every card size below is derived from it.
        Display display = getWindowManager().getDefaultDisplay(); 
        int w = display.getWidth();  // deprecated
        display.getHeight();  // deprecated
        
        // Basisbilder vergrößern
        mEnlargedWidth = (int)Math.round(w / 7.0 * 1.3);
        // For a 720-pixel-wide screen: 720 / 7.0 * 1.3 = 133.7, which rounds to 134; 134 * 10 /
        // 5.5 = 243.6, which rounds to 244.
        mEnlargedHeight = (int)Math.round(mEnlargedWidth * 10 / 5.5);

        // mEnlarged = Selected
        int mEnlargedSelectedWidth = (int)Math.round(w / 7.0);
        // The same 720-pixel screen gives round(102.86) = 103 wide and 103 * 10 / 5.5 = 187.3,
        // rounded to 187 high, keeping the 5.5:10 card shape without the 1.3 factor.
        int mEnlargedSelectedHeight = (int)Math.round(mEnlargedSelectedWidth * 10 / 5.5);
        
        // The layout params are changed in onCreate, before the first layout pass, so the new
        // sizes apply when the views are first measured.
        cardImageView1.getLayoutParams().height = mEnlargedSelectedHeight;
        cardImageView1.getLayoutParams().width = mEnlargedSelectedWidth;
        cardImageView2.getLayoutParams().height = mEnlargedSelectedHeight;
        cardImageView2.getLayoutParams().width = mEnlargedSelectedWidth;
        cardImageView3.getLayoutParams().height = mEnlargedSelectedHeight;
        cardImageView3.getLayoutParams().width = mEnlargedSelectedWidth;
        cardImageView4.getLayoutParams().height = mEnlargedSelectedHeight;
        cardImageView4.getLayoutParams().width = mEnlargedSelectedWidth;
        cardImageView5.getLayoutParams().height = mEnlargedSelectedHeight;
        cardImageView5.getLayoutParams().width = mEnlargedSelectedWidth;
        cardImageView6.getLayoutParams().height = mEnlargedSelectedHeight;
        cardImageView6.getLayoutParams().width = mEnlargedSelectedWidth;
        cardImageView7.getLayoutParams().height = mEnlargedSelectedHeight;
        cardImageView7.getLayoutParams().width = mEnlargedSelectedWidth;
        cardImageView8.getLayoutParams().height = mEnlargedSelectedHeight;
        cardImageView8.getLayoutParams().width = mEnlargedSelectedWidth;

	   	 // The preferences file is chosen per player, so switching the current player shows a
	   	 // different set of statistics.
	   	 SharedPreferences cynolorEinstellungen = getSharedPreferences(MainCynolorActivity.preferencesName(MainCynolorActivity.currentPlayer), MODE_PRIVATE);
   	     
         winsRufspiel = cynolorEinstellungen.getInt("STATISTIKGewonnenRufspiel", 0);
         winsGeier = cynolorEinstellungen.getInt("STATISTIKGewonnenGeier", 0);
         winsBettel = cynolorEinstellungen.getInt("STATISTIKGewonnenBettel", 0);
         winsSolo = cynolorEinstellungen.getInt("STATISTIKGewonnenSolo", 0);
         winsWenz = cynolorEinstellungen.getInt("STATISTIKGewonnenWenz", 0);
         lossesGeier = cynolorEinstellungen.getInt("STATISTIKVerlohrenGeier", 0);
         lossesBettel = cynolorEinstellungen.getInt("STATISTIKVerlohrenBettel", 0);
         lossesRufspiel = cynolorEinstellungen.getInt("STATISTIKVerlohrenRufspiel", 0);
         lossesSolo = cynolorEinstellungen.getInt("STATISTIKVerlohrenSolo", 0);
         lossesWenz = cynolorEinstellungen.getInt("STATISTIKVerlohrenWenz", 0);
         
         gameCount = cynolorEinstellungen.getInt("STATISTIKAnzSpiele", 0);
         // If no best game has been saved, name and date fall back to "..." and the amount and
         // card codes fall back to 0.
         bestGameName = cynolorEinstellungen.getString("STATISTIKBestSpiel_SpielName", "...");
         bestGameAmount = cynolorEinstellungen.getInt("STATISTIKBestSpiel_Betrag", 0);
         bestGameDate = cynolorEinstellungen.getString("STATISTIKBestSpiel_Datum", "...");
         
         bestGameCard1 = cynolorEinstellungen.getInt("STATISTIKBestSpiel_K1", 0);
         bestGameCard2 = cynolorEinstellungen.getInt("STATISTIKBestSpiel_K2", 0);
         bestGameCard3 = cynolorEinstellungen.getInt("STATISTIKBestSpiel_K3", 0);
         bestGameCard4 = cynolorEinstellungen.getInt("STATISTIKBestSpiel_K4", 0);
         bestGameCard5 = cynolorEinstellungen.getInt("STATISTIKBestSpiel_K5", 0);
         bestGameCard6 = cynolorEinstellungen.getInt("STATISTIKBestSpiel_K6", 0);
         bestGameCard7 = cynolorEinstellungen.getInt("STATISTIKBestSpiel_K7", 0);
         bestGameCard8 = cynolorEinstellungen.getInt("STATISTIKBestSpiel_K8", 0);
        
         // Each total is wins plus losses for that game type and is used both in the label and as
         // the divisor below.
         int totalRufspiel = winsRufspiel + lossesRufspiel;
         int totalSolo = winsSolo + lossesSolo;
         int totalWenz = winsWenz + lossesWenz;
         int totalGeier = winsGeier + lossesGeier;
         int totalBettel = winsBettel + lossesBettel;
        
         // The game count comes from its own key and is not the sum of the five totals.
         countView.setText(gameCount + "");
         rufspielLabel.setText("Mitspiel: " + winsRufspiel + "/" + totalRufspiel);
         soloLabel.setText("Solo: " + winsSolo + "/" + totalSolo);
         wenzLabel.setText("Wenz: " + winsWenz + "/" + totalWenz);
         geierLabel.setText("Geier: " + winsGeier + "/" + totalGeier);
         bettelLabel.setText("Bettel: " + winsBettel + "/" + totalBettel);
        
        // The percentage uses integer division before Math.round, so the result is truncated. For
        // example, 2 wins out of 3 gives 200 / 3 = 66. The total > 0 guard keeps a type with no
        // games from dividing by zero.
        if (totalRufspiel > 0)
        progressRufspiel.setProgress(Math.round(winsRufspiel * 100 / totalRufspiel));
        if (totalSolo > 0)
        progressSolo.setProgress(Math.round(winsSolo * 100 / totalSolo));
        if (totalWenz > 0)
        progressWenz.setProgress(Math.round(winsWenz * 100 / totalWenz));
        if (totalGeier > 0)
        progressGeier.setProgress(Math.round(winsGeier * 100 / totalGeier));
        if (totalBettel > 0)
        progressBettel.setProgress(Math.round(winsBettel * 100 / totalBettel));
        
        // A bar is visible only when its game type has at least one recorded game, so a bar is
        // never shown at its unset value.
        progressRufspiel.setVisibility(CardImages.toVisibility(totalRufspiel > 0));
        progressSolo.setVisibility(CardImages.toVisibility(totalSolo > 0));
        progressWenz.setVisibility(CardImages.toVisibility(totalWenz > 0));
        progressGeier.setVisibility(CardImages.toVisibility(totalGeier > 0));
        progressBettel.setVisibility(CardImages.toVisibility(totalBettel > 0));

        bestGameNameView.setText(bestGameName);
        bestGameDateView.setText(bestGameDate);
        bestGameAmountView.setText(CardImages.formatAmount(bestGameAmount) + " €");
        // All eight slots get an image, including slots whose code is 0.
        cardImageView1.setImageResource(CardImages.getCardResource(bestGameCard1));
        cardImageView2.setImageResource(CardImages.getCardResource(bestGameCard2));
        cardImageView3.setImageResource(CardImages.getCardResource(bestGameCard3));
        cardImageView4.setImageResource(CardImages.getCardResource(bestGameCard4));
        cardImageView5.setImageResource(CardImages.getCardResource(bestGameCard5));
        cardImageView6.setImageResource(CardImages.getCardResource(bestGameCard6));
        cardImageView7.setImageResource(CardImages.getCardResource(bestGameCard7));
        cardImageView8.setImageResource(CardImages.getCardResource(bestGameCard8));
        
        // Karte optisch ausblenden, wenn nicht mit Karten belegt
        cardImageView7.setVisibility(CardImages.toVisibility(bestGameCard7 > 0));
        // Cards 1 to 6 are always visible. Only slots 7 and 8 can hide, and any code of 0 or less,
        // including the missing-key default, counts as empty.
        cardImageView8.setVisibility(CardImages.toVisibility(bestGameCard8 > 0));
        
        
	}
	
}
