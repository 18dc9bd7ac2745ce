/*
 * Looks up a key by index; items and key must be set before invoke.
 */
package com.draremex.passsystem.ui.screens.booking

private class LazyItemKey : (Int) -> Any? {
    lateinit var items: List<Any?>
    lateinit var key: (Any?) -> Any?
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
