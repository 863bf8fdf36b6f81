// Stand-in for the support library's AppCompatActivity: an Activity over the framework action bar.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
	public ActionBar getSupportActionBar() {
		android.app.ActionBar bar = getActionBar();
		return bar == null ? null : new ActionBar(bar);
	}
}
