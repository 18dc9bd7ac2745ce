/*
 * Shows one photo in a dialog with actions to delete it, retake it or edit its note, and reports
 * each action through PhotoPreviewClickListener with the photo's index. Callers build it with
 * newInstance, which packs the uri, note, index and two flags into the arguments bundle, and they
 * must call setClickListener before any action is tapped. onCreateView binds the layout by hand,
 * onActivityCreated reads the arguments to load the image with Glide, wire the clicks and hide
 * controls, and onStart sizes the window. Deleting and editing a note go through AlertDialogs, and
 * both delete and retake dismiss the preview.
 */
package com.draremex.passsystem.clean.presentation.ui.caretask

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.ui.binding.DialogPhotoPreviewBinding
import app.ui.binding.EditTextFrameBinding
import com.bumptech.glide.Glide
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.widget.PassEditText

class PhotoPreviewDialogFragment : DialogFragment() {

    /**
     * Backing binding, set in onCreateView and cleared in onDestroyView; binding throws if it is
     * read outside that span.
     */
    private var _binding: DialogPhotoPreviewBinding? = null
    private val binding get() = _binding!!
    /**
     * Must be set through setClickListener before any click, since reading an unset lateinit
     * property throws.
     */
    internal lateinit var clickListener: PhotoPreviewClickListener

    companion object {
        const val KEY_URL = "KEY_URL"
        const val KEY_PHOTO_NOTES = "KEY_PHOTO_NOTES"
        const val KEY_PHOTO_INDEX = "KEY_PHOTO_INDEX"
        const val KEY_IS_READ_ONLY = "KEY_IS_READ_ONLY"
        const val KEY_IS_NOTE_SUPPORTED = "KEY_IS_NOTE_SUPPORTED"

        /**
         * Stores the inputs in arguments so that onActivityCreated can read them back; url and
         * notes may be null.
         */
        fun newInstance(
            url: Uri?,
            notes: String?,
            index: Int,
            isReadOnly: Boolean,
            isNoteSupported: Boolean
        ): PhotoPreviewDialogFragment {
            val fragment = PhotoPreviewDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_URL, url)
            bundle.putString(KEY_PHOTO_NOTES, notes)
            bundle.putInt(KEY_PHOTO_INDEX, index)
            bundle.putBoolean(KEY_IS_READ_ONLY, isReadOnly)
            bundle.putBoolean(KEY_IS_NOTE_SUPPORTED, isNoteSupported)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun setClickListener(clickListener: PhotoPreviewClickListener) {
        this.clickListener = clickListener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Null only when there are no arguments; a missing key yields 0. Every listener callback
        // receives this value unchanged.
        val index = arguments?.getInt(KEY_PHOTO_INDEX)
        // No image is loaded when the uri is null.
        arguments?.getParcelable<Uri>(KEY_URL)?.let {
            Glide.with(this).load(it).into(binding.photoImage)
        }

        binding.deleteImage.setOnClickListener {
            showDeleteDialog(this, index)
        }

        arguments?.getString(KEY_PHOTO_NOTES)?.let {
            binding.notesText.text = it
        }

        binding.notesText.setOnClickListener {
            showNotesDialog(this, index)
        }

        // Retake hands the index to the listener and closes the preview at once, with no
        // confirmation.
        binding.takePhotoText.setOnClickListener {
            clickListener.onTakePhotoClicked(index)
            dismiss()
        }

        // Runs after the click wiring above, so it can clear the notes listener that was set
        // there.
        arguments?.apply {
            // Without note support the notes text keeps its layout space but is hidden and cannot
            // be clicked.
            if (!getBoolean(KEY_IS_NOTE_SUPPORTED)) {
                binding.notesText.visibility = View.INVISIBLE
                binding.notesText.setOnClickListener(null)
            }

            // Read-only hides notes, delete and retake. For example, with the note "wet" the notes
            // text is shown again but cannot be clicked, and this happens even when note support
            // is off.
            if (getBoolean(KEY_IS_READ_ONLY)) {
                binding.notesText.visibility = View.INVISIBLE
                binding.deleteImage.visibility = View.GONE
                binding.takePhotoText.visibility = View.GONE
                binding.notesText.setOnClickListener(null)

                if (arguments?.getString(KEY_PHOTO_NOTES) != null) {
                    binding.notesText.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Removes the title bar before the dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binds the layout by hand; each view that is found advances missingId, so a failure names
        // the first view that is absent.
        val view = inflater.inflate(R.layout.dialog_photo_preview, container, false)
        val root = view as ConstraintLayout
        // Tracks the id of the view being looked up, for the error message
        var missingId = R.id.photo_preview_delete
        val deleteImage: ImageView? = ViewBindings.findChildViewById<ImageView>(view, R.id.photo_preview_delete)
        if (deleteImage != null) {
            missingId = R.id.photo_preview_image
            val photoImage: ImageView? = ViewBindings.findChildViewById<ImageView>(view, R.id.photo_preview_image)
            if (photoImage != null) {
                missingId = R.id.photo_preview_image_card
                // The card is only checked for presence and is not kept in the binding.
                if (ViewBindings.findChildViewById<CardView>(view, R.id.photo_preview_image_card) != null) {
                    missingId = R.id.photo_preview_notes
                    val notesText: TextView? = ViewBindings.findChildViewById<TextView>(view, R.id.photo_preview_notes)
                    if (notesText != null) {
                        missingId = R.id.photo_preview_retake
                        val takePhotoText: TextView? = ViewBindings.findChildViewById<TextView>(view, R.id.photo_preview_retake)
                        if (takePhotoText != null) {
                            _binding = DialogPhotoPreviewBinding(root, deleteImage, photoImage, notesText, takePhotoText)
                            return binding.root
                        }
                    }
                }
            }
        }
        // Reached when any required view is absent; for example, a missing photo_preview_notes
        // puts its resource name in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Asks for confirmation. On proceed it reports the index to onDeleteClicked and dismisses the
     * preview. Does nothing when there is no context.
     */
    private fun showDeleteDialog(
        photoPreviewDialogFragment: PhotoPreviewDialogFragment,
        integer: Int?
    ) {
        photoPreviewDialogFragment.context?.let {
            val alertDialogBuilder = AlertDialog.Builder(it)
            alertDialogBuilder.setTitle(R.string.delete_photo_title)
            alertDialogBuilder.setMessage(R.string.delete_photo_msg)
            alertDialogBuilder.setPositiveButton(R.string.proceed) { _, _ ->
                photoPreviewDialogFragment.clickListener.onDeleteClicked(integer)
                photoPreviewDialogFragment.dismiss()
            }

            // Cancel only closes the alert and leaves the preview open.
            alertDialogBuilder.setNegativeButton(R.string.cancel) { _, _ -> }
            alertDialogBuilder.show()
        }
    }

    /**
     * Shows an edit field for a note. On save, the entered text replaces the preview's notes text
     * and is passed with the index to onNotesAdded, even when it is empty.
     */
    private fun showNotesDialog(
        photoPreviewDialogFragment: PhotoPreviewDialogFragment,
        integer: Int?
    ) {
        photoPreviewDialogFragment.context?.let {
            // Inflated without a parent because the AlertDialog hosts it through setView.
            val alertView = layoutInflater.inflate(R.layout.edit_text_frame, null, false)
            val editText: PassEditText? = ViewBindings.findChildViewById<PassEditText>(alertView, R.id.edit_text)
            if (editText == null) {
                val resourceName = alertView.resources.getResourceName(R.id.edit_text)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            val bindingAlert = EditTextFrameBinding(alertView as FrameLayout, editText)

            val alertDialogBuilder = AlertDialog.Builder(it)
            alertDialogBuilder.setTitle(R.string.add_notes)
            alertDialogBuilder.setView(bindingAlert.root)
            bindingAlert.editText.setHint(R.string.add_notes)
            alertDialogBuilder.setPositiveButton(R.string.save) { _, _ ->
                photoPreviewDialogFragment.binding.notesText.setText(bindingAlert.editText.text.toString())
                photoPreviewDialogFragment.clickListener.onNotesAdded(
                    integer,
                    bindingAlert.editText.text.toString()
                )
            }

            alertDialogBuilder.setNegativeButton(R.string.cancel) { _, _ -> }
            alertDialogBuilder.show()
        }
    }

    /**
     * Drops the binding so the destroyed view hierarchy is not held between view lifecycles.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Makes the dialog full width with its height wrapped to the content, on a transparent window
     * background so only the layout's own surfaces show.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    }
}
