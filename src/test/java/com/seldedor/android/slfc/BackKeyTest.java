package com.seldedor.android.slfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
	// Back closes the page's open dialog first, then leaves the page for page 512
	private static void backTwice(int iPage) {
		assertTrue(UI.bDialog);
		Play.back();
		assertFalse(UI.bDialog);
		assertEquals(iPage, UI.g_iCurPage);
		Play.back();
		assertEquals(512, UI.g_iCurPage);
	}

	@Test
	public void backOnEachPage() {
		Play.start();
		SProfile pro = G.g_Profile;
		pro.iActions |= SProfile.ACTION_PRIMARY_TUTORIAL | SProfile.ACTION_NAME_CHANGED;
		pro.iStage = 6;

		// The troops of each mode are kept when their page is left
		Play.tapButton(1);
		Play.tapButton(1001);
		Play.tapButton(1002);
		backTwice(16);
		assertTrue(pro.HasTroopData(true));
		assertEquals(0, G.g_Troops.size());
		Play.tapButton(5);
		Play.tapButton(1001);
		Play.tapButton(7);
		backTwice(64);
		assertTrue(pro.HasTroopData(false));
		assertEquals(0, G.g_Troops.size());

		Play.tapButton(13);
		Play.tapButton(18);
		backTwice(16384);
		Play.tapButton(14);
		assertEquals(8192, UI.g_iCurPage);
		Play.back();
		assertEquals(512, UI.g_iCurPage);

		// On page 512 back closes the dialog, then saves the profile and closes the game
		Play.tapButton(8);
		assertTrue(UI.bDialog);
		Play.back();
		assertFalse(UI.bDialog);
		assertFalse(Play.activity.get().isFinishing());
		pro.ChangeGems(7);
		Play.back();
		assertTrue(Play.activity.get().isFinishing());
		SProfile saved = new SProfile();
		assertTrue(saved.Load());
		assertEquals(7, saved.GetGems());
		assertEquals(pro.GetCoins(), saved.GetCoins());
		assertTrue(saved.HasTroopData(true) && saved.HasTroopData(false));
	}
}
