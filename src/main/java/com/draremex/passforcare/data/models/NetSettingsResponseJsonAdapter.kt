/*
 * Converts NetSettingsResponse to and from a JSON object with eight required keys. Each value goes
 * to a child adapter taken from the Moshi instance passed in. That instance supplies the readers
 * and writers for the nested careworker, settings, office and permissions types, the
 * org.json.JSONObject webview options and the string map of terms. fromJson reads keys in any
 * order into nullable locals, rejects explicit nulls as they arrive and reports absent keys only
 * after the object is closed. toJson writes all eight keys in a fixed order, and the JSON key
 * terms carries the property customisedTerms.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class NetSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetSettingsResponse>() {
    /**
     * Positions in this table are the indexes matched in fromJson, from 0 for careworker to 7 for
     * permissions. Reordering the table without changing the when branches would put values into
     * the wrong locals.
     */
    val options: JsonReader.Options = JsonReader.Options.of("careworker", "settings", "webviewOptions", "dmdDatabaseUrl", "webviewBundleUrl", "office", "terms", "permissions")
    val careworkerAdapter: JsonAdapter<NetSettingsResponse.NetCareworker> =moshi.adapter(NetSettingsResponse.NetCareworker::class.java, emptySet<Annotation>(), "careworker")
    val settingsAdapter: JsonAdapter<NetSettingsResponse.NetSettings> = moshi.adapter(NetSettingsResponse.NetSettings::class.java, emptySet<Annotation>(), "settings")
    /**
     * This JSONObject adapter comes from the Moshi instance; nothing in this class defines how
     * such an object is read or written.
     */
    val webviewOptionsAdapter: JsonAdapter<org.json.JSONObject> = moshi.adapter(org.json.JSONObject::class.java, emptySet<Annotation>(), "webviewOptions")
    /**
     * dmdDatabaseUrl and webviewBundleUrl share this String adapter for reading and writing.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "dmdDatabaseUrl")
    val officeAdapter: JsonAdapter<NetSettingsResponse.NetOfficeDetails> = moshi.adapter(NetSettingsResponse.NetOfficeDetails::class.java, emptySet<Annotation>(), "office")
    /**
     * The adapter is built for a parameterized MutableMap of String to String and held as a
     * read-only Map. The name customisedTerms only labels the adapter in errors.
     */
    val termsAdapter: JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, String::class.java), emptySet<Annotation>(), "customisedTerms")
    val permissionsAdapter: JsonAdapter<NetSettingsResponse.NetPermissions> = moshi.adapter(NetSettingsResponse.NetPermissions::class.java, emptySet<Annotation>(), "permissions")

    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(NetSettingsResponse)") }
    override fun fromJson(reader: JsonReader): NetSettingsResponse {
        reader.beginObject()

        var careworker: NetSettingsResponse.NetCareworker? = null
        var settings: NetSettingsResponse.NetSettings? = null
        var webviewOptions: org.json.JSONObject? = null
        var dmdDatabaseUrl: String? = null
        var webviewBundleUrl: String? = null
        var office: NetSettingsResponse.NetOfficeDetails? = null
        var terms: Map<String, String>? = null
        var permissions: NetSettingsResponse.NetPermissions? = null
        while (reader.hasNext()) {
            // A key repeated in the object overwrites its earlier value, so the last occurrence
            // wins.
            when (reader.selectName(options))
            {
                -1 -> {
                    // Unrecognised keys are skipped together with their value, so extra fields in
                    // the response do not break this read.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    careworker = careworkerAdapter.fromJson(reader)
                    if (careworker == null)
                    {
                        throw Util.unexpectedNull("careworker", "careworker", reader)
                    }

                }

                1 -> {
                    settings = settingsAdapter.fromJson(reader)
                    if (settings == null)
                    {
                        throw Util.unexpectedNull("settings", "settings", reader)
                    }

                }

                2 -> {
                    webviewOptions = webviewOptionsAdapter.fromJson(reader)
                    if (webviewOptions == null)
                    {
                        throw Util.unexpectedNull("webviewOptions", "webviewOptions", reader)
                    }

                }


                3 -> {
                    dmdDatabaseUrl = stringAdapter.fromJson(reader)
                    if (dmdDatabaseUrl == null)
                    {
                        throw Util.unexpectedNull("dmdDatabaseUrl", "dmdDatabaseUrl", reader)
                    }

                }

                4 -> {
                    webviewBundleUrl = stringAdapter.fromJson(reader)
                    if (webviewBundleUrl == null)
                    {
                        throw Util.unexpectedNull("webviewBundleUrl", "webviewBundleUrl", reader)
                    }

                }


                5 -> {
                    office = officeAdapter.fromJson(reader)
                    if (office == null)
                    {
                        throw Util.unexpectedNull("office", "office", reader)
                    }

                }



                6 -> {
                    terms = termsAdapter.fromJson(reader)
                    if (terms == null)
                    {
                        // The error for this key names the property customisedTerms and the JSON
                        // key terms, which is the key actually read.
                        throw Util.unexpectedNull("customisedTerms", "terms", reader)
                    }

                }

                7 -> {
                    permissions = permissionsAdapter.fromJson(reader)
                    if (permissions == null)
                    {
                        throw Util.unexpectedNull("permissions", "permissions", reader)
                    }

                }


            }
        }
        reader.endObject()
        // Missing keys are checked in table order, so a response lacking both settings and office
        // fails naming settings.
        if (careworker == null)
        {
            throw Util.missingProperty("careworker", "careworker", reader)
        }
        if (settings == null)
        {
            throw Util.missingProperty("settings", "settings", reader)
        }
        if (webviewOptions == null)
        {
            throw Util.missingProperty("webviewOptions", "webviewOptions", reader)
        }
        if (dmdDatabaseUrl == null)
        {
            throw Util.missingProperty("dmdDatabaseUrl", "dmdDatabaseUrl", reader)
        }
        if (webviewBundleUrl == null)
        {
            throw Util.missingProperty("webviewBundleUrl", "webviewBundleUrl", reader)
        }
        if (office == null)
        {
            throw Util.missingProperty("office", "office", reader)
        }
        if (terms == null)
        {
            throw Util.missingProperty("customisedTerms", "terms", reader)
        }
        // The else branch is reached only when all eight checks have passed. At that point smart
        // casts let every local be passed to the constructor as non-null.
        if (permissions == null)
        {
            throw Util.missingProperty("permissions", "permissions", reader)
        }
        else
        {
            return NetSettingsResponse(careworker, settings, webviewOptions, dmdDatabaseUrl, webviewBundleUrl, office, terms, permissions)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetSettingsResponse?) {

        // Passing null throws instead of writing JSON null; wrapping this adapter with nullSafe
        // handles null before this method is reached.
        if (value_ == null)
        {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("careworker")
        careworkerAdapter.toJson(writer, value_.careworker)
        writer.name("settings")
        settingsAdapter.toJson(writer, value_.settings)
        writer.name("webviewOptions")
        webviewOptionsAdapter.toJson(writer, value_.webviewOptions)
        writer.name("dmdDatabaseUrl")
        stringAdapter.toJson(writer, value_.dmdDatabaseUrl)
        writer.name("webviewBundleUrl")
        stringAdapter.toJson(writer, value_.webviewBundleUrl)
        writer.name("office")
        officeAdapter.toJson(writer, value_.office)
        // The key written is terms, the same key fromJson matches at index 6, so a written
        // response reads back with its customised terms.
        writer.name("terms")
        termsAdapter.toJson(writer, value_.customisedTerms)
        writer.name("permissions")
        permissionsAdapter.toJson(writer, value_.permissions)
        writer.endObject()

    }
}
