/*
 * Builds the Intent that opens BodyMapsActivity, with the launch arguments attached as a
 * Parcelable extra under one shared key.
 */
@file:JvmName("BodyMapsLaunchArgumentsKt")

package com.draremex.passsystem.clean.presentation.ui.bodymaps

import android.content.Context
import android.content.Intent

const val BODY_MAPS_LAUNCH_ARGUMENTS_KEY = "bodyMapsLaunchArguments"

fun createBodyMapsIntent(
    context: Context,
    bodyMapsLaunchArguments: BodyMapsLaunchArguments
): Intent {
    return Intent(context, BodyMapsActivity::class.java)
        .putExtra(
            BODY_MAPS_LAUNCH_ARGUMENTS_KEY,
            bodyMapsLaunchArguments
        )

}
