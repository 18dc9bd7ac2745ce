/*
 * Two extension helpers for collections. union merges into an order-keeping set, reusing or
 * mutating its inputs where it can, and removeEmptyItems copies a list of items without its nulls
 * and Empty entries.
 */
package app.util3

import app.collections.MutableCollectionType
import app.items.ListItemBase

object CollectionUtils {
    /**
     * Returns an input as is when the other side has nothing to add, so the result may be the very
     * object passed in, or null when the receiver is null and items is empty.
     */
    fun <T> Collection<T>?.union(items: Collection<T>): Collection<T>? =
        when {
            items.isEmpty() -> this
            this == null -> items
            // A LinkedHashSet receiver is changed in place and returned. Any other collection is
            // copied, so listOf(1, 2, 2).union(listOf(2, 3)) yields a new set of 1, 2, 3 in
            // first-seen order.
            this is LinkedHashSet<*> -> (this as MutableCollection<T>).apply { addAll(items) }
            else -> LinkedHashSet(this).apply { addAll(items) }
        }
    /**
     * The receiver list is left unchanged: nulls are skipped while copying, then entries equal to
     * ListItemBase.Empty are removed from the copy.
     */
    fun ArrayList<ListItemBase?>.removeEmptyItems(): MutableCollectionType<ListItemBase> =
        filterNotNullTo(MutableCollectionType()).also { list ->
            list.removeIf { listItem -> listItem == ListItemBase.Empty }
        }
}
