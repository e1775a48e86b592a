/*
 * Wraps a Google Play Services client for the Games API, the Drive app folder, achievements and
 * one cloud save snapshot. Setup builds the client once and must run before the other instance
 * methods, since they use g_GoogleApiClient without a null check. Connect starts the asynchronous
 * connection, and success reaches the game as EVENT_GP_CONNECTED in Main.g_Events. A failed
 * connection starts a resolution that OnResolutionResult completes. SaveGame and LoadGame block on
 * await().
 */
package com.seldedor.android.slfc;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.seldedor.android.is.ISGlobal;

public class CGPServices implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	/**
	 * Null until Setup runs; IsSetup tests it, so a second Setup call keeps the existing client.
	 */
	public GoogleApiClient g_GoogleApiClient = null;
	public static final int GPS_CONNECTION_FAILED = 1101;
	public static final int GPS_REQUEST_ACHIEVEMENT = 1102;
	/**
	 * Cleared only when a resolution comes back without RESULT_OK; nothing in this class sets it
	 * true again.
	 */
	public static boolean bUseService = true;

	/**
	 * Name of the single snapshot that SaveGame writes and LoadGame reads; SaveGame also uses it
	 * as the snapshot description.
	 */
	public static final String strSaveName = "Cloud_Auto_Save";

	public static final int ACH_STAGE_1 = 10;
	public static final int ACH_STAGE_2 = 40;
	public static final int ACH_STAGE_3 = 100;
	public static final int ACH_TROPHY_1 = 50;
	public static final int ACH_TROPHY_2 = 150;
	public static final int ACH_TROPHY_3 = 300;
	public static final int ACH_TROPHY_4 = 500;

	public SProfile g_SavedProfile = null;

	/**
	 * True while a resolution is pending, so further onConnectionFailed calls are ignored instead
	 * of launching a second resolution.
	 */
	private boolean m_bResolving = false;

	public CGPServices()
	{
	}
	/**
	 * Reports only whether Play Services is usable on this device; it neither creates nor connects
	 * the client.
	 */
	public static boolean Availability()
	{
		GoogleApiAvailability gs = GoogleApiAvailability.getInstance();
		int iResult = gs.isGooglePlayServicesAvailable(Main.mainActivity);

		return(iResult == ConnectionResult.SUCCESS);
	}
	public void Setup()
	{
		if(IsSetup() == false)
		{
            g_GoogleApiClient = new GoogleApiClient.Builder(Main.mainActivity)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Games.API)
                    .addScope(Games.SCOPE_GAMES)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_APPFOLDER)
					.setViewForPopups(MainActivity.glSurfaceView)
                    .build();
		}
	}
	public boolean IsSetup()
	{
		return(g_GoogleApiClient != null);
	}
	@Override
	public void onConnected(Bundle connectionHint)
	{
		Main.g_Events.add(Main.EEvent.EVENT_GP_CONNECTED);
	}
	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		if(m_bResolving == false)
		{
			m_bResolving = true;
			if (result.hasResolution())
			{
				try
				{
					// The flag stays true here; OnResolutionResult clears it.
					result.startResolutionForResult(Main.mainActivity, GPS_CONNECTION_FAILED);
				}
				catch (IntentSender.SendIntentException e)
				{
					// If the resolution intent cannot be sent, the connection is retried and the
					// flag is cleared so a later failure is handled again.
					g_GoogleApiClient.connect();

					m_bResolving = false;
				}
			}
			else
			{
				int ierror = result.getErrorCode();
				// With no resolution, an error dialog is shown if Play Services supplies one, and
				// the flag is cleared at once because nothing here waits for the dialog.
				Dialog dialog = GooglePlayServicesUtil.getErrorDialog(ierror, Main.mainActivity, GPS_CONNECTION_FAILED);
				if (dialog != null)
				{
					dialog.show();
				}

				m_bResolving = false;
			}
		}
	}
	@Override
	public void onConnectionSuspended(int iCause)
	{
		g_GoogleApiClient.connect();
	}
	public void OnResolutionResult(int iResultCode)
	{
		m_bResolving = false;
		// Any result other than RESULT_OK, such as the user cancelling, turns off bUseService and
		// tells the game the service is gone.
		if(iResultCode == Activity.RESULT_OK)
		{
			g_GoogleApiClient.connect();
		}
		else
		{
			bUseService = false;
			Main.g_Events.add(Main.EEvent.EVENT_GP_DISCONNECT);
		}
	}
	public void Connect()
	{
		// Returning early avoids a second connect() while one is under way or already done.
		if(g_GoogleApiClient.isConnected() || g_GoogleApiClient.isConnecting())
        {
            return;
        }

		g_GoogleApiClient.connect();
	}
	public void Disconnect()
	{
		if(g_GoogleApiClient.isConnected())
		{
			g_GoogleApiClient.disconnect();
		}
	}
	public void SignOut()
	{
		Games.signOut(g_GoogleApiClient);
		g_GoogleApiClient.disconnect();
	}
	public void OnStop()
	{
		g_GoogleApiClient.disconnect();
	}
	public void DisplayAchievements()
	{
		// The request code GPS_REQUEST_ACHIEVEMENT lets this screen's result be told apart from
		// the connection resolution.
		Main.mainActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(g_GoogleApiClient), GPS_REQUEST_ACHIEVEMENT);
	}
	public void UnlockAchievement(int iAchievement)
	{
		if(g_GoogleApiClient.isConnected())
		{
			String strID = null;

			// Values 1 to 4 map to trophy master 1 to 4 and 5 to 7 to war master 1 to 3; for
			// example 6 gives achievement_war_master_2. Any other value leaves strID null and
			// nothing is unlocked.
			switch (iAchievement)
			{
				case 1:
				{
					strID = ISGlobal.context.getString(R.string.achievement_trophy_master_1);
				}
				break;
				case 2:
				{
					strID = ISGlobal.context.getString(R.string.achievement_trophy_master_2);
				}
				break;
				case 3:
				{
					strID = ISGlobal.context.getString(R.string.achievement_trophy_master_3);
				}
				break;
				case 4:
				{
					strID = ISGlobal.context.getString(R.string.achievement_trophy_master_4);
				}
				break;
				case 5:
				{
					strID = ISGlobal.context.getString(R.string.achievement_war_master_1);
				}
				break;
				case 6:
				{
					strID = ISGlobal.context.getString(R.string.achievement_war_master_2);
				}
				break;
				case 7:
				{
					strID = ISGlobal.context.getString(R.string.achievement_war_master_3);
				}
				break;
			}

			if (strID != null)
			{
				Games.Achievements.unlock(g_GoogleApiClient, strID);
			}
		}
	}
	/**
	 * await() blocks until the snapshot opens, so this must run off the UI thread. Passing true
	 * creates the snapshot on the first save. If it does not open, nothing is saved.
	 */
	public void SaveGame()
	{
		if(g_GoogleApiClient.isConnected())
		{
			byte[] bData = G.g_Profile.GetBinary(null,0);
			Snapshots.OpenSnapshotResult open = Games.Snapshots.open(g_GoogleApiClient, strSaveName, true).await();
			if (open.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK)
				return;
			Snapshot ss = open.getSnapshot();
			SnapshotContents sc = ss.getSnapshotContents();
			sc.writeBytes(bData);

			// The cover image is the first bitmap of the logo material's first texture.
			Bitmap bmpCover = UI.matLogo.GetTexture(0).GetBitmap(0);
			SnapshotMetadataChange meta = new SnapshotMetadataChange.Builder()
					.setCoverImage(bmpCover)
					.setDescription(strSaveName).build();

			// commitAndClose stores both the bytes and the metadata and closes the snapshot; its
			// result is not waited for.
			Games.Snapshots.commitAndClose(g_GoogleApiClient, ss, meta);
		}
	}
	/**
	 * Passing false never creates a snapshot. If there is no connection or the status is not OK,
	 * g_SavedProfile keeps its previous value. Empty or unreadable contents set it to null.
	 */
	public void LoadGame()
	{
		if(g_GoogleApiClient.isConnected())
		{
			Snapshots.OpenSnapshotResult result = Games.Snapshots.open(g_GoogleApiClient, strSaveName, false).await();

			if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK)
			{
				try
				{
					Snapshot ss = result.getSnapshot();
					byte[] bDataLoad = ss.getSnapshotContents().readFully();
					// Only read here, so the snapshot is closed unchanged for the next open.
					Games.Snapshots.discardAndClose(g_GoogleApiClient, ss);
					// Parsing happens after the snapshot is closed, so an exception from
					// LoadBinary is caught with the snapshot already released.
					if (bDataLoad != null && bDataLoad.length > 0)
					{
						g_SavedProfile = new SProfile();
						g_SavedProfile.LoadBinary(bDataLoad, 0);
					}
					else
					{
						g_SavedProfile = null;
					}
				} catch (Exception e)
				{
					g_SavedProfile = null;
				}
			}
		}
	}
}
