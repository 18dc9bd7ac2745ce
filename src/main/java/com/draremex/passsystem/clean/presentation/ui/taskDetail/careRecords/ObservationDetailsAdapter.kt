/*
 * Feeds a RecyclerView with observation detail rows, using the ordinal of each item's
 * ObservationDetailItemType as its view type. updateItems and clear replace the backing list and
 * force a full redraw. getItemViewType reads the ordinal at a position, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder casts the holder and the item back
 * using that same ordinal. Each type's holder class and model class must therefore agree:
 * IMAGE_UPLOAD items have to be ObservationDetailImgUploadItemModel and the other listed types
 * ObservationDetailItemModel, or the cast fails with ClassCastException. The constructor's click
 * listener reaches only the image upload rows.
 */
package com.draremex.passsystem.clean.presentation.ui.taskDetail.careRecords

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.IconTextRowBinding
import app.ui.binding.IconLabelBinding
import app.ui.binding.IconWithLabelBinding
import app.ui.binding.LabelValueBinding
import app.ui.binding.ThreePhotosBinding
import app.ui.binding.TitleSubtitleBinding
import app.ui.binding.TitleSubtitleRowBinding
import app.ui.binding.TitleValueBinding
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailBaseItemModel
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailImgUploadItemModel
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailItemModel
import com.draremex.passsystem.clean.domain.model.task.ObservationDetailItemType
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.PhotoWidget
import com.draremex.passsystem.R

/**
 * The listener is stored once and passed to each image upload row every time one is bound, so a
 * tap reports the URI of the photo that was touched.
 */
internal class ObservationDetailsAdapter(private val onImgUploadItemClickListener: ObservationDetailsImageUploadViewHolder.OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for every count, type and bind lookup; it is internal and mutable, so edits
     * made to it directly skip the notify calls that clear and updateItems make.
     */
    internal val items = mutableListOf<ObservationDetailBaseItemModel>()

    /**
     * Appends without clearing or notifying; its only caller, updateItems, clears first and
     * notifies afterwards.
     */
    private fun addItems(items: List<ObservationDetailBaseItemModel>) = this.items.addAll(items)

    /**
     * Empties the list and redraws, so getItemCount reports 0 and no rows remain.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces the whole list rather than merging: clearing first keeps earlier rows from staying
     * in front of the new ones, and notifyDataSetChanged rebinds every row because no per-item
     * change is computed. For example, 5 old items and 3 new ones give a getItemCount of 3.
     */
    fun updateItems(items: List<ObservationDetailBaseItemModel>) {
        this.items.clear()
        addItems(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The enum ordinal doubles as the view type, so onCreateViewHolder and onBindViewHolder match
     * on the same number; a position outside 0 until items.size throws IndexOutOfBoundsException.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the type the holder was created for, not on the item, so the item at this
        // position must be of that same type; an ordinal not listed here, such as one given the
        // fallback holder, leaves the row unbound.
        when (holder.itemViewType) {
            ObservationDetailItemType.ITEM_REGULAR.ordinal -> (holder as ObservationDetailsRegularItemViewHolder).bind(items[position] as ObservationDetailItemModel)
            ObservationDetailItemType.ITEM.ordinal -> (holder as ObservationDetailsItemViewHolder).bind(items[position] as ObservationDetailItemModel)
            ObservationDetailItemType.BOLD_ITEM.ordinal -> (holder as ObservationDetailsBoldItemViewHolder).bind(items[position] as ObservationDetailItemModel)
            ObservationDetailItemType.HEADER.ordinal -> (holder as ObservationDetailsHeaderViewHolder).bind(items[position] as ObservationDetailItemModel)
            ObservationDetailItemType.IMAGE.ordinal -> (holder as ObservationDetailsSignatureViewHolder).bind(items[position] as ObservationDetailItemModel)
            // Only this branch hands over the click listener, and only here is the item cast to
            // the image upload model.
            ObservationDetailItemType.IMAGE_UPLOAD.ordinal -> (holder as ObservationDetailsImageUploadViewHolder)
                    .bind(items[position] as ObservationDetailImgUploadItemModel, onImgUploadItemClickListener)
            ObservationDetailItemType.BODY_MAPS_V1.ordinal -> (holder as ObservationDetailsBodyMapV1ViewHolder).bind(items[position] as ObservationDetailItemModel)
            ObservationDetailItemType.BODY_MAPS_V2.ordinal -> (holder as ObservationDetailsBodyMapsV2ViewHolder).bind(items[position] as ObservationDetailItemModel)
        }
    }

    // Layouts are inflated and their child views looked up by hand; a missing required child fails with its resource name.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ObservationDetailItemType.ITEM_REGULAR.ordinal -> {
                val view = inflater.inflate(R.layout.label_value, parent, false)
                // missingId is set to each ID just before that ID is looked up, so if a lookup
                // returns null the throw below names that view; if the first child is found but
                // the second is not, the second ID is the one reported.
                var missingId = 2131363734
                val labelText = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (labelText != null) {
                    missingId = 2131363735
                    val valueText = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (valueText != null) {
                        return ObservationDetailsRegularItemViewHolder(LabelValueBinding(view as LinearLayout, labelText, valueText))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Uses the binding's own inflate method, so no child lookup happens in this branch.
            ObservationDetailItemType.ITEM.ordinal -> ObservationDetailsItemViewHolder(TitleSubtitleRowBinding.inflate(inflater, parent))
            ObservationDetailItemType.BOLD_ITEM.ordinal -> {
                // Uses the same two child IDs as the regular row, but inflates the title_value
                // layout and wraps it in TitleValueBinding for the bold holder.
                val view = inflater.inflate(R.layout.title_value, parent, false)
                var missingId = 2131363734
                val titleText = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (titleText != null) {
                    missingId = 2131363735
                    val valueText = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (valueText != null) {
                        return ObservationDetailsBoldItemViewHolder(TitleValueBinding(view as LinearLayout, titleText, valueText))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            ObservationDetailItemType.HEADER.ordinal -> {
                // The root of this layout is itself the TextView, so it is passed as both the root
                // and the title of the binding, and there are no children to check.
                val view = inflater.inflate(R.layout.title_subtitle_item, parent, false) ?: throw NullPointerException("rootView")
                val textView = view as TextView
                ObservationDetailsHeaderViewHolder(TitleSubtitleBinding(textView, textView))
            }
            ObservationDetailItemType.IMAGE.ordinal -> {
                val view = inflater.inflate(R.layout.icon_with_label, parent, false)
                var missingId = 2131363733
                val imageView = ViewBindings.findChildViewById<ImageView>(view, missingId)
                if (imageView != null) {
                    missingId = 2131363734
                    val labelText = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (labelText != null) {
                        return ObservationDetailsSignatureViewHolder(IconWithLabelBinding(view as LinearLayout, imageView, labelText))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            ObservationDetailItemType.IMAGE_UPLOAD.ordinal -> {
                val view = inflater.inflate(R.layout.three_photos, parent, false)
                // The root is cast to LinearLayout before any lookup, so a different root type
                // fails with ClassCastException rather than with the missing-view message.
                val layout = view as LinearLayout
                var missingId = 2131362743
                val photo1 = ViewBindings.findChildViewById<PhotoWidget>(view, missingId)
                if (photo1 != null) {
                    missingId = 2131362744
                    val photo2 = ViewBindings.findChildViewById<PhotoWidget>(view, missingId)
                    if (photo2 != null) {
                        missingId = 2131362745
                        val photo3 = ViewBindings.findChildViewById<PhotoWidget>(view, missingId)
                        if (photo3 != null) {
                            missingId = 2131362746
                            // This container is only checked for presence and is not passed to the
                            // binding; only the three photo widgets and the caption are kept.
                            if (ViewBindings.findChildViewById<LinearLayout>(view, missingId) != null) {
                                missingId = R.id.caption
                                val caption = ViewBindings.findChildViewById<TextView>(view, missingId)
                                if (caption != null) {
                                    return ObservationDetailsImageUploadViewHolder(ThreePhotosBinding(layout, photo1, photo2, photo3, caption))
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            ObservationDetailItemType.BODY_MAPS_V1.ordinal -> {
                val view = inflater.inflate(R.layout.icon_label, parent, false)
                var missingId = 2131363732
                val imageIcon = ViewBindings.findChildViewById<ImageView>(view, missingId)
                if (imageIcon != null) {
                    missingId = 2131363734
                    val labelText = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (labelText != null) {
                        return ObservationDetailsBodyMapV1ViewHolder(IconLabelBinding(view as LinearLayout, imageIcon, labelText))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            ObservationDetailItemType.BODY_MAPS_V2.ordinal -> {
                val view = inflater.inflate(R.layout.icon_text_row, parent, false)
                var missingId = 2131362055
                // This branch looks up an AppCompatImageView and takes the label ID from
                // R.id.label_text rather than from a literal number.
                val imageIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
                if (imageIcon != null) {
                    missingId = R.id.label_text
                    val labelText = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (labelText != null) {
                        return ObservationDetailsBodyMapsV2ViewHolder(IconTextRowBinding(view as LinearLayout, imageIcon, labelText))
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> ObservationDetailsItemViewHolder(TitleSubtitleRowBinding.inflate(inflater, parent)) // fallback
        }
    }
}
