package com.seldedor.android.slfc;
import android.content.Intent;
import android.graphics.Paint.Align;
import com.seldedor.android.is.CDataManager;
import com.seldedor.android.is.CMaterial;
import com.seldedor.android.is.CTexture;
import com.seldedor.android.is.ISGlobal;
import com.seldedor.android.is.SHold2DDraw;

import java.util.ArrayList;

public class UI
{
	public static CTexture 	texSUIJeep, texSUIGTank, texSUIRPG, texSUIAutoGun, texSUISoldier;
	public static CBitmap 	bmpSUIJeep, bmpSUIGTank, bmpSUIRPG, bmpSUIAutoGun, bmpSUISoldier;
	public static CMaterial  matSUIJeep, matSUIGTank, matSUIRPG, matSUIAutoGun, matSUISoldier;

	public static CBitmap   bmp512;

	public static CBitmap 	bmpTrophy, bmpCoinImage, bmpGemImage;
	public static CBitmap	bmpFlag;
	public static CBitmap 	bmpBGButton01;

	public static int g_iCurPage;

	public static boolean bDialog = false;

	public static SHold2DDraw g_h2dSUIFirst = null;
	public static SHold2DDraw g_h2dSUILast  = null;

	public static CMaterial matRanking;

	public static SHold2DDraw g_h2dLevelup = null;

	/**
	 * Lays out five gem cards left to right, each 0.39 wide with a 0.02 gap, so centres step by
	 * 0.41. The first centre sits 0.245 in from the left edge (-0.5 * Main.fScreenCoef), and the
	 * fifth sits 1.885 in.
	 */
	private static void CreateGemCards(int iAtt1){
		float fW = 0.39f;
		float fH = 0.67f;
		float fX = -0.5f * Main.fScreenCoef + fW * 0.5f + 0.05f;
		float fY = 0.035f;
		UpdateGemCard(1, texSUISoldier, bmpSUISoldier);
		// The first and last cards are kept in g_h2dSUIFirst and g_h2dSUILast. Only those two
		// handles are recorded.
		g_h2dSUIFirst = Create2D(fW, fH, fX, fY, 4.0f, iAtt1, 0, matSUISoldier);
		// A price button is added only when the price string is non-null. Its material is freed
		// together with its 2D item.
		if(CBilling.gem1Price != null){
			CMaterial mt = CreateButton(bmpBGButton01, CBilling.gem1Price, 32);
			Create2D(0.32f, 0.08f, fX, fY - 0.28f, 3.5f, iAtt1, 601, mt).bReleaseMaterial = true;
		}
		fX += 0.02f + fW;

		UpdateGemCard(2, texSUIAutoGun, bmpSUIAutoGun);
		Create2D(fW, fH, fX, fY, 4.0f, iAtt1, 0, matSUIAutoGun);
		if(CBilling.gem2Price != null){
			CMaterial mt = CreateButton(bmpBGButton01, CBilling.gem2Price, 32);
			Create2D(0.32f, 0.08f, fX, fY - 0.28f, 3.5f, iAtt1, 602, mt).bReleaseMaterial = true;
		}
		fX += 0.02f + fW;

		UpdateGemCard(3, texSUIRPG, bmpSUIRPG);
		Create2D(fW, fH, fX, fY, 4.0f, iAtt1, 0, matSUIRPG);
		if(CBilling.gem3Price != null){
			CMaterial mt = CreateButton(bmpBGButton01, CBilling.gem3Price, 32);
			Create2D(0.32f, 0.08f, fX, fY - 0.28f, 3.5f, iAtt1, 603, mt).bReleaseMaterial = true;
		}
		fX += 0.02f + fW;

		UpdateGemCard(4, texSUIJeep, bmpSUIJeep);
		Create2D(fW, fH, fX, fY, 4.0f, iAtt1, 0, matSUIJeep);
		if(CBilling.gem4Price != null){
			CMaterial mt = CreateButton(bmpBGButton01, CBilling.gem4Price, 32);
			Create2D(0.32f, 0.08f, fX, fY - 0.28f, 3.5f, iAtt1, 604, mt).bReleaseMaterial = true;
		}
		fX += 0.02f + fW;

		UpdateGemCard(5, texSUIGTank, bmpSUIGTank);
		g_h2dSUILast = Create2D(fW, fH, fX, fY, 4.0f, iAtt1, 0, matSUIGTank);
		if(CBilling.gem5Price != null){
			CMaterial mt = CreateButton(bmpBGButton01, CBilling.gem5Price, 32);
			Create2D(0.32f, 0.08f, fX, fY - 0.28f, 3.5f, iAtt1, 605, mt).bReleaseMaterial = true;
		}
	}

	/**
	 * Replaces bmpFlag with a new bitmap on every call.
	 */
	private static void CreateFlag(){
		bmpFlag = new CBitmap();
		bmpFlag.CreateFromResource(ISGlobal.context, GetFlagID(G.g_Profile.iFlag));
	}

	private static void CreateAchBtn(){
		CTexture tex = CDataManager.CreateTextureFromResource(R.raw.tex_ach_btn, "tex_ach_btn");
		CMaterial mat = G.CreateMaterial(tex, G.prg);
		Create2D(0.15f, 0.15f, 0.25f, -0.38f, 2.0f, 16384, 23, mat).bReleaseMaterial = true;
	}

	private static void CreateLevelupIcon(){
		CTexture tex = CDataManager.CreateTextureFromResource(R.raw.tex_levelup, "tex_levelup");
		CMaterial mat = G.CreateMaterial(tex, G.prg);
		mat.Emissive[0] = 0.0f;
		g_h2dLevelup = Create2D(0.8f, 1.0f, -0.28f, 0.11f, 0.0f, 4, 0, mat);
		g_h2dLevelup.bReleaseMaterial = true;
	}

	/**
	 * The store page opens only when GetProductsPrice succeeds; otherwise menu 19 is shown as a
	 * dialog. Current UIs are destroyed before the new page is created.
	 */
	private static void GotoStore(){
		if(CBilling.GetProductsPrice()){
			DestroyUIs(g_iCurPage);
			CHand.Disable();
			// Leaving page 16 keeps troops with true, and leaving page 64 with false, before the
			// troops are cleared.
			if(g_iCurPage == 16){
				G.g_Profile.KeepTroops(true);
				G.ClearTroops();
			}
			else if(g_iCurPage == 64){
				G.g_Profile.KeepTroops(false);
				G.ClearTroops();
			}
			CreatePage(8192);
		}
		else{
			CreateMenu(19);
			bDialog = true;
		}
	}

	/**
	 * The label is right-aligned to end at x=230. Each icon is drawn 25 pixels above the baseline
	 * so it lines up with the amount text beside it.
	 */
	private static void LevelupReward(float fY){
		bmp512.SetTextProperties(28.0f, true, 0.0f, Align.RIGHT);
		bmp512.SetColor(255, 255, 255, 255);
		bmp512.DrawText(ISGlobal.context.getString(R.string.level_up), 230.0f, fY);
		bmp512.SetTextProperties(28.0f, true, 0.0f, Align.LEFT);
		bmp512.DrawImage(bmpCoinImage.bitmap, 250, (int)fY -25, 32, 30);
		bmp512.GoldColor();
		bmp512.DrawText(String.valueOf(G.LevelupReward(false)), 288.0f, fY);
		bmp512.DrawImage(bmpGemImage.bitmap, 389, (int)fY -25, 32, 30);
		bmp512.GemColor();
		bmp512.DrawText(String.valueOf(G.LevelupReward(true)), 427.0f, fY);
	}

	/**
	 * Builds 30 flag buttons with ids of flag number plus 2000. Buttons step 0.16 apart, and a new
	 * row starts 0.1 lower once fX passes 0.32.
	 */
	private static void CreateFlagButtons(){
		float fW = 0.12f;
		float fH = fW * 0.5f;
		float fSX = 256.0f * 0.00125f;
		float fX = -fSX;
		float fY = 0.29f;
		for(int i = 0; i < 30; i++){
			int iF = i + 1;
			CBitmap bmp = new CBitmap();
			// For these three stores, the slots at i == 4 and i == 9 swap flags 10 and 5.
			if(G.STORE == G.EStore.ST_BZ || G.STORE == G.EStore.ST_IRAN_APPS || G.STORE == G.EStore.ST_MYKET){
				if(i == 4)
					iF = 10;
				else if(i == 9)
					iF = 5;
			}
			bmp.CreateFromResource(ISGlobal.context, GetFlagID(iF));
			CMaterial mt = G.CreateMaterial(CDataManager.CreateTextureFromBitmap(bmp.bitmap), G.prg);
			Create2D(fW, fH, fX, fY, 0, 4, iF + 2000, mt).bReleaseMaterial = true;
			fX += fW + 0.04f;
			if(fX > fSX){
				fX = -fSX;
				fY -= fH + 0.04f;
			}
		}
	}

	private static ArrayList<SHoldFlag> g_Flags = new ArrayList<SHoldFlag>();

	private static boolean m_bCreateMPAfterFlag = false;

	/**
	 * Returns the cached bitmap for iFlag, loading and caching it on first use. Each returned
	 * bitmap stays valid only until ReleaseFlags.
	 */
	private static CBitmap GetFlag(int iFlag){
		int num = g_Flags.size();
		for(int i = 0; i < num; i++){
			SHoldFlag hf = g_Flags.get(i);
			if(hf.iFlag == iFlag)
				return hf.bmp;
		}

		SHoldFlag hf = new SHoldFlag();
		hf.iFlag = iFlag;
		hf.bmp = new CBitmap();
		hf.bmp.CreateFromResource(ISGlobal.context, GetFlagID(iFlag));

		g_Flags.add(hf);

		return hf.bmp;
	}

	/**
	 * Cleans up every cached flag bitmap and empties the cache. Bitmaps from earlier GetFlag calls
	 * must not be used afterwards.
	 */
	private static void ReleaseFlags(){
		int num = g_Flags.size();
		for(int i = 0; i < num; i++){
			SHoldFlag hf = g_Flags.get(i);
			hf.bmp.Cleanup();
		}

		g_Flags.clear();
	}

	/**
	 * The start button is placed right of pH2D's centre and the ranking button left of it. Each is
	 * 0.336 wide and offset by half its width plus 0.01, leaving a 0.02 gap between them.
	 */
	private static void CreateMPSection(SHold2DDraw pH2D){
		int iPrice = MP.GamePrice();
		// Caps the price shown on the button at the player's current coins.
		if(iPrice > G.g_Profile.GetCoins())
			iPrice = G.g_Profile.GetCoins();

		CMaterial mt = CreatePriceButton(null, bmpBGButton01, ISGlobal.context.getString(R.string.start), true, iPrice, 33);
		float fW = 0.336f;

		SHold2DDraw p = Create2D(fW, fW * 0.25f, pH2D.vPosition.X + fW * 0.5f + 0.01f, pH2D.vPosition.Y - 0.29f, 3.5f, 513, 5, mt);
		p.bReleaseMaterial = true;

		// The ranking button appears only when bit 1 of iActions is set.
		if((G.g_Profile.iActions & 1) > 0)
			Create2D(fW, fW * 0.25f, pH2D.vPosition.X - fW * 0.5f - 0.01f, pH2D.vPosition.Y - 0.29f, 3.5f, 513, 6, matRanking);
	}

	/**
	 * table must hold at least 10 entries. Rows start at y=105 and are 35 apart, and the text
	 * settings are reset at the start of each row.
	 */
	private static void DrawRankingTable(SPlayerData[] table, boolean bUser){
		float fY = 105;

		CBitmap bmpLevel = new CBitmap();
		bmpLevel.CreateFromResource(ISGlobal.context, R.raw.img_bglevel2);

		for(int i = 0; i < 10; i++){
			float fX = 75;

			bmp512.SetColor(255, 255, 255, 255);
			if(table[i].rank > 9999)
				bmp512.SetTextProperties(19.0f, false, 0.0f, Align.RIGHT);
			else
				bmp512.SetTextProperties(22.0f, false, 0.0f, Align.RIGHT);
			bmp512.DrawText(String.valueOf(table[i].rank) + ".", fX, fY);

			fX += 3;
			bmp512.DrawImage(bmpLevel.bitmap, (int)fX, (int)(fY - 24), 32, 32);

			fX += 16;
			bmp512.SetTextProperties(18.0f, true, 0.0f, Align.CENTER);
			bmp512.DrawText(String.valueOf(table[i].level), fX, fY);

			fX += 22;
			CBitmap bmp = GetFlag(table[i].flag);

			bmp512.DrawImage(bmp.bitmap, (int)fX, (int)(fY - 21), 54, 27);

			fX += 68;
			bmp512.SetTextProperties(22.0f, false, 0.0f, Align.LEFT);

			// Highlights the row whose trophy count matches the profile and whose name matches
			// case-insensitively.
			if(bUser && (table[i].trophy == G.g_Profile.GetTrophy()) && table[i].name.equalsIgnoreCase(G.g_Profile.sName))
				bmp512.SetColor(255, 0, 255, 0);
			bmp512.DrawText(table[i].name, fX, fY);

			fX += 230;
			bmp512.DrawImage(bmpTrophy.bitmap, (int)fX, (int)(fY - 22), 30, 30);

			fX += 30;

			bmp512.TrophyColor();
			if(table[i].trophy > 9999) //Little font!
				bmp512.SetTextProperties(20.0f, false, 0.0f, Align.LEFT);
			bmp512.DrawText(String.valueOf(table[i].trophy), fX, fY);

			fY += 35;
		}

		g_Flags.size();
	}

	private static void DrawCredits(){
		int iX = 255;
		int iY = 95, iSmallSize = 25, iLargeSize = 34;

		bmp512.SetTextProperties(22.0f, true, -0.3f, Align.CENTER);
		bmp512.SetColor(255, 255, 255, 255);
		bmp512.DrawText(ISGlobal.context.getString(R.string.babak_header), iX, iY);
		iY += iSmallSize;
		bmp512.SetTextProperties(24.0f, true, 0.0f, Align.CENTER);
		bmp512.DrawText(ISGlobal.context.getString(R.string.babak), iX, iY);

		iY += iLargeSize;
		bmp512.SetTextProperties(22.0f, true, -0.3f, Align.CENTER);
		bmp512.DrawText(ISGlobal.context.getString(R.string.hadi_header), iX, iY);
		iY += iSmallSize;
		bmp512.SetTextProperties(24.0f, true, 0.0f, Align.CENTER);
		bmp512.DrawText(ISGlobal.context.getString(R.string.hadi), iX, iY);

		iY += iLargeSize;
		bmp512.SetTextProperties(22.0f, true, -0.3f, Align.CENTER);
		bmp512.DrawText(ISGlobal.context.getString(R.string.additional), iX, iY);
		iY += iSmallSize;
		bmp512.SetTextProperties(24.0f, true, 0.0f, Align.CENTER);
		bmp512.DrawText(ISGlobal.context.getString(R.string.mehdi), iX, iY);
		iY += iSmallSize;
		bmp512.DrawText(ISGlobal.context.getString(R.string.amir), iX, iY);

		iY += iLargeSize;
		bmp512.SetTextProperties(22.0f, true, -0.3f, Align.CENTER);
		bmp512.DrawText(ISGlobal.context.getString(R.string.sfx), 215, iY);
		iY += iSmallSize;
		bmp512.SetTextProperties(22.0f, true, 0.0f, Align.CENTER);
		bmp512.DrawText(ISGlobal.context.getString(R.string.sfx_site), 215, iY);

		iY += iLargeSize;
		bmp512.SetTextProperties(22.0f, true, -0.3f, Align.CENTER);
		bmp512.DrawText(ISGlobal.context.getString(R.string.localization), 215, iY);
		iY += iSmallSize;
		bmp512.SetTextProperties(22.0f, true, 0.0f, Align.CENTER);
		bmp512.DrawText(ISGlobal.context.getString(R.string.navid) + " - " + ISGlobal.context.getString(R.string.sepideh), 195, iY);

		iY += iLargeSize;
		bmp512.SetTextProperties(20.0f, true, 0.0f, Align.CENTER);
		bmp512.DrawText(ISGlobal.context.getString(R.string.credits_legal1), 215, iY);
		iY += iSmallSize;
		bmp512.DrawText(ISGlobal.context.getString(R.string.credits_legal2), 215, iY);

		// The logo bitmap is loaded and cleaned up on every call.
		CBitmap bmp = new CBitmap();
		bmp.CreateFromResource(ISGlobal.context, R.raw.img_englogo);
		bmp512.DrawImage(bmp.bitmap, 355, 320, 120, 160);
		bmp.Cleanup();
	}

	/**
	 * If bit 2 of iActions is clear, the name prompt is shown first, and m_bCreateMPAfterFlag
	 * records that multiplayer should follow.
	 */
	private static void OnMPStart(){
		CHand.Disable();
		if((G.g_Profile.iActions & 2) == 0){
			Main.mainActivity.ShowGetNamePrompt();
			m_bCreateMPAfterFlag = true;
		}
		else{
			// Destroys page 512, applies the game price and refreshes resources before page 64 is
			// created.
			DestroyUIs(512);
			MP.ApplyPrice();
			UI.UpdateResources(false);
			UI.CreatePage(64);
		}
	}

	/**
	 * Opens the rating page through each store's own URI. Stores not listed open nothing, yet bit
	 * 256 is still set.
	 */
	private static void OnRateUs(){
		switch(G.STORE){
			case ST_GP:
				ShowWebPage("market://details?id=com.seldedor.android.slfc", Intent.ACTION_VIEW, false);
				break;
			case ST_BZ:
				ShowWebPage("bazaar://details?id=com.seldedor.android.slfc", Intent.ACTION_VIEW, false);
				break;
			case ST_MYKET:
            	ShowWebPage("myket://application/#Intent;scheme=myket;package=com.seldedor.android.slfc;end", Intent.ACTION_VIEW, false);
            	break;
			case ST_IRAN_APPS:
				ShowWebPage("iranapps://app/com.seldedor.android.slfc?a=comment&r=4", Intent.ACTION_VIEW, false);
				break;
		}
		
		G.g_Profile.iActions |= 256;
	}
}
