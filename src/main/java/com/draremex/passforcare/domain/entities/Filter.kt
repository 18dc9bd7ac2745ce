/*
 * Models a filter in three states: a selected value, an inverted value, or nothing selected.
 */
package com.draremex.passforcare.domain.entities

sealed interface Filter<out T> {
    val value: T
    companion object {
        /**
         * The reified type supplies the Class, so callers write NotSelected<Foo>().
         */
        inline fun <reified T : Any> NotSelected(): NotSelected<T> = NotSelected(T::class.java)
    }
    data class Selected<T>(override val value: T) : Filter<T>
    /**
     * Value is always null, hence Filter<T?>; clazz enters equals, separating NotSelected for
     * different types.
     */
    data class NotSelected<T>(private val clazz: Class<T>, override val value: Nothing? = null) : Filter<T?>
    data class Inverse<T>(override val value: T) : Filter<T>
}
