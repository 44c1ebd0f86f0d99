/*
 * Shows the app's main menu of four rows and sends each tap to the screen or list dialog that row
 * stands for. onCreate first puts the letters database in place, then creates General's shared
 * database helper, and only then builds the menu. openMenu reads General.dbHelper when the menu is
 * tapped, so it relies on that order. Each row keeps a menu ID string, and openMenu chooses its
 * action by that ID alone, not by the row's position.
 */
package com.ixtebex.englishletters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;

public class ControllerActivity extends Activity {
	private ListView lstMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_controller);
		// The database file is put in place before General.createDBHelper is called, so the helper
		// is created after the file exists.
		copyDatabase();
		General.createDBHelper(this);

		// The IDs given here are the ones openMenu compares against, so a new row needs a matching
		// branch there or it falls into the lookup case.
		ArrayList<MyMenuItem> items = new ArrayList<MyMenuItem>();
		items.add(new MyMenuItem("BUSINESS", getString(R.string.menu_business), getString(R.string.menu_business_desc), R.drawable.ic_business));
		items.add(new MyMenuItem("FAVORITES", getString(R.string.menu_favorites), getString(R.string.menu_favorites_desc), R.drawable.ic_favorites));
		items.add(new MyMenuItem("LOVE", getString(R.string.menu_love), getString(R.string.menu_love_desc), R.drawable.ic_love));
		items.add(new MyMenuItem("GUIDES", getString(R.string.menu_guides), getString(R.string.menu_guides_desc), R.drawable.ic_guides));

		lstMenu = findViewById(R.id.lstMenu);
		lstMenu.setAdapter(new MenuAdapter(this, R.layout.row_menu, items));
		lstMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// The adapter holds the MyMenuItem objects themselves, so the clicked row gives
				// back its item and its menuID.
				MyMenuItem o = (MyMenuItem) lstMenu.getItemAtPosition(position);
				openMenu(o.menuID);
			}
		});
	}

	/**
	 * The shipped letters5.db is copied into the files directory only when it is not there yet, so
	 * favorites last from one start to the next.
	 */
	private void copyDatabase() {
		File destination = new File(getFilesDir(), "letters5.db");
		if (destination.exists()) {
			return;
		}
		try (InputStream is = getAssets().open("letters5.db")) {
			Files.copy(is, destination.toPath());
		} catch (IOException e) {

		}
	}

	/**
	 * Dispatches on the menu ID: "LOVE" and "GUIDES" first open a list dialog, and any other ID
	 * starts LessonLookupActivity straight away.
	 */
	private void openMenu(String pMenuID) {
		if (pMenuID.equals("LOVE")) {
			final ArrayList<LoveCategory> categories = General.dbHelper.getLoveCategories();
			// The names array keeps the order of the categories list, so the dialog's index
			// "which" picks the matching category below.
			String[] names = new String[categories.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = categories.get(i).Category;
			}
			showChoices(R.string.menu_love, names, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(ControllerActivity.this, LessonLookupActivity.class);
					intent.putExtra("Category", categories.get(which).Category);
					startActivity(intent);
				}
			});
		} else if (pMenuID.equals("GUIDES")) {
			final ArrayList<Guide> guides = General.dbHelper.getGuides();
			String[] titles = new String[guides.size()];
			for (int i = 0; i < titles.length; i++) {
				titles[i] = guides.get(i).Title;
			}
			showChoices(R.string.menu_guides, titles, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The list holds guides as returned by getGuides, and the full text is fetched
					// by GuideID only after a title is chosen.
					Guide guide = General.dbHelper.getGuideDetail(guides.get(which).GuideID);
					General.showDialog(ControllerActivity.this, guide.Content);
				}
			});
		} else {
			Intent intent = new Intent(this, LessonLookupActivity.class);
			// Only "FAVORITES" sets 1; "BUSINESS" or any other unmatched ID sets 0, so the lookup
			// screen shows all letters rather than only favorites.
			intent.putExtra("Favorite", pMenuID.equals("FAVORITES") ? 1 : 0);
			startActivity(intent);
		}
	}

	/**
	 * Shows a titled dialog whose rows are pItems; pListener gets the index of the tapped row.
	 */
	private void showChoices(int pTitleID, String[] pItems, DialogInterface.OnClickListener pListener) {
		new AlertDialog.Builder(this)
		.setTitle(pTitleID)
		.setItems(pItems, pListener)
		.show();
	}

	/**
	 * Draws menu rows from the same list it passes to ArrayAdapter, so position indexes both in
	 * the same way.
	 */
	private class MenuAdapter extends ArrayAdapter<MyMenuItem> {
		private ArrayList<MyMenuItem> items;

		public MenuAdapter(Context context, int textViewResourceId,
				ArrayList<MyMenuItem> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A recycled row already has the layout inflated, so only a new row needs inflating;
			// every row is filled again below in both cases.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row_menu, null);
			}
			MyMenuItem o = items.get(position);
			((ImageView) v.findViewById(R.id.icon)).setImageResource(o.iconResourceID);
			((TextView) v.findViewById(R.id.text)).setText(o.text);
			((TextView) v.findViewById(R.id.desc)).setText(o.desc);
			return v;
		}
	}
}
