package com.seldedor.android.is;

import android.opengl.GLES20;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Meshes hung on a hierarchy of named frames. The model file is laid out like the scene file
 * CDirectedGraph reads, in native byte order: a 24-byte header (int ID_ISMODELFILE at 0, double
 * version 1.0 at 8, int body size at 16), then chunks of int id, int size and data:
 *   ID_FRAMES  int number of frames, then per frame: int name length, the name's ASCII bytes, int
 *              parent index (-1 for a root, else an earlier frame), 16 floats of the local matrix
 *              (CMatrix.m order).
 *   ID_MESH    one per mesh, drawn in file order: int frame index, int material slot (index into
 *              the array SetMaterials gets), int number of vertices, the vertices as interleaved
 *              [x, y, z, u, v] floats, int number of indices, the indices as shorts (triangles).
 */
public class C3DModel
{
protected static final int ID_ISMODELFILE = 279707696;
protected static final int ID_FRAMES      = 279707697;
protected static final int ID_MESH        = 279707698;
protected static final double VERSION    = 1.0;
protected static final int SIZE_OF_FILE_HEADER = 24;

// A frame's pose starts as its local matrix; a mixer it is registered with poses it anew.
static class SFrame
{
String sName;
int iParent;
float[] fLocal = new float[16];
CMatrix mPose = new CMatrix();
CMatrix mCombined = new CMatrix();
}

static class SMesh
{
int iFrame;
int iMaterial;
FloatBuffer pVertices;
ShortBuffer pIndices;
int iNumIndices;
}

protected ArrayList<SFrame> m_Frames = new ArrayList<>();
protected ArrayList<SMesh> m_Meshes = new ArrayList<>();
protected CMaterial[] m_pMaterials;

public boolean Load(InputStream inputStream, SLoadModelOptions options)
{
ByteBuffer buf;
int iID, iEnd, iNum;
float[] pV;
SFrame pF;
SMesh pM;

m_Frames.clear();
m_Meshes.clear();
buf = ReadEngineFile(inputStream, ID_ISMODELFILE);
if(buf == null)
return false;

while(buf.remaining() > 0)
{
iID = buf.getInt();
iEnd = buf.getInt();
iEnd += buf.position();
switch(iID)
{
case ID_FRAMES:
iNum = buf.getInt();
for(int i=0; i<iNum; i++)
{
pF = new SFrame();
pF.sName = ReadName(buf);
pF.iParent = buf.getInt();
ReadFloats(buf, pF.fLocal);
System.arraycopy(pF.fLocal, 0, pF.mPose.m, 0, 16);
m_Frames.add(pF);
}
break;
case ID_MESH:
pM = new SMesh();
pM.iFrame = buf.getInt();
pM.iMaterial = buf.getInt();
pV = new float[buf.getInt() * 5];
ReadFloats(buf, pV);
pM.pVertices = ByteBuffer.allocateDirect(pV.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
pM.pVertices.put(pV).position(0);
pM.iNumIndices = buf.getInt();
pM.pIndices = ByteBuffer.allocateDirect(pM.iNumIndices * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
for(int i=0; i<pM.iNumIndices; i++)
pM.pIndices.put(buf.getShort());
pM.pIndices.position(0);
m_Meshes.add(pM);
break;
}
buf.position(iEnd);
}

if(options.bRegisterFrames)
options.pAnimMixer.m_Frames.addAll(m_Frames);

return true;
}

/** Keeps a copy of the array; the materials themselves stay shared with the caller. */
public void SetMaterials(CMaterial[] pMaterials)
{
m_pMaterials = pMaterials.clone();
}

/** Draws every mesh with its material, placed by its frame's pose within the parents' and mWorld. */
public void DrawMe(CMatrix mWorld)
{
int iNum = m_Frames.size();
SFrame pF;

for(int i=0; i<iNum; i++)
{
pF = m_Frames.get(i);
pF.mPose.Multiply((pF.iParent < 0) ? mWorld : m_Frames.get(pF.iParent).mCombined, pF.mCombined);
}

for(SMesh pM : m_Meshes)
{
ISGlobal.programState.vertexBuffer = pM.pVertices;
ISGlobal.programState.mWorld = m_Frames.get(pM.iFrame).mCombined;
m_pMaterials[pM.iMaterial].SetToDevice();
GLES20.glDrawElements(GLES20.GL_TRIANGLES, pM.iNumIndices, GLES20.GL_UNSIGNED_SHORT, pM.pIndices);
}
}

/**
 * Reads the header of an engine file and returns its body in native byte order, or null when
 * the identifier or the version is not the expected one or the file cannot be read. Closes the
 * stream.
 */
static ByteBuffer ReadEngineFile(InputStream inputStream, int iFileID)
{
byte pData[] = new byte[SIZE_OF_FILE_HEADER];
ByteBuffer buf;

try(DataInputStream in = new DataInputStream(inputStream))
{
in.readFully(pData);
buf = ByteBuffer.wrap(pData).order(ByteOrder.nativeOrder());
if(buf.getInt(0) != iFileID || buf.getDouble(8) != VERSION)
return null;
pData = new byte[buf.getInt(16)];
in.readFully(pData);
}
catch(IOException exc)
{
return null;
}

return ByteBuffer.wrap(pData).order(ByteOrder.nativeOrder());
}

//reads out.length floats and moves past them
static void ReadFloats(ByteBuffer buf, float[] out)
{
buf.asFloatBuffer().get(out);
buf.position(buf.position() + out.length * 4);
}

static String ReadName(ByteBuffer buf)
{
byte pName[] = new byte[buf.getInt()];
buf.get(pName);
return new String(pName, StandardCharsets.US_ASCII);
}
}
