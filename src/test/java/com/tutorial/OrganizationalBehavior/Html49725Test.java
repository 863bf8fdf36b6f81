/*
 * Robolectric tests that drive the Html49725 web screen through its WebView's shadow. Each test
 * starts the activity with an optional page extra. It then calls the installed WebViewClient,
 * WebChromeClient or download listener directly and checks the started intents, toasts and last
 * loaded URL. By default Robolectric's startActivity records any intent without looking for a
 * handler. Tests therefore call checkActivities(true) or installBrowser to make unresolved intents
 * throw ActivityNotFoundException and so reach the fallback paths. MainMenuTest reuses
 * installBrowser and INDEX.
 */
package com.tutorial.OrganizationalBehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Html49725Test {
	/**
	 * The page loaded when no extra is given or when the extra is refused.
	 */
	static final String INDEX = "file:///android_asset/Html49725/index.html";

	private static ActivityController<Html49725> start(String page) {
		// The extra is a path under the asset folder, and null leaves it out so the default page
		// is tested. setup() runs create, start, resume and visible, so the page and options menu
		// are ready on return.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Html49725.class);
		if (page != null) {
			intent.putExtra("com.tutorial.OrganizationalBehavior.NAVIGATION_PAGE", page);
		}
		return Robolectric.buildActivity(Html49725.class, intent).setup();
	}

	private static WebViewClient client(Html49725 activity) {
		// The shadow records the client, history and last loaded URL without any real rendering.
		return shadowOf(activity.webView).getWebViewClient();
	}

	private static String loaded(Html49725 activity) {
		return shadowOf(activity.webView).getLastLoadedUrl();
	}

	/** Makes startActivity throw when nothing handles the intent, then adds a browser for web pages. */
	static void installBrowser() {
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("browser", "browser.Browser");
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packages.addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		web.addDataScheme("https");
		packages.addIntentFilterForActivity(browser, web);
	}

	@Test
	public void loadsTheDefaultPageOrTheAssetPageOfTheExtra() {
		Html49725 activity = start(null).get();
		assertEquals(INDEX, loaded(activity));
		assertEquals(0, activity.activityIndex);
		assertEquals("file:///android_asset/Html49725/page2.html", loaded(start("/page2.html").get()));
		// A path that climbs out of the folder with ".." is refused and the default page loads
		// instead.
		assertEquals(INDEX, loaded(start("/../secret.html").get()));
	}

	@Test
	public void telOpensTheDialerOrToastsWhenThereIsNone() {
		Html49725 activity = start(null).get();
		// True means the screen consumed the link; with handler checks off, the ACTION_DIAL intent
		// is simply recorded.
		assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "tel:5550100"));
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:5550100", dial.getDataString());

		// Now no dialer resolves, so the screen shows dialer_not_available as a toast and leaves
		// the page on INDEX.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "tel:5550100"));
		assertEquals(activity.getString(R.string.dialer_not_available), ShadowToast.getTextOfLatestToast());
		assertEquals(INDEX, loaded(activity));
	}

	@Test
	public void appSchemesOpenTheirAppOrLoadWhenNoneHandlesThem() {
		Html49725 activity = start(null).get();
		assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "mailto:info@example.com"));
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals("mailto:info@example.com", mail.getDataString());

		// With no handlers, vnd.youtube: and geo: links still return true but are loaded into the
		// WebView itself.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "vnd.youtube:example"));
		assertEquals("vnd.youtube:example", loaded(activity));
		assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "geo:0,0?q=library"));
		assertEquals("geo:0,0?q=library", loaded(activity));
	}

	@Test
	public void storePagesOpenInTheStoreApp() {
		Html49725 activity = start(null).get();
		String page = "https://play.google.com/store/apps/details?id=com.tutorial.OrganizationalBehavior";
		assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, page));
		assertEquals("market://details?id=com.tutorial.OrganizationalBehavior",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(INDEX, loaded(activity));
	}

	@Test
	public void webLinksLoadInPlaceAndAboutBlankReloadsTheLastOne() {
		Html49725 activity = start(null).get();
		String page = "https://en.wikipedia.org/wiki/Organizational_behavior";
		// Ordinary web links load in place and start no other activity.
		assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, page));
		assertEquals(page, loaded(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Loading INDEX makes it the last URL, so the about:blank check below shows that the
		// screen reloads the earlier web link, not the current page.
		activity.webView.loadUrl(INDEX);
		assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "about:blank"));
		assertEquals(page, loaded(activity));
		// Asset URLs under webkit are left for the WebView to load itself (false).
		assertFalse(client(activity).shouldOverrideUrlLoading(activity.webView, "file:///android_asset/webkit/"));
	}

	@Test
	public void aDownloadOpensItsTypeOrTheBrowser() {
		Html49725 activity = start(null).get();
		String file = "https://example.com/notes.pdf";
		// Arguments are url, user agent, content disposition, MIME type and length; with checks
		// off, the first intent views the file with its MIME type.
		shadowOf(activity.webView).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 10);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/pdf", view.getType());
		assertEquals(file, view.getDataString());

		// Only an untyped http/https filter resolves now, so the typed intent fails and the file
		// is offered again without a type, which that filter matches.
		installBrowser();
		shadowOf(activity.webView).getDownloadListener().onDownloadStart(file, "", "", "application/pdf", 10);
		view = shadowOf(activity).getNextStartedActivity();
		assertNull(view.getType());
		assertEquals(file, view.getDataString());
	}

	@Test
	public void theLocationPromptIsDeniedWhileGeolocationIsOff() {
		Html49725 activity = start(null).get();
		// Array slots let the anonymous callback hand its arguments back to the test.
		final Object[] answer = new Object[3];
		shadowOf(activity.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
				new GeolocationPermissions.Callback() {
					public void invoke(String origin, boolean allow, boolean retain) {
						answer[0] = origin;
						answer[1] = allow;
						answer[2] = retain;
					}
				});
		assertEquals("https://example.com", answer[0]);
		assertEquals(false, answer[1]);
		// retain false means the refusal is not remembered for the origin.
		assertEquals(false, answer[2]);
	}

	@Test
	public void theDatabaseQuotaDoublesTheEstimate() {
		Html49725 activity = start(null).get();
		final long[] quota = new long[1];
		// Arguments are url, database id, current quota, estimated size and total quota. The
		// estimate of 5000 must come back as 10000.
		shadowOf(activity.webView).getWebChromeClient().onExceededDatabaseQuota("", "db", 0, 5000, 0,
				new WebStorage.QuotaUpdater() {
					public void updateQuota(long newQuota) {
						quota[0] = newQuota;
					}
				});
		assertEquals(10000, quota[0]);
	}

	@Test
	public void refreshReloadsAndShowsTheSpinnerWhileLoading() {
		Html49725 activity = start(null).get();
		// The menu must already be inflated for clickMenuItem to find the refresh item.
		assertNotNull(shadowOf(activity).getOptionsMenu());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
		assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
		// onPageStarted puts an action view on refreshItem and onPageFinished takes it off again.
		client(activity).onPageStarted(activity.webView, INDEX, null);
		assertNotNull(activity.refreshItem.getActionView());
		client(activity).onPageFinished(activity.webView, INDEX);
		assertNull(activity.refreshItem.getActionView());
	}

	@Test
	public void backGoesBackInThePageHistory() {
		Html49725 activity = start(null).get();
		// Two history entries give back a previous page; onKeyDown moves to it and reports the key
		// handled.
		shadowOf(activity.webView).pushEntryToHistory(INDEX);
		shadowOf(activity.webView).pushEntryToHistory("file:///android_asset/Html49725/page2.html");
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(INDEX, activity.webView.getUrl());
	}

	@Test
	public void thePageSurvivesRecreation() {
		ActivityController<Html49725> controller = start(null);
		String page2 = "file:///android_asset/Html49725/page2.html";
		shadowOf(controller.get().webView).pushEntryToHistory(page2);
		// recreate destroys and rebuilds the activity through saved state, and the new WebView
		// must come back on page2 rather than INDEX.
		controller.recreate();
		assertEquals(page2, controller.get().webView.getUrl());
	}

	@Test
	public void upReturnsToTheLauncher() {
		Html49725 activity = start(null).get();
		// android.R.id.home is the Up item; the resolved parent is MainMenu, started with
		// CLEAR_TOP while this screen finishes.
		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
		Intent up = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), up.getComponent().getClassName());
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(activity.isFinishing());
	}
}
