/*
 * Scores a finished game and checks every effect that follows from it. Each test gets a licensed
 * table from table(). finish() then writes the dealt hands, the game's code, its player and
 * partner, and the points and tricks per seat into the activity's static arrays, and sends step
 * 2030. The tests check the account balances, the stored per-user statistics and the extras of the
 * intent that starts the result screen. Some tests then answer that screen or the menu with a
 * result code, to check the ranking, the broke dialog and the new deal, or the result mail.
 */
package cynolor.am.stammtisch.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The end of a game: the score, the accounts, the statistics and the result screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class ResultTest {
	/** Sepp holds the three top Ober. */
	static final int[][] TOP_OBER = { { 4, 6, 7, 8, 13, 14, 15, 16 }, { 17, 18, 19, 20, 21, 22, 23, 24 },
			{ 1, 2, 3, 5, 9, 10, 11, 12 }, { 25, 26, 27, 28, 29, 30, 31, 32 } };

	/**
	 * Ends a game after its eighth trick with the given points and tricks per seat, through the
	 * table's own step 2030.
	 */
	private static Intent finish(MainCynolorActivity table, int code, int player, int partner, int[][] dealt,
			int[] points, int[] tricks) {
		// The activity's arrays are 1-based for both seats and cards, so row p-1 fills
		// dealtHands[p][1..8] and slot 0 is never written.
		for (int p = 1; p <= 4; p++) {
			System.arraycopy(dealt[p - 1], 0, MainCynolorActivity.dealtHands[p], 1, 8);
		}
		MainCynolorActivity.gameCode = code;
		MainCynolorActivity.gamePlayer = player;
		MainCynolorActivity.partner = partner;
		// Points and tricks fill seats 1 to 4 in the same way, and index 0 is left as it is.
		System.arraycopy(points, 0, MainCynolorActivity.points, 1, 4);
		System.arraycopy(tricks, 0, MainCynolorActivity.tricks, 1, 4);
		// These two fields set the state of a game after its eighth trick, which step 2030 then
		// scores.
		MainCynolorActivity.trickNo = 8;
		MainCynolorActivity.gameRunning = true;
		MainCynolorActivity.sendCommand(2030);
		// 1000 ms of looper time lets the delayed steps run before the result screen's intent is
		// read.
		TableHelper.idle(1000);
		return TableHelper.nextStarted(table);
	}

	private static MainCynolorActivity table() {
		MainCynolorActivity table = TableHelper.startLicensed();
		// replay and doublings are static and outlast other tests, so they are cleared here to
		// make scoring start from the base value.
		MainCynolorActivity.replay = false;
		MainCynolorActivity.doublings = 0;
		return table;
	}

	@Test
	public void aRufspielWonWith61PaysEachWinnerTheBaseAndCountsTheHumansStatistics() {
		MainCynolorActivity table = table();
		// Seats 1 and 2 hold 40 + 21 = 61 and win. Each of them gains 10 and seats 3 and 4 each
		// lose 10 from 1000, while slot 0 stays 0. The text shows the same 10 as 0,10 €.
		Intent result = finish(table, 7, 1, 2, BiddingTest.ONE_TRUMP, new int[] { 40, 21, 30, 29 },
				new int[] { 2, 2, 2, 2 });
		assertArrayEquals(new int[] { 0, 1010, 1010, 990, 990 }, MainCynolorActivity.accountBalances);
		assertEquals("Rufspiel auf die Gras-Sau gewonnen", result.getStringExtra("title"));
		assertTrue(result.getStringExtra("text").contains("61 Augen"));
		assertTrue(result.getStringExtra("text").contains("0,10 €"));
		assertFalse(result.getBooleanExtra("red", true));
		assertEquals(1, result.getIntExtra("spieler", 0));
		// preferencesName(1) names the store of user 1, and the new balance is written there as
		// well as kept in accountBalances.
		SharedPreferences prefs = table.getSharedPreferences(MainCynolorActivity.preferencesName(1), 0);
		assertEquals(1010, prefs.getInt(MainCynolorActivity.ACCOUNT_KEY + 1, 0));

		// The statistics screen is built after the game, so it reads the counters that the won
		// game stored for the human at seat 1.
		showroomActivity statistics = Robolectric.buildActivity(showroomActivity.class).setup().get();
		assertEquals("1", ((TextView) statistics.findViewById(R.id.textViewAnzahlEigeneSpiele)).getText().toString());
		assertEquals("Mitspiel: 1/1", ((TextView) statistics.findViewById(R.id.textView_R)).getText().toString());
		assertEquals("Rufspiel auf die Gras-Sau", ((TextView) statistics.findViewById(R.id.textViewBestSpiel)).getText());
		assertEquals("0,10 €", ((TextView) statistics.findViewById(R.id.textViewBestBetrag)).getText().toString());
		ImageView last = (ImageView) statistics.findViewById(R.id.ImageViewK8);
		assertEquals(CardImages.getCardResource(21), shadowOf(last.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aFarbsoloWonSchneiderWithThreeLaufendePaysThePlayerThreeTimes() {
		MainCynolorActivity table = table();
		finish(table, 1, 3, 0, TOP_OBER, new int[] { 10, 10, 95, 5 }, new int[] { 1, 1, 6, 0 });
		// Seat 3 holds cards 1, 2 and 3, which laufende() counts as 3.
		assertEquals(3, MainCynolorActivity.laufende());
		// The game is worth 50 + 50 + 3 × 10 = 130. Each of the three others pays 130 and seat 3
		// gains 390, so the balances still add up to 4000.
		int value = 50 + 50 + 3 * 10;
		assertArrayEquals(new int[] { 0, 1000 - value, 1000 - value, 1000 + 3 * value, 1000 - value },
				MainCynolorActivity.accountBalances);
		// Seat 3 played, not the human at seat 1, so the human's game counter stays 0.
		assertEquals("not the human's game", 0, table.getSharedPreferences(MainCynolorActivity.preferencesName(1), 0)
				.getInt("STATISTIKAnzSpiele", 0));

		// back() opens the menu. Answering it with 1004 starts the ranking, where Sepp at seat 3
		// comes first with 1390.
		table.back();
		shadowOf(table).receiveResult(TableHelper.nextStarted(table), 1004, null);
		Intent ranking = TableHelper.nextStarted(table);
		assertEquals("Sepp", ranking.getStringArrayExtra("PlatzName")[1]);
		assertEquals(1000 + 3 * value, ranking.getIntArrayExtra("PlatzKonto")[1]);
		assertEquals(2, ranking.getIntExtra("PlatzSpieler1", 0));
	}

	@Test
	public void aLostToutDoublesAndAWonBettelPaysTheBaseOnly() {
		MainCynolorActivity table = table();
		// Seat 3 takes 7 of the 8 tricks and the Tout is lost. It costs (50 + 3 × 10) × 2 = 160 to
		// each of the three opponents, 480 in all.
		finish(table, 21, 3, 0, TOP_OBER, new int[] { 5, 0, 110, 5 }, new int[] { 1, 0, 7, 0 });
		int tout = (50 + 3 * 10) * 2;
		assertArrayEquals(new int[] { 0, 1000 + tout, 1000 + tout, 1000 - 3 * tout, 1000 + tout },
				MainCynolorActivity.accountBalances);

		table = table();
		// The balances are static and still hold the Tout result. resetGame brings them back to
		// the 1000 that the assertion of 1150 starts from.
		MainCynolorActivity.resetGame();
		// Seat 1 takes no trick and wins the Bettel, collecting 50 from each opponent for +150.
		// Nothing is added for the three top cards that seat 3 holds.
		finish(table, 80, 1, 0, TOP_OBER, new int[] { 0, 40, 40, 40 }, new int[] { 0, 3, 3, 2 });
		assertArrayEquals(new int[] { 0, 1150, 950, 950, 950 }, MainCynolorActivity.accountBalances);
		assertEquals(1, table.getSharedPreferences(MainCynolorActivity.preferencesName(1), 0)
				.getInt("STATISTIKGewonnenBettel", 0));

		table = table();
		MainCynolorActivity.resetGame();
		// With one doubling the same Bettel pays twice as much: 1000 + 2 × 150 = 1300.
		MainCynolorActivity.doublings = 1;
		finish(table, 80, 1, 0, TOP_OBER, new int[] { 0, 40, 40, 40 }, new int[] { 0, 3, 3, 2 });
		assertEquals("Legen doubles", 1300, MainCynolorActivity.accountBalances[1]);
	}

	@Test
	public void aReplayShowsItsNoticeAndLeavesAccountsAndStatistics() {
		MainCynolorActivity table = table();
		MainCynolorActivity.replay = true;
		// The caller's side, seats 1 and 2, holds only 10 + 10 = 20 and loses, so red is true.
		// Because of replay, nothing is booked.
		Intent result = finish(table, 7, 1, 2, BiddingTest.ONE_TRUMP, new int[] { 10, 10, 50, 50 },
				new int[] { 1, 1, 3, 3 });
		assertArrayEquals(new int[] { 0, 1000, 1000, 1000, 1000 }, MainCynolorActivity.accountBalances);
		assertEquals(0, table.getSharedPreferences(MainCynolorActivity.preferencesName(1), 0).getInt("STATISTIKAnzSpiele", 0));
		assertTrue(result.getBooleanExtra("bTestspiel", false));
		assertTrue(result.getBooleanExtra("red", false));
		skdialogActivity dialog = Robolectric.buildActivity(skdialogActivity.class, result).setup().get();
		assertTrue(((TextView) dialog.findViewById(R.id.textView_skdialog_TextColor)).getText().toString()
				.startsWith("Wiederholung ohne Wertung!"));
	}

	@Test
	public void aBalanceAtZeroBringsTheBrokeDialogAndThenQuestionFourDealsAnew() {
		MainCynolorActivity table = table();
		// Seat 1 starts with 10, so losing one base stake leaves exactly 0.
		MainCynolorActivity.accountBalances[1] = 10;
		// Seats 3 and 2 hold 20 + 60 = 80 and win, so seat 1 pays its last 10.
		Intent result = finish(table, 7, 3, 2, BiddingTest.ONE_TRUMP, new int[] { 20, 60, 20, 20 },
				new int[] { 1, 4, 2, 1 });
		assertEquals(0, MainCynolorActivity.accountBalances[1]);
		// Closing the result screen with code 0 leads, with a zero balance, to question 4 and the
		// broke dialog.
		shadowOf(table).receiveResult(result, 0, null);
		assertEquals(4, MainCynolorActivity.question);
		AlertDialog broke = (AlertDialog) ShadowDialog.getLatestDialog();
		broke.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TableHelper.idle();
		// Confirming the dialog sets every account back to 1000.
		assertArrayEquals(new int[] { 0, 1000, 1000, 1000, 1000 }, MainCynolorActivity.accountBalances);
		int dealer = MainCynolorActivity.dealer;
		table.findViewById(R.id.frage4Ja).performClick();
		// Saying yes to question 4 deals with the next dealer. dealer % 4 + 1 wraps 4 to 1 and
		// moves 2 to 3.
		assertEquals(dealer % 4 + 1, MainCynolorActivity.dealer);
		assertTrue(MainCynolorActivity.gameRunning);
	}

	@Test
	public void theResultMailCarriesTheGameText() {
		MainCynolorActivity table = table();
		Intent result = finish(table, 80, 1, 0, TOP_OBER, new int[] { 0, 40, 40, 40 }, new int[] { 0, 3, 3, 2 });
		// Result code 77 from the result screen makes the table start a SENDTO mail whose text is
		// the stored resultText.
		shadowOf(table).receiveResult(result, 77, null);
		Intent mail = TableHelper.nextStarted(table);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("*DEMO* Cynolor am Stammtisch", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(MainCynolorActivity.resultText, mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
