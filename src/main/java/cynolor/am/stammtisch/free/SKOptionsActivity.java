/*
 * Shows the game's settings page. onCreate fills every control from the shared preferences
 * returned by MainCynolorActivity.prefs, and onPause writes the controls back, so stored values
 * change only when the page pauses. The widgets sit in static fields so that static helpers can
 * reach them: the helpers show the level stars, grey out the unchosen card set and background, and
 * jump to page sections by moving focus. Layout click handlers and listener objects built with
 * this activity work on those same fields. The tarif spinners hold texts such as "0,10 €", which
 * parseTarif turns into integers for choosing an item on load and for saving on pause.
 */
package cynolor.am.stammtisch.free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The static widget fields are overwritten each time onCreate runs, so the static helpers always
 * act on the views of the most recently created instance of this screen.
 */
public class SKOptionsActivity
    extends Activity
{

    /**
     * onCreate loads each CheckBox field, grayDisabledCards included, from a boolean preference
     * key, and onPause stores it under that same key, so a box added here needs both a read and a
     * write.
     */
    private static CheckBox sprechblasen;
    private static CheckBox augenAnzeigen;
    private static CheckBox tableZoom;
    private static CheckBox tableShowBrille;
    private static CheckBox legen;
    private static CheckBox schiessen;
    private static CheckBox schiessenRamsch;
    private static CheckBox schussUebernimmt;
    private static CheckBox showTip;
    private static CheckBox sound;
    private static CheckBox soundSprache;
    private static CheckBox soundBackground;
    private static CheckBox geier;
    private static CheckBox farbwenz;
    private static CheckBox farbgeier;
    private static CheckBox bettel;
    private static CheckBox hochzeit;
    private static CheckBox wenz;
    private static CheckBox bockRunde;
    private static CheckBox kurzesBlatt;
    private static CheckBox stichEinsammelButton;
    private static CheckBox bockBei4Neuner;
    private static CheckBox stockDoppler;
    private static CheckBox durchmarsch;
    private static CheckBox jubelSound;
    private static CheckBox kontoAnzeigen;
    private static CheckBox aufloesungAlt;
    private static CheckBox menueBeiKlickHintergrund;
    private static CheckBox kiSpielkommentarButton;
    /**
     * Of the radio buttons, onPause saves only bettelTrumpf, bayrisch1, bgBay, bgHolz,
     * alleWeiterRamsch and alleWeiterAufstocken directly. The others are derived on load from
     * those values or from the handyDrehenMode and level fields.
     */
    static RadioButton bettelTrumpf;
    static RadioButton bettelOhneTrumpf;
    static RadioButton bayrisch1;
    static RadioButton franz;
    static RadioButton bgBay;
    static RadioButton bgHolz;
    static RadioButton handyDrehenZulassen;
    static RadioButton handyDrehenHochformat;
    static RadioButton handyDrehenQuerformat;
    static RadioButton levelTop2;
    static RadioButton levelTop;
    static RadioButton levelLow;
    static RadioButton alleWeiterNix;
    static RadioButton alleWeiterRamsch;
    static RadioButton alleWeiterAufstocken;
    private static CheckBox grayDisabledCards;

    /**
     * Its progress is saved as configSpielGeschwindigkeit and defaults to 5. All three seek bars
     * share the single seekListener instance.
     */
    static SeekBar speedSeekBar;

    /**
     * Progress is stored under configTischKartenGroesse, default 5.
     */
    static SeekBar tischKartenSeekBar;

    /**
     * Progress is stored under configFrontKartenGroesse, default 5. The comment line below it
     * shows the computed step from onCreate.
     */
    static SeekBar frontKartenSeekBar;

    static TextView speedLabel;

    static TextView tischKartengroesseLabel;

    static TextView frontKartengroesseLabel;

    private static TextView hochzeitComment;

    private static TextView kurzesBlattComment;
    /**
     * onCreate writes the size step computed from the screen dimensions into this text.
     */
    private static TextView frontKartengroesseComment;

    /**
     * The player's own name is stored as configSpielerName1. The three opponent fields below map
     * to configSpielerName2 to 4 in order.
     */
    private static EditText spielerNameField;

    private static EditText gegnerName1Field;

    private static EditText gegnerName2Field;

    private static EditText gegnerName3Field;

    private static Button neuButton;
    
    private static LinearLayout neuLayout;

    /**
     * Holds "Beide", "Hoch" or "Quer" as read in onCreate. onPause saves this field, not the state
     * of the three orientation radio buttons, so the saved value is whatever the field holds at
     * pause time.
     */
    static String handyDrehenMode;

    /**
     * Level 1 to 3, default 3. Like handyDrehenMode, it is saved from this field in onPause rather
     * than read back from the radio buttons.
     */
    static int level;

    /**
     * The digit pairs group the stars by level: star11 is level 1's single star, star21 and star22
     * are level 2's, and star31 to star33 are level 3's.
     */
    private static ImageView star11Image, star21Image, star22Image, star31Image,
            star32Image, star33Image;

    /**
     * Previews of the two card sets and two backgrounds. The unchosen ones are greyed by
     * updateCardSetImages and updateBackgroundImages.
     */
    private static ImageView bay1Image, bay2Image, bay3Image, bay4Image,
            fra1Image, fra2Image, fra3Image, fra4Image, bgHolzImage, bgBayImage;

    /**
     * Section headings used as targets for the menu's focus jumps. dummyEndeLabel is the element
     * at the page end that every jump focuses first.
     */
    private static TextView levelLabel, tonLabel, anzeigeLabel, soloLabel,
            variantenLabel, keinerSpieltLabel, tarifLabel, erweitertLabel,
            kontaktLabel, dummyEndeLabel;

    /**
     * Auswahllistenfelder für die Tarife
     */
    private Spinner rufspielSpinner, laufendeSpinner, stockSpinner, soloSpinner;

    /**
     * tarif aus den Einstellungen
     */
    private int tarifRufspiel, tarifLaufende, tarifSolo, tarifStock;


    /**
     * Setzt den Fokus auf das Dummy-Feld am Ende der Seite
     */
    private static void focusDummy()
    {
        // A TextView normally cannot take focus in touch mode, and requestFocus on a view that
        // cannot take focus does nothing, so this flag is set before each request.
        dummyEndeLabel.setFocusableInTouchMode(true);
        dummyEndeLabel.requestFocus();
    }

    /**
     * Zeigt die Sterne zum gewählten Level an
     * 
     * @param level
     */
    static void showLevelStars(int level)
    {
        // Each level colours only its own group and sets every other star to star_bw2. For
        // example, level 2 shows star21 and star22 in colour and all four others greyed. Any value
        // other than 1, 2 or 3 matches no branch and leaves the images as they were.
        if (level == 1) {
            star11Image
                    .setImageResource(R.drawable.star);
            star21Image
                    .setImageResource(R.drawable.star_bw2);
            star22Image
                    .setImageResource(R.drawable.star_bw2);
            star31Image
                    .setImageResource(R.drawable.star_bw2);
            star32Image
                    .setImageResource(R.drawable.star_bw2);
            star33Image
                    .setImageResource(R.drawable.star_bw2);
        }
        if (level == 2) {
            star11Image
                    .setImageResource(R.drawable.star_bw2);
            star21Image
                    .setImageResource(R.drawable.star);
            star22Image
                    .setImageResource(R.drawable.star);
            star31Image
                    .setImageResource(R.drawable.star_bw2);
            star32Image
                    .setImageResource(R.drawable.star_bw2);
            star33Image
                    .setImageResource(R.drawable.star_bw2);
        }
        if (level == 3) {
            star11Image
                    .setImageResource(R.drawable.star_bw2);
            star21Image
                    .setImageResource(R.drawable.star_bw2);
            star22Image
                    .setImageResource(R.drawable.star_bw2);
            star31Image
                    .setImageResource(R.drawable.star);
            star32Image
                    .setImageResource(R.drawable.star);
            star33Image
                    .setImageResource(R.drawable.star);
        }
    }

    /**
     * Graut die Bilder des nicht gewählten Kartensets (Bayrisch oder
     * Französisch) aus
     * 
     */
    public static void updateCardSetImages()
    {
        // Only bayrisch1 decides the branch, so when bayrisch1 is unchecked the French set counts
        // as chosen, whatever franz says. A null filter restores the original colours, and GRAY
        // with MULTIPLY darkens the other set.
        if (bayrisch1.isChecked()) {
            bay1Image.setColorFilter(null);
            bay2Image.setColorFilter(null);
            bay3Image.setColorFilter(null);
            bay4Image.setColorFilter(null);
            fra1Image.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            fra2Image.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            fra3Image.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            fra4Image.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            fra1Image.setColorFilter(null);
            fra2Image.setColorFilter(null);
            fra3Image.setColorFilter(null);
            fra4Image.setColorFilter(null);
            bay1Image.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            bay2Image.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            bay3Image.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            bay4Image.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Parst z.B. "0,10 €" oder "10 ct" in eine Zahl
     * 
     * @param text
     * @return int
     */
    private static int parseTarif(String text)
    {
        // Worked example: "0,10 €" becomes "010 €" after the comma is removed, then "010 " after
        // the euro sign is removed, and parses as 10. "10 ct" also gives 10, so both spellings of
        // the same amount map to one integer.
        text = text.replace(",", "");
        text = text.replace("ct", "");
        text = text.replace("€", "");
        // The space before the unit is trimmed; whatever remains must be a plain integer, or
        // Integer.parseInt throws NumberFormatException.
        return Integer.parseInt(text.trim());
    }


    /**
     * Graut das Bild des nicht gewählten Hintergrunds (Holz oder Bayrisch)
     * aus
     */
    public static void updateBackgroundImages()
    {
        // Only bgHolz decides the branch. If it is unchecked, the Bay background is shown in
        // colour and the Holz image is greyed, even if bgBay is also unchecked.
        if (bgHolz.isChecked()) {
            bgHolzImage.setColorFilter(null);
            bgBayImage.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            bgBayImage.setColorFilter(null);
            bgHolzImage.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Setzt den Fokus auf die Sektion Varianten
     */
    private static void focusVarianten()
    {
        // Like every section jump, focus goes to the end-of-page dummy first and then to the
        // section heading.
        focusDummy();
        variantenLabel.setFocusableInTouchMode(true);
        variantenLabel.requestFocus();
    }


    /**
     * Setzt den Fokus auf die Sektion Tarif
     */
    private static void focusTarif()
    {
        focusDummy();
        tarifLabel.setFocusableInTouchMode(true);
        tarifLabel.requestFocus();
    }


    /**
     * Setzt den Fokus auf die Sektion Erweitert
     */
    private static void focusErweitert()
    {
        focusDummy();
        erweitertLabel.setFocusableInTouchMode(true);
        erweitertLabel.requestFocus();
    }


    /**
     * Extrahiert den Tarif als Nummer aus dem Auswahlspinner
     * 
     * @param s
     * @return int
     */
    private static int selectedTarif(Spinner s)
    {
        // If nothing is selected, String.valueOf turns the null item into the text "null", which
        // parseTarif cannot parse.
        return parseTarif(String.valueOf(s.getSelectedItem()));
    }


    /**
     * Gibt die Position des Tarifs innerhalb der Auswahl liste als Zahl
     * zurück
     * 
     * @param spinner
     * @param tarif
     * @return int
     */
    private static int spinnerPositionForTarif(Spinner spinner, int tarif)
    {
        // Parses every spinner entry with parseTarif and returns the index whose value equals
        // tarif. Every entry must therefore be a parseable amount, or the loop throws.
        int ret, tarifAufSpinnerPosition;
        String help;
        ret = 0;
        // The loop does not stop at a match, so if two entries parse to the same value the later
        // index wins. If nothing matches, ret stays 0 and the first entry is selected.
        for (int i = 0; i < spinner.getCount(); i++) {
            help = String.valueOf(spinner.getItemAtPosition(i));
            tarifAufSpinnerPosition = parseTarif(help);
            if (tarifAufSpinnerPosition == tarif) {
                ret = i;
            }
        }
        return ret;
    }

    /**
     * Created during construction, before onCreate runs, with this activity passed in. onCreate
     * attaches the same instance to all three seek bars.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new OptionsSeekBarListener(
            this);

    public void onClickBG_Bay(View view)
    {
        // Both radio buttons are set explicitly, and then the preview images are re-greyed to
        // match the new choice.
        bgBay.setChecked(true);
        bgHolz.setChecked(false);
        updateBackgroundImages();
    }


    public void onClickBG_Holz(View view)
    {
        // This mirrors onClickBG_Bay: Holz is checked, Bay is unchecked, and the images are
        // updated.
        bgHolz.setChecked(true);
        bgBay.setChecked(false);
        updateBackgroundImages();
    }


    public void onClickBay(View view)
    {
        // Checks the Bavarian set, unchecks the French one, and greys the French previews.
        bayrisch1.setChecked(true);
        franz.setChecked(false);
        updateCardSetImages();
    }


    public void onClickFra(View view)
    {
        // Checks the French set, unchecks the Bavarian one, and greys the Bavarian previews.
        bayrisch1.setChecked(false);
        franz.setChecked(true);
        updateCardSetImages();
    }


    public void onClickMail(View view)
    {
        String lineEnd = System.getProperty("line.separator");
        // The mail subject depends on the demo flag, and the body is sent empty.
        String sversion = MainCynolorActivity.demoVersion ? "*DEMO* Cynolor am Stammtisch"
                : "Cynolor Spiel Kommentar";
        String comment = "";
        try {
            // ACTION_SENDTO with a mailto URI asks for a mail app. If startActivity fails, for
            // example because none is available, the catch shows a short toast instead.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, sversion);
            intent.putExtra(Intent.EXTRA_TEXT, comment);
            intent.setData(Uri.parse("mailto:contact@cardgame.example"));
            startActivity(intent);
        }
        catch (Exception e) {
            Toast.makeText(this, "Email nicht möglich.", Toast.LENGTH_SHORT)
                    .show();
        }
        // finish runs on both paths, after the mail app starts or after the toast, so the settings
        // page closes either way and onPause saves its values.
        finish();
    }


    public void onClickMenuAnzeige(View view)
    {
        // The same two-step focus jump as the private focus helpers, written inline for the
        // Anzeige section.
        focusDummy();
        anzeigeLabel.setFocusableInTouchMode(true);
        anzeigeLabel.requestFocus();
    }


    public void onClickMenuErweitert(View view)
    {
        // Delegates to the shared helper, which the options menu also uses.
        focusErweitert();
    }


    public void onClickMenuKeinerSpielt(View view)
    {
        // Inline focus jump to the "keiner spielt" section heading.
        focusDummy();
        keinerSpieltLabel.setFocusableInTouchMode(true);
        keinerSpieltLabel.requestFocus();
    }


    public void onClickMenuKontakt(View view)
    {
        // Inline focus jump to the contact section heading.
        focusDummy();
        kontaktLabel.setFocusableInTouchMode(true);
        kontaktLabel.requestFocus();
    }


    public void onClickMenuLevel(View view)
    {
        // Inline focus jump to the level section heading.
        focusDummy();
        levelLabel.setFocusableInTouchMode(true);
        levelLabel.requestFocus();
    }


    public void onClickMenuSoloSpiele(View view)
    {
        focusSolo();
    }


    public void onClickMenuTarif(View view)
    {
        focusTarif();
    }


    public void onClickMenuTon(View view)
    {
        focusTon();
    }


    public void onClickMenuVarianten(View view)
    {
        focusVarianten();
    }


    public void onClickStartSeite(View view)
    {
        // finish only marks the activity to close and does not return, so the start page is still
        // launched after it. The caller receives RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
        final Intent starterPageIntent = new Intent(this,
                startseiteActivity.class);
        startActivity(starterPageIntent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        SharedPreferences resdConfig;

        // setContentView must come before any findViewById, or every lookup below returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skoptions);

        // Auswahllistenfelder
        rufspielSpinner = (Spinner) findViewById(R.id.spinnerRufspiel);
        laufendeSpinner = (Spinner) findViewById(R.id.spinnerLaufende);
        stockSpinner = (Spinner) findViewById(R.id.spinnerStock);
        soloSpinner = (Spinner) findViewById(R.id.spinnerSolo);

        // Labels (Textzeile in Optionen)
        levelLabel = (TextView) findViewById(R.id.textView_optionPage_Level);
        tonLabel = (TextView) findViewById(R.id.textView_optionPage_Ton);
        anzeigeLabel = (TextView) findViewById(R.id.textView_optionPage_Anzeige);
        soloLabel = (TextView) findViewById(R.id.textView_optionPage_Solospiele);
        variantenLabel = (TextView) findViewById(R.id.textView_optionPage_Varianten);
        keinerSpieltLabel = (TextView) findViewById(R.id.textView_optionPage_KeinerSpielt);
        tarifLabel = (TextView) findViewById(R.id.textView_optionPage_Tarif);
        erweitertLabel = (TextView) findViewById(R.id.textView_optionPage_Erweitert);
        kontaktLabel = (TextView) findViewById(R.id.textView_optionPage_Kontakt);
        dummyEndeLabel = (TextView) findViewById(R.id.textViewDummyEnde);
        // Textfelder, Kommentare zu Optionen
        frontKartengroesseComment = (TextView) findViewById(R.id.textView_optionPage_FrontKartengroesseComment);

        sprechblasen = (CheckBox) findViewById(R.id.checkBox_optionPage_Sprechblasen);
        augenAnzeigen = (CheckBox) findViewById(R.id.checkBox_optionPage_AugenAnzeigen);
        tableZoom = (CheckBox) findViewById(R.id.checkBox_optionPage_Zoom);
        tableShowBrille = (CheckBox) findViewById(R.id.checkBox_optionPage_Brille);
        bayrisch1 = (RadioButton) findViewById(R.id.checkBox_optionPage_Bay);
        bgBay = (RadioButton) findViewById(R.id.checkBox_optionPage_BG_Bay);
        bgHolz = (RadioButton) findViewById(R.id.checkBox_optionPage_BG_Holz);
        franz = (RadioButton) findViewById(R.id.checkBox_optionPage_Franz);
        kontoAnzeigen = (CheckBox) findViewById(R.id.checkBox_optionPage_Guthaben);
        aufloesungAlt = (CheckBox) findViewById(R.id.checkBox_optionPage_AufloesungAlt);
        menueBeiKlickHintergrund = (CheckBox) findViewById(R.id.checkBox_optionPage_MenueBeiKlickHintergrund);
        kiSpielkommentarButton = (CheckBox) findViewById(R.id.checkBox_optionPage_KISpielkommentarButtonAnzeige);
        bockBei4Neuner = (CheckBox) findViewById(R.id.checkBox_optionPage_4Neuner);
        stockDoppler = (CheckBox) findViewById(R.id.checkBox_optionPage_StockDoppler);
        durchmarsch = (CheckBox) findViewById(R.id.checkBox_optionPage_Durchmarsch);
        jubelSound = (CheckBox) findViewById(R.id.checkBox_optionPage_JubelSound);
        legen = (CheckBox) findViewById(R.id.checkBox_optionPage_Legen);
        schiessen = (CheckBox) findViewById(R.id.checkBox_optionPage_Schuss);
        schiessenRamsch = (CheckBox) findViewById(R.id.checkBox_optionPage_SchussRamsch);
        schussUebernimmt = (CheckBox) findViewById(R.id.checkBox_optionPage_SchussUebernimmt);
        showTip = (CheckBox) findViewById(R.id.checkBox_optionPage_Tip);
        sound = (CheckBox) findViewById(R.id.checkBox_optionPage_Sound);
        soundSprache = (CheckBox) findViewById(R.id.checkBox_optionPage_SoundSprache);
        soundBackground = (CheckBox) findViewById(R.id.checkBox_optionPage_SoundBackground);
        geier = (CheckBox) findViewById(R.id.checkBox_optionPage_Geier);
        farbwenz = (CheckBox) findViewById(R.id.checkBox_optionPage_FarbWenz);
        bettel = (CheckBox) findViewById(R.id.checkBox_optionPage_Bettel);
        bettelTrumpf = (RadioButton) findViewById(R.id.checkBox_optionPage_BettelTrumpf);
        bettelOhneTrumpf = (RadioButton) findViewById(R.id.checkBox_optionPage_BettelOhneTrumpf);
        hochzeit = (CheckBox) findViewById(R.id.checkBox_optionPage_Hochzeit);
        wenz = (CheckBox) findViewById(R.id.checkBox_optionPage_Wenz);
        bockRunde = (CheckBox) findViewById(R.id.checkBox_optionPage_BockRunde);

        kurzesBlatt = (CheckBox) findViewById(R.id.checkBox_optionPage_KurzesBlatt);
        kurzesBlattComment = (TextView) findViewById(R.id.textView_optionPage_KurzesBlattComment);
        farbgeier = (CheckBox) findViewById(R.id.checkBox_optionPage_FarbGeier);
        grayDisabledCards = (CheckBox) findViewById(R.id.checkBox_optionPage_GrayDisabledCards);
        stichEinsammelButton = (CheckBox) findViewById(R.id.checkBox_optionPage_StichEinsammelButton);
        // Forces the Hochzeit box and, further down, its comment text to be visible whatever the
        // layout sets.
        hochzeit.setVisibility(View.VISIBLE);

        spielerNameField = (EditText) findViewById(R.id.editText_optionPage_spielername);
        gegnerName1Field = (EditText) findViewById(R.id.editText_optionPage_gegnername1);
        gegnerName2Field = (EditText) findViewById(R.id.editText_optionPage_gegnername2);
        gegnerName3Field = (EditText) findViewById(R.id.editText_optionPage_gegnername3);

        handyDrehenZulassen = (RadioButton) findViewById(R.id.checkBox_optionPage_HandyDrehenZulassen);
        handyDrehenHochformat = (RadioButton) findViewById(R.id.checkBox_optionPage_HandyDrehenHochformat);
        handyDrehenQuerformat = (RadioButton) findViewById(R.id.checkBox_optionPage_HandyDrehenQuerformat);
        levelTop2 = (RadioButton) findViewById(R.id.RadioButton_optionPage_LevelTop2);
        levelTop = (RadioButton) findViewById(R.id.RadioButton_optionPage_LevelTop);
        levelLow = (RadioButton) findViewById(R.id.RadioButton_optionPage_LevelLow);

        star11Image = (ImageView) findViewById(R.id.ImageView_star11);
        star21Image = (ImageView) findViewById(R.id.ImageView_star21);
        star22Image = (ImageView) findViewById(R.id.ImageView_star22);
        star31Image = (ImageView) findViewById(R.id.ImageView_star31);
        star32Image = (ImageView) findViewById(R.id.ImageView_star32);
        star33Image = (ImageView) findViewById(R.id.ImageView_star33);

        // Kartensets und Hintergrundbilder
        bay1Image = (ImageView) findViewById(R.id.ImageView_bay1);
        bay2Image = (ImageView) findViewById(R.id.ImageView_bay2);
        bay3Image = (ImageView) findViewById(R.id.ImageView_bay3);
        bay4Image = (ImageView) findViewById(R.id.ImageView_bay4);
        fra1Image = (ImageView) findViewById(R.id.ImageView_fra1);
        fra2Image = (ImageView) findViewById(R.id.ImageView_fra2);
        fra3Image = (ImageView) findViewById(R.id.ImageView_fra3);
        fra4Image = (ImageView) findViewById(R.id.ImageView_fra4);
        bgHolzImage = (ImageView) findViewById(R.id.ImageView_bg_holz);
        bgBayImage = (ImageView) findViewById(R.id.ImageView_bg_bay);

        // Alle Weiter Buttons im Option Menue
        alleWeiterAufstocken = (RadioButton) findViewById(R.id.RadioButton_optionPage_AlleWeiterAufstocken);
        alleWeiterRamsch = (RadioButton) findViewById(R.id.RadioButton_optionPage_AlleWeiterRamsch);
        alleWeiterNix = (RadioButton) findViewById(R.id.RadioButton_optionPage_alleWeiterNix);
        // Label (Textzeile in Optionen) für Geschwindigkeit und Kartengrößen
        speedLabel = (TextView) findViewById(R.id.textView_optionPage_geschwindigkeit);
        tischKartengroesseLabel = (TextView) findViewById(R.id.textView_optionPage_TischKartengroesse);
        frontKartengroesseLabel = (TextView) findViewById(R.id.textView_optionPage_FrontKartengroesse);
        hochzeitComment = (TextView) findViewById(R.id.textView_optionPage_HochzeitComment);
        hochzeitComment.setVisibility(View.VISIBLE);

        // SeekBar für Geschwindigkeit und Kartengrößen
        speedSeekBar = (SeekBar) findViewById(R.id.seekBar_option_geschwindigkeit);
        tischKartenSeekBar = (SeekBar) findViewById(R.id.seekBar_option_TischKartengroesse);
        frontKartenSeekBar = (SeekBar) findViewById(R.id.seekBar_option_FrontKartengroesse);

        // One listener object serves all three bars, so it must tell them apart by the SeekBar it
        // receives.
        speedSeekBar.setOnSeekBarChangeListener(seekListener);
        tischKartenSeekBar.setOnSeekBarChangeListener(seekListener);
        frontKartenSeekBar.setOnSeekBarChangeListener(seekListener);

        neuButton = (Button) findViewById(R.id.buttonNeu);
        neuLayout = (LinearLayout) findViewById(R.id.linearLayoutNeu);

        // This is the same preferences file onPause writes to, so every key read here must match
        // the key written there.
        resdConfig = MainCynolorActivity.prefs(this);
        // Werte einlesen

        CardImages.log("Benutzer ----------------------------------------------------");
        CardImages.log("Benutzer resdConfig SKOPTIONS");

        // The second argument of each get call is the value used when the key has never been
        // saved. On first start, for example, speech bubbles are on and the eye count is off.
        sprechblasen.setChecked(resdConfig
                .getBoolean("configSprechblasen", true));
        augenAnzeigen.setChecked(resdConfig.getBoolean("configAugenAnzeigen",
                false));

        bockBei4Neuner.setChecked(resdConfig.getBoolean("configBockBei4Neuner",
                false));
        stockDoppler.setChecked(resdConfig.getBoolean("configStockDoppler",
                false));
        durchmarsch.setChecked(resdConfig.getBoolean("configDurchmarsch",
                false));
        jubelSound.setChecked(resdConfig.getBoolean("configJubelSound", false));
        kontoAnzeigen.setChecked(resdConfig.getBoolean("configKontoAnzeigen",
                true));
        aufloesungAlt.setChecked(resdConfig.getBoolean("configAufloesungAlt",
                false));
        // This key name differs from the widget's name. It must stay identical to the key written
        // in onPause, or the setting would reset to true on every start.
        menueBeiKlickHintergrund.setChecked(resdConfig.getBoolean("configTableShowEckButtonRight", true));
        kiSpielkommentarButton.setChecked(resdConfig.getBoolean("configKISpielkommentarButtonAnzeige", false));
        legen.setChecked(resdConfig.getBoolean("configLegen", false));
        schiessen.setChecked(resdConfig.getBoolean("configSchiessen", false));
        schiessenRamsch.setChecked(resdConfig.getBoolean("configSchiessenRamsch", false));
        schussUebernimmt.setChecked(resdConfig.getBoolean(
                "configSchussUebernimmt", false));
        showTip
                .setChecked(resdConfig.getBoolean("configShowTip", false));
        sound.setChecked(resdConfig.getBoolean("configSound", false));
        soundSprache.setChecked(resdConfig.getBoolean("configSoundSprache",
                false));
        soundBackground.setChecked(resdConfig.getBoolean(
                "configSoundBackground", false));
        farbwenz.setChecked(resdConfig.getBoolean("configFarbwenz", false));
        bettel.setChecked(resdConfig.getBoolean("configBettel", false));
        bettelTrumpf
                .setChecked(resdConfig.getBoolean("configBettelTrumpf", false));
        // The "without trump" choice is not stored. It is always the opposite of the saved
        // bettelTrumpf value.
        bettelOhneTrumpf.setChecked(!(bettelTrumpf.isChecked()));
        hochzeit.setChecked(resdConfig.getBoolean("configHochzeit", false));

        wenz.setChecked(resdConfig.getBoolean("configWenz", false));

        bockRunde.setChecked(resdConfig.getBoolean("configBockRunde", false));
        kurzesBlatt
                .setChecked(resdConfig.getBoolean("configKurzesBlatt", false));
        geier.setChecked(resdConfig.getBoolean("configGeier", false));
        farbgeier.setChecked(resdConfig.getBoolean("configFarbgeier", false));
        grayDisabledCards.setChecked(resdConfig.getBoolean("configGrayDisabledCards", false));
        stichEinsammelButton.setChecked(resdConfig.getBoolean("configStichEinsammelButton", false));
         
        spielerNameField.setText(resdConfig.getString("configSpielerName1",
                "Ich"));
        gegnerName1Field.setText(resdConfig.getString("configSpielerName2",
                "Eugen"));
        gegnerName2Field.setText(resdConfig.getString("configSpielerName3",
                "Sepp"));
        gegnerName3Field.setText(resdConfig.getString("configSpielerName4",
                "Konrad"));

        // franz reads the same key negated, so exactly one of the two card-set buttons ends up
        // checked, whether or not the key exists.
        bayrisch1.setChecked(resdConfig.getBoolean("configBayrisch1", true));
        franz.setChecked(!resdConfig.getBoolean("configBayrisch1", true));
        
        // This must run after both card-set buttons are set, because it reads bayrisch1 to decide
        // which previews to grey.
        updateCardSetImages();

        bgBay
                .setChecked(resdConfig.getBoolean("configBG_Bay",
                        true));
        // The two background buttons are read from separate keys, so stored values could check
        // both or neither. The preview greying then follows bgHolz alone.
        bgHolz.setChecked(resdConfig.getBoolean("configBG_Holz", false));
        
        updateBackgroundImages();

        // A value other than "Beide", "Hoch" or "Quer" leaves all three orientation buttons
        // unchecked. handyDrehenMode still receives the raw string and saves it back unchanged.
        String handyModeConfig = resdConfig.getString(
                "configHandyDrehenZulassen", "Beide");
        handyDrehenZulassen.setChecked(handyModeConfig.equals("Beide"));
        handyDrehenHochformat.setChecked(handyModeConfig.equals("Hoch"));
        handyDrehenQuerformat.setChecked(handyModeConfig.equals("Quer"));
        handyDrehenMode = resdConfig.getString("configHandyDrehenZulassen",
                "Beide");
        // Level
        levelTop2.setChecked(3 == resdConfig.getInt("configLevel", 3));
        levelTop.setChecked(2 == resdConfig.getInt("configLevel", 3));
        levelLow.setChecked(1 == resdConfig.getInt("configLevel", 3));
        level = resdConfig.getInt("configLevel", 3);
        showLevelStars(level);
        // Alle Weiter
        alleWeiterRamsch.setChecked(resdConfig.getBoolean("configAlleWeiterRamsch",
                false));
        alleWeiterAufstocken.setChecked(resdConfig.getBoolean(
                "configAlleWeiterAufstocken", false));
        // "Nix" is not stored. It is checked exactly when neither Ramsch nor Aufstocken was saved
        // as true. If both were saved true, both stay checked and Nix is not.
        alleWeiterNix.setChecked(!(((alleWeiterAufstocken.isChecked())
                | (alleWeiterRamsch.isChecked()))));
        // Geschwindigkeit und Kartengrößen
        speedSeekBar.setProgress(resdConfig.getInt("configSpielGeschwindigkeit",
                5));
        tischKartenSeekBar.setProgress(resdConfig.getInt("configTischKartenGroesse", 5));
        frontKartenSeekBar.setProgress(resdConfig.getInt("configFrontKartenGroesse", 5));
        // Tarif
        tarifRufspiel = resdConfig.getInt("configTarifRufspiel", 10);
        tarifLaufende = resdConfig.getInt("configTarifLaufende", tarifRufspiel);
        tarifStock = resdConfig.getInt("configTarifStock", tarifRufspiel);
        tarifSolo = resdConfig.getInt("configTarifSolo", 50);
        // Selection is by parsed value rather than by stored index, so reordering the spinner
        // entries keeps each saved amount. A value missing from the list selects index 0.
        rufspielSpinner
                .setSelection(spinnerPositionForTarif(rufspielSpinner,
                        tarifRufspiel));
        laufendeSpinner
                .setSelection(spinnerPositionForTarif(laufendeSpinner,
                        tarifLaufende));
        stockSpinner.setSelection(spinnerPositionForTarif(stockSpinner,
                tarifStock));
        soloSpinner.setSelection(spinnerPositionForTarif(soloSpinner,
                tarifSolo));

        tableZoom.setChecked(resdConfig.getBoolean("configTableZoom", false));
        tableShowBrille.setChecked(resdConfig.getBoolean("configTableShowBrille", false));
        // Screen width and height must already be set on MainCynolorActivity. The loop finds the
        // first size step from 0 to 10 whose scaled card size exceeds 130. If none does, it falls
        // back to 10.
        double width = MainCynolorActivity.screenWidth;
        double height = MainCynolorActivity.screenHeight;
        // -1 marks that no step has been found yet, so only the first qualifying step is kept.
        int klein = -1;
        for (int i = 0; i < 11; i++) {
            // erste Stufe, deren Kartengröße über 130 liegt
            if (( klein == -1) && (CardImages.scaledCardSize(i,width,height) > 130) ){
                klein = i;
            }
        }
        if (klein == -1 ){
            klein = 10;
        }
        // The computed step is shown as text only. The seek bar's own progress still comes from
        // the stored preference.
        frontKartengroesseComment.setText("Bis Version 2.32 Defaultwert: " + klein);


        // DEMO VERSION
        if (MainCynolorActivity.demoVersion) {
            // In the demo the short-deck box is disabled but keeps its loaded checked state, which
            // onPause still saves.
            kurzesBlatt.setEnabled(false);
            kurzesBlattComment
                    .setText("Diese Demo beinhaltet derzeit nur Spiele mit dem langem Blatt (32 Karten).");
        }
        /**
         * Eventhandler für selbst definierte Abhängigkeiten
         * Handyausrichtung
         * Levelanzeige
         * Auswahl Kartenset
         * Auswahl Hintergrundbild
         * Auswahl Wert "alle weiter"
         * Auswahl Bettel
         */
        handyDrehenZulassen.setOnClickListener(new SetBothModeListener(this));
        handyDrehenHochformat.setOnClickListener(new SetHighModeListener(this));
        handyDrehenQuerformat.setOnClickListener(new SetWideModeListener(this));
        levelTop2.setOnClickListener(new SetLevelThreeListener(this));
        levelTop.setOnClickListener(new SetLevelTwoListener(this));
        levelLow.setOnClickListener(new SetLevelOneListener(this));
        bayrisch1.setOnClickListener(new DisableFranzListener(this));
        franz.setOnClickListener(new DisableBayrisch1Listener(this));
        bgBay.setOnClickListener(new UncheckFirstOptionListener(this));
        bgHolz.setOnClickListener(new UncheckSecondOptionListener(this));
        alleWeiterNix.setOnClickListener(new ClearFirstTwoOptionsListener(this));
        alleWeiterAufstocken.setOnClickListener(new ClearSecondAndThirdOptionsListener(this));
        alleWeiterRamsch.setOnClickListener(new ClearFirstAndThirdOptionsListener(this));
        bettelOhneTrumpf.setOnClickListener(new UncheckBettelTrumpfListener(this));
        bettelTrumpf.setOnClickListener(new UncheckBettelOhneTrumpfListener(this));

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates the options menu whose item ids onOptionsItemSelected handles.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.skmenu_options, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean processed = true;
        // The section items reuse the same focus helpers as the on-page menu buttons. Any id not
        // listed is passed to the superclass, and its result is returned.
        switch (item.getItemId()) {
            case R.id.itemMenuOption_TonAnzeige:
                focusTon();
                break;
            case R.id.itemMenuOption_Solospiele:
                focusSolo();
                break;
            case R.id.itemMenuOption_SpielVarianten:
                focusVarianten();
                break;
            case R.id.itemMenuOption_Tarif:
                focusTarif();
                break;
            case R.id.itemMenuOption_Erweitert:
                focusErweitert();
                break;
            case R.id.itemMenuOption_ZumSpiel:
                // Closing the page also runs onPause, so the current settings are saved before the
                // game shows again.
                finish();
                break;
            default:
                processed = super.onOptionsItemSelected(item);
                break;
        }
        return processed;
    }


    @Override
    protected void onPause()
    {
        SharedPreferences resdConfig;
        SharedPreferences.Editor config;

        Log.d("Debug", "onPause Einstellungen");
        // Opens the same preferences that onCreate read, and collects all changes in one editor,
        // which is written once at the end.
        resdConfig = MainCynolorActivity.prefs(this);
        config = resdConfig.edit();
        // Werte auslesen

        CardImages.log("Benutzer ----------------------------------------------------");
        CardImages.log("Benutzer writeConfig SKOPTIONS");

        config.putBoolean("configSprechblasen", sprechblasen.isChecked());
        config.putBoolean("configAugenAnzeigen", augenAnzeigen.isChecked());

        config.putBoolean("configBockBei4Neuner", bockBei4Neuner.isChecked());
        config.putBoolean("configStockDoppler", stockDoppler.isChecked());
        config.putBoolean("configDurchmarsch", durchmarsch.isChecked());
        config.putBoolean("configJubelSound", jubelSound.isChecked());
        // Only bayrisch1 is stored. On the next load franz is set as its negation.
        config.putBoolean("configBayrisch1", bayrisch1.isChecked());
        config.putBoolean("configBG_Bay", bgBay.isChecked());
        config.putBoolean("configBG_Holz", bgHolz.isChecked());
        config.putBoolean("configKontoAnzeigen", kontoAnzeigen.isChecked());
        config.putBoolean("configAufloesungAlt", aufloesungAlt.isChecked());
        config.putBoolean("configTableShowEckButtonRight", menueBeiKlickHintergrund.isChecked());
        config.putBoolean("configKISpielkommentarButtonAnzeige", kiSpielkommentarButton.isChecked());
        config.putBoolean("configLegen", legen.isChecked());
        config.putBoolean("configSchiessen", schiessen.isChecked());
        config.putBoolean("configSchiessenRamsch", schiessenRamsch.isChecked());
        config.putBoolean("configSchussUebernimmt", schussUebernimmt
                .isChecked());
        config.putBoolean("configShowTip", showTip.isChecked());
        config.putBoolean("configSound", sound.isChecked());
        config.putBoolean("configSoundSprache", soundSprache.isChecked());
        config.putBoolean("configSoundBackground", soundBackground.isChecked());
        config.putBoolean("configFarbwenz", farbwenz.isChecked());
        config.putBoolean("configBettel", bettel.isChecked());
        config.putBoolean("configBettelTrumpf", bettelTrumpf.isChecked());
        config.putBoolean("configHochzeit", hochzeit.isChecked());
        config.putBoolean("configWenz", wenz.isChecked());
        config.putBoolean("configGrayDisabledCards", grayDisabledCards.isChecked());
        config.putBoolean("configStichEinsammelButton", stichEinsammelButton.isChecked());

        config.putBoolean("configKurzesBlatt", kurzesBlatt.isChecked());
        config.putBoolean("configBockRunde", bockRunde.isChecked());
        config
                .putString("configSpielerName1", spielerNameField.getText()
                        .toString());
        config
                .putString("configSpielerName2", gegnerName1Field.getText()
                        .toString());
        config
                .putString("configSpielerName3", gegnerName2Field.getText()
                        .toString());
        config
                .putString("configSpielerName4", gegnerName3Field.getText()
                        .toString());

        config.putBoolean("configGeier", geier.isChecked());
        config.putBoolean("configFarbgeier", farbgeier.isChecked());

        // Saved from the fields, not from the radio buttons. See the field comments.
        config.putString("configHandyDrehenZulassen", handyDrehenMode);
        config.putInt("configLevel", level);
        config.putBoolean("configAlleWeiterRamsch", alleWeiterRamsch.isChecked());
        config.putBoolean("configAlleWeiterAufstocken", alleWeiterAufstocken.isChecked());
        config.putInt("configSpielGeschwindigkeit", speedSeekBar.getProgress());
        config.putInt("configTischKartenGroesse", tischKartenSeekBar.getProgress());
        config.putInt("configFrontKartenGroesse", frontKartenSeekBar.getProgress());
        // The tarif fields are refreshed from the current spinner selections before saving, so the
        // values loaded in onCreate are replaced. Each call throws if its spinner has no parseable
        // selection.
        tarifRufspiel = selectedTarif(rufspielSpinner);
        tarifLaufende = selectedTarif(laufendeSpinner);
        tarifStock = selectedTarif(stockSpinner);
        tarifSolo = selectedTarif(soloSpinner);
        config.putInt("configTarifRufspiel", tarifRufspiel);
        config.putInt("configTarifLaufende", tarifLaufende);
        config.putInt("configTarifStock", tarifStock);
        config.putInt("configTarifSolo", tarifSolo);
        config.putBoolean("configTableZoom", tableZoom
            .isChecked());
        config.putBoolean("configTableShowBrille", tableShowBrille.isChecked());
        // commit writes synchronously and returns only after the preferences are stored, so a
        // following onCreate reads the new values.
        config.commit();
        // The superclass call comes last, after every value has been written.
        super.onPause();
    }


    private static void focusTon()
    {
        // Focus jump to the sound section, used by both the on-page button and the options menu.
        focusDummy();
        tonLabel.setFocusableInTouchMode(true);
        tonLabel.requestFocus();
    }


    private static void focusSolo()
    {
        // Focus jump to the solo-games section, used by both the on-page button and the options
        // menu.
        focusDummy();
        soloLabel.setFocusableInTouchMode(true);
        soloLabel.requestFocus();
    }

}
