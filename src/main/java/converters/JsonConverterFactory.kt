/*
 * Retrofit converter factory that builds a kotlinx serializer for each declared type from the
 * shared Json. It hands that serializer, with the Json holder, to JsonRequestBodyConverter for
 * request bodies and to ClientReportConverter for response bodies. mediaType is used only on the
 * request side.
 */
package converters

import java.lang.reflect.Type

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class JsonConverterFactory(
    val mediaType: MediaType,
    val serializer: SerializationHolder.JsonHolder
) : Converter.Factory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        val saver: kotlinx.serialization.c = serializerFor(type)
        return JsonRequestBodyConverter<Any>(mediaType, saver, serializer)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val deserializer: kotlinx.serialization.c = serializerFor(type)
        // Uses the (loader, serializer) constructor, so only convert is usable on this instance.
        return ClientReportConverter(deserializer, serializer)
    }

    /**
     * Passes holder.b() and the reflected type to a5.c.w. format() returns the same Json object as
     * serializer.json, only under a wider type.
     */
    private fun serializerFor(typeToken: Type): kotlinx.serialization.c {
        val holder = serializer.format() as kotlinx.serialization.json.a_2
        return a5.c.w(
            (holder.b()),
            typeToken
        )
    }

}
