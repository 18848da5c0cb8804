/*
 * Base for interstitial ad helpers: subclasses supply loading, readiness, display and a state code
 * that decides when a caller's action runs relative to the ad. showAndRun stores the action and
 * runs it at once or leaves it for handleCompletion or handleFailure, and each of these paths ends
 * with AdHelper.finishInterstitial. Static fields shared by every helper hold audio state captured
 * by the nested receiver.
 */
package com.Telsalor.anchor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    /**
     * On a matching broadcast whose playback state is Paused, copies the audio item into
     * pendingAudio, but only while awaitingAudio is set, then clears that flag so later pauses are
     * ignored.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("".equals(intent.getAction())) {
                    String state = intent.getStringExtra("");
                    AudioService.PlaybackState playbackState = AudioService.PlaybackState.valueOf(state);

                    switch (playbackState) {
                        case Paused:
                            if (InterstitialHelperBase.awaitingAudio) {
                                pendingAudio = (AudioItem) intent.getParcelableExtra("");
                                InterstitialHelperBase.awaitingAudio = false;
                            }
                            break;
                    }
                }
            }
        }
    }

    // Static variables
    static boolean awaitingAudio;
    static Context appContext;
    static AudioServiceReceiver audioReceiver;
    /**
     * Filled by the receiver above; static, so one value is shared by all helpers.
     */
    static AudioItem pendingAudio;
    static android.support.v4.content.LocalBroadcastManager localBroadcastManager;

    // Non-static variables
    boolean enabled = true;

    /**
     * The caller's action, cleared after it runs so each stored action runs at most once.
     */
    private Runnable pendingAction;

    private void runPendingAction()
    {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    public String getPlacementName() {
        return "developer_forgot_about_this_one";
    }

    /**
     * Handles showing of the interstitial and running a pending action.
     *
     * @param action Action to run.
     * @return The result of {@link #canShow()}.
     */
    public final boolean showAndRun(Runnable action) {
        // Set new pending action.
        pendingAction = action;

        // In this state the pending action runs right away.
        if (getState() == AdConstants.ACTION_FIRST) {
            // In ACTION_FIRST the action runs before any ad check, so the later runPendingAction
            // call finds nothing left to run.
            runPendingAction();
            AdHelper.finishInterstitial();
        }

        boolean canShow = canShow();
        // When no ad can be shown, or the state is ACTION_ON_SHOW, the action runs now; otherwise
        // it waits for handleCompletion or handleFailure.
        if (!canShow || getState() == AdConstants.ACTION_ON_SHOW) {
            runPendingAction();

            AdHelper.finishInterstitial();
        }

        return canShow;
    }

    protected abstract boolean canShow();

    protected abstract int getState();

    protected abstract void loadAd();

    protected abstract boolean isAdLoaded();

    protected abstract boolean isReady();

    protected abstract boolean showInterstitial(final android.app.Activity activity);

    protected final void handleCompletion() {
        // Both close states run the deferred action once the ad is dismissed, and the interstitial
        // is finished in every case.
        if (getState() == AdConstants.ACTION_ON_CLOSE || getState() == AdConstants.ACTION_ON_CLOSE_OR_FAILURE) {
            runPendingAction();
        }

        AdHelper.finishInterstitial();
    }

    protected final void handleFailure() {
        // Only ACTION_ON_CLOSE_OR_FAILURE runs the action when the ad fails; with other states it
        // stays stored until the next showAndRun replaces it.
        if (getState() == AdConstants.ACTION_ON_CLOSE_OR_FAILURE) {
            runPendingAction();
        }

        AdHelper.finishInterstitial();
    }
}
