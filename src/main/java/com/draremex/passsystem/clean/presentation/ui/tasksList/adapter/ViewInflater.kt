package com.draremex.passsystem.clean.presentation.ui.tasksList.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates a row layout with the inflater of the given parent's context.
 */
object ViewInflater {
    fun inflate(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
}
