package com.seldedor.android.is;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Engine-wide state. MainActivity sets context, Main fdTime (every frame) and fAspect (when the
 * surface size is known); the draw code and the camera fill programState before each CGLProgram.Set.
 */
public class ISGlobal
{
public static Context context;
//seconds since the previous frame
public static float fdTime;
//screen width / height; projections multiply their width by it when they are applied
public static float fAspect = 1.0f;

//scratch matrices for game code only; the engine never writes them
public static CMatrix mS = new CMatrix();
public static CMatrix mT = new CMatrix();
public static CMatrix mWorld = new CMatrix();

public static SProgramState programState = new SProgramState();

/**
 * The GL state CGLProgram.Set reads. currentProgram is 0 when no program is in use; Main puts it
 * back to 0 after the GL context is lost.
 */
public static class SProgramState
{
public int currentProgram = 0;
//interleaved [x, y, z, u, v] floats of the mesh being drawn
public FloatBuffer vertexBuffer;
public CMatrix mWorld = new CMatrix();
public CMatrix mView = new CMatrix();
public CMatrix mProjection = new CMatrix();
//2D and 3D share it: C2DDraw.DrawMe puts back the one it found
public CMatrix mVxP = new CMatrix();
public CMatrix mTransformation = new CMatrix();
public CMatrix[] pBlendMats;
public int iNumBlendMatrices;
public CMaterial pMaterial;
public int iNumLights;
public CLight[] pLights;
public CCamera pCamera;
//GL texture names by stage; the game uses stage 0 only
public int[] pTextures = new int[1];
}

public static InputStream GetInputStreamFromResource(int resId)
{
return context.getResources().openRawResource(resId);
}

public static String ReadTxtFileFromResource(int resId)
{
ByteArrayOutputStream out = new ByteArrayOutputStream();
byte[] pData = new byte[4096];
int iRead;

try(InputStream in = GetInputStreamFromResource(resId))
{
while((iRead = in.read(pData)) > 0)
out.write(pData, 0, iRead);
}
catch(IOException exc)
{
return null;
}

return new String(out.toByteArray(), StandardCharsets.UTF_8);
}
}
