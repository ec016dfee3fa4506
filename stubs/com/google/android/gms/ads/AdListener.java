/* Stand-in for the mobile ads SDK: no network and no ad content. */
package com.google.android.gms.ads;

public class AdListener {
	public void onAdLoaded() {
	}
}
