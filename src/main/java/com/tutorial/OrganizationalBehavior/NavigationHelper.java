package com.tutorial.OrganizationalBehavior;

import android.app.Activity;
import android.content.Intent;

public class NavigationHelper {
	/** The intent of the parent that the manifest declares for the activity, or null. */
	public static Intent getParent(Activity activity) {
		return activity.getParentActivityIntent();
	}
}
