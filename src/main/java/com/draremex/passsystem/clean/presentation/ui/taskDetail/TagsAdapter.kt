/*
 * Shows a customer's condition tags in a RecyclerView. The companion's buildConditionsList
 * overloads turn DOLS, DNR and allergy fields from three customer types into Condition items. The
 * adapter builds one TagsViewHolder per row from the image_text_item layout and binds each
 * Condition to it along with the shared click listener.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail

import com.draremex.passsystem.clean.domain.model.customer.CustomerForList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import app.ui.binding.ImageTextItemBinding

import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.R

/**
 * Holds the given list as is; the row count is the list's size.
 */
class TagsAdapter(
    private val tags: List<Condition>,
    private val tagClickListener: TagsViewHolder.OnClickListener
) :
    RecyclerView.Adapter<TagsViewHolder>() {

    override fun getItemCount() = tags.size
    override fun onBindViewHolder(viewHolder: TagsViewHolder, position: Int) {
        viewHolder.bind(tags[position], tagClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagsViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.image_text_item, parent, false)
        // Assumes the layout root is a LinearLayout; any other root type throws ClassCastException
        // here.
        val rootLayout = view as LinearLayout
        // Tracks which child view is being looked up, for the error message
        var missingId = R.id.icon_image
        val iconImage = ViewBindings.findChildViewById<ImageView>(view, R.id.icon_image)
        if (iconImage != null) {
            // missingId is updated before the second lookup so that a failed lookup reports this
            // id, not the icon's.
            missingId = 2131362930
            val labelText = ViewBindings.findChildViewById<TextView>(view, 2131362930)
            if (labelText != null) {
                val itemViewBinding = ImageTextItemBinding(rootLayout, iconImage, labelText)
                return TagsViewHolder(itemViewBinding)
            }
        }
        // Reached when either child view is absent; the message names the first id that was not
        // found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    companion object {
        /**
         * Adds conditions in the fixed order DOLS, DNACPR, ALLERGIES, each tagged with bid. Null
         * DOLS or DNR details become empty strings, but allergies are added only when hasAllergies
         * is true and the text is non-null. Example: dols=true, dnr=false, hasAllergies=true,
         * allergies=null gives one DOLS condition with value "". If every flag is false the list
         * is empty.
         */
        fun buildConditionsList(
            dols: Boolean,
            dolsDetails: String?,
            dnr: Boolean,
            dnrDetails: String?,
            allergies: String?,
            bid: String,
            hasAllergies: Boolean
        ): List<Condition> {
            val conditionsList = mutableListOf<Condition>()
            if (dols) {
                conditionsList.add(Condition(Condition.ConditionType.DOLS, dolsDetails ?: "", bid))
            }
            if (dnr) {
                conditionsList.add(Condition(Condition.ConditionType.DNACPR, dnrDetails ?: "", bid))
            }
            if (hasAllergies && allergies != null) {
                conditionsList.add(Condition(Condition.ConditionType.ALLERGIES, allergies, bid))
            }
            return conditionsList
        }

        /**
         * Passes EntityCustomer fields straight through to the flag-based builder.
         */
        fun buildConditionsList(customer: EntityCustomer): List<Condition> {
            return buildConditionsList(
                customer.dols,
                customer.dolsDetails,
                customer.dnr,
                customer.dnrDetails,
                customer.allergies,
                customer.bid,
                customer.hasAllergies
            )
        }

        /**
         * Same mapping, for CustomerForList.
         */
        fun buildConditionsList(customer: CustomerForList): List<Condition> {
            return buildConditionsList(
                customer.dols,
                customer.dolsDetails,
                customer.dnr,
                customer.dnrDetails,
                customer.allergies,
                customer.bid,
                customer.hasAllergies
            )
        }

        /**
         * Same mapping, for CustomerEntity.
         */
        fun buildConditionsList(customer: CustomerEntity): List<Condition> {
            return buildConditionsList(
                customer.dols,
                customer.dolsDetails,
                customer.dnr,
                customer.dnrDetails,
                customer.allergies,
                customer.bid,
                customer.hasAllergies
            )
        }
    }
}
