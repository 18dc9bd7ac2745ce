/*
 * Holds one medical history entry with diagnosis details and an expanded flag.
 */
package app.data

data class DbMedHistory(val id: String, val diagnosis: String? , val dateOfDiagnosis:String?, val notes:String?, val expanded : Boolean) {

    /**
     * Prints under the name MedHistory with the key dateofdiagnosis.
     */
    override fun toString(): String {
        return "MedHistory(id=$id, diagnosis=$diagnosis, dateofdiagnosis=$dateOfDiagnosis, notes=$notes, expanded=$expanded)"
    }
}
