/*
 * Drives the game through Play's taps and restarts to check what the profile keeps: the name and
 * flag chosen in dialogs, troops per mode, and each field GetBinary writes. The last test turns a
 * version 3 binary into a version 2 one by cutting out the robot level, then loads it.
 */
package com.seldedor.android.slfc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldedor.android.is.ISGlobal;
import com.seldedor.android.is.SHold2DDraw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * The first troop entry's count, or 0 when none was recruited; these tests recruit only
	 * soldiers.
	 */
	private static int soldiers() {
		return G.g_Troops.isEmpty() ? 0 : G.g_Troops.get(0).iNumber;
	}

	private static void recruit(int iTimes) {
		for (int i = 0; i < iTimes; i++) Play.tapButton(1001);
	}

	@Test
	public void nameAndFlagSurviveARestart() throws Exception {
		Play.start();
		G.g_Profile.iActions |= SProfile.ACTION_PRIMARY_TUTORIAL;
		Play.tapButton(9);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		Play.answerName("");
		assertEquals("an empty answer keeps the name", "War Master", G.g_Profile.sName);
		assertTrue((G.g_Profile.iActions & SProfile.ACTION_NAME_CHANGED) != 0);
		Play.waitMs(1000);
		Play.tapButton(9);
		Play.answerName("Hero");

		Play.tapButton(8);
		int iFlags = 0;
		// Flag buttons have ids 2001 to 2030, so all thirty must be visible; 2007 then picks flag
		// 7, which the restart reads back.
		for (SHold2DDraw p : UI.g_2Ds) if (p.bVisible && p.dwAttribute2 > 2000 && p.dwAttribute2 <= 2030) iFlags++;
		assertEquals(30, iFlags);
		Play.tapButton(2007);
		assertFalse(UI.bDialog);

		Play.restart();
		assertEquals("Hero", G.g_Profile.sName);
		assertEquals(7, G.g_Profile.iFlag);
	}

	@Test
	public void troopsAreKeptPerModeInAVersion3File() throws Exception {
		Play.start();
		G.g_Profile.iActions |= SProfile.ACTION_PRIMARY_TUTORIAL | SProfile.ACTION_NAME_CHANGED;
		G.g_Profile.iStage = 6;		// multiplayer opens at stage 6
		Play.tapButton(1);
		recruit(3);
		Play.back();
		Play.tapButton(5);
		assertEquals(64, UI.g_iCurPage);
		recruit(2);
		Play.back();

		Play.restart();
		// ByteBuffer reads big-endian by default, so the first four bytes hold version 3.
		byte[] b = Files.readAllBytes(new File(ISGlobal.context.getFilesDir(), "profile.pap").toPath());
		assertEquals(SProfile.ProfileDataSize(), b.length);
		assertEquals(3, ByteBuffer.wrap(b).getInt());
		Play.tapButton(1);
		assertEquals(3, soldiers());
		Play.back();
		Play.tapButton(5);
		assertEquals(2, soldiers());
	}

	@Test
	public void binaryReadsBackFieldForFieldAndAVersion2FileHasNoRobot() throws Exception {
		Play.start();
		SProfile pro = G.g_Profile;
		pro.iActions |= SProfile.ACTION_PRIMARY_TUTORIAL;
		Play.tapButton(1);
		recruit(2);
		Play.back();
		// ë takes two bytes in UTF-8, so the name is 3 chars but 4 bytes, which the offset below
		// counts.
		pro.sName = "Zoë";
		pro.ChangeGems(42);
		pro.SetTrophy(17);
		pro.iStage = 12;
		pro.iFlag = 5;
		pro.iMineGPPH = 3;
		pro.UpgradeCampHPLevel();
		pro.troops.SetTroop(CUnit.EType.UT_ROBOT, 4);
		byte[] b = pro.GetBinary(null, 0);

		SProfile p = new SProfile();
		p.LoadBinary(b, 0);
		assertArrayEquals(new Object[]{pro.sName, pro.sUID, pro.GetCoins(), 42, 17, 12, 1, 5, 3, 1, 2, pro.iActions, 4},
				new Object[]{p.sName, p.sUID, p.GetCoins(), p.GetGems(), p.GetTrophy(), p.iStage, p.GetLevel(), p.iFlag,
						p.iMineGPPH, p.iMineCapacity, p.GetCampHPLevel(), p.iActions, p.troops.GetTroop(CUnit.EType.UT_ROBOT)});
		assertTrue(p.HasTroopData(true));
		assertFalse(p.HasTroopData(false));

		// Version 2 wrote no robot level after the seven others
		int iRobot = 8 + 4 + pro.sName.getBytes("UTF-8").length + 4 + pro.sUID.length() + 16 + 4 * 24;
		byte[] b2 = new byte[b.length];
		System.arraycopy(b, 0, b2, 0, iRobot);
		System.arraycopy(b, iRobot + 4, b2, iRobot, b.length - iRobot - 4);
		ByteBuffer.wrap(b2).putInt(2);
		p = new SProfile();
		p.LoadBinary(b2, 0);
		// Gems still 42 show the fields after the gap were read at their shifted offsets.
		assertEquals(0, p.troops.GetTroop(CUnit.EType.UT_ROBOT));
		assertEquals(42, p.GetGems());
		// Refills G.g_Troops from the first mode's data, which holds the two soldiers recruited
		// above.
		p.LoadTroopData(true);
		assertEquals(2, soldiers());
	}
}
