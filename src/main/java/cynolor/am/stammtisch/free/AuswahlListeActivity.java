/*
 * Shows the PICTURE_COUNT user pictures in a vertical list and closes with the number of the
 * picture that was tapped as the result code.
 */
package cynolor.am.stammtisch.free;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Lists the user pictures; a click on one returns its number (1 to 4) as result.
 */
public class AuswahlListeActivity extends Activity {

	void selectItem(int i) {
		// The result code is the picture number, 1 to 4. BenutzerListeActivity only takes codes of
		// 1 and up, so leaving the list with the back key (code 0) changes nothing.
		setResult(i);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auswahlliste);
		LinearLayout list = (LinearLayout) findViewById(R.id.LinearLayoutAuswahl);
		for (int i = 1; i <= BenutzerListeActivity.PICTURE_COUNT; i++) {
			ImageView picture = new ImageView(this);
			picture.setImageResource(BenutzerListeActivity.getPictureResource(i));
			picture.setPadding(0, 10, 0, 10);
			picture.setTag(i);
			picture.setOnClickListener(new AuswahlListeClickListener(this));
			list.addView(picture);
		}
	}
}
