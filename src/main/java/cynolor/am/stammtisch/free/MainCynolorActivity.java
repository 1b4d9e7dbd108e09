/*
 * Runs a four-seat trick-taking card game with Rufspiel, Solo, Wenz, Geier and Bettel, where the
 * human sits at seat 1 and three computer seats bid and play by fixed rules. A single pending step
 * code plus a delayed refresh drives the game: shuffle deals, bidding runs through nextBidder,
 * startPlay fixes the partner, then playStep and finishTrick alternate until finishGame scores and
 * pays the four seat accounts. The human's turns stop that loop until a dragged card reaches
 * playCard or a question is answered through selectOption. The other screens are opened through
 * request codes and their answers come back in onActivityResult. Settings, accounts and statistics
 * sit in the current user's own preferences file, so the current user must be known before they
 * are read.
 */
package cynolor.am.stammtisch.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.Billing;
import com.android.vending.licensing.LicenseChecker;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The card table and the hub of all screens. Static fields hold the newest instance's views and
 * the state of the game, so the listeners and the other screens can reach them.
 */
public class MainCynolorActivity extends Activity {

	/**
	 * Amounts are cents, as formatAmount prints them: 1000 is 10,00 €, the start balance of each
	 * seat.
	 */
	static final int START_CAPITAL = 1000;
	static final String ACCOUNT_KEY = "Kontostand";
	/**
	 * Indexed by suit 1 to 4 as color returns it; index 0 is a placeholder.
	 */
	private static final String[] SUITS = { "", "Eichel", "Gras", "Herz", "Schellen" };

	// request codes of the screens the table opens
	private static final int REQ_MENU = 1000, REQ_WELCOME = 1008, REQ_SPIELWAHL = 1010,
			REQ_NET = 1011, REQ_RESULT = 1030;
	// steps that the refresh carries out besides 5401, 3820 and 2030
	private static final int STEP_DEAL = 5000, STEP_PLAY = 3000;

	/**
	 * Set first in onCreate; readSettings, sendCommand and resetGame reach preferences and views
	 * through it.
	 */
	static MainCynolorActivity instance;
	static boolean demoVersion = true;
	/**
	 * startPending is set when startGame runs before the license allows dealing; continueStart
	 * clears it and deals.
	 */
	static boolean licensed, startPending, resetPending, animationDone, userSwitchEnabled;
	static boolean querLayoutEnabled, fingerDragEnabled;
	static int screenWidth, screenHeight;
	/**
	 * Shorter screen side divided by 480: a 720 by 1280 screen gives 1.5.
	 */
	static double scaleFactor = 1.0;
	static String currentScreen = "START";

	// users and the current user's accounts
	static int currentPlayer = 1;
	/**
	 * Indexed by user id 1 to MAX_USERS with index 0 unused; a null name marks a free slot.
	 */
	static String[] playerNames = new String[BenutzerListeActivity.MAX_USERS + 1];
	static int[] playerPictures = new int[BenutzerListeActivity.MAX_USERS + 1];
	/**
	 * Indexed by seat 1 to 4 in cents, for the current user only; index 0 is unused.
	 */
	static int[] accountBalances = new int[5];
	static int gameCount;

	// views
	static TextView statusText, licenseErrorView;
	static Button spieleButton, startGameButton, hideCardsButton, resetButton;
	static ImageView dragPreviewCard;
	/**
	 * Index 1 to 4 is the seat, index 0 stays null.
	 */
	static ImageView[] tableCards = new ImageView[5];
	/**
	 * Index 1 to 8 is the slot in the human's hand, index 0 stays null.
	 */
	static ImageView[] frontCards = new ImageView[9];
	private static TextView[] nameViews = new TextView[5];
	private static View questionPanel, dealButtons, startButtons, adBanner, table;
	private static TextView questionText;
	private static Button[] answerButtons = new Button[9];

	// dragging
	static boolean[] cardPlayed = new boolean[9];
	/**
	 * Per seat, whether a card lies on the table; drawTable recomputes it from trick.
	 */
	static boolean[] cardVisible = new boolean[5];
	/**
	 * playStep sets dragMode 1 while the human may drag, with dragStep 2020 when leading and 3800
	 * when following; both go back to 0 after a play.
	 */
	static int dragStep, dragMode, dragTopLimit;
	/**
	 * drawTable puts the lower drag limit a third of a card height below the hand's top edge.
	 */
	static Double dragBottomLimit = 0.0;
	static float dragOffsetX, dragOffsetY, fingerOffsetX, fingerOffsetY;
	/**
	 * Index 1 to 8 of the front card last moved by moveView, or 0; playCard reads it once and
	 * clears it.
	 */
	private static int movedCard;
	int dragStatus, fingerDragStatus;

	// settings of the current user
	static boolean configLegen, configSchiessen, configTableShowBrille, configShowTip, configWenz,
			configFarbwenz, configGeier, configFarbgeier, configBettel, configBettelTrumpf,
			configHochzeit, configStichEinsammelButton, configTableShowEckButtonRight,
			configKISpielkommentarButtonAnzeige;
	static int configTarifRufspiel, configTarifSolo, configTarifLaufende, configSpielGeschwindigkeit,
			configTischKartenGroesse, configFrontKartenGroesse;
	static String[] seatNames = new String[5];

	// the game
	static int[][] hands = new int[5][9];
	/**
	 * The hands as they stand when play starts, after any Hochzeit swap; resetRound restores them,
	 * and laufende and the best-game statistics read them.
	 */
	static int[][] dealtHands = new int[5][9];
	/**
	 * 10 means no game; Tout codes map to their base game through baseCode.
	 */
	static int gameCode = 10;
	/**
	 * question is the open question 1 to 4 or 0; highestBid and bidder hold the best bid so far
	 * and bidIndex the number of seats already asked.
	 */
	static int dealer = 4, gamePlayer, partner, doublings, question, highestBid = 10, bidder,
			bidIndex;
	/**
	 * replay marks a game restarted by resetRound, which finishGame neither pays nor counts.
	 */
	static boolean gameRunning, replay, humanSaidYes;
	/**
	 * Per seat 1 to 4: trick is the card on the table (0 none), tricks and points what the seat
	 * has won, lastTrick a copy of the finished trick.
	 */
	static int[] trick = new int[5], tricks = new int[5], points = new int[5], lastTrick = new int[5];
	/**
	 * trickCount counts the cards on the table (0 to 4) and trickNo the finished tricks (0 to 8).
	 */
	static int leader, turn, trickCount, trickNo, lastLeader, lastWinner;
	static String resultText = "";
	/**
	 * Only one step can be pending; a second sendCommand before the refresh replaces the first.
	 */
	private static int step;

	ProgressDialog progressDialog;
	private DelayedRefreshHandler refreshHandler;

	// ------------------------------------------------------------------ preferences and users

	/**
	 * One preferences file per user.
	 */
	static String preferencesName(int user) {
		// User 3 gets CynolorEinstellungen3; deleting a user in the user list clears exactly this
		// file.
		return "CynolorEinstellungen" + user;
	}

	static SharedPreferences prefs(Context context) {
		// Depends on currentPlayer, so accounts and settings follow whichever user loadUsers or
		// setCurrentUser made current.
		return context.getSharedPreferences(preferencesName(currentPlayer), Context.MODE_PRIVATE);
	}

	static void loadAccounts(Context context) {
		SharedPreferences p = prefs(context);
		for (int i = 1; i <= 4; i++) {
			// A missing key gives START_CAPITAL, so a new user starts every seat at 10,00 €.
			accountBalances[i] = p.getInt(ACCOUNT_KEY + i, START_CAPITAL);
		}
		// gameCount mirrors the human's played-games counter that saveStatistics raises.
		gameCount = p.getInt("STATISTIKAnzSpiele", 0);
	}

	private static void saveAccounts(Context context) {
		SharedPreferences.Editor e = prefs(context).edit();
		for (int i = 1; i <= 4; i++) {
			e.putInt(ACCOUNT_KEY + i, accountBalances[i]);
		}
		e.commit();
	}

	/**
	 * Puts all four accounts of the current user back to the start capital.
	 */
	static void resetAccounts(Context context) {
		// The end index of Arrays.fill is exclusive, so seats 1 to 4 are set and index 0 stays
		// unchanged.
		Arrays.fill(accountBalances, 1, 5, START_CAPITAL);
		saveAccounts(context);
	}

	static void readSettings() {
		// Goes through instance instead of a context argument, so it can only run after onCreate
		// set instance.
		SharedPreferences c = prefs(instance);
		configLegen = c.getBoolean("configLegen", false);
		configSchiessen = c.getBoolean("configSchiessen", false);
		configTableShowBrille = c.getBoolean("configTableShowBrille", false);
		configShowTip = c.getBoolean("configShowTip", false);
		configWenz = c.getBoolean("configWenz", false);
		configFarbwenz = c.getBoolean("configFarbwenz", false);
		configGeier = c.getBoolean("configGeier", false);
		configFarbgeier = c.getBoolean("configFarbgeier", false);
		configBettel = c.getBoolean("configBettel", false);
		configBettelTrumpf = c.getBoolean("configBettelTrumpf", false);
		configHochzeit = c.getBoolean("configHochzeit", false);
		configStichEinsammelButton = c.getBoolean("configStichEinsammelButton", false);
		configTableShowEckButtonRight = c.getBoolean("configTableShowEckButtonRight", true);
		configKISpielkommentarButtonAnzeige = c.getBoolean("configKISpielkommentarButtonAnzeige", false);
		fingerDragEnabled = c.getBoolean("configTableZoom", false);
		configTarifRufspiel = c.getInt("configTarifRufspiel", 10);
		// Without a stored value the Laufende tariff follows the Rufspiel tariff just read, 10 by
		// default.
		configTarifLaufende = c.getInt("configTarifLaufende", configTarifRufspiel);
		configTarifSolo = c.getInt("configTarifSolo", 50);
		configSpielGeschwindigkeit = c.getInt("configSpielGeschwindigkeit", 5);
		configTischKartenGroesse = c.getInt("configTischKartenGroesse", 5);
		configFrontKartenGroesse = c.getInt("configFrontKartenGroesse", 5);
		// The defaults name the seats in order: 1 the human, 2 to 4 the computers.
		String[] defaults = { "", "Ich", "Eugen", "Sepp", "Konrad" };
		for (int i = 1; i <= 4; i++) {
			seatNames[i] = c.getString("configSpielerName" + i, defaults[i]);
		}
	}

	// ------------------------------------------------------------------ start and license

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// instance has to be set before readSettings and drawTable below, which read through the
		// static fields.
		instance = this;
		setContentView(R.layout.main);
		refreshHandler = new DelayedRefreshHandler(this);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// The shorter side keeps the factor the same in portrait and landscape.
		scaleFactor = Math.min(screenWidth, screenHeight) / 480.0;
		querLayoutEnabled = screenWidth > screenHeight;

		// Users come first: loadUsers sets currentPlayer, which chooses the file that loadAccounts
		// and readSettings read.
		BenutzerListeActivity.loadUsers(this);
		loadAccounts(this);
		readSettings();
		// Purchase 0 decides whether the menu offers the user switch.
		userSwitchEnabled = Billing.isPurchased(0);

		table = findViewById(R.id.tisch);
		statusText = (TextView) findViewById(R.id.statusText);
		licenseErrorView = (TextView) findViewById(R.id.lizenzFehler);
		questionPanel = findViewById(R.id.fragePanel);
		questionText = (TextView) findViewById(R.id.frageText);
		dealButtons = findViewById(R.id.startLeiste);
		startButtons = findViewById(R.id.startSeite);
		adBanner = findViewById(R.id.werbeBanner);
		spieleButton = (Button) findViewById(R.id.spieleButton);
		startGameButton = (Button) findViewById(R.id.spielStartenButton);
		hideCardsButton = (Button) findViewById(R.id.einsammelnButton);
		resetButton = (Button) findViewById(R.id.nochmalButton);
		dragPreviewCard = (ImageView) findViewById(R.id.dragVorschau);
		int[] fronts = { 0, R.id.frontKarte1, R.id.frontKarte2, R.id.frontKarte3, R.id.frontKarte4,
				R.id.frontKarte5, R.id.frontKarte6, R.id.frontKarte7, R.id.frontKarte8 };
		// The id arrays start with a 0 placeholder so slot i gets the view R.id.frontKarte<i>.
		for (int i = 1; i <= 8; i++) {
			frontCards[i] = (ImageView) findViewById(fronts[i]);
			frontCards[i].setOnTouchListener(new CardDragTouchListener(this));
		}
		int[] tables = { 0, R.id.tischKarte1, R.id.tischKarte2, R.id.tischKarte3, R.id.tischKarte4 };
		int[] names = { 0, R.id.spielerName1, R.id.spielerName2, R.id.spielerName3, R.id.spielerName4 };
		for (int i = 1; i <= 4; i++) {
			tableCards[i] = (ImageView) findViewById(tables[i]);
			nameViews[i] = (TextView) findViewById(names[i]);
		}
		// Each name view gets the listener class of its seat.
		nameViews[1].setOnClickListener(new MainCynolorEmptyClickListenerOne(this));
		nameViews[2].setOnClickListener(new MainCynolorEmptyClickListenerTwo(this));
		nameViews[3].setOnClickListener(new MainCynolorEmptyClickListenerThree(this));
		nameViews[4].setOnClickListener(new MainCynolorEmptyClickListenerFour(this));
		dragPreviewCard.setOnTouchListener(new FingerDragTouchListener(this));
		findViewById(R.id.spielIcon).setOnClickListener(new MainCynolorCheckClickListener(this));
		findViewById(R.id.eckButton).setOnClickListener(new ExitClickListener(this));
		findViewById(R.id.gebenButton).setOnClickListener(new DealClickListener(this));
		findViewById(R.id.mischenButton).setOnClickListener(new ShuffleClickListener(this));
		findViewById(R.id.neuButton).setOnClickListener(new StartClickListener(this));
		findViewById(R.id.hilfeButton).setOnClickListener(new HelpClickListener(this));
		findViewById(R.id.standButton).setOnClickListener(new ScoreClickListener(this));
		findViewById(R.id.optionenButton).setOnClickListener(new SettingsClickListener(this));
		findViewById(R.id.startButton).setOnClickListener(new MainCynolorStartClickListener(this));
		spieleButton.setOnClickListener(new PlayClickListener(this));
		startGameButton.setOnClickListener(new StartGameClickListener(this));
		hideCardsButton.setOnClickListener(new HideCardsClickListener(this));
		resetButton.setOnClickListener(new ResetClickListener(this));
		int[] answers = { 0, R.id.frage1Ja, R.id.frage1Nein, R.id.frage2Ja, R.id.frage2Nein,
				R.id.frage3Ja, R.id.frage3Nein, R.id.frage4Ja, R.id.frage4Nein };
		for (int i = 1; i <= 8; i++) {
			answerButtons[i] = (Button) findViewById(answers[i]);
		}
		answerButtons[1].setOnClickListener(new MainCynolorOptionOneOneListener(this));
		answerButtons[2].setOnClickListener(new MainCynolorOptionOneTwoListener(this));
		answerButtons[3].setOnClickListener(new MainCynolorOptionTwoOneListener(this));
		answerButtons[4].setOnClickListener(new MainCynolorOptionTwoTwoListener(this));
		answerButtons[5].setOnClickListener(new MainCynolorOptionThreeOneListener(this));
		answerButtons[6].setOnClickListener(new MainCynolorOptionThreeTwoListener(this));
		answerButtons[7].setOnClickListener(new MainCynolorOptionFourOneListener(this));
		answerButtons[8].setOnClickListener(new MainCynolorOptionFourTwoListener(this));

		// The ad view is built in code and placed inside the banner layout.
		AdView adView = new AdView(this);
		((LinearLayout) adBanner).addView(adView);
		adView.setAdListener(new MainCynolorAdListener(this, this));
		adView.loadAd();

		// Draws the table with the loaded names and balances; nothing is dealt until startGame
		// finds the license granted.
		drawTable();
		// The license answer arrives later through LicenseCheckCallback.
		new LicenseChecker().checkAccess(new LicenseCheckCallback(this, (byte) 0));
	}

	static void showLicenseMessage(MainCynolorActivity activity, String text) {
		licenseErrorView.setText(text);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Returns the license dialog for every dialog id; its button goes to
		// MainCynolorExitDialogListener.
		AlertDialog dialog = alert(getString(R.string.license_dont_allow),
				"Diese App ist nicht lizenziert und wird beendet.", "Beenden", new MainCynolorExitDialogListener(this));
		// Not cancelable, so the back key cannot dismiss it and the button is the only way out.
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * A dialog with a title, a text and its first button, not shown yet.
	 */
	private AlertDialog alert(String title, String text, String button, DialogInterface.OnClickListener listener) {
		// Only the positive button is set; callers may add a negative one before show, as the
		// settings question does.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(title);
		dialog.setMessage(text);
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, button, listener);
		return dialog;
	}

	/**
	 * The START screen: its two buttons lead to the table.
	 */
	static void startInitialGame() {
		currentScreen = "START";
		startGameButton.setVisibility(View.VISIBLE);
		spieleButton.setVisibility(View.VISIBLE);
		// drawTable shows the start buttons because currentScreen is START.
		instance.drawTable();
	}

	void continueStart() {
		// Clears the flag first, so the startGame below cannot leave it set while the license is
		// granted.
		startPending = false;
		startGame();
	}

	void showGameScreen() {
		currentScreen = "SPIELE";
		startGameButton.setVisibility(View.INVISIBLE);
		spieleButton.setVisibility(View.INVISIBLE);
		drawTable();
		// Deals only when no game runs, so coming back to the game screen keeps the game in
		// progress.
		if (!gameRunning) {
			startGame();
		}
	}

	/**
	 * Deals when the license allows it; otherwise the start waits for the license answer.
	 */
	static void startGame() {
		if (licensed) {
			instance.shuffle();
		} else {
			// The deal is deferred until continueStart runs.
			startPending = true;
		}
	}

	void showAdBanner() {
		adBanner.setVisibility(View.VISIBLE);
	}

	static boolean isButtonHidden(MainCynolorActivity activity, View button) {
		// INVISIBLE and GONE both count as hidden.
		return button.getVisibility() != View.VISIBLE;
	}

	// ------------------------------------------------------------------ menu and screens

	void back() {
		// Reads the purchase state again before the menu opens, so the menu shows the user switch
		// if it was just bought.
		userSwitchEnabled = Billing.isPurchased(0);
		startActivityForResult(new Intent(this, MenueSeiteActivity.class), REQ_MENU);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the menu instead of closing the table.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1001 to 1007 are the menu codes that openMenuItem reused as request codes.
		switch (requestCode) {
		case REQ_MENU:
			openMenuItem(resultCode);
			break;
		case 1001:
			// Changed settings during a game are only applied after the question; resetPending
			// records that one is open.
			if (gameRunning) {
				resetPending = true;
				AlertDialog dialog = alert("Einstellungen übernehmen?", "Das laufende Spiel wird abgebrochen und neu gegeben.",
						"Ja", new MainCynolorResetConfirmListener(this));
				dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Nein", new MainCynolorDismissListener(this));
				dialog.show();
			} else {
				// Without a running game the new settings take effect at once.
				readSettings();
			}
			break;
		case 1003:
			// The statistics screen may have reset the accounts, so they are read again.
			loadAccounts(this);
			break;
		case 1006:
			// A negative result means nothing was chosen in the shop.
			if (resultCode < 0) {
				break;
			}
			if (Billing.purchase(resultCode)) {
				userSwitchEnabled = Billing.isPurchased(0);
			} else {
				statusText.setText("Kauf nicht abgeschlossen: nicht bezahlt.");
				Toast.makeText(this, statusText.getText(), Toast.LENGTH_LONG).show();
			}
			break;
		case 1007:
			// The user list returns the chosen user id 1 to 10 as result code; 0 keeps the current
			// user.
			if (resultCode >= 1) {
				// Writes and reloads the current user first, so the accounts and settings below
				// come from the new user's file.
				BenutzerListeActivity.setCurrentUser(this, resultCode);
				loadAccounts(this);
				readSettings();
				startActivityForResult(new Intent(this, Dialog_BenutzerWellcomeActivity.class), REQ_WELCOME);
			}
			break;
		case REQ_WELCOME:
			// Result 17 from the welcome screen opens the menu again.
			if (resultCode == 17) {
				back();
			}
			break;
		case REQ_SPIELWAHL:
			humanBid(resultCode);
			break;
		case REQ_NET:
			onNetResult(resultCode);
			break;
		case REQ_RESULT:
			onResultClosed(resultCode);
			break;
		}
		// Redraws after every returning screen, so changed names, balances and settings show at
		// once.
		drawTable();
	}

	private void openMenuItem(int code) {
		// Indexed by code minus 1001; codes 1004 and 1005 are handled before this array is used,
		// so its null is never opened.
		Class<?>[] screens = { SKOptionsActivity.class, site2Activity.class, showroomActivity.class,
				PlatzierungActivity.class, null, ShopListeActivity.class, BenutzerListeActivity.class };
		if (code == 1005) {
			finish();
		} else if (code == 1020) {
			startActivity(new Intent(this, startseiteActivity.class));
		} else if (code == 1004) {
			startActivity(rankingIntent());
		} else if (code >= 1001 && code <= 1007) {
			// The menu code doubles as request code, so onActivityResult knows which screen
			// answered.
			startActivityForResult(new Intent(this, screens[code - 1001]), code);
		}
	}

	/**
	 * The best list: the four seats ranked by balance, the human's row marked.
	 */
	private Intent rankingIntent() {
		List<Integer> seats = new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4));
		// Sorts the seats by balance, highest first: with balances 900, 1200, 1000 and 800 for
		// seats 1 to 4 the order is 2, 3, 1, 4.
		Collections.sort(seats, (a, b) -> accountBalances[b] - accountBalances[a]);
		String[] names = new String[5];
		int[] balances = new int[5];
		// The row where seat 1 landed, 3 in that example.
		int humanRow = 1;
		for (int row = 1; row <= 4; row++) {
			int seat = seats.get(row - 1);
			names[row] = seatNames[seat];
			balances[row] = accountBalances[seat];
			if (seat == 1) {
				humanRow = row;
			}
		}
		return new Intent(this, PlatzierungActivity.class).putExtra("PlatzName", names)
				.putExtra("PlatzKonto", balances).putExtra("PlatzSpieler1", humanRow);
	}

	/**
	 * Applies the changed settings by dealing anew; the deal reads them.
	 */
	void resetOptions() {
		// shuffle calls readSettings before dealing.
		shuffle();
	}

	/**
	 * A tap on a table card shows the last trick.
	 */
	public void onClickTischKarte(View v) {
		// Only after a finished trick, since finishTrick is what fills lastTrick, lastLeader and
		// lastWinner.
		if (trickNo > 0) {
			startActivity(new Intent(this, LetzterStichActivity.class).putExtra("LS1", lastTrick[1])
					.putExtra("LS2", lastTrick[2]).putExtra("LS3", lastTrick[3])
					.putExtra("LS4", lastTrick[4]).putExtra("LastErst", lastLeader)
					.putExtra("Spieler", seatNames[lastWinner]));
		}
	}

	boolean isGameEnabled(int code) {
		// Tout codes are checked through their base: a Farbwenz Tout (55) maps to 51 and needs
		// configFarbwenz.
		int base = baseCode(code);
		if (base == 10) {
			return false;
		}
		return (base != 5 || configWenz) && (base != 60 || configGeier) && (base != 80 || configBettel)
				&& (base < 51 || base > 54 || configFarbwenz) && (base < 61 || base > 64 || configFarbgeier);
	}

	void showNoGameMessage() {
		alert("Kein Spiel", "Gerade wird kein Spiel gespielt.", "OK", new MainCynolorCloseDialogListener(this)).show();
	}

	// ------------------------------------------------------------------ refresh and steps

	void delay(long ms) {
		refreshHandler.scheduleRefresh(ms);
	}

	private static long stepDelay() {
		// Speed 5 gives 600 ms, speed 10 gives 100 ms, speed 1 gives 1000 ms.
		return (11 - configSpielGeschwindigkeit) * 100L;
	}

	static void sendCommand(int cmd) {
		step = cmd;
		// The step runs on the next refresh, one step delay later.
		instance.delay(stepDelay());
	}

	void sendMessage(int msg) {
		sendCommand(msg);
	}

	/**
	 * Carries out the pending step, then draws hands, table cards, names and balances.
	 */
	void refreshScreen() {
		int s = step;
		// step is cleared before the switch so a step that calls sendCommand for the next one
		// keeps that new value.
		step = 0;
		switch (s) {
		case STEP_DEAL:
			shuffle();
			break;
		// 5401 starts the bidding, with the Legen question first when that setting is on.
		case 5401:
			if (configLegen) {
				ask(1);
			} else {
				nextBidder();
			}
			break;
		case 3820:
			// 3820 moves the turn on by one seat, 4 wrapping to 1, before the next play step.
			turn = turn % 4 + 1;
			playStep();
			break;
		case STEP_PLAY:
			playStep();
			break;
		case 2030:
			nextTrick();
			break;
		}
		// Every refresh ends with a full redraw, whatever step ran.
		drawTable();
	}

	private void drawTable() {
		findViewById(R.id.eckButton).setVisibility(CardImages.toVisibility(configTableShowEckButtonRight));
		boolean start = "START".equals(currentScreen);
		startButtons.setVisibility(start ? View.VISIBLE : View.GONE);
		dealButtons.setVisibility(start ? View.GONE : View.VISIBLE);
		for (int p = 1; p <= 4; p++) {
			// The asterisk marks the player of a running game.
			nameViews[p].setText(seatNames[p] + "  " + CardImages.formatAmount(accountBalances[p]) + " €"
					+ (gameRunning && p == gamePlayer && gameCode != 10 ? " *" : ""));
		}
		// Before the first layout the views report 0, so the screen size stands in for the table
		// size.
		int width = table.getWidth() > 0 ? table.getWidth() : screenWidth;
		// The hand sits above the ad banner once the banner has a position.
		int height = adBanner.getTop() > 0 ? adBanner.getTop() : table.getHeight() > 0 ? table.getHeight() : screenHeight;
		// Example: width 480, height 800 and size step 5 give a card 131 high and 72 wide.
		int cardH = CardImages.scaledCardSize(configFrontKartenGroesse, width, height);
		int cardW = (int) Math.round(cardH * 5.5 / 10);
		// Gaps shrink so eight cards fit: (480 - 72) / 7 is 58, less than the card width 72.
		int spacing = Math.min(cardW, (width - cardW) / 7);
		// In the example the hand's top edge is 800 - 131 - 10 = 659.
		int handTop = height - cardH - 10;
		// With that height the upper drag limit is 80 and the lower one 659 + 131 / 3, about
		// 702.7.
		dragTopLimit = (int) (height * 0.1);
		dragBottomLimit = handTop + cardH / 3.0;
		for (int i = 1; i <= 8; i++) {
			// A hand slot holding 0 has been played and its front card is hidden.
			cardPlayed[i] = hands[1][i] == 0;
			frontCards[i].setVisibility(CardImages.toVisibility(!cardPlayed[i]));
			if (!cardPlayed[i]) {
				frontCards[i].setImageResource(CardImages.getCardResource(hands[1][i]));
			}
			// Centers the fanned hand: (480 - 72 - 7 * 58) / 2 puts the first card at x = 1 in the
			// example.
			place(frontCards[i], handTop, (width - cardW - 7 * spacing) / 2 + (i - 1) * spacing, cardW, cardH);
		}
		// Table cards use their own size step, apart from the hand.
		int tableH = CardImages.scaledCardSize(configTischKartenGroesse, width, height);
		int tableW = (int) Math.round(tableH * 5.5 / 10);
		double cx = width / 2.0, cy = height * 0.45;
		// Each entry is {top, left}: seat 1 below the center, 2 to the left, 3 above, 4 to the
		// right.
		double[][] at = { {}, { cy + tableH * 0.1, cx - tableW / 2.0 }, { cy - tableH / 2.0, cx - tableW * 1.6 },
				{ cy - tableH * 1.1, cx - tableW / 2.0 }, { cy - tableH / 2.0, cx + tableW * 0.6 } };
		for (int p = 1; p <= 4; p++) {
			cardVisible[p] = trick[p] != 0;
			tableCards[p].setVisibility(CardImages.toVisibility(cardVisible[p]));
			if (cardVisible[p]) {
				tableCards[p].setImageResource(CardImages.getCardResource(trick[p]));
			}
			place(tableCards[p], at[p][0], at[p][1], tableW, tableH);
		}
	}

	private static void place(View view, double y, double x, int width, int height) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		// Positions by margins inside the RelativeLayout; the call takes y before x.
		params.setMargins((int) Math.round(x), (int) Math.round(y), -500, -500);
		view.setLayoutParams(params);
	}

	/**
	 * Places a view at top y and left x of the table. A moved front card is remembered for
	 * playCard; with the zoom setting the preview card shows it.
	 */
	static void moveView(View view, float y, float x) {
		// Keeps the view's size and changes only its position.
		place(view, y, x, view.getLayoutParams().width, view.getLayoutParams().height);
		for (int i = 1; i <= 8; i++) {
			// Only a front card that still holds a card counts as moved.
			if (frontCards[i] == view && hands[1][i] != 0) {
				movedCard = i;
				// The preview shows only while the human may drag and the zoom setting is on.
				if (fingerDragEnabled && dragMode == 1) {
					dragPreviewCard.setImageResource(CardImages.getCardResource(hands[1][i]));
					dragPreviewCard.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	static void endDrag() {
		dragPreviewCard.setVisibility(View.INVISIBLE);
	}

	void clearTableCards(ImageView[] views) {
		// Only hides the views; trick stays, so the next drawTable shows any non-zero trick cards
		// again.
		for (int p = 1; p <= 4; p++) {
			views[p].setVisibility(View.INVISIBLE);
			cardVisible[p] = false;
		}
	}

	// ------------------------------------------------------------------ cards and rules

	static int baseCode(int code) {
		// Solo and Wenz Tout 21 to 25 map to 1 to 5, for example 23 to the Herz-Solo 3.
		if (code >= 21 && code <= 25) {
			return code - 20;
		}
		// Farbwenz Tout 55 to 58 and Farbgeier Tout 65 to 68 map four lower, to 51 to 54 and 61 to
		// 64.
		if ((code >= 55 && code <= 58) || (code >= 65 && code <= 68)) {
			return code - 4;
		}
		// 69 is the Geier Tout; every other code is its own base.
		return code == 69 ? 60 : code;
	}

	static boolean isTout(int code) {
		// A code counts as Tout exactly when baseCode changes it.
		return baseCode(code) != code;
	}

	/**
	 * Rufspiel and Hochzeit 1, Wenz, Geier, Bettel and their colour forms 2, Farbsolo 3, Tout 4.
	 */
	static int gameRank(int code) {
		// Rank orders the bids: a Wenz (2) beats a Rufspiel (1) but not a Farbsolo (3).
		int base = baseCode(code);
		if (base == 10) {
			return 0;
		}
		if (isTout(code)) {
			return 4;
		}
		if (base >= 1 && base <= 4) {
			return 3;
		}
		return (base >= 6 && base <= 9) ? 1 : 2;
	}

	/**
	 * The suit of a card: 1 Eichel, 2 Gras, 3 Herz, 4 Schellen.
	 */
	static int color(int card) {
		// Ober 1 to 4 and Unter 5 to 8 run through the suits in turn; each suit then has six cards
		// from 9: card 16 is Gras, card 6 is the Gras-Unter.
		return card <= 8 ? (card - 1) % 4 + 1 : (card - 9) / 6 + 1;
	}

	static int cardPoints(int card) {
		// Ober 3, Unter 2, Ass 11, 10 10, König 4, the rest 0: four suits of 25 plus 20 make the
		// 120 points of a deck.
		if (card <= 8) {
			return card <= 4 ? 3 : 2;
		}
		return new int[] { 11, 10, 4, 0, 0, 0 }[(card - 9) % 6];
	}

	/**
	 * Order within a suit: Ass 7, 10 6, König 5, Ober 4, Unter 3, 9 2, 8 1, 7 0.
	 */
	private static int plainRank(int card) {
		// Ober above Unter above the 9; the ranks only decide between cards of one suit outside
		// trump.
		if (card <= 8) {
			return card <= 4 ? 4 : 3;
		}
		return new int[] { 7, 6, 5, 2, 1, 0 }[(card - 9) % 6];
	}

	/**
	 * 0 for a card that is no trump in the game, else its strength: the Ober from Eichel to
	 * Schellen, then the Unter, then the trump suit.
	 */
	static int trumpRank(int card, int code) {
		int base = baseCode(code);
		// Rufspiel and Hochzeit codes, code 10, and a Bettel with trump have Ober, Unter and Herz
		// as trumps.
		boolean rufTrumps = (base >= 6 && base <= 10) || (base == 80 && configBettelTrumpf);
		boolean ober = rufTrumps || (base >= 1 && base <= 4) || (base >= 60 && base <= 64);
		// base <= 5 also holds for the solos 1 to 4 and the Wenz 5.
		boolean unter = rufTrumps || base <= 5 || (base >= 51 && base <= 54);
		// The trump suit, or 0 for the Wenz, Geier and a Bettel without trump.
		int suit = rufTrumps ? 3 : base <= 4 ? base : (base > 50 && base < 55) ? base - 50
				: (base > 60 && base < 65) ? base - 60 : 0;
		if (card <= 4 && ober) {
			// Eichel-Ober (1) gives 299, the highest; Schellen-Ober (4) gives 296.
			return 300 - card;
		}
		if (card >= 5 && card <= 8 && unter) {
			// Unter give 195 down to 192, always below every Ober and above every suit trump.
			return 200 - card;
		}
		// Example in a Rufspiel: Herz Ass (21) gives 107; Eichel Ass gives 0.
		return color(card) == suit ? 100 + plainRank(card) : 0;
	}

	/**
	 * The suit a card asks to follow: 0 for trump.
	 */
	private static int followSuit(int card) {
		// An Ober or Unter that is trump follows trump, not its printed suit.
		return trumpRank(card, gameCode) > 0 ? 0 : color(card);
	}

	private static boolean isRufspiel(int code) {
		return code >= 6 && code <= 8;
	}

	/**
	 * The called Sau: Eichel, Gras or Schellen Ass.
	 */
	private static int calledAce(int code) {
		// Codes 6, 7 and 8 give cards 9, 15 and 27.
		return new int[] { 9, 15, 27 }[code - 6];
	}

	private static boolean holds(int player, int card) {
		for (int i = 1; i <= 8; i++) {
			if (hands[player][i] == card) {
				return true;
			}
		}
		return false;
	}

	static boolean isLegal(int player, int card) {
		// The leader may play any card.
		if (trickCount == 0) {
			return true;
		}
		int led = followSuit(trick[leader]);
		// In a Rufspiel, when the called suit is led, the holder of the called Sau must play it.
		if (isRufspiel(gameCode) && led == color(calledAce(gameCode)) && holds(player, calledAce(gameCode))) {
			return card == calledAce(gameCode);
		}
		boolean canFollow = false;
		for (int i = 1; i <= 8; i++) {
			// Only cards still in the hand count for the duty to follow.
			canFollow |= hands[player][i] != 0 && followSuit(hands[player][i]) == led;
		}
		// Any card is legal when the player cannot follow the led suit or trump.
		return !canFollow || followSuit(card) == led;
	}

	/**
	 * The seat that wins the cards on the table: the highest trump, else the highest card of the
	 * suit led.
	 */
	static int trickWinner() {
		int best = leader;
		int led = followSuit(trick[leader]);
		// Checks the three seats after the leader in turn: leader 4 checks 1, 2 and 3.
		for (int k = 1; k <= 3; k++) {
			int p = (leader + k - 1) % 4 + 1;
			int card = trick[p], top = trick[best];
			if (card == 0) {
				continue;
			}
			int tc = trumpRank(card, gameCode), tb = trumpRank(top, gameCode);
			// Once a trump is involved the higher trump wins; otherwise only a card of the led
			// suit with a higher rank takes over. Example in a Rufspiel: Eichel Ass led, Eichel
			// 10, Schellen-Unter (192), Herz 7 (100): the Unter wins.
			if (tc > 0 || tb > 0 ? tc > tb : followSuit(card) == led && plainRank(card) > plainRank(top)) {
				best = p;
			}
		}
		return best;
	}

	/**
	 * The player, or the partner once there is one.
	 */
	private static boolean isPlayerSide(int seat) {
		// partner is 0 until startPlay, so before play only gamePlayer counts as the player side.
		return seat == gamePlayer || seat == partner;
	}

	private static boolean sameSide(int a, int b) {
		return isPlayerSide(a) == isPlayerSide(b);
	}

	private static int cardValue(int card) {
		int t = trumpRank(card, gameCode);
		// Points decide first, then trumps rank above plain cards: Eichel 7 is 0, Gras König 4005,
		// Herz Ass in a Rufspiel 11607.
		return cardPoints(card) * 1000 + (t > 0 ? 500 + t : plainRank(card));
	}

	/**
	 * A computer wins cheaply when an opponent leads the trick, else gives its lowest card.
	 */
	static int computerCard(int player) {
		int cheapest = 0, cheapestWin = 0;
		for (int i = 1; i <= 8; i++) {
			int card = hands[player][i];
			if (card == 0 || !isLegal(player, card)) {
				continue;
			}
			if (cheapest == 0 || cardValue(card) < cardValue(hands[player][cheapest])) {
				cheapest = i;
			}
			// Winning is only tried when following a trick that an opponent led.
			if (trickCount > 0 && !sameSide(player, leader)) {
				// The card is put on the table for trickWinner and taken back right after, so
				// trick is unchanged on return.
				trick[player] = card;
				if (trickWinner() == player
						&& (cheapestWin == 0 || cardValue(card) < cardValue(hands[player][cheapestWin]))) {
					cheapestWin = i;
				}
				trick[player] = 0;
			}
		}
		// Returns a hand index 1 to 8, not a card number; 0 only if no legal card is left.
		return cheapestWin != 0 ? cheapestWin : cheapest;
	}

	private static int countTrumps(int player, int code) {
		int n = 0;
		for (int i = 1; i <= 8; i++) {
			n += hands[player][i] != 0 && trumpRank(hands[player][i], code) > 0 ? 1 : 0;
		}
		return n;
	}

	/**
	 * A Rufspiel may call a Sau that the player lacks, of a suit the player holds, while no
	 * higher game is bid.
	 */
	private static boolean canCall(int player, int code) {
		// Rank 1 and up means some game is already bid, so a Rufspiel can no longer be called.
		if (gameRank(highestBid) >= 1 || holds(player, calledAce(code))) {
			return false;
		}
		for (int i = 1; i <= 8; i++) {
			int card = hands[player][i];
			// With code 6 the Ober, Unter and Herz count as trump, so only a plain card of the
			// called suit lets the call happen.
			if (card != 0 && trumpRank(card, 6) == 0 && color(card) == color(calledAce(code))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The computers' bidding rule: a Farbsolo with six trumps, a Wenz or Geier with three Unter or
	 * Ober, a Rufspiel with five trumps and a callable Sau; 10 for none or no higher game.
	 */
	static int computerBid(int player) {
		int bid = 10;
		for (int suit = 1; suit <= 4; suit++) {
			// Among suits with six or more trumps, the suit with the most trumps wins.
			if (countTrumps(player, suit) >= 6 && (bid == 10 || countTrumps(player, suit) > countTrumps(player, bid))) {
				bid = suit;
			}
		}
		if (bid == 10 && configWenz && countTrumps(player, 5) >= 3) {
			bid = 5;
		}
		if (bid == 10 && configGeier && countTrumps(player, 60) >= 3) {
			bid = 60;
		}
		// Takes the first callable Sau in Eichel, Gras, Schellen order.
		for (int code = 6; code <= 8 && bid == 10; code++) {
			if (countTrumps(player, 6) >= 5 && canCall(player, code)) {
				bid = code;
			}
		}
		// A bid that does not outrank the current highest returns 10, so a computer never bids a
		// game that cannot win the bidding.
		return gameRank(bid) > gameRank(highestBid) ? bid : 10;
	}

	static String gameName(int code) {
		int base = baseCode(code);
		String name;
		if (base >= 1 && base <= 4) {
			// Example: 3 gives Herz-Solo; 23 later gets " Tout" added.
			name = SUITS[base] + "-Solo";
		} else if (base >= 6 && base <= 8) {
			name = "Rufspiel auf die " + SUITS[color(calledAce(base))] + "-Sau";
		} else if (base > 50 && base < 55) {
			name = "Farbwenz " + SUITS[base - 50];
		} else if (base > 60 && base < 65) {
			name = "Farbgeier " + SUITS[base - 60];
		} else {
			name = base == 5 ? "Wenz" : base == 9 ? "Hochzeit" : base == 60 ? "Geier" : base == 80 ? "Bettel" : "kein Spiel";
		}
		return isTout(code) ? name + " Tout" : name;
	}

	// ------------------------------------------------------------------ deal and bidding

	/**
	 * The 32 cards in random order.
	 */
	static List<Integer> shuffledDeck() {
		List<Integer> deck = new ArrayList<Integer>();
		for (int card = 1; card <= 32; card++) {
			deck.add(card);
		}
		// Collections.shuffle uses its default random source, so every deal differs.
		Collections.shuffle(deck);
		return deck;
	}

	/**
	 * Deals a new game: the dealer moves on, eight cards each; the fade-in of the hand ends in
	 * step 5401, the bidding.
	 */
	void shuffle() {
		readSettings();
		currentScreen = "SPIELE";
		List<Integer> deck = shuffledDeck();
		// The dealer moves one seat on with each deal, 4 wrapping to 1.
		dealer = dealer % 4 + 1;
		for (int p = 1; p <= 4; p++) {
			// Seat p gets deck positions (p - 1) * 8 to p * 8 - 1; sorting puts the Ober first,
			// then the Unter, then the suits.
			List<Integer> hand = new ArrayList<Integer>(deck.subList((p - 1) * 8, p * 8));
			Collections.sort(hand);
			for (int i = 1; i <= 8; i++) {
				hands[p][i] = hand.get(i - 1);
			}
		}
		// The game state is cleared before drawTable, so the table shows no old trick.
		newGame();
		drawTable();
		statusText.setText(seatNames[dealer] + " hat gegeben.");
		for (int i = 1; i <= 8; i++) {
			Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
			fadeIn.setDuration(stepDelay());
			// Only the last card's fade-in gets a listener, so the deal goes on once the eighth
			// card has appeared.
			if (i == 8) {
				fadeIn.setAnimationListener(new MainCynolorAnimationListenerOne(this));
			}
			frontCards[i].startAnimation(fadeIn);
		}
	}

	/**
	 * Clears the game state for the hands just dealt.
	 */
	private static void newGame() {
		gameRunning = true;
		replay = false;
		gameCode = 10;
		highestBid = 10;
		bidder = 0;
		gamePlayer = 0;
		partner = 0;
		doublings = 0;
		bidIndex = 0;
		humanSaidYes = false;
		question = 0;
		// Hides any question still open from the previous game.
		questionPanel.setVisibility(View.INVISIBLE);
		startTricks();
	}

	/**
	 * No trick played yet: no cards on the table, no points, no drag, the trick buttons hidden.
	 */
	private static void startTricks() {
		Arrays.fill(trick, 0);
		Arrays.fill(tricks, 0);
		Arrays.fill(points, 0);
		trickCount = 0;
		trickNo = 0;
		dragMode = 0;
		dragStep = 0;
		hideTrickButtons();
	}

	private static void hideTrickButtons() {
		hideCardsButton.setVisibility(View.INVISIBLE);
		resetButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows a question on the panel, or questions 1 and 2 on the card screen with the Brille
	 * setting.
	 */
	private void ask(int q) {
		question = q;
		// With the Brille setting, questions 1 and 2 go to the card screen and its answer comes
		// back as REQ_NET.
		if (configTableShowBrille && q <= 2) {
			int[] cards = new int[9];
			for (int i = 1; i <= 8; i++) {
				// The Legen question shows only the first four cards; the other slots are sent as
				// 0.
				cards[i] = (q == 2 || i <= 4) ? hands[1][i] : 0;
			}
			startActivityForResult(new Intent(this, NetActivity.class).putExtra("NetKarten", cards), REQ_NET);
			return;
		}
		// Index is the question number; the text of 3 needs gamePlayer and gameCode to be set.
		String[] texts = { "", "Legen (doppeln)?", "Willst du spielen?",
				seatNames[gamePlayer] + " spielt " + gameName(gameCode) + ". Schießen?", "Noch ein Spiel?" };
		questionText.setText(texts[q]);
		for (int i = 1; i <= 8; i++) {
			// Buttons pair up by question: 1 and 2 for question 1, 3 and 4 for question 2, up to 7
			// and 8 for question 4.
			answerButtons[i].setVisibility((i + 1) / 2 == q ? View.VISIBLE : View.GONE);
		}
		questionPanel.setVisibility(View.VISIBLE);
	}

	/**
	 * The answer to a question: 1 ja, 2 nein. An answer to a question that is not open asks the
	 * open one again.
	 */
	void selectOption(int q, int answer) {
		// A stale answer shows the open question again; with none open it is ignored.
		if (q != question) {
			if (question != 0) {
				ask(question);
			}
			return;
		}
		// The question is closed before the answer runs, so an answer that asks again leaves its
		// own question open.
		question = 0;
		questionPanel.setVisibility(View.INVISIBLE);
		switch (q) {
		case 1:
			// Each ja to Legen adds one doubling; finishGame doubles the value once per doubling.
			doublings += answer == 1 ? 1 : 0;
			nextBidder();
			break;
		case 2:
			humanSaidYes = answer == 1;
			if (humanSaidYes) {
				openSpielwahl();
			} else {
				// Nein is a pass, 10, which still counts the human as asked.
				humanBid(10);
			}
			break;
		case 3:
			doublings += answer == 1 ? 1 : 0;
			startPlay();
			break;
		case 4:
			// Ja deals the next game; nein opens the menu.
			if (answer == 1) {
				shuffle();
			} else {
				back();
			}
			break;
		}
	}

	/**
	 * The Rufspiel codes the human may not call, then 9 without a Hochzeit, padded with 0.
	 */
	static int[] disabledGames(boolean hochzeit) {
		// Example: holding the Eichel Ass with no plain Gras or Schellen card and no Hochzeit
		// gives {6, 7, 8, 9}.
		List<Integer> games = new ArrayList<Integer>();
		for (int code = 6; code <= 8; code++) {
			if (!canCall(1, code)) {
				games.add(code);
			}
		}
		if (!hochzeit) {
			games.add(9);
		}
		// Padded with 0 so the list always has at least three entries.
		while (games.size() < 3) {
			games.add(0);
		}
		int[] result = new int[games.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = games.get(i);
		}
		return result;
	}

	private void openSpielwahl() {
		// The Hochzeit is offered only with exactly one trump among Ober, Unter and Herz.
		boolean hochzeit = countTrumps(1, 6) == 1;
		// The tip is the computer rule applied to the human's hand.
		int tip = computerBid(1);
		startActivityForResult(new Intent(this, SpielwahlActivity.class)
				.putExtra("configShowTip", configShowTip)
				.putExtra(SpielwahlActivity.tipExtraKey, "(Tipp: " + (tip == 10 ? "weiter" : gameName(tip)) + ")")
				.putExtra("disabledGames", disabledGames(configHochzeit && hochzeit))
				.putExtra("mitWenz", configWenz).putExtra("mitFarbWenz", configFarbwenz)
				.putExtra("mitGeier", configGeier).putExtra("mitFarbGeier", configFarbgeier)
				.putExtra("mitBettel", configBettel).putExtra("mitHochzeit", configHochzeit)
				.putExtra("HochzeitsAngebot", hochzeit)
				.putExtra("Pflichtspielhinweis", humanSaidYes && dealer == 1), REQ_SPIELWAHL);
	}

	/**
	 * The answers of the card screen: 11001/11002 Legen, 11101/11102 Spielen, 10007 the Rufspiel
	 * on the Gras-Sau, 12000 + n the Rufspiel on the Sau of card n's suit.
	 */
	private void onNetResult(int code) {
		// 10007 calls the Gras-Sau directly.
		int callCode = code == 10007 ? 7 : 0;
		if (code > 12000 && code <= 12008) {
			int suit = color(hands[1][code - 12000]);
			// The suit of the human's card n picks the Sau: a Gras card in slot 3 (code 12003)
			// gives 7; Herz has no Sau to call and gives 0.
			callCode = suit == 1 ? 6 : suit == 2 ? 7 : suit == 4 ? 8 : 0;
		}
		if (code == 11001 || code == 11002) {
			selectOption(1, code - 11000);
		} else if (code == 11101 || code == 11102) {
			selectOption(2, code - 11100);
		} else if (question == 2 && (code == 10007 || code > 12000)) {
			question = 0;
			humanSaidYes = true;
			// A suit that cannot be called opens the game choice instead.
			if (callCode != 0 && canCall(1, callCode)) {
				humanBid(callCode);
			} else {
				openSpielwahl();
			}
		} else {
			// Any other code answers nein to the open question.
			selectOption(question, 2);
		}
	}

	private void humanBid(int code) {
		// Only a higher-ranked game replaces the best bid; 10 is a pass.
		if (code != 10 && gameRank(code) > gameRank(highestBid)) {
			highestBid = code;
			bidder = 1;
		}
		// Counts the human as asked so nextBidder continues with the next seat.
		bidIndex++;
		nextBidder();
	}

	/**
	 * Asks the bidders in turn from the dealer's left; the computers bid by their rule. After the
	 * fourth the highest game is announced, or nobody plays and the cards are dealt anew.
	 */
	private void nextBidder() {
		while (bidIndex < 4) {
			// Starts at the dealer's left: dealer 4 with bidIndex 0 gives seat 1.
			int seat = (dealer + bidIndex) % 4 + 1;
			if (seat == 1) {
				// Stops at the human; humanBid later raises bidIndex and resumes this loop.
				ask(2);
				return;
			}
			int bid = computerBid(seat);
			// computerBid only returns a game that outranks the current one, so any non-pass bid
			// takes the lead.
			if (bid != 10) {
				highestBid = bid;
				bidder = seat;
			}
			bidIndex++;
		}
		if (highestBid == 10) {
			statusText.setText("Keiner spielt. Es wird neu gegeben.");
			gameRunning = false;
			// Nobody bid: the game ends and the next refresh deals again.
			sendCommand(STEP_DEAL);
			return;
		}
		gameCode = highestBid;
		gamePlayer = bidder;
		String text = seatNames[gamePlayer] + " spielt " + gameName(gameCode);
		progressDialog = ProgressDialog.show(this, "Ansage", text);
		// The announcement stays up for two step delays before MainCynolorShowTextRunnable runs.
		table.postDelayed(new MainCynolorShowTextRunnable(this, text), stepDelay() * 2);
	}

	void onTextDismissed() {
		progressDialog = null;
		// Holding the called Sau makes the human a partner of the player, so only a true opponent
		// is asked about Schießen.
		boolean humanOpponent = gamePlayer != 1 && !(isRufspiel(gameCode) && holds(1, calledAce(gameCode)));
		if (configSchiessen && humanOpponent) {
			ask(3);
		} else {
			startPlay();
		}
	}

	/**
	 * Fixes the partner (the called Sau's holder, or the Hochzeit partner after the trump swap)
	 * and lets the dealer's left lead.
	 */
	private void startPlay() {
		partner = 0;
		if (isRufspiel(gameCode)) {
			for (int p = 1; p <= 4; p++) {
				// The holder of the called Sau is the partner; if the player held it, no partner
				// is found.
				partner = holds(p, calledAce(gameCode)) ? p : partner;
			}
		} else if (gameCode == 9) {
			for (int p = 2; p <= 4; p++) {
				// Only the human can bid the Hochzeit, since computerBid never returns 9; the
				// partner is the computer with the most trumps, with ties going to the lower seat.
				partner = partner == 0 || countTrumps(p, 9) > countTrumps(partner, 9) ? p : partner;
			}
			int trumpIndex = 0, lowIndex = 0;
			for (int i = 1; i <= 8; i++) {
				// Takes the human's single trump, the last trump slot found.
				trumpIndex = trumpRank(hands[1][i], 9) > 0 ? i : trumpIndex;
				int card = hands[partner][i];
				// The partner gives its non-trump card of least cardValue.
				if (trumpRank(card, 9) == 0 && (lowIndex == 0 || cardValue(card) < cardValue(hands[partner][lowIndex]))) {
					lowIndex = i;
				}
			}
			// Swapping gives the partner the trump and the human a plain card.
			int swap = hands[1][trumpIndex];
			hands[1][trumpIndex] = hands[partner][lowIndex];
			hands[partner][lowIndex] = swap;
		}
		for (int p = 1; p <= 4; p++) {
			// Cloned so that play, which zeroes hand slots, leaves these copies intact.
			dealtHands[p] = hands[p].clone();
		}
		// The seat after the dealer leads the first trick, since nextTrick makes lastWinner the
		// leader.
		lastWinner = dealer % 4 + 1;
		statusText.setText(seatNames[gamePlayer] + " spielt " + gameName(gameCode) + ".");
		nextTrick();
	}

	// ------------------------------------------------------------------ play

	/**
	 * The winner of the last trick leads the next one; after eight tricks the game is scored.
	 */
	private void nextTrick() {
		hideTrickButtons();
		// After eight tricks no new trick starts and the game is scored.
		if (trickNo == 8) {
			finishGame();
			return;
		}
		Arrays.fill(trick, 0);
		trickCount = 0;
		// The winner of the last trick leads, and turn starts at the leader.
		leader = lastWinner;
		turn = leader;
		playStep();
	}

	/**
	 * The human gets the drag (2020 to lead, 3800 to follow); a computer plays one card and the
	 * next refresh goes on.
	 */
	private void playStep() {
		// Four cards on the table close the trick.
		if (trickCount == 4) {
			finishTrick();
			return;
		}
		if (turn == 1) {
			// The human's turn stops the loop until a drag reaches playCard.
			dragStep = trickCount == 0 ? 2020 : 3800;
			dragMode = 1;
			return;
		}
		// A computer plays its chosen index, the turn moves on, and the next play step runs one
		// step delay later.
		putCard(turn, computerCard(turn), new MainCynolorEmptyAnimationListener(this));
		turn = turn % 4 + 1;
		sendCommand(STEP_PLAY);
	}

	/**
	 * Plays the front card that was dragged into the play area, when the follow rules allow it.
	 */
	void playCard(int stepOfDrag) {
		int i = movedCard;
		movedCard = 0;
		// Without an open drag, a moved card or a legal card the play is refused.
		if (dragMode != 1 || i == 0 || !isLegal(1, hands[1][i])) {
			statusText.setText("Diese Karte darf nicht gespielt werden.");
			// The refused card is drawn back into its hand slot.
			onCardDropped(this, i);
			return;
		}
		// Closes the drag before the card leaves the hand, so a second drop is refused.
		dragMode = 0;
		dragStep = 0;
		putCard(1, i, new MainCynolorAnimationListenerTwo(this));
		drawTable();
	}

	/**
	 * A card that is not played goes back to its place in the hand.
	 */
	static void onCardDropped(MainCynolorActivity activity, int index) {
		activity.drawTable();
	}

	private void putCard(int player, int index, Animation.AnimationListener listener) {
		// The card moves from the hand to the table and its hand slot becomes 0.
		trick[player] = hands[player][index];
		hands[player][index] = 0;
		trickCount++;
		drawTable();
		int[] dx = { 0, 0, -1, 0, 1 }, dy = { 0, 1, 0, -1, 0 };
		// The card slides in from the player's side: seat 1 from below, 2 from the left, 3 from
		// above, 4 from the right.
		Animation move = new TranslateAnimation(dx[player] * screenWidth / 4f, 0, dy[player] * screenHeight / 4f, 0);
		move.setDuration(stepDelay() / 2);
		move.setAnimationListener(listener);
		tableCards[player].startAnimation(move);
	}

	private void finishTrick() {
		lastWinner = trickWinner();
		// The trick is copied for the last-trick screen before the table is cleared for the next
		// trick.
		System.arraycopy(trick, 0, lastTrick, 0, 5);
		lastLeader = leader;
		tricks[lastWinner]++;
		for (int p = 1; p <= 4; p++) {
			// The winner takes the points of all four cards.
			points[lastWinner] += cardPoints(trick[p]);
		}
		trickNo++;
		statusText.setText(seatNames[lastWinner] + " sticht.");
		hideCardsButton.setVisibility(View.VISIBLE);
		resetButton.setVisibility(View.VISIBLE);
		if (!configStichEinsammelButton) {
			animationDone = false;
			// An alpha animation from 1.0 to 1.0 changes nothing on screen and only waits two step
			// delays before its listener runs on the collect button.
			Animation wait = new AlphaAnimation(1.0f, 1.0f);
			wait.setDuration(stepDelay() * 2);
			wait.setAnimationListener(new MainCynolorButtonAnimationListener(this, hideCardsButton));
			hideCardsButton.startAnimation(wait);
		}
	}

	/**
	 * Starts the game again from its dealt hands; its result is a replay without scoring.
	 */
	static void resetRound(MainCynolorActivity activity) {
		for (int p = 1; p <= 4; p++) {
			// Clones again, so the restarted game leaves dealtHands intact for a further restart.
			hands[p] = dealtHands[p].clone();
		}
		startTricks();
		lastWinner = dealer % 4 + 1;
		// Set last so finishGame skips paying and statistics for this game.
		replay = true;
	}

	// ------------------------------------------------------------------ result

	/**
	 * The highest trumps held by one side from the top, counted when they reach the minimum.
	 */
	static int laufende() {
		int base = baseCode(gameCode);
		if (base == 80) {
			// A Bettel has no Laufende.
			return 0;
		}
		List<Integer> trumps = new ArrayList<Integer>();
		for (int card = 1; card <= 32; card++) {
			if (trumpRank(card, gameCode) > 0) {
				trumps.add(card);
			}
		}
		// Strongest trump first, the Eichel-Ober at the top in most games.
		Collections.sort(trumps, (a, b) -> trumpRank(b, gameCode) - trumpRank(a, gameCode));
		int count = 0;
		Boolean playerSide = null;
		for (int card : trumps) {
			boolean side = false;
			for (int p = 1; p <= 4; p++) {
				for (int i = 1; i <= 8; i++) {
					// Uses the dealt hands, since the hands are empty by the end of the game.
					side |= dealtHands[p][i] == card && isPlayerSide(p);
				}
			}
			// Counting stops at the first trump held by the other side. Example: the player side
			// holds Eichel-, Gras- and Herz-Ober and the opponents the Schellen-Ober, which gives
			// 3; the same count works when the opponents hold the top trumps.
			if (playerSide != null && side != playerSide) {
				break;
			}
			playerSide = side;
			count++;
		}
		// Solos, Rufspiel and Hochzeit need three; Wenz, Geier and their colour forms need two.
		int minimum = (base <= 4 || (base >= 6 && base <= 9)) ? 3 : 2;
		return count >= minimum ? count : 0;
	}

	/**
	 * Scores the game, pays the accounts (not for a replay), counts the human's statistics and
	 * shows the result.
	 */
	private void finishGame() {
		gameRunning = false;
		dragMode = 0;
		// The player's side adds the partner when there is one.
		int sidePoints = points[gamePlayer] + (partner != 0 ? points[partner] : 0);
		int sideTricks = tricks[gamePlayer] + (partner != 0 ? tricks[partner] : 0);
		int base = baseCode(gameCode);
		// A Bettel is won with no trick, a Tout with all eight, anything else with 61 points or
		// more.
		boolean won = base == 80 ? sideTricks == 0 : isTout(gameCode) ? sideTricks == 8 : sidePoints >= 61;
		// Rufspiel and Hochzeit use the Rufspiel tariff, every other game the solo tariff.
		int tariff = (base >= 6 && base <= 9) ? configTarifRufspiel : configTarifSolo;
		// Points of the losing side: after a win with 91, the opponents have 29.
		int loserPoints = won ? 120 - sidePoints : sidePoints;
		int loserTricks = won ? 8 - sideTricks : sideTricks;
		int running = laufende();
		int value = tariff;
		if (base != 80) {
			// Schneider (30 points or less) and schwarz (no trick) each add one tariff. Example:
			// Rufspiel tariff 10, losers with 29 points and two tricks, three Laufende at 10: 10 +
			// 10 + 0 + 30 = 50.
			value += (loserPoints <= 30 ? tariff : 0) + (loserTricks == 0 ? tariff : 0) + running * configTarifLaufende;
		}
		// Each doubling and a Tout doubles the value: one doubling turns 50 into 100, and with a
		// Tout as well into 200.
		value <<= doublings + (isTout(gameCode) ? 1 : 0);
		// The human wins when the game was won and the human is on the player side, or the game
		// was lost and the human is an opponent.
		boolean humanWins = won == isPlayerSide(1);
		resultText = seatNames[gamePlayer] + (partner != 0 ? " und " + seatNames[partner] : "") + ": "
				+ sidePoints + " Augen, " + sideTricks + " Stiche\n" + (running > 0 ? running + " Laufende\n" : "")
				+ "Wert: " + CardImages.formatAmount(value) + " €";
		if (!replay) {
			for (int p = 1; p <= 4; p++) {
				boolean playerSide = isPlayerSide(p);
				// With a partner every seat pays or gets the value; in a solo the player gets or
				// pays three times the value and each opponent the value, so the four changes add
				// up to 0.
				int share = partner != 0 ? value : playerSide ? 3 * value : value;
				accountBalances[p] += playerSide == won ? share : -share;
			}
			saveAccounts(this);
			// Statistics count only games the human played as player.
			if (gamePlayer == 1) {
				// The amount is what the human gained or lost: the value, or three times it in a
				// solo.
				saveStatistics(won, value * (partner != 0 ? 1 : 3));
			}
		}
		startActivityForResult(new Intent(this, skdialogActivity.class)
				.putExtra("title", gameName(gameCode) + (won ? " gewonnen" : " verloren"))
				.putExtra("text", resultText)
				.putExtra("textColor", seatNames[1] + (humanWins ? " gewinnt" : " verliert"))
				.putExtra("red", !humanWins).putExtra("spieler", gamePlayer).putExtra("bTestspiel", replay)
				.putExtra("configKISpielkommentarButtonAnzeige", configKISpielkommentarButtonAnzeige), REQ_RESULT);
	}

	private void saveStatistics(boolean won, int amount) {
		int base = baseCode(gameCode);
		// Farbsolo counts as Solo and Farbwenz as Wenz; Farbgeier and the Geier fall through to
		// Geier.
		String kind = base >= 6 && base <= 9 ? "Rufspiel" : base <= 4 ? "Solo"
				: base == 5 || base > 50 && base < 55 ? "Wenz" : base == 80 ? "Bettel" : "Geier";
		SharedPreferences p = prefs(this);
		// Keys are STATISTIKGewonnen or STATISTIKVerlohren plus the kind, for example
		// STATISTIKGewonnenRufspiel.
		String key = (won ? "STATISTIKGewonnen" : "STATISTIKVerlohren") + kind;
		SharedPreferences.Editor e = p.edit().putInt("STATISTIKAnzSpiele", p.getInt("STATISTIKAnzSpiele", 0) + 1)
				.putInt(key, p.getInt(key, 0) + 1);
		// A win replaces the best game only when it brought more; a missing best game counts as 0.
		if (won && amount > p.getInt("STATISTIKBestSpiel_Betrag", 0)) {
			e.putString("STATISTIKBestSpiel_SpielName", gameName(gameCode)).putInt("STATISTIKBestSpiel_Betrag", amount)
					.putString("STATISTIKBestSpiel_Datum", new SimpleDateFormat("dd.MM.yyyy").format(new Date()));
			for (int i = 1; i <= 8; i++) {
				// Stores the human's dealt hand, cards K1 to K8.
				e.putInt("STATISTIKBestSpiel_K" + i, dealtHands[1][i]);
			}
		}
		e.commit();
		// Read back after commit so gameCount matches the stored counter.
		gameCount = p.getInt("STATISTIKAnzSpiele", 0);
	}

	/**
	 * After the result: 77 mails the game text; a human balance at 0 or below offers a new start;
	 * then question 4.
	 */
	private void onResultClosed(int resultCode) {
		if (resultCode == 77) {
			Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@cardgame.example"));
			mail.putExtra(Intent.EXTRA_SUBJECT, demoVersion ? "*DEMO* Cynolor am Stammtisch" : "Cynolor Spiel Kommentar");
			mail.putExtra(Intent.EXTRA_TEXT, resultText);
			// Starting the mail app can fail, for example with ActivityNotFoundException when
			// nothing handles mailto; the catch turns that into a toast.
			try {
				startActivity(mail);
			} catch (Exception e) {
				Toast.makeText(this, "Email nicht möglich.", Toast.LENGTH_SHORT).show();
			}
		}
		// Question 4 is asked first, so the bankruptcy alert appears on top of it.
		ask(4);
		// A balance of 0 or less for the human's seat brings up the alert, whose listener answers
		// it.
		if (accountBalances[1] <= 0) {
			alert("Pleite!", "Dein Konto ist leer. Alle beginnen wieder mit 10 €.", "OK",
					new MainCynolorResetDialogListener(this)).show();
		}
	}

	/**
	 * All four accounts back to the start capital.
	 */
	static void resetGame() {
		// Goes through instance, so it reaches the table currently on screen.
		resetAccounts(instance);
		instance.drawTable();
	}
}
