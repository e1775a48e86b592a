/*
 * Holds one player's persistent game profile (currency, trophies, levels, upgrade levels, settings
 * flags and kept troop lists) and writes it to or reads it from a fixed-size private file. Gems,
 * coins, trophies, player level and camp HP level are kept multiplied by coefficients, so getters
 * divide; a gem value that no longer divides evenly triggers OnHack, and a trophy value that does
 * not is marked -1. Init fills a new profile. Save pulls the sound, music and service flags from
 * SP and CGPServices, serializes with GetBinary and writes the file, and Load reverses this
 * through LoadBinary and pushes the flags back. KeepTroops stores the current G.g_Troops list for
 * single player or multiplayer, and LoadTroopData later replays it into G and discards it.
 */
package com.seldedor.android.slfc;

import android.content.Context;
import android.os.SystemClock;

import com.seldedor.android.is.ISGlobal;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class SProfile
{
	// Constant
	private static final int TROPHY_ADD		= 6;
	/**
	 * Stored coins, gems, trophies, player level and camp HP level are scaled by these
	 * coefficients; TROPHY_ADD adds a further six per trophy, counted separately in iFTrophy.
	 */
	private static final int COIN_COEF		= 3;
	private static final int TROPHY_COEF	= 117;
	private static final int GEM_COEF		= 137;
	/**
	 * Written first in every save; LoadBinary reads the robot troop only from version 3 records
	 * and the multiplayer list only from version 2 and later.
	 */
	private static final int iFileVersion	= 3;
	
	// ProfileActions
	public static final int ACTION_FIRST_MULTIPLAYER	= 1;
	/**
	 * Bit flags combined in iActions; each is a distinct power of two, so several can be set at
	 * once with |.
	 */
	public static final int ACTION_NAME_CHANGED			= 2;
	public static final int ACTION_FLAG_CHANGED			= 4;
	public static final int ACTION_PRIMARY_TUTORIAL		= 8;
	public static final int ACTION_TEACH_DEPLOY1		= 16;
	public static final int ACTION_TEACH_DEPLOY2		= 32;
	public static final int ACTION_COLLECT_TUTORIAL		= 64;
	public static final int ACTION_UPGRADE_TUTORIAL		= 128;
	public static final int ACTION_ASK_RATE				= 256;
	public static final int ACTION_UPGRADE_TUTORIAL2	= 512;
	public static final int ACTION_CHECKED_FOR_SAVE		= 1024;
	public static final int ACTION_GP_USER				= 2048;
	public static final int ACTION_3WIN_MP				= 4096;
	public static final int ACTION_ASK_MP1				= 8192;
	public static final int ACTION_ASK_MP2				= 16384;
	
	// Constructor
	public SProfile()
	{
		troops = new STroopsLevel();
		spTroopsData = null;
		mpTroopsData = null;
	}
	
	/**
	 * Fixed byte count of a save record. Save writes exactly this many bytes and Load reads
	 * exactly this many, so GetBinary must fit its data inside it or ByteBuffer throws
	 * BufferOverflowException.
	 */
	public static int ProfileDataSize()
	{
		int iRet = 216;
		
		iRet += 150;
		iRet += 8;							// Header (version, size)
		
		return iRet;
	}
	
	public String	sName;
	public String	sUID;
	public long		lPrevUpTime;
	public long		lPrevTime;
	public int		iActions;
	public int		iMineCapacity;
	public int		iMineGPPH;
	private int		iCampHPLevel;
	/**
	 * Coins times COIN_COEF; 3000 coins are stored as 9000.
	 */
	private int		iCoins;
	/**
	 * Gems times GEM_COEF, or -1 once OnHack has run.
	 */
	private int		iGems;
	/**
	 * Trophies times TROPHY_COEF plus iFTrophy times TROPHY_ADD, or -1 once marked.
	 */
	private int		iTrophy;
	/**
	 * Plain trophy count, which GetTrophy uses to remove the TROPHY_ADD part.
	 */
	private int		iFTrophy;
	public int		iMPWin;
	public int		iMPLose;
	public int		iStage;
	/**
	 * Player level times GEM_COEF; AddExp steps it by GEM_COEF.
	 */
	private int		iLevel;
	public int		iProgress;
	public int		iFlag;
	public boolean	bShowAds;
	public boolean	bSound;
	public boolean	bMusic;
	public boolean	bUseGPService;
	
	public STroopsLevel	troops;
	/**
	 * Kept troop lists as [type int, count] pairs; null means no list is kept.
	 */
	private ArrayList<int[]> spTroopsData;
	private ArrayList<int[]> mpTroopsData;
	
	/**
	 * ResetGold starts the mine clock now, and the profile is flagged as a GP user unless the
	 * build's store is one of the three listed.
	 */
	public void Init()
	{
		sName = "War Master";
		
		iCoins = 0;
		ChangeCoins(3000);
		iGems = 0;
		iFTrophy = iTrophy = 0;
		iMPLose = iMPWin = 0;
		
		iLevel = 1 * GEM_COEF;
		iProgress = 0;
		iStage = 1;
		iFlag = 0;
		
		troops.SetTroop(CUnit.EType.UT_SOLDIER, 1);
		
		ResetGold();
		
		if(G.STORE == G.EStore.ST_BZ || G.STORE == G.EStore.ST_IRAN_APPS || G.STORE == G.EStore.ST_MYKET)
			iActions = 0;
		else
			iActions = ACTION_GP_USER;
		
		iMineCapacity = 1;
		iMineGPPH = 1;
		iCampHPLevel = 1 * GEM_COEF;
		
		bShowAds = true;
		bSound = true;
		bMusic = true;
		bUseGPService = true;
		
		GenerateUID();
	}
	
	/**
	 * Copies every profile field except the sound, music and service flags; troop lists are
	 * rebuilt as new lists holding the same int[] entries.
	 */
	public void SetTo(SProfile pro)
	{
		sName = new String(pro.sName);
		sUID = new String(pro.sUID);
		lPrevUpTime = pro.lPrevUpTime;
		lPrevTime = pro.lPrevTime;
		iActions = pro.iActions;
		iMineCapacity = pro.iMineCapacity;
		iMineGPPH = pro.iMineGPPH;
		iCampHPLevel = pro.iCampHPLevel;
		
		iCoins = pro.iCoins;
		iGems = pro.iGems;
		iTrophy = pro.iTrophy;
		iFTrophy = pro.iFTrophy;
		iMPWin = pro.iMPWin;
		iMPLose = pro.iMPLose;
		
		iStage = pro.iStage;
		iLevel = pro.iLevel;
		iProgress = pro.iProgress;
		iFlag = pro.iFlag;
		
		bShowAds = pro.bShowAds;
		
		troops.SetTo(pro.troops);
		
		// Data of troop lists
		RejectTroops(true);
		RejectTroops(false);
		
		// Both own lists were dropped above, so a null list in pro leaves the matching list here
		// null.
		if(pro.spTroopsData != null)
		{
			spTroopsData = new ArrayList<int[]>();
			spTroopsData.addAll(pro.spTroopsData);
		}
		
		if(pro.mpTroopsData != null)
		{
			mpTroopsData = new ArrayList<int[]>();
			mpTroopsData.addAll(pro.mpTroopsData);
		}
	}
	
	/**
	 * Gems marked -1 read as 0 from then on. ChangeGems, ChangeTrophy and SetTrophy ignore changes
	 * while the value is -1.
	 */
	public void OnHack()
	{
		iGems = -1;
		iTrophy = -1;
		
		troops.OnHack();
		Save();
	}

	public int GetGems()
	{
		// A value that is not a multiple of GEM_COEF was changed outside ChangeGems. -1 is the mark
		// OnHack leaves, so the save it makes here does not call it again.
		if(iGems != -1 && iGems % GEM_COEF != 0)
			OnHack();
		
		return iGems / GEM_COEF;
	}
	
	public void ChangeGems(int iVal)
	{
		if(iGems == -1)
			return;
		
		// Example: ChangeGems(5) from 0 stores 685, which GetGems reads back as 685 / 137 = 5.
		iGems += iVal * GEM_COEF;
	}
	
	public int GetCoins()
	{
		// Coins are not checked for divisibility; any remainder is dropped by integer division.
		return iCoins / COIN_COEF;
	}
	
	public void ChangeCoins(int iVal)
	{
		iCoins += iVal * COIN_COEF;
	}
	
	public void SetCoins(int iVal)
	{
		iCoins = iVal * COIN_COEF;
	}
	
	public int GetTrophy()
	{
		// Example: SetTrophy(10) stores iFTrophy 10 and iTrophy 1170 + 60 = 1230; here 1230 - 60 =
		// 1170, which divides by 117 to give 10.
		int iRet = iTrophy - iFTrophy * TROPHY_ADD;
		
		// An uneven remainder marks trophies -1, which blocks later ChangeTrophy and SetTrophy
		// calls; unlike GetGems this does not save.
		if(iRet % TROPHY_COEF != 0)
			iTrophy = -1;
		
		return iRet / TROPHY_COEF;
	}
	
	public void ChangeTrophy(int iVal)
	{
		if(iTrophy == -1)
			return;
		
		iFTrophy += iVal;
		// Both parts move together, so GetTrophy's subtraction still leaves a multiple of
		// TROPHY_COEF; a negative iVal lowers both.
		iTrophy += iVal * TROPHY_COEF + iVal * TROPHY_ADD;
	}
	
	public void SetTrophy(int iVal)
	{
		if(iTrophy == -1)
			return;
		
		iFTrophy = iVal;
		iTrophy = iVal * TROPHY_COEF + iVal * TROPHY_ADD;
	}
	
	public int GetLevel()
	{
		return iLevel / GEM_COEF;
	}
	
	public int GetCampHPLevel()
	{
		return iCampHPLevel / GEM_COEF;
	}
	
	public void UpgradeCampHPLevel()
	{
		iCampHPLevel += GEM_COEF;
	}
	
	/**
	 * Gold cap for a capacity level; MineGPPH gives gold per hour and CampHP the camp's hit points
	 * for a level.
	 */
	public int MineCapacity(int iLevel)
	{
		return iLevel * 10000;
	}
	
	public int MineGPPH(int iLevel)
	{
		return iLevel * 4000;
	}
	
	public int CampHP(int iLevel)
	{
		return 1000 + iLevel * 500;
	}
	
	/**
	 * Example: capacity level 2 costs 1 + 14 = 15, and GPPH level 2 costs 17.
	 */
	public int UpgradeMineCapacityPrice()
	{
		return 1 + 7 * iMineCapacity;
	}
	
	public int UpgradeMineGPPHPrice()
	{
		return 1 + 8 * iMineGPPH;
	}
	
	public int UpgradeCampHPPrice()
	{
		// Example: camp level 3 costs 3000.
		return 1000 * GetCampHPLevel();
	}
	
	/**
	 * Returns the gold mined since the last ResetGold, capped by mine capacity.
	 */
	public int CalcGold()
	{
		long iNowTime = SystemClock.elapsedRealtime();
		long iRealTime = System.currentTimeMillis();
		long iUpTimeDiff = iNowTime - lPrevUpTime;
		long iTimeDiff = iRealTime - lPrevTime;
		
		// Both clocks should advance by about the same amount; when they do, the wall-clock gap is
		// used.
		if(Math.abs(iUpTimeDiff - iTimeDiff) < 10000)		// 10 seconds difference is acceptable
			iTimeDiff = iRealTime - lPrevTime;
		else
		{
			// Otherwise the time since boot is used if it moved forward; after a reboot
			// elapsedRealtime restarts, so it can be below lPrevUpTime, and the wall-clock gap is
			// used instead.
			if(iNowTime > lPrevUpTime)						// Normal
				iTimeDiff = iNowTime - lPrevUpTime;
			else
				iTimeDiff = iRealTime - lPrevTime;	// else, Trick
		}
		
		// A wall clock set back before lPrevTime gives a negative gap, which yields no gold.
		if(iTimeDiff < 0)
			iTimeDiff = 0;
		
		// Gold per millisecond: at GPPH level 1 this is 4000 / 3600000, so one hour yields 4000
		// gold, under the level-1 cap of 10000.
		float fMilGPPH = ((float)MineGPPH(iMineGPPH)) / (1000.0f * 60.0f * 60.0f);
		iTimeDiff = (int)(fMilGPPH * iTimeDiff);
		if(iTimeDiff > MineCapacity(iMineCapacity))
			iTimeDiff = MineCapacity(iMineCapacity);
		
		return (int)iTimeDiff;
	}
	
	/**
	 * Records both clocks together so the next CalcGold measures both gaps from the same moment.
	 */
	public void ResetGold()
	{
		lPrevTime = System.currentTimeMillis();
		lPrevUpTime = SystemClock.elapsedRealtime();
	}
	
	/**
	 * Raises at most one level per call; experience beyond one level stays in iProgress. A
	 * level-up pays gems and coins from G.LevelupReward and unlocks troops for the new level.
	 */
	public void AddExp(int iExp)
	{
		iProgress += iExp;
		
		if(iProgress >= G.LEVEL_EXP)
		{
			ChangeGems(G.LevelupReward(true));
			ChangeCoins(G.LevelupReward(false));
			
			iProgress -= G.LEVEL_EXP;
			iLevel += GEM_COEF;
			
			troops.UnlockByLevel(iLevel / GEM_COEF);

			UI.UpdateLevel();
		}
	}
	
	public boolean HasTroopData(boolean bSP)
	{
		boolean bRet = false;
		
		if(bSP)
		{
			if(spTroopsData != null)
				bRet = true;
		}
		else
		{
			if(mpTroopsData != null)
				bRet = true;
		}
		
		return bRet;
	}
	
	/**
	 * Adds the kept list back into the game through G.AddTroops, then discards it so it is used
	 * once.
	 */
	public void LoadTroopData(boolean bSP)
	{
		int i, num;
		
		if(bSP)
		{
			if(spTroopsData == null)
				return;
			num = spTroopsData.size();
			for(i = 0; i < num; i++)
			{
				int[] pI = spTroopsData.get(i);
				
				G.AddTroops(CUnit.IntAsType(pI[0]), pI[1]);
			}
		}
		else
		{
			if(mpTroopsData == null)
				return;
			num = mpTroopsData.size();
			for(i = 0; i < num; i++)
			{
				int[] pI = mpTroopsData.get(i);
				
				G.AddTroops(CUnit.IntAsType(pI[0]), pI[1]);
			}
		}
		
		RejectTroops(bSP);
	}
	
	/**
	 * Returns false on any exception, including a record too large for the buffer or a file error.
	 */
	public boolean Save()
	{
		FileOutputStream outputStream;
		
		try {
			bMusic = SP.bPlayMusic;
			bSound = SP.bPlaySound;
			bUseGPService = CGPServices.bUseService;
			
			byte[] bData = GetBinary(null, 0);
			
			outputStream = ISGlobal.context.openFileOutput("profile.pap", Context.MODE_PRIVATE);
			outputStream.write(bData, 0, ProfileDataSize());
			outputStream.close();
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Reads ProfileDataSize bytes, decodes them, then pushes the flags back to SP and CGPServices
	 * and unlocks troops for the loaded level; any exception returns false.
	 */
	public boolean Load()
	{
		int iSize;
		FileInputStream inputStream;
		
		try {
			iSize = ProfileDataSize();
			inputStream = ISGlobal.context.openFileInput("profile.pap");
			byte[] bData = new byte[iSize];
			inputStream.read(bData, 0, iSize);
			inputStream.close();
			LoadBinary(bData, 0);
			
			SP.bPlayMusic = bMusic;
			SP.bPlaySound = bSound;
			CGPServices.bUseService = bUseGPService;
			
			troops.UnlockByLevel(iLevel / GEM_COEF);
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Writes into bSavedata at iStartPos, or into a new ProfileDataSize array when bSavedata is
	 * null, and returns that array; returns null only if UTF-8 encoding fails.
	 */
	public byte[] GetBinary(byte[] bSavedata, int iStartPos)
	{
		byte[] bData;
		int iNumData = ProfileDataSize();
		if(bSavedata != null)
			bData = bSavedata;
		else
			bData = new byte[iNumData];
		
		ByteBuffer bb = ByteBuffer.wrap(bData);
		bb.position(iStartPos);
		bb.putInt(iFileVersion);
		// The size field counts the bytes after the 8-byte header.
		bb.putInt(iNumData - 8);
		try {
			// Each string is written as a byte length followed by its UTF-8 bytes.
			byte[] bStr;
			bStr = sName.getBytes("UTF-8");
			bb.putInt(bStr.length);
			bb.put(bStr);
			bStr = sUID.getBytes("UTF-8");
			bb.putInt(bStr.length);
			bb.put(bStr);
		} catch (Exception e) {
			return null;
		}
		bb.putLong(lPrevUpTime);
		bb.putLong(lPrevTime);
		bb.putInt(bShowAds ? 1 : 0);
		bb.putInt(bUseGPService ? 1 : 0);
		
		bb.putInt(bMusic ? 1 : 0);
		bb.putInt(bSound ? 1 : 0);
		
		bb.putInt(iMineCapacity);
		bb.putInt(iMineGPPH);
		bb.putInt(iActions);
		// Scaled fields are written as plain values, and LoadBinary multiplies them back.
		bb.putInt(iCampHPLevel / GEM_COEF);
		
		bb.putInt(iCoins / COIN_COEF);
		// GetGems and GetTrophy check the encoding here, so saving can trigger OnHack or the
		// trophy mark.
		bb.putInt(GetGems());
		bb.putInt(GetTrophy());
		bb.putInt(iMPWin);
		bb.putInt(iMPLose);
		
		bb.putInt(iStage);
		bb.putInt(iLevel / GEM_COEF);
		bb.putInt(iProgress);
		bb.putInt(iFlag);
		
		bb.putInt(troops.GetTroop(CUnit.EType.UT_SOLDIER));
		bb.putInt(troops.GetTroop(CUnit.EType.UT_AUTO_GUN));
		bb.putInt(troops.GetTroop(CUnit.EType.UT_RPG));
		bb.putInt(troops.GetTroop(CUnit.EType.UT_JEEP));
		bb.putInt(troops.GetTroop(CUnit.EType.UT_BOMB_TANK));
		bb.putInt(troops.GetTroop(CUnit.EType.UT_AIR_STRIKE));
		bb.putInt(troops.GetTroop(CUnit.EType.UT_GUN_TANK));
		bb.putInt(troops.GetTroop(CUnit.EType.UT_ROBOT));
		
		// Troop lists follow as a count and then type/count int pairs; LoadBinary reads the first
		// as the single player list and the second as the multiplayer list.
		int i, num = 0;
		
		if(spTroopsData != null)
		{
			num = spTroopsData.size();
			bb.putInt(num);
			for(i = 0; i < num; i++)
			{
				int[] pI = spTroopsData.get(i);
				bb.putInt(pI[0]);
				bb.putInt(pI[1]);
			}
		}
		
		// num now holds the size of the game's current troop list, which is written in place of a
		// kept list.
		num = G.g_Troops.size();
		if(num > 0)
		{
			// In multiplayer play outside the start UI, or on UI pages 64 or 128, with no single
			// player list written, a zero count fills the single player slot so the current troops
			// land in the multiplayer slot.
			if(((Main.PS != Main.EProgramState.PS_START_UI && G.g_bMPMode) || UI.g_iCurPage == 64 || UI.g_iCurPage == 128) && spTroopsData == null)
				bb.putInt(0);

			bb.putInt(num);
			for(i = 0; i < num; i++)
			{
				STroops t = G.g_Troops.get(i);
				bb.putInt(CUnit.TypeAsInt(t.type));
				bb.putInt(t.iNumber);
			}
		}
		else if(spTroopsData == null)
			bb.putInt(0);
		
		if(mpTroopsData != null)
		{
			num = mpTroopsData.size();
			bb.putInt(num);
			for(i = 0; i < num; i++)
			{
				int[] pI = mpTroopsData.get(i);
				bb.putInt(pI[0]);
				bb.putInt(pI[1]);
			}
		}
		else if(num == 0)
			bb.putInt(0);
		
		return bData;
	}
	
	/**
	 * Reads fields in the order GetBinary wrote them; if string decoding fails, it returns and
	 * leaves every field after the strings unchanged.
	 */
	public void LoadBinary(byte[] bSavedata, int iStartPos)
	{
		ByteBuffer bb = ByteBuffer.wrap(bSavedata);
		bb.position(iStartPos);
		int i;
		
		int iVersion = bb.getInt();
		bb.getInt();		// Size
		
		try {
			int icntStr = bb.getInt();
			byte[] bStr = new byte[icntStr];
			bb.get(bStr, 0, icntStr);
			sName = new String(bStr, "UTF-8");
			icntStr = bb.getInt();
			bStr = new byte[icntStr];
			bb.get(bStr, 0, icntStr);
			sUID = new String(bStr, "UTF-8");
		} catch (Exception e) {
			return;
		}
		lPrevUpTime = bb.getLong();
		lPrevTime = bb.getLong();
		bShowAds = bb.getInt() == 1 ? true : false;
		bUseGPService = bb.getInt() == 1 ? true : false;
		
		bMusic = bb.getInt() == 1 ? true : false;
		bSound = bb.getInt() == 1 ? true : false;
		
		iMineCapacity = bb.getInt();
		iMineGPPH = bb.getInt();
		iActions = bb.getInt();
		iCampHPLevel = bb.getInt() * GEM_COEF;
		
		iCoins = bb.getInt() * COIN_COEF;
		// Gems and trophies go back through ChangeGems and ChangeTrophy after zeroing, which
		// rebuilds their scaled encoding and clears any -1 mark.
		iGems = 0;
		ChangeGems(bb.getInt());
		iFTrophy = iTrophy = 0;
		ChangeTrophy(bb.getInt());
		iMPWin = bb.getInt();
		iMPLose = bb.getInt();
		
		iStage = bb.getInt();
		iLevel = bb.getInt() * GEM_COEF;
		iProgress = bb.getInt();
		iFlag = bb.getInt();
		
		troops.SetTroop(CUnit.EType.UT_SOLDIER, bb.getInt());
		troops.SetTroop(CUnit.EType.UT_AUTO_GUN, bb.getInt());
		troops.SetTroop(CUnit.EType.UT_RPG, bb.getInt());
		troops.SetTroop(CUnit.EType.UT_JEEP, bb.getInt());
		troops.SetTroop(CUnit.EType.UT_BOMB_TANK, bb.getInt());
		troops.SetTroop(CUnit.EType.UT_AIR_STRIKE, bb.getInt());
		troops.SetTroop(CUnit.EType.UT_GUN_TANK, bb.getInt());
		
		if(iVersion > 2)
			troops.SetTroop(CUnit.EType.UT_ROBOT, bb.getInt());		// File version 3
		
		int num, num1;
		
		num = bb.getInt();
		// Entries are appended to any existing list; a new list is made only when the count is
		// positive.
		if(num > 0 && spTroopsData == null)
			spTroopsData = new ArrayList<int[]>();
		for(i = 0; i < num; i++)
		{
			int[] iTypeData = new int[2];
			iTypeData[0] = bb.getInt();
			iTypeData[1] = bb.getInt();
			spTroopsData.add(iTypeData);
		}

		if(iVersion > 1)
		{
			num1 = bb.getInt();
			if(num1 > 0 && mpTroopsData == null)
				mpTroopsData = new ArrayList<int[]>();
			for(i = 0; i < num1; i++)
			{
				int[] iTypeData = new int[2];
				iTypeData[0] = bb.getInt();
				iTypeData[1] = bb.getInt();
				mpTroopsData.add(iTypeData);
			}
		}
	}
	
	/**
	 * Snapshots G.g_Troops as [type int, count] pairs into the single player or multiplayer list,
	 * replacing its contents; an empty game list drops the kept list.
	 */
	public void KeepTroops(boolean bSP)
	{
		int i, num = G.g_Troops.size();
		
		if(num == 0)
			RejectTroops(bSP);
		else
		{
			if(bSP)
			{
				if(spTroopsData == null)
					spTroopsData = new ArrayList<int[]>();
				else
					spTroopsData.clear();
				
				for(i = 0; i < num; i++)
				{
					int[] iTypeData = new int[2];
					STroops t = G.g_Troops.get(i);
					iTypeData[0] = CUnit.TypeAsInt(t.type);
					iTypeData[1] = t.iNumber;
					spTroopsData.add(iTypeData);
				}
			}
			else
			{
				if(mpTroopsData == null)
					mpTroopsData = new ArrayList<int[]>();
				else
					mpTroopsData.clear();
				
				for(i = 0; i < num; i++)
				{
					int[] iTypeData = new int[2];
					STroops t = G.g_Troops.get(i);
					iTypeData[0] = CUnit.TypeAsInt(t.type);
					iTypeData[1] = t.iNumber;
					mpTroopsData.add(iTypeData);
				}
			}
		}
	}
	
	/**
	 * Clears and nulls the chosen list, which HasTroopData then reports as absent.
	 */
	public void RejectTroops(boolean bSP)
	{
		if(bSP)
		{
			if(spTroopsData != null)
			{
				spTroopsData.clear();
				spTroopsData = null;
			}
		}
		else
		{
			if(mpTroopsData != null)
			{
				mpTroopsData.clear();
				mpTroopsData = null;
			}
		}
	}
	
	/**
	 * Builds the id from "PA", the current wall-clock milliseconds and six random letters that
	 * alternate case, starting upper.
	 */
	private void GenerateUID()
	{
		long lTime = System.currentTimeMillis();
		String sTime = String.valueOf(lTime);
		
		byte b[] = new byte[6];
		
		int i;
		for(i = 0; i < 6; i += 2)
			b[i] = (byte)G.RandomNumber(65, 90);	// A .. Z
		
		for(i = 1; i < 6; i += 2)
			b[i] = (byte)G.RandomNumber(97, 122);	// a .. z
		
		String r = new String(b, 0, 6);
		sUID = "PA" + sTime + r;
	}
}
