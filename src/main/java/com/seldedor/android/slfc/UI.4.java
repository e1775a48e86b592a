package com.seldedor.android.slfc;
import android.graphics.Paint.Align;
import com.seldedor.android.is.CTexture;
import com.seldedor.android.is.ISGlobal;

/**
 * Draws the gem cards, unit cards and start-page halves into shared bitmaps, then pushes each
 * bitmap to its texture.
 */
public class UI {
	public static CBitmap		bmpStartPageLeft, bmpStartPageRight, 
								bmpCoinImage, bmpTrophy, bmpRanking, bmpBGRight;
		
	public static CTexture		texStartPageLeft, texStartPageRight;
	
	public static int			g_iCurPage;

	/**
	 * Redraws bmpUpdate as the card for gem iType 1 to 5 and uploads it to pT.
	 */
	public static void UpdateGemCard(int iType, CTexture pT, CBitmap bmpUpdate) {
		CBitmap	bmp = new CBitmap();
		String	str;
		
		// An unknown type returns before Clear, so bmpUpdate and pT keep their previous contents.
		switch(iType) {
		case 1:
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_gem1);
			str = ISGlobal.context.getString(R.string.buy_gem1);			
			break;
			
		case 2:
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_gem2);
			str = ISGlobal.context.getString(R.string.buy_gem2);			
			break;

		case 3:
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_gem3);
			str = ISGlobal.context.getString(R.string.buy_gem3);			
			break;

		case 4:
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_gem4);
			str = ISGlobal.context.getString(R.string.buy_gem4);			
			break;

		case 5:
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_gem5);						
			str = ISGlobal.context.getString(R.string.buy_gem5);			
			break;

		//
		// Unknown
		//
		default:
			return;
		}

		bmpUpdate.Clear();

		//
		// Gem Image
		//
		bmpUpdate.DrawImage(bmp.bitmap, 0, 0, 256, 512);
		// The source image is freed once it has been copied into bmpUpdate.
		bmp.Cleanup();

		bmpUpdate.SetTextProperties(32, true, 0, Align.CENTER);

		bmpUpdate.GemColor();
		bmpUpdate.DrawText(str, 128, 320);
		
		// Only type 1 lacks the extra "+" and remove_ads lines; types 2 to 5 all show them.
		if(iType > 1) {
			bmpUpdate.DrawText("+", 128, 360);
			bmpUpdate.DrawText(ISGlobal.context.getString(R.string.remove_ads), 128, 400);			
		}

		//
		// Update
		//
		pT.UpdateFromBitmap();
	}
		
	/**
	 * Redraws bmpUpdate as a unit card and uploads it to pT. A positive iLevel shows stats;
	 * otherwise the card shows the requirement text.
	 */
	public static void  UpdateSUIUnit(CUnit.EType type, int iLevel, int iNum, CTexture pT, CBitmap bmpUpdate, boolean bEnemy) {
		CBitmap		bmp = new CBitmap();
		SUnitProps	props = new SUnitProps();

		// An unknown type returns before Clear, so the previous card stays on bmpUpdate and pT.
		switch(type) {
		case UT_SOLDIER:
			CUnit.GetProps(type, iLevel, props);
			
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_sui_soldier);
			break;

		case UT_AUTO_GUN:
			CUnit.GetProps(type, iLevel, props);
			
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_sui_s02);
			break;

		case UT_BOMB_TANK:
			CUnit.GetProps(type, iLevel, props);
			
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_sui_btank);
			break;

		case UT_GUN_TANK:
			CUnit.GetProps(type, iLevel, props);
			
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_sui_gtank);
			break;

		case UT_JEEP:
			CUnit.GetProps(type, iLevel, props);
									
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_sui_hummer);
			break;

		case UT_AIR_STRIKE:
			CUnit.GetProps(type, iLevel, props);
									
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_sui_airstrike);
			break;
			
		case UT_MODERN_TANK:
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_sui_soldier);
			break;
			
		case UT_RPG:
			CUnit.GetProps(type, iLevel, props);
				
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_sui_rpg);
			break;
			
		case UT_ROBOT:
			CUnit.GetProps(type, iLevel, props);
			
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_sui_robot);
			break;
			
		default:
			return;
		}

		bmpUpdate.Clear();

		//
		// Image
		//
		bmpUpdate.DrawImage(bmp.bitmap, 0, 0, 256, 512);
				
		if(iLevel > 0) {
			//
			// Property
			//
			String	strNA = ISGlobal.context.getString(R.string.na);
			
			bmpUpdate.SetTextProperties(27, true, 0, Align.LEFT);
			bmpUpdate.SetColor(255, 254, 251, 0);
			bmpUpdate.DrawText(ISGlobal.context.getString(R.string.level), 14, 300);
			bmpUpdate.DrawText(ISGlobal.context.getString(R.string.damage), 14, 330);
			bmpUpdate.DrawText(ISGlobal.context.getString(R.string.hp), 14, 360);
			bmpUpdate.DrawText(ISGlobal.context.getString(R.string.range), 14, 390);
			bmpUpdate.DrawText(ISGlobal.context.getString(R.string.speed), 14, 420);
									
			bmpUpdate.SetTextProperties(28, false, 0,  Align.RIGHT);
			bmpUpdate.SetColor(255, 0, 200, 0);
			// Level 37 and above shows the max string instead of a number.
			if(iLevel >= 37) {
				bmpUpdate.DrawText(ISGlobal.context.getString(R.string.max), 241, 300);			
			}
			else {
				bmpUpdate.DrawText(String.valueOf(iLevel), 241, 300);			
			}
			// Casting to int truncates, so 99.9 damage is shown as 99.
			bmpUpdate.DrawText(String.valueOf((int)props.fDamage), 241, 330);
			// A maximum HP of zero or below is shown as the N/A string.
			if(props.fMaxHP > 0) {
				bmpUpdate.DrawText(String.valueOf((int)props.fMaxHP), 241, 360);
			}
			else {
				bmpUpdate.DrawText(strNA, 241, 360);				
			}
			// Range and speed are shown at five times their stored value, so a range of 12.5 reads
			// 62.
			bmpUpdate.DrawText(String.valueOf((int)(props.fRange * 5.0f)), 240, 390);
			if(props.fSpeed > 0) {
				bmpUpdate.DrawText(String.valueOf((int)(props.fSpeed * 5.0f)), 240, 420);
			}
			else {
				bmpUpdate.DrawText(strNA, 241, 420);
			}
			// The stock count in the top-left corner only appears when iNum is positive.
			if(iNum > 0) {
				bmpUpdate.SetTextProperties(40, false, 0, Align.LEFT);
				bmpUpdate.SetColor(255, 255, 255, 255);
				bmpUpdate.DrawText("x" + String.valueOf(iNum), 14, 50);
			}
		}
		else {
			//
			// Required
			//
			String	str = CUnit.GetRequiredString(type);
			
			bmpUpdate.SetTextProperties(27, true, 0, Align.CENTER);
			bmpUpdate.SetColor(255, 254, 251, 0);
			
			float fRequiredLen = bmpUpdate.GetTextWidth(str);
			
			// This line is always drawn at size 27; only the requirement line below may shrink.
			bmpUpdate.DrawText(ISGlobal.context.getString(R.string.buy_early), 128, 410);
			
			// The limit is 256 - 2*18 = 220 px, an 18 px margin on each side. Wider text drops to
			// size 24.
			if(fRequiredLen > (256 - 2*18)) {
				bmpUpdate.SetTextProperties(24, true, 0, Align.CENTER);
			}
			bmpUpdate.DrawText(str, 128, 350);			
		}
		
		if(bEnemy) {
			bmpUpdate.SetTextProperties(35, false, -0.3f, Align.CENTER);
			bmpUpdate.SetColor(255, 240, 0, 0);
			bmpUpdate.DrawText(ISGlobal.context.getString(R.string.enemy_unit), 128, 480);
		}
		
		//
		// Update
		//
		pT.UpdateFromBitmap();	
		// The source bitmap is freed only after the texture upload.
		bmp.Cleanup();
	}
			
	//
	// Update Window - Start Page
	//
	public static void UpdateStartPage(boolean bLeft) {
		// The redraw only happens while g_iCurPage is 512; otherwise neither page bitmap is
		// touched.
		if(g_iCurPage != 512) {
			return;
		}
		
		if(bLeft) {
			bmpStartPageLeft.Clear();
		
			bmpStartPageLeft.DrawImage(bmpBGRight.bitmap, 0, 0, 512, 512);
		
			bmpStartPageLeft.SetTextProperties(45, true, 0, Align.LEFT);
			bmpStartPageLeft.GoldColor();
			bmpStartPageLeft.DrawImage(bmpCoinImage.bitmap, 20, 80, 44, 41);
			bmpStartPageLeft.DrawText(String.valueOf(G.g_Profile.CalcGold()), 73, 118);
		
			bmpStartPageLeft.SetColor(255, 255, 255, 255);
			bmpStartPageLeft.SetTextProperties(35, true, -0.3f, Align.LEFT);
			bmpStartPageLeft.DrawText(ISGlobal.context.getString(R.string.gold_mine), 20, 45);
		
			bmpStartPageLeft.SetTextProperties(27, false, -0.3f, Align.LEFT);
			bmpStartPageLeft.DrawText(ISGlobal.context.getString(R.string.gpph) + ":", 20, 190);
			bmpStartPageLeft.DrawText(ISGlobal.context.getString(R.string.capacity) + ":", 20, 265);
		
			bmpStartPageLeft.SetTextProperties(27, true, 0, Align.RIGHT);
			bmpStartPageLeft.GoldColor();
			bmpStartPageLeft.DrawText(String.valueOf(G.g_Profile.MineGPPH(G.g_Profile.iMineGPPH)), 390, 190);
			bmpStartPageLeft.DrawText(String.valueOf(G.g_Profile.MineCapacity(G.g_Profile.iMineCapacity)), 390, 265);
						
			// Past stage 160 the completion message replaces the single sp label.
			if(G.g_Profile.iStage > 160) {
				bmpStartPageLeft.SetTextProperties(32, true, -0.3f, Align.CENTER);
				bmpStartPageLeft.SetColor(255, 255, 255, 255);
				bmpStartPageLeft.DrawText(ISGlobal.context.getString(R.string.sp_complete1), 256, 405);
				bmpStartPageLeft.DrawText(ISGlobal.context.getString(R.string.sp_complete2), 256, 455);
				
			}
			else {
				bmpStartPageLeft.SetTextProperties(35, true, -0.3f, Align.LEFT);
				bmpStartPageLeft.SetColor(255, 255, 255, 255);
				bmpStartPageLeft.DrawText(ISGlobal.context.getString(R.string.sp), 20, 430);
			}
			
			// Upload only after every draw so the texture gets the finished page.
			texStartPageLeft.UpdateFromBitmap();
		}
		else {
			CBitmap		bmp = new CBitmap();
			
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_left);
			
			bmpStartPageRight.Clear();
						
			bmpStartPageRight.DrawImage(bmp.bitmap, 0, 0, 512, 512);
			
			bmp.Cleanup();
					
			bmpStartPageRight.SetTextProperties(35, true, -0.3f, Align.LEFT);
			bmpStartPageRight.SetColor(255, 255, 255, 255);					
			bmpStartPageRight.DrawText(ISGlobal.context.getString(R.string.profile), 20, 45);

			bmpStartPageRight.SetTextProperties(35, true, -0.3f, Align.LEFT);
			bmpStartPageRight.DrawText(ISGlobal.context.getString(R.string.mp), 20, 245);

			// Below stage 6 the unlock text replaces the trophy, rank and win/lose lines.
			if(G.g_Profile.iStage < 6) {
				bmpStartPageRight.SetTextProperties(37, true, 0, Align.CENTER);
				bmpStartPageRight.DrawText(ISGlobal.context.getString(R.string.mp_unlock), 255, 370);				
			}
			else {
				bmpStartPageRight.DrawImage(bmpTrophy.bitmap, 18, 275, 60, 60);
				bmpStartPageRight.SetTextProperties(50, false, 0, Align.LEFT);
				bmpStartPageRight.TrophyColor();
				
				bmpStartPageRight.DrawText(String.valueOf(G.g_Profile.GetTrophy()), 85, 325);
				bmpStartPageRight.DrawImage(bmpRanking.bitmap, 255, 270, 62, 62);			
				bmpStartPageRight.SetTextProperties(45, false, 0, Align.LEFT);
				bmpStartPageRight.SetColor(255, 250, 255, 255);
				// A rank of zero or below leaves the space next to the ranking icon empty.
				if(MP.g_iRank > 0) {
					bmpStartPageRight.DrawText(String.valueOf(MP.g_iRank), 330, 325);
				}
				
				String	str;
				float	fLen;
				
				bmpStartPageRight.SetTextProperties(35, false, 0, Align.LEFT);
				bmpStartPageRight.SetColor(255, 255, 255, 255);
				str = ISGlobal.context.getString(R.string.win) + ": ";
				bmpStartPageRight.DrawText(str, 30, 390);
				// The number is placed 10 px after the label's measured width. A 60 px label puts
				// it at x = 100.
				fLen = bmpStartPageRight.GetTextWidth(str);
				bmpStartPageRight.DrawText(String.valueOf(G.g_Profile.iMPWin), 40 + fLen, 390);
				
				str = ISGlobal.context.getString(R.string.lose) + ": ";
				bmpStartPageRight.DrawText(str, 255, 390);
				fLen = bmpStartPageRight.GetTextWidth(str);
				bmpStartPageRight.DrawText(String.valueOf(G.g_Profile.iMPLose), 265 + fLen, 390);
			}
						
			texStartPageRight.UpdateFromBitmap();			
		}		
	}
}
