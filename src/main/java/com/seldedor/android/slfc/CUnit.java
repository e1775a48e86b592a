/*
 * Defines one battlefield unit of either side: static helpers give each type's stats, prices and
 * codes, and each instance moves, fires, dies and draws itself. Init loads a type's model,
 * textures and animation sets once into static fields shared by every unit of that type, then sets
 * this unit's tint, facing and speed sign. Each frame AI picks a target and passes ACT_ flags to
 * Control, which advances movement, frame animation, shots and the death fade. Render then
 * rebuilds the shared world matrix, writes this unit's tint and frame into the shared materials
 * and draws. OnHit lowers HP and switches to the death visuals; bRemove is set once the fade ends
 * or an air strike finishes.
 */
package com.seldedor.android.slfc;

import com.seldedor.android.is.C3DModel;
import com.seldedor.android.is.CAnimationController;
import com.seldedor.android.is.CAnimationMixer;
import com.seldedor.android.is.CAnimationSet;
import com.seldedor.android.is.CDataManager;
import com.seldedor.android.is.CMaterial;
import com.seldedor.android.is.CMatrix;
import com.seldedor.android.is.CTexture;
import com.seldedor.android.is.CVector3;
import com.seldedor.android.is.ISGlobal;
import com.seldedor.android.is.SAnimationTrack;

public class CUnit 
{
	//Main Data
	public enum EType
	{
		UT_NONE,
		UT_SOLDIER,
		UT_AUTO_GUN,
		UT_RPG,
		UT_AIR_STRIKE,
		UT_JEEP,
		UT_GUN_TANK,
		UT_BOMB_TANK,
		UT_MODERN_TANK,
		UT_ROBOT,
	};
	
	/**
	 * Bit flags tested with (iCtrl & flag) > 0 in Control; AI passes exactly one of them per call.
	 */
	public static final int ACT_MOVE = 1;
	public static final int ACT_SHOW_MOVE = 2;
	public static final int ACT_FIRE = 4;
	public static final int MAX_LEVEL = 37;
	
	/**
	 * Maps a type to its numeric code, 301 to 309 in enum order; UT_NONE falls through to 0.
	 */
	public static int TypeAsInt(EType type)
	{
		switch (type)
		{
			case UT_SOLDIER:	return 301;
			case UT_AUTO_GUN:	return 302;
			case UT_RPG:		return 303;
			case UT_AIR_STRIKE:	return 304;
			case UT_JEEP:		return 305;
			case UT_GUN_TANK:	return 306;
			case UT_BOMB_TANK:	return 307;
			case UT_MODERN_TANK:return 308;
			case UT_ROBOT:		return 309;
		}
		return 0;
	}
	/**
	 * Inverse of TypeAsInt; any code outside 301..309, including 0, comes back as UT_SOLDIER
	 * rather than UT_NONE.
	 */
	public static EType IntAsType(int type)
	{
		switch (type)
		{
			case 301:	return EType.UT_SOLDIER;
			case 302:	return EType.UT_AUTO_GUN;
			case 303:	return EType.UT_RPG;
			case 304:	return EType.UT_AIR_STRIKE;
			case 305:	return EType.UT_JEEP;
			case 306:	return EType.UT_GUN_TANK;
			case 307:	return EType.UT_BOMB_TANK;
			case 308:	return EType.UT_MODERN_TANK;
			case 309:	return EType.UT_ROBOT;
		}
		return EType.UT_SOLDIER;
	}
	
	public static boolean IsAreaDamage(EType t)
	{
		return (t == EType.UT_BOMB_TANK) || 
				(t == EType.UT_RPG) || 
				(t == EType.UT_MODERN_TANK);
	}
	/**
	 * Returns the localized required-level text for the types listed; UT_NONE, UT_SOLDIER and
	 * UT_MODERN_TANK hit no case and get null, so callers must handle null.
	 */
	public static String GetRequiredString(EType type)
	{
		String strRID = null;
		switch (type)
		{
			case UT_AUTO_GUN:
				strRID = ISGlobal.context.getString(R.string.autogun_required_level);
				break;
			case UT_RPG:
				strRID = ISGlobal.context.getString(R.string.rpg_required_level);
				break;
			case UT_AIR_STRIKE:
				strRID = ISGlobal.context.getString(R.string.airstrike_required_level);
				break;
			case UT_JEEP:
				strRID = ISGlobal.context.getString(R.string.jeep_required_level);
				break;
			case UT_GUN_TANK:
				strRID = ISGlobal.context.getString(R.string.gtank_required_level);
				break;
			case UT_BOMB_TANK:
				strRID = ISGlobal.context.getString(R.string.btank_required_level);
				break;
			case UT_ROBOT:
				strRID = ISGlobal.context.getString(R.string.robot_required_level);
				break;
		}
		return strRID;
	}

	/**
	 * Fills props in place with stats that grow linearly with level, and sets current HP equal to
	 * max HP. For example, a level 3 soldier gets damage 16+3*4=28 and HP 80+3*20=140.
	 * UT_AIR_STRIKE sets fMaxHP to 0 but leaves fHP untouched; UT_NONE and UT_MODERN_TANK match no
	 * case and leave props as they were.
	 */
	public static void GetProps(EType type, int level, SUnitProps props)
	{
		switch (type)
		{
			case UT_SOLDIER:
				props.fDamage = 16 + level*4.0f;
				props.fMaxHP = props.fHP = 80 + level*20.0f;
				props.fRange = 6.6f;
				props.fSpeed = 1.4f;
				props.fWidth = 0.5f;
				break;
				
			case UT_AUTO_GUN:
				props.fDamage = 18 + level*5.0f;
				props.fMaxHP = props.fHP = 120 + level*30.0f;
				props.fRange = 6.2f;
				props.fSpeed = 1.2f;
				props.fWidth = 0.5f;
				break;

			case UT_RPG:
				props.fDamage = 600 + level*150.0f;
				props.fMaxHP = props.fHP = 100 + level*25.0f;
				props.fRange = 7.6f;
				props.fSpeed = 1.0f;
				props.fWidth = 0.5f;
				break;

			case UT_AIR_STRIKE:
				props.fDamage = 1200 + level*300.0f;
				props.fMaxHP = 0;
				props.fRange = 40.0f;
				props.fSpeed = 0.0f;
				props.fWidth = 0.0f;
				break;

			case UT_JEEP:
				props.fDamage = 28 + level*7.0f;
				props.fMaxHP = props.fHP = 2000 + level*500.0f;
				props.fRange = 5.4f;
				props.fSpeed = 2.4f;
				props.fWidth = 2.6f;
				break;

			case UT_GUN_TANK:
				props.fDamage = 60 + level*15.0f;
				props.fMaxHP = props.fHP = 2400 + level*600.0f;
				props.fRange = 5.6f;
				props.fSpeed = 2.0f;
				props.fWidth = 2.3f;
				break;

			case UT_BOMB_TANK:
				props.fDamage = 800 + level*200.0f;
				props.fMaxHP = props.fHP = 3200 + level*800.0f;
				props.fRange = 6.0f;
				props.fSpeed = 1.4f;
				props.fWidth = 2.5f;
				break;

			case UT_ROBOT:
				props.fDamage = 400 + level*100.0f;
				props.fMaxHP = props.fHP = 1600 + level*400.0f;
				props.fRange = 8.0f;
				props.fSpeed = 1.6f;
				props.fWidth = 1.0f;
				break;
		}
	}
	
	/**
	 * Purchase cost, linear in level; for example, a level 2 jeep costs 1400+2*350=2100. UT_NONE
	 * returns 0.
	 */
	public static int GetPrice(EType type, int level)
	{
		switch (type)
		{
			case UT_SOLDIER:		return 80+level*20;
			case UT_AUTO_GUN:		return 260+level*70;
			case UT_RPG:			return 600+level*150;
			case UT_AIR_STRIKE:		return 4800+level*1200;
			case UT_JEEP:			return 1400+level*350;
			case UT_GUN_TANK:		return 2400+level*600;
			case UT_BOMB_TANK:		return 4000+level*1000;
			case UT_MODERN_TANK:	return 80+level*20;
			case UT_ROBOT:			return 8000+level*2000;
		}
		return 0;
	}

	/**
	 * Cost of the next upgrade at the given level; for example, a gun tank at level 4 costs
	 * 8+4*22=96.
	 */
	public static int UpgradePrice(EType type, int level)
	{
		switch (type)
		{
			case UT_SOLDIER:		return 1+level*5;
			case UT_AUTO_GUN:		return 1+level*9;
			case UT_RPG:			return 3+level*13;
			case UT_AIR_STRIKE:		return 25+level*35;
			case UT_JEEP:			return 4+level*17;
			case UT_GUN_TANK:		return 8+level*22;
			case UT_BOMB_TANK:		return 20+level*30;
			case UT_MODERN_TANK:	return 80+level*20;
			case UT_ROBOT:			return 10+level*60;
		}
		return 0;
	}
	
	/**
	 * Price to unlock a type before the profile reaches its required level. The cost is 5 times
	 * the triangular number of the remaining levels. For example, an RPG needs level 5; at profile
	 * level 2 the gap is 3, giving ((4*3)/2)*5=30. Once the profile is at or above the required
	 * level the gap is not positive and the price is 0. UT_SOLDIER and UT_NONE return 0 before the
	 * profile is read.
	 */
	public static int UnlockPrice(EType type)
	{
		int iReqLevel = 0;
		switch (type)
		{
			case UT_SOLDIER:
			case UT_NONE:			return 0;
			case UT_AUTO_GUN:		iReqLevel = 2; break;
			case UT_RPG:			iReqLevel = 5; break;
			case UT_AIR_STRIKE:		iReqLevel = 35; break;
			case UT_JEEP:			iReqLevel = 10; break;
			case UT_GUN_TANK:		iReqLevel = 17; break;
			case UT_BOMB_TANK:		iReqLevel = 25; break;
			case UT_MODERN_TANK:	iReqLevel = 70; break;
			case UT_ROBOT:			iReqLevel = 50; break;
		}
		iReqLevel -= G.g_Profile.GetLevel();

		int iPrice = 0;
		if (iReqLevel > 0)
			iPrice = (((iReqLevel+1)*iReqLevel)/2)*5;
		return iPrice;
	}

	//Static visual models
	public static C3DModel mSoldier = null;
	public static C3DModel mAutoGun = null;
	public static C3DModel mRPG = null;
	public static C3DModel mJeep = null;
	public static C3DModel mGTank = null;
	public static C3DModel mBTank = null;
	public static C3DModel mRobot = null;
    public static CAnimationSet asJeepMove;
    public static CAnimationSet asGTankMove;
    public static CAnimationSet asGTankShoot;
    public static CAnimationSet asBTankMove;
    public static CAnimationSet asBTankShoot;
    public static CAnimationMixer amxJeep;
    public static CAnimationMixer amxGTank;
    public static CAnimationMixer amxBTank;
	
    /**
     * Materials are shared by all units of a type, so Render rewrites their tint and texture right
     * before each draw.
     */
    private static CMaterial[]	//Materials for 3D models
    	pSoldierMaterials,pAutoGunMaterials,pRPGMaterials,
    	pJeepMaterials,pGTankMaterials,pBTankMaterials,
    	pRobotMaterials;
	private static CTexture
		texS01Walk,texS01Shoot,texS01Die,
		texS02Walk,texS02Shoot,texS02Die,
		texRPGWalk,texRPGShoot,texRPGDie,
		pJeepAnimTex,pBTankAnimTex,texRobotWalk,texRobotShoot;
	/**
	 * Material counts used by Render's per-type tint loops; they must match the array sizes set in
	 * Init.
	 */
	private static int iJeepNumMaterials;
	private static int iGTankNumMaterials;
	private static int iBTankNumMaterials;
    
	/**
	 * Static scratch matrix shared by all units: Update fills it and Render draws with it
	 * immediately, so Update has to run just before each DrawMe.
	 */
	private static CMatrix mWorld = new CMatrix();
	/**
	 * Per-unit scale; a negative X scale mirrors enemy models to face the other way.
	 */
	private CMatrix		mLocal = new CMatrix();
	public CAnimationController animController = null;
	public CVector3 vPosition = new CVector3();
	public int iLane = 0;
    /**
     * Texture currently shown by frame-animated infantry and robots; swapped between walk, shoot
     * and die sheets.
     */
    private CTexture m_pUseTexture;
	/**
	 * Set by AI each frame; it can be null while firing, and Control passes it to G.AddBullet as
	 * is.
	 */
	private CUnit m_pTarget;
	/**
	 * Current frame of the active sprite sheet; Render copies it into the texture's
	 * dwCurAnimIndex.
	 */
	private int m_iCurAnimIndex = 0;
	/**
	 * Time carried over between TextureAnimate calls, shared across whichever texture is being
	 * animated.
	 */
	private float m_fTexAnimTime = 0;
	public boolean bRemove = false;
	public boolean bDead = false;
	public SUnitProps props;
	private boolean m_bMoving = true;
	/**
	 * Latch so a shot fires only once while the animation sits on its firing frame; it is re-armed
	 * when the frame moves on.
	 */
	private boolean m_bOncePerAnim; 		//n times per anim. sequence
	public boolean bEnemy;
	public boolean bAnimDependent = false;	//dependent on animation times
	private EType m_Type;

	/**
	 * Seconds left to show the HP bar; negative hides it. OnHit sets it to 2 on a hit and to -1 on
	 * death.
	 */
	private float m_fHPTime = -1.0f;
	private float m_fBlue = 1.0f;
	private float m_fGreen = 1.0f;
	private float m_fRed = 1.0f;
	private float m_fAlpha = 1.0f;
	/**
	 * Seconds since death; it drives the alpha fade in Control.
	 */
	private float m_fDieTime = 0.0f;
	private float m_fUseTime = 0.0f;	//used by various units for animation timing
	private float m_fSoundTime = 0.0f;
	/**
	 * Vehicle speed factor from 0 to 1, eased up or down at 2 per second; it scales both position
	 * change and animation playback speed.
	 */
	private float m_fSpeedCoef = 1.0f;
	private boolean m_bSoundPlayed = false;
	
	/**
	 * Gives this unit its own controller over the type's shared mixer, with track 0 playing the
	 * first registered set, which is the move set for every vehicle that calls this.
	 */
	public void InitAnimation(CAnimationMixer pAM)
	{
		animController = new CAnimationController(pAM);
        animController.AddTrack(pAM.GetAnimationSet(0));
	}
	
	/**
	 * Sets up this unit and, on the first unit of a type, loads that type's shared assets. The
	 * global load options are changed before each Load, so their values here hold for the rest of
	 * the program. Player units get a brighter tint, negated speed and positive X scale; enemies
	 * get a darker tint and a mirrored scale. UT_NONE and UT_MODERN_TANK match no case and get no
	 * visuals.
	 */
	public void Init(EType type, int level, boolean bIsEnemy)
	{
		G.lmOptions.bLoadMaterials = false;	//we'll do it ourself
		G.lmOptions.bLoadNormals = false;	//we don't use them
		
		props = new SUnitProps();
		// Stats are filled before the switch because the player branches negate props.fSpeed
		// afterwards.
		GetProps(type, level, props);
		m_Type = type;
		bEnemy = bIsEnemy;
		
		switch (type)
		{
			case UT_SOLDIER:
				if (mSoldier == null)
				{
					G.lmOptions.bRegisterFrames = false;
					pSoldierMaterials = new CMaterial[1];
					mSoldier = new C3DModel();
					mSoldier.Load(ISGlobal.GetInputStreamFromResource(R.raw.soldier01), G.lmOptions);
					
					texS01Walk = CDataManager.CreateTextureFromResource(R.raw.tex_s01_walk,"tex_s01_walk");
					texS01Walk.bPlayAnimation = false;
					texS01Shoot = CDataManager.CreateTextureFromResource(R.raw.tex_s01_shoot,"tex_s01_shoot");
					texS01Shoot.bPlayAnimation = false;
					texS01Die = CDataManager.CreateTextureFromResource(R.raw.tex_s01_die,"tex_s01_die");
					texS01Die.bPlayAnimation = false;
	
					pSoldierMaterials[0] = G.CreateMaterial(texS01Walk, G.prg);
					mSoldier.SetMaterials(pSoldierMaterials);
				}
				m_pUseTexture = texS01Walk;

				if (!bIsEnemy)
				{
					m_fBlue = m_fGreen = m_fRed = 1.1f;
					props.fSpeed = -props.fSpeed;
					mLocal.Scaling(1.4f, 1.4f, 1.0f);
				}
				else
				{
					m_fBlue = m_fGreen = m_fRed = 0.8f;
					mLocal.Scaling(-1.4f, 1.4f, 1.0f);
				}
				break;
				
			case UT_AUTO_GUN:
				if (mAutoGun == null)
				{
					G.lmOptions.bRegisterFrames = false;
					pAutoGunMaterials = new CMaterial[1];
					mAutoGun = new C3DModel();
					mAutoGun.Load(ISGlobal.GetInputStreamFromResource(R.raw.soldier02), G.lmOptions);
					
					texS02Walk = CDataManager.CreateTextureFromResource(R.raw.tex_s02_walk,"tex_s02_walk");
					texS02Walk.bPlayAnimation = false;
					texS02Shoot = CDataManager.CreateTextureFromResource(R.raw.tex_s02_shoot,"tex_s02_shoot");
					texS02Shoot.bPlayAnimation = false;
					texS02Die = CDataManager.CreateTextureFromResource(R.raw.tex_s02_die,"tex_s02_die");
					texS02Die.bPlayAnimation = false;
	
					pAutoGunMaterials[0] = G.CreateMaterial(texS02Walk, G.prg);
					mAutoGun.SetMaterials(pAutoGunMaterials);
				}
				m_pUseTexture = texS02Walk;

				if (!bIsEnemy)
				{
					m_fBlue = m_fGreen = m_fRed = 1.1f;
					props.fSpeed = -props.fSpeed;
					mLocal.Scaling(1.4f, 1.4f, 1.0f);
				}
				else
				{
					m_fBlue = m_fGreen = m_fRed = 0.7f;
					mLocal.Scaling(-1.4f, 1.4f, 1.0f);
				}
				break;

			case UT_RPG:
				if (mRPG == null)
				{
					G.lmOptions.bRegisterFrames = false;
					pRPGMaterials = new CMaterial[1];
					mRPG = new C3DModel();
					mRPG.Load(ISGlobal.GetInputStreamFromResource(R.raw.rpg), G.lmOptions);
					
					texRPGWalk = CDataManager.CreateTextureFromResource(R.raw.tex_rpg_walk,"tex_rpg_walk");
					texRPGWalk.bPlayAnimation = false;
					texRPGShoot = CDataManager.CreateTextureFromResource(R.raw.tex_rpg_shoot,"tex_rpg_shoot");
					texRPGShoot.bPlayAnimation = false;
					texRPGDie = CDataManager.CreateTextureFromResource(R.raw.tex_rpg_die,"tex_rpg_die");
					texRPGDie.bPlayAnimation = false;
	
					pRPGMaterials[0] = G.CreateMaterial(texRPGWalk, G.prg);
					mRPG.SetMaterials(pRPGMaterials);
				}
				m_pUseTexture = texRPGWalk;
									
				if (!bIsEnemy)
				{
					m_fBlue = m_fGreen = m_fRed = 1.1f;
					props.fSpeed = -props.fSpeed;
					mLocal.Scaling(1.5f, 1.5f, 1.0f);
				}
				else
				{
					m_fBlue = m_fGreen = m_fRed = 0.8f;
					mLocal.Scaling(-1.5f, 1.5f, 1.0f);
				}
				break;
				
			case UT_AIR_STRIKE:
				// Air strikes have no model and start out dead; Control keeps resetting their die
				// timer, so they are not faded out like a killed unit.
				bDead = true;
				break;
				
			case UT_JEEP:
				if (mJeep == null)
				{
					// Frame registration and the mixer in lmOptions must be set before Load so the
					// model's frames attach to this mixer; the animation sets are registered only
					// after the model has loaded.
					G.lmOptions.bRegisterFrames = true;
					//Animation is a big part of that
					iJeepNumMaterials = 4;
					pJeepMaterials = new CMaterial[iJeepNumMaterials];
					
					asJeepMove = new CAnimationSet();
					asJeepMove.Load(ISGlobal.GetInputStreamFromResource(R.raw.anim_hummer_move));
					mJeep = new C3DModel();
					amxJeep = new CAnimationMixer();
					G.lmOptions.pAnimMixer = amxJeep;
					mJeep.Load(ISGlobal.GetInputStreamFromResource(R.raw.hummer), G.lmOptions);
					amxJeep.RegisterAnimationSet(asJeepMove);
					//Textures
					CTexture pTexture = CDataManager.CreateTextureFromResource(R.raw.tex_hummer,"tex_hummer");
					// Materials 1 to 3 share one static body texture; material 0 uses a separate
					// texture that Render steps frame by frame through pJeepAnimTex.
					pJeepMaterials[3] = pJeepMaterials[2] = pJeepMaterials[1] = G.CreateMaterial(pTexture, G.prg);
					
					pJeepAnimTex = CDataManager.CreateTextureFromResource(R.raw.tex_hummer_soldier,"tex_hummer_soldier");
					pJeepAnimTex.bPlayAnimation = false;
					pJeepMaterials[0] = G.CreateMaterial(pJeepAnimTex, G.prg);
					//Finally
					mJeep.SetMaterials(pJeepMaterials);
				}
				InitAnimation(amxJeep);
                
				if (!bIsEnemy)
				{
					m_fBlue = m_fGreen = m_fRed = 1.0f;
					props.fSpeed = -props.fSpeed;
					mLocal.Scaling(1.3f, 1.3f, 1.0f);
				}
				else
				{
					m_fBlue = m_fGreen = m_fRed = 0.7f;
					mLocal.Scaling(-1.3f, 1.3f, 1.0f);
				}
				break;
				
			case UT_GUN_TANK:
				if (mGTank == null)
				{
					G.lmOptions.bRegisterFrames = true;
					//Animation is a big part of that
					iGTankNumMaterials = 4;
					pGTankMaterials = new CMaterial[iGTankNumMaterials];
					
					asGTankMove = new CAnimationSet();
					asGTankMove.Load(ISGlobal.GetInputStreamFromResource(R.raw.anim_gtank_move));
					asGTankShoot = new CAnimationSet();
					asGTankShoot.Load(ISGlobal.GetInputStreamFromResource(R.raw.anim_gtank_shoot));
					mGTank = new C3DModel();
					amxGTank = new CAnimationMixer();
					G.lmOptions.pAnimMixer = amxGTank;
					mGTank.Load(ISGlobal.GetInputStreamFromResource(R.raw.gtank), G.lmOptions);
					amxGTank.RegisterAnimationSet(asGTankMove);
					amxGTank.RegisterAnimationSet(asGTankShoot);

					CTexture pTexture = CDataManager.CreateTextureFromResource(R.raw.tex_gtank,"tex_gtank");
					pGTankMaterials[3] = pGTankMaterials[2] = pGTankMaterials[1] = pGTankMaterials[0] = G.CreateMaterial(pTexture, G.prg);
					//Finally
					mGTank.SetMaterials(pGTankMaterials);
				}
				InitAnimation(amxGTank);
                
				if (!bIsEnemy)
				{
					m_fBlue = m_fGreen = m_fRed = 1.1f;
					props.fSpeed = -props.fSpeed;
					mLocal.Scaling(1.2f, 1.2f, 1.0f);
				}
				else
				{
					m_fBlue = m_fGreen = m_fRed = 0.8f;
					mLocal.Scaling(-1.2f, 1.2f, 1.0f);
				}
				break;
				
			case UT_BOMB_TANK:
				if (mBTank == null)
				{
					G.lmOptions.bRegisterFrames = true;
					//Animation is a big part of that
					iBTankNumMaterials = 3;
					pBTankMaterials = new CMaterial[iBTankNumMaterials];
					
					asBTankMove = new CAnimationSet();
					asBTankMove.Load(ISGlobal.GetInputStreamFromResource(R.raw.anim_btank_move));
					asBTankShoot = new CAnimationSet();
					asBTankShoot.Load(ISGlobal.GetInputStreamFromResource(R.raw.anim_btank_shoot));
					mBTank = new C3DModel();
					amxBTank = new CAnimationMixer();
					G.lmOptions.pAnimMixer = amxBTank;
					mBTank.Load(ISGlobal.GetInputStreamFromResource(R.raw.bomb_tank), G.lmOptions);
					amxBTank.RegisterAnimationSet(asBTankMove);
					amxBTank.RegisterAnimationSet(asBTankShoot);

					CTexture pTexture = CDataManager.CreateTextureFromResource(R.raw.tex_bombtank_up,"tex_bombtank_up");
					pBTankMaterials[2] = pBTankMaterials[1] = G.CreateMaterial(pTexture, G.prg);
					pBTankAnimTex = CDataManager.CreateTextureFromResource(R.raw.tex_bombtank_down,"tex_bombtank_down");
					pBTankAnimTex.bPlayAnimation = false;
					pBTankMaterials[0] = G.CreateMaterial(pBTankAnimTex, G.prg);
					//Finally
					mBTank.SetMaterials(pBTankMaterials);
				}
				InitAnimation(amxBTank);
				// Marks this unit's firing as timed by its animation track, as in Control's BTank
				// branch.
				bAnimDependent = true;
                
				if (!bIsEnemy)
				{
					m_fBlue = m_fGreen = m_fRed = 1.1f;
					props.fSpeed = -props.fSpeed;
					mLocal.Scaling(1.5f, 1.5f, 1.0f);
				}
				else
				{
					m_fBlue = m_fGreen = m_fRed = 0.8f;
					mLocal.Scaling(-1.5f, 1.5f, 1.0f);
				}
				break;

			case UT_ROBOT:
				if (mRobot == null)
				{
					G.lmOptions.bRegisterFrames = false;
					pRobotMaterials = new CMaterial[1];
					mRobot = new C3DModel();
					mRobot.Load(ISGlobal.GetInputStreamFromResource(R.raw.robot), G.lmOptions);
					
					texRobotWalk = CDataManager.CreateTextureFromResource(R.raw.tex_robot_walk,"tex_robot_walk");
					texRobotWalk.bPlayAnimation = false;
					texRobotShoot = CDataManager.CreateTextureFromResource(R.raw.tex_robot_shoot,"tex_robot_shoot");
					texRobotShoot.bPlayAnimation = false;
	
					pRobotMaterials[0] = G.CreateMaterial(texRobotWalk, G.prg);
					mRobot.SetMaterials(pRobotMaterials);
				}
				m_pUseTexture = texRobotWalk;

				if (!bIsEnemy)
				{
					m_fBlue = m_fGreen = m_fRed = 1.0f;
					props.fSpeed = -props.fSpeed;
					mLocal.Scaling(1.4f, 1.4f, 1.0f);
				}
				else
				{
					m_fBlue = m_fGreen = m_fRed = 0.75f;
					mLocal.Scaling(-1.4f, 1.4f, 1.0f);
				}
				break;
		}
	}
	
	/**
	 * True when the unit lies within 5*fScreenCoef plus its width of the camera X, half of the
	 * 10-unit span that PositionFromTouch maps across the screen width; used to gate sounds.
	 */
	public boolean IsInView()
	{
		return (vPosition.X > (G.vLookatPos.X - 5*Main.fScreenCoef - props.fWidth) &&
				vPosition.X < (G.vLookatPos.X + 5*Main.fScreenCoef + props.fWidth));
	}
	
	/**
	 * Chooses this frame's action. A unit being placed by the player only shows its idle look.
	 * Otherwise it targets the nearest unit only while strictly between the bounds (g_fRightXBound
	 * is the lower X, g_fLeftXBound the higher). With no target, a unit within range+width of the
	 * far bound still fires, with a null target; otherwise it moves.
	 */
	public void AI()
	{
		if (G.g_UnitUnderCreation == this)
			Control(ACT_SHOW_MOVE);
		else
		{
			//look for targets only while inside the battlefield bounds
			if (vPosition.X > CScene.g_fRightXBound && vPosition.X < CScene.g_fLeftXBound)
				m_pTarget = G.GetNearestUnit(this);
			else
				m_pTarget = null;
			
			if (m_pTarget != null)
				Control(ACT_FIRE);
			else if ((bEnemy && vPosition.X > (CScene.g_fLeftXBound - props.fRange - props.fWidth)) ||
					(!bEnemy && vPosition.X < (CScene.g_fRightXBound + props.fRange + props.fWidth)))
			{
				m_pTarget = null;
				Control(ACT_FIRE);
			}
			else
				Control(ACT_MOVE);
		}
	}
	
	/**
	 * Advances one frame of behaviour for the given flag. A dead unit first advances its die
	 * timer: after 1 second, alpha falls as 2 minus that time and the unit is flagged for removal
	 * when alpha drops below 0, about 2 seconds after death; until then the per-type branch plays
	 * its death animation. Each type then runs its own small state machine over moving, switching
	 * to fire and firing.
	 */
	public void Control(int iCtrl)
	{
		if (bDead)
		{
			m_fDieTime += ISGlobal.fdTime;
			if (m_fDieTime > 1.0f)
			{
				m_fAlpha = 2.0f - m_fDieTime;
				if (m_fAlpha < 0.0f)
					this.bRemove = true;
				return;
			}
		}
		
		switch (m_Type)
		{
			case UT_AIR_STRIKE:
				// Resetting the die timer keeps the always-dead air strike from reaching the fade
				// and removal above.
				m_fDieTime = 0.0f;
				if ((iCtrl & ACT_FIRE) > 0)
				{
					if (m_pTarget == null)
						bRemove = true;
					else
					{
						m_fUseTime += ISGlobal.fdTime;
						// Drops one bomb every 0.2 seconds, then jumps 2 units past the target in
						// its direction of travel; it is removed once that jump takes it beyond
						// the far bound, or at once if there is no target.
						if (m_fUseTime > 0.2f)
						{
							m_fUseTime -= 0.2f;
							G.AddBullet(CBullet.EType.BT_AIR_STRIKE, this, m_pTarget);
							if (bEnemy)
							{
								vPosition.X = m_pTarget.vPosition.X + 2.0f;
								if (vPosition.X > CScene.g_fLeftXBound)
									bRemove = true;
							}
							else
							{
								vPosition.X = m_pTarget.vPosition.X - 2.0f;
								if (vPosition.X < CScene.g_fRightXBound)
									bRemove = true;
							}
						}
					}
				}
				break;
				
			case UT_SOLDIER:
				if (bDead)
				{
					if (m_iCurAnimIndex < m_pUseTexture.GetNumOfAnimLevels()-1)
						TextureAnimate(m_pUseTexture, 0.08f);
				}
				else if ((iCtrl & ACT_SHOW_MOVE) > 0)
				{
					//always normal
					m_iCurAnimIndex = 0;
				}
				else if ((iCtrl & ACT_FIRE) > 0)
				{
					// While walking, the walk sheet keeps playing until frame 4 before switching
					// to the shoot sheet. Within 0.3 of either bound it switches at once. Each
					// frame without the switch also moves the unit on.
					if (m_bMoving)
					{
						//check if about to use this
						if (vPosition.X < (CScene.g_fRightXBound+0.3f) || vPosition.X > (CScene.g_fLeftXBound-0.3f))
							m_iCurAnimIndex = 4;
						else
							TextureAnimate(m_pUseTexture, 0.05f);
						
						if (m_iCurAnimIndex == 4)
						{
							m_pUseTexture = texS01Shoot;
							m_bMoving = false;
							m_iCurAnimIndex = 0;
						}
						else
							vPosition.X += props.fSpeed*ISGlobal.fdTime;
					}
					else
					{
						TextureAnimate(m_pUseTexture, 0.07f);
						// A bullet is fired once per shoot cycle, on frame 2.
						if (m_iCurAnimIndex == 2)
						{
							if (m_bOncePerAnim)
							{
								if (IsInView())
									SP.PlayShot(m_Type, SP.VolumeFactor(vPosition.X));
								G.AddBullet(CBullet.EType.BT_GUN, this, m_pTarget);
								m_bOncePerAnim = false;
							}
						}
						else
							m_bOncePerAnim = true;
					}
				}
				else if ((iCtrl & ACT_MOVE) > 0)
				{
					if (m_bMoving)
					{
						TextureAnimate(m_pUseTexture, 0.08f);
					}
					else
					{
						m_pUseTexture = texS01Walk;
						m_bMoving = true;
						// Resuming the walk sheet starts at frame 4, the same frame the
						// walk-to-shoot switch above waits for.
						m_iCurAnimIndex = 4;
					}
					vPosition.X += props.fSpeed*ISGlobal.fdTime;
				}
				break;
				
			case UT_AUTO_GUN:
				if (bDead)
				{
					if (m_iCurAnimIndex < m_pUseTexture.GetNumOfAnimLevels()-1)
						TextureAnimate(m_pUseTexture, 0.1f);
				}
				else if ((iCtrl & ACT_SHOW_MOVE) > 0)
				{
					//always normal
					m_iCurAnimIndex = 0;
				}
				else if ((iCtrl & ACT_FIRE) > 0)
				{
					if (m_bMoving)
					{
						//check if about to use this
						if (vPosition.X < (CScene.g_fRightXBound+0.3f) || vPosition.X > (CScene.g_fLeftXBound-0.3f))
							m_iCurAnimIndex = 7;
						else
							TextureAnimate(m_pUseTexture, 0.05f);
						
						if (m_iCurAnimIndex == 7)
						{
							m_pUseTexture = texS02Shoot;
							m_bMoving = false;
							m_iCurAnimIndex = 0;
						}
						else
							vPosition.X += props.fSpeed*ISGlobal.fdTime;
					}
					else
					{
						// TextureAnimate returns true on every frame step, so this type fires a
						// bullet every 0.07 seconds of shooting.
						if (TextureAnimate(m_pUseTexture, 0.07f))
						{
							G.AddBullet(CBullet.EType.BT_AUTO_GUN, this, m_pTarget);
							if (IsInView())
								SP.PlayShot(m_Type, SP.VolumeFactor(vPosition.X));
						}
					}
				}
				else if ((iCtrl & ACT_MOVE) > 0)
				{
					if (m_bMoving)
					{
						TextureAnimate(m_pUseTexture, 0.1f);
					}
					else
					{
						m_pUseTexture = texS02Walk;
						m_bMoving = true;
						m_iCurAnimIndex = 7;
					}
					vPosition.X += props.fSpeed*ISGlobal.fdTime;
				}
				break;

			case UT_RPG:
				if (bDead)
				{
					if (m_iCurAnimIndex < m_pUseTexture.GetNumOfAnimLevels()-1)
						TextureAnimate(m_pUseTexture, 0.08f);
				}
				else if ((iCtrl & ACT_SHOW_MOVE) > 0)
				{
					//always normal
					m_iCurAnimIndex = 0;
				}
				else if ((iCtrl & ACT_FIRE) > 0)
				{
					if (m_bMoving)
					{
						//check if about to use this
						if (vPosition.X < (CScene.g_fRightXBound+0.3f) || vPosition.X > (CScene.g_fLeftXBound-0.3f))
							m_iCurAnimIndex = 8;
						else
							TextureAnimate(m_pUseTexture, 0.06f);
						
						if (m_iCurAnimIndex == 8)
						{
							m_pUseTexture = texRPGShoot;
							m_bMoving = false;
							m_iCurAnimIndex = 0;
							m_fTexAnimTime = 0;
							// Preloads the reload timer so that the first rocket comes after 0.1
							// seconds near a bound and after 0.8 seconds elsewhere, against the
							// 1.3 second threshold below.
							if (vPosition.X < (CScene.g_fRightXBound+0.3f) || vPosition.X > (CScene.g_fLeftXBound-0.3f))
								m_fUseTime = 1.2f;
							else
								m_fUseTime = 0.5f;
						}
						else
							vPosition.X += props.fSpeed*ISGlobal.fdTime;
					}
					else
					{
						// Frame 0 is a wait: after 1.3 seconds the sheet jumps to frame 1 and arms
						// the shot. Frame 1 fires once, and the sheet then plays at 0.05 seconds a
						// frame until it wraps back to 0 and the wait starts again.
						if (m_iCurAnimIndex == 0)
						{
							m_fUseTime += ISGlobal.fdTime;
							if (m_fUseTime > 1.3f)
							{
								m_fUseTime = 0;
								m_iCurAnimIndex = 1;
								m_fTexAnimTime = 0;
								m_bOncePerAnim = true;
							}
						}
						else
						{
							if (m_iCurAnimIndex == 1)
							{
								if (m_bOncePerAnim)
								{
									if (IsInView())
										SP.PlayShot(m_Type, SP.VolumeFactor(vPosition.X));
									G.AddBullet(CBullet.EType.BT_RPG, this, m_pTarget);
									m_bOncePerAnim = false;
								}
							}
							else
								m_bOncePerAnim = true;
							TextureAnimate(m_pUseTexture, 0.05f);
						}
					}
				}
				else if ((iCtrl & ACT_MOVE) > 0)
				{
					if (m_bMoving)
					{
						TextureAnimate(m_pUseTexture, 0.1f);
					}
					else
					{
						m_pUseTexture = texRPGWalk;
						m_bMoving = true;
						m_iCurAnimIndex = 8;
					}
					vPosition.X += props.fSpeed*ISGlobal.fdTime;
				}
				break;				
				
			case UT_JEEP:
				// A dead jeep freezes its animation and breaks out early, so it no longer moves.
				if (bDead)
				{
					//should exit car, affected
					animController.SetSpeed(0, 0.0f);
					break;
				}
				else if ((iCtrl & ACT_SHOW_MOVE) > 0)
				{
					//always normal
					animController.FadeToAnimSet(asJeepMove, 0.3f);
					m_iCurAnimIndex = 0;
					break;
				}
				else if ((iCtrl & ACT_FIRE) > 0)
				{
					// The jeep brakes at 2 per second and keeps rolling meanwhile. Only after the
					// speed factor has reached 0, at most 0.5 seconds from full speed, does it
					// animate the gunner sheet and fire once on frame 1.
					m_fSpeedCoef -= ISGlobal.fdTime*2;
					if (m_fSpeedCoef < 0.0f)
					{
						m_fSpeedCoef = 0.0f;	//stand still, shoot
						TextureAnimate(pJeepAnimTex, 0.05f);
						if (m_iCurAnimIndex == 1)
						{
							if (m_bOncePerAnim)
							{
								if (IsInView())
									SP.PlayShot(m_Type, SP.VolumeFactor(vPosition.X));
								G.AddBullet(CBullet.EType.BT_HUMMER, this, m_pTarget);
								m_bOncePerAnim = false;
							}
						}
						else
							m_bOncePerAnim = true;
					}					
				}
				else if ((iCtrl & ACT_MOVE) > 0)
				{
					PlayVehicle();
					m_fSpeedCoef += ISGlobal.fdTime*2;
					if (m_fSpeedCoef > 1.0f)
						m_fSpeedCoef = 1.0f;
					// Resetting the gunner frame while moving makes each stop start its firing
					// sequence from frame 0.
					m_iCurAnimIndex = 0;
				}
				// Animation speed follows the speed factor, so the moving animation slows and
				// stops along with the vehicle.
				animController.SetSpeed(0, m_fSpeedCoef);
				vPosition.X += props.fSpeed*m_fSpeedCoef*ISGlobal.fdTime;
				break;	
				
			case UT_GUN_TANK:
				if (bDead)
				{
					//should show blank smoke
					animController.SetSpeed(0, 0.0f);
					break;
				}
				else if ((iCtrl & ACT_SHOW_MOVE) > 0)
				{
					//always normal
					animController.FadeToAnimSet(asGTankMove, 0.3f);
					break;
				}
				else if ((iCtrl & ACT_FIRE) > 0)
				{
					animController.FadeToAnimSet(asGTankShoot, 0.5f);
					animController.SetSpeed(0, 1.5f);

					m_fSpeedCoef -= ISGlobal.fdTime*2;
					if (m_fSpeedCoef < 0.0f)
						m_fSpeedCoef = 0.0f;
					m_fUseTime += ISGlobal.fdTime;
					// The first shot comes after 0.25 seconds; subtracting only 0.15 leaves about
					// 0.1 behind, so later shots come about every 0.15 seconds.
					if (m_fUseTime > 0.25f)
					{
						if (IsInView())
							SP.PlayShot(m_Type, SP.VolumeFactor(vPosition.X));
						m_fUseTime -= 0.15f;
						G.AddBullet(CBullet.EType.BT_GUN_TANK, this, m_pTarget);
					}
				}
				else if ((iCtrl & ACT_MOVE) > 0)
				{
					PlayVehicle();
					m_fSpeedCoef += ISGlobal.fdTime*2;
					if (m_fSpeedCoef > 1.0f)
						m_fSpeedCoef = 1.0f;
					//play with speed
					animController.FadeToAnimSet(asGTankMove, 0.5f);
				}
				vPosition.X += props.fSpeed*m_fSpeedCoef*ISGlobal.fdTime;
				break;	
				
			case UT_BOMB_TANK:
				// A dead bomb tank runs no branch here; only the shared fade above changes it.
				if (!bDead)
				{
					if ((iCtrl & ACT_SHOW_MOVE) > 0)
					{
						//always normal
						animController.FadeToAnimSet(asBTankMove, 0.3f);
					}
					else if ((iCtrl & ACT_FIRE) > 0)
					{
						animController.FadeToAnimSet(asBTankShoot, 0.3f);
						SAnimationTrack t = animController.GetTrack(0);
						animController.SetSpeed(0, 1.4f);
						// The shot is timed by the shoot track's time: one bullet when the track
						// passes 1.25. The latch re-arms once the track time is back at or below
						// 1.25, such as when the animation loops.
						if (t.fTime > 1.25f)
						{
							if (m_bOncePerAnim)
							{
								PlayVehicle();
								G.AddBullet(CBullet.EType.BT_BOMB_TANK, this, m_pTarget);
								m_bOncePerAnim = false;
							}
						}
						else
							m_bOncePerAnim = true;
					}
					else if ((iCtrl & ACT_MOVE) > 0)
					{
						vPosition.X += props.fSpeed*ISGlobal.fdTime;
						animController.FadeToAnimSet(asBTankMove, 0.3f);
						TextureAnimate(pBTankAnimTex, 0.1f);	//engine works
						//sound only in range
						if (IsInView() && !m_bSoundPlayed)
							m_bSoundPlayed = SP.PlayVehicle();
					}
				}
				break;
				
			case UT_ROBOT:
				if (bDead)
				{
					if (m_iCurAnimIndex < m_pUseTexture.GetNumOfAnimLevels()-1)
						TextureAnimate(m_pUseTexture, 0.1f);
				}
				else if ((iCtrl & ACT_SHOW_MOVE) > 0)
				{
					//always normal
					m_iCurAnimIndex = 0;
				}
				else if ((iCtrl & ACT_FIRE) > 0)
				{
					if (m_bMoving)
					{
						//check if about to use this
						if (vPosition.X < (CScene.g_fRightXBound+0.3f) || vPosition.X > (CScene.g_fLeftXBound-0.3f))
							m_iCurAnimIndex = 0;
						else
							TextureAnimate(m_pUseTexture, 0.05f);
						
						if (m_iCurAnimIndex == 0)
						{
							m_pUseTexture = texRobotShoot;
							m_bMoving = false;
							m_iCurAnimIndex = 0;
						}
						else
							vPosition.X += props.fSpeed*ISGlobal.fdTime;
					}
					else
					{
						TextureAnimate(m_pUseTexture, 0.09f);
						if (m_iCurAnimIndex == 2)
						{
							if (m_bOncePerAnim)
							{
								if (IsInView())
									SP.PlayShot(m_Type, SP.VolumeFactor(vPosition.X));
								G.AddBullet(CBullet.EType.BT_ROBOT, this, m_pTarget);
								m_bOncePerAnim = false;
							}
						}
						else
							m_bOncePerAnim = true;
					}
				}
				else if ((iCtrl & ACT_MOVE) > 0)
				{
					if (m_bMoving)
					{
						TextureAnimate(m_pUseTexture, 0.1f);
					}
					else
					{
						m_pUseTexture = texRobotWalk;
						m_bMoving = true;
						m_iCurAnimIndex = 0;
					}
					vPosition.X += props.fSpeed*ISGlobal.fdTime;
				}
				break;	
		}
	}
	
	/**
	 * Draws the unit and, while its HP bar timer runs, its HP bar. Animation time is frozen while
	 * the game state is above 4. Because materials are shared, this unit's tint and frame are
	 * written into them just before DrawMe. The Emissive slots are filled in the order alpha, red,
	 * green, blue.
	 */
	public void Render()
	{
		// Must come first so that the shared mWorld holds this unit's transform when DrawMe runs
		// below.
		Update();
		
		if (animController != null)
		{
			if (G.g_iGameState > 4)	//pause
				animController.Update(0.0f);
			else
				animController.Update(ISGlobal.fdTime);
		}
		
		switch (m_Type)
		{
			case UT_AIR_STRIKE:
				return;
				
			case UT_SOLDIER:
				pSoldierMaterials[0].Emissive[0] = m_fAlpha;
				pSoldierMaterials[0].Emissive[1] = m_fRed;
				pSoldierMaterials[0].Emissive[2] = m_fGreen;
				pSoldierMaterials[0].Emissive[3] = m_fBlue;
				m_pUseTexture.dwCurAnimIndex = m_iCurAnimIndex;
				pSoldierMaterials[0].SetTexture(0, m_pUseTexture);
				mSoldier.DrawMe(mWorld);
				break;

			case UT_AUTO_GUN:
				pAutoGunMaterials[0].Emissive[0] = m_fAlpha;
				pAutoGunMaterials[0].Emissive[1] = m_fRed;
				pAutoGunMaterials[0].Emissive[2] = m_fGreen;
				pAutoGunMaterials[0].Emissive[3] = m_fBlue;
				m_pUseTexture.dwCurAnimIndex = m_iCurAnimIndex;
				pAutoGunMaterials[0].SetTexture(0, m_pUseTexture);
				mAutoGun.DrawMe(mWorld);
				break;

			case UT_RPG:
				pRPGMaterials[0].Emissive[0] = m_fAlpha;
				pRPGMaterials[0].Emissive[1] = m_fRed;
				pRPGMaterials[0].Emissive[2] = m_fGreen;
				pRPGMaterials[0].Emissive[3] = m_fBlue;
				m_pUseTexture.dwCurAnimIndex = m_iCurAnimIndex;
				pRPGMaterials[0].SetTexture(0, m_pUseTexture);
				mRPG.DrawMe(mWorld);
				break;
				
			case UT_JEEP:
				for (int i = 0; i < iJeepNumMaterials; i++)
				{
					pJeepMaterials[i].Emissive[0] = m_fAlpha;
					pJeepMaterials[i].Emissive[1] = m_fRed;
					pJeepMaterials[i].Emissive[2] = m_fGreen;
					pJeepMaterials[i].Emissive[3] = m_fBlue;
				}
				pJeepAnimTex.dwCurAnimIndex = m_iCurAnimIndex;
				mJeep.DrawMe(mWorld);
				break;
				
			case UT_GUN_TANK:
				for (int i = 0; i < iGTankNumMaterials; i++)
				{
					pGTankMaterials[i].Emissive[0] = m_fAlpha;
					pGTankMaterials[i].Emissive[1] = m_fRed;
					pGTankMaterials[i].Emissive[2] = m_fGreen;
					pGTankMaterials[i].Emissive[3] = m_fBlue;
				}
				// The gun tank has no frame-animated texture; its motion comes only from the
				// animation controller.
				mGTank.DrawMe(mWorld);
				break;
				
			case UT_BOMB_TANK:
				for (int i = 0; i < iBTankNumMaterials; i++)
				{
					pBTankMaterials[i].Emissive[0] = m_fAlpha;
					pBTankMaterials[i].Emissive[1] = m_fRed;
					pBTankMaterials[i].Emissive[2] = m_fGreen;
					pBTankMaterials[i].Emissive[3] = m_fBlue;
				}
				pBTankAnimTex.dwCurAnimIndex = m_iCurAnimIndex;
				mBTank.DrawMe(mWorld);
				break;
				
			case UT_ROBOT:
				pRobotMaterials[0].Emissive[0] = m_fAlpha;
				pRobotMaterials[0].Emissive[1] = m_fRed;
				pRobotMaterials[0].Emissive[2] = m_fGreen;
				pRobotMaterials[0].Emissive[3] = m_fBlue;
				m_pUseTexture.dwCurAnimIndex = m_iCurAnimIndex;
				pRobotMaterials[0].SetTexture(0, m_pUseTexture);
				mRobot.DrawMe(mWorld);
				break;
		}
		
		//Health reduction bar
		if (m_fHPTime > 0.0f)
		{
			float fY = 2.0f;
			if (m_Type == EType.UT_JEEP || m_Type == EType.UT_GUN_TANK)
				fY = 2.5f;
			
			m_fHPTime -= ISGlobal.fdTime;
			// For the last 0.5 seconds the bar fades, with alpha = time*2 going from 1 to 0. These
			// HP bar materials are global and shared by every unit.
			if (m_fHPTime < 0.5f)
			{
				G.matHPMargin.Emissive[0] = m_fHPTime*2;
				G.matHPBar.Emissive[0] = G.matHPMargin.Emissive[0];
			}
			else
			{
				G.matHPMargin.Emissive[0] = 1.0f;
				G.matHPBar.Emissive[0] = 1.0f;
			}
			
			// Scales the bar by the HP fraction and shifts it by (1-f)*0.4 so that it shrinks
			// toward one end; for example, at half HP the bar is drawn at scale 0.5 shifted by
			// 0.2. The margin is drawn unscaled at the unit's position.
			float f = props.fHP / props.fMaxHP;
			ISGlobal.mT.Translation(vPosition.X+(1.0f-f)*0.4f,vPosition.Y+fY,vPosition.Z);
			ISGlobal.mS.Scaling(f, 1.0f, 1.0f);
			ISGlobal.mS.Multiply(ISGlobal.mT, ISGlobal.mWorld);
			G.mHPBar.DrawMe(ISGlobal.mWorld);

			ISGlobal.mT.Translation(vPosition.X,vPosition.Y+fY,vPosition.Z);
			G.mHPMargin.DrawMe(ISGlobal.mT);
		}
	}
	
	/**
	 * World matrix = local scale times translation to vPosition, stored in the shared static
	 * mWorld.
	 */
	public void Update()
	{
		ISGlobal.mT.Translation(vPosition.X, vPosition.Y, vPosition.Z);
		mLocal.Multiply(ISGlobal.mT, mWorld);
	}
	
	/**
	 * Places the unit on the lane's Y at Z=1. Ground units start just outside their own side's
	 * bound, offset by their width plus 0.1, and walk in. Air strikes start 0.1 inside that bound.
	 */
	public void InitialPos(int lane)
	{
		this.iLane = lane;
		vPosition.Y = CScene.GetYPos(lane);
		if (bEnemy)
		{
			if (m_Type == EType.UT_AIR_STRIKE)
				vPosition.X = CScene.g_fRightXBound + 0.1f;
			else
				vPosition.X = CScene.g_fRightXBound - props.fWidth - 0.1f;
		}
		else
		{
			if (m_Type == EType.UT_AIR_STRIKE)
				vPosition.X = CScene.g_fLeftXBound - 0.1f;
			else
				vPosition.X = CScene.g_fLeftXBound + props.fWidth + 0.1f;
		}
		vPosition.Z = 1.0f;
	}
	
	/**
	 * Maps the first touch point to world space. Screen Y, which grows downward, maps to 0..10
	 * upward. X maps 10 world units across the screen width, scaled by fScreenCoef and subtracted
	 * from the camera X. For example, a touch at three quarters of the width lands 2.5*fScreenCoef
	 * below G.vLookatPos.X.
	 */
	public void PositionFromTouch()
	{
		vPosition.Y = (G.g_fHeight - G.g_fTouchY[0])/G.g_fHeight * 10.0f;
		vPosition.X = (G.vLookatPos.X - ((G.g_fTouchX[0]-0.5f*G.g_fWidth)/G.g_fWidth*10.0f)*Main.fScreenCoef);
	}

	/**
	 * Hits on a dead unit are ignored. Each hit shows the HP bar for 2 seconds. HP below 0.01
	 * counts as death: an enemy's death adds its price, at the opponent's troop level, to
	 * G.g_iEnemyPrice. Infantry switch to their die sheet at frame 0 and play a death sound, while
	 * vehicles spawn a fire effect. UT_ROBOT has no case, so Control's death branch plays its
	 * current sheet to the last frame.
	 */
	public void OnHit(float dmg) 
	{
		if (!bDead)
		{
			props.fHP -= dmg;
			m_fHPTime = 2.0f;	//2 sec
			if (props.fHP < 0.01f)
			{
				bDead = true;
                if (bEnemy)
                {
                	G.g_iEnemyKill++;
                    G.g_iEnemyPrice += GetPrice(m_Type, COpponent.g_troopsLevel.GetTroop(m_Type));
                }
				// Hides the HP bar at once on death.
				m_fHPTime = -1.0f;
				//select dead data
				switch (m_Type)
				{
					case UT_SOLDIER:
						m_pUseTexture = texS01Die;
						m_iCurAnimIndex = 0;
						SP.PlayDie(SP.VolumeFactor(vPosition.X));
						break;
					case UT_AUTO_GUN:
						m_pUseTexture = texS02Die;
						m_iCurAnimIndex = 0;
						SP.PlayDie(SP.VolumeFactor(vPosition.X));
						break;
					case UT_RPG:
						m_pUseTexture = texRPGDie;
						m_iCurAnimIndex = 0;
						SP.PlayDie(SP.VolumeFactor(vPosition.X));
						break;
					case UT_JEEP:
						G.AddFireEffect(CFireEffect.EType.FE_FIRE, vPosition);
						break;
					case UT_GUN_TANK:
						G.AddFireEffect(CFireEffect.EType.FE_FIRE, vPosition);
						break;
					case UT_BOMB_TANK:
						G.AddFireEffect(CFireEffect.EType.FE_FIRE, vPosition);
						break;
					case UT_MODERN_TANK:
						G.AddFireEffect(CFireEffect.EType.FE_FIRE, vPosition);
						break;
				}
			}
		}
	}
	
	public EType GetType()
	{
		return m_Type;
	}
	
	/**
	 * While in view, starts the engine sound if none is playing for this unit; SP.PlayVehicle's
	 * result records whether it started. After that, 3.5 seconds of in-view time must pass before
	 * it may start again.
	 */
	private void PlayVehicle()
	{
		if (IsInView())
		{
			if (!m_bSoundPlayed)
				m_bSoundPlayed = SP.PlayVehicle();
			else
			{
				m_fSoundTime += ISGlobal.fdTime; 
				if (m_fSoundTime > 3.5f)
				{
					m_fSoundTime = 0.0f;
					m_bSoundPlayed = false;
				}
			}
		}
	}

	/**
	 * Advances at most one frame per call: it adds the frame time and, once past fInterval,
	 * subtracts the interval, keeping the remainder, and wraps the frame to 0 at the sheet's frame
	 * count. For example, with an interval of 0.05 and a frame time of 0.03, the second call steps
	 * the frame and leaves 0.01. Returns true only on a step.
	 */
	private boolean TextureAnimate(CTexture pTex, float fInterval) 
	{
		boolean bAnim = false;
		m_fTexAnimTime += ISGlobal.fdTime;
		if (m_fTexAnimTime > fInterval)
		{
			m_fTexAnimTime -= fInterval;
			m_iCurAnimIndex++;
			if (m_iCurAnimIndex == pTex.GetNumOfAnimLevels())
				m_iCurAnimIndex = 0;
			bAnim = true;
		}
		return bAnim;
	}
}
