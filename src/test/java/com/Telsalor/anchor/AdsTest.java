/*
 * Robolectric tests of the ad paths: empty banner slots collapse, opening a photo from the grid
 * starts the viewer once through the interstitial round, InterstitialHelperBase runs the pending
 * action at the point its state picks, and the audio receiver reacts only to a Paused broadcast
 * while audio is awaited. The Interstitial double fixes its state and whether an ad can show, and
 * counts how often its action runs.
 */
package com.Telsalor.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** An interstitial in a given state, counting the runs of its action. */
    static final class Interstitial extends InterstitialHelperBase {
        /**
         * An AdConstants action or AdState.UNAVAILABLE; canShow answers every readiness question
         * below.
         */
        final int state;
        final boolean canShow;
        int runs;
        /**
         * Each run adds one, so the tests can check that the action ran exactly once or not at
         * all.
         */
        final Runnable action = () -> runs++;

        Interstitial(int state, boolean canShow) {
            this.state = state;
            this.canShow = canShow;
        }

        @Override protected boolean canShow() { return canShow; }
        @Override protected int getState() { return state; }
        @Override protected void loadAd() { }
        @Override protected boolean isAdLoaded() { return canShow; }
        @Override protected boolean isReady() { return canShow; }
        @Override protected boolean showInterstitial(Activity activity) { return canShow; }
    }

    @Test
    public void emptyBannerSlotTakesNoRoomOnEitherScreen() {
        // The test expects the slot GONE on both the index and the viewer, which by
        // AdHelper.loadBanner means the presenter loaded no ad.
        Activity index = Robolectric.setupActivity(Gallery77003.class);
        assertEquals(View.GONE, index.findViewById(R.id.contentAdLayout).getVisibility());
        Activity viewer = GalleryTest.viewerAt(0).get();
        assertEquals(View.GONE, viewer.findViewById(R.id.contentAdLayout).getVisibility());
    }

    @Test
    public void openingPhotoRunsThroughInterstitialOnce() {
        Gallery77003 index = Robolectric.setupActivity(Gallery77003.class);
        // Set before the click; afterwards the field must be null, so the round the click runs has
        // to end and clear it.
        AdHelper.interstitial = new Interstitial(AdConstants.ACTION_ON_CLOSE, true);
        ((RecyclerView) index.findViewById(R.id.recycler)).getChildAt(1).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        // The started intent carries the clicked child's position, 1.
        assertEquals(1, started.getIntExtra("index_position", -1));
        // No second start, so the action ran only once.
        assertNull(shadowOf(index).getNextStartedActivity());
        assertNull("the round ended", AdHelper.interstitial);
    }

    @Test
    public void actionRunsAtOnceWhenFirstOrOnShowOrNoAdCanShow() {
        // In all four cases the action must run exactly once across showAndRun, completion and
        // failure: FIRST and ON_SHOW with an ad, ON_CLOSE with none, and UNAVAILABLE with none.
        for (Interstitial ad : new Interstitial[]{
                new Interstitial(AdConstants.ACTION_FIRST, true),
                new Interstitial(AdConstants.ACTION_ON_SHOW, true),
                new Interstitial(AdConstants.ACTION_ON_CLOSE, false),
                new Interstitial(AdState.UNAVAILABLE, false)}) {
            // showAndRun must report whether an ad could show.
            assertEquals(ad.canShow, ad.showAndRun(ad.action));
            ad.handleCompletion();
            ad.handleFailure();
            assertEquals("state " + ad.state, 1, ad.runs);
        }
        // The app's own interstitial helper shows no ad under the tests and reports false.
        assertFalse(new InterstitialHelper().showAndRun(() -> { }));
    }

    @Test
    public void closeRunsActionAndFailureOnlyInCloseOrFailureState() {
        // ON_CLOSE: failure does not run the action, the first completion does, and a second
        // completion does not repeat it.
        Interstitial onClose = new Interstitial(AdConstants.ACTION_ON_CLOSE, true);
        assertTrue(onClose.showAndRun(onClose.action));
        onClose.handleFailure();
        assertEquals(0, onClose.runs);
        onClose.handleCompletion();
        onClose.handleCompletion();
        assertEquals(1, onClose.runs);

        // ON_CLOSE_OR_FAILURE: showing runs nothing, and a failure runs the action.
        Interstitial onFailure = new Interstitial(AdConstants.ACTION_ON_CLOSE_OR_FAILURE, true);
        onFailure.showAndRun(onFailure.action);
        assertEquals(0, onFailure.runs);
        onFailure.handleFailure();
        assertEquals(1, onFailure.runs);
    }

    @Test
    public void pausedBroadcastStopsWaitingForAudioOthersChangeNothing() {
        // The receiver's state is the static pendingAudio and awaitingAudio, set here directly.
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        AudioItem item = new AudioItem("track.mp3");
        InterstitialHelperBase.pendingAudio = item;
        InterstitialHelperBase.awaitingAudio = true;

        // An intent without the state extra, and one naming Playing, change neither field.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other"));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Playing"));
        assertTrue(InterstitialHelperBase.awaitingAudio);
        assertSame(item, InterstitialHelperBase.pendingAudio);

        // Paused while audio is awaited ends the wait.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.awaitingAudio);
        // The blank key holds the state, so no item comes with it.
        assertNull(InterstitialHelperBase.pendingAudio);

        // A second Paused, with the wait already over, leaves pendingAudio alone.
        InterstitialHelperBase.pendingAudio = item;
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertSame("not awaited", item, InterstitialHelperBase.pendingAudio);
    }
}
