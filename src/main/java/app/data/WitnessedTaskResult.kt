/*
 * Extends a task result with the witness's display text and signature.
 */
package app.data

interface WitnessedTaskResult : TaskResult2 {
    val witnessDisplay: String
    val witnessSignature: String
}
