/* Stand-in for the mobile ads SDK: no network and no ad content. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** An empty banner view: a load succeeds at once. */
public class AdView extends View {
	private AdListener adListener = new AdListener();

	public AdView(final Context context) {
		super(context);
	}

	public void setAdUnitId(final String adUnitId) {
	}

	public void setAdSize(final AdSize adSize) {
	}

	public void setAdListener(final AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(final AdRequest adRequest) {
		// Calls onAdLoaded at once, unlike the SDK, which loads over the network first.
		adListener.onAdLoaded();
	}
}
