/*
 * Static audio manager for the game. InitSounds must run before any playback: it builds the shared
 * SoundPool and loads the interface sounds, while combat sounds load on their first use. Reset
 * clears the throttle timestamps and restarts the music and ambient timers. ControlMusic and
 * PlayAmbient are meant to be called repeatedly: one rotates four music tracks through
 * mediaPlayer, the other restarts an ambient clip through a second MediaPlayer. Each effect method
 * checks bPlaySound and spaces out repeats by wall-clock milliseconds, and StopAll releases both
 * players.
 */
package com.seldedor.android.slfc;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import com.seldedor.android.is.ISGlobal;

public class SP {
	/**
	 * Gates every effect and the ambient clip; bPlayMusic only gates ControlMusic, so StopMusic
	 * and PlayLogo ignore it.
	 */
	public static boolean bPlaySound = true; 
	public static boolean bPlayMusic = true; 
	/**
	 * These are multiplied into the left and right volumes passed to SoundPool and MediaPlayer,
	 * which expect values from 0 to 1.
	 */
	public static float fSoundVol = 1; 
	public static float fMusicVol = 0.3f; 
	//-----------------------------------
	public static MediaPlayer mediaPlayer = null; 
	public static MediaPlayer ambient = null;
	public static SoundPool sndPool = null; 
	/**
	 * Sample IDs returned by SoundPool.load in InitSounds; they stay 0 until that call.
	 */
	private static int iClick; 
	private static int iClickUpgrade; 
	private static int iFail; 
	private static int iCampCollapse;
	private static int iSelectTroop;
	private static int iDeploy; 
	private static int iCardOut; 
	private static int iHitpointBar; 
	private static int iHitpointBar2; 
	private static int iStartWar; 
	private static int iDefeat; 
	private static int iVictory; 
	//-----------------------------------
	private static int iS01Shot = -1; 
	private static int iS02Shot = -1; 
	private static int iS03Shot = -1; 
	private static int iHummerShot = -1; 
	private static int iRobotShot = -1; 
	private static int iExplosion01 = -1; 
	private static int iDie01 = -1; 
	private static int iDie02 = -1; 
	private static int iDie03 = -1; 
	private static int iDie04 = -1; 
	private static int iHummerMove = -1; 
	//-----------------------------------
	private static long lRPGTime; 
	private static long lAutoGunTime;
	/**
	 * Shared by soldier and robot shots, so either one mutes the other for 250 ms.
	 */
	private static long lSoldier;
	private static long lHummerTime;
	private static long lExp01Time; 
	private static long lDieTime; 
	private static long lVehicleMoveTime; 
	//-----------------------------------
	private static int iLastDie; 
	/**
	 * Seconds since the last ambient restart, advanced by ISGlobal.fdTime.
	 */
	private static float fAmbientTime; 
	private static long lTimeForMusic; 
	/**
	 * First music check waits 1000 ms; after each check ControlMusic picks a new wait of 6 to 10
	 * seconds.
	 */
	private static long lWaitTime = 1000; 
	/**
	 * Last track number used; ControlMusic increments it before choosing, so the track played is
	 * the one after this value.
	 */
	private static int iPrevMusic = 0; 
	
	public static void InitSounds() 
	{
		// SoundPool.Builder and AudioAttributes need API 21, so older devices use the legacy
		// constructor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){ 
			CreateNewSoundPool();
		}else{ 
			CreateOldSoundPool();
		}//if 
		//-----------------------------------		
		iClick =  sndPool.load(ISGlobal.context, R.raw.snd_click, 1);
		iClickUpgrade =  sndPool.load(ISGlobal.context, R.raw.snd_click_upgrade, 1);
		iFail =  sndPool.load(ISGlobal.context, R.raw.snd_fail, 1);
		iDie01 =  sndPool.load(ISGlobal.context, R.raw.snd_die01, 1);
		iDie02 =  sndPool.load(ISGlobal.context, R.raw.snd_die02, 1);
		iDie03 =  sndPool.load(ISGlobal.context, R.raw.snd_die03, 1);
		iDie04 =  sndPool.load(ISGlobal.context, R.raw.snd_die04, 1);
		iCampCollapse =  sndPool.load(ISGlobal.context, R.raw.snd_collapse, 1);
		iSelectTroop =  sndPool.load(ISGlobal.context, R.raw.snd_select_troop, 1);		
		iDeploy =  sndPool.load(ISGlobal.context, R.raw.snd_deploy, 1);	
		iCardOut =  sndPool.load(ISGlobal.context, R.raw.snd_card_out, 1);	
		iHitpointBar =  sndPool.load(ISGlobal.context, R.raw.snd_hp, 1);	
		iHitpointBar2 =  sndPool.load(ISGlobal.context, R.raw.snd_hp2, 1);
		iStartWar =  sndPool.load(ISGlobal.context, R.raw.snd_start_war, 1);
		iDefeat =  sndPool.load(ISGlobal.context, R.raw.snd_defeat, 1);
		iVictory =  sndPool.load(ISGlobal.context, R.raw.snd_victory, 1);
		
		iPrevMusic = G.RandomNumber(0,2); 
	}//InitSounds
	
	public static void Reset() 
	{
		lRPGTime = 0;
		lAutoGunTime = 0; 
		lSoldier = 0;  
		lHummerTime = 0; 
		lExp01Time = 0; 
		lDieTime = 0; 
		//-----------------------------------
		iLastDie = 0; 
		//-----------------------------------
		fAmbientTime = 27.0f; 
		//-----------------------------------
		lTimeForMusic = System.currentTimeMillis(); 
	}//Reset
	
	/**
	 * Uses mediaPlayer, so ControlMusic will not start a music track until the logo clip finishes.
	 */
	public static void PlayLogo() { 
		mediaPlayer = MediaPlayer.create(ISGlobal.context, R.raw.music_logo);
		mediaPlayer.setVolume(0.7f, 0.7f);
		mediaPlayer.start();
	}//PlayLogo
	
	/**
	 * Scales by distance along X from the camera look-at point: full volume within 4 units, then a
	 * linear drop to 0 at 11 units. Example: an offset of 7.5 gives 3.5 after subtracting 4, and 1
	 * - 3.5/7 = 0.5.
	 */
	public static float VolumeFactor(float x) {
		float fVol = 1.0f; 
		float x1 = G.vLookatPos.X - x; 
		if (x1 < 0.0f) x1 = -x1; 
		if (x1 < 4) 
			return 1.0f;
		else 
			x1 = x1 - 4; 
		fVol = 1.0f - (x1/7.0f); 
		if (fVol < 0) return 0; 
		return fVol; 
	}//VolumeFactor
	
	public static void ControlMusic() 
	{
		if (SP.bPlayMusic) {
			long lTime = System.currentTimeMillis() - lTimeForMusic;
			// Checks only after the random wait, so a finished track can sit silent for up to 10
			// seconds.
			if (lTime > lWaitTime) {
				boolean bCreate = false;
				if (mediaPlayer == null) {
					bCreate = true;
				} else {
					// A track still playing is left alone; only a stopped or missing player gets a
					// new track.
					if (mediaPlayer.isPlaying() == false)
						bCreate = true;
				}//if
				if (bCreate) {
					if (mediaPlayer != null)
						mediaPlayer.release();
					//-------------------------------------------
					iPrevMusic++;
					// Cycles 1, 2, 3, 4, 1, ... so no track repeats back to back.
					if (iPrevMusic > 4)
						iPrevMusic = 1;
					//-------------------------------------------
					switch (iPrevMusic) { 
					case 1: 
						mediaPlayer = MediaPlayer.create(ISGlobal.context, R.raw.m1);
						break;
					case 2: 
						mediaPlayer = MediaPlayer.create(ISGlobal.context, R.raw.m2);
						break;
					case 3: 
						mediaPlayer = MediaPlayer.create(ISGlobal.context, R.raw.m3);
						break;
					case 4: 
						mediaPlayer = MediaPlayer.create(ISGlobal.context, R.raw.m4);
						break;
					}//switch
					mediaPlayer.setVolume(fMusicVol, fMusicVol);
					mediaPlayer.start();
				}//if
				//----------------------------------------------------
				lTimeForMusic = System.currentTimeMillis();
				lWaitTime = G.RandomNumber(6 * 1000, 10 * 1000);
			}//if
		}//if
	}//ControlMusic
	
	public static void PlayAmbient() {
		if (!bPlaySound) return; 
		fAmbientTime += ISGlobal.fdTime; 
		// Subtracting instead of zeroing keeps the leftover time, so restarts stay on a 29-second
		// cycle.
		if (fAmbientTime > 29.0f) {
			fAmbientTime -= 29.0f; 
			if (ambient != null) { 
				try {
					if (ambient.isPlaying())
						ambient.stop();
			        ambient.release();
				} catch(Exception ex) {
			        return; 
				}//try 
			}//if
			// The ambient clip plays at 40% of the effect volume.
			ambient = MediaPlayer.create(ISGlobal.context, R.raw.snd_amb);
			ambient.setVolume(fSoundVol * 0.4f, fSoundVol * 0.4f);
			ambient.start();
		}//if
	}//PlayAmbient
	
	public static void StopAmbient() {
		if (ambient != null) { 
			try {
				if (ambient.isPlaying())
					ambient.stop();
		        ambient.release();
		        // Cleared so a later PlayAmbient does not stop or release it again.
		        ambient = null; 
			} catch(Exception ex) {
			}//try 
		}//if
	}//StopAmbient
	
	/**
	 * Codes 1 to 12 pick an interface sound; any other value plays nothing. Priority 3 is above
	 * the 1 or 2 used for combat sounds, so these win when all 10 streams are busy.
	 */
	public static void PlaySound(int iType) {
		if (!bPlaySound) return; 
		switch (iType) {
		case 1: 
			sndPool.play(iCampCollapse, fSoundVol, fSoundVol, 3, 0, 1);
			break;
		case 2: 
			sndPool.play(iDefeat, fSoundVol, fSoundVol, 3, 0, 1);
			break;
		case 3: 
			sndPool.play(iSelectTroop, fSoundVol, fSoundVol, 3, 0, 1);
			break;
		case 4: 
			sndPool.play(iDeploy, fSoundVol, fSoundVol, 3, 0, 1);
			break;
		case 5: 
			sndPool.play(iClick, fSoundVol, fSoundVol, 3, 0, 1);
			break;
		case 6: 
			sndPool.play(iCardOut, fSoundVol, fSoundVol, 3, 0, 1);
			break;		
		case 7: 
			// Both hitpoint bar sounds play at 30% volume.
			sndPool.play(iHitpointBar, fSoundVol * 0.3f, fSoundVol * 0.3f, 3, 0, 1);
			break;
		case 8: 
			sndPool.play(iVictory, fSoundVol * 0.8f, fSoundVol * 0.8f, 3, 0, 1);
			break;
		case 9:
			sndPool.play(iStartWar, fSoundVol, fSoundVol, 3, 0, 1);
			break;
		case 10: 
			sndPool.play(iClickUpgrade, fSoundVol, fSoundVol, 3, 0, 1);
			break;
		case 11: 
			sndPool.play(iHitpointBar2, fSoundVol * 0.3f, fSoundVol * 0.3f, 3, 0, 1);
			break;
		case 12: 
			sndPool.play(iFail, fSoundVol * 0.7f, fSoundVol * 0.7f, 3, 0, 1);
			break;
		}//switch
	}//PlaySound
	
	/**
	 * Each unit group has its own minimum gap: 390 ms for the auto gun, 100 ms for jeep and gun
	 * tank, 400 ms for RPG and bomb tank, and 250 ms shared by soldier and robot.
	 */
	public static void PlayShot(CUnit.EType t, float fFactor) 
	{
		if (!bPlaySound) return; 
		float fVol = fSoundVol * fFactor * 0.8f;
		long l1, l2;
		// l2 keeps the current time for the timestamp, and l1 becomes the time elapsed since the
		// group's last shot.
		l2 = l1 = System.currentTimeMillis();
		switch (t) {
		case UT_AUTO_GUN:
			l1 -= lAutoGunTime; 
			if (l1 >= 390) {
				lAutoGunTime = l2;
				if (iS02Shot < 0)
					iS02Shot = sndPool.load(ISGlobal.context, R.raw.snd_s02_shot, 1);
				sndPool.play(iS02Shot, fVol, fVol, 1, 0, 1);
			}//if
			break;
		// Jeep and gun tank share one timestamp and one sample.
		case UT_JEEP:
		case UT_GUN_TANK:
			l1 -= lHummerTime; 
			if (l1 >= 100) {
				lHummerTime = l2; 
				if (iHummerShot < 0)
					iHummerShot = sndPool.load(ISGlobal.context, R.raw.snd_hummer_shot, 1);
				sndPool.play(iHummerShot, fVol, fVol, 1, 0, 1);
			}//if
			break;
		case UT_RPG:
		case UT_BOMB_TANK:
			l1 -= lRPGTime; 
			if (l1 >= 400) {
				lRPGTime = l2;
				if (iS03Shot < 0)
					iS03Shot = sndPool.load(ISGlobal.context, R.raw.snd_rpg_shot, 1);
				// RPG shots play louder and at priority 2, above other shots.
				sndPool.play(iS03Shot, fVol * 1.2f, fVol * 1.2f, 2, 0, 1);
			}//if 
			break;
		case UT_SOLDIER:
			l1 -= lSoldier; 
			if (l1 >= 250) {
				lSoldier = l2; 
				if (iS01Shot < 0)
					iS01Shot = sndPool.load(ISGlobal.context, R.raw.snd_s01_shot, 1);
				sndPool.play(iS01Shot, fVol, fVol, 1, 0, 1);
			}//if 
			break;
		case UT_ROBOT:
			l1 -= lSoldier; 
			if (l1 >= 250) {
				lSoldier = l2; 
				if (iRobotShot < 0)
					iRobotShot = sndPool.load(ISGlobal.context, R.raw.snd_robot_shot, 1);
				sndPool.play(iRobotShot, fVol, fVol, 1, 0, 1);
			}//if 
			break;
		}//switch 
	}//PlayShot
	
	public static void PlayExplosion(float fFactor) 
	{
		if (!bPlaySound) return; 
		float fVol = fSoundVol * fFactor;
		long l1, l2;
		l2 = l1 = System.currentTimeMillis();
		l1 -= lExp01Time; 
		// At most one explosion every 500 ms, whatever the number of callers.
		if (l1 >= 500) { 
			lExp01Time = l2;
			if (iExplosion01 < 0)
				iExplosion01 = sndPool.load(ISGlobal.context, R.raw.snd_exp01, 1);
			sndPool.play(iExplosion01, fVol, fVol, 2, 0, 1);
		}//if 
	}//PlayExplosion
	
	public static void PlayDie(float fFactor) 
	{
		if (!bPlaySound) return; 
		float fVol = fSoundVol * fFactor * 0.3f;
		long l1, l2;
		l2 = l1 = System.currentTimeMillis();
		l1 -= lDieTime; 
		// Plays at most one death sound per second, at 30% of the scaled volume.
		if (l1 >= 1000) { 
			lDieTime = l2;
			int iRnd; 
			// pick a die sound different from the previous one
			do { 
				iRnd = G.RandomNumber(1, 4);
			} while (iLastDie == iRnd);
			// After Reset iLastDie is 0, so the first pick is never rejected.
			iLastDie = iRnd; 
			switch (iRnd) {
			case 1:
				sndPool.play(iDie01, fVol, fVol, 2, 0, 1);
				break;
			case 2:
				sndPool.play(iDie02, fVol, fVol, 2, 0, 1);
				break;
			case 3:
				sndPool.play(iDie03, fVol, fVol, 2, 0, 1);
				break;
			case 4:
				sndPool.play(iDie04, fVol, fVol, 2, 0, 1);
				break;
			}//switch
		}//if 
	}//PlayDie
	
	// returns false only when the move sound was played less than a second ago
	public static boolean PlayVehicle() 
	{ 
		// With sound off it reports true, the same as a played sound.
		if (!bPlaySound) return true; 
		long l1, l2;
		l2 = l1 = System.currentTimeMillis();
		l1 -= lVehicleMoveTime; 
		if (l1 >= 1000) {
			lVehicleMoveTime = l2;
			if (iHummerMove < 0)
				iHummerMove = sndPool.load(ISGlobal.context, R.raw.snd_hummer_move, 1);
			sndPool.play(iHummerMove, fSoundVol * 0.5f, fSoundVol * 0.5f, 1, 0, 1);
		} else {
			return false;
		}//if 
		return true; 
	}//PlayVehicle
	
	/**
	 * Also called from StopAll; exceptions from the player are ignored.
	 */
	public static void StopMusic() {
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying())
					mediaPlayer.stop();
		        mediaPlayer.release();
		        mediaPlayer = null; 
			}//if 
		} catch(Exception ex) {
		}//try 
	}//StopMusic
	
	/**
	 * SoundPool effects are not stopped here; only the two MediaPlayers are released.
	 */
	public static void StopAll() { 
		StopAmbient(); 
		StopMusic(); 
	}//StopAll
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static void CreateNewSoundPool()
	{
	    AudioAttributes audioAttrib = new AudioAttributes.Builder()
	            .setUsage(AudioAttributes.USAGE_GAME)
	            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
	            .build();
	 
	    SoundPool.Builder builder= new SoundPool.Builder();
	    // Ten streams, matching the legacy pool; beyond that SoundPool drops the lowest-priority
	    // stream.
	    builder.setAudioAttributes(audioAttrib).setMaxStreams(10);
	 
	    sndPool= builder.build();		 
	}//CreateNewSoundPool
	
	@SuppressWarnings("deprecation")
	private static void CreateOldSoundPool()
	{ 
		// Legacy pool on the music stream; the last argument is the sample-rate quality value.
		sndPool= new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	}//CreateOldSoundPool	
	
}//SP
