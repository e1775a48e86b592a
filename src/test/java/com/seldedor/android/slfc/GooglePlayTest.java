package com.seldedor.android.slfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.achievement.Achievements;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayTest {
	@Test
	public void signInUnlocksAchievementsAndACloudSaveIsLoadedBackThroughDialog24() {
		Play.start();
		G.g_Profile.iStage = 12;
		G.g_Profile.iActions |= SProfile.ACTION_PRIMARY_TUTORIAL;
		G.g_Profile.SetTrophy(160);
		G.g_Profile.Save();
		// Past stage 1 the game signs in as it starts
		Play.restart();
		assertEquals(Set.of(Play.activity.get().getString(R.string.achievement_trophy_master_1),
				Play.activity.get().getString(R.string.achievement_trophy_master_2),
				Play.activity.get().getString(R.string.achievement_war_master_1)), Achievements.unlocked);
		// Leaving the app (after closing the multiplayer offer) saves to the cloud
		Play.back();
		Play.back();
		assertTrue(Play.activity.get().isFinishing());

		// A new device: a new profile, and signing in on the settings page offers the cloud save
		Play.activity.pause().stop().destroy();
		Play.activity.get().deleteFile("profile.pap");
		Play.start();
		assertEquals(1, G.g_Profile.iStage);
		Play.tapButton(13);
		Play.tapButton(22);
		Play.tapButton(231);
		assertEquals(12, G.g_Profile.iStage);
		assertEquals(160, G.g_Profile.GetTrophy());

		// The achievements screen, then signing out
		Play.tapButton(23);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS",
				shadowOf(Play.activity.get()).getNextStartedActivityForResult().intent.getAction());
		Play.tapButton(22);
		assertFalse(UI.g_GPServices.g_GoogleApiClient.isConnected());
		assertNull(UI.Get2D(23));
	}
}
