/*
 * Keeps the users in one shared preferences file under the keys Name<n>, Bild<n> and aktuell, and
 * copies them into MainCynolorActivity's static arrays through loadUsers. Every change writes the
 * file first, then reloads the arrays and rebuilds the table, because rebuildList reads only the
 * arrays. Rows are tagged with the user id (0 for the new-user row) and action buttons with their
 * UserAction ordinal, which onUserItemClick turns back into an action. The chosen user's id leaves
 * as the activity's result code, and the picture picker answers through onActivityResult with
 * request code 1.
 */
package cynolor.am.stammtisch.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

/**
 * User management: up to 10 users, each with a name, a picture and a preferences file of their
 * own. A row click opens the user's action row; the chosen user is returned as result.
 */
public class BenutzerListeActivity extends Activity {

	/**
	 * The one file shared by all users; each user's settings and accounts live in a separate file
	 * named by MainCynolorActivity.preferencesName.
	 */
	static final String USERS = "CynolorBenutzer";
	static final int MAX_USERS = 10;
	static final int PICTURE_COUNT = 4;
	/**
	 * Index is picture number minus one, so picture 1 is the stock image.
	 */
	private static final int[] PICTURES = { R.drawable.stock, R.drawable.eugen_foto,
			R.drawable.sepp_foto, R.drawable.konrad_foto };

	/**
	 * The user whose action row is open; 0 is the last row, which creates a new user.
	 */
	static int selectedUser = 0;
	/**
	 * True while the action row of selectedUser is shown under that user's row.
	 */
	boolean expanded = false;
	TableLayout userTable;

	/**
	 * Alpha 50 of 255 makes both colours a light tint over the table background.
	 */
	private int highlightColor = Color.argb(50, 250, 180, 0);
	private int greyColor = Color.argb(50, 155, 155, 155);

	/**
	 * Picture numbers 1 to 4 map to the photos; any other number shows the first one.
	 */
	static int getPictureResource(int i) {
		// Example: 3 gives PICTURES[2]; 0 or 7 gives PICTURES[0].
		return PICTURES[(i >= 1 && i <= PICTURE_COUNT) ? i - 1 : 0];
	}

	/**
	 * Reads every user's name and picture and the current user into the table's fields. A first
	 * start creates user 1.
	 */
	static void loadUsers(Context context) {
		SharedPreferences users = context.getSharedPreferences(USERS, Context.MODE_PRIVATE);
		// With no user stored yet, user 1 is written first, so the loop below always finds at
		// least one name.
		if (countUsers(users) == 0) {
			saveUser(context, 1, "Spieler 1", 1);
		}
		for (int i = 1; i <= MAX_USERS; i++) {
			// A missing key gives null, and rebuildList and selectUser treat a null name as a free
			// slot.
			MainCynolorActivity.playerNames[i] = users.getString("Name" + i, null);
			MainCynolorActivity.playerPictures[i] = users.getInt("Bild" + i, 1);
		}
		// Without a stored current user, user 1 is current.
		MainCynolorActivity.currentPlayer = users.getInt("aktuell", 1);
	}

	private static int countUsers(SharedPreferences users) {
		int count = 0;
		for (int i = 1; i <= MAX_USERS; i++) {
			// Only the name key counts; a slot whose name was removed is free even if other keys
			// remained.
			if (users.contains("Name" + i)) {
				count++;
			}
		}
		return count;
	}

	static void saveUser(Context context, int id, String name, int picture) {
		// commit writes synchronously, so a loadUsers right after sees the new values.
		context.getSharedPreferences(USERS, Context.MODE_PRIVATE).edit().putString("Name" + id, name)
				.putInt("Bild" + id, picture).commit();
	}

	static void setCurrentUser(Context context, int id) {
		context.getSharedPreferences(USERS, Context.MODE_PRIVATE).edit().putInt("aktuell", id).commit();
		// Reloads so the static arrays and currentPlayer match the file before the caller reads
		// them.
		loadUsers(context);
	}

	/**
	 * Opens or closes a user's action row; the last row (0) creates a new user while fewer than
	 * ten exist.
	 */
	void selectUser(int id) {
		if (id == 0) {
			// Takes the first free slot: with users 1, 2 and 4 present, user 3 is created. Setting
			// id ends the loop, and with ten users none is free and id stays 0.
			for (int i = 1; i <= MAX_USERS && id == 0; i++) {
				if (MainCynolorActivity.playerNames[i] == null) {
					id = i;
					saveUser(this, id, "Spieler " + id, 1);
					// Reloads so the new name is in playerNames before rebuildList draws it.
					loadUsers(this);
				}
			}
			// A new user is shown with its row closed.
			expanded = false;
		}
		if (id == 0) {
			return;
		}
		// A second click on the open user closes the row; a click on any other user opens that
		// one's row.
		expanded = !(expanded && selectedUser == id);
		selectedUser = id;
		rebuildList();
	}

	static void onUserItemClick(final BenutzerListeActivity activity, int action) {
		// The action always concerns the user whose row is open, kept in the static selectedUser.
		final int id = selectedUser;
		switch (UserAction.values()[action]) {
		case btSpielen:
			// The user id is the result code; the main table switches to that user for any code of
			// 1 and up.
			activity.setResult(id);
			activity.finish();
			break;
		case btAendernName:
			final EditText nameField = new EditText(activity);
			nameField.setText(MainCynolorActivity.playerNames[id]);
			AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.setTitle("Name ändern");
			dialog.setView(nameField);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					// Only the name changes; the current picture number is written again with it.
					saveUser(activity, id, nameField.getText().toString(),
							MainCynolorActivity.playerPictures[id]);
					loadUsers(activity);
					activity.rebuildList();
				}
			});
			dialog.show();
			break;
		case btAendernAvatar:
			// Request code 1 is what onActivityResult checks before taking the picked picture.
			activity.startActivityForResult(new Intent(activity, AuswahlListeActivity.class), 1);
			break;
		case btLoeschen:
			SharedPreferences users = activity.getSharedPreferences(USERS, Context.MODE_PRIVATE);
			// The current user and the last one are never deleted.
			if (id != MainCynolorActivity.currentPlayer && countUsers(users) > 1) {
				// Both keys go, so countUsers no longer counts the slot and it becomes free for a
				// new user.
				users.edit().remove("Name" + id).remove("Bild" + id).commit();
				// Clears the deleted user's own settings and accounts file too, so a new user in
				// this slot starts fresh.
				activity.getSharedPreferences(MainCynolorActivity.preferencesName(id), Context.MODE_PRIVATE).edit()
						.clear().commit();
				loadUsers(activity);
				activity.expanded = false;
			}
			// Rebuilt also when nothing was deleted, leaving the open row as it was.
			activity.rebuildList();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is the picture number 1 to 4 from AuswahlListeActivity; 0 (back key) is
		// ignored.
		if (requestCode == 1 && resultCode >= 1) {
			// Writes the picture for the user whose row is open, keeping the user's name.
			saveUser(this, selectedUser, MainCynolorActivity.playerNames[selectedUser], resultCode);
			loadUsers(this);
			rebuildList();
		}
	}

	final void rebuildList() {
		// Rows are rebuilt from scratch on every change, in the order newRow adds them.
		userTable.removeAllViews();
		int listNumber = 0;
		for (int i = 1; i <= MAX_USERS; i++) {
			if (MainCynolorActivity.playerNames[i] == null) {
				continue;
			}
			// listNumber numbers only the existing users: with users 1 and 3 the rows show 1 and
			// 2.
			listNumber++;
			// Odd list numbers get the grey tint and even ones none, so rows alternate.
			TableRow row = newRow(i, Tools.isEven(listNumber) ? 0 : greyColor);
			addCell(row, "" + listNumber);
			ImageView picture = new ImageView(this);
			picture.setImageResource(getPictureResource(MainCynolorActivity.playerPictures[i]));
			picture.setPadding(0, 10, 0, 10);
			row.addView(picture);
			addCell(row, MainCynolorActivity.playerNames[i]
					+ (i == MainCynolorActivity.currentPlayer ? "\n(aktiv)" : ""));
			if (expanded && i == selectedUser) {
				row.setBackgroundColor(highlightColor);
				// The action row is added right after the selected user's row, since newRow has
				// already added that row to the table.
				TableRow actions = new TableRow(this);
				addAction(actions, UserAction.btSpielen, "Spielen", R.drawable.buttongelb_back);
				addAction(actions, UserAction.btAendernName, "Name", R.drawable.buttongelb_avatar);
				addAction(actions, UserAction.btAendernAvatar, "Bild", R.drawable.buttongelb_avatar);
				addAction(actions, UserAction.btLoeschen, "Löschen", R.drawable.buttongelb_back);
				actions.setBackgroundColor(highlightColor);
				userTable.addView(actions);
			}
		}
		// The new-user row is left out once ten users exist, matching the ten slots selectUser can
		// fill.
		if (listNumber < MAX_USERS) {
			addCell(newRow(0, 0), "+ Neuer Benutzer");
		}
	}

	private TableRow newRow(int tag, int color) {
		TableRow row = new TableRow(this);
		row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		row.setBackgroundColor(color);
		// The tag is the user id, or 0 for the new-user row.
		row.setTag(tag);
		row.setOnClickListener(new BenutzerListeClickListener(this));
		// Adds the row to the table itself, so callers only fill its cells.
		userTable.addView(row);
		return row;
	}

	private void addCell(TableRow row, String text) {
		TextView cell = new TextView(this);
		cell.setText(text);
		cell.setPadding(20, 7, 0, 7);
		cell.setTextColor(Color.BLACK);
		row.addView(cell);
	}

	private void addAction(TableRow row, UserAction action, String word, int picture) {
		TextView button = new TextView(this);
		button.setText(word);
		button.setBackgroundResource(picture);
		button.setTextColor(Color.BLACK);
		button.setPadding(12, 12, 12, 12);
		// The ordinal is what onUserItemClick maps back with UserAction.values().
		button.setTag(action.ordinal());
		button.setOnClickListener(new UserItemClickListener(this));
		row.addView(button);
	}

	public void onClickBack(View v) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.benutzerliste);
		((TextView) findViewById(R.id.textViewTitle)).setText("Benutzer");
		// userTable must be set before rebuildList, which adds all rows to it.
		userTable = (TableLayout) findViewById(R.id.TableSpieleListe);
		// Loading first fills the arrays that rebuildList draws from.
		loadUsers(this);
		rebuildList();
	}
}
