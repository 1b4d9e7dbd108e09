/*
 * Shows four players' hands as a grid of 32 card images and lets the user swap any two cards
 * before returning the hands. onCreate binds the views, replaces the static hand arrays with those
 * from the launching intent and draws them. onclickcard collects two tapped positions, swaps their
 * cards through getCardAt, getHandIndex, getPlayerOf and setCardAt, and redraws. Positions are
 * view tags of the form player times 100 plus hand index. onClickGeber records a dealer, and
 * onClickSpielen returns the arrays and dealer as the result and closes; all of this state is
 * static and shared by every instance.
 */
package cynolor.am.stammtisch.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

///////////////////////////////////////////////////////
//
// Spielverlauf (zeigt das nächste Spiel an)
//
///////////////////////////////////////////////////////

public class SpielverlaufActivity extends Activity
{
	/**
	 * Grid cells are in row order: view number 4*(k-1)+p shows player p's card at hand index k,
	 * for k from 1 to 8 and p from 1 to 4; for example, cardView5 is player 1, index 2.
	 */
	private static ImageView cardView1;
	private static ImageView cardView2;
	private static ImageView cardView3;
	private static ImageView cardView4;
	private static ImageView cardView5;
	private static ImageView cardView6;
	private static ImageView cardView7;
	private static ImageView cardView8;
	private static ImageView cardView9;
	private static ImageView cardView10;
	private static ImageView cardView11;
	private static ImageView cardView12;
	private static ImageView cardView13;
	private static ImageView cardView14;
	private static ImageView cardView15;
	private static ImageView cardView16;
	private static ImageView cardView17;
	private static ImageView cardView18;
	private static ImageView cardView19;
	private static ImageView cardView20;
	private static ImageView cardView21;
	private static ImageView cardView22;
	private static ImageView cardView23;
	private static ImageView cardView24;
	private static ImageView cardView25;
	private static ImageView cardView26;
	private static ImageView cardView27;
	private static ImageView cardView28;
	private static ImageView cardView29;
	private static ImageView cardView30;
	private static ImageView cardView31;
	private static ImageView cardView32;
	
	/**
	 * Hands use indexes 1 to 8; index 0 is never drawn. onCreate replaces these arrays with the
	 * ones from the intent.
	 */
	public static int[] player1Cards = new int[9];
	public static int[] player2Cards = new int[9];
	public static int[] player3Cards = new int[9];
	public static int[] player4Cards = new int[9];
	
	/**
	 * Tags of the first and second tapped card; 0 means no pick yet.
	 */
	private static int firstPickTag = 0;
	private static int secondPickTag = 0;
	
	/**
	 * Dealer player number, returned together with the hands; it defaults to 1.
	 */
	private static int dealer = 1;

	
	/**
	 * Maps a position tag to its player by hundreds: below 200 is player 1, 200 to 299 player 2,
	 * 300 to 399 player 3, and anything higher player 4. For example, 305 gives 3.
	 */
	private static int getPlayerOf(int pos)
	{
		int actPos = 1;
		if (pos < 200) actPos = 1;
		else if (pos < 300) actPos = 2;
		else if (pos < 400) actPos = 3;
		else actPos = 4;
		
		return actPos;
	}
	/**
	 * Redraws all 32 images from the current arrays; each array needs at least nine entries, since
	 * index 8 is read.
	 */
	private static void refreshCards()
	{
		/** /////////////////////////////////////////////////////////////////////////////////// */
		/** ////////////////////////////////////////////// karten ////////////////////////////// */
		
		cardView1.setImageResource(Tools.cardImage(player1Cards[1]));
		cardView2.setImageResource(Tools.cardImage(player2Cards[1]));
		cardView3.setImageResource(Tools.cardImage(player3Cards[1]));
		cardView4.setImageResource(Tools.cardImage(player4Cards[1]));
		
		cardView5.setImageResource(Tools.cardImage(player1Cards[2]));
		cardView6.setImageResource(Tools.cardImage(player2Cards[2]));
		cardView7.setImageResource(Tools.cardImage(player3Cards[2]));
		cardView8.setImageResource(Tools.cardImage(player4Cards[2]));
		
		cardView9.setImageResource(Tools.cardImage(player1Cards[3]));
		cardView10.setImageResource(Tools.cardImage(player2Cards[3]));
		cardView11.setImageResource(Tools.cardImage(player3Cards[3]));
		cardView12.setImageResource(Tools.cardImage(player4Cards[3]));
		
		cardView13.setImageResource(Tools.cardImage(player1Cards[4]));
		cardView14.setImageResource(Tools.cardImage(player2Cards[4]));
		cardView15.setImageResource(Tools.cardImage(player3Cards[4]));
		cardView16.setImageResource(Tools.cardImage(player4Cards[4]));
		
		cardView17.setImageResource(Tools.cardImage(player1Cards[5]));
		cardView18.setImageResource(Tools.cardImage(player2Cards[5]));
		cardView19.setImageResource(Tools.cardImage(player3Cards[5]));
		cardView20.setImageResource(Tools.cardImage(player4Cards[5]));
		
		cardView21.setImageResource(Tools.cardImage(player1Cards[6]));
		cardView22.setImageResource(Tools.cardImage(player2Cards[6]));
		cardView23.setImageResource(Tools.cardImage(player3Cards[6]));
		cardView24.setImageResource(Tools.cardImage(player4Cards[6]));
		
		cardView25.setImageResource(Tools.cardImage(player1Cards[7]));
		cardView26.setImageResource(Tools.cardImage(player2Cards[7]));
		cardView27.setImageResource(Tools.cardImage(player3Cards[7]));
		cardView28.setImageResource(Tools.cardImage(player4Cards[7]));
		
		cardView29.setImageResource(Tools.cardImage(player1Cards[8]));
		cardView30.setImageResource(Tools.cardImage(player2Cards[8]));
		cardView31.setImageResource(Tools.cardImage(player3Cards[8]));
		cardView32.setImageResource(Tools.cardImage(player4Cards[8]));
	}

	/**
	 * Writes the card into the given player's hand slot; a player outside 1 to 4 changes nothing.
	 */
	private static void setCardAt(int card, int player, int handIndex)
	{
		if(player==1)
		{
			player1Cards[handIndex] = card;
		}
		if(player==2)
		{
			player2Cards[handIndex] = card;
		}
		if(player==3)
		{
			player3Cards[handIndex] = card;
		}
		if(player==4)
		{
			player4Cards[handIndex] = card;
		}
	}

	/**
	 * Reads the card at a position tag by subtracting the player's hundreds base, so 203 reads
	 * player2Cards[3]. Tags must lie in 100-108, 200-208, 300-308 or 400-408 for the index to stay
	 * in range.
	 */
	private static int getCardAt(int pos)
	{
		int returnValue = 0;
		int player = getPlayerOf(pos);
		if(player==1)
		{
			returnValue = player1Cards[pos-100];
		}
		if(player==2)
		{
			returnValue = player2Cards[pos-200];
		}
		if(player==3)
		{
			returnValue = player3Cards[pos-300];
		}
		if(player==4)
		{
			returnValue = player4Cards[pos-400];
		}

		return returnValue;
	}

	/**
	 * Uses the same offset as getCardAt, so 203 gives 3; together with getPlayerOf this locates
	 * the slot that setCardAt writes.
	 */
	private static int getHandIndex(int pos)
	{
		int player = getPlayerOf(pos);
		
		int handIndex = 0;
		if (player == 4) handIndex = pos - 400;
		else if (player == 3) handIndex = pos - 300;
		else if (player == 2) handIndex = pos - 200;
		else if (player == 1) handIndex = pos - 100;

		return handIndex;
	}

	public void onClickGeber(View v)
	{
		// The tag must be a numeric string, since parseInt throws NumberFormatException otherwise.
		dealer = Integer.parseInt(v.getTag().toString());
	}
	
	/**
	 * The result extras use the same keys the activity was started with, so the caller reads back
	 * the hands after any swaps; the result code is RESULT_FIRST_USER.
	 */
	public void onClickSpielen(View v)
	{
		// and leave work
		Intent i = new Intent();
		Bundle b = new Bundle();

		b.putIntArray("KartenSP1", player1Cards);
		b.putIntArray("KartenSP2",player2Cards);
		b.putIntArray("KartenSP3",player3Cards);
		b.putIntArray("KartenSP4",player4Cards);
		b.putInt("Geber",dealer);
		i.putExtras(b);
		setResult((RESULT_FIRST_USER), i);
		finish();
	}
	
	/** /////////////////////////////////////////////////////////////////////////////////// */
	/** ////////////////////////////////////////////// android lifecycle /////////////////// */

	@Override
	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spielverlauf);
		
		/** /////////////////////////////////////////////////////////////////////////////////// */
		/** ////////////////////////////////////////////// images ////////////////////////////// */
		
		cardView1 = (ImageView)findViewById(R.id.ImageView_1);
		// Each id maps to the grid cell described at the cardView fields; refreshCards needs all
		// 32 of them bound.
		cardView2 = (ImageView)findViewById(R.id.ImageView_2);
		cardView3 = (ImageView)findViewById(R.id.ImageView_3);
		cardView4 = (ImageView)findViewById(R.id.ImageView_4);
		
		cardView5 = (ImageView)findViewById(R.id.ImageView_5);
		cardView6 = (ImageView)findViewById(R.id.ImageView_6);
		cardView7 = (ImageView)findViewById(R.id.ImageView_7);
		cardView8 = (ImageView)findViewById(R.id.ImageView_8);
		
		cardView9 = (ImageView)findViewById(R.id.ImageView_9);
		cardView10 = (ImageView)findViewById(R.id.ImageView_10);
		cardView11 = (ImageView)findViewById(R.id.ImageView_11);
		cardView12 = (ImageView)findViewById(R.id.ImageView_12);
		
		cardView13 = (ImageView)findViewById(R.id.ImageView_13);
		cardView14 = (ImageView)findViewById(R.id.ImageView_14);
		cardView15 = (ImageView)findViewById(R.id.ImageView_15);
		cardView16 = (ImageView)findViewById(R.id.ImageView_16);
		
		cardView17 = (ImageView)findViewById(R.id.ImageView_17);
		cardView18 = (ImageView)findViewById(R.id.ImageView_18);
		cardView19 = (ImageView)findViewById(R.id.ImageView_19);
		cardView20 = (ImageView)findViewById(R.id.ImageView_20);
		
		cardView21 = (ImageView)findViewById(R.id.ImageView_21);
		cardView22 = (ImageView)findViewById(R.id.ImageView_22);
		cardView23 = (ImageView)findViewById(R.id.ImageView_23);
		cardView24 = (ImageView)findViewById(R.id.ImageView_24);

		cardView25 = (ImageView)findViewById(R.id.ImageView_25);
		cardView26 = (ImageView)findViewById(R.id.ImageView_26);
		cardView27 = (ImageView)findViewById(R.id.ImageView_27);
		cardView28 = (ImageView)findViewById(R.id.ImageView_28);

		cardView29 = (ImageView)findViewById(R.id.ImageView_29);
		cardView30 = (ImageView)findViewById(R.id.ImageView_30);
		cardView31 = (ImageView)findViewById(R.id.ImageView_31);
		cardView32 = (ImageView)findViewById(R.id.ImageView_32);
		
		/** /////////////////////////////////////////////////////////////////////////////////// */
		/** ////////////////////////////////////////////// intent ////////////////////////////// */

		player1Cards = getIntent().getIntArrayExtra("KartenSP1");
		// getIntArrayExtra yields null for a missing key, so the intent must carry all four hands
		// for refreshCards to draw them.
		player2Cards = getIntent().getIntArrayExtra("KartenSP2");
		player3Cards = getIntent().getIntArrayExtra("KartenSP3");
		player4Cards = getIntent().getIntArrayExtra("KartenSP4");
		dealer = getIntent().getIntExtra("Geber", 1);
		/** /////////////////////////////////////////////////////////////////////////////////// */
		/** ////////////////////////////////////////////// karten ////////////////////////////// */
		
		refreshCards();
	}
	
	/** /////////////////////////////////////////////////////////////////////////////////// */
	/** ////////////////////////////////////////////// button clicks /////////////////////// */

	public void onclickcard(View v)
	{
		// The first tap only stores its tag, and the second tap performs the swap. For example,
		// taps on 102 then 301 read player1Cards[2] and player3Cards[1], write each into the
		// other's slot, redraw and reset both tags to 0. Tapping the same card twice swaps it with
		// itself and leaves the hands unchanged.
		if(firstPickTag == 0)
		{
			firstPickTag = Integer.parseInt(v.getTag().toString());
		}
		else
		{
			if(secondPickTag == 0)
			{
				secondPickTag = Integer.parseInt(v.getTag().toString());
				
				/** tausch 2 karten */
				int card1 = getCardAt(firstPickTag);
				int card2 = getCardAt(secondPickTag);
				Toast.makeText(this, "Tausch: " + firstPickTag + " <-> " + secondPickTag, Toast.LENGTH_SHORT).show();
				int hp1 = getHandIndex(firstPickTag);
				int hp2 = getHandIndex(secondPickTag);
				Tools.log("Tauschkarte pos1: " + hp1 + " pos2: " + hp2);
				int sp1 = getPlayerOf(firstPickTag);
				int sp2 = getPlayerOf(secondPickTag);
				Tools.log("Tauschkarte sp1: " + sp1 + " sp2: " + sp2);
				
				// Both cards are read before either write, so neither value is lost in the swap.
				setCardAt(card2, sp1, hp1);
				setCardAt(card1, sp2, hp2);
				
				refreshCards();
				// Resetting both tags lets the next tap start a new pair.
				firstPickTag = 0;
				secondPickTag = 0;
			}
		}
	}

}
