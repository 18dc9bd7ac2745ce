/*
 * Shows customer rows mixed with two kinds of section header in a RecyclerView. setItems replaces
 * the whole list and redraws it. getItemViewType maps each entry's class to a type code,
 * onCreateViewHolder builds the holder for that code, and onBindViewHolder casts the entry back to
 * its model. The visits flag and the three listeners are handed to customer rows on each bind.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.domain.model.customer.CustomerForList
import com.draremex.passsystem.clean.presentation.ui.AccessDetailsListener
import com.draremex.passsystem.clean.presentation.ui.taskDetail.TagsViewHolder
import com.draremex.passsystem.clean.presentation.utils.ImageUtil
import com.draremex.passsystem.clean.presentation.utils.inflate
import com.draremex.passsystem.clean.presentation.databinding.CustomerItemBinding

/**
 * Whole-list updates call notifyDataSetChanged, so that lint warning is suppressed.
 */
@SuppressLint("NotifyDataSetChanged")
@StabilityInferred(parameters = 0)
class CustomerAdapter(
    private val itemClickListener: OnItemClickListener,
    private val tagsClickListener: TagsViewHolder.OnClickListener,
    private val accessDetailsListener: AccessDetailsListener,
    private val imageUtil:ImageUtil
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Type codes that getItemViewType and both holder methods must agree on.
     */
    companion object {
        const val CUSTOMER = 0
        private const val HEADER_ADDRESS = 1
        private const val HEADER_FIRST_LETTER = 2
    }

    /**
     * Indexed by adapter position; every change must be followed by a notify call so RecyclerView
     * stays in step.
     */
    internal val items: MutableList<CustomerListItem> = ArrayList()
    /**
     * Read only when a customer row is bound.
     */
    internal var isVisitsEnabled = false

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }
    override fun getItemCount() = items.size

    /**
     * For example a CustomerListABCHeaderModel at position 3 gives 2; an entry of any other class
     * gives -1.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is CustomerForList -> CUSTOMER
        is CustomerListLocationHeaderModel -> HEADER_ADDRESS
        is CustomerListABCHeaderModel -> HEADER_FIRST_LETTER
        else -> -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // The flag and listeners are passed on every bind because holders are reused across
            // positions.
            CUSTOMER -> (holder as CustomerViewHolder).bind(
                items[position] as CustomerForList,
                isVisitsEnabled,
                itemClickListener,
                tagsClickListener,
                accessDetailsListener
            )
            HEADER_ADDRESS -> (holder as CustomerListLocationHeaderViewHolder).bind(items[position] as CustomerListLocationHeaderModel)
            HEADER_FIRST_LETTER -> (holder as CustomerListFirstLetterHeaderViewHolder).bind(items[position] as CustomerListABCHeaderModel)
        }
    }

    /**
     * Both header types use the same layout; every other code, including -1, falls to the else
     * branch and builds a customer row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            HEADER_ADDRESS -> {
                CustomerListLocationHeaderViewHolder(parent.inflate(R.layout.customer_list_header))
            }
            HEADER_FIRST_LETTER -> {
                CustomerListFirstLetterHeaderViewHolder(parent.inflate(R.layout.customer_list_header))
            }
            else -> {
                // Binds the customer item; every child view is required
                val view = LayoutInflater.from(parent.context).inflate(R.layout.customer_item, parent, false)
                // Returning Nothing lets each lookup below end in ?: and stay non-null; the
                // message names the missing view's resource.
                fun missingView(id: Int): Nothing =
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                val firstImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.customer_image)
                    ?: missingView(R.id.customer_image)
                val childView = ViewBindings.findChildViewById<View>(view, R.id.child_view)
                    ?: missingView(R.id.child_view)
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
                    ?: missingView(R.id.recycler_view)
                val firstText = ViewBindings.findChildViewById<TextView>(view, 2131362437)
                    ?: missingView(2131362437)
                val secondText = ViewBindings.findChildViewById<TextView>(view, R.id.second_text_view)
                    ?: missingView(R.id.second_text_view)
                // Throws if the root is not a ConstraintLayout; the root fills both layout
                // arguments of the binding below.
                val layout = view as ConstraintLayout
                val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view)
                    ?: missingView(R.id.image_view)
                val secondImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.dairy_consumed_label)
                    ?: missingView(R.id.dairy_consumed_label)
                val imageButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.image_button)
                    ?: missingView(R.id.image_button)
                CustomerViewHolder(
                    CustomerItemBinding(
                        layout, firstImage, childView, recyclerView, firstText, secondText, layout,
                        imageView, secondImage, imageButton
                    ),
                    imageUtil
                )
            }
        }

    /**
     * Swaps in a copy with the new flag instead of changing the customer in place; a header at
     * that position is left unchanged but its row is still redrawn.
     */
    fun setIsJustCreatedCustomer(position: Int, value: Boolean) {
        val customer = items[position] as? CustomerForList
        customer?.let {
            items[position] = customer.copy(isJustCreated = value)
        }
        notifyItemChanged(position)
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the passed list do not
     * reach it.
     */
    fun setItems(items: List<CustomerListItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Does not notify, so rows already shown keep the old flag until they are bound again.
     */
    fun setVisitsEnabled(isVisitsEnabled: Boolean) {
        this.isVisitsEnabled = isVisitsEnabled
    }

    /**
     * Being a fun interface, it can be given as a lambda.
     */
    fun interface OnItemClickListener {
        fun onItemClick(model: CustomerForList)
    }
}
