/*
 * Holds nullable identity and location text for a task's customer, together with a Flow of profile
 * images.
 */
package app.information

import com.draremex.passforcare.domain.entities.EntityProfileImage
import kotlinx.coroutines.flow.Flow

data class TaskCustomerInfo (
    val bid: String?,
    val display: String?,
    val building: String?,
    val floor: String?,
    val room: String?,
    val imageFlow: Flow<EntityProfileImage>
)
