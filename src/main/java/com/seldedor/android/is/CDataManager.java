package com.seldedor.android.is;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Makes the engine's textures and keeps every live one, so that RecreateTextures can rebuild them
 * after GL context loss. Resource textures are cached by name and counted: each Create adds one
 * reference and ReleaseTexture removes one, deleting the texture at zero.
 */
public class CDataManager
{
protected static HashMap<String, CTexture> m_TexturesByName = new HashMap<>();
protected static ArrayList<CTexture> m_LiveTextures = new ArrayList<>();

//a tex_* PNG; a strip of square frames stacked top to bottom animates
public static CTexture CreateTextureFromResource(int resId, String name)
{
CTexture pTex = m_TexturesByName.get(name);

if(pTex == null)
{
Bitmap b;
try(InputStream in = ISGlobal.GetInputStreamFromResource(resId))
{
b = BitmapFactory.decodeStream(in);
}
catch(IOException exc)
{
return null;
}

pTex = new CTexture();
pTex.bHoldBitmap = true;
pTex.CreateFromStrip(b);
pTex.m_sName = name;
m_TexturesByName.put(name, pTex);
m_LiveTextures.add(pTex);
}

pTex.m_iRefCount++;
return pTex;
}

//keeps b: callers draw on it and call UpdateFromBitmap
public static CTexture CreateTextureFromBitmap(Bitmap b)
{
CTexture pTex = new CTexture();
pTex.bHoldBitmap = true;
pTex.CreateFromBitmap(b);
pTex.m_iRefCount = 1;
m_LiveTextures.add(pTex);

return pTex;
}

public static void ReleaseTexture(CTexture pTex)
{
pTex.m_iRefCount--;
if(pTex.m_iRefCount > 0)
return;

pTex.Cleanup();
m_LiveTextures.remove(pTex);
if(pTex.m_sName != null)
m_TexturesByName.remove(pTex.m_sName);

return;
}

//after GL context loss: new GL textures for every live one, from the bitmaps they keep
public static void RecreateTextures()
{
for(int i=0; i<m_LiveTextures.size(); i++)
m_LiveTextures.get(i).Recreate();

return;
}
}
