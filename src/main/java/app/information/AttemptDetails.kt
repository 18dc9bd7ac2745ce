package app.information

/**
 * The earlier attempts at a task, in the order the attempts use case gives them.
 */
data class AttemptDetails(
    val attempts: List<AttemptItem>
) {
    val count: Int
        get() = attempts.size

    data class AttemptItem(
        val date: String,
        val reason: String,
        val isConfirmed: Boolean
    )
}
