/*
 * Converts NetPreAuthenticationResult to and from a twelve-key JSON object. It delegates each
 * value to adapters fetched once from Moshi at construction. fromJson gathers values into locals
 * and clears a bit in mask0 for each defaulted parameter it sees. If all nine were seen it calls
 * the primary constructor; otherwise it uses a reflectively found Kotlin defaults constructor
 * cached in constructorRef. toJson writes every property back under the same keys.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetPreAuthenticationResultJsonAdapter(moshi: Moshi) : JsonAdapter<NetPreAuthenticationResult>() {
  /**
   * selectName returns a name's index in this list, so the order must match the when branches in
   * fromJson; for example, mfaEnabled is branch 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "intercomUserId",
      "offices", "email", "emailVerified", "mobileNumber", "mobileNumberVerified",
      "authenticatorVerified", "mfaEnabled", "configureMfa", "mobileMfaAllowed", "displayName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

  /**
   * Shared by intercomUserId, email, mobileNumber and displayName, each of which accepts a JSON
   * null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "intercomUserId")

  private val listOfNetOfficeAdapter: JsonAdapter<List<NetOffice>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetOffice::class.java), emptySet(),
      "offices")

  /**
   * Boxed type, so a JSON null decodes to null for the four optional flags.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "emailVerified")

  /**
   * Used for mfaEnabled and mobileMfaAllowed; a null result from it makes fromJson throw
   * unexpectedNull.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "mfaEnabled")

  @Volatile
  private var constructorRef: Constructor<NetPreAuthenticationResult>? = null

  override fun fromJson(reader: JsonReader): NetPreAuthenticationResult {
    var token: String? = null
    var intercomUserId: String? = null
    var offices: List<NetOffice>? = null
    var email: String? = null
    var emailVerified: Boolean? = null
    var mobileNumber: String? = null
    var mobileNumberVerified: Boolean? = null
    var authenticatorVerified: Boolean? = null
    // Placeholder: if mfaEnabled is absent its bit stays set, and the defaults constructor uses
    // the class default instead of this false.
    var mfaEnabled: Boolean = false
    var configureMfa: Boolean? = null
    var mobileMfaAllowed: Boolean? = null
    var displayName: String? = null
    // Each cleared bit marks a parameter with a default value that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // token has no bit in mask0, so a JSON null fails here, but an absent key fails only when
        // the result is built.
        0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        1 -> {
          intercomUserId = nullableStringAdapter.fromJson(reader)
          // An explicit JSON null also clears the bit, so the constructor gets null rather than
          // the default; only an absent key keeps the default.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> offices = listOfNetOfficeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("offices", "offices", reader)
        3 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          emailVerified = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          mobileNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          mobileNumberVerified = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          authenticatorVerified = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          mfaEnabled = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("mfaEnabled", "mfaEnabled", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          configureMfa = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        // Required like token, so no bit is cleared; as in every branch, a repeated key overwrites
        // the earlier value.
        10 -> mobileMfaAllowed = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("mobileMfaAllowed", "mobileMfaAllowed", reader)
        11 -> {
          displayName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Bits 0, 2 and 10 belong to the required parameters and never clear, so 0xfffff405 means all
    // nine defaulted bits were cleared; with email missing, bit 3 stays set, mask0 is 0xfffff40d,
    // and the reflective path runs.
    if (mask0 == 0xfffff405.toInt()) {
      // Every parameter with a default value was present, so call the constructor directly.
      return NetPreAuthenticationResult(
          token = token ?: throw Util.missingProperty("token", "token", reader),
          intercomUserId = intercomUserId,
          offices = offices ?: throw Util.missingProperty("offices", "offices", reader),
          email = email,
          emailVerified = emailVerified,
          mobileNumber = mobileNumber,
          mobileNumberVerified = mobileNumberVerified,
          authenticatorVerified = authenticatorVerified,
          mfaEnabled = mfaEnabled,
          configureMfa = configureMfa,
          mobileMfaAllowed = mobileMfaAllowed ?: throw Util.missingProperty("mobileMfaAllowed",
              "mobileMfaAllowed", reader),
          displayName = displayName
      )
    }
    // Otherwise let the synthetic defaults constructor fill in the missing values.
    val localConstructor: Constructor<NetPreAuthenticationResult> = this.constructorRef
        ?: NetPreAuthenticationResult::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, List::class.java, String::class.java,
            Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
            Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType,
            Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Arguments must mirror the signature looked up above: the twelve values, then mask0 selecting
    // which defaults apply, then null for the marker slot.
    return localConstructor.newInstance(
        token ?: throw Util.missingProperty("token", "token", reader),
        intercomUserId,
        offices ?: throw Util.missingProperty("offices", "offices", reader),
        email,
        emailVerified,
        mobileNumber,
        mobileNumberVerified,
        authenticatorVerified,
        mfaEnabled,
        configureMfa,
        mobileMfaAllowed ?: throw Util.missingProperty("mobileMfaAllowed", "mobileMfaAllowed",
            reader),
        displayName,
        mask0,
        null
    )
  }

  /**
   * Refuses a null value instead of writing a JSON null; wrap with nullSafe() to allow it.
   */
  override fun toJson(writer: JsonWriter, value: NetPreAuthenticationResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("intercomUserId")
    nullableStringAdapter.toJson(writer, value.intercomUserId)
    writer.name("offices")
    listOfNetOfficeAdapter.toJson(writer, value.offices)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("emailVerified")
    nullableBooleanAdapter.toJson(writer, value.emailVerified)
    writer.name("mobileNumber")
    nullableStringAdapter.toJson(writer, value.mobileNumber)
    writer.name("mobileNumberVerified")
    nullableBooleanAdapter.toJson(writer, value.mobileNumberVerified)
    writer.name("authenticatorVerified")
    nullableBooleanAdapter.toJson(writer, value.authenticatorVerified)
    writer.name("mfaEnabled")
    booleanAdapter.toJson(writer, value.mfaEnabled)
    writer.name("configureMfa")
    nullableBooleanAdapter.toJson(writer, value.configureMfa)
    writer.name("mobileMfaAllowed")
    booleanAdapter.toJson(writer, value.mobileMfaAllowed)
    writer.name("displayName")
    nullableStringAdapter.toJson(writer, value.displayName)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(NetPreAuthenticationResult)"
}
