/*
 * Hosts the one GL view, which renders with Main on its own thread, and turns every UI-thread
 * callback the game must act on (touches, the back key, start, dialog answers and the sign-in
 * result) into a Runnable on Main.g_Tasks, which Main drains at the start of the next frame. Calls
 * that go the other way (keeping the screen on, the ad, the name prompt) are posted to the UI
 * thread with runOnUiThread. Billing results do not pass through the queue and run on the UI
 * thread.
 */
package com.seldedor.android.slfc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.android.gms.ads.InterstitialAd;
import com.seldedor.android.is.ISGlobal;

/**
 * Hosts the GL view whose renderer is Main. Everything the game must do in answer to the UI
 * thread goes to Main.g_Tasks and runs on the game thread.
 */
public class MainActivity extends Activity {
	/**
	 * Set in onCreate; onResume and onPause forward to it so the GL thread pauses and resumes with
	 * the activity.
	 */
	public static GLSurfaceView glSurfaceView;

	private final InterstitialAd m_Ad = new InterstitialAd();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before setRenderer starts the GL thread, so Main can reach the activity from its
		// first frame.
		Main.mainActivity = this;
		ISGlobal.context = getApplicationContext();

		glSurfaceView = new GLSurfaceView(this);
		// GLSurfaceView takes the client version only before setRenderer; Main draws with GLES20
		// only.
		glSurfaceView.setEGLContextClientVersion(2);
		glSurfaceView.setRenderer(new Main());
		setContentView(glSurfaceView);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Before splash step 4 the profile is null and this is skipped; step 4 then makes the
		// first connection itself.
		Main.g_Tasks.add(() -> {
			if (G.g_Profile != null) UI.ConnectToGP();
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		glSurfaceView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		glSurfaceView.onPause();
		// Saved here because the process may be ended at any time after onPause.
		if (G.g_Profile != null) G.g_Profile.Save();
		SP.StopAll();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (UI.g_GPServices != null) UI.g_GPServices.OnStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The values are copied now, so the queued lambda never holds the MotionEvent; getX and
		// getY read only the first pointer.
		final int iAction = event.getActionMasked();
		final float x = event.getX(), y = event.getY();
		Main.g_Tasks.add(() -> Main.OnTouch(iAction, x, y));
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true keeps the system from finishing the activity; OnBack on the game thread
		// decides what back does on each page.
		if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
		Main.g_Tasks.add(Main::OnBack);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
		// The sign-in result goes to the game thread, while request codes 358 to 362 go to
		// CBilling straight away on the UI thread.
		if (requestCode == CGPServices.GPS_CONNECTION_FAILED)
			Main.g_Tasks.add(() -> UI.g_GPServices.OnResolutionResult(resultCode));
		else if (requestCode >= 358 && requestCode <= 362)
			CBilling.OnActivityResult(requestCode, resultCode);
	}

	/**
	 * Window flags can be changed only on the UI thread, so a call from the GL thread is posted
	 * there.
	 */
	public void KeepScreenOn(final boolean bOn) {
		runOnUiThread(() -> {
			if (bOn) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			else
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		});
	}

	public void ShowAd() {
		// G.g_Profile must already exist, since bShowAds is read on the calling thread before the
		// post.
		if (G.g_Profile.bShowAds) runOnUiThread(m_Ad::show);
	}

	// The answer becomes the name (the field takes at most 25 characters); an empty one keeps it.
	public void ShowGetNamePrompt() {
		runOnUiThread(() -> {
			View v = getLayoutInflater().inflate(R.layout.get_name_prompt, null);
			final EditText userInput = v.findViewById(R.id.userInput);
			// The cancel button calls dialog.cancel(), which fires the cancel listener just as
			// back or a touch outside does, so the flag is cleared on each of these paths and only
			// OK leaves it.
			new AlertDialog.Builder(this)
					.setView(v)
					.setPositiveButton(android.R.string.ok, (dialog, which) -> {
						// Trimmed on the UI thread; a blank answer reaches OnNameEntered as an
						// empty string.
						final String sName = userInput.getText().toString().trim();
						Main.g_Tasks.add(() -> OnNameEntered(sName));
					})
					// Without a name multiplayer does not go on
					.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel())
					.setOnCancelListener(dialog -> Main.g_Tasks.add(() -> UI.m_bCreateMPAfterFlag = false))
					.show();
		});
	}

	private static void OnNameEntered(String sName) {
		// The flag is set even when the old name is kept.
		if (sName.length() > 0) G.g_Profile.sName = sName;
		G.g_Profile.iActions |= SProfile.ACTION_NAME_CHANGED;
		UI.UpdateStartPage(false);
		UI.UpdateUserUI(5, UI.bmpUserBGCampHP, UI.texUserBGCampHP);
		// Saved at once rather than waiting for onPause.
		G.g_Profile.Save();

		// Multiplayer asked for the name: the flag comes next
		if (UI.m_bCreateMPAfterFlag) UI.ShowFlagSelectionDialog();
	}
}
