/*
 * Models one projectile. Init reads the bullet type and the owner's side and picks a model, speed,
 * start offset, mirror scale, and single or area damage. Control then moves the bullet each frame
 * and settles its impact on the target unit or, with no target, on a camp wall. Render draws it.
 * Models are loaded on first use and shared statically. LoadGlobalData must run before Init,
 * because the gun and tank models take its materials. A bullet only sets bRemove on impact and
 * never removes itself.
 */
package com.seldedor.android.slfc;

import com.seldedor.android.is.C3DModel;
import com.seldedor.android.is.CDataManager;
import com.seldedor.android.is.CMaterial;
import com.seldedor.android.is.CMath;
import com.seldedor.android.is.CMatrix;
import com.seldedor.android.is.CVector3;
import com.seldedor.android.is.ISGlobal;

public class CBullet 
{	
	public static enum EType
	{
		BT_GUN,
		BT_AUTO_GUN,
		BT_RPG,
		BT_HUMMER,
		BT_GUN_TANK,
		BT_BOMB_TANK,
		BT_AIR_STRIKE,
		BT_ROBOT
	}
		
	/**
	 * Shared models, loaded the first time Init needs them and reused by every later bullet of
	 * that type.
	 */
	public static C3DModel mBullet = null;
	public static C3DModel mHummerBullet = null;
	public static C3DModel mRPGBullet = null;
	public static C3DModel mGTankBullet = null;
	public static C3DModel mBTankBullet = null;
	public static C3DModel mAirStrikeBullet = null;
	public static C3DModel mLaserBeam = null;
	
	/**
	 * Scratch matrix shared by all bullets; Update rebuilds it just before each draw.
	 */
	private static CMatrix mWorld = new CMatrix();

	public static CMaterial matGunBullet;
	public static CMaterial matTankBullet;
	
	public static void LoadGlobalData()
	{
		matGunBullet = G.CreateMaterial(CDataManager.CreateTextureFromResource
				(R.raw.tex_bullet01, "tex_bullet01"), G.prg);
		
		matTankBullet = G.CreateMaterial(CDataManager.CreateTextureFromResource
				(R.raw.tex_btank_bullet, "tex_btank_bullet"), G.prg);
	}
		
	/**
	 * Per-bullet scale; a negative X mirrors the model to face the way it travels.
	 */
	private CMatrix mLocal = new CMatrix();
	
	private C3DModel pModel;
	private EType type;
	
	private CVector3 vPosition = new CVector3();
	private CVector3 vVelocity = new CVector3(0,0,0);	
	
	public int iLane;
	
	private float fDamage;
	/**
	 * Lane Y minus 0.6; an air strike that falls below it is removed.
	 */
	private float fMinY;
	private boolean bArea;
	
	public CUnit pTarget;
	
	public boolean bRemove = false;
	
	/**
	 * Area-damage radius; it stays 1 unless an area type sets 2 or 3.
	 */
	private float fDamageRange = 1;
	
	public void Init(EType ty, CUnit owner, CUnit target)
	{
		type = ty;
		pTarget = target;
		
		// The lazy Loads below read these options, so models load without materials and
		// SetMaterials supplies them.
		G.lmOptions.bLoadMaterials = false;
		G.lmOptions.bRegisterFrames = false;
		G.lmOptions.bLoadNormals = false;
		
		// Starts at the owner's position; each case then shifts it along X by that weapon's muzzle
		// offset.
		vPosition.SetTo(owner.vPosition);
		fDamage = owner.props.fDamage;
		iLane = owner.iLane;
		fMinY = CScene.GetYPos(iLane) - 0.6f;
		
		switch( type )
		{
		case BT_GUN:
			{
				LoadGunBullet();				
				pModel = mBullet;
				bArea = false;
				
				// Enemy bullets fly toward +X and player bullets toward -X, and the offset and
				// mirror follow that sign.
				if( owner.bEnemy )
				{
					vVelocity.X = 40;
					vPosition.X += 0.4f;
					mLocal.Scaling(-1, 1, 1);
				}
				else
				{
					vVelocity.X = -40;
					vPosition.X -= 0.4f;
					mLocal.Scaling(1, 1, 1);
				}				
			}		
			break;
			
		case BT_AUTO_GUN:
			{
				LoadGunBullet();				
				pModel = mBullet;
				bArea = false;
				
				vPosition.Y -= 0.42f;
				
				if( owner.bEnemy )
				{
					vVelocity.X = 35;
					vPosition.X += 0.5f;
					mLocal.Scaling(-1, 1, 1);
				}
				else
				{
					vVelocity.X = -35;
					vPosition.X -= 0.5f;
					mLocal.Scaling(1, 1, 1);
				}				
			}		
			break;
			
		case BT_RPG:
			{
				if( mRPGBullet==null )
				{
					mRPGBullet = new C3DModel();
					mRPGBullet.Load(ISGlobal.GetInputStreamFromResource
							(R.raw.rpg_bullet), G.lmOptions);
					
					// Slot 0 of G.g_useMat is the material array handed to SetMaterials.
					G.g_useMat[0] = matTankBullet;
					mRPGBullet.SetMaterials(G.g_useMat);
				}
				
				pModel = mRPGBullet;
				bArea = true;
				fDamageRange = 2.0f;
				
				vPosition.Y += 0.05f;				
				if( owner.bEnemy )
				{
					vVelocity.X = 30;
					vPosition.X += 0.45f;
					mLocal.Scaling(-1, 1, 1);
				}
				else
				{
					vVelocity.X = -30;
					vPosition.X -= 0.45f;
					mLocal.Scaling(1, 1, 1);					
				}
			}
			break;
		case BT_HUMMER:
			{
				if( mHummerBullet==null )
				{
					mHummerBullet = new C3DModel();
					mHummerBullet.Load(ISGlobal.GetInputStreamFromResource 
							(R.raw.hummer_bullet), G.lmOptions);
					
					G.g_useMat[0] = matGunBullet;
					mHummerBullet.SetMaterials(G.g_useMat);
				}
				
				pModel = mHummerBullet;
				bArea = false;
				
				// Adds a downward drift of 5.6 units per second.
				vVelocity.Y = -5.6f;
				
				if( owner.bEnemy )
				{
					vVelocity.X = 40;
					vPosition.X += 1.45f;
					mLocal.Scaling(-1, 1, 1);
				}
				else
				{
					vVelocity.X = -40;
					vPosition.X -= 1.45f;
					mLocal.Scaling(1, 1, 1);
				}
			}
			break;
		case BT_GUN_TANK:
			{
				if( mGTankBullet==null )
				{
					mGTankBullet = new C3DModel();
					mGTankBullet.Load(ISGlobal.GetInputStreamFromResource 
							(R.raw.gt_bullet), G.lmOptions);
					
					G.g_useMat[0] = matGunBullet;
					mGTankBullet.SetMaterials(G.g_useMat);
				}
				
				pModel = mGTankBullet;
				bArea = false;
								
				if( owner.bEnemy )
				{
					vVelocity.X = 40;
					vPosition.X += 2.1f;
					mLocal.Scaling(-1, 1, 1);
				}
				else
				{
					vVelocity.X = -40;
					vPosition.X -= 2.1f;
					mLocal.Scaling(1, 1, 1);
				}
			}
			break;
		case BT_BOMB_TANK:
			{
				if( mBTankBullet==null )
				{
					mBTankBullet = new C3DModel();
					mBTankBullet.Load(ISGlobal.GetInputStreamFromResource 
							(R.raw.btank_bullet), G.lmOptions);
					
					G.g_useMat[0] = matTankBullet;
					mBTankBullet.SetMaterials(G.g_useMat);
				}
				
				pModel = mBTankBullet;
				bArea = true;
				fDamageRange = 3.0f;
				
				if( owner.bEnemy )
				{
					vVelocity.X = 40;
					vPosition.X += 2.3f;
					mLocal.Scaling(-1.2f, 1.2f, 1);
				}
				else
				{
					vVelocity.X = -40;
					vPosition.X -= 2.3f;
					mLocal.Scaling(1.2f, 1.2f, 1);
				}
			}
			break;
		case BT_AIR_STRIKE:
			{
				if( mAirStrikeBullet==null )
				{
					mAirStrikeBullet = new C3DModel();
					mAirStrikeBullet.Load(ISGlobal.GetInputStreamFromResource 
							(R.raw.missle), G.lmOptions);
					
					G.g_useMat[0] = G.CreateMaterial(CDataManager.CreateTextureFromResource
							(R.raw.tex_missle, "tex_missle"), G.prg);
					mAirStrikeBullet.SetMaterials(G.g_useMat);
				}
				
				pModel = mAirStrikeBullet;
				bArea = true;
				fDamageRange = 3.0f;
				
				// The bullet falls at 35 per second from 10 above the target and drifts 8 per
				// second toward it. An enemy strike starts at target X - 2.2 and moves +X.
				vVelocity.Y = -35;
				
				// Uses the target's position, so this type needs a non-null target.
				vPosition.SetTo(pTarget.vPosition);
				vPosition.Y += 10;
				
				if( owner.bEnemy )
				{
					vVelocity.X = 8;
					vPosition.X -= 2.2f;
					mLocal.Scaling(-1.3f, 1.3f, 1);					
				}
				else
				{
					vVelocity.X = -8;
					vPosition.X += 2.2f;
					mLocal.Scaling(1.3f, 1.3f, 1);
				}
			}
			break;
			
		case BT_ROBOT:
			{
				if( mLaserBeam==null )
				{
					mLaserBeam = new C3DModel();
					mLaserBeam.Load(ISGlobal.GetInputStreamFromResource 
							(R.raw.laser_beam), G.lmOptions);
					
					G.g_useMat[0] = G.CreateMaterial(CDataManager.CreateTextureFromResource
							(R.raw.tex_laser_beam, "tex_laser_beam"), G.prg);
					mLaserBeam.SetMaterials(G.g_useMat);
				}
				
				pModel = mLaserBeam;
				bArea = false;
				
				vVelocity.Y = -2.1f;
				
				if( owner.bEnemy )
				{
					vVelocity.X = 40;
					vPosition.X += 1.3f;
					mLocal.Scaling(-1, 1, 1);
				}
				else
				{
					vVelocity.X = -40;
					vPosition.X -= 1.3f;
					mLocal.Scaling(1, 1, 1);
				}
			}
			break;
		}
		
	}

	public void Control()
	{
		// Euler step: at -40 units per second and fdTime 0.016 the bullet moves 0.64 units per
		// frame.
		vPosition.X += vVelocity.X * ISGlobal.fdTime;
		vPosition.Y += vVelocity.Y * ISGlobal.fdTime;
		
		// An air strike below the lane floor is only flagged, with no damage dealt.
		if( type == EType.BT_AIR_STRIKE && vPosition.Y < fMinY )
		{
			bRemove = true;
		}
		else if( pTarget==null )
		{			
			// no target: the bullet hits the opposing camp wall
			if( vVelocity.X > 0 && vPosition.X > CScene.g_fLeftXBound )
			{
				// +X bullets past g_fLeftXBound strike the user's camp; -X bullets past
				// g_fRightXBound strike the opponent's camp.
				bRemove = true;
				
				// Camp HP drops only when g_iGameState is 4; the wall reaction and explosion
				// happen in any state.
				if( G.g_iGameState==4 )
				{
					G.g_fUserCampHP -= fDamage;
				}
				
				CScene.OnWallUnderAttack(false);
				
				if( bArea )
				{
					G.AddFireEffect(CFireEffect.EType.FE_EXPLOSION01, vPosition);
					SP.PlayExplosion(SP.VolumeFactor(vPosition.X));
				}
			}
			else if( vVelocity.X < 0 && vPosition.X < CScene.g_fRightXBound )
			{
				bRemove = true;
				
				if( G.g_iGameState==4 )
				{
					COpponent.fCampHP -= fDamage;
				}
				
				CScene.OnWallUnderAttack(true);
				
				if( bArea )
				{
					G.AddFireEffect(CFireEffect.EType.FE_EXPLOSION01, vPosition);
					SP.PlayExplosion(SP.VolumeFactor(vPosition.X));
				}
			}
		}
		else if( ((vVelocity.X>0 && vPosition.X>pTarget.vPosition.X) ||
					vVelocity.X<0 && vPosition.X<pTarget.vPosition.X) && 
					(type != EType.BT_AIR_STRIKE || 
					!(vPosition.Y > pTarget.vPosition.Y+1.2f)) )
		{
			// A hit means passing the target's X in the direction of travel. An air strike also
			// has to be no more than 1.2 above the target's Y.
			bRemove = true;
			
			if( bArea )
			{
				// Every unit in the same lane, the target included, takes damage scaled by its
				// distance from the target. A result of zero or less is skipped.
				int num = G.g_Units.size();
				for(int i=0 ; i < num; i++)
				{
					CUnit pU = G.g_Units.get(i);
					
					if( pU.iLane == iLane )
					{
						float fD = CalcDamage(pU.vPosition, pTarget.vPosition);
						if(fD > 0)
						{
							pU.OnHit(fD);
						}
					}
				}
								
				G.AddFireEffect(CFireEffect.EType.FE_EXPLOSION01, vPosition);
				SP.PlayExplosion(SP.VolumeFactor(vPosition.X));
			}
			else
			{
				// Without area damage only the target is hit, for the full amount.
				pTarget.OnHit(fDamage);
			}
		}
	}
	
	public void Render()
	{
		// mWorld is shared, so it must be rebuilt right before this bullet's draw.
		Update();
		pModel.DrawMe(mWorld);
	}

	public void Update()
	{
		ISGlobal.mT.Translation(vPosition.X, vPosition.Y, vPosition.Z);
		// Combines the mirror scale with the translation into the shared world matrix.
		mLocal.Multiply(ISGlobal.mT, mWorld);
	}
	
	// damage falls off linearly with distance from the impact point
	private float CalcDamage(CVector3 vPos, CVector3 vBasePos)
	{
		float fDist = CMath.Distance(vPos, vBasePos);
		
		// With range 3 and damage 30, a unit at distance 1 takes 20. At distance 3 it takes 0, and
		// farther away the value is negative.
		return (fDamageRange-fDist)/fDamageRange * fDamage;
	}
	
	private void LoadGunBullet()
	{
		// Both BT_GUN and BT_AUTO_GUN share this model, so it loads only once.
		if( mBullet==null )
		{
			mBullet = new C3DModel();
			mBullet.Load(ISGlobal.GetInputStreamFromResource(R.raw.bullet01), 
					G.lmOptions);
			
			G.g_useMat[0] = matGunBullet;
			mBullet.SetMaterials(G.g_useMat);
		}
	}
}
