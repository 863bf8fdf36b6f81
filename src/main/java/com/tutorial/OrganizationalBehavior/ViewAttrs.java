package com.tutorial.OrganizationalBehavior;

/**
 * The styled attributes that the custom views read.
 */
public class ViewAttrs {
	public static class Styleable {
		/** Index 0: the scrim drawable painted over the insets. */
		public static final int[] ScrimInsetsFrameLayout = { R.attr.insetForeground };
	}
}
