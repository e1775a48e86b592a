package com.seldedor.android.slfc;

import android.graphics.Paint;
import com.seldedor.android.is.CDataManager;
import com.seldedor.android.is.CMaterial;
import com.seldedor.android.is.CTexture;
import com.seldedor.android.is.ISGlobal;
import com.seldedor.android.is.SHold2DDraw;

import java.util.ArrayList;

public class UI
{
	public static CBitmap bmpSoldier = null;
	public static CBitmap bmpJeep = null;
	public static CBitmap bmpGTank = null;
	public static CBitmap bmpBTank = null;
	public static CBitmap bmpAutoGun	= null;
	public static CBitmap bmpRobot = null;
	public static CBitmap bmpRPG = null;
	public static CBitmap bmpAirStrike = null;
	public static CBitmap bmpUserBGCampHP 	= null;
	public static CBitmap bmpBGButton01 = null;
	public static CBitmap bmpUnitsUI	= null;
	
	public static CTexture texUserBGCampHP = null;
	
	public static CMaterial matBGHome 		= null;
	public static CMaterial matUserBGCampHP	= null;
	public static CMaterial matLoading 		= null;
	public static CMaterial matStage 		= null;
	public static CMaterial matCollect 		= null;
	public static CMaterial matFlag 		= null;
	public static CMaterial matMusicOn 		= null;
	public static CMaterial matMusicOff 	= null;
	public static CMaterial matSoundOn 		= null;
	public static CMaterial matSoundOff 	= null;
	public static CMaterial matStore 		= null;
	public static CMaterial matMenu 		= null;
	public static CMaterial matStartPageLeft 	= null;
	public static CMaterial matStartPageRight 	= null;
	public static CMaterial matGPSignIn 	= null;
	public static CMaterial matGPSignOut 	= null;
	
	public static CMaterial matUILeft 		= null;
	public static CMaterial matUIRight 		= null;
	public static CMaterial matUIDown 		= null;
	
	public static int		g_iCurPage		= 0;
	public static boolean	bDialog			= false;
	
	public static SHold2DDraw	g_h2dLoading	= null;
	public static SHold2DDraw	g_h2dNextOpponent	= null;
	public static SHold2DDraw	g_h2dGPSign	= null;
	
	public static CGPServices	g_GPServices = null;

	public static ArrayList<SHold2DDraw>	g_2Ds	= new ArrayList<SHold2DDraw>();
	
	public static SHold2DDraw Create2DParticle(float x, float y, int iState, int iValue)
	{
		// The text is centred at x = 64, half of the 128-pixel width, with its baseline at 25 on
		// the 32-pixel-high bitmap.
		CBitmap bmp = new CBitmap();
		bmp.Create(128, 32);
		bmp.Clear();
		bmp.SetTextProperties(25, true, 0, Paint.Align.CENTER);
		
		// States other than 1 and 2 keep the bitmap's default text colour.
		switch(iState)
		{
		case 1: 
			bmp.GoldColor();
			break;
		case 2: 
			bmp.TrophyColor();
			break;
		}
		
		// Positive values get a "+" sign, so 5 shows as "+5". Zero and negative values print as
		// they are, such as "0" or "-3".
		if(iValue > 0)
			bmp.DrawText("+"+String.valueOf(iValue), 64, 25);
		else
			bmp.DrawText(String.valueOf(iValue), 64, 25);
		
		CMaterial mat = G.CreateMaterial(CDataManager.CreateTextureFromBitmap(bmp.bitmap), G.prg);
		// This zeroes the age timer that Control2DParticles uses for rising and fading.
		mat.Ambient[0] = 0;
		SHold2DDraw pH2D = UI.Create2D(0.28f, 0.07f, x, y, 0.0f, 1025, 0, mat);
		// Each particle has its own material, so it is released together with the particle.
		pH2D.bReleaseMaterial = true;
		
		return pH2D;
	}
	public static void Control2DParticles()
	{
		SHold2DDraw pH2D = null;
		
		int iNum = g_2Ds.size();
		// Walking from the end keeps the indices still to visit valid if Remove2D takes the
		// current entry out of g_2Ds.
		for(int i = iNum - 1; i > -1; i--)
		{
			pH2D = g_2Ds.get(i);
			
			// Particles rise, then fade out and are removed
			if((pH2D.dwAttribute1 & 0x400) > 0)
			{
				pH2D.vPosition.Y += ISGlobal.fdTime * 0.16f;
				pH2D.BuildTransform();
				
				// Ambient[0] serves as the particle's age timer; Create2DParticle starts it at 0.
				// For the first 0.5 time units the text only rises, by 0.16 per unit.
				pH2D.pMaterial.Ambient[0] += ISGlobal.fdTime;
				if(pH2D.pMaterial.Ambient[0] > 0.5f)
				{
					// After that, Emissive[0] drops by 2 per time unit, so a value of 1.0 would
					// reach zero 0.5 units later. The particle is removed once it goes below zero.
					pH2D.pMaterial.Emissive[0] -= ISGlobal.fdTime * 2.0f;
					
					if(pH2D.pMaterial.Emissive[0] < 0.0f)
						Remove2D(pH2D);
				}
			}
		}
	}
	
	/**
	 * This redraws bmpUnitsUI as the unit's picture with an "xN" count. The bitmap for the chosen
	 * type and bmpUnitsUI must already be loaded.
	 */
	public static void UpdateUnitUI(CUnit.EType type, CTexture pT, int num)
	{
		CBitmap bmp = null;
		switch(type)
		{
		case UT_SOLDIER:
			bmp = UI.bmpSoldier;
			break;
		case UT_JEEP:
			bmp = UI.bmpJeep;
			break;
		case UT_GUN_TANK:
			bmp = UI.bmpGTank;
			break;
		case UT_BOMB_TANK:
			bmp = UI.bmpBTank;
			break;
		case UT_AIR_STRIKE:
			bmp = UI.bmpAirStrike;
			break;
		case UT_AUTO_GUN:
			bmp = UI.bmpAutoGun;
			break;
		case UT_ROBOT:
			bmp = UI.bmpRobot;
			break;
		case UT_RPG:
			bmp = UI.bmpRPG;
			break;
		case UT_MODERN_TANK:
			bmp = UI.bmpSoldier;
			break;
		// Unlisted types return before bmpUnitsUI is touched.
		default:
			return;
		}
		
		UI.bmpUnitsUI.Clear();
		UI.bmpUnitsUI.DrawImage(bmp.bitmap, 0, 0, 128, 128);
		UI.bmpUnitsUI.SetTextProperties(35, true, 0, Paint.Align.CENTER);
		UI.bmpUnitsUI.SetColor(255,255,255,255);
		UI.bmpUnitsUI.DrawText("x" +String.valueOf(num), 64, 120);
		
		// Without a texture, only the bitmap is redrawn and nothing is uploaded.
		if(pT != null)
			pT.UpdateFromBitmap();
	}
	
	public static void CreatePage(int iPage)
	{
		CMaterial mat 		= null;
		SHold2DDraw pH2D	= null;
		float w 	= 0;
		float h 	= 0;
		float x 	= 0;
		float y 	= 0;
		
		// The current page is recorded before any element is built, including for page numbers
		// that build nothing.
		g_iCurPage = iPage;
		
		switch(iPage)
		{
		case 16384:
			w = 0.4f;
			h = 0.23f;
			
			UI.Create2D(Main.fScreenCoef, 1.0f, 0, 0, 5.0f, 513, 0, matBGHome);
			
			mat = UI.CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.more_games), 33);
			pH2D = UI.Create2D(w, 0.25f * w, -0.3f, h, 2.0f, 16384, 15, mat);
			pH2D.bReleaseMaterial = true;
			
			// Buttons are spaced 0.14 apart: at 0.23, 0.09, -0.05 and -0.19, each 0.1 high (0.25 *
			// w).
			h -= 0.14f;
			mat = UI.CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.rate_us), 33);
			pH2D = UI.Create2D(w, 0.25f * w, -0.3f, h, 2.0f, 16384, 16, mat);
			pH2D.bReleaseMaterial = true;

			h -= 0.14f;
			mat = UI.CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.contact_us), 33);
			pH2D = UI.Create2D(w, 0.25f * w, -0.3f, h, 2.0f, 16384, 17, mat);
			pH2D.bReleaseMaterial = true;
			
			h -= 0.14f;
			mat = UI.CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.credits), 33);
			pH2D = UI.Create2D(w, 0.25f * w, -0.3f, h, 2.0f, 16384, 18, mat);
			pH2D.bReleaseMaterial = true;
			
			// The music and sound buttons use shared materials, so they are not flagged for
			// release.
			if(SP.bPlayMusic)
			{
				pH2D = UI.Create2D(0.15f, 0.15f, 0.25f, 0.22f, 2.0f, 16384, 19, UI.matMusicOn);
			}else{
				pH2D = UI.Create2D(0.15f, 0.15f, 0.25f, 0.22f, 2.0f, 16384, 19, UI.matMusicOff);
			}
			
			if(SP.bPlaySound)
			{
				pH2D = UI.Create2D(0.15f, 0.15f, 0.25f, 0.02f, 2.0f, 16384, 20, UI.matSoundOn);
			}else{
				pH2D = UI.Create2D(0.15f, 0.15f, 0.25f, 0.02f, 2.0f, 16384, 20, UI.matSoundOff);
			}
			
			CMaterial pMat = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_fblogo, "tex_fblogo"), G.prg);
			pH2D = UI.Create2D(0.15f, 0.15f, 0.25f, -0.18f, 2.0f, 16384, 21, pMat);
			pH2D.bReleaseMaterial = true;
			
			
			if(UI.g_GPServices != null)
			{
				// The sign-in and sign-out materials are created once and then reused on later
				// builds of this page.
				if(UI.matGPSignIn == null)
				{
					UI.matGPSignIn = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_gp_signin, "tex_gp_signin"), G.prg);
					UI.matGPSignOut = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_gp_signout, "tex_gp_signout"), G.prg);
				}
				
				// A client that is still connecting already gets the sign-out button. The
				// achievements button needs a completed connection.
				if(UI.g_GPServices.g_GoogleApiClient.isConnected() || UI.g_GPServices.g_GoogleApiClient.isConnecting())
					mat = matGPSignOut;
				else
					mat = matGPSignIn;
				
				pH2D = UI.Create2D(0.33f, 0.097f, -0.3f, -0.36f, 2.0f, 16384, 22, mat);
				g_h2dGPSign = pH2D;
				
				if(UI.g_GPServices.g_GoogleApiClient.isConnected())
				{
					UI.CreateAchBtn();
				}
			}
			break;
			
		case 8192:
			UI.Create2D(Main.fScreenCoef, 1.0f, 0, 0, 5.0f, 8193, 0, UI.matBGHome);
			UI.CreateGemCards(8225);
			UI.Create2D(0.08f, 1.0f, -Main.fScreenCoef * 0.5f + 0.035f, 0, 2.8f, 8193, 0, UI.matUILeft);
			UI.Create2D(0.48f, 0.9f, Main.fScreenCoef * 0.5f - 0.235f, -0.05f, 3.2f, 8193, 0, UI.matUIRight);
			UI.Create2D(Main.fScreenCoef - 0.55f, 0.2f, -0.2f, -0.4f, 3.2f, 8193, 0, UI.matUIDown);
			break;
		case 16:
		{
			if(G.g_Profile.HasTroopData(true))
			{
				G.g_Profile.LoadTroopData(true);
				UI.CreateTroopsUI();
			}
			
			pH2D = UI.Create2D(Main.fScreenCoef, 1.0f, 0, 0, 5.0f, 17, 0, UI.matBGHome);
			UI.CreateSUITroops(49, false, false);
			
			UI.Create2D(0.08f, 1.0f, -Main.fScreenCoef * 0.5f + 0.035f, 0, 2.8f, 17, 0, UI.matUILeft);
			UI.Create2D(0.48f, 0.9f, Main.fScreenCoef * 0.5f - 0.235f, -0.05f, 3.2f, 17, 0, UI.matUIRight);
			UI.Create2D(Main.fScreenCoef - 0.55f, 0.2f, -0.2f, -0.4f, 3.2f, 17, 0, UI.matUIDown);
			
			if(G.g_Profile.iStage > 1)
			{
				x = -0.1f;
				y = 0.44f;
				w = 0.34f;
				h = 0.085f;
				
				mat = UI.CreatePriceButton(null,UI.bmpBGButton01, ISGlobal.context.getString(R.string.camp_guard), true, G.g_Profile.UpgradeCampHPPrice(), 23);
				pH2D = UI.Create2D(w, h, x, y, 2.5f, 17, 7, mat);
				pH2D.bReleaseMaterial = true;
			}
			
			w = 0.7f;
			UI.UpdateStage(2, G.g_Profile.iStage);
			UI.Create2D(w, 0.175f,  0.5f*Main.fScreenCoef - 0.25f *w - 0.05f, -0.41f, 1.5f, 17, 12, UI.matStage);
			
			// With action bit 8 clear, the hand target depends on whether the first troop count is
			// above 9.
			if((G.g_Profile.iActions & 8) == 0)
			{
				if(G.g_Troops.size() > 0 && G.g_Troops.get(0).iNumber > 9)
				{
					CHand.SetTarget(UI.Get2D(12).vPosition, 1);
				}else{
					CHand.SetTarget(UI.Get2D(1001).vPosition, 2);
				}
			}
			else if((G.g_Profile.iActions & 0x80) == 0 && G.g_Profile.GetGems() >= CUnit.UpgradePrice(CUnit.EType.UT_SOLDIER, 1))
			{
				CHand.SetTarget(UI.Get2D(1002).vPosition, 1);
			}
			else if(G.g_bLastGameWon == false && (G.g_Profile.iActions & 0x200) == 0)
			{
				if(G.g_Profile.troops.GetTroop(CUnit.EType.UT_RPG) > 0 &&
						G.g_Profile.GetGems() >= CUnit.UpgradePrice(CUnit.EType.UT_RPG, G.g_Profile.troops.GetTroop(CUnit.EType.UT_RPG)))
				{
					CHand.SetTarget(UI.Get2D(1008).vPosition, 1);
				} else if(G.g_Profile.troops.GetTroop(CUnit.EType.UT_AUTO_GUN) > 0 &&
						G.g_Profile.GetGems() >= CUnit.UpgradePrice(CUnit.EType.UT_AUTO_GUN, G.g_Profile.troops.GetTroop(CUnit.EType.UT_AUTO_GUN)))
				{
					CHand.SetTarget(UI.Get2D(1012).vPosition, 1);
				}
			}
			
			// This method never sets 0x100, so the menu reappears on stages 10 and 20 each time
			// the page is built until that bit is set.
			if((G.g_Profile.iActions & 0x100) == 0)
			{
				if(G.g_Profile.iStage == 10 || G.g_Profile.iStage == 20)
				{
					UI.CreateMenu(22);
					UI.bDialog=  true;
				}
			}
		}
			break;
			
		case 128:
		{
			pH2D = UI.Create2D(Main.fScreenCoef, 1.0f, 0, 0, 5.0f, 129, 0, UI.matBGHome);

			g_h2dLoading = UI.Create2D(0.25f, 0.25f, 0, 0,  4.0f, 129, 0, UI.matLoading);
			
			int iPrice = MP.GamePrice();
			
			// The next-opponent button exists only when the coins cover the price. Otherwise
			// g_h2dNextOpponent is null, so every user of it must check for null.
			if(iPrice <= G.g_Profile.GetCoins())
			{
				mat = CreatePriceButton(null,UI.bmpBGButton01, ISGlobal.context.getString(R.string.next), true, iPrice, 35);
				g_h2dNextOpponent = UI.Create2D(0.32f, 0.08f, 0, 0.44f, 2.0f, 129, 432, mat);
				// Both this button and the stage entry below start out hidden.
				g_h2dNextOpponent.bVisible = false;
			}
			else
			{
				g_h2dNextOpponent = null;
			}
			
			UI.Create2D(0.08f, 1.0f, -Main.fScreenCoef * 0.5f + 0.035f, 0, 2.8f, 129, 0, UI.matUILeft);
			UI.Create2D(0.48f, 0.9f, Main.fScreenCoef * 0.5f - 0.235f, -0.05f, 3.2f, 129, 0, UI.matUIRight);
			UI.Create2D(Main.fScreenCoef - 0.55f, 0.2f, -0.2f, -0.4f, 3.2f, 129, 0, UI.matUIDown);
			
			w = 0.7f;
			UI.UpdateStage(4, G.g_Profile.iStage);
			pH2D = UI.Create2D(w, 0.175f,  0.5f*Main.fScreenCoef - 0.25f *w - 0.05f, -0.41f, 1.5f, 129, 11, UI.matStage);
			pH2D.bVisible = false;
			
			UI.UpdateResources(true);
		}
			break;
		
		case 64:
			if(G.g_Profile.HasTroopData(false))
			{
				G.g_Profile.LoadTroopData(false);
				UI.CreateTroopsUI();
			}
			pH2D = UI.Create2D(Main.fScreenCoef, 1.0f, 0, 0, 5.0f, 65, 0, UI.matBGHome);

			UI.CreateSUITroops(97, false, false);
			
			UI.Create2D(0.08f, 1.0f, -Main.fScreenCoef * 0.5f + 0.035f, 0, 2.8f, 65, 0, UI.matUILeft);
			UI.Create2D(0.48f, 0.9f, Main.fScreenCoef * 0.5f - 0.235f, -0.05f, 3.2f, 65, 0, UI.matUIRight);
			UI.Create2D(Main.fScreenCoef - 0.55f, 0.2f, -0.2f, -0.4f, 3.2f, 65, 0, UI.matUIDown);
			
			x = -0.1f;
			y = 0.44f;
			w = 0.34f;
			h = 0.085f;
			
			mat = UI.CreatePriceButton(null,UI.bmpBGButton01, ISGlobal.context.getString(R.string.camp_guard), true, G.g_Profile.UpgradeCampHPPrice(), 23);
			pH2D = UI.Create2D(w, h, x, y, 2.5f, 65, 7, mat);
			pH2D.bReleaseMaterial = true;
			
			w = 0.7f;
			UI.UpdateStage(3, G.g_Profile.iStage);
			UI.Create2D(w, 0.175f,  0.5f*Main.fScreenCoef - 0.25f *w - 0.05f, -0.41f, 1.5f, 65, 10, UI.matStage);

			break;
		case 512:
		{
			UI.Create2D(Main.fScreenCoef, 1.0f, 0, 0, 5.0f, 513, 0, UI.matBGHome);
			
			// Narrower screens, with a ratio below 1.6, use smaller offsets for the menu and store
			// icons.
			if(Main.fScreenCoef < 1.6f)
			{
				UI.Create2D(0.11f, 0.11f, 0.5f*Main.fScreenCoef - 0.84f, 0.44f, 3.0f, 513, 13, UI.matMenu);
				UI.Create2D(0.11f, 0.11f, 0.5f*Main.fScreenCoef - 0.96f, 0.44f, 3.0f, 513, 14, UI.matStore);
			}else{
				UI.Create2D(0.11f, 0.11f, 0.5f*Main.fScreenCoef - 0.87f, 0.44f, 3.0f, 513, 13, UI.matMenu);
				UI.Create2D(0.11f, 0.11f, 0.5f*Main.fScreenCoef - 1.01f, 0.44f, 3.0f, 513, 14, UI.matStore);
			}
			
			UI.UpdateStartPage(true);
			
			w = 0.75f;
			// Gap between each panel's inner edge and the centre. For example, with fScreenCoef
			// 1.78 and w 0.75 it is (1.78 - 1.5) / 6 ≈ 0.047, putting the panels' centres at about
			// ±0.42.
			h = (Main.fScreenCoef - 2.0f*w)/ 6.0f;
			
			pH2D = UI.Create2D(w, w, 0.5f*w + h, -0.07f, 4.0f, 513, 0, UI.matStartPageLeft);
			
			UI.Create2D(0.32f, 0.09f, pH2D.vPosition.X + 0.17f, pH2D.vPosition.Y + 0.22f, 3.0f, 513, 2, UI.matCollect);
			
			w = 0.7f;
			
			// The stage button is created only up to stage 160.
			if(G.g_Profile.iStage <= 160)
			{
				UI.UpdateStage(2, G.g_Profile.iStage);
				
				SHold2DDraw h2dStartSP = UI.Create2D(w, 0.175f, pH2D.vPosition.X + 0.25f*w + 0.01f, pH2D.vPosition.Y - 0.24f, 3.0f, 513, 1, UI.matStage);
				
				if((G.g_Profile.iActions & 8) == 0)
				{
					CHand.SetTarget(h2dStartSP.vPosition, 1);
				}
				else if((G.g_Profile.iActions & 0x40) == 0)
				{
					CHand.SetTarget(UI.Get2D(2).vPosition, 1);
				}
			}
			
			mat = UI.UpgradeButton(null, G.g_Profile.UpgradeMineGPPHPrice(), 22);
			SHold2DDraw p = UI.Create2D(0.09f, 0.09f, pH2D.vPosition.X + 0.28f, pH2D.vPosition.Y + 0.11f, 3.5f, 513, 3, mat);
			p.bReleaseMaterial = true;
			
			mat = UI.UpgradeButton(null, G.g_Profile.UpgradeMineCapacityPrice(), 22);
			p = UI.Create2D(0.09f, 0.09f, pH2D.vPosition.X + 0.28f, pH2D.vPosition.Y, 3.5f, 513, 4, mat);
			p.bReleaseMaterial = true;
			
			w = 0.75f;
			UI.UpdateStartPage(false);
			
			pH2D = UI.Create2D(w, w, -w*0.5f - h, -0.07f, 4.0f, 513, 0, UI.matStartPageRight);
			
			UI.Create2D(0.18f, 0.09f, pH2D.vPosition.X + 0.25f, 0.22f, 3.5f, 513, 8, UI.matFlag);
			
			UI.UpdateUserUI(5, UI.bmpUserBGCampHP, UI.texUserBGCampHP);
			UI.Create2D(0.68f, 0.17f, pH2D.vPosition.X, 0.12f, 3.5f, 513, 9, UI.matUserBGCampHP);
			
			if(G.g_Profile.iStage > 5)
			{
				UI.CreateMPSection(pH2D);
			}
			
			if(G.g_Profile.iMPWin < 1 && G.g_Profile.iStage > 8)
			{
				if((G.g_Profile.iActions & 0x2000) == 0)
				{
					// The flag is set when the dialog is shown. Together with 0x4000 below, this
					// limits menu 27 to two showings.
					G.g_Profile.iActions |= 0x2000;
					
					UI.CreateMenu(27);
					bDialog = true;
				}
				else if((G.g_Profile.iActions & 0x4000) == 0)
				{
					G.g_Profile.iActions |= 0x4000;
					
					UI.CreateMenu(27);
					bDialog = true;
				}
			}else if((G.g_Profile.iActions & 0x1000) == 0 && G.g_Profile.iMPWin >= 3){
				// The flag is set together with the 20-gem grant, so the reward is paid only once.
				// UpdateResources then refreshes the displayed totals.
				G.g_Profile.iActions |= 0x1000;
				G.g_Profile.ChangeGems(20);
				UI.UpdateResources(false);
				
				UI.CreateMenu(26);
				bDialog = true;
			}
		}
			break;
		default:
			break;
		}
	}
}
