/*
 * Runs under Robolectric's GLES20 shadow and checks the math and bookkeeping behind GL calls: the
 * local eye point a program uploads, the frames of a texture strip, the texture cache with its
 * reference counts and recreation, and the matrix a 2D quad is drawn with. ISGlobal is static and
 * lives across tests, so resetAspect puts the aspect and the world matrix back after each one.
 */
package com.seldedor.android.is;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.seldedor.android.slfc.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

//GLES20 is shadowed here: names come back, nothing draws
@RunWith(RobolectricTestRunner.class)
public class EngineGLTest
{
//keeps the last glUniform3f, so what a program uploads can be read back
@Implements(GLES20.class)
public static class ShadowUniform3f extends ShadowGLES20
{
/**
 * Overwritten by each call, so only the last glUniform3f in a Set is kept.
 */
static float[] last;

@Implementation
protected static void glUniform3f(int location, float x, float y, float z)
{
last = new float[] {x, y, z};
}
}

//a program of two empty shaders with one fixed input
private static CGLProgram program(String sInput, CGLProgram.EFixedShaderInput fi)
{
// The shadow accepts empty sources; with a single fixed input, Set uploads just that uniform.
CShader vs = new CShader(), ps = new CShader();
vs.CreateVertexShader("");
ps.CreatePixelShader("");
CGLProgram prg = new CGLProgram();
prg.Create(vs, ps);
prg.AddFixedInput(sInput, fi);
return prg;
}

@After
public void resetAspect()
{
ISGlobal.fAspect = 1.0f;
ISGlobal.programState.mWorld.Identity();
}

@Test
@Config(shadows = ShadowUniform3f.class)
public void localEyePointIsTheEyeInTheObjectsOwnSpace()
{
CGLProgram prg = program("u_vEyeLocal", CGLProgram.EFixedShaderInput.FSI_EYEPOINTLOCAL);
CCamera cam = new CCamera();
// the eye 5 back from the origin, the object moved 10 along X
cam.SetCamera(new CVector3(0, 0, 0), 0, 0, 5);
ISGlobal.programState.pCamera = cam;
ISGlobal.programState.mWorld.Translation(10, 0, 0);
prg.Set();
// The inverse of the world applied to the eye: (0, 0, -5) minus the translation (10, 0, 0) gives
// (-10, 0, -5).
assertArrayEquals(new float[] {-10, 0, -5}, ShadowUniform3f.last, 1e-4f);
}

@Test
public void stripFramesAndCachedTexturesLiveUntilTheLastRelease()
{
CTexture strip = new CTexture();
// 64 high over 16 wide makes 4 square frames.
strip.CreateFromStrip(Bitmap.createBitmap(16, 64, Bitmap.Config.ARGB_8888));
assertEquals(4, strip.GetNumOfAnimLevels());
// With playback off, the chosen index is the frame that is read.
strip.bPlayAnimation = false;
strip.dwCurAnimIndex = 3;
int iFrame3 = strip.GetCurrentTextureID();
strip.dwCurAnimIndex = 0;
assertNotEquals(iFrame3, strip.GetCurrentTextureID());
// a bitmap texture is one frame, however tall
assertEquals(1, CDataManager.CreateTextureFromBitmap(Bitmap.createBitmap(16, 64, Bitmap.Config.ARGB_8888)).GetNumOfAnimLevels());

// Resource loading needs the context.
ISGlobal.context = RuntimeEnvironment.getApplication();
CTexture t = CDataManager.CreateTextureFromResource(R.raw.tex_game_logo, "logo");
// The same resource and name return the cached object.
assertSame(t, CDataManager.CreateTextureFromResource(R.raw.tex_game_logo, "logo"));
assertNotNull(t.GetBitmap(0));

int iID = t.GetCurrentTextureID();
CDataManager.RecreateTextures();
// Recreating gives the texture a new GL name, as after a lost context.
assertNotEquals(iID, t.GetCurrentTextureID());

// Three creates, so three references: after this release one remains, 771 adds one, and 773 brings
// the count to 0.
CDataManager.ReleaseTexture(t);
assertSame(t, CDataManager.CreateTextureFromResource(R.raw.tex_game_logo, "logo"));
CDataManager.ReleaseTexture(t);
CDataManager.ReleaseTexture(t);
// With the last reference gone the cache forgot it, and a new object is made.
assertNotSame(t, CDataManager.CreateTextureFromResource(R.raw.tex_game_logo, "logo"));
}

@Test
public void quadSpansTheAspectAndThe3DMatrixComesBack()
{
CGLProgram prg = program("u_mTransformation", CGLProgram.EFixedShaderInput.FSI_TRANSFORMATION);
CMaterial mat = new CMaterial();
mat.glProgram = prg;

C2DDraw draw = new C2DDraw();
draw.ToUnitSquare();
// The 2D projection puts ±aspect/2 across and ±0.5 up.
draw.SetupProjectionMat(1, 1);
ISGlobal.fAspect = 1.6f;
SHold2DDraw h = new SHold2DDraw();
h.fWidth = 0.4f;
h.fHeight = 0.2f;
h.vPosition.Set(0.6f, 0.4f, 0);
// The corner (0.5, 0.5) scales to (0.2, 0.1) and moves to (0.8, 0.5).
h.BuildTransform();

CMatrix m3D = ISGlobal.programState.mVxP;
draw.pMaterial = mat;
draw.pmWorld = h.mWorld;
draw.DrawMe();
// DrawMe puts back the 3D matrix object it found, so 3D drawing afterwards is unaffected.
assertSame(m3D, ISGlobal.programState.mVxP);

// the quad's top-right corner lands on the screen's top-right corner (x 0.8 = 1.6 / 2)
CVector3 out = new CVector3();
ISGlobal.programState.mTransformation.MultiplyV3(new CVector3(0.5f, 0.5f, 0), out, 1);
assertEquals(1, out.X, 1e-4f);
assertEquals(1, out.Y, 1e-4f);
}
}
