// Stand-in for Google Play games services (saved games): snapshots are kept by name for the
// process, so what is committed can be opened again. An opened snapshot stays open until it is
// committed or discarded, and can't be opened again till then.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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
	private final Set<String> opened = new HashSet<String>();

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
		if (!opened.add(name))
		{
			return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT), null));
		}
		return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(new Status(GamesStatusCodes.STATUS_OK), new Snapshot(name, new SnapshotContents(data))));
	}
	/** The metadata (cover image, description) is shown by nothing here, so it is not kept. */
	public void commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange metadataChange)
	{
		saved.put(snapshot.name, snapshot.getSnapshotContents().readFully());
		opened.remove(snapshot.name);
	}
	public void discardAndClose(GoogleApiClient client, Snapshot snapshot)
	{
		opened.remove(snapshot.name);
	}
}
