/*
 * Rounds the corners of images Glide loads. The radius is fixed in pixels when the transformation
 * is made, and transform paints the source through a shader into a same-sized bitmap, inside a
 * rounded rectangle.
 */
package com.android.tenmin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换，圆角半径以 dp 给出
 */
public class GlideRoundTransform extends BitmapTransformation {

	private final float radius;

	public GlideRoundTransform(Context context, int radiusDp) {
		super(context);
		// Converts dp to pixels once; for example, 8 dp on a screen of density 2.0 gives a 16 px
		// radius.
		radius = radiusDp * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
		// The output keeps the source size; outWidth and outHeight are not used.
		int width = source.getWidth();
		int height = source.getHeight();
		Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The rectangle matches the bitmap exactly, so CLAMP never has to extend the image. The
		// paint draws source pixels only inside the rounded shape.
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		return result;
	}

	/** 缓存键，含半径 */
	@Override
	public String getId() {
		// Including the radius keeps results for different radii apart in Glide's cache; for
		// example, a 16 px radius gives a key ending in (radius=16.0).
		return getClass().getName() + "(radius=" + radius + ")";
	}
}
