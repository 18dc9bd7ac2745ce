package com.draremex.passsystem.clean.presentation.ui.customerList.createCustomer

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.DropdownFieldBinding
import app.ui.binding.EditFieldBinding
import app.ui.binding.NfcAssignBinding
import app.ui.binding.RadioChoiceBinding
import app.ui.binding.RelativeInputBinding
import app.ui.binding.SearchFormBinding

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.CustomerFormItem
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemDate
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemEdit
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemEditNotes
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemLabel
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemNFCAssignButton
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemNfcLabel
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemRadio
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemSelect

import com.draremex.passsystem.clean.presentation.ui.customerCard.details.ChangeListener
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.PersonDetailNfcLabelViewHolder
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.PersonalDetailDateViewHolder
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.PersonalDetailEditNotesViewHolder
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.PersonalDetailEditViewHolder
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.PersonalDetailGenderRadioViewHolder
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.PersonalDetailLabelViewHolder
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.PersonalDetailNFCAssignButtonViewHolder
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.PersonalDetailSelectViewHolder
import com.draremex.passsystem.clean.presentation.utils.inflate

/**
 * These codes tie the three methods below together, so each must stay distinct. getItemViewType
 * returns -1 for an item of any other type, and the else branches treat that as a label.
 */
private const val VIEW_TYPE_LABEL = 1
private const val VIEW_TYPE_SELECT = 2
private const val VIEW_TYPE_EDIT = 3
private const val VIEW_TYPE_DATE = 4
private const val VIEW_TYPE_NOTES = 5
private const val VIEW_TYPE_RADIO = 6
private const val VIEW_TYPE_NFC_LABEL = 7
private const val VIEW_TYPE_ASSIGN_NFC = 8

/**
 * [CreateCustomerAdapter] is a RecyclerView adapter for displaying and managing a list of customer details items.
 * It inflates the appropriate view holders based on the type of item being displayed.
 *
 * @param changeListener A listener to handle changes in the customer details.
 *
 * Features:
 * - Supports displaying customer detail items with various layouts using different view holders.
 * - Implements view type overrides for different item types.
 * - Utilizes view bindings to streamline the association of data models with Android views.
 */
internal class CreateCustomerAdapter(
    private val changeListener: ChangeListener,
    private val onNfcAssignClickListener: PersonalDetailNFCAssignButtonViewHolder.OnClickLister
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The current list of items being displayed. */
    private val _items: ArrayList<CustomerFormItem> = arrayListOf()

    /** Read-only access to the current list of items. */
    val items: List<CustomerFormItem>
        get() = _items

    /**
     * This must be called before the adapter is attached, because RecyclerView rejects it once
     * observers are registered. Each id is id.hashCode(), so two items whose ids hash alike would
     * share an id.
     */
    init {
        // Item ids are derived from each item's id (see getItemId).
        setHasStableIds(true)
    }

    /**
     * Returns the total number of items in the adapter.
     *
     * @return The number of items.
     */
    override fun getItemCount(): Int = _items.size

    /**
     * Provides an ID for the view at the specified position, facilitating RecyclerView's internal
     * optimization processes.
     *
     * @param position The position of the item within the adapter's data set.
     * @return The ID of the item at the specified position.
     */
    override fun getItemId(position: Int): Long = _items[position].id.hashCode().toLong()

    /**
     * Determines which view type to return for a given position in the dataset.
     *
     * @param position The position of the item within the adapter's data set.
     * @return The view type of the item at the specified position.
     */
    override fun getItemViewType(position: Int): Int {
        // A new CustomerFormItem subtype needs its own constant here and a matching branch in both
        // onCreateViewHolder and onBindViewHolder.
        return when (val item = _items[position]) {
            is DetailEditListItemLabel -> VIEW_TYPE_LABEL
            is DetailEditListItemSelect -> VIEW_TYPE_SELECT
            is DetailEditListItemEdit -> VIEW_TYPE_EDIT
            is DetailEditListItemDate -> VIEW_TYPE_DATE
            is DetailEditListItemEditNotes -> VIEW_TYPE_NOTES
            is DetailEditListItemRadio -> VIEW_TYPE_RADIO
            is DetailEditListItemNfcLabel -> VIEW_TYPE_NFC_LABEL
            is DetailEditListItemNFCAssignButton -> VIEW_TYPE_ASSIGN_NFC
            else -> -1 // Invalid view type if item doesn't match any known types.
        }
    }

    /**
     * Binds data to the appropriate ViewHolder based on the type of item at the specified position.
     *
     * @param holder The ViewHolder to bind the data to.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This switches on the holder's view type rather than the item. RecyclerView reuses
        // holders only within a view type, so the item cast below holds as long as the item at
        // this position has not changed type since the holder was assigned.
        when (holder.itemViewType) {
            VIEW_TYPE_LABEL -> {
                (holder as PersonalDetailLabelViewHolder)
                    .bind((_items[position] as DetailEditListItemLabel))
            }
            // Editable rows get changeListener so edits reach the form's owner. The label and NFC
            // label rows are bound without one.
            VIEW_TYPE_SELECT -> {
                (holder as PersonalDetailSelectViewHolder)
                    .bind((_items[position] as DetailEditListItemSelect), changeListener)
            }
            VIEW_TYPE_EDIT -> {
                (holder as PersonalDetailEditViewHolder)
                    .bind((_items[position] as DetailEditListItemEdit), changeListener)
            }
            VIEW_TYPE_DATE -> {
                (holder as PersonalDetailDateViewHolder)
                    .bind((_items[position] as DetailEditListItemDate), changeListener)
            }
            VIEW_TYPE_NOTES -> {
                (holder as PersonalDetailEditNotesViewHolder)
                    .bind((_items[position] as DetailEditListItemEditNotes), changeListener)
            }
            VIEW_TYPE_RADIO -> {
                (holder as PersonalDetailGenderRadioViewHolder)
                    .bind((_items[position] as DetailEditListItemRadio), changeListener)
            }
            VIEW_TYPE_NFC_LABEL -> {
                (holder as PersonDetailNfcLabelViewHolder)
                    .bind((_items[position] as DetailEditListItemNfcLabel))
            }
            // The assign button is bound with the click listener, not changeListener, so pressing
            // it does not count as a field edit.
            VIEW_TYPE_ASSIGN_NFC -> {
                (holder as PersonalDetailNFCAssignButtonViewHolder)
                    .bind((_items[position] as DetailEditListItemNFCAssignButton), onNfcAssignClickListener)
            }
            else -> {
                (holder as PersonalDetailLabelViewHolder)
                    .bind((_items[position] as DetailEditListItemLabel))
            }
        }
    }

    /**
     * Creates a ViewHolder based on the view type.
     *
     * @param parent The parent ViewGroup.
     * @param viewType The type of the view to create.
     * @return A new ViewHolder that holds a view for the specified view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The label and NFC label rows inflate a layout resource directly. The other rows use view
        // bindings.
        return when (viewType) {
            VIEW_TYPE_LABEL -> PersonalDetailLabelViewHolder(parent.inflate(R.layout.item_detail_label))
            // attachToRoot is false because RecyclerView adds the item view itself. A view that is
            // already attached to parent cannot be added again.
            VIEW_TYPE_SELECT -> PersonalDetailSelectViewHolder(
                DropdownFieldBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            VIEW_TYPE_EDIT -> PersonalDetailEditViewHolder(
                EditFieldBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            VIEW_TYPE_DATE -> PersonalDetailDateViewHolder(
                SearchFormBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            VIEW_TYPE_NOTES -> PersonalDetailEditNotesViewHolder(
                RelativeInputBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            VIEW_TYPE_RADIO -> PersonalDetailGenderRadioViewHolder(
                RadioChoiceBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            VIEW_TYPE_NFC_LABEL -> PersonDetailNfcLabelViewHolder(parent.inflate(R.layout.item_detail_nfc_label))
            VIEW_TYPE_ASSIGN_NFC -> PersonalDetailNFCAssignButtonViewHolder(
                NfcAssignBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> PersonalDetailLabelViewHolder(parent.inflate(R.layout.item_detail_label))
        }
    }

    /**
     * Set or update the list of items to be displayed.
     *
     * @param items A list of items to display.
     */
    fun setItems(items: List<CustomerFormItem>) {
        // The list is copied into _items, so later changes to the caller's list do not alter the
        // adapter's rows. The item objects themselves are shared.
        _items.clear()
        _items.addAll(items)
        // Every row is rebound. With stable ids, rows whose ids are unchanged can keep their
        // views.
        notifyDataSetChanged() // Notify any registered observers that the data set has changed.
    }
}
