package com.seldedor.android.slfc;

import com.seldedor.android.is.CDataManager;
import com.seldedor.android.is.CMaterial;
import com.seldedor.android.is.ISGlobal;
import com.seldedor.android.is.SHold2DDraw;

import java.util.ArrayList;

/**
 * Static state and touch dispatch for the menu screens. Buttons are found in g_2Ds by the ID in
 * dwAttribute2.
 */
public class UI
{
    public static CBitmap bmpBGButton01;
	
	public static CMaterial matSoundOn;
	public static CMaterial matSoundOff;
	public static CMaterial matMusicOn;
	public static CMaterial matMusicOff;
	public static CMaterial matFlag;
	public static CBitmap   bmpFlag;
	
	/**
	 * While true, touches go only to dialog buttons, and the back button is not checked.
	 */
	public static boolean bDialog = false;
	public static boolean bRankingDialog = false;
	
	public static int g_iCurPage;
	
	/**
	 * Time of the last name-prompt press, used for the one-second debounce in case 9.
	 */
	private static long  lUserNameBtnTime;
	
	public static SHold2DDraw g_h2dBack;
	public static SHold2DDraw g_h2dNextOpponent = null;
	public static SHold2DDraw g_h2dLoading;
	
	public static CGPServices g_GPServices = null;

    /**
     * Every on-screen 2D. A dwAttribute2 of 0 or less means the entry is not clickable.
     */
    public static ArrayList<SHold2DDraw> g_2Ds = new ArrayList<SHold2DDraw>();
    
    //Upgrade Menu
    private static CUnit.EType upgradeType;
    private static int upgradeLevel;
	
	/**
	 * Alternates so that an ad follows every other gold collect once past stage 6.
	 */
	private static boolean m_bAdForCollect = true;
	
	private static boolean m_bCreateMPAfterFlag = false;
	
	/**
	 * Handles one touch: the first visible clickable 2D under the touch point wins. Any branch
	 * that changes g_2Ds returns straight away, so the size cached below is never used on a
	 * changed list.
	 */
	public static void ControlStartUI()
	{
		CalcTouchCoord();
		
		int iNum = g_2Ds.size();
		
		if (bDialog)
		{
			for (int i=0; i<iNum; i++)
			{
				SHold2DDraw pH2D = g_2Ds.get(i);
				if (pH2D.bVisible && pH2D.dwAttribute2 > 0 && TouchPointOverUI(pH2D))
				{
					SP.PlaySound(5);
					
					// Flag buttons carry 2000 + flag index
					if (pH2D.dwAttribute2 > 2000)
					{
						// For example, 2007 selects flag 7. 2000 itself is not greater than 2000,
						// so it falls through to the switch.
						G.g_Profile.iFlag = pH2D.dwAttribute2 - 2000;
						
						// Release the old texture before CreateFlag rebuilds bmpFlag, because the
						// handle is overwritten just after.
						CDataManager.ReleaseTexture(matFlag.GetTexture(0));
						CreateFlag();
						matFlag.SetTexture(0, CDataManager.CreateTextureFromBitmap(bmpFlag.bitmap));
						
						G.g_Profile.Save();
						
						DestroyMenu();
						
						// Continue into multiplayer once the flag is chosen, then clear the
						// request so it runs only once.
						if (m_bCreateMPAfterFlag)
						{
							OnMPStart();
							m_bCreateMPAfterFlag = false;
						}
						return;
					}
					
					switch (pH2D.dwAttribute2)
					{
					    case 200:
					    	CHand.Disable();
					    	
					    	if (upgradeType != CUnit.EType.UT_SOLDIER)
					    		G.g_Profile.iActions |= 0x200;
					    	
					    	// The price is worked out again with the same arguments, so the amount
					    	// checked is the amount taken.
					    	if (CUnit.UpgradePrice(upgradeType, upgradeLevel) <= G.g_Profile.GetGems())
					    	{
					    		G.g_Profile.ChangeGems(-CUnit.UpgradePrice(upgradeType, upgradeLevel));
					    		UpgradeUnit();
					    		UpdateResources(false);
					    	}
					    	else
					    		GotoStore();
					    	// break, not return, so the shared DestroyMenu and CHand.Disable below
					    	// still run.
					    	break;
					    // Closes the dialog through the shared ending below, with no other effect.
					    case 201:
					    	break;
					    case 202:
					    	// Buys the unit early at its unlock price. The dialog closes whether
					    	// or not it was bought.
					    	if (CUnit.UnlockPrice(upgradeType) <= G.g_Profile.GetGems())
					    	{
					    		G.g_Profile.ChangeGems(-CUnit.UnlockPrice(upgradeType));
					    		UpgradeUnit();
					    		UpdateResources(false);
					    	}
					    	else
					    		GotoStore();
					    	
					    	DestroyMenu();
					    	return;
					    case 205:
					    	if (G.g_Profile.UpgradeMineGPPHPrice() <= G.g_Profile.GetGems())
					    	{
					    		G.g_Profile.ChangeGems(-G.g_Profile.UpgradeMineGPPHPrice());
					    		G.g_Profile.iMineGPPH++;
					    		UpdateResources(false);
					    		
					    		// Relabel the mine button with the price of the next level, now
					    		// that iMineGPPH has changed.
					    		SHold2DDraw ph2dUpgradeButton = Get2D(3);
					    		UpgradeButton(ph2dUpgradeButton.pMaterial, G.g_Profile.UpgradeMineGPPHPrice(), 22);
					    		
					    		G.g_Profile.Save();
					    	}
					    	else
					    		GotoStore();
					    	
					    	DestroyMenu();
					    	return;
					    case 206:
					    	if (G.g_Profile.UpgradeMineCapacityPrice() <= G.g_Profile.GetGems())
					    	{
					    		G.g_Profile.ChangeGems(-G.g_Profile.UpgradeMineCapacityPrice());
					    		G.g_Profile.iMineCapacity++;
					    		UpdateResources(false);
					    		
					    		SHold2DDraw ph2dUpgradeButton = Get2D(4);
					    		UpgradeButton(ph2dUpgradeButton.pMaterial, G.g_Profile.UpgradeMineCapacityPrice(), 22);
					    		
					    		G.g_Profile.Save();
					    	}
					    	else
					    		GotoStore();
					    	
					    	DestroyMenu();
					    	return;
					    case 208:
					    	// Camp upgrades are paid in coins, not gems. A shortfall only plays a
					    	// sound and does not open the store.
					    	if (G.g_Profile.UpgradeCampHPPrice() <= G.g_Profile.GetCoins())
					    	{
					    		G.g_Profile.ChangeCoins(-G.g_Profile.UpgradeCampHPPrice());
					    		G.g_Profile.UpgradeCampHPLevel();
					    		UpdateResources(false);
					    		
					    		SHold2DDraw ph2dUpgradeButton = Get2D(7);
					    		CreatePriceButton(ph2dUpgradeButton.pMaterial, bmpBGButton01,
					    				          ISGlobal.context.getString(R.string.camp_guard), true,
					    				          G.g_Profile.UpgradeCampHPPrice(), 23);
					    		
					    		G.g_Profile.Save();
					    	}
					    	else
					    		SP.PlaySound(12);
					    	
					    	DestroyMenu();
					    	return;
					    case 221:
					    	DestroyMenu();
					    	g_h2dLoading.bVisible = true;
					    	MP.SendOpponentRequest(0);
					    	return;
					    case 222:
					    	DestroyMenu();
					    	OnBackButton();
					    	return;
					    case 223:
					    	// An unknown store returns without DestroyMenu, so the dialog stays
					    	// open.
					    	switch (G.STORE)
					    	{
					    	    case ST_BZ:
					    	    	ShowWebPage("bazaar://details?id=com.seldedor.android.slfc",
					    	    			    "android.intent.action.VIEW", false);
					    	    	return;
					    	    case ST_GP:
					    	    	ShowWebPage("market://details?id=com.seldedor.android.slfc",
					    	    			    "android.intent.action.VIEW", false);
					    	    	return;
					    	    case ST_IRAN_APPS:
					    	    	ShowWebPage("iranapps://app/com.seldedor.android.slfc",
					    	    			    "android.intent.action.VIEW", false);
					    	    	return;
					    	    case ST_MYKET:
					    	    	ShowWebPage("http://myket.ir/Appdetail.aspx?id=com.seldedor.android.slfc",
					    	    			    "android.intent.action.VIEW", false);
					    	    	return;
					    	    default:
					    	    	return;
					    	}
					    case 224:
					    	bRankingDialog = false;
					    	ReleaseFlags();
					    	DestroyMenu();
					    	return;
					    case 225:
					    {
					    	// 225 and 226 swap: the pressed button is removed and its counterpart
					    	// is made at the same place. bReleaseMaterial frees the generated
					    	// material with it.
					    	Update512(15);
					    	Remove2D(pH2D);
					    	
					    	CMaterial mt = CreateButton(bmpBGButton01, ISGlobal.context.getString(R.string.my_rank), 35);
					    	Create2D(0.32f, 0.085f, -0.18f, -0.32f, 0.0f, 4, 226, mt).bReleaseMaterial = true;
					    	return;
					    }
					    case 226:
					    {
					    	Update512(14);
					    	Remove2D(pH2D);
					    	
					    	CMaterial mt = CreateButton(bmpBGButton01, ISGlobal.context.getString(R.string.top_players), 35);
					    	Create2D(0.32f, 0.085f, -0.18f, -0.32f, 0.0f, 4, 225, mt).bReleaseMaterial = true;
					    	return;
					    }
					    case 227:
					    	OnRateUs();
					    	DestroyMenu();
					    	return;
					    case 230:
					    	DestroyMenu();
					    	g_GPServices.g_SavedProfile = null;
					    	return;
					    case 231:
					    {
					    	// Restore the saved profile
					    	G.ClearTroops();
					    	// Troops are cleared before the saved profile is copied in. The flag
					    	// texture is then rebuilt from the restored iFlag.
					    	G.g_Profile.SetTo(g_GPServices.g_SavedProfile);
					    	UpdateResources(false);
					    	UpdateLevel();
					    	
					    	CDataManager.ReleaseTexture(matFlag.GetTexture(0));
					    	CreateFlag();
					    	matFlag.SetTexture(0, CDataManager.CreateTextureFromBitmap(bmpFlag.bitmap));
					    	
					    	CHand.Disable();
					    	
					    	if (g_iCurPage == 512)
					    	{
					    		DestroyUIs(512);
					    		CreatePage(512);
					    	}
					    	else if (g_iCurPage == 16)
					    	{
					    		DestroyUIs(16);
					    		CreatePage(512);
					    	}
					    	
					    	DestroyMenu();
					    	g_GPServices.g_SavedProfile = null;
					    	return;
					    }
					    case 232:
					    	G.g_Profile.ChangeGems(MP.GetReward());
					    	DestroyMenu();
					    	g_h2dLoading.bVisible = true;
					    	MP.SendOpponentRequest(0);
					    	return;
					    case 233:
					    	DestroyMenu();
					    	OnMPStart();
					    	return;
					    // An ID with no handler does not end the scan, so a later matching button
					    // can still take the touch.
					    default:
					    	continue;
					}
					
					DestroyMenu();
					CHand.Disable();
					return;
				}
			}
		}
		else if (TouchPointOverUI(g_h2dBack))
		{
			SP.PlaySound(5);
			OnBackButton();
		}
		else
		{
			for (int i=0; i<iNum; i++)
			{
				SHold2DDraw pH2D = g_2Ds.get(i);
				if (pH2D.bVisible && pH2D.dwAttribute2 > 0 && TouchPointOverUI(pH2D))
				{
					// Unit buttons (1000 and up) skip the generic click. Some of them play their
					// own sound below.
					if (pH2D.dwAttribute2 < 1000)
						SP.PlaySound(5);
					
					switch (pH2D.dwAttribute2)
					{
					    case 1:
					    	DestroyUIs(512);
					    	CreatePage(16);
					    	return;
					    case 2:
					    	// Bit 8 is set in case 12 once the first troop reaches 10. Until then
					    	// these buttons do nothing.
					    	if ((G.g_Profile.iActions & 8) != 0)
					    	{
					    		G.g_Profile.iActions |= 0x40;
					    		CHand.Disable();
					    		
					    		int iGold = G.g_Profile.CalcGold();
					    		// With no gold, nothing is saved and the ad alternation does not
					    		// move.
					    		if (iGold > 0)
					    		{
					    			G.g_Profile.ChangeCoins(iGold);
					    			UpdateResources(false);
					    			Create2DParticle(pH2D.vPosition.X - 0.4f, pH2D.vPosition.Y, 1, iGold);
					    			G.g_Profile.ResetGold();
					    			G.g_Profile.Save();
					    			
					    			// Show an ad on every other collect
					    			if (m_bAdForCollect && G.g_Profile.iStage > 6)
					    			{
					    				m_bAdForCollect = false;
					    				Main.mainActivity.ShowAd();
					    				return;
					    			}
					    			m_bAdForCollect = true;
					    		}
					    	}
					    	return;
					    case 3:
					    	if ((G.g_Profile.iActions & 8) != 0)
					    	{
					    		CreateMenu(8);
					    		bDialog = true;
					    	}
					    	return;
					    case 4:
					    	if ((G.g_Profile.iActions & 8) != 0)
					    	{
					    		CreateMenu(9);
					    		bDialog = true;
					    	}
					    	return;
					    case 5:
					    	OnMPStart();
					    	return;
					    case 6:
					    	CreateMenu(14);
					    	bDialog = true;
					    	return;
					    case 7:
					    	CreateMenu(16);
					    	bDialog = true;
					    	return;
					    case 8:
					    	if ((G.g_Profile.iActions & 8) != 0)
					    	{
					    		CHand.Disable();
					    		ShowFlagSelectionDialog();
					    	}
					    	return;
					    case 9:
					    	// Ignore presses within 1000 ms of the last accepted one, so the
					    	// prompt opens only once.
					    	if ((G.g_Profile.iActions & 8) != 0 &&
					    		System.currentTimeMillis() - lUserNameBtnTime >= 1000L)
					    	{
					    		lUserNameBtnTime = System.currentTimeMillis();
					    		CHand.Disable();
					    		Main.mainActivity.ShowGetNamePrompt();
					    	}
					    	return;
					    case 10:
					    	// If the troop count check fails, the profile is flagged and the page
					    	// is left.
					    	if (!G.IsNumTroopsValid())
					    	{
					    		G.g_Profile.OnHack();
					    		OnBackButton();
					    		return;
					    	}
					    	
					    	// An empty troop list ignores the press. A list with no troops in it
					    	// goes back instead.
					    	if (G.g_Troops.size() > 0)
					    	{
					    		if (G.NumTroops() == 0)
					    		{
					    			OnBackButton();
					    			return;
					    		}
					    		
					    		DestroyUIs(64);
					    		CreatePage(128);
					    		MP.SendOpponentRequest(1);
					    	}
					    	return;
					    case 11:
					    	if (!G.IsNumTroopsValid())
					    	{
					    		G.g_Profile.OnHack();
					    		OnBackButton();
					    		return;
					    	}
					    	
					    	G.g_bMPMode = true;
					    	DestroyUIs(128);
					    	
					    	// Multiplayer uses bounds 0 and a random scene, not the stage-based
					    	// ones used in case 12.
					    	CScene.SetBounds(0);
					    	CScene.Load(G.RandomNumber(1, 5));
					    	SP.Reset();
					    	CreateGameUI();
					    	
					    	G.g_iGameState = 8;
					    	G.g_iEnemyKill = 0;
					    	G.g_iEnemyPrice = 0;
					    	G.g_fUserCampHP = G.g_Profile.CampHP(G.g_Profile.GetCampHPLevel());
					    	G.vLookatPos.X = CScene.g_fLeftXBound + 1.0f - G.g_fHalfScreenWidth;
					    	
					    	CRadar.Reset();
					    	// The opponent is built from the troop levels, numbers and camp HP
					    	// level received for multiplayer. Stale received troops are dropped
					    	// before play starts.
					    	COpponent.InitMP(MP.g_troopsLevel, MP.g_troopsNumber, G.g_Profile.CampHP(MP.g_iCampHPLevel));
					    	MP.g_ReceviedTroops.clear();
					    	
					    	Main.PS = Main.EProgramState.PS_GAMEPLAY;
					    	Main.mainActivity.KeepScreenOn(true);
					    	return;
					    case 12:
					    	if (G.g_Troops.size() > 0)
					    	{
					    		// Five stages share a scene, cycling through 5 scenes. Stages 1–5
					    		// give 1, 6–10 give 2, 21–25 give 5, and 26 gives 1 again.
					    		int iScene = (G.g_Profile.iStage - 1) / 5 % 5 + 1;
					    		
					    		// First battle: it starts only with at least 10 of the first
					    		// troop, and starting sets bit 8.
					    		if ((G.g_Profile.iActions & 8) == 0)
					    		{
					    			if (G.g_Troops.get(0).iNumber < 10)
					    				return;
					    			
					    			G.g_Profile.iActions |= 8;
					    		}
					    		
					    		CHand.Disable();
					    		
					    		G.g_bMPMode = false;
					    		DestroyUIs(1);
					    		
					    		CScene.SetBounds(G.g_Profile.iStage);
					    		CScene.Load(iScene);
					    		SP.Reset();
					    		CreateGameUI();
					    		
					    		G.g_iGameState = 8;
					    		G.g_iEnemyKill = 0;
					    		G.g_iEnemyPrice = 0;
					    		G.g_fUserCampHP = G.g_Profile.CampHP(G.g_Profile.GetCampHPLevel());
					    		G.vLookatPos.X = CScene.g_fLeftXBound + 1.0f - G.g_fHalfScreenWidth;
					    		
					    		CRadar.Reset();
					    		COpponent.Init(G.g_Profile.iStage);
					    		G.g_Profile.KeepTroops(true);
					    		
					    		Main.PS = Main.EProgramState.PS_GAMEPLAY;
					    	}
					    	return;
					    case 13:
					    	CHand.Disable();
					    	DestroyUIs(512);
					    	CreatePage(16384);
					    	return;
					    case 14:
					    	CHand.Disable();
					    	GotoStore();
					    	return;
					    case 15:
					    	switch (G.STORE)
					    	{
					    	    case ST_BZ:
					    	    	ShowWebPage("bazaar://collection?slug=by_author&aid=examplestudio",
					    	    			    "android.intent.action.VIEW", false);
					    	    	return;
					    	    case ST_GP:
					    	    	ShowWebPage("market://search?q=pub:examplestudio", "android.intent.action.VIEW",
					    	    			    false);
					    	    	return;
					    	    default:
					    	    	return;
					    	}
					    case 16:
					    	OnRateUs();
					    	return;
					    case 17:
					    	SendEmail();
					    	return;
					    case 18:
					    	CreateMenu(21);
					    	bDialog = true;
					    	return;
					    case 19:
					    	// Turning music on only sets the flag and icon. No start call is made
					    	// here.
					    	if (SP.bPlayMusic)
					    	{
					    		SP.StopMusic();
					    		pH2D.pMaterial = matMusicOff;
					    		SP.bPlayMusic = false;
					    		return;
					    	}
					    	
					    	pH2D.pMaterial = matMusicOn;
					    	SP.bPlayMusic = true;
					    	return;
					    case 20:
					    	if (SP.bPlaySound)
					    	{
					    		pH2D.pMaterial = matSoundOff;
					    		SP.bPlaySound = false;
					    		return;
					    	}
					    	
					    	pH2D.pMaterial = matSoundOn;
					    	SP.bPlaySound = true;
					    	return;
					    case 21:
					    	ShowWebPage("https://www.facebook.com/example",
					    			    "android.intent.action.VIEW", true);
					    	return;
					    case 22:
					    	// Presses while a connection attempt is under way are ignored. Signing
					    	// out also clears bit 0x400.
					    	if (!g_GPServices.g_GoogleApiClient.isConnecting())
					    	{
					    		if (g_GPServices.g_GoogleApiClient.isConnected())
					    		{
					    			g_GPServices.SignOut();
					    			G.g_Profile.iActions &= ~0x400;
					    			OnConnectToGP(false);
					    			return;
					    		}
					    		
					    		g_GPServices.Connect();
					    	}
					    	return;
					    case 23:
					    	g_GPServices.DisplayAchievements();
					    	return;
					    case 432:
					    	// The game price is taken before the opponent request is sent, and the
					    	// loading indicator replaces the next-opponent controls.
					    	G.g_Profile.ChangeCoins(-MP.GamePrice());
					    	UpdateResources(true);
					    	DestroyUIs(32);
					    	
					    	g_h2dNextOpponent.bVisible = false;
					    	Get2D(11).bVisible = false;
					    	g_h2dLoading.bVisible = true;
					    	
					    	MP.SendOpponentRequest(1);
					    	return;
					    case 601:
					    	// Each gem product ID is paired with its own request code, 358 to 362.
					    	CBilling.Purchase(Main.mainActivity, "mpa_gem50", 358);
					    	return;
					    case 602:
					    	CBilling.Purchase(Main.mainActivity, "mpa_gem100", 359);
					    	return;
					    case 603:
					    	CBilling.Purchase(Main.mainActivity, "mpa_gem200", 360);
					    	return;
					    case 604:
					    	CBilling.Purchase(Main.mainActivity, "mpa_gem500", 361);
					    	return;
					    case 605:
					    	CBilling.Purchase(Main.mainActivity, "mpa_gem1000", 362);
					    	return;
					    case 1001:
					    	OnRecruitUnit(CUnit.EType.UT_SOLDIER, G.g_Profile.troops.GetTroop(CUnit.EType.UT_SOLDIER));
					    	return;
					    case 1002:
					    	// > 0 tests the same bit as != 0 in the other cases.
					    	if ((G.g_Profile.iActions & 8) > 0)
					    	{
					    		// Read before the dialog opens, so the hand moves to its upgrade
					    		// button (2D 200) only if it was already active.
					    		boolean bActive = CHand.IsActive();
					    		
					    		upgradeType = CUnit.EType.UT_SOLDIER;
					    		upgradeLevel = G.g_Profile.troops.GetTroop(CUnit.EType.UT_SOLDIER);
					    		ShowUpgradeDialog();
					    		
					    		G.g_Profile.iActions |= 0x80;
					    		
					    		if (bActive)
					    			CHand.SetTarget(Get2D(200).vPosition, 1);
					    	}
					    	return;
					    case 1003:
					    	// Odd IDs recruit once the unit is level 1 or more. Otherwise they
					    	// offer an early unlock at level 1, which case 202 charges at
					    	// UnlockPrice. Even IDs open the upgrade dialog at the current level.
					    	if (G.g_Profile.troops.GetTroop(CUnit.EType.UT_BOMB_TANK) > 0)
					    	{
					    		OnRecruitUnit(CUnit.EType.UT_BOMB_TANK,
					    				      G.g_Profile.troops.GetTroop(CUnit.EType.UT_BOMB_TANK));
					    		return;
					    	}
					    	
					    	upgradeType = CUnit.EType.UT_BOMB_TANK;
					    	upgradeLevel = 1;
					    	ShowBuyEarlyDialog();
					    	SP.PlaySound(10);
					    	return;
					    case 1004:
					    	upgradeType = CUnit.EType.UT_BOMB_TANK;
					    	upgradeLevel = G.g_Profile.troops.GetTroop(CUnit.EType.UT_BOMB_TANK);
					    	ShowUpgradeDialog();
					    	return;
					    case 1005:
					    	if (G.g_Profile.troops.GetTroop(CUnit.EType.UT_JEEP) > 0)
					    	{
					    		OnRecruitUnit(CUnit.EType.UT_JEEP, G.g_Profile.troops.GetTroop(CUnit.EType.UT_JEEP));
					    		return;
					    	}
					    	
					    	upgradeType = CUnit.EType.UT_JEEP;
					    	upgradeLevel = 1;
					    	ShowBuyEarlyDialog();
					    	SP.PlaySound(10);
					    	return;
					    case 1006:
					    	upgradeType = CUnit.EType.UT_JEEP;
					    	upgradeLevel = G.g_Profile.troops.GetTroop(CUnit.EType.UT_JEEP);
					    	ShowUpgradeDialog();
					    	return;
					    case 1007:
					    	if (G.g_Profile.troops.GetTroop(CUnit.EType.UT_RPG) > 0)
					    	{
					    		OnRecruitUnit(CUnit.EType.UT_RPG, G.g_Profile.troops.GetTroop(CUnit.EType.UT_RPG));
					    		return;
					    	}
					    	
					    	upgradeType = CUnit.EType.UT_RPG;
					    	upgradeLevel = 1;
					    	ShowBuyEarlyDialog();
					    	SP.PlaySound(10);
					    	return;
					    case 1008:
					    	upgradeType = CUnit.EType.UT_RPG;
					    	upgradeLevel = G.g_Profile.troops.GetTroop(CUnit.EType.UT_RPG);
					    	ShowUpgradeDialog();
					    	return;
					    case 1009:
					    	if (G.g_Profile.troops.GetTroop(CUnit.EType.UT_AIR_STRIKE) > 0)
					    	{
					    		OnRecruitUnit(CUnit.EType.UT_AIR_STRIKE,
					    				      G.g_Profile.troops.GetTroop(CUnit.EType.UT_AIR_STRIKE));
					    		return;
					    	}
					    	
					    	upgradeType = CUnit.EType.UT_AIR_STRIKE;
					    	upgradeLevel = 1;
					    	ShowBuyEarlyDialog();
					    	SP.PlaySound(10);
					    	return;
					    case 1010:
					    	upgradeType = CUnit.EType.UT_AIR_STRIKE;
					    	upgradeLevel = G.g_Profile.troops.GetTroop(CUnit.EType.UT_AIR_STRIKE);
					    	ShowUpgradeDialog();
					    	return;
					    case 1011:
					    	if (G.g_Profile.troops.GetTroop(CUnit.EType.UT_AUTO_GUN) > 0)
					    	{
					    		OnRecruitUnit(CUnit.EType.UT_AUTO_GUN,
					    				      G.g_Profile.troops.GetTroop(CUnit.EType.UT_AUTO_GUN));
					    		return;
					    	}
					    	
					    	upgradeType = CUnit.EType.UT_AUTO_GUN;
					    	upgradeLevel = 1;
					    	ShowBuyEarlyDialog();
					    	SP.PlaySound(10);
					    	return;
					    case 1012:
					    	upgradeType = CUnit.EType.UT_AUTO_GUN;
					    	upgradeLevel = G.g_Profile.troops.GetTroop(CUnit.EType.UT_AUTO_GUN);
					    	ShowUpgradeDialog();
					    	return;
					    case 1013:
					    	if (G.g_Profile.troops.GetTroop(CUnit.EType.UT_GUN_TANK) > 0)
					    	{
					    		OnRecruitUnit(CUnit.EType.UT_GUN_TANK,
					    				      G.g_Profile.troops.GetTroop(CUnit.EType.UT_GUN_TANK));
					    		return;
					    	}
					    	
					    	upgradeType = CUnit.EType.UT_GUN_TANK;
					    	upgradeLevel = 1;
					    	ShowBuyEarlyDialog();
					    	SP.PlaySound(10);
					    	return;
					    case 1014:
					    	upgradeType = CUnit.EType.UT_GUN_TANK;
					    	upgradeLevel = G.g_Profile.troops.GetTroop(CUnit.EType.UT_GUN_TANK);
					    	ShowUpgradeDialog();
					    	return;
					    case 1015:
					    	if (G.g_Profile.troops.GetTroop(CUnit.EType.UT_ROBOT) > 0)
					    	{
					    		OnRecruitUnit(CUnit.EType.UT_ROBOT, G.g_Profile.troops.GetTroop(CUnit.EType.UT_ROBOT));
					    		return;
					    	}
					    	
					    	upgradeType = CUnit.EType.UT_ROBOT;
					    	upgradeLevel = 1;
					    	ShowBuyEarlyDialog();
					    	SP.PlaySound(10);
					    	return;
					    case 1016:
					    	upgradeType = CUnit.EType.UT_ROBOT;
					    	upgradeLevel = G.g_Profile.troops.GetTroop(CUnit.EType.UT_ROBOT);
					    	ShowUpgradeDialog();
					    	return;
					    default:
					    	break;
					}
				}
			}
		}
	}
}
