/*
 * Binds one supply row in a RecyclerView: a title, an editable amount and minus and plus buttons.
 * bind stores the previous amount and type, seeds currentValue, then registers the text watcher
 * and the button listeners again. Each assignment to currentValue, whether from a button, typing,
 * focus or a key event, recomputes isValueUpdated against previousAmount, reports the item through
 * amountCallback and restyles the field. The buttons' colours are refreshed from the field's text
 * by handleMinusOnZero and handlePlusOnMaxValue.
 */
package com.draremex.passsystem.clean.presentation.ui.ppe.child

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.entity.ppe.PpeSupplyItem
import com.draremex.passsystem.clean.presentation.ui.ppe.PpeSupplyType
import com.draremex.passsystem.clean.presentation.databinding.PpeSupplyBinding

class PpeSupplyViewHolder(private val binding: PpeSupplyBinding) :
    RecyclerView.ViewHolder(binding.root) {

    interface OnClickListener {
        fun onAmountUpdated(ppeSupplyItem: PpeSupplyItem, type: PpeSupplyType)
    }

    lateinit var displayName: String
        private set
    var previousAmount: Int? = null
        private set
    var currentValue: Int? = null
        set(value) {
            field = value
            // Compares with the amount from bind, so a row reads as changed only while its value
            // differs; e.g. previous 3 and current 3 gives false.
            isValueUpdated = previousAmount != value
            // Fires on every assignment, including the one inside bind. That one runs before
            // amountCallback is set for this bind, so its report goes to the listener from the
            // earlier bind, or to none on the first bind.
            amountCallback?.onAmountUpdated(
                PpeSupplyItem(
                    displayName = displayName,
                    amount = currentValue
                ), type
            )

            setAmountEditTextUi()
        }
    lateinit var type: PpeSupplyType
        private set
    var isValueUpdated = false
    var amountCallback: OnClickListener? = null
        private set
    private var amountWatcher: TextWatcher? = null

    /**
     * Applies the unchanged style before any bind, since isValueUpdated starts false.
     */
    init {
        setAmountEditTextUi()
    }

    fun bind(
        previousSupply: PpeSupplyItem,
        currentSupply: Int?,
        callback: OnClickListener,
        type: PpeSupplyType
    ) {
        this.type = type
        this.displayName = previousSupply.displayName
        this.previousAmount = previousSupply.amount
        // A null current amount falls back to the previous one, so the row starts out unchanged.
        currentValue = currentSupply ?: previousAmount
        this.amountCallback = callback
        binding.title.text = displayName
        // The old watcher is removed before setText, so filling the field does not run
        // afterTextChanged for this row; setAmountView then adds a fresh watcher.
        amountWatcher?.let { binding.amount.removeTextChangedListener(it) }
        binding.amount.setText(currentValue?.toString() ?: "")
        setAmountListener()
        setAmountView()
    }

    internal fun handleMinusOnZero() {
        // Minus is greyed when the field is empty or holds 0, and highlighted otherwise.
        if (binding.amount.text.toString().isEmpty()
            || binding.amount.text.toString().toIntOrDefault() == 0
        ) {
            binding.minus.setBackgroundResource(R.drawable.shape_rounded_unselected_light)
            binding.minus.imageTintList = ContextCompat.getColorStateList(itemView.context, R.color.textLighter)
        } else {
            binding.minus.setBackgroundResource(R.drawable.shape_rounded_selected)
            binding.minus.imageTintList = ContextCompat.getColorStateList(itemView.context, R.color.brandLight)
        }
    }

    internal fun handlePlusOnMaxValue() {

        // Plus is greyed only at Int.MAX_VALUE; text too long to parse is clamped there by
        // toIntOrDefault, e.g. 99999999999 becomes 2147483647 and greys plus.
        if (binding.amount.text.toString().isNotEmpty()
            && binding.amount.text.toString().toIntOrDefault() == Int.MAX_VALUE
        ) {
            binding.plus.setBackgroundResource(R.drawable.shape_rounded_unselected_light)
            binding.plus.imageTintList = ContextCompat.getColorStateList(itemView.context, R.color.textLighter)
        } else {
            binding.plus.setBackgroundResource(R.drawable.shape_rounded_selected)
            binding.plus.imageTintList = ContextCompat.getColorStateList(itemView.context, R.color.brandLight)
        }
    }

    internal fun setAmountEditTextUi() {
        val edgesPadding = itemView.context.resources.getDimensionPixelSize(R.dimen.size_12)
        // Both branches use the same padding; only the colours and the background differ between
        // changed and unchanged rows.
        if (isValueUpdated) {
            binding.title.setTextColor(ContextCompat.getColor(itemView.context, R.color.textLight))
            binding.amount.setTextColor(ContextCompat.getColor(itemView.context, R.color.textLight))
            binding.amount.setBackgroundResource(R.drawable.shape_rounded_selected_small_edges)
            binding.amount.setPadding(
                edgesPadding,
                edgesPadding,
                edgesPadding,
                edgesPadding
            )
        } else {
            binding.title.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.textDarkest
                )
            )
            binding.amount.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.textDarkest
                )
            )
            binding.amount.setPadding(
                edgesPadding,
                edgesPadding,
                edgesPadding,
                edgesPadding
            )
            binding.amount.setBackgroundResource(R.drawable.shape_rounded_unselected_small_edges)
        }
    }

    internal fun setAmountListener() {
        handleMinusOnZero()
        handlePlusOnMaxValue()

        binding.minus.setOnClickListener {
            // Decrements only above zero, so the value never goes negative; e.g. 1 becomes 0 and
            // the minus background is greyed.
            if (binding.amount.text.toString().toInt() > 0) {
                var amount = binding.amount.text.toString().toIntOrDefault()
                amount--
                currentValue = amount
                // Writing the text triggers the watcher added by setAmountView, which parses it
                // back into currentValue.
                binding.amount.setText("$currentValue")

                amountCallback?.onAmountUpdated(
                    PpeSupplyItem(
                        displayName = displayName,
                        amount = currentValue
                    ), type
                )

                if (currentValue != null && currentValue == 0) {
                    binding.minus.setBackgroundResource(R.drawable.shape_rounded_unselected_light)
                }

                // Puts the cursor after the last digit once the text is replaced.
                binding.amount.setSelection(binding.amount.text.length)
            }
        }

        binding.plus.setOnClickListener {
            // Stops at Int.MAX_VALUE, so the increment cannot overflow.
            if (currentValue != Int.MAX_VALUE) {

                // Moving up from zero highlights minus again before the increment.
                if (binding.amount.text.toString().isNotEmpty() && binding.amount.text.toString()
                        .toInt() == 0
                ) {
                    binding.minus.setBackgroundResource(R.drawable.shape_rounded_selected)
                }

                var amount = binding.amount.text.toString().toIntOrDefault()
                amount++
                currentValue = amount
                binding.amount.setText("$currentValue")

                binding.amount.setSelection(binding.amount.text.length)
            }
        }
    }

    internal fun setAmountView() {
        amountWatcher?.let { binding.amount.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val input = binding.amount.text.toString()
                // Drops one leading zero per pass, e.g. "005" becomes "05" and then "5", because
                // each setText runs this watcher again.
                if (input.length > 1 && input.startsWith("0")) {
                    binding.amount.setText(input.subSequence(1, input.length))
                    binding.amount.setSelection(binding.amount.text.length)
                } else {
                    // For empty text, toIntOrDefault writes "0" back into the field, which runs
                    // this watcher again.
                    currentValue = binding.amount.text.toString().toIntOrDefault()
                    val currentInput = binding.amount.text
                    if (currentInput.startsWith("00")) {
                        setAmountEditTextUi()
                    }
                    if (currentInput.isEmpty()) {
                        currentValue = null
                    }

                    handleMinusOnZero()
                    handlePlusOnMaxValue()
                }
            }
        }
        amountWatcher = watcher
        binding.amount.addTextChangedListener(watcher)

        // Focus changes also sync currentValue from the text, so each one reports through the
        // setter again.
        binding.amount.setOnFocusChangeListener { _, _ ->
            currentValue = binding.amount.text.toString().toIntOrDefault()

            handleMinusOnZero()
            handlePlusOnMaxValue()
        }

        binding.amount.setOnKeyListener { _, _, _ ->
            currentValue = binding.amount.text.toString().toIntOrDefault()

            handleMinusOnZero()
            handlePlusOnMaxValue()

            // Returning false leaves the key event to the field's own handling.
            false
        }
    }

    // Empty input resets the field to 0; unparsable or out-of-range input is clamped to Int.MAX_VALUE
    fun String.toIntOrDefault(): Int {
        // As an extension inside the holder it edits binding.amount as a side effect, so any call
        // on the field's text can rewrite that text.
        return try {
            if (isEmpty()) {
                binding.amount.setText("0")
                binding.amount.setSelection(binding.amount.text.length)
                0
            } else {
                toInt()
            }
        } catch (e: NumberFormatException) {
            binding.amount.setText("${Int.MAX_VALUE}")
            Int.MAX_VALUE
        } catch (e: NullPointerException) {
            binding.amount.setText("${0}")
            0
        }
    }
}
