/*
 * Pairs a CBitmap with an int iFlag; with no constructor, bmp starts null and iFlag starts 0 until
 * assigned.
 */
package com.seldedor.android.slfc;

public class SHoldFlag {
	public CBitmap bmp;
	public int iFlag;
}
