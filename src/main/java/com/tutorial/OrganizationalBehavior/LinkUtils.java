/*
 * Builds and starts view intents for links and store pages. openUri tries an app URI through
 * openInBrowser and falls back to the web URL when no activity takes the first. handleSpecialLink
 * turns a Play store web page into a market URI for the same path. The store-link helpers share
 * appId, and the STORE constant picks which store branch runs.
 */
package com.tutorial.OrganizationalBehavior;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links, and the app store that this build is made for.
 */
public class LinkUtils {
	/** The store this build is made for: "google", "amazon" or "alternate". */
	static final String STORE = "google";

	public static boolean isAmazonBuild() {
		return STORE.equals("amazon");
	}

	public static boolean isAlternateStoreBuild() {
		return STORE.equals("alternate");
	}

	/** Opens the URL in whatever views it; ActivityNotFoundException reaches the caller. */
	public static void openInBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Android refuses to start an activity from a non-Activity context unless
		// FLAG_ACTIVITY_NEW_TASK is set; from an Activity the new screen joins that activity's
		// task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** Opens the app URI, or the web URL when nothing handles it. */
	public static void openUri(Context context, String appUri, String webUrl) {
		try {
			openInBrowser(context, appUri);
		} catch (ActivityNotFoundException e) {
			// If the web URL has no handler either, this second ActivityNotFoundException
			// propagates to the caller.
			openInBrowser(context, webUrl);
		}
	}

	/** The app id of a "details?id=X" store link, or null for any other link. */
	private static String appId(String marketLink) {
		// The prefix must start the string: "details?id=com.x" gives "com.x", while a full https
		// URL or "developer?id=Someone" gives null.
		return marketLink.startsWith("details?id=") ? marketLink.substring("details?id=".length()) : null;
	}

	public static String getAmazonAppId(String marketLink) {
		String id = appId(marketLink);
		// Unlike the other helpers, a link without an id gives "" rather than null;
		// "details?id=com.x" gives "android?p=com.x".
		return id == null ? "" : "android?p=" + id;
	}

	/** The alternate store's link for the same app, or null when this build names none. */
	public static String getAlternateStoreLink(Context context, String marketLink) {
		String link = context.getString(R.string.alternate_store_link);
		String id = appId(marketLink);
		// The id is appended straight onto the configured link, so the resource must end where the
		// id belongs.
		return link.isEmpty() || id == null ? null : link + id;
	}

	/** Whether the URL is a Google Play store web page. */
	public static boolean isSpecialLink(String url) {
		Uri uri = Uri.parse(url);
		String path = uri.getPath();
		return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
				&& "play.google.com".equals(uri.getHost()) && path != null && path.startsWith("/store/");
	}

	/**
	 * On a Google Play build, opens a store web page in the store app, with the page as the
	 * fallback. Other builds decline.
	 */
	public static boolean handleSpecialLink(Activity activity, String url) {
		// Only the google build rewrites these pages; other builds return false without starting
		// anything.
		if (isAmazonBuild() || isAlternateStoreBuild()) {
			return false;
		}
		// Assumes the URL holds "/store/", as isSpecialLink requires.
		// ".../store/apps/details?id=x" keeps "details?id=x", while ".../store/search?q=behavior"
		// has no apps segment and keeps "search?q=behavior", query included.
		int apps = url.indexOf("/store/apps/");
		String link = apps >= 0 ? url.substring(apps + "/store/apps/".length())
				: url.substring(url.indexOf("/store/") + "/store/".length());
		openUri(activity, "market://" + link, url);
		return true;
	}
}
