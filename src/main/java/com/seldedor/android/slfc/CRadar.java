/*
 * Draws a radar strip with a highlighted lane for a unit being placed, a coloured marker for each
 * living unit and a box for the camera's view. LoadData must run first to create the sprites.
 * Control slides the strip between a shown and a hidden height. Render places everything relative
 * to the strip's current position, so the markers follow it as it slides.
 */
package com.seldedor.android.slfc;

import com.seldedor.android.is.CDataManager;
import com.seldedor.android.is.CMaterial;
import com.seldedor.android.is.ISGlobal;
import com.seldedor.android.is.SHold2DDraw;

public class CRadar
{
	/**
	 * Resting Y of the radar when shown; 0.56 is its hidden Y in Reset and Control.
	 */
	private static final float RadarY = 0.44F;

	private static SHold2DDraw h2dRadar;
	private static SHold2DDraw h2dRadarLane;
	private static SHold2DDraw h2dRadarArea;
	private static SHold2DDraw h2dRadarCircle;
	private static SHold2DDraw h2dRadarTriangle;
	private static SHold2DDraw h2dRadarQuad;

	/**
	 * Marker sizes per unit shape; Render uses each one as both width and height.
	 */
	private static final float JeepW = 0.020F;
	private static final float GTankW = 0.024F;
	private static final float BTankW = 0.020F;
	private static final float RPGW = 0.024F;
	private static final float S01W = 0.019F;
	private static final float S02W = 0.0215F;

	public CRadar()
	{
	}
	public static void LoadData()
	{
		CMaterial mt;

		mt = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_radar, "tex_radar"), G.prg);
		h2dRadar = UI.Create2D(0.36F * Main.fScreenCoef, 0.11F, 0.0F, RadarY, 1.0F, mt);

		mt = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_radar_lane, "tex_radar_lane"), G.prg);
		h2dRadarLane = UI.Create2D(0.36F * Main.fScreenCoef, 0.022F, 0.0F, 0.43F, 1.0F, mt);

		mt = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_radar_area, "tex_radar_area"), G.prg);
		h2dRadarArea = UI.Create2D(0.30F, 0.11F, 0.0F, RadarY, 1.0F, mt);

		mt = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_radar_circle, "tex_radar_circle"), G.prg);
		h2dRadarCircle = UI.Create2D(0.5F, 0.11F, 0.0F, 0.3F, 1.0F, mt);

		mt = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_radar_triangle, "tex_radar_triangle"), G.prg);
		h2dRadarTriangle = UI.Create2D(0.5F, 0.11F, 0.0F, 0.3F, 1.0F, mt);

		mt = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_radar_quad, "tex_radar_quad"), G.prg);
		h2dRadarQuad = UI.Create2D(0.5F, 0.11F, 0.0F, 0.3F, 1.0F, mt);
	}
	public static void Reset()
	{
		// Puts the radar straight at the hidden height, skipping the slide that Control performs.
		h2dRadar.vPosition.Y = 0.56F;
		h2dRadar.BuildTransform();
	}
	public static void Control(boolean bShow)
	{
		if(bShow)
		{
			if(h2dRadar.vPosition.Y > RadarY)
			{
				// Moves at 0.2 per unit of fdTime and is clamped, so crossing the 0.12 gap between
				// the heights takes 0.6 units.
				h2dRadar.vPosition.Y = h2dRadar.vPosition.Y - (ISGlobal.fdTime * 0.2F);
				if(h2dRadar.vPosition.Y < RadarY)
				{
					h2dRadar.vPosition.Y = RadarY;
				}
				h2dRadar.BuildTransform();
			}
		}
		else
		{
			if(h2dRadar.vPosition.Y < 0.56F)
			{
				h2dRadar.vPosition.Y = h2dRadar.vPosition.Y + (ISGlobal.fdTime * 0.2F);
				if(h2dRadar.vPosition.Y > 0.56F)
				{
					h2dRadar.vPosition.Y = 0.56F;
				}
				h2dRadar.BuildTransform();
			}
		}
	}
	public static void Render()
	{
		Draw2D(h2dRadar);

		// Highlight the lane chosen for the unit being created
		if(G.g_UnitUnderCreation != null)
		{
			int iLane = UI.GetLaneForUnit();
			if (iLane > 0)
			{
				h2dRadarLane.vPosition.X = h2dRadar.vPosition.X;
				h2dRadarLane.vPosition.Y = GetYPos(iLane);
				h2dRadarLane.BuildTransform();
				Draw2D(h2dRadarLane);
			}
		}

		// One sprite per shape is reused for every unit of that shape: its position, size and
		// colour are overwritten and drawn before the next unit.
		int iSize = G.g_Units.size();
		CUnit pU;
		SHold2DDraw pH2D;
		float fW;
		for(int i = 0; i < iSize; i++)
		{
			pU = G.g_Units.get(i);
			if(!pU.bDead && pU.iLane != 0)
			{
				switch (pU.GetType())
				{
					case UT_GUN_TANK:
					{
						pH2D = h2dRadarTriangle;
						if(pU.bEnemy)
						{
							fW = GTankW;
						}
						else
						{
							// Friendly gun tanks and jeeps get a negative size, so their triangle
							// is built with the opposite sign from enemy ones.
							fW = -GTankW;
						}
					}
					break;
					case UT_BOMB_TANK:
					{
						pH2D = h2dRadarQuad;
						fW = BTankW;
					}
					break;
					case UT_JEEP:
					{
						pH2D = h2dRadarTriangle;
						if(pU.bEnemy)
						{
							fW = JeepW;
						}
						else
						{
							fW = -JeepW;
						}
					}
					break;
					case UT_RPG:
					case UT_ROBOT:
					{
						pH2D = h2dRadarCircle;
						fW = RPGW;
					}
					break;
					case UT_SOLDIER:
					{
						pH2D = h2dRadarCircle;
						fW = S01W;
					}
					break;
					case UT_AUTO_GUN:
					{
						pH2D = h2dRadarCircle;
						fW = S02W;
					}
					break;
					default:
					{
						// Inside the switch, continue applies to the for loop, so unlisted unit
						// types get no marker.
						continue;
					}
				}

				// A unit at X equal to g_fRightXBound − 1 lands on the radar's right edge. For
				// example, with g_fRightXBound 11, a unit at X 5 gives 5 / 10 = 0.5, a quarter of
				// the radar width right of centre.
				pH2D.vPosition.X = h2dRadar.vPosition.X + ( pU.vPosition.X / (CScene.g_fRightXBound - 1.0F) ) * h2dRadar.fWidth * 0.5F;
				pH2D.vPosition.Y = GetYPos(pU.iLane);

				pH2D.fHeight = fW;
				pH2D.fWidth = fW;

				pH2D.BuildTransform();

				if(pU.bEnemy)
				{
					// The material is shared by friends and enemies, so channels 1 to 3 are set
					// before every draw: 0.9 in index 1 for enemies and in index 2 for friends.
					pH2D.pMaterial.Emissive[1] = 0.9F;
					pH2D.pMaterial.Emissive[2] = 0.0F;
					pH2D.pMaterial.Emissive[3] = 0.0F;
				}
				else
				{
					pH2D.pMaterial.Emissive[1] = 0.0F;
					pH2D.pMaterial.Emissive[2] = 0.9F;
					pH2D.pMaterial.Emissive[3] = 0.0F;
				}
				Draw2D(pH2D);
			}
		}
		// The view box uses the same X mapping as the markers but from the camera look-at X. Its
		// width is the radar width scaled by 10 × fScreenCoef over g_fLeftXBound − g_fRightXBound
		// + 2.
		h2dRadarArea.fWidth = 10.0F * Main.fScreenCoef / (CScene.g_fLeftXBound - CScene.g_fRightXBound + 2.0F) * h2dRadar.fWidth;
		h2dRadarArea.vPosition.X = h2dRadar.vPosition.X + ( G.vLookatPos.X / (CScene.g_fRightXBound - 1.0F) ) * h2dRadar.fWidth * 0.5F;
		h2dRadarArea.vPosition.Y = h2dRadar.vPosition.Y;
		h2dRadarArea.BuildTransform();
		Draw2D(h2dRadarArea);
	}
	private static void Draw2D(SHold2DDraw pH2D)
	{
		// Copies the sprite's material and world matrix onto its draw object just before DrawMe,
		// so the draw uses the latest BuildTransform.
		pH2D.p2DDraw.pMaterial = pH2D.pMaterial;
		pH2D.p2DDraw.pmWorld = pH2D.mWorld;
		pH2D.p2DDraw.DrawMe();
	}
	private static float GetYPos(int iLane)
	{
		float r;

		// Five lanes are spaced a fifth of the radar height apart around its centre. With height
		// 0.11, lane 1 sits at centre Y − 0.044 and lane 5 at + 0.044. Any other lane gives 0.
		switch (iLane)
		{
			case 1:
			{
				r = h2dRadar.vPosition.Y - h2dRadar.fHeight * 0.4F;
			}
			break;
			case 2:
			{
				r = h2dRadar.vPosition.Y - h2dRadar.fHeight * 0.2F;
			}
			break;
			case 3:
			{
				r = h2dRadar.vPosition.Y;
			}
			break;
			case 4:
			{
				r = h2dRadar.vPosition.Y + h2dRadar.fHeight * 0.2F;
			}
			break;
			case 5:
			{
				r = h2dRadar.vPosition.Y + h2dRadar.fHeight * 0.4F;
			}
			break;
			default:
			{
				r = 0.0F;
			}
		}

		return(r);
	}
}
