/*
 * Robolectric tests of LinkUtils. They check which URLs count as Play store pages, how a store
 * page outside apps maps to a market URI, and how the Amazon and alternate store links are formed
 * from a details link. They run with the build's google STORE value.
 */
package com.tutorial.OrganizationalBehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinkUtilsTest {
	@Test
	public void onlyGooglePlayStorePagesAreSpecial() {
		assertTrue(LinkUtils.isSpecialLink("http://play.google.com/store/search?q=behavior"));
		// Right host, but the path lies outside /store/.
		assertFalse(LinkUtils.isSpecialLink("https://play.google.com/about/"));
		// Right path, but another host.
		assertFalse(LinkUtils.isSpecialLink("https://example.com/store/apps/details?id=x"));
		// The market scheme fails the http/https test.
		assertFalse(LinkUtils.isSpecialLink("market://details?id=x"));
	}

	@Test
	public void otherStorePagesOpenUnderTheirOwnPath() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With handler checks off, the plain Activity records the market intent. The path has no
		// /store/apps/, so everything after /store/ is kept.
		assertTrue(LinkUtils.handleSpecialLink(activity, "https://play.google.com/store/search?q=behavior"));
		assertEquals("market://search?q=behavior", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void otherStoresNeedADetailsLinkAndASetting() {
		assertEquals("android?p=com.x", LinkUtils.getAmazonAppId("details?id=com.x"));
		assertEquals("", LinkUtils.getAmazonAppId("developer?id=Someone"));
		// The details link does yield an id, so the null comes from an empty alternate_store_link
		// in this build.
		assertNull(LinkUtils.getAlternateStoreLink(RuntimeEnvironment.getApplication(), "details?id=com.x"));
	}
}
