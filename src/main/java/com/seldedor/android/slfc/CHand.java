/*
 * Draws an animated hand pointer above a point to guide the player. SetTarget loads the hand
 * materials and sprite on first use, resets the motion and shows the hand. Show is then called
 * each frame to advance the motion by ISGlobal.fdTime and draw it. Disable hides it until the next
 * SetTarget.
 */
package com.seldedor.android.slfc;

import com.seldedor.android.is.CDataManager;
import com.seldedor.android.is.CMaterial;
import com.seldedor.android.is.CVector3;
import com.seldedor.android.is.ISGlobal;
import com.seldedor.android.is.SHold2DDraw;

public class CHand
{
	private static final float SPEED = 0.4F;
	private static final float MAX_Y = 0.2F;
	private static final float MAX_Y_FAST = 0.07F;
	private static final float MAX_Y_DRAG = 0.14F;

	public static CMaterial matClick;
	public static CMaterial matDrag;
	private static SHold2DDraw h2dHand = null;
	/**
	 * Holds the caller's vector itself, not a copy, so moving that vector moves the hand.
	 */
	private static CVector3 vTarget;
	private static float m_fY;
	private static float m_fSpeed;
	private static float m_fXOffset;
	private static int m_iType;
	private static boolean m_bShowHand = false;
	private static boolean m_bDrag;

	public CHand()
	{
	}
	public static void SetTarget(CVector3 vPos, int iType)
	{
		if(h2dHand == null)
		{
			Init();
		}

		m_fY = MAX_Y;
		m_fSpeed = SPEED;
		vTarget = vPos;
		m_bShowHand = true;
		m_iType = iType;
		m_bDrag = false;

		h2dHand.fRotationAngle = 0.0F;
		h2dHand.pMaterial = matClick;
		m_fXOffset = 0.0F;
	}
	public static void Disable()
	{
		m_bShowHand = false;
	}
	public static boolean IsActive()
	{
		return(m_bShowHand);
	}
	public static void Show()
	{
		float fValue;

		if(m_bShowHand)
		{
			switch (m_iType)
			{
				case 1:
				{
					// From MAX_Y the hand drops at 0.4 per unit of fdTime and reaches 0 after 0.5
					// units. The flipped speed then lifts it, so it bobs between about 0 and 0.2.
					m_fY = m_fY - (ISGlobal.fdTime * m_fSpeed);
					if (m_fY < 0.0F)
					{
						m_fSpeed = -SPEED;
					}
					else if (m_fY > MAX_Y)
					{
						m_fSpeed = SPEED;
					}
				}
				break;
				case 2:
				{
					m_fY = m_fY - (ISGlobal.fdTime * m_fSpeed);
					if (m_fY < 0.0F)
					{
						m_fSpeed = -SPEED;
					}
					else if (m_fY > MAX_Y_FAST)
					{
						m_fSpeed = SPEED;
					}
				}
				break;
				case 3:
				case 4:
				{
					// Type 4 drags three times as far: 0.42 instead of 0.14.
					if(m_iType == 4)
					{
						fValue = MAX_Y_DRAG + MAX_Y_DRAG + MAX_Y_DRAG;
					}
					else
					{
						fValue = MAX_Y_DRAG;
					}

					m_fY = m_fY - (ISGlobal.fdTime * m_fSpeed);
					if (m_bDrag)
					{
						if (m_fY > fValue)
						{
							m_bDrag = false;
							h2dHand.pMaterial = matClick;
							h2dHand.fRotationAngle = 0.0F;
							m_fXOffset = 0.0F;

							m_fSpeed = SPEED;
						}
					}
					else
					{
						// At 0 the hand switches to the drag image, tilts and shifts left, then
						// rises at 0.28. For type 4 it takes 0.42 / 0.28 = 1.5 units of fdTime
						// before it returns to the click pose and falls again.
						if (m_fY < 0.0F)
						{
							m_bDrag = true;
							h2dHand.pMaterial = matDrag;
							h2dHand.fRotationAngle = -0.20F;
							m_fXOffset = -0.06F;

							m_fSpeed = -0.28F;
						}
					}
				}
				break;
			}

			// For any type other than 1 to 4, m_fY keeps its value and the hand stays still.
			// Adding half the sprite height places the sprite m_fY above the target.
			h2dHand.vPosition.X = vTarget.X + m_fXOffset;
			h2dHand.vPosition.Y = vTarget.Y + m_fY + h2dHand.fHeight * 0.5F;
			h2dHand.BuildTransform();
			UI.Draw2D(h2dHand);
		}
	}
	private static void Init()
	{
		matClick = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_hand_click, "tex_hand_click"), G.prg);
		matDrag = G.CreateMaterial(CDataManager.CreateTextureFromResource(R.raw.tex_hand_drag, "tex_hand_drag"), G.prg);

		h2dHand = UI.Create2D(0.2F, 0.2F, 0.0F, 0.0F, 0.0F, matClick);
	}
}
