package com.seldedor.android.slfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GoldMineTest {
	// Time passes for the mine, then the collect button takes what it holds
	private static int collectAfter(Duration d) {
		shadowOf(Looper.getMainLooper()).idleFor(d);
		int iCoins = G.g_Profile.GetCoins();
		Play.tapButton(2);
		return G.g_Profile.GetCoins() - iCoins;
	}

	@Test
	public void collectAndBothUpgradesWithGemsAndTooFewGemsOpenTheStore() {
		Play.start();
		SProfile pro = G.g_Profile;
		Play.tapButton(3);
		assertEquals("the mine waits for the first battle", 512, UI.g_iCurPage);
		assertTrue(!UI.bDialog);
		pro.iActions |= SProfile.ACTION_PRIMARY_TUTORIAL;

		// Rate level 1 gives 4000 an hour
		int iGold = collectAfter(Duration.ofMinutes(30));
		assertTrue(iGold >= 2000 && iGold < 2010);
		assertEquals(0, collectAfter(Duration.ZERO));

		// No gems: the rate upgrade opens the store
		Play.tapButton(3);
		Play.tapButton(205);
		assertEquals(8192, UI.g_iCurPage);
		assertEquals(1, pro.iMineGPPH);
		Play.back();

		pro.ChangeGems(50);
		Play.tapButton(3);
		Play.tapButton(205);
		Play.tapButton(4);
		Play.tapButton(206);
		assertEquals(512, UI.g_iCurPage);
		assertEquals(50 - 9 - 8, pro.GetGems());
		assertEquals(2, pro.iMineGPPH);
		assertEquals(2, pro.iMineCapacity);

		Play.restart();
		pro = G.g_Profile;
		assertEquals(33, pro.GetGems());
		assertEquals(2, pro.iMineGPPH);
		assertEquals(2, pro.iMineCapacity);
		// Rate level 2 doubles the gold; capacity level 2 holds at most 20000
		iGold = collectAfter(Duration.ofMinutes(30));
		assertTrue(iGold >= 4000 && iGold < 4020);
		assertEquals(20000, collectAfter(Duration.ofHours(10)));
		// A month away fills it too
		assertEquals(20000, collectAfter(Duration.ofDays(30)));
	}
}
