/*
 * Base class for interstitial ad helpers: subclasses supply loading, showing and a getState
 * policy. requestShow uses that policy to decide when the caller's Runnable runs: before showing,
 * right after showing, on dismissal, or on failure. The Runnable is kept in pendingAction and
 * cleared once it runs, so a second trigger for the same request does nothing. Each of these paths
 * then calls AdHelper.reset. A static AudioServiceReceiver, registered once on the
 * application-wide LocalBroadcastManager, records the current audio item when a Paused event
 * arrives while awaitingAudio is set.
 */
package com.mivorio.dev680484.app695014;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {

	public String getPlacementId() {
		return "developer_forgot_about_this_one";
	}

	private Runnable pendingAction;

	boolean adsEnabled = true;

	/**
	 * The first helper made registers the AudioServiceReceiver on the application's
	 * LocalBroadcastManager, kept in the statics below.
	 */
	protected InterstitialHelperBase(Context context)
	{
		if (localBroadcastManager == null)
		{
			// The application context is stored rather than the passed one, so the statics do not
			// hold on to a short-lived context.
			appContext = context.getApplicationContext();
			localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
			audioServiceReceiver = new AudioServiceReceiver();
			localBroadcastManager.registerReceiver(audioServiceReceiver, new IntentFilter(""));
		}
	}

	private void runPendingAction()
	{
		if (pendingAction != null)
		{
			pendingAction.run();
			pendingAction = null;
		}
	}

	/**
	 * With RUN_FIRST, the action runs before tryShow. If tryShow returns false, the action runs at
	 * once, because no dismissal will follow. With RUN_AFTER_SHOW it runs right after a successful
	 * show. Any other state leaves it for onAdDismissed or onAdFailed.
	 */
	public final boolean requestShow(Runnable onComplete)
	{
		pendingAction = onComplete;
		if (getState() == AdState.RUN_FIRST) {
			runPendingAction();
			AdHelper.reset();
		}
		boolean isShown = tryShow();
		if (!isShown || getState() == AdState.RUN_AFTER_SHOW) {
			runPendingAction();
			AdHelper.reset();
		}
		return isShown;
	}

	protected abstract boolean showAd(Activity activity);

	protected abstract boolean isAvailable();

	protected abstract boolean isLoading();

	protected abstract int getState();

	protected abstract void loadAd();

	protected abstract boolean tryShow();

	/**
	 * Cleared by the receiver once it has captured an item.
	 */
	static boolean awaitingAudio;
	static AudioItem currentAudio;
	static AudioServiceReceiver audioServiceReceiver;
	static LocalBroadcastManager localBroadcastManager;
	static Context appContext;

	public static class AudioServiceReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent != null)
			{
				String action = intent.getAction();
				if ("".equals(action))
				{
					String eventName = intent.getStringExtra("");
					// valueOf throws if the event extra is missing or names no PlaybackState
					// constant.
					switch (AudioService.PlaybackState.valueOf(eventName))
					{
						case Paused: {
							if (awaitingAudio)
							{
								currentAudio = intent.getParcelableExtra("");
								awaitingAudio = false;
							}
							break;
						}
						default: {
							break;
						}
					}
				}
			}
		}
	}

	protected final void onAdDismissed()
	{
		// Both close-based states run the action on dismissal.
		if (getState() == AdState.RUN_ON_CLOSE || getState() == AdState.RUN_ON_CLOSE_OR_FAIL) {
			runPendingAction();
		}
		AdHelper.reset();
	}

	protected final void onAdFailed()
	{
		// Only RUN_ON_CLOSE_OR_FAIL runs the action on failure; with RUN_ON_CLOSE it stays pending
		// until the next requestShow replaces it.
		if (getState() == AdState.RUN_ON_CLOSE_OR_FAIL) {
			runPendingAction();
		}
		AdHelper.reset();
	}
}
