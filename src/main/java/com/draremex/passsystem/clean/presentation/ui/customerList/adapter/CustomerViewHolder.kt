/*
 * Binds one customer row of a RecyclerView list: the status icon and coloured strip, the unsynced
 * badge, avatar, name, address line, condition tags, access-key icon and row click. bind is the
 * entry point for each position. It picks setJustCreatedState or setStatusIcon for the status
 * area, then calls setCustomerLocation and setAccessKey, and all of them write into the same
 * CustomerItemBinding. The holder is reused for other customers as the list scrolls, so bind sets
 * most views explicitly in every branch and does not rely on layout defaults.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList.adapter

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.mapper.customers.CustomersMapper
import com.draremex.passsystem.clean.domain.model.customer.CustomerForList
import com.draremex.passsystem.clean.domain.model.customer.CustomerStatus
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.presentation.ui.AccessDetailsListener
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TagsAdapter
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TagsViewHolder
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.draremex.passsystem.clean.utils.getCustomerName
import com.draremex.passsystem.clean.utils.resource.notNullOrEmpty
import com.draremex.passsystem.clean.presentation.databinding.CustomerItemBinding
import org.joda.time.DateTime

class CustomerViewHolder(
    private val binding: CustomerItemBinding,
    private val imageUtil: ImageUtil
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * bind calls this instead of setStatusIcon whenever isJustCreated is true, so the customer's
     * status is not shown on such rows. It gives them a grey strip and a grey-tinted plus icon.
     */
    private fun setJustCreatedState() {
        with(binding) {
            customerStatus.isVisible = true
            statusRectangle.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.grey_hint_text))
            ResourcesCompat.getDrawable(itemView.resources, R.drawable.ic_plus2, null).apply {
                customerStatus.setImageDrawable(this)
                customerStatus.setColorFilter(itemView.resources.getColor(R.color.grey_icon, null))
            }
        }
    }

    private fun setStatusIcon(model: CustomerForList) {
        with(binding) {
            // A reused holder may still carry the grey or purple strip; only assessment sets it below.
            statusRectangle.background = null
            when (model.status) {
                CustomerStatus.ACTIVE -> {
                    // Active customers show no icon unless the birthday check below turns it back
                    // on.
                    customerStatus.isVisible = false

                    // Birthday icon when the date of birth falls on today
                    model.dob?.let {
                        // Only day and month are formatted, so the year drops out: any birth date
                        // and today that both format as "5 March" match. A 29 February birth date
                        // can match only in a leap year. Both strings use the same default locale,
                        // so the month names agree.
                        val dobInThisYear = it.toString("d MMMM")
                        val todayFormatted = DateTime().toString("d MMMM")
                        if (dobInThisYear == todayFormatted) {
                            customerStatus.isVisible = true
                            ResourcesCompat.getDrawable(root.resources, R.drawable.ic_birthday, null)
                                .apply {
                                    customerStatus.setImageDrawable(this)
                                    customerStatus.setColorFilter(root.resources.getColor(R.color.icon_customer_birthday, null))

                                }
                        }

                    }
                }
                // Both assessment statuses share the purple icon, and this is the only branch that
                // paints the strip.
                CustomerStatus.ASSESSMENT_COMPLETED, CustomerStatus.ASSESSMENT_BOOKED -> {
                    customerStatus.isVisible = true
                    ResourcesCompat.getDrawable(root.resources, R.drawable.ic_assessment, null)
                        .apply {
                            customerStatus.setImageDrawable(this)
                            customerStatus.setColorFilter(itemView.resources.getColor(R.color.purple_title, null))
                            statusRectangle.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.purple_lightest))
                        }
                }

                CustomerStatus.INACTIVE -> {
                    customerStatus.isVisible = true
                    customerStatus.setColorFilter(itemView.resources.getColor(R.color.red, null))

                    ResourcesCompat.getDrawable(root.resources, R.drawable.ic_warning, null)
                        .also {
                            customerStatus.setImageDrawable(it)
                        }
                }
                CustomerStatus.FINISHED -> {
                    customerStatus.isVisible = true
                    // Clears any tint left by an earlier bind so the lock drawable shows its own
                    // colours.
                    customerStatus.clearColorFilter()
                    ResourcesCompat.getDrawable(root.resources, R.drawable.ic_round_lock_person, null)
                        .also {
                            customerStatus.setImageDrawable(it)
                        }
                }
                else -> {}
            }
        }
    }

    /**
     * Listeners are passed in on every bind and captured by the click lambdas, not stored as
     * fields of the holder.
     */
    fun bind(
        model: CustomerForList,
        isVisitsEnabled: Boolean,
        itemClickListener: CustomerAdapter.OnItemClickListener,
        tagsClickListener: TagsViewHolder.OnClickListener,
        accessDetailsListener: AccessDetailsListener
    ) {
        with(binding) {
            // The just-created flag wins over any status value.
            if (model.isJustCreated) {
                setJustCreatedState()
            } else {
                setStatusIcon(model)
            }

            // A customer not yet synced still has its local uuid as bid
            uploadVisitQueueBadge.isVisible = model.bid == model.uuid

            // The avatar is keyed by bid, with photoKey and tmpPhoto passed through and the round
            // target factory given as a function reference.
            imageUtil.loadCustomerImageIntoImageView(
                avatar,
                model.bid,
                model.photoKey,
                model.tmpPhoto,
                imageUtil::getRoundImageViewTarget
            )

            customerName.text = getCustomerName(model)

            setCustomerLocation(model, isVisitsEnabled)

            // isInvisible hides the divider but keeps its space, so the last row of a group keeps
            // the same height.
            bottomLine.isInvisible = model.lastOneInGroup

            // A new TagsAdapter is built on every bind from the model's conditions. With no
            // conditions the list is only hidden, and its old adapter stays attached out of sight.
            TagsAdapter.buildConditionsList(model).let { conditions ->
                if (conditions.isNotEmpty()) {
                    conditionsRv.isVisible = true
                    conditionsRv.adapter = TagsAdapter(conditions, tagsClickListener)
                } else {
                    conditionsRv.isVisible = false
                }
            }

            setAccessKey(model.accessKey, model.bid, accessDetailsListener)

            // The listener is replaced on every bind, so the log line and onItemClick get this
            // bind's model and not a customer the holder showed earlier.
            root.setOnClickListener {
                AppLogger.userFlow(CustomerViewHolder::class.java, "Clicked on customer with bid: ${model.bid}")
                itemClickListener.onItemClick(model)
            }
        }
    }

    /**
     * Tapping the key icon passes the key and the customer's bid to the listener. The listener is
     * attached only when accessKey is non-null.
     */
    internal fun setAccessKey(
        accessKey: String?,
        bid: String,
        accessDetailsClickListener: AccessDetailsListener
    ) = with(binding) {
        customerKeyImage.isVisible = accessKey.notNullOrEmpty()

        //click listener
        accessKey?.let { key ->
            customerKeyImage.setOnClickListener {
                accessDetailsClickListener.onclick(key, bid)
            }
        }
    }

    internal fun setCustomerLocation(
        model: CustomerForList,
        isVisitsEnabled: Boolean
    ) {
        with(binding) {
            // When visits are enabled the line is built from the home address fields. Otherwise it
            // is building, floor and room joined with " | ".
            val address = if (isVisitsEnabled) {
                CustomersMapper.listOfAddressToString(
                    args = arrayOf(
                        model.flatNumHouseName,
                        model.address1,
                        model.address2,
                        model.city,
                        model.postcode
                    )
                )
            } else {
                CustomersMapper.listOfAddressToString(
                    " | ",
                    model.building,
                    model.floor?.takeIf { it.isNotEmpty() }?.let { root.context.getString(R.string.building_floor, it) },
                    model.room?.takeIf { it.isNotEmpty() }?.let { root.context.getString(R.string.room_details, it) }
                )
            }

            customerAddress.text = address
            // isBlank treats a whitespace-only result as empty and hides the view.
            customerAddress.isVisible = address.isBlank().not()

            // When the address is hidden, the name gets support_6 bottom padding. Otherwise the
            // padding is 0, which also clears the value set by a previous bind.
            val bottomMargin = if (address.isBlank()) {
                root.context.resources.getDimensionPixelOffset(R.dimen.support_6)
            } else 0

            // setPadding also sets left, top and right padding to zero.
            customerName.setPadding(
                0,
                0,
                0,
                bottomMargin
            )
        }
    }
}
