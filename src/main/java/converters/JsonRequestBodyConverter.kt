/*
 * Encodes a value as JSON text by streaming it through an encoder into a buffer, then wraps that
 * text as a RequestBody with the given media type.
 */
package converters

import kotlinx.serialization.json.internal.B_2
import kotlinx.serialization.json.internal.WriteMode
import kotlinx.serialization.json.internal.i_2
import kotlinx.serialization.json.internal.r_2
import kotlinx.serialization.json.k
import kotlinx.serialization.json.l

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Converter

class JsonRequestBodyConverter<T>(
    val mediaType: MediaType,
    val saver: kotlinx.serialization.c,
    val configHolder: SerializationHolder.JsonHolder
) : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody {
        val serializer: kotlinx.serialization.c = saver
        val configHolder: SerializationHolder.JsonHolder = configHolder
        val mediaType: MediaType = mediaType
        val json: l = configHolder.json

        val buffer = r_2()
        val string = try {
            val output = i_2(buffer)
            // Object write mode, with one slot in the array per WriteMode value.
            val encoder = B_2(output, json, WriteMode.OBJ,
                arrayOfNulls<k>(WriteMode.a().size))
            encoder.d(serializer, value)
            // The string is taken before the finally block releases the buffer, which also runs
            // when encoding throws.
            buffer.toString()
        } finally {
            buffer.b()
        }

        // When mediaType names no charset, OkHttp encodes the string as UTF-8.
        return RequestBody.create(mediaType, string)
    }

}
