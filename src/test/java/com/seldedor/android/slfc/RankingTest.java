package com.seldedor.android.slfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
	@Test
	public void theRankingDialogIsFilledFromTheServerTwiceInARow() throws Exception {
		Play.startServer();
		Play.post("code=pa_trophy&UID=ace&name=Ace&level=20&trophy=500&flag=1");
		Play.post("code=pa_trophy&UID=rookie&name=Rookie&level=2&trophy=10&flag=2");
		Play.start();
		// The ranking button comes with the first multiplayer game
		G.g_Profile.iStage = 6;
		G.g_Profile.iActions |= SProfile.ACTION_PRIMARY_TUTORIAL | SProfile.ACTION_FIRST_MULTIPLAYER;
		G.g_Profile.SetTrophy(100);
		G.g_Profile.Save();
		Play.restart();

		Play.tapButton(6);
		assertFalse(UI.Get2D(225).bVisible);
		assertTrue(Play.waitUntil(() -> UI.Get2D(225).bVisible));
		assertEquals("Ace", MP.g_Players[0].name);
		assertEquals("War Master", MP.g_Players[1].name);
		assertEquals("Rookie", MP.g_UserPlace[2].name);
		assertEquals(2, MP.g_iRank);
		// Top players and own neighbourhood swap their buttons
		Play.tapButton(225);
		assertNull(UI.Get2D(225));
		Play.tapButton(226);
		Play.tapButton(224);
		assertFalse(UI.bRankingDialog);
		assertNull(UI.Get2D(224));

		// Within the half minute between requests the second opening shows the table received,
		// not a loading icon that no answer would end
		Play.tapButton(6);
		assertTrue(UI.Get2D(225).bVisible);
		assertFalse(UI.g_h2dLoading.bVisible);
	}
}
