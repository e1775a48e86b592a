/*
 * Plays a short effect at vPosition. An explosion steps through its texture frames once and then
 * flags removal. A fire loops its frames and fades its emissive over FIRE_TIME seconds before
 * flagging removal. Models, textures and materials are static and loaded on the first Init of each
 * type. Each instance keeps its own frame index and writes it into the shared texture just before
 * drawing. Render also advances the animation, so it should run once per frame.
 */
package com.seldedor.android.slfc;

import com.seldedor.android.is.C3DModel;
import com.seldedor.android.is.CDataManager;
import com.seldedor.android.is.CMaterial;
import com.seldedor.android.is.CMatrix;
import com.seldedor.android.is.CTexture;
import com.seldedor.android.is.CVector3;
import com.seldedor.android.is.ISGlobal;

public class CFireEffect 
{
	static public enum EType
	{
		FE_EXPLOSION01,
		FE_FIRE
	}
	
	/**
	 * Lifetime of a fire effect, in seconds.
	 */
	public static final float FIRE_TIME = 2.0f;
	
	static public C3DModel mExplosion01 = null;
	static public C3DModel mFire01 = null;
	
	static private CMatrix mWorld = new CMatrix();
	static public CTexture texExp01;
	static public CTexture texFire01;
	static public CMaterial matFire01;
	
	private EType type;
	/**
	 * Time gathered toward the next frame step.
	 */
	private float fTexAnimTime;
	private int iCurAnimIndex = 0;
	
	private float fTime = 0;
		
	public CVector3 vPosition = new CVector3();
	public boolean bRemove = false;
	
	public void Init(EType ty)
	{
		type = ty;
		
		G.lmOptions.bLoadMaterials = false;
		G.lmOptions.bRegisterFrames = false;
		G.lmOptions.bLoadNormals = false;
		
		switch( type )
		{
		case FE_EXPLOSION01:
			{
				if( mExplosion01==null )
				{
					mExplosion01 = new C3DModel();
					mExplosion01.Load(ISGlobal.GetInputStreamFromResource
							(R.raw.explosion01), G.lmOptions);
					
					texExp01 = CDataManager.CreateTextureFromResource
							(R.raw.tex_exp01, "tex_exp01");
					// With animation off, frames are chosen only through dwCurAnimIndex.
					texExp01.bPlayAnimation = false;
					
					G.g_useMat[0] = G.CreateMaterial(texExp01, G.prg);
					G.g_useMat[0].Emissive[0] = 0.8f;
					mExplosion01.SetMaterials(G.g_useMat);
				}
			}
			break;
			
		case FE_FIRE:
			{
				if( mFire01==null )
				{
					mFire01 = new C3DModel();
					mFire01.Load(ISGlobal.GetInputStreamFromResource
							(R.raw.fire01), G.lmOptions);
					
					texFire01 = CDataManager.CreateTextureFromResource
							(R.raw.tex_fire01, "tex_fire01");
					texFire01.bPlayAnimation = false;
					
					// Kept so Render can set the emissive; each fire writes its own value just
					// before it draws.
					matFire01 = G.g_useMat[0] = G.CreateMaterial
										(texFire01, G.prg);
					
					mFire01.SetMaterials(G.g_useMat);
				}
			}
			break;
		}
	}
	
	public void Render()
	{
		mWorld.Translation(vPosition.X, vPosition.Y, vPosition.Z);
		
		switch( type )
		{
		case FE_EXPLOSION01:
			{
				TextureAnimate(texExp01, 0.06f, false);
				// The texture is shared, so this instance's frame is set just before the draw.
				texExp01.dwCurAnimIndex = iCurAnimIndex;
				
				mExplosion01.DrawMe(mWorld);
			}
			break;
		case FE_FIRE:
			{
				fTime += ISGlobal.fdTime;
				
				// fire fades out as its lifetime runs down
				matFire01.Emissive[0] = (FIRE_TIME-fTime);
				
				// Capped at 0.8, so the fade only shows in the last 0.8 s. At fTime 1.5 it is 0.5,
				// and at 2.0 it reaches 0.
				if(matFire01.Emissive[0] > 0.8f)
				{
					matFire01.Emissive[0] = 0.8f;
				}
				
				if( fTime > FIRE_TIME )
				{
					// The effect is still drawn in the frame it is flagged.
					bRemove = true;
				}
				
				TextureAnimate(texFire01, 0.1f, true);
				texFire01.dwCurAnimIndex = iCurAnimIndex;
				
				mFire01.DrawMe(mWorld);
			}
			break;
		}
	}
	
	private boolean TextureAnimate(CTexture pTex, float fInterval, boolean bLoop)
	{
		boolean bChanged = true;
		
		fTexAnimTime += ISGlobal.fdTime;
		
		if( fTexAnimTime > fInterval )
		{
			// Keeps the leftover time instead of zeroing it; at most one frame advances per call.
			fTexAnimTime -= fInterval;
			++iCurAnimIndex;
			
			// A looping effect wraps to frame 0. Otherwise it holds the last frame and flags
			// removal, so 16 frames at 0.06 s end after about 0.96 s.
			if( iCurAnimIndex == pTex.GetNumOfAnimLevels() )
			{
				if(bLoop)
				{
					iCurAnimIndex = 0;
				}
				else
				{
					iCurAnimIndex = pTex.GetNumOfAnimLevels() - 1;
					bRemove = true;
				}				
			}
		}
		else
		{
			bChanged = false;
		}
		
		return bChanged;
	}
}
