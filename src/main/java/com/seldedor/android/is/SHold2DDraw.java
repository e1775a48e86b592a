package com.seldedor.android.is;

/**
 * One 2D item: a unit quad scaled to fWidth x fHeight (a negative width mirrors it), turned by
 * fRotationAngle radians and centred on vPosition (z is depth). vPosition stays the same object.
 */
public class SHold2DDraw
{
public C2DDraw p2DDraw;
public float fWidth;
public float fHeight;
public float fRotationAngle;
public CVector3 vPosition = new CVector3();
public boolean bVisible;
public boolean bReleaseMaterial;
public CMaterial pMaterial;
public int dwAttribute1;
public int dwAttribute2;
public CMatrix mWorld = new CMatrix();

//mWorld = scale x rotation about Z x translation
public void BuildTransform()
{
float c = (float)Math.cos(fRotationAngle);
float s = (float)Math.sin(fRotationAngle);
float[] m = mWorld.m;

m[0] = fWidth * c;   m[1] = fWidth * s;   m[2] = 0.0f;  m[3] = 0.0f;
m[4] = -fHeight * s; m[5] = fHeight * c;  m[6] = 0.0f;  m[7] = 0.0f;
m[8] = 0.0f;         m[9] = 0.0f;         m[10] = 1.0f; m[11] = 0.0f;
m[12] = vPosition.X; m[13] = vPosition.Y; m[14] = vPosition.Z; m[15] = 1.0f;
return;
}
}
