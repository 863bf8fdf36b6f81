// Stand-in for the support library's nested-scrolling child helper (short name p): dispatches a
// view's nested scrolling to its parent through the framework ViewParent callbacks.
package android.support.v4.view;

import android.view.View;
import android.view.ViewParent;

public class p {
	/** Whether nested scrolling is enabled. */
	public boolean a;
	private final View view;
	private ViewParent parent;
	private static final int[] NO_MOVE = new int[2];

	public p(View view) {
		this.view = view;
	}

	/** Enables or disables nested scrolling; disabling stops a scroll in progress. */
	public void a(boolean enabled) {
		if (a && !enabled) {
			b();
		}
		a = enabled;
	}

	/** Starts a nested scroll along the given axes with the first ancestor that accepts it. */
	public boolean a(int axes) {
		if (a()) {
			return true;
		}
		if (a) {
			View child = view;
			for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
				if (p.onStartNestedScroll(child, view, axes)) {
					parent = p;
					p.onNestedScrollAccepted(child, view, axes);
					return true;
				}
				if (p instanceof View) {
					child = (View) p;
				}
			}
		}
		return false;
	}

	/** Stops the nested scroll. */
	public void b() {
		if (parent != null) {
			parent.onStopNestedScroll(view);
			parent = null;
		}
	}

	/** Whether a nested-scrolling parent is set. */
	public boolean a() {
		return parent != null;
	}

	/** Offers a scroll to the parent before the view scrolls. */
	public boolean a(int dx, int dy, int[] consumed, int[] offsetInWindow) {
		if (a && parent != null && (dx != 0 || dy != 0)) {
			int[] taken = consumed != null ? consumed : new int[2];
			taken[0] = 0;
			taken[1] = 0;
			int[] start = windowLocation();
			parent.onNestedPreScroll(view, dx, dy, taken);
			setOffset(offsetInWindow, start, windowLocation());
			return taken[0] != 0 || taken[1] != 0;
		}
		setOffset(offsetInWindow, NO_MOVE, NO_MOVE);
		return false;
	}

	/** Reports to the parent what the view scrolled and what it left over. */
	public boolean a(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
		if (a && parent != null
				&& (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0)) {
			int[] start = windowLocation();
			parent.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
			setOffset(offsetInWindow, start, windowLocation());
			return true;
		}
		setOffset(offsetInWindow, NO_MOVE, NO_MOVE);
		return false;
	}

	/** Offers a fling to the parent after the view. */
	public boolean a(float velocityX, float velocityY, boolean consumed) {
		return a && parent != null && parent.onNestedFling(view, velocityX, velocityY, consumed);
	}

	/** Offers a fling to the parent before the view. */
	public boolean a(float velocityX, float velocityY) {
		return a && parent != null && parent.onNestedPreFling(view, velocityX, velocityY);
	}

	private int[] windowLocation() {
		int[] location = new int[2];
		view.getLocationInWindow(location);
		return location;
	}

	/** Stores how far the view moved in its window from start to end. */
	private static void setOffset(int[] offsetInWindow, int[] start, int[] end) {
		if (offsetInWindow != null) {
			offsetInWindow[0] = end[0] - start[0];
			offsetInWindow[1] = end[1] - start[1];
		}
	}
}
