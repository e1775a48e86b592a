/*
 * A three-float vector with public X, Y and Z, changed in place by its methods.
 */
package com.seldedor.android.is;

public class CVector3
{
public float X;
public float Y;
public float Z;

public CVector3()
{
return;
}

public CVector3(float x, float y, float z)
{
X = x; Y = y; Z = z;
return;
}

public void Set(float x, float y, float z)
{
X = x; Y = y; Z = z;
return;
}

public void SetTo(CVector3 v)
{
X = v.X; Y = v.Y; Z = v.Z;
return;
}

public void Normalize()
{
float fLen = (float)Math.sqrt(X*X + Y*Y + Z*Z);
// A zero-length vector is left as it is rather than divided by zero into NaN.
if(fLen > 0.0f)
{
X /= fLen; Y /= fLen; Z /= fLen;
}

return;
}
}
