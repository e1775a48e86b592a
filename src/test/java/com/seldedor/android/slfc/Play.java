package com.seldedor.android.slfc;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.achievement.Achievements;
import com.seldedor.android.is.SHold2DDraw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Starts the game under Robolectric and does the host's part: Robolectric never runs a
 * GLSurfaceView renderer, so this plays the GL thread (a 1280x720 surface, one frame per 16 ms of
 * the clock), passes touches and the back key, answers the name prompt and lets MediaPlayer find
 * its clips. After each step it prints what the screen holds.
 *
 * mvn -o -q test -Dtest=Play -Dsteps=FILE -Dsurefire.failIfNoSpecifiedTests=false
 *
 * FILE, a step a line: frames N | tap ID | tapxy X Y | drag X1 Y1 X2 Y2 | back | name TEXT | wait MS
 * | restart [clean] | leave | return
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	public static final int WIDTH = 1280, HEIGHT = 720;
	public static ActivityController<MainActivity> activity;
	public static GLSurfaceView.Renderer renderer;

	@Test
	public void play() throws Exception {
		String sSteps = System.getProperty("steps");
		if (sSteps == null) return;

		start();
		installMailApp();
		System.out.println(Screen());
		for (String sLine : Files.readAllLines(Paths.get(sSteps))) {
			if (sLine.isBlank()) continue;
			Step(sLine.trim().split(" ", 2));
			System.out.println("> " + sLine.trim() + "\n" + Screen());
		}
	}

	private static void Step(String[] s) throws Exception {
		switch (s[0]) {
			case "frames":
				for (int i = Integer.parseInt(s[1]); i > 0; i--) frame();
				break;
			case "tap":
				tapButton(Integer.parseInt(s[1]));
				break;
			case "tapxy":
				String[] xy = s[1].split(" ");
				tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
				break;
			case "drag":
				String[] p = s[1].split(" ");
				drag(Float.parseFloat(p[0]), Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]));
				break;
			case "back":
				back();
				break;
			case "name":
				answerName(s.length > 1 ? s[1] : "");
				break;
			case "wait":
				waitMs(Long.parseLong(s[1]));
				break;
			case "restart":
				restart(s.length > 1 && s[1].equals("clean"));
				break;
			case "leave":
				activity.pause().stop();
				break;
			case "return":
				// The app comes back with a new GL context
				activity.restart().resume();
				renderer.onSurfaceCreated(null, null);
				renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
				frame();
				break;
			default:
				throw new IllegalArgumentException("unknown step " + s[0]);
		}
	}

	/**
	 * Builds the activity, creates the surface and runs frames until the splash is over. Static
	 * fields outlive a start in this JVM, so those that a start reads are first put back as a new
	 * process has them.
	 */
	public static void start() {
		G.g_bAppInited = false;
		G.g_Profile = null;
		UI.g_2Ds.clear();
		Main.g_Tasks.clear();
		Main.g_Events.clear();
		G.g_Troops.clear();
		UI.bDialog = false;
		SP.bPlaySound = SP.bPlayMusic = CGPServices.bUseService = true;
		// MediaPlayer.create under Robolectric plays only data sources it has media info for
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup();
		renderer = ReflectionHelpers.getField(MainActivity.glSurfaceView, "mRenderer");
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
		for (int i = 0; i < 1000 && Main.PS == Main.EProgramState.PS_SPLASH; i++) frame();
	}

	/** The device gets a mail app. */
	public static void installMailApp() {
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "org.example.mail";
		mail.activityInfo.name = "org.example.mail.Compose";
		shadowOf(activity.get().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mail);
	}

	/** The process ends and a new one starts the game. */
	public static void restart() {
		restart(false);
	}

	/** As restart; clean: the app's own files go first, as on a new device. */
	public static void restart(boolean bClean) {
		activity.pause().stop().destroy();
		if (bClean)
			for (String sFile : activity.get().fileList()) activity.get().deleteFile(sFile);
		start();
	}

	/** 16 ms pass on the UI thread, then the GL thread draws a frame. */
	public static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		renderer.onDrawFrame(null);
	}

	public static void touch(int iAction, float x, float y) {
		long lTime = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(lTime, lTime, iAction, x, y, 0);
		activity.get().dispatchTouchEvent(e);
		e.recycle();
	}

	public static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** Taps the centre of the visible button with this id. */
	public static void tapButton(int id) {
		for (SHold2DDraw p : UI.g_2Ds) {
			if (p.bVisible && p.dwAttribute2 == id) {
				tap(PixelX(p), PixelY(p));
				return;
			}
		}
		throw new AssertionError("no visible button " + id + "\n" + Screen());
	}

	public static void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frame();
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			frame();
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frame();
	}

	public static void back() {
		activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	/** In battle, drags the first troop card onto lane 1 to 5 (0: below the lanes). */
	public static void deploy(int iLane) {
		SHold2DDraw p = G.g_Troops.get(0).pH2D;
		drag(PixelX(p), PixelY(p), WIDTH / 2f, (0.9f - 0.125f * iLane) * HEIGHT);
	}

	/** Plays frames until the condition holds, at most iMax; says whether it holds. */
	public static boolean framesUntil(java.util.function.BooleanSupplier bCondition, int iMax) {
		for (int i = 0; i < iMax && !bCondition.getAsBoolean(); i++) frame();
		return bCondition.getAsBoolean();
	}

	public static void answerName(String sName) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d == null || !d.isShowing()) throw new AssertionError("no name prompt\n" + Screen());
		((EditText) d.findViewById(R.id.userInput)).setText(sName);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		frame();
	}

	/** Lets the time pass for the UI thread and for threads waiting on the network. */
	public static void waitMs(long lMs) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lMs));
		Thread.sleep(lMs);
		frame();
	}

	/** Waits, 20 ms at a time and at most 10 s, until the condition holds; says whether it holds. */
	public static boolean waitUntil(java.util.function.BooleanSupplier bCondition) throws InterruptedException {
		for (int i = 0; i < 500 && !bCondition.getAsBoolean(); i++) waitMs(20);
		return bCondition.getAsBoolean();
	}

	/**
	 * Starts the server stand-in in this process on a free port and points the game at it with the
	 * settings it prints; call it before the game's first request. Its standard input stays with the
	 * test runner: orders go to server.GameServer.Order.
	 */
	public static void startServer() throws Exception {
		java.io.PrintStream out = System.out;
		java.io.InputStream in = System.in;
		java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
		System.setOut(new java.io.PrintStream(printed, true));
		System.setIn(new java.io.ByteArrayInputStream(new byte[0]));
		try {
			server.GameServer.main(new String[] {"0", Files.createTempDirectory("slfc-server").toString()});
		} finally {
			System.setOut(out);
			System.setIn(in);
		}
		for (String s : printed.toString().split("\\R"))
			if (s.matches("[\\w.]+=.*")) System.setProperty(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
	}

	/** Sends a form to the game's server as another client would; gives the answer. */
	public static String post(String sForm) throws Exception {
		javax.net.ssl.HttpsURLConnection con = (javax.net.ssl.HttpsURLConnection) new java.net.URL(System.getProperty("slfc.server")).openConnection();
		con.setDoOutput(true);
		con.getOutputStream().write(sForm.getBytes("UTF-8"));
		return new String(con.getInputStream().readAllBytes(), "UTF-8");
	}

	private static int PixelX(SHold2DDraw p) {
		return (int) ((p.vPosition.X / Main.fScreenCoef + 0.5f) * WIDTH);
	}

	private static int PixelY(SHold2DDraw p) {
		return (int) ((0.5f - p.vPosition.Y) * HEIGHT);
	}

	public static String Screen() {
		StringBuilder s = new StringBuilder();
		s.append("state ").append(Main.PS).append(", page ").append(UI.g_iCurPage);
		boolean bDialog = false;
		for (SHold2DDraw p : UI.g_2Ds) bDialog |= p.bVisible && (p.dwAttribute1 & UI.ATT1_MENU) != 0;
		s.append(", dialog ").append(bDialog ? "open" : "none");
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d != null && d.isShowing()) s.append(", name prompt open");
		if (activity.get().isFinishing()) s.append(", activity finished");
		s.append("\nbuttons (id@x,y; * in the dialog):");
		for (SHold2DDraw p : UI.g_2Ds) {
			if (p.bVisible && p.dwAttribute2 > 0) {
				s.append(' ').append((p.dwAttribute1 & UI.ATT1_MENU) != 0 ? "*" : "").append(p.dwAttribute2);
				s.append('@').append(PixelX(p)).append(',').append(PixelY(p));
			}
		}
		SProfile pro = G.g_Profile;
		if (pro != null)
			s.append(String.format("\nprofile: coins %d, gems %d, level %d, stage %d, trophies %d, name %s, flag %d",
					pro.GetCoins(), pro.GetGems(), pro.GetLevel(), pro.iStage, pro.GetTrophy(), pro.sName, pro.iFlag));
		for (Intent i; (i = shadowOf(activity.get()).getNextStartedActivity()) != null; )
			s.append("\nstarted: ").append(i.getAction()).append(' ').append(i.getDataString());
		if (InterstitialAd.shownCount > 0) s.append("\nads shown: ").append(InterstitialAd.shownCount);
		s.append("\nsound ").append(SP.bPlaySound ? "on" : "off").append(", music ").append(SP.bPlayMusic ? "on" : "off");
		s.append("\nGoogle Play ").append(UI.g_GPServices != null && UI.g_GPServices.g_GoogleApiClient.isConnected() ? "signed in" : "signed out");
		if (!Achievements.unlocked.isEmpty()) s.append(", achievements unlocked: ").append(Achievements.unlocked);
		if (UI.g_iCurPage == 128 && UI.Get2D(11) != null && UI.Get2D(11).bVisible)
			s.append(String.format("\nopponent: %s, level %d, trophies %d, flag %d", MP.g_Name, MP.g_iLevel, MP.g_iTrophy, MP.g_iFlag));
		// The ranking dialog shows the top players while its button for the own place (226) is
		// there; rank 0 marks an empty row
		if (UI.bRankingDialog && MP.g_Players[0].rank > 0)
			for (SPlayerData p : UI.Get2D(226) != null ? MP.g_Players : MP.g_UserPlace)
				if (p.rank > 0) s.append(String.format("\n%d. %s, level %d, trophies %d", p.rank, p.name, p.level, p.trophy));
		boolean bBattle = Main.PS != Main.EProgramState.PS_SPLASH && Main.PS != Main.EProgramState.PS_START_UI;
		if (!bBattle && pro != null && (UI.g_iCurPage == 16 || UI.g_iCurPage == 64)) {
			s.append("\ntroops (number, level):");
			for (CUnit.EType t : CUnit.EType.values()) {
				STroops c = G.GetTroop(t);
				int iLevel = pro.troops.GetTroop(t);
				if (iLevel > 0) s.append(' ').append(t).append(' ').append(c == null ? 0 : c.iNumber).append(", ").append(iLevel).append(';');
			}
		}
		if (bBattle) {
			s.append("\ncards:");
			for (STroops c : G.g_Troops) s.append(' ').append(c.type).append(' ').append(c.iNumber).append(';');
			int iMine = 0, iEnemy = 0;
			for (CUnit u : G.g_Units) {
				if (u.bDead) continue;
				if (u.bEnemy) iEnemy++;
				else iMine++;
			}
			s.append(String.format("\ncamp HP: yours %.0f, enemy %.0f; units: yours %d, enemy %d", G.g_fUserCampHP, COpponent.fCampHP, iMine, iEnemy));
			// G.GotoStartUI rewards a win by the same test
			if (Main.PS == Main.EProgramState.PS_RESULT_MENU) s.append(COpponent.fCampHP < 0.01f ? "\nwon" : "\nlost");
		}
		return s.toString();
	}
}
