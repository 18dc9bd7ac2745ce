/*
 * Maps a list index to its content type by passing items[index] to the contentType function.
 */
package com.draremex.passsystem.ui.screens.careworker.compose

class ItemContentLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? {
        return contentType.invoke(items[(index as Number).toInt()])
    }
}
