package com.seldedor.android.slfc;
import com.seldedor.android.is.CMaterial;
import com.seldedor.android.is.ISGlobal;
import com.seldedor.android.is.SHold2DDraw;

import java.util.ArrayList;

public class UI {
	
	public static CBitmap bmpBGButton01;
	public static CMaterial mat512 = null;
	public static SHold2DDraw g_h2dStage = null;
	public static SHold2DDraw g_h2dLoading = null;
	public static CMaterial matOK = null, matCancel = null;
	public static CMaterial matHome, matLoading, matNext, matQuit, matRestart, matResume, matRetry, matUpgrade;
	public static CMaterial matMusicOff, matMusicOn, matSoundOff, matSoundOn;
	public static float g_fUITouchY = 0.0f;

	public static int g_iCurPage;

	public static boolean bDialog = false;
	public static boolean bRankingDialog = false;

	public static ArrayList<SHold2DDraw> g_2Ds = new ArrayList<SHold2DDraw>();
	
	public static void CreateMenu(int iType)
	{
		// The background panel uses mat512, so Update512 must run before the panel is built.
		Update512(iType);
		
		Create2D(0.85f, 0.85f, 0.0f, 0.03f, 0.5f, 4, 0, mat512);
		SHold2DDraw h2D;
		
		CHand.Disable();
		switch(iType)
		{
			//WIN MENU
			case 1:
				// Next is left out at stage 160 and above and on stage 5. Home appears only after
				// stage 1.
				if(G.g_Profile.iStage < 160 && G.g_Profile.iStage != 5)
				{
					Create2D(0.32f, 0.085f, 0.18f, -0.31f, 0.0f, 4, 401, matNext);
				}
				
				if(G.g_Profile.iStage > 1)
				{
					Create2D(0.32f, 0.085f, -0.18f, -0.31f, 0.0f, 4, 402, matHome);
				}
				
				// The level-up icon shows when progress plus 20 reaches 100, e.g. 80 + 20. Losing
				// uses 2, and cases 4 and 5 use 10 and 2.
				if(G.g_Profile.iProgress + 20 >= 100)
					CreateLevelupIcon();
					
			break;
			
			//LOST
			case 2:
				Create2D(0.32f, 0.085f, 0.18f, -0.31f, 0.0f, 4, 401, matRetry);
				Create2D(0.32f, 0.085f, -0.18f, -0.31f, 0.0f, 4, 402, matHome);
				
				if(G.g_Profile.iProgress + 2 >= 100)
					CreateLevelupIcon();
					
			break;
			
			case 3:
				Create2D(0.32f, 0.085f, 0.18f, -0.32f, 0.2f, 4, 200, matUpgrade);
				Create2D(0.32f, 0.085f, -0.18f, -0.32f, 0.0f, 4, 201, matCancel);
			break;
			
			case 4:
				Create2DParticle(0.17f, 0.23f, 2, MP.TrophyChange(1));
				Create2D(0.32f, 0.085f, 0.0f, -0.31f, 0.0f, 4, 411, matNext);
				if(G.g_Profile.iProgress + 10 >= 100)
					CreateLevelupIcon();
			break;
			
			case 5:
				// The trophy particle appears only when the change is nonzero, unlike case 4.
				if(MP.TrophyChange(2) != 0)
					Create2DParticle(0.17f, 0.23f, 2, MP.TrophyChange(2));
				
				Create2D(0.32f, 0.085f, 0.0f, -0.31f, 0.0f, 4, 411, matNext);
				if(G.g_Profile.iProgress + 2 >= 100)
					CreateLevelupIcon();
		
			break;
			
			case 7:
				CMaterial m = CreateButton(bmpBGButton01, ISGlobal.context.getString(R.string.buy_early), 35);
				
				h2D = Create2D(0.32f, 0.085f, 0.18f, -0.32f, 0.0f, 4, 202, m);
				// Materials built for a single dialog are flagged for release with their item.
				// Shared materials like matCancel are not.
				h2D.bReleaseMaterial = true;
				Create2D(0.32f, 0.085f, -0.18f, -0.32f, 0.0f, 4, 201, matCancel);
			break;
			
			case 8:
				Create2D(0.32f, 0.085f, 0.18f, -0.32f, 0.0f, 4, 205, matUpgrade);
				Create2D(0.32f, 0.085f, -0.18f, -0.32f, 0.0f, 4, 201, matCancel);
			break;
			
			case 9:
				Create2D(0.32f, 0.085f, 0.18f, -0.32f, 0.0f, 4, 206, matUpgrade);
				Create2D(0.32f, 0.085f, -0.18f, -0.32f, 0.0f, 4, 201, matCancel);
			break;
			
			case 10:
				Create2D(0.32f, 0.085f, 0.18f, 0.0f, 0.0f, 4, 221, matRetry);
				Create2D(0.32f, 0.085f, -0.18f, 0.0f, 0.0f, 4, 222, matCancel);
			break;
			
			case 11:
			case 12:
			case 23:
				Create2D(0.32f, 0.085f, 0.0f, 0.0f, 0.0f, 4, 222, matHome);
			break;
			
			case 13:
				CBitmap bmp = new CBitmap();
				bmp.CreateFromResource(ISGlobal.context, R.raw.img_bgbtn03);
				CMaterial mt = CreateButton(bmp, ISGlobal.context.getString(R.string.update), 35);
				// The bitmap is only needed to build the material, so it is released right away.
				bmp.Cleanup();
				h2D = Create2D(0.32f, 0.085f, 0.18f, 0.0f, 0.0f, 4, 223, mt);
				h2D.bReleaseMaterial = true;
				Create2D(0.32f, 0.085f, -0.18f, 0.0f, 0.0f, 4, 222, matCancel);
			break;	
			
			//TROPHY
			case 14:
				bRankingDialog = true;
				 Create2D(0.32f, 0.085f, 0.18f, -0.32f, 0.0f, 4, 224, matOK);
				 
				  m = CreateButton(bmpBGButton01, ISGlobal.context.getString(R.string.top_players), 35);
				
				 h2D = Create2D(0.32f, 0.085f, -0.18f, -0.32f, 0.0f, 4, 225, m);
				 h2D.bReleaseMaterial = true;
				 
				 g_h2dLoading = Create2D(0.25f, 0.25f, 0.0f, 0.0f, 0.0f, 4, 0, matLoading);
		
				 // While the request is pending the loading icon is shown instead of the button
				 if(MP.SendTrophyRequest(false))
					h2D.bVisible = false; 
				else g_h2dLoading.bVisible = false;
			break;
				
			case 16:
				Create2D(0.32f, 0.085f, 0.18f, -0.32f, 0.0f, 4, 208, matUpgrade);
				Create2D(0.32f, 0.085f, -0.18f, -0.32f, 0.0f, 4, 201, matCancel);
			break;	
			
			case 17:
				Create2D(0.32f, 0.085f, 0.0f, -0.32f, 0.0f, 4, 201, matCancel);
				CreateFlagButtons();
			break;	
			
			//IN BATTLE MENU
			case 18:
				Create2D(0.36f, 0.09f, 0.0f, -0.29f, 0.0f, 4, 406, matQuit);
				Create2D(0.36f, 0.09f, 0.0f, -0.18f, 0.0f, 4, 403, matRetry);
				Create2D(0.36f, 0.09f, 0.0f, -0.07f, 0.0f, 4, 404, matRestart);
				Create2D(0.36f, 0.09f, 0.0f, 0.04f, 0.0f, 4, 405, matResume);
	
				// Each toggle starts with the material that matches the current sound or music
				// setting.
				if(SP.bPlaySound)
					Create2D(0.15f, 0.15f, 0.12f, 0.21f, 0.0f, 4, 407, matSoundOn);
				else Create2D(0.15f, 0.15f, 0.12f, 0.21f, 0.0f, 4, 407, matSoundOff);
				
				if(SP.bPlayMusic)
					Create2D(0.15f, 0.15f, -0.12f, 0.21f, 0.0f, 4, 408, matMusicOn);
				else Create2D(0.15f, 0.15f, -0.12f, 0.21f, 0.0f, 4, 408, matMusicOff);
			break;
			
			case 19:
				Create2D(0.32f, 0.085f, 0.0f, -0.3f, 0.0f, 4, 201, matOK);
				
			break;
				
			case 20:
				Create2D(0.32f, 0.085f, 0.0f, -0.3f, 0.0f, 4, 201, matOK);
				
			break;
			
			case 21:
				Create2D(0.30f, 0.08f, 0.0f, -0.32f, 0.0f, 4, 201, matOK);
			break;
			
			//RATE US
			case 22:
				bmp = new CBitmap();
				bmp.CreateFromResource(ISGlobal.context, R.raw.img_bgbtn02);
				m = CreateButton(bmp, ISGlobal.context.getString(R.string.later), 35);
				bmp.Cleanup();
				 h2D = Create2D(0.32f, 0.085f, -0.18f, -0.3f, 0.0f, 4, 201, m);
				 h2D.bReleaseMaterial = true;
				 
				// The same CBitmap object is loaded again after Cleanup for the second button.
				bmp.CreateFromResource(ISGlobal.context, R.raw.img_bgbtn03);
				m = CreateButton(bmp, ISGlobal.context.getString(R.string.rate_us), 35);
				bmp.Cleanup();
				 h2D = Create2D(0.32f, 0.085f, 0.18f, -0.3f, 0.0f, 4, 227, m);
				 h2D.bReleaseMaterial = true;
			break;
			
			case 24:
				Create2D(0.32f, 0.085f, 0.18f, -0.30f, 0.0f, 4, 231, matOK);
				Create2D(0.32f, 0.085f, -0.18f, -0.30f, 0.0f, 4, 230, matCancel);
			break;
			
			case 25:
				Create2D(0.32f, 0.085f, 0.0f, -0.30f, 0.0f, 4, 232, matOK);
			break;
			
			case 26:
				Create2D(0.32f, 0.085f, 0.0f, -0.30f, 0.0f, 4, 201, matOK);
				
			break;
			
			case 27:
				 Create2D(0.32f, 0.085f, 0.18f, -0.30f, 0.0f, 4, 233, matOK);
				 Create2D(0.32f, 0.085f, -0.18f, -0.30f, 0.0f, 4, 201, matCancel);
			break;
		}
	}
	/**
	 * Call once per frame until it returns true. Showing slides the stage banner down by 0.3 times
	 * fdTime until it rests at Y 0.4. Hiding slides it up and hides it once it passes 0.6.
	 */
	public static boolean ShowStage(boolean bShow)
	{
		if(bShow == true)
		{
			g_h2dStage.bVisible = true;
			g_h2dStage.vPosition.Y -= ISGlobal.fdTime * 0.3f;
			if(g_h2dStage.vPosition.Y < 0.4f)
			{
				g_h2dStage.vPosition.Y = 0.4f;
				return true;
			}
		}
		else
		{
			g_h2dStage.vPosition.Y += ISGlobal.fdTime * 0.3f;
			if(g_h2dStage.vPosition.Y > 0.6f)
			{
				g_h2dStage.bVisible = false;
				return true;
			}
		}
		
		g_h2dStage.BuildTransform();
		return false;
	}
	
	public static void CreateTroopsUI()
	{
		float fSize = 0.16f, fSpace = fSize + 0.01f;
		float fOfsY = -0.410f;
		// The leftmost slot is the left screen edge (-0.5 scaled by fScreenCoef) plus half an icon
		// plus a 0.05 margin. With fScreenCoef 1.5 that is -0.75 + 0.08 + 0.05 = -0.62, and each
		// next icon sits 0.17 further right.
		float fOfsX = -0.5f * Main.fScreenCoef + fSize * 0.5f + 0.05f;
		
		int num = G.g_Troops.size();
		STroops t;
		for(int i = 0; i < num; i++)
		{
			t = G.g_Troops.get(i);
			// Icons are created once per troop. Later calls only shift X, so Y, size and material
			// keep their values from creation.
			if(t.pH2D == null)
			{
				t.pH2D = Create2D(fSize, fSize, fOfsX, fOfsY, 1.5f, 8, CUnit.TypeAsInt(t.type), t.material);
			}else
			{
				t.pH2D.vPosition.X = fOfsX;
				t.pH2D.BuildTransform();
			}
			
			fOfsX += fSpace;
		}
		
	}
	
	public static SHold2DDraw g_h2dNextOpponent = null;
	public static void OnOpponentRecevied(int iStatus)
	{
		// These two steps run for every reply, even when page 128 is no longer current.
		MP.bSendOpponent = true;
		
		g_h2dLoading.bVisible = false;
		
		if(g_iCurPage == 128)
		{
			switch(iStatus)
			{
				//OPPONENT FOUND!
				case 1:
					UI.CreateSUITroops(161, true, true);
					// The next opponent button stays hidden unless it exists and the player's
					// coins cover MP.GamePrice().
					if(g_h2dNextOpponent != null && 
							MP.GamePrice() <= G.g_Profile.GetCoins())
						g_h2dNextOpponent.bVisible = true;
					
					Get2D(11).bVisible = true;
					
				break;
				
				case 2:
					CreateMenu(10);
					bDialog = true;
				break;
				
				case 3:
					CreateMenu(11);
					bDialog = true;
				break;
				
				case 4:
					CreateMenu(12);
					bDialog = true;
				break;
				
				case 5:
					CreateMenu(13);
					bDialog = true;
				break;
				
				case 6:
					CreateMenu(23);
					bDialog = true;
				break;
				
				case 7:
					CreateMenu(25);
					bDialog = true;
				break;
				
				// This opens the same dialog as status 2 but also stores the trophy count from
				// MP.g_iTrophy.
				case 8:
					CreateMenu(10);
					bDialog = true;
					G.g_Profile.SetTrophy(MP.g_iTrophy);
				break;
				
				default:
				break;
			}
		}
	}
	
	public static void OnTouchDown()
	{
		// Unit buttons respond only in game state 4 and only while no unit is being placed, so one
		// touch starts at most one unit.
		if(G.g_iGameState != 4)return;
		
		if(G.g_UnitUnderCreation == null)
		{
			CalcTouchCoord();
			SHold2DDraw pH2D;
			for(int i = 0, y = g_2Ds.size(); i < y; i++)
			{
				pH2D = g_2Ds.get(i);
				// Hidden items and items with attribute 0 or less, such as the menu background,
				// are never hit-tested.
				if(pH2D.bVisible && pH2D.dwAttribute2 > 0)
				{
					if(UI.TouchPointOverUI(pH2D))
					{
						// The first matching item in g_2Ds order wins. Code 308 has no case, so
						// such a touch falls through to later items.
						switch(pH2D.dwAttribute2)
						{
							case 301:
								G.g_UnitUnderCreation = G.AddUnit(CUnit.EType.UT_SOLDIER, G.g_Profile.troops.GetTroop(CUnit.EType.UT_SOLDIER), false);
								G.g_UnitUnderCreation.PositionFromTouch();
							return;
							case 302:
								G.g_UnitUnderCreation = G.AddUnit(CUnit.EType.UT_AUTO_GUN, G.g_Profile.troops.GetTroop(CUnit.EType.UT_AUTO_GUN), false);
								G.g_UnitUnderCreation.PositionFromTouch();
							return;
							case 303:
								G.g_UnitUnderCreation = G.AddUnit(CUnit.EType.UT_RPG, G.g_Profile.troops.GetTroop(CUnit.EType.UT_RPG), false);
								G.g_UnitUnderCreation.PositionFromTouch();
							return;
							case 304:
								G.g_UnitUnderCreation = G.AddUnit(CUnit.EType.UT_AIR_STRIKE, G.g_Profile.troops.GetTroop(CUnit.EType.UT_AIR_STRIKE), false);
								G.g_UnitUnderCreation.PositionFromTouch();
							return;
							case 305:
								G.g_UnitUnderCreation = G.AddUnit(CUnit.EType.UT_JEEP, G.g_Profile.troops.GetTroop(CUnit.EType.UT_JEEP), false);
								G.g_UnitUnderCreation.PositionFromTouch();
							return;
							case 306:
								G.g_UnitUnderCreation = G.AddUnit(CUnit.EType.UT_GUN_TANK, G.g_Profile.troops.GetTroop(CUnit.EType.UT_GUN_TANK), false);
								G.g_UnitUnderCreation.PositionFromTouch();
							return;
							case 307:
								G.g_UnitUnderCreation = G.AddUnit(CUnit.EType.UT_BOMB_TANK, G.g_Profile.troops.GetTroop(CUnit.EType.UT_BOMB_TANK), false);
								G.g_UnitUnderCreation.PositionFromTouch();
							return;
							case 309:
								G.g_UnitUnderCreation = G.AddUnit(CUnit.EType.UT_ROBOT, G.g_Profile.troops.GetTroop(CUnit.EType.UT_ROBOT), false);
								G.g_UnitUnderCreation.PositionFromTouch();
							return;
						}
					}
				}
			}
		}
	}
	
	public static int GetLaneForUnit()
	{
		// Five thresholds 0.125 apart split touch Y into lanes 5 (above 0.16) down to 0 (at or
		// below -0.34). The comparisons are strict, so Y 0.035 falls to lane 3, as does a touch at
		// 0.0.
		return (g_fUITouchY > 0.16f) ?
				5 : 
				(g_fUITouchY > 0.035f)?
					4 :
					(g_fUITouchY > -0.09f )?
						3 :
						(g_fUITouchY > -0.215f )?
							2 :
							(g_fUITouchY > -0.34f )?
								1 :
								0;
	}
}
