/*
 * Converts NetRequestMfaAuthenticatorQrCode to and from a JSON object whose keys equal the
 * property names, all three strings being required. One shared string adapter handles every value.
 * fromJson skips unknown keys, throws on a JSON null immediately and on an absent key after the
 * object closes. toJson rejects a null value.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NetRequestMfaAuthenticatorQrCodeJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetRequestMfaAuthenticatorQrCode>() {
  /**
   * Index order here drives the when branches: image 0, secret 1, keyURI 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("image", "secret", "keyURI")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "image")

  override fun fromJson(reader: JsonReader): NetRequestMfaAuthenticatorQrCode {
    var image: String? = null
    var secret: String? = null
    var keyURI: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
            reader)
        1 -> secret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secret",
            "secret", reader)
        2 -> keyURI = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyURI",
            "keyURI", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Checks run in argument order, so if secret and keyURI are both missing the exception names
    // secret.
    return NetRequestMfaAuthenticatorQrCode(
        image = image ?: throw Util.missingProperty("image", "image", reader),
        secret = secret ?: throw Util.missingProperty("secret", "secret", reader),
        keyURI = keyURI ?: throw Util.missingProperty("keyURI", "keyURI", reader)
    )
  }

  /**
   * Writing fails for a null object rather than producing a JSON null; wrap in nullSafe() where
   * nulls can occur.
   */
  override fun toJson(writer: JsonWriter, value: NetRequestMfaAuthenticatorQrCode?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image")
    stringAdapter.toJson(writer, value.image)
    writer.name("secret")
    stringAdapter.toJson(writer, value.secret)
    writer.name("keyURI")
    stringAdapter.toJson(writer, value.keyURI)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NetRequestMfaAuthenticatorQrCode)"
}
