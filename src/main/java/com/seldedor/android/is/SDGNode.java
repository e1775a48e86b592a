package com.seldedor.android.is;

import java.util.ArrayList;

//one node of CDirectedGraph; connections are its outgoing edges
public class SDGNode
{
public int iIdentifier;
public int dwAttribute1;
public int dwAttribute2;
public CVector3 vPosition = new CVector3();
public ArrayList<SDGNode> connections = new ArrayList<>();
}
