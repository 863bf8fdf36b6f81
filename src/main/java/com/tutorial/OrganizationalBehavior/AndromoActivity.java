/*
 * Base for the app's screens. onCreate hands layout to the subclass's applyLayout, and the Up item
 * goes back to the parent screen named in the manifest whenever the subclass's isAvailable allows
 * it. Subclasses also supply, through getActivityClasses, the class names that MainMenu resolves
 * when an item is tapped.
 */
package com.tutorial.OrganizationalBehavior;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the layout on creation and takes the Up item to the parent
 * screen when isAvailable() allows it.
 */
public abstract class AndromoActivity extends AppCompatActivity {
	/** A value worked out once and kept. */
	public static class CachedFlag {
		public boolean computed;
		public boolean value;
	}

	public abstract String[] getActivityClasses();

	protected abstract boolean isAvailable();

	protected abstract void applyLayout();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs right after super.onCreate, so subclasses set their content view here and it exists
		// before onStart.
		applyLayout();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home && isAvailable()) {
			Intent parent = NavUtils.getParentActivityIntent(this);
			// CLEAR_TOP reuses a parent instance already in the task instead of stacking a new
			// one, and finish drops this screen.
			parent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(parent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
