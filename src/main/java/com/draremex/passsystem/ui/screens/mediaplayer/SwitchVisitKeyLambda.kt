/*
 * Turns an index into a key for that element of items. Set items and key before invoking.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import kotlin.jvm.internal.Lambda

class SwitchVisitKeyLambda : Lambda<Any?>(1), (Any?) -> Any? {

    lateinit var items: List<*>

    lateinit var key: (Any?) -> Any?

    override fun invoke(index: Any?): Any? = key.invoke(items[(index as Number).toInt()])

}
