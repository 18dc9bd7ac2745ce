/*
 * Shows one image full screen from a URL passed in the intent, with zoom and pan gestures from
 * PhotoViewAttacher. onCreate inflates the views, subscribes to the view model's state, reads the
 * URL, attaches the gesture handler and then calls vm.onCreate(imageUrl). On a Success state,
 * Glide fetches the URL with the state's creds as an Authorization header and delivers a Bitmap to
 * imageTarget, which hides the progress bar and shows the image. A Failure state or a failed Glide
 * load shows the error text instead.
 */
package com.draremex.passsystem.clean.presentation.ui.imageViewer

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.chrisbanes.photoview.PhotoViewAttacher
import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity
import com.draremex.passsystem.clean.presentation.databinding.ImageViewerV2Binding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ImageViewerV2Activity : BaseSessionTimeoutActivity() {


    /**
     * Returns the simple class name, "ImageViewerV2Activity", for the base activity's abstract
     * name.
     */
    override val name: String get() {
        return ImageViewerV2Activity::class.java.simpleName
    }


    private lateinit var binding: ImageViewerV2Binding

    /**
     * Shortcut to binding.image, set in setupViews. It must be set before displayFailedImage or
     * any imageTarget callback runs.
     */
    private lateinit var image: ImageView

    private val vm: ImageViewerV2ViewModel by viewModel()

    /**
     * Kept here because the URL is turned into a GlideUrl only when a Success state arrives. It is
     * null if the intent has no ARG_IMAGE_URL extra.
     */
    private var imageUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        setupObservers()
        this.imageUrl = intent.getStringExtra(ARG_IMAGE_URL)
        // Attached before vm.onCreate, and after setupViews has created binding, so it already
        // exists when a bitmap arrives and update() is called.
        imageViewGestureHandler = PhotoViewAttacher(binding.image)
        vm.onCreate(imageUrl)
    }

    private lateinit var imageViewGestureHandler: PhotoViewAttacher

    /**
     * A single target serves every Success state, and Glide clears an earlier request on the same
     * target before starting a new one.
     */
    private val imageTarget = object : CustomTarget<Bitmap>() {


        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

            binding.apply {
                progressBar.isVisible = false
                errorText.isVisible = false
            }
            image.isVisible = true

            image.setImageBitmap(resource)


            // Refresh the gesture handler for the newly shown bitmap
            imageViewGestureHandler.update()
        }


        override fun onLoadFailed(errorDrawable: Drawable?) {
            displayFailedImage()
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    /**
     * Shared by the Failure state and a failed Glide load. It shows the error text and hides both
     * the progress bar and the image.
     */
    private fun displayFailedImage() {
        binding.errorText.isVisible = true
        binding.progressBar.isVisible = false
        image.isVisible = false
    }

    private fun setupObservers() {
        vm.apply {
            state.observe(this@ImageViewerV2Activity) {

                // Any other State leaves the views unchanged.
                if (it is ImageViewerV2ViewModel.State.Success) {
                    // Image request carrying the authorization header
                    val headersBuilder = LazyHeaders.Builder()
                    headersBuilder.addHeader("Authorization", it.creds)
                    val headers = headersBuilder.build()
                    // Loads the URL from the activity's intent, not one carried by the state, so
                    // imageUrl must be assigned before a Success state is delivered.
                    val imageGlideUrl = GlideUrl(this@ImageViewerV2Activity.imageUrl, headers)

                    Glide.with(this@ImageViewerV2Activity).asBitmap()
                        .load(imageGlideUrl).into(imageTarget)
                } else if (it is ImageViewerV2ViewModel.State.Failure) {
                    displayFailedImage()
                }
            }
        }
    }

    private fun setupViews() {
        binding = ImageViewerV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        setVisitStatusBanner(binding.statusBanner)
        image = binding.image

        // A missing ARG_TITLE extra leaves the title empty.
        binding.titleText.text = intent.getStringExtra(ARG_TITLE)
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    companion object {

        /**
         * Callers use these keys to put the URL and title extras on the launching intent.
         */
        const val ARG_IMAGE_URL = "ARG_IMAGE_URL"
        const val ARG_TITLE = "ARG_TITLE"
    }
}
