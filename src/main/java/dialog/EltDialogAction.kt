/*
 * Holds one dialog button's label and optional click callback; two actions are equal only when
 * their texts match and their callbacks compare equal.
 */
package dialog

class EltDialogAction(
    val text: String,
    val onClick: (() -> Unit)?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is EltDialogAction) return false

        if (text != other.text) return false
        if (onClick != other.onClick) return false

        return true
    }

    /**
     * Combines text, the style slot and onClick with the 31-multiplier scheme so equal actions
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = text.hashCode()
        // The style slot is always null and contributes 0
        result = 31 * result
        result = 31 * result + (onClick?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "EltDialogAction(text=$text, style=null, onClick=$onClick)"
}
