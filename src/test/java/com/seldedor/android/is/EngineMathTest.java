package com.seldedor.android.is;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class EngineMathTest
{
private static final float EPS = 1e-4f;

private static void assertPoint(float x, float y, float z, CVector3 v)
{
assertEquals(x, v.X, EPS);
assertEquals(y, v.Y, EPS);
assertEquals(z, v.Z, EPS);
}

@After
public void resetAspect()
{
ISGlobal.fAspect = 1.0f;
}

@Test
public void productAppliesTheLeftMatrixFirstAndInverseUndoesIt()
{
CMatrix s = new CMatrix(), t = new CMatrix(), st = new CMatrix(), ts = new CMatrix(), inv = new CMatrix();
CVector3 out = new CVector3();
s.Scaling(2, 3, 4);
t.Translation(10, 20, 30);
s.Multiply(t, st);
t.Multiply(s, ts);

st.MultiplyV3(new CVector3(1, 1, 1), out, 1);
assertPoint(12, 23, 34, out);
ts.MultiplyV3(new CVector3(1, 1, 1), out, 1);
assertPoint(22, 63, 124, out);
// w = 0: a direction ignores the translation
st.MultiplyV3(new CVector3(1, 1, 1), out, 0);
assertPoint(2, 3, 4, out);
// GL's column-major layout, as glUniformMatrix4fv reads it: the translation in m[12..14]
assertEquals(30, st.m[14], EPS);

st.Inverse(inv);
inv.MultiplyV3(new CVector3(12, 23, 34), out, 1);
assertPoint(1, 1, 1, out);
}

@Test
public void cameraShowsTenHighTenTimesAspectWideWithWorldPlusXOnTheLeft()
{
ISGlobal.fAspect = 1.6f;
CCamera cam = new CCamera();
cam.SetOrthogonalProjection(10, 10, 1, 50);
cam.SetCamera(new CVector3(3, 5, 0), 0, 0, 20);
cam.SetCameraToDevice();
CMatrix mVxP = ISGlobal.programState.mVxP;
CVector3 out = new CVector3();

// 5 x 1.6 = 8 to the +X side, at the top: the top-left corner; units at z 1 stay in depth range
mVxP.MultiplyV3(new CVector3(3 + 8, 10, 1), out, 1);
assertEquals(-1, out.X, EPS);
assertEquals(1, out.Y, EPS);
assertTrue(out.Z > -1 && out.Z < 1);
mVxP.MultiplyV3(new CVector3(3 - 8, 0, 0), out, 1);
assertEquals(1, out.X, EPS);
assertEquals(-1, out.Y, EPS);

cam.GetEyePoint(out);
assertPoint(3, 5, -20, out);
}

@Test
public void holdScalesThenTurnsThenMoves()
{
SHold2DDraw h = new SHold2DDraw();
h.fWidth = -0.2f;
h.fHeight = 0.1f;
h.fRotationAngle = (float)(Math.PI / 2);
h.vPosition.Set(0.3f, 0.2f, 2);
h.BuildTransform();

// (0.5, 0.5) mirrored and scaled to (-0.1, 0.05), a quarter turn anticlockwise to (-0.05, -0.1), then moved
CVector3 out = new CVector3();
h.mWorld.MultiplyV3(new CVector3(0.5f, 0.5f, 0), out, 1);
assertPoint(0.25f, 0.1f, 2, out);
}
}
