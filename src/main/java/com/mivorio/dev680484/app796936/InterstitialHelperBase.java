/*
 * Base for interstitial ads that runs a caller's follow-up action once the ad no longer blocks it.
 * show stores the action and runs it at once when the state is BEFORE_SHOW, when showing failed or
 * when the state is AFTER_SHOW. In other cases onFailed or onShown run it later, in the ON_FAILURE
 * or ON_COMPLETE states. Each of these paths reports to AdHelper.onInterstitialEvent. Static audio
 * fields, updated by a broadcast receiver, share the class.
 */
package com.mivorio.dev680484.app796936;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    /**
     * Cleared after running, so a stored action runs at most once even when several paths reach
     * runPendingAction.
     */
    private Runnable pendingAction;
    boolean canShow = true;
    protected abstract boolean isEnabled(Context context);
    protected abstract void load();
    protected abstract boolean isReady();

    /** @noinspection EmptyMethod */
    protected void onLoadHook(final Activity activity) {
    }

    protected abstract boolean canShowFor(Activity activity);

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract int getState();

    /**
     * Replaces any action still pending from an earlier call.
     */
    public final boolean show(final Activity activity, final Runnable action) {
        pendingAction = action;
        if (getState() == AdState.BEFORE_SHOW)
        {
            runPendingAction();
            AdHelper.onInterstitialEvent();
        }

        boolean shown = showInternal(activity);

        if (!shown || getState() == AdState.AFTER_SHOW) {
            runPendingAction();
            AdHelper.onInterstitialEvent();
        }

        return shown;
    }

    protected abstract boolean showInternal(final Activity activity);

    protected final void onFailed() {
        if (getState() == AdState.ON_FAILURE
                || getState() == AdState.ON_COMPLETE) {
            runPendingAction();
        }

        AdHelper.onInterstitialEvent();
    }

    protected final void onShown() {
        if (getState() == AdState.ON_COMPLETE) {
            runPendingAction();
        }

        AdHelper.onInterstitialEvent();
    }

    public String getId() {
        return "developer_forgot_about_this_one";
    }

    /*package*/ static boolean audioPaused = false;
    static android.support.v4.content.LocalBroadcastManager localBroadcastManager;
    static Context appContext;
    static AudioItem currentItem;
    static AudioServiceReceiver audioReceiver;
    /**
     * Restores currentItem from the broadcast only while audioPaused is set, then clears that
     * flag.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent != null && "".equals(intent.getAction())) {
                final String action = intent.getStringExtra("");
                final AudioStatus.State actionEnum = AudioStatus.State.valueOf(action);
                switch (actionEnum) {
                    case Paused:
                        if (audioPaused) {
                            currentItem = intent.getParcelableExtra("");
                            audioPaused = false;
                        }
                        break;
                }
            }
        }
    }

}
