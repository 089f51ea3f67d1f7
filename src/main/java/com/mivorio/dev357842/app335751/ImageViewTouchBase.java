/*
 * Displays a bitmap through two matrices. baseMatrix rotates the RotatedBitmap and fits it into
 * the view, and it is rebuilt on every layout and bitmap change. suppMatrix holds the user's zoom
 * and pan on top of it. The image matrix is always baseMatrix followed by suppMatrix and is
 * reapplied after every change. Zoom and scroll re-centre through getCenter, so an image smaller
 * than the view sits centred and a larger one shows no gap at an edge.
 */
package com.mivorio.dev357842.app335751;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose bitmap is fitted into the view by a base matrix and zoomed and panned by a
 * second matrix, where scale 1 is the fitted image.
 */
public class ImageViewTouchBase extends ImageView {
    static final float MAX_ZOOM = 3.0f;

    /**
     * Created along with the view, so posted animations run on the thread that built it.
     */
    final Handler handler = new Handler();
    final RotatedBitmap bitmap = new RotatedBitmap();
    final Matrix baseMatrix = new Matrix();
    final Matrix suppMatrix = new Matrix();
    /**
     * Scratch array reused by getScale to avoid allocating on each call.
     */
    private final float[] values = new float[9];

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap.setBitmap(bm);
        // A new bitmap starts unzoomed and unpanned.
        suppMatrix.reset();
        fitBitmap();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The fit depends on the view size, so it is redone on every layout while the user's zoom
        // is kept.
        fitBitmap();
    }

    // Turns the bitmap by its rotation about its centre, then fits it in the middle of the view.
    private void fitBitmap() {
        if (bitmap.bitmap == null) {
            return;
        }
        // A 1000x500 rotated bitmap in a 500x500 view gives min(0.5, 1.0) = 0.5.
        float fit = Math.min(getWidth() / (float) bitmap.rotatedWidth, getHeight() / (float) bitmap.rotatedHeight);
        baseMatrix.setRotate(bitmap.rotation, bitmap.width / 2f, bitmap.height / 2f);
        // Moves the rotated bitmap's bounding box back so its corner sits at 0,0.
        baseMatrix.postTranslate((bitmap.rotatedWidth - bitmap.width) / 2f, (bitmap.rotatedHeight - bitmap.height) / 2f);
        baseMatrix.postScale(fit, fit);
        // Centres the scaled image; in the example the image is 500x250 and moves down (500 - 250)
        // / 2 = 125.
        baseMatrix.postTranslate((getWidth() - bitmap.rotatedWidth * fit) / 2f, (getHeight() - bitmap.rotatedHeight * fit) / 2f);
        setImageMatrix(getImageViewMatrix());
    }

    Matrix getImageViewMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        return matrix;
    }

    float getScale() {
        suppMatrix.getValues(values);
        // suppMatrix only ever scales uniformly and translates, so its x scale equals the zoom.
        return values[Matrix.MSCALE_X];
    }

    float getMaxZoom() {
        return MAX_ZOOM;
    }

    void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    // Pans, then moves the image back so it leaves no gap at an edge.
    void scrollBy(float x, float y) {
        panBy(x, y);
        RectF center = getCenter();
        // The second pan applies the correction that getCenter computes for the moved image.
        panBy(center.left, center.top);
    }

    // Scales about the view point (centerX, centerY) and keeps the image in view.
    void zoomTo(float scale, float centerX, float centerY) {
        // The ratio to the current zoom, so going from 2 to 3 scales by 1.5 about the given point.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        // A zero scroll only runs the re-centring.
        scrollBy(0.0f, 0.0f);
    }

    /**
     * The pan, as (left, top), that centres the image along an axis where it is smaller than the
     * view and closes the gap at an edge where it is larger.
     */
    RectF getCenter() {
        // Maps the unrotated bitmap bounds through both matrices, and mapRect returns the box
        // enclosing the rotated result.
        RectF rect = new RectF(0, 0, bitmap.width, bitmap.height);
        getImageViewMatrix().mapRect(rect);
        return new RectF(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()), 0, 0);
    }

    private static float shift(float start, float end, int size) {
        if (end - start < size) {
            // Smaller than the view: equalise the margins, so start 100 and end 300 in a 500-wide
            // view shift by (500 - 300 - 100) / 2 = 50.
            return (size - end - start) / 2;
        }
        if (start > 0) {
            // A gap before the start is closed by moving back by its width.
            return -start;
        }
        // A gap after the end is closed by moving forward; an image covering the view is not
        // shifted.
        return end < size ? size - end : 0;
    }
}
