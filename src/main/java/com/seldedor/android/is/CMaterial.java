package com.seldedor.android.is;

/**
 * Colours are [A, R, G, B]: element 0 is alpha (CGLProgram uploads Emissive as (E1, E2, E3, E0),
 * the shader's colour multiplier). Only texture stage 0 is used.
 */
public class CMaterial
{
public float[] Emissive = new float[4];
public float[] Ambient = new float[4];
public float[] Diffuse = new float[4];
public float[] Specular = new float[4];
public float Power;
public CGLProgram glProgram;

protected CTexture[] m_pTextures = new CTexture[1];

//tex may be null and set later with SetTexture
public void AddTexture(int iStage, CTexture tex)
{
m_pTextures[iStage] = tex;
return;
}

//replaces the texture without releasing the old one
public void SetTexture(int iStage, CTexture tex)
{
m_pTextures[iStage] = tex;
return;
}

public CTexture GetTexture(int iStage)
{
return m_pTextures[iStage];
}

/**
 * The shared part of every draw: puts this material and its texture's current frame into
 * programState and sets the material's program. The caller fills programState.vertexBuffer and
 * mWorld (and mVxP) first and issues the glDraw call after.
 */
public void SetToDevice()
{
ISGlobal.programState.pMaterial = this;
ISGlobal.programState.pTextures[0] = (m_pTextures[0] != null) ? m_pTextures[0].GetCurrentTextureID() : 0;
glProgram.Set();
return;
}
}
