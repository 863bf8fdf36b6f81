// Stand-in for the support library's View helper (short name z).
package android.support.v4.view;

import android.view.View;

public class z {
	/** Invalidates the view on the next animation frame. */
	public static void c(View view) {
		view.postInvalidateOnAnimation();
	}
}
