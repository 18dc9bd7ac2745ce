/*
 * Fades the dialog background in and out, slides the card in from the right, and drops it out
 * downward. setupAnim hides both views before the first frame. animateIn returns both views to
 * their resting values.
 */
package com.draremex.passsystem.clean.presentation.base

import android.view.animation.AnticipateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class BaseDialogFragmentAnimatorImpl : BaseDialogFragment.BaseDialogFragmentAnimator {
    override fun setupAnim(baseDialogFragment: BaseDialogFragment, onSetupFinished: () -> Unit) {
        baseDialogFragment.run {
            background?.alpha = 0f
            // Posting waits until layout has given the background a width; if dialogCard is null,
            // onSetupFinished never fires.
            dialogCard?.post {
                // The card starts off-screen to the right and slides in on animateIn.
                dialogCard?.let {
                    // For example, a background width of 1080 places the card 1080 px to the
                    // right.
                    it.translationX = background?.width?.toFloat() ?: 0f
                    onSetupFinished()
                }
            }
        }
    }

    override fun animateIn(baseDialogFragment: BaseDialogFragment) {
        baseDialogFragment.run {
            background?.animate()?.alpha(1f)?.setInterpolator(FastOutSlowInInterpolator())
            dialogCard?.animate()?.translationX(0f)?.setInterpolator(OvershootInterpolator())
        }
    }

    override fun animateOut(baseDialogFragment: BaseDialogFragment, onFinished: () -> Unit) {
        baseDialogFragment.run {
            background?.animate()?.alpha(0f)?.setInterpolator(FastOutSlowInInterpolator())
            // The exit is vertical, by the background height, and onFinished fires only through
            // the card's end action.
            dialogCard?.animate()?.translationY(background?.height?.toFloat() ?: 0f)
                ?.withEndAction { onFinished() }
                ?.setInterpolator(AnticipateInterpolator())
        }
    }
}
