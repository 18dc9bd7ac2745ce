/*
 * Helpers for kotlinx serializers: they pair a key and a value serializer into a P_2, return a
 * serializer as it is when its descriptor already allows null and otherwise wrap it in
 * NullableSerializer, and map any x_2 to v0_2.
 */
package app.serialization

import kotlin.jvm.internal.x_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.NullableSerializer
import kotlinx.serialization.internal.P_2
import kotlinx.serialization.internal.v0_2

fun <K : Any, V : Any> newPairSerializer(keySerializer: KSerializer<K>, valueSerializer: KSerializer<V>): P_2<K, V> {
    return P_2(keySerializer, valueSerializer)
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> KSerializer<T>.nullableSerializer(): KSerializer<T?> {
    if (this.descriptor.isNullable) {
        return this as KSerializer<T?>
    } else {
        return NullableSerializer(this)
    }
}

fun x_2.unitSerializer(): v0_2 {
    return v0_2
}
