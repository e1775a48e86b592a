package com.seldedor.android.slfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.seldedor.android.slfc.Main.EProgramState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	private static void Battle() {
		Play.tapButton(12);
		assertTrue(Play.framesUntil(() -> G.g_iGameState == 4, 600));
		Play.deploy(1);
	}

	@Test
	public void pauseMenuButtonsAndTheBackKey() {
		Play.start();
		G.g_Profile.iStage = 2;	// the pause button shows from stage 2
		Play.tapButton(1);
		for (int i = 0; i < 10; i++) Play.tapButton(1001);
		Battle();
		Play.deploy(2);
		assertEquals(8, G.NumTroops());

		// Paused, the battle stands still; sound and music switch
		Play.tapButton(511);
		assertEquals(EProgramState.PS_PAUSE_MENU, Main.PS);
		CUnit u = G.g_Units.get(0);
		float fX = u.vPosition.X;
		Play.framesUntil(() -> false, 30);
		assertEquals(fX, u.vPosition.X, 0);
		Play.tapButton(407);
		assertFalse(SP.bPlaySound);
		assertSame(UI.matSoundOff, UI.Get2D(407).pMaterial);
		Play.tapButton(408);
		assertFalse(SP.bPlayMusic);
		assertSame(UI.matMusicOff, UI.Get2D(408).pMaterial);
		Play.tapButton(407);
		Play.tapButton(408);
		assertTrue(SP.bPlaySound && SP.bPlayMusic);

		// Resume; the back key pauses and resumes too
		Play.tapButton(405);
		assertEquals(EProgramState.PS_GAMEPLAY, Main.PS);
		assertNull(UI.Get2D(405));
		Play.framesUntil(() -> false, 30);
		assertNotEquals(fX, u.vPosition.X);
		Play.back();
		assertEquals(EProgramState.PS_PAUSE_MENU, Main.PS);
		Play.back();
		assertEquals(EProgramState.PS_GAMEPLAY, Main.PS);
		assertNull(UI.Get2D(405));

		// Restart: the battle begins again with the troops it began with
		Play.back();
		Play.tapButton(404);
		assertEquals(EProgramState.PS_GAMEPLAY, Main.PS);
		assertTrue(G.g_Units.isEmpty());
		assertEquals(10, G.NumTroops());

		// Retry: back to the troops page with them
		assertTrue(Play.framesUntil(() -> G.g_iGameState == 4, 600));
		Play.deploy(3);
		Play.back();
		Play.tapButton(403);
		assertEquals(EProgramState.PS_START_UI, Main.PS);
		assertEquals(16, UI.g_iCurPage);
		assertEquals(10, G.NumTroops());

		// Quit: page 512, keeping the troops not deployed, no reward
		int iCoins = G.g_Profile.GetCoins();
		Battle();
		Play.back();
		Play.tapButton(406);
		assertEquals(EProgramState.PS_START_UI, Main.PS);
		assertEquals(512, UI.g_iCurPage);
		assertEquals(iCoins, G.g_Profile.GetCoins());
		assertEquals(2, G.g_Profile.iStage);
		Play.tapButton(1);
		assertEquals(9, G.NumTroops());
	}
}
