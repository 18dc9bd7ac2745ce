/*
 * Combines several roles that all read one mutable value field, each expecting a different type:
 * isConnected a Context, accept a ServiceRequest, getNeighbors a JvmBuiltInsCustomizer, toString
 * for variant 6 a String, while deliverTo passes it on untouched. A mismatched cast throws
 * ClassCastException, except in isConnected, which returns false instead.
 */
package app.network

import analytics.Helpers
import android.content.Context
import android.net.ConnectivityManager
import binder.BinderProxy
import binder.ParcelWriter
import clients.BaseClient
import com.bugfender.sdk.G0_2
import delivery.ValueSink
import delivery.ValueSource
import graph.GraphSearch
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.types.E_2
import remote.RemoteCall
import service.ResultCallback
import service.ServiceClient
import service.ServiceOptions
import service.ServiceProxy
import service.ServiceRequest
import tasks.ResultSource

class ConnectivityChecker : ValueSource, RemoteCall<Any?, Any?>, GraphSearch.Neighbors<Any?> {
    /**
     * Set only by the constructor: 0 with no arguments, 2 with a Context, 4 with options and a
     * request, otherwise whatever the caller passes.
     */
    @JvmField
    val variant: Int

    @JvmField
    var value: Any? = null

    constructor() {
        variant = 0
    }

    constructor(context: Context) {
        variant = 2
        G0_2.a(context, "Context must be not null")
        value = context
    }

    constructor(value: Any?, variant: Int) {
        this.variant = variant
        this.value = value
    }

    constructor(options: ServiceOptions, request: ServiceRequest) {
        variant = 4
        value = request
    }

    /**
     * Passes the value to the sink as is, null included.
     */
    override fun deliverTo(sink: ValueSink) {
        sink.receive(value)
    }

    override fun accept(client: Any?, resultSource: Any?) {
        val baseClient: BaseClient = client as ServiceClient
        val callback = ResultCallback(resultSource as ResultSource)
        val proxy: BinderProxy = baseClient.getService() as ServiceProxy
        val request = value as ServiceRequest
        // The write order below fixes the parcel layout the service reads: the callback binder,
        // then the request, then a null binder.
        val parcel = proxy.obtainParcel()
        ParcelWriter.writeStrongBinder(parcel, callback)
        ParcelWriter.writeTypedObject(parcel, request)
        ParcelWriter.writeStrongBinder(parcel, null)
        proxy.transact(parcel, 2)
    }

    /** Returns the class descriptors of the supertypes of [node], mapped through the built-ins customizer. */
    override fun getNeighbors(node: Any?): Iterable<Any?> {
        val supertypes: Collection<E_2> = (node as d_2).f().b()
        val result = ArrayList<d_2>()
        for (type in supertypes) {
            val classifier = type.G0().d()
            val original = classifier?.a()
            val descriptor = original as? d_2
            var mapped: d_2? = null
            // Supertypes whose classifier is null or not a d_2 are skipped; if the customizer's f
            // returns null the descriptor itself is kept, and result order follows the supertypes.
            if (descriptor != null) {
                mapped = (value as JvmBuiltInsCustomizer).f(descriptor) ?: descriptor
            }
            if (mapped != null) {
                result.add(mapped)
            }
        }
        return result
    }

    fun isConnected(): Boolean {
        try {
            val manager = (value as Context).getSystemService("connectivity") as ConnectivityManager?
            if (manager != null) {
                // No active network, or one that is not connected, falls through to false.
                val info = manager.activeNetworkInfo
                if (info != null && info.isConnected) {
                    return true
                }
            }
        } catch (e: Exception) {
            // any failure counts as not connected
        }
        return false
    }

    override fun toString(): String {
        return when (variant) {
            // Only variant 6 customizes the text, starting the builder with "<"; every other
            // variant uses the default Object.toString.
            6 -> {
                val builder = StringBuilder("<")
                Helpers.appendWithSuffix('>', value as String, builder)
            }
            else -> super.toString()
        }
    }
}
