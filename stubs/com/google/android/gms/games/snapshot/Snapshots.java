// Stand-in for Google Play games services (saved games): snapshots are kept by name for the
// process, so what is committed can be opened again.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.Map;

public final class Snapshots
{
	public static final class OpenSnapshotResult
	{
		private final Status status;
		private final Snapshot snapshot;

		private OpenSnapshotResult(Status status, Snapshot snapshot)
		{
			this.status = status;
			this.snapshot = snapshot;
		}
		public Status getStatus()
		{
			return status;
		}
		public Snapshot getSnapshot()
		{
			return snapshot;
		}
	}

	private final Map<String, byte[]> saved = new HashMap<String, byte[]>();

	public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfMissing)
	{
		if (createIfMissing)
		{
			saved.putIfAbsent(name, new byte[0]);
		}
		byte[] data = saved.get(name);
		if (data == null)
		{
			return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND), null));
		}
		return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_OK), new Snapshot(name, new SnapshotContents(data))));
	}
	/** The metadata (cover image, description) is shown by nothing here, so it is not kept. */
	public void commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange metadataChange)
	{
		saved.put(snapshot.name, snapshot.getSnapshotContents().readFully());
	}
}
