/*
 * Tests InterstitialHelperBase through an anonymous subclass whose ad is always loaded and
 * allowed, so only the timing code and tryShow's result vary. runs() walks one helper through
 * show, pause and destroy and records the action's run count after each step. The second test
 * drives the static audio fields through the broadcast receiver.
 */
package com.tutorial.OrganizationalBehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {
	/** Shows with the given timing and result, and tells how often the action ran at each step. */
	private static String runs(final int state, final boolean shows) {
		// A one-slot array, because the anonymous Runnable can only change state it does not
		// reassign.
		final int[] runs = new int[1];
		InterstitialHelperBase helper = new InterstitialHelperBase() {
			protected boolean canShow(Activity activity) {
				return true;
			}

			protected boolean isLoaded() {
				return true;
			}

			protected int getState() {
				return state;
			}

			protected boolean tryShow() {
				return shows;
			}
		};
		StringBuilder steps = new StringBuilder();
		helper.show(new Runnable() {
			public void run() {
				runs[0]++;
			}
		});
		steps.append(runs[0]);
		helper.onActivityPaused();
		steps.append(runs[0]);
		helper.onActivityDestroyed();
		return steps.append(runs[0]).toString();
	}

	@Test
	public void theActionRunsOnceAtItsTiming() {
		// Each digit is the count after show, pause and destroy. Immediate and after-show run at
		// show, on-pause waits for pause ("011") and on-destroy for destroy ("001"). A failed show
		// runs the action at once whatever the timing. Every case ends at exactly one run.
		assertEquals("111", runs(ActionTiming.IMMEDIATE, true));
		assertEquals("111", runs(ActionTiming.AFTER_SHOW, true));
		assertEquals("011", runs(ActionTiming.ON_PAUSE, true));
		assertEquals("001", runs(ActionTiming.ON_DESTROY, true));
		assertEquals("111", runs(ActionTiming.ON_DESTROY, false));
		assertEquals("111", runs(ActionTiming.IMMEDIATE, false));
	}

	@Test
	public void theReceiverRecordsTheItemOnlyWhileAwaitingAudio() {
		// The extra carries the state by its enum name.
		Intent paused = new Intent("").putExtra("", AudioPlayer.State.Paused.name());
		AudioItem item = new AudioItem();
		// The fields are static and outlive each test, so every case sets them before the
		// broadcast.
		InterstitialHelperBase.currentItem = item;
		InterstitialHelperBase.awaitingAudio = false;
		// While nothing awaits audio, a Paused broadcast leaves the current item alone.
		new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
		assertSame(item, InterstitialHelperBase.currentItem);

		InterstitialHelperBase.awaitingAudio = true;
		new InterstitialHelperBase.AudioServiceReceiver().onReceive(RuntimeEnvironment.getApplication(), paused);
		// While awaiting, the same broadcast clears both the flag and the item.
		assertFalse(InterstitialHelperBase.awaitingAudio);
		assertNull(InterstitialHelperBase.currentItem);
	}
}
