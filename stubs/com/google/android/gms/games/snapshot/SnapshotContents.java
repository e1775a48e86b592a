// Stand-in for Google Play games services (saved games): the bytes of an opened snapshot; they
// are kept when the snapshot is committed.
package com.google.android.gms.games.snapshot;

public final class SnapshotContents
{
	private byte[] data;

	SnapshotContents(byte[] data)
	{
		this.data = data;
	}
	public void writeBytes(byte[] content)
	{
		data = content;
	}
	public byte[] readFully()
	{
		return data;
	}
}
