/* Stand-in for the mobile ads SDK: no network and no ad content. */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
