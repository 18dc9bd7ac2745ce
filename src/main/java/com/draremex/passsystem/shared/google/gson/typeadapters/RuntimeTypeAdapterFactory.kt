// Stand-in for Gson's extras RuntimeTypeAdapterFactory: (de)serializes subtypes of one base type by a label field.
package com.draremex.passsystem.shared.google.gson.typeadapters

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Gson asks this factory about every type, and it answers only for exactly baseType. It adds or
 * reads one label field and hands the field mapping to the adapters Gson would use without it.
 */
class RuntimeTypeAdapterFactory<T> private constructor(
    private val baseType: Class<*>,
    private val typeFieldName: String,
) : TypeAdapterFactory {
    private val labelToSubtype = LinkedHashMap<String, Class<*>>()
    private val subtypeToLabel = LinkedHashMap<Class<*>, String>()

    /** Each subtype and each label may be registered once. */
    fun registerSubtype(type: Class<out T>, label: String): RuntimeTypeAdapterFactory<T> {
        require(type !in subtypeToLabel && label !in labelToSubtype) { "types and labels must be unique" }
        labelToSubtype[label] = type
        subtypeToLabel[type] = label
        return this
    }

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // The raw type must match exactly. A request for a registered subtype itself gets no
        // adapter here, so Gson handles it normally and writes no label.
        if (type.rawType != baseType) return null
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        // getDelegateAdapter skips this factory, so subtype adapters do not recurse into it. Both
        // maps are copied now, so subtypes registered after create runs are not seen by this
        // adapter.
        val labelToDelegate = labelToSubtype.mapValues { gson.getDelegateAdapter(this, TypeToken.get(it.value)) }
        val subtypeToDelegate = subtypeToLabel.keys.associateWith { gson.getDelegateAdapter(this, TypeToken.get(it)) }
        return object : TypeAdapter<R>() {
            override fun read(reader: JsonReader): R {
                val element = elementAdapter.read(reader)
                // A missing label field throws JsonParseException. Example: with typeFieldName
                // "type", {"type":"x", ...} is read by the delegate of the subtype registered as
                // "x".
                val label = element.asJsonObject.get(typeFieldName)?.asString
                    ?: throw JsonParseException("cannot deserialize $baseType: no field named $typeFieldName")
                val delegate = labelToDelegate[label]
                    ?: throw JsonParseException("cannot deserialize $baseType subtype named $label")
                @Suppress("UNCHECKED_CAST")
                return delegate.fromJsonTree(element) as R
            }

            override fun write(out: JsonWriter, value: R) {
                // Lookup uses the exact runtime class, so a subclass of a registered subtype is
                // refused.
                val subtype = (value as Any).javaClass
                val label = subtypeToLabel[subtype]
                    ?: throw JsonParseException("cannot serialize ${subtype.name}; it is not registered")
                @Suppress("UNCHECKED_CAST")
                val delegate = subtypeToDelegate.getValue(subtype) as TypeAdapter<Any>
                val fields = delegate.toJsonTree(value).asJsonObject
                val labelled = JsonObject()
                labelled.addProperty(typeFieldName, label)
                // The label is written first. A subtype field with the same name is dropped, so
                // the output carries exactly one label.
                fields.entrySet().filter { it.key != typeFieldName }.forEach { labelled.add(it.key, it.value) }
                elementAdapter.write(out, labelled)
            }
        }.nullSafe()
    }

    companion object {
        fun <T> of(baseType: Class<T>, typeFieldName: String): RuntimeTypeAdapterFactory<T> =
            RuntimeTypeAdapterFactory(baseType, typeFieldName)
    }
}
