/*
 * Default provider for multi-visit navigation: invoking it returns null, not a callback.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

internal object LocalMediaPlayerMultiVisitNavigationDefault : () -> Function3<String, String?, String?, Unit>? {
    override fun invoke(): ((String, String?, String?) -> Unit)? = null
}
