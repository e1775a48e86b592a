package com.seldedor.android.is;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Test;

public class CDirectedGraphTest
{
private static final int ID_ISSCENEFILE = 279707680;
private static final int ID_NODES = 279707681;

//one node record as LoadFromSceneFile reads it; bExtra sets the flag that adds 64 bytes
private static void putNode(ByteBuffer b, int id, int att1, int att2, float x, float y, float z, boolean bExtra, int... to)
{
b.position(b.position() + 60);
b.putInt(id).putInt(att1).putInt(att2).putFloat(x).putFloat(y).putFloat(z);
b.position(b.position() + 4 + 48);
b.put((byte)(bExtra ? 1 : 0));
b.position(b.position() + (bExtra ? 64 : 0) + 1);
b.putInt(to.length);
for(int t : to)
b.putInt(t);
}

private static ByteArrayInputStream sceneFile(int iID, double dVersion)
{
ByteBuffer body = ByteBuffer.allocate(1024).order(ByteOrder.nativeOrder());
// an unknown chunk is skipped by its size
body.putInt(12345).putInt(3).put(new byte[3]);
body.putInt(ID_NODES).putInt(0).putInt(3);
putNode(body, 7, 0x5, 0x1, 1, 2, 3, false, 9, 4);
putNode(body, 9, 0x4, 0x3, 4, 5, 6, true, 7);
putNode(body, 4, 0x7, 0x2, 7, 8, 9, false);
int iSize = body.position();

ByteBuffer file = ByteBuffer.allocate(24 + iSize).order(ByteOrder.nativeOrder());
file.putInt(0, iID).putDouble(8, dVersion).putInt(16, iSize);
file.position(24);
file.put(body.array(), 0, iSize);
return new ByteArrayInputStream(file.array());
}

@Test
public void loadsNodesAttributesAndDirectionsAndRefusesOtherFiles()
{
CDirectedGraph g = new CDirectedGraph();
assertEquals(1, g.LoadFromSceneFile(sceneFile(ID_ISSCENEFILE, 2.0)));
assertEquals(3, g.GetNumOfNodes());
// a stream that hands over at most 10 bytes a read, as asset streams may, gives the same graph
assertEquals(1, g.LoadFromSceneFile(new FilterInputStream(sceneFile(ID_ISSCENEFILE, 2.0))
{
@Override
public int read(byte[] b, int off, int len) throws IOException
{
return super.read(b, off, Math.min(len, 10));
}
}));
assertEquals(3, g.GetNumOfNodes());

SDGNode n7 = g.GetNodeByID(7), n9 = g.GetNodeByID(9), n4 = g.GetNodeByID(4);
assertEquals(0x3, n9.dwAttribute2);
assertEquals(8, n4.vPosition.Y, 0);
assertEquals(2, n7.connections.size());
assertSame(n9, n7.connections.get(0));
assertSame(n4, n7.connections.get(1));
assertSame(n7, n9.connections.get(0));
assertEquals(0, n4.connections.size());

SDGNode[] found = new SDGNode[3];
assertEquals(2, g.GetNodes(new int[] {0x4}, new int[] {0x2}, found, 3));
assertSame(n9, found[0]);
assertSame(n4, found[1]);

// removing a node also removes the edges into it
g.RemoveNodeByID(9);
assertEquals(1, n7.connections.size());

assertEquals(-3, g.LoadFromSceneFile(sceneFile(ID_ISSCENEFILE + 1, 2.0)));
assertEquals(-14, g.LoadFromSceneFile(sceneFile(ID_ISSCENEFILE, 3.0)));
// a file that ends early is a read error
assertEquals(-2, g.LoadFromSceneFile(new ByteArrayInputStream(Arrays.copyOf(sceneFile(ID_ISSCENEFILE, 2.0).readAllBytes(), 100))));
assertEquals(0, g.GetNumOfNodes());
}
}
