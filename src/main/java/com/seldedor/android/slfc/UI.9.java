package com.seldedor.android.slfc;
import android.graphics.Paint;
import android.opengl.GLES20;
import com.seldedor.android.is.CMaterial;
import com.seldedor.android.is.ISGlobal;
import com.seldedor.android.is.SHold2DDraw;

import java.util.ArrayList;

public class UI
{
	public static int g_iCurPage;
	
	public static SHold2DDraw g_h2dLoading = null,
							   g_h2dUpper = null,
							   g_h2dBack = null,
							   g_h2dResources = null,
							   g_h2dLevel = null;
	
	public static float g_fUITouchY = 0.0f;
	public static SHold2DDraw g_h2dSUIFirst = null,
							   g_h2dSUILast = null;
	
	public static boolean bDialog = false;
	public static boolean bRankingDialog = false;
	public static SHold2DDraw g_h2dLevelup = null;

	public static CMaterial matMusicOn = null, 
							 matMusicOff = null,
							 matSoundOn = null, 
							 matSoundOff = null;

	public static CBitmap bmp512 = null;
	public static CMaterial matGPSignIn = null, matGPSignOut = null;
	public static SHold2DDraw g_h2dGPSign = null;
	public static CGPServices g_GPServices = null;
	public static ArrayList<SHold2DDraw> g_2Ds = new ArrayList<>();
	
	public static void ConnectToGP()
	{
		if( G.g_Profile.iStage > 1 && g_GPServices != null && CGPServices.bUseService )
			g_GPServices.Connect();
	}
	
	public static void ControlMenu()
	{
		CalcTouchCoord();
		SHold2DDraw pH2DTemp = null;
		
		int iNum = g_2Ds.size();
		for( int i = 0 ; i < iNum ; i++ )
		{
			pH2DTemp = g_2Ds.get(i);

			// Only visible items with a positive dwAttribute2 act as buttons; that value picks the
			// case below.
			if( !pH2DTemp.bVisible || pH2DTemp.dwAttribute2 <= 0 )
				continue;

			if( TouchPointOverUI(pH2DTemp) )
			{
				SP.PlaySound(5);	
				
				// Every handled id returns at once, so nothing more in g_2Ds is checked after the
				// page changes. Unknown ids still play the click and the loop goes on.
				switch( pH2DTemp.dwAttribute2 )
				{
					case 401:
						// A cloud save needs bit 0x400 (set on first connect), no pending saved
						// profile and stage above 3.
						if( g_GPServices != null  && (G.g_Profile.iActions & 0x400) > 0 
								&& g_GPServices.g_SavedProfile == null && G.g_Profile.iStage > 3 )
							g_GPServices.SaveGame();
							
						Main.mainActivity.ShowAd();
						G.g_Profile.RejectTroops(true);
						G.GotoStartUI(16, true);
						if( G.g_Profile.iStage == 2 )
							ConnectToGP();
						g_h2dLevelup = null;
						return;
					case 402:
						if( g_GPServices != null && (G.g_Profile.iActions & 0x400) > 0
								&& g_GPServices.g_SavedProfile == null && G.g_Profile.iStage > 3 )
							g_GPServices.SaveGame();
						
						Main.mainActivity.ShowAd();
						G.g_Profile.KeepTroops(true);
						G.ClearTroops();
						G.GotoStartUI(512, true);
						g_h2dLevelup = null;
						return;
					case 403:
						G.ClearTroops();
						G.GotoStartUI(16, false);
						return;
					case 404:
						DestroyMenu();
						Main.PS = Main.EProgramState.PS_GAMEPLAY;
						G.RestartGame();
						return;
					case 405:
						DestroyMenu();
						Main.PS = Main.EProgramState.PS_GAMEPLAY;
						return;
					case 406:
						G.GotoStartUI(512, false); 
						G.g_Profile.KeepTroops(true);
						G.ClearTroops();
						return;
					case 407:
						// Turning sound off stops the ambient loop and swaps the icon; turning it
						// on only sets the flag and icon.
						if( SP.bPlaySound )
						{
							SP.StopAmbient();
							pH2DTemp.pMaterial = matSoundOff;
							SP.bPlaySound = false;
						}
						else
						{
							pH2DTemp.pMaterial = matSoundOn;
							SP.bPlaySound = true;
						}
						return;
					case 408:
						if( SP.bPlayMusic )
						{
							SP.StopMusic();
							pH2DTemp.pMaterial = matMusicOff;
							SP.bPlayMusic = false;
						}
						else
						{
							pH2DTemp.pMaterial = matMusicOn;
							SP.bPlayMusic = true;
						}
						return;
					case 411:
						G.g_Profile.KeepTroops(false);
						G.ClearTroops();
						G.GotoStartUI(512, false);
						g_h2dLevelup = null;
						
						Main.mainActivity.ShowAd();
						return;

					default:
						break;
				}
			}
		}
	}
	
	public static void ScrollSUIIcons()
	{
		if( bDialog )
			return;

		// Nothing to scroll when the icons fit on the screen
		if( g_h2dSUILast.vPosition.X - g_h2dSUIFirst.vPosition.X + 0.39f < Main.fScreenCoef - 0.1f )
			return;
		
		CalcTouchCoord();
		
		// Resting positions for the first and last icon: each sits its half-width plus a margin
		// (0.05 left, 0.07 right) inside the screen edge. With fScreenCoef 1.6 and width 0.39,
		// fStart = -0.8 + 0.195 + 0.05 = -0.555.
		float fStart = -0.5f * Main.fScreenCoef + g_h2dSUIFirst.fWidth * 0.5f + 0.05f;
		float fEnd = 0.5f * Main.fScreenCoef - g_h2dSUILast.fWidth * 0.5f - 0.07f;
		
		float fCorrection;
		
		if( G.g_bTouched && g_fUITouchY > g_h2dSUIFirst.vPosition.Y - g_h2dSUIFirst.fHeight * 0.5f
				  && g_fUITouchY < g_h2dSUIFirst.vPosition.Y + g_h2dSUIFirst.fHeight * 0.5f )
		{			
			float fTouchDX = 0.0f;
			
			if( G.g_bPrevTouched )
			{
				// The finger delta is taken as a fraction of screen width. Moves inside
				// ±TOUCH_EPSILON are ignored as jitter; larger ones are tripled.
				fTouchDX = (G.g_fTouchX[0] - G.g_fPrevTouchX[0]) / G.g_fWidth;
				if( fTouchDX < G.TOUCH_EPSILON && fTouchDX > -G.TOUCH_EPSILON )
					fTouchDX = 0.0f;
				else
					fTouchDX *= 3.0f;
			}
			
			// Dragging past either end is damped towards zero
			if( fTouchDX > 0.0f && g_h2dSUIFirst.vPosition.X > fStart )
			{
				// Damping factor is 0.1 minus the overshoot and never below zero. At 0.04 past
				// fStart the drag is scaled by 0.06; from 0.1 past it stops entirely.
				fCorrection = 0.1f - (g_h2dSUIFirst.vPosition.X - fStart);
				if( fCorrection < 0.0f )
					fCorrection = 0.0f;
				
				fTouchDX *= fCorrection;
			}
			else if(fTouchDX < 0.0f && g_h2dSUILast.vPosition.X < fEnd)
			{
				fCorrection = 0.1f - (fEnd - g_h2dSUILast.vPosition.X);
				if( fCorrection < 0.0f )
					fCorrection = 0.0f;
				
				fTouchDX *= fCorrection;
			}

			// Moves every item whose dwAttribute1 has bit 32 set, so all scrolling icons stay
			// together.
			MoveUIs(32, fTouchDX);
		}
		else if( g_h2dSUIFirst.vPosition.X > fStart )
		{
			// When not dragging, an overshooting row springs back at fdTime per frame. The step is
			// clamped so the icon lands exactly on fStart instead of passing it.
			float fMove = -ISGlobal.fdTime;
			if( g_h2dSUIFirst.vPosition.X + fMove < fStart )
				fMove = fStart - g_h2dSUIFirst.vPosition.X;
			MoveUIs(32, fMove);
		}
		else if( g_h2dSUILast.vPosition.X < fEnd )
		{
			float fMove = ISGlobal.fdTime;
			if( g_h2dSUILast.vPosition.X + fMove > fEnd )
				fMove = fEnd - g_h2dSUILast.vPosition.X;
			MoveUIs(32, fMove);
		}
	}
	
	public static void StartUI()
	{
		// Pages are single bits; 0x20d0 is 16|64|128|8192, so only those pages scroll.
		if( (g_iCurPage & 0x20d0) > 0 )
			ScrollSUIIcons();
			
		if( g_iCurPage == 512 )
		{
			fGoldMineUpdateTime += ISGlobal.fdTime;
			if( fGoldMineUpdateTime > 0.5f )
			{
				if( !bDialog )
				{
					if( g_GPServices != null && g_GPServices.g_SavedProfile != null )
					{
						CreateMenu(24);
						bDialog = true;
					}
				}

				// Subtracting 0.5 rather than zeroing keeps the leftover time, so updates average
				// one per half second even with uneven frames.
				fGoldMineUpdateTime -= 0.5f;
				UpdateStartPage(true);
			}				
		}

		if( g_iCurPage == 128 || bRankingDialog )
		{
			// The loading spinner turns 10 units per second while page 128 or the ranking dialog
			// is up.
			g_h2dLoading.fRotationAngle -= 10.0f * ISGlobal.fdTime;
			g_h2dLoading.BuildTransform();
		}

		Control2DParticles();
	
		GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);

		// Fixed bars are drawn after the page items; Back is left out on page 512.
		Render2Ds();
		
		Draw2D(g_h2dUpper);
		Draw2D(g_h2dResources);
		if( g_iCurPage != 512 )
			Draw2D(g_h2dBack);
		ShowBar(1);
		Draw2D(g_h2dLevel);
	}
	
	public static void Draw2D(SHold2DDraw pH2D)
	{
		// The holder's material and matrix are put on p2DDraw right before drawing, so each call
		// uses its own state.
		pH2D.p2DDraw.pMaterial = pH2D.pMaterial;
		pH2D.p2DDraw.pmWorld = pH2D.mWorld;
		pH2D.p2DDraw.DrawMe();
	}
	
	public static void OnConnectToGP(boolean bConnect)
	{
		// Runs only while bit 0x400 is clear; setting it first keeps achievement unlocks and
		// LoadGame to one pass.
		if( bConnect && (G.g_Profile.iActions & 0x400) == 0 )
		{
			G.g_Profile.iActions |= 0x400;
			
			// Thresholds add up: 200 trophies unlocks achievements 1 and 2.
			if( G.g_Profile.GetTrophy() >= 50 )
				g_GPServices.UnlockAchievement(1);
			if( G.g_Profile.GetTrophy() >= 150 )
				g_GPServices.UnlockAchievement(2);
			if( G.g_Profile.GetTrophy() >= 300 )
				g_GPServices.UnlockAchievement(3);
			if( G.g_Profile.GetTrophy() >= 500 )
				g_GPServices.UnlockAchievement(4);
			
			if( G.g_Profile.iStage >= 10 )
				g_GPServices.UnlockAchievement(5);
			if( G.g_Profile.iStage >= 40 )
				g_GPServices.UnlockAchievement(6);
			if( G.g_Profile.iStage >= 100 )
				g_GPServices.UnlockAchievement(7);
			
			g_GPServices.LoadGame();
		}
		
		if( g_iCurPage == 16384 || g_iCurPage == 16 )
		{
			if( bConnect )
			{
				if( g_iCurPage == 16384 )
				{
					g_h2dGPSign.pMaterial = matGPSignOut;
					CreateAchBtn();
				}

				if( !bDialog && g_GPServices.g_SavedProfile != null )
				{
					CreateMenu(24);
					bDialog = true;
				}
			}
			else
				if( g_iCurPage == 16384 )
				{
					Remove2D(23);
					g_h2dGPSign.pMaterial = matGPSignIn;
				}
		}

		// The connect result is stored last, after the page and dialog have been updated.
		CGPServices.bUseService = bConnect;
	}
	
	public static void OnBackButton()
	{
		switch( g_iCurPage )
		{
		case 512: 
			if( bDialog )
			{
				DestroyMenu();
				bRankingDialog = false;
			}
			else
			{
				// Leaving the app from page 512 saves the profile first, plus a cloud save under
				// the same rules as the level-up buttons.
				G.g_Profile.Save();
				if( g_GPServices != null  && (G.g_Profile.iActions & 0x400) > 0 
					&& g_GPServices.g_SavedProfile == null && G.g_Profile.iStage > 3 )
						g_GPServices.SaveGame();
				Main.mainActivity.finish();
			}
			break;
		case 64: 
			if( bDialog )
				DestroyMenu();
			else
			{
				DestroyUIs(64);
				CreatePage(512);
				G.g_Profile.KeepTroops(false);
				G.ClearTroops();
			}
			break;
		case 8192: 
			if( bDialog )
				DestroyMenu();
			else
			{
				DestroyUIs(8192);
				CreatePage(512);
			}
			break;
		case 16384: 
			if( bDialog )
				DestroyMenu();
			else
			{
				DestroyUIs(16384);
				CreatePage(512);
			}
			break;
		case 16: 
			if( bDialog )
				DestroyMenu();
			else
			{
				CHand.Disable();
				DestroyUIs(16);
				CreatePage(512);
				G.g_Profile.KeepTroops(true);
				G.ClearTroops();
			}
			break;
		case 128: 
			if( bDialog )
				DestroyMenu();
			// Unlike other pages, 128 closes its dialog and leaves the page in the same press.
			DestroyUIs(128);
			CreatePage(512);
			G.g_Profile.KeepTroops(false);
			G.ClearTroops();
			UpdateResources(false);
			break;
		default:
			Main.mainActivity.finish();
			break;
		}
	}
	
	private static float fGoldMineUpdateTime = 0.0f;
	
	private static void CreateUpgradeButton(CMaterial mat, CUnit.EType type, int level, boolean bRight, float x, float y, int iAtt1, int iAtt2)
	{
		CMaterial matUpgrade;
		
		float fX;

		// Levels 37 and up get no upgrade button. Otherwise it sits 0.125 to the chosen side and
		// 0.25 above.
		if( level < 37 )
		{
			if( bRight )
				fX = 0.125f;
			else
				fX = -0.125f;

			matUpgrade = UpgradeButton(mat, CUnit.UpgradePrice(type, level), 22);
			// The price material is made for this button alone, so the button is marked to release
			// it.
			Create2D( 0.11f, 0.11f, x + fX, y + 0.25f, 3.5f, iAtt1, iAtt2, matUpgrade ).bReleaseMaterial = true;
		}
	}

	private static void OnRecruitUnit(CUnit.EType t, int level)
	{
		int iPrice = CUnit.GetPrice(t, level);
		if( G.g_Profile.GetCoins() >= iPrice )
		{
			// Page 64 caps troops at 50: from 50 on, menu 20 is shown and no coins are taken.
			if( g_iCurPage == 64 && G.NumTroops() > 49 )
			{
				CreateMenu(20);
				bDialog = true;
			}
			else
			{
				// Coins are taken only when the troop is really added; too few coins plays sound
				// 12 and changes nothing.
				G.g_Profile.ChangeCoins(-iPrice);
				G.AddTroops(t, 1);
				SP.PlaySound(3);
				CreateTroopsUI();
				UpdateResources(false);
				
				// Hint hand points at item 12 once the first troop group passes 9, until action
				// bit 8 is set.
				if( (G.g_Profile.iActions & 8) == 0 && G.g_Troops.size() > 0 && G.g_Troops.get(0).iNumber > 9 )
				{
					SHold2DDraw pH2DGP = Get2D(12);
					CHand.SetTarget(pH2DGP.vPosition, 1);
				}
			}
		}
		else
			SP.PlaySound(12);
	}
	
	private static void MoveUIs(int iAtt1, float fDx)
	{
		SHold2DDraw pH2DTemp = null;
		int iNum = g_2Ds.size();
		for( int i = 0 ; i < iNum ; i++ )
		{
			pH2DTemp = g_2Ds.get(i);

			if( (pH2DTemp.dwAttribute1 & iAtt1) > 0 )
			{
				pH2DTemp.vPosition.X += fDx;
				pH2DTemp.BuildTransform();
			}
		}
	}

	private static void ShowUpgradeDialog()
	{
		// The upgrade dialog stays disabled until action bit 8 is set.
		if( (G.g_Profile.iActions & 8) == 0 )
			return;
	
		boolean bActive = CHand.IsActive();
		SP.PlaySound(10);
		CreateMenu(3);
		
		if( (G.g_Profile.iActions & 0x80) > 0
				&& (G.g_Profile.iActions & 0x200) == 0 && bActive)
		{
			SHold2DDraw pH2D = Get2D(200);
			CHand.SetTarget(pH2D.vPosition, 1);
		}
		
		bDialog = true;
	}
	
	private static void ShowBuyEarlyDialog()
	{
		if( (G.g_Profile.iActions & 8) == 0 )
			return;
		
		CreateMenu(7);
		bDialog = true;
	}

	private static void DrawMineInfo(float fY, int iType)
	{
		CBitmap bmpArrow = new CBitmap();
		bmpArrow.CreateFromResource(ISGlobal.context, R.raw.img_arrow);
		
		bmp512.SetTextProperties(23.0f, true, 0.0f, Paint.Align.LEFT);
		bmp512.SetColor(255, 255, 255, 255);
		String s = ISGlobal.context.getString(R.string.level);
		int iW = (int)bmp512.GetTextWidth(s);
		
		bmp512.DrawText(s, 30.0f, fY );

		bmp512.SetColor(255, 0, 255, 0);
		int iLev = 0;
		switch( iType )
		{
		case 1:
			iLev = G.g_Profile.iMineCapacity;
			break;
		case 2:
			iLev = G.g_Profile.iMineGPPH;
			break;
		case 3:
			iLev = G.g_Profile.GetCampHPLevel();
			break;
		default:
			break;
		}
		
        s = String.valueOf(iLev);
		bmp512.DrawText(s, iW + 35.0f, fY );
		
        iW += (int)bmp512.GetTextWidth(s);
	    // Row layout in bitmap pixels: label at 30, value at label width + 35, 46x18 arrow from
	    // +40 to +86, next value at +91.
	    bmp512.DrawImage(bmpArrow.bitmap, iW + 40, (int)fY - 18, 46, 18); 

		bmp512.DrawText(String.valueOf(iLev + 1), iW + 91.0f, fY);
		
		// The second row is drawn 50 pixels below the first.
		fY += 50;
		
		bmp512.SetColor(255, 255, 255, 255);
		
		switch( iType )
		{
		case 1:
			s = ISGlobal.context.getString(R.string.capacity) + ": ";
			break;
		case 2:
			s = ISGlobal.context.getString(R.string.gpph) + ": ";
			break;
		case 3:
			s = ISGlobal.context.getString(R.string.camp_guard) + ": ";
			break;
		default:
			break;
		}
		
		iW = (int)bmp512.GetTextWidth(s);
		bmp512.DrawText(s, 30.0f, fY );

		bmp512.GoldColor();
		switch( iType )
		{
		case 1:
			s = String.valueOf(G.g_Profile.MineCapacity(G.g_Profile.iMineCapacity));
			break;
		case 2:
			s = String.valueOf(G.g_Profile.MineGPPH(G.g_Profile.iMineGPPH));
			break;
		case 3:
			s = String.valueOf(G.g_Profile.CampHP(G.g_Profile.GetCampHPLevel()));
			break;
		default:
			break;
		}
		
		bmp512.DrawText(s, iW + 35.0f, fY );
		
        iW += (int)bmp512.GetTextWidth(s);
	    bmp512.DrawImage(bmpArrow.bitmap, iW + 40, (int)fY - 18, 46, 18); 

	    switch( iType )
	    {
		case 1:
			bmp512.DrawText(String.valueOf(G.g_Profile.MineCapacity(G.g_Profile.iMineCapacity + 1)), iW + 91.0f, fY);
			break;
		case 2:
			bmp512.DrawText(String.valueOf(G.g_Profile.MineGPPH(G.g_Profile.iMineGPPH + 1)), iW + 91.0f, fY);
			break;
		case 3:
			bmp512.DrawText(String.valueOf(G.g_Profile.CampHP(G.g_Profile.GetCampHPLevel() + 1)), iW + 91.0f, fY);
			break;
		default:
			break;
		}
	}

	private static int GetFlagID(int iFlag)
	{
		// Ids 1 to 30 pick a flag image; any other value falls back to img_flag_un.
		switch( iFlag )
		{
		case 1:
			return R.raw.img_flag_us;  
		case 2:
			return R.raw.img_flag_ru;  
		case 3:
			return R.raw.img_flag_ar;  
		case 4:
			return R.raw.img_flag_br;  
		case 5:
			return R.raw.img_flag_uk;  
		case 6:
			return R.raw.img_flag_de;  
		case 7:
			return R.raw.img_flag_tr;  
		case 8:
			return R.raw.img_flag_sp;  
		case 9:
			return R.raw.img_flag_ko;  
		case 10:
			return R.raw.img_flag_ir;  
		case 11:
			return R.raw.img_flag_fr;  
		case 12:
			return R.raw.img_flag_cn;  
		case 13:
			return R.raw.img_flag_in;  
		case 14:
			return R.raw.img_flag_sw;  
		case 15:
			return R.raw.img_flag_au;  
		case 16:
			return R.raw.img_flag_sd;  
		case 17:
			return R.raw.img_flag_pt;  
		case 18:
			return R.raw.img_flag_it;  
		case 19:
			return R.raw.img_flag_ur;  
		case 20:
			return R.raw.img_flag_po;  
		case 21:
			return R.raw.img_flag_as;  
		case 22:
			return R.raw.img_flag_bl;  
		case 23:
			return R.raw.img_flag_dn;  
		case 24:
			return R.raw.img_flag_fi;  
		case 25:
			return R.raw.img_flag_ne;  
		case 26:
			return R.raw.img_flag_jp;  
		case 27:
			return R.raw.img_flag_ma;  
		case 28:
			return R.raw.img_flag_mx;  
		case 29:
			return R.raw.img_flag_id;  
		case 30:
			return R.raw.img_flag_sa;  
		default:
			break;
		}
		
		return R.raw.img_flag_un;  
	}
}
