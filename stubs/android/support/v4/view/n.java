// Stand-in for the support library's MotionEvent helper (short name n).
package android.support.v4.view;

import android.view.MotionEvent;

public class n {
	/** The masked action. */
	public static int a(MotionEvent event) {
		return event.getActionMasked();
	}
}
