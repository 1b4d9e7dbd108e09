/*
 * Shows eight cards whose numbers the caller passes in, and lets the user highlight one of them.
 * onCreate sizes the eight image views from the screen width, loads each picture from the intent's
 * card numbers, and then selects the first view. Tapping a card runs onClickCard, which grays out
 * the other cards and remembers the tapped one. onClickSpielen sends the card numbers back to the
 * caller and closes the screen. The numbers are kept in a static array that all instances share,
 * and each onCreate replaces it.
 */
package cynolor.am.stammtisch.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

public class spielgeneratorActivity extends Activity {

	/**
	 * Derived from the screen width in onCreate.
	 */
	private int cardHeight;
	private int cardStep;
	/**
	 * Card number from 1 to 8, parsed from the tag of the last tapped card view.
	 */
	private int selectedCard;
	/**
	 * View of the highlighted card; it keeps its old value when a tag falls outside 1 to 8.
	 */
	private ImageView selectedView;
	
	private ImageView cardView1;
	private ImageView cardView2;
	private ImageView cardView3;
	private ImageView cardView4;
	private ImageView cardView5;
	private ImageView cardView6;
	private ImageView cardView7;
	private ImageView cardView8;

	/**
	 * Shared by all instances; onCreate replaces this nine-slot array with the intent's array, and
	 * onClickSpielen returns that array unchanged.
	 */
	public static int[] freeCards = new int[9];
		
	/**
	 * Pictures listed in card-number order: card n uses index n-1, so valid card numbers run from
	 * 1 to 32.
	 */
	private Integer[] cardDrawables = {R.drawable.k1,R.drawable.k2,R.drawable.k3,R.drawable.k4,R.drawable.k5,
			R.drawable.k6,R.drawable.k7,R.drawable.k8,R.drawable.k9,R.drawable.k10,
			R.drawable.k11,R.drawable.k12,R.drawable.k13,R.drawable.k14,R.drawable.k15,
			R.drawable.k16,R.drawable.k17,R.drawable.k18,R.drawable.k19,R.drawable.k20,
			R.drawable.k21,R.drawable.k22,R.drawable.k23,R.drawable.k24,R.drawable.k25,
			R.drawable.k26,R.drawable.k27,R.drawable.k28,R.drawable.k29,R.drawable.k30,
			R.drawable.k31,R.drawable.k32};
	
	
	public void onClickMail(View v){
	}
	
	/**
	 * Stores the current card numbers under the same "freieKarten" key that onCreate reads, so the
	 * caller gets them back.
	 */
	public void onClickSpielen(View v)
	{
		Intent resultIntent = new Intent();
		
		Bundle b = new Bundle();
		b.putIntArray("freieKarten", freeCards);
		resultIntent.putExtras(b);
		
		//report the result to the calling activity
		setResult(1, resultIntent);
		finish();
	}
	
	/**
	 * When flag is true, a gray multiply filter darkens card 1 to 8; when false, that card's
	 * filter is cleared. Any other number changes nothing.
	 */
	private void setCardDimmed(int cardnbr, boolean flag){
		if (flag == true){
			if (cardnbr == 1){ cardView1.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);}
			if (cardnbr == 2){ cardView2.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);}
			if (cardnbr == 3){ cardView3.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);}
			if (cardnbr == 4){ cardView4.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);}
			if (cardnbr == 5){ cardView5.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);}
			if (cardnbr == 6){ cardView6.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);}
			if (cardnbr == 7){ cardView7.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);}
			if (cardnbr == 8){ cardView8.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);}
		}
		else {
			if (cardnbr == 1){ cardView1.setColorFilter(null);}
			if (cardnbr == 2){ cardView2.setColorFilter(null);}
			if (cardnbr == 3){ cardView3.setColorFilter(null);}
			if (cardnbr == 4){ cardView4.setColorFilter(null);}
			if (cardnbr == 5){ cardView5.setColorFilter(null);}
			if (cardnbr == 6){ cardView6.setColorFilter(null);}
			if (cardnbr == 7){ cardView7.setColorFilter(null);}
			if (cardnbr == 8){ cardView8.setColorFilter(null);}
		}
	}
	
	public void onClickCard(View v)
	{
		// The tag must be a decimal string. A non-numeric tag throws NumberFormatException, and a
		// missing tag throws NullPointerException.
		selectedCard = Integer.parseInt(v.getTag().toString());
		
		//first dim all cards
		for(int i=1;i<9;i++){
			setCardDimmed(i,true);
		}
		// Clearing the filter after dimming all cards leaves only the selected card in full color;
		// for example, tag 3 leaves cards 1, 2 and 4 to 8 gray. A tag outside 1 to 8 leaves every
		// card gray.
		setCardDimmed(selectedCard,false);
		
		switch(selectedCard) {//set selected view
			case 1: selectedView = cardView1; break;
			case 2: selectedView = cardView2; break;
			case 3: selectedView = cardView3; break;
			case 4: selectedView = cardView4; break;
			case 5: selectedView = cardView5; break;
			case 6: selectedView = cardView6; break;
			case 7: selectedView = cardView7; break;
			case 8: selectedView = cardView8; break;
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById can only find the card views once this layout is set.
        setContentView(R.layout.spielgenerator);
        
		cardView1 = (ImageView) findViewById(R.id.ImageViewK1);
		cardView2 = (ImageView) findViewById(R.id.ImageViewK2);
		cardView3 = (ImageView) findViewById(R.id.ImageViewK3);
		cardView4 = (ImageView) findViewById(R.id.ImageViewK4);
		cardView5 = (ImageView) findViewById(R.id.ImageViewK5);
		cardView6 = (ImageView) findViewById(R.id.ImageViewK6);
		cardView7 = (ImageView) findViewById(R.id.ImageViewK7);
		cardView8 = (ImageView) findViewById(R.id.ImageViewK8);
		
		// Each call raises that view above its siblings, so after this sequence card 8 lies on
		// top, then 7, down to card 1.
		cardView1.bringToFront();
		cardView2.bringToFront();
		cardView3.bringToFront();
		cardView4.bringToFront();
		cardView5.bringToFront();
		cardView6.bringToFront();
		cardView7.bringToFront();
		cardView8.bringToFront();

		//Determine the pixel by parameters to fill the screen
		Display display = getWindowManager().getDefaultDisplay(); 
		double width = display.getWidth();
		display.getHeight();//get screen height
		// For a screen 720 pixels wide: 720/7*1.3 = 133.7, which rounds to 134. cardHeight is then
		// 1340/5.5 = 243.6, which rounds to 244.
		cardStep = (int) Math.round(width/7*1.3);
		cardHeight = (int) Math.round(cardStep*10/5.5);
		
		// Seven card widths span the screen. At 720 pixels, round(102.86) gives 103, and the
		// height is 1030/5.5 = 187.3, which rounds to 187.
		int cardWidth = (int) Math.round(width/7);
		int cardImageHeight = (int) Math.round(cardWidth*10/5.5); //height from the card width with a ratio of 10 to 5.5

		//Set the individual image sizes
		cardView1.getLayoutParams().height = cardImageHeight;
		cardView1.getLayoutParams().width = cardWidth;
		cardView2.getLayoutParams().height = cardImageHeight;
		cardView2.getLayoutParams().width = cardWidth;
		cardView3.getLayoutParams().height = cardImageHeight;
		cardView3.getLayoutParams().width = cardWidth;
		cardView4.getLayoutParams().height = cardImageHeight;
		cardView4.getLayoutParams().width = cardWidth;
		cardView5.getLayoutParams().height = cardImageHeight;
		cardView5.getLayoutParams().width = cardWidth;
		cardView6.getLayoutParams().height = cardImageHeight;
		cardView6.getLayoutParams().width = cardWidth;
		cardView7.getLayoutParams().height = cardImageHeight;
		cardView7.getLayoutParams().width = cardWidth;
		cardView8.getLayoutParams().height = cardImageHeight;
		cardView8.getLayoutParams().width = cardWidth;
		
		// The lines below need this array to be non-null, with at least eight entries, each from 1
		// to 32. getIntArrayExtra returns null when the extra is absent.
		freeCards = getIntent().getIntArrayExtra("freieKarten");
		
		//set drawables of the free cards
		cardView1.setImageResource(cardDrawables[freeCards[0]-1]); //card numbers start at 1, the drawable array at 0
		// Only the first eight entries are shown. Any later entries are not displayed, but
		// onClickSpielen still returns them.
		cardView2.setImageResource(cardDrawables[freeCards[1]-1]);
		cardView3.setImageResource(cardDrawables[freeCards[2]-1]);
		cardView4.setImageResource(cardDrawables[freeCards[3]-1]);
		cardView5.setImageResource(cardDrawables[freeCards[4]-1]);
		cardView6.setImageResource(cardDrawables[freeCards[5]-1]);
		cardView7.setImageResource(cardDrawables[freeCards[6]-1]);
		cardView8.setImageResource(cardDrawables[freeCards[7]-1]);
	
		// cardView1 goes through the same tag parsing, so its layout tag decides which card starts
		// highlighted.
		onClickCard(cardView1);//select the first card initially
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
