/*
 * Turns an item content-type function into an index lookup over items.
 */
package com.draremex.passsystem.ui.screens.booking

private class LazyItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
