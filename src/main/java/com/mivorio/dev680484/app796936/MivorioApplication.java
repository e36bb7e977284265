/*
 * onCreate runs before any activity, so the instance and InterstitialHelperBase's static fields
 * are set before screens read them.
 */
package com.mivorio.dev680484.app796936;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The application. Holds the instance that code without a context reads its resources through,
 * and registers the audio service receiver that InterstitialHelperBase keeps.
 */
public class MivorioApplication extends Application {
	private static MivorioApplication instance;

	public static MivorioApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Must be set before any interstitial load, which passes appContext to isEnabled.
		InterstitialHelperBase.appContext = this;
		InterstitialHelperBase.localBroadcastManager = LocalBroadcastManager.getInstance(this);
		// Held in a static field, so the registered receiver stays reachable for the process.
		InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
		// The action is the one the receiver compares with.
		InterstitialHelperBase.localBroadcastManager.registerReceiver(InterstitialHelperBase.audioReceiver, new IntentFilter(""));
	}
}
