/*
 * Applies each frame's animated float from a ValueAnimator to one of two targets, picked by an
 * integer code. Code 0 sets the progress of a DrawerArrowDrawable, and any other code sets the
 * alpha of a FadeHolder's icon view.
 */
package app.listeners;

import android.animation.ValueAnimator;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import fields.FadeHolder;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /** Selects which target the animated value is applied to. */
    public final int type;
    public final Object target;

    public ProgressAnimatorListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                // The animator must produce Float values, for example one built with
                // ValueAnimator.ofFloat; other value types throw ClassCastException here.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((DrawerArrowDrawable) this.target).setProgress(floatValue);
                return;
            default:
                FadeHolder holder = (FadeHolder) this.target;
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                holder.iconView.setAlpha(floatValue2);
                return;
        }
    }
}
