/*
 * Runs one single-screen lane battle as shared static state: a camera that scrolls along X, lists
 * of units, bullets, fire effects and troop stocks, and the player's profile. Init steps must run
 * in order: InitPrograms creates the shader program, then Init builds the materials from it, and
 * InitCamera sets up the camera. RestartGame resets the lists and sets the game state to 8. Each
 * frame, Logic advances that state through opening, playing, and the win or lose sequences, and
 * Render draws everything. GotoStartUI then grants rewards, calls Cleanup and saves the profile.
 */
package com.seldedor.android.slfc;

import android.opengl.GLES20;

import com.seldedor.android.is.C3DModel;
import com.seldedor.android.is.CCamera;
import com.seldedor.android.is.CDataManager;
import com.seldedor.android.is.CGLProgram;
import com.seldedor.android.is.CMaterial;
import com.seldedor.android.is.CMath;
import com.seldedor.android.is.CShader;
import com.seldedor.android.is.CTexture;
import com.seldedor.android.is.CVector3;
import com.seldedor.android.is.ISGlobal;
import com.seldedor.android.is.SLoadModelOptions;

import java.util.ArrayList;

public class G {
	public static final EStore STORE = EStore.ST_GP;

	public enum EStore {
		ST_GP,
		ST_BZ,
		ST_IRAN_APPS,
		ST_MYKET
	}

	/**
	 * Measured as a fraction of screen width: a touch moving less than 1% of the width in a frame
	 * does not scroll the camera.
	 */
	public static float TOUCH_EPSILON = 0.01f;
	public final static int LEVEL_EXP = 100;
	public final static int WIN_SP_EXP = 20;
	public final static int LOSE_SP_EXP = 2;
	public final static int NUM_FLAGS = 30;
	public final static int LOSE_MP_EXP = 2;
	public final static int WIN_MP_EXP = 10;
	public final static int DRAW_MP_EXP = 5;
	public final static int LAST_STAGE = 160;
	/**
	 * Set to the profile's maximum camp HP by RestartGame; Logic reports a loss once it drops
	 * below zero.
	 */
	public static float g_fUserCampHP = 0;
	public static float g_fWidth;
	public static float g_fHalfScreenWidth;
	public static float g_fHeight;
	public static CVector3 vLookatPos;
	public static CCamera camera;
	public static CGLProgram prg;
	public static SProfile g_Profile;
	public static boolean g_bMPMode = false;

	/**
	 * Only index 0 is read here; a scroll uses the difference between the current and previous
	 * touch, and only when g_bPrevTouched is set.
	 */
	public static float[] g_fTouchX = new float[2];
	public static float[] g_fTouchY = new float[2];
	public static boolean g_bTouched = false;
	public static boolean g_bPrevTouched = false;
	public static float[] g_fPrevTouchX = new float[2];
	public static float[] g_fPrevTouchY = new float[2];

	public static boolean g_bAppInited = false;
	/**
	 * Holds the state Logic switches on: 8 start, 1 and 2 opening pans, 3 stage banner, 4 playing,
	 * 5 win, 6 lose, 7 out of troops.
	 */
	public static int g_iGameState = 0;
	/**
	 * Holds a unit the player is still dragging; while it is set, the camera ignores touch
	 * scrolling, and HandleCreatingUnit or CancelUnitCreation clears it.
	 */
	public static CUnit g_UnitUnderCreation = null;
	public static boolean g_bLastGameWon = true;
	public static int g_iEnemyKill;
	public static int g_iEnemyPrice;
	public static ArrayList<CUnit> g_Units = new ArrayList<>();
	public static ArrayList<CBullet> g_Bullets = new ArrayList<>();
	public static ArrayList<STroops> g_Troops = new ArrayList<>();
	public static ArrayList<CFireEffect> g_FireEffects = new ArrayList<>();
	/**
	 * A single-slot array that Init refills before each SetMaterials call, so each model gets the
	 * material set just before its own call.
	 */
	public static CMaterial[] g_useMat = new CMaterial[1];
	public static C3DModel mHPMargin, mHPBar, mUnitPlane;
	public static CMaterial matHPMargin, matHPBar;
	public static SLoadModelOptions lmOptions = new SLoadModelOptions();

	/**
	 * Returns a value in the inclusive range, e.g. (2, 5) gives 2 plus a number from 0 to 3, so 2
	 * to 5; if iMax is not above iMin, it returns iMin.
	 */
	public static int RandomNumber(int iMin, int iMax) {
		return (iMax > iMin) ? (iMin + (int)(Math.random() * (iMax - iMin + 1))) : iMin;
	}

	/**
	 * Builds the unlit textured program, so it must run before Init or AddTroops create materials
	 * that hold prg.
	 */
	public static boolean InitPrograms() {
		String vsSrc = ISGlobal.ReadTxtFileFromResource(R.raw.vs_nolight);
		String psSrc = ISGlobal.ReadTxtFileFromResource(R.raw.ps_nolight);

		CShader vs = new CShader();
		vs.CreateVertexShader(vsSrc);

		CShader ps = new CShader();
		ps.CreatePixelShader(psSrc);

		// On the first run it creates the program object; on later runs, with the app already set
		// up, it releases the existing one and rebuilds it in place, so materials that hold prg
		// keep the same object.
		if (!g_bAppInited)
			prg = new CGLProgram();
		else
			prg.Release();

		prg.Create(vs, ps);

		// Each vertex has 5 floats of 4 bytes, giving a 20-byte stride: 3 position values, then
		// the texture coordinates starting at offset 3.
		int index = 0, iStride = 5 * 4;

		prg.AddFixedInput("u_mTransformation", CGLProgram.EFixedShaderInput.FSI_TRANSFORMATION);

		prg.AddAttributeInput("a_Position", index, 3, iStride);
		prg.AddAttributeInput("a_TextureCoordinates", index += 3, 2, iStride);
		prg.AddFixedInput("u_Color", CGLProgram.EFixedShaderInput.FSI_MATERIAL_EMISSIVE);
		prg.AddTextureInput("u_TextureUnit", 0);

		return true;
	}

	/**
	 * Sets all four emissive components to 1.0, which InitPrograms feeds to u_Color, and binds the
	 * texture to unit 0, matching u_TextureUnit.
	 */
	public static CMaterial CreateMaterial(CTexture pTex, CGLProgram program) {
		CMaterial pMaterial = new CMaterial();
		pMaterial.Emissive[1] = pMaterial.Emissive[2] = pMaterial.Emissive[0] = pMaterial.Emissive[3] = 1.0f;
		pMaterial.glProgram = program;
		pMaterial.AddTexture(0, pTex);

		return pMaterial;
	}

	/**
	 * Loads the HP frame, HP bar and lane-highlight models without materials, normals or frames,
	 * then gives each one a material built from its own texture.
	 */
	public static void Init() {
		lmOptions.bLoadMaterials = false;
		lmOptions.bRegisterFrames = false;
		lmOptions.bLoadNormals = false;
		mHPMargin = new C3DModel();
		mHPMargin.Load(ISGlobal.GetInputStreamFromResource(R.raw.hp_margin), lmOptions);

		CTexture tex = CDataManager.CreateTextureFromResource(R.raw.tex_hp_margin, "tex_hp_margin");
		matHPMargin = CreateMaterial(tex, prg);
		g_useMat[0] = matHPMargin;
		mHPMargin.SetMaterials(g_useMat);

		mHPBar = new C3DModel();
		mHPBar.Load(ISGlobal.GetInputStreamFromResource(R.raw.hp_bar), lmOptions);

		tex = CDataManager.CreateTextureFromResource(R.raw.tex_hpbar, "tex_hpbar");
		matHPBar = CreateMaterial(tex, prg);
		g_useMat[0] = matHPBar;
		mHPBar.SetMaterials(g_useMat);

		mUnitPlane = new C3DModel();
		mUnitPlane.Load(ISGlobal.GetInputStreamFromResource(R.raw.unit_plane), lmOptions);
		tex = CDataManager.CreateTextureFromResource(R.raw.tex_selected_lane, "tex_selected_lane");
		g_useMat[0] = CreateMaterial(tex, prg);
		mUnitPlane.SetMaterials(g_useMat);
	}

	public static void InitCamera() {
		vLookatPos = new CVector3(0.0f, 5.0f, 0.0f);
		camera = new CCamera();
		camera.SetOrthogonalProjection(10.0f, 10.0f, 1.0f, 50.0f);
		ISGlobal.programState.pCamera = camera;
	}

	public static final float DIST_COEF = 5.0f;

	/**
	 * Mode 0 scrolls by touch drag and keeps the view within the scene bounds; modes 1 and 2 pan
	 * at 8 units per second toward lower or higher X, with no clamp. Every mode then applies the
	 * camera to the device.
	 */
	public static void ControlCamera(int iState) {
		switch (iState) {
			case 0:
				float fDistX = 0.0f;
				if (g_bTouched && g_UnitUnderCreation == null) {
					float fSpeed = 60.0f;
					if (g_bPrevTouched) {
						// The drag is taken as a fraction of screen width and multiplied by 60,
						// e.g. dragging 0.1 of the width moves the look-at point 6 units.
						fDistX = (g_fTouchX[0] - g_fPrevTouchX[0]) / g_fWidth;

						if (fDistX < TOUCH_EPSILON && fDistX > -TOUCH_EPSILON) fDistX = 0;
					}
					vLookatPos.X += fDistX * fSpeed;

					// In this scene the left bound has the larger X, so the look-at X stays
					// between RightXBound - 1 + half width and LeftXBound + 1 - half width.
					if (vLookatPos.X > CScene.g_fLeftXBound + 1.0f - g_fHalfScreenWidth) {
						vLookatPos.X = CScene.g_fLeftXBound + 1.0f - g_fHalfScreenWidth;
					} else if (vLookatPos.X < CScene.g_fRightXBound - 1.0f + g_fHalfScreenWidth) {
						vLookatPos.X = CScene.g_fRightXBound - 1.0f + g_fHalfScreenWidth;
					}
				}
				break;
			case 1:
				vLookatPos.X -= ISGlobal.fdTime * 8.0f;
				break;
			case 2:
				vLookatPos.X += ISGlobal.fdTime * 8.0f;
				break;
		}

		camera.SetCamera(vLookatPos, 0, 0, 20);
		camera.SetCameraToDevice();
	}

	/**
	 * Called once per frame. Each state either moves the camera until it reaches a bound and then
	 * advances g_iGameState, or, while playing, updates the opponent, radar, bullets and units.
	 */
	public static void Logic() {
		SP.PlayAmbient();
		switch (g_iGameState) {
			case 1:	//opening
				UI.ShowStage(true);

				ControlCamera(1);

				// The opening pans toward lower X until it passes the right-bound limit, and state
				// 2 then pans back until it passes the left-bound limit.
				if (vLookatPos.X < CScene.g_fRightXBound - 1.0f + g_fHalfScreenWidth) {
					g_iGameState = 2;
				}
				break;
			case 2:
				ControlCamera(2);
				if (vLookatPos.X > CScene.g_fLeftXBound + 1.0f - g_fHalfScreenWidth) {
					UI.ShowStage(false);
					g_iGameState = 3;
				}
				break;
			// Stays in state 3 until ShowStage(false) returns true; on that frame it also moves to
			// playing and runs the play update at once.
			case 3:
				if (UI.ShowStage(false)) {
					g_iGameState = 4;
					if ((g_Profile.iActions & SProfile.ACTION_TEACH_DEPLOY1) == 0 && g_Troops.size() > 0)
						CHand.SetTarget(g_Troops.get(0).pH2D.vPosition, 4);
				}
				// falls through to playing
			case 4:	//playing
				ControlCamera(0);

				COpponent.Control();
				CRadar.Control(true);

				// The checks run in this order, so the player's own camp falling below zero counts
				// as a loss even if the enemy camp fell in the same frame. The rest of the frame
				// still runs after the state changes.
				if (g_fUserCampHP < 0) {
					CancelUnitCreation();
					g_iGameState = 6;
				} else if (!IsThereAnyUserTroops()) {
					g_iGameState = 7;
					CancelUnitCreation();
				} else if (COpponent.fCampHP < 0) {
					CancelUnitCreation();
					g_iGameState = 5;
				}

				ControlBullets();

				// Walks backward so removing the unit at index i leaves the indices still to be
				// visited unchanged.
				int size = g_Units.size();
				for (int i = size - 1; i > -1; i--) {
					CUnit pU = g_Units.get(i);
					if (pU.bRemove) RemoveUnit(i);
					else
						pU.AI();
				}
				break;
			case 5: //win
				CRadar.Control(false);

				ControlCamera(1);

				ControlBullets();

				// Once the pan reaches the right-bound limit, the camera is pinned there and the
				// wall collapse plays every frame until CollapseEnd reports done; only then is the
				// end menu shown.
				if (vLookatPos.X < CScene.g_fRightXBound - 1.0f + g_fHalfScreenWidth) {
					vLookatPos.X = CScene.g_fRightXBound - 1.0f + g_fHalfScreenWidth;

					CScene.OnWallCollapse(true);

					if (CScene.CollapseEnd(true)) {
						g_Profile.iActions |= SProfile.ACTION_TEACH_DEPLOY2;
						SP.PlaySound(8);
						ShowEndMenu(1);
					}
				}
				break;
			case 6:	//lose
				CRadar.Control(false);

				ControlCamera(2);

				ControlBullets();

				if (vLookatPos.X > CScene.g_fLeftXBound + 1.0f - g_fHalfScreenWidth) {
					vLookatPos.X = CScene.g_fLeftXBound + 1.0f - g_fHalfScreenWidth;

					CScene.OnWallCollapse(false);

					if (CScene.CollapseEnd(false)) {
						SP.PlaySound(2);
						ShowEndMenu(2);
					}
				}
				break;
			// Running out of troops goes to the end menu straight away, with no camera pan or wall
			// collapse.
			case 7:
				SP.PlaySound(2);
				ShowEndMenu(2);
				break;
			// Switches to state 1 and runs the first opening step in the same frame, so that step
			// is not lost.
			case 8:	//game starts
				SP.PlaySound(9);
				g_iGameState = 1;

				// run the opening step right away
				UI.ShowStage(true);

				ControlCamera(1);

				if (vLookatPos.X < CScene.g_fRightXBound - 1.0f + g_fHalfScreenWidth) {
					g_iGameState = 2;
				}
				break;
		}
	}

	/**
	 * Depth testing is off, so draw order decides what covers what: background, lane bar, units,
	 * fire effects, foreground, radar, then the UI.
	 */
	public static void Render() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		CScene.RenderBG();

		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);

		DrawSelectedLaneBar();

		RenderUnits();
		RenderFEs();

		CScene.RenderFG();

		CRadar.Render();

		UI.ShowBar(2);	//name & level & xp bar
		UI.ShowBar(3);	//unit creation bar

		UI.Render2Ds();
	}

	public static void Cleanup() {
		g_UnitUnderCreation = null;
		g_Units.clear();
		g_Bullets.clear();
		g_FireEffects.clear();
		COpponent.Reset();
		UI.DestroyUIs(2); // game UIs
		UI.DestroyUIs(4); // dialogs
		SP.StopAmbient();
	}

	/**
	 * Draws the highlight only while a unit is being dragged and GetLaneForUnit returns lanes 1 to
	 * 5; lane 0 draws nothing.
	 */
	public static void DrawSelectedLaneBar() {
		if (g_UnitUnderCreation != null) {
			UI.CalcTouchCoord();
			int iLane = UI.GetLaneForUnit();
			if (iLane > 0) {
				float fWidth = 50;
				float fHeight = 1.25f;

				ISGlobal.mS.Scaling(fWidth, fHeight, 1);

				// The plane is scaled to 50 by 1.25 and raised by half that height, 0.625, above
				// the chosen lane's Y.
				fHeight *= 0.5f;
				switch (iLane) {
					case 1:
						ISGlobal.mT.Translation(0, CScene.g_fLane1Y + fHeight, 0);
						break;
					case 2:
						ISGlobal.mT.Translation(0, CScene.g_fLane2Y + fHeight, 0);
						break;
					case 3:
						ISGlobal.mT.Translation(0, CScene.g_fLane3Y + fHeight, 0);
						break;
					case 4:
						ISGlobal.mT.Translation(0, CScene.g_fLane4Y + fHeight, 0);
						break;
					case 5:
						ISGlobal.mT.Translation(0, CScene.g_fLane5Y + fHeight, 0);
						break;
				}

				// The scale matrix multiplied by the translation gives the world matrix, so the
				// plane is scaled first and then moved to the lane.
				ISGlobal.mS.Multiply(ISGlobal.mT, ISGlobal.mWorld);
				mUnitPlane.DrawMe(ISGlobal.mWorld);
			}
		}
	}

	public static CFireEffect AddFireEffect(CFireEffect.EType t, CVector3 vPos) {
		CFireEffect fe = new CFireEffect();
		fe.Init(t);
		fe.vPosition.SetTo(vPos);
		g_FireEffects.add(fe);
		return fe;
	}

	/**
	 * Removal happens during the draw pass: flagged effects are dropped, and the list is walked
	 * backward so no index is skipped.
	 */
	public static void RenderFEs() {
		int size = g_FireEffects.size();
		for (int i = size - 1; i > -1; i--) {
			CFireEffect fe = g_FireEffects.get(i);
			if (fe.bRemove) g_FireEffects.remove(i);
			else
				fe.Render();
		}
	}

	/**
	 * Draws lanes from 5 down to 0. In each lane, bullets go first and units after, so units in
	 * lower-numbered lanes end up on top.
	 */
	public static void RenderUnits() {
		int i, size, j = 5;
		CUnit pU;

		while (j > -1) {
			size = g_Bullets.size();
			for (i = 0; i < size; i++) {
				CBullet b = g_Bullets.get(i);
				if (b.iLane == j) b.Render();
			}

			size = g_Units.size();
			for (i = 0; i < size; i++) {
				pU = g_Units.get(i);
				// Units outside the view are skipped unless bAnimDependent is set.
				if (pU.iLane == j && (pU.bAnimDependent || pU.IsInView()))
					pU.Render();
			}

			j--;
		}
	}

	//------------------------------------ UNITS ------------------------------------//

	public static CUnit AddUnit(CUnit.EType type, int iLvl, boolean bEnemy) {
		// The unit is added to g_Units here, so a unit being dragged is already in the list until
		// it is placed or removed.
		CUnit unit = new CUnit();
		unit.Init(type, iLvl, bEnemy);
		g_Units.add(unit);
		return unit;
	}

	/**
	 * Counts units of one side in a lane, leaving out any with bDead set.
	 */
	public static int NumUnitsInLane(int iLane, boolean bEnemy) {
		int i, ret = 0;

		int size = g_Units.size();
		for (i = 0; i < size; i++) {
			CUnit pU = g_Units.get(i);
			if (!pU.bDead && pU.iLane == iLane) {
				if (pU.bEnemy == bEnemy) ret++;
			}
		}

		return ret;
	}

	/**
	 * Same as NumUnitsInLane, but only counts units at least 1 unit inside both X bounds.
	 */
	public static int NumUnitsInLaneBound(int iLane, boolean bEnemy) {
		int i, ret = 0;

		int size = g_Units.size();
		for (i = 0; i < size; i++) {
			CUnit pU = g_Units.get(i);
			if (!pU.bDead && pU.iLane == iLane) {
				if (pU.bEnemy == bEnemy && pU.vPosition.X > CScene.g_fRightXBound + 1.0f
						&& pU.vPosition.X < CScene.g_fLeftXBound - 1.0f)
					ret++;
			}
		}

		return ret;
	}

	/**
	 * Finds the unit by identity and also clears it as a target from every bullet before removing
	 * it from the list; nothing happens if it is not found.
	 */
	public static void RemoveUnit(CUnit u) {
		int i;

		int size = g_Units.size();
		for (i = 0; i < size; i++) {
			CUnit pC = g_Units.get(i);
			if (pC == u) {
				RemoveUnitFromBullets(u);
				g_Units.remove(i);
				break;
			}
		}
	}

	public static void RemoveUnit(int index) {
		CUnit u = g_Units.remove(index);
		RemoveUnitFromBullets(u);
	}

	/**
	 * Returns the closest living opponent in the same lane that is inside the X bounds and ahead
	 * of the caller, or null if there is none.
	 */
	public static CUnit GetNearestUnit(CUnit in) {
		float fD = 100.0f;
		float fTmp = in.props.fRange + in.props.fWidth;
		CUnit pRet = null;

		int size = g_Units.size();
		for (int i = 0; i < size; i++) {
			CUnit u = g_Units.get(i);
			if (!u.bDead && u.iLane == in.iLane && u.bEnemy != in.bEnemy) {
				if (u.vPosition.X > CScene.g_fRightXBound && u.vPosition.X < CScene.g_fLeftXBound
					&& IsDirectionCorrect(u, in.vPosition.X)) {
					float d = (float) Math.sqrt(CMath.DistXYPow2(in.vPosition, u.vPosition));
					// A target counts only if it is within the target's width plus the caller's
					// range and width, e.g. range 3, width 1 and target width 1 means closer than
					// 5. The starting value of fD also caps any distance at 100.
					if (d < fD && d < u.props.fWidth + fTmp) {
						fD = d;
						pRet = u;
					}
				}
			}
		}

		return pRet;
	}

	//------------------------------------ BULLETS ------------------------------------//

	public static CBullet AddBullet(CBullet.EType type, CUnit owner, CUnit target) {
		CBullet b = new CBullet();
		b.Init(type, owner, target);
		g_Bullets.add(b);
		return b;
	}

	/**
	 * Bullets aimed at u are set to have no target instead of being removed, so they stay in
	 * g_Bullets.
	 */
	public static void RemoveUnitFromBullets(CUnit u) {
		int i, size = g_Bullets.size();
		for (i = 0; i < size; i++) {
			CBullet b = g_Bullets.get(i);
			if (b.pTarget == u) b.pTarget = null;
		}
	}

	/**
	 * Each bullet runs Control before its remove flag is read, so a bullet that finishes this
	 * frame is dropped in the same frame.
	 */
	public static void ControlBullets() {
		int i, size = g_Bullets.size();
		for (i = size - 1; i > -1; i--) {
			CBullet b = g_Bullets.get(i);

			b.Control();
			if (b.bRemove) {
				g_Bullets.remove(i);
			}
		}
	}

	//------------------------------------ TROOPS ------------------------------------//

	public static void HandleCreatingUnit() {
		// Places the dragged unit when it is released. The field is cleared first, so every path
		// ends with no unit being dragged.
		if (g_UnitUnderCreation != null) {
			CUnit u = g_UnitUnderCreation;
			g_UnitUnderCreation = null;

			UI.CalcTouchCoord();
			int iLane = UI.GetLaneForUnit();
			// A drop outside every lane, or an air strike dropped on a lane with no enemy inside
			// the bounds, throws the unit away without using up a troop.
			if (iLane == 0 || (u.GetType() == CUnit.EType.UT_AIR_STRIKE && NumUnitsInLaneBound(iLane, true) == 0))
				G.RemoveUnit(u);
			else {
				u.InitialPos(iLane);
				G.RemoveTroop(u.GetType());
				SP.PlaySound(4);

				// Tutorial steps: the first deployment releases an enemy into the same lane and
				// points the hand at the first troop icon; the second sets the opponent interval
				// to 2.5 and turns the hand off.
				if ((g_Profile.iActions & SProfile.ACTION_TEACH_DEPLOY1) == 0) {
					g_Profile.iActions |= SProfile.ACTION_TEACH_DEPLOY1;
					COpponent.ReleaseRandomTroop(iLane);
					if (G.g_Troops.size() > 0 && (g_Profile.iActions & SProfile.ACTION_TEACH_DEPLOY2) == 0)
						CHand.SetTarget(G.g_Troops.get(0).pH2D.vPosition, 3);
				} else if ((g_Profile.iActions & SProfile.ACTION_TEACH_DEPLOY2) == 0) {
					g_Profile.iActions |= SProfile.ACTION_TEACH_DEPLOY2;
					COpponent.ReleaseRandomTroop(iLane);
					COpponent.SetInterval(2.5f);
					CHand.Disable();
				}
			}
		}
	}

	public static STroops GetTroop(CUnit.EType type) {
		int i, size = g_Troops.size();
		for (i = 0; i < size; i++) {
			STroops tmp = g_Troops.get(i);
			if (tmp.type == type) return tmp;
		}

		return null;
	}

	/**
	 * If the type already has an entry, the count is added to it; otherwise a new entry is made,
	 * with its own texture from the shared units bitmap and a material. The UI is updated in both
	 * cases.
	 */
	public static STroops AddTroops(CUnit.EType type, int number) {
		STroops t = GetTroop(type);
		if (t == null) {
			t = new STroops(type);
			t.pTex = new CTexture();
			// The bitmap hold set here is released by UnholdBitmap in RemoveTroop and ClearTroops
			// when the entry goes away.
			t.pTex.bHoldBitmap = true;
			t.pTex.CreateFromBitmap(UI.bmpUnitsUI.bitmap);
			t.material = CreateMaterial(t.pTex, prg);
			g_Troops.add(t);
		}

		t.iNumber += number;
		UI.UpdateUnitUI(type, t.pTex, t.iNumber);

		return t;
	}

	/**
	 * Uses up one troop of the first entry with a matching type; a type with no entry does
	 * nothing.
	 */
	public static void RemoveTroop(CUnit.EType type) {
		int i, size = g_Troops.size();
		for (i = 0; i < size; i++) {
			STroops tmp = g_Troops.get(i);
			if (tmp.type == type) {
				tmp.iNumber--;
				// At zero the icon, texture and entry are all released, and the troop UI is
				// rebuilt because the list has changed.
				if (tmp.iNumber == 0) {
					UI.Remove2D(tmp.pH2D);
					tmp.pTex.UnholdBitmap();
					tmp.pTex.Cleanup();

					g_Troops.remove(i);
					UI.CreateTroopsUI();
				} else
					UI.UpdateUnitUI(type, tmp.pTex, tmp.iNumber);

				break;
			}
		}
	}

	public static void ClearTroops() {
		int i, size = g_Troops.size();
		for (i = size - 1; i > -1; i--) {
			STroops tmp = g_Troops.get(i);
			UI.Remove2D(tmp.pH2D);
			tmp.pTex.UnholdBitmap();
			tmp.pTex.Cleanup();

			g_Troops.remove(i);
		}
	}

	/**
	 * Updates each entry's count in the UI and recreates its texture, without changing the list or
	 * the counts.
	 */
	public static void RecreateTroops() {
		int i, size = g_Troops.size();
		for (i = 0; i < size; i++) {
			STroops tmp = g_Troops.get(i);
			UI.UpdateUnitUI(tmp.type, null, tmp.iNumber);
			tmp.pTex.Recreate();
		}
	}

	public static int NumTroops() {
		int i, ret = 0;
		int size = g_Troops.size();
		for (i = 0; i < size; i++) {
			STroops tmp = g_Troops.get(i);
			ret += tmp.iNumber;
		}

		return ret;
	}

	/**
	 * Fails if any entry is below 0 or above 50, or if the total is, e.g. entries of 30 and 25
	 * pass one by one but fail as a total of 55.
	 */
	public static boolean IsNumTroopsValid() {
		int i, ret = 0;
		int size = g_Troops.size();
		for (i = 0; i < size; i++) {
			STroops tmp = g_Troops.get(i);
			if (tmp.iNumber < 0 || tmp.iNumber > 50) return false;
			ret += tmp.iNumber;
		}

		if (ret > 50 || ret < 0) return false;

		return true;
	}

	//------------------------------------ GAME FLOW ------------------------------------//

	public static void RestartGame() {
		// Resets the match: lists cleared, state 8, counters zeroed, camp HP set to its maximum,
		// and the camera placed at the left-bound limit where the opening pan starts.
		g_UnitUnderCreation = null;
		g_Units.clear();
		g_Bullets.clear();
		g_FireEffects.clear();
		COpponent.Reset();
		g_iGameState = 8;
		g_iEnemyKill = g_iEnemyPrice = 0;
		g_fUserCampHP = g_Profile.CampHP(g_Profile.GetCampHPLevel());
		vLookatPos.X = CScene.g_fLeftXBound + 1.0f - g_fHalfScreenWidth;
		CRadar.Reset();
		COpponent.Init(g_Profile.iStage);
		// Old troop entries and their textures are released before LoadTroopData fills the list
		// again, and the troop UI is rebuilt only after that.
		ClearTroops();
		g_Profile.LoadTroopData(true);
		UI.CreateTroopsUI();
		g_Profile.KeepTroops(true);
	}

	/**
	 * bReward decides whether rewards are granted; a win is an enemy camp below 0.01. Cleanup runs
	 * after the rewards, and the profile is saved last.
	 */
	public static void GotoStartUI(int iPage, boolean bReward) {
		if (bReward) {
			float fRatio;
			if (COpponent.fCampHP < 0.01f) { //win
				// fRatio is the camp health left, e.g. 300 of a 1000 maximum gives 0.3, which
				// scales the second gem and gold rewards.
				fRatio = g_fUserCampHP / g_Profile.CampHP(g_Profile.GetCampHPLevel());
				g_Profile.AddExp(WIN_SP_EXP);
				g_Profile.ChangeGems(GemReward(1, 1));
				g_Profile.ChangeGems(GemReward(2, fRatio));
				g_Profile.ChangeCoins(GoldReward(1, 1));
				g_Profile.ChangeCoins(GoldReward(2, fRatio));
				// The stage goes up only after the rewards are worked out, so they use the stage
				// just won, while the achievement checks use the new stage.
				g_Profile.iStage++;
				g_bLastGameWon = true;

				if (UI.g_GPServices != null && UI.g_GPServices.g_GoogleApiClient.isConnected()) {
					if (g_Profile.iStage == CGPServices.ACH_STAGE_1) UI.g_GPServices.UnlockAchievement(5);
					else if (g_Profile.iStage == CGPServices.ACH_STAGE_2) UI.g_GPServices.UnlockAchievement(6);
					else if (g_Profile.iStage == CGPServices.ACH_STAGE_3) UI.g_GPServices.UnlockAchievement(7);
				}
			} else { //lose
				// A loss gives experience only with at least 5 kills, but always gives GoldReward
				// state 3.
				if (g_iEnemyKill > 4) g_Profile.AddExp(LOSE_SP_EXP);	//if >= 5 kill
				g_Profile.ChangeCoins(GoldReward(3, 1));
				g_bLastGameWon = false;
			}
		}

		G.Cleanup();
		CHand.Disable();
		UI.CreatePage(iPage);
		UI.UpdateResources(false);
		Main.PS = Main.EProgramState.PS_START_UI;

		g_Profile.Save();
	}

	/**
	 * States 1 and 2 give nothing unless some enemy price was earned. E.g. at stage 25, state 1
	 * gives 35/20+1 = 2 gems, and state 2 with ratio 0.3 gives (int)(2*0.3*1.1) = 0.
	 */
	public static int GemReward(int iState, float fRatio) {
		switch (iState) {
			case 1:
				if (g_iEnemyPrice > 0) {
					return ((g_Profile.iStage + 10) / 20 + 1);
				}
				break;
			case 2:
				if (g_iEnemyPrice > 0) {
					return (int)(((g_Profile.iStage + 10) / 20 + 1) * fRatio * 1.1f);
				}
				break;
			case 4:
				if (fRatio > 1) return 1;
				else
					return (g_Profile.GetLevel() / 10 + 1);
		}

		return 0;
	}

	/**
	 * fDiffCoef falls as the stage rises, from 1.8 at stage 5 or below down to 0.9 above stage 60,
	 * e.g. stage 10 gives 1.6.
	 */
	public static int GoldReward(int iState, float fRatio) {
		float fDiffCoef;
		if (g_Profile.iStage > 60) fDiffCoef = 0.9f;
		else if (g_Profile.iStage > 50) fDiffCoef = 1;
		else if (g_Profile.iStage > 40) fDiffCoef = 1.1f;
		else if (g_Profile.iStage > 33) fDiffCoef = 1.2f;
		else if (g_Profile.iStage > 25) fDiffCoef = 1.3f;
		else if (g_Profile.iStage > 15) fDiffCoef = 1.4f;
		else if (g_Profile.iStage > 5) fDiffCoef = 1.6f;
		else fDiffCoef = 1.8f;

		// With enemy price 100 at stage 10: state 1 gives 100*1.6*0.75 = 120, state 2 with ratio
		// 0.5 gives 20, and state 3 gives the full 100.
		switch (iState) {
			case 1:
				return (int)(g_iEnemyPrice * fDiffCoef * 0.75f);
			case 2:
				return (int)(g_iEnemyPrice * fRatio * fDiffCoef * 0.25f);
			case 3: //used in lose state
				if (g_Profile.iStage > 50) return (int)(g_iEnemyPrice * 0.8f);
				else if (g_Profile.iStage > 25) return (int)(g_iEnemyPrice * 0.9f);
				else
					return g_iEnemyPrice;
			case 4:
				if (g_Profile.GetLevel() < 5) return (int)(g_iEnemyPrice * 1.3f);
				if (g_Profile.GetLevel() < 10) return (int)(g_iEnemyPrice * 1.2f);
				return (int)(g_iEnemyPrice * 1.1f);
			case 5:
				if (g_Profile.GetLevel() < 5) return (int)(g_iEnemyPrice * 1);
				if (g_Profile.GetLevel() < 10) return (int)(g_iEnemyPrice * 0.9f);
				return (int)(g_iEnemyPrice * 0.8f);
			default:
				return 0;
		}
	}

	/**
	 * E.g. at level 7, bGem gives 2+3 = 5, and otherwise 800+1400 = 2200.
	 */
	public static int LevelupReward(boolean bGem) {
		if (bGem) return (2 + g_Profile.GetLevel() / 2);
		else
			return (800 + g_Profile.GetLevel() * 200);
	}

	/**
	 * Removes the dragged unit from g_Units and from bullet targets before clearing the field, so
	 * it never stays in the lists.
	 */
	public static void CancelUnitCreation() {
		if (g_UnitUnderCreation != null) {
			RemoveUnit(g_UnitUnderCreation);
			g_UnitUnderCreation = null;
		}
	}

	public static void OnPurchase(String signedData) {

		try {
			int id = Integer.parseInt(signedData);
			if (id > 13000 && id < 15000) {
				id -= 13000;
				g_Profile.ChangeGems(id);
				if (id > 60) g_Profile.bShowAds = false;
			} else
				return;
		}
		catch (Exception e) { return; }

		g_Profile.Save();
		if (UI.g_iCurPage == 8192)
			UI.UpdateResources(false);
	}

	//------------------------------------ HELPER FUNCTIONS -----------------------------------------//

	private static boolean IsDirectionCorrect(CUnit u, float f) {
		// For an enemy u, its X must be below f; for a player unit, above f. So player units look
		// for targets at lower X and enemies at higher X.
		return u.bEnemy ? u.vPosition.X < f : u.vPosition.X > f;
	}

	/**
	 * In multiplayer the outcome goes to MP and the screen-on flag is turned off; otherwise the
	 * local menu opens. Both switch the program state to the result menu.
	 */
	private static void ShowEndMenu(int iType) {
		if (g_bMPMode) {
			Main.mainActivity.KeepScreenOn(false);
			MP.Outcome(iType);
		} else
			UI.CreateMenu(iType);

		Main.PS = Main.EProgramState.PS_RESULT_MENU;
	}

	/**
	 * Counts any troop entry left in stock, or any non-enemy unit in g_Units whether or not bDead
	 * is set.
	 */
	private static boolean IsThereAnyUserTroops() {
		if (g_Troops.size() > 0) return true;

		int i, size = g_Units.size();
		for (i = 0; i < size; i++) {
			CUnit pU = g_Units.get(i);
			if (!pU.bEnemy) return true;
		}

		return false;
	}
}
