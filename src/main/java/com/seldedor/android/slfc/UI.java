package com.seldedor.android.slfc;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;

import com.seldedor.android.is.C2DDraw;
import com.seldedor.android.is.CDataManager;
import com.seldedor.android.is.CMaterial;
import com.seldedor.android.is.CTexture;
import com.seldedor.android.is.SHold2DDraw;

import java.util.ArrayList;

public class UI {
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
     * Not a single flag but a mask of four: 8192 + 128 + 64 + 16 = 8400, i.e. STORE_PAGE |
     * VIEW_OPPONENT | MP_TROOPS | SELECT_TROOPS.
     */
    public static final int ATT1_VIEW_TROOPS = 8400;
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
    public static CBitmap bmpUnitsUI;
    public static CBitmap bmpUserBGCampHP;
    public static C2DDraw g_Base2D;
    public static float g_fUITouchX;
    public static float g_fUITouchY;
    public static SHold2DDraw g_h2dBack;
    public static SHold2DDraw g_h2dBar;
    public static SHold2DDraw g_h2dGPSign;
    public static SHold2DDraw g_h2dLevel;
    public static SHold2DDraw g_h2dLoading;
    public static SHold2DDraw g_h2dResources;
    public static SHold2DDraw g_h2dSUIFirst;
    public static SHold2DDraw g_h2dSUILast;
    public static SHold2DDraw g_h2dStage;
    public static SHold2DDraw g_h2dUpper;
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
    private static int upgradeLevel;
    private static CUnit.EType upgradeType;
    public static boolean bDialog = false;
    public static boolean bRankingDialog = false;
    public static SHold2DDraw g_h2dLevelup = null;
    public static SHold2DDraw g_h2dNextOpponent = null;
    public static CMaterial matBGMP = null;
    public static CMaterial matGPSignIn = null;
    public static CGPServices g_GPServices = null;
    public static ArrayList<SHold2DDraw> g_2Ds = new ArrayList<>();
    private static ArrayList<SHoldFlag> g_Flags = new ArrayList<>();
    private static float fGoldMineUpdateTime = 0.0f;
    private static long lUserNameBtnTime = 0;
    private static boolean m_bAdForCollect = true;
    private static boolean m_bCreateMPAfterFlag = false;

    // Maps the first touch point to UI coordinates centred on the screen (-0.5..0.5, Y up).
    public static void CalcTouchCoord() {
        // Example: a touch at x = 540 on a 1080-wide screen gives 0.0. A touch at y = 0 gives
        // +0.5, the top edge.
        g_fUITouchX = (G.g_fTouchX[0] / G.g_fWidth) - 0.5f;
        g_fUITouchY =  (0.5f - G.g_fTouchY[0] / G.g_fHeight);
    }

    public static boolean TouchPointOverUI(SHold2DDraw pUI) {
        float fW = pUI.fWidth;
        // A negative width marks a mirrored element, so the absolute value is taken to keep the
        // hit box from being empty.
        if (fW < 0.0f) {
            fW = -fW;
        }
        // Only X is scaled by Main.fScreenCoef, so element X positions are in screen-aspect units
        // while Y stays in -0.5..0.5. The bounds are strict, so a touch exactly on an edge misses.
        return g_fUITouchX * Main.fScreenCoef > pUI.vPosition.X - (0.5f * fW) && g_fUITouchX * Main.fScreenCoef < pUI.vPosition.X + (0.5f * fW) && g_fUITouchY > pUI.vPosition.Y - (0.5f * pUI.fHeight) && g_fUITouchY < pUI.vPosition.Y + (0.5f * pUI.fHeight);
    }

    public static void InitBase2D() {
        g_Base2D = new C2DDraw();
        // The base quad is a unit square drawn with a 1x1 projection, so UI sizes and positions
        // are fractions of the screen.
        g_Base2D.ToUnitSquare();
        g_Base2D.SetupProjectionMat(1.0f, 1.0f);
    }

    public static void CreateLogo() {
        CTexture pTexture = CDataManager.CreateTextureFromResource(R.raw.tex_simiyalogo, "tex_simiyalogo");
        CMaterial mat = G.CreateMaterial(pTexture, G.prg);
        float fLogoWidth = 1.33f;
        // This material is referenced only by the hold, so the hold is flagged to release it.
        // CreateGameLogo keeps matLogo in a static and does not set the flag.
        Create2D(fLogoWidth, 1.001f, 0.0f, 0.0f, 1.5f, 2, 0, mat).bReleaseMaterial = true;
    }

    public static void CreateGameLogo() {
        CTexture pTexture = CDataManager.CreateTextureFromResource(R.raw.tex_game_logo, "tex_game_logo");
        matLogo = G.CreateMaterial(pTexture, G.prg);
        Create2D(Main.fScreenCoef, 1.0f, 0.0f, 0.0f, 1.5f, 2, 0, matLogo);
    }

    public static CMaterial CreateButton(CBitmap bmpBG, String text, int iSize) {
        CBitmap bmp = new CBitmap();
        bmp.Create(256, 64);
        bmp.Clear();
        bmp.DrawImage(bmpBG.bitmap, 0, 0, 256, 64);
        bmp.SetColor(255, 255, 255, 255);
        bmp.SetTextProperties(iSize, true, 0.0f, Paint.Align.CENTER);
        float fW = bmp.GetTextWidth(text);
        // The thresholds are in pixels of the 256-wide canvas. The width is measured once at iSize
        // and then shrunk by a fixed step of 11, 8 or 3.
        if (fW > 250.0f) {
            bmp.SetTextProperties(iSize - 11, true, 0.0f, Paint.Align.CENTER);
        } else if (fW > 230.0f) {
            bmp.SetTextProperties(iSize - 8, true, 0.0f, Paint.Align.CENTER);
        } else if (fW > 200.0f) {
            bmp.SetTextProperties(iSize - 3, true, 0.0f, Paint.Align.CENTER);
        }
        // Centre alignment makes x = 128 the middle of the 256-pixel button. 45 is the baseline.
        bmp.DrawText(text, 128.0f, 45.0f);
        return G.CreateMaterial(CDataManager.CreateTextureFromBitmap(bmp.bitmap), G.prg);
    }

    public static CMaterial UpgradeButton(CMaterial mat, int iPrice, int iSize) {
        CBitmap bmp = new CBitmap();
        if (mat == null) {
            bmp.Create(64, 64);
        } else {
            // When a material is passed in, its texture's bitmap is redrawn and UpdateFromBitmap
            // refreshes it, so the same material comes back and no new texture is created. A null
            // material gets a fresh 64x64 bitmap and material.
            bmp.Create(mat.GetTexture(0).GetBitmap(0));
        }
        bmp.Clear();
        // The layout is fixed to the 64x64 canvas: the upgrade icon goes on top, and the gem with
        // the price goes in the bottom-left.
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

    public static CMaterial CreatePriceButton(CMaterial mat, CBitmap bmpBG, String text, boolean bCoin, int iPrice, int iSize) {
        CBitmap bmp = new CBitmap();
        if (mat == null) {
            bmp.Create(256, 64);
        } else {
            // Same reuse rule as UpgradeButton, with a 256x64 canvas when mat is null.
            bmp.Create(mat.GetTexture(0).GetBitmap(0));
        }
        bmp.Clear();
        bmp.DrawImage(bmpBG.bitmap, 0, 0, 256, 64);
        bmp.SetColor(255, 255, 255, 255);
        bmp.SetTextProperties(iSize, true, 0.0f, Paint.Align.LEFT);
        if (text != null) {
            if (text.length() < 3) {
                // Text under 3 characters bumps iSize itself by 5 (font gets a further +15), and
                // every later iSize < 25 check and the price font see the bumped value. For
                // example, iSize 22 becomes 27, so the text is drawn at (15, 43) with a 42 font,
                // the larger coin is used, and the price gets font 27.
                iSize += 5;
                bmp.SetTextProperties(iSize + 15, true, 0.0f, Paint.Align.LEFT);
            } else {
                // Width is measured once at the full size, and the smaller font is not
                // re-measured.
                float fW = bmp.GetTextWidth(text);
                if (fW > 150.0f) {
                    bmp.SetTextProperties(iSize - 6, true, 0.0f, Paint.Align.LEFT);
                } else if (fW > 130.0f) {
                    bmp.SetTextProperties(iSize - 4, true, 0.0f, Paint.Align.LEFT);
                } else if (fW > 110.0f) {
                    bmp.SetTextProperties(iSize - 2, true, 0.0f, Paint.Align.LEFT);
                }
            }
            if (iSize < 25) {
                bmp.DrawText(text, 10.0f, 38.0f);
            } else {
                bmp.DrawText(text, 15.0f, 43.0f);
            }
        }
        if (bCoin) {
            // The coin sits right of the text, and a slightly larger coin matches the larger font.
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
        bmp.SetTextProperties(iSize, true, 0.0f, Paint.Align.LEFT);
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
     * There is no resolveActivity check here, so startActivity throws ActivityNotFoundException
     * when nothing handles the action.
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
        Intent emailIntent = new Intent("android.intent.action.SENDTO");
        // A bare "mailto:" URI with ACTION_SENDTO limits the chooser to email apps. The address
        // and subject go in as extras.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"contact@studio.example"});
        emailIntent.putExtra("android.intent.extra.SUBJECT", "My Pocket Army");
        // With no mail app installed nothing happens. Calling startActivity without this check
        // would throw ActivityNotFoundException.
        if (emailIntent.resolveActivity(Main.mainActivity.getPackageManager()) != null) {
            Main.mainActivity.startActivity(emailIntent);
        }
    }
}
