package com.seldedor.android.slfc;

import com.seldedor.android.is.CMaterial;
import com.seldedor.android.is.CTexture;
import com.seldedor.android.is.ISGlobal;
import com.seldedor.android.is.SHold2DDraw;

public class UI {
	public static CBitmap bmpBGButton01;

	public static CBitmap 		bmpSUISoldier, bmpSUIGTank, bmpSUIBTank, bmpSUIRPG, bmpSUIJeep, bmpSUIAutoGun, bmpSUIAirStrike, bmpSUIRobot;
	public static CMaterial	matSUISoldier, matSUIGTank, matSUIBTank, matSUIRPG, matSUIJeep, matSUIAutoGun, matSUIAirStrike, matSUIRobot;
	public static CTexture			texSUISoldier, texSUIGTank, texSUIBTank, texSUIRPG, texSUIJeep, texSUIAutoGun, texSUIAirStrike, texSUIRobot;
	public static SHold2DDraw	g_h2dSUIFirst, g_h2dSUILast;
	/**
	 * Builds one row of unit cards, left to right: soldier, auto gun, RPG, jeep, gun tank, bomb
	 * tank, air strike, robot. With bNoButton set, a unit gets a card only if MP.g_troopsNumber
	 * reports more than zero of it, and it gets no buttons. Otherwise every unit gets a card plus
	 * buttons, using the profile's troop level.
	 */
	public static void CreateSUITroops(int iAtt1, boolean bNoButton, boolean bDrawEnemy)
	{
		float fSUIWidth = 0.39f, fSUIHeight = 0.67f;
		// The first card centre sits half a card plus a 0.05 margin in from the left screen edge.
		// Each card then advances by width plus gap, 0.39 + 0.02 = 0.41. With fScreenCoef 1.5 the
		// first X is -0.75 + 0.195 + 0.05 = -0.505 and the second is -0.095.
		float fSUIX = -0.5f * Main.fScreenCoef + fSUIWidth * 0.5f + 0.05f, fSUIY = 0.035f;
		// Reset so that, in bNoButton mode, both stay null when no unit has a positive count.
		g_h2dSUIFirst = g_h2dSUILast = null;

		if(bNoButton)
		{
			// Only in this mode are first and last tracked by the cards actually shown. Each later
			// shown card replaces g_h2dSUILast.
			if(MP.g_troopsNumber.GetTroop(CUnit.EType.UT_SOLDIER) > 0)
			{
				UpdateSUIUnit(CUnit.EType.UT_SOLDIER, MP.g_troopsLevel.GetTroop(CUnit.EType.UT_SOLDIER),
					MP.g_troopsNumber.GetTroop(CUnit.EType.UT_SOLDIER), texSUISoldier, bmpSUISoldier, bDrawEnemy);
				g_h2dSUIFirst = Create2D(fSUIWidth,fSUIHeight,fSUIX,fSUIY, 4, iAtt1, 0, matSUISoldier);
				g_h2dSUILast = g_h2dSUIFirst;
				fSUIX += fSUIWidth + 0.02f;
			}
		}
		else
		{
			UpdateSUIUnit(CUnit.EType.UT_SOLDIER, G.g_Profile.troops.GetTroop(CUnit.EType.UT_SOLDIER),
					0, texSUISoldier, bmpSUISoldier, false);
			// The soldier card is always first in button mode, and soldiers always get a recruit
			// button. Their upgrade button does not depend on the level being above zero.
			g_h2dSUIFirst = Create2D(fSUIWidth,fSUIHeight,fSUIX,fSUIY, 4, iAtt1, 0, matSUISoldier);
			CMaterial mt = CreatePriceButton(null, UI.bmpBGButton01, ISGlobal.context.getString(R.string.recruit), true, CUnit.GetPrice(CUnit.EType.UT_SOLDIER, G.g_Profile.troops.GetTroop(CUnit.EType.UT_SOLDIER)), 26);
			// Each recruit or unlock button sits 0.28 below the card centre. Each unit's upgrade
			// button uses this id plus one: soldier 1001/1002, auto gun 1011/1012, RPG 1007/1008,
			// jeep 1005/1006, gun tank 1013/1014, bomb tank 1003/1004, air strike 1009/1010, robot
			// 1015/1016.
			SHold2DDraw pH2D = Create2D(0.32f, 0.08f,fSUIX,fSUIY - 0.280f, 3.5f, iAtt1, 1001, mt);
			// The price-button material is created fresh on every call, so its holder is flagged
			// to release it. Card materials are the shared static ones and are not flagged.
			pH2D.bReleaseMaterial = true;
			CreateUpgradeButton(null, CUnit.EType.UT_SOLDIER, G.g_Profile.troops.GetTroop(CUnit.EType.UT_SOLDIER),true, fSUIX,fSUIY, iAtt1, 1002);
			fSUIX += fSUIWidth + 0.02f;
		}
		
		if(bNoButton)
		{
			if(MP.g_troopsNumber.GetTroop(CUnit.EType.UT_AUTO_GUN) > 0)
			{
				UpdateSUIUnit(CUnit.EType.UT_AUTO_GUN, MP.g_troopsLevel.GetTroop(CUnit.EType.UT_AUTO_GUN),
					MP.g_troopsNumber.GetTroop(CUnit.EType.UT_AUTO_GUN), texSUIAutoGun, bmpSUIAutoGun, bDrawEnemy);
				SHold2DDraw pH2D = Create2D(fSUIWidth,fSUIHeight,fSUIX,fSUIY, 4, iAtt1, 0, matSUIAutoGun);
				if(g_h2dSUIFirst == null)g_h2dSUIFirst = pH2D;
				g_h2dSUILast = pH2D;
				fSUIX += fSUIWidth + 0.02f;
			}
		}
		else
		{
			UpdateSUIUnit(CUnit.EType.UT_AUTO_GUN, G.g_Profile.troops.GetTroop(CUnit.EType.UT_AUTO_GUN),
					0, texSUIAutoGun, bmpSUIAutoGun, false);
			Create2D(fSUIWidth,fSUIHeight,fSUIX,fSUIY, 4, iAtt1, 0, matSUIAutoGun);
			CMaterial mt;
			// Level above zero means the unit is available. It then shows a recruit price at its
			// current level and gets an upgrade button. At level zero it shows only the unlock
			// price.
			if(G.g_Profile.troops.GetTroop(CUnit.EType.UT_AUTO_GUN) > 0)
			{
				mt = CreatePriceButton(null, UI.bmpBGButton01, ISGlobal.context.getString(R.string.recruit), true, CUnit.GetPrice(CUnit.EType.UT_AUTO_GUN, G.g_Profile.troops.GetTroop(CUnit.EType.UT_AUTO_GUN)), 26);
			}else
			{
				mt = CreatePriceButton(null, UI.bmpBGButton01, null, false, CUnit.UnlockPrice(CUnit.EType.UT_AUTO_GUN), 35);
			}

			SHold2DDraw pH2D = Create2D(0.32f, 0.08f,fSUIX,fSUIY - 0.280f, 3.5f, iAtt1, 1011, mt);
			pH2D.bReleaseMaterial = true;
			
			if(G.g_Profile.troops.GetTroop(CUnit.EType.UT_AUTO_GUN) > 0)
			{
				CreateUpgradeButton(null, CUnit.EType.UT_AUTO_GUN, G.g_Profile.troops.GetTroop(CUnit.EType.UT_AUTO_GUN),false, fSUIX,fSUIY, iAtt1, 1012);
			}
			fSUIX += fSUIWidth + 0.02f;
		}
			
		if(bNoButton)
		{
			if(MP.g_troopsNumber.GetTroop(CUnit.EType.UT_RPG) > 0)
			{
				UpdateSUIUnit(CUnit.EType.UT_RPG, MP.g_troopsLevel.GetTroop(CUnit.EType.UT_RPG),
					MP.g_troopsNumber.GetTroop(CUnit.EType.UT_RPG), texSUIRPG, bmpSUIRPG, bDrawEnemy);
				SHold2DDraw pH2D = Create2D(fSUIWidth,fSUIHeight,fSUIX,fSUIY, 4, iAtt1, 0, matSUIRPG);
				if(g_h2dSUIFirst == null)g_h2dSUIFirst = pH2D;
				g_h2dSUILast = pH2D;
				fSUIX += fSUIWidth + 0.02f;
			}
		}
		else
		{
			UpdateSUIUnit(CUnit.EType.UT_RPG, G.g_Profile.troops.GetTroop(CUnit.EType.UT_RPG),
					0, texSUIRPG, bmpSUIRPG, false);
			Create2D(fSUIWidth,fSUIHeight,fSUIX,fSUIY, 4, iAtt1, 0, matSUIRPG);
			CMaterial mt;
			if(G.g_Profile.troops.GetTroop(CUnit.EType.UT_RPG) > 0)
			{
				mt = CreatePriceButton(null, UI.bmpBGButton01, ISGlobal.context.getString(R.string.recruit), true, CUnit.GetPrice(CUnit.EType.UT_RPG, G.g_Profile.troops.GetTroop(CUnit.EType.UT_RPG)), 26);
			}else
			{
				mt = CreatePriceButton(null, UI.bmpBGButton01, null, false, CUnit.UnlockPrice(CUnit.EType.UT_RPG), 35);
			}
			
			SHold2DDraw pH2D = Create2D(0.32f, 0.08f,fSUIX,fSUIY - 0.280f, 3.5f, iAtt1, 1007, mt);
			pH2D.bReleaseMaterial = true;
			
			if(G.g_Profile.troops.GetTroop(CUnit.EType.UT_RPG) > 0)
			{
				CreateUpgradeButton(null, CUnit.EType.UT_RPG, G.g_Profile.troops.GetTroop(CUnit.EType.UT_RPG),false, fSUIX,fSUIY, iAtt1, 1008);
			}
			fSUIX += fSUIWidth + 0.02f;
		}
		
		if(bNoButton)
		{
			if(MP.g_troopsNumber.GetTroop(CUnit.EType.UT_JEEP) > 0)
			{
				UpdateSUIUnit(CUnit.EType.UT_JEEP, MP.g_troopsLevel.GetTroop(CUnit.EType.UT_JEEP),
					MP.g_troopsNumber.GetTroop(CUnit.EType.UT_JEEP), texSUIJeep, bmpSUIJeep, bDrawEnemy);
				SHold2DDraw pH2D = Create2D(fSUIWidth,fSUIHeight,fSUIX,fSUIY, 4, iAtt1, 0, matSUIJeep);
				if(g_h2dSUIFirst == null)g_h2dSUIFirst = pH2D;
				g_h2dSUILast = pH2D;
				fSUIX += fSUIWidth + 0.02f;
			}
		}
		else
		{
			UpdateSUIUnit(CUnit.EType.UT_JEEP, G.g_Profile.troops.GetTroop(CUnit.EType.UT_JEEP),
					0, texSUIJeep, bmpSUIJeep, false);
			Create2D(fSUIWidth,fSUIHeight,fSUIX,fSUIY, 4, iAtt1, 0, matSUIJeep);
			CMaterial mt;
			if(G.g_Profile.troops.GetTroop(CUnit.EType.UT_JEEP) > 0)
			{
				mt = CreatePriceButton(null, UI.bmpBGButton01, ISGlobal.context.getString(R.string.recruit), true, CUnit.GetPrice(CUnit.EType.UT_JEEP, G.g_Profile.troops.GetTroop(CUnit.EType.UT_JEEP)), 26);
			}else
			{
				mt = CreatePriceButton(null, UI.bmpBGButton01, null, false, CUnit.UnlockPrice(CUnit.EType.UT_JEEP), 35);
			}
			
			SHold2DDraw pH2D = Create2D(0.32f, 0.08f,fSUIX,fSUIY - 0.280f, 3.5f, iAtt1, 1005, mt);
			pH2D.bReleaseMaterial = true;
			
			if(G.g_Profile.troops.GetTroop(CUnit.EType.UT_JEEP) > 0)
			{
				CreateUpgradeButton(null, CUnit.EType.UT_JEEP, G.g_Profile.troops.GetTroop(CUnit.EType.UT_JEEP),false, fSUIX,fSUIY, iAtt1, 1006);
			}
			fSUIX += fSUIWidth + 0.02f;
		}
			
		if(bNoButton)
		{
			if(MP.g_troopsNumber.GetTroop(CUnit.EType.UT_GUN_TANK) > 0)
			{
				UpdateSUIUnit(CUnit.EType.UT_GUN_TANK, MP.g_troopsLevel.GetTroop(CUnit.EType.UT_GUN_TANK),
					MP.g_troopsNumber.GetTroop(CUnit.EType.UT_GUN_TANK), texSUIGTank, bmpSUIGTank, bDrawEnemy);
				SHold2DDraw pH2D = Create2D(fSUIWidth,fSUIHeight,fSUIX,fSUIY, 4, iAtt1, 0, matSUIGTank);
				if(g_h2dSUIFirst == null)g_h2dSUIFirst = pH2D;
				g_h2dSUILast = pH2D;
				fSUIX += fSUIWidth + 0.02f;
			}
		}
		else
		{
			UpdateSUIUnit(CUnit.EType.UT_GUN_TANK, G.g_Profile.troops.GetTroop(CUnit.EType.UT_GUN_TANK),
					0, texSUIGTank, bmpSUIGTank, false);
			Create2D(fSUIWidth,fSUIHeight,fSUIX,fSUIY, 4, iAtt1, 0, matSUIGTank);
			CMaterial mt;
			if(G.g_Profile.troops.GetTroop(CUnit.EType.UT_GUN_TANK) > 0)
			{
				mt = CreatePriceButton(null, UI.bmpBGButton01, ISGlobal.context.getString(R.string.recruit), true, CUnit.GetPrice(CUnit.EType.UT_GUN_TANK, G.g_Profile.troops.GetTroop(CUnit.EType.UT_GUN_TANK)), 26);
			}else
			{
				mt = CreatePriceButton(null, UI.bmpBGButton01, null, false, CUnit.UnlockPrice(CUnit.EType.UT_GUN_TANK), 35);
			}
			
			SHold2DDraw pH2D = Create2D(0.32f, 0.08f,fSUIX,fSUIY - 0.280f, 3.5f, iAtt1, 1013, mt);
			pH2D.bReleaseMaterial = true;
			
			if(G.g_Profile.troops.GetTroop(CUnit.EType.UT_GUN_TANK) > 0)
			{
				CreateUpgradeButton(null, CUnit.EType.UT_GUN_TANK, G.g_Profile.troops.GetTroop(CUnit.EType.UT_GUN_TANK),false, fSUIX,fSUIY, iAtt1, 1014);
			}
			fSUIX += fSUIWidth + 0.02f;
		}
		
		if(bNoButton)
		{
			if(MP.g_troopsNumber.GetTroop(CUnit.EType.UT_BOMB_TANK) > 0)
			{
				UpdateSUIUnit(CUnit.EType.UT_BOMB_TANK, MP.g_troopsLevel.GetTroop(CUnit.EType.UT_BOMB_TANK),
					MP.g_troopsNumber.GetTroop(CUnit.EType.UT_BOMB_TANK), texSUIBTank, bmpSUIBTank, bDrawEnemy);
				SHold2DDraw pH2D = Create2D(fSUIWidth,fSUIHeight,fSUIX,fSUIY, 4, iAtt1, 0, matSUIBTank);
				if(g_h2dSUIFirst == null)g_h2dSUIFirst = pH2D;
				g_h2dSUILast = pH2D;
				fSUIX += fSUIWidth + 0.02f;
			}
		}
		else
		{
			UpdateSUIUnit(CUnit.EType.UT_BOMB_TANK, G.g_Profile.troops.GetTroop(CUnit.EType.UT_BOMB_TANK),
					0, texSUIBTank, bmpSUIBTank, false);
			// In button mode this sets g_h2dSUILast, but the robot card later overwrites it. The
			// robot is therefore always last in that mode.
			g_h2dSUILast = Create2D(fSUIWidth,fSUIHeight,fSUIX,fSUIY, 4, iAtt1, 0, matSUIBTank);
			CMaterial mt;
			if(G.g_Profile.troops.GetTroop(CUnit.EType.UT_BOMB_TANK) > 0)
			{
				mt = CreatePriceButton(null, UI.bmpBGButton01, ISGlobal.context.getString(R.string.recruit), true, CUnit.GetPrice(CUnit.EType.UT_BOMB_TANK, G.g_Profile.troops.GetTroop(CUnit.EType.UT_BOMB_TANK)), 26);
			}else
			{
				mt = CreatePriceButton(null, UI.bmpBGButton01, null, false, CUnit.UnlockPrice(CUnit.EType.UT_BOMB_TANK), 35);
			}
			
			SHold2DDraw pH2D = Create2D(0.32f, 0.08f,fSUIX,fSUIY - 0.280f, 3.5f, iAtt1, 1003, mt);
			pH2D.bReleaseMaterial = true;
			
			if(G.g_Profile.troops.GetTroop(CUnit.EType.UT_BOMB_TANK) > 0)
			{
				CreateUpgradeButton(null, CUnit.EType.UT_BOMB_TANK, G.g_Profile.troops.GetTroop(CUnit.EType.UT_BOMB_TANK),true, fSUIX,fSUIY, iAtt1, 1004);
			}
			fSUIX += fSUIWidth + 0.02f;
		}
		
		// the air strike slot is shown only when attribute bit 0x10 is set
		if((iAtt1 & 0x10) > 0)
		{
			// This block does not check bNoButton, and its card is never recorded as first or
			// last.
			UpdateSUIUnit(CUnit.EType.UT_AIR_STRIKE, G.g_Profile.troops.GetTroop(CUnit.EType.UT_AIR_STRIKE),
					0, texSUIAirStrike, bmpSUIAirStrike, false);
			Create2D(fSUIWidth,fSUIHeight,fSUIX,fSUIY, 4, iAtt1, 0, matSUIAirStrike);
			CMaterial mt;
			if(G.g_Profile.troops.GetTroop(CUnit.EType.UT_AIR_STRIKE) > 0)
			{
				mt = CreatePriceButton(null, UI.bmpBGButton01, ISGlobal.context.getString(R.string.recruit), true, CUnit.GetPrice(CUnit.EType.UT_AIR_STRIKE, G.g_Profile.troops.GetTroop(CUnit.EType.UT_AIR_STRIKE)), 26);
			}else
			{
				mt = CreatePriceButton(null, UI.bmpBGButton01, null, false, CUnit.UnlockPrice(CUnit.EType.UT_AIR_STRIKE), 35);
			}
			
			SHold2DDraw pH2D = Create2D(0.32f, 0.08f,fSUIX,fSUIY - 0.280f, 3.5f, iAtt1, 1009, mt);
			pH2D.bReleaseMaterial = true;
			
			if(G.g_Profile.troops.GetTroop(CUnit.EType.UT_AIR_STRIKE) > 0)
			{
				CreateUpgradeButton(null, CUnit.EType.UT_AIR_STRIKE, G.g_Profile.troops.GetTroop(CUnit.EType.UT_AIR_STRIKE),false, fSUIX,fSUIY, iAtt1, 1010);
			}
			fSUIX += fSUIWidth + 0.02f;
		}
		
		if(bNoButton)
		{
			if(MP.g_troopsNumber.GetTroop(CUnit.EType.UT_ROBOT) > 0)
			{
				UpdateSUIUnit(CUnit.EType.UT_ROBOT, MP.g_troopsLevel.GetTroop(CUnit.EType.UT_ROBOT),
					MP.g_troopsNumber.GetTroop(CUnit.EType.UT_ROBOT), texSUIRobot, bmpSUIRobot, bDrawEnemy);
				SHold2DDraw pH2D = Create2D(fSUIWidth,fSUIHeight,fSUIX,fSUIY, 4, iAtt1, 0, matSUIRobot);
				if(g_h2dSUIFirst == null)g_h2dSUIFirst = pH2D;
				g_h2dSUILast = pH2D;
				fSUIX += fSUIWidth + 0.02f;
			}
		}
		else
		{
			UpdateSUIUnit(CUnit.EType.UT_ROBOT, G.g_Profile.troops.GetTroop(CUnit.EType.UT_ROBOT),
					0, texSUIRobot, bmpSUIRobot, false);
			g_h2dSUILast = Create2D(fSUIWidth,fSUIHeight,fSUIX,fSUIY, 4, iAtt1, 0, matSUIRobot);
			CMaterial mt;
			if(G.g_Profile.troops.GetTroop(CUnit.EType.UT_ROBOT) > 0)
			{
				mt = CreatePriceButton(null, UI.bmpBGButton01, ISGlobal.context.getString(R.string.recruit), true, CUnit.GetPrice(CUnit.EType.UT_ROBOT, G.g_Profile.troops.GetTroop(CUnit.EType.UT_ROBOT)), 26);
			}else
			{
				mt = CreatePriceButton(null, UI.bmpBGButton01, null, false, CUnit.UnlockPrice(CUnit.EType.UT_ROBOT), 35);
			}
			
			SHold2DDraw pH2D = Create2D(0.32f, 0.08f,fSUIX,fSUIY - 0.280f, 3.5f, iAtt1, 1015, mt);
			pH2D.bReleaseMaterial = true;
			
			if(G.g_Profile.troops.GetTroop(CUnit.EType.UT_ROBOT) > 0)
			{
				CreateUpgradeButton(null, CUnit.EType.UT_ROBOT, G.g_Profile.troops.GetTroop(CUnit.EType.UT_ROBOT),false, fSUIX,fSUIY, iAtt1, 1016);
			}
			// The X advance after the last card is kept only for symmetry with the other slots.
			// Nothing reads it afterwards.
			fSUIX += fSUIWidth + 0.02f;
		}
		
	}
	
	public static boolean bDialog = false;
	public static SHold2DDraw g_h2dLevelup = null;
	/**
	 * Per-frame animation of the level-up icon. Requires g_h2dLevelup to be non-null. Emissive red
	 * rises at 1.2 per second up to 1.0, reaching it from 0 in about 0.83 s. Height shrinks at 2.0
	 * per second down to 0.18.
	 */
	public static void ControlLevelupIcon()
	{
		g_h2dLevelup.pMaterial.Emissive[0] += 1.2f * ISGlobal.fdTime;
		if(g_h2dLevelup.pMaterial.Emissive[0] > 1.0f)
			g_h2dLevelup.pMaterial.Emissive[0] = 1.0f;
		
		g_h2dLevelup.fHeight -= 2.0f * ISGlobal.fdTime;
		if(g_h2dLevelup.fHeight < 0.18f)
			g_h2dLevelup.fHeight = 0.18f;
		
		// Width follows height at 0.9 times, so at the 0.18 floor the icon is 0.162 wide.
		g_h2dLevelup.fWidth = g_h2dLevelup.fHeight * 0.9f;
		// The transform is rebuilt after every size change. Without this, the new width and height
		// would not take effect.
		g_h2dLevelup.BuildTransform();
	}
	
	public static void ShowFlagSelectionDialog()
	{
		// Sets bit 4 in the profile's action flags before the menu opens.
		G.g_Profile.iActions |= 4;
		CreateMenu(17);
		// The dialog flag is raised only after CreateMenu returns.
		UI.bDialog = true;
	}
	
	
}
