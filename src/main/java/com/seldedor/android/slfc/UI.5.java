package com.seldedor.android.slfc;

import android.graphics.Paint;
import com.seldedor.android.is.CTexture;
import com.seldedor.android.is.ISGlobal;

/**
 * Holds the shared dialog bitmaps and their texture. All fields are static and must be loaded
 * before Update512 is called.
 */
public class UI {

	public static CBitmap bmpBGMenu, bmpCoinImage, bmpGemImage, bmpTrophy, bmp512;
	public static CTexture tex512;
	/**
	 * This is the unit the upgrade and early-buy screens price. upgradeLevel is used only by the
	 * upgrade screen.
	 */
	private static CUnit.EType upgradeType;	
	private static int upgradeLevel;
	
	// Redraws the 512x512 dialog bitmap for the given screen and uploads it to tex512.
	public static void Update512(int iScreen) {
		// Every screen starts from a cleared bitmap. Screens 10 to 13 and 23 draw no background
		// image, so their text sits on the cleared bitmap alone.
		bmp512.Clear();
		
		switch (iScreen) {
		case 1: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			// The +20 here must match the "+20" experience line drawn below. Otherwise the dialog
			// could promise a level-up that the shown experience does not reach.
			boolean bLevelUp = (G.g_Profile.iProgress + 20 >= 100);
			int iTotalGems = 0;
			int iTotalCoins = 0;
			String s;
			
			bmp512.SetTextProperties(45, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.victory), 256, 50);		

			float fYPlus = 45;			
			float fYPos = 120;
			float fWidth;
			// The maximum camp HP minus the remaining HP gives the damage taken. For example, a
			// maximum of 200 with 150 left gives a length of 50 and a percentage of 50 / 200 =
			// 0.25.
			float fHPBarLength = G.g_Profile.CampHP(G.g_Profile.GetCampHPLevel()) - G.g_fUserCampHP;
			float fHPBarPercentage = fHPBarLength / G.g_Profile.CampHP(G.g_Profile.GetCampHPLevel());
			
			bmp512.SetTextProperties(28, true, 0, Paint.Align.LEFT);
			s = ISGlobal.context.getString(R.string.kill);
			fWidth = bmp512.GetTextWidth(s);
			
			bmp512.DrawText(s, 70, fYPos);
			bmp512.SetColor(255, 250, 160, 7);
			
			// The count is placed 10 pixels past the measured label width, so it follows the label
			// whatever the translated text length.
			bmp512.DrawText(String.valueOf(G.g_iEnemyKill), 80 + fWidth, fYPos);
			s = ISGlobal.context.getString(R.string.base_damage);
			fWidth = bmp512.GetTextWidth(s);
			
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(s, 210, fYPos);
			bmp512.SetColor(255, 250, 160, 7);
			// The int cast truncates the value, so 0.256 is shown as "25 %".
			bmp512.DrawText(String.valueOf((int)(100 * fHPBarPercentage)) + " %", 220 + fWidth, fYPos);
			fYPos += fYPlus;
			
			bmp512.SetTextProperties(30, true, 0, Paint.Align.CENTER);
			bmp512.SetColor(255, 0, 240, 255);			
			bmp512.DrawText("+" + String.valueOf(20) + " " + ISGlobal.context.getString(R.string.exp), 256, fYPos);
			fYPos += fYPlus + 5;
			
			bmp512.SetTextProperties(35, false, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 0, 255, 0);			
			bmp512.DrawText(ISGlobal.context.getString(R.string.rewards), 256, fYPos);
			fYPos += fYPlus;
			
			if (bLevelUp) {
				LevelupReward(fYPos);
				fYPos += fYPlus;
				
				// Level-up rewards count toward the totals only when the level-up row is actually
				// drawn.
				iTotalGems += G.LevelupReward(true);
				iTotalCoins += G.LevelupReward(false);
			}
			
			bmp512.SetTextProperties(28, true, 0, Paint.Align.RIGHT);
			bmp512.SetColor(255, 255, 255, 255);
			
			// Only the ST_GP store build adds a colon after the stage label.
			if (G.STORE == G.EStore.ST_GP) {
				bmp512.DrawText(ISGlobal.context.getString(R.string.stage) + ":", 230, fYPos);
			} else {
				bmp512.DrawText(ISGlobal.context.getString(R.string.stage), 230, fYPos);
			}
				
			bmp512.SetTextProperties(28, true, 0, Paint.Align.LEFT);
			// The icon is placed 25 pixels above fYPos so that the 30-pixel-high icon lines up
			// with the text row drawn at fYPos.
			bmp512.DrawImage(bmpCoinImage.bitmap, 250, (int)fYPos - 25, 32, 30);
			bmp512.GoldColor();
			bmp512.DrawText(String.valueOf(G.GoldReward(1, 1)), 288, fYPos);
			bmp512.DrawImage(bmpGemImage.bitmap, 389, (int)fYPos - 25, 32, 30);
			bmp512.GemColor();
			bmp512.DrawText(String.valueOf(G.GemReward(1, 1)), 427, fYPos);
			fYPos += fYPlus;
			
			// The totals call the reward functions a second time with the same arguments. They
			// match the figures drawn above only if those calls return the same value each time.
			iTotalGems += G.GemReward(1, 1);
			iTotalCoins += G.GoldReward(1, 1);
			
			bmp512.SetTextProperties(28, true, 0, Paint.Align.RIGHT);   
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.defend_camp), 230, fYPos);
			
			bmp512.SetTextProperties(28, true, 0, Paint.Align.LEFT);   
			bmp512.DrawImage(bmpCoinImage.bitmap, 250, (int)fYPos - 25, 32, 30);
			bmp512.GoldColor();
			// The defend reward scales with the HP kept, not the damage taken. With 0.25 damage
			// the factor is 0.75.
			bmp512.DrawText(String.valueOf(G.GoldReward(2, 1 - fHPBarPercentage)), 288, fYPos);
			bmp512.DrawImage(bmpGemImage.bitmap, 389, (int)fYPos - 25, 32, 30);
			bmp512.GemColor();
			bmp512.DrawText(String.valueOf(G.GemReward(2, 1 - fHPBarPercentage)), 427, fYPos);
			fYPos += fYPlus;
			
			iTotalGems += G.GemReward(2, 1 - fHPBarPercentage);
			iTotalCoins += G.GoldReward(2, 1 - fHPBarPercentage);
			
			bmp512.SetTextProperties(32, true, 0, Paint.Align.RIGHT);   
			bmp512.SetColor(255, 255, 255, 255);  
			bmp512.DrawText(ISGlobal.context.getString(R.string.total), 230, fYPos);

			bmp512.SetTextProperties(30, true, 0, Paint.Align.LEFT);
			bmp512.DrawImage(bmpCoinImage.bitmap, 250, (int)fYPos - 25, 32, 30);
			bmp512.GoldColor();
			bmp512.DrawText(String.valueOf(iTotalCoins), 288, fYPos);
			bmp512.DrawImage(bmpGemImage.bitmap, 389, (int)fYPos - 25, 32, 30);
			bmp512.GemColor();
			bmp512.DrawText(String.valueOf(iTotalGems), 427, fYPos);
			
			break;
		}
		
		case 2: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			// The +2 here must match the "+2" experience line drawn below.
			boolean bLevelUp = (G.g_Profile.iProgress + 2 >= 100);
			int iTotalGems = 0;
			int iTotalCoins = 0;
			String s;
			
			bmp512.SetTextProperties(45, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.defeat), 256, 50);		

			float fYPos = 120;
			float fYPlus = 50;
			float fWidth;
			
			bmp512.SetTextProperties(28, true, 0, Paint.Align.LEFT);
			s = ISGlobal.context.getString(R.string.kill);
			fWidth = bmp512.GetTextWidth(s);
			bmp512.DrawText(s, 190, fYPos);
			bmp512.SetColor(255, 250, 160, 7);
			bmp512.DrawText(String.valueOf(G.g_iEnemyKill), 200 + fWidth, fYPos);
			fYPos += fYPlus;
			
			if (G.g_iEnemyKill > 4) {
				bmp512.SetTextProperties(30, true, 0, Paint.Align.CENTER);
				bmp512.SetColor(255, 0, 240, 255);			
				bmp512.DrawText("+" + String.valueOf(2) + " " + ISGlobal.context.getString(R.string.exp), 256, fYPos);
			}
			// The row advance happens even when the experience line is skipped, so the rows below
			// keep the same positions either way.
			fYPos += fYPlus + 10;
			
			bmp512.SetTextProperties(35, false, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 0, 255, 0);			
			bmp512.DrawText(ISGlobal.context.getString(R.string.rewards), 256, fYPos);
			fYPos += fYPlus;
			
			if (bLevelUp) {
				LevelupReward(fYPos);
				fYPos += fYPlus;
				
				iTotalGems += G.LevelupReward(true);
				iTotalCoins += G.LevelupReward(false);
			}
			
			bmp512.SetTextProperties(28, true, 0, Paint.Align.RIGHT);   
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.kill), 230, fYPos);
			
			bmp512.SetTextProperties(28, true, 0, Paint.Align.LEFT);   
			bmp512.DrawImage(bmpCoinImage.bitmap, 250, (int) fYPos - 25, 32, 30);
			bmp512.GoldColor();
			bmp512.DrawText(String.valueOf(G.GoldReward(3, 1)), 288, fYPos);
			fYPos += fYPlus;
			
			iTotalCoins += G.GoldReward(3, 1);
			
			// Without a level-up the only reward is the kill coins, so no total row is drawn.
			// iTotalGems then holds only level-up gems.
			if (bLevelUp) {
				bmp512.SetTextProperties(32, true, 0, Paint.Align.RIGHT);   
				bmp512.SetColor(255, 255, 255, 255);  
				bmp512.DrawText(ISGlobal.context.getString(R.string.total), 230, fYPos);

				bmp512.SetTextProperties(30, true, 0, Paint.Align.LEFT);
				bmp512.DrawImage(bmpCoinImage.bitmap, 250, (int)fYPos - 25, 32, 30);
				bmp512.GoldColor();
				bmp512.DrawText(String.valueOf(iTotalCoins), 288, fYPos);
				bmp512.DrawImage(bmpGemImage.bitmap, 389, (int)fYPos - 25, 32, 30);
				bmp512.GemColor();
				bmp512.DrawText(String.valueOf(iTotalGems), 427, fYPos);
			}
			break;
		}
		
		case 3: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			bmp512.SetTextProperties(40, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.upgrade), 256, 50);
			
			float fYPos = 140;
			float fYPlus = 50;
			
			bmp512.SetTextProperties(25, true, 0, Paint.Align.LEFT);
			bmp512.DrawText(ISGlobal.context.getString(R.string.ask_upgrade), 20, fYPos);
			fYPos += fYPlus;
			
			String s0 = ISGlobal.context.getString(R.string.cost);
			bmp512.DrawText(s0, 20, fYPos);	
			float fLength = bmp512.GetTextWidth(s0);
			
			// The icon goes 35 pixels past the label width and the price goes at 70. This leaves
			// room for the 32-pixel icon. For example, a label 60 wide puts the icon at x 95 to
			// 127 and the price at 130.
			bmp512.DrawImage(bmpGemImage.bitmap, (int) fLength + 35, (int) fYPos - 25, 32, 30);
			bmp512.GemColor();
			bmp512.SetTextProperties(30, true, 0, Paint.Align.LEFT);
			// upgradeType and upgradeLevel are read here but are not assigned anywhere in this
			// method. They must already be set before screen 3 is requested.
			bmp512.DrawText(String.valueOf(CUnit.UpgradePrice(upgradeType, upgradeLevel)), 70 + fLength, fYPos);	
			
			fYPos += fYPlus;
			DrawUnitInfo(fYPos, true);
			
			break;
		}
		
		case 4:
		case 5: 
		case 6: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);	
			
			// && binds tighter than ||, so each screen is tested only against its own increment:
			// 10 for screen 4, 2 for screen 5 and 5 for screen 6. These must match the experience
			// texts below.
			boolean bLevelUp = (iScreen == 4 && (G.g_Profile.iProgress + 10) >= 100 || iScreen == 5 && (G.g_Profile.iProgress + 2) >= 100 || iScreen == 6 && (G.g_Profile.iProgress + 5) >= 100);
			int iTotalGems = 0;
			int iTotalCoins = 0;
			
			bmp512.SetTextProperties(45, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);			
			if (iScreen == 4) {
				bmp512.DrawText(ISGlobal.context.getString(R.string.victory), 256, 50);		
			} else 
				if (iScreen == 5) {
					bmp512.DrawText(ISGlobal.context.getString(R.string.defeat), 256, 50);
			} else {
				bmp512.DrawText(ISGlobal.context.getString(R.string.draw), 256, 50);
			}

			float fYPos = 140;
			float fYPlus = 50;
			// iScreen - 3 maps screens 4, 5 and 6 to 1, 2 and 3.
			int iTrophy = MP.TrophyChange(iScreen - 3);
			
			bmp512.SetTextProperties(30, true, 0, Paint.Align.LEFT);
			bmp512.SetColor(255, 0, 240, 255);			
			if (iScreen == 4) {
				bmp512.DrawText("+" + String.valueOf(10) + " " + ISGlobal.context.getString(R.string.exp), 40, fYPos);	
			} else 
				if (iScreen == 5) {
					bmp512.DrawText("+" + String.valueOf(2) + " " + ISGlobal.context.getString(R.string.exp), 40, fYPos);						
			} else {
				bmp512.DrawText("+" + String.valueOf(5) + " " + ISGlobal.context.getString(R.string.exp), 40, fYPos);	
			}
			bmp512.SetTextProperties(40, true, 0, Paint.Align.LEFT);
			bmp512.TrophyColor();
			bmp512.DrawImage(bmpTrophy.bitmap, 270, (int) fYPos - 40, 55, 55);
			// Only positive changes get a "+" prefix. A negative value already prints its own
			// minus sign, and zero prints as "0".
			if (iTrophy > 0) {
				bmp512.DrawText("+" + String.valueOf(iTrophy), 330, fYPos);	
			} else {
				bmp512.DrawText(String.valueOf(iTrophy), 330, fYPos);				
			}
			
			fYPos += 100;			
			bmp512.SetTextProperties(35, false, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 0, 255, 0);			
			bmp512.DrawText(ISGlobal.context.getString(R.string.rewards), 256, fYPos);
			
			fYPos += fYPlus;
			
			if (bLevelUp) {
				LevelupReward(fYPos);
				fYPos += fYPlus;
				
				iTotalGems += G.LevelupReward(true);
				iTotalCoins += G.LevelupReward(false);
			}
			
			bmp512.SetTextProperties(28, true, 0, Paint.Align.RIGHT);   
			bmp512.SetColor(255, 255, 255, 255); 
			bmp512.DrawText(ISGlobal.context.getString(R.string.kill), 230, fYPos);
			
			bmp512.SetTextProperties(28, true, 0, Paint.Align.LEFT);   
			bmp512.DrawImage(bmpCoinImage.bitmap, 250, (int) fYPos - 25, 32, 30);
			bmp512.GoldColor();
			bmp512.DrawText(String.valueOf(G.GoldReward(iScreen, 1)), 288, fYPos);
			
			// The gem column appears only when the factor-1 gem reward is positive.
			if (G.GemReward(iScreen, 1.0f) > 0) {
				float f = 1.0f;
				
				// f changes only the gem figure drawn in this row. The total below adds GemReward
				// at factor 1.
				if (iTrophy < 5) {
					f = 2.0f;
				}
				
				bmp512.DrawImage(bmpGemImage.bitmap, 389, (int) fYPos - 25, 32, 30);
				bmp512.GemColor();
				bmp512.DrawText(String.valueOf(G.GemReward(iScreen, f)), 427, fYPos);
			}
			
			// This row advances 5 pixels less than the others so the total row sits closer to it.
			fYPos += fYPlus - 5;
			
			iTotalGems += G.GemReward(iScreen, 1);
			iTotalCoins += G.GoldReward(iScreen, 1);
			
			if (bLevelUp) {
				bmp512.SetTextProperties(32, true, 0, Paint.Align.RIGHT);   
				bmp512.SetColor(255, 255, 255, 255);  
				bmp512.DrawText(ISGlobal.context.getString(R.string.total), 230, fYPos);
				
				bmp512.SetTextProperties(30, true, 0, Paint.Align.LEFT);
				bmp512.DrawImage(bmpCoinImage.bitmap, 250, (int) fYPos - 25, 32, 30);
				bmp512.GoldColor();
				bmp512.DrawText(String.valueOf(iTotalCoins), 288, fYPos);
				
				// When no gems are earned, the total row leaves out the gem icon and number.
				if (iTotalGems > 0) {
					bmp512.DrawImage(bmpGemImage.bitmap, 389, (int) fYPos - 25, 32, 30);
					bmp512.GemColor();
					bmp512.DrawText(String.valueOf(iTotalGems), 427, fYPos);
				}
			}
			
			break;
		}
			
		case 7: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			bmp512.SetTextProperties(38, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.buy_early), 256, 50);
			
			float fYPos = 140;
			float fYPlus = 50;
			
			bmp512.SetTextProperties(25, true, 0, Paint.Align.LEFT);
			bmp512.DrawText(ISGlobal.context.getString(R.string.ask_buy_early), 20, fYPos);
			fYPos += fYPlus;
			
			String s0 = ISGlobal.context.getString(R.string.cost);
			bmp512.DrawText(s0, 20, fYPos);	
			float fLength = bmp512.GetTextWidth(s0);
			
			bmp512.DrawImage(bmpGemImage.bitmap, (int)fLength + 35, (int) fYPos - 25, 32, 30);
			bmp512.GemColor();
			bmp512.SetTextProperties(30, true, 0, Paint.Align.LEFT);
			// Screen 7 reads upgradeType in the same way, so it must already be set.
			bmp512.DrawText(String.valueOf(CUnit.UnlockPrice(upgradeType)), 70 + fLength, fYPos);	
			
			fYPos += fYPlus;
			DrawUnitInfo(fYPos, false);
			break;
		}
		
		case 8: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			bmp512.SetTextProperties(40, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.upgrade), 256, 50);
			
			float fYPos = 140;
			float fYPlus = 50;
			
			bmp512.SetTextProperties(25, true, 0, Paint.Align.LEFT);
			bmp512.DrawText(ISGlobal.context.getString(R.string.ask_upgrade_gpph), 30, fYPos);
			fYPos += fYPlus;
			
			String s0 = ISGlobal.context.getString(R.string.cost);
			bmp512.DrawText(s0, 30, fYPos);	
			float fLength = bmp512.GetTextWidth(s0);
			
			// This screen uses the same layout shifted 10 pixels right, matching its labels at x =
			// 30.
			bmp512.DrawImage(bmpGemImage.bitmap, (int) fLength + 45, (int) fYPos - 25, 32, 30);
			bmp512.GemColor();
			bmp512.SetTextProperties(30, true, 0, Paint.Align.LEFT);
			bmp512.DrawText(String.valueOf(G.g_Profile.UpgradeMineGPPHPrice()), 80 + fLength, fYPos);	
			
			fYPos += fYPlus;
			DrawMineInfo(fYPos, 2);
			break;
		}
		
		case 9: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			bmp512.SetTextProperties(40, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.upgrade), 256, 50);
			
			float fYPos = 140;
			float fYPlus = 50;
			
			bmp512.SetTextProperties(25, true, 0, Paint.Align.LEFT);
			bmp512.DrawText(ISGlobal.context.getString(R.string.ask_upgrade_capacity), 30, fYPos);
			fYPos += fYPlus;
			
			String s0 = ISGlobal.context.getString(R.string.cost);
			bmp512.DrawText(s0, 30, fYPos);	
			float fLength = bmp512.GetTextWidth(s0);
			
			bmp512.DrawImage(bmpGemImage.bitmap, (int) fLength + 45, (int) fYPos - 25, 32, 30);
			bmp512.GemColor();
			bmp512.SetTextProperties(30, true, 0, Paint.Align.LEFT);
			bmp512.DrawText(String.valueOf(G.g_Profile.UpgradeMineCapacityPrice()), 80 + fLength, fYPos);	
		
			fYPos += fYPlus;
			DrawMineInfo(fYPos, 1);
			break;
		}
			
		case 10: {
			float fYPos = 170;
			
			bmp512.SetTextProperties(30, true, 0, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.network_error), 256, fYPos);
			
			break;
		}
		
		case 11: {
			float fYPos = 150;
			float fYPlus = 50;
			
			bmp512.SetTextProperties(30, true, 0, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.network_no_opponent1), 256, fYPos);	
			fYPos += fYPlus;
			bmp512.DrawText(ISGlobal.context.getString(R.string.network_no_opponent2), 256, fYPos);	
			break;
		}
		
		case 12: {
			bmp512.SetTextProperties(30, true, 0, Paint.Align.CENTER);
			bmp512.SetColor(200, 255, 10, 10);

			float fYPos = 100;
			float fYPlus = 40;
			
			bmp512.DrawText(ISGlobal.context.getString(R.string.network_punish1), 256, fYPos);
			fYPos += fYPlus;
			bmp512.DrawText(ISGlobal.context.getString(R.string.network_punish2), 256, fYPos);
			fYPos += fYPlus;
			bmp512.DrawText(ISGlobal.context.getString(R.string.network_punish3), 256, fYPos);
			fYPos += fYPlus;
			bmp512.DrawText(ISGlobal.context.getString(R.string.network_punish4), 256, fYPos);
			break;
		}

		case 13: {
			float fYPos = 150;
			float fYPlus = 50;
			
			bmp512.SetTextProperties(30, true, 0, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.network_update1), 256, fYPos);	
			fYPos += fYPlus;
			bmp512.DrawText(ISGlobal.context.getString(R.string.network_update2), 256, fYPos);	
			break;
		}
			
		case 14:
		case 15: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			bmp512.SetTextProperties(40, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.ranking), 256, 50);	
		
			// The table is drawn only when the first player entry has a positive rank. Otherwise
			// the screen shows just the title.
			if (MP.g_Players[0].rank > 0) {
				// Screen 15 lists g_Players and screen 14 lists g_UserPlace, each with its own
				// flag value.
				if (iScreen == 15) {
					DrawRankingTable(MP.g_Players, false);
				} else {
					DrawRankingTable(MP.g_UserPlace, true);
				}
			}
			break;
		}
			
		case 16: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			
			// The wall bitmap is drawn after the background and before the text, so the title and
			// texts paint over it where they overlap.
			bmp512.DrawImage(CScene.matWallFront.GetTexture(0).GetBitmap(0), 275, 70, 185, 370);
			
			bmp512.SetTextProperties(40, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.upgrade), 256, 50);
			
			float fYPos = 140;
			float fYPlus = 50;
			
			bmp512.SetTextProperties(25, true, 0, Paint.Align.LEFT);
			bmp512.DrawText(ISGlobal.context.getString(R.string.ask_upgrade_camp), 30, fYPos);
			fYPos += fYPlus;
			
			String s0 = ISGlobal.context.getString(R.string.cost);
			bmp512.DrawText(s0, 30, fYPos);	
			float fLength = bmp512.GetTextWidth(s0);
			
			bmp512.DrawImage(bmpCoinImage.bitmap, (int) fLength + 45, (int) fYPos - 25, 32, 30);
			bmp512.GoldColor();
			bmp512.SetTextProperties(30, true, 0, Paint.Align.LEFT);
			bmp512.DrawText(String.valueOf(G.g_Profile.UpgradeCampHPPrice()), 80 + fLength, fYPos);	
		
			fYPos += fYPlus;
			DrawMineInfo(fYPos, 3);
			break;
		}
			
		case 17: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			bmp512.SetTextProperties(35, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.select_flag), 256, 50);
			break;
		}
		
		case 18: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			bmp512.SetTextProperties(40, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.paused), 256, 50);
			break;
		}
		
		case 19: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			bmp512.SetTextProperties(40, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.error), 256, 50);
			
			bmp512.SetTextProperties(30, true, 0, Paint.Align.CENTER);
			bmp512.DrawText(ISGlobal.context.getString(R.string.msg_err_getprice1), 256, 200);	
			bmp512.DrawText(ISGlobal.context.getString(R.string.msg_err_getprice2), 256, 250);	
			bmp512.DrawText(ISGlobal.context.getString(R.string.msg_err_getprice3), 256, 300);
			break;
		}
		
		case 20: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			bmp512.SetTextProperties(40, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.error), 256, 50);
			
			bmp512.SetTextProperties(28, true, 0, Paint.Align.CENTER);
			bmp512.DrawText(ISGlobal.context.getString(R.string.msg_err_troops1), 256, 220);	
			bmp512.DrawText(ISGlobal.context.getString(R.string.msg_err_troops2), 256, 270);	
			break;
		}
			
		case 21: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			bmp512.SetTextProperties(40, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.credits), 256, 50);	
			DrawCredits();
			break;
		}
		
		case 22: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			bmp512.SetTextProperties(40, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.rate_us), 256, 50);			
			
			// The star image is loaded on every redraw. Cleanup must stay after the DrawImage that
			// uses it.
			CBitmap bmp = new CBitmap();
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_5stars);
			bmp512.DrawImage(bmp.bitmap, 128, 130, 256, 50);
			bmp.Cleanup();
			
			bmp512.SetTextProperties(30, true, 0, Paint.Align.CENTER);
			bmp512.DrawText(ISGlobal.context.getString(R.string.ask_ratel1), 256, 230);
			bmp512.DrawText(ISGlobal.context.getString(R.string.ask_ratel2), 256, 280);
			break;
		}
		
		case 23: {
			float fYPos = 140;
			float fYPlus = 40;
			
			bmp512.SetTextProperties(30, true, 0, Paint.Align.CENTER);
			bmp512.SetColor(200, 255, 10, 10);
			
			bmp512.DrawText(ISGlobal.context.getString(R.string.network_invalid1), 256, fYPos);			
			fYPos += fYPlus;
			bmp512.DrawText(ISGlobal.context.getString(R.string.network_invalid2), 256, fYPos);	
			fYPos += fYPlus;
			bmp512.DrawText(ISGlobal.context.getString(R.string.network_invalid3), 256, fYPos);	
			break;
		}
		
		case 24: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			bmp512.SetTextProperties(40, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.cloud_save), 256, 50);			
			
			float fYPos = 140;
			float fYPlus = 50;
			
			bmp512.SetTextProperties(30, true, 0, Paint.Align.CENTER);
			bmp512.DrawText(ISGlobal.context.getString(R.string.cloud_save1), 256, fYPos);
			fYPos += fYPlus;
			bmp512.DrawText(ISGlobal.context.getString(R.string.cloud_save2), 256, fYPos);
			fYPos += fYPlus;
			bmp512.DrawText(ISGlobal.context.getString(R.string.cloud_save3), 256, fYPos);
			break;
		}
		
		case 25: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			bmp512.SetTextProperties(40, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.rewards), 256, 50);			
			
			float fYPos = 140;
			float fYPlus = 60;
			
			bmp512.SetTextProperties(35, true, 0, Paint.Align.CENTER);
			bmp512.DrawText(ISGlobal.context.getString(R.string.good_news), 256, fYPos);
			fYPos += fYPlus;
			bmp512.SetTextProperties(30, true, 0, Paint.Align.CENTER);
			bmp512.DrawText(ISGlobal.context.getString(R.string.you_have_reward), 256, fYPos);
			fYPos += fYPlus - 10;
			bmp512.DrawImage(bmpGemImage.bitmap, 200, (int) fYPos - 27, 34, 33);
			bmp512.GemColor();
			bmp512.DrawText(String.valueOf(MP.GetReward()), 260, fYPos);
			break;
		}
		
		case 26: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			bmp512.SetTextProperties(40, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.rewards), 256, 50);			
			
			float fYPos = 140;
			float fYPlus = 50;
			// This fixed amount is only displayed here. No reward value is read to produce it.
			int iReward = 20;
			
			bmp512.SetTextProperties(30, true, 0, Paint.Align.CENTER);
			bmp512.DrawText(ISGlobal.context.getString(R.string.mp_3wins_1), 256, fYPos);
			fYPos += fYPlus;
			bmp512.DrawText(ISGlobal.context.getString(R.string.mp_3wins_2), 256, fYPos);
			fYPos += fYPlus;
			bmp512.DrawImage(bmpGemImage.bitmap, 200, (int) fYPos - 27, 34, 33);
			bmp512.GemColor();
			bmp512.DrawText(String.valueOf(iReward), 260, fYPos);
			
			break;
		}
			
		case 27: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			bmp512.SetTextProperties(40, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.mp), 256, 50);			
			
			float fYPos = 140;
			float fYPlus = 50;
			
			bmp512.SetTextProperties(30, true, 0, Paint.Align.CENTER);
			bmp512.DrawText(ISGlobal.context.getString(R.string.mp_askmp_1), 256, fYPos);
			fYPos += fYPlus;
			bmp512.DrawText(ISGlobal.context.getString(R.string.mp_askmp_2), 256, fYPos);
			fYPos += fYPlus;
			bmp512.DrawText(ISGlobal.context.getString(R.string.mp_askmp_3), 256, fYPos);	
			
			break;
		}
		
		}
		
		// The texture is refreshed only after all drawing for the screen is done. A screen number
		// with no case still clears the bitmap and uploads it, so the dialog comes out blank.
		tex512.UpdateFromBitmap();
	}


}
