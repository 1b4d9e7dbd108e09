/*
 * Builds an in-app shop table from parallel per-item arrays and lets the user expand one item to
 * see its details and action buttons. onCreate binds the layout views and fills the arrays.
 * rebuildList then clears the table and redraws every row in ascending id order, using
 * getNextSortID to pick each next item. Item rows get a ShopItemClickListener and button images a
 * ShopItemActionListener. selectItem toggles the static selectedId and the expanded flag and
 * rebuilds the table, and performAction turns an action ordinal into the activity result.
 */
package cynolor.am.stammtisch.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

///////////////////////////////////////////////////////
//
// InApp Shop
//
///////////////////////////////////////////////////////

public class ShopListeActivity extends Activity
{
	private TextView				lastGameTitleView;
	private TextView				continueView;
	private TextView				titleView;
	private LinearLayout			tableContainer;
    TableLayout						gameListTable;
	/**
	 * The arrays below are sized from this value when each instance is created, so it must equal
	 * the number of items filled in onCreate; rebuildList and getNextSortID loop up to it.
	 */
	public static int				itemCount = 2;
	private static Double			defaultPrice;

	private TextView				historyView1;
	private TextView				historyView2;

	private int						highlightColor = Color.argb(50, 250, 180, 0);
	private int						greyColor = Color.argb(50, 155, 155, 155);
	private int						red = Color.argb(250, 155, 0, 0);
	private int						white = Color.argb(250, 250, 250, 250);

	/**
	 * Parallel arrays indexed by item position: the same index in names, images, prices, ids,
	 * stati and descriptions describes one item.
	 */
	String[] names = new String[itemCount];
	int[] images  = new int[itemCount];
	int[] prices  = new int[itemCount];
	int[] ids = new int[itemCount];
	
	String[] stati  = new String[itemCount];
	String[] descriptions  = new String[itemCount];

	/**
	 * True while the item at selectedId shows its detail and button rows; it belongs to the
	 * instance, unlike selectedId.
	 */
	boolean expanded = false;

	/**
	 * Static, so the last selection carries over to later instances of the activity; -1 matches no
	 * item position.
	 */
	public static int selectedId = -1;

	/**
	 * Returns the array position of the item with the smallest id strictly greater than minSortID,
	 * or -1 if there is none; ids at or above 9999999 are never chosen. With ids {0, 1}: minSortID
	 * -1 gives 0, then 0 gives 1, then 1 gives -1. With duplicate ids only the first position is
	 * returned, because the next call needs a strictly greater id.
	 */
	private int getNextSortID(int minSortID)
	{
		int nextSortID = 9999999;
		int nextSortIDPos = -1;
		
		for (int i=0; i<itemCount; i++)
		{
			for (int j=0; j<itemCount; j++)
			{
				int actSortID = ids[j];
				
				// search the next bigger ID than before
				if (actSortID < nextSortID & actSortID > minSortID)
				{
					nextSortID = actSortID;
					nextSortIDPos = j;
				}
			}
		}
		Tools.log("getNextSortID currentNextErstellBenutzerID " + nextSortIDPos);

		return nextSortIDPos;
	}

	int alignLeft  = 1;
	int alignRight  = 2;
	int alignCenter  = 3;

	/**
	 * Rebuilds the whole table from scratch on each call, so onCreate and selectItem can call it
	 * repeatedly without duplicating rows.
	 */
	final void rebuildList()
	{
		gameListTable.removeAllViews();

		// --- set screen ---
		titleView.setText("InApp Shop (Echtgeld)");
		// Every status is reset on each rebuild, overwriting the empty statuses set in onCreate;
		// positions 0 and 1 then get fixed labels, and any higher positions keep "dyn".
		for (int i = 0; i < itemCount; i++)
		{
			getSharedPreferences(MainCynolorActivity.preferencesName(i), MODE_PRIVATE);
			stati[i] = "dyn";
		}
		stati[0] = "neu";
		stati[1] = "gekauft";
		defaultPrice = 18.0;

		TableRow tableRow = new TableRow(this);
		tableRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// --- table header ---
		String c1 = "Nr.";
		String c2 = "";
		String c3 = "Name/\nPreis (Echtgeld)";
		addCell(tableRow, alignLeft, c1);
		
		// Header texts longer than 99 characters are cut to 99; the header has three cells,
		// matching the number, image and text columns of the item rows.
		int maxTextLength = 99;
		if (c2.length() > maxTextLength) { c2 = c2.substring(0, maxTextLength); }
		if (c3.length() > maxTextLength) { c3 = c3.substring(0, maxTextLength); }

		addCell(tableRow, alignLeft, c2);
		addCell(tableRow, alignLeft, c3);

		gameListTable.addView(tableRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// --- table content ---
		int listNumber=0;
		
		// minSortID advances to the id just placed, so each pass adds the next larger id; once
		// getNextSortID returns -1, the remaining passes add nothing.
		int minSortID = -1;
		for (int i = 0; i < itemCount; i++)
		{
			int realid = getNextSortID(minSortID);

			if(realid >= 0)
			{
				minSortID = ids[realid];
				listNumber++;
				
				// --- row ---
				tableRow = new TableRow(this);
				tableRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

				// --- cells ---
				c1 = "" + listNumber;
				// The text cell has three lines: the name, the price passed through
				// CardImages.formatAmount followed by the euro sign, and the status.
				c3 = names[realid] + "\n" + CardImages.formatAmount(prices[realid]) + "\u20ac\n" + stati[realid];

				// list number
				addCell(tableRow, alignLeft, c1);

				// add item image
		        ImageView hintImageRow = new ImageView(this);
		        // The image id is 800 plus the array position, so selectItem can find the image
		        // again after a rebuild; for example, position 1 gets id 801.
		        hintImageRow.setId(800 + realid);
		        hintImageRow.setImageResource(images[realid]);
		        hintImageRow.setPadding(0, 10, 0, 10);  // left/top/right/bottom
		        tableRow.addView(hintImageRow);

				// add last cell
				addCell(tableRow, alignLeft, c3);

				
				int shopItemColor = 0;
				// Odd list numbers (1, 3, ...) get grey and even ones stay transparent (color 0);
				// the highlight check comes after, so it overrides grey for the expanded item.
				if ( !Tools.isEven(listNumber)) shopItemColor = greyColor;
				if (realid == selectedId & expanded) shopItemColor = highlightColor;

				tableRow.setBackgroundColor(shopItemColor);
				
				// and clickable
				tableRow.setTag(realid);
				// The tag holds the array position, not the list number, which is the same index
				// that selectedId uses.
				tableRow.setOnClickListener(new ShopItemClickListener(this));

				gameListTable.addView(tableRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));


				// ================================
				// only if expanded
				// --- extend detail line ---
				if (expanded & realid == selectedId)
				{
					// These rows are added right after the item row, so they appear beneath it in
					// this order: purchase button, details, test button, empty spacer.
					addButton(UserAction.btSpielen,"\nZum Kauf", R.drawable.buttongelb_back);
					
					String description = descriptions[realid];

					// --- row ---
					TableRow detailRow = new TableRow(this);
					detailRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

					addCell(detailRow, alignLeft, "");
					addCell(detailRow, alignLeft, "Details: ");
					addCell(detailRow, alignLeft, description);
					
					detailRow.setBackgroundColor(highlightColor);
					gameListTable.addView(detailRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					
					addButton(UserAction.btAendernAvatar,"\ntesten", R.drawable.buttongelb_avatar);

					// ----------------
					
					// --- row ---
					TableRow emptyRow = new TableRow(this);
					emptyRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

					addCell(emptyRow, alignLeft, "");
					emptyRow.setBackgroundColor(highlightColor);
					gameListTable.addView(emptyRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	
				}
			}
		}

		// finish setting
		historyView1.setText("1. gew\u00fcnschten Eintrag\n     in der Liste antippen\n" +
							"2. Details lesen/ansehen\n" +
							"3. Kauf \u00fcber Google Play t\u00e4tigen\n ");
		historyView2.setText("Benutzerverwaltung\n- erstellen Sie bis zu 10 Benutzer\n" +
							"- jeder mit eigenen Einstellungen\n    Statistik und Kontost\u00e4nden\n "
							);
	}

	/**
	 * Appends a black medium-text cell; alignLeft and alignRight set horizontal gravity,
	 * alignCenter only centres vertically, and any other mode keeps the default gravity.
	 */
	private void addCell(TableRow tableRow, int alignModus, String text)
	{
		TextView cell = new TextView(this);
		cell.setText(text);
		cell.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (alignModus == alignLeft) 	cell.setGravity(Gravity.LEFT);
		if (alignModus == alignRight) 	cell.setGravity(Gravity.RIGHT);
		if (alignModus == alignCenter) 	cell.setGravity(Gravity.CENTER_VERTICAL);
		cell.setPadding(20, 7, 0, 7);
		cell.setTextAppearance(getBaseContext(), android.R.style.TextAppearance_Medium);
		cell.setTextColor(Color.parseColor("#000000"));
		tableRow.addView(cell);
	}

	// toggles the detail view of the clicked item and focuses its image
	static void selectItem(ShopListeActivity activity, int id)
	{
		// Tapping the expanded item again collapses it, and any other tap selects and expands. For
		// example, with selectedId 1 expanded, tapping 1 collapses it, while tapping 0 gives
		// selectedId 0 expanded.
		if (selectedId == id & activity.expanded)
		{
			activity.expanded = false;
		}
		else
		{
			selectedId = id;
			activity.expanded = true;
		}
		activity.rebuildList();
		// The lookup runs after the rebuild because the old views were discarded; it uses the same
		// 800 offset as rebuildList and also works when collapsed, since item rows are always
		// drawn.
		ImageView itemImage = (ImageView) activity.gameListTable.findViewById(selectedId + 800);
		itemImage.setFocusableInTouchMode(true);
		itemImage.requestFocus();
	}

	/**
	 * Adds a highlighted row whose image carries the action's ordinal as its tag, with the label
	 * in the third column.
	 */
	private void addButton(final UserAction action, final String label, final int picture)
	{
		TableRow buttonRow = new TableRow(this);
		buttonRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addCell(buttonRow, alignLeft, "");
		
        ImageView hintImage = new ImageView(this);
        hintImage.setImageResource(picture);
        hintImage.setTag(action.ordinal());
        hintImage.setOnClickListener(new ShopItemActionListener(this));
        buttonRow.addView(hintImage);
		
		addCell(buttonRow, alignCenter, label);
		buttonRow.setBackgroundColor(highlightColor);
		gameListTable.addView(buttonRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	// action 0 returns the selected item as result and closes the shop
	static void performAction(ShopListeActivity activity, int action)
	{
		switch (action)
		{
		case 0:
			// The result code is the selected item's array position.
			activity.setResult(selectedId);
			activity.finish();
			break;
		default:
			break;
		}
	}

	/** /////////////////////////////////////////////////////////////////////////////////// */
	/** ////////////////////////////////////////////// android lifecycle /////////////////// */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	
		// Request code 727091 is accepted without action; any other code shows a toast naming the
		// code.
		switch (requestCode)
		{
		case 727091:
		{
			break;
		}
		default:
		    Toast.makeText(this, "unknown page requestCode: " + requestCode, Toast.LENGTH_SHORT).show();
		    break;
		}
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		// The views must be bound and the item arrays filled before rebuildList, which reads both.
		setContentView(R.layout.shopliste);
		
		continueView = (TextView)findViewById(R.id.textViewWeiter);
		titleView = (TextView)findViewById(R.id.textViewTitle);
		historyView1 = (TextView)findViewById(R.id.textViewLastGameVerlauf1);
		historyView2 = (TextView)findViewById(R.id.textViewLastGameVerlauf2);
		lastGameTitleView = (TextView)findViewById(R.id.textViewTitleLastGame);
		tableContainer = (LinearLayout)findViewById(R.id.LinearLayoutTabelle);
		gameListTable = (TableLayout)findViewById(R.id.TableSpieleListe);
				
		// Ids equal positions here; rebuildList orders rows by id, so changing an id reorders the
		// list but not the position stored as selectedId.
		names[0] = "Benutzer-\nverwaltung";
		prices[0] = 99;
		stati[0] = "";
		descriptions[0] = "App Erweiterung\nauf 10 Benutzer\nmit je eigenen\nEinstellungen,\nKontost\u00e4nden\nund Statistik.";
		ids[0] = 0;
		images[0] = R.drawable.shopitembenutzer2;

		names[1] = "blibla";
		prices[1] = 300;
		stati[1] = "";
		descriptions[1] = "...\n...\n...\n...\n...";
		ids[1] = 1;
		images[1] = R.drawable.shopitembenutzer;

		titleView.setFocusableInTouchMode(true);
		titleView.requestFocus();
		
		rebuildList();
	}
    
	/** /////////////////////////////////////////////////////////////////////////////////// */
	/** ////////////////////////////////////////////// button clicks /////////////////////// */

	
	public void onClickBack(View v)
	{
		// Back returns RESULT_OK without any item attached.
		setResult(Activity.RESULT_OK);
		
		finish();
	}

	
	public void onClickMenu(View v)
	{
		AlertDialog alertDialog;
		    
		// Shows a fixed notice whose OK button is handled by ShopDismissDialogListener.
		alertDialog = new AlertDialog.Builder(this).create();

        // Setting Dialog Title
        alertDialog.setTitle("Hinweis");
 
        // Setting Dialog Message
        alertDialog.setMessage("....!");
 
        // Setting OK Button
        alertDialog.setButton("OK", new ShopDismissDialogListener(this));

        // Showing Alert Message
        alertDialog.show();
	}

}
