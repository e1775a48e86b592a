package com.seldedor.android.slfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TroopsTest {
	private static int number(CUnit.EType t) {
		for (STroops s : G.g_Troops) if (s.type == t) return s.iNumber;
		return 0;
	}

	@Test
	public void recruitUpgradeBuyEarlyAndCampGuard() {
		Play.start();
		SProfile pro = G.g_Profile;
		pro.iActions |= SProfile.ACTION_PRIMARY_TUTORIAL;
		pro.iStage = 2;		// the camp guard is offered after the first stage
		pro.ChangeGems(20);
		Play.tapButton(1);
		assertEquals(16, UI.g_iCurPage);

		// A level 1 soldier costs 100 coins
		Play.tapButton(1001);
		Play.tapButton(1001);
		assertEquals(2800, pro.GetCoins());
		assertEquals(2, number(CUnit.EType.UT_SOLDIER));

		// Upgrading the soldier to level 2 costs 6 gems and makes recruiting dearer
		Play.tapButton(1002);
		Play.tapButton(200);
		assertEquals(14, pro.GetGems());
		assertEquals(2, pro.troops.GetTroop(CUnit.EType.UT_SOLDIER));
		Play.tapButton(1001);
		assertEquals(2680, pro.GetCoins());

		// The auto gun is locked at level 1: bought early for 5 gems, then recruited
		Play.tapButton(1011);
		Play.tapButton(202);
		assertEquals(9, pro.GetGems());
		assertEquals(1, pro.troops.GetTroop(CUnit.EType.UT_AUTO_GUN));
		Play.tapButton(1011);
		assertEquals(1, number(CUnit.EType.UT_AUTO_GUN));
		assertEquals(2680 - 330, pro.GetCoins());

		// The camp guard costs 1000 coins at level 1
		Play.tapButton(7);
		Play.tapButton(208);
		assertEquals(2, pro.GetCampHPLevel());
		assertEquals(1350, pro.GetCoins());
		assertFalse(UI.bDialog);
	}

	@Test
	public void tooFewCoinsAreRefused() {
		Play.start();
		SProfile pro = G.g_Profile;
		pro.iActions |= SProfile.ACTION_PRIMARY_TUTORIAL;
		pro.iStage = 2;
		pro.ChangeCoins(-2950);
		Play.tapButton(1);
		Play.tapButton(1001);
		Play.tapButton(7);
		Play.tapButton(208);
		assertEquals(50, pro.GetCoins());
		assertEquals(0, G.g_Troops.size());
		assertEquals(1, pro.GetCampHPLevel());
		assertFalse(UI.bDialog);
	}

	@Test
	public void dragScrollsTheCardsToTheLockedOnes() {
		Play.start();
		G.g_Profile.iActions |= SProfile.ACTION_PRIMARY_TUTORIAL;
		Play.tapButton(1);
		float fX = UI.Get2D(1003).vPosition.X;
		// The bomb tank's card lies past the right edge until the row is dragged left
		Play.drag(1000, 335, 200, 335);
		for (int i = 0; i < 100; i++) Play.frame();
		assertTrue(fX > 0.5f * Main.fScreenCoef);
		assertTrue(UI.Get2D(1003).vPosition.X < 0.5f * Main.fScreenCoef);
		Play.tapButton(1003);
		assertTrue("buy early is offered", UI.Get2D(202) != null && UI.bDialog);
		assertEquals(0, G.g_Troops.size());
	}
}
