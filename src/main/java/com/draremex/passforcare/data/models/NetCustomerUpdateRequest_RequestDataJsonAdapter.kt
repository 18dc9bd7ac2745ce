/*
 * Converts NetCustomerUpdateRequest.RequestData, a forty-property record, to and from a JSON
 * object. fromJson walks the object once and matches each key through the options table. It reads
 * each value with a type-specific adapter and, for each optional property seen, clears its bit in
 * one of two Int masks. Eight properties are required and throw when missing or null. After the
 * object ends, the masks choose between the plain constructor and a cached reflective constructor
 * that supplies Kotlin defaults for absent keys, and toJson writes all forty keys in the same
 * fixed order.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetCustomerUpdateRequest_RequestDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetCustomerUpdateRequest.RequestData>() {
  /**
   * selectName returns a key's index in this list, and unknown keys give -1. The when branches in
   * fromJson, the mask bits and the reflective constructor's parameter order all follow these
   * positions, so a key that is added or moved must be changed in all four places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "title", "firstname",
      "surname", "nickname", "addressName", "address1", "address2", "city", "county", "country",
      "postcode", "room", "floor", "building", "internalTel", "tel", "email", "mobile", "sex", "dob",
      "doctor", "surgery", "surgerytel", "practiceAddress", "admissionHeightInMeters",
      "admissionWeightInKilograms", "nhsNumber", "dnr", "dnrDetails", "dols", "dolsDetails",
      "medHistory", "startDate", "accessDetails", "allergies", "nextofkin", "nextofkintel", "other",
      "uuid")

  /**
   * Serves the six required String properties; a JSON null read through it makes fromJson throw
   * unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Serves every optional String property, where a JSON null is stored as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nickname")

  /**
   * Reads and writes the two required admission measurements; the primitive type matches the
   * double parameters of the reflective constructor.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "admissionHeightInMeters")

  /**
   * Uses the boxed Boolean so that dnr and dols can hold null, matching the Boolean object
   * parameters of the reflective constructor.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "dnr")

  /**
   * Adapter for a List whose elements are read and written by whatever adapter this Moshi instance
   * supplies for NetMedHistory.
   */
  private val medHistoryListAdapter: JsonAdapter<List<NetCustomerUpdateRequest.NetMedHistory>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      NetCustomerUpdateRequest.NetMedHistory::class.java), emptySet(), "medHistory")

  /**
   * Caches the reflective constructor after its first lookup. It is volatile so that a value
   * stored on one thread is seen by others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NetCustomerUpdateRequest.RequestData>? = null

  /**
   * Each local starts as null, so after the loop a null required value means its key never
   * appeared; if a key appears twice, the later value wins.
   */
  override fun fromJson(reader: JsonReader): NetCustomerUpdateRequest.RequestData {
    var name: String? = null
    var title: String? = null
    var firstname: String? = null
    var surname: String? = null
    var nickname: String? = null
    var addressName: String? = null
    var address1: String? = null
    var address2: String? = null
    var city: String? = null
    var county: String? = null
    var country: String? = null
    var postcode: String? = null
    var room: String? = null
    var floor: String? = null
    var building: String? = null
    var internalTel: String? = null
    var tel: String? = null
    var email: String? = null
    var mobile: String? = null
    var sex: String? = null
    var dob: String? = null
    var doctor: String? = null
    var surgery: String? = null
    var surgerytel: String? = null
    var practiceAddress: String? = null
    var admissionHeightInMeters: Double? = null
    var admissionWeightInKilograms: Double? = null
    var nhsNumber: String? = null
    var dnr: Boolean? = null
    var dnrDetails: String? = null
    var dols: Boolean? = null
    var dolsDetails: String? = null
    var medHistory: List<NetCustomerUpdateRequest.NetMedHistory>? = null
    var startDate: String? = null
    var accessDetails: String? = null
    var allergies: String? = null
    var nextofkin: String? = null
    var nextofkintel: String? = null
    var other: String? = null
    var uuid: String? = null
    // A cleared bit marks an optional property that was present in the JSON.
    var mask0 = -1
    // mask1 covers options 32 to 38, where bit k stands for option 32 + k, because one Int holds
    // only 32 flags.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order; each branch consumes exactly one value, so the reader is
      // left at the next key or at the closing brace.
      when (reader.selectName(options)) {
        // Required keys clear no bit. A JSON null here throws at once, whereas an absent key is
        // only detected after the loop.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)

        2 -> firstname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstname",
            "firstname", reader)

        3 -> surname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surname",
            "surname", reader)

        4 -> {
          nickname = nullableStringAdapter.fromJson(reader)
          // Bit n of mask0 belongs to option n: nickname is option 4, so 0xffffffef clears bit 4.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          addressName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          address1 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          address2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          city = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          county = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          postcode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          room = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          floor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          building = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          internalTel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          tel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          mobile = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> sex = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sex", "sex",
            reader)

        20 -> {
          dob = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          doctor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          surgery = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          surgerytel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          practiceAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        // The parsed double is boxed into a nullable local, so an absent key can be told apart
        // from a real value such as 0.0.
        25 -> admissionHeightInMeters =
            doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("admissionHeightInMeters",
            "admissionHeightInMeters", reader)

        26 -> admissionWeightInKilograms =
            doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("admissionWeightInKilograms",
            "admissionWeightInKilograms", reader)

        27 -> {
          nhsNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          // dnr is optional, so a missing key leaves the constructor default, while an explicit
          // JSON null is kept as null.
          dnr = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          dnrDetails = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          dols = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          dolsDetails = nullableStringAdapter.fromJson(reader)
          // Bit 31 is the sign bit; 0x7fffffff already fits in an Int, so no toInt conversion is
          // needed.
          mask0 = mask0 and 0x7fffffff
        }
        32 -> {
          // Once this branch runs, the constructor takes whatever the list adapter returned
          // instead of the default.
          medHistory = medHistoryListAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffe.toInt()
        }
        33 -> {
          startDate = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffd.toInt()
        }
        34 -> {
          accessDetails = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }
        35 -> {
          allergies = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }
        36 -> {
          nextofkin = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffef.toInt()
        }
        37 -> {
          nextofkintel = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffdf.toInt()
        }
        38 -> {
          other = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffffffbf.toInt()
        }
        // uuid would sit at bit 7 of mask1 but is required, so that bit stays set, as do bits 8 to
        // 31.
        39 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required properties own bits 0 to 3, 19, 25 and 26 of mask0, and these are never
    // cleared, which gives 0x0608000f when every optional key appeared; mask1 with bits 0 to 6
    // cleared is 0xffffff80. For example, a body with the eight required keys plus city leaves
    // mask0 at 0xfffffeff and mask1 at -1, so the else branch runs.
    if (mask0 == 0x0608000f && mask1 == 0xffffff80.toInt()) {
      // All optional properties were present, so no defaults are needed.
      return NetCustomerUpdateRequest.RequestData(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          firstname = firstname ?: throw Util.missingProperty("firstname", "firstname", reader),
          surname = surname ?: throw Util.missingProperty("surname", "surname", reader),
          nickname = nickname,
          addressName = addressName,
          address1 = address1,
          address2 = address2,
          city = city,
          county = county,
          country = country,
          postcode = postcode,
          room = room,
          floor = floor,
          building = building,
          internalTel = internalTel,
          tel = tel,
          email = email,
          mobile = mobile,
          sex = sex ?: throw Util.missingProperty("sex", "sex", reader),
          dob = dob,
          doctor = doctor,
          surgery = surgery,
          surgerytel = surgerytel,
          practiceAddress = practiceAddress,
          admissionHeightInMeters = admissionHeightInMeters ?:
              throw Util.missingProperty("admissionHeightInMeters", "admissionHeightInMeters", reader),
          admissionWeightInKilograms =
              admissionWeightInKilograms ?:
          throw Util.missingProperty("admissionWeightInKilograms", "admissionWeightInKilograms",
              reader),
          nhsNumber = nhsNumber,
          dnr = dnr,
          dnrDetails = dnrDetails,
          dols = dols,
          dolsDetails = dolsDetails,
          medHistory = medHistory,
          startDate = startDate,
          accessDetails = accessDetails,
          allergies = allergies,
          nextofkin = nextofkin,
          nextofkintel = nextofkintel,
          other = other,
          uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader)
      )
    } else {
      // Let the synthetic defaults constructor fill in the missing optional properties.
      val localConstructor: Constructor<NetCustomerUpdateRequest.RequestData> =
          this.constructorRef ?: NetCustomerUpdateRequest.RequestData::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
          String::class.java, Boolean::class.javaObjectType, String::class.java,
          Boolean::class.javaObjectType, String::class.java, List::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Stores the constructor just found. Its lookup names forty property types in
          // declaration order, then two Int masks and the marker class, so any change to the data
          // class's parameters must be mirrored there or getDeclaredConstructor throws
          // NoSuchMethodException.
          this.constructorRef = it }
      // Arguments follow the same order, and required values are still checked here. Set bits in
      // mask0 and mask1 make the constructor replace the matching null arguments with defaults,
      // and the trailing null fills the marker parameter. An exception thrown inside the
      // constructor arrives wrapped in InvocationTargetException.
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          firstname ?: throw Util.missingProperty("firstname", "firstname", reader),
          surname ?: throw Util.missingProperty("surname", "surname", reader),
          nickname,
          addressName,
          address1,
          address2,
          city,
          county,
          country,
          postcode,
          room,
          floor,
          building,
          internalTel,
          tel,
          email,
          mobile,
          sex ?: throw Util.missingProperty("sex", "sex", reader),
          dob,
          doctor,
          surgery,
          surgerytel,
          practiceAddress,
          admissionHeightInMeters ?: throw Util.missingProperty("admissionHeightInMeters",
              "admissionHeightInMeters", reader),
          admissionWeightInKilograms ?: throw Util.missingProperty("admissionWeightInKilograms",
              "admissionWeightInKilograms", reader),
          nhsNumber,
          dnr,
          dnrDetails,
          dols,
          dolsDetails,
          medHistory,
          startDate,
          accessDetails,
          allergies,
          nextofkin,
          nextofkintel,
          other,
          uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
          mask0,
          mask1,
          null
      )
    }
  }

  /**
   * Writes every key, required or not, in the options order. Nulls go through the nullable
   * adapters, and whether they appear as null or are left out depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: NetCustomerUpdateRequest.RequestData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("firstname")
    stringAdapter.toJson(writer, value_.firstname)
    writer.name("surname")
    stringAdapter.toJson(writer, value_.surname)
    writer.name("nickname")
    nullableStringAdapter.toJson(writer, value_.nickname)
    writer.name("addressName")
    nullableStringAdapter.toJson(writer, value_.addressName)
    writer.name("address1")
    nullableStringAdapter.toJson(writer, value_.address1)
    writer.name("address2")
    nullableStringAdapter.toJson(writer, value_.address2)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("county")
    nullableStringAdapter.toJson(writer, value_.county)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("postcode")
    nullableStringAdapter.toJson(writer, value_.postcode)
    writer.name("room")
    nullableStringAdapter.toJson(writer, value_.room)
    writer.name("floor")
    nullableStringAdapter.toJson(writer, value_.floor)
    writer.name("building")
    nullableStringAdapter.toJson(writer, value_.building)
    writer.name("internalTel")
    nullableStringAdapter.toJson(writer, value_.internalTel)
    writer.name("tel")
    nullableStringAdapter.toJson(writer, value_.tel)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("mobile")
    nullableStringAdapter.toJson(writer, value_.mobile)
    writer.name("sex")
    stringAdapter.toJson(writer, value_.sex)
    writer.name("dob")
    nullableStringAdapter.toJson(writer, value_.dob)
    writer.name("doctor")
    nullableStringAdapter.toJson(writer, value_.doctor)
    writer.name("surgery")
    nullableStringAdapter.toJson(writer, value_.surgery)
    writer.name("surgerytel")
    nullableStringAdapter.toJson(writer, value_.surgerytel)
    writer.name("practiceAddress")
    nullableStringAdapter.toJson(writer, value_.practiceAddress)
    writer.name("admissionHeightInMeters")
    // Written as a JSON number through the non-null double adapter, so a NaN or infinite value
    // fails unless the writer is lenient.
    doubleAdapter.toJson(writer, value_.admissionHeightInMeters)
    writer.name("admissionWeightInKilograms")
    doubleAdapter.toJson(writer, value_.admissionWeightInKilograms)
    writer.name("nhsNumber")
    nullableStringAdapter.toJson(writer, value_.nhsNumber)
    writer.name("dnr")
    nullableBooleanAdapter.toJson(writer, value_.dnr)
    writer.name("dnrDetails")
    nullableStringAdapter.toJson(writer, value_.dnrDetails)
    writer.name("dols")
    nullableBooleanAdapter.toJson(writer, value_.dols)
    writer.name("dolsDetails")
    nullableStringAdapter.toJson(writer, value_.dolsDetails)
    writer.name("medHistory")
    // The list is written element by element through the Moshi adapter for NetMedHistory.
    medHistoryListAdapter.toJson(writer, value_.medHistory)
    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value_.startDate)
    writer.name("accessDetails")
    nullableStringAdapter.toJson(writer, value_.accessDetails)
    writer.name("allergies")
    nullableStringAdapter.toJson(writer, value_.allergies)
    writer.name("nextofkin")
    nullableStringAdapter.toJson(writer, value_.nextofkin)
    writer.name("nextofkintel")
    nullableStringAdapter.toJson(writer, value_.nextofkintel)
    writer.name("other")
    nullableStringAdapter.toJson(writer, value_.other)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.endObject()
  }

  /**
   * 58 is the builder's initial capacity and equals the length of the text built here: 21 + 36 + 1
   * characters.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("NetCustomerUpdateRequest.RequestData").append(')')
    }
}
