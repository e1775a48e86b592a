package com.seldedor.android.is;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Keys over time for named frames. The animation file is laid out like the scene file
 * CDirectedGraph reads, in native byte order: a 24-byte header (int ID_ISANIMFILE at 0, double
 * version 1.0 at 8, int body size at 16), then chunks of int id, int size and data:
 *   ID_ANIMLENGTH  float length in seconds (GetMaxTime).
 *   ID_FRAMEKEYS   one per animated frame: int name length, the name's ASCII bytes, int number of
 *                  keys, then per key in time order a float time and the 16 floats of the frame's
 *                  local matrix (CMatrix.m order).
 * Between two keys the matrices are interpolated linearly; outside them the nearest key holds.
 */
public class CAnimationSet
{
protected static final int ID_ISANIMFILE = 279707712;
protected static final int ID_ANIMLENGTH = 279707713;
protected static final int ID_FRAMEKEYS  = 279707714;

protected float m_fLength;
// per frame name, 17 floats a key: time and matrix
protected HashMap<String, float[]> m_Keys = new HashMap<>();

public boolean Load(InputStream inputStream)
{
ByteBuffer buf;
int iID, iEnd, iNumKeys;
String sName;
float[] pKeys;

m_Keys.clear();
buf = C3DModel.ReadEngineFile(inputStream, ID_ISANIMFILE);
if(buf == null)
return false;

while(buf.remaining() > 0)
{
iID = buf.getInt();
iEnd = buf.getInt();
iEnd += buf.position();
switch(iID)
{
case ID_ANIMLENGTH:
m_fLength = buf.getFloat();
break;
case ID_FRAMEKEYS:
sName = C3DModel.ReadName(buf);
iNumKeys = buf.getInt();
pKeys = new float[iNumKeys * 17];
C3DModel.ReadFloats(buf, pKeys);
m_Keys.put(sName, pKeys);
break;
}
buf.position(iEnd);
}

return true;
}

public float GetMaxTime()
{
return m_fLength;
}

/**
 * Writes the local matrix of the frame sName at fTime into out. Returns false when the set has
 * no keys for that frame.
 */
boolean GetFrameMatrix(String sName, float fTime, float[] out)
{
float[] k = m_Keys.get(sName);
if(k == null)
return false;

int iLast = k.length / 17 - 1;
int i = 0;
int j;
float f = 0.0f;

while(i < iLast && k[(i + 1) * 17] <= fTime)
i++;
j = i;
if(i < iLast && fTime > k[i * 17])
{
j = i + 1;
f = (fTime - k[i * 17]) / (k[j * 17] - k[i * 17]);
}
for(int e=0; e<16; e++)
out[e] = k[i * 17 + 1 + e] + (k[j * 17 + 1 + e] - k[i * 17 + 1 + e]) * f;

return true;
}
}
