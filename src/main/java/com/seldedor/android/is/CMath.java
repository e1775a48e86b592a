/*
 * Distances between CVector3 points: Euclidean in 3D, and squared in the XY plane ignoring Z.
 */
package com.seldedor.android.is;

public class CMath
{
public static float Distance(CVector3 a, CVector3 b)
{
float x = a.X - b.X, y = a.Y - b.Y, z = a.Z - b.Z;
return (float)Math.sqrt(x*x + y*y + z*z);
}

//squared distance in the XY plane
public static float DistXYPow2(CVector3 a, CVector3 b)
{
float x = a.X - b.X, y = a.Y - b.Y;
return x*x + y*y;
}
}
