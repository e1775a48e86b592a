package com.seldedor.android.slfc;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.seldedor.android.is.CDataManager;
import com.seldedor.android.is.ISGlobal;
import com.seldedor.android.is.SHold2DDraw;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game loop on the GL thread. Other threads only queue: network and services post g_Events,
 * the UI thread posts g_Tasks (touches, the back key, dialog answers), and each frame runs them.
 */
public class Main implements GLSurfaceView.Renderer {
	public enum EProgramState {
		PS_SPLASH,
		PS_START_UI,
		PS_GAMEPLAY,
		PS_PAUSE_MENU,
		PS_RESULT_MENU
	}

	// The first eight are the opponent request outcomes, statuses 1 to 8 of UI.OnOpponentRecevied.
	public enum EEvent {
		EVENT_OPPONENT_RECEIVED,
		EVENT_NETWORK_ERROR,
		EVENT_NO_OPPONENT,
		EVENT_PUNISH,
		EVENT_UPDATE,
		EVENT_INVALID_ACTIVITY,
		EVENT_REWARD,
		EVENT_CHANGE_TROPHY,
		EVENT_TROPHY_RECEIVED,
		EVENT_NETWORK_ERROR2,
		EVENT_GP_CONNECTED,
		EVENT_GP_DISCONNECT
	}

	public static final float LOGO_TIME = 2.0f;

	public static MainActivity mainActivity;
	public static float fScreenCoef = 1.0f;
	public static EProgramState PS = EProgramState.PS_SPLASH;
	public static ConcurrentLinkedQueue<EEvent> g_Events = new ConcurrentLinkedQueue<>();
	public static ConcurrentLinkedQueue<Runnable> g_Tasks = new ConcurrentLinkedQueue<>();

	private static long m_lPrevTime;
	private static int m_iSplashStep;
	private static float m_fSplashTime;

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		m_lPrevTime = SystemClock.elapsedRealtime();
		// The GL state the game never sets: alpha blending for the faded materials, and a depth
		// test that passes equal depth so that a 2D item drawn later at the same z covers the earlier one
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		GLES20.glDepthFunc(GLES20.GL_LEQUAL);

		if (G.g_bAppInited) {
			// The GL context was lost, and every program and texture with it
			ISGlobal.programState.currentProgram = 0;
			G.InitPrograms();
			CDataManager.RecreateTextures();
			G.RecreateTroops();
			return;
		}

		G.InitPrograms();
		G.g_bAppInited = true;
		UI.InitBase2D();

		PS = EProgramState.PS_SPLASH;
		m_iSplashStep = 0;
		m_fSplashTime = 0;
		UI.CreateLogo();
		SP.PlayLogo();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		G.g_fWidth = width;
		G.g_fHeight = height;
		fScreenCoef = (float) width / height;
		ISGlobal.fAspect = fScreenCoef;
		G.g_fHalfScreenWidth = 5.0f * fScreenCoef;
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long lNow = SystemClock.elapsedRealtime();
		ISGlobal.fdTime = Math.min((lNow - m_lPrevTime) / 1000.0f, 0.1f);
		m_lPrevTime = lNow;

		G.g_bPrevTouched = G.g_bTouched;
		G.g_fPrevTouchX[0] = G.g_fTouchX[0];

		Runnable task;
		while ((task = g_Tasks.poll()) != null)
			task.run();

		EEvent e;
		while ((e = g_Events.poll()) != null)
			OnEvent(e);

		SP.ControlMusic();

		switch (PS) {
			case PS_SPLASH:
				Splash();
				break;
			case PS_START_UI:
				UI.StartUI();
				break;
			case PS_GAMEPLAY:
				G.Logic();
				G.Render();
				break;
			case PS_PAUSE_MENU:
				G.Render();
				break;
			case PS_RESULT_MENU:
				if (UI.g_h2dLevelup != null) UI.ControlLevelupIcon();
				UI.Control2DParticles();
				G.Render();
				break;
		}
	}

	// One step of loading per frame while a logo shows; steps 3 and 5 wait until their logo has
	// been up for LOGO_TIME.
	private static void Splash() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		UI.Render2Ds();

		m_fSplashTime += ISGlobal.fdTime;
		if ((m_iSplashStep == 3 || m_iSplashStep == 5) && m_fSplashTime < LOGO_TIME) return;

		switch (m_iSplashStep++) {
			case 1:
				CScene.Init();
				CBullet.LoadGlobalData();
				G.Init();
				G.InitCamera();
				break;
			case 2:
				MP.Init();
				SP.InitSounds();
				break;
			case 3:
				UI.DestroyUIs(2);
				UI.CreateGameLogo();
				m_fSplashTime = 0;
				break;
			case 4:
				G.g_Profile = new SProfile();
				if (!G.g_Profile.Load()) G.g_Profile.Init();
				UI.Init2Ds();
				UI.ConnectToGP();
				break;
			case 5:
				UI.DestroyUIs(2);
				UI.CreatePage(512);
				PS = EProgramState.PS_START_UI;
				break;
		}
	}

	private static void OnEvent(EEvent e) {
		switch (e) {
			case EVENT_TROPHY_RECEIVED:
				MP.bSendTrophy = true;
				if (UI.bRankingDialog) {
					UI.Update512(14);
					UI.Get2D(225).bVisible = true;
					UI.g_h2dLoading.bVisible = false;
				}
				UI.UpdateStartPage(false);	// the rank
				break;
			case EVENT_NETWORK_ERROR2:
				MP.bSendTrophy = true;
				UI.g_h2dLoading.bVisible = false;
				break;
			case EVENT_GP_CONNECTED:
				UI.OnConnectToGP(true);
				break;
			case EVENT_GP_DISCONNECT:
				UI.OnConnectToGP(false);
				break;
			default:
				UI.OnOpponentRecevied(e.ordinal() + 1);
				break;
		}
	}

	// A touch in pixels, origin top-left; a tap acts on its down.
	public static void OnTouch(int iAction, float x, float y) {
		G.g_fTouchX[0] = x;
		G.g_fTouchY[0] = y;

		switch (iAction) {
			case MotionEvent.ACTION_DOWN:
				G.g_bTouched = true;
				switch (PS) {
					case PS_START_UI:
						UI.ControlStartUI();
						break;
					case PS_GAMEPLAY:
						UI.CalcTouchCoord();
						SHold2DDraw pPause = UI.Get2D(511);
						if (pPause != null && UI.TouchPointOverUI(pPause)) UI.ShowPauseMenu();
						else
							UI.OnTouchDown();
						break;
					case PS_PAUSE_MENU:
					case PS_RESULT_MENU:
						UI.ControlMenu();
						break;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (PS == EProgramState.PS_GAMEPLAY && G.g_UnitUnderCreation != null)
					G.g_UnitUnderCreation.PositionFromTouch();
				break;
			case MotionEvent.ACTION_UP:
				G.g_bTouched = false;
				if (PS == EProgramState.PS_GAMEPLAY) G.HandleCreatingUnit();
				break;
		}
	}

	public static void OnBack() {
		switch (PS) {
			case PS_START_UI:
				UI.OnBackButton();
				break;
			case PS_GAMEPLAY:
				UI.ShowPauseMenu();
				break;
			case PS_PAUSE_MENU:
				// as the resume button 405
				UI.DestroyMenu();
				PS = EProgramState.PS_GAMEPLAY;
				break;
		}
	}
}
