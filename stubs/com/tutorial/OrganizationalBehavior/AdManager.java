// Stand-in for the ad service: it serves no ads.
package com.tutorial.OrganizationalBehavior;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class AdManager {
	/** Serves no ad, so the banner's layout is hidden. */
	public static void setupBanner(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
		layout.setVisibility(View.GONE);
	}

	public static void onInterstitialFinished() {
	}
}
