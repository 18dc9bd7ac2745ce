/*
 * Key function that ignores its argument and always returns null.
 */
package com.draremex.passsystem.ui.screens.careworker.compose

class ItemKeyDefault : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
