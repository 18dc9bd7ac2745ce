/*
 * Formats a pair as "first = second"; a null side prints as null.
 */
package com.draremex.passforcare.data.datasources

internal object PairFormatter : Function1<Pair<Any?, Any?>, String> {
  override fun invoke(pair: Pair<Any?, Any?>): String {
    return "${pair.first} = ${pair.second}"
  }
}
