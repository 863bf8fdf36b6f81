// Stand-in for the support library's ActionBar, under the short member names that the app calls.
package android.support.v7.app;

public class ActionBar {
	private final android.app.ActionBar bar;

	ActionBar(android.app.ActionBar bar) {
		this.bar = bar;
	}

	/** Shows the Up arrow. */
	public void c() {
		bar.setDisplayHomeAsUpEnabled(true);
	}

	/** Makes the home button clickable. */
	public void a() {
		bar.setHomeButtonEnabled(true);
	}
}
