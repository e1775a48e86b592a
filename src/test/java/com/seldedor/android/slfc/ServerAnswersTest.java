package com.seldedor.android.slfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** The match answers that only the server's operator gives, each as UI.OnOpponentRecevied sets out. */
@RunWith(RobolectricTestRunner.class)
public class ServerAnswersTest {
	@Test
	public void answersTheServersOperatorGives() throws Exception {
		Play.startServer();
		Play.start();
		G.g_Profile.iStage = 6;
		G.g_Profile.iActions |= SProfile.ACTION_PRIMARY_TUTORIAL | SProfile.ACTION_NAME_CHANGED;
		G.g_Profile.sName = "Tester";
		G.g_Profile.Save();
		Play.restart();
		Play.tapButton(5);
		for (int i = 0; i < 10; i++) Play.tapButton(1001);

		// Each opens its own dialog, told apart by the last line drawn on it
		Order("punish");
		assertEquals(Text(R.string.network_punish4), LastLine());
		Play.tapButton(222);
		Order("invalid");
		assertEquals(Text(R.string.network_invalid3), LastLine());
		Play.tapButton(222);
		Order("update");
		assertEquals(Text(R.string.network_update2), LastLine());
		assertTrue(UI.Get2D(223).bVisible);
		Play.tapButton(222);

		// The reward's gems are taken with OK, which asks again: the order was for one answer only
		int iGems = G.g_Profile.GetGems();
		Order("reward 50");
		assertEquals("50", LastLine());
		Play.tapButton(232);
		assertEquals(iGems + 50, G.g_Profile.GetGems());
		assertTrue(Play.waitUntil(() -> LastLine().equals(Text(R.string.network_no_opponent2))));
		Play.tapButton(222);

		// A trophy change: the network error dialog, and the trophies the server gave
		Order("trophy 321");
		assertEquals(Text(R.string.network_error), LastLine());
		assertEquals(321, G.g_Profile.GetTrophy());
	}

	/** The operator orders Tester's next answer; Tester seeks a match and the answer's dialog opens. */
	private static void Order(String sAnswer) throws Exception {
		if (UI.g_iCurPage != 64) Play.tapButton(5);
		server.GameServer.Order("Tester " + sAnswer);
		Play.tapButton(10);
		assertTrue(sAnswer, Play.waitUntil(() -> UI.Get2D(222) != null || UI.Get2D(232) != null));
	}

	private static String Text(int iString) {
		return Play.activity.get().getString(iString);
	}

	/** The last line drawn on the dialog's panel. */
	private static String LastLine() {
		ShadowLegacyCanvas c = Shadow.extract(UI.bmp512.m_canvas);
		return c.getDrawnTextEvent(c.getTextHistoryCount() - 1).text;
	}
}
