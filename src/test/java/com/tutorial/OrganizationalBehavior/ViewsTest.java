/*
 * Robolectric tests for the app's custom views: the texture probes, the scrim inset layout and
 * NestedScrollWebView. The nested scrolling tests put the web view under Parent, which takes half
 * of each vertical pre-scroll and records what the child reports afterwards. The last test also
 * swaps the WebView's provider for an Engine proxy, so the y of every touch the web view passes on
 * can be read back.
 */
package com.tutorial.OrganizationalBehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewProvider;
import android.widget.FrameLayout;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
	/**
	 * JUnit builds a new test instance per method, so each test gets a fresh activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void textureProbesDrawOnce() {
		FrameLayout parent = new FrameLayout(activity);
		MaxTextureSizeView probe = new MaxTextureSizeView(activity, null);
		parent.addView(probe);
		probe.draw(new Canvas());
		// After its first draw the probe removes itself from its parent, while the layout probe
		// turns off its own drawing instead.
		assertEquals(0, parent.getChildCount());

		MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(activity, null);
		layout.draw(new Canvas());
		assertTrue(layout.willNotDraw());
	}

	@Test
	public void scrimPaintsOverTheInsetsOnly() {
		ScrimInsetsFrameLayout layout = new ScrimInsetsFrameLayout(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.insetForeground, "#ff0000ff").build());
		layout.layout(0, 0, 100, 200);
		Bitmap bitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
		layout.draw(new Canvas(bitmap));
		// Laid out at 100 by 200 with no insets yet, nothing is painted and the top pixel stays
		// transparent.
		assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 5));

		// The insets are left 10, top 20, right 0 and bottom 30. That makes y below 20, y from 170
		// and x below 10 blue, while the zero right inset and the centre stay clear.
		layout.fitSystemWindows(new Rect(10, 20, 0, 30));
		layout.draw(new Canvas(bitmap));
		assertEquals(Color.BLUE, bitmap.getPixel(50, 5));
		assertEquals(Color.BLUE, bitmap.getPixel(50, 190));
		assertEquals(Color.BLUE, bitmap.getPixel(5, 100));
		assertEquals(Color.TRANSPARENT, bitmap.getPixel(95, 100));
		assertEquals(Color.TRANSPARENT, bitmap.getPixel(50, 100));
	}

	/** A parent that takes half of each vertical drag before its child and records the rest. */
	static class Parent extends FrameLayout {
		/**
		 * The values from the last onNestedScroll call.
		 */
		int dyConsumed, dyUnconsumed;

		Parent(Activity activity) {
			super(activity);
		}

		@Override
		public boolean onStartNestedScroll(View child, View target, int axes) {
			return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
		}

		@Override
		public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
			// Integer division truncates toward zero: a drag of 20 gives the parent 10, and a drag
			// of -20 gives it -10.
			consumed[1] = dy / 2;
		}

		@Override
		public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
			this.dyConsumed = dyConsumed;
			this.dyUnconsumed = dyUnconsumed;
		}
	}

	private static MotionEvent touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		// x is fixed at 50 and only y varies. The event goes straight to onTouchEvent, without
		// dispatch.
		MotionEvent event = MotionEvent.obtain(now, now, action, 50, y, 0);
		view.onTouchEvent(event);
		return event;
	}

	@Test
	public void webViewHandsDragsToItsNestedScrollingParent() {
		Parent parent = new Parent(activity);
		NestedScrollWebView webView = new NestedScrollWebView(activity);
		parent.addView(webView);
		// DOWN starts the nested scroll, which links the web view to Parent.
		touch(webView, MotionEvent.ACTION_DOWN, 500);
		assertTrue(webView.hasNestedScrollingParent());
		// From 500 to 480 is a dy of 20. The parent pre-takes 10 and the web view scrolls the
		// other 10, so onNestedScroll reports 10 consumed and 0 left.
		touch(webView, MotionEvent.ACTION_MOVE, 480);
		assertEquals(10, parent.dyConsumed);
		assertEquals(0, parent.dyUnconsumed);

		// At the top, 480 to 500 is a dy of -20. The parent pre-takes -10, and the web view cannot
		// scroll above 0, so -10 goes up unconsumed.
		webView.scrollTo(0, 0);
		touch(webView, MotionEvent.ACTION_MOVE, 500);
		assertEquals(0, parent.dyConsumed);
		assertEquals(-10, parent.dyUnconsumed);
		// UP ends the nested scroll and unlinks the parent.
		touch(webView, MotionEvent.ACTION_UP, 500);
		assertTrue(!webView.hasNestedScrollingParent());
	}

	/** The web view's engine: takes an event from the pool, as it may, then records each touch's y. */
	static class Engine implements InvocationHandler {
		/**
		 * The y of each touch that reaches the engine, in order.
		 */
		final List<Float> ys = new ArrayList<>();

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			if (method.getName().equals("getViewDelegate")) {
				// The view delegate is the same handler, so touches that WebView routes through
				// the delegate also land in invoke.
				return Proxy.newProxyInstance(WebViewProvider.class.getClassLoader(),
						new Class<?>[] {WebViewProvider.ViewDelegate.class}, this);
			}
			if (method.getName().equals("onTouchEvent")) {
				// Takes an event from MotionEvent's pool before reading the argument. If the
				// passed event had already gone back to the pool, this obtain could return that
				// same object with y reset, and the recorded y would show it.
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
				ys.add(((MotionEvent) args[0]).getY());
			}
			// Boolean methods answer false and all others null, so the engine never reports a
			// touch as handled.
			return method.getReturnType() == boolean.class ? false : null;
		}
	}

	@Test
	public void webViewGetsMovesInTheGesturesFrameWhileItsParentShiftsIt() {
		Parent parent = new Parent(activity) {
			@Override
			public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
				super.onNestedPreScroll(target, dx, dy, consumed);
				// Moves the web view up by what the parent took, shifting its frame under the
				// finger.
				target.offsetTopAndBottom(-consumed[1]);
			}
		};
		NestedScrollWebView webView = new NestedScrollWebView(activity);
		parent.addView(webView);
		activity.setContentView(parent);
		Engine engine = new Engine();
		ReflectionHelpers.setField(WebView.class, webView, "mProvider", Proxy.newProxyInstance(
				WebViewProvider.class.getClassLoader(), new Class<?>[] {WebViewProvider.class}, engine));

		touch(webView, MotionEvent.ACTION_DOWN, 500);
		touch(webView, MotionEvent.ACTION_MOVE, 480);
		// The caller's event still reads 480 afterwards, so the web view adjusts a copy, not the
		// event it was given.
		assertEquals(480, touch(webView, MotionEvent.ACTION_MOVE, 480).getY(), 0);
		// Each move arrives shifted by the total the parent has moved the view so far (10, then
		// 15). That keeps y in the frame where the gesture began.
		assertEquals(Arrays.asList(500f, 470f, 465f), engine.ys);
	}
}
