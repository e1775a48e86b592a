package com.seldedor.android.is;

/**
 * Orthographic camera. With both angles 0 the eye sits fDist in front of the target on the -Z
 * side, looking along +Z with +Y up, so world +X shows on the screen's left.
 */
public class CCamera
{
//class-variables
protected CVector3 m_vEye;
protected CMatrix m_mView;
protected CMatrix m_mProjection;
protected CMatrix m_mVxP;
protected float m_fWidth;
protected float m_fHeight;
protected float m_fNear;
protected float m_fFar;

public CCamera()
{
m_vEye = new CVector3();
m_mView = new CMatrix();
m_mProjection = new CMatrix();
m_mVxP = new CMatrix();
return;
}

/**
 * Only stored: SetCameraToDevice builds the projection, with w multiplied by ISGlobal.fAspect,
 * because the screen size comes after this call.
 */
public void SetOrthogonalProjection(float w, float h, float fNear, float fFar)
{
m_fWidth = w;
m_fHeight = h;
m_fNear = fNear;
m_fFar = fFar;
return;
}

/**
 * Looks at vTarget from fDist away. fYaw turns the eye about the Y axis and fPitch raises it,
 * both in radians.
 */
public void SetCamera(CVector3 vTarget, float fYaw, float fPitch, float fDist)
{
// f: the viewing direction; s = f x up: screen right; u = s x f: screen up.
float fx = (float)(-Math.sin(fYaw) * Math.cos(fPitch));
float fy = (float)(-Math.sin(fPitch));
float fz = (float)(Math.cos(fYaw) * Math.cos(fPitch));
CVector3 s = new CVector3(-fz, 0.0f, fx);
s.Normalize();
float ux = s.Y*fz - s.Z*fy, uy = s.Z*fx - s.X*fz, uz = s.X*fy - s.Y*fx;

m_vEye.Set(vTarget.X - fx*fDist, vTarget.Y - fy*fDist, vTarget.Z - fz*fDist);

// Columns are the camera axes, so a point comes out as (s, u, f) dotted with (point - eye).
float[] m = m_mView.m;
m[0] = s.X; m[1] = ux; m[2] = fx;  m[3] = 0.0f;
m[4] = s.Y; m[5] = uy; m[6] = fy;  m[7] = 0.0f;
m[8] = s.Z; m[9] = uz; m[10] = fz; m[11] = 0.0f;
m[12] = -(s.X*m_vEye.X + s.Y*m_vEye.Y + s.Z*m_vEye.Z);
m[13] = -(ux*m_vEye.X + uy*m_vEye.Y + uz*m_vEye.Z);
m[14] = -(fx*m_vEye.X + fy*m_vEye.Y + fz*m_vEye.Z);
m[15] = 1.0f;
return;
}

//makes this camera's view, projection and view x projection the ones programState draws with
public void SetCameraToDevice()
{
m_mProjection.Orthographic(m_fWidth * ISGlobal.fAspect, m_fHeight, m_fNear, m_fFar);
m_mView.Multiply(m_mProjection, m_mVxP);

ISGlobal.programState.mView = m_mView;
ISGlobal.programState.mProjection = m_mProjection;
ISGlobal.programState.mVxP = m_mVxP;
return;
}

public void GetEyePoint(CVector3 out)
{
out.SetTo(m_vEye);
return;
}
}
