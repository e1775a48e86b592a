/*
 * Taps the settings page's buttons and checks what each does: the view and mail intents the
 * activity starts, the dialog of button 18, sign-in and sign-out with the achievements button, the
 * rate request at stages 10 and 20, and the sound and music toggles, which outlive a restart, with
 * the music moving on to the next track when one ends.
 */
package com.seldedor.android.slfc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The four music tracks, in the order the player cycles through them.
	 */
	private static final int[] MUSIC = {R.raw.m1, R.raw.m2, R.raw.m3, R.raw.m4};

	/**
	 * Taps the button and takes the next started intent, or null if none; taking it removes it, so
	 * each call sees only that tap's intent.
	 */
	private static Intent started(int id) {
		Play.tapButton(id);
		return shadowOf(Play.activity.get()).getNextStartedActivity();
	}

	private static void assertView(String sUri, Intent i) {
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(sUri, i.getDataString());
	}

	private static void nextMusicCheck() {
		// Zeroing the private time lets the music check run on the very next frame.
		ReflectionHelpers.setStaticField(SP.class, "lTimeForMusic", 0L);
		Play.frame();
	}

	// Which of the four tracks the music player holds
	private static int track() {
		int iRes = shadowOf(SP.mediaPlayer).getSourceResId();
		for (int i = 0; i < 4; i++) if (MUSIC[i] == iRes) return i;
		// -1 when the player holds none of the four.
		return -1;
	}

	@Test
	public void buttonsStartTheirIntentsAndOpenTheirDialogs() throws Exception {
		Play.start();
		Play.tapButton(13);
		// Button 13 opens the settings page, 16384.
		assertEquals(16384, UI.g_iCurPage);

		assertView("market://search?q=pub:examplestudio", started(15));
		assertView("market://details?id=com.seldedor.android.slfc", started(16));
		// Tapping the rate button records ACTION_ASK_RATE.
		assertTrue((G.g_Profile.iActions & SProfile.ACTION_ASK_RATE) != 0);
		assertView("https://www.facebook.com/example", started(21));

		// Contact us starts nothing without a mail app, and the mail app with one
		assertNull(started(17));
		Play.installMailApp();
		Intent i = started(17);
		assertEquals(Intent.ACTION_SENDTO, i.getAction());
		assertArrayEquals(new String[]{"contact@studio.example"}, i.getStringArrayExtra(Intent.EXTRA_EMAIL));

		Play.tapButton(18);
		assertTrue(UI.bDialog);
		Play.tapButton(201);
		assertFalse(UI.bDialog);

		// Sign in shows the achievements button, which opens the achievements screen; sign out hides it
		Play.tapButton(22);
		// Button 22's picture turns to sign-out once connected, and back to sign-in after.
		assertSame(UI.matGPSignOut, UI.Get2D(22).pMaterial);
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", started(23).getAction());
		Play.tapButton(22);
		assertFalse(UI.g_GPServices.g_GoogleApiClient.isConnected());
		assertSame(UI.matGPSignIn, UI.Get2D(22).pMaterial);
		assertNull(UI.Get2D(23));
		// Signing out starts no activity of its own.
		assertNull(shadowOf(Play.activity.get()).getNextStartedActivity());
	}

	@Test
	public void rateUsIsAskedAtStages10And20UntilRated() {
		Play.start();
		SProfile pro = G.g_Profile;
		// the multiplayer invitation on page 512 was already shown twice
		pro.iActions |= SProfile.ACTION_PRIMARY_TUTORIAL | SProfile.ACTION_ASK_MP1 | SProfile.ACTION_ASK_MP2;
		pro.iStage = 10;
		Play.tapButton(1);
		// At stage 10, entering the troops page shows the rate dialog with button 227; 201 puts it
		// off.
		assertTrue(UI.Get2D(227).bVisible);
		Play.tapButton(201);		// later
		Play.back();
		pro.iStage = 20;
		Play.tapButton(1);
		// At stage 20, rating opens the store page and closes the dialog.
		assertView("market://details?id=com.seldedor.android.slfc", started(227));
		assertFalse(UI.bDialog);
		Play.back();
		Play.tapButton(1);
		assertFalse("asked no more once rated", UI.bDialog);
	}

	@Test
	public void soundAndMusicTogglesAreKeptInTheProfileAndTheMusicCycles() throws Exception {
		Play.start();
		Play.tapButton(13);
		Play.tapButton(19);
		Play.tapButton(20);
		// Turning the music off leaves SP.mediaPlayer null.
		assertNull(SP.mediaPlayer);
		assertSame(UI.matMusicOff, UI.Get2D(19).pMaterial);
		assertSame(UI.matSoundOff, UI.Get2D(20).pMaterial);
		// Clears the played list so only the click of button 18 counts.
		shadowOf(SP.sndPool).clearPlayed();
		Play.tapButton(18);
		assertFalse("no click while the sound is off", shadowOf(SP.sndPool).wasResourcePlayed(R.raw.snd_click));
		Play.tapButton(201);

		Play.restart();
		// The restart reads both toggles back from the saved profile.
		assertFalse(SP.bPlayMusic);
		assertFalse(SP.bPlaySound);
		Play.tapButton(13);
		assertSame(UI.matMusicOff, UI.Get2D(19).pMaterial);
		Play.tapButton(20);
		Play.tapButton(18);
		assertTrue(shadowOf(SP.sndPool).wasResourcePlayed(R.raw.snd_click));
		Play.tapButton(201);

		// Music back on: each check (its wait, on the real clock, cut short here) starts the next of
		// the four tracks when none plays
		Play.tapButton(19);
		nextMusicCheck();
		int iTrack = track();
		assertTrue(iTrack >= 0 && SP.mediaPlayer.isPlaying());
		for (int i = 0; i < 70; i++) Play.frame();	// the 1 s clip ends
		nextMusicCheck();
		// Each check takes the next track mod 4: after track 3 comes track 0.
		assertEquals((iTrack + 1) % 4, track());
		assertTrue(SP.mediaPlayer.isPlaying());
	}
}
