/*
 * Holds a resolver and an m-typed class finder, plus a concurrent map from b_2 keys to
 * ListItemBase values that is safe for parallel access.
 */
package app.reflect

import app.items.ListItemBase
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.jvm.internal.impl.load.kotlin.m
import kotlin.reflect.jvm.internal.impl.name.b_2

class DeserializationCache
  (
    val resolver: DateTextConstraints,
    val classFinder: m
  ) {
  val classCache = ConcurrentHashMap<b_2, ListItemBase>()
}
