/*
 * Defines the contract for a recorded task outcome. It covers who did it, start and end times,
 * status, reason, notes, labels, images and attempts, plus a JSON form.
 */
package app.data

import com.draremex.passforcare.data.models.NetAttempt
import com.draremex.passforcare.data.models.NetTaskResultImage
import com.draremex.passforcare.data.models.NetTaskResultStatus
import org.joda.time.DateTime
import org.json.JSONObject
import java.util.UUID

interface TaskResult2 {
    val txId: UUID
    val careworkerBid: String
    val start: DateTime
    val end: DateTime
    val status: NetTaskResultStatus
    val reason: String
    val notes: String
    val labels: List<String>
    val images: List<NetTaskResultImage>
    val careworkerDisplay: String
    /**
     * Each implementation supplies its own JSONObject; this interface fixes no key names.
     */
    fun toJson(): JSONObject
    val attempts: List<NetAttempt>
}
