/*
 * Inflates the app_bar layout as the only child of this LinearLayout. It binds that layout's
 * back-button image, toolbar and title into an AppBarBinding, and fails with NullPointerException
 * if any of them is missing. setUp applies one of two colour schemes to the toolbar background,
 * the title text and the back-icon tint, and can also replace the title and the icon. A tap on the
 * back image goes to the listener given to setOnBackListener when there is one, and otherwise to
 * the hosting Activity's onBackPressed. The internal colour getters read back what setUp applied.
 */
package com.draremex.passsystem.clean.presentation.widget

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.google.android.material.appbar.AppBarLayout
import app.ui.binding.AppBarBinding

class DefaultToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read only when the back image is tapped, so setOnBackListener may be called at any time
     * after construction.
     */
    internal var listener: OnClickListener? = null
    internal val binding: AppBarBinding

    init {
        // Because attachToRoot is false, inflate returns the layout's own root rather than this
        // widget, and the cast below depends on that; addView then attaches it by hand.
        val view = LayoutInflater.from(context).inflate(R.layout.app_bar, this, false)
        addView(view)
        val layout = view as AppBarLayout
        // Bind the child views, reporting the first one that is missing
        var missingId = R.id.back_button_image
        val backButtonImage = ViewBindings.findChildViewById<ImageView>(view, R.id.back_button_image)
        var toolbar: Toolbar? = null
        var titleText: TextView? = null
        // Each lookup runs only if the previous one succeeded, so missingId names the first absent
        // view; for example, with no toolbar it stays R.id.toolbar and titleText stays null.
        if (backButtonImage != null) {
            missingId = R.id.toolbar
            toolbar = ViewBindings.findChildViewById(view, R.id.toolbar)
            if (toolbar != null) {
                missingId = R.id.title_text
                titleText = ViewBindings.findChildViewById(view, R.id.title_text)
            }
        }
        // This combined check also smart-casts all three views to non-null for the binding
        // constructor.
        if (backButtonImage == null || toolbar == null || titleText == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = AppBarBinding(layout, backButtonImage, toolbar, titleText)
        // The lambda passes this toolbar, not the tapped image, on to handleBackClick.
        binding.backButtonImage.setOnClickListener { handleBackClick(this, context, it) }
    }

    fun setOnBackListener(listener: OnClickListener) {
        this.listener = listener
    }

    enum class ToolBarType {
        PURPLE,
        WHITE
    }

    /**
     * A null or 0 icon and a null, empty or blank text all keep what is already shown. For
     * example, setUp(text = " ", toolBarType = WHITE) recolours the bar but leaves the title as it
     * was.
     */
    fun setUp(
        icon: Int? = 0,
        text: String? = "",
        toolBarType: ToolBarType
    ) {
        when (toolBarType) {
            ToolBarType.WHITE -> {
                binding.toolbar.setBackgroundColor(context.getColor(R.color.white))
                binding.titleText.setTextColor(context.getColor(R.color.dark_grey))
                ImageViewCompat.setImageTintList(
                    binding.backButtonImage,
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.dark_grey))
                );
            }
            ToolBarType.PURPLE -> {
                binding.toolbar.setBackgroundColor(context.getColor(R.color.dark_purple))
                binding.titleText.setTextColor(context.getColor(R.color.white))
                ImageViewCompat.setImageTintList(
                    binding.backButtonImage,
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
                );
            }
        }
        if (!text.isNullOrBlank()) {
            binding.titleText.text = text
        }

        icon?.takeIf { it != 0 }?.let { binding.backButtonImage.setImageResource(it) }
    }
    var title: String
        get() = binding.titleText.text.toString()
        set(text) {
            binding.titleText.text = text
        }

    /**
     * The cast needs a ColorDrawable background, which the setBackgroundColor call in setUp
     * installs.
     */
    internal val toolBarBackgroundColor: Int
        get() = (binding.toolbar.background as ColorDrawable).color

    /**
     * The default colour of the list that was set by the single setTextColor call in setUp.
     */
    internal val toolBarTitleColor: Int
        get() = binding.titleText.textColors.defaultColor

    companion object {
        private fun handleBackClick(bar: DefaultToolBar, context: Context, view: View) {
            // onClick returns Unit, so the elvis branch runs only when no listener is set; in that
            // case the context must be an Activity.
            bar.listener?.onClick(bar) ?: (context as Activity).onBackPressed()
        }
    }
}
