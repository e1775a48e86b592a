package com.seldedor.android.slfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startReachesPage512WithANewProfileAndASecondStartLoadsTheSavedOne() {
		Play.start();
		assertEquals(Main.EProgramState.PS_START_UI, Main.PS);
		assertEquals(512, UI.g_iCurPage);
		assertEquals(3000, G.g_Profile.GetCoins());
		assertEquals(1, G.g_Profile.GetLevel());
		assertEquals(1, G.g_Profile.iStage);

		// Recruit a soldier on the troops page, come back and leave the game from page 512
		Play.tapButton(1);
		assertEquals(16, UI.g_iCurPage);
		Play.tapButton(1001);
		int iCoins = G.g_Profile.GetCoins();
		assertNotEquals(3000, iCoins);
		Play.back();
		Play.back();
		assertTrue(Play.activity.get().isFinishing());

		Play.restart();
		assertEquals(512, UI.g_iCurPage);
		assertEquals(iCoins, G.g_Profile.GetCoins());

		// The GL context is lost: the troop icons and every other texture get new GL names
		Play.tapButton(1);
		int iTroop = G.g_Troops.get(0).pTex.GetCurrentTextureID();
		int iMenu = UI.matMenu.GetTexture(0).GetCurrentTextureID();
		Play.renderer.onSurfaceCreated(null, null);
		assertNotEquals(iTroop, G.g_Troops.get(0).pTex.GetCurrentTextureID());
		assertNotEquals(iMenu, UI.matMenu.GetTexture(0).GetCurrentTextureID());
		Play.back();
		assertEquals(512, UI.g_iCurPage);
	}
}
