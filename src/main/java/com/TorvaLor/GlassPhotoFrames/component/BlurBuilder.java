/*
 * Blurs a bitmap by shrinking it to 60% of its size, running RenderScript's blur intrinsic on the
 * small copy, then scaling the result back to the original dimensions. Working on the smaller copy
 * makes the same radius cover more of the final picture. The input bitmap is recycled whenever
 * scaling gives a different object, so callers should use only the returned bitmap.
 */
package com.TorvaLor.GlassPhotoFrames.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class BlurBuilder {
	private static float BLUR_RADIUS = 10.5f;
	private static final float BITMAP_SCALE = 0.6f;

	public static Bitmap blur(Context context, Bitmap image,int blurRadius) {
		// The radius is kept in a static field, so it carries over to later calls.
		BLUR_RADIUS = blurRadius;
		// The size is read before the input can be recycled below, so the result can be scaled
		// back to it.
		int width = image.getWidth();
		int height = image.getHeight();

		// For example, a 1000x800 image becomes 600x480.
		Bitmap newBitmap = Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * BITMAP_SCALE),
				Math.round(image.getHeight() * BITMAP_SCALE), false);

		// When scaling gives back the same object, recycling it here would destroy the bitmap
		// still needed for the blur.
		if (newBitmap != image && !image.isRecycled()) {
			image.recycle();
		}

		Bitmap outBitmap = Bitmap.createBitmap(newBitmap);

		final RenderScript rs = RenderScript.create(context);
		final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(
				rs, Element.U8_4(rs));
		final Allocation tmpIn = Allocation.createFromBitmap(rs, newBitmap);
		final Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
		theIntrinsic.setRadius(BLUR_RADIUS);
		theIntrinsic.setInput(tmpIn);
		theIntrinsic.forEach(tmpOut);
		tmpOut.copyTo(outBitmap);
		// The buffers, the script and the context are released once the result is copied out.
		tmpIn.destroy();
		tmpOut.destroy();
		theIntrinsic.destroy();
		rs.destroy();

		if (!newBitmap.isRecycled()) {
			newBitmap.recycle();
		}

		Bitmap result = Bitmap.createScaledBitmap(outBitmap, width, height, false);
		if (result != outBitmap && !outBitmap.isRecycled()) {
			outBitmap.recycle();
		}
		return result;
	}
}
