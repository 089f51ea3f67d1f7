/*
 * Holds a bitmap with a rotation in degrees and computes the width and height of its box once
 * rotated. setBitmap records the size and recomputes the bounds, and it skips both when given
 * null.
 */
package com.mivorio.dev357842.app335751;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

final public class RotatedBitmap {
	Bitmap bitmap;
	int width;
	int height;
	int rotatedWidth;
	int rotatedHeight;	
	/**
	 * A change to rotation takes effect only when computeBounds or setBitmap runs again.
	 */
	int rotation = 0;

	public RotatedBitmap() {
		setBitmap(null);
	}

	final void computeBounds() {
		Matrix m = new Matrix();
		int cx = width / 2;
		int cy = height / 2;
		m.preTranslate(-cx, -cy);
		m.postRotate(rotation);
		m.postTranslate(cx, cx);

		RectF r = new RectF(0, 0, width, height);
		m.mapRect(r);

		// For example, a 100x50 bitmap at rotation 90 gives rotatedWidth 50 and rotatedHeight 100.
		rotatedWidth = (int) r.width();
		rotatedHeight = (int) r.height();
	}

	public final void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		if (this.bitmap != null) {
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			computeBounds();
		}
	}
}
