package com.draremex.passforcare.data.datasources.db

import com.draremex.passforcare.domain.entities.Filter

object Filters {
    /**
     * A filter together with the DB column it references.
     */
    data class FilterWithColumn<T>(val column: String?, val filter: Filter<T>)
}
