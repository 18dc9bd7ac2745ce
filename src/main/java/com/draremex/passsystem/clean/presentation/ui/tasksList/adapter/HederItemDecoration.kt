package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import android.view.View

// Invokes the action after every layout pass of this view, not just the next one.
fun View.doOnEachNextLayout(action: (view: View) -> Unit) {
    // The listener is never removed, so the action keeps running on every later layout of this
    // view, whether or not its bounds changed.
    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            action(view)
        }
    })
}
