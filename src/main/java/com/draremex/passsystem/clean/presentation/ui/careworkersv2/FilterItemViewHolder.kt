/*
 * Draws one filter chip: a counter, an icon and a label on a rounded background. The role and All
 * overloads set a click listener that passes their model back, then share the private bind, which
 * colours the chip by selection. The label-only overload instead shows a plain chip, possibly
 * disabled, with no counter or icon. Holders are recycled, so the shared bind restores the
 * counter's visibility, the alpha and the enabled state that the label-only overload may have
 * changed.
 */
package com.draremex.passsystem.clean.presentation.ui.careworkersv2

import android.content.res.Resources
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.FilterItem
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.FilterItemAll
import com.draremex.passsystem.clean.presentation.ui.careworkersv2.model.FilterItemRole
import com.draremex.passsystem.clean.presentation.utils.setBackgroundTint
import app.ui.binding.ConstraintItemBinding

class FilterItemViewHolder(
    private val binding: ConstraintItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: FilterItemRole, onClickListener: (FilterItem?) ->Unit) {
        binding.root.setOnClickListener {
            onClickListener.invoke(model)
        }

        // A role chip shows the role's own name, while the All chip below uses a string resource.
        bind(
            iconResId = R.drawable.icon_role,
            count = model.count,
            selected = model.isSelected,
            groupName = model.roleName,
        )
    }

    fun bind(model: FilterItemAll, onClickListener: (FilterItem?) -> Unit) {
        binding.root.setOnClickListener {
            onClickListener.invoke(model)
        }

        bind(
            iconResId = R.drawable.icon_all,
            count = model.count,
            selected = model.isSelected,
            groupNameId = R.string.app_label_all_cap,
        )
    }

    /**
     * No click listener is set here, and a disabled chip is drawn at half opacity.
     */
    fun bind(label: String, isChecked: Boolean, enabled: Boolean) {
        binding.titleText.isGone = true
        binding.iconImage.isGone = true
        binding.detailText.text = label
        binding.root.run {
            setBackgroundTint(R.drawable.app_round_button_rect, R.color.BOX)
            isEnabled = enabled
            alpha = if (enabled) 1f else 0.5f
        }
    }

    private fun bind(
        @DrawableRes iconResId: Int,
        count: Int,
        selected: Boolean,
        groupName: String? = null,
        @StringRes groupNameId: Int = 0,
    ) = with(binding) {
        titleText.isVisible = true
        titleText.text = count.toString()
        iconImage.setImageResource(iconResId)
        // groupName wins when it is given; if neither argument is given, getString is asked for
        // resource id 0.
        val groupNameText = groupName ?: root.context.getString(groupNameId)
        detailText.text = groupNameText
        when {
            // Selected chips get the PRIMARY tint with white content; other chips get the BOX tint
            // with the primary text colour.
            selected -> {
                root.run {
                    setBackgroundTint(R.drawable.app_round_button_rect, R.color.PRIMARY)
                    setColor(R.color.WHITE, resources, iconImage, detailText, titleText)
                }
            }
            else -> {
                root.run {
                    setBackgroundTint(R.drawable.app_round_button_rect, R.color.BOX)
                    setColor(R.color.TEXT_PRIMARY, resources, iconImage, detailText, titleText)
                }
            }
        }
        root.run {
            alpha = 1f
            isEnabled = true
        }
    }

    fun setColor(
        color: Int,
        resources: Resources,
        icon: ImageView,
        label: TextView,
        counter: TextView
    ) {
        // Resolves the colour once, with no theme, and applies it as the icon's colour filter and
        // as the colour of both texts.
        val value = resources.getColor(color, null)
        icon.setColorFilter(value)
        label.setTextColor(value)
        counter.setTextColor(value)
    }
}
