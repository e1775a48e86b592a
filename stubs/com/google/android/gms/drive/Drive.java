// Stand-in for Google Play services (Drive): the service and app-folder scope a client asks for.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive
{
	public static final Api API = new Api();
	public static final Scope SCOPE_APPFOLDER = new Scope();
}
