/*
 * Keeps each of eight troop types' upgrade level twice: as a plain count, and as an encoded copy
 * equal to 670 times that count, so a change to one copy without the other can be detected.
 * SetTroop and UpgradeTroop write both copies together, and UnlockByLevel raises locked types to
 * level 1. GetTroop checks the pair before decoding it. OnHack and a failed check set the encoded
 * copy to -1, which blocks UpgradeTroop until SetTroop or UnlockByLevel rewrites that copy.
 */
package com.seldedor.android.slfc;

public class STroopsLevel 
{
	/**
	 * The encoded value for level n is COEF*n + ADD*n, that is 670*n, so level 3 is stored as
	 * 2010.
	 */
	private final static int COEF = 657;
	private final static int ADD = 13;

	// encoded troop levels, checked against the plain levels below
	private int iSoldier = 0;
	private int iAutoGun = 0;
	private int iRPG = 0;
	private int iJeep = 0;
	private int iGunTank = 0;
	private int iBombTank = 0;
	private int iAirStrike = 0;
	private int iRobot = 0;

	// current level of troops
	private int iLSoldier = 0;
	private int iLAutoGun = 0;
	private int iLRPG = 0;
	private int iLJeep = 0;
	private int iLGunTank = 0;
	private int iLBombTank = 0;
	private int iLAirStrike = 0;
	private int iLRobot = 0;	
	
	public void Reset()
	{
		iSoldier = 0;
		iAutoGun = 0;
		iRPG = 0;
		iJeep = 0;
		iBombTank = 0;
		iAirStrike = 0;
		iGunTank = 0;
		iRobot = 0;		

		iLSoldier = 0;
		iLAutoGun = 0;
		iLRPG = 0;
		iLJeep = 0;
		iLBombTank = 0;
		iLAirStrike = 0;
		iLGunTank = 0;
		iLRobot = 0;				
	}
	
	/**
	 * Copies all sixteen fields, encoded and plain, from tl so each pair stays matched; tl must
	 * not be null.
	 */
	public void SetTo( STroopsLevel tl )
	{
		iSoldier = tl.iSoldier;
		iAutoGun = tl.iAutoGun;
		iRPG = tl.iRPG;
		iJeep = tl.iJeep;
		iBombTank = tl. iBombTank;
		iAirStrike = tl.iAirStrike;
		iGunTank = tl.iGunTank;
		iRobot = tl.iRobot;		
		
		iLSoldier = tl.iLSoldier;
		iLAutoGun = tl.iLAutoGun;
		iLRPG = tl.iLRPG;
		iLJeep = tl.iLJeep;
		iLBombTank = tl.iLBombTank;
		iLAirStrike = tl.iLAirStrike;
		iLGunTank = tl.iLGunTank;
		iLRobot = tl.iLRobot;				
	}
	
	// marks all encoded values as tampered
	public void OnHack()
	{
		// Plain levels are left as they are, so for non-negative levels every later GetTroop check
		// fails and UpgradeTroop skips each type.
		iSoldier = -1;
		iAutoGun = -1;
		iRPG = -1;
		iJeep = -1;
		iBombTank = -1;
		iAirStrike = -1;
		iGunTank = -1;
		iRobot = -1;		
	}
	
	/**
	 * Soldier is not unlocked here. Each other type gets level 1 (encoded 670) once level passes
	 * its threshold and its encoded value is below 1, which covers both locked (0) and flagged
	 * (-1) values; level 10, for example, unlocks auto gun, RPG and jeep.
	 */
	public void UnlockByLevel( int level )
	{
		if ( level > 1 )
			if ( iAutoGun < 1 )
			{
				iLAutoGun = 1;
				iAutoGun = COEF + ADD;
			}

		if ( level > 4 )
			if ( iRPG < 1 )
			{
				iLRPG = 1;
				iRPG = COEF + ADD;
			}

		if ( level > 9 )
			if ( iJeep < 1 )
			{
				iLJeep = 1;
				iJeep = COEF + ADD;
			}

		if ( level > 16 )
			if ( iGunTank < 1 )
			{
				iLGunTank = 1;
				iGunTank = COEF + ADD;
			}

		if ( level > 24 )
			if ( iBombTank < 1 )
			{
				iLBombTank = 1;
				iBombTank = COEF + ADD;
			}

		if ( level > 34 )
			if ( iAirStrike < 1 )
			{
				iLAirStrike = 1;
				iAirStrike = COEF + ADD;
			}
		
		if ( level > 49 )
			if ( iRobot < 1 )
			{
				iLRobot = 1;
				iRobot = COEF + ADD;
			}
	}

	// pass level info to sync it
	public void SetTroop( CUnit.EType t, int iLevel )
	{
		// Setting the plain level and rebuilding the encoded value from it restores a matching
		// pair, even for a type flagged with -1; unknown types change nothing.
		switch ( t )
		{
			case UT_SOLDIER:
				iLSoldier = iLevel;
				iSoldier = COEF * iLSoldier + ADD * iLSoldier;
				break;
			case UT_AUTO_GUN:
				iLAutoGun = iLevel;
				iAutoGun = COEF * iLAutoGun + ADD * iLAutoGun;
				break;
			case UT_RPG:
				iLRPG = iLevel;
				iRPG = COEF * iLRPG + ADD * iLRPG;
				break;
			case UT_JEEP:
				iLJeep = iLevel;
				iJeep = COEF * iLJeep + ADD * iLJeep;
				break;
			case UT_GUN_TANK:
				iLGunTank = iLevel;
				iGunTank = COEF * iLGunTank + ADD * iLGunTank;
				break;
			case UT_BOMB_TANK:
				iLBombTank = iLevel;
				iBombTank = COEF * iLBombTank + ADD * iLBombTank;
				break;
			case UT_AIR_STRIKE:
				iLAirStrike = iLevel;
				iAirStrike = COEF * iLAirStrike + ADD * iLAirStrike;				
				break;
			case UT_ROBOT:
				iLRobot = iLevel;
				iRobot = COEF * iLRobot + ADD * iLRobot;						
				break;
			default:break;
		};
	}
	
	// return troop level
	// an encoded value that fails the check is reset to -1 first
	public int GetTroop( CUnit.EType t )
	{
		// Unknown types return 0.
		int val = 0;
		switch ( t )
		{
			case UT_SOLDIER:
				// Resetting to -1 makes the failure persist, so later upgrades of this type are
				// skipped. With a flagged value at level 2, v is -27, and GetValue returns
				// -27/657, which truncates to 0.
				if ( IsValid( iSoldier, iLSoldier ) == false )
					iSoldier = -1;
				val = GetValue( iSoldier, iLSoldier );
				break;
			case UT_AUTO_GUN:
				if ( IsValid( iAutoGun, iLAutoGun ) == false )
					iAutoGun = -1;
				val = GetValue( iAutoGun, iLAutoGun );				
				break;
			case UT_RPG:
				if ( IsValid( iRPG, iLRPG ) == false )
					iRPG = -1;
				val = GetValue( iRPG, iLRPG );					
				break;
			case UT_JEEP:
				if ( IsValid( iJeep, iLJeep ) == false )
					iJeep = -1;
				val = GetValue( iJeep, iLJeep );								
				break;
			case UT_GUN_TANK:
				if ( IsValid( iGunTank, iLGunTank ) == false )
					iGunTank = -1;
				val = GetValue( iGunTank, iLGunTank );												
				break;
			case UT_BOMB_TANK:
				if ( IsValid( iBombTank, iLBombTank ) == false )
					iBombTank = -1;
				val = GetValue( iBombTank, iLBombTank );												
				break;
			case UT_AIR_STRIKE:
				if ( IsValid( iAirStrike, iLAirStrike ) == false )
					iAirStrike = -1;
				val = GetValue( iAirStrike, iLAirStrike );												
				break;
			case UT_ROBOT:
				if ( IsValid( iRobot, iLRobot ) == false )
					iRobot = -1;
				val = GetValue( iRobot, iLRobot );
				break;
			default:break;
		};
		return val;
	}
	
	public void UpgradeTroop( CUnit.EType t )
	{
		switch( t )
		{
			case UT_SOLDIER:
				// Adding 670 while incrementing the level keeps the encoded value equal to 670
				// times the level; a flagged -1 value is left untouched.
				if ( iSoldier != -1 )
				{
					iSoldier += COEF + ADD;
					iLSoldier++;
				}
				break;
			case UT_AUTO_GUN:
				if ( iAutoGun != -1 )
				{
					iAutoGun += COEF + ADD;
					iLAutoGun++;
				}
				break;
			case UT_RPG:
				if ( iRPG != -1 )
				{
					iRPG += COEF + ADD;
					iLRPG++;
				}
				break;
			case UT_JEEP:
				if ( iJeep != -1 )
				{
					iJeep += COEF + ADD;
					iLJeep++;
				}
				break;
			case UT_GUN_TANK:
				if ( iGunTank != -1 )
				{
					iGunTank += COEF + ADD;
					iLGunTank++;
				}
				break;
			case UT_BOMB_TANK:
				if ( iBombTank != -1 )
				{
					iBombTank += COEF + ADD;
					iLBombTank++;
				}
				break;
			case UT_AIR_STRIKE:
				if ( iAirStrike != -1 )
				{
					iAirStrike += COEF + ADD;
					iLAirStrike++;
				}
				break; 
			case UT_ROBOT:
				if ( iRobot != -1 )
				{
					iRobot += COEF + ADD;
					iLRobot++;
				}
				break;
			default:break;
		};
	}
	
	private int GetValue( int val, int lvl )
	{
		// Inverts the encoding: 2010 at level 3 gives (2010-39)/657 = 3.
		int iRet = ( val - lvl * ADD ) / COEF;
		return iRet;
	}
	
	private boolean IsValid( int val, int lvl )
	{
		boolean bRet = true;
		// A valid pair leaves v as a non-negative multiple of COEF; 2011 at level 3 gives v =
		// 1972, which leaves remainder 1 and fails.
		int v = val - lvl * ADD;
		if ( v < 0 )
			bRet = false;
		else if ( v % COEF != 0 )
			bRet = false;
		return bRet;
	}

}
