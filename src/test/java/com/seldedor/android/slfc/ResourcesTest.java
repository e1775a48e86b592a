package com.seldedor.android.slfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The packaged resources come back under the ids the committed R.java gives them. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void stringAndRawImageResolveByRJavaIds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals("Attack!", context.getString(R.string.attack));

        // img_coin is 16x16; its neighbours in R.java (img_btank, img_englogo) are not, so a
        // shifted id shows.
        try (InputStream in = context.getResources().openRawResource(R.raw.img_coin)) {
            Bitmap bmp = BitmapFactory.decodeStream(in);
            assertNotNull(bmp);
            assertEquals(16, bmp.getWidth());
            assertEquals(16, bmp.getHeight());
        }
    }
}
