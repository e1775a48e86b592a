/*
 * Holds the scene as static state for a two-sided wall battle. The scene is a textured background
 * layer plus back and front wall models, each drawn twice: mirrored on the left for the user and
 * on the right for the enemy. Init must run before Load, because Load gives matWallFront to the
 * front wall. Load builds the models and animation objects only while bgLayer is still null; on
 * every call it swaps the background texture, rebuilds the wall matrices from the current bounds
 * and resets both wall animations. OnWallUnderAttack, OnWallCollapse and CollapseEnd drive the
 * shake and collapse, and RenderBG and RenderFG draw the back and front layers.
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
import com.seldedor.android.is.ISGlobal;
import com.seldedor.android.is.SAnimationTrack;
import com.seldedor.android.is.SLoadModelOptions;

public class CScene 
{
	/**
	 * The left bound is positive and the right one negative. Load reads both bounds to place the
	 * walls, so SetBounds must run before Load for a new stage to move them.
	 */
	public static float g_fLeftXBound = 13f;
	public static float g_fRightXBound = -13f;
	
	// the Y positions of each lane
	public static float g_fLane1Y = 1.8f;
	public static float g_fLane2Y = 3.05f;
	public static float g_fLane3Y = 4.3f;
	public static float g_fLane4Y = 5.55f;
	public static float g_fLane5Y = 6.8f;
	
	private static C3DModel bgLayer = null;
	private static C3DModel wallBack;
	private static C3DModel wallFront;
	
	private static CAnimationSet asWallShake;
	private static CAnimationSet asWallCollapse;
	private static CAnimationMixer amxWall;
	private static CAnimationController acUser;
	private static CAnimationController acEnemy;

	private static CMaterial matBGLayer;
	private static CMaterial matWallBack;
	
	public static CMaterial matWallFront;

	private static CMatrix mI = new CMatrix();
	private static CMatrix mUserWall = new CMatrix();
	private static CMatrix mEnemyWall = new CMatrix();
	
	private static boolean m_bSoundWallPlayed;
	
	public static void Init()
	{
		matWallFront = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_wall_front, "tex_wall_front"), G.prg);
	}
	
	// Set the left and right boundaries depending on the current stage
	public static void SetBounds(int iStage)
	{
		// For example, stage 0 gives 15, stage 5 gives 12, stage 19 gives 13, stage 50 gives 15
		// and stage 70 or above gives 16. A negative stage falls into the below-6 case and gives
		// 12.
		if (iStage == 0)
		{
			g_fLeftXBound = 15f;
			g_fRightXBound = -15f;
			return;
		}
		
		if (iStage < 6)
		{
			g_fLeftXBound = 12f;
			g_fRightXBound = -12f;
			return;
		}
		
		if (iStage < 20)
		{
			g_fLeftXBound = 13f;
			g_fRightXBound = -13f;
			return;
		}
		
		if (iStage < 40)
		{
			g_fLeftXBound = 14f;
			g_fRightXBound = -14f;
			return;
		}
		
		if (iStage < 70)
		{
			g_fLeftXBound = 15f;
			g_fRightXBound = -15f;
			return;
		}
		
		g_fLeftXBound = 16f;
		g_fRightXBound = -16f;
	}
	
	// Load all the models and materials into memory
	public static void Load(int iScene)
	{
		CTexture pTexture = null;
		
		// bgLayer doubles as the loaded-once flag, so everything in this block is created on the
		// first call and reused for later scenes.
		if (bgLayer == null)
		{
			// scenic background layer
			SLoadModelOptions lo = new SLoadModelOptions();
			lo.bLoadMaterials = false;
			lo.bRegisterFrames = false;
			lo.bLoadNormals = false;
			
			bgLayer = new C3DModel();
			bgLayer.Load(ISGlobal.GetInputStreamFromResource(R.raw.bg_layer), lo);
			matBGLayer = G.CreateMaterial(null, G.prg);
			// G.g_useMat is one shared array used as the material list, so slot 0 is overwritten
			// before each SetMaterials call.
			G.g_useMat[0] = matBGLayer;
			bgLayer.SetMaterials(G.g_useMat);
			
			// Back wall, drawn for both left and right
			wallBack = new C3DModel();
			wallBack.Load(ISGlobal.GetInputStreamFromResource(R.raw.wall_back), lo);
			matWallBack = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_wall_back, "tex_wall_back"), G.prg);
			G.g_useMat[0] = matWallBack;
			wallBack.SetMaterials(G.g_useMat);
			
			// Front wall, drawn for both left and right
			wallFront = new C3DModel();
			amxWall = new CAnimationMixer();
			
			// Setup the animation sets for wall shake and collapse
			asWallShake = new CAnimationSet();
			asWallShake.Load(ISGlobal.GetInputStreamFromResource(R.raw.anim_wall_shake));
			asWallCollapse = new CAnimationSet();
			asWallCollapse.Load(ISGlobal.GetInputStreamFromResource(R.raw.anim_wall_collapse));
			
			// The options object is shared, so these settings only affect the front wall load.
			// That makes the front wall the only model whose frames amxWall animates.
			lo.bRegisterFrames = true;
			lo.pAnimMixer = amxWall;
			wallFront.Load(ISGlobal.GetInputStreamFromResource(R.raw.wall_front), lo);
			
			G.g_useMat[0] = matWallFront;
			wallFront.SetMaterials(G.g_useMat);
			
			amxWall.RegisterAnimationSet(asWallShake);
			amxWall.RegisterAnimationSet(asWallCollapse);
		
			// Setup the animation controllers for the left (user) and right (enemy) walls
			acUser = new CAnimationController(amxWall);
			// Both controllers share one mixer and one wall model, so each must update just before
			// its wall is drawn to pose the shared frames.
			acUser.AddTrack(asWallShake);
			
			acEnemy = new CAnimationController(amxWall);
			acEnemy.AddTrack(asWallShake);
		}
		
		// Load the appropriate texture for the new scenic background
		switch(iScene)
		{
		case 1:
			pTexture = CDataManager.CreateTextureFromResource(R.raw.tex_scene01, "tex_scene01");
			break;
		case 2:
			pTexture = CDataManager.CreateTextureFromResource(R.raw.tex_scene02, "tex_scene02");
			break;
		case 3:
			pTexture = CDataManager.CreateTextureFromResource(R.raw.tex_scene03, "tex_scene03");
			break;
		case 4:
			pTexture = CDataManager.CreateTextureFromResource(R.raw.tex_scene04, "tex_scene04");
			break;
		case 5:
			pTexture = CDataManager.CreateTextureFromResource(R.raw.tex_scene05, "tex_scene05");
			break;
		}
		
		// A scene outside 1 to 5 leaves pTexture null, and that null is handed to the background
		// material.
		matBGLayer.SetTexture(0, pTexture);
		
		// Set the position of the scene and the enemy's walls
		mI.Identity();
		mEnemyWall.Translation(g_fRightXBound, 0.0f, 0.0f);
		
		// Set the position of the user's walls by scaling by -1 in the x-axis
		ISGlobal.mS.Scaling(-1.0f, 1.0f, 1.0f);
		ISGlobal.mT.Translation(g_fLeftXBound, 0.0f, 0.0f);
		// Combines the x mirror and the move to the left bound into mUserWall, so one wall model
		// serves both sides.
		ISGlobal.mS.Multiply(ISGlobal.mT, mUserWall);
		
		// Reset the animations
		acUser.ResetTracks();
		// ResetTracks also drops any collapse set from the last round, so the shake set is added
		// back and posed at time zero.
		acUser.AddTrack(asWallShake);
		acUser.Update(0.0f);
		
		acEnemy.ResetTracks();
		acEnemy.AddTrack(asWallShake);
		acEnemy.Update(0.0f);
		
		// Lets the collapse sound play again in the new scene.
		m_bSoundWallPlayed = false;
	}
	
	public static void OnWallUnderAttack(boolean bEnemy)
	{
		// The shake track advances only while a wall is attacked, at twice the frame time per
		// call.
		if (bEnemy)
			acEnemy.Update(ISGlobal.fdTime * 2.0f);
		else
			acUser.Update(ISGlobal.fdTime * 2.0f);
	}
	
	public static void OnWallCollapse(boolean bEnemy)
	{
		// One flag serves both walls, so the sound plays once per scene even if both walls
		// collapse.
		if (!m_bSoundWallPlayed)
		{
			m_bSoundWallPlayed = true;
			SP.PlaySound(1);
		}
		
		if (bEnemy)
		{
			// Blends to the collapse set over 0.2 and stops at that set's end, so the wall stays
			// down; each call advances it by one frame time.
			acEnemy.FadeToAnimSet(asWallCollapse, 0.2f);
			acEnemy.SetStopPosition(0, asWallCollapse.GetMaxTime());
			acEnemy.Update(ISGlobal.fdTime);
		}
		else
		{
			acUser.FadeToAnimSet(asWallCollapse, 0.2f);
			acUser.SetStopPosition(0, asWallCollapse.GetMaxTime());
			acUser.Update(ISGlobal.fdTime);
		}
	}
	
	public static boolean CollapseEnd(boolean bEnemy)
	{
		SAnimationTrack t;
		
		if (bEnemy)
			t = acEnemy.GetTrack(0);
		else
			t = acUser.GetTrack(0);
		
		// Reports the end 0.1 early and checks track 0 only; for example, a max time of 2.0 gives
		// true once the time passes 1.9.
		if (t.fTime > (t.fMaxTime - 0.1f))
			return true;
		return false;
	}
	
	public static void RenderBG() // Render the background, including the scene and the back walls
	{
		// Render the scene
		bgLayer.DrawMe(mI);
		
		// Render the back walls
		matWallBack.Emissive[1] = matWallBack.Emissive[2] = matWallBack.Emissive[3] = 1.1f;
		// Only Emissive indices 1 to 3 change, so the user's wall shows brighter at 1.1 than the
		// enemy's at 0.6.
		wallBack.DrawMe(mUserWall);
		
		matWallBack.Emissive[1] = matWallBack.Emissive[2] = matWallBack.Emissive[3] = 0.6f;
		wallBack.DrawMe(mEnemyWall);
	}
	
	public static void RenderFG() // Render the front walls
	{
		matWallFront.Emissive[1] = matWallFront.Emissive[2] = matWallFront.Emissive[3] = 1.1f;
		// Update(0) reapplies this controller's pose to the shared frames without moving time,
		// which is needed because the other controller posed them last.
		acUser.Update(0);
		wallFront.DrawMe(mUserWall);
		
		matWallFront.Emissive[1] = matWallFront.Emissive[2] = matWallFront.Emissive[3] = 0.8f;
		acEnemy.Update(0);
		wallFront.DrawMe(mEnemyWall);
	}
	
	public static float GetYPos(int lane) // Get the y position of a specified lane
	{
		switch (lane)
		{
		case 1: return g_fLane1Y;
		case 2: return g_fLane2Y;
		case 3: return g_fLane3Y;
		case 4: return g_fLane4Y;
		case 5: return g_fLane5Y;
		}
		
		// Any lane outside 1 to 5 gives 0.
		return 0.0f;
	}
}
