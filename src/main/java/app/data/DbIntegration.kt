package app.data

data class DbIntegration (
    val source : String? = null,
    val sourceId : String? = null
) {
    /**
     * Prints as "Integration", not the generated "DbIntegration(...)" form.
     */
    override fun toString(): String = "Integration(source=$source, sourceId=$sourceId)"
}
