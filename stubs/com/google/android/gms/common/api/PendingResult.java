// Stand-in for Google Play services (common.api): an answer still to come. The stand-in answers
// at once, so await() never waits.
package com.google.android.gms.common.api;

public final class PendingResult<R>
{
	private final R result;

	public PendingResult(R result)
	{
		this.result = result;
	}
	public R await()
	{
		return result;
	}
}
