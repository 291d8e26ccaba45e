/*
 * Scales the image about the pinch's focus point by keeping one matrix and a running zoom level,
 * both changed only by the gesture listener; every touch goes to the detector, and nothing here
 * pans.
 */
package com.cytario.surah.mulk.quran.with.urdu.english.translation.audio.by.qari.sudais.mishary;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Page image that the reader can pinch to zoom, between the fitted size and four times it.
 */
public class TouchImageView extends ImageView {
    /**
     * Total zoom relative to the fitted picture, held between 1 and 4.
     */
    float zoom = 1f;
    Matrix zoomMatrix = new Matrix();
    ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooming starts from the fitted image the layout's scale type gave.
                if (getScaleType() != ScaleType.MATRIX) {
                    zoomMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Clamps the requested zoom, then turns it back into a step: at zoom 3 with a
                // scale factor of 1.5, min(4, 4.5) is 4, so the step is 4/3 and zoom lands on 4.
                float factor = Math.max(1f, Math.min(4f, zoom * detector.getScaleFactor())) / zoom;
                zoom *= factor;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the gesture from its first down event, so the second finger's
        // events keep arriving.
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
