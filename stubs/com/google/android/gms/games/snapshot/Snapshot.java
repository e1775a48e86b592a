// Stand-in for Google Play games services (saved games): an opened snapshot.
package com.google.android.gms.games.snapshot;

public final class Snapshot
{
	final String name;
	private final SnapshotContents contents;

	Snapshot(String name, SnapshotContents contents)
	{
		this.name = name;
		this.contents = contents;
	}
	public SnapshotContents getSnapshotContents()
	{
		return contents;
	}
}
