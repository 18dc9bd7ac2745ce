/*
 * A content-type function that returns null for every item, whatever its argument.
 */
package com.draremex.passsystem.ui.screens.booking

private object DefaultContentType : (Any?) -> Any?  {
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
