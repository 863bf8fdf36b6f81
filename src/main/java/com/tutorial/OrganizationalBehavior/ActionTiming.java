/*
 * Plain int codes, 0 to 3, that pick the step at which an interstitial's pending action runs.
 */
package com.tutorial.OrganizationalBehavior;

/**
 * When InterstitialHelperBase runs its action.
 */
public class ActionTiming {
	public static final int IMMEDIATE = 0;
	public static final int AFTER_SHOW = 1;
	public static final int ON_PAUSE = 2;
	public static final int ON_DESTROY = 3;
}
