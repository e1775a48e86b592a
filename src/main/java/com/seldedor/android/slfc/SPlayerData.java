/*
 * Plain holder for one player's name, level, trophies, rank and flag.
 */
package com.seldedor.android.slfc;

public class SPlayerData {
	public String name;
	public int level; 
	public int trophy;
	public int rank;
	public int flag;
	//-----------------------------------
	public SPlayerData() { 
		rank = 0;
	}//SPlayerData
	
}//SPlayerData
