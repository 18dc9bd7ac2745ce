/*
 * Shows a bottom sheet with details about a customer tag, in one of two forms picked by the
 * fragment arguments. When a Condition is stored under ARG_CONDITION, a Compose sheet is drawn
 * inside composeView and the view-based card is hidden. Otherwise the title, value, image and
 * color strings fill the card's text and icon views. onCreateView binds the layout views by hand
 * into _binding, the two show overloads read that binding from onViewCreated, and onDestroyView
 * clears it. The two newInstance factories write the argument keys that onViewCreated later reads.
 */
package com.draremex.passsystem.clean.presentation.ui.customerList

import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.screens.customer.compose.ConcernModalSheetContent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.ComposeCardBinding

/**
 * A modal bottom sheet dialog to display details about a customer's [Condition].
 */
class TagsDetailsBottomDialog : BottomSheetDialogFragment() {

    // View Binding for the dialog's layout
    private var _binding: ComposeCardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container, because the fragment attaches the view it
        // returns.
        val view = inflater.inflate(R.layout.compose_card, container, false)
        // Id of the child view being looked up, reported if it is missing
        var id = R.id.compose_view
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, id)
        // Each lookup sits inside the previous one's null check and sets id before it runs, so a
        // failed lookup falls through to the throw with id naming the first missing view. For
        // example, if icon_view is absent, id is R.id.icon_view when the error is built.
        if (composeView != null) {
            id = R.id.icon_view
            val iconView = ViewBindings.findChildViewById<ImageView>(view, id)
            if (iconView != null) {
                id = R.id.title_text
                val titleText = ViewBindings.findChildViewById<TextView>(view, id)
                if (titleText != null) {
                    id = R.id.subtitle_text
                    val subtitleText = ViewBindings.findChildViewById<TextView>(view, id)
                    if (subtitleText != null) {
                        id = R.id.content_layout
                        val contentLayout = ViewBindings.findChildViewById<LinearLayout>(view, id)
                        if (contentLayout != null) {
                            // The root is cast to LinearLayout, so the layout's root must be one
                            // or this throws ClassCastException.
                            _binding = ComposeCardBinding(
                                view as LinearLayout,
                                composeView,
                                iconView,
                                titleText,
                                subtitleText,
                                contentLayout
                            )
                            return binding.rootLayout
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment does not hold the destroyed view hierarchy; any
        // later use of binding throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true) // Allow dismissing by tapping outside
        // With no arguments at all, nothing is filled in and the layout shows as inflated. A
        // Condition takes priority, and the string arguments are used only when none was stored.
        arguments?.let { bundle ->
            val condition: Condition? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getArguments()?.let {
                        it.getParcelable("ARG_CONDITION", Condition::class.java)
                    }
                } else {
                    @Suppress("DEPRECATION")
                    arguments?.getParcelable("ARG_CONDITION")
                }
            if (condition == null) {
                show(bundle)
            } else {
                show(condition)
            }
        }
    }

    private fun show(condition: Condition) {
        with(binding) {
            // The Compose content replaces the view-based card, so the static layout is hidden.
            contentLayout.visibility = View.GONE
            composeView.setContent {
                // onDismiss cancels the hosting dialog, which closes the sheet.
                ConcernModalSheetContent(
                    concern = condition,
                    onDismiss = { this@TagsDetailsBottomDialog.dialog?.cancel() }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because DialogFragment builds its dialog later, and the style and theme
        // must be set before that.
        setStyle(STYLE_NO_FRAME, R.style.TagsBottomDialogTheme)
    }

    private fun show(bundle: Bundle){
        with(binding) {
            // The image string must hold a drawable resource id in decimal, since toInt throws
            // NumberFormatException otherwise. An unparsable color is only skipped, because it
            // goes through toIntOrNull.
            val imageId = bundle.getString(ARG_IMAGE)
            val colorId = bundle.getString(ARG_COLOR)?.toIntOrNull()

            if (imageId != null) {
                iconView.setImageResource(imageId.toInt())
            } else {
                iconView.visibility = View.GONE
            }
            titleText.text = bundle.getString(ARG_TITLE)
            subtitleText.text = bundle.getString(ARG_VALUE)

            // One color resource tints both the title text and the icon; without a color, both
            // keep their layout defaults.
            if (colorId != null) {
                titleText.setTextColor(ContextCompat.getColor(requireContext(), colorId))
                iconView.setColorFilter(ContextCompat.getColor(requireContext(), colorId), PorterDuff.Mode.SRC_IN)
            }
        }
    }

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_IMAGE = "ARG_IMAGE"
        private const val ARG_VALUE = "ARG_VALUE"
        private const val ARG_COLOR = "ARG_COLOR"
        private const val ARG_CONDITION = "ARG_CONDITION"

        /**
         * Builds the Compose variant; the Condition is stored with putParcelable, so it must be
         * Parcelable.
         */
        fun newInstance(condition: Condition): TagsDetailsBottomDialog {
            val dialog = TagsDetailsBottomDialog()
            val args = Bundle()
            args.putParcelable(ARG_CONDITION, condition)
            dialog.arguments = args
            return dialog
        }

        /**
         * Builds the view-based variant; a null image hides the icon in show(bundle), and a null
         * color leaves the default colors.
         */
        fun newInstance(
            title: String,
            image: String?,
            value: String,
            color: String? = null
        ): TagsDetailsBottomDialog {
            val dialog = TagsDetailsBottomDialog()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_IMAGE, image)
            args.putString(ARG_VALUE, value)
            args.putString(ARG_COLOR, color)
            dialog.arguments = args
            return dialog
        }
    }
}
