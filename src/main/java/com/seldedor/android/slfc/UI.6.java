package com.seldedor.android.slfc;

import android.graphics.Paint;
import com.seldedor.android.is.CMaterial;
import com.seldedor.android.is.CTexture;
import com.seldedor.android.is.ISGlobal;
import com.seldedor.android.is.SHold2DDraw;

public class UI
{
	public  static SHold2DDraw g_h2dLevel;
	public  static SHold2DDraw g_h2dBar;
	public  static SHold2DDraw g_h2dStage;	
  
	public  static CBitmap bmpLevel;
	public  static CBitmap bmpBGResource;
	public  static CBitmap bmpCoinImage;
	public  static CBitmap bmpGemImage;
	public  static CBitmap bmpTrophy;
	public  static CBitmap bmpStage;
	public  static CBitmap bmpStartWar;
	public  static CBitmap bmpFlag;
	
	public  static CBitmap bmpResource;
	public  static CTexture texResource;
	public  static CTexture texLevel;

	public  static CBitmap bmpUserBGCampHP;
	public  static CBitmap bmpEnemyBGCampHP;
	
	public  static CTexture texUserBGCampHP;
	public  static CTexture texEnemyBGCampHP;	
	public  static CTexture texStage;
	
	public  static CMaterial matStage;
	public  static CMaterial matUserBGCampHP;
	public  static CMaterial matEnemyBGCampHP;
	public  static CMaterial matPauseButton;
	
	public  static boolean bDialog=false;	
	
	public static void UpdateResources(boolean bJustGold)
	{
		// The gem half is cleared here too, so a gold-only update leaves that half blank.
		bmpResource.Clear();
		// Gold is drawn on the right half (x 256 to 496) and gems on the left, sharing one
		// texture.
		bmpResource.DrawImage(bmpBGResource.bitmap, 256, 1, 240, 62);		
		bmpResource.DrawImage(bmpCoinImage.bitmap, 265, 11, 42, 38);
		bmpResource.SetTextProperties((float)40, true, (float)0,Paint.Align.LEFT);
		bmpResource.GoldColor();
	    bmpResource.DrawText(String.valueOf(G.g_Profile.GetCoins()), (float)311, (float)46);	   
	 	
	    if(bJustGold)
	    {
	    	texResource.UpdateFromBitmap();
	    	return;
	    }
	    
	    bmpResource.DrawImage(bmpBGResource.bitmap, 1, 1, 240, 62);	    
	    bmpResource.DrawImage(bmpGemImage.bitmap, 8, 9, 46, 46);	    	   
	    bmpResource.GemColor();
        bmpResource.DrawText(String.valueOf(G.g_Profile.GetGems()), (float)57, (float)46);	      	
		
		// The upload must come after all drawing, or the texture shows a partial image.
		texResource.UpdateFromBitmap();
	}	
	
	public static void UpdateLevel()
	{
		float fX=0;		
			CBitmap bmp=new CBitmap();
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_bglevel);

			bmpLevel.Clear();
			bmpLevel.DrawImage(bmp.bitmap, 0, 0, 256, 64);
			fX=37;
			bmpLevel.SetTextProperties((float)35, true, 0, Paint.Align.CENTER);
	        bmpLevel.SetColor(255,255,255,255);
		    bmpLevel.DrawText(String.valueOf(G.g_Profile.GetLevel()), fX,44);		
	          
			texLevel.UpdateFromBitmap();	
			
			bmp.Cleanup();
	}
	
	public static void DestroyMenu()
	{
		DestroyUIs(4);
		// Tearing down the menu also clears the dialog flag.
		bDialog=false;
	}
	
	public static void ShowBar(int iWhat)
	{
		float fX, fWidth=0; 

		
		// Z is set before the switch, so it changes even when the default case returns without
		// drawing.
		g_h2dBar.vPosition.Z=2;
			
		
		switch(iWhat)
		{
		case 1:
			fX=g_h2dLevel.vPosition.X - g_h2dLevel.fWidth*0.5f + 0.105f;
			fWidth=0.255f;
			// Progress is a percentage, so the bar spans 0 to 0.255; e.g. iProgress 40 gives width
			// 0.102.
			g_h2dBar.fWidth=((float)G.g_Profile.iProgress/100.0f)*fWidth;
			g_h2dBar.fHeight=0.046f;
			g_h2dBar.vPosition.Y=g_h2dLevel.vPosition.Y + 0.026f;
			// Centering at half the width past fX keeps the left edge fixed at fX while the bar
			// grows rightward.
			g_h2dBar.vPosition.X=g_h2dBar.fWidth*0.5f + fX;
			
			g_h2dBar.pMaterial.Emissive[0]=0.8f;
			g_h2dBar.pMaterial.Emissive[1]=0;
			g_h2dBar.pMaterial.Emissive[2]=1.0f;
			g_h2dBar.pMaterial.Emissive[3]=0;
			break;
		case 2: //USER CAMP BAR
			fX=-Main.fScreenCoef*0.395f + 0.01f;
			fWidth=Main.fScreenCoef*0.179f;
			// The width is the HP fraction times the full bar, so it shrinks toward the left edge
			// as HP falls.
			g_h2dBar.fWidth=(G.g_fUserCampHP/G.g_Profile.CampHP(G.g_Profile.GetCampHPLevel()))*fWidth;
			// HP can drop below zero, so the width is clamped at an empty bar.
			if(g_h2dBar.fWidth < 0)
				g_h2dBar.fWidth=0;
			g_h2dBar.fHeight=Main.fScreenCoef*0.018f;
			g_h2dBar.vPosition.Y= 0.476f - g_h2dBar.fHeight*0.5f;
			g_h2dBar.vPosition.X=g_h2dBar.fWidth*0.5f + fX;
			
			g_h2dBar.pMaterial.Emissive[0]=0.8f;
			g_h2dBar.pMaterial.Emissive[1]=0;
			g_h2dBar.pMaterial.Emissive[2]=1.0f;
			g_h2dBar.pMaterial.Emissive[3]=0;			
			break;
		case 3: //ENEMY CAMP BAR
			fX=Main.fScreenCoef*0.395f - 0.01f;
			// A negative width makes this bar grow leftward from the right edge fX. With
			// fScreenCoef 1.5 and half HP the width is -0.134, centred 0.067 left of fX.
			fWidth=-Main.fScreenCoef*0.179f;
			g_h2dBar.fWidth=(COpponent.fCampHP/COpponent.fMaxCampHP)*fWidth;
			// Because widths here are negative, the clamp is the other way round from the user
			// bar.
			if(g_h2dBar.fWidth >0)
				g_h2dBar.fWidth=0;
			g_h2dBar.fHeight=Main.fScreenCoef*0.018f;
			g_h2dBar.vPosition.Y= 0.476f - g_h2dBar.fHeight*0.5f;
			g_h2dBar.vPosition.X=g_h2dBar.fWidth*0.5f + fX;
			
			g_h2dBar.pMaterial.Emissive[0]=0.8f;
			g_h2dBar.pMaterial.Emissive[1]=1.0f;
			g_h2dBar.pMaterial.Emissive[2]=0;
			g_h2dBar.pMaterial.Emissive[3]=0;							
			break;		
		default: //unknown bar: nothing is drawn
			return;
		}
		
		g_h2dBar.BuildTransform();
		Draw2D(g_h2dBar);		
	}
	
	public static void CreateGameUI()
	{	
		// The stage bitmap must be filled before its quad is created with matStage.
		if(G.g_bMPMode)
			UpdateStage(5, G.g_Profile.iStage);
		else
			UpdateStage(1, G.g_Profile.iStage);
		
		g_h2dStage=Create2D(0.8f, 0.2f, 0, 0.6f, 0, 2, 0, matStage);		
		
		float iWidth = Main.fScreenCoef*0.31f;
		// A height of a quarter of the width matches the 512x128 panel bitmaps.
		float iHeight = iWidth*0.25f;
		
		UpdateUserUI(1, bmpUserBGCampHP, texUserBGCampHP);
		Create2D(iWidth, iHeight, -Main.fScreenCoef*0.5f + iWidth*0.5f + 0.01f, 0.49f - (iHeight*0.5f), 0.0f, 2, 0, matUserBGCampHP);
		UpdateUserUI(2, bmpEnemyBGCampHP, texEnemyBGCampHP);
		Create2D(iWidth, iHeight, Main.fScreenCoef*0.5f - iWidth*0.5f - 0.01f, 0.49f - (iHeight*0.5f), 0.0f, 2, 0, matEnemyBGCampHP);
		// The pause button appears only in single-player mode from stage 2 onward.
		if(G.g_Profile.iStage > 1 && !G.g_bMPMode)
			Create2D(0.09f, 0.09f, -Main.fScreenCoef*0.5f + 0.07f, 0.28f, 0.0f, 2, 511, matPauseButton);		
	}
	//iWhat -> 1 = Game Level, 2 = Start War, 3 = War, 4 = Attack!, 5 = MP
	private static void UpdateStage(int iWhat, int iStage)
	{
		CBitmap bmp=null;
		String s=null;
		float w;
		
		bmpStage.Clear();
		
		switch(iWhat)
		{
		case 1:
			bmpStage.SetTextProperties(72, true,-0.3f, Paint.Align.CENTER);
			bmpStage.SetColor(255,250,160,7);
			bmpStage.DrawText(ISGlobal.context.getString(R.string.stage)+" "+String.valueOf(iStage), 256, 85);			
			break;
		case 2:
			bmpStage.DrawImage(bmpStartWar.bitmap, 128, 0, 256, 128);
			bmpStage.SetTextProperties(40, true,-0.3f, Paint.Align.CENTER);
			s=ISGlobal.context.getString(R.string.stage)+" "+String.valueOf(iStage);
			// Longer localized text drops to a smaller font so it fits within 230 px.
			if(bmpStage.GetTextWidth(s) > 230)
				bmpStage.SetTextProperties(36, true,-0.3f, Paint.Align.CENTER);
			bmpStage.SetColor(255,250,160,7);
			bmpStage.DrawText(s, 240, 78);			
			break;
		case 3:
			bmpStage.DrawImage(bmpStartWar.bitmap, 128, 0, 256, 128);
			bmpStage.SetTextProperties(60, true,-0.3f, Paint.Align.CENTER);
			s=ISGlobal.context.getString(R.string.war);						
			if(bmpStage.GetTextWidth(s) > 230)
				bmpStage.SetTextProperties(50, true,-0.3f, Paint.Align.CENTER);			
			bmpStage.SetColor(255,240,0,0);
			bmpStage.DrawText(s, 240, 85);			
			break;
		case 4:
			bmpStage.DrawImage(bmpStartWar.bitmap, 128, 0, 256, 128);
			bmpStage.SetTextProperties(50, true,-0.3f, Paint.Align.CENTER);
			s=ISGlobal.context.getString(R.string.attack);						
			if(bmpStage.GetTextWidth(s) > 230)
				bmpStage.SetTextProperties(45, true,-0.3f, Paint.Align.CENTER);			
			bmpStage.SetColor(255,240,0,0);
			bmpStage.DrawText(s, 240, 80);			
			break;
		case 5://MP
			bmp=new CBitmap();
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_bg_intro);
			bmpStage.DrawImage(bmp.bitmap, 0, 0, 512, 128);
			
			// The same object is reused to load the level badge after the intro background is
			// drawn.
			bmp.Cleanup();
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_bglevel2);
			
			bmpStage.SetTextProperties(33, true,0, Paint.Align.LEFT);
			bmpStage.SetColor(255,0,255,0);
			bmpStage.DrawText(G.g_Profile.sName, 105, 48);	
			w = bmpStage.GetTextWidth(G.g_Profile.sName);
			bmpStage.DrawImage(bmp.bitmap, 40, 6, 55, 55);
			bmpStage.SetTextProperties(30, true,0, Paint.Align.CENTER);
			bmpStage.SetColor(255,255,255,255);
			bmpStage.DrawText(String.valueOf(G.g_Profile.GetLevel()), 67, 45);			
			// The trophy icon and count follow the player name, offset by its measured width w.
			bmpStage.DrawImage(bmpTrophy.bitmap, (int)(183-53+w), 10, 47, 47);
			bmpStage.SetTextProperties(35, true,0, Paint.Align.LEFT);
			bmpStage.TrophyColor();
			bmpStage.DrawText(String.valueOf(G.g_Profile.GetTrophy()), 180+w, 48);
			
			
			bmpStage.SetTextProperties(33, true,0, Paint.Align.RIGHT);
			bmpStage.SetColor(255,255,0,0);
			bmpStage.DrawText(MP.g_Name, 440, 107);	
			w = bmpStage.GetTextWidth(MP.g_Name);
			bmpStage.DrawImage(bmp.bitmap, 447, 64, 55, 55);
			bmpStage.SetTextProperties(30, true,0, Paint.Align.CENTER);
			bmpStage.SetColor(255,255,255,255);
			bmpStage.DrawText(String.valueOf(MP.g_iLevel), 476, 104);			
			bmpStage.SetTextProperties(35, true,0, Paint.Align.RIGHT);
			bmpStage.TrophyColor();
			// The right-aligned count ends left of the opponent name, which also ends at 440-w.
			bmpStage.DrawText(String.valueOf(MP.g_iTrophy), 415-w, 109);
			// w accumulates the count's width so the icon lands left of it; e.g. name 100 px and
			// count 30 px puts the icon at x 233.
			w += bmpStage.GetTextWidth(String.valueOf(MP.g_iTrophy));
			bmpStage.DrawImage(bmpTrophy.bitmap, (int)(363-w), 71, 47, 47);
			
			bmp.Cleanup();
			
			break;
		}
		
		texStage.UpdateFromBitmap();
		
	}
	
	public static void UpdateUserUI(int iWho, CBitmap bmpUpdate, CTexture texUpdate)
	{
		CBitmap bmp=null;
		
		bmpUpdate.Clear();		
		
		switch(iWho)
		{
		case 1://update user HP bar
			bmp=new CBitmap();
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_bg_camphp);
			bmpUpdate.DrawImage(bmp.bitmap, 0, 0, 512, 128);			
			bmpUpdate.DrawImage(bmpFlag.bitmap, 23, 19, 147, 86);
			if(G.g_bMPMode)
			{
				bmpUpdate.SetTextProperties(45, true,0, Paint.Align.LEFT);
				bmpUpdate.SetColor(255,0,255,0);				
				// Names wider than 310 px are drawn at size 40 instead of 45 so they fit the
				// panel.
				if(bmpUpdate.GetTextWidth(G.g_Profile.sName) > 310)
					bmpUpdate.SetTextProperties(40, true,0, Paint.Align.LEFT);
				bmpUpdate.DrawText(G.g_Profile.sName, 195, 100);	
			}			
			break;
		case 2://update enemy HP bar
			bmp=new CBitmap();
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_bg_enemyhp);
			bmpUpdate.DrawImage(bmp.bitmap, 0, 0, 512, 128);
			if(G.g_bMPMode)
			{
				bmp=new CBitmap();				
				bmp.CreateFromResource(ISGlobal.context, GetFlagID(MP.g_iFlag));
				
				bmpUpdate.DrawImage(bmp.bitmap, 342, 19, 147, 86);
				bmp.Cleanup();
				bmpUpdate.SetTextProperties(45, true,0, Paint.Align.RIGHT);
				bmpUpdate.SetColor(255,255,0,0);
				
				if(bmpUpdate.GetTextWidth(MP.g_Name) > 310)
					bmpUpdate.SetTextProperties(40, true,0, Paint.Align.RIGHT);				
				bmpUpdate.DrawText(MP.g_Name, 317, 100);	
			}				
			break;		
			
		case 5:	//SHOW HERO NAME
			bmpUpdate.SetTextProperties(40, true,0, Paint.Align.LEFT);
			bmpUpdate.SetColor(255,255,255,255);
			bmpUpdate.DrawText(G.g_Profile.sName, 2, 70);
			break;
			
		default: //unknown panel: texture is left as it is
			return;
		}
		
		texUpdate.UpdateFromBitmap();
		
		// Case 5 never creates a bitmap, so bmp can still be null here.
		if(bmp != null)
		bmp.Cleanup();		
	}
	
	public static void ShowPauseMenu()
	{
		CreateMenu(18);		
		
		// The state changes after the menu is created, and unit creation is cancelled while
		// paused.
		Main.PS=Main.EProgramState.PS_PAUSE_MENU;
		G.CancelUnitCreation();		
		
		Main.mainActivity.ShowAd();
	}
	
}
