package com.seldedor.android.slfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Color;

import com.seldedor.android.is.SHold2DDraw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {
	@Test
	public void noOpponentAnUnreachableServerThenAMatchWonAgainstAPlayerTheServerKnows() throws Exception {
		Play.startServer();
		Play.start();
		// Multiplayer opens at stage 6
		G.g_Profile.iStage = 6;
		G.g_Profile.iActions |= SProfile.ACTION_PRIMARY_TUTORIAL;
		G.g_Profile.SetTrophy(100);
		G.g_Profile.Save();
		Play.restart();

		// A cancelled name prompt ends the way into multiplayer: a flag chosen later asks no name
		Play.tapButton(5);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Play.frame();
		Play.tapButton(8);
		Play.tapButton(2003);
		assertSame(d, ShadowAlertDialog.getLatestAlertDialog());

		// The first time: the name prompt, the flag dialog, then the troops page
		Play.tapButton(5);
		Play.answerName("Tester");
		Play.tapButton(2007);
		assertEquals(64, UI.g_iCurPage);
		assertEquals(7, G.g_Profile.iFlag);
		for (int i = 0; i < 10; i++) Play.tapButton(1001);

		// The server knows nobody else yet
		Play.tapButton(10);
		assertEquals(128, UI.g_iCurPage);
		assertTrue(Play.waitUntil(() -> UI.Get2D(222) != null));
		assertNull(UI.Get2D(221));
		Play.tapButton(222);
		assertEquals(512, UI.g_iCurPage);

		// An unreachable server: the network error dialog, a retry, then cancel
		String sServer = System.getProperty("slfc.server");
		System.setProperty("slfc.server", sServer.replace("pa_mp.php", "none"));	// the server answers 404
		Play.tapButton(5);
		Play.tapButton(10);
		assertTrue(Play.waitUntil(() -> UI.Get2D(221) != null));
		// The retry's answer makes the dialog anew (it may come within the tap's own frame)
		SHold2DDraw pRetry = UI.Get2D(221);
		Play.tapButton(221);
		assertTrue(Play.waitUntil(() -> UI.Get2D(221) != null && UI.Get2D(221) != pRetry));
		Play.tapButton(222);
		assertEquals(512, UI.g_iCurPage);
		System.setProperty("slfc.server", sServer);

		// Another client has sent its army: one soldier behind a level 2 fort, 130 trophies
		Play.post("code=pa_find_match&UID=rival&name=Rival&level=7&trophy=130&flag=3&fort=2&troops=#301#1#1");
		Play.tapButton(5);
		Play.tapButton(10);
		assertTrue(Play.waitUntil(() -> UI.Get2D(11).bVisible));
		assertEquals("Rival", MP.g_Name);
		// The next opponent costs ten times the price at level 1 (1 / 2 + 4)
		int iCoins = G.g_Profile.GetCoins();
		// Only the gold half of the counter is drawn anew: the gem half keeps what it shows
		UI.bmpResource.bitmap.setPixel(30, 30, Color.GREEN);
		Play.tapButton(432);
		assertEquals(iCoins - 40, G.g_Profile.GetCoins());
		assertEquals(Color.GREEN, UI.bmpResource.bitmap.getPixel(30, 30));
		assertTrue(Play.waitUntil(() -> UI.Get2D(11).bVisible));

		Play.tapButton(11);
		assertEquals(G.g_Profile.CampHP(2), COpponent.fMaxCampHP, 0);
		assertEquals(1, COpponent.g_troopsNumber.GetTroop(CUnit.EType.UT_SOLDIER));
		assertTrue(Play.framesUntil(() -> G.g_iGameState == 4, 1000));
		for (int i = 0; i < 20 && !G.g_Troops.isEmpty(); i++) Play.deploy(3);
		assertTrue(Play.framesUntil(() -> Main.PS == Main.EProgramState.PS_RESULT_MENU, 20000));

		// Won: a third of the 30 trophies between them
		assertEquals(110, G.g_Profile.GetTrophy());
		assertEquals(1, G.g_Profile.iMPWin);
		Play.tapButton(411);
		assertEquals(512, UI.g_iCurPage);
	}

	@Test
	public void tooManyTroopsMarkTheProfileAndEndTheSearch() {
		Play.start();
		G.g_Profile.iActions |= SProfile.ACTION_PRIMARY_TUTORIAL | SProfile.ACTION_NAME_CHANGED;
		G.g_Profile.iStage = 6;
		G.g_Profile.ChangeGems(20);
		G.g_Profile.Save();
		Play.restart();
		Play.tapButton(5);
		Play.tapButton(1001);
		// A troop count past 50 was changed outside the game: the gems are void, in the save too
		G.g_Troops.get(0).iNumber = 51;
		Play.tapButton(10);
		assertEquals(512, UI.g_iCurPage);
		assertEquals(0, G.g_Profile.GetGems());
		Play.restart();
		assertEquals(0, G.g_Profile.GetGems());
	}

	@Test
	public void trophyChangeRules() {
		Play.start();
		// A win earns a third of the difference, at least 4 and at most 15, and less against a
		// player far below
		assertEquals(10, Change(100, 130, 1));
		assertEquals(4, Change(100, 90, 1));
		assertEquals(15, Change(100, 200, 1));
		assertEquals(2, Change(300, 0, 1));
		assertEquals(1, Change(700, 0, 1));
		// A loss takes at least 5 and at most 50, never going below 50 trophies
		assertEquals(-5, Change(100, 130, 2));
		assertEquals(-50, Change(400, 0, 2));
		assertEquals(-2, Change(52, 0, 2));
		assertEquals(0, Change(40, 0, 2));
	}

	private static int Change(int iMine, int iOpponent, int iOutcome) {
		G.g_Profile.SetTrophy(iMine);
		MP.g_iTrophy = iOpponent;
		return MP.TrophyChange(iOutcome);
	}
}
