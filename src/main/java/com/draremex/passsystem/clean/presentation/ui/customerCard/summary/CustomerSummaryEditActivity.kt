/*
 * Opens an editor for one customer summary section and closes itself once the edit ends. The
 * section travels through intent extras: IntentBuilder writes the content text, a type index from
 * 0 to 9 and a max field size. getAboutMeItemData reads the index back with the same numbering, so
 * the two `when` tables must stay in step. onCreate finishes at once if the section or the bid
 * cannot be read. Otherwise it renders CustomerSummaryEdit, which finishes the activity on back or
 * after a successful post.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.summary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.ui.screens.customer.summary.SummarySection
import com.draremex.passsystem.ui.screens.customer.summary.edit_summary.CustomerSummaryEdit
import app.ui.binding.ActivityCustomerSummaryEditBinding

class CustomerSummaryEditActivity: BaseActivity() {
    private lateinit var binding: ActivityCustomerSummaryEditBinding

    var customerBid: String? = null
    /**
     * Returns null when the type extra is missing (read as -1) or lies outside 0..9. onCreate then
     * logs and finishes.
     */
    private fun getAboutMeItemData(): SummarySection? {
        val aboutMeItemTypeOrdinal = intent.getIntExtra(ABOUT_ME_ITEM_TYPE, -1)
        // May be null; it is handed to the section unchanged.
        val contentText = intent.getStringExtra("contentText")
        if (aboutMeItemTypeOrdinal != -1) {
            when (aboutMeItemTypeOrdinal) {
                0 -> return SummarySection.ImportantToMe(contentText)
                1 -> return SummarySection.ImportantPeople(contentText)
                2 -> return SummarySection.Communication(contentText)
                3 -> return SummarySection.Wellness(contentText)
                4 -> return SummarySection.DoAndDont(contentText)
                5 -> return SummarySection.HowToSupport(contentText)
                6 -> return SummarySection.WorthKnowing(contentText)
                7 -> {
                    // Only Summary (7) and SupportedBy (9) use the size. The defaults 65535 and 50
                    // apply only when the extra is absent, which never happens for intents from
                    // IntentBuilder with a non-null section.
                    val maxFieldSize = intent.getIntExtra(ABOUT_ME_MAX_FIELD_SIZE, 65535)
                    return SummarySection.Summary(contentText, maxFieldSize)
                }
                8 -> return SummarySection.Date(contentText)
                9 -> {
                    val maxFieldSize = intent.getIntExtra(ABOUT_ME_MAX_FIELD_SIZE, 50)
                    return SummarySection.SupportedBy(contentText, maxFieldSize)
                }
            }
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_customer_summary_edit, null, false)
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, R.id.compose_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.compose_view)
            )
        val layout = view as ConstraintLayout
        binding =
            ActivityCustomerSummaryEditBinding(layout, composeView)
        setContentView(layout)

        customerBid = intent.getStringExtra("customerBid")
        // The section is checked before the bid, so an intent missing both logs only the section
        // error.
        val customerAboutMeItem = getAboutMeItemData()
        if (customerAboutMeItem == null) {
            logger.e(TAG, "About me item data is null")
            finish()
            return
        }
        // Local copy, because the mutable property `customerBid` cannot be smart-cast to non-null
        // inside the lambda.
        val bid = customerBid
        if (bid != null) {
            binding.composeView.setContent {
                CustomerSummaryEdit(
                    customerBid = bid,
                    aboutMeItemData = customerAboutMeItem,
                    uploadStatusWidget = { UploadStatusWidgetComposable(fragmentManager = supportFragmentManager) },
                    onBackClicked = { finish() },
                    onPostSummarySuccess = {
                        if (isCustomerPending(customerBid)) {
                            // Logged only when isCustomerPending is true for this bid. The
                            // activity finishes after a successful post either way.
                            analyticsVM.logEvent("Customer_profile_summary_edit_noBID")
                        }
                        finish()
                    }
                )
            }
        } else {
            logger.e(TAG, "Customer bid is null")
            finish()
            return
        }
    }

    class IntentBuilder {

        /**
         * Collects extras across setter calls. build copies its current mappings into each new
         * Intent.
         */
        private val bundle = Bundle()

        fun build(context: Context): Intent {
            return Intent(context, CustomerSummaryEditActivity::class.java).putExtras(bundle)
        }

        /**
         * A null section writes nothing, so the activity reads the type as -1 and finishes.
         */
        fun setAboutMeItemData(aboutMeItemData: SummarySection?): IntentBuilder {
            if(aboutMeItemData != null) {
                bundle.putString("contentText", aboutMeItemData.content)
                // The `when` has no else branch, so it must name every SummarySection subtype. The
                // numbers must match the reader in getAboutMeItemData, e.g. Date is 8 in both.
                val index = when (aboutMeItemData) {
                    is SummarySection.ImportantToMe -> 0
                    is SummarySection.ImportantPeople -> 1
                    is SummarySection.Communication -> 2
                    is SummarySection.Wellness -> 3
                    is SummarySection.DoAndDont -> 4
                    is SummarySection.HowToSupport -> 5
                    is SummarySection.WorthKnowing -> 6
                    is SummarySection.Summary -> 7
                    is SummarySection.Date -> 8
                    is SummarySection.SupportedBy -> 9
                }
                bundle.putInt(ABOUT_ME_ITEM_TYPE, index)
                // Written for every type, although the reader uses it only for types 7 and 9.
                bundle.putInt(ABOUT_ME_MAX_FIELD_SIZE, aboutMeItemData.maxFieldSize)

            }
            return this
        }

        fun setCustomerBid(bid: String?): IntentBuilder {
            // A null bid is stored as a null extra, which makes the activity log "Customer bid is
            // null" and finish.
            bundle.putString("customerBid", bid)
            return this
        }
    }

    companion object {
        private const val TAG = "CustomerSummaryEditActivity"
        const val ABOUT_ME_ITEM_TYPE = "ABOUT_ME_ITEM_TYPE"
        const val ABOUT_ME_MAX_FIELD_SIZE = "ABOUT_ME_MAX_FIELD_SIZE"
    }
}
