/*
 * Opens the store page named by a string resource, choosing the store by build flavor and giving
 * LinkUtils.openUri an app URI plus a web fallback. An empty Amazon app id shows a toast, and a
 * null or empty alternate-store link does nothing.
 */
package com.tutorial.OrganizationalBehavior;

import android.content.Context;
import android.widget.Toast;

public class Market116405 {
	public void runIntent(Context context) {
		String marketLink = context.getApplicationContext().getResources()
				.getString(R.string.Market116405_sublink);
		if (LinkUtils.isAmazonBuild()) {
			final String productPath = LinkUtils.getAmazonAppId(marketLink);
			if (productPath.length() > 0) {
				LinkUtils.openUri(
						context,
						"amzn://apps/" + productPath,
						"http://www.amazon.com/gp/mas/dl/" + productPath);
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link,
						Toast.LENGTH_SHORT).show();
			}
		} else if (LinkUtils.isAlternateStoreBuild()) {
			marketLink = LinkUtils.getAlternateStoreLink(context, marketLink);
			if ((marketLink != null) && (!marketLink.equals(""))) {
				LinkUtils.openUri(context, marketLink,
						marketLink);
			}
		} else {
			// Links starting with details? or developer? get apps/ inserted into the web fallback
			// path; other links are appended directly.
			LinkUtils.openUri(
							context,
							"market://" + marketLink,
							(!marketLink.startsWith("details?")
									&& !marketLink.startsWith("developer?")) ? ("http://play.google.com/store/" + marketLink)
									: ("http://play.google.com/store/apps/" + marketLink));
		}
	}
}
