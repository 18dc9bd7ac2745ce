/*
 * Fills one ad hoc task card from an AdHocTaskItem: the display name, an optional notes line, and
 * an icon tinted by task type. Taps on the whole card go to the adapter's listener. bind picks the
 * icon and colour with a when over the task type. For medication tasks it also replaces the notes
 * line with the dosage details that buildNote joins together.
 */
package com.draremex.passsystem.clean.presentation.ui.adhoc

import android.graphics.PorterDuff
import android.text.TextUtils
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.entity.tasks.AdHocTaskItem
import com.draremex.passsystem.clean.domain.model.TaskMedicationForm
import com.draremex.passsystem.clean.domain.model.TaskType.BOWEL_ASSESSMENT
import com.draremex.passsystem.clean.domain.model.TaskType.BRADEN_SCALE
import com.draremex.passsystem.clean.domain.model.TaskType.FLUID
import com.draremex.passsystem.clean.domain.model.TaskType.GENERAL
import com.draremex.passsystem.clean.domain.model.TaskType.MEDICATION
import com.draremex.passsystem.clean.domain.model.TaskType.MUST
import com.draremex.passsystem.clean.domain.model.TaskType.OBSERVATION
import com.draremex.passsystem.clean.domain.model.TaskType.OUTCOMES_V2
import app.ui.binding.ItemCardBinding

class AdHocTaskListViewHolder(private val binding: ItemCardBinding) :
    RecyclerView.ViewHolder(binding.rootLayout) {

    fun bind(
        item: AdHocTaskItem,
        itemClickListener: AdHocTaskListAdapter.OnItemClickListener
    ) {
        (item.displayName)?.let {
            binding.descriptionText.text = it
        }

        // Null or empty notes hide the line. For medication tasks, this visibility and text are
        // overwritten inside the when below.
        binding.titleText.isVisible = !TextUtils.isEmpty(item.notes)
        (item.notes)?.let {
            binding.titleText.text = it
        }

        // The when yields a drawable id and a colour resource id, which are destructured here. The
        // annotations only mark which resource kind each value holds.
        val (@DrawableRes icon: Int, @ColorRes color: Int) =
            when (item.taskType) {
                // All observation-style types share the observation icon and the medsAccent
                // colour, the same pair used as the fallback.
                OBSERVATION,
                BRADEN_SCALE,
                BOWEL_ASSESSMENT,
                FLUID,
                MUST,
                -> {
                    Pair(
                        R.drawable.ic_task_type_service_observation,
                        R.color.medsAccent,
                    )
                }
                MEDICATION -> {
                    // For medication the title text comes from buildNote, and it is shown when
                    // that text is not empty.
                    val note = buildNote(item)
                    binding.titleText.text = note
                    binding.titleText.isVisible = note.isNotEmpty()

                    // The icon comes from mapping the item's form through TaskMedicationForm, so
                    // it can differ by medication form.
                    Pair(
                        TaskMedicationForm.map(item.form).icon,
                        R.color.secondary,
                    )
                }

                GENERAL -> {
                    Pair(
                        R.drawable.ic_task_type_service_other,
                        R.color.other,
                    )
                }

                OUTCOMES_V2 -> {
                    Pair(
                        R.drawable.ic_task_type_service_independence,
                        R.color.indicatorInactive,
                    )
                }
                // fallback
                else -> {
                    // Any type not listed above gets the observation look.
                    Pair(
                        R.drawable.ic_task_type_service_observation,
                        R.color.medsAccent,
                    )
                }
            }

        with(binding.iconImage) {
            setImageResource(icon)
            // getColor resolves the colour resource with the view's context. SRC_IN keeps the
            // icon's shape and paints it wholly in that colour.
            setColorFilter(
                ContextCompat.getColor(
                    this.context,
                    color
                ),
                PorterDuff.Mode.SRC_IN
            )
        }

        // The listener is set on every bind, so a reused holder reports the item it now shows, not
        // an earlier one.
        binding.rootLayout.setOnClickListener {
            itemClickListener.onItemClick( item)
        }
    }

    /**
     * Joins the medication details in the order dosage, route, form and control category, putting
     * a newline before each field after dosage, and skips null fields. With a null dosage, the
     * text starts with a newline. Example: dosage "5 ml", route "oral", a null form and an empty
     * control category give "5 ml", a newline, then "oral".
     */
    internal fun buildNote(item: AdHocTaskItem): String {
        return StringBuilder().apply {
            item.dosage?.let {
                append(it)
            }
            item.route?.let {
                append("\n")
                append(
                    it
                )
            }
            item.form?.let {
                append("\n")
                append(
                    it
                )
            }
            // Unlike the other fields, an empty control category adds no line at all.
            item.controlCategory?.takeIf { it.isNotEmpty() }?.let {
                append(
                    "\n"
                )
                append(it)
            }
        }.toString()
    }
}
