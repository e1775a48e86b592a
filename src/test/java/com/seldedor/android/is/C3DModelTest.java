/*
 * Writes model and animation files into memory chunk by chunk, loads them with C3DModel and
 * CAnimationSet, and checks the meshes, the frame tree, the poses that CAnimationController sets,
 * and what DrawMe hands to each material's program. A CGLProgram subclass records the world matrix
 * and material at each Set, so drawing is checked without a picture. The second test traces track
 * time as it wraps, holds at a stop position and follows a fade from one set to another.
 */
package com.seldedor.android.is;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

//GLES20 is shadowed here, so DrawMe runs without drawing
@RunWith(RobolectricTestRunner.class)
public class C3DModelTest
{
	/**
	 * Reused for every file: file() clears it once it has copied the bytes, and iChunkStart of -1
	 * means no chunk is open.
	 */
	private ByteBuffer body = ByteBuffer.allocate(4096).order(ByteOrder.nativeOrder());
	private int iChunkStart = -1;

	// starts a chunk (0: none), ending the open one by writing its size
	private void chunk(int iID)
	{
		// A chunk is an ID, a size and its data; the size, filled in here, counts only the data
		// after the 8-byte header. For example, chunk(ID_ANIMLENGTH) and then one float gives a
		// size of 4.
		if(iChunkStart >= 0)
			body.putInt(iChunkStart - 4, body.position() - iChunkStart);
		iChunkStart = -1;
		if(iID != 0)
		{
			body.putInt(iID).putInt(0);
			iChunkStart = body.position();
		}
	}

	private void name(String s)
	{
		// The length is an int followed by the ASCII bytes, with no terminator.
		body.putInt(s.length()).put(s.getBytes(StandardCharsets.US_ASCII));
	}

	private void matrix(float x, float y, float z)
	{
		// Sixteen floats in CMatrix's own m order, so a Y translation lands in m[13], which is
		// where turretY reads it back.
		CMatrix m = new CMatrix();
		m.Translation(x, y, z);
		for(float f : m.m)
			body.putFloat(f);
	}

	private ByteArrayInputStream file(int iID)
	{
		// Closes the open chunk, then adds the 24-byte header: the ID at 0, the version 1.0 at 8
		// and the body size at 16.
		chunk(0);
		ByteBuffer file = ByteBuffer.allocate(24 + body.position()).order(ByteOrder.nativeOrder());
		file.putInt(0, iID).putDouble(8, 1.0).putInt(16, body.position());
		file.position(24);
		file.put(body.array(), 0, body.position());
		body.clear();
		return new ByteArrayInputStream(file.array());
	}

	// frames root (at x 10) and turret under it; a triangle on each, material slots 0 and 1
	private C3DModel model(SLoadModelOptions o)
	{
		// The frame count, then for each frame its name, its parent index (-1 for the root) and
		// its matrix.
		chunk(C3DModel.ID_FRAMES);
		body.putInt(2);
		name("root"); body.putInt(-1); matrix(10, 0, 0);
		name("turret"); body.putInt(0); matrix(0, 0, 0);
		for(int i=0; i<2; i++)
		{
			chunk(C3DModel.ID_MESH);
			// Both leading ints are i, so mesh i has frame i and material slot i; then come 3 and
			// fifteen floats numbered 0 to 14, so element 14 reads back as 14.
			body.putInt(i).putInt(i).putInt(3);
			for(int v=0; v<15; v++)
				body.putFloat(v);
			body.putInt(3).putShort((short)0).putShort((short)1).putShort((short)2);
		}
		C3DModel m = new C3DModel();
		m.Load(file(C3DModel.ID_ISMODELFILE), o);
		return m;
	}

	// the turret moves up from y0 at time 0 to y1 at fLength
	private CAnimationSet anim(float fLength, float y0, float y1)
	{
		// A length chunk, then a keys chunk naming the frame it moves, with two keys of a time and
		// a matrix.
		chunk(CAnimationSet.ID_ANIMLENGTH);
		body.putFloat(fLength);
		chunk(CAnimationSet.ID_FRAMEKEYS);
		name("turret"); body.putInt(2);
		body.putFloat(0); matrix(0, y0, 0);
		body.putFloat(fLength); matrix(0, y1, 0);
		CAnimationSet as = new CAnimationSet();
		as.Load(file(CAnimationSet.ID_ISANIMFILE));
		return as;
	}

	private static float turretY(CAnimationMixer amx)
	{
		// Frame 1 is the turret; m[13] is the Y of its pose.
		return amx.m_Frames.get(1).mPose.m[13];
	}

	@Test
	public void loadsMeshesFramesAndKeysAndDrawsThePosedFrames()
	{
		CAnimationMixer amx = new CAnimationMixer();
		SLoadModelOptions o = new SLoadModelOptions();
		o.bRegisterFrames = true;
		o.pAnimMixer = amx;
		C3DModel m = model(o);
		o.bRegisterFrames = false;
		model(o);	// a stale mixer in the options is ignored
		// Two frames and not four, so the second load added nothing to the mixer.
		assertEquals(2, amx.m_Frames.size());
		assertEquals("turret", amx.m_Frames.get(1).sName);
		assertEquals(0, amx.m_Frames.get(1).iParent);
		assertEquals(2, m.m_Meshes.size());
		assertEquals(1, m.m_Meshes.get(1).iFrame);
		assertEquals(14, m.m_Meshes.get(1).pVertices.get(14), 0);
		assertEquals(2, m.m_Meshes.get(1).pIndices.get(2));

		CAnimationSet as = anim(2, 0, 4);
		assertEquals(2, as.GetMaxTime(), 0);
		amx.RegisterAnimationSet(as);
		CAnimationController ac = new CAnimationController(amx);
		ac.AddTrack(amx.GetAnimationSet(0));
		// Halfway along a 2-second set from y 0 to y 4: 0.5 / 2 x 4 = 1.
		ac.Update(0.5f);
		assertEquals(1, turretY(amx), 1e-5);
		// Without the stop, 0.5 + 3 would wrap to 1.5 and give y 3; held at 2, the pose is y 4.
		ac.SetStopPosition(0, 2);
		ac.Update(3);
		assertEquals(4, turretY(amx), 1e-5);

		// each mesh goes to its material's program with its frame's pose x the parents' x world
		CMaterial[] mats = { new CMaterial(), new CMaterial() };
		final ArrayList<float[]> worlds = new ArrayList<>();
		final ArrayList<CMaterial> drawn = new ArrayList<>();
		CGLProgram prg = new CGLProgram() {
			@Override
			public void Set()
			{
				// Copied at each Set, so the later meshes cannot change what was recorded.
				worlds.add(ISGlobal.programState.mWorld.m.clone());
				drawn.add(ISGlobal.programState.pMaterial);
			}
		};
		mats[0].glProgram = mats[1].glProgram = prg;
		CMaterial mat1 = mats[1];
		m.SetMaterials(mats);
		mats[1] = mats[0];	// the caller reuses its array
		CMatrix world = new CMatrix();
		world.Translation(0, 0, 1);
		m.DrawMe(world);
		// The second mesh still draws with the material passed in, although the caller has since
		// overwritten that slot, so SetMaterials kept the entries and not the array.
		assertSame(mat1, drawn.get(1));
		// Mesh 0 sits on the root, at x 10; mesh 1 adds the held turret y 4 and the world's z 1,
		// giving (10, 4, 1).
		assertEquals(10, worlds.get(0)[12], 1e-5);
		assertEquals(0, worlds.get(0)[13], 1e-5);
		assertEquals(10, worlds.get(1)[12], 1e-5);
		assertEquals(4, worlds.get(1)[13], 1e-5);
		assertEquals(1, worlds.get(1)[14], 1e-5);
	}

	@Test
	public void trackTimeWrapsHoldsAndFollowsAFade()
	{
		CAnimationMixer amx = new CAnimationMixer();
		SLoadModelOptions o = new SLoadModelOptions();
		o.bRegisterFrames = true;
		o.pAnimMixer = amx;
		model(o);
		// low keeps the turret at y 0 for 2 seconds, and high keeps it at y 4 for 1 second.
		CAnimationSet low = anim(2, 0, 0), high = anim(1, 4, 4);
		CAnimationController ac = new CAnimationController(amx);
		ac.AddTrack(low);
		ac.Update(1.5f);
		ac.Update(1);
		// 1.5 + 1 = 2.5 wraps on the 2-second set to 0.5.
		assertEquals(0.5f, ac.GetTrack(0).fTime, 1e-5);

		// the new set is track 0 at once; asking again changes nothing
		ac.FadeToAnimSet(high, 1);
		// Track 0 already has high's length.
		assertEquals(1, ac.GetTrack(0).fMaxTime, 0);
		ac.Update(0.5f);
		ac.FadeToAnimSet(high, 1);
		// The repeated fade kept the track time at 0.5 and did not restart it.
		assertEquals(0.5f, ac.GetTrack(0).fTime, 1e-5);
		// high is flat at 4, so the 2 comes from blending it half and half with low's 0 halfway
		// through the 1-second fade.
		assertEquals(2, turretY(amx), 1e-5);
		ac.Update(0.5f);
		// Once the fade is over, the pose is all high and the faded-out track is gone.
		assertEquals(4, turretY(amx), 1e-5);
		assertEquals(1, ac.m_Tracks.size());

		ac.SetStopPosition(0, 1);
		ac.Update(0.7f);
		ac.Update(0.7f);
		// 0.7 + 0.7 goes past the stop position 1, and the time holds there instead of wrapping.
		assertEquals(1, ac.GetTrack(0).fTime, 0);

		ac.ResetTracks();
		ac.AddTrack(low);
		ac.Update(2.5f);
		assertEquals(0.5f, ac.GetTrack(0).fTime, 1e-5);
		// After the reset only low is playing: 2.5 wraps to 0.5, and high leaves nothing behind in
		// the pose.
		assertEquals(0, turretY(amx), 1e-5);
	}
}
