/*
 * Finds the launcher activity through the package manager, builds it, and prints the app name and
 * each menu row's text and description.
 */
package com.ixtebex.englishletters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a phone's launcher does, and prints the main menu it shows.
 * Run it with: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
	@Test
	public void start() throws Exception {
		// The package name comes from BuildConfig, so the lookup finds this app's launch intent,
		// whatever activity that intent names.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(BuildConfig.class.getPackage().getName());
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(start, launch).setup().get();
		ListView menu = activity.findViewById(R.id.lstMenu);
		System.out.println(activity.getString(R.string.app_name));
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			// Each row is drawn through the adapter with no recycled view, giving one printed
			// "text - description" line per menu item.
			View row = menu.getAdapter().getView(i, null, menu);
			System.out.println("  " + ((TextView) row.findViewById(R.id.text)).getText()
					+ " - " + ((TextView) row.findViewById(R.id.desc)).getText());
		}
	}
}
