/*
 * Plays Schafkopf tricks on the main table through its static state. Each table test starts a
 * licensed table through TableHelper, deals fixed hands, drives the human's moves by dragging card
 * views, and advances time so the computer players answer. trick holds one card per seat, 1 to 4,
 * with 0 meaning not yet played, and dragMode 1 marks the human's turn. The last two tests skip
 * the table and set gameCode, leader, trick and hands directly to check trickWinner and isLegal
 * alone.
 */
package cynolor.am.stammtisch.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Playing the tricks: dragging, the follow rules, the computers' cards, collecting, replaying.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class PlayTest {
	/** Konrad (dealer Sepp, so Konrad leads) plays a Herz-Solo; the human holds two Schellen. */
	static final int[][] SOLO = { { 9, 10, 12, 17, 18, 19, 29, 30 }, { 1, 5, 13, 14, 15, 22, 27, 28 },
			{ 2, 6, 16, 20, 21, 23, 24, 31 }, { 3, 4, 7, 8, 11, 25, 26, 32 } };

	/** Deals SOLO, passes, and waits until Konrad has led and the human is to follow. */
	private static MainCynolorActivity humanFollows(boolean collectButton) {
		// The collect setting is applied before dealing so the whole game runs with it. The tap on
		// frage2Nein gives the human's no before play starts.
		MainCynolorActivity table = TableHelper.startLicensed();
		TableHelper.setting(table, "configStichEinsammelButton", collectButton);
		TableHelper.deal(table, 3, SOLO);
		table.findViewById(R.id.frage2Nein).performClick();
		TableHelper.untilHumanTurn();
		// These asserts fix the starting state every table test relies on, and fail early if the
		// deal or the computers' choice of game changes.
		assertEquals(3, MainCynolorActivity.gameCode);
		assertEquals(4, MainCynolorActivity.gamePlayer);
		assertEquals("Konrad leads his lowest card", 32, MainCynolorActivity.trick[4]);
		assertEquals(3800, MainCynolorActivity.dragStep);
		return table;
	}

	@Test
	public void aCardDraggedIntoThePlayAreaIsPlayedAndTheComputersAnswerLegally() {
		humanFollows(true);
		// drag takes the index of a card in the human's hand and a distance, and 250 reaches the
		// play area. indexOf gives 0 once the card has left the hand.
		TableHelper.drag(TableHelper.indexOf(29), 250);
		assertEquals(29, MainCynolorActivity.trick[1]);
		assertEquals(0, TableHelper.indexOf(29));
		// Three seconds let seats 2 and 3 answer; Konrad's 32 was already down.
		TableHelper.idle(3000);
		assertArrayEquals("both follow Schellen, Eugen wins cheaply with the 10", new int[] { 0, 29, 28, 31, 32 },
				MainCynolorActivity.trick);
		// trickWinner computes the winner from trick, and lastWinner holds the same seat. With the
		// collect setting on, the hide-cards button appears so the human can collect.
		assertEquals(2, MainCynolorActivity.trickWinner());
		assertEquals(2, MainCynolorActivity.lastWinner);
		assertEquals(View.VISIBLE, MainCynolorActivity.hideCardsButton.getVisibility());
	}

	@Test
	public void aWrongCardATapOrAShortDragGoesBackToTheHand() {
		humanFollows(true);
		// An illegal card stays in the hand and the human's seat in trick stays empty.
		TableHelper.drag(TableHelper.indexOf(9), 250);
		assertEquals("Schellen must be followed", 0, MainCynolorActivity.trick[1]);
		assertTrue(TableHelper.indexOf(9) > 0);
		int i = TableHelper.indexOf(29);
		int top = MainCynolorActivity.frontCards[i].getTop();
		// A drag of 0 acts as a tap and a drag of 20 falls short; neither plays. After idling, the
		// card is back at its old top and dragMode is still 1.
		TableHelper.drag(i, 0);
		TableHelper.drag(i, 20);
		TableHelper.idle();
		assertEquals(0, MainCynolorActivity.trick[1]);
		assertEquals("back in its place", top, MainCynolorActivity.frontCards[i].getTop());
		assertEquals(1, MainCynolorActivity.dragMode);
	}

	@Test
	public void noCardCanBeDraggedOnAComputersTurn() {
		humanFollows(true);
		TableHelper.drag(TableHelper.indexOf(29), 250);
		// Once the human's card is down, dragMode is 0, so the second drag is ignored and card 30
		// stays in the hand.
		assertEquals(0, MainCynolorActivity.dragMode);
		TableHelper.drag(TableHelper.indexOf(30), 250);
		assertEquals(29, MainCynolorActivity.trick[1]);
		assertTrue(TableHelper.indexOf(30) > 0);
	}

	@Test
	public void collectingClearsTheTableAndTheWinnerLeads() {
		humanFollows(true);
		TableHelper.drag(TableHelper.indexOf(29), 250);
		TableHelper.idle(3000);
		assertTrue(MainCynolorActivity.cardVisible[2]);
		// Collecting hides all four table cards. After 700 ms, seat 2, the winner, has led the
		// next trick.
		MainCynolorActivity.hideCardsButton.performClick();
		assertFalse(MainCynolorActivity.cardVisible[1] || MainCynolorActivity.cardVisible[2]
				|| MainCynolorActivity.cardVisible[3] || MainCynolorActivity.cardVisible[4]);
		TableHelper.idle(700);
		assertEquals(2, MainCynolorActivity.leader);
		assertTrue("Eugen has led the second trick", MainCynolorActivity.trick[2] != 0);
		assertEquals(View.INVISIBLE, MainCynolorActivity.resetButton.getVisibility());
	}

	@Test
	public void withoutTheCollectSettingTheTrickIsCollectedByItself() {
		humanFollows(false);
		TableHelper.drag(TableHelper.indexOf(29), 250);
		// Without the button the trick clears by itself given time: after six seconds one trick is
		// counted and seat 2 leads.
		TableHelper.idle(6000);
		assertEquals(1, MainCynolorActivity.trickNo);
		assertEquals(2, MainCynolorActivity.leader);
		assertTrue(MainCynolorActivity.animationDone);
	}

	@Test
	public void resetStartsTheGameAgainFromTheDealtHands() {
		humanFollows(true);
		TableHelper.drag(TableHelper.indexOf(29), 250);
		TableHelper.idle(3000);
		// The reset copies dealtHands back into hands, counts tricks from 0 and sets replay, so
		// Konrad leads the same 32 again.
		MainCynolorActivity.resetButton.performClick();
		TableHelper.idle(700);
		assertArrayEquals(MainCynolorActivity.dealtHands[1], MainCynolorActivity.hands[1]);
		assertEquals(0, MainCynolorActivity.trickNo);
		assertTrue(MainCynolorActivity.replay);
		assertEquals("the first trick again", 32, MainCynolorActivity.trick[4]);
	}

	@Test
	public void aTapOnTheTableShowsTheLastTrick() {
		MainCynolorActivity table = humanFollows(true);
		TableHelper.drag(TableHelper.indexOf(29), 250);
		TableHelper.idle(3000);
		// Tapping a table card opens the last trick, with seat 4 as the seat that led and the
		// winner's name in Spieler.
		MainCynolorActivity.tableCards[2].performClick();
		Intent last = TableHelper.nextStarted(table);
		assertEquals(LetzterStichActivity.class.getName(), last.getComponent().getClassName());
		assertEquals(29, last.getIntExtra("LS1", 0));
		assertEquals(32, last.getIntExtra("LS4", 0));
		assertEquals(4, last.getIntExtra("LastErst", 0));
		assertEquals("Eugen", last.getStringExtra("Spieler"));
	}

	@Test
	public void eightTricksFinishTheGame() {
		MainCynolorActivity table = humanFollows(false);
		// The loop stops when the game ends or after 200 rounds, so a stalled game fails the
		// asserts instead of hanging. On the human's turn it drags the first card isLegal accepts,
		// and each round idles half a second.
		for (int round = 0; round < 200 && MainCynolorActivity.gameRunning; round++) {
			if (MainCynolorActivity.dragMode == 1) {
				for (int i = 1; i <= 8; i++) {
					int card = MainCynolorActivity.hands[1][i];
					if (card != 0 && MainCynolorActivity.isLegal(1, card)) {
						TableHelper.drag(i, 250);
						break;
					}
				}
			}
			TableHelper.idle(500);
		}
		assertEquals(8, MainCynolorActivity.trickNo);
		// The points of the four seats must add up to 120, the total of the deck, so no card was
		// lost or counted twice.
		assertEquals(120, MainCynolorActivity.points[1] + MainCynolorActivity.points[2]
				+ MainCynolorActivity.points[3] + MainCynolorActivity.points[4]);
		// The end of the game opens the result screen.
		assertEquals(skdialogActivity.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theGameIconTellsWhenNoGameIsPlayed() {
		MainCynolorActivity table = TableHelper.startLicensed();
		// With no game running, the icon shows a "Kein Spiel" message.
		table.findViewById(R.id.spielIcon).performClick();
		AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Kein Spiel", shadowOf(message).getTitle());
		message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TableHelper.idle();
		assertFalse(message.isShowing());
		table = humanFollows(true);
		// During the solo a tap opens no new dialog, so the latest dialog is still the one from
		// before the tap.
		android.app.Dialog before = ShadowDialog.getLatestDialog();
		table.findViewById(R.id.spielIcon).performClick();
		assertTrue("a Herz-Solo is on: no message", ShadowDialog.getLatestDialog() == before);
	}

	@Test
	public void theTrickGoesToTheHighestTrumpElseTheHighestCardOfTheSuitLed() {
		// leader 1 means trick[1] was led, and each assert's message names the cards that decide
		// it.
		MainCynolorActivity.gameCode = 7;
		MainCynolorActivity.leader = 1;
		MainCynolorActivity.trick = new int[] { 0, 15, 16, 17, 26 };
		assertEquals("Herz 7 trumps the Gras-Sau", 4, MainCynolorActivity.trickWinner());
		MainCynolorActivity.trick = new int[] { 0, 18, 16, 9, 20 };
		assertEquals("the Eichel-Sau does not follow Gras", 2, MainCynolorActivity.trickWinner());
		MainCynolorActivity.trick = new int[] { 0, 21, 5, 1, 8 };
		assertEquals("Eichel-Ober over Unter and Herz", 3, MainCynolorActivity.trickWinner());
		MainCynolorActivity.gameCode = 5;
		MainCynolorActivity.trick = new int[] { 0, 11, 1, 13, 14 };
		assertEquals("in the Wenz the König beats the Ober", 1, MainCynolorActivity.trickWinner());
		MainCynolorActivity.trick = new int[] { 0, 9, 1, 8, 10 };
		assertEquals("the Schellen-Unter trumps", 3, MainCynolorActivity.trickWinner());
		MainCynolorActivity.gameCode = 53;
		MainCynolorActivity.trick = new int[] { 0, 3, 21, 8, 22 };
		assertEquals("Farbwenz Herz: Unter over the Herz-Ober", 3, MainCynolorActivity.trickWinner());
		MainCynolorActivity.gameCode = 80;
		MainCynolorActivity.trick = new int[] { 0, 23, 1, 22, 24 };
		assertEquals("no trump in the Bettel", 3, MainCynolorActivity.trickWinner());
	}

	@Test
	public void theCalledSauMustFallWhenItsSuitIsFirstLed() {
		MainCynolorActivity.gameCode = 7;
		MainCynolorActivity.leader = 1;
		// When the called suit is led, seat 2 may not play 16 but may play 15.
		MainCynolorActivity.trickCount = 1;
		MainCynolorActivity.trick = new int[] { 0, 18, 0, 0, 0 };
		MainCynolorActivity.hands[2] = new int[] { 0, 15, 16, 17, 9, 0, 0, 0, 0 };
		assertFalse(MainCynolorActivity.isLegal(2, 16));
		assertTrue(MainCynolorActivity.isLegal(2, 15));
		MainCynolorActivity.trick = new int[] { 0, 1, 0, 0, 0 };
		// The double negation asserts that 16 is legal: with trump led and no trump in the hand,
		// any card may be played. With 21 in the hand, 15 is refused.
		assertFalse("trump led, no trump held: any card", !MainCynolorActivity.isLegal(2, 16));
		MainCynolorActivity.hands[2] = new int[] { 0, 15, 21, 0, 0, 0, 0, 0, 0 };
		assertFalse("trump must be followed", MainCynolorActivity.isLegal(2, 15));
	}
}
