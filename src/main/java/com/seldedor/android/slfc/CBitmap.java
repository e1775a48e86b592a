/*
 * Wraps an Android Bitmap with a Canvas so text, images and rounded rectangles can be drawn into
 * it. One static Paint holds colour, text and stroke settings and is shared by every instance, so
 * a setting made through one instance carries over to all later drawing. That Paint is created in
 * Create, which must run before any setter or draw call. Methods return 1 on success, -8 when the
 * bitmap could not be allocated or decoded, and -10 when one is already held.
 */
package com.seldedor.android.slfc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class CBitmap
{	
	/**
	 * Shared by all instances and null until the first Create call.
	 */
	protected static Paint m_paint = null;
	protected Canvas m_canvas = null;
	public  Bitmap bitmap = null;
	
	/**
	 * Acts on the shared Paint, so it changes later drawing for every instance.
	 */
	public static void SetAntiAlias(boolean bEnable)
	{
		m_paint.setAntiAlias(bEnable);
	}
	
	public void Cleanup()
	{
		// The guard makes repeated calls harmless; the canvas is dropped because it draws into the
		// recycled bitmap.
		if( bitmap!=null )
		{
			bitmap.recycle();
			bitmap = null;
			m_canvas = null;
		}
	}
	
	public int Create(int width, int height)
	{
		int ret = 1;
		
		if( m_paint==null )
		{
			m_paint = new Paint();
			// Filtering smooths images that DrawImage stretches to a new size.
			m_paint.setFilterBitmap(true);
		}
		
		// ARGB_8888 uses 4 bytes per pixel, so 256x128 takes 131072 bytes.
		bitmap = Bitmap.createBitmap(width, height, 
					Bitmap.Config.ARGB_8888);
		
		if( bitmap==null )
		{
			ret = -8;
		}
		else
		{
			m_canvas = new Canvas(bitmap);
		}

		return ret;
	}
	
	public int Create(Bitmap bmp)
	{
		if( m_paint==null )
		{
			m_paint = new Paint();
			m_paint.setFilterBitmap(true);
		}
		
		// bmp is adopted as is, and Cleanup will recycle it.
		bitmap = bmp;
		m_canvas = new Canvas(bitmap);
		
		return 1;
	}

	public int CreateFromResource(Context context, int resId)
	{
		// An existing bitmap is never overwritten; call Cleanup first.
		if( bitmap != null )
		{
			return -10;
		}
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at the resource's own pixel size, with no density scaling.
		options.inScaled = false;
		
		bitmap = BitmapFactory.decodeResource(context.getResources(), 
				resId, options);
		
		// Only the bitmap is set here; m_canvas and the Paint keep whatever they held before.
		return bitmap == null ? -8 : 1;		
	}

	public void SetColor(int a, int r, int g, int b) 
	{
		m_paint.setARGB(a, r, g, b);
	}
	
	public void GoldColor()
	{
		m_paint.setARGB(255, 255, 240, 16);
	}
	
	public void GemColor()
	{
		m_paint.setARGB(255, 142, 233, 0);
	}
	
	public void TrophyColor()
	{
		m_paint.setARGB(255, 250, 160, 7);
	}
	
	/**
	 * The width depends on the current size, bold and skew, so call SetTextProperties first.
	 */
	public float GetTextWidth(String str)
	{
		return m_paint.measureText(str);
	}

	public void SetTextProperties(float size, boolean bold, 
								  float fSkew, Paint.Align align)
	{
		m_paint.setTextAlign(align);
		m_paint.setFakeBoldText(bold);
		m_paint.setTextSize(size);
		m_paint.setTextSkewX(fSkew);
	}
	
	public void Clear()
	{
		bitmap.eraseColor(Color.TRANSPARENT);
	}
	
	public void DrawImage(Bitmap bmp, int x, int y, int w, int h)
	{
		Rect rectDst = new Rect();
		
		rectDst.left = x;
		rectDst.right = x + w;
		rectDst.top = y;
		rectDst.bottom = y + h;

		// A null source rect stretches the whole of bmp into the target; x=10, w=20 spans 10 to
		// 30.
		m_canvas.drawBitmap(bmp, null, rectDst, m_paint);
	}
	
	public void DrawText(String str, float x, float y)
	{
		// DrawRect leaves the style at STROKE, so the fill style is set again before each text
		// draw.
		m_paint.setStyle(Paint.Style.FILL);
		m_canvas.drawText(str, x, y, m_paint);
	}
	
	public void DrawRect(float x, float y, float w, float h, 
				float rx, float ry, float stroke)
	{
		RectF r = new RectF(x, y, x + w, y + h);
		    		    	
		m_paint.setStyle(Paint.Style.STROKE);
		m_paint.setStrokeWidth(stroke);
		
		m_canvas.drawRoundRect(r, rx, ry, m_paint);
	}
}
