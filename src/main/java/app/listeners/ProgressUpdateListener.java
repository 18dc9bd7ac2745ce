/*
 * Forwards each frame's animated value, unboxed from Float, to the target's a method; the animator
 * must produce Float values or the cast fails.
 */
package app.listeners;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final com.google.android.material.internal.e target;

    public ProgressUpdateListener(com.google.android.material.internal.e target) {
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.target.a(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
