/*
 * Holds one troop entry of the kind G.g_Troops contains: unit type, count and level, plus drawing
 * resources, with count and level starting at zero.
 */
package com.seldedor.android.slfc;

import com.seldedor.android.is.CMaterial;
import com.seldedor.android.is.CTexture;
import com.seldedor.android.is.SHold2DDraw;

public class STroops
{
	public CUnit.EType type;
	public int iNumber;
	public int iLevel;
	public CTexture pTex;
	public CMaterial material;
	public CBitmap pBMP;
	public SHold2DDraw pH2D;
	
	public STroops(CUnit.EType uType)
	{
		type = uType;
		iNumber = 0;
		iLevel = 0;
		pH2D = null;
	}
}
