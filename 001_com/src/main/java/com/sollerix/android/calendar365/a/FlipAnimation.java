/*
 * Animates a view by rotating it around the Y axis while moving the camera along Z, so the view
 * appears to flip in depth. The angle moves linearly from startDegree to endDegree as interpolated
 * time goes from 0 to 1. The rotation is centred on (pivotX, pivotY). The framework calls
 * initialize before applyTransformation, and initialize creates the Camera that every frame uses.
 */
package com.sollerix.android.calendar365.a;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {

    private final float startDegree;
    private final float endDegree;
    private final float pivotX;
    private final float pivotY;
    private final boolean reverse;
    private final float depth;
    private Camera camera;

    public FlipAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, float depth, boolean reverse) {
        startDegree = fromDegrees;
        endDegree = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = depth;
        this.reverse = reverse;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        final float fromDegrees = startDegree;
        // The angle is interpolated linearly: from 0 to 90 at time 0.5 gives 0 + 90 * 0.5 = 45
        // degrees.
        float degrees = fromDegrees + ((endDegree - fromDegrees) * interpolatedTime);
        final float centerX = pivotX;
        final float centerY = pivotY;
        final Camera camera = this.camera;

        final Matrix matrix = transformation.getMatrix();

        // The camera is reused for every frame, so its state is saved here and restored after the
        // matrix is read; otherwise each frame's translation and rotation would add to the last.
        camera.save();
        // With reverse the Z offset grows from 0 to depth, and otherwise it shrinks from depth to
        // 0: with depth 300 and time 0.25, reverse gives 75 and forward gives 225.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // The pre-translate moves the pivot to the origin before the camera transform, and the
        // post-translate moves it back, so the rotation turns about the pivot rather than the
        // view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera exists only from here on; applyTransformation dereferences it, so this must
        // run first.
        camera = new Camera();
    }
}
