// Stand-in for the support library's MenuItem helper (short name m): sets the item's action view.
package android.support.v4.view;

import android.view.MenuItem;
import android.view.View;

public class m {
	public static MenuItem a(MenuItem item, View view) {
		return item.setActionView(view);
	}

	public static MenuItem b(MenuItem item, int resId) {
		return item.setActionView(resId);
	}
}
