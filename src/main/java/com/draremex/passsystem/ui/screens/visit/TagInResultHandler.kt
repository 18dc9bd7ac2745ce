/*
 * Turns the tag activity's result into a VisitTagIn. On RESULT_OK it reads the check mode,
 * optional location and non-NFC reason from the result intent, maps the mode and stamps the
 * current time. It then passes the tag-in and any lead-support selection to the callback and
 * writes a random UUID to the refresh key, which makes readers of that key recompose.
 * RESULT_CANCELED only calls the optional cancel callback, and any other result code is ignored.
 */
package com.draremex.passsystem.ui.screens.visit

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import com.draremex.passforcare.domain.entities.VisitCheckMode
import com.draremex.passforcare.domain.usecases.visit.LeadSupportSelection
import com.draremex.passforcare.domain.usecases.visit.VisitTagIn
import com.draremex.passsystem.clean.duplicates.staged.utils.enums.CheckMode
import com.draremex.passsystem.shared.location.LocationModel
import org.joda.time.DateTime
import java.util.UUID

class TagInResultHandler(
  private val onCancelled: (() -> Unit)?,
  private val onTagged: (VisitTagIn, LeadSupportSelection?) -> Unit,
  private val refreshKey: MutableState<String>
) : (ActivityResult) -> Unit {

  override fun invoke(result: ActivityResult) {

    when (result.resultCode) {
      Activity.RESULT_OK -> {

        // This is a hard cast: if the intent or the extra is missing, the null value cannot be
        // cast to the non-null CheckMode and the cast throws.
        val checkMode: CheckMode =
          result.data?.getSerializableExtra("KEY_CHECK_MODE") as CheckMode
        val locationModel: LocationModel? =
          result.data?.getSerializableExtra("KEY_LOCATION") as LocationModel?
        val nonNfcTagReason: String? = result.data?.getStringExtra("KEY_NON_NFC_REASON")

        val visitCheckMode = when (checkMode) {
          CheckMode.UNKNOWN -> VisitCheckMode.UNKNOWN
          CheckMode.MANUAL -> VisitCheckMode.MANUAL
          CheckMode.NFC -> VisitCheckMode.NFC
          CheckMode.ROSTER -> VisitCheckMode.ROSTER
          CheckMode.QR_VALID -> VisitCheckMode.QR_VALID
        }
        // The tag-in time is when the result reaches this handler, not when the activity finished
        // tagging.
        val actualTagInTime = DateTime.now()

        val tagIn = VisitTagIn(
          tagInMode = visitCheckMode,
          tagInTime = actualTagInTime,
          latitude = locationModel?.latitude,
          longitude = locationModel?.longitude,
          locationTimestamp = locationModel?.timestamp,
          accuracy = locationModel?.accuracy?.toDouble (),
          nonNfcTagReason = nonNfcTagReason
        )
        val selection =
          result.data?.getSerializableExtra ("leadSupportSelection") as? LeadSupportSelection


        onTagged(tagIn, selection )
        refreshKey.value = UUID.randomUUID ().toString ()
      }
      Activity.RESULT_CANCELED -> {
        onCancelled?.invoke()
      }
    }

  }


}
