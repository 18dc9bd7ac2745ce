package app.data

data class Integration2 (
    val source : String? = null,
    val sourceId : String? = null
) {
    /**
     * Prints as "Integration", not the generated "Integration2(...)" form.
     */
    override fun toString(): String = "Integration(source=$source, sourceId=$sourceId)"
}
