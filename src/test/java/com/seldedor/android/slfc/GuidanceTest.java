package com.seldedor.android.slfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.seldedor.android.is.SHold2DDraw;
import com.seldedor.android.slfc.Main.EProgramState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GuidanceTest {
	private static void AssertHandOn(SHold2DDraw p) {
		assertTrue(CHand.IsActive());
		// assertSame requires the hand to hold the button's own position vector, not an equal
		// copy.
		assertSame(p.vPosition, ReflectionHelpers.getStaticField(CHand.class, "vTarget"));
	}

	@Test
	public void theHandLeadsThroughTheFirstBattleAndTheLevelUpIconShowsOnTheWin() {
		Play.start();
		AssertHandOn(UI.Get2D(1));
		Play.tapButton(1);
		AssertHandOn(UI.Get2D(1001));
		for (int i = 0; i < 10; i++) Play.tapButton(1001);
		AssertHandOn(UI.Get2D(12));
		Play.tapButton(12);
		assertFalse(CHand.IsActive());

		// In battle the hand drags the card until two are deployed
		assertTrue(Play.framesUntil(() -> G.g_iGameState == 4, 600));
		AssertHandOn(G.g_Troops.get(0).pH2D);
		Play.deploy(1);
		AssertHandOn(G.g_Troops.get(0).pH2D);
		Play.deploy(2);
		assertFalse(CHand.IsActive());

		// A win that makes a level: the icon fades in and settles small
		G.g_Profile.iProgress = 80;
		// i % 5 + 1 spreads the eight deploys over lanes 1, 2, 3, 4, 5, 1, 2, 3.
		for (int i = 0; i < 8; i++) Play.deploy(i % 5 + 1);
		assertTrue(Play.framesUntil(() -> Main.PS == EProgramState.PS_RESULT_MENU, 3000));
		SHold2DDraw pIcon = UI.g_h2dLevelup;
		assertTrue(UI.g_2Ds.contains(pIcon));
		// The condition is never true, so this just plays 60 frames for the icon to finish
		// settling.
		Play.framesUntil(() -> false, 60);
		assertEquals(0.18f, pIcon.fHeight, 1e-6f);
		assertEquals(1.0f, pIcon.pMaterial.Emissive[0], 0);
		Play.tapButton(401);
		assertNull(UI.g_h2dLevelup);
		assertFalse(UI.g_2Ds.contains(pIcon));
		assertEquals(2, G.g_Profile.GetLevel());
	}

	/**
	 * Leaving page 512 by button 1 and returning with the back key shows page 512 anew, which is
	 * when the dialogs below appear.
	 */
	private static void Reopen512() {
		Play.tapButton(1);
		Play.back();
		assertEquals(512, UI.g_iCurPage);
	}

	@Test
	public void collectParticleAndTheMultiplayerDialogs27And26() {
		Play.start();
		SProfile p = G.g_Profile;
		p.iActions |= SProfile.ACTION_PRIMARY_TUTORIAL;

		// Collected gold rises as a particle and fades away
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Play.tapButton(2);
		// The particle is the last 2D added, right after the collect tap.
		SHold2DDraw pPart = UI.g_2Ds.get(UI.g_2Ds.size() - 1);
		assertEquals(1025, pPart.dwAttribute1);
		float fY = pPart.vPosition.Y;
		assertTrue(Play.framesUntil(() -> !UI.g_2Ds.contains(pPart), 120));
		// PixelY maps a larger Y higher on screen, so a larger Y means the particle rose.
		assertTrue(pPart.vPosition.Y > fY);

		// Past stage 8 without a multiplayer win, 27 asks twice; its OK starts multiplayer
		p.iStage = 9;
		Reopen512();
		assertTrue(UI.bDialog);
		Play.tapButton(201);
		assertFalse(UI.bDialog);
		// The second opening shows dialog 27 again; this time its button 233 starts multiplayer.
		Reopen512();
		Play.tapButton(233);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());	// the name prompt of a first multiplayer game
		d.dismiss();
		Reopen512();
		assertFalse(UI.bDialog);

		// Three multiplayer wins: 26 once, with 20 gems
		p.iMPWin = 3;
		int iGems = p.GetGems();
		Reopen512();
		assertTrue(UI.bDialog);
		// The 20 gems are given as dialog 26 shows, before any of its buttons is tapped.
		assertEquals(iGems + 20, p.GetGems());
		Play.tapButton(201);
		Reopen512();
		assertFalse(UI.bDialog);
		// A later opening neither shows dialog 26 nor gives the gems again.
		assertEquals(iGems + 20, p.GetGems());
	}
}
