// Stand-in for Google Play games services (saved games): the metadata given with a commit. Nothing
// here shows it, so the builder keeps none of it.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public final class SnapshotMetadataChange
{
	public static final class Builder
	{
		public Builder setCoverImage(Bitmap coverImage)
		{
			return this;
		}
		public Builder setDescription(String description)
		{
			return this;
		}
		public SnapshotMetadataChange build()
		{
			return new SnapshotMetadataChange();
		}
	}
}
