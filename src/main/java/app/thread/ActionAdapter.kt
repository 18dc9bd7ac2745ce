/*
 * Implements many single-method callback interfaces in one class and forwards each callback to a
 * static helper, passing the stored target along with the callback's arguments. Only accept and
 * attachCompleter branch on kind. Every other override ignores kind and casts target to its own
 * expected type, so an adapter works only when it is built with a target that matches the
 * interface it is registered as. The secondary constructor fixes kind at 10, which falls into the
 * default branch of both switches.
 */
package app.thread

import state.CustomerState2
import data.DataStoreProvider
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.video.internal.encoder.BufferCopiedEncodedData
import androidx.camera.view.CameraController
import androidx.camera.view.PreviewView
import androidx.camera.view.RotationProvider
import androidx.camera.view.impl.ZoomGestureDetector
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.compose.State
import androidx.constraintlayout.core.state.CorePixelDp
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt
import androidx.navigation.NavDestination
import com.draremex.passsystem.clean.data.repository.network.api.converters.NullOnEmptyConverterFactory
import com.draremex.passsystem.clean.presentation.ui.MainActivity
import com.google.common.util.concurrent.r_2
import com.google.firebase.sessions.m
import com.google.firebase.sessions.n
import com.google.gson.internal.h
import com.google.gson.l
import functions.ComposableFunction2
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicReference
import okhttp3.D_2
import sdk.pendo.io.actions.PendoCommand
import sdk.pendo.io.actions.VisualGuideBase
import sdk.pendo.io.activities.PendoGuideVisualActivity
import sdk.pendo.io.c8.g_2
import sdk.pendo.io.d6.e
import sdk.pendo.io.f9.k

// One adapter for many callback interfaces; [kind] selects where a callback is forwarded.
class ActionAdapter(val target: Any, val kind: Int) : CallbackToFutureAdapter.Resolver<Any?>, RotationProvider.Listener, ZoomGestureDetector.OnZoomGestureListener, CorePixelDp, FragmentResultListener, DataStoreProvider<Any?, Any?>, OnApplyWindowInsetsListener, CustomerState2<Any?, Any?>, h<Any?>, retrofit2.h<Any?, Any?>, e<Any?> {

    // The type argument is not used.
    constructor(target: l, type: Type) : this(target, 10)

    @Throws(InterruptedException::class)
    override fun accept(value: Any?) {
        // Codes 12, 13 and 14 each select a specific forward. Every other kind, including 10 from
        // the secondary constructor, treats target as a PendoGuideVisualActivity. A target or
        // value of the wrong type fails with ClassCastException.
        when (this.kind) {
            12 -> {
                VisualGuideBase.e(target as VisualGuideBase, value as PendoCommand)
            }
            13 -> {
                sdk.pendo.io.c8.f_2.k(target as sdk.pendo.io.c8.f_2, value as g_2)
            }
            14 -> {
                k.g(target as k, value as NavDestination)
            }
            else -> {
                PendoGuideVisualActivity.m(target as PendoGuideVisualActivity, value as PendoCommand)
            }
        }
    }

    override fun apply(value: Any?): Any? {
        // Ignores kind and target. It casts the value to m, turns it into a JSON string via n.b.a,
        // logs that string under the EventGDTLogger tag, and returns the string's bytes in the
        // charset held by kotlin.text.c.b.
        val event = value as m
        val json = n.b.a(event)
        Log.d("EventGDTLogger", "Session Event: $json")
        return json.toByteArray(kotlin.text.c.b)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // Kind 1 expects target to be an r_2 and any other kind expects an AtomicReference. The
        // helper's result becomes the tag that CallbackToFutureAdapter attaches to the future.
        when (this.kind) {
            1 -> {
                return Futures.f(target as r_2<Any?>, completer)
            }
            else -> {
                return BufferCopiedEncodedData.b(target as AtomicReference<Any?>, completer)
            }
        }
    }

    override fun c(): Any? {
        // Valid only when the adapter was built with an l target.
        return (target as l).a()
    }

    override fun convert(value: Any?): Any? {
        // The wrapped converter is the target, and the value must be a D_2.
        return NullOnEmptyConverterFactory.convertBodyOrEmpty(target as retrofit2.h<Any?, Any?>, value as D_2)
    }

    override fun getValue(thisRef: Any?, property: kotlin.reflect.l<*>): Any? {
        // Target is passed through without a cast, so any type is accepted here.
        return SavedStateHandleSaverKt.b(target, thisRef, property)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return MainActivity.onApplyWindowInsets(target as MainActivity, view, insets)
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        FragmentKt.a(target as ComposableFunction2, requestKey, bundle)
    }

    override fun onRotationChanged(rotation: Int) {
        CameraController.b(target as CameraController, rotation)
    }

    override fun onZoomEvent(event: ZoomGestureDetector.ZoomEvent): Boolean {
        return PreviewView.a(target as PreviewView, event)
    }

    override fun toPixels(value: Float): Float {
        return State.a(target as State, value)
    }
}
