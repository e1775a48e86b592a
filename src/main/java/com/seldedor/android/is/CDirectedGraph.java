/*
 * Reads a binary scene file into an in-memory directed graph of SDGNode objects held in m_Nodes
 * and edits that graph. Each node keeps its outgoing edges in its own connections list as direct
 * node references, so removing a node must also scrub it from every other node's list. Nodes can
 * be found by list index, by integer identifier, or by attribute bit masks. LoadFromSceneFile
 * clears the graph, builds the nodes through AddNode, and wires edges through GetNodeByID and
 * AddDirection only after a whole node chunk has been read.
 */
package com.seldedor.android.is;

import android.content.res.Resources;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class CDirectedGraph
{
//directed-graph-file-header-chunk-identifiers
protected static final int ID_ISSCENEFILE = 279707680;
protected static final int ID_NODES       = 279707681;

//directed-graph-file-sizes
protected static final int SIZE_OF_FILE_HEADER      = 24;

//class-variables
protected ArrayList<SDGNode> m_Nodes;
protected double m_dVersion;

public CDirectedGraph()
{
m_Nodes = new ArrayList<>();
return;
}

public void Cleanup()
{
m_Nodes.clear();
return;
}

/**
 * The new identifier is one more than the largest existing one, so the ids 0, 4 and 2 yield 5, and
 * an empty graph yields 0.
 */
public SDGNode AddNode(float x, float y, float z)
{
int dwNum = 0;
int dwIdentifier = 0;
SDGNode pN = new SDGNode();

dwNum = m_Nodes.size();
    for(int i=0; i<dwNum; i++)
{
SDGNode pNTmp = m_Nodes.get(i);
if(dwIdentifier <= pNTmp.iIdentifier)
dwIdentifier = pNTmp.iIdentifier + 1;
}

pN.iIdentifier = dwIdentifier;
pN.vPosition.Set(x, y, z);

m_Nodes.add(pN);

return pN;
}

/**
 * Returns false only for an index outside the list. Edges are matched by reference, and each
 * connection list is walked backwards so that a removal does not shift an entry that has not been
 * checked yet.
 */
public boolean RemoveNode(int dwIndex)
{
boolean bRet = false;
int dwNum = 0;
SDGNode pOutN = null;
SDGNode pDGN = null;
int dwNumCon = 0;
int j;
int i;

dwNum = m_Nodes.size();
if(dwIndex >= 0 && dwIndex < dwNum)
{
pOutN = m_Nodes.get(dwIndex);
m_Nodes.remove(dwIndex);
dwNum = m_Nodes.size();

for(i=0; i<dwNum; i++)
{
pDGN = m_Nodes.get(i);

dwNumCon = pDGN.connections.size();
for(j=dwNumCon-1; j>=0; j--)
{
if(pDGN.connections.get(j) == pOutN)
pDGN.connections.remove(j);
}
}

bRet = true;
}

return bRet;
}

/**
 * Only the first node with this identifier is removed. The inner loop reuses i, which is harmless
 * because the outer loop exits immediately afterwards.
 */
public boolean RemoveNodeByID(int iID)
{
boolean bRet = false;
int dwNum = 0;
SDGNode pOutN = null;
SDGNode pDGN = null;
int dwNumCon = 0;
int j,i;

dwNum = m_Nodes.size();
for(i=0; i<dwNum; i++)
{
pDGN = m_Nodes.get(i);
if(pDGN.iIdentifier == iID)
{
pOutN = pDGN;
m_Nodes.remove(i);
dwNum = m_Nodes.size();

for(i=0; i<dwNum; i++)
{
pDGN = m_Nodes.get(i);
dwNumCon = pDGN.connections.size();
for(j=dwNumCon-1; j>=0; j--)
{
if(pDGN.connections.get(j) == pOutN)
pDGN.connections.remove(j);
}
}

bRet = true;
break;
}
}

return bRet;
}

public SDGNode GetNode(int dwIndex)
{
// An index outside the list makes ArrayList throw IndexOutOfBoundsException.
return m_Nodes.get(dwIndex);
}

public SDGNode GetNodeByID(int iID)
{
int dwNum = m_Nodes.size();
SDGNode pNode;

for(int i=0; i<dwNum; i++)
{
pNode = m_Nodes.get(i);
if(pNode.iIdentifier == iID)
return pNode;
}

return null;
}

/**
 * Only element 0 of each mask is used, and a node matches when it has every bit of the mask set.
 * For example, mask 5 matches attribute 13 but not 4. With both masks null nothing is matched and
 * 0 is returned. ppOut must have room for iNumElement entries.
 */
public int GetNodes(int[] pAtt1, int[] pAtt2, SDGNode[] ppOut, int iNumElement)
{
int iRet = 0;
if(iNumElement == 0)
return iRet;

int dwNum = m_Nodes.size();
SDGNode pNode;

if(pAtt1 != null && pAtt2 != null)
{
for(int i=0; i<dwNum; i++)
{
pNode = m_Nodes.get(i);
if((pNode.dwAttribute1 & pAtt1[0]) == pAtt1[0] && (pNode.dwAttribute2 & pAtt2[0]) == pAtt2[0])
{
ppOut[iRet] = pNode;
iRet++;
if(iRet >= iNumElement)
break;
}
}
}
else if(pAtt1 != null && pAtt2 == null)
{
for(int i=0; i<dwNum; i++)
{
pNode = m_Nodes.get(i);
if((pNode.dwAttribute1 & pAtt1[0]) == pAtt1[0])
{
ppOut[iRet] = pNode;
iRet++;
if(iRet >= iNumElement)
break;
}
}
}
else if(pAtt1 == null && pAtt2 != null)
{
for(int i=0; i<dwNum; i++)
{
pNode = m_Nodes.get(i);
if((pNode.dwAttribute2 & pAtt2[0]) == pAtt2[0])
{
ppOut[iRet] = pNode;
iRet++;
if(iRet >= iNumElement)
break;
}
}
}

return iRet;
}

/**
 * Adds the one-way edge pFrom to pTo and returns false if that target is already present, so there
 * is never a duplicate edge.
 */
public boolean AddDirection(SDGNode pFrom, SDGNode pTo)
{
boolean bRet = false;
int dwNum = 0;
int i;

dwNum = pFrom.connections.size();
for(i=0; i<dwNum; i++)
{
if(pFrom.connections.get(i) == pTo)
return bRet;
}

pFrom.connections.add(pTo);
bRet = true;

return bRet;
}

/**
 * Returns true after removing the first entry that refers to pTo, or false if pFrom has no such
 * edge.
 */
public boolean RemoveDirection(SDGNode pFrom, SDGNode pTo)
{
boolean bRet = false;
int dwNum = 0;
int i = 0;

dwNum = pFrom.connections.size();
for(i=0; i<dwNum; i++)
{
if(pFrom.connections.get(i) == pTo)
{
pFrom.connections.remove(i);
bRet = true;
return bRet;
}
}

return bRet;
}

public int GetNumOfNodes()
{
return m_Nodes.size();
}

/**
 * Returns 1 on success, -3 for a wrong file identifier, and -14 for a version outside 1.9 to 2.23.
 * It returns -2 if reading throws or the file ends early, since 1 is set only after both reads.
 * Existing nodes are always discarded first.
 */
public int LoadFromSceneFile(InputStream inputStream)
{
int iRet = 0;
Cleanup();
// The value -2 stands until both reads finish, so an exception or a short stream leaves it as the
// result.
iRet = -2;

byte pData[];
ByteBuffer buf;
int iID = 0;
int iDataSize = 0;
int iChunkSize = 0;
int iNumTotalDir = 0;
int dwNum = 0;
int dwNumCon = 0;
int iToID = 0;
int iTotalRead = 0;
ArrayList<Integer> directionArray = new ArrayList<>();
SDGNode pDGNode = null;
SDGNode pDGN = null;
SDGNode pDGNTo = null;
int i,j;
boolean bTmp;
try
{
pData = new byte[SIZE_OF_FILE_HEADER];
new DataInputStream(inputStream).readFully(pData, 0, SIZE_OF_FILE_HEADER);
// Values are decoded in the device's native byte order.
buf = ByteBuffer.wrap(pData).order(ByteOrder.nativeOrder());
iID = buf.getInt(0);
if(iID != ID_ISSCENEFILE)
{
inputStream.close();
iRet = -3;
return iRet;
}

m_dVersion = buf.getDouble(8);
if(m_dVersion > 2.23 || m_dVersion < 1.9)
{
inputStream.close();
iRet = -14;
return iRet;
}

iDataSize = buf.getInt(16);

pData = new byte[iDataSize];
new DataInputStream(inputStream).readFully(pData, 0, iDataSize);
inputStream.close();
buf = ByteBuffer.wrap(pData).order(ByteOrder.nativeOrder());
iRet = 1;

// Each chunk starts with an id and a size. Chunks that are not node chunks are skipped using that
// size, while a node chunk advances the offset by the fields it parses.
for(;;)
{
if(iTotalRead >= iDataSize)
break;

iID = buf.getInt(iTotalRead);
iTotalRead += 4;
iChunkSize = buf.getInt(iTotalRead);
iTotalRead += 4;

switch(iID)
{
case ID_NODES:
dwNum = buf.getInt(iTotalRead);
iTotalRead += 4;
for(i=0; i<dwNum; i++)
{
// Each node record begins with 60 bytes that are skipped before the identifier.
iTotalRead += 15*4;

// AddNode assigns a provisional id, which the identifier read from the file then replaces.
pDGNode = AddNode(0,0,0);

pDGNode.iIdentifier = buf.getInt(iTotalRead);
iTotalRead += 4;
pDGNode.dwAttribute1 = buf.getInt(iTotalRead);
iTotalRead += 4;
pDGNode.dwAttribute2 = buf.getInt(iTotalRead);
iTotalRead += 4;
pDGNode.vPosition.X = buf.getFloat(iTotalRead);
iTotalRead += 4;
pDGNode.vPosition.Y = buf.getFloat(iTotalRead);
iTotalRead += 4;
pDGNode.vPosition.Z = buf.getFloat(iTotalRead);
iTotalRead += 4;

iTotalRead += 4;
iTotalRead += 16*3;

// A nonzero flag byte means that 64 more bytes follow and are skipped.
bTmp = (buf.get(iTotalRead) != 0);
iTotalRead += 1;
if(bTmp)
iTotalRead += 64;

iTotalRead += 1;

//Read connections
dwNumCon = buf.getInt(iTotalRead);
iTotalRead += 4;
for(j=0; j<dwNumCon; j++)
{
iToID = buf.getInt(iTotalRead);
iTotalRead += 4;
directionArray.add(pDGNode.iIdentifier);
directionArray.add(iToID);
}

}

// Each pair resolves to nodes only after every node in the chunk exists.
iNumTotalDir = directionArray.size() / 2;
for(i=0; i<iNumTotalDir; i++)
{
pDGN = GetNodeByID(directionArray.get(i * 2));
pDGNTo = GetNodeByID(directionArray.get(i * 2 + 1));

AddDirection(pDGN, pDGNTo);
}

directionArray.clear();
break;

default://skip unknown chunk
iTotalRead += iChunkSize;
break;
}
}
}
catch(IOException | Resources.NotFoundException exc)
{
//read errors keep the current error code
}

return iRet;
}

}
