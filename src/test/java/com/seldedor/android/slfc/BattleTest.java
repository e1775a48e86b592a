package com.seldedor.android.slfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldedor.android.slfc.Main.EProgramState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleTest {
	private static int Units(boolean bEnemy, int iLane) {
		int n = 0;
		for (CUnit u : G.g_Units) if (u.bEnemy == bEnemy && u.iLane == iLane) n++;
		return n;
	}

	private static void StartBattle() {
		Play.tapButton(1);
		for (int i = 0; i < 10; i++) Play.tapButton(1001);
		Play.tapButton(12);
		assertEquals(EProgramState.PS_GAMEPLAY, Main.PS);
	}

	@Test
	public void wonBattleGivesTheStageRewardsAndTheNextStage() {
		Play.start();
		StartBattle();
		int iCoins = G.g_Profile.GetCoins();
		Play.frame();
		assertTrue(UI.g_h2dStage.bVisible);
		assertTrue(Play.framesUntil(() -> G.g_iGameState == 4, 600));
		assertFalse(UI.g_h2dStage.bVisible);

		// Dragging the field moves the camera; a card let go below the lanes stays a card
		float fX = G.vLookatPos.X;
		Play.drag(1000, 300, 400, 300);
		assertTrue(G.vLookatPos.X < fX - 1);
		Play.deploy(0);
		assertEquals(10, G.NumTroops());
		assertTrue(G.g_Units.isEmpty());

		// The first soldier brings one of the opponent's into its lane
		for (int iLane = 1; iLane <= 5; iLane++) {
			Play.deploy(iLane);
			assertEquals(1, Units(false, iLane));
		}
		assertEquals(1, Units(true, 1));
		for (int iLane = 1; iLane <= 5; iLane++) Play.deploy(iLane);
		assertEquals(0, G.NumTroops());

		boolean[] bShot = {false};
		assertTrue(Play.framesUntil(() -> (bShot[0] |= !G.g_Bullets.isEmpty()) && Main.PS == EProgramState.PS_RESULT_MENU, 3000));
		assertTrue(COpponent.fCampHP < 0);
		assertTrue(UI.Get2D(401).bVisible);
		assertNull(UI.Get2D(402));	// no home button on the first stage

		int iPrice = G.g_iEnemyPrice;
		float fKept = G.g_fUserCampHP / 1500;
		assertTrue(iPrice > 0);
		Play.tapButton(401);
		assertEquals(EProgramState.PS_START_UI, Main.PS);
		assertEquals(16, UI.g_iCurPage);
		assertEquals(2, G.g_Profile.iStage);
		assertEquals(20, G.g_Profile.iProgress);
		// Stage 1: the kills' price x 1.8, three quarters as stage reward, a quarter by the camp kept
		assertEquals(iCoins + (int) (iPrice * 1.8f * 0.75f) + (int) (iPrice * fKept * 1.8f * 0.25f), G.g_Profile.GetCoins());
		assertEquals(1 + (int) (fKept * 1.1f), G.g_Profile.GetGems());
	}

	@Test
	public void lostBattleEndsInDialog2AndKeepsTheStageAndTheTroops() {
		Play.start();
		G.g_Profile.iStage = 2;
		StartBattle();
		int iCoins = G.g_Profile.GetCoins();

		// Nothing deployed: the opponent's soldiers bring the camp down
		assertTrue(Play.framesUntil(() -> Main.PS == EProgramState.PS_RESULT_MENU, 3000));
		assertTrue(G.g_fUserCampHP < 0);
		assertTrue(UI.Get2D(401).bVisible);	// retry
		assertTrue(UI.Get2D(402).bVisible);	// home

		Play.tapButton(402);
		assertEquals(512, UI.g_iCurPage);
		Play.restart();
		assertEquals(2, G.g_Profile.iStage);
		assertEquals(iCoins, G.g_Profile.GetCoins());
		assertEquals(0, G.g_Profile.iProgress);
		Play.tapButton(1);
		assertEquals(10, G.NumTroops());
	}

	private static void End(boolean bWon, int iStage, int iPrice, int iKills, float fCampHP, int iProgress) {
		G.g_Profile.iStage = iStage;
		G.g_Profile.iProgress = iProgress;
		COpponent.fCampHP = bWon ? -1 : 100;
		G.g_iEnemyPrice = iPrice;
		G.g_iEnemyKill = iKills;
		G.g_fUserCampHP = fCampHP;
		G.GotoStartUI(512, true);
	}

	@Test
	public void rewardRules() {
		Play.start();
		SProfile p = G.g_Profile;
		int iCoins = p.GetCoins(), iGems = p.GetGems();

		// Won at stage 30 with half the camp: coins 1000 x 1.3 x (0.75 + 0.5 x 0.25), gems 3 + 1
		End(true, 30, 1000, 9, 750, 0);
		assertEquals(31, p.iStage);
		assertEquals(20, p.iProgress);
		assertEquals(iCoins += 975 + 162, p.GetCoins());
		assertEquals(iGems += 4, p.GetGems());

		// Lost at stage 30: 0.9 of the kills' price; experience only from 5 kills on
		End(false, 30, 1000, 4, -1, 0);
		assertEquals(30, p.iStage);
		assertEquals(0, p.iProgress);
		assertEquals(iCoins += 900, p.GetCoins());
		End(false, 30, 1000, 5, -1, 0);
		assertEquals(2, p.iProgress);
		assertEquals(iCoins += 900, p.GetCoins());

		// Won without a kill: no stage reward; 100 experience makes a level, with its reward, and unlocks
		End(true, 5, 0, 0, 1500, 90);
		assertEquals(iGems + 2, p.GetGems());
		assertEquals(2, p.GetLevel());
		assertEquals(10, p.iProgress);
		assertEquals(iCoins + 1000, p.GetCoins());
		assertEquals(1, p.troops.GetTroop(CUnit.EType.UT_AUTO_GUN));
	}
}
