package com.draremex.passsystem.clean.presentation.ui.imageViewer

import K.b_2
import R4.d
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import androidx.core.view.isVisible
import com.bumptech.glide.h
import com.bumptech.glide.request.target.g_2
import com.draremex.passsystem.clean.presentation.base.BaseSessionTimeoutActivity
import com.draremex.passsystem.clean.presentation.databinding.ImageViewerV2Binding
import org.koin.androidx.viewmodel.ext.android.viewModel

class ImageViewerV2Activity : BaseSessionTimeoutActivity() {


    override val name: String get() {
        return ImageViewerV2Activity::class.java.simpleName
    }


    private lateinit var binding: ImageViewerV2Binding

    private lateinit var image: ImageView

    private val vm: ImageViewerV2ViewModel by viewModel()

    private var imageUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        setupObservers()
        // Read before vm.onCreate because the Success branch builds the request from this field.
        this.imageUrl = intent.getStringExtra(ARG_IMAGE_URL)
        // Needs binding from setupViews. It must also exist before vm.onCreate starts a load whose
        // target uses it.
        imageViewGestureHandler = d(binding.image)
        vm.onCreate(imageUrl)
    }

    private lateinit var imageViewGestureHandler: d

    private val imageTarget = object : g_2<Bitmap>() {


        override fun onResourceReady(resource: Bitmap, transition: b_2<in Bitmap>?) {

            binding.apply {
                // Progress and error views are hidden together before the bitmap is shown.
                progressBar.isVisible = false
                errorText.isVisible = false
            }
            image.isVisible = true

            image.setImageBitmap(resource)


            // Refresh the gesture handler for the newly shown bitmap
            val iv: ImageView = imageViewGestureHandler.g() ?: return

            if (imageViewGestureHandler.J) {
                if (iv !is R4.b_2) {
                    // Only views that are not R4.b_2 are switched to MATRIX scale type, and only
                    // when not already set.
                    if (ImageView.ScaleType.MATRIX != iv.scaleType) {
                        iv.scaleType = ImageView.ScaleType.MATRIX
                    }
                }
                imageViewGestureHandler.n(iv.drawable)
            } else {
                val matrix: Matrix = imageViewGestureHandler.x
                // The matrix is reset to identity, with zero rotation, before the following calls.
                matrix.reset()
                matrix.postRotate(0f)
                imageViewGestureHandler.c()
                imageViewGestureHandler.l(imageViewGestureHandler.f())
                imageViewGestureHandler.d()
            }
        }


        override fun onLoadFailed(errorDrawable: Drawable?) {
            displayFailedImage()
        }
    }

    /**
     * Shared by a failed Glide load and a Failure state from the view model.
     */
    private fun displayFailedImage() {
        binding.errorText.isVisible = true
        binding.progressBar.isVisible = false
        image.isVisible = false
    }

    private fun setupObservers() {
        vm.apply {
            state.observe(this@ImageViewerV2Activity) {

                if (it is ImageViewerV2ViewModel.State.Success) {
                    // Image request carrying the authorization header
                    val headersBuilder = z.j.a_2()
                    // The Success state's creds are sent as the Authorization header on the image
                    // request.
                    headersBuilder.a("Authorization", it.creds)
                    headersBuilder.a = true
                    val headers = z.j(headersBuilder.b)
                    val imageGlideUrl = z.g_2(this@ImageViewerV2Activity.imageUrl, headers)

                    (com.bumptech.glide.b_2.c(this@ImageViewerV2Activity).h(this@ImageViewerV2Activity).b()
                        .E(imageGlideUrl).b() as h<Bitmap>).C(imageTarget)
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

        binding.titleText.text = intent.getStringExtra(ARG_TITLE)
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
    }

    companion object {

        const val ARG_IMAGE_URL = "ARG_IMAGE_URL"
        const val ARG_TITLE = "ARG_TITLE"
    }
}
