/*
 * Checks when InterstitialHelperBase runs its pending action under each AdState, using a helper
 * whose ad either shows or does not, and then checks the audio receiver's static state. Helper
 * counts the action's runs and notes how many had happened when tryShow was reached, so a test can
 * tell a run before the show from one after. The tests call the dismiss and fail callbacks
 * directly, in place of an ad network's.
 */
package com.mivorio.dev680484.app695014;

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
public class InterstitialTest {

    /** An ad network with an ad to show, or none. */
    static class Helper extends InterstitialHelperBase {
        final int state;
        final boolean shows;
        int runs;
        /**
         * Stays -1 until tryShow is reached, then holds the run count at that moment.
         */
        int runsBeforeShow = -1;

        Helper(int state, boolean shows) {
            super(RuntimeEnvironment.getApplication());
            this.state = state;
            this.shows = shows;
        }

        void request() {
            // The action only counts, so runs shows how many times requestShow's action ran.
            requestShow(() -> runs++);
        }

        @Override protected boolean showAd(Activity activity) { return shows; }
        @Override protected boolean isAvailable() { return shows; }
        @Override protected boolean isLoading() { return false; }
        @Override protected int getState() { return state; }
        @Override protected void loadAd() { }
        /**
         * Notes the runs so far, then reports the ad as shown exactly when the helper was built
         * with shows.
         */
        @Override protected boolean tryShow() { runsBeforeShow = runs; return shows; }
    }

    @Test
    public void pendingActionRunsOnceWhenItsStateSays() {
        Helper first = new Helper(AdState.RUN_FIRST, true);
        first.request();
        // Under RUN_FIRST the action ran before the show was tried.
        assertEquals(1, first.runsBeforeShow);
        first.onAdDismissed();
        // Dismissing the ad does not run the action a second time.
        assertEquals(1, first.runs);

        Helper afterShow = new Helper(AdState.RUN_AFTER_SHOW, true);
        afterShow.request();
        assertEquals(0, afterShow.runsBeforeShow);
        // Under RUN_AFTER_SHOW the action had not run when the show was tried, and it has run once
        // since, without any close.
        assertEquals(1, afterShow.runs);

        Helper onClose = new Helper(AdState.RUN_ON_CLOSE, true);
        onClose.request();
        onClose.onAdFailed();
        // A failure does not run a RUN_ON_CLOSE action.
        assertEquals(0, onClose.runs);
        onClose.onAdDismissed();
        onClose.onAdDismissed();
        // The first dismissal runs the action and the second finds nothing pending.
        assertEquals(1, onClose.runs);

        Helper onCloseOrFail = new Helper(AdState.RUN_ON_CLOSE_OR_FAIL, true);
        onCloseOrFail.request();
        assertEquals(0, onCloseOrFail.runs);
        onCloseOrFail.onAdFailed();
        // Under RUN_ON_CLOSE_OR_FAIL a failure is enough to run the action.
        assertEquals(1, onCloseOrFail.runs);

        // with no ad shown, the action runs at once whatever the state
        Helper noAd = new Helper(AdState.RUN_ON_CLOSE, false);
        noAd.request();
        assertEquals(1, noAd.runs);
    }

    @Test
    public void receiverRecordsOnlyTheFirstPausedEvent() {
        // A known item whose identity is checked at the end.
        AudioItem before = AudioItem.CREATOR.createFromParcel(null);
        InterstitialHelperBase.currentAudio = before;
        // The receiver reads and writes these static fields, so the test sets them directly.
        InterstitialHelperBase.awaitingAudio = true;
        // A paused event that carries the enum constant's name.
        Intent paused = new Intent("").putExtra("", AudioService.PlaybackState.Paused.name());
        // sendBroadcastSync delivers before it returns, so the asserts see the receiver's effect.
        InterstitialHelperBase.localBroadcastManager.sendBroadcastSync(paused);
        assertFalse(InterstitialHelperBase.awaitingAudio);
        // the event carries its name where the item would be: none is recorded
        assertNull(InterstitialHelperBase.currentAudio);

        InterstitialHelperBase.currentAudio = before;
        InterstitialHelperBase.localBroadcastManager.sendBroadcastSync(paused);
        // With awaitingAudio now false, the second paused event leaves the item as it was.
        assertSame(before, InterstitialHelperBase.currentAudio);
    }
}
