/*
 * Drives the table activity as the hub of the app. It covers the start with the license refused,
 * allowed or in error, the START screen and a pending start, and the menu codes that open each
 * screen. It also covers passing a changed name back from the settings, the shop while unpaid, and
 * the user list once item 0 is paid. Each test gets the table from TableHelper. It answers the
 * activity that the table starts with receiveResult() and a result code, then reads the table's
 * static fields or builds the next screen from the captured intent. Static state carries over
 * between steps, so within a test the order of calls matters.
 */
package cynolor.am.stammtisch.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.vending.billing.Billing;
import com.android.vending.licensing.m;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The table as start and hub: license, START screen, menu, settings, shop and users.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class TableTest {

	@Test
	public void startShowsTableAndRefusalWhoseButtonClosesTheApp() {
		// Without startLicensed(), the table is on screen under the refusal dialog.
		MainCynolorActivity table = TableHelper.start();
		assertEquals(View.VISIBLE, table.findViewById(R.id.frontKarte1).getRootView().getVisibility());
		AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(refusal.isShowing());
		assertFalse(MainCynolorActivity.licensed);
		// While the table is unlicensed, startGame() only records the start as pending instead of
		// dealing.
		MainCynolorActivity.startGame();
		assertTrue("no deal without a license", MainCynolorActivity.startPending);
		// The refusal's only way on is its positive button, which finishes the activity.
		refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TableHelper.idle();
		assertTrue(table.isFinishing());
	}

	@Test
	public void allowedLicenseShowsStartScreenOrContinuesAPendingStart() {
		MainCynolorActivity table = TableHelper.startLicensed();
		assertEquals("START", MainCynolorActivity.currentScreen);
		assertFalse(MainCynolorActivity.isButtonHidden(table, MainCynolorActivity.startGameButton));
		// After the license is allowed, the SPIELE button deals at once. hands[1][8] > 0 shows
		// that all eight 1-based card slots of the human are filled.
		MainCynolorActivity.spieleButton.performClick();
		assertEquals("SPIELE", MainCynolorActivity.currentScreen);
		assertTrue(MainCynolorActivity.gameRunning);
		assertTrue(MainCynolorActivity.hands[1][8] > 0);

		// The second table starts unlicensed again. Here startGame() comes first, so the later
		// allow answer finds the start pending, clears it and deals.
		table = TableHelper.start();
		MainCynolorActivity.startGame();
		new LicenseCheckCallback(table, (byte) 0).a();
		assertFalse(MainCynolorActivity.startPending);
		assertTrue("the pending start deals", MainCynolorActivity.gameRunning);
	}

	@Test
	public void licenseErrorIsShownInItsView() {
		MainCynolorActivity table = TableHelper.start();
		// The error callback keeps the table unlicensed and shows the error's enum name in
		// licenseErrorView.
		new LicenseCheckCallback(table, (byte) 0).a(m.CHECK_IN_PROGRESS);
		assertEquals(View.VISIBLE, MainCynolorActivity.licenseErrorView.getVisibility());
		assertTrue(MainCynolorActivity.licenseErrorView.getText().toString().contains("CHECK_IN_PROGRESS"));
		assertFalse(MainCynolorActivity.licensed);
	}

	@Test
	public void eachMenuItemOpensItsScreen() {
		MainCynolorActivity table = TableHelper.startLicensed();
		// codes[i] and screens[i] are parallel arrays: each menu result code is paired with the
		// activity it starts.
		int[] codes = { 1001, 1002, 1003, 1004, 1006, 1007, 1020 };
		Class<?>[] screens = { SKOptionsActivity.class, site2Activity.class, showroomActivity.class,
				PlatzierungActivity.class, ShopListeActivity.class, BenutzerListeActivity.class,
				startseiteActivity.class };
		for (int i = 0; i < codes.length; i++) {
			// Each pass opens the menu again with the corner button, because a result code answers
			// only the menu intent it was sent for.
			table.findViewById(R.id.eckButton).performClick();
			Intent menu = TableHelper.nextStarted(table);
			assertEquals(MenueSeiteActivity.class.getName(), menu.getComponent().getClassName());
			shadowOf(table).receiveResult(menu, codes[i], null);
			assertEquals(screens[i].getName(), TableHelper.nextStarted(table).getComponent().getClassName());
		}
		table.back();
		// Code 1005 answers the menu by finishing the table.
		shadowOf(table).receiveResult(TableHelper.nextStarted(table), 1005, null);
		assertTrue(table.isFinishing());
	}

	@Test
	public void aChangedPlayerNameShowsOnTheTable() {
		MainCynolorActivity table = TableHelper.startLicensed();
		table.back();
		shadowOf(table).receiveResult(TableHelper.nextStarted(table), 1001, null);
		Intent options = TableHelper.nextStarted(table);
		ActivityController<SKOptionsActivity> settings = Robolectric.buildActivity(SKOptionsActivity.class, options).setup();
		((EditText) settings.get().findViewById(R.id.editText_optionPage_spielername)).setText("Vroni");
		// Pausing the settings stores the typed name. Only then does result 0 make the table
		// reload the names and show Vroni at seat 1.
		settings.pause();
		shadowOf(table).receiveResult(options, 0, null);
		TableHelper.idle();
		assertTrue(((TextView) table.findViewById(R.id.spielerName1)).getText().toString().startsWith("Vroni"));
	}

	@Test
	public void shopPurchaseEndsUnpaidAndUserSwitchStaysOff() {
		MainCynolorActivity table = TableHelper.startLicensed();
		table.back();
		shadowOf(table).receiveResult(TableHelper.nextStarted(table), 1006, null);
		Intent shopIntent = TableHelper.nextStarted(table);
		ShopListeActivity shop = Robolectric.buildActivity(ShopListeActivity.class, shopIntent).setup().get();
		// The status text is saved first, so the back press can be shown to leave it unchanged.
		String text = MainCynolorActivity.statusText.getText().toString();
		shop.onClickBack(null);
		shadowOf(table).receiveResult(shopIntent, shadowOf(shop).getResultCode(), null);
		assertEquals("Zurück buys nothing and says nothing", text, MainCynolorActivity.statusText.getText().toString());
		shop = Robolectric.buildActivity(ShopListeActivity.class, shopIntent).setup().get();
		// Item 0 is bought with btSpielen. Billing reports it unpaid, so the table's status says
		// "nicht bezahlt".
		ShopListeActivity.selectItem(shop, 0);
		ShopListeActivity.performAction(shop, UserAction.btSpielen.ordinal());
		shadowOf(table).receiveResult(shopIntent, shadowOf(shop).getResultCode(), null);
		assertTrue(MainCynolorActivity.statusText.getText().toString().contains("nicht bezahlt"));
		table.back();
		// With item 0 unpaid, back() leaves user switching off, and the menu hides that row by
		// giving it a height of 0.
		assertFalse(MainCynolorActivity.userSwitchEnabled);
		MenueSeiteActivity menu = Robolectric.buildActivity(MenueSeiteActivity.class).setup().get();
		assertEquals(0, menu.findViewById(R.id.LinearLayout_BenutzerWechsel).getLayoutParams().height);
	}

	@Test
	public void paidUserManagementCreatesRenamesPicturesAndChoosesAUser() {
		MainCynolorActivity table = TableHelper.startLicensed();
		// setPaid comes before back(), which turns on user switching once item 0 is paid.
		Billing.setPaid(0, true);
		table.back();
		assertTrue(MainCynolorActivity.userSwitchEnabled);
		shadowOf(table).receiveResult(TableHelper.nextStarted(table), 1007, null);
		Intent listIntent = TableHelper.nextStarted(table);
		BenutzerListeActivity list = Robolectric.buildActivity(BenutzerListeActivity.class, listIntent).setup().get();
		// List position 0 is user 2, the first free slot after the human at 1, whose default name
		// is "Spieler 2".
		list.selectUser(0);
		assertEquals("Spieler 2", MainCynolorActivity.playerNames[2]);

		BenutzerListeActivity.onUserItemClick(list, UserAction.btAendernName.ordinal());
		AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(rename).getView()).setText("Anna");
		rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		BenutzerListeActivity.onUserItemClick(list, UserAction.btAendernAvatar.ordinal());
		Intent pictures = TableHelper.nextStarted(list);
		AuswahlListeActivity choice = Robolectric.buildActivity(AuswahlListeActivity.class, pictures).setup().get();
		choice.selectItem(3);
		// Choosing entry 3 in the picture list and passing its result back sets the picture that
		// the welcome screen shows as sepp_foto.
		shadowOf(list).receiveResult(pictures, shadowOf(choice).getResultCode(), null);
		BenutzerListeActivity.onUserItemClick(list, UserAction.btSpielen.ordinal());
		// btSpielen ends the list with the chosen user's number, here 2, as its result code.
		assertEquals(2, shadowOf(list).getResultCode());

		// The table takes the number from the result code, switches to user 2 and starts the
		// welcome screen.
		shadowOf(table).receiveResult(listIntent, 2, null);
		assertEquals(2, MainCynolorActivity.currentPlayer);
		Intent welcomeIntent = TableHelper.nextStarted(table);
		Dialog_BenutzerWellcomeActivity welcome = Robolectric.buildActivity(Dialog_BenutzerWellcomeActivity.class,
				welcomeIntent).setup().get();
		TableLayout rows = (TableLayout) welcome.findViewById(R.id.TableSpieleListe);
		assertEquals("Anna", ((TextView) ((TableRow) rows.getChildAt(0)).getChildAt(0)).getText());
		ImageView picture = (ImageView) welcome.findViewById(802);
		assertEquals(R.drawable.sepp_foto, shadowOf(picture.getDrawable()).getCreatedFromResId());
		String info = ((TextView) welcome.findViewById(R.id.textViewLastGameVerlauf)).getText().toString();
		assertTrue(info, info.contains("Anzahl Spiele: 0") && info.contains("10,00"));
		welcome.onClickMenu(null);
		// Code 17 from the welcome screen's menu button opens the menu.
		shadowOf(table).receiveResult(welcomeIntent, 17, null);
		assertEquals(MenueSeiteActivity.class.getName(), TableHelper.nextStarted(table).getComponent().getClassName());

		SKOptionsActivity settings = Robolectric.buildActivity(SKOptionsActivity.class).setup().get();
		((EditText) settings.findViewById(R.id.editText_optionPage_spielername)).setText("Anna");
		settings.onPause();
		// With user 2 current, the settings write to preferencesName(2), and user 1's store gets
		// no name key.
		assertEquals("Anna", table.getSharedPreferences(MainCynolorActivity.preferencesName(2), 0)
				.getString("configSpielerName1", null));
		assertFalse(table.getSharedPreferences(MainCynolorActivity.preferencesName(1), 0).contains("configSpielerName1"));
	}

	@Test
	public void neitherTheCurrentNorTheLastUserIsDeleted() {
		TableHelper.startLicensed();
		BenutzerListeActivity list = Robolectric.buildActivity(BenutzerListeActivity.class).setup().get();
		// User 1 is both the current and the only user, so deleting it is refused and the name
		// stays.
		BenutzerListeActivity.selectedUser = 1;
		BenutzerListeActivity.onUserItemClick(list, UserAction.btLoeschen.ordinal());
		assertNotNull("the only and current user stays", MainCynolorActivity.playerNames[1]);
		list.selectUser(0);
		// User 2, at list position 0, is neither current nor the last user, so deleting it clears
		// playerNames[2] to null.
		BenutzerListeActivity.onUserItemClick(list, UserAction.btLoeschen.ordinal());
		assertEquals(null, MainCynolorActivity.playerNames[2]);
	}
}
