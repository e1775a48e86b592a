package com.seldedor.android.slfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.snapshot.Snapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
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
		Play.restart(true);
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

	/** The cloud save's bytes, which the test then gives in place of the old ones. */
	private static byte[] cloud(byte[] bNew) {
		Snapshot ss = Games.Snapshots.open(null, CGPServices.strSaveName, true).await().getSnapshot();
		byte[] bOld = ss.getSnapshotContents().readFully();
		ss.getSnapshotContents().writeBytes(bNew);
		Games.Snapshots.commitAndClose(null, ss, null);
		return bOld;
	}

	@Test
	public void aLoadedCloudSaveIsClosedSoTheNextSaveLandsAndAnUnreadableOneIsNotOffered() {
		Play.start();
		G.g_Profile.iActions |= SProfile.ACTION_PRIMARY_TUTORIAL;
		G.g_Profile.iStage = 30;
		cloud(G.g_Profile.GetBinary(null, 0));
		G.g_Profile.iStage = 12;
		G.g_Profile.Save();
		// Signing in at the start loads the cloud save; refused, leaving the app saves over it
		Play.restart();
		Play.back();	// the multiplayer offer
		assertTrue(Play.framesUntil(() -> UI.Get2D(230) != null, 100));
		Play.tapButton(230);
		Play.back();
		SProfile p = new SProfile();
		p.LoadBinary(cloud(new byte[0]), 0);
		assertEquals(12, p.iStage);

		// A cloud save cut short is not offered on a new device
		cloud(Arrays.copyOf(G.g_Profile.GetBinary(null, 0), 100));
		Play.restart(true);
		Play.tapButton(13);
		Play.tapButton(22);
		assertTrue(UI.g_GPServices.g_GoogleApiClient.isConnected());
		assertNull(UI.Get2D(231));
	}
}
