/*
 * Starts MainMenu from the package's launch intent, then prints the screen title and each list
 * entry's text to standard output. It asserts nothing, so it passes whenever the launcher builds.
 * The entries come from the titles array that MainMenu's adapter holds.
 */
package com.tutorial.OrganizationalBehavior;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the launcher in Robolectric, as the home screen would, and
 * prints what its screen shows. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.tutorial.OrganizationalBehavior");
		MainMenu menu = (MainMenu) Robolectric.buildActivity(MainMenu.class, launch).setup().get();
		System.out.println(menu.getTitle());
		ListAdapter items = ((ListView) menu.findViewById(R.id.list)).getAdapter();
		for (int i = 0; i < items.getCount(); i++) {
			// Entries print indented two spaces under the title, in list order.
			System.out.println("  " + items.getItem(i));
		}
	}
}
