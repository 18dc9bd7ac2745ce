/*
 * Animates a rounded clip by mapping each frame's animated fraction to a corner radius between a
 * start and an end value. It then hands that radius, with fixed bounds, to the container's
 * ClippableRoundedCornerLayout.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

import animation.ValueInterpolation;

public final class CornerAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.material.search.e container;
    public final float startRadius;
    public final float endRadius;
    /**
     * Kept by reference and read on every frame, so edits to this Rect during the animation show
     * up in later frames.
     */
    public final Rect bounds;

    public CornerAnimatorUpdateListener(com.google.android.material.search.e container, float startRadius, float endRadius, Rect rect) {
        this.container = container;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        this.bounds = rect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float radius = ValueInterpolation.lerp(this.startRadius, this.endRadius, valueAnimator.getAnimatedFraction());
        ClippableRoundedCornerLayout layout = this.container.c;
        layout.a(this.bounds.left, this.bounds.top, this.bounds.right, this.bounds.bottom, radius);
    }
}
