// Stand-in for Google Mobile Ads (interstitial ads): shows nothing and counts the ads asked for.
package com.google.android.gms.ads;

public class InterstitialAd
{
	/** Interstitials asked for so far, for the tests to read. */
	public static int shownCount = 0;

	public void show()
	{
		shownCount++;
	}
}
