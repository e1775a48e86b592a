/*
 * Drives the whole game through Play and counts interstitials with InterstitialAd.shownCount,
 * checking which taps show an ad, that collects show one every other time, and that a large
 * purchase stops them all.
 */
package com.seldedor.android.slfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.vending.billing.Store;
import com.google.android.gms.ads.InterstitialAd;
import com.seldedor.android.slfc.Main.EProgramState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * How many ads were shown while r ran.
	 */
	private static int Ads(Runnable r) {
		int n = InterstitialAd.shownCount;
		r.run();
		return InterstitialAd.shownCount - n;
	}

	private static void Collect() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Play.tapButton(2);
	}

	private static void Battle() {
		Play.tapButton(1);
		Play.tapButton(12);
		// Play must reach game state 4 within 600 frames.
		assertTrue(Play.framesUntil(() -> G.g_iGameState == 4, 600));
	}

	@Test
	public void adsAfterResultsPauseAndEveryOtherCollectUntilALargePurchase() {
		Play.start();
		G.g_Profile.iStage = 7;	// collects bring ads from stage 7
		Play.tapButton(1);
		for (int i = 0; i < 10; i++) Play.tapButton(1001);
		Play.back();
		Battle();
		// Button 511 pauses and shows an ad; resuming with 406 shows none.
		assertEquals(1, Ads(() -> Play.tapButton(511)));
		assertEquals(0, Ads(() -> Play.tapButton(406)));
		// Ads alternate: one, none, one.
		assertEquals(1, Ads(AdsTest::Collect));
		assertEquals(0, Ads(AdsTest::Collect));
		assertEquals(1, Ads(AdsTest::Collect));

		// Lost with nothing deployed; home from the result
		Battle();
		assertTrue(Play.framesUntil(() -> Main.PS == EProgramState.PS_RESULT_MENU, 4000));
		assertEquals(1, Ads(() -> Play.tapButton(402)));

		// A large purchase ends them
		Store.answerPaid = true;
		Play.tapButton(14);
		// With answerPaid set the purchase succeeds, and one frame lets the game take the result.
		Play.tapButton(605);
		Play.frame();
		assertFalse(G.g_Profile.bShowAds);

		Play.back();
		Play.restart();
		// After the purchase and a restart, neither collects nor pausing show any ad.
		assertEquals(0, Ads(() -> { Collect(); Collect(); }));
		Battle();
		assertEquals(0, Ads(() -> Play.tapButton(511)));
	}
}
