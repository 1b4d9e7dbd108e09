/*
 * Opens the settings, rules, statistics, best-list and shop screens with Robolectric and checks
 * both what they show from stored data and what they write back. The stored data is player 1's
 * SharedPreferences file, reached through prefs(), which also pins the current player so the
 * screens open the same file. Tests seed that file before building a screen and read it again
 * afterwards. Settings are written when the screen pauses and statistics when a confirmation
 * dialog is answered, so each test drives that step before reading back. Jumps to a section are
 * checked by which view holds focus.
 */
package cynolor.am.stammtisch.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings, rules, statistics, best list and shop screens, opened as their callers open them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class InfoScreensTest {

	/**
	 * Setting currentPlayer to 1 on every call keeps the screens and the test on the same
	 * preferences file; mode 0 is MODE_PRIVATE. Android hands back the same cached instance for a
	 * name, so values a screen commits are visible to a later call.
	 */
	private static SharedPreferences prefs() {
		MainCynolorActivity.currentPlayer = 1;
		return RuntimeEnvironment.getApplication().getSharedPreferences(MainCynolorActivity.preferencesName(1), 0);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Works for check boxes and radio buttons alike, as both are CompoundButtons.
	 */
	private static boolean checked(Activity activity, int id) {
		return ((CompoundButton) activity.findViewById(id)).isChecked();
	}

	@Test
	public void settingsShowStoredValuesAndSaveChangesOnLeaving() {
		// In the seeded values, the second player's name shows in the first opponent field and the
		// tariffs are stored in cents. Level 1 shows as the low level and "Quer" as landscape.
		prefs().edit().putString("configSpielerName2", "Resi").putInt("configTarifRufspiel", 20).putInt("configLevel", 1)
				.putString("configHandyDrehenZulassen", "Quer").putBoolean("configAlleWeiterRamsch", true)
				.putBoolean("configBettelTrumpf", true).commit();
		ActivityController<SKOptionsActivity> controller = Robolectric.buildActivity(SKOptionsActivity.class).setup();
		SKOptionsActivity settings = controller.get();
		assertEquals("Resi", ((EditText) settings.findViewById(R.id.editText_optionPage_gegnername1)).getText().toString());
		// 20 cents is shown as "0,20 €". The solo tariff is not stored, so the "0,50 €" shown for
		// it is the screen's own default.
		assertEquals("0,20 €", ((Spinner) settings.findViewById(R.id.spinnerRufspiel)).getSelectedItem());
		assertEquals("0,50 €", ((Spinner) settings.findViewById(R.id.spinnerSolo)).getSelectedItem());
		assertTrue(checked(settings, R.id.RadioButton_optionPage_LevelLow));
		assertTrue(checked(settings, R.id.checkBox_optionPage_HandyDrehenQuerformat));
		assertTrue(checked(settings, R.id.RadioButton_optionPage_AlleWeiterRamsch));
		// configBettelTrumpf true leaves the "without trump" box unchecked, so the two boxes stand
		// for the two values of one key.
		assertFalse(checked(settings, R.id.checkBox_optionPage_BettelOhneTrumpf));

		((EditText) settings.findViewById(R.id.editText_optionPage_gegnername1)).setText("Wastl");
		((Spinner) settings.findViewById(R.id.spinnerSolo)).setSelection(5);
		click(settings, R.id.RadioButton_optionPage_LevelTop2);
		click(settings, R.id.checkBox_optionPage_HandyDrehenHochformat);
		click(settings, R.id.RadioButton_optionPage_alleWeiterNix);
		click(settings, R.id.checkBox_optionPage_BettelOhneTrumpf);
		// Each click also clears the other choice of its group, as these three negative checks
		// show.
		assertFalse(checked(settings, R.id.checkBox_optionPage_BettelTrumpf));
		assertFalse(checked(settings, R.id.RadioButton_optionPage_AlleWeiterRamsch));
		assertFalse(checked(settings, R.id.RadioButton_optionPage_LevelLow));
		// The values are read only after pause, the point at which the screen saves its fields.
		controller.pause();
		SharedPreferences stored = prefs();
		assertEquals("Wastl", stored.getString("configSpielerName2", ""));
		assertEquals(100, stored.getInt("configTarifSolo", 0));
		// LevelTop2 is stored as 3 and portrait as "Hoch".
		assertEquals(3, stored.getInt("configLevel", 0));
		assertEquals("Hoch", stored.getString("configHandyDrehenZulassen", ""));
		assertFalse(stored.getBoolean("configAlleWeiterRamsch", true));
		assertFalse(stored.getBoolean("configBettelTrumpf", true));

		// A fresh screen reads the saved values back, covering the round trip from fields to
		// preferences and back to fields.
		SKOptionsActivity again = Robolectric.buildActivity(SKOptionsActivity.class).setup().get();
		assertTrue(checked(again, R.id.RadioButton_optionPage_LevelTop2));
		assertTrue(checked(again, R.id.checkBox_optionPage_HandyDrehenHochformat));
		assertTrue(checked(again, R.id.RadioButton_optionPage_alleWeiterNix));
		assertTrue(checked(again, R.id.checkBox_optionPage_BettelOhneTrumpf));
		assertEquals("1,00 €", ((Spinner) again.findViewById(R.id.spinnerSolo)).getSelectedItem());
	}

	@Test
	public void settingsTintTheUnchosenPicturesLabelTheBarsAndJumpToSections() {
		// With the speed and both card sizes at 0, each label ends in that number.
		prefs().edit().putInt("configSpielGeschwindigkeit", 0).putInt("configTischKartenGroesse", 0)
				.putInt("configFrontKartenGroesse", 0).commit();
		SKOptionsActivity settings = Robolectric.buildActivity(SKOptionsActivity.class).setup().get();
		assertEquals("Spielgeschwindigkeit: 0", ((TextView) settings.findViewById(R.id.textView_optionPage_geschwindigkeit)).getText().toString());
		assertEquals("Größe der Karten auf dem Tisch: 0", ((TextView) settings.findViewById(R.id.textView_optionPage_TischKartengroesse)).getText().toString());
		assertEquals("Größe der eigenen Karten: 0", ((TextView) settings.findViewById(R.id.textView_optionPage_FrontKartengroesse)).getText().toString());
		// Each picture must have a width and must stay inside its parent, so it is not pushed
		// off-screen by its button.
		for (int id : new int[] { R.id.ImageView_fra4, R.id.ImageView_bg_holz }) {
			View picture = settings.findViewById(id);
			assertTrue("the picture shows beside its button", picture.getWidth() > 0 && picture.getRight() <= ((View) picture.getParent()).getWidth());
		}
		assertNull(((ImageView) settings.findViewById(R.id.ImageView_bay1)).getColorFilter());
		// Choosing the French deck clears the Bavarian box and tints the Bavarian picture, so the
		// unchosen option is dimmed. The backgrounds behave the same way.
		click(settings, R.id.checkBox_optionPage_Franz);
		assertFalse(checked(settings, R.id.checkBox_optionPage_Bay));
		assertNotNull(((ImageView) settings.findViewById(R.id.ImageView_bay1)).getColorFilter());
		assertNull(((ImageView) settings.findViewById(R.id.ImageView_fra1)).getColorFilter());
		click(settings, R.id.checkBox_optionPage_BG_Holz);
		assertFalse(checked(settings, R.id.checkBox_optionPage_BG_Bay));
		assertNotNull(((ImageView) settings.findViewById(R.id.ImageView_bg_bay)).getColorFilter());
		// Tapping a picture selects its option too, which clears its tint.
		click(settings, R.id.ImageView_bg_bay);
		assertNull(((ImageView) settings.findViewById(R.id.ImageView_bg_bay)).getColorFilter());

		((SeekBar) settings.findViewById(R.id.seekBar_option_TischKartengroesse)).setProgress(7);
		assertEquals("Größe der Karten auf dem Tisch: 7",
				((TextView) settings.findViewById(R.id.textView_optionPage_TischKartengroesse)).getText().toString());
		// The menu item and the level handler each move focus to the heading of their section.
		shadowOf(settings).clickMenuItem(R.id.itemMenuOption_Tarif);
		assertTrue(settings.findViewById(R.id.textView_optionPage_Tarif).isFocused());
		settings.onClickMenuLevel(null);
		assertTrue(settings.findViewById(R.id.textView_optionPage_Level).isFocused());
		// Going to the start page starts that screen and closes the settings.
		settings.onClickStartSeite(null);
		assertEquals(startseiteActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void rulesPageJumpsByMenuAndCloses() {
		// Each rules menu item focuses its heading, and the ZumSpiel item closes the page.
		site2Activity rules = Robolectric.buildActivity(site2Activity.class).setup().get();
		shadowOf(rules).clickMenuItem(R.id.itemMenuRule_Punkte);
		assertTrue(rules.findViewById(R.id.TextView_Punkte).isFocused());
		shadowOf(rules).clickMenuItem(R.id.itemMenuRule_Bezahlung);
		assertTrue(rules.findViewById(R.id.TextView_Bezahlung).isFocused());
		shadowOf(rules).clickMenuItem(R.id.itemMenuOption_ZumSpiel);
		assertTrue(rules.isFinishing());
	}

	/**
	 * Presses the given button of the most recent dialog, then calls TableHelper.idle before the
	 * caller reads the preferences.
	 */
	private static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		TableHelper.idle();
	}

	@Test
	public void statisticsShowStoredCountsAndResetEachPartAfterJaOnly() {
		prefs().edit().putInt("STATISTIKAnzSpiele", 5).putInt("STATISTIKGewonnenRufspiel", 2)
				.putInt("STATISTIKVerlohrenRufspiel", 1).putString("STATISTIKBestSpiel_SpielName", "Wenz")
				.putInt("STATISTIKBestSpiel_Betrag", 150).putInt("STATISTIKBestSpiel_K1", 5)
				.putInt(MainCynolorActivity.ACCOUNT_KEY + 2, 400).commit();
		showroomActivity statistics = Robolectric.buildActivity(showroomActivity.class).setup().get();
		assertEquals("5", ((TextView) statistics.findViewById(R.id.textViewAnzahlEigeneSpiele)).getText().toString());
		assertEquals("Mitspiel: 2/3", ((TextView) statistics.findViewById(R.id.textView_R)).getText().toString());
		// Two Rufspiel games won and one lost show as "2/3" and a bar of 66, the share 2 of 3 cut
		// down to a whole percent. No solo games are stored, so the solo bar is hidden.
		assertEquals(66, ((ProgressBar) statistics.findViewById(R.id.progressBarRufspiel)).getProgress());
		assertEquals(View.INVISIBLE, statistics.findViewById(R.id.progressBarSolo).getVisibility());
		// The best game's amount of 150 cents shows as "1,50 €". Only one card of that game is
		// stored, so the eighth card view is hidden, yet it must still be laid out inside its
		// parent.
		assertEquals("1,50 €", ((TextView) statistics.findViewById(R.id.textViewBestBetrag)).getText().toString());
		assertEquals(View.INVISIBLE, statistics.findViewById(R.id.ImageViewK8).getVisibility());
		View lastCard = statistics.findViewById(R.id.ImageViewK8);
		assertTrue("the eighth card is on screen", lastCard.getRight() <= ((View) lastCard.getParent()).getWidth());

		statistics.onClickStatistikReset(null);
		// The negative answer leaves the count at 5; only the positive button resets.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(5, prefs().getInt("STATISTIKAnzSpiele", 0));
		statistics.onClickStatistikReset(null);
		// A positive answer zeroes the game counts but keeps the best game, which has its own
		// reset that removes its keys.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, prefs().getInt("STATISTIKGewonnenRufspiel", 9));
		assertEquals("the best game stays", 150, prefs().getInt("STATISTIKBestSpiel_Betrag", 0));
		statistics.onClickBestesSpielReset(null);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(prefs().contains("STATISTIKBestSpiel_Betrag"));
		// The account reset sets player 2's balance from 400 back to START_CAPITAL.
		statistics.onClickKontoReset(null);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(MainCynolorActivity.START_CAPITAL, prefs().getInt(MainCynolorActivity.ACCOUNT_KEY + 2, 0));
		// A new screen shows "0/0" once the counts are reset.
		showroomActivity shown = Robolectric.buildActivity(showroomActivity.class).setup().get();
		assertEquals("Mitspiel: 0/0", ((TextView) shown.findViewById(R.id.textView_R)).getText().toString());
	}

	@Test
	public void theBestListMarksTheGivenRowAndEqualBalancesShareAPlace() {
		// Index 0 of both arrays is unused. PlatzSpieler1 names the row to mark, row 2 here.
		Intent intent = new Intent().putExtra("PlatzName", new String[] { "", "Sepp", "Ich", "Eugen", "Konrad" })
				.putExtra("PlatzKonto", new int[] { 0, 1500, 1500, 900, -20 }).putExtra("PlatzSpieler1", 2);
		PlatzierungActivity best = Robolectric.buildActivity(PlatzierungActivity.class, intent).setup().get();
		assertEquals("Ich", ((TextView) best.findViewById(R.id.textViewN2)).getText().toString());
		// Equal balances share a place and the next place skips a number: the two players on 1500
		// are both "1.", and 900 is "3.".
		assertEquals("1.", ((TextView) best.findViewById(R.id.textViewZ2)).getText().toString());
		assertEquals("3.", ((TextView) best.findViewById(R.id.textViewZ3)).getText().toString());
		// Balances are in cents, so -20 shows as "-0,20 €".
		assertEquals("-0,20 €", ((TextView) best.findViewById(R.id.textViewP4)).getText().toString());
		int marked = ((android.graphics.drawable.ColorDrawable) best.findViewById(R.id.linearLayoutNR2).getBackground()).getColor();
		int plain = ((android.graphics.drawable.ColorDrawable) best.findViewById(R.id.linearLayoutNR1).getBackground()).getColor();
		// The marked row's background color differs from an unmarked row's.
		assertTrue(marked != plain);
	}

	@Test
	public void theShopListsExpandsReturnsTheItemAndShowsItsHint() {
		ShopListeActivity shop = Robolectric.buildActivity(ShopListeActivity.class).setup().get();
		TableLayout list = (TableLayout) shop.findViewById(R.id.TableSpieleListe);
		// Child 0 is the header and the two items follow it.
		assertEquals("header and two items", 3, list.getChildCount());
		// Tapping the second item inserts four rows under it and moves focus to view 801.
		list.getChildAt(2).performClick();
		assertEquals("item, buy, details, test, spacer", 7, list.getChildCount());
		assertTrue(shop.findViewById(801).isFocused());
		// Selecting the open item again closes it; selecting item 0 afterwards opens that one.
		ShopListeActivity.selectItem(shop, 1);
		assertEquals(3, list.getChildCount());
		ShopListeActivity.selectItem(shop, 0);
		// Child 2 is now the first row inserted under item 0, and its second child is the buy
		// control.
		View buy = ((android.view.ViewGroup) list.getChildAt(2)).getChildAt(1);
		buy.performClick();
		// Buying returns result 0 and closes the shop.
		assertEquals(0, shadowOf(shop).getResultCode());
		assertTrue(shop.isFinishing());
		ShopListeActivity another = Robolectric.buildActivity(ShopListeActivity.class).setup().get();
		// The menu handler shows a dialog titled "Hinweis".
		another.onClickMenu(null);
		assertEquals("Hinweis", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
	}
}
