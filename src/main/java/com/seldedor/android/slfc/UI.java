/*
 * Builds and runs the game's 2D interface. It loads bitmaps and textures, paints text and icons
 * into bitmaps that back textured quads, and keeps every page, dialog and button as an SHold2DDraw
 * in the g_2Ds list. Each entry carries dwAttribute1, a bit mask of ATT1_* groups that lets
 * DestroyUIs and MoveUIs act on a whole page at once, and dwAttribute2, a button id that the touch
 * handlers match in their switch statements. InitBase2D must run before any Create2D call, and
 * Init2Ds before any page is built, because entries share g_Base2D and the cached bitmaps.
 * CreatePage builds one page and records it in g_iCurPage, and CreateMenu paints the shared dialog
 * bitmap through Update512 and adds buttons tagged so that DestroyMenu can drop them. StartUI
 * renders the list each frame, while ControlStartUI, ControlMenu and OnTouchDown turn touches into
 * actions by id.
 */
package com.seldedor.android.slfc;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.net.Uri;
import android.opengl.GLES20;

import com.seldedor.android.is.C2DDraw;
import com.seldedor.android.is.CDataManager;
import com.seldedor.android.is.CMaterial;
import com.seldedor.android.is.CTexture;
import com.seldedor.android.is.ISGlobal;
import com.seldedor.android.is.SHold2DDraw;

import java.util.ArrayList;

/*
 * UI resources: bitmaps, textures and materials of the game UI, plus helpers
 * that create, find, remove and render the 2D draw entries.
 */
public class UI {
    /**
     * Bit flags for dwAttribute1. Pages OR several of them together: 513 is ATT1_START_PAGE |
     * ATT1_START, 17 is ATT1_SELECT_TROOPS | ATT1_START, and 49 adds ATT1_SUI_TROOPS. One
     * DestroyUIs or MoveUIs call can therefore reach a whole page, or only its troop cards.
     */
    public static final int ATT1_INGAME = 2;
    public static final int ATT1_MENU = 4;
    public static final int ATT1_MENU_PAGE = 16384;
    public static final int ATT1_MP_TROOPS = 64;
    public static final int ATT1_PARTICLE = 1024;
    public static final int ATT1_SELECT_TROOPS = 16;
    public static final int ATT1_START = 1;
    public static final int ATT1_START_PAGE = 512;
    public static final int ATT1_STORE_PAGE = 8192;
    public static final int ATT1_SUI_TROOPS = 32;
    public static final int ATT1_TROOPS = 8;
    public static final int ATT1_VIEW_OPPONENT = 128;
    /**
     * Not a single bit: 8400 = 8192 + 128 + 64 + 16, which is the store, opponent, multiplayer
     * troops and select troops pages. StartUI tests g_iCurPage against it to decide whether the
     * card row may scroll.
     */
    public static final int ATT1_VIEW_TROOPS = 8400;
    /**
     * Backs tex512 and mat512, the panel of every dialog. Update512 clears and repaints it, so two
     * dialogs cannot show different panels at the same time.
     */
    public static CBitmap bmp512;
    public static CBitmap bmpAirStrike;
    public static CBitmap bmpAutoGun;
    public static CBitmap bmpBGButton01;
    public static CBitmap bmpBGMenu;
    public static CBitmap bmpBGResource;
    public static CBitmap bmpBGRight;
    public static CBitmap bmpBTank;
    public static CBitmap bmpCoinImage;
    public static CBitmap bmpEnemyBGCampHP;
    public static CBitmap bmpFlag;
    public static CBitmap bmpGTank;
    public static CBitmap bmpGemImage;
    public static CBitmap bmpJeep;
    public static CBitmap bmpLevel;
    public static CBitmap bmpRPG;
    public static CBitmap bmpRanking;
    public static CBitmap bmpResource;
    public static CBitmap bmpRobot;
    public static CBitmap bmpSUIAirStrike;
    public static CBitmap bmpSUIAutoGun;
    public static CBitmap bmpSUIBTank;
    public static CBitmap bmpSUIGTank;
    public static CBitmap bmpSUIJeep;
    public static CBitmap bmpSUIRPG;
    public static CBitmap bmpSUIRobot;
    public static CBitmap bmpSUISoldier;
    public static CBitmap bmpSoldier;
    public static CBitmap bmpStage;
    public static CBitmap bmpStartPageLeft;
    public static CBitmap bmpStartPageRight;
    public static CBitmap bmpStartWar;
    public static CBitmap bmpTrophy;
    public static CBitmap bmpUgradeBtn;
    /**
     * 128x128 scratch bitmap that UpdateUnitUI clears and repaints for one unit type per call.
     */
    public static CBitmap bmpUnitsUI;
    public static CBitmap bmpUserBGCampHP;
    /**
     * Shared drawer. Every SHold2DDraw points here, and Render2Ds or Draw2D load the entry's
     * material and world matrix into it just before DrawMe.
     */
    public static C2DDraw g_Base2D;
    /**
     * Touch point in UI space, written by CalcTouchCoord and read by the hit tests and
     * GetLaneForUnit. The X value still has to be scaled by Main.fScreenCoef before it is compared
     * with entry positions.
     */
    public static float g_fUITouchX;
    public static float g_fUITouchY;
    /**
     * Made by the Create2D overload that does not add to g_2Ds, so StartUI draws it by hand and
     * ControlStartUI tests it on its own before scanning the list.
     */
    public static SHold2DDraw g_h2dBack;
    /**
     * One quad reused for every progress bar; ShowBar resizes, recolours and draws it on each
     * call.
     */
    public static SHold2DDraw g_h2dBar;
    public static SHold2DDraw g_h2dGPSign;
    public static SHold2DDraw g_h2dLevel;
    public static SHold2DDraw g_h2dLoading;
    public static SHold2DDraw g_h2dResources;
    /**
     * First and last card of the scrolling row, set by CreateSUITroops and CreateGemCards.
     * ScrollSUIIcons uses their X positions as the two ends of the row.
     */
    public static SHold2DDraw g_h2dSUIFirst;
    public static SHold2DDraw g_h2dSUILast;
    public static SHold2DDraw g_h2dStage;
    public static SHold2DDraw g_h2dUpper;
    /**
     * The ATT1 page value last passed to CreatePage. UpdateStartPage, OnBackButton, StartUI,
     * GotoStore and several handlers branch on it.
     */
    public static int g_iCurPage;
    public static CMaterial mat512;
    public static CMaterial matBGHome;
    public static CMaterial matCancel;
    public static CMaterial matCollect;
    public static CMaterial matEnemyBGCampHP;
    public static CMaterial matFlag;
    public static CMaterial matGPSignOut;
    public static CMaterial matHome;
    public static CMaterial matLoading;
    public static CMaterial matLogo;
    public static CMaterial matMenu;
    public static CMaterial matMusicOff;
    public static CMaterial matMusicOn;
    public static CMaterial matNext;
    public static CMaterial matOK;
    public static CMaterial matPauseButton;
    public static CMaterial matQuit;
    public static CMaterial matRanking;
    public static CMaterial matRestart;
    public static CMaterial matResume;
    public static CMaterial matRetry;
    public static CMaterial matSUIAirStrike;
    public static CMaterial matSUIAutoGun;
    public static CMaterial matSUIBTank;
    public static CMaterial matSUIGTank;
    public static CMaterial matSUIJeep;
    public static CMaterial matSUIRPG;
    public static CMaterial matSUIRobot;
    public static CMaterial matSUISoldier;
    public static CMaterial matSoundOff;
    public static CMaterial matSoundOn;
    public static CMaterial matStage;
    public static CMaterial matStartPageLeft;
    public static CMaterial matStartPageRight;
    public static CMaterial matStore;
    public static CMaterial matUIDown;
    public static CMaterial matUILeft;
    public static CMaterial matUIRight;
    public static CMaterial matUpgrade;
    public static CMaterial matUserBGCampHP;
    public static CTexture tex512;
    public static CTexture texEnemyBGCampHP;
    public static CTexture texLevel;
    public static CTexture texResource;
    public static CTexture texSUIAirStrike;
    public static CTexture texSUIAutoGun;
    public static CTexture texSUIBTank;
    public static CTexture texSUIGTank;
    public static CTexture texSUIJeep;
    public static CTexture texSUIRPG;
    public static CTexture texSUIRobot;
    public static CTexture texSUISoldier;
    public static CTexture texStage;
    public static CTexture texStartPageLeft;
    public static CTexture texStartPageRight;
    public static CTexture texUserBGCampHP;
    /**
     * Level and type that the upgrade and buy early dialogs act on. Touch handlers set both before
     * ShowUpgradeDialog or ShowBuyEarlyDialog. Update512, DrawUnitInfo, UpgradeUnit and the 200
     * and 202 handlers read them later, so they must not change while such a dialog is up.
     */
    private static int upgradeLevel;
    //Upgrade Menu
    // upgrade value
    private static CUnit.EType upgradeType;
    /**
     * True while a dialog made by CreateMenu is open on the start UI. ControlStartUI then answers
     * only dialog ids, and ScrollSUIIcons stops. DestroyMenu sets it back to false.
     */
    public static boolean bDialog = false;
    /**
     * Set by menu 14 and cleared by button 224 or by the back button on the start page. While it
     * is true, StartUI keeps spinning g_h2dLoading.
     */
    public static boolean bRankingDialog = false;
    /**
     * Level-up icon of the result menus, or null. The 401, 402 and 411 handlers set it to null
     * once the menu's entries are gone.
     */
    public static SHold2DDraw g_h2dLevelup = null;
    /**
     * Pay-for-next-opponent button on page 128. It is null when the player could not afford
     * MP.GamePrice() at the time the page was built.
     */
    public static SHold2DDraw g_h2dNextOpponent = null;
    public static CMaterial matBGMP = null;
    /**
     * Loaded together with matGPSignOut the first time page 16384 is built while services exist;
     * the null check keeps it to one load.
     */
    public static CMaterial matGPSignIn = null;
    /**
     * Null when CGPServices.Availability() was false in Init2Ds. The sign-in, achievement and
     * cloud save paths read it.
     */
    public static CGPServices g_GPServices = null;
    /**
     * Holds only entries made by the attribute overload of Create2D. The list order is the draw
     * order.
     *
     * Every on-screen 2D. A dwAttribute2 of 0 or less means the entry is not clickable.
     */
    public static ArrayList<SHold2DDraw> g_2Ds = new ArrayList<>();
    /**
     * Cache of flag bitmaps keyed by flag index. GetFlag fills it while a ranking table is drawn,
     * and ReleaseFlags empties it.
     */
    private static ArrayList<SHoldFlag> g_Flags = new ArrayList<>();
    /**
     * Seconds since the start page's gold panel was last repainted; StartUI steps it in 0.5 s
     * units.
     */
    private static float fGoldMineUpdateTime = 0.0f;
    /**
     * Time in milliseconds of the last accepted press on button 9. Presses less than 1000 ms after
     * it are ignored.
     */
    private static long lUserNameBtnTime = 0;
    /**
     * Alternates across paying collects above stage 6. When it is true an ad is shown and it
     * becomes false, and the next paying collect sets it true again without an ad. At stage 6 or
     * below every paying collect sets it true.
     */
    private static boolean m_bAdForCollect = true;
    /**
     * Set by OnMPStart when the name prompt has to come first. The flag pick in ControlStartUI
     * then calls OnMPStart again and clears it.
     */
    static boolean m_bCreateMPAfterFlag = false;

    // Maps the first touch point to UI coordinates centred on the screen (-0.5..0.5, Y up).
    public static void CalcTouchCoord() {
        // On a screen 1920 pixels wide, a touch at x 1440 gives 0.25. Y is flipped, so a touch on
        // the top edge gives 0.5 and one on the bottom edge gives −0.5.
        g_fUITouchX = (G.g_fTouchX[0] / G.g_fWidth) - 0.5f;
        g_fUITouchY =  (0.5f - G.g_fTouchY[0] / G.g_fHeight);
    }

    /**
     * Hit test of the touch point against an entry's rectangle. Entry X values span about
     * ±0.5·Main.fScreenCoef, so the touch X is scaled first. Widths are taken as absolute values
     * because ShowBar gives the enemy bar a negative width. Edges are strict, so a touch exactly
     * on a border misses. Example: with a coefficient of 1.6, an entry at X 0 and width 0.32 spans
     * ±0.16, and a touch X of 0.05 scales to 0.08, which is inside.
     */
    public static boolean TouchPointOverUI(SHold2DDraw pUI) {
        float fW = pUI.fWidth;
        if (fW < 0.0f) {
            fW = -fW;
        }
        return g_fUITouchX * Main.fScreenCoef > pUI.vPosition.X - (0.5f * fW) && g_fUITouchX * Main.fScreenCoef < pUI.vPosition.X + (0.5f * fW) && g_fUITouchY > pUI.vPosition.Y - (0.5f * pUI.fHeight) && g_fUITouchY < pUI.vPosition.Y + (0.5f * pUI.fHeight);
    }

    /**
     * Must run before any Create2D call, because every new entry copies g_Base2D into its p2DDraw.
     */
    public static void InitBase2D() {
        g_Base2D = new C2DDraw();
        g_Base2D.ToUnitSquare();
        g_Base2D.SetupProjectionMat(1.0f, 1.0f);
    }

    /**
     * Full-height splash quad tagged ATT1_INGAME with id 0, so it is drawn but cannot be clicked.
     * bReleaseMaterial makes DestroyUIs or Remove2D pass its texture to
     * CDataManager.ReleaseTexture when the entry is removed.
     */
    public static void CreateLogo() {
        CTexture pTexture = CDataManager.CreateTextureFromResource(R.raw.tex_simiyalogo, "tex_simiyalogo");
        CMaterial mat = G.CreateMaterial(pTexture, G.prg);
        float fLogoWidth = 1.33f;
        Create2D(fLogoWidth, 1.001f, 0.0f, 0.0f, 1.5f, 2, 0, mat).bReleaseMaterial = true;
    }

    /**
     * Spans the screen width (Main.fScreenCoef) and keeps matLogo. Unlike CreateLogo it does not
     * set bReleaseMaterial, so its texture outlives the entry.
     */
    public static void CreateGameLogo() {
        CTexture pTexture = CDataManager.CreateTextureFromResource(R.raw.tex_game_logo, "tex_game_logo");
        matLogo = G.CreateMaterial(pTexture, G.prg);
        Create2D(Main.fScreenCoef, 1.0f, 0.0f, 0.0f, 1.5f, 2, 0, matLogo);
    }

    /**
     * Paints a 256x64 label button: the background scaled to fill, then white bold centred text. A
     * new texture and material are made on each call, so callers that put the result on a
     * short-lived entry set bReleaseMaterial.
     */
    public static CMaterial CreateButton(CBitmap bmpBG, String text, int iSize) {
        CBitmap bmp = new CBitmap();
        bmp.Create(256, 64);
        bmp.Clear();
        bmp.DrawImage(bmpBG.bitmap, 0, 0, 256, 64);
        bmp.SetColor(255, 255, 255, 255);
        bmp.SetTextProperties(iSize, true, 0.0f, Paint.Align.CENTER);
        float fW = bmp.GetTextWidth(text);
        // Long labels step the font down according to their width measured at iSize: above 250 px
        // by 11, above 230 px by 8, above 200 px by 3. With iSize 35 and a 240 px label, the text
        // is drawn at 27.
        if (fW > 250.0f) {
            bmp.SetTextProperties(iSize - 11, true, 0.0f, Paint.Align.CENTER);
        } else if (fW > 230.0f) {
            bmp.SetTextProperties(iSize - 8, true, 0.0f, Paint.Align.CENTER);
        } else if (fW > 200.0f) {
            bmp.SetTextProperties(iSize - 3, true, 0.0f, Paint.Align.CENTER);
        }
        // Centre alignment puts the middle of the text at x 128, the bitmap's centre; 45 is the
        // baseline.
        bmp.DrawText(text, 128.0f, 45.0f);
        return G.CreateMaterial(CDataManager.CreateTextureFromBitmap(bmp.bitmap), G.prg);
    }

    /**
     * Paints a 64x64 upgrade icon with a gem and the price under it. With mat null it makes a new
     * material. Otherwise it paints over the bitmap of the material's first texture and refreshes
     * that texture, so an entry already showing mat picks up the new price without being rebuilt.
     */
    public static CMaterial UpgradeButton(CMaterial mat, int iPrice, int iSize) {
        CBitmap bmp = new CBitmap();
        if (mat == null) {
            bmp.Create(64, 64);
        } else {
            bmp.Create(mat.GetTexture(0).GetBitmap(0));
        }
        bmp.Clear();
        // The icon sits on top (40x40 at x 12), the gem at the bottom left, and the price to its
        // right at baseline 62.
        bmp.DrawImage(bmpUgradeBtn.bitmap, 12, 0, 40, 40);
        bmp.DrawImage(bmpGemImage.bitmap, 2, 44, 20, 19);
        bmp.GemColor();
        bmp.SetTextProperties(iSize, true, 0.0f, Paint.Align.LEFT);
        bmp.DrawText(String.valueOf(iPrice), 23.0f, 62.0f);
        if (mat == null) {
            mat = G.CreateMaterial(CDataManager.CreateTextureFromBitmap(bmp.bitmap), G.prg);
        } else {
            mat.GetTexture(0).UpdateFromBitmap();
        }
        return mat;
    }

    /**
     * Paints a 256x64 price button: an optional label on the left, a coin or gem icon, and the
     * price. As in UpgradeButton, a given mat is repainted and its texture refreshed, while null
     * makes a new material. The unlock buttons pass null text with bCoin false, which gives a
     * centred gem and price.
     */
    public static CMaterial CreatePriceButton(CMaterial mat, CBitmap bmpBG, String text, boolean bCoin, int iPrice, int iSize) {
        CBitmap bmp = new CBitmap();
        if (mat == null) {
            bmp.Create(256, 64);
        } else {
            bmp.Create(mat.GetTexture(0).GetBitmap(0));
        }
        bmp.Clear();
        bmp.DrawImage(bmpBG.bitmap, 0, 0, 256, 64);
        bmp.SetColor(255, 255, 255, 255);
        bmp.SetTextProperties(iSize, true, 0.0f, Paint.Align.LEFT);
        if (text != null) {
            // Labels shorter than three characters get a bigger font. iSize itself grows by 5,
            // which also moves the layout below into the large branch, and the label is drawn at
            // iSize + 15. With iSize 35 the label is drawn at 55 and the price at 40.
            if (text.length() < 3) {
                iSize += 5;
                bmp.SetTextProperties(iSize + 15, true, 0.0f, Paint.Align.LEFT);
            } else {
                // Longer labels shrink by measured width: over 150 px by 6, over 130 px by 4, over
                // 110 px by 2. iSize itself is left unchanged for the price.
                float fW = bmp.GetTextWidth(text);
                if (fW > 150.0f) {
                    bmp.SetTextProperties(iSize - 6, true, 0.0f, Paint.Align.LEFT);
                } else if (fW > 130.0f) {
                    bmp.SetTextProperties(iSize - 4, true, 0.0f, Paint.Align.LEFT);
                } else if (fW > 110.0f) {
                    bmp.SetTextProperties(iSize - 2, true, 0.0f, Paint.Align.LEFT);
                }
            }
            // Sizes under 25 (23 for the camp guard button) use a higher baseline and a smaller
            // coin.
            if (iSize < 25) {
                bmp.DrawText(text, 10.0f, 38.0f);
            } else {
                bmp.DrawText(text, 15.0f, 43.0f);
            }
        }
        if (bCoin) {
            if (iSize < 25) {
                bmp.DrawImage(bmpCoinImage.bitmap, 117, 14, 31, 29);
            } else {
                bmp.DrawImage(bmpCoinImage.bitmap, 117, 14, 33, 31);
            }
            bmp.GoldColor();
        } else {
            bmp.DrawImage(bmpGemImage.bitmap, 65, 14, 35, 33);
            bmp.GemColor();
        }
        // Restores iSize for the price, since the label may have been drawn at another size.
        bmp.SetTextProperties(iSize, true, 0.0f, Paint.Align.LEFT);
        // With no label the price sits right after the icon at x 104 instead of at x 153.
        if (text != null) {
            if (iSize < 25) {
                bmp.DrawText(String.valueOf(iPrice), 153.0f, 38.0f);
            } else {
                bmp.DrawText(String.valueOf(iPrice), 153.0f, 40.0f);
            }
        } else {
            bmp.DrawText(String.valueOf(iPrice), 104.0f, 44.0f);
        }
        if (mat == null) {
            mat = G.CreateMaterial(CDataManager.CreateTextureFromBitmap(bmp.bitmap), G.prg);
        } else {
            mat.GetTexture(0).UpdateFromBitmap();
        }
        return mat;
    }

    /**
     * With bWeb the URI goes through the Intent(action, uri) constructor; otherwise it is set with
     * setData on an intent that has only the action. Both are started from Main.mainActivity.
     */
    public static void ShowWebPage(String strURL, String action, boolean bWeb) {
        if (bWeb) {
            Uri webpage = Uri.parse(strURL);
            Intent webIntent = new Intent(action, webpage);
            Main.mainActivity.startActivity(webIntent);
            return;
        }
        Intent intent = new Intent(action);
        intent.setData(Uri.parse(strURL));
        Main.mainActivity.startActivity(intent);
    }

    public static void SendEmail() {
        // ACTION_SENDTO with a mailto: URI limits the choice to mail apps; the address and subject
        // go in as extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@studio.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "My Pocket Army");
        // When no app can take the intent, nothing happens.
        if (emailIntent.resolveActivity(Main.mainActivity.getPackageManager()) != null) {
            Main.mainActivity.startActivity(emailIntent);
        }
    }

	/**This function creates 2D UI image for the game. */
	public static void Init2Ds()
	{
		//Small resource images for the UI.
		UI.bmpCoinImage = new CBitmap(); UI.bmpCoinImage.CreateFromResource(ISGlobal.context, R.raw.img_coin);
		// Coin and gem images are loaded first, because CreateButton, UpdateResources and the
		// price buttons draw them.
		UI.bmpGemImage = new CBitmap(); UI.bmpGemImage.CreateFromResource(ISGlobal.context, R.raw.img_gem);
		UI.bmpTrophy = new CBitmap(); UI.bmpTrophy.CreateFromResource(ISGlobal.context, R.raw.img_trophy);
		UI.bmpRanking = new CBitmap(); UI.bmpRanking.CreateFromResource(ISGlobal.context, R.raw.img_ranking);
		
		UI.bmpBGResource = new CBitmap(); UI.bmpBGResource.CreateFromResource(ISGlobal.context, R.raw.img_bg_resource);
		UI.bmpBGButton01 = new CBitmap(); UI.bmpBGButton01.CreateFromResource(ISGlobal.context, R.raw.img_bgbtn01);
		UI.bmpUgradeBtn = new CBitmap(); UI.bmpUgradeBtn.CreateFromResource(ISGlobal.context, R.raw.img_upgradebtn);
		UI.bmpStartWar = new CBitmap(); UI.bmpStartWar.CreateFromResource(ISGlobal.context, R.raw.img_start_war);
		
		//Unit UI
		UI.bmpUnitsUI = new CBitmap();
		
		// A blank 128x128 surface that UpdateUnitUI draws into later.
		UI.bmpUnitsUI.Create(128, 128);
		UI.bmpSoldier = new CBitmap(); UI.bmpSoldier.CreateFromResource(ISGlobal.context, R.raw.img_ui_s01);
		UI.bmpAutoGun = new CBitmap(); UI.bmpAutoGun.CreateFromResource(ISGlobal.context, R.raw.img_ui_s02);
		UI.bmpRPG = new CBitmap(); UI.bmpRPG.CreateFromResource(ISGlobal.context, R.raw.img_ui_rpg);
		UI.bmpJeep = new CBitmap(); UI.bmpJeep.CreateFromResource(ISGlobal.context, R.raw.img_ui_hummer);
		UI.bmpGTank = new CBitmap(); UI.bmpGTank.CreateFromResource(ISGlobal.context, R.raw.img_ui_gtank);
		UI.bmpBTank = new CBitmap(); UI.bmpBTank.CreateFromResource(ISGlobal.context, R.raw.img_ui_btank);
		UI.bmpAirStrike = new CBitmap(); UI.bmpAirStrike.CreateFromResource(ISGlobal.context, R.raw.img_ui_airstrike);
		UI.bmpRobot = new CBitmap(); UI.bmpRobot.CreateFromResource(ISGlobal.context, R.raw.img_ui_robot);

		CRadar.LoadData();
		
		//Texture creation
		UI.matBGHome = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_bghome, "tex_bghome"), G.prg);
		UI.matUILeft = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_ui_left, "tex_ui_left"), G.prg);
		UI.matUIRight = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_ui_right, "tex_ui_right"), G.prg);
		UI.matUIDown = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_ui_down, "tex_ui_down"), G.prg);
		//Loading texture.
		UI.matLoading = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_loading, "tex_loading"), G.prg);
		
		//Camp flag.
		UI.CreateFlag();
		// CreateFlag has to run first: it loads bmpFlag from the profile's flag index, and that
		// bitmap is then turned into a texture here.
		UI.matFlag = G.CreateMaterial(CDataManager.CreateTextureFromBitmap(UI.bmpFlag.bitmap), G.prg);
		
		//Store, Menu
		UI.matMenu = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_menu, "tex_menu"), G.prg);
		UI.matStore = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_store, "tex_store"), G.prg);
		
		//Sound and music
		UI.matSoundOn = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_sound_on, "tex_sound_on"), G.prg);
		UI.matSoundOff = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_sound_off, "tex_sound_off"), G.prg);
		UI.matMusicOn = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_music_on, "tex_music_on"), G.prg);
		UI.matMusicOff = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_music_off, "tex_music_off"), G.prg);
		
		//Button backgrounds
		CBitmap bmpBGRedButton = new CBitmap(); bmpBGRedButton.CreateFromResource(ISGlobal.context, R.raw.img_bgbtn02);
		// Local red and green button backgrounds. They are only needed while CreateButton paints
		// the buttons below, so Cleanup is called on them once those buttons exist.
		CBitmap bmpBGGreenButton = new CBitmap(); bmpBGGreenButton.CreateFromResource(ISGlobal.context, R.raw.img_bgbtn03);
		
		// Each CreateButton call makes a separate texture. These materials are kept in fields and
		// are not marked for release here, so many entries can share them across pages.
		UI.matRanking = CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.ranking), 35);
		UI.matCollect = CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.collect), 35);
		UI.matNext = CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.next), 35);
		UI.matHome = CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.home), 35);
		UI.matRetry = CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.retry), 35);
		UI.matResume = CreateButton(bmpBGGreenButton, ISGlobal.context.getString(R.string.resume), 35);
		UI.matRestart = CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.restart), 35);
		UI.matUpgrade = CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.upgrade), 35);
		UI.matOK = CreateButton(bmpBGGreenButton, ISGlobal.context.getString(android.R.string.ok), 35);
		UI.matCancel = CreateButton(bmpBGRedButton, ISGlobal.context.getString(android.R.string.cancel), 35);
		UI.matQuit = CreateButton(bmpBGRedButton, ISGlobal.context.getString(R.string.quit), 35);
		UI.matPauseButton = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_pause_button, "tex_pausebtn"), G.prg);
		
		bmpBGRedButton.Cleanup();
		bmpBGGreenButton.Cleanup();

		// Blank 512x512 targets; UpdateStartPage paints them once page 512 is current.
		UI.bmpStartPageLeft = new CBitmap(); UI.bmpStartPageLeft.Create(512, 512);
		UI.texStartPageLeft = CDataManager.CreateTextureFromBitmap(UI.bmpStartPageLeft.bitmap);
		UI.matStartPageLeft = G.CreateMaterial(UI.texStartPageLeft, G.prg);
		
		UI.bmpStartPageRight = new CBitmap(); UI.bmpStartPageRight.Create(512, 512);
		UI.texStartPageRight = CDataManager.CreateTextureFromBitmap(UI.bmpStartPageRight.bitmap);
		UI.matStartPageRight = G.CreateMaterial(UI.texStartPageRight, G.prg);

		UI.bmpBGRight = new CBitmap(); UI.bmpBGRight.CreateFromResource(ISGlobal.context, R.raw.img_right);
		UI.bmpBGMenu = new CBitmap(); UI.bmpBGMenu.CreateFromResource(ISGlobal.context, R.raw.img_bgmenu);

		{
			// Blank dialog surface; Update512 paints it before each dialog is shown.
			UI.bmp512 = new CBitmap(); UI.bmp512.Create(512, 512);	UI.tex512 = CDataManager.CreateTextureFromBitmap(UI.bmp512.bitmap);
			UI.mat512 = G.CreateMaterial(UI.tex512, G.prg);
		}
		
		// Top strip, made by the overload that does not add to g_2Ds; StartUI draws it after the
		// list.
		UI.g_h2dUpper = UI.Create2D(Main.fScreenCoef, 0.15f, 0, 0.425f, 3.0f,G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_ui_upper, "tex_ui_upper"), G.prg));
		
		//Resource display
		UI.bmpResource = new CBitmap(); UI.bmpResource.Create(512, 64);	UI.texResource = CDataManager.CreateTextureFromBitmap(UI.bmpResource.bitmap);
		
		// Needs bmpResource and texResource from the line above, plus the coin, gem and background
		// images loaded earlier.
		UpdateResources(false);
		// Right-aligned panel. Its centre is at 0.5·coefficient − 0.4, so with a coefficient of
		// 1.6 it sits at 0.4, and its right edge, 0.35 further on, ends at 0.75, inside the 0.8
		// screen edge.
		UI.g_h2dResources = UI.Create2D(0.7f, 0.087f, 0.5f * Main.fScreenCoef - 0.4f, 0.44f, 2.0f,G.CreateMaterial(UI.texResource, G.prg));

		// Back button in the top left corner, 0.06 in from the edge. StartUI draws it on every
		// page except 512.
		UI.g_h2dBack = UI.Create2D(0.10f, 0.08f, (-0.5f * Main.fScreenCoef) + 0.06f, 0.44f, 2.0f,G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_back_btn, "tex_back_btn"), G.prg));

		
		//Camp HP
		UI.bmpUserBGCampHP = new CBitmap(); UI.bmpUserBGCampHP.Create(512, 128);		UI.texUserBGCampHP = CDataManager.CreateTextureFromBitmap(UI.bmpUserBGCampHP.bitmap);
		// Camp HP panels for both sides; UpdateUserUI paints them for single player, multiplayer
		// or the start page.
		UI.matUserBGCampHP = G.CreateMaterial(UI.texUserBGCampHP, G.prg);
		UI.bmpEnemyBGCampHP = new CBitmap(); UI.bmpEnemyBGCampHP.Create(512, 128);	UI.texEnemyBGCampHP = CDataManager.CreateTextureFromBitmap(UI.bmpEnemyBGCampHP.bitmap);
		UI.matEnemyBGCampHP = G.CreateMaterial(UI.texEnemyBGCampHP, G.prg);
		
		//Level and Exp
		{
			// Level badge bitmap and texture. UpdateLevel paints into it, so both must exist
			// before the call below.
			UI.bmpLevel = new CBitmap(); UI.bmpLevel.Create(256, 64);
			UI.texLevel = CDataManager.CreateTextureFromBitmap(UI.bmpLevel.bitmap);
		}
		// g_h2dBar's material is shared by all bars, and ShowBar recolours it on every call.
		UI.g_h2dBar = UI.Create2D(0.35f, 0.0455f, 0.0f, 0.463f, 2.0f,G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_bar, "tex_bar"), G.prg));
		UI.g_h2dLevel = UI.Create2D(0.38f, 0.115f, (-0.5f * Main.fScreenCoef) + 0.31f, 0.44f, 1.5f,G.CreateMaterial(UI.texLevel, G.prg));
		UI.UpdateLevel();
		
		//Stage
		{
			// Banner bitmap reused by every page's stage button and by the in-game banner;
			// UpdateStage repaints it each time.
			UI.bmpStage = new CBitmap(); UI.bmpStage.Create(512, 128);
			UI.texStage = CDataManager.CreateTextureFromBitmap(UI.bmpStage.bitmap);
			UI.matStage = G.CreateMaterial(UI.texStage, G.prg);
		}		
		
		{
			// Eight 256x512 card surfaces, one per unit type. The store page reuses five of them
			// for gem cards, so only one kind of card row can be on screen at a time.
			UI.bmpSUISoldier = new CBitmap(); UI.bmpSUISoldier.Create(256, 512);
			UI.texSUISoldier = CDataManager.CreateTextureFromBitmap(UI.bmpSUISoldier.bitmap);
			UI.matSUISoldier = G.CreateMaterial(UI.texSUISoldier, G.prg);
			
			UI.bmpSUIAutoGun = new CBitmap(); UI.bmpSUIAutoGun.Create(256, 512);
			UI.texSUIAutoGun = CDataManager.CreateTextureFromBitmap(UI.bmpSUIAutoGun.bitmap);
			UI.matSUIAutoGun = G.CreateMaterial(UI.texSUIAutoGun, G.prg);
			
			UI.bmpSUIRPG = new CBitmap(); UI.bmpSUIRPG.Create(256, 512);
			UI.texSUIRPG = CDataManager.CreateTextureFromBitmap(UI.bmpSUIRPG.bitmap);
			UI.matSUIRPG = G.CreateMaterial(UI.texSUIRPG, G.prg);
			
			UI.bmpSUIJeep = new CBitmap(); UI.bmpSUIJeep.Create(256, 512);
			UI.texSUIJeep = CDataManager.CreateTextureFromBitmap(UI.bmpSUIJeep.bitmap);
			UI.matSUIJeep = G.CreateMaterial(UI.texSUIJeep, G.prg);
			
			UI.bmpSUIGTank = new CBitmap(); UI.bmpSUIGTank.Create(256, 512);
			UI.texSUIGTank = CDataManager.CreateTextureFromBitmap(UI.bmpSUIGTank.bitmap);
			UI.matSUIGTank = G.CreateMaterial(UI.texSUIGTank, G.prg);
			
			UI.bmpSUIBTank = new CBitmap(); UI.bmpSUIBTank.Create(256, 512);
			UI.texSUIBTank = CDataManager.CreateTextureFromBitmap(UI.bmpSUIBTank.bitmap);
			UI.matSUIBTank = G.CreateMaterial(UI.texSUIBTank, G.prg);
			
			UI.bmpSUIAirStrike = new CBitmap(); UI.bmpSUIAirStrike.Create(256, 512);
			UI.texSUIAirStrike = CDataManager.CreateTextureFromBitmap(UI.bmpSUIAirStrike.bitmap);
			UI.matSUIAirStrike = G.CreateMaterial(UI.texSUIAirStrike, G.prg);
			
			UI.bmpSUIRobot = new CBitmap(); UI.bmpSUIRobot.Create(256, 512);
			UI.texSUIRobot = CDataManager.CreateTextureFromBitmap(UI.bmpSUIRobot.bitmap);
			UI.matSUIRobot = G.CreateMaterial(UI.texSUIRobot, G.prg);
		}
		
		

		
		// The services object exists only when Availability() reports true; other methods check
		// g_GPServices for null before using it.
		if(CGPServices.Availability() == true){
			g_GPServices = new CGPServices();
			g_GPServices.Setup();
		}
		else{
			g_GPServices = null;
		}
		
	}

	/**
	 * Makes an entry with page bits iAtt1 and button id iAtt2, and appends it to g_2Ds. An iAtt2
	 * of 0 makes it decoration; positive ids are what the touch handlers switch on. z is the depth
	 * value given to the transform.
	 */
	public static SHold2DDraw Create2D(float fWidth, float fHeight, float x, float y, float z, int iAtt1, int iAtt2, CMaterial pMaterial)
	{
		SHold2DDraw ph2d = new SHold2DDraw();
		ph2d.p2DDraw = g_Base2D;
		ph2d.fWidth = fWidth; ph2d.fHeight = fHeight;
		ph2d.vPosition.X = x; ph2d.vPosition.Y = y; ph2d.vPosition.Z = z;
		ph2d.bVisible = true;
		// The world matrix is built from size and position here. Later changes to vPosition, size
		// or rotation need another BuildTransform before they show on screen.
		ph2d.BuildTransform();
		ph2d.pMaterial = pMaterial;
		ph2d.dwAttribute1 = iAtt1;
		ph2d.dwAttribute2 = iAtt2;
		
		// Appended last, so it is drawn after every entry already in the list and is found first
		// by Get2D and by the Remove2D(int) search.
		g_2Ds.add(ph2d);
		
		return ph2d;
	}

	/**
	 * Same setup, but with both attributes 0 and without adding to g_2Ds. The caller keeps the
	 * reference and draws it with Draw2D.
	 */
	public static SHold2DDraw Create2D(float fWidth, float fHeight, float x, float y, float z, CMaterial pMaterial)
	{
		SHold2DDraw ph2d = new SHold2DDraw();
		ph2d.p2DDraw = g_Base2D;
		ph2d.fWidth = fWidth; ph2d.fHeight = fHeight;
		ph2d.vPosition.X = x; ph2d.vPosition.Y = y; ph2d.vPosition.Z = z;
		ph2d.bVisible = true;
		ph2d.BuildTransform();
		ph2d.pMaterial = pMaterial;
		ph2d.dwAttribute2 = 0;
		ph2d.dwAttribute1 = 0;
		
		return ph2d;
	}

	/**
	 * Removes every entry whose dwAttribute1 holds all bits of iAtt1. DestroyUIs(512) removes the
	 * 513 entries of the start page but leaves the 8193 store entries, and DestroyUIs(1) removes
	 * every entry carrying ATT1_START, particles included. An iAtt1 of 0 matches every entry.
	 */
	public static void DestroyUIs(int iAtt1)
	{
		int iNum = g_2Ds.size();
		// Walking from the end lets remove(i) run without skipping the entry that slides into slot
		// i.
		for(int i = iNum - 1; i >= 0; i--)
		{
			SHold2DDraw pH2D = g_2Ds.get(i);
			if((pH2D.dwAttribute1 & iAtt1) == iAtt1)
			{
				// Only the first texture is handed to ReleaseTexture; the material object simply
				// leaves with the entry.
				if(pH2D.bReleaseMaterial) CDataManager.ReleaseTexture(pH2D.pMaterial.GetTexture(0));
				g_2Ds.remove(i);
			}
		}
	}

	/**
	 * Returns the newest entry with button id iAtt2, or null. Several callers use the result
	 * directly, so the id must be on screen when they run.
	 */
	public static SHold2DDraw Get2D(int iAtt2)
	{
		int i;
		int iNum = g_2Ds.size();
		for(i = iNum - 1; i >= 0; i--)
		{
			SHold2DDraw pH2D = g_2Ds.get(i);
			if(pH2D.dwAttribute2 == iAtt2)
			{
				return pH2D;
			}
		}
		
		return null;
	}

	//Removes the last entry whose second attribute matches and returns it, or null if none matches.
	public static SHold2DDraw Remove2D(int iAtt2)
	{
		int i;
		int iNum = g_2Ds.size();
		for(i = iNum - 1; i >= 0; i--)
		{
			SHold2DDraw pH2D = g_2Ds.get(i);
			
			if(pH2D.dwAttribute2 == iAtt2)
			{
				if(pH2D.bReleaseMaterial)
				{
					CDataManager.ReleaseTexture(pH2D.pMaterial.GetTexture(0));
					pH2D.pMaterial = null;
				}
				return g_2Ds.remove(i);
			}
		}
		
		return null;
	}

	/**
	 * Removes this exact entry, compared by reference rather than by id, and returns false when it
	 * is not in the list.
	 */
	public static boolean Remove2D(SHold2DDraw pH2D)
	{
		int i;
		int iNum = g_2Ds.size();
		for(i = iNum - 1; i >= 0; i--)
		{
			SHold2DDraw p = g_2Ds.get(i);
			
			if(pH2D == p)
			{
				if(pH2D.bReleaseMaterial)
				{
					CDataManager.ReleaseTexture(pH2D.pMaterial.GetTexture(0));
					pH2D.pMaterial = null;
				}
				g_2Ds.remove(i);
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Draws every visible entry in list order through the shared drawer, then the tutorial hand on
	 * top of them.
	 */
	public static void Render2Ds()
	{
		int i;
		// The size is read once, because drawing does not change the list.
		int iNum = g_2Ds.size();
		for(i = 0; i < iNum; i++)
		{
			SHold2DDraw pH2D = g_2Ds.get(i);
			if(pH2D.bVisible)
			{
				// The drawer is shared, so the material and matrix have to be set for each entry
				// right before DrawMe.
				pH2D.p2DDraw.pMaterial = pH2D.pMaterial;
				pH2D.p2DDraw.pmWorld = pH2D.mWorld;
				pH2D.p2DDraw.DrawMe();
			}
		}
		
		CHand.Show();
	}

	/**
	 * Floating number such as +25. iState 1 uses gold colour, 2 trophy colour, and any other value
	 * leaves the colour as is. The attributes 1025 are ATT1_PARTICLE | ATT1_START, so
	 * Control2DParticles animates it and DestroyUIs(1) also clears it.
	 */
	public static SHold2DDraw Create2DParticle(float x, float y, int iState, int iValue)
	{
		CBitmap bmp = new CBitmap();
		bmp.Create(128, 32);
		bmp.Clear();
		bmp.SetTextProperties(25, true, 0, Paint.Align.CENTER);
		
		switch(iState)
		{
		case 1: 
			bmp.GoldColor();
			break;
		case 2: 
			bmp.TrophyColor();
			break;
		}
		
		// Positive values get a plus sign; zero and negative values print as they are, for example
		// 0 or −3.
		if(iValue > 0)
			bmp.DrawText("+"+String.valueOf(iValue), 64, 25);
		else
			bmp.DrawText(String.valueOf(iValue), 64, 25);
		
		CMaterial mat = G.CreateMaterial(CDataManager.CreateTextureFromBitmap(bmp.bitmap), G.prg);
		// Ambient[0] starts at 0 and then serves as the particle's age in seconds.
		mat.Ambient[0] = 0;
		SHold2DDraw pH2D = UI.Create2D(0.28f, 0.07f, x, y, 0.0f, 1025, 0, mat);
		pH2D.bReleaseMaterial = true;
		
		return pH2D;
	}

	/**
	 * Per-frame particle animation. If a material's Emissive[0] starts at 1, the particle lingers
	 * 0.5 s, fades for another 0.5 s and is then removed, about one second in all.
	 */
	public static void Control2DParticles()
	{
		SHold2DDraw pH2D = null;
		
		int iNum = g_2Ds.size();
		// Runs backwards because Remove2D may take the current entry out of the list.
		for(int i = iNum - 1; i > -1; i--)
		{
			pH2D = g_2Ds.get(i);
			
			// Particles rise, then fade out and are removed
			if((pH2D.dwAttribute1 & ATT1_PARTICLE) > 0)
			{
				// Rises 0.16 units per second; the fade only begins once Ambient[0] passes 0.5 s,
				// then Emissive[0] falls 2 per second.
				pH2D.vPosition.Y += ISGlobal.fdTime * 0.16f;
				pH2D.BuildTransform();
				
				pH2D.pMaterial.Ambient[0] += ISGlobal.fdTime;
				if(pH2D.pMaterial.Ambient[0] > 0.5f)
				{
					pH2D.pMaterial.Emissive[0] -= ISGlobal.fdTime * 2.0f;
					
					if(pH2D.pMaterial.Emissive[0] < 0.0f)
						Remove2D(pH2D);
				}
			}
		}
	}

	/**
	 * Repaints bmpUnitsUI with the unit's picture and an "x" count at the bottom, then refreshes
	 * pT if one is given. Types that have no case return before the bitmap is touched.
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
		default:
			return;
		}
		
		UI.bmpUnitsUI.Clear();
		UI.bmpUnitsUI.DrawImage(bmp.bitmap, 0, 0, 128, 128);
		UI.bmpUnitsUI.SetTextProperties(35, true, 0, Paint.Align.CENTER);
		UI.bmpUnitsUI.SetColor(255,255,255,255);
		UI.bmpUnitsUI.DrawText("x" +String.valueOf(num), 64, 120);
		
		if(pT != null)
			pT.UpdateFromBitmap();
	}

	/**
	 * Builds one page's entries. Callers remove the previous page first, usually with DestroyUIs
	 * on its bit; this method only adds entries.
	 */
	public static void CreatePage(int iPage)
	{
		CMaterial mat 		= null;
		SHold2DDraw pH2D	= null;
		float w 	= 0;
		float h 	= 0;
		float x 	= 0;
		float y 	= 0;
		
		// Set before any drawing, because UpdateStartPage paints only when g_iCurPage is 512.
		g_iCurPage = iPage;
		
		switch(iPage)
		{
		// Menu page: buttons for more games, rate, contact and credits (ids 15 to 18), the music,
		// sound and social buttons (19 to 21), and the sign-in button (22) when services exist.
		case 16384:
			w = 0.4f;
			h = 0.23f;
			
			UI.Create2D(Main.fScreenCoef, 1.0f, 0, 0, 5.0f, 513, 0, matBGHome);
			
			mat = UI.CreateButton(UI.bmpBGButton01, ISGlobal.context.getString(R.string.more_games), 33);
			// A height of 0.25·w keeps the 4:1 shape of the 256x64 button bitmap: 0.4 wide gives
			// 0.1 high.
			pH2D = UI.Create2D(w, 0.25f * w, -0.3f, h, 2.0f, 16384, 15, mat);
			pH2D.bReleaseMaterial = true;
			
			// Buttons step down by 0.14, so they sit at y 0.23, 0.09, −0.05 and −0.19.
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
			
			// The toggles use the shared on and off materials, so they are not marked for release;
			// ControlStartUI swaps pMaterial when one is pressed.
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
			
			// The social button has its own texture, released when the entry is removed.
			CMaterial pMat = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_fblogo, "tex_fblogo"), G.prg);
			pH2D = UI.Create2D(0.15f, 0.15f, 0.25f, -0.18f, 2.0f, 16384, 21, pMat);
			pH2D.bReleaseMaterial = true;
			
			
			if(UI.g_GPServices != null)
			{
				if(UI.matGPSignIn == null)
				{
					UI.matGPSignIn = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_gp_signin, "tex_gp_signin"), G.prg);
					UI.matGPSignOut = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_gp_signout, "tex_gp_signout"), G.prg);
				}
				
				// A connection still in progress already counts as signed in, so the sign-out
				// picture is shown.
				if(UI.g_GPServices.g_GoogleApiClient.isConnected() || UI.g_GPServices.g_GoogleApiClient.isConnecting())
					mat = matGPSignOut;
				else
					mat = matGPSignIn;
				
				pH2D = UI.Create2D(0.33f, 0.097f, -0.3f, -0.36f, 2.0f, 16384, 22, mat);
				g_h2dGPSign = pH2D;
				
				// The achievements button (id 23) appears only once the connection is complete.
				if(UI.g_GPServices.g_GoogleApiClient.isConnected())
				{
					UI.CreateAchBtn();
				}
			}
			break;
			
		// Store page: five gem cards with ids 601 to 605 from CreateGemCards, built with 8225 =
		// 8192 | 32 | 1 so the row can scroll, plus the side and bottom frames.
		case 8192:
			UI.Create2D(Main.fScreenCoef, 1.0f, 0, 0, 5.0f, 8193, 0, UI.matBGHome);
			UI.CreateGemCards(8225);
			UI.Create2D(0.08f, 1.0f, -Main.fScreenCoef * 0.5f + 0.035f, 0, 2.8f, 8193, 0, UI.matUILeft);
			UI.Create2D(0.48f, 0.9f, Main.fScreenCoef * 0.5f - 0.235f, -0.05f, 3.2f, 8193, 0, UI.matUIRight);
			UI.Create2D(Main.fScreenCoef - 0.55f, 0.2f, -0.2f, -0.4f, 3.2f, 8193, 0, UI.matUIDown);
			break;
		// Troop selection page; its entries use 17 = ATT1_SELECT_TROOPS | ATT1_START.
		case 16:
		{
			// Troops saved from an earlier visit are loaded and their bottom icons built before
			// the page background.
			if(G.g_Profile.HasTroopData(true))
			{
				G.g_Profile.LoadTroopData(true);
				UI.CreateTroopsUI();
			}
			
			pH2D = UI.Create2D(Main.fScreenCoef, 1.0f, 0, 0, 5.0f, 17, 0, UI.matBGHome);
			// 49 adds ATT1_SUI_TROOPS, which lets ScrollSUIIcons move these cards, and keeps
			// ATT1_SELECT_TROOPS, which adds the air strike card.
			UI.CreateSUITroops(49, false, false);
			
			UI.Create2D(0.08f, 1.0f, -Main.fScreenCoef * 0.5f + 0.035f, 0, 2.8f, 17, 0, UI.matUILeft);
			UI.Create2D(0.48f, 0.9f, Main.fScreenCoef * 0.5f - 0.235f, -0.05f, 3.2f, 17, 0, UI.matUIRight);
			UI.Create2D(Main.fScreenCoef - 0.55f, 0.2f, -0.2f, -0.4f, 3.2f, 17, 0, UI.matUIDown);
			
			// The camp guard upgrade (id 7) is offered from stage 2 on.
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
			// Start battle button (id 12), anchored near the right edge. With a coefficient of 1.6
			// and w 0.7, x is 0.8 − 0.175 − 0.05 = 0.575.
			UI.Create2D(w, 0.175f,  0.5f*Main.fScreenCoef - 0.25f *w - 0.05f, -0.41f, 1.5f, 17, 12, UI.matStage);
			
			// With ACTION_PRIMARY_TUTORIAL clear, the hand target depends on whether the first troop count is
			// above 9.
			if((G.g_Profile.iActions & SProfile.ACTION_PRIMARY_TUTORIAL) == 0)
			{
				if(G.g_Troops.size() > 0 && G.g_Troops.get(0).iNumber > 9)
				{
					CHand.SetTarget(UI.Get2D(12).vPosition, 1);
				}else{
					CHand.SetTarget(UI.Get2D(1001).vPosition, 2);
				}
			}
			else if((G.g_Profile.iActions & SProfile.ACTION_UPGRADE_TUTORIAL) == 0 && G.g_Profile.GetGems() >= CUnit.UpgradePrice(CUnit.EType.UT_SOLDIER, 1))
			{
				CHand.SetTarget(UI.Get2D(1002).vPosition, 1);
			}
			else if(G.g_bLastGameWon == false && (G.g_Profile.iActions & SProfile.ACTION_UPGRADE_TUTORIAL2) == 0)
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
			
			// This method never sets ACTION_ASK_RATE, so the menu reappears on stages 10 and 20 each time
			// the page is built until that bit is set.
			if((G.g_Profile.iActions & SProfile.ACTION_ASK_RATE) == 0)
			{
				if(G.g_Profile.iStage == 10 || G.g_Profile.iStage == 20)
				{
					UI.CreateMenu(22);
					UI.bDialog=  true;
				}
			}
		}
			break;
			
		// Opponent view. The loading icon spins until OnOpponentRecevied hides it and shows the
		// opponent's cards.
		case 128:
		{
			pH2D = UI.Create2D(Main.fScreenCoef, 1.0f, 0, 0, 5.0f, 129, 0, UI.matBGHome);

			g_h2dLoading = UI.Create2D(0.25f, 0.25f, 0, 0,  4.0f, 129, 0, UI.matLoading);
			
			int iPrice = MP.GamePrice();
			
			// The next-opponent button is built only when coins cover MP.GamePrice(), and it
			// starts hidden until an opponent arrives.
			if(iPrice <= G.g_Profile.GetCoins())
			{
				mat = CreatePriceButton(null,UI.bmpBGButton01, ISGlobal.context.getString(R.string.next), true, iPrice, 35);
				g_h2dNextOpponent = UI.Create2D(0.32f, 0.08f, 0, 0.44f, 2.0f, 129, 432, mat);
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
			// The attack button (id 11) starts hidden; OnOpponentRecevied makes it visible on
			// status 1.
			pH2D = UI.Create2D(w, 0.175f,  0.5f*Main.fScreenCoef - 0.25f *w - 0.05f, -0.41f, 1.5f, 129, 11, UI.matStage);
			pH2D.bVisible = false;
			
			// Only the gold half of the resource bar is redrawn.
			UI.UpdateResources(true);
		}
			break;
		
		// Multiplayer troop page; its entries use 65 = ATT1_MP_TROOPS | ATT1_START.
		case 64:
			if(G.g_Profile.HasTroopData(false))
			{
				G.g_Profile.LoadTroopData(false);
				UI.CreateTroopsUI();
			}
			pH2D = UI.Create2D(Main.fScreenCoef, 1.0f, 0, 0, 5.0f, 65, 0, UI.matBGHome);

			// 97 has ATT1_SUI_TROOPS but not ATT1_SELECT_TROOPS, so this page gets no air strike
			// card.
			UI.CreateSUITroops(97, false, false);
			
			UI.Create2D(0.08f, 1.0f, -Main.fScreenCoef * 0.5f + 0.035f, 0, 2.8f, 65, 0, UI.matUILeft);
			UI.Create2D(0.48f, 0.9f, Main.fScreenCoef * 0.5f - 0.235f, -0.05f, 3.2f, 65, 0, UI.matUIRight);
			UI.Create2D(Main.fScreenCoef - 0.55f, 0.2f, -0.2f, -0.4f, 3.2f, 65, 0, UI.matUIDown);
			
			x = -0.1f;
			y = 0.44f;
			w = 0.34f;
			h = 0.085f;
			
			// Unlike page 16, the camp guard button is built at every stage here.
			mat = UI.CreatePriceButton(null,UI.bmpBGButton01, ISGlobal.context.getString(R.string.camp_guard), true, G.g_Profile.UpgradeCampHPPrice(), 23);
			pH2D = UI.Create2D(w, h, x, y, 2.5f, 65, 7, mat);
			pH2D.bReleaseMaterial = true;
			
			w = 0.7f;
			UI.UpdateStage(3, G.g_Profile.iStage);
			// War button (id 10), handled by case 10 of ControlStartUI.
			UI.Create2D(w, 0.175f,  0.5f*Main.fScreenCoef - 0.25f *w - 0.05f, -0.41f, 1.5f, 65, 10, UI.matStage);

			break;
		// Start page: the gold mine panel on one side, the profile and multiplayer panel on the
		// other.
		case 512:
		{
			UI.Create2D(Main.fScreenCoef, 1.0f, 0, 0, 5.0f, 513, 0, UI.matBGHome);
			
			// Screens with a coefficient under 1.6 place the menu (13) and store (14) icons 0.84
			// and 0.96 left of the right edge; wider screens use 0.87 and 1.01.
			if(Main.fScreenCoef < 1.6f)
			{
				UI.Create2D(0.11f, 0.11f, 0.5f*Main.fScreenCoef - 0.84f, 0.44f, 3.0f, 513, 13, UI.matMenu);
				UI.Create2D(0.11f, 0.11f, 0.5f*Main.fScreenCoef - 0.96f, 0.44f, 3.0f, 513, 14, UI.matStore);
			}else{
				UI.Create2D(0.11f, 0.11f, 0.5f*Main.fScreenCoef - 0.87f, 0.44f, 3.0f, 513, 13, UI.matMenu);
				UI.Create2D(0.11f, 0.11f, 0.5f*Main.fScreenCoef - 1.01f, 0.44f, 3.0f, 513, 14, UI.matStore);
			}
			
			// Paints the left panel before its quad is made; g_iCurPage is already 512, so the
			// paint is not skipped.
			UI.UpdateStartPage(true);
			
			w = 0.75f;
			// h is one sixth of the width left after two 0.75 panels. With a coefficient of 1.78
			// that is (1.78 − 1.5) / 6 ≈ 0.047.
			h = (Main.fScreenCoef - 2.0f*w)/ 6.0f;
			
			// Panel centred at 0.5·w + h, about 0.422 in that example; the collect, stage and
			// upgrade buttons are placed relative to it.
			pH2D = UI.Create2D(w, w, 0.5f*w + h, -0.07f, 4.0f, 513, 0, UI.matStartPageLeft);
			
			// Collect button (id 2).
			UI.Create2D(0.32f, 0.09f, pH2D.vPosition.X + 0.17f, pH2D.vPosition.Y + 0.22f, 3.0f, 513, 2, UI.matCollect);
			
			w = 0.7f;
			
			// The stage button (id 1) is built only while campaign stages remain.
			if(G.g_Profile.iStage <= G.LAST_STAGE)
			{
				UI.UpdateStage(2, G.g_Profile.iStage);
				
				SHold2DDraw h2dStartSP = UI.Create2D(w, 0.175f, pH2D.vPosition.X + 0.25f*w + 0.01f, pH2D.vPosition.Y - 0.24f, 3.0f, 513, 1, UI.matStage);
				
				if((G.g_Profile.iActions & SProfile.ACTION_PRIMARY_TUTORIAL) == 0)
				{
					CHand.SetTarget(h2dStartSP.vPosition, 1);
				}
				else if((G.g_Profile.iActions & SProfile.ACTION_COLLECT_TUTORIAL) == 0)
				{
					CHand.SetTarget(UI.Get2D(2).vPosition, 1);
				}
			}
			
			// Upgrade buttons for the mine rate (id 3) and capacity (id 4); the 205 and 206
			// handlers repaint them in place after a purchase.
			mat = UI.UpgradeButton(null, G.g_Profile.UpgradeMineGPPHPrice(), 22);
			SHold2DDraw p = UI.Create2D(0.09f, 0.09f, pH2D.vPosition.X + 0.28f, pH2D.vPosition.Y + 0.11f, 3.5f, 513, 3, mat);
			p.bReleaseMaterial = true;
			
			mat = UI.UpgradeButton(null, G.g_Profile.UpgradeMineCapacityPrice(), 22);
			p = UI.Create2D(0.09f, 0.09f, pH2D.vPosition.X + 0.28f, pH2D.vPosition.Y, 3.5f, 513, 4, mat);
			p.bReleaseMaterial = true;
			
			w = 0.75f;
			UI.UpdateStartPage(false);
			
			// From here pH2D refers to the other panel, so the flag, the name and CreateMPSection
			// are placed relative to it.
			pH2D = UI.Create2D(w, w, -w*0.5f - h, -0.07f, 4.0f, 513, 0, UI.matStartPageRight);
			
			// Flag button (id 8), followed by the name panel (id 9).
			UI.Create2D(0.18f, 0.09f, pH2D.vPosition.X + 0.25f, 0.22f, 3.5f, 513, 8, UI.matFlag);
			
			UI.UpdateUserUI(5, UI.bmpUserBGCampHP, UI.texUserBGCampHP);
			UI.Create2D(0.68f, 0.17f, pH2D.vPosition.X, 0.12f, 3.5f, 513, 9, UI.matUserBGCampHP);
			
			// Multiplayer buttons appear from stage 6, which matches the unlock text
			// UpdateStartPage shows before that stage.
			if(G.g_Profile.iStage > 5)
			{
				UI.CreateMPSection(pH2D);
			}
			
			if(G.g_Profile.iMPWin < 1 && G.g_Profile.iStage > 8)
			{
				if((G.g_Profile.iActions & SProfile.ACTION_ASK_MP1) == 0)
				{
					// The flag is set when the dialog is shown. Together with ACTION_ASK_MP2 below, this
					// limits menu 27 to two showings.
					G.g_Profile.iActions |= SProfile.ACTION_ASK_MP1;
					
					UI.CreateMenu(27);
					bDialog = true;
				}
				else if((G.g_Profile.iActions & SProfile.ACTION_ASK_MP2) == 0)
				{
					G.g_Profile.iActions |= SProfile.ACTION_ASK_MP2;
					
					UI.CreateMenu(27);
					bDialog = true;
				}
			}else if((G.g_Profile.iActions & SProfile.ACTION_3WIN_MP) == 0 && G.g_Profile.iMPWin >= 3){
				G.g_Profile.iActions |= SProfile.ACTION_3WIN_MP;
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

	/**
	 * Paints the store card for gem pack iType (1 to 5) into bmpUpdate and refreshes pT. Other
	 * types return before bmpUpdate is cleared, so it keeps its old content.
	 */
	public static void UpdateGemCard(int iType, CTexture pT, CBitmap bmpUpdate) {
		CBitmap	bmp = new CBitmap();
		String	str;
		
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
		// The pack image has already been drawn onto the card, so Cleanup is called on its own
		// bitmap right away.
		bmp.Cleanup();

		bmpUpdate.SetTextProperties(32, true, 0, Align.CENTER);

		bmpUpdate.GemColor();
		bmpUpdate.DrawText(str, 128, 320);
		
		// Packs 2 to 5 add a second line under a plus sign.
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
	 * Paints a unit card. With iLevel > 0 it shows the level and stats from CUnit.GetProps; at
	 * level 0 it shows what unlocks the unit and the buy early note. bEnemy adds an enemy label,
	 * and iNum > 0 adds a count in the top left corner.
	 */
	public static void  UpdateSUIUnit(CUnit.EType type, int iLevel, int iNum, CTexture pT, CBitmap bmpUpdate, boolean bEnemy) {
		CBitmap		bmp = new CBitmap();
		SUnitProps	props = new SUnitProps();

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
			
		// No GetProps call here, so props keeps the values a new SUnitProps starts with.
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
			
		// Unknown types return before bmpUpdate is cleared or pT refreshed.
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
			// At or above CUnit.MAX_LEVEL, the level reads as the max string.
			if(iLevel >= CUnit.MAX_LEVEL) {
				bmpUpdate.DrawText(ISGlobal.context.getString(R.string.max), 241, 300);			
			}
			else {
				bmpUpdate.DrawText(String.valueOf(iLevel), 241, 300);			
			}
			bmpUpdate.DrawText(String.valueOf((int)props.fDamage), 241, 330);
			// HP of zero or below prints the n/a string.
			if(props.fMaxHP > 0) {
				bmpUpdate.DrawText(String.valueOf((int)props.fMaxHP), 241, 360);
			}
			else {
				bmpUpdate.DrawText(strNA, 241, 360);				
			}
			// Range and speed are shown multiplied by 5 and truncated: a range of 1.6 shows as 8.
			bmpUpdate.DrawText(String.valueOf((int)(props.fRange * 5.0f)), 240, 390);
			if(props.fSpeed > 0) {
				bmpUpdate.DrawText(String.valueOf((int)(props.fSpeed * 5.0f)), 240, 420);
			}
			else {
				bmpUpdate.DrawText(strNA, 241, 420);
			}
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
			
			// Measured at size 27, before any shrink.
			float fRequiredLen = bmpUpdate.GetTextWidth(str);
			
			bmpUpdate.DrawText(ISGlobal.context.getString(R.string.buy_early), 128, 410);
			
			// 256 − 2·18 = 220 px, so wider requirement text drops to size 24 to keep 18 px
			// margins. The buy early line above has already been drawn at 27.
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
		// Cleanup on the source image runs only here, after the card has been uploaded.
		bmp.Cleanup();
	}

	//
	// Update Window - Start Page
	//
	public static void UpdateStartPage(boolean bLeft) {
		// Repaints one half of the start page: bLeft true is the gold mine panel, false the
		// profile and multiplayer panel. It does nothing unless page 512 is current, so StartUI's
		// half-second refresh and calls made from other pages cause no change.
		if(g_iCurPage != 512) {
			return;
		}
		
		if(bLeft) {
			bmpStartPageLeft.Clear();
		
			bmpStartPageLeft.DrawImage(bmpBGRight.bitmap, 0, 0, 512, 512);
		
			bmpStartPageLeft.SetTextProperties(45, true, 0, Align.LEFT);
			bmpStartPageLeft.GoldColor();
			bmpStartPageLeft.DrawImage(bmpCoinImage.bitmap, 20, 80, 44, 41);
			// Current gold in the mine from CalcGold. StartUI repaints this every half second, so
			// the number climbs while the page is open.
			bmpStartPageLeft.DrawText(String.valueOf(G.g_Profile.CalcGold()), 73, 118);
		
			bmpStartPageLeft.SetColor(255, 255, 255, 255);
			bmpStartPageLeft.SetTextProperties(35, true, -0.3f, Align.LEFT);
			bmpStartPageLeft.DrawText(ISGlobal.context.getString(R.string.gold_mine), 20, 45);
		
			bmpStartPageLeft.SetTextProperties(27, false, -0.3f, Align.LEFT);
			bmpStartPageLeft.DrawText(ISGlobal.context.getString(R.string.gpph) + ":", 20, 190);
			bmpStartPageLeft.DrawText(ISGlobal.context.getString(R.string.capacity) + ":", 20, 265);
		
			bmpStartPageLeft.SetTextProperties(27, true, 0, Align.RIGHT);
			bmpStartPageLeft.GoldColor();
			// Right-aligned at x 390, so values of any length end at the same place.
			bmpStartPageLeft.DrawText(String.valueOf(G.g_Profile.MineGPPH(G.g_Profile.iMineGPPH)), 390, 190);
			bmpStartPageLeft.DrawText(String.valueOf(G.g_Profile.MineCapacity(G.g_Profile.iMineCapacity)), 390, 265);
						
			// Past G.LAST_STAGE the campaign line is replaced by two completion lines.
			if(G.g_Profile.iStage > G.LAST_STAGE) {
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
			
			texStartPageLeft.UpdateFromBitmap();
		}
		else {
			// The background is loaded fresh on each call, and Cleanup runs on it once it has been
			// drawn.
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

			// Below stage 6, multiplayer shows only the unlock text.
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
				// The rank is drawn only when it is known, that is above 0.
				if(MP.g_iRank > 0) {
					bmpStartPageRight.DrawText(String.valueOf(MP.g_iRank), 330, 325);
				}
				
				String	str;
				float	fLen;
				
				bmpStartPageRight.SetTextProperties(35, false, 0, Align.LEFT);
				bmpStartPageRight.SetColor(255, 255, 255, 255);
				str = ISGlobal.context.getString(R.string.win) + ": ";
				bmpStartPageRight.DrawText(str, 30, 390);
				// The value goes 10 px after the measured label: if the label is 70 px wide, the
				// win count starts at x 110.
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

	// Redraws the 512x512 dialog bitmap for the given screen and uploads it to tex512.
	public static void Update512(int iScreen) {
		bmp512.Clear();
		
		switch (iScreen) {
		// Single-player win summary. The listed rewards are an optional level-up row, the stage
		// reward, a camp defence reward scaled by the HP kept, and their sum. These sums are only
		// drawn here.
		case 1: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			// The same test CreateMenu(1) uses to add the level-up icon.
			boolean bLevelUp = (G.g_Profile.iProgress + G.WIN_SP_EXP >= G.LEVEL_EXP);
			int iTotalGems = 0;
			int iTotalCoins = 0;
			String s;
			
			bmp512.SetTextProperties(45, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.victory), 256, 50);		

			float fYPlus = 45;			
			float fYPos = 120;
			float fWidth;
			// Share of camp HP lost. With 1000 max and 750 left, (1000 − 750) / 1000 = 0.25 is
			// shown as 25 % base damage, and the defend reward below gets 1 − 0.25 = 0.75.
			float fHPBarLength = G.g_Profile.CampHP(G.g_Profile.GetCampHPLevel()) - G.g_fUserCampHP;
			float fHPBarPercentage = fHPBarLength / G.g_Profile.CampHP(G.g_Profile.GetCampHPLevel());
			
			bmp512.SetTextProperties(28, true, 0, Paint.Align.LEFT);
			s = ISGlobal.context.getString(R.string.kill);
			fWidth = bmp512.GetTextWidth(s);
			
			bmp512.DrawText(s, 70, fYPos);
			bmp512.SetColor(255, 250, 160, 7);
			
			// The value starts 10 px after the measured label.
			bmp512.DrawText(String.valueOf(G.g_iEnemyKill), 80 + fWidth, fYPos);
			s = ISGlobal.context.getString(R.string.base_damage);
			fWidth = bmp512.GetTextWidth(s);
			
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(s, 210, fYPos);
			bmp512.SetColor(255, 250, 160, 7);
			bmp512.DrawText(String.valueOf((int)(100 * fHPBarPercentage)) + " %", 220 + fWidth, fYPos);
			fYPos += fYPlus;
			
			bmp512.SetTextProperties(30, true, 0, Paint.Align.CENTER);
			bmp512.SetColor(255, 0, 240, 255);			
			bmp512.DrawText("+" + String.valueOf(G.WIN_SP_EXP) + " " + ISGlobal.context.getString(R.string.exp), 256, fYPos);
			fYPos += fYPlus + 5;
			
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
			
			// Only this store value gets a colon after the stage label.
			if (G.STORE == G.EStore.ST_GP) {
				bmp512.DrawText(ISGlobal.context.getString(R.string.stage) + ":", 230, fYPos);
			} else {
				bmp512.DrawText(ISGlobal.context.getString(R.string.stage), 230, fYPos);
			}
				
			bmp512.SetTextProperties(28, true, 0, Paint.Align.LEFT);
			bmp512.DrawImage(bmpCoinImage.bitmap, 250, (int)fYPos - 25, 32, 30);
			bmp512.GoldColor();
			// Fixed stage reward: GoldReward and GemReward with the arguments 1 and 1.
			bmp512.DrawText(String.valueOf(G.GoldReward(1, 1)), 288, fYPos);
			bmp512.DrawImage(bmpGemImage.bitmap, 389, (int)fYPos - 25, 32, 30);
			bmp512.GemColor();
			bmp512.DrawText(String.valueOf(G.GemReward(1, 1)), 427, fYPos);
			fYPos += fYPlus;
			
			iTotalGems += G.GemReward(1, 1);
			iTotalCoins += G.GoldReward(1, 1);
			
			bmp512.SetTextProperties(28, true, 0, Paint.Align.RIGHT);   
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.defend_camp), 230, fYPos);
			
			bmp512.SetTextProperties(28, true, 0, Paint.Align.LEFT);   
			bmp512.DrawImage(bmpCoinImage.bitmap, 250, (int)fYPos - 25, 32, 30);
			bmp512.GoldColor();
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
		
		// Single-player defeat summary: the kill count, an experience line when there are more
		// than 4 kills, the kill gold, and a total only when a level-up adds a second reward row.
		case 2: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			boolean bLevelUp = (G.g_Profile.iProgress + G.LOSE_SP_EXP >= G.LEVEL_EXP);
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
			
			// The experience line appears only from 5 kills on, but its row space is kept either
			// way.
			if (G.g_iEnemyKill > 4) {
				bmp512.SetTextProperties(30, true, 0, Paint.Align.CENTER);
				bmp512.SetColor(255, 0, 240, 255);			
				bmp512.DrawText("+" + String.valueOf(G.LOSE_SP_EXP) + " " + ISGlobal.context.getString(R.string.exp), 256, fYPos);
			}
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
			
			// Without a level-up there is only one reward row, so no total is drawn.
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
		
		// Upgrade confirmation for upgradeType: the gem price for going up from upgradeLevel, then
		// the before-and-after stats.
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
			
			bmp512.DrawImage(bmpGemImage.bitmap, (int) fLength + 35, (int) fYPos - 25, 32, 30);
			bmp512.GemColor();
			bmp512.SetTextProperties(30, true, 0, Paint.Align.LEFT);
			bmp512.DrawText(String.valueOf(CUnit.UpgradePrice(upgradeType, upgradeLevel)), 70 + fLength, fYPos);	
			
			fYPos += fYPlus;
			DrawUnitInfo(fYPos, true);
			
			break;
		}
		
		// Multiplayer results: 4 is a win, 5 a loss and 6 a draw. iScreen − 3 gives 1, 2 or 3 for
		// MP.TrophyChange.
		case 4:
		case 5: 
		case 6: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);	
			
			boolean bLevelUp = (iScreen == 4 && (G.g_Profile.iProgress + G.WIN_MP_EXP) >= G.LEVEL_EXP || iScreen == 5 && (G.g_Profile.iProgress + G.LOSE_MP_EXP) >= G.LEVEL_EXP || iScreen == 6 && (G.g_Profile.iProgress + G.DRAW_MP_EXP) >= G.LEVEL_EXP);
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
			int iTrophy = MP.TrophyChange(iScreen - 3);
			
			bmp512.SetTextProperties(30, true, 0, Paint.Align.LEFT);
			bmp512.SetColor(255, 0, 240, 255);			
			if (iScreen == 4) {
				bmp512.DrawText("+" + String.valueOf(G.WIN_MP_EXP) + " " + ISGlobal.context.getString(R.string.exp), 40, fYPos);	
			} else 
				if (iScreen == 5) {
					bmp512.DrawText("+" + String.valueOf(G.LOSE_MP_EXP) + " " + ISGlobal.context.getString(R.string.exp), 40, fYPos);						
			} else {
				bmp512.DrawText("+" + String.valueOf(G.DRAW_MP_EXP) + " " + ISGlobal.context.getString(R.string.exp), 40, fYPos);	
			}
			bmp512.SetTextProperties(40, true, 0, Paint.Align.LEFT);
			bmp512.TrophyColor();
			bmp512.DrawImage(bmpTrophy.bitmap, 270, (int) fYPos - 40, 55, 55);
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
			
			// The gem figure is drawn only when the base gem reward is positive. With a trophy
			// change under 5, the figure shown is GemReward with factor 2.
			if (G.GemReward(iScreen, 1.0f) > 0) {
				float f = 1.0f;
				
				if (iTrophy < 5) {
					f = 2.0f;
				}
				
				bmp512.DrawImage(bmpGemImage.bitmap, 389, (int) fYPos - 25, 32, 30);
				bmp512.GemColor();
				bmp512.DrawText(String.valueOf(G.GemReward(iScreen, f)), 427, fYPos);
			}
			
			fYPos += fYPlus - 5;
			
			// The totals add GemReward and GoldReward with factor 1.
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
				
				if (iTotalGems > 0) {
					bmp512.DrawImage(bmpGemImage.bitmap, 389, (int) fYPos - 25, 32, 30);
					bmp512.GemColor();
					bmp512.DrawText(String.valueOf(iTotalGems), 427, fYPos);
				}
			}
			
			break;
		}
			
		// Buy early confirmation: the UnlockPrice of upgradeType in gems, then the unit's stats at
		// upgradeLevel.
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
			bmp512.DrawText(String.valueOf(CUnit.UnlockPrice(upgradeType)), 70 + fLength, fYPos);	
			
			fYPos += fYPlus;
			DrawUnitInfo(fYPos, false);
			break;
		}
		
		// Mine rate upgrade: the price in gems, then DrawMineInfo with type 2.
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
			
			bmp512.DrawImage(bmpGemImage.bitmap, (int) fLength + 45, (int) fYPos - 25, 32, 30);
			bmp512.GemColor();
			bmp512.SetTextProperties(30, true, 0, Paint.Align.LEFT);
			bmp512.DrawText(String.valueOf(G.g_Profile.UpgradeMineGPPHPrice()), 80 + fLength, fYPos);	
			
			fYPos += fYPlus;
			DrawMineInfo(fYPos, 2);
			break;
		}
		
		// Mine capacity upgrade: the price in gems, then DrawMineInfo with type 1.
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
			
		// Network messages 10 to 13 and 23 draw no background image; the cleared bitmap shows only
		// text.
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
		
		// Red text at alpha 200.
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
		
			// Drawn only once the ranking data has a positive first rank; otherwise only the title
			// shows. Screen 15 shows the top list, and 14 the list around the player with the
			// player's row highlighted.
			if (MP.g_Players[0].rank > 0) {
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
			
			// The bitmap of the wall texture is drawn as the picture for the camp upgrade.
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
			
			// The camp upgrade is priced in coins, while the mine upgrades are priced in gems.
			bmp512.DrawImage(bmpCoinImage.bitmap, (int) fLength + 45, (int) fYPos - 25, 32, 30);
			bmp512.GoldColor();
			bmp512.SetTextProperties(30, true, 0, Paint.Align.LEFT);
			bmp512.DrawText(String.valueOf(G.g_Profile.UpgradeCampHPPrice()), 80 + fLength, fYPos);	
		
			fYPos += fYPlus;
			DrawMineInfo(fYPos, 3);
			break;
		}
			
		// Flag choice: only the title is painted here; CreateMenu(17) adds the flag buttons over
		// it.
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
			
		// Credits: the title plus DrawCredits.
		case 21: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			bmp512.SetTextProperties(40, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.credits), 256, 50);	
			DrawCredits();
			break;
		}
		
		// Rate request, with a star image loaded and cleaned up here.
		case 22: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			bmp512.SetTextProperties(40, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.rate_us), 256, 50);			
			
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
		
		// Cloud save offer; CreateMenu(24) adds the buttons 231 (OK) and 230 (cancel).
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
		
		// Reward notice showing MP.GetReward(); button 232 grants it.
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
		
		// Shows 20 gems, the same amount CreatePage(512) pays out with ACTION_3WIN_MP.
		case 26: {
			bmp512.DrawImage(bmpBGMenu.bitmap, 0, 0, 512, 512);
			bmp512.SetTextProperties(40, true, -0.3f, Paint.Align.CENTER);
			bmp512.SetColor(255, 255, 255, 255);
			bmp512.DrawText(ISGlobal.context.getString(R.string.rewards), 256, 50);			
			
			float fYPos = 140;
			float fYPlus = 50;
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
			
		// Multiplayer invitation; button 233 starts multiplayer.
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
		
		// Uploaded whatever iScreen was, so an unknown value leaves the panel blank.
		tex512.UpdateFromBitmap();
	}

	/**
	 * Repaints the resource bar: coins in the right half (x 256 to 511), gems in the left half (0
	 * to 255), then uploads texResource.
	 */
	public static void UpdateResources(boolean bJustGold)
	{
		// A gold-only update clears only the gold half, so the gems drawn before stay.
		if(bJustGold)
			bmpResource.bitmap.setPixels(new int[256 * 64], 0, 256, 256, 0, 256, 64);
		else
			bmpResource.Clear();
		// The coin half is redrawn on both paths.
		bmpResource.DrawImage(bmpBGResource.bitmap, 256, 1, 240, 62);		
		bmpResource.DrawImage(bmpCoinImage.bitmap, 265, 11, 42, 38);
		bmpResource.SetTextProperties(40, true, 0,Paint.Align.LEFT);
		bmpResource.GoldColor();
	    bmpResource.DrawText(String.valueOf(G.g_Profile.GetCoins()), 311, 46);	   
	 	
	    // The gold-only path uploads here and returns.
	    if(bJustGold)
	    {
	    	texResource.UpdateFromBitmap();
	    	return;
	    }
	    
	    // The gem half is drawn only on a full update.
	    bmpResource.DrawImage(bmpBGResource.bitmap, 1, 1, 240, 62);	    
	    bmpResource.DrawImage(bmpGemImage.bitmap, 8, 9, 46, 46);	    	   
	    bmpResource.GemColor();
        bmpResource.DrawText(String.valueOf(G.g_Profile.GetGems()), 57, 46);	      	
		
		texResource.UpdateFromBitmap();
	}	

	/**
	 * Repaints the level badge with the profile level centred at x 37, then uploads texLevel.
	 */
	public static void UpdateLevel()
	{
		float fX=0;		
			CBitmap bmp=new CBitmap();
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_bglevel);

			bmpLevel.Clear();
			bmpLevel.DrawImage(bmp.bitmap, 0, 0, 256, 64);
			fX=37;
			bmpLevel.SetTextProperties(35, true, 0, Paint.Align.CENTER);
	        bmpLevel.SetColor(255,255,255,255);
		    bmpLevel.DrawText(String.valueOf(G.g_Profile.GetLevel()), fX,44);		
	          
			texLevel.UpdateFromBitmap();	
			
			// Cleanup on the badge background runs after the upload.
			bmp.Cleanup();
	}

	/**
	 * Removes every ATT1_MENU entry, that is the dialog panel, its buttons, the level-up icon, the
	 * flag buttons and menu 14's loading icon, then clears bDialog.
	 */
	public static void DestroyMenu()
	{
		DestroyUIs(4);
		bDialog=false;
	}

	/**
	 * Sizes, places, colours and draws g_h2dBar in one call for one bar: 1 is experience next to
	 * the level badge, 2 the player's camp HP, 3 the enemy camp HP. Because the quad is drawn
	 * inside the call, one shared entry can show several bars per frame.
	 */
	public static void ShowBar(int iWhat)
	{
		float fX, fWidth=0; 

		
		// Depth is reset on every call.
		g_h2dBar.vPosition.Z=2;
			
		
		switch(iWhat)
		{
		case 1:
			fX=g_h2dLevel.vPosition.X - g_h2dLevel.fWidth*0.5f + 0.105f;
			fWidth=0.255f;
			// The width is the progress fraction of 0.255: 50 of 200 gives 0.25 · 0.255 ≈ 0.064.
			g_h2dBar.fWidth=((float)G.g_Profile.iProgress/G.LEVEL_EXP)*fWidth;
			g_h2dBar.fHeight=0.046f;
			g_h2dBar.vPosition.Y=g_h2dLevel.vPosition.Y + 0.026f;
			// Centre at the left edge plus half the width, so the bar grows to the right from fX.
			g_h2dBar.vPosition.X=g_h2dBar.fWidth*0.5f + fX;
			
			// The colour goes into the shared material on every call, because the other bars
			// change it.
			g_h2dBar.pMaterial.Emissive[0]=0.8f;
			g_h2dBar.pMaterial.Emissive[1]=0;
			g_h2dBar.pMaterial.Emissive[2]=1.0f;
			g_h2dBar.pMaterial.Emissive[3]=0;
			break;
		case 2: //USER CAMP BAR
			fX=-Main.fScreenCoef*0.395f + 0.01f;
			fWidth=Main.fScreenCoef*0.179f;
			g_h2dBar.fWidth=(G.g_fUserCampHP/G.g_Profile.CampHP(G.g_Profile.GetCampHPLevel()))*fWidth;
			// Negative HP is clamped, so the width never drops below 0.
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
			// The negative width makes the enemy bar grow leftward from the right edge; the clamp
			// below keeps it at 0 or less.
			fWidth=-Main.fScreenCoef*0.179f;
			g_h2dBar.fWidth=(COpponent.fCampHP/COpponent.fMaxCampHP)*fWidth;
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
		
		// The transform is rebuilt after the size and position above change.
		g_h2dBar.BuildTransform();
		Draw2D(g_h2dBar);		
	}

	/**
	 * Builds the battle HUD: the stage banner, two camp panels and the pause button, all tagged
	 * ATT1_INGAME.
	 */
	public static void CreateGameUI()
	{	
		if(G.g_bMPMode)
			UpdateStage(5, G.g_Profile.iStage);
		else
			UpdateStage(1, G.g_Profile.iStage);
		
		// The banner starts at y 0.6, above the visible top of 0.5; ShowStage slides it in and
		// out.
		g_h2dStage=Create2D(0.8f, 0.2f, 0, 0.6f, 0, 2, 0, matStage);		
		
		// The panels are 0.31 of the screen width and 4:1 like their 512x128 bitmaps, anchored
		// 0.01 from each top corner.
		float fWidth = Main.fScreenCoef*0.31f;
		float fHeight = fWidth*0.25f;
		
		UpdateUserUI(1, bmpUserBGCampHP, texUserBGCampHP);
		Create2D(fWidth, fHeight, -Main.fScreenCoef*0.5f + fWidth*0.5f + 0.01f, 0.49f - (fHeight*0.5f), 0.0f, 2, 0, matUserBGCampHP);
		UpdateUserUI(2, bmpEnemyBGCampHP, texEnemyBGCampHP);
		Create2D(fWidth, fHeight, Main.fScreenCoef*0.5f - fWidth*0.5f - 0.01f, 0.49f - (fHeight*0.5f), 0.0f, 2, 0, matEnemyBGCampHP);
		// Pause button (id 511), only in single player from stage 2 on.
		if(G.g_Profile.iStage > 1 && !G.g_bMPMode)
			Create2D(0.09f, 0.09f, -Main.fScreenCoef*0.5f + 0.07f, 0.28f, 0.0f, 2, 511, matPauseButton);		
	}

	//iWhat -> 1 = Game Level, 2 = Start War, 3 = War, 4 = Attack!, 5 = MP
	private static void UpdateStage(int iWhat, int iStage)
	{
		CBitmap bmp=null;
		String s=null;
		float w;
		
		// Clearing comes first, so an unknown iWhat uploads an empty banner.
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
			// Stage text wider than 230 px drops to size 36.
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
			// bmp first holds the banner background; after Cleanup the same object is loaded again
			// as the level badge for both players.
			bmp=new CBitmap();
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_bg_intro);
			bmpStage.DrawImage(bmp.bitmap, 0, 0, 512, 128);
			
			bmp.Cleanup();
			bmp.CreateFromResource(ISGlobal.context, R.raw.img_bglevel2);
			
			bmpStage.SetTextProperties(33, true,0, Paint.Align.LEFT);
			bmpStage.SetColor(255,0,255,0);
			bmpStage.DrawText(G.g_Profile.sName, 105, 48);	
			// The player's name width places the trophy icon and count: with a 100 px name the
			// icon goes to x 230 and the count to x 280.
			w = bmpStage.GetTextWidth(G.g_Profile.sName);
			bmpStage.DrawImage(bmp.bitmap, 40, 6, 55, 55);
			bmpStage.SetTextProperties(30, true,0, Paint.Align.CENTER);
			bmpStage.SetColor(255,255,255,255);
			bmpStage.DrawText(String.valueOf(G.g_Profile.GetLevel()), 67, 45);			
			bmpStage.DrawImage(bmpTrophy.bitmap, (int)(183-53+w), 10, 47, 47);
			bmpStage.SetTextProperties(35, true,0, Paint.Align.LEFT);
			bmpStage.TrophyColor();
			bmpStage.DrawText(String.valueOf(G.g_Profile.GetTrophy()), 180+w, 48);
			
			
			bmpStage.SetTextProperties(33, true,0, Paint.Align.RIGHT);
			bmpStage.SetColor(255,255,0,0);
			// The opponent name is right-aligned to x 440, and the trophy count is right-aligned
			// before it at 415 minus the name width.
			bmpStage.DrawText(MP.g_Name, 440, 107);	
			w = bmpStage.GetTextWidth(MP.g_Name);
			bmpStage.DrawImage(bmp.bitmap, 447, 64, 55, 55);
			bmpStage.SetTextProperties(30, true,0, Paint.Align.CENTER);
			bmpStage.SetColor(255,255,255,255);
			bmpStage.DrawText(String.valueOf(MP.g_iLevel), 476, 104);			
			bmpStage.SetTextProperties(35, true,0, Paint.Align.RIGHT);
			bmpStage.TrophyColor();
			bmpStage.DrawText(String.valueOf(MP.g_iTrophy), 415-w, 109);
			w += bmpStage.GetTextWidth(String.valueOf(MP.g_iTrophy));
			// w now holds the name width plus the trophy text width, so the icon lands just left
			// of the count: 100 px + 40 px puts it at 363 − 140 = 223.
			bmpStage.DrawImage(bmpTrophy.bitmap, (int)(363-w), 71, 47, 47);
			
			bmp.Cleanup();
			
			break;
		}
		
		texStage.UpdateFromBitmap();
		
	}

	/**
	 * Repaints a camp panel: 1 is the player's (background and own flag, plus the name in
	 * multiplayer), 2 the enemy's (flag and name in multiplayer), 5 only the player's name. Other
	 * values return without uploading texUpdate.
	 */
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
			// bmpFlag has to be loaded, which Init2Ds does through CreateFlag.
			bmpUpdate.DrawImage(bmpFlag.bitmap, 23, 19, 147, 86);
			if(G.g_bMPMode)
			{
				bmpUpdate.SetTextProperties(45, true,0, Paint.Align.LEFT);
				bmpUpdate.SetColor(255,0,255,0);				
				// Names wider than 310 px at size 45 are drawn at 40 instead.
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
				bmp.Cleanup();
				bmp=new CBitmap();				
				// The opponent's flag index comes from MP.g_iFlag; unknown indices fall back to
				// the default image in GetFlagID.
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
		
		if(bmp != null)
		bmp.Cleanup();		
	}

	/**
	 * Opens dialog 18, switches the program state to the pause menu, cancels any unit being placed
	 * and asks for an ad.
	 */
	public static void ShowPauseMenu()
	{
		CreateMenu(18);		
		
		Main.PS=Main.EProgramState.PS_PAUSE_MENU;
		G.CancelUnitCreation();		
		
		Main.mainActivity.ShowAd();
	}

	/**
	 * Opens dialog iType: paints bmp512 through Update512, then adds the panel and that type's
	 * buttons, all with dwAttribute1 4 so DestroyMenu removes them together. Button ids are
	 * handled by ControlStartUI (2xx and 2000 and up) or ControlMenu (4xx). Start page callers set
	 * bDialog themselves.
	 */
	public static void CreateMenu(int iType)
	{
		Update512(iType);
		
		// The panel has id 0, so touches on its empty area do nothing.
		Create2D(0.85f, 0.85f, 0.0f, 0.03f, 0.5f, 4, 0, mat512);
		SHold2DDraw h2D;
		
		// The tutorial hand is turned off, which is why ShowUpgradeDialog and case 1002 read
		// CHand.IsActive before calling here.
		CHand.Disable();
		switch(iType)
		{
			//WIN MENU
			case 1:
				// Next (401) appears only before the last stage and not on stage 5; home (402)
				// only from stage 2 on.
				if(G.g_Profile.iStage < G.LAST_STAGE && G.g_Profile.iStage != 5)
				{
					Create2D(0.32f, 0.085f, 0.18f, -0.31f, 0.0f, 4, 401, matNext);
				}
				
				if(G.g_Profile.iStage > 1)
				{
					Create2D(0.32f, 0.085f, -0.18f, -0.31f, 0.0f, 4, 402, matHome);
				}
				
				// Matches the bLevelUp test in case 1 of Update512.
				if(G.g_Profile.iProgress + G.WIN_SP_EXP >= G.LEVEL_EXP)
					CreateLevelupIcon();
					
			break;
			
			//LOST
			case 2:
				Create2D(0.32f, 0.085f, 0.18f, -0.31f, 0.0f, 4, 401, matRetry);
				Create2D(0.32f, 0.085f, -0.18f, -0.31f, 0.0f, 4, 402, matHome);
				
				if(G.g_Profile.iProgress + G.LOSE_SP_EXP >= G.LEVEL_EXP)
					CreateLevelupIcon();
					
			break;
			
			// Upgrade (200) and cancel (201).
			case 3:
				Create2D(0.32f, 0.085f, 0.18f, -0.32f, 0.2f, 4, 200, matUpgrade);
				Create2D(0.32f, 0.085f, -0.18f, -0.32f, 0.0f, 4, 201, matCancel);
			break;
			
			// The trophy change is shown as a trophy-coloured particle; next is 411.
			case 4:
				Create2DParticle(0.17f, 0.23f, 2, MP.TrophyChange(1));
				Create2D(0.32f, 0.085f, 0.0f, -0.31f, 0.0f, 4, 411, matNext);
				if(G.g_Profile.iProgress + G.WIN_MP_EXP >= G.LEVEL_EXP)
					CreateLevelupIcon();
			break;
			
			case 5:
				// A trophy change of zero shows no particle.
				if(MP.TrophyChange(2) != 0)
					Create2DParticle(0.17f, 0.23f, 2, MP.TrophyChange(2));
				
				Create2D(0.32f, 0.085f, 0.0f, -0.31f, 0.0f, 4, 411, matNext);
				if(G.g_Profile.iProgress + G.LOSE_MP_EXP >= G.LEVEL_EXP)
					CreateLevelupIcon();
		
			break;
			
			// Buy early button (202) with its own texture, released together with the entry.
			case 7:
				CMaterial m = CreateButton(bmpBGButton01, ISGlobal.context.getString(R.string.buy_early), 35);
				
				h2D = Create2D(0.32f, 0.085f, 0.18f, -0.32f, 0.0f, 4, 202, m);
				h2D.bReleaseMaterial = true;
				Create2D(0.32f, 0.085f, -0.18f, -0.32f, 0.0f, 4, 201, matCancel);
			break;
			
			// Mine rate upgrade (205) with cancel.
			case 8:
				Create2D(0.32f, 0.085f, 0.18f, -0.32f, 0.0f, 4, 205, matUpgrade);
				Create2D(0.32f, 0.085f, -0.18f, -0.32f, 0.0f, 4, 201, matCancel);
			break;
			
			// Mine capacity upgrade (206) with cancel.
			case 9:
				Create2D(0.32f, 0.085f, 0.18f, -0.32f, 0.0f, 4, 206, matUpgrade);
				Create2D(0.32f, 0.085f, -0.18f, -0.32f, 0.0f, 4, 201, matCancel);
			break;
			
			// Retry (221) and cancel (222) after a network error.
			case 10:
				Create2D(0.32f, 0.085f, 0.18f, 0.0f, 0.0f, 4, 221, matRetry);
				Create2D(0.32f, 0.085f, -0.18f, 0.0f, 0.0f, 4, 222, matCancel);
			break;
			
			// These network messages offer only home (222).
			case 11:
			case 12:
			case 23:
				Create2D(0.32f, 0.085f, 0.0f, 0.0f, 0.0f, 4, 222, matHome);
			break;
			
			// Update button (223) on a green background loaded only for this button.
			case 13:
				CBitmap bmp = new CBitmap();
				bmp.CreateFromResource(ISGlobal.context, R.raw.img_bgbtn03);
				CMaterial mt = CreateButton(bmp, ISGlobal.context.getString(R.string.update), 35);
				bmp.Cleanup();
				h2D = Create2D(0.32f, 0.085f, 0.18f, 0.0f, 0.0f, 4, 223, mt);
				h2D.bReleaseMaterial = true;
				Create2D(0.32f, 0.085f, -0.18f, 0.0f, 0.0f, 4, 222, matCancel);
			break;	
			
			//TROPHY
			case 14:
				// Ranking dialog: OK (224) and top players (225).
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
				
			// Camp guard upgrade (208) with cancel.
			case 16:
				Create2D(0.32f, 0.085f, 0.18f, -0.32f, 0.0f, 4, 208, matUpgrade);
				Create2D(0.32f, 0.085f, -0.18f, -0.32f, 0.0f, 4, 201, matCancel);
			break;	
			
			// Cancel plus the 30 flag buttons from CreateFlagButtons.
			case 17:
				Create2D(0.32f, 0.085f, 0.0f, -0.32f, 0.0f, 4, 201, matCancel);
				CreateFlagButtons();
			break;	
			
			//IN BATTLE MENU
			case 18:
				// Pause menu: quit 406, retry 403, restart 404 and resume 405, then the sound 407
				// and music 408 toggles, all handled in ControlMenu.
				Create2D(0.36f, 0.09f, 0.0f, -0.29f, 0.0f, 4, 406, matQuit);
				Create2D(0.36f, 0.09f, 0.0f, -0.18f, 0.0f, 4, 403, matRetry);
				Create2D(0.36f, 0.09f, 0.0f, -0.07f, 0.0f, 4, 404, matRestart);
				Create2D(0.36f, 0.09f, 0.0f, 0.04f, 0.0f, 4, 405, matResume);
	
				if(SP.bPlaySound)
					Create2D(0.15f, 0.15f, 0.12f, 0.21f, 0.0f, 4, 407, matSoundOn);
				else Create2D(0.15f, 0.15f, 0.12f, 0.21f, 0.0f, 4, 407, matSoundOff);
				
				if(SP.bPlayMusic)
					Create2D(0.15f, 0.15f, -0.12f, 0.21f, 0.0f, 4, 408, matMusicOn);
				else Create2D(0.15f, 0.15f, -0.12f, 0.21f, 0.0f, 4, 408, matMusicOff);
			break;
			
			// Errors 19 and 20 close with OK on id 201, which ControlStartUI treats as a plain
			// close.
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
				// Later (201) on red and rate (227) on green; the same CBitmap object is reused
				// after each Cleanup.
				bmp = new CBitmap();
				bmp.CreateFromResource(ISGlobal.context, R.raw.img_bgbtn02);
				m = CreateButton(bmp, ISGlobal.context.getString(R.string.later), 35);
				bmp.Cleanup();
				 h2D = Create2D(0.32f, 0.085f, -0.18f, -0.3f, 0.0f, 4, 201, m);
				 h2D.bReleaseMaterial = true;
				 
				bmp.CreateFromResource(ISGlobal.context, R.raw.img_bgbtn03);
				m = CreateButton(bmp, ISGlobal.context.getString(R.string.rate_us), 35);
				bmp.Cleanup();
				 h2D = Create2D(0.32f, 0.085f, 0.18f, -0.3f, 0.0f, 4, 227, m);
				 h2D.bReleaseMaterial = true;
			break;
			
			// Cloud save: OK (231) restores the saved profile, cancel (230) drops it.
			case 24:
				Create2D(0.32f, 0.085f, 0.18f, -0.30f, 0.0f, 4, 231, matOK);
				Create2D(0.32f, 0.085f, -0.18f, -0.30f, 0.0f, 4, 230, matCancel);
			break;
			
			// Reward OK (232) grants MP.GetReward() and looks for an opponent.
			case 25:
				Create2D(0.32f, 0.085f, 0.0f, -0.30f, 0.0f, 4, 232, matOK);
			break;
			
			case 26:
				Create2D(0.32f, 0.085f, 0.0f, -0.30f, 0.0f, 4, 201, matOK);
				
			break;
			
			// OK (233) starts multiplayer; cancel (201) closes.
			case 27:
				 Create2D(0.32f, 0.085f, 0.18f, -0.30f, 0.0f, 4, 233, matOK);
				 Create2D(0.32f, 0.085f, -0.18f, -0.30f, 0.0f, 4, 201, matCancel);
			break;
		}
	}

	/**
	 * Moves the stage banner 0.3 units per second and returns true when the move is done. Showing
	 * stops at y 0.4, and hiding stops at y 0.6, where the banner turns invisible. At 60 frames
	 * per second each step is 0.005, so a full slide takes about 0.67 s.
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

	/**
	 * Lays out one bottom icon per troop group, 0.16 wide with 0.17 spacing from the left edge.
	 * Groups that already have an icon only get a new X, so the row closes up when groups change.
	 */
	public static void CreateTroopsUI()
	{
		float fSize = 0.16f, fSpace = fSize + 0.01f;
		float fOfsY = -0.410f;
		// With a coefficient of 1.6 the first icon sits at −0.8 + 0.08 + 0.05 = −0.67.
		float fOfsX = -0.5f * Main.fScreenCoef + fSize * 0.5f + 0.05f;
		
		int num = G.g_Troops.size();
		STroops t;
		for(int i = 0; i < num; i++)
		{
			t = G.g_Troops.get(i);
			if(t.pH2D == null)
			{
				// Icons use ATT1_TROOPS as page bits and the unit type's number as id.
				t.pH2D = Create2D(fSize, fSize, fOfsX, fOfsY, 1.5f, 8, CUnit.TypeAsInt(t.type), t.material);
			}else
			{
				t.pH2D.vPosition.X = fOfsX;
				t.pH2D.BuildTransform();
			}
			
			fOfsX += fSpace;
		}
		
	}

	/**
	 * Handles the reply to an opponent request. Status 1 means an opponent was found; the other
	 * known statuses open dialogs 10, 11, 12, 13, 23 or 25, and status 8 also adopts MP.g_iTrophy.
	 * Apart from the request flag and the loading icon, nothing changes unless page 128 is
	 * current.
	 */
	public static void OnOpponentRecevied(int iStatus)
	{
		MP.bSendOpponent = true;
		
		// g_h2dLoading has to exist; page 128 or menu 14 creates it.
		g_h2dLoading.bVisible = false;
		
		if(g_iCurPage == 128)
		{
			switch(iStatus)
			{
				//OPPONENT FOUND!
				case 1:
					// 161 = ATT1_VIEW_OPPONENT | ATT1_SUI_TROOPS | ATT1_START: the opponent's
					// cards with enemy labels, which DestroyUIs(32) can remove on their own.
					UI.CreateSUITroops(161, true, true);
					// The price is checked again, since the coins may have changed while waiting.
					if(g_h2dNextOpponent != null && 
							MP.GamePrice() <= G.g_Profile.GetCoins())
						g_h2dNextOpponent.bVisible = true;
					
					// The attack button made by CreatePage(128) is shown.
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

	/**
	 * While G.g_iGameState is 4 and no unit is being placed, pressing a unit icon with an id from
	 * 301 to 309 starts placing a unit of that type at the profile's level for it.
	 */
	public static void OnTouchDown()
	{
		if(G.g_iGameState != 4)return;
		
		if(G.g_UnitUnderCreation == null)
		{
			CalcTouchCoord();
			SHold2DDraw pH2D;
			// The first visible clickable entry under the touch, in list order, that matches a
			// case starts placement and ends the method.
			for(int i = 0, y = g_2Ds.size(); i < y; i++)
			{
				pH2D = g_2Ds.get(i);
				if(pH2D.bVisible && pH2D.dwAttribute2 > 0)
				{
					if(UI.TouchPointOverUI(pH2D))
					{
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

	/**
	 * Maps the touch Y to a lane from 0 to 5 in steps of 0.125: above 0.16 is lane 5, above 0.035
	 * lane 4, and so on down to above −0.34 for lane 1. A Y of 0.1 gives 4, and −0.4 gives 0.
	 */
	public static int GetLaneForUnit()
	{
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

	/**
	 * Touch handler for the start UI. With a dialog open only dialog ids act; otherwise the back
	 * button is tested before the page buttons. Each accepted press handles one id and then
	 * returns.
	 */
	public static void ControlStartUI()
	{
		CalcTouchCoord();
		
		int iNum = g_2Ds.size();
		
		// The dialog loop still scans every entry, but ids with no case reach default and the scan
		// goes on, so page buttons under the panel do nothing.
		if (bDialog)
		{
			for (int i=0; i<iNum; i++)
			{
				SHold2DDraw pH2D = g_2Ds.get(i);
				if (pH2D.bVisible && pH2D.dwAttribute2 > 0 && TouchPointOverUI(pH2D))
				{
					// SP.PlaySound(5) runs for any clickable entry under the touch, including ones
					// that default then skips.
					SP.PlaySound(5);
					
					// Flag buttons carry 2000 + flag index
					if (pH2D.dwAttribute2 > 2000)
					{
						// Flag buttons carry 2000 plus the index, so 2007 selects flag 7.
						G.g_Profile.iFlag = pH2D.dwAttribute2 - 2000;
						
						// The old flag texture is released before the new bitmap is turned into a
						// texture.
						CDataManager.ReleaseTexture(matFlag.GetTexture(0));
						CreateFlag();
						matFlag.SetTexture(0, CDataManager.CreateTextureFromBitmap(bmpFlag.bitmap));
						
						// The profile is saved before the dialog closes.
						G.g_Profile.Save();
						
						DestroyMenu();
						
						// Resumes a multiplayer start that was waiting for the name and flag.
						if (m_bCreateMPAfterFlag)
						{
							OnMPStart();
							m_bCreateMPAfterFlag = false;
						}
						return;
					}
					
					switch (pH2D.dwAttribute2)
					{
					    // Upgrade: pays gems, upgrades the unit and refreshes the bar; too few
					    // gems opens the store instead. It then falls to the shared close after
					    // the switch.
					    case 200:
					    	CHand.Disable();
					    	
					    	// Any upgrade other than the soldier marks the second upgrade tutorial
					    	// as done.
					    	if (upgradeType != CUnit.EType.UT_SOLDIER)
					    		G.g_Profile.iActions |= SProfile.ACTION_UPGRADE_TUTORIAL2;
					    	
					    	if (CUnit.UpgradePrice(upgradeType, upgradeLevel) <= G.g_Profile.GetGems())
					    	{
					    		G.g_Profile.ChangeGems(-CUnit.UpgradePrice(upgradeType, upgradeLevel));
					    		UpgradeUnit();
					    		UpdateResources(false);
					    	}
					    	else
					    		GotoStore();
					    	break;
					    // Close-only buttons fall through to DestroyMenu after the switch.
					    case 201:
					    	break;
					    // Buy early also goes through UpgradeUnit, with the upgradeLevel of 1 set
					    // by the caller.
					    case 202:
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
					    // Mine rate upgrade, paid in gems.
					    case 205:
					    	if (G.g_Profile.UpgradeMineGPPHPrice() <= G.g_Profile.GetGems())
					    	{
					    		G.g_Profile.ChangeGems(-G.g_Profile.UpgradeMineGPPHPrice());
					    		G.g_Profile.iMineGPPH++;
					    		UpdateResources(false);
					    		
					    		// The button with id 3 is repainted in place with the next price.
					    		SHold2DDraw ph2dUpgradeButton = Get2D(3);
					    		UpgradeButton(ph2dUpgradeButton.pMaterial, G.g_Profile.UpgradeMineGPPHPrice(), 22);
					    		
					    		G.g_Profile.Save();
					    	}
					    	else
					    		GotoStore();
					    	
					    	DestroyMenu();
					    	return;
					    // Mine capacity upgrade, paid in gems; button 4 is repainted.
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
					    // Camp upgrade is paid in coins, and too few coins plays sound 12 instead
					    // of opening the store.
					    case 208:
					    	if (G.g_Profile.UpgradeCampHPPrice() <= G.g_Profile.GetCoins())
					    	{
					    		G.g_Profile.ChangeCoins(-G.g_Profile.UpgradeCampHPPrice());
					    		G.g_Profile.UpgradeCampHPLevel();
					    		UpdateResources(false);
					    		
					    		// Button 7 is repainted with CreatePriceButton at the same size,
					    		// 23, used when it was built.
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
					    // Retry after a network error: closes the dialog, spins the loading icon
					    // and sends the request again.
					    case 221:
					    	DestroyMenu();
					    	g_h2dLoading.bVisible = true;
					    	MP.SendOpponentRequest(0);
					    	return;
					    // Home or cancel on a network dialog leaves page 128 through OnBackButton.
					    case 222:
					    	DestroyMenu();
					    	OnBackButton();
					    	return;
					    // Opens the store listing that matches G.STORE; other values do nothing.
					    case 223:
					    	switch (G.STORE)
					    	{
					    	    case ST_BZ:
					    	    	ShowWebPage("bazaar://details?id=com.seldedor.android.slfc",
					    	    			    Intent.ACTION_VIEW, false);
					    	    	return;
					    	    case ST_GP:
					    	    	ShowWebPage("market://details?id=com.seldedor.android.slfc",
					    	    			    Intent.ACTION_VIEW, false);
					    	    	return;
					    	    case ST_IRAN_APPS:
					    	    	ShowWebPage("iranapps://app/com.seldedor.android.slfc",
					    	    			    Intent.ACTION_VIEW, false);
					    	    	return;
					    	    case ST_MYKET:
					    	    	ShowWebPage("http://myket.ir/Appdetail.aspx?id=com.seldedor.android.slfc",
					    	    			    Intent.ACTION_VIEW, false);
					    	    	return;
					    	    default:
					    	    	return;
					    	}
					    // OK on the ranking dialog also empties the flag cache.
					    case 224:
					    	bRankingDialog = false;
					    	ReleaseFlags();
					    	DestroyMenu();
					    	return;
					    // Swaps to the top players table: the pressed button is removed and a "my
					    // rank" button (226) put in its place. Case 226 does the reverse.
					    case 225:
					    {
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
					    // Rate: opens the store page, which also sets ACTION_ASK_RATE.
					    case 227:
					    	OnRateUs();
					    	DestroyMenu();
					    	return;
					    // Declining drops the saved profile, so StartUI stops offering it.
					    case 230:
					    	DestroyMenu();
					    	g_GPServices.g_SavedProfile = null;
					    	return;
					    case 231:
					    {
					    	// Restore the saved profile
					    	G.ClearTroops();
					    	// Troops are cleared first; then the saved profile replaces the
					    	// current one, and the bars, level badge and flag are redrawn.
					    	G.g_Profile.SetTo(g_GPServices.g_SavedProfile);
					    	UpdateResources(false);
					    	UpdateLevel();
					    	
					    	CDataManager.ReleaseTexture(matFlag.GetTexture(0));
					    	CreateFlag();
					    	matFlag.SetTexture(0, CDataManager.CreateTextureFromBitmap(bmpFlag.bitmap));
					    	
					    	CHand.Disable();
					    	
					    	// Only pages 512 and 16 are rebuilt, since they show profile values.
					    	if (g_iCurPage == 512)
					    	{
					    		DestroyUIs(512);
					    		CreatePage(512);
					    	}
					    	else if (g_iCurPage == 16)
					    	{
					    		DestroyUIs(16);
					    		CreatePage(16);
					    	}
					    	
					    	DestroyMenu();
					    	g_GPServices.g_SavedProfile = null;
					    	return;
					    }
					    // Accepting the reward adds MP.GetReward() gems and asks for an opponent.
					    case 232:
					    	G.g_Profile.ChangeGems(MP.GetReward());
					    	DestroyMenu();
					    	g_h2dLoading.bVisible = true;
					    	MP.SendOpponentRequest(0);
					    	return;
					    // OK on the multiplayer invitation closes it and starts multiplayer.
					    case 233:
					    	DestroyMenu();
					    	OnMPStart();
					    	return;
					    // Ids not handled here keep the scan going.
					    default:
					    	continue;
					}
					
					// Reached only by the cases that break, 200 and 201.
					DestroyMenu();
					CHand.Disable();
					return;
				}
			}
		}
		else if (TouchPointOverUI(g_h2dBack))
		{
			// The back button is not in g_2Ds, so it is tested on its own before the list.
			SP.PlaySound(5);
			OnBackButton();
		}
		else
		{
			// No dialog: page buttons. The first visible clickable entry under the touch that has
			// a case is handled.
			for (int i=0; i<iNum; i++)
			{
				SHold2DDraw pH2D = g_2Ds.get(i);
				if (pH2D.bVisible && pH2D.dwAttribute2 > 0 && TouchPointOverUI(pH2D))
				{
					// Unit card buttons (1000 and up) play their own sounds further down.
					if (pH2D.dwAttribute2 < 1000)
						SP.PlaySound(5);
					
					switch (pH2D.dwAttribute2)
					{
					    // Start button: leaves the start page for troop selection.
					    case 1:
					    	DestroyUIs(512);
					    	CreatePage(16);
					    	return;
					    case 2:
					    	// ACTION_PRIMARY_TUTORIAL is set in case 12 once the first troop reaches 10. Until then
					    	// these buttons do nothing.
					    	if ((G.g_Profile.iActions & SProfile.ACTION_PRIMARY_TUTORIAL) != 0)
					    	{
					    		G.g_Profile.iActions |= SProfile.ACTION_COLLECT_TUTORIAL;
					    		CHand.Disable();
					    		
					    		// Collect moves the mine's gold to coins, shows it as a particle
					    		// 0.4 left of the button, resets the mine and saves. With 0 gold
					    		// nothing changes.
					    		int iGold = G.g_Profile.CalcGold();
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
					    // The mine upgrade dialogs open only after the first battle tutorial.
					    case 3:
					    	if ((G.g_Profile.iActions & SProfile.ACTION_PRIMARY_TUTORIAL) != 0)
					    	{
					    		CreateMenu(8);
					    		bDialog = true;
					    	}
					    	return;
					    case 4:
					    	if ((G.g_Profile.iActions & SProfile.ACTION_PRIMARY_TUTORIAL) != 0)
					    	{
					    		CreateMenu(9);
					    		bDialog = true;
					    	}
					    	return;
					    // Multiplayer start button.
					    case 5:
					    	OnMPStart();
					    	return;
					    // Ranking dialog.
					    case 6:
					    	CreateMenu(14);
					    	bDialog = true;
					    	return;
					    // Camp guard dialog.
					    case 7:
					    	CreateMenu(16);
					    	bDialog = true;
					    	return;
					    // Flag button: opens the flag choice once the first tutorial is done.
					    case 8:
					    	if ((G.g_Profile.iActions & SProfile.ACTION_PRIMARY_TUTORIAL) != 0)
					    	{
					    		CHand.Disable();
					    		ShowFlagSelectionDialog();
					    	}
					    	return;
					    // Name prompt, debounced so a second press within 1000 ms is ignored.
					    case 9:
					    	if ((G.g_Profile.iActions & SProfile.ACTION_PRIMARY_TUTORIAL) != 0 &&
					    		System.currentTimeMillis() - lUserNameBtnTime >= 1000L)
					    	{
					    		lUserNameBtnTime = System.currentTimeMillis();
					    		CHand.Disable();
					    		Main.mainActivity.ShowGetNamePrompt();
					    	}
					    	return;
					    // War on the multiplayer page. A failed troop check calls OnHack and
					    // leaves. With troops chosen it moves to page 128 and asks for an
					    // opponent; with groups that hold no troops it goes back, and with no
					    // groups nothing happens.
					    case 10:
					    	if (!G.IsNumTroopsValid())
					    	{
					    		G.g_Profile.OnHack();
					    		OnBackButton();
					    		return;
					    	}
					    	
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
					    // Attack the opponent that was found: switches to multiplayer, loads a
					    // random scene, builds the HUD and sets up the battle from the opponent's
					    // troops and camp HP level.
					    case 11:
					    	if (!G.IsNumTroopsValid())
					    	{
					    		G.g_Profile.OnHack();
					    		OnBackButton();
					    		return;
					    	}
					    	
					    	G.g_bMPMode = true;
					    	DestroyUIs(128);
					    	
					    	CScene.SetBounds(0);
					    	CScene.Load(G.RandomNumber(1, 5));
					    	SP.Reset();
					    	CreateGameUI();
					    	
					    	// Game state 8, the kill counters, the camp HP and the camera start
					    	// are set in the same way as for single player in case 12.
					    	G.g_iGameState = 8;
					    	G.g_iEnemyKill = 0;
					    	G.g_iEnemyPrice = 0;
					    	G.g_fUserCampHP = G.g_Profile.CampHP(G.g_Profile.GetCampHPLevel());
					    	G.vLookatPos.X = CScene.g_fLeftXBound + 1.0f - G.g_fHalfScreenWidth;
					    	
					    	CRadar.Reset();
					    	COpponent.InitMP(MP.g_troopsLevel, MP.g_troopsNumber, G.g_Profile.CampHP(MP.g_iCampHPLevel));
					    	MP.g_ReceviedTroops.clear();
					    	
					    	Main.PS = Main.EProgramState.PS_GAMEPLAY;
					    	Main.mainActivity.KeepScreenOn(true);
					    	return;
					    // Single-player battle start.
					    case 12:
					    	if (G.g_Troops.size() > 0)
					    	{
					    		// The scene changes every 5 stages and repeats after 25: stage 12
					    		// gives (11 / 5) % 5 + 1 = 3, and stage 26 gives 1.
					    		int iScene = (G.g_Profile.iStage - 1) / 5 % 5 + 1;
					    		
					    		// First battle: it starts only with at least 10 of the first
					    		// troop, and starting sets ACTION_PRIMARY_TUTORIAL.
					    		if ((G.g_Profile.iActions & SProfile.ACTION_PRIMARY_TUTORIAL) == 0)
					    		{
					    			if (G.g_Troops.get(0).iNumber < 10)
					    				return;
					    			
					    			G.g_Profile.iActions |= SProfile.ACTION_PRIMARY_TUTORIAL;
					    		}
					    		
					    		CHand.Disable();
					    		
					    		G.g_bMPMode = false;
					    		// DestroyUIs(1) clears every start UI entry, whatever page it
					    		// belongs to.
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
					    // Menu icon: from the start page to the menu page.
					    case 13:
					    	CHand.Disable();
					    	DestroyUIs(512);
					    	CreatePage(16384);
					    	return;
					    // Store icon.
					    case 14:
					    	CHand.Disable();
					    	GotoStore();
					    	return;
					    // The more games link exists for two store values only.
					    case 15:
					    	switch (G.STORE)
					    	{
					    	    case ST_BZ:
					    	    	ShowWebPage("bazaar://collection?slug=by_author&aid=examplestudio",
					    	    			    Intent.ACTION_VIEW, false);
					    	    	return;
					    	    case ST_GP:
					    	    	ShowWebPage("market://search?q=pub:examplestudio", Intent.ACTION_VIEW,
					    	    			    false);
					    	    	return;
					    	    default:
					    	    	return;
					    	}
					    // Rate us.
					    case 16:
					    	OnRateUs();
					    	return;
					    // Contact by mail.
					    case 17:
					    	SendEmail();
					    	return;
					    // Credits dialog.
					    case 18:
					    	CreateMenu(21);
					    	bDialog = true;
					    	return;
					    // Music toggle: swaps the button's material and the flag, and stops the
					    // music when turning it off.
					    case 19:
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
					    // Sound toggle: only the flag and the picture change.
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
					    // Opens the social page in a browser-style view.
					    case 21:
					    	ShowWebPage("https://www.facebook.com/example",
					    			    Intent.ACTION_VIEW, true);
					    	return;
					    case 22:
					    	// Presses while a connection attempt is under way are ignored. Signing
					    	// out also clears ACTION_CHECKED_FOR_SAVE.
					    	if (!g_GPServices.g_GoogleApiClient.isConnecting())
					    	{
					    		if (g_GPServices.g_GoogleApiClient.isConnected())
					    		{
					    			g_GPServices.SignOut();
					    			G.g_Profile.iActions &= ~SProfile.ACTION_CHECKED_FOR_SAVE;
					    			OnConnectToGP(false);
					    			return;
					    		}
					    		
					    		g_GPServices.Connect();
					    	}
					    	return;
					    // Shows the achievements list.
					    case 23:
					    	g_GPServices.DisplayAchievements();
					    	return;
					    // Pays for the next opponent, removes the current opponent cards (bit 32),
					    // hides both buttons and starts a new request.
					    case 432:
					    	G.g_Profile.ChangeCoins(-MP.GamePrice());
					    	UpdateResources(true);
					    	DestroyUIs(32);
					    	
					    	g_h2dNextOpponent.bVisible = false;
					    	Get2D(11).bVisible = false;
					    	g_h2dLoading.bVisible = true;
					    	
					    	MP.SendOpponentRequest(1);
					    	return;
					    // Product purchases; each id uses its own product name and request code.
					    case 601:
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
					    // Odd ids from 1001 on are recruit or buy early buttons, even ids are
					    // upgrade buttons, one pair per unit type.
					    case 1001:
					    	OnRecruitUnit(CUnit.EType.UT_SOLDIER, G.g_Profile.troops.GetTroop(CUnit.EType.UT_SOLDIER));
					    	return;
					    // Soldier upgrade. It also marks ACTION_UPGRADE_TUTORIAL and keeps the
					    // hand on the dialog's upgrade button if the hand was active.
					    case 1002:
					    	if ((G.g_Profile.iActions & SProfile.ACTION_PRIMARY_TUTORIAL) > 0)
					    	{
					    		// Read before ShowUpgradeDialog, because CreateMenu disables the
					    		// hand.
					    		boolean bActive = CHand.IsActive();
					    		
					    		upgradeType = CUnit.EType.UT_SOLDIER;
					    		upgradeLevel = G.g_Profile.troops.GetTroop(CUnit.EType.UT_SOLDIER);
					    		ShowUpgradeDialog();
					    		
					    		G.g_Profile.iActions |= SProfile.ACTION_UPGRADE_TUTORIAL;
					    		
					    		if (bActive)
					    			CHand.SetTarget(Get2D(200).vPosition, 1);
					    	}
					    	return;
					    // An owned type recruits one unit; a type at level 0 opens buy early for
					    // level 1.
					    case 1003:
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
					    // Upgrade dialog at the type's current level.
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

	/**
	 * Connects only past stage 1, when the services object exists and bUseService allows it.
	 */
	public static void ConnectToGP()
	{
		if( G.g_Profile.iStage > 1 && g_GPServices != null && CGPServices.bUseService )
			g_GPServices.Connect();
	}

	/**
	 * Handles the result and pause menu buttons 401 to 411. The first visible clickable entry
	 * under the touch that has a case is acted on.
	 */
	public static void ControlMenu()
	{
		CalcTouchCoord();
		SHold2DDraw pH2DTemp = null;
		
		int iNum = g_2Ds.size();
		for( int i = 0 ; i < iNum ; i++ )
		{
			pH2DTemp = g_2Ds.get(i);

			if( !pH2DTemp.bVisible || pH2DTemp.dwAttribute2 <= 0 )
				continue;

			if( TouchPointOverUI(pH2DTemp) )
			{
				// The sound plays for any clickable entry under the touch, whether it is handled
				// or not.
				SP.PlaySound(5);	
				
				switch( pH2DTemp.dwAttribute2 )
				{
					case 401:
						// A cloud save needs ACTION_CHECKED_FOR_SAVE (set on first connect), no pending saved
						// profile and stage above 3.
						if( g_GPServices != null  && (G.g_Profile.iActions & SProfile.ACTION_CHECKED_FOR_SAVE) > 0 
								&& g_GPServices.g_SavedProfile == null && G.g_Profile.iStage > 3 )
							g_GPServices.SaveGame();
							
						// Next or retry after a single-player result: optional cloud save, an ad,
						// troops rejected, then back to troop selection. Reaching stage 2 also
						// tries to connect.
						Main.mainActivity.ShowAd();
						G.g_Profile.RejectTroops(true);
						G.GotoStartUI(16, true);
						if( G.g_Profile.iStage == 2 )
							ConnectToGP();
						g_h2dLevelup = null;
						return;
					// Home after a result: an optional cloud save and an ad, troops kept and
					// cleared, then the start page.
					case 402:
						if( g_GPServices != null && (G.g_Profile.iActions & SProfile.ACTION_CHECKED_FOR_SAVE) > 0
								&& g_GPServices.g_SavedProfile == null && G.g_Profile.iStage > 3 )
							g_GPServices.SaveGame();
						
						Main.mainActivity.ShowAd();
						G.g_Profile.KeepTroops(true);
						G.ClearTroops();
						G.GotoStartUI(512, true);
						g_h2dLevelup = null;
						return;
					// Retry from the pause menu goes back to troop selection.
					case 403:
						G.ClearTroops();
						G.GotoStartUI(16, false);
						return;
					// Restart closes the menu, returns to gameplay and restarts the battle.
					case 404:
						DestroyMenu();
						Main.PS = Main.EProgramState.PS_GAMEPLAY;
						G.RestartGame();
						return;
					// Resume only closes the menu and returns to gameplay.
					case 405:
						DestroyMenu();
						Main.PS = Main.EProgramState.PS_GAMEPLAY;
						return;
					// Quit goes to the start page with the troops kept.
					case 406:
						G.GotoStartUI(512, false); 
						G.g_Profile.KeepTroops(true);
						G.ClearTroops();
						return;
					// Sound toggle; turning it off also stops the ambient sound.
					case 407:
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
					// Music toggle; turning it off stops the music.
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
					// Next after a multiplayer result: troops not kept, start page, then an ad.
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

	/**
	 * Scrolls the card row (ATT1_SUI_TROOPS) as the finger drags, and springs it back inside its
	 * limits once released.
	 */
	public static void ScrollSUIIcons()
	{
		if( bDialog )
			return;

		// Nothing to scroll when the icons fit on the screen
		if( g_h2dSUILast.vPosition.X - g_h2dSUIFirst.vPosition.X + 0.39f < Main.fScreenCoef - 0.1f )
			return;
		
		CalcTouchCoord();
		
		// Rest positions: the first card 0.05 from the left edge, the last 0.07 from the right.
		// With a coefficient of 1.6 and 0.39 wide cards, fStart is −0.555 and fEnd 0.535.
		float fStart = -0.5f * Main.fScreenCoef + g_h2dSUIFirst.fWidth * 0.5f + 0.05f;
		float fEnd = 0.5f * Main.fScreenCoef - g_h2dSUILast.fWidth * 0.5f - 0.07f;
		
		float fCorrection;
		
		// A drag counts only inside the row's height band.
		if( G.g_bTouched && g_fUITouchY > g_h2dSUIFirst.vPosition.Y - g_h2dSUIFirst.fHeight * 0.5f
				  && g_fUITouchY < g_h2dSUIFirst.vPosition.Y + g_h2dSUIFirst.fHeight * 0.5f )
		{			
			float fTouchDX = 0.0f;
			
			if( G.g_bPrevTouched )
			{
				// Finger movement as a fraction of screen width, multiplied by 3; movements under
				// TOUCH_EPSILON count as 0.
				fTouchDX = (G.g_fTouchX[0] - G.g_fPrevTouchX[0]) / G.g_fWidth;
				if( fTouchDX < G.TOUCH_EPSILON && fTouchDX > -G.TOUCH_EPSILON )
					fTouchDX = 0.0f;
				else
					fTouchDX *= 3.0f;
			}
			
			// Dragging past either end is damped towards zero
			if( fTouchDX > 0.0f && g_h2dSUIFirst.vPosition.X > fStart )
			{
				// Past an end the move is multiplied by 0.1 minus the overshoot: 0.04 over gives a
				// factor of 0.06, and 0.1 or more stops the move.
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

			MoveUIs(32, fTouchDX);
		}
		else if( g_h2dSUIFirst.vPosition.X > fStart )
		{
			// Released past the start, the row moves back 1 unit per second, clamped so it stops
			// exactly at fStart.
			float fMove = -ISGlobal.fdTime;
			if( g_h2dSUIFirst.vPosition.X + fMove < fStart )
				fMove = fStart - g_h2dSUIFirst.vPosition.X;
			MoveUIs(32, fMove);
		}
		else if( g_h2dSUILast.vPosition.X < fEnd )
		{
			// The same spring at the far end, clamped to fEnd.
			float fMove = ISGlobal.fdTime;
			if( g_h2dSUILast.vPosition.X + fMove > fEnd )
				fMove = fEnd - g_h2dSUILast.vPosition.X;
			MoveUIs(32, fMove);
		}
	}

	/**
	 * Per-frame update and render of the start UI: scrolling, timed refreshes and particle
	 * animation, then the list and the fixed overlays.
	 */
	public static void StartUI()
	{
		// Any page that shares a bit with ATT1_VIEW_TROOPS can scroll.
		if( (g_iCurPage & ATT1_VIEW_TROOPS) > 0 )
			ScrollSUIIcons();
			
		// Every 0.5 s the start page repaints the gold panel and, with no dialog open, offers a
		// pending cloud save.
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

				// Subtracting keeps the leftover time, so refreshes keep a steady 0.5 s pace.
				fGoldMineUpdateTime -= 0.5f;
				UpdateStartPage(true);
			}				
		}

		// The loading icon spins while waiting for an opponent or for ranking data.
		if( g_iCurPage == 128 || bRankingDialog )
		{
			g_h2dLoading.fRotationAngle -= 10.0f * ISGlobal.fdTime;
			g_h2dLoading.BuildTransform();
		}

		Control2DParticles();
	
		// Depth and colour are cleared, and blending and the depth test enabled, before anything
		// is drawn.
		GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);

		Render2Ds();
		
		// Overlays made without the list are drawn after it: the top strip, resources, the back
		// button (not on page 512), the experience bar and the level badge.
		Draw2D(g_h2dUpper);
		Draw2D(g_h2dResources);
		if( g_iCurPage != 512 )
			Draw2D(g_h2dBack);
		ShowBar(1);
		Draw2D(g_h2dLevel);
	}

	/**
	 * Draws one entry through the shared drawer, whatever its bVisible says.
	 */
	public static void Draw2D(SHold2DDraw pH2D)
	{
		pH2D.p2DDraw.pMaterial = pH2D.pMaterial;
		pH2D.p2DDraw.pmWorld = pH2D.mWorld;
		pH2D.p2DDraw.DrawMe();
	}

	/**
	 * Called with the outcome of connecting or signing out.
	 */
	public static void OnConnectToGP(boolean bConnect)
	{
		// Runs only while ACTION_CHECKED_FOR_SAVE is clear; setting it first keeps achievement unlocks and
		// LoadGame to one pass.
		if( bConnect && (G.g_Profile.iActions & SProfile.ACTION_CHECKED_FOR_SAVE) == 0 )
		{
			G.g_Profile.iActions |= SProfile.ACTION_CHECKED_FOR_SAVE;
			
			if( G.g_Profile.GetTrophy() >= CGPServices.ACH_TROPHY_1 )
				g_GPServices.UnlockAchievement(1);
			if( G.g_Profile.GetTrophy() >= CGPServices.ACH_TROPHY_2 )
				g_GPServices.UnlockAchievement(2);
			if( G.g_Profile.GetTrophy() >= CGPServices.ACH_TROPHY_3 )
				g_GPServices.UnlockAchievement(3);
			if( G.g_Profile.GetTrophy() >= CGPServices.ACH_TROPHY_4 )
				g_GPServices.UnlockAchievement(4);
			
			if( G.g_Profile.iStage >= CGPServices.ACH_STAGE_1 )
				g_GPServices.UnlockAchievement(5);
			if( G.g_Profile.iStage >= CGPServices.ACH_STAGE_2 )
				g_GPServices.UnlockAchievement(6);
			if( G.g_Profile.iStage >= CGPServices.ACH_STAGE_3 )
				g_GPServices.UnlockAchievement(7);
			
			g_GPServices.LoadGame();
		}
		
		// Only the menu page and troop selection react. On connect, the menu page swaps to the
		// sign-out picture and adds achievements, and either page may offer a saved profile. On
		// disconnect, the menu page removes achievements (id 23) and shows sign-in again.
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

		// Remembered for ConnectToGP, so after a sign-out no automatic connect is tried.
		CGPServices.bUseService = bConnect;
	}

	/**
	 * Back navigation per page: closes an open dialog, otherwise goes to the start page. On the
	 * start page itself it saves and finishes the activity.
	 */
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
				G.g_Profile.Save();
				if( g_GPServices != null  && (G.g_Profile.iActions & SProfile.ACTION_CHECKED_FOR_SAVE) > 0 
					&& g_GPServices.g_SavedProfile == null && G.g_Profile.iStage > 3 )
						g_GPServices.SaveGame();
				// The profile is saved, and cloud saved when allowed, before the activity
				// finishes.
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
				// Leaving page 64 releases the chosen troops with KeepTroops(false); leaving page
				// 16 keeps them.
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
		// Page 128 is left even when a dialog was open.
		case 128: 
			if( bDialog )
				DestroyMenu();
			DestroyUIs(128);
			CreatePage(512);
			G.g_Profile.KeepTroops(false);
			G.ClearTroops();
			UpdateResources(false);
			break;
		// Any other page finishes the activity.
		default:
			Main.mainActivity.finish();
			break;
		}
	}

	/**
	 * Adds an upgrade button 0.125 to the right or left of the card centre and 0.25 above it, only
	 * below CUnit.MAX_LEVEL. For a card at X −0.555 and Y 0.035 with bRight, it lands at −0.43,
	 * 0.285.
	 */
	private static void CreateUpgradeButton(CMaterial mat, CUnit.EType type, int level, boolean bRight, float x, float y, int iAtt1, int iAtt2)
	{
		CMaterial matUpgrade;
		
		float fX;

		if( level < CUnit.MAX_LEVEL )
		{
			if( bRight )
				fX = 0.125f;
			else
				fX = -0.125f;

			matUpgrade = UpgradeButton(mat, CUnit.UpgradePrice(type, level), 22);
			Create2D( 0.11f, 0.11f, x + fX, y + 0.25f, 3.5f, iAtt1, iAtt2, matUpgrade ).bReleaseMaterial = true;
		}
	}

	/**
	 * Recruits one unit of type t for CUnit.GetPrice at the given level. Too few coins plays sound
	 * 12; on page 64, more than 49 troops opens error 20 instead.
	 */
	private static void OnRecruitUnit(CUnit.EType t, int level)
	{
		int iPrice = CUnit.GetPrice(t, level);
		if( G.g_Profile.GetCoins() >= iPrice )
		{
			if( g_iCurPage == 64 && G.NumTroops() > 49 )
			{
				CreateMenu(20);
				bDialog = true;
			}
			else
			{
				G.g_Profile.ChangeCoins(-iPrice);
				// After paying, the bottom icons and the resource bar are rebuilt.
				G.AddTroops(t, 1);
				SP.PlaySound(3);
				CreateTroopsUI();
				UpdateResources(false);
				
				// Hint hand points at item 12 once the first troop group passes 9, until
				// ACTION_PRIMARY_TUTORIAL is set.
				if( (G.g_Profile.iActions & SProfile.ACTION_PRIMARY_TUTORIAL) == 0 && G.g_Troops.size() > 0 && G.g_Troops.get(0).iNumber > 9 )
				{
					SHold2DDraw pH2DStage = Get2D(12);
					CHand.SetTarget(pH2DStage.vPosition, 1);
				}
			}
		}
		else
			SP.PlaySound(12);
	}

	/**
	 * Shifts every entry that shares any bit with iAtt1 by fDx; unlike DestroyUIs, one matching
	 * bit is enough.
	 */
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

	/**
	 * Opens dialog 3 for upgradeType, which must already be set.
	 */
	private static void ShowUpgradeDialog()
	{
		// The upgrade dialog stays disabled until ACTION_PRIMARY_TUTORIAL is set.
		if( (G.g_Profile.iActions & SProfile.ACTION_PRIMARY_TUTORIAL) == 0 )
			return;
	
		// Read before CreateMenu, which disables the hand.
		boolean bActive = CHand.IsActive();
		SP.PlaySound(10);
		CreateMenu(3);
		
		if( (G.g_Profile.iActions & SProfile.ACTION_UPGRADE_TUTORIAL) > 0
				&& (G.g_Profile.iActions & SProfile.ACTION_UPGRADE_TUTORIAL2) == 0 && bActive)
		{
			SHold2DDraw pH2D = Get2D(200);
			CHand.SetTarget(pH2D.vPosition, 1);
		}
		
		bDialog = true;
	}

	/**
	 * Opens dialog 7 for upgradeType, but only after the first tutorial.
	 */
	private static void ShowBuyEarlyDialog()
	{
		if( (G.g_Profile.iActions & SProfile.ACTION_PRIMARY_TUTORIAL) == 0 )
			return;
		
		CreateMenu(7);
		bDialog = true;
	}

	/**
	 * Draws two lines on bmp512 at fY and fY + 50: "level a → a + 1" and "value a → next value".
	 * iType 1 is mine capacity, 2 mine rate and 3 camp HP.
	 */
	private static void DrawMineInfo(float fY, int iType)
	{
		CBitmap bmpArrow = new CBitmap();
		bmpArrow.CreateFromResource(ISGlobal.context, R.raw.img_arrow);
		
		bmp512.SetTextProperties(23.0f, true, 0.0f, Paint.Align.LEFT);
		bmp512.SetColor(255, 255, 255, 255);
		String s = ISGlobal.context.getString(R.string.level);
		// The number goes 5 px after the label, the 46 px arrow 5 px after the number, and the
		// next value 5 px after the arrow.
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
	    bmp512.DrawImage(bmpArrow.bitmap, iW + 40, (int)fY - 18, 46, 18); 

		bmp512.DrawText(String.valueOf(iLev + 1), iW + 91.0f, fY);
		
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

	/**
	 * Maps flag indices 1 to 30 to flag images; any other index, 0 included, gets the default
	 * image.
	 */
	private static int GetFlagID(int iFlag)
	{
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

	// Displaying and upgrading troops
//***************************UTILITY FUNCTION *******************************//

	private static void UpgradeUnit()
	{
		// Raises upgradeType by one level and repaints its card, recruit price button and upgrade
		// button in place; at max level the upgrade button is removed. The profile is saved at the
		// end.
		switch (upgradeType)
		{
		case UT_SOLDIER:
			G.g_Profile.troops.UpgradeTroop(CUnit.EType.UT_SOLDIER);
			// The soldier branch expects buttons 1001 and 1002 to be on screen.
			SHold2DDraw pPrice = Get2D(1001);
			UpdateSUIUnit(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_SOLDIER), 0, texSUISoldier, bmpSUISoldier, false);
			
			CreatePriceButton(pPrice.pMaterial, bmpBGButton01, 
							  ISGlobal.context.getString(R.string.recruit), true, 
							  CUnit.GetPrice(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_SOLDIER)), 26); 
			
			if (G.g_Profile.troops.GetTroop(upgradeType) >= CUnit.MAX_LEVEL)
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
			if (G.g_Profile.troops.GetTroop(upgradeType) >= CUnit.MAX_LEVEL)
				Remove2D(1012);
			else
			{
				SHold2DDraw pUpgradeZ = Get2D(1012);
				
				// A missing upgrade button, as after a buy early, is created fresh.
				if (null != pUpgradeZ)
				{
					UpgradeButton(pUpgradeZ.pMaterial, CUnit.UpgradePrice(upgradeType, G.g_Profile.troops.GetTroop(CUnit.EType.UT_AUTO_GUN)), 22);
				}
				else
				{
					// The price button sits 0.28 below the card centre, so adding 0.28 gives back
					// the card centre that CreateUpgradeButton expects.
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
			if (G.g_Profile.troops.GetTroop(upgradeType) >= CUnit.MAX_LEVEL)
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
			if (G.g_Profile.troops.GetTroop(upgradeType) >= CUnit.MAX_LEVEL)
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
			if (G.g_Profile.troops.GetTroop(upgradeType) >= CUnit.MAX_LEVEL)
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
			if (G.g_Profile.troops.GetTroop(upgradeType) >= CUnit.MAX_LEVEL)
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
			if (G.g_Profile.troops.GetTroop(upgradeType) >= CUnit.MAX_LEVEL)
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
			if (G.g_Profile.troops.GetTroop(upgradeType) >= CUnit.MAX_LEVEL)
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
		
		// Saves whatever the branch changed; unknown types still save.
		G.g_Profile.Save();
	}

	//********************************* 2D UI Creation functions *************************************//
	private static void DrawUnitInfo(float fY, boolean bUpgrade)
	{
		// Draws the unit picture on the right of bmp512 and its stats on the left from fY. With
		// bUpgrade it shows level, damage, HP and price at the current and next level with arrows;
		// otherwise it shows damage, HP, range and speed.
		SUnitProps pCurrent = new SUnitProps();
		SUnitProps pNext = new SUnitProps();
        int iStartX = 0;
		int iW = 0;
		float fTmp;
        CBitmap bmpUnit = new CBitmap();
        CBitmap bmpArrow = null;
		String szTmp2 = "";
        if (bUpgrade)
        {
        	// The arrow is needed only for the before-and-after rows.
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
        // UT_NONE draws nothing, releases the arrow and returns before any stats are looked up.
        case UT_NONE:
        	if (bmpArrow != null)
        		bmpArrow.Cleanup();
        	return;
        default:
        	break;
		}

        // Stats for upgradeLevel; the next level's stats are read below only for upgrades.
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
			bmp512.DrawText(szTmp2, iW + 25, fY);
			iStartX = iW + (int)bmp512.GetTextWidth(szTmp2);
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
			// HP under 1 prints n/a, with no arrow.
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
			// Recruit price in gold before and after the upgrade.
			szTmp2 = ISGlobal.context.getString(R.string.price);
			iW = (int)bmp512.GetTextWidth(szTmp2);
			bmp512.DrawText(szTmp2, 20, fTmp);
			bmp512.GoldColor();
			szTmp2 = String.valueOf(CUnit.GetPrice(upgradeType, upgradeLevel));
			bmp512.DrawText(szTmp2, iW + 25, fTmp);
			iStartX = iW + (int)bmp512.GetTextWidth(szTmp2);
			bmp512.DrawImage(bmpArrow.bitmap, iStartX + 30, (int)fTmp - 18, 46, 18);
			bmp512.DrawText(String.valueOf(CUnit.GetPrice(upgradeType, upgradeLevel + 1)), iStartX + 81, fTmp);
			
			bmpArrow.Cleanup();
        }
        else
        {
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
	        // fTmp is reset to fY so that the values line up with the labels above.
	        bmp512.DrawText(String.valueOf((int)pCurrent.fDamage), 170, fTmp=fY);	
	        fTmp += 50;
	        if (pCurrent.fMaxHP > 0.0f)
	        	bmp512.DrawText(String.valueOf((int)pCurrent.fMaxHP), 170, fTmp);
	        else
	        	bmp512.DrawText(szTmp2, 170, fTmp);
	        fTmp += 50.0f;
	        bmp512.DrawText(String.valueOf((int)(pCurrent.fRange * 5.0f)), 170, fTmp);
	        fTmp += 50.0f;
	        if (pCurrent.fSpeed > 0.0f)
	        	bmp512.DrawText(String.valueOf((int)(pCurrent.fSpeed * 5.0f)), 170, fTmp);
	        else
	        	bmp512.DrawText(szTmp2, 170, fTmp);
        }
      
        bmpUnit.Cleanup();
	}

	/**
	 * Builds the card row. With bNoButton it shows the opponent's cards, only for types with a
	 * count in MP.g_troopsNumber and at MP levels; otherwise it shows the player's card for every
	 * type with recruit or unlock and upgrade buttons. It also records g_h2dSUIFirst and
	 * g_h2dSUILast for scrolling.
	 */
	public static void CreateSUITroops(int iAtt1, boolean bNoButton, boolean bDrawEnemy)
	{
		// Cards are 0.39 wide with 0.02 gaps: with a coefficient of 1.6 the first sits at −0.555
		// and the second at −0.145.
		float fSUIWidth = 0.39f, fSUIHeight = 0.67f;
		float fSUIX = -0.5f * Main.fScreenCoef + fSUIWidth * 0.5f + 0.05f, fSUIY = 0.035f;
		// Reset so that the opponent view can take the first card it builds.
		g_h2dSUIFirst = g_h2dSUILast = null;

		if(bNoButton)
		{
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
			g_h2dSUIFirst = Create2D(fSUIWidth,fSUIHeight,fSUIX,fSUIY, 4, iAtt1, 0, matSUISoldier);
			CMaterial mt = CreatePriceButton(null, UI.bmpBGButton01, ISGlobal.context.getString(R.string.recruit), true, CUnit.GetPrice(CUnit.EType.UT_SOLDIER, G.g_Profile.troops.GetTroop(CUnit.EType.UT_SOLDIER)), 26);
			// Recruit button 0.28 below the card centre.
			SHold2DDraw pH2D = Create2D(0.32f, 0.08f,fSUIX,fSUIY - 0.280f, 3.5f, iAtt1, 1001, mt);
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
			// Owned types get a gold recruit price; types at level 0 get a gem unlock price with
			// no label.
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
			// The player view marks the bomb tank as last, then the robot card below takes over.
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
		
		// the air strike slot is shown only when ATT1_SELECT_TROOPS is set
		if((iAtt1 & ATT1_SELECT_TROOPS) > 0 && bNoButton)
		{
			if(MP.g_troopsNumber.GetTroop(CUnit.EType.UT_AIR_STRIKE) > 0)
			{
				UpdateSUIUnit(CUnit.EType.UT_AIR_STRIKE, MP.g_troopsLevel.GetTroop(CUnit.EType.UT_AIR_STRIKE),
					MP.g_troopsNumber.GetTroop(CUnit.EType.UT_AIR_STRIKE), texSUIAirStrike, bmpSUIAirStrike, bDrawEnemy);
				SHold2DDraw pH2D = Create2D(fSUIWidth,fSUIHeight,fSUIX,fSUIY, 4, iAtt1, 0, matSUIAirStrike);
				if(g_h2dSUIFirst == null)g_h2dSUIFirst = pH2D;
				g_h2dSUILast = pH2D;
				fSUIX += fSUIWidth + 0.02f;
			}
		}
		else if((iAtt1 & ATT1_SELECT_TROOPS) > 0)
		{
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
			fSUIX += fSUIWidth + 0.02f;
		}
		
	}

	/**
	 * Level-up icon animation: Emissive[0] rises 1.2 per second up to 1, while the height falls 2
	 * per second to 0.18 and the width stays at 0.9 of it. From a height of 1.0 it settles after
	 * about 0.41 s.
	 */
	public static void ControlLevelupIcon()
	{
		g_h2dLevelup.pMaterial.Emissive[0] += 1.2f * ISGlobal.fdTime;
		if(g_h2dLevelup.pMaterial.Emissive[0] > 1.0f)
			g_h2dLevelup.pMaterial.Emissive[0] = 1.0f;
		
		g_h2dLevelup.fHeight -= 2.0f * ISGlobal.fdTime;
		if(g_h2dLevelup.fHeight < 0.18f)
			g_h2dLevelup.fHeight = 0.18f;
		
		g_h2dLevelup.fWidth = g_h2dLevelup.fHeight * 0.9f;
		g_h2dLevelup.BuildTransform();
	}

	public static void ShowFlagSelectionDialog()
	{
		// Sets ACTION_FLAG_CHANGED in the profile before the menu opens.
		G.g_Profile.iActions |= SProfile.ACTION_FLAG_CHANGED;
		CreateMenu(17);
		UI.bDialog = true;
	}

	/**
	 * Five store cards on the shared card bitmaps. Buy buttons (601 to 605) appear only for packs
	 * whose price text is known.
	 */
	private static void CreateGemCards(int iAtt1){
		float fW = 0.39f;
		float fH = 0.67f;
		float fX = -0.5f * Main.fScreenCoef + fW * 0.5f + 0.05f;
		float fY = 0.035f;
		UpdateGemCard(1, texSUISoldier, bmpSUISoldier);
		g_h2dSUIFirst = Create2D(fW, fH, fX, fY, 4.0f, iAtt1, 0, matSUISoldier);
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
	 * Loads bmpFlag for the profile's flag; callers release the old texture first.
	 */
	private static void CreateFlag(){
		bmpFlag = new CBitmap();
		bmpFlag.CreateFromResource(ISGlobal.context, GetFlagID(G.g_Profile.iFlag));
	}

	/**
	 * Achievements button (id 23) with its own texture, released together with the entry.
	 */
	private static void CreateAchBtn(){
		CTexture tex = CDataManager.CreateTextureFromResource(R.raw.tex_ach_btn, "tex_ach_btn");
		CMaterial mat = G.CreateMaterial(tex, G.prg);
		Create2D(0.15f, 0.15f, 0.25f, -0.38f, 2.0f, 16384, 23, mat).bReleaseMaterial = true;
	}

	/**
	 * Starts dark (Emissive[0] 0) and large; ControlLevelupIcon brightens and shrinks it.
	 */
	private static void CreateLevelupIcon(){
		CTexture tex = CDataManager.CreateTextureFromResource(R.raw.tex_levelup, "tex_levelup");
		CMaterial mat = G.CreateMaterial(tex, G.prg);
		mat.Emissive[0] = 0.0f;
		g_h2dLevelup = Create2D(0.8f, 1.0f, -0.28f, 0.11f, 0.0f, 4, 0, mat);
		g_h2dLevelup.bReleaseMaterial = true;
	}

	/**
	 * Goes to the store page when product prices load, removing the current page and handling its
	 * troops first; otherwise shows price error 19.
	 */
	private static void GotoStore(){
		if(CBilling.GetProductsPrice()){
			// g_iCurPage still holds the old page here, so its bits select what is removed.
			DestroyUIs(g_iCurPage);
			CHand.Disable();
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
	 * Draws the level-up reward row at fY. The amounts come from G.LevelupReward and are only
	 * displayed here.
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
	 * Lays out 30 flag buttons, 5 per row. X runs from −0.32 to 0.32 in steps of 0.16 and wraps
	 * once it passes 0.32; rows are 0.1 apart, starting at y 0.29.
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
			// For three store values the flags in slots 5 and 10 swap places.
			if(G.STORE == G.EStore.ST_BZ || G.STORE == G.EStore.ST_IRAN_APPS || G.STORE == G.EStore.ST_MYKET){
				if(i == 4)
					iF = 10;
				else if(i == 9)
					iF = 5;
			}
			bmp.CreateFromResource(ISGlobal.context, GetFlagID(iF));
			CMaterial mt = G.CreateMaterial(CDataManager.CreateTextureFromBitmap(bmp.bitmap), G.prg);
			// Id 2000 plus the flag index, matched in ControlStartUI.
			Create2D(fW, fH, fX, fY, 0, 4, iF + 2000, mt).bReleaseMaterial = true;
			fX += fW + 0.04f;
			if(fX > fSX){
				fX = -fSX;
				fY -= fH + 0.04f;
			}
		}
	}

	/**
	 * Returns the cached flag bitmap, loading and caching it on the first request.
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
	 * Calls Cleanup on every cached flag bitmap and empties the cache.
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
	 * Adds the multiplayer start button (id 5) and, once multiplayer has been played, the ranking
	 * button (id 6).
	 */
	private static void CreateMPSection(SHold2DDraw pH2D){
		int iPrice = MP.GamePrice();
		// The price shown is capped at the coins the player owns.
		if(iPrice > G.g_Profile.GetCoins())
			iPrice = G.g_Profile.GetCoins();

		CMaterial mt = CreatePriceButton(null, bmpBGButton01, ISGlobal.context.getString(R.string.start), true, iPrice, 33);
		float fW = 0.336f;

		SHold2DDraw p = Create2D(fW, fW * 0.25f, pH2D.vPosition.X + fW * 0.5f + 0.01f, pH2D.vPosition.Y - 0.29f, 3.5f, 513, 5, mt);
		p.bReleaseMaterial = true;

		// The ranking button appears only when ACTION_FIRST_MULTIPLAYER is set.
		if((G.g_Profile.iActions & SProfile.ACTION_FIRST_MULTIPLAYER) > 0)
			Create2D(fW, fW * 0.25f, pH2D.vPosition.X - fW * 0.5f - 0.01f, pH2D.vPosition.Y - 0.29f, 3.5f, 513, 6, matRanking);
	}

	/**
	 * Draws 10 rows of rank, level badge, flag, name and trophies, 35 px apart from y 105. The
	 * table must hold at least 10 entries.
	 */
	private static void DrawRankingTable(SPlayerData[] table, boolean bUser){
		float fY = 105;

		CBitmap bmpLevel = new CBitmap();
		bmpLevel.CreateFromResource(ISGlobal.context, R.raw.img_bglevel2);

		for(int i = 0; i < 10; i++){
			float fX = 75;

			bmp512.SetColor(255, 255, 255, 255);
			// Ranks above 9999 use a smaller font.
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

			// The player's row turns green when both the trophy count and the name, ignoring case,
			// match.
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

		bmpLevel.Cleanup();
		// The flags fetched for the table are released once it is drawn.
		ReleaseFlags();
	}

	private static void DrawCredits(){
		// Credits text: headers at size 22 and names at 24, 25 px after a header and 34 px before
		// the next block, with a logo in the lower right.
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

		CBitmap bmp = new CBitmap();
		bmp.CreateFromResource(ISGlobal.context, R.raw.img_englogo);
		bmp512.DrawImage(bmp.bitmap, 355, 320, 120, 160);
		bmp.Cleanup();
	}

	/**
	 * If ACTION_NAME_CHANGED is clear, the name prompt is shown first, and m_bCreateMPAfterFlag
	 * records that multiplayer should follow.
	 */
	private static void OnMPStart(){
		CHand.Disable();
		if((G.g_Profile.iActions & SProfile.ACTION_NAME_CHANGED) == 0){
			Main.mainActivity.ShowGetNamePrompt();
			m_bCreateMPAfterFlag = true;
		}
		else{
			// Otherwise the start page is replaced by the multiplayer troop page after
			// MP.ApplyPrice and a resource refresh.
			DestroyUIs(512);
			MP.ApplyPrice();
			UI.UpdateResources(false);
			UI.CreatePage(64);
		}
	}

	/**
	 * Opens the rating page for G.STORE and sets ACTION_ASK_RATE, which stops CreatePage(16) from
	 * offering the rate dialog again.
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
		
		// Set even when G.STORE has no case here.
		G.g_Profile.iActions |= SProfile.ACTION_ASK_RATE;
	}
}
