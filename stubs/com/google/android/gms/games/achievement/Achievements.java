// Stand-in for Google Play games services (achievements): unlocking records the id for the
// process; the achievements screen is an intent nothing on the test host answers.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashSet;
import java.util.Set;

public final class Achievements
{
	/** Ids unlocked so far, for the tests to read. */
	public static final Set<String> unlocked = new HashSet<String>();

	public Intent getAchievementsIntent(GoogleApiClient client)
	{
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}
	public void unlock(GoogleApiClient client, String id)
	{
		unlocked.add(id);
	}
}
