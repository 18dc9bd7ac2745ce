/*
 * Maps the storage booking type onto the domain booking type, one case per value.
 */
package app.data

import com.draremex.passforcare.data.models.DbBookingType
import com.draremex.passforcare.domain.entities.EntityBookingType

fun DbBookingType.toEntityBookingType(): EntityBookingType {
    // The `when` has no else branch, so adding a DbBookingType value stops compilation until it is
    // mapped here.
    return when (this) {
        DbBookingType.Visit -> EntityBookingType.Visit
        DbBookingType.Shift -> EntityBookingType.Shift
        DbBookingType.NonContact -> EntityBookingType.NonContact
    }
}
