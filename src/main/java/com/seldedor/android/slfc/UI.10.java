package com.seldedor.android.slfc;

import android.graphics.Paint;
import com.seldedor.android.is.CTexture;
import com.seldedor.android.is.ISGlobal;
import com.seldedor.android.is.SHold2DDraw;

// Displaying and upgrading troops
public class UI
{
	// upgrade value
	private static CUnit.EType upgradeType;
	/**
	 * Level whose stats DrawUnitInfo shows. Upgrade mode compares it with the level after it.
	 */
	private static int upgradeLevel;

    // textures and bitmaps
	public static CTexture    texSUISoldier;
	public static CBitmap     bmpSUISoldier;
	public static CTexture    texSUIAutoGun;
	public static CBitmap     bmpSUIAutoGun;
	public static CTexture    texSUIJeep;
	public static CBitmap     bmpSUIJeep;
	public static CTexture    texSUIBTank;
	public static CBitmap     bmpSUIBTank;
	public static CTexture    texSUIGTank;
	public static CBitmap     bmpSUIGTank;
	public static CTexture    texSUIAirStrike;
	public static CBitmap     bmpSUIAirStrike;
	public static CTexture    texSUIRPG;
	public static CBitmap     bmpSUIRPG;
	public static CTexture    texSUIRobot;
	public static CBitmap     bmpSUIRobot;
	public static CBitmap     bmpBGButton01;
	/**
	 * Canvas that DrawUnitInfo draws the unit picture and stat text onto.
	 */
	public static CBitmap     bmp512;
	
//***************************UTILITY FUNCTION *******************************//

	private static void UpgradeUnit()
	{
		// Every case runs the same steps in this order: raise the level, redraw the unit panel,
		// rebuild the recruit price, then refresh or remove the upgrade button. Each level is read
		// after UpgradeTroop, so all prices reflect the new level.
		switch (upgradeType)
		{
		case UT_SOLDIER:
			G.g_Profile.troops.UpgradeTroop(CUnit.EType.UT_SOLDIER);
			// Buttons come in id pairs: the price button is N and its upgrade button is N+1, here
			// 1001 and 1002.
			SHold2DDraw pPrice = Get2D(1001);
			UpdateSUIUnit(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_SOLDIER), 0, texSUISoldier, bmpSUISoldier, false);
			
			CreatePriceButton(pPrice.pMaterial, bmpBGButton01, 
							  ISGlobal.context.getString(R.string.recruit), true, 
							  CUnit.GetPrice(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_SOLDIER)), 26); 
			
			// At level 37 or above the upgrade button is removed, so no further upgrade is offered
			// for this unit.
			if (G.g_Profile.troops.GetTroop(upgradeType) >= 37)
				Remove2D(1002);
			else
			{
				pPrice = Get2D(1002);
				UpgradeButton(pPrice.pMaterial, 
							  CUnit.UpgradePrice(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_SOLDIER)), 22);
			}
			break;
		case UT_AUTO_GUN:
			G.g_Profile.troops.UpgradeTroop(CUnit.EType.UT_AUTO_GUN);
			SHold2DDraw pPriceZ = Get2D(1011);
			UpdateSUIUnit(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_AUTO_GUN), 0, texSUIAutoGun, bmpSUIAutoGun, false);
			
			CreatePriceButton(pPriceZ.pMaterial, bmpBGButton01, 
							  ISGlobal.context.getString(R.string.recruit), true,  
					  CUnit.GetPrice(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_AUTO_GUN)), 26); 
			if (G.g_Profile.troops.GetTroop(upgradeType) >= 37)
				Remove2D(1012);
			else
			{
				SHold2DDraw pUpgradeZ = Get2D(1012);
				
				if (null != pUpgradeZ)
				{
					UpgradeButton(pUpgradeZ.pMaterial, CUnit.UpgradePrice(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_AUTO_GUN)), 22);
				}
				else
				{
					// If the upgrade button was removed earlier, it is recreated 0.28 below the
					// price button, with the price button's attribute and the same id.
					CreateUpgradeButton(null, upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_AUTO_GUN), false, pPriceZ.vPosition.X, pPriceZ.vPosition.Y+.28f, pPriceZ.dwAttribute1, 1012);
				}
			}
			
			
			break;
		case UT_BOMB_TANK:
			G.g_Profile.troops.UpgradeTroop(CUnit.EType.UT_BOMB_TANK);
			SHold2DDraw pPriceC = Get2D(1003);
			UpdateSUIUnit(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_BOMB_TANK), 0, texSUIBTank, bmpSUIBTank, false);
			
			CreatePriceButton(pPriceC.pMaterial, bmpBGButton01, 
							  ISGlobal.context.getString(R.string.recruit), true, 
					  CUnit.GetPrice(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_BOMB_TANK)), 26); 
			if (G.g_Profile.troops.GetTroop(upgradeType) >= 37)
				Remove2D(1004);
			else
			{
				SHold2DDraw pUpgradeC = Get2D(1004);
				
				if (null != pUpgradeC)
				{
					UpgradeButton(pUpgradeC.pMaterial, CUnit.UpgradePrice(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_BOMB_TANK)), 22);
				}
				else
				{
					CreateUpgradeButton(null, upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_BOMB_TANK), false, pPriceC.vPosition.X, pPriceC.vPosition.Y+.28f, pPriceC.dwAttribute1, 1004);
				}
			}
			
			break;
		case UT_GUN_TANK:
			G.g_Profile.troops.UpgradeTroop(CUnit.EType.UT_GUN_TANK);
			SHold2DDraw pPriceX = Get2D(1013);
			UpdateSUIUnit(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_GUN_TANK), 0, texSUIGTank, bmpSUIGTank, false);
			
			CreatePriceButton(pPriceX.pMaterial, bmpBGButton01, 
							  ISGlobal.context.getString(R.string.recruit), true, 
					  CUnit.GetPrice(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_GUN_TANK)), 26); 
			if (G.g_Profile.troops.GetTroop(upgradeType) >= 37)
				Remove2D(1014);
			else
			{
				SHold2DDraw pUpgradeX = Get2D(1014);
				
				if (null != pUpgradeX)
				{
					UpgradeButton(pUpgradeX.pMaterial, CUnit.UpgradePrice(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_GUN_TANK)), 22);
				}
				else
				{
					CreateUpgradeButton(null, upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_GUN_TANK), false, pPriceX.vPosition.X, pPriceX.vPosition.Y+.28f, pPriceX.dwAttribute1, 1014);
				}
			}
			
			break;
		case UT_JEEP:
			G.g_Profile.troops.UpgradeTroop(CUnit.EType.UT_JEEP);
			SHold2DDraw pPriceJ = Get2D(1005);
			UpdateSUIUnit(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_JEEP), 0, texSUIJeep, bmpSUIJeep, false);
			
			CreatePriceButton(pPriceJ.pMaterial, bmpBGButton01, 
							  ISGlobal.context.getString(R.string.recruit), true, 
					  CUnit.GetPrice(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_JEEP)), 26); 
			if (G.g_Profile.troops.GetTroop(upgradeType) >= 37)
				Remove2D(1006);
			else
			{
				SHold2DDraw pUpgradeJ = Get2D(1006);
				
				if (null != pUpgradeJ)
				{
					UpgradeButton(pUpgradeJ.pMaterial, CUnit.UpgradePrice(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_JEEP)), 22);
				}
				else
				{
					CreateUpgradeButton(null, upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_JEEP), false, pPriceJ.vPosition.X, pPriceJ.vPosition.Y+.28f, pPriceJ.dwAttribute1, 1006);
				}
			}
			
			break;
		case UT_AIR_STRIKE:
			G.g_Profile.troops.UpgradeTroop(CUnit.EType.UT_AIR_STRIKE);
			SHold2DDraw pPriceA = Get2D(1009);
			UpdateSUIUnit(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_AIR_STRIKE), 0, texSUIAirStrike, bmpSUIAirStrike, false);
			
			CreatePriceButton(pPriceA.pMaterial, bmpBGButton01, 
							  ISGlobal.context.getString(R.string.recruit), true, 
							  CUnit.GetPrice(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_AIR_STRIKE)), 26); 
			if (G.g_Profile.troops.GetTroop(upgradeType) >= 37)
				Remove2D(1010);
			else
			{
				SHold2DDraw pUpgradeA = Get2D(1010);
				
				if (null != pUpgradeA)
				{
					UpgradeButton(pUpgradeA.pMaterial, CUnit.UpgradePrice(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_AIR_STRIKE)), 22);
				} 
				else
				{
					CreateUpgradeButton(null, upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_AIR_STRIKE), false, pPriceA.vPosition.X, pPriceA.vPosition.Y+.28f, pPriceA.dwAttribute1, 1010);
				}
			}
			
			break;
		case UT_RPG:
			G.g_Profile.troops.UpgradeTroop(CUnit.EType.UT_RPG);
			SHold2DDraw pPriceR = Get2D(1007);
			UpdateSUIUnit(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_RPG), 0, texSUIRPG, bmpSUIRPG, false);
			
			CreatePriceButton(pPriceR.pMaterial, bmpBGButton01, 
							  ISGlobal.context.getString(R.string.recruit), true,
							  CUnit.GetPrice(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_RPG)), 26); 
			if (G.g_Profile.troops.GetTroop(upgradeType) >= 37)
				Remove2D(1008);
			else
			{
				SHold2DDraw pUpgradeR = Get2D(1008);

				if (null != pUpgradeR)
				{
					UpgradeButton(pUpgradeR.pMaterial, CUnit.UpgradePrice(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_RPG)), 22);
				}
				else
				{
					CreateUpgradeButton(null, upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_RPG), false, pPriceR.vPosition.X, pPriceR.vPosition.Y+.28f, pPriceR.dwAttribute1, 1008);
				}
			}
			
			break;
		case UT_ROBOT:
			G.g_Profile.troops.UpgradeTroop(CUnit.EType.UT_ROBOT);
			SHold2DDraw pPriceRO = Get2D(1015);
			UpdateSUIUnit(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_ROBOT), 0, texSUIRobot, bmpSUIRobot, false);
			
			CreatePriceButton(pPriceRO.pMaterial, bmpBGButton01, 
							  ISGlobal.context.getString(R.string.recruit), true, 
							  CUnit.GetPrice(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_ROBOT)), 26); 
			if (G.g_Profile.troops.GetTroop(upgradeType) >= 37)
				Remove2D(1016);
			else
			{
				SHold2DDraw pUpgradeRO = Get2D(1016);
				
				if (null != pUpgradeRO)
				{
					UpgradeButton(pUpgradeRO.pMaterial, CUnit.UpgradePrice(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_ROBOT)), 22);
				}
				else
				{
					CreateUpgradeButton(null, upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_ROBOT), false, pPriceRO.vPosition.X, pPriceRO.vPosition.Y+.28f, pPriceRO.dwAttribute1, 1016);
				}
			}
			
			break;
		default:
			break;
		}
		
		// The profile is saved after any branch, even when upgradeType matches no case.
		G.g_Profile.Save();
	}
	
	//********************************* 2D UI Creation functions *************************************//
	private static void DrawUnitInfo(float fY, boolean bUpgrade)
	{
		// Draws the unit picture and its stats into bmp512. With bUpgrade, each row shows the
		// current value, an arrow, and the next-level value. Without it, damage, HP, range and
		// speed are shown for the current level only. fY is the baseline of the first row, and
		// rows are 50 px apart.
		SUnitProps pCurrent = new SUnitProps();
		SUnitProps pNext = new SUnitProps();
        int iStartX = 0;
		int iW = 0;
		float fTmp;
        CBitmap bmpUnit = new CBitmap();
        CBitmap bmpArrow = null;
		String szTmp2 = "";
        // The arrow image is loaded only for upgrade mode. It is released at the end of that
        // branch.
        if (bUpgrade)
        {
        	bmpArrow = new CBitmap();
        	bmpArrow.CreateFromResource(ISGlobal.context, R.raw.img_arrow);
        }

        switch (upgradeType)
		{
        case UT_SOLDIER:
        	bmpUnit.CreateFromResource(ISGlobal.context, R.raw.img_s01);
        	bmp512.DrawImage(bmpUnit.bitmap, 260, 60, 190, 430);
        	break;
        case UT_AUTO_GUN:
        	bmpUnit.CreateFromResource(ISGlobal.context, R.raw.img_s02);
        	bmp512.DrawImage(bmpUnit.bitmap, 240, 60, 264, 400);
        	break;
        case UT_BOMB_TANK:
        	bmpUnit.CreateFromResource(ISGlobal.context, R.raw.img_btank);
        	bmp512.DrawImage(bmpUnit.bitmap, 180, 75, 320, 209);
        	break;
        case UT_GUN_TANK:
        	bmpUnit.CreateFromResource(ISGlobal.context, R.raw.img_gtank);
        	bmp512.DrawImage(bmpUnit.bitmap, 195, 70, 300, 236);
        	break;
        case UT_JEEP:
        	bmpUnit.CreateFromResource(ISGlobal.context, R.raw.img_jeep);
        	bmp512.DrawImage(bmpUnit.bitmap, 195, 70, 300, 231);
        	break;
        case UT_AIR_STRIKE:
        	bmpUnit.CreateFromResource(ISGlobal.context, R.raw.img_airstrike);
        	bmp512.DrawImage(bmpUnit.bitmap, 240, 60, 264, 369);
        	break;
        case UT_RPG:
        	bmpUnit.CreateFromResource(ISGlobal.context, R.raw.img_rpg);
        	bmp512.DrawImage(bmpUnit.bitmap, 240, 70, 260, 374);
        	break;
        case UT_ROBOT:
        	bmpUnit.CreateFromResource(ISGlobal.context, R.raw.img_robot);
        	bmp512.DrawImage(bmpUnit.bitmap, 230, 70, 281, 374);
        	break;
        // UT_NONE draws nothing and returns before any stats are looked up.
        case UT_NONE:
        	return;
        default:
        	break;
		}

        // Stats for upgradeLevel. Upgrade mode also fetches upgradeLevel + 1 for the comparison.
        CUnit.GetProps(upgradeType, upgradeLevel, pCurrent);
 
        bmp512.SetTextProperties(23.0f, true, 0.0f, Paint.Align.LEFT);
        
        // draw info
        if (bUpgrade)
        {
        	CUnit.GetProps(upgradeType, upgradeLevel + 1, pNext);
        	bmp512.SetColor(255, 255, 255, 255);
        	szTmp2 = ISGlobal.context.getString(R.string.level);
        	iW = (int)bmp512.GetTextWidth(szTmp2);
			bmp512.DrawText(szTmp2, 20, fY);
			bmp512.SetColor(255, 0, 255, 0);
			szTmp2 = String.valueOf(upgradeLevel);
			// The value starts 25 px after the label, which leaves a 5 px gap. The same layout is
			// used in every row below.
			bmp512.DrawText(szTmp2, iW + 25, fY);
			iStartX = iW + (int)bmp512.GetTextWidth(szTmp2);
			// The arrow starts 5 px after the value ends and is 46 px wide. The next value sits 5
			// px after the arrow. For a label 60 px wide and a value 20 px wide, the value spans
			// 85–105, the arrow 110–156, and the next value starts at 161.
			bmp512.DrawImage(bmpArrow.bitmap, iStartX + 30, (int)fY - 18, 46, 18);
			bmp512.DrawText(String.valueOf(upgradeLevel + 1), iStartX + 81, fY);
			
			fTmp = fY + 50;
			
			bmp512.SetColor(255, 255, 255, 255);
			szTmp2 = ISGlobal.context.getString(R.string.damage);
			iW = (int)bmp512.GetTextWidth(szTmp2);
			bmp512.DrawText(szTmp2, 20, fTmp);
			bmp512.SetColor(255, 0, 255, 0);
			szTmp2 = String.valueOf((int)pCurrent.fDamage);
			bmp512.DrawText(szTmp2, iW + 25, fTmp);
			iStartX = iW + (int)bmp512.GetTextWidth(szTmp2);
			bmp512.DrawImage(bmpArrow.bitmap, iStartX + 30, (int)fTmp - 18, 46, 18);
			bmp512.DrawText(String.valueOf((int)pNext.fDamage), iStartX + 81, fTmp);
			
			fTmp += 50;
			
			bmp512.SetColor(255, 255, 255, 255);
			szTmp2 = ISGlobal.context.getString(R.string.hp);
			iW = (int)bmp512.GetTextWidth(szTmp2);
			bmp512.DrawText(szTmp2, 20, fTmp);
			bmp512.SetColor(255, 0, 255, 0);
			// HP below 1 is shown as "na", with no arrow and no next-level value.
			if (pCurrent.fMaxHP < 1.0f)
			{
				szTmp2 = ISGlobal.context.getString(R.string.na);
				bmp512.DrawText(szTmp2, iW + 25, fTmp);
			}
			else
			{
				szTmp2 = String.valueOf((int)pCurrent.fMaxHP);
				bmp512.DrawText(szTmp2, iW + 25, fTmp);
				iStartX = iW + (int)bmp512.GetTextWidth(szTmp2);
				bmp512.DrawImage(bmpArrow.bitmap, iStartX + 30, (int)fTmp - 18, 46, 18);
				bmp512.DrawText(String.valueOf((int)pNext.fMaxHP), iStartX + 81, fTmp);
			}
			
			fTmp += 50;
			bmp512.SetColor(255, 255, 255, 255);
			szTmp2 = ISGlobal.context.getString(R.string.price);
			iW = (int)bmp512.GetTextWidth(szTmp2);
			bmp512.DrawText(szTmp2, 20, fTmp);
			bmp512.GoldColor();
			// The price row shows the recruit price at the current level and at the next level.
			szTmp2 = String.valueOf(CUnit.GetPrice(upgradeType, upgradeLevel));
			bmp512.DrawText(szTmp2, iW + 25, fTmp);
			iStartX = iW + (int)bmp512.GetTextWidth(szTmp2);
			bmp512.DrawImage(bmpArrow.bitmap, iStartX + 30, (int)fTmp - 18, 46, 18);
			bmp512.DrawText(String.valueOf(CUnit.GetPrice(upgradeType, upgradeLevel + 1)), iStartX + 81, fTmp);
			
			bmpArrow.Cleanup();
        }
        else
        {
        	// Labels are drawn first in white. Values follow in a second pass starting again at
        	// fY.
        	fTmp = fY;
        	
        	szTmp2 = ISGlobal.context.getString(R.string.na);
        	
        	bmp512.SetColor(255, 255, 255, 255);
        	bmp512.DrawText(ISGlobal.context.getString(R.string.damage), 20, fY);
        	fTmp += 50;
        	bmp512.DrawText(ISGlobal.context.getString(R.string.hp), 20, fTmp);
			fTmp += 50;
        	bmp512.DrawText(ISGlobal.context.getString(R.string.range), 20, fTmp);
			fTmp += 50;
        	bmp512.DrawText(ISGlobal.context.getString(R.string.speed), 20, fTmp);
        	
	        bmp512.SetTextProperties(25.0f, true, 0.0f, Paint.Align.LEFT);
	        bmp512.SetColor(255, 0, 200, 0);
	        // fTmp is reset to fY so the values line up with the labels drawn above. Values sit in
	        // a fixed column at x=170 and use a larger font.
	        bmp512.DrawText(String.valueOf((int)pCurrent.fDamage), 170, fTmp=fY);	
	        fTmp += 50;
	        // HP of zero or less is shown as "na".
	        if (pCurrent.fMaxHP > 0.0f)
	        	bmp512.DrawText(String.valueOf((int)pCurrent.fMaxHP), 170, fTmp);
	        else
	        	bmp512.DrawText(szTmp2, 170, fTmp);
	        fTmp += 50.0f;
	        // Range and speed are shown scaled by 5 and truncated. A range of 3.2 shows as 16.
	        bmp512.DrawText(String.valueOf((int)(pCurrent.fRange * 5.0f)), 170, fTmp);
	        fTmp += 50.0f;
	        // A speed of zero or less is shown as "na".
	        if (pCurrent.fSpeed > 0.0f)
	        	bmp512.DrawText(String.valueOf((int)(pCurrent.fSpeed * 5.0f)), 170, fTmp);
	        else
	        	bmp512.DrawText(szTmp2, 170, fTmp);
        }
      
        bmpUnit.Cleanup();
	}
}
