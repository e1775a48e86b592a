// Stand-in for Google Play services (common): the outcome of a failed connection. The stand-in's
// connections never fail, so nothing makes one; only SUCCESS is ever answered.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public abstract class ConnectionResult
{
	public static final int SUCCESS = 0;

	public abstract boolean hasResolution();
	public abstract void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException;
	public abstract int getErrorCode();
}
