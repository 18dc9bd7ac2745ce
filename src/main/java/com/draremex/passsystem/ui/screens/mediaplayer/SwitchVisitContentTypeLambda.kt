/*
 * Adapts a per-item content-type function to an index-based one. The index, any Number, selects
 * the element of items.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import kotlin.jvm.internal.Lambda

class SwitchVisitContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(index: Any?): Any? = contentType.invoke(items[(index as Number).toInt()])

}
