/*
 * Plain holder for another careworker's bid, contact details, photo and booking source.
 */
package app.data

data class DbOtherCareworker(
    val bid: String,
    val name: String?,
    val phone: String?,
    val photoKey: String?,
    val bookingSource: String?,
    val bookingSourceId: String?,
)
