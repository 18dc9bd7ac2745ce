/*
 * Shows one customer's booking details in a bottom sheet, driven by a Params object passed in the
 * fragment arguments. newInstance stores Params in a Bundle, and onCreateView inflates the layout.
 * onViewCreated then reads Params back, shows a photo or initials plus the name, and hands off to
 * setupView. setupView shows either the restricted-access panel or the booking info, and the
 * booking info wires the view-only and tag-in rows to the view model. The setup methods call
 * requireView, so they must run only after the view is created.
 */
package com.draremex.passsystem.clean.presentation.ui.bookingList

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope

import com.draremex.passforcare.R
import com.draremex.passsystem.clean.domain.model.booking.OtherCareWorker
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.draremex.passsystem.shared.application.Logger
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

import org.joda.time.DateTime
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookingDetailsBottomDialog : BottomSheetDialogFragment() {

    private val imageUtil: ImageUtil by inject()
    private val logger: Logger by inject()
    private val vm: BookingDetailsBottomDialogViewModel by viewModel()

    // First letter of every word of the name, ignoring anything from the first "(" on
    internal fun getInitials(name: String): String {
        // Example: "Ann Lee (Agency)" splits at "(" to "Ann Lee ", then at spaces to "Ann", "Lee"
        // and "". The empty piece yields no first character, so it is dropped, giving "AL".
        return name.split("(")[0].split(" ").mapNotNull { it.firstOrNull()?.toString() }
            .reduce { acc, s -> acc + s }
    }

    /**
     * Builds an info-level log line that embeds the customer bid and the tag-in flag as "true" or
     * "false", tagged with this class.
     */
    internal fun needToLogCustomerOpening(bid: String, tagInEnabled: Boolean) {
        val message = buildString {
            append(
                "EVENT: User clicks on a customer ($bid) from customers list with visits.enable property. TagInEnabled: "
            )
            if (tagInEnabled) append("true") else append("false")
            append(".")
        }
        logger.i(BookingDetailsBottomDialog::class.java, message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses a frameless dialog so the sheet's look comes from the custom background style.
        setStyle(STYLE_NO_FRAME, R.style.DialogFragment_Background);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping outside the sheet cancels it.
        dialog?.setCanceledOnTouchOutside(true)

        // Without a Params argument the method stops here, leaving the inflated layout with no
        // text and no click handlers.
        val data = arguments?.getParcelable<Params>(ARG_OBJECT) ?: return
        // The initials layout and the photo view are both keyed on image being null, so exactly
        // one of them is visible.
        view.findViewById<ConstraintLayout>(R.id.bookingDetailCustomerInitialsLayout).visibility = if (data.image == null) View.VISIBLE else View.GONE
        view.findViewById<AppCompatImageView>(R.id.bookingCustomerImage).visibility = if (data.image == null) View.GONE else View.VISIBLE

        if (data.image == null) {
            view.findViewById<TextView>(R.id.bookingDetailCustomerInitialsText).text = getInitials(data.name)
        } else {
            // The photo is loaded from bid, image and tmpPhoto into a round target.
            imageUtil.loadCustomerImageIntoImageView(
                view.findViewById<AppCompatImageView>(R.id.bookingCustomerImage),
                data.bid,
                data.image,
                data.tmpPhoto,
                imageUtil::getRoundImageViewTarget
            )
        }

        view.findViewById<TextView>(R.id.customerName).text = data.name

        setupView(data)
    }

    internal fun setupBookingInfo(data: Params) {
        // Both times must be non-blank; otherwise time stays empty. Joda parses each string, so
        // start and end values of 09:00 and 10:30 give "09:00 - 10:30".
        val time = if (!data.startTime.isNullOrBlank() && !data.endTime.isNullOrBlank()) "${DateTime(data.startTime).toString("HH:mm")} - ${
            DateTime(data.endTime).toString("HH:mm")
        }" else ""

        if (!data.address.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.bookingAddress).text = data.address
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.addressLayout).visibility = View.GONE
        }
        // The scheduled text is set even when time is empty, but the time row is then hidden
        // below.
        requireView().findViewById<TextView>(R.id.bookingTime).text =
            requireContext().getString(R.string.scheduled, time)
        val hasTime = if (time.isNotBlank()) View.VISIBLE else View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.timeLayout).visibility = hasTime

        // The view-only row reports bid, name and bookingId to the view model, then closes the
        // sheet.
        requireView().findViewById<LinearLayout>(R.id.customerViewLayout).setOnClickListener {
            vm.sendViewOnlyEvent(data.bid, data.name, data.bookingId)
            dismiss()
        }

        if (data.canTagIn) {
            requireView().findViewById<ImageView>(R.id.customerTagInImage).backgroundTintList =
                resources.getColorStateList(R.color.purple_5, null)
            requireView().findViewById<TextView>(R.id.customerTagInText).setTextColor(
                resources.getColor(
                    R.color.purple_5,
                    null
                )
            )

            requireView().findViewById<LinearLayout>(R.id.customerTagInLayout)
                .setOnClickListener {
                    // The tag-in event is a coroutine in the view lifecycle scope. It gets the
                    // formatted time string, which may be empty, and the sheet is dismissed
                    // straight after launching it.
                    viewLifecycleOwner.lifecycleScope.launch {
                        vm.sendTagInEvent(
                            data.bookingId,
                            data.otherCareWorkers,
                            data.bid,
                            time,
                            data.name
                        )
                    }
                    dismiss()
                }
        } else {
            // When tag-in is not allowed, the row is tinted grey and its click listener is
            // removed, so taps do nothing.
            requireView().findViewById<ImageView>(R.id.customerTagInImage).backgroundTintList =
                resources.getColorStateList(R.color.grey_70, null)
            requireView().findViewById<TextView>(R.id.customerTagInText).setTextColor(
                resources.getColor(
                    R.color.grey_70,
                    null
                )
            )

            requireView().findViewById<LinearLayout>(R.id.customerTagInLayout)
                .setOnClickListener(null)
        }
    }

    /**
     * Fills the restricted-access message with the limit and makes the close button dismiss the
     * sheet.
     */
    internal fun setupRestrictAccess(limit: Int) {
        requireView().findViewById<TextView>(R.id.restrictedAccessText).text =
            getString(R.string.limited_message, limit.toString())
        requireView().findViewById<ImageView>(R.id.closeRestrictedAccessImageButton)
            .setOnClickListener {
                dismiss()
            }
    }

    internal fun setupView(data: Params) {

        // shouldApplyRestrictions picks one panel: when true, the customer info and action rows
        // are hidden and the restricted panel is shown, and when false the reverse.
        val hideBooking = if (data.shouldApplyRestrictions) View.GONE else View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.customerInfoLayout).visibility = hideBooking
        requireView().findViewById<LinearLayout>(R.id.customerActionsLayout).visibility = hideBooking

        requireView().findViewById<ConstraintLayout>(R.id.restrictAccessLayout).visibility =
            if (data.shouldApplyRestrictions) View.VISIBLE else View.GONE

        if (!data.shouldApplyRestrictions) {
            setupBookingInfo(data)
        } else {
            setupRestrictAccess(data.limit)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.booking_detail_bottom_dialog, container, false)
    }

    companion object {
        private const val ARG_OBJECT = "ARG_OBJECT"

        /**
         * Callers should build the dialog here, because onViewCreated expects its Params under
         * ARG_OBJECT.
         */
        fun newInstance(params: Params): BookingDetailsBottomDialog {
            val f = BookingDetailsBottomDialog()
            val b = Bundle()
            b.putParcelable(ARG_OBJECT, params)
            f.arguments = b
            return f
        }
    }

    /**
     * Parcelize makes Params storable in the argument Bundle. limit is only shown when
     * shouldApplyRestrictions is true, and startTime and endTime must be strings Joda DateTime can
     * parse.
     */
    @Parcelize
    data class Params(
        val name: String,
        val address: String?,
        val startTime: String?,
        val endTime: String?,
        val image: String?,
        val tmpPhoto: String?,
        val bid: String,
        val isManager: Boolean,
        val isFromCustomerList: Boolean,
        val shouldApplyRestrictions: Boolean,
        val limit: Int,
        val canTagIn: Boolean,
        val bookingId: Long,
        val otherCareWorkers: List<OtherCareWorker>?
    ) : Parcelable
}
