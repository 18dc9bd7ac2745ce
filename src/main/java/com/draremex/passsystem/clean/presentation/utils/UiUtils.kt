/*
 * Extension helpers for Android screens: inflating views, running fragment transactions, hiding
 * the soft keyboard, tinting views, observing LiveData, converting units, turning a content Uri
 * into an OkHttp upload body, and starting the image cropper. Every fragment helper goes through
 * inTransaction, which builds and commits a transaction in one step, so each call commits its own
 * transaction. The keyboard helpers post the hide and focus changes to the focused view's queue.
 * The functions keep no shared state and read everything they need from their receiver and
 * arguments.
 */
package com.draremex.passsystem.clean.presentation.utils

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.draremex.passsystem.clean.duplicates.infrastructure.network.jobs.photoupload.ImageUploadRequestBody
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.draremex.passsystem.clean.presentation.base.BaseActivity
import com.draremex.passsystem.clean.presentation.base.BaseFragment
import com.google.android.material.button.MaterialButton
import com.theartofdev.edmodo.cropper.CropImageActivity
import com.theartofdev.edmodo.cropper.CropImageOptions
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.ByteArrayOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.draremex.passsystem.R

/**
 * Passing the parent with attachToRoot false lets the layout's LayoutParams be resolved against
 * this ViewGroup, but the caller must still add the returned view itself.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, false)
}

/**
 * The lambda must return the transaction (FragmentTransaction methods return it for chaining), and
 * commit() is called on that returned value; commit() throws if the manager's state is already
 * saved.
 */
inline fun FragmentManager.inTransaction(transaction: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().transaction().commit()
}

fun AppCompatActivity.replaceFragment(
    @IdRes frameId: Int,
    fragment: Fragment,
    tag: String? = null,
) {
    // The explicit false selects the four-parameter overload below instead of calling this one
    // again.
    replaceFragment(frameId, fragment, false, tag)
}

fun AppCompatActivity.replaceFragment(
    @IdRes frameId: Int,
    fragment: Fragment,
    addToBackStack: Boolean = false,
    tag: String? = null,
) {
    supportFragmentManager.inTransaction {
        if (addToBackStack) {
            // The back stack entry has no name, so popping it undoes this replace in the
            // container.
            addToBackStack(null)
        }
        replace(frameId, fragment, tag)
    }
}

fun AppCompatActivity.removeFragment(
    @IdRes frameId: Int
) {
    // If the container holds no fragment, no transaction is committed.
    val fragment = findFragment(frameId)
    if (fragment != null)
        supportFragmentManager.inTransaction { remove(fragment) }
}

fun BaseFragment.replaceFragment(
    @IdRes frameId: Int,
    fragment: Fragment,
) {
    // Uses childFragmentManager, so frameId must be a container inside this fragment's own view.
    replaceFragment(frameId, fragment, false)
}

fun BaseFragment.replaceFragment(
    @IdRes frameId: Int,
    fragment: Fragment,
    addToBackStack: Boolean = false,
) {
    childFragmentManager.inTransaction {
        if (addToBackStack) {
            addToBackStack(null)
        }
        replace(frameId, fragment)
    }
}

/**
 * Checks fragments in the manager's list order and returns the first of type T, which reified
 * allows at runtime; it throws NullPointerException when none matches, whereas
 * findFragmentFromList returns null.
 */
inline fun <reified T : Fragment> FragmentManager.findFragment(): T {
    fragments.forEach { frg ->
        if (frg is T) return frg
    }
    throw NullPointerException()
}

fun AppCompatActivity.findFragment(
    @IdRes frameId: Int,
): Fragment? {
    return supportFragmentManager.findFragmentById(frameId)
}

inline fun <reified T : Fragment> FragmentManager.findFragmentFromList(): T? {
    // The cast is needed because firstOrNull keeps the element type Fragment; it yields null when
    // nothing matches.
    return fragments.firstOrNull { it is T } as T?
}

/**
 * Does nothing and returns null when the fragment has no view or no activity; otherwise the view
 * goes to Context.hideKeyboard as currentView, so it also loses focus.
 */
fun Fragment.hideKeyboard() =
    view?.let {
        activity?.hideKeyboard(it)
    }

fun Activity.hideKeyboard() {
    // This resolves to Context.hideKeyboard with the focused view as currentView; when nothing has
    // focus, a new detached View is passed in its place.
    hideKeyboard(currentFocus ?: View(this))
}

/**
 * The parameter order is the reverse of Context.hideKeyboard (dummyFocusable first here), so
 * positional calls to the two overloads mean different things.
 */
fun BaseActivity.hideKeyboard(dummyFocusable: View? = null, currentView: View? = null) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
        val currentFocus = this@hideKeyboard.currentFocus ?: View(this@hideKeyboard)
        // The hide, clearFocus and requestFocus run in a posted Runnable, after the current
        // message has been handled, and in that order.
        currentFocus.post {
            hideSoftInputFromWindow(currentFocus.windowToken, 0)
            currentView?.clearFocus()
            dummyFocusable?.requestFocus()
        }
    }
}

fun MaterialButton.setBackgroundTint(@ColorRes tintColorResId: Int) {
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, tintColorResId))
    // SRC_ATOP draws the tint colour only where the background itself has pixels, so the button
    // keeps its shape.
    backgroundTintMode = PorterDuff.Mode.SRC_ATOP
}

fun Context.hideKeyboard(currentView: View? = null, dummyFocusable: View? = null) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
        val currentFocus = (this@hideKeyboard as? Activity)?.currentFocus ?: View(this@hideKeyboard)
        currentFocus.post {
            hideSoftInputFromWindow(currentFocus.windowToken, 0)
            currentView?.clearFocus()
            dummyFocusable?.requestFocus()
        }
    }
}

/**
 * Safely unregisters a [BroadcastReceiver] from this context, catching the
 * IllegalArgumentException thrown when it is no longer registered and logging it with AppLogger.
 *
 * @param receiver The BroadcastReceiver to unregister.
 */
fun Context?.safelyUnregisterReceiver(receiver: BroadcastReceiver) {
    // A null context makes this a no-op.
    if (this != null) {
        try {
            this.unregisterReceiver(receiver)
        } catch (iae: java.lang.IllegalArgumentException) {
            AppLogger.d("UiUtils", "${receiver.javaClass.simpleName} already removed")
        }
    }
}

/**
 * Apply a tint to a view's background drawable.
 *
 * @param background The drawable resource ID for the background of the view.
 * @param tint The color resource ID to apply as the tint.
 */
fun View.setBackgroundTint(
    @DrawableRes background: Int,
    @ColorRes tint: Int = R.color.color_careworker_card_tint,
) {
    ContextCompat.getDrawable(context, background)?.apply {
        // The drawable is wrapped before tinting so DrawableCompat can apply the tint on older API
        // levels.
        DrawableCompat.wrap(this).apply {
            DrawableCompat.setTint(
                this, ContextCompat.getColor(
                    context, tint
                )
            )
            // Drawable has no setBackground, so this calls the outer View's method with the tinted
            // drawable as its argument.
            setBackground(this)
        }
    }
}

/**
 * Apply a tint to the image of an ImageView.
 *
 * @param imageResource The drawable resource ID for the image.
 * @param tint The color resource ID to apply as the tint.
 */
fun ImageView.setTintedImageResource(
    @DrawableRes imageResource: Int,
    @ColorRes tint: Int = R.color.color_careworker_card_tint,
) {
    ContextCompat.getDrawable(context, imageResource)?.apply {
        DrawableCompat.wrap(this).apply {
            DrawableCompat.setTint(
                this, ContextCompat.getColor(
                    context, tint
                )
            )
            // Resolves to the ImageView's setImageDrawable, because Drawable has no such method.
            setImageDrawable(this)
        }
    }
}

fun <T> LiveData<T>.safelyObserve(
    lifecycleOwner: LifecycleOwner?,
    observer: Observer<T>,
) = lifecycleOwner?.let {
    // With a null owner the observer is never registered, and the call returns null instead of
    // Unit.
    observe(it, observer)
}

/**
 * The same as [LiveData.safelyObserve], with the live data passed first.
 */
@JvmName("safelyObserveLiveData")
fun <T> safelyObserve(
    liveData: LiveData<T>,
    lifecycleOwner: LifecycleOwner?,
    observer: Observer<T>,
) = liveData.safelyObserve(lifecycleOwner, observer)

/**
 * Converts density pixels to actual pixels.
 *
 * @receiver The density pixels to convert.
 * @param context The application's context.
 * @return The same value converted into actual pixels.
 */
fun Float.convertDpToPixel(context: Context): Float {
    return context.resources.displayMetrics.let {
        // The scale is densityDpi / 160; for example, at 480 dpi 10f becomes 10 × 3 = 30f.
        val densityDpi = it.densityDpi.toFloat()
        // density of screen / density unit
        val px = this * (densityDpi / DisplayMetrics.DENSITY_DEFAULT)
        px
    }
}

/**
 * Converts actual pixels to density pixels.
 *
 * @receiver The actual pixels to convert.
 * @param context The application's context.
 * @return The same value converted into density pixels.
 */
fun Float.convertPixelsToDp(context: Context): Float {
    return context.resources.displayMetrics.let {
        val densityDpi = it.densityDpi.toFloat()
        // density unit / density of screen
        val dp = this / (densityDpi / DisplayMetrics.DENSITY_DEFAULT)
        dp
    }
}

fun Uri.getMultiPartBody(context: Context): MultipartBody.Part {

    // If the resolver returns null, the loop never runs and the part carries an empty body; an
    // unreadable Uri makes openInputStream throw.
    val inputStream = context.getContentResolver().openInputStream(this);
    val byteBuffer = ByteArrayOutputStream();

    val bufferSize = 1024;
    val buffer = ByteArray(bufferSize);

    var len = 0;
    inputStream.use {
        // The also block stores the number of bytes read in len before it is compared with -1, so
        // only that many bytes of the 1024-byte buffer are written.
        while (inputStream != null && inputStream.read(buffer).also { len = it } != -1) {
            byteBuffer.write(buffer, 0, len);
        }
    }

     // The content is labelled image/jpeg whatever the source really holds, and the whole file is
     // held in memory.
     val filePart = byteBuffer.toByteArray().toRequestBody("image/jpeg".toMediaTypeOrNull(),
        0,
        byteBuffer.size())

    // The form field is "file" and the file name is always "file.jpg".
    return MultipartBody.Part.createFormData("file", "file.jpg", filePart)

    }


/**
 * Reads the Uri the same way as getMultiPartBody but wraps the bytes in ImageUploadRequestBody,
 * without a form field or file name.
 */
fun Uri.getUploadBody(context: Context): ImageUploadRequestBody {

    val inputStream = context.getContentResolver().openInputStream(this)
    val byteBuffer = ByteArrayOutputStream()

    val bufferSize = 1024
    val buffer = ByteArray(bufferSize)

    var len = 0
    inputStream.use {
        while (inputStream != null && inputStream.read(buffer).also { len = it } != -1) {
            byteBuffer.write(buffer, 0, len)
        }
    }

    val filePart =
        byteBuffer.toByteArray().toRequestBody(
            "image/jpeg".toMediaTypeOrNull(),
            0, byteBuffer.size()
        )

   return ImageUploadRequestBody(filePart)

}


fun View.getVisibleRect(): Rect {
    val rect = Rect()
    // The rectangle is in the view's own coordinates, with its top-left corner at 0,0; the Boolean
    // result of getLocalVisibleRect is not passed on.
    getLocalVisibleRect(rect)
    return rect
}


/**
 * Uses the system display density instead of a context's, and toInt truncates: for example, 3 at
 * density 2.75 gives 8.25, which becomes 8.
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val Float.dp: Float
    get() = (this * Resources.getSystem().displayMetrics.density)


fun View.looseFocus() {
    val rootView : View = rootView
    // Focus is moved to the root's first child by making it focusable, so the view that had focus
    // gives it up.
    if (rootView is ViewGroup) {
        val layout : View? = rootView.getChildAt(0)
        layout?.isFocusable = true
        layout?.isFocusableInTouchMode = true
        layout?.requestFocus()
    }
    val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The keyboard is hidden through this view's window token, so the view must be attached for
    // the hide to apply.
    im.hideSoftInputFromWindow(this.windowToken, 0)
}

fun Fragment.openCropActivity(uri: Uri) {
    // Nothing is launched when the fragment is not attached to an activity.
    activity?.let {
        // The options give a fixed 1:1 rectangular crop with guidelines; validate() checks the
        // values before they are sent.
        val options = CropImageOptions().apply {
            guidelines = CropImageView.Guidelines.ON
            aspectRatioX = 1
            aspectRatioY = 1
            fixAspectRatio = true
            cropShape = CropImageView.CropShape.RECTANGLE
            validate()
        }
        val intent = Intent()
        intent.setClass(it, CropImageActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
        // The source Uri and the options travel inside a nested Bundle under
        // CROP_IMAGE_EXTRA_BUNDLE, not as top-level extras.
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
        // The result comes back to this fragment's onActivityResult with request code 203.
        startActivityForResult(intent, 203)
    }
}


fun Activity.openCropActivity(uri: Uri, outputUri: Uri? = null) {
    val options = CropImageOptions().apply {
        guidelines = CropImageView.Guidelines.ON
        aspectRatioX = 1
        aspectRatioY = 1
        fixAspectRatio = true
        cropShape = CropImageView.CropShape.RECTANGLE
        // outputUri is set only when given, so otherwise the options keep their default output
        // location.
        if (outputUri != null) {
            this.outputUri = outputUri
        }
        validate()
    }
    options.validate()
    val intent = Intent()
    intent.setClass(this, CropImageActivity::class.java)
    val bundle = Bundle()
    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
    // The result comes back to this activity's onActivityResult with request code 203.
    startActivityForResult(intent, 203)
}
