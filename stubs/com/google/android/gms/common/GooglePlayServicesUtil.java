// Stand-in for Google Play services (common): the error dialog for a failed connection.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;

public class GooglePlayServicesUtil
{
	/** The stand-in's services never fail, so there is no error to show: no dialog. */
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode)
	{
		return null;
	}
}
