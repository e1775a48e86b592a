package com.seldedor.android.is;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * A GL texture made from a Bitmap, one GL texture per animation frame. A strip stacks its frames
 * top to bottom as square tiles. dwCurAnimIndex picks the frame drawn; with bPlayAnimation the
 * texture steps it by itself at ANIM_FPS.
 */
public class CTexture
{
protected static final float ANIM_FPS = 10.0f;

//class-variables
public boolean bHoldBitmap;
public boolean bPlayAnimation;
public int dwCurAnimIndex;

protected int[] m_pIDs;
protected Bitmap m_Bitmap;
protected float m_fAnimTime;

//CDataManager's cache key (null for bitmap textures) and reference count
String m_sName;
int m_iRefCount;

public CTexture()
{
bHoldBitmap = false;
bPlayAnimation = true;
dwCurAnimIndex = 0;
m_pIDs = new int[1];
return;
}

//one frame; the bitmap is kept only with bHoldBitmap
public boolean CreateFromBitmap(Bitmap b)
{
return Create(b, 1);
}

//a strip of square frames, height / width of them (at least 1)
public boolean CreateFromStrip(Bitmap b)
{
return Create(b, Math.max(1, b.getHeight() / b.getWidth()));
}

protected boolean Create(Bitmap b, int iNumLevels)
{
m_pIDs = new int[iNumLevels];
GLES20.glGenTextures(iNumLevels, m_pIDs, 0);
Upload(b);

if(bHoldBitmap)
m_Bitmap = b;

return true;
}

protected void Upload(Bitmap b)
{
int iSize = b.getWidth();

for(int i=0; i<m_pIDs.length; i++)
{
GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, m_pIDs[i]);
// No mipmaps and clamped edges, so sizes that are not powers of two work too.
GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

if(m_pIDs.length == 1)
GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, b, 0);
else
{
Bitmap tile = Bitmap.createBitmap(b, 0, i * iSize, iSize, iSize);
GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, tile, 0);
tile.recycle();
}
}

return;
}

//re-uploads the held bitmap after the caller drew on it
public void UpdateFromBitmap()
{
Upload(m_Bitmap);
return;
}

/**
 * After GL context loss: the old names died with the context, so new ones are made (deleting the
 * old ones could delete textures of the new context).
 */
public void Recreate()
{
Create(m_Bitmap, m_pIDs.length);
return;
}

//the live held bitmap (a strip's whole strip)
public Bitmap GetBitmap(int iLevel)
{
return m_Bitmap;
}

public int GetNumOfAnimLevels()
{
return m_pIDs.length;
}

//drops the bitmap without recycling it: it may be shared
public void UnholdBitmap()
{
m_Bitmap = null;
return;
}

public void Cleanup()
{
GLES20.glDeleteTextures(m_pIDs.length, m_pIDs, 0);
m_Bitmap = null;
return;
}

//GL name of the frame to draw now
public int GetCurrentTextureID()
{
if(bPlayAnimation && m_pIDs.length > 1)
{
m_fAnimTime = (m_fAnimTime + ISGlobal.fdTime) % (m_pIDs.length / ANIM_FPS);
dwCurAnimIndex = (int)(m_fAnimTime * ANIM_FPS) % m_pIDs.length;
}

return m_pIDs[dwCurAnimIndex];
}
}
