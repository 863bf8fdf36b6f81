/*
 * Robolectric tests that start MainMenu the way the home screen would and tap its list items.
 * tap() clicks a position and returns the next intent the menu started, so each test reads what
 * that item launched. Position 0 is the web page, position 1 the store link.
 */
package com.tutorial.OrganizationalBehavior;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private static MainMenu launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.tutorial.OrganizationalBehavior");
		// Confirms the manifest's launcher entry is MainMenu before the activity is built from the
		// same intent.
		assertEquals(MainMenu.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainMenu.class, launch).setup().get();
	}

	private static Intent tap(MainMenu menu, int position) {
		ListView list = (ListView) menu.findViewById(R.id.list);
		// performItemClick calls the item listener directly, with a null view and the position
		// doubling as the row id.
		list.performItemClick(null, position, position);
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void theWebPageItemStartsHtml49725WithItsPage() {
		Intent started = tap(launch(), 0);
		assertEquals(Html49725.class.getName(), started.getComponent().getClassName());
		// The started intent is replayed into a real Html49725 to show the page it lands on.
		Html49725 page = Robolectric.buildActivity(Html49725.class, started).setup().get();
		assertEquals(Html49725Test.INDEX, shadowOf(page.webView).getLastLoadedUrl());
	}

	@Test
	public void theStoreItemOpensTheStoreAppOrItsWebPage() {
		MainMenu menu = launch();
		Intent store = tap(menu, 1);
		// Handler checks are off, so the market URI is recorded as started.
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.tutorial.OrganizationalBehavior", store.getDataString());

		// With only http/https resolvable, the market URI fails and the same tap falls back to the
		// store's http web page.
		Html49725Test.installBrowser();
		assertEquals("http://play.google.com/store/apps/details?id=com.tutorial.OrganizationalBehavior",
				tap(menu, 1).getDataString());
	}
}
