package com.seldedor.android.is;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the shared unit quad for 2D items. The screen spans x in -w*fAspect/2..w*fAspect/2 and y
 * in -h/2..h/2 (y up) of SetupProjectionMat(w, h); z from Z_NEAR to Z_FAR is depth, a smaller z
 * nearer.
 */
public class C2DDraw
{
protected static final float Z_NEAR = -1.0f;
protected static final float Z_FAR = 10.0f;

//class-variables
public CMaterial pMaterial;
public CMatrix pmWorld;

protected FloatBuffer m_VertexBuffer;
protected float m_fWidth;
protected float m_fHeight;
protected CMatrix m_mVxP;

public C2DDraw()
{
m_fWidth = m_fHeight = 1.0f;
m_mVxP = new CMatrix();
return;
}

//quad from -0.5 to 0.5 as a triangle strip of [x, y, z, u, v]; v = 0, the bitmap's top row, on top
public void ToUnitSquare()
{
float[] pV = {
-0.5f, -0.5f, 0.0f, 0.0f, 1.0f,
 0.5f, -0.5f, 0.0f, 1.0f, 1.0f,
-0.5f,  0.5f, 0.0f, 0.0f, 0.0f,
 0.5f,  0.5f, 0.0f, 1.0f, 0.0f,
};

m_VertexBuffer = ByteBuffer.allocateDirect(pV.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
m_VertexBuffer.put(pV);
return;
}

//only stored: DrawMe applies it with the width multiplied by ISGlobal.fAspect
public void SetupProjectionMat(float w, float h)
{
m_fWidth = w;
m_fHeight = h;
return;
}

//draws the quad with pmWorld and pMaterial, then puts back the view x projection it found (the 3D camera's)
public void DrawMe()
{
CMatrix mPrevVxP = ISGlobal.programState.mVxP;

m_mVxP.Orthographic(m_fWidth * ISGlobal.fAspect, m_fHeight, Z_NEAR, Z_FAR);
ISGlobal.programState.mVxP = m_mVxP;
ISGlobal.programState.vertexBuffer = m_VertexBuffer;
ISGlobal.programState.mWorld = pmWorld;

pMaterial.SetToDevice();
GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

ISGlobal.programState.mVxP = mPrevVxP;
return;
}
}
