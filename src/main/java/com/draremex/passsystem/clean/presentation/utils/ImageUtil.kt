/*
 * Loads photos into Android image views through Glide and turns picked photos into Base64 text.
 * Remote URLs are sent with headers built from the current credentials, while file-scheme URIs are
 * read from local storage. Photo keys become URLs under the current network environment. Customer
 * and careworker pictures get their URL from a use case that the caller waits on synchronously.
 * Most loaders share one request builder, which caches the fetched source data and center-crops
 * it, then hand the result either to the view or to a target that draws it round or with rounded
 * corners.
 */
package com.draremex.passsystem.clean.presentation.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Base64
import android.util.TypedValue
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.draremex.passsystem.clean.data.network.NetworkEnvironment
import com.draremex.passsystem.clean.domain.model.enums.OwnerType
import com.draremex.passsystem.clean.domain.usecase.credentials.GetCredentialsUseCase
import com.draremex.passsystem.clean.domain.usecase.customer.GetUserImageUrlUseCase
import com.draremex.passsystem.clean.duplicates.staged.utils.HttpHelper
import com.draremex.passsystem.clean.utils.justValue
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.draremex.passsystem.R

/**
 * The constructor context supplies the content resolver, the credential headers and the resources
 * used by the rounding targets, while each Glide request is bound to the image view's own context.
 */
open class ImageUtil(
    private val context: Context,
    private val getCredentialsUseCase: GetCredentialsUseCase,
    private val networkEnvironment: NetworkEnvironment,
    private val getUserImageUrlUseCase: GetUserImageUrlUseCase,
) {
    /**
     * Decodes the content URI with ImageDecoder, re-encodes the bitmap losslessly as PNG at
     * quality 100, and returns Base64 with DEFAULT flags, so the text contains line breaks.
     */
    @Throws(IOException::class)
    fun convertToBase64String(photoUri: Uri): String {
        val baos = java.io.ByteArrayOutputStream()
        val source = android.graphics.ImageDecoder.createSource(context.contentResolver, photoUri)
        val bitmap = android.graphics.ImageDecoder.decodeBitmap(source)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }

    /**
     * A null or blank URL shows the placeholder without starting any Glide request. Otherwise the
     * bitmap goes to the target built by viewTarget, which is circular by default.
     */
    fun loadImageIntoImageViewWithUrl(
        imageView: ImageView,
        photoUrl: String?,
        @DrawableRes placeHolderId: Int = R.drawable.ic_image_util_place_holder_id,
        viewTarget: (imageView: ImageView) -> ImageViewTarget<Bitmap> = ::getRoundImageViewTarget,
    ) {
        if (photoUrl.isNullOrBlank()) {
            imageView.setImageResource(placeHolderId)
            return
        }
        loadImageRequestBuilder(imageView, photoUrl, placeHolderId)
            .into(viewTarget(imageView))
    }

    /**
     * This overload builds its own request and never returns early. A null or blank url becomes a
     * null model through getAuthenticatedGlideUrl rather than showing the placeholder directly.
     */
    fun loadImageIntoImageView(
        imageView: ImageView,
        url: String?,
    ) {
        // For a null url, uri is null, so the nullable equals below compares null with "file" and
        // is false, and the request falls through to the authenticated branch.
        val uri = url?.let { Uri.parse(it) }
        Glide.with(imageView.context)
            .asBitmap()
            .load(if (uri?.scheme.equals("file", ignoreCase = false)) uri else getAuthenticatedGlideUrl(url))
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(AppCompatResources.getDrawable(imageView.context, R.drawable.ic_image_util_place_holder_id))
            .centerCrop()
            .into(getRoundImageViewTarget(imageView))
    }

    /**
     * Turns the key into a URL and loads the result straight into the view without a rounding
     * target. A null or blank key shows the placeholder.
     */
    fun loadImageIntoImageView(
        imageView: ImageView,
        photoKey: String?,
        @DrawableRes placeHolderId: Int = R.drawable.ic_image_util_place_holder_id,
    ) {
        if (photoKey.isNullOrBlank()) {
            imageView.setImageResource(placeHolderId)
            return
        }
        val photoUrl = buildUrlFromPhotoKey(photoKey)
        loadImageRequestBuilder(imageView, photoUrl, placeHolderId)
            .into(imageView)
    }

    /**
     * With a base URL X and key k1, this gives "X/assets/photos/k1". The key is inserted as is,
     * without escaping.
     */
    private fun buildUrlFromPhotoKey(photoKey: String): String {
        return "${networkEnvironment.getEnvironment().url}/assets/photos/$photoKey"
    }

    /**
     * Returns an unfinished request, so callers must call into. A file-scheme URL is loaded as a
     * File from the URI path, or from an empty path if the URI has none. Any other URL is wrapped
     * with auth headers. DATA caching stores the downloaded bytes rather than the cropped result.
     */
    private fun loadImageRequestBuilder(
        imageView: ImageView,
        url: String,
        @DrawableRes placeHolderId: Int = R.drawable.ic_image_util_place_holder_id,
    ): RequestBuilder<Bitmap> {
        return Glide.with(imageView.context)
            .asBitmap()
            .load(
                if (Uri.parse(url)?.scheme.equals("file", ignoreCase = false))
                    File(Uri.parse(url)?.path ?: "")
                else
                    getAuthenticatedGlideUrl(url)
            )
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(AppCompatResources.getDrawable(imageView.context, placeHolderId))
            .centerCrop()
    }

    /**
     * Decodes with flags 0 (DEFAULT) into a Bitmap. decodeByteArray returns null for bytes that
     * are not an image, and that null becomes Glide's model. The result always goes into the view
     * itself, so it is never rounded.
     */
    private fun loadFromBase64String(base64String: String, imageView: ImageView) {
        val imageBytes = Base64.decode(base64String, 0)
        val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        Glide.with(imageView.context)
            .load(decodedImage)
            .placeholder(AppCompatResources.getDrawable(imageView.context, R.drawable.ic_image_util_place_holder_id))
            .centerCrop()
            .fitCenter()
            .into(imageView)
    }

    /**
     * Adds a fixed literal placeholder id and forwards to the private overload. The named
     * viewTarget argument is what selects that overload over the public one above.
     */
    fun loadImageIntoImageView(
        imageView: ImageView,
        photoKey: String?,
        viewTarget: (imageView: ImageView) -> ImageViewTarget<Bitmap>,
    ) {
        loadImageIntoImageView(
            imageView = imageView,
            photoKey = photoKey,
            viewTarget = viewTarget,
            placeHolderId = 2131231171,
        )
    }

    /**
     * Works like the placeholder-only overload but hands the bitmap to viewTarget.
     */
    private fun loadImageIntoImageView(
        imageView: ImageView,
        photoKey: String?,
        @DrawableRes placeHolderId: Int,
        viewTarget: (imageView: ImageView) -> ImageViewTarget<Bitmap>,
    ) {
        if (photoKey.isNullOrBlank()) {
            imageView.setImageResource(placeHolderId)
            return
        }
        loadImageRequestBuilder(imageView, buildUrlFromPhotoKey(photoKey), placeHolderId)
            .into(viewTarget(imageView))
    }

    /**
     * A non-null tmpPhoto wins even when photoKey is set. Otherwise the method blocks on
     * getProfilePictureUrl, passing photoKey even when it is null. A null or blank answer, which
     * includes a failed use case, shows the placeholder.
     */
    fun loadCustomerImageIntoImageView(
        imageView: ImageView,
        customerBid: String,
        photoKey: String?,
        tmpPhoto: String? = null,
        @DrawableRes placeHolderId: Int = 2131231320,
    ) {
        if (tmpPhoto != null) {
            loadFromBase64String(tmpPhoto, imageView)
            return
        }

        val photoUrl = getProfilePictureUrl(customerBid, OwnerType.CUSTOMER, photoKey)
        if (!photoUrl.isNullOrBlank()) {
            loadImageRequestBuilder(imageView, url = photoUrl, placeHolderId = placeHolderId).into(imageView)
        } else {
            imageView.setImageResource(placeHolderId)
        }
    }

    /**
     * Unlike the placeholder overload, a null or blank photoKey stops here before the use case is
     * called. A URL it does get is checked for blankness again inside
     * loadImageIntoImageViewWithUrl.
     */
    fun loadCustomerImageIntoImageView(
        imageView: ImageView,
        customerBid: String,
        photoKey: String?,
        tmpPhoto: String? = null,
        viewTarget: (imageView: ImageView) -> ImageViewTarget<Bitmap> = ::getRoundImageViewTarget,
    ) {
        if (tmpPhoto != null) {
            loadFromBase64String(tmpPhoto, imageView)
            return
        }

        if (photoKey.isNullOrBlank()) {
            imageView.setImageResource(2131231171)
            return
        }

        loadImageIntoImageViewWithUrl(
            imageView = imageView,
            photoUrl = getProfilePictureUrl(
                ownerBid = customerBid,
                ownerType = OwnerType.CUSTOMER,
                photoKey = photoKey,
            ),
            placeHolderId = 2131231171,
            viewTarget = viewTarget,
        )
    }

    /**
     * The use case is always asked, even for a null key, and an empty answer falls back to this
     * method's own literal placeholder id.
     */
    fun loadCustomerImageIntoCustomerCardImageView(
        imageView: ImageView,
        customerBid: String,
        photoKey: String?,
        tmpPhoto: String? = null,
        viewTarget: (imageView: ImageView) -> ImageViewTarget<Bitmap> = ::getRoundImageViewTarget,
    ) {
        if (tmpPhoto != null) {
            loadFromBase64String(tmpPhoto, imageView)
            return
        }

        loadImageIntoImageViewWithUrl(
            imageView = imageView,
            photoUrl = getProfilePictureUrl(
                ownerBid = customerBid,
                ownerType = OwnerType.CUSTOMER,
                photoKey = photoKey
            ),
            placeHolderId = 2131231172,
            viewTarget = viewTarget,
        )
    }

    /**
     * Careworker variant: customerBid is passed as the careworker's owner bid, and the result goes
     * to viewTarget.
     */
    fun loadEmployeeImageIntoImageView(
        imageView: ImageView,
        customerBid: String,
        photoKey: String?,
        tmpPhoto: String? = null,
        viewTarget: (imageView: ImageView) -> ImageViewTarget<Bitmap> = ::getRoundImageViewTarget,
    ) {
        if (tmpPhoto != null) {
            loadFromBase64String(tmpPhoto, imageView)
            return
        }

        loadImageIntoImageViewWithUrl(
            imageView = imageView,
            photoUrl = getProfilePictureUrl(customerBid, OwnerType.CAREWORKER, photoKey),
            placeHolderId = 2131231171,
            viewTarget = viewTarget,
        )
    }

    /**
     * Careworker counterpart of the placeholder-based customer loader, with the same blocking
     * lookup and the same blank-URL fallback.
     */
    fun loadEmployeeImageIntoImageView(
        imageView: ImageView,
        customerBid: String,
        photoKey: String?,
        tmpPhoto: String? = null,
        @DrawableRes placeHolderId: Int = 2131231320,
    ) {
        if (tmpPhoto != null) {
            loadFromBase64String(tmpPhoto, imageView)
            return
        }

        val photoUrl = getProfilePictureUrl(customerBid, OwnerType.CAREWORKER, photoKey)
        if (!photoUrl.isNullOrBlank()) {
            loadImageRequestBuilder(imageView, photoUrl, placeHolderId)
                .into(imageView)
        } else {
            imageView.setImageResource(placeHolderId)
        }
    }

    /**
     * The bytes are handed to Glide without any headers. placeholder returns a new builder, so
     * tempImage is reassigned, and the placeholder is applied only when one is given.
     */
    fun loadImageIntoTargetDrawable(
        context: Context,
        target: com.bumptech.glide.request.target.CustomTarget<Drawable>,
        image: ByteArray,
        placeHolder: Drawable?,
    ) {
        Glide.with(context)
            .asDrawable()
            .run {
                var tempImage = this.load(image)
                placeHolder?.let { tempImage = tempImage.placeholder(it) }
                tempImage
            }
            .centerCrop()
            .fitCenter()
            .into(target)
    }

    /**
     * The string is passed to Glide as is, so a remote URL here is fetched without the credential
     * headers.
     */
    fun loadImageIntoTargetDrawable(
        context: Context,
        target: com.bumptech.glide.request.target.CustomTarget<Drawable>,
        image: String,
        placeHolder: Drawable?,
    ) {
        Glide.with(context)
            .asDrawable()
            .run {
                var tempImage = this.load(image)
                placeHolder?.let { tempImage = tempImage.placeholder(it) }
                tempImage
            }
            .centerCrop()
            .fitCenter()
            .into(target)
    }

    /**
     * Waits on submit().get() until Glide has fetched and decoded the image at its original size.
     * Glide does not allow get() on the main thread. The drawable is discarded, and what remains
     * is the DATA disk-cache entry.
     */
    fun downloadImageWithOriginalSizeSync(url: String?): Exception? {
        return try {
            Glide.with(context)
                .asDrawable()
                .load(getAuthenticatedGlideUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .submit()
                .get()
            // On success this returns null. On failure it returns a new Exception that carries
            // only the message, so the original type and stack trace are lost.
            null
        } catch (e: Throwable) {
            // Glide threw exception while downloading image
            Exception(e.message)
        }
    }

    /**
     * The headers are rebuilt from the current credentials on every call, so a change in
     * credentials applies to the next request.
     */
    private fun getAuthenticatedGlideUrl(url: String?): GlideUrl? {
        return if (url.isNullOrBlank()) {
            null
        } else {
            val authenticators = HttpHelper.addHeadersToGlideRequest(
                context,
                getCredentialsUseCase.justValue()
            ).build()
            GlideUrl(url, authenticators)
        }
    }

    /**
     * The corners are 8dp converted to pixels with the display density. For example, at density
     * 2.0 the radius is 16px.
     */
    fun getRoundedSquareImageViewTarget(imageView: ImageView): ImageViewTarget<Bitmap> =
        object : BitmapImageViewTarget(imageView) {
            override fun setResource(resource: Bitmap?) {
                val circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(context.resources, resource)
                val cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    context.resources.displayMetrics
                )
                circularBitmapDrawable.cornerRadius = cornerRadius
                imageView.setImageDrawable(circularBitmapDrawable)
            }
        }

    /**
     * Setting isCircular makes the drawable a circle whose radius is half the bitmap's shorter
     * side.
     */
    fun getRoundImageViewTarget(imageView: ImageView): ImageViewTarget<Bitmap> =
        object : BitmapImageViewTarget(imageView) {
            override fun setResource(resource: Bitmap?) {
                val circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(context.resources, resource)
                circularBitmapDrawable.isCircular = true
                imageView.setImageDrawable(circularBitmapDrawable)
            }
        }

    // Blocks until the use case reports the URL; a failure yields null.
    fun getProfilePictureUrl(
        ownerBid: String,
        ownerType: OwnerType,
        photoKey: String?,
    ): String? = runBlocking(Dispatchers.IO) {
        // The use case answers through a callback, and this deferred turns that callback into a
        // value that runBlocking can await. Passing this scope makes the use case's coroutines
        // children of runBlocking, which also waits for them.
        val deferred = CompletableDeferred<String?>()
        getUserImageUrlUseCase(
            this,
            params = GetUserImageUrlUseCase.Params(
                ownerBid = ownerBid,
                ownerType = ownerType,
                photoKey = photoKey
            )
        ) {
            // The success branch may still complete with null, which callers treat the same as a
            // failure.
            it.result(
                { value ->
                    deferred.complete(value)
                },
                {
                    deferred.complete(null)
                }
            )
        }
        deferred.await()
    }
}
