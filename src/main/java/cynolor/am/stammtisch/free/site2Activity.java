/*
 * Shows the rules page, with sections for goal, game flow, games, points and payment. The options
 * menu either closes the page or moves input focus to one section's text view. Focus goes first to
 * a dummy view and then to the chosen section.
 */
package cynolor.am.stammtisch.free;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class site2Activity extends Activity {

	/**
	 * Static view references, so they are replaced each time the page is created.
	 */
	private static TextView goalView, ruleFlowView, gamesView, pointsView, paymentView, dummyView;
	
	
	/**
	 * Makes the dummy view focusable in touch mode and focuses it. When the chosen section is
	 * focused right after this, that is always a real focus change, even if the section already
	 * held focus.
	 */
	private static void focusDummyView() {
		
		dummyView.setFocusableInTouchMode(true);
		dummyView.requestFocus();
	}
	
	
	/**
	 * The page button only closes the page, returning to whatever started it.
	 */
	public void onClickPage(View v) {
		this.finish();  // site2 schliessen
	}
	

    @Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.site2);


	    goalView = (TextView)findViewById(R.id.TextView_Ziel);
	    ruleFlowView = (TextView)findViewById(R.id.TextView_Ablauf);
	    gamesView = (TextView)findViewById(R.id.TextView_Spiele);
	    pointsView = (TextView)findViewById(R.id.TextView_Punkte);
	    paymentView = (TextView)findViewById(R.id.TextView_Bezahlung);
	    dummyView = (TextView)findViewById(R.id.TextView_dummyAmEnde);
		
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
	    MenuInflater inflater = getMenuInflater();
	    // The menu comes from the skmenu_rules resource; returning true makes it show.
	    inflater.inflate(R.menu.skmenu_rules, menu);

	    return true;
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {

	    case R.id.itemMenuOption_ZumSpiel:

	    	finish();
	    	return true;
	    	
	    case R.id.itemMenuRule_Ablauf:
	    	focusDummyView();
	    	// In touch mode, requestFocus only succeeds on views that are focusable in touch mode,
	    	// so each section is switched on before it is focused. The same two steps repeat for
	    	// every section below.
	    	ruleFlowView.setFocusableInTouchMode(true);
	    	ruleFlowView.requestFocus();
	    	return true;
	    	
	    case R.id.itemMenuRule_Bezahlung:
	    	focusDummyView();
	    	paymentView.setFocusableInTouchMode(true);
	    	paymentView.requestFocus();
	    	return true;
	    	
	    case R.id.itemMenuRule_Spiele:
	    	focusDummyView();
	    	gamesView.setFocusableInTouchMode(true);
	    	gamesView.requestFocus();
	    	return true;
	    	
	    case R.id.itemMenuRule_Punkte:
	    	focusDummyView();
	    	pointsView.setFocusableInTouchMode(true);
	    	pointsView.requestFocus();
	    	return true;
	    	
	    case R.id.itemMenuRule_Ziel:	    	
	    	focusDummyView();
	    	goalView.setFocusableInTouchMode(true);
	    	goalView.requestFocus();
	    	return true;
	    	
	    default:
	    	
	    	// Ids not handled here go to the default Activity handling.
	    	return super.onOptionsItemSelected(item);
	    }
		
	}
}
