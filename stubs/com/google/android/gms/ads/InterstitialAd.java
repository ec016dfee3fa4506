/* Stand-in for the mobile ads SDK: no network and no ad content. */
package com.google.android.gms.ads;

import android.content.Context;

/** A load succeeds at once; showing uses the ad up. */
public final class InterstitialAd {
	private boolean loaded;

	public InterstitialAd(final Context context) {
	}

	public void setAdUnitId(final String adUnitId) {
	}

	public void loadAd(final AdRequest adRequest) {
		// Loaded at once, unlike the SDK's network load.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
	}
}
