/*
 * Drives several result-returning screens through Robolectric. Each test builds an activity with
 * the extras its caller would pass and runs setup. It then taps views or calls the public click
 * handlers directly, and reads the result code, the result intent or the started intent from the
 * activity's shadow. The three helpers are shared by all tests: one finds a view by its tag
 * anywhere in the window, one reads the result code, and one builds the game-choice intent.
 * Handlers that take a View are often called with null, and the tests expect them to work without
 * it.
 */
package cynolor.am.stammtisch.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game choice and the other screens that show cards or return a code, started with the
 * extras their callers give.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class CardScreensTest {

	/**
	 * Searches the whole decor view tree, so it finds tagged views inside any nested layout. The
	 * tags used here are strings such as "7", and findViewWithTag compares with equals, so an
	 * Integer 7 would not match. It returns null when no view carries the tag.
	 */
	private static View tagged(Activity activity, Object tag) {
		return activity.getWindow().getDecorView().findViewWithTag(tag);
	}

	/**
	 * Reads the code the activity last passed to setResult, as recorded by its shadow.
	 */
	private static int result(Activity activity) {
		return shadowOf(activity).getResultCode();
	}

	/**
	 * The array lists game codes the screen must refuse, and mitWenz is always true here. The
	 * tests pass zeros when no game should be refused.
	 */
	private static Intent choice(int[] disabled) {
		return new Intent().putExtra("disabledGames", disabled).putExtra("mitWenz", true);
	}

	@Test
	public void theGameChoiceDimsBlockedGamesAndRefusesThem() {
		// Game codes 6, 8 and 9 are refused: the sixth picture gets a color filter while the
		// seventh does not. The Hochzeit and Geier rows are collapsed to height 0, while the Wenz
		// row keeps its height.
		SpielwahlActivity choice = Robolectric.buildActivity(SpielwahlActivity.class, choice(new int[] { 6, 8, 9 }))
				.setup().get();
		assertNotNull(((ImageView) choice.findViewById(R.id.ImageView_pal6)).getColorFilter());
		assertNull(((ImageView) choice.findViewById(R.id.ImageView_pal7)).getColorFilter());
		assertEquals(0, choice.findViewById(R.id.linearLayout_Hochzeit).getLayoutParams().height);
		assertTrue(choice.findViewById(R.id.LinearLayout_Wenz).getLayoutParams().height > 0);
		assertEquals(0, choice.findViewById(R.id.LinearLayout_Geier).getLayoutParams().height);
		// Result 10 is already set after setup, before any tap, and marks that no game has been
		// chosen yet.
		assertEquals("no game yet", 10, result(choice));
		// A tap on a refused card only shows the toast and leaves the screen open. A tap on an
		// allowed card sets that card's tag, here 7, as the result and finishes the screen.
		choice.onclickcard(tagged(choice, "8"));
		assertEquals("Bitte ein Spiel durch Tippen einer Karte auswählen!", ShadowToast.getTextOfLatestToast());
		assertFalse(choice.isFinishing());
		choice.onclickcard(tagged(choice, "7"));
		assertEquals(7, result(choice));
		assertTrue(choice.isFinishing());
	}

	@Test
	public void toutMapsTheCardToItsToutCodeAndBlocksTheRufspiel() {
		SpielwahlActivity choice = Robolectric.buildActivity(SpielwahlActivity.class, choice(new int[] { 0, 0, 0 }))
				.setup().get();
		((CheckBox) choice.findViewById(R.id.checkBox_spielwahl_toutSpiel)).performClick();
		// Ticking Tout tints the seventh card, and a tap on it is ignored. The Wenz card tagged 5
		// is then returned as 25, its Tout code.
		assertNotNull(((ImageView) choice.findViewById(R.id.ImageView_pal7)).getColorFilter());
		choice.onclickcard(tagged(choice, "7"));
		assertFalse(choice.isFinishing());
		choice.onclickcard(tagged(choice, "5"));
		assertEquals("Wenz Tout", 25, result(choice));
	}

	@Test
	public void theGameChoiceShowsTheMustPlayHint() {
		// The Pflichtspielhinweis extra makes the screen open an alert dialog during setup, so the
		// dialog is already showing when setup returns.
		SpielwahlActivity choice = Robolectric.buildActivity(SpielwahlActivity.class,
				choice(new int[] { 0, 0, 0 }).putExtra("Pflichtspielhinweis", true)).setup().get();
		AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(hint.isShowing());
		assertEquals("Bitte ein Spiel durch Antippen einer Karte auswählen.", shadowOf(hint).getTitle());
	}

	@Test
	public void theLastTrickShowsWhoWonAndCloses() {
		// LS1 to LS4 hold one card number per seat and LastErst names the seat that led. The title
		// is built from the Spieler name.
		Intent intent = new Intent().putExtra("LS1", 1).putExtra("LS2", 9).putExtra("LS3", 21).putExtra("LS4", 32)
				.putExtra("LastErst", 2).putExtra("Spieler", "Sepp");
		LetzterStichActivity last = Robolectric.buildActivity(LetzterStichActivity.class, intent).setup().get();
		assertEquals("Letzter Stich: Sepp", ((TextView) last.findViewById(R.id.textView_letzterStich_title)).getText().toString());
		assertNotNull(((ImageView) last.findViewById(R.id.ImageView_LS4)).getDrawable());
		assertEquals(View.VISIBLE, last.findViewById(R.id.ImageView_LS1).getVisibility());
		// onClickOk does not need its view, so null is enough to close the screen.
		last.onClickOk(null);
		assertTrue(last.isFinishing());
	}

	@Test
	public void theResultShowsItsExtrasAndReturnsMailOrClose() {
		// With spieler 3 the screen shows the photo checked below. Setting the KI comment flag to
		// false hides that button as INVISIBLE, so it keeps its place in the layout.
		Intent intent = new Intent().putExtra("title", "Wenz gewonnen").putExtra("text", "Sepp: 70 Augen")
				.putExtra("textColor", "Ich verliert").putExtra("red", true).putExtra("spieler", 3)
				.putExtra("configKISpielkommentarButtonAnzeige", false);
		skdialogActivity dialog = Robolectric.buildActivity(skdialogActivity.class, intent).setup().get();
		assertEquals("Wenz gewonnen", ((TextView) dialog.findViewById(R.id.textView_skdialog_title)).getText().toString());
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.buttonKISpielkommentarButton).getVisibility());
		ImageView photo = (ImageView) dialog.findViewById(R.id.imageView_skdialog_Foto);
		assertEquals(R.drawable.sepp_foto, shadowOf(photo.getDrawable()).getCreatedFromResId());
		// The mail menu item answers with 77. A fresh screen is built for the close handler, so
		// the 77 set here cannot be read as that handler's result.
		shadowOf(dialog).clickMenuItem(R.id.itemMenuBerechnungsfenster_Email);
		assertEquals(77, result(dialog));
		skdialogActivity closed = Robolectric.buildActivity(skdialogActivity.class, intent).setup().get();
		closed.onClickAll(null);
		assertEquals(0, result(closed));
	}

	@Test
	public void theCardScreenShowsTheGivenCardsAndReturnsTheChoice() {
		// Index 0 of NetKarten is not shown. The four non-zero entries fill card views 1 to 4, and
		// each 0 leaves its view invisible, as K4 and K5 show.
		Intent intent = new Intent().putExtra("NetKarten", new int[] { 0, 9, 10, 12, 17, 0, 0, 0, 0 });
		NetActivity net = Robolectric.buildActivity(NetActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, net.findViewById(R.id.ImageViewK4).getVisibility());
		assertEquals(View.INVISIBLE, net.findViewById(R.id.ImageViewK5).getVisibility());
		// Tapping the card tagged 3 returns 12003, while declining to lay returns 11002. So the
		// card taps and the decline answer in separate ranges of codes.
		net.onClickCard(tagged(net, "3"));
		assertEquals(12003, result(net));
		NetActivity again = Robolectric.buildActivity(NetActivity.class, intent).setup().get();
		again.onClickLegenNein(null);
		assertEquals(11002, result(again));
	}

	@Test
	public void theWelcomeRowAndButtonsReturnTheirCodes() {
		// The current player's name is placed in the shared static state before the screen is
		// built.
		MainCynolorActivity.playerNames[1] = "Ich";
		MainCynolorActivity.currentPlayer = 1;
		Dialog_BenutzerWellcomeActivity welcome = Robolectric.buildActivity(Dialog_BenutzerWellcomeActivity.class)
				.setup().get();
		((View) welcome.findViewById(801).getParent()).performClick();
		assertTrue("the picture row answers with its tag", welcome.isFinishing());
		assertEquals(1, result(welcome));
		Dialog_BenutzerWellcomeActivity back = Robolectric.buildActivity(Dialog_BenutzerWellcomeActivity.class).setup().get();
		// The back handler returns RESULT_OK, which is -1, a value distinct from the row tag 1.
		back.onClickBack(null);
		assertEquals(Activity.RESULT_OK, result(back));
	}

	@Test
	public void theStartPageShowsTheVersionAndCloses() {
		startseiteActivity start = Robolectric.buildActivity(startseiteActivity.class).setup().get();
		// The title is compared only by its prefix, so the version number itself is not pinned.
		assertTrue(((TextView) start.findViewById(R.id.tvNeuVersionTitle)).getText().toString().startsWith("Was ist neu in Version"));
		start.findViewById(R.id.buttonclose).performClick();
		assertTrue(start.isFinishing());
	}

	@Test
	public void theMenuReturnsTheCodeOfEachItem() {
		// With user switching enabled, every menu instance built below must give the user-switch
		// row a height.
		MainCynolorActivity.userSwitchEnabled = true;
		// methods and codes are parallel arrays: the handler at index i must set result codes[i].
		// For example, onClickSterne, the last entry, must give 1020.
		String[] methods = { "onClickEinstellungen", "onClickSpielregeln", "onClickStatistik", "onClickBestenliste",
				"onClickClose", "onClickShop", "onClickBenutzerWechsel", "onClickSterne" };
		int[] codes = { 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1020 };
		for (int i = 0; i < codes.length; i++) {
			// A new menu for each handler keeps one handler's result from being read as another's.
			MenueSeiteActivity menu = Robolectric.buildActivity(MenueSeiteActivity.class).setup().get();
			assertTrue(menu.findViewById(R.id.LinearLayout_BenutzerWechsel).getLayoutParams().height > 0);
			try {
				// getMethod finds only public handlers taking a View. A renamed or non-public
				// handler, or one that throws, surfaces as an AssertionError carrying the cause.
				MenueSeiteActivity.class.getMethod(methods[i], View.class).invoke(menu, (View) null);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			assertEquals(methods[i], codes[i], result(menu));
		}
	}

	@Test
	public void theTestPageReturnsGameCodesAndOpensTheCardGenerator() {
		sktestpageActivity test = Robolectric.buildActivity(sktestpageActivity.class,
				new Intent().putExtra("sysInfo", "SDK 35")).setup().get();
		assertEquals("SDK 35", ((TextView) test.findViewById(R.id.textViewSysInfo)).getText().toString());
		test.findViewById(R.id.button_sktestpage_2).performClick();
		// The provider gives every clip a 200 ms duration and no preparation delay. It has to be
		// installed before the sound button below sets up the player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		test.findViewById(R.id.button_sktestpage_1).performClick();
		// The player is held in a static field named mp, which is read by reflection.
		MediaPlayer player = ReflectionHelpers.getStaticField(sktestpageActivity.class, "mp");
		assertEquals("the clip plays on", ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		// Running the main looper for 300 ms passes the end of the 200 ms clip. END is the
		// shadow's state after release, so the screen releases the player once the clip completes.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		test.findViewById(R.id.button_sktestpage_create).performClick();
		// The create button starts the generator for a result, passing the card array under
		// freieKarten.
		Intent generator = shadowOf(test).getNextStartedActivityForResult().intent;
		int[] cards = generator.getIntArrayExtra("freieKarten");
		Set<Integer> different = new HashSet<Integer>();
		for (int card : cards) {
			different.add(card);
		}
		// Counting distinct values checks that the array holds exactly eight different cards.
		assertEquals(8, different.size());
		spielgeneratorActivity pick = Robolectric.buildActivity(spielgeneratorActivity.class, generator).setup().get();
		// Tapping card 3 leaves its view untinted and tints the others, such as card 1, which
		// marks the choice.
		pick.onClickCard(tagged(pick, "3"));
		assertNull(((ImageView) pick.findViewById(R.id.ImageViewK3)).getColorFilter());
		assertNotNull(((ImageView) pick.findViewById(R.id.ImageViewK1)).getColorFilter());
		// Spielen returns 1 with a result intent, which is then handed back to the test page as if
		// the generator had returned.
		pick.onClickSpielen(null);
		assertEquals(1, result(pick));
		shadowOf(test).receiveResult(generator, 1, shadowOf(pick).getResultIntent());
		// The toast names the entry at index 2 of the array that was sent to the generator.
		assertEquals("Cards[2] " + cards[2], ShadowToast.getTextOfLatestToast());
		// A game button returns its tag, here 80, as the result code.
		test.onTestSpielButtonClick(tagged(test, "80"));
		assertEquals(80, result(test));
	}

	@Test
	public void theArrangeScreenSwapsCardsAndReturnsHandsAndDealer() {
		// Each hand has an unused slot 0 and eight cards, so the four arrays together hold cards 1
		// to 32 in order.
		Intent intent = new Intent().putExtra("KartenSP1", new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 })
				.putExtra("KartenSP2", new int[] { 0, 9, 10, 11, 12, 13, 14, 15, 16 })
				.putExtra("KartenSP3", new int[] { 0, 17, 18, 19, 20, 21, 22, 23, 24 })
				.putExtra("KartenSP4", new int[] { 0, 25, 26, 27, 28, 29, 30, 31, 32 });
		SpielverlaufActivity arrange = Robolectric.buildActivity(SpielverlaufActivity.class, intent).setup().get();
		ImageView view10 = (ImageView) arrange.findViewById(R.id.ImageView_10);
		// ImageView_10 shows card 11, taken from index 3 of the second hand; the check compares
		// the resource CardImages gives for it.
		assertEquals("player 2, card 3", CardImages.getCardResource(11), shadowOf(view10.getDrawable()).getCreatedFromResId());
		// Tapping two card views in turn swaps their cards. ImageView_1 held card 1 from slot 1 of
		// the first hand, so afterwards that slot holds 11 and slot 3 of the second hand holds 1.
		arrange.onclickcard(arrange.findViewById(R.id.ImageView_1));
		arrange.onclickcard(view10);
		// The dealer is set from the tag of the tapped view, 3 here, and comes back as the Geber
		// extra.
		arrange.onClickGeber(tagged(arrange, "3"));
		arrange.onClickSpielen(null);
		Intent hands = shadowOf(arrange).getResultIntent();
		// RESULT_FIRST_USER is 1; the result intent also carries all four hands.
		assertEquals(Activity.RESULT_FIRST_USER, result(arrange));
		assertArrayEquals(new int[] { 0, 11, 2, 3, 4, 5, 6, 7, 8 }, hands.getIntArrayExtra("KartenSP1"));
		assertEquals(1, hands.getIntArrayExtra("KartenSP2")[3]);
		assertEquals(3, hands.getIntExtra("Geber", 0));
	}
}
