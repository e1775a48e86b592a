// Stand-in for Google Play services (common.api): names a permission a client asks for.
package com.google.android.gms.common.api;

public final class Scope
{
}
