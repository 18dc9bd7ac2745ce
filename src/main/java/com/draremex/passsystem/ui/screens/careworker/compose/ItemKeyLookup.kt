/*
 * Maps an index to key(items[index]). Both lateinit fields must be assigned before the first call,
 * or it throws.
 */
package com.draremex.passsystem.ui.screens.careworker.compose

class ItemKeyLookup : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        return key.invoke(items[index])
    }

    lateinit var items: List<Any?>
    lateinit var key: (Any?) -> Any?
}
