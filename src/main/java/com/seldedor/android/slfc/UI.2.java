package com.seldedor.android.slfc;

import com.seldedor.android.is.C2DDraw;
import com.seldedor.android.is.CDataManager;
import com.seldedor.android.is.CMaterial;
import com.seldedor.android.is.CTexture;
import com.seldedor.android.is.ISGlobal;
import com.seldedor.android.is.SHold2DDraw;

import java.util.ArrayList;

/*
 * UI resources: bitmaps, textures and materials of the game UI, plus helpers
 * that create, find, remove and render the 2D draw entries.
 */
public class UI
{
	/**
	 * Null until Init2Ds runs. It stays null when the services are unavailable.
	 */
	public static CGPServices g_GPServices = null;
	
	public static SHold2DDraw g_h2dUpper, g_h2dResources, g_h2dBack, g_h2dBar, g_h2dLevel;

	/**
	 * Holds only entries made by the attribute overload of Create2D. The list order is the draw
	 * order.
	 */
	public static ArrayList<SHold2DDraw> g_2Ds = new ArrayList<SHold2DDraw>();
	public static C2DDraw g_Base2D;
	
	/**This function creates 2D UI image for the game. */
	public static void Init2Ds()
	{
		//Small resource images for the UI.
		UI.bmpCoinImage = new CBitmap(); UI.bmpCoinImage.CreateFromResource(ISGlobal.context, R.raw.img_coin);
		UI.bmpGemImage = new CBitmap(); UI.bmpGemImage.CreateFromResource(ISGlobal.context, R.raw.img_gem);
		UI.bmpTrophy = new CBitmap(); UI.bmpTrophy.CreateFromResource(ISGlobal.context, R.raw.img_trophy);
		UI.bmpRanking = new CBitmap(); UI.bmpRanking.CreateFromResource(ISGlobal.context, R.raw.img_ranking);
		
		UI.bmpBGResource = new CBitmap(); UI.bmpBGResource.CreateFromResource(ISGlobal.context, R.raw.img_bg_resource);
		UI.bmpBGButton01 = new CBitmap(); UI.bmpBGButton01.CreateFromResource(ISGlobal.context, R.raw.img_bgbtn01);
		UI.bmpUgradeBtn = new CBitmap(); UI.bmpUgradeBtn.CreateFromResource(ISGlobal.context, R.raw.img_upgradebtn);
		UI.bmpStartWar = new CBitmap(); UI.bmpStartWar.CreateFromResource(ISGlobal.context, R.raw.img_start_war);
		
		//Unit UI
		UI.bmpUnitsUI = new CBitmap();
		
		UI.bmpUnitsUI.Create(128, 128);
		UI.bmpSoldier = new CBitmap(); UI.bmpSoldier.CreateFromResource(ISGlobal.context, R.raw.img_ui_s01);
		UI.bmpAutoGun = new CBitmap(); UI.bmpAutoGun.CreateFromResource(ISGlobal.context, R.raw.img_ui_s02);
		UI.bmpRPG = new CBitmap(); UI.bmpRPG.CreateFromResource(ISGlobal.context, R.raw.img_ui_rpg);
		UI.bmpJeep = new CBitmap(); UI.bmpJeep.CreateFromResource(ISGlobal.context, R.raw.img_ui_hummer);
		UI.bmpGTank = new CBitmap(); UI.bmpGTank.CreateFromResource(ISGlobal.context, R.raw.img_ui_gtank);
		UI.bmpBTank = new CBitmap(); UI.bmpBTank.CreateFromResource(ISGlobal.context, R.raw.img_ui_btank);
		UI.bmpAirStrike = new CBitmap(); UI.bmpAirStrike.CreateFromResource(ISGlobal.context, R.raw.img_ui_airstrike);
		UI.bmpRobot = new CBitmap(); UI.bmpRobot.CreateFromResource(ISGlobal.context, R.raw.img_ui_robot);

		CRadar.LoadData();
		
		//Texture creation
		UI.matBGHome = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_bghome, "tex_bghome"), G.prg);
		UI.matUILeft = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_ui_left, "tex_ui_left"), G.prg);
		UI.matUIRight = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_ui_right, "tex_ui_right"), G.prg);
		UI.matUIDown = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_ui_down, "tex_ui_down"), G.prg);
		//Loading texture.
		UI.matLoading = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_loading, "tex_loading"), G.prg);
		
		//Camp flag.
		UI.CreateFlag();
		// CreateFlag must run first, because bmpFlag.bitmap is read here.
		UI.matFlag = G.CreateMaterial(CDataManager.CreateTextureFromBitmap(UI.bmpFlag.bitmap), G.prg);
		
		//Store, Menu
		UI.matMenu = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_menu, "tex_menu"), G.prg);
		UI.matStore = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_store, "tex_store"), G.prg);
		
		//Sound and music
		UI.matSoundOn = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_sound_on, "tex_sound_on"), G.prg);
		UI.matSoundOff = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_sound_off, "tex_sound_off"), G.prg);
		UI.matMusicOn = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_music_on, "tex_music_on"), G.prg);
		UI.matMusicOff = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_music_off, "tex_music_off"), G.prg);
		
		//Button backgrounds
		CBitmap bmpBGRedButton = new CBitmap(); bmpBGRedButton.CreateFromResource(ISGlobal.context, R.raw.img_bgbtn02);
		CBitmap bmpBGGreenButton = new CBitmap(); bmpBGGreenButton.CreateFromResource(ISGlobal.context, R.raw.img_bgbtn03);
		
		// bmpBGButton01 is kept as a field and is not cleaned up here, unlike the red and green
		// backgrounds.
		UI.matRanking = CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.ranking), 35);
		UI.matCollect = CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.collect), 35);
		UI.matNext = CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.next), 35);
		UI.matHome = CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.home), 35);
		UI.matRetry = CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.retry), 35);
		UI.matResume = CreateButton(bmpBGGreenButton, ISGlobal.context.getString(R.string.resume), 35);
		UI.matRestart = CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.restart), 35);
		UI.matUpgrade = CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.upgrade), 35);
		UI.matOK = CreateButton(bmpBGGreenButton, ISGlobal.context.getString(android.R.string.ok), 35);
		UI.matCancel = CreateButton(bmpBGRedButton, ISGlobal.context.getString(android.R.string.cancel), 35);
		UI.matQuit = CreateButton(bmpBGRedButton, ISGlobal.context.getString(R.string.quit), 35);
		UI.matPauseButton = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_pause_button, "tex_pausebtn"), G.prg);
		
		// Safe to clean up only because no later step in this method uses these bitmaps.
		bmpBGRedButton.Cleanup();
		bmpBGGreenButton.Cleanup();

		UI.bmpStartPageLeft = new CBitmap(); UI.bmpStartPageLeft.Create(512, 512);
		// The bitmap is kept in a field next to its texture and material.
		UI.texStartPageLeft = CDataManager.CreateTextureFromBitmap(UI.bmpStartPageLeft.bitmap);
		UI.matStartPageLeft = G.CreateMaterial(UI.texStartPageLeft, G.prg);
		
		UI.bmpStartPageRight = new CBitmap(); UI.bmpStartPageRight.Create(512, 512);
		UI.texStartPageRight = CDataManager.CreateTextureFromBitmap(UI.bmpStartPageRight.bitmap);
		UI.matStartPageRight = G.CreateMaterial(UI.texStartPageRight, G.prg);

		UI.bmpBGRight = new CBitmap(); UI.bmpBGRight.CreateFromResource(ISGlobal.context, R.raw.img_right);
		UI.bmpBGMenu = new CBitmap(); UI.bmpBGMenu.CreateFromResource(ISGlobal.context, R.raw.img_bgmenu);

		{
			UI.bmp512 = new CBitmap(); UI.bmp512.Create(512, 512);	UI.tex512 = CDataManager.CreateTextureFromBitmap(UI.bmp512.bitmap);
			UI.mat512 = G.CreateMaterial(UI.tex512, G.prg);
		}
		
		// Made by the overload that skips g_2Ds, so this entry is reached only through g_h2dUpper.
		// The same holds for g_h2dResources, g_h2dBack, g_h2dBar and g_h2dLevel.
		UI.g_h2dUpper = UI.Create2D(Main.fScreenCoef, 0.15f, 0, 0.425f, 3.0f,G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_ui_upper, "tex_ui_upper"), G.prg));
		
		//Resource display
		UI.bmpResource = new CBitmap(); UI.bmpResource.Create(512, 64);	UI.texResource = CDataManager.CreateTextureFromBitmap(UI.bmpResource.bitmap);
		
		// Kept after bmpResource and texResource are assigned, and before g_h2dResources is built.
		UpdateResources(false);
		// x follows the screen coefficient. With fScreenCoef = 1.5, x = 0.75 - 0.4 = 0.35.
		UI.g_h2dResources = UI.Create2D(0.7f, 0.087f, 0.5f * Main.fScreenCoef - 0.4f, 0.44f, 2.0f,G.CreateMaterial(UI.texResource, G.prg));

		// With fScreenCoef = 1.5, x = -0.75 + 0.06 = -0.69.
		UI.g_h2dBack = UI.Create2D(0.10f, 0.08f, (-0.5f * Main.fScreenCoef) + 0.06f, 0.44f, 2.0f,G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_back_btn, "tex_back_btn"), G.prg));

		
		//Camp HP
		UI.bmpUserBGCampHP = new CBitmap(); UI.bmpUserBGCampHP.Create(512, 128);		UI.texUserBGCampHP = CDataManager.CreateTextureFromBitmap(UI.bmpUserBGCampHP.bitmap);
		UI.matUserBGCampHP = G.CreateMaterial(UI.texUserBGCampHP, G.prg);
		UI.bmpEnemyBGCampHP = new CBitmap(); UI.bmpEnemyBGCampHP.Create(512, 128);	UI.texEnemyBGCampHP = CDataManager.CreateTextureFromBitmap(UI.bmpEnemyBGCampHP.bitmap);
		UI.matEnemyBGCampHP = G.CreateMaterial(UI.texEnemyBGCampHP, G.prg);
		
		//Level and Exp
		{
			UI.bmpLevel = new CBitmap(); UI.bmpLevel.Create(256, 64);
			UI.texLevel = CDataManager.CreateTextureFromBitmap(UI.bmpLevel.bitmap);
		}
		UI.g_h2dBar = UI.Create2D(0.35f, 0.0455f, 0.0f, 0.463f, 2.0f,G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_bar, "tex_bar"), G.prg));
		// With fScreenCoef = 1.5, x = -0.75 + 0.31 = -0.44.
		UI.g_h2dLevel = UI.Create2D(0.38f, 0.115f, (-0.5f * Main.fScreenCoef) + 0.31f, 0.44f, 1.5f,G.CreateMaterial(UI.texLevel, G.prg));
		// Called only after bmpLevel, texLevel and g_h2dLevel all exist.
		UI.UpdateLevel();
		
		//Stage
		{
			UI.bmpStage = new CBitmap(); UI.bmpStage.Create(512, 128);
			UI.texStage = CDataManager.CreateTextureFromBitmap(UI.bmpStage.bitmap);
			UI.matStage = G.CreateMaterial(UI.texStage, G.prg);
		}		
		
		{
			UI.bmpSUISoldier = new CBitmap(); UI.bmpSUISoldier.Create(256, 512);
			UI.texSUISoldier = CDataManager.CreateTextureFromBitmap(UI.bmpSUISoldier.bitmap);
			UI.matSUISoldier = G.CreateMaterial(UI.texSUISoldier, G.prg);
			
			UI.bmpSUIAutoGun = new CBitmap(); UI.bmpSUIAutoGun.Create(256, 512);
			UI.texSUIAutoGun = CDataManager.CreateTextureFromBitmap(UI.bmpSUIAutoGun.bitmap);
			UI.matSUIAutoGun = G.CreateMaterial(UI.texSUIAutoGun, G.prg);
			
			UI.bmpSUIRPG = new CBitmap(); UI.bmpSUIRPG.Create(256, 512);
			UI.texSUIRPG = CDataManager.CreateTextureFromBitmap(UI.bmpSUIRPG.bitmap);
			UI.matSUIRPG = G.CreateMaterial(UI.texSUIRPG, G.prg);
			
			UI.bmpSUIJeep = new CBitmap(); UI.bmpSUIJeep.Create(256, 512);
			UI.texSUIJeep = CDataManager.CreateTextureFromBitmap(UI.bmpSUIJeep.bitmap);
			UI.matSUIJeep = G.CreateMaterial(UI.texSUIJeep, G.prg);
			
			UI.bmpSUIGTank = new CBitmap(); UI.bmpSUIGTank.Create(256, 512);
			UI.texSUIGTank = CDataManager.CreateTextureFromBitmap(UI.bmpSUIGTank.bitmap);
			UI.matSUIGTank = G.CreateMaterial(UI.texSUIGTank, G.prg);
			
			UI.bmpSUIBTank = new CBitmap(); UI.bmpSUIBTank.Create(256, 512);
			UI.texSUIBTank = CDataManager.CreateTextureFromBitmap(UI.bmpSUIBTank.bitmap);
			UI.matSUIBTank = G.CreateMaterial(UI.texSUIBTank, G.prg);
			
			UI.bmpSUIAirStrike = new CBitmap(); UI.bmpSUIAirStrike.Create(256, 512);
			UI.texSUIAirStrike = CDataManager.CreateTextureFromBitmap(UI.bmpSUIAirStrike.bitmap);
			UI.matSUIAirStrike = G.CreateMaterial(UI.texSUIAirStrike, G.prg);
			
			UI.bmpSUIRobot = new CBitmap(); UI.bmpSUIRobot.Create(256, 512);
			UI.texSUIRobot = CDataManager.CreateTextureFromBitmap(UI.bmpSUIRobot.bitmap);
			UI.matSUIRobot = G.CreateMaterial(UI.texSUIRobot, G.prg);
		}
		
		

		
		// When services are unavailable, g_GPServices stays null, so callers must check for null
		// before using it.
		if(CGPServices.Availability() == true){
			g_GPServices = new CGPServices();
			g_GPServices.Setup();
		}
		else{
			g_GPServices = null;
		}
		
	}
	
	

	/**
	 * Adds the entry to g_2Ds, so Render2Ds draws it each frame and DestroyUIs, Get2D and Remove2D
	 * can find it. iAtt1 is a bit mask matched by DestroyUIs; iAtt2 is the key matched by Get2D
	 * and Remove2D.
	 */
	public static SHold2DDraw Create2D(float fWidth, float fHeight, float x, float y, float z, int iAtt1, int iAtt2, CMaterial pMaterial)
	{
		SHold2DDraw ph2d = new SHold2DDraw();
		// Every entry shares g_Base2D, so it must be assigned before any Create2D call. A null
		// here makes Render2Ds throw on the first visible entry.
		ph2d.p2DDraw = g_Base2D;
		ph2d.fWidth = fWidth; ph2d.fHeight = fHeight;
		ph2d.vPosition.X = x; ph2d.vPosition.Y = y; ph2d.vPosition.Z = z;
		ph2d.bVisible = true;
		ph2d.BuildTransform();
		ph2d.pMaterial = pMaterial;
		ph2d.dwAttribute1 = iAtt1;
		ph2d.dwAttribute2 = iAtt2;
		
		g_2Ds.add(ph2d);
		
		return ph2d;
	}
	
	/**
	 * Unlike the overload above, this never adds the entry to g_2Ds, so Render2Ds, Get2D,
	 * DestroyUIs and Remove2D never reach it. Both attributes stay 0.
	 */
	public static SHold2DDraw Create2D(float fWidth, float fHeight, float x, float y, float z, CMaterial pMaterial)
	{
		SHold2DDraw ph2d = new SHold2DDraw();
		ph2d.p2DDraw = g_Base2D;
		ph2d.fWidth = fWidth; ph2d.fHeight = fHeight;
		ph2d.vPosition.X = x; ph2d.vPosition.Y = y; ph2d.vPosition.Z = z;
		ph2d.bVisible = true;
		ph2d.BuildTransform();
		ph2d.pMaterial = pMaterial;
		ph2d.dwAttribute2 = 0;
		ph2d.dwAttribute1 = 0;
		
		return ph2d;
	}
	
	public static void DestroyUIs(int iAtt1)
	{
		int iNum = g_2Ds.size();
		// Walks backwards so that removing index i does not shift the entries still to be visited.
		for(int i = iNum - 1; i >= 0; i--)
		{
			SHold2DDraw pH2D = g_2Ds.get(i);
			// An entry matches only when all bits of iAtt1 are set in its mask. For example, mask
			// 0b0110 matches iAtt1 0b0010 but not 0b1010. iAtt1 of 0 matches every entry and
			// empties the list.
			if((pH2D.dwAttribute1 & iAtt1) == iAtt1)
			{
				// Unlike the Remove2D overloads, this leaves pMaterial set after releasing its
				// texture.
				if(pH2D.bReleaseMaterial) CDataManager.ReleaseTexture(pH2D.pMaterial.GetTexture(0));
				g_2Ds.remove(i);
			}
		}
	}
	
	public static SHold2DDraw Get2D(int iAtt2)
	{
		int i;
		int iNum = g_2Ds.size();
		// Searches from the end, so when several entries share iAtt2, the one added last is
		// returned.
		for(i = iNum - 1; i >= 0; i--)
		{
			SHold2DDraw pH2D = g_2Ds.get(i);
			if(pH2D.dwAttribute2 == iAtt2)
			{
				return pH2D;
			}
		}
		
		return null;
	}
	//Removes the last entry whose second attribute matches and returns it, or null if none matches.
	public static SHold2DDraw Remove2D(int iAtt2)
	{
		int i;
		int iNum = g_2Ds.size();
		for(i = iNum - 1; i >= 0; i--)
		{
			SHold2DDraw pH2D = g_2Ds.get(i);
			
			if(pH2D.dwAttribute2 == iAtt2)
			{
				if(pH2D.bReleaseMaterial)
				{
					CDataManager.ReleaseTexture(pH2D.pMaterial.GetTexture(0));
					pH2D.pMaterial = null;
				}
				return g_2Ds.remove(i);
			}
		}
		
		return null;
	}
	
	public static boolean Remove2D(SHold2DDraw pH2D)
	{
		int i;
		int iNum = g_2Ds.size();
		for(i = iNum - 1; i >= 0; i--)
		{
			SHold2DDraw p = g_2Ds.get(i);
			
			// Compares by reference, not by content. If the same object was added twice, only the
			// copy nearest the end is removed.
			if(pH2D == p)
			{
				if(pH2D.bReleaseMaterial)
				{
					CDataManager.ReleaseTexture(pH2D.pMaterial.GetTexture(0));
					pH2D.pMaterial = null;
				}
				g_2Ds.remove(i);
				return true;
			}
		}
		
		return false;
	}
	
	public static void Render2Ds()
	{
		int i;
		int iNum = g_2Ds.size();
		// Entries are drawn in insertion order, so an entry added later is drawn after the earlier
		// ones.
		for(i = 0; i < iNum; i++)
		{
			SHold2DDraw pH2D = g_2Ds.get(i);
			if(pH2D.bVisible)
			{
				// p2DDraw is one object shared by all entries. Its material and world matrix are
				// overwritten just before each DrawMe, so these two assignments must stay ahead of
				// the draw call.
				pH2D.p2DDraw.pMaterial = pH2D.pMaterial;
				pH2D.p2DDraw.pmWorld = pH2D.mWorld;
				pH2D.p2DDraw.DrawMe();
			}
		}
		
		// Runs once per frame, after every list entry has been drawn.
		CHand.Show();
	}
	
	public static CBitmap bmp512;
	public static CTexture tex512;
	public static CMaterial mat512;
	
	public static CBitmap bmpCoinImage, bmpGemImage, bmpTrophy, bmpRanking, bmpLevel;
	public static CBitmap bmpBGResource, bmpResource, bmpBGButton01, bmpUgradeBtn, bmpStartWar;
	public static CTexture texResource, texLevel;
	
	public static CBitmap bmpBGRight;
	public static CTexture  texStartPageLeft, texStartPageRight;
	public static CMaterial matStartPageLeft, matStartPageRight;
	public static CBitmap bmpStartPageLeft, bmpStartPageRight;
	
	public static CBitmap bmpUnitsUI;
	public static CBitmap bmpSoldier, bmpAutoGun, bmpRPG, bmpJeep, bmpGTank, bmpBTank, bmpAirStrike, bmpRobot;
	public static CMaterial matBGHome;
	public static CBitmap bmpBGMenu;
	
	public static CMaterial matUIRight;
	public static CMaterial matUILeft;
	public static CMaterial matUIDown;
	public static CMaterial matMenu;
	
	public static CMaterial matSoundOn;
	public static CMaterial matSoundOff;
	public static CMaterial matMusicOn;
	public static CMaterial matMusicOff;
	
	public static CMaterial matStore;
	public static CMaterial matLoading;
	
	public static CTexture texUserBGCampHP, texEnemyBGCampHP;
	public static CMaterial matUserBGCampHP, matEnemyBGCampHP;
	public static CBitmap bmpUserBGCampHP, bmpEnemyBGCampHP;
	
	public static CBitmap bmpFlag;
	public static CMaterial matFlag;
	
	public static CMaterial matRanking, matCollect, matNext, matHome, matRetry;
	public static CMaterial matResume, matRestart, matUpgrade, matOK, matCancel, matQuit,matPauseButton;
	
	public static CMaterial matSUISoldier;
	public static CMaterial matSUIAutoGun;
	public static CMaterial matSUIRPG;
	public static CMaterial matSUIJeep;
	public static CMaterial matSUIGTank;
	public static CMaterial matSUIBTank;
	public static CMaterial matSUIAirStrike;
	public static CMaterial matSUIRobot;
	
	public static CBitmap bmpSUISoldier;
	public static CBitmap bmpSUIAutoGun;
	public static CBitmap bmpSUIRPG;
	public static CBitmap bmpSUIJeep;
	public static CBitmap bmpSUIGTank;
	public static CBitmap bmpSUIBTank;
	public static CBitmap bmpSUIAirStrike;
	public static CBitmap bmpSUIRobot;
	
	public static CTexture texSUISoldier;
	public static CTexture texSUIAutoGun;
	public static CTexture texSUIRPG;
	public static CTexture texSUIJeep;
	public static CTexture texSUIGTank;
	public static CTexture texSUIBTank;
	public static CTexture texSUIAirStrike;
	public static CTexture texSUIRobot;
	
	
	public static CBitmap bmpStage;
	public static CTexture texStage;
	public static CMaterial matStage;
}
