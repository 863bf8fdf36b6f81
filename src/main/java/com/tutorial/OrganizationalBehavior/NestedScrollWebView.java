/*
 * WebView that takes part in nested scrolling as a child, forwarding each NestedScrollingChild
 * call to a NestedScrollingChildHelper. onTouchEvent turns vertical drags into pre-scroll and
 * scroll dispatches, so a nested scrolling parent can consume part of each move before and after
 * the WebView scrolls. Because the parent may move this view, an accumulated window offset shifts
 * a copied event before the WebView sees it.
 */
package com.tutorial.OrganizationalBehavior;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {

	public final static String TAG = NestedScrollWebView.class.getSimpleName();

	/** Helper that dispatches nested scrolling to the parent */
	private NestedScrollingChildHelper childHelper;

	/** Last motion y */
	private int lastY;

	/**
	 * Reused output arrays the helper fills with the parent's consumed distance and this view's
	 * shift in the window; index 1 is the vertical axis.
	 */
	private final int[] scrollOffset = new int[2];
	private final int[] scrollConsumed = new int[2];

	/**
	 * Total vertical shift of this view in the window since the last ACTION_DOWN.
	 */
	private int nestedOffsetY;

	public NestedScrollWebView(Context context) {
		super(context);
		initChildHelper();
	}

	public NestedScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initChildHelper();
	}

	public NestedScrollWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initChildHelper();
	}

	private void initChildHelper() {
		childHelper = new NestedScrollingChildHelper(this);
		// The helper must exist before this call, because setNestedScrollingEnabled forwards to
		// it.
		setNestedScrollingEnabled(true);
	}

	@Override
	public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
		return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
	}

	@Override
	public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
		return childHelper.dispatchNestedPreFling(velocityX, velocityY);
	}

	@Override
	public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
		return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
	}

	@Override
	public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
										int dyUnconsumed, int[] offsetInWindow) {
		return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
	}

	@Override
	public boolean hasNestedScrollingParent() {
		return childHelper.hasNestedScrollingParent();
	}

	@Override
	public boolean isNestedScrollingEnabled() {
		return childHelper.isNestedScrollingEnabled();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A copy, so the offsets applied here do not change the caller's event.
		MotionEvent vtev = MotionEvent.obtain(ev);
		int action = MotionEventCompat.getActionMasked(ev);

		if (action == MotionEvent.ACTION_DOWN) {
			nestedOffsetY = 0;
		}

		boolean value = false;
		int y = (int) ev.getY();
		vtev.offsetLocation(0, nestedOffsetY);

		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				lastY = y;
				startNestedScroll(View.SCROLL_AXIS_VERTICAL);

				value = super.onTouchEvent(vtev);
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				// Positive when the finger moves up. The parent may consume part of it first, and
				// only the rest is left for the WebView.
				int deltaY = lastY - y;
				if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
					deltaY -= scrollConsumed[1];
					vtev.offsetLocation(0, scrollOffset[1]);
					nestedOffsetY += scrollOffset[1];
				}

				int oldY = getScrollY();
				// ev.getY is relative to this view, so lastY is stored net of the shift the parent
				// just applied.
				lastY = y - scrollOffset[1];

				// Clamped at the top only: with oldY 10 and deltaY -25, newScrollY is 0,
				// dyConsumed -10, and the -15 left over goes to the parent.
				int newScrollY = Math.max(0, oldY + deltaY);
				int dyConsumed = newScrollY - oldY;
				int dyUnconsumed = deltaY - dyConsumed;

				if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
					lastY -= scrollOffset[1];
					vtev.offsetLocation(0, scrollOffset[1]);
					nestedOffsetY += scrollOffset[1];
				}

				value = super.onTouchEvent(vtev);
				break;
			}

			// Any pointer change, lift or cancel ends the nested scroll.
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				stopNestedScroll();
				value = super.onTouchEvent(vtev);
				break;
			}
		}

		vtev.recycle();
		return value;
	}

	@Override
	public void setNestedScrollingEnabled(boolean enabled) {
		childHelper.setNestedScrollingEnabled(enabled);
	}

	@Override
	public boolean startNestedScroll(int axes) {
		return childHelper.startNestedScroll(axes);
	}

	@Override
	public void stopNestedScroll() {
		childHelper.stopNestedScroll();
	}
}
