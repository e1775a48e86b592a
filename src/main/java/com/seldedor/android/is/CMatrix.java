package com.seldedor.android.is;

import android.opengl.Matrix;

/**
 * 4x4 matrix for row vectors (v' = v x M): element (row r, column c) is m[r*4 + c], so the
 * translation sits in m[12..14]. That is the memory layout glUniformMatrix4fv takes without a
 * transpose. A.Multiply(B, out) gives out = A x B, A applied first.
 */
public class CMatrix
{
public float[] m = new float[16];

public CMatrix()
{
Identity();
return;
}

public void Identity()
{
Matrix.setIdentityM(m, 0);
return;
}

public void Scaling(float x, float y, float z)
{
Identity();
m[0] = x; m[5] = y; m[10] = z;
return;
}

public void Translation(float x, float y, float z)
{
Identity();
m[12] = x; m[13] = y; m[14] = z;
return;
}

/**
 * Orthographic projection centred on the view axis: x in -w/2..w/2 and y in -h/2..h/2 go to
 * -1..1, and z from fNear (-1) to fFar (1), so a smaller z is nearer.
 */
public void Orthographic(float w, float h, float fNear, float fFar)
{
Identity();
m[0] = 2.0f / w;
m[5] = 2.0f / h;
m[10] = 2.0f / (fFar - fNear);
m[14] = -(fFar + fNear) / (fFar - fNear);
return;
}

//out must be neither this nor b
public void Multiply(CMatrix b, CMatrix out)
{
// Read column-major, the arrays hold the transposes, and (A x B)^T = B^T x A^T.
Matrix.multiplyMM(out.m, 0, b.m, 0, m, 0);
return;
}

public void Inverse(CMatrix out)
{
// The inverse of a transpose is the transpose of the inverse, so the layout does not matter here.
Matrix.invertM(out.m, 0, m, 0);
return;
}

//out = (in, w) x this; w = 1 transforms a point, w = 0 a direction
public void MultiplyV3(CVector3 in, CVector3 out, float w)
{
float x = in.X*m[0] + in.Y*m[4] + in.Z*m[8] + w*m[12];
float y = in.X*m[1] + in.Y*m[5] + in.Z*m[9] + w*m[13];
float z = in.X*m[2] + in.Y*m[6] + in.Z*m[10] + w*m[14];
out.Set(x, y, z);
return;
}
}
