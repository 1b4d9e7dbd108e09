/*
 * Shows a what's-new screen whose heading carries the installed version name, with a close button
 * and a way to open this app's store page. onCreate finds the views, builds the heading from the
 * package manager's version name, and attaches the close listener. onClickMarket starts the store
 * page and then finishes this screen.
 */
package cynolor.am.stammtisch.free;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class startseiteActivity extends Activity {

	/**
	 * The views of this instance.
	 */
	private Button closeButton;
	private TextView newVersionTitle;

	public void onClickAll(View v) {
	}
	
	public void onClickMarket(View v) {
	    // The intent targets the store details page for this app's own package name.
	    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://market.android.com/details?id=" + getPackageName()));
	    startActivity(goToMarket);
	    // Finishing here means that going back from the store does not return to this screen.
	    finish();
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startseiteactivity);
        
		closeButton = (Button)findViewById(R.id.buttonclose);
		newVersionTitle = (TextView)findViewById(R.id.tvNeuVersionTitle);
        
        // This fallback stays in place whenever the package lookup throws, because the catch below
        // swallows any exception.
        String versionName = "0.3";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        }
        catch(Exception e) {}
        
        newVersionTitle.setText("Was ist neu in Version " + versionName + "?");
        
        closeButton.setOnClickListener(new CloseButtonClickListener(this));
    }
}
