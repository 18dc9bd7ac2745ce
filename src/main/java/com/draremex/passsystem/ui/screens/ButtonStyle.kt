/*
 * Defines two fixed button looks as singletons of a sealed class. Each bundles color ids for the
 * container, pressed, disabled, border and content states, plus a filled flag. Because the class
 * is sealed, a `when` over ButtonStyle can cover both objects without an else branch.
 */
package com.draremex.passsystem.ui.screens

import com.draremex.passsystem.R

// Each value is a color resource id.
sealed class ButtonStyle {
    abstract val pressedColorRes: Int
    abstract val containerColorRes: Int
    abstract val disabledColorRes: Int
    abstract val borderColorRes: Int
    abstract val contentColorRes: Int
    abstract val isFilled: Boolean

    object OutlineButtonStyle : ButtonStyle() {
        override val containerColorRes = R.color.color_button_style_container_color_res
        override val pressedColorRes = R.color.color_button_style_pressed_color_res
        /**
         * The border reuses the pressed color id, so the outline matches the pressed tint.
         */
        override val borderColorRes = R.color.color_button_style_pressed_color_res
        override val contentColorRes = R.color.color_button_style_content_color_res
        /**
         * Disabled reuses the container id, so a disabled outline button keeps the same background
         * color.
         */
        override val disabledColorRes = R.color.color_button_style_container_color_res
        override val isFilled = false
    }

    object PurpleButtonStyle : ButtonStyle() {
        override val containerColorRes = 2131100793
        override val pressedColorRes = 2131100636
        override val disabledColorRes = R.color.color_button_style_disabled_color_res
        /**
         * As in the outline style, the border shares the pressed value.
         */
        override val borderColorRes = 2131100636
        override val contentColorRes = 2131100637
        override val isFilled = true
    }


}
