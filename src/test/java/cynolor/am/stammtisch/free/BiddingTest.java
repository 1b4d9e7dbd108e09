/*
 * Robolectric tests drive MainCynolorActivity through dealing and bidding on a 480×800 dp screen
 * and check its static fields, its views and the intents it starts. Each test starts a licensed
 * table through TableHelper, sets preferences, deals one of the three fixed layouts, then clicks
 * question buttons or feeds answers back with receiveResult. Computer bids, redeals and new
 * questions happen after a delay, so TableHelper.idle must run before any assertion about the
 * state they produce.
 */
package cynolor.am.stammtisch.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Deal and bidding: questions, the game choice, the computers' bids, Schießen and the card screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class BiddingTest {
	/** Eugen could call the Eichel-Sau, Sepp holds a Herz-Solo. */
	static final int[][] STRONG = { { 9, 11, 12, 13, 14, 15, 17, 18 }, { 4, 6, 7, 8, 10, 16, 25, 28 },
			{ 1, 2, 3, 5, 21, 22, 23, 24 }, { 19, 20, 26, 27, 29, 30, 31, 32 } };
	/** Nobody has a game. */
	static final int[][] WEAK = { { 1, 5, 21, 9, 10, 15, 16, 27 }, { 2, 6, 22, 11, 12, 17, 18, 28 },
			{ 3, 7, 23, 24, 13, 19, 29, 30 }, { 4, 8, 25, 26, 14, 20, 31, 32 } };
	/** The human holds the Eichel-Sau, Gras without its Sau, no Schellen and one trump. */
	static final int[][] ONE_TRUMP = { { 9, 10, 12, 17, 18, 19, 20, 21 }, { 1, 5, 8, 13, 14, 15, 22, 27 },
			{ 2, 6, 16, 23, 24, 28, 29, 30 }, { 3, 4, 7, 11, 25, 26, 31, 32 } };

	@Test
	public void aDealGivesFourHandsOfEightDifferentCardsAndShowsTheHumans() {
		// Uses a real random deal through DealClickListener instead of a fixed layout, so only
		// properties that hold for any deal are checked.
		MainCynolorActivity table = TableHelper.startLicensed();
		int dealer = MainCynolorActivity.dealer;
		new DealClickListener(table).onClick(null);
		// Hands are read at player indices 1 to 4 and card indices 1 to 8; index 0 of either is
		// never looked at.
		Set<Integer> cards = new HashSet<Integer>();
		for (int p = 1; p <= 4; p++) {
			for (int i = 1; i <= 8; i++) {
				cards.add(MainCynolorActivity.hands[p][i]);
			}
		}
		// 32 distinct values with no 0 means every slot got a card and no card was dealt twice.
		assertEquals(32, cards.size());
		assertFalse(cards.contains(0));
		// The dealer moves on by one and wraps after 4, e.g. 4 % 4 + 1 = 1 and 2 % 4 + 1 = 3.
		assertEquals(dealer % 4 + 1, MainCynolorActivity.dealer);
		assertEquals(View.VISIBLE, MainCynolorActivity.frontCards[8].getVisibility());
		// The eighth front card must show the image of the human's eighth card, compared by the
		// resource id its drawable was created from.
		assertEquals(CardImages.getCardResource(MainCynolorActivity.hands[1][8]),
				shadowOf(MainCynolorActivity.frontCards[8].getDrawable()).getCreatedFromResId());
	}

	@Test
	public void legenIsAskedAndJaDoublesTheGame() {
		MainCynolorActivity table = TableHelper.startLicensed();
		TableHelper.setting(table, "configLegen", true);
		TableHelper.deal(table, 4, WEAK);
		// With configLegen on, question 1 is asked first; answering it moves straight on to
		// question 2.
		assertEquals(1, MainCynolorActivity.question);
		table.findViewById(R.id.frage1Ja).performClick();
		assertEquals(1, MainCynolorActivity.doublings);
		assertEquals("the human bids next", 2, MainCynolorActivity.question);
	}

	@Test
	public void jaOpensTheGameChoiceWithBlockedCallsTipVariantsAndHochzeit() {
		MainCynolorActivity table = TableHelper.startLicensed();
		TableHelper.setting(table, "configHochzeit", true);
		TableHelper.setting(table, "configShowTip", true);
		TableHelper.setting(table, "configWenz", true);
		TableHelper.deal(table, 4, ONE_TRUMP);
		table.findViewById(R.id.frage2Ja).performClick();
		Intent choice = TableHelper.nextStarted(table);
		assertEquals(SpielwahlActivity.class.getName(), choice.getComponent().getClassName());
		// Compared with the next test, enabling configHochzeit changes the last entry from 9 to 0,
		// so 9 in this list is what blocks the Hochzeit, which is game code 9 further down.
		assertArrayEquals("own Eichel-Sau, no Schellen", new int[] { 6, 8, 0 }, choice.getIntArrayExtra("disabledGames"));
		assertTrue(choice.getBooleanExtra("HochzeitsAngebot", false));
		assertTrue(choice.getBooleanExtra("mitWenz", false) && choice.getBooleanExtra("mitHochzeit", false));
		assertFalse(choice.getBooleanExtra("mitGeier", true));
		assertTrue(choice.getBooleanExtra("configShowTip", false));
		assertTrue(choice.getStringExtra(SpielwahlActivity.tipExtraKey).startsWith("(Tipp: "));
		assertFalse(choice.getBooleanExtra("Pflichtspielhinweis", true));

		// Feeds result code 7 back as if the game choice had returned it, then lets the delayed
		// game start run.
		shadowOf(table).receiveResult(choice, 7, null);
		TableHelper.idle(2000);
		assertEquals(7, MainCynolorActivity.gameCode);
		assertEquals(1, MainCynolorActivity.gamePlayer);
		assertEquals("the Gras-Sau's holder", 2, MainCynolorActivity.partner);
		TableHelper.untilHumanTurn();
		// After the human drags a card, trick slot 1 holds 9, the first card of the human's
		// ONE_TRUMP row.
		TableHelper.drag(1, 250);
		assertEquals(9, MainCynolorActivity.trick[1]);
		// The playing human's name is marked with a trailing " *".
		assertTrue(((TextView) table.findViewById(R.id.spielerName1)).getText().toString().endsWith(" *"));
		assertFalse("the partner is not shown", ((TextView) table.findViewById(R.id.spielerName2)).getText().toString().endsWith(" *"));
	}

	@Test
	public void withoutHochzeitOrWithTwoTrumpsTheHochzeitIsBlocked() {
		MainCynolorActivity table = TableHelper.startLicensed();
		TableHelper.deal(table, 4, ONE_TRUMP);
		table.findViewById(R.id.frage2Ja).performClick();
		// Only configHochzeit is left off here; the second table turns it on but deals STRONG.
		assertArrayEquals(new int[] { 6, 8, 9 }, TableHelper.nextStarted(table).getIntArrayExtra("disabledGames"));
		table = TableHelper.startLicensed();
		TableHelper.setting(table, "configHochzeit", true);
		TableHelper.deal(table, 4, STRONG);
		table.findViewById(R.id.frage2Ja).performClick();
		Intent choice = TableHelper.nextStarted(table);
		assertFalse(choice.getBooleanExtra("HochzeitsAngebot", true));
		assertArrayEquals("own Eichel- and Gras-Sau", new int[] { 6, 7, 8, 9 }, choice.getIntArrayExtra("disabledGames"));
	}

	@Test
	public void hochzeitSwapsTheTrumpWithThePartnersLowestCard() {
		MainCynolorActivity table = TableHelper.startLicensed();
		TableHelper.setting(table, "configHochzeit", true);
		TableHelper.deal(table, 4, ONE_TRUMP);
		table.findViewById(R.id.frage2Ja).performClick();
		// Answering the game choice with 9 selects the Hochzeit.
		shadowOf(table).receiveResult(TableHelper.nextStarted(table), 9, null);
		TableHelper.idle(2000);
		assertEquals(9, MainCynolorActivity.gameCode);
		assertEquals("most trumps", 4, MainCynolorActivity.partner);
		// Card 32 was dealt to player 4 and card 21 to the human; after the swap indexOf must give
		// a positive index for 32 and 0 for 21.
		assertTrue(TableHelper.indexOf(32) > 0);
		assertEquals(0, TableHelper.indexOf(21));
	}

	@Test
	public void theMustPlayHintComesWhenTheHumanBidsLast() {
		MainCynolorActivity table = TableHelper.startLicensed();
		// Dealt with 1 instead of 4, the human bids last and question 2 still opens.
		TableHelper.deal(table, 1, WEAK);
		assertEquals(2, MainCynolorActivity.question);
		table.findViewById(R.id.frage2Ja).performClick();
		assertTrue(TableHelper.nextStarted(table).getBooleanExtra("Pflichtspielhinweis", false));
	}

	@Test
	public void aLaterHigherGameTakesOverAndIsAnnounced() {
		MainCynolorActivity table = TableHelper.startLicensed();
		TableHelper.deal(table, 4, STRONG);
		// computerBid can be asked for the human's seat too; 10 is the same code gameCode keeps
		// when nobody plays.
		assertEquals("the human has no game", 10, MainCynolorActivity.computerBid(1));
		table.findViewById(R.id.frage2Nein).performClick();
		// The computers' bids run behind a progress dialog and finish only after the idle.
		assertTrue(table.progressDialog.isShowing());
		TableHelper.idle(2000);
		assertEquals("Herz-Solo after Eugen's Rufspiel", 3, MainCynolorActivity.gameCode);
		assertEquals(3, MainCynolorActivity.gamePlayer);
		assertTrue(MainCynolorActivity.statusText.getText().toString().contains("Sepp spielt Herz-Solo"));
	}

	@Test
	public void whenNobodyPlaysTheCardsAreDealtAnew() {
		MainCynolorActivity table = TableHelper.startLicensed();
		TableHelper.deal(table, 4, WEAK);
		table.findViewById(R.id.frage2Nein).performClick();
		// The status text changes at once, while the redeal waits for the idle.
		assertTrue(MainCynolorActivity.statusText.getText().toString().startsWith("Keiner spielt"));
		TableHelper.idle(1000);
		// The previous dealer was 4, so the redeal passes the deal on to player 1.
		assertEquals(1, MainCynolorActivity.dealer);
		assertEquals(10, MainCynolorActivity.gameCode);
	}

	@Test
	public void aDealDuringAQuestionClearsItUntilTheNewBiddingAsks() {
		MainCynolorActivity table = TableHelper.startLicensed();
		TableHelper.deal(table, 4, WEAK);
		assertEquals(2, MainCynolorActivity.question);
		// Dealing while question 2 is open resets question to 0 and hides the panel until the new
		// bidding reaches the human.
		table.findViewById(R.id.gebenButton).performClick();
		assertEquals(0, MainCynolorActivity.question);
		assertEquals(View.INVISIBLE, table.findViewById(R.id.fragePanel).getVisibility());
		TableHelper.idle(1600);
		assertEquals(2, MainCynolorActivity.question);
		assertEquals(View.VISIBLE, table.findViewById(R.id.fragePanel).getVisibility());
	}

	@Test
	public void schiessenLetsTheHumanDoubleAComputersGame() {
		MainCynolorActivity table = TableHelper.startLicensed();
		TableHelper.setting(table, "configSchiessen", true);
		TableHelper.deal(table, 4, STRONG);
		table.findViewById(R.id.frage2Nein).performClick();
		TableHelper.idle(2000);
		// With configSchiessen on, a computer's game leads to question 3, whose Ja doubles the
		// game.
		assertEquals(3, MainCynolorActivity.question);
		table.findViewById(R.id.frage3Ja).performClick();
		assertEquals(1, MainCynolorActivity.doublings);
	}

	@Test
	public void theCardScreenAnswersLegenAndSpielenAndCallsTheSau() {
		MainCynolorActivity table = TableHelper.startLicensed();
		TableHelper.setting(table, "configTableShowBrille", true);
		TableHelper.setting(table, "configLegen", true);
		TableHelper.deal(table, 4, ONE_TRUMP);
		Intent legen = TableHelper.nextStarted(table);
		assertEquals(NetActivity.class.getName(), legen.getComponent().getClassName());
		// The card screen gets nine slots: slot 0 stays empty, slots 1 to 4 hold the human's first
		// four cards from ONE_TRUMP and the rest are 0 while Legen is asked.
		assertArrayEquals(new int[] { 0, 9, 10, 12, 17, 0, 0, 0, 0 }, legen.getIntArrayExtra("NetKarten"));
		shadowOf(table).receiveResult(legen, 11101, null);
		legen = TableHelper.nextStarted(table);
		// The slot-8 check tells the two screens apart: 0 while Legen is asked again, 21, the
		// human's eighth card, once Spielen is asked.
		assertEquals("Spielen answered while Legen is open: Legen is asked again", 0, legen.getIntArrayExtra("NetKarten")[8]);
		shadowOf(table).receiveResult(legen, 11001, null);
		assertEquals(1, MainCynolorActivity.doublings);
		Intent spielen = TableHelper.nextStarted(table);
		assertEquals(21, spielen.getIntArrayExtra("NetKarten")[8]);
		shadowOf(table).receiveResult(spielen, 12008, null);
		assertEquals("a Herz card calls no Sau: the game choice opens", SpielwahlActivity.class.getName(),
				TableHelper.nextStarted(table).getComponent().getClassName());
		// Answers the open game choice with 10 through the same intent object; only the result
		// code is used.
		shadowOf(table).receiveResult(spielen, 10, null);

		table = TableHelper.startLicensed();
		TableHelper.setting(table, "configLegen", false);
		TableHelper.deal(table, 4, ONE_TRUMP);
		shadowOf(table).receiveResult(TableHelper.nextStarted(table), 12004, null);
		TableHelper.idle(2000);
		// Without Legen the first screen is already Spielen, and its answer leads to game code 7
		// after the idle.
		assertEquals("card 4 is Gras: the Gras-Sau", 7, MainCynolorActivity.gameCode);

		table = TableHelper.startLicensed();
		TableHelper.setting(table, "configTableShowBrille", true);
		TableHelper.deal(table, 4, STRONG);
		shadowOf(table).receiveResult(TableHelper.nextStarted(table), 10007, null);
		// STRONG gives the human the Gras-Sau, so that answer cannot call a Sau and the game
		// choice opens instead.
		assertEquals("own Gras-Sau: the game choice opens", SpielwahlActivity.class.getName(),
				TableHelper.nextStarted(table).getComponent().getClassName());
	}
}
