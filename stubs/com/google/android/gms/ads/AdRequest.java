/* Stand-in for the mobile ads SDK: no network and no ad content. */
package com.google.android.gms.ads;

public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		/**
		 * Ignored in this stub; the SDK adds it to the request.
		 */
		public Builder tagForChildDirectedTreatment(final boolean tagForChildDirectedTreatment) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
