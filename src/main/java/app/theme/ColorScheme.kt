/*
 * Holds sixteen theme color slots, each in its own Compose MutableState, so writing a slot's value
 * recomposes whatever read it. The init block wraps each constructor color in a new holder. Most
 * other members read existing slots under other names, so writing through an alias changes the
 * slot it names; steel reads ColorPalette instead.
 */
package app.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

class ColorScheme(
    background: Color,
    surface: Color,
    onSurface: Color,
    primary: Color,
    secondary: Color,
    error: Color,
    onPrimary: Color,
    onSecondary: Color,
    accent: Color,
    divider: Color,
    topBar: Color,
    border: Color,
    tertiary: Color,
    success: Color,
    warning: Color,
    info: Color
) {

    val background: MutableState<Color>
    val surface: MutableState<Color>
    val onSurface: MutableState<Color>
    val primary: MutableState<Color>
    val secondary: MutableState<Color>
    val error: MutableState<Color>
    val onPrimary: MutableState<Color>
    val onSecondary: MutableState<Color>
    val accent: MutableState<Color>
    val divider: MutableState<Color>
    val topBar: MutableState<Color>
    val border: MutableState<Color>
    val tertiary: MutableState<Color>
    val success: MutableState<Color>
    val warning: MutableState<Color>
    val info: MutableState<Color>

    fun getTopBar(): Color {
        return topBar.value
    }

    fun getAccent(): Color {
        return accent.value
    }

    fun getBorder(): Color {
        return border.value
    }

    fun getDivider(): Color {
        return divider.value
    }

    fun getSecondary(): Color {
        return secondary.value
    }

    // The names the screens read, on the slots of the same role in the ui.ui.theme palette
    // (cardBackground, text, hintText, mainBackground, primaryText, scrim).
    val cardBackground: MutableState<Color>
        get() = error

    /**
     * Returns the topBar state object itself, so assigning labelColor.value changes topBar too.
     */
    val labelColor: MutableState<Color>
        get() = topBar

    /**
     * Reads onPrimary's current value and cannot be assigned; write onPrimary.value to change it.
     */
    val scrim: Color
        get() = onPrimary.value

    /**
     * Ignores this scheme's slots and always gives ColorPalette.steel, which is mutedPurple,
     * whatever scheme is active.
     */
    val steel: Color
        get() = ColorPalette.steel

    fun cardBackground(): Color = error.value

    /**
     * textColor() and cardTextColor() both read divider, so they cannot be set apart without
     * splitting that slot.
     */
    fun textColor(): Color = divider.value

    fun cardTextColor(): Color = divider.value

    fun baseWhite(): Color = primary.value

    fun iconTint(): Color = accent.value

    /**
     * The constructor parameters share the property names, so this. selects the property. Each val
     * has no initializer and must be assigned exactly once here.
     */
    init {
        this.background = mutableStateOf(background);
        this.surface = mutableStateOf(surface);
        this.onSurface = mutableStateOf(onSurface);
        this.primary = mutableStateOf(primary);
        this.secondary = mutableStateOf(secondary);
        this.error = mutableStateOf(error);
        this.onPrimary = mutableStateOf(onPrimary);
        this.onSecondary = mutableStateOf(onSecondary);
        this.accent = mutableStateOf(accent);
        this.divider = mutableStateOf(divider);
        this.topBar = mutableStateOf(topBar);
        this.border = mutableStateOf(border);
        this.tertiary = mutableStateOf(tertiary);
        this.success = mutableStateOf(success);
        this.warning = mutableStateOf(warning);
        this.info = mutableStateOf(info);
    }
}
