/*
 * Checks that the wall collapse, driven by OnWallCollapse(true) once a frame as the test does,
 * reports its end within 100 frames of 0.1 s, keeps reporting it on later calls, and that
 * CollapseEnd(false) then gives false.
 */
package com.seldedor.android.slfc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldedor.android.is.ISGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CSceneTest {
	@Test
	public void wallCollapseReachesItsEndAndStaysThere() {
		ISGlobal.context = RuntimeEnvironment.getApplication();
		SP.bPlaySound = false;
		CScene.Init();
		CScene.SetBounds(1);
		CScene.Load(1);
		ISGlobal.fdTime = 0.1f;

		// G.Logic asks for the collapse every frame until CollapseEnd
		CScene.OnWallCollapse(true);
		assertFalse(CScene.CollapseEnd(true));
		// The 100-call limit makes a collapse that never ends fail the next assert instead of
		// looping forever.
		for (int i = 0; i < 100 && !CScene.CollapseEnd(true); i++)
			CScene.OnWallCollapse(true);
		assertTrue(CScene.CollapseEnd(true));
		// Further collapse calls after the end must not undo it.
		for (int i = 0; i < 20; i++) {
			CScene.OnWallCollapse(true);
			assertTrue(CScene.CollapseEnd(true));
		}
		assertFalse(CScene.CollapseEnd(false));
	}
}
