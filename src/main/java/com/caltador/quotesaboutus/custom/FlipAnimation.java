/*
 * Animates a card-style flip between two views by rotating them about the vertical axis through
 * their centre, hiding the first view and showing the second once the turn passes its midpoint.
 * initialize() creates the Camera and pivot that applyTransformation() needs, and reverse() swaps
 * the two views.
 */
package com.caltador.quotesaboutus.custom;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
	private View viewFront, viewBack;
	private boolean forward = true;
	private Camera camera;
	private float pivotX;
	private float pivotY;

	public FlipAnimation(View fromView, View toView, boolean forward) {
		this.forward = forward;
		viewFront = fromView;
		viewBack = toView;
		prepareAnimation();
	}

	private void prepareAnimation() {
		setDuration(350);
		setFillAfter(false);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	public void reverse() {
		forward = false;
		View temp = viewBack;
		viewBack = viewFront;
		viewFront = temp;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		final double radians = Math.PI * interpolatedTime;
		// degrees is 180 times interpolatedTime; for example 0.25 gives 45, while 0.75 gives 135,
		// reduced to -45 below, so the second view turns from edge-on back to flat.
		float degrees = (float) (180.0 * radians / Math.PI);
		// Past the halfway point the back view is shown instead of the front one
		if (interpolatedTime >= 0.5f) {
			degrees -= 180.f;
			viewFront.setVisibility(View.GONE);
			viewBack.setVisibility(View.VISIBLE);
		}
		if (forward) {
			degrees = -degrees;
		}

		final Matrix matrix = transformation.getMatrix();

		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// The pre and post translations move the rotation's origin to the view centre, for example
		// (150, 100) for a 300 by 200 view.
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		pivotX = width / 2;
		pivotY = height / 2;
		camera = new Camera();
	}
}
