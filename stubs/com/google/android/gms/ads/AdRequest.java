/*
 * Stand-in for the ad SDK's request (no ad SDK is served here): an empty request from its builder.
 */
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
