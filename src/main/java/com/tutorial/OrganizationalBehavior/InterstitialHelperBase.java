/*
 * Base class for helpers that show an interstitial and run a caller's action at a point the
 * subclass picks through getState. show stores the action, then runs it before the show attempt
 * for IMMEDIATE, and right after it for AFTER_SHOW or when nothing was shown. Otherwise it waits
 * for the host activity's pause or destroy hook, each of which also reports to AdManager that the
 * interstitial is finished. runPendingAction clears the action after running it, so each stored
 * action runs at most once.
 */
package com.tutorial.OrganizationalBehavior;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	/**
	 * Static audio state is shared by every helper, and the receiver below updates it.
	 */
	static AudioServiceReceiver audioReceiver;
	static boolean awaitingAudio;
	static AudioItem currentItem;
	boolean ready = true;
	static Context appContext;
	private Runnable pendingAction;

	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	protected abstract boolean canShow(Activity activity);

	protected abstract boolean isLoaded();

	protected void onActivityAttached(Activity act) {
	}

	protected final void onActivityDestroyed() {
		if (this.getState() == ActionTiming.ON_DESTROY) {
			runPendingAction();
		}
		AdManager.onInterstitialFinished();
	}

	protected final void onActivityPaused() {
		if (this.getState() == ActionTiming.ON_PAUSE) {
			runPendingAction();
		}
		AdManager.onInterstitialFinished();
	}

	public final boolean show(Runnable action) {
		this.pendingAction = action;
		if (this.getState() == ActionTiming.IMMEDIATE) {
			this.runPendingAction();
			AdManager.onInterstitialFinished();
		}
		boolean shown = this.tryShow();
		if (!shown || (this.getState() == ActionTiming.AFTER_SHOW)) {
			this.runPendingAction();
			AdManager.onInterstitialFinished();
		}
		return shown;
	}

	protected abstract int getState();

	protected abstract boolean tryShow();

	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent callbackIntent) {
			if ((callbackIntent != null)
					&& "".equals(callbackIntent
							.getAction())) {
				String cbStatus = callbackIntent
						.getStringExtra("");
				switch (AudioPlayer.State.valueOf(cbStatus)) {
				case Paused:
					if (awaitingAudio) {
						currentItem = callbackIntent
								.getParcelableExtra("");
						awaitingAudio = false;
					}
					break;
				}
			}
		}
	}
}
