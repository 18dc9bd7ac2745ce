/*
 * A FrameLayout that inflates photo_icon into itself and builds its binding once in init. Setting
 * photoData then picks one of three states. A null value hides the whole widget. A uri loads a
 * rounded, center-cropped image into iconImage. Otherwise the photoImage placeholder is shown. The
 * getter returns whatever was last set.
 */
package com.draremex.passsystem.clean.presentation.ui.threelittlephotos

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import app.ui.binding.PhotoIconBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.draremex.passsystem.R
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.model.PhotoData
import com.draremex.passsystem.clean.presentation.utils.dp
import com.draremex.passsystem.clean.presentation.widget.PurpleRoundedImageView

/**
 * Only the (Context, AttributeSet) constructor exists, which is the one that layout inflation
 * calls.
 */
class PhotoWidget constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    private val binding: PhotoIconBinding

    init {
        val inflater = getContext().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // attachToRoot is false and addView follows, so the inflated root becomes this widget's
        // only child.
        val view = inflater.inflate(R.layout.photo_icon, this, false)
        addView(view)
        binding = view.let {
            // Each lookup throws with the missing resource name instead of returning a partial
            // binding.
            val photoImage = ViewBindings.findChildViewById<PurpleRoundedImageView>(it, R.id.photo_image)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + it.resources.getResourceName(R.id.photo_image)
                )
            val iconImage = ViewBindings.findChildViewById<AppCompatImageView>(it, 2131362683)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + it.resources.getResourceName(2131362683)
                )
            PhotoIconBinding(it as FrameLayout, photoImage, iconImage)
        }
    }


    var photoData: PhotoData? = null
        set(value) {
            val uri = value?.imageUri
            if (value == null) {
                // GONE rather than INVISIBLE, so the widget takes no space.
                setVisibility(View.GONE)
            } else if (uri != null) {

                // The request is tied to this view's lifecycle, and corners are rounded by 12.dp
                // after cropping.
                Glide.with(this)
                    .load(uri)
                    .transform(CenterCrop(), RoundedCorners(12.dp))
                    .into(binding.iconImage)

                setVisibility(View.VISIBLE)
                binding.photoImage.setVisibility(View.GONE)
                binding.iconImage.setVisibility(View.VISIBLE)
            } else {
                // An item without a uri shows the placeholder, which is the empty slot the view
                // model appends.
                setVisibility(View.VISIBLE)
                binding.photoImage.setVisibility(View.VISIBLE)
                binding.iconImage.setVisibility(View.GONE)
            }
            // Stored only after the views are updated, so the getter reflects the last requested
            // state.
            field = value
        }
}
