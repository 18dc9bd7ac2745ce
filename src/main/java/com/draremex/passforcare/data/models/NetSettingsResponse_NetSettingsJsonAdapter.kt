/*
 * Converts between JSON objects and NetSettings values with Moshi. fromJson walks the object's
 * keys once, hands each value to a per-type delegate adapter, and then builds a NetSettings.
 * toJson writes every property back under its JSON key. Keys are matched by their position in a
 * fixed options table, and that position is also the constructor-parameter index used to track
 * which defaulted properties were read. Required properties fail when null or absent, while
 * defaulted ones are tracked in two bit masks so that absent keys fall back to defaults through a
 * reflectively found constructor that is cached after first use.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings
import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings.NetApiTimeoutConfiguration
import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings.NetAppUpdate
import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings.NetBuilding
import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings.NetCommsReadConfig
import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings.NetDiagnosticSettings
import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings.NetInActivityTimeoutOverride
import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings.NetNonNfcTagReason
import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings.NetOsUpdate
import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings.NetTagOutReminderConfig
import com.draremex.passforcare.data.models.NetSettingsResponse.NetSettings.NetTaskReasonCode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only to look up the delegate adapters once, at construction. Later
 * reads and writes reuse them, and the only mutable state is the cached constructor.
 */
public class NetSettingsResponse_NetSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NetSettings>() {
  /**
   * The index of each name here is what selectName returns and what the when branches in fromJson
   * switch on. It also equals the position of the matching NetSettings constructor parameter,
   * which the mask bits rely on. Inserting or reordering a name shifts every later index, so the
   * branches, the masks and the constructor type list must all move with it. Dotted keys such as
   * "os.updates" are matched as whole literal names, not as paths.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adhocAvailableOnBooking",
      "appUpdate", "os.updates", "careWorkerDetails.backoffSeconds",
      "careWorkersList.backoffSeconds", "customerDetails.backoffSeconds",
      "customersList.backoffSeconds", "getRequestTimeout", "numberOfAttemptsBeforeSafeHarbour",
      "buildings", "officeMessage", "office.nfc.mandatory", "office.qr.mandatory",
      "disable.manualTagout", "groupByLocation", "openpassEnabled", "personalMessage",
      "postRequestTimeout", "systemMessage", "taskReasonCodes", "nonNfcTagReasons",
      "uploadWarning.thresholdSeconds", "ui.v2", "cw.limit", "enable.bookings", "enable.visits",
      "disabletaskphotos", "disable.secondCarerNumber", "office.visit.alert.threshold",
      "visit.feedback.enable", "requireNonNFCTagInReason", "maxMultiVisits", "enable.biometrics",
      "showCustomerListFirst", "diagnosticSettings", "allowSkippingOnSyncTimeout",
      "overallSyncTimeoutSeconds", "inactivityTimeoutOverride", "communicationsReadConfig",
      "timeoutConfiguration", "enable.employeeDocuments", "enable.careworkerBreaks",
      "tagOutReminderConfig", "preferBookedVisits")

  /**
   * Non-null Boolean delegate shared by the two required flags, adhocAvailableOnBooking and
   * office.nfc.mandatory.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "adhocAvailableOnBooking")

  private val appUpdateAdapter: JsonAdapter<NetAppUpdate> = moshi.adapter(NetAppUpdate::class.java,
      emptySet(), "appUpdate")

  /**
   * The delegate is looked up by the parameterized type List<NetOsUpdate>, so each array element
   * is read and written by Moshi's adapter for NetOsUpdate.
   */
  private val osUpdatesAdapter: JsonAdapter<List<NetOsUpdate>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetOsUpdate::class.java),
      emptySet(), "osUpdate")

  /**
   * Nullable Long delegate shared by all five Long? properties: the four backoff-seconds keys and
   * uploadWarning.thresholdSeconds. None of them has a mask bit, so null and absence both end as
   * null.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "careWorkerDetailsBackoffSeconds")

  /**
   * Non-null Int delegate for the three required numbers getRequestTimeout,
   * numberOfAttemptsBeforeSafeHarbour and postRequestTimeout. The optional Int properties use
   * nullableIntAdapter instead.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "getRequestTimeout")

  /**
   * Like osUpdatesAdapter, this is keyed by the parameterized List type. buildings is optional and
   * has no default, so an absent array is passed to the constructor as null.
   */
  private val buildingsAdapter: JsonAdapter<List<NetBuilding>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetBuilding::class.java),
      emptySet(), "buildings")

  /**
   * Used for the three required strings officeMessage, personalMessage and systemMessage. Each
   * fails on a JSON null or on a missing key.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "officeMessage")

  /**
   * Nullable Boolean delegate for every optional flag. Because it accepts null, the mask bit
   * cleared beside the read is the only record that a defaulted key appeared.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "officeQrMandatory")

  /**
   * taskReasonCodes is the only list the class requires. Its companion nonNfcTagReasons below is
   * nullable and defaulted.
   */
  private val taskReasonCodesAdapter: JsonAdapter<List<NetTaskReasonCode>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetTaskReasonCode::class.java),
      emptySet(), "taskReasonCodes")

  private val nonNfcTagReasonsAdapter: JsonAdapter<List<NetNonNfcTagReason>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetNonNfcTagReason::class.java),
      emptySet(), "nonNfcTagReasons")

  /**
   * Nullable Int delegate for cw.limit, office.visit.alert.threshold, maxMultiVisits and
   * overallSyncTimeoutSeconds. Only the last two have mask bits, that is, defaults.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "cwLimit")

  /**
   * This and the four object adapters below are typed nullable, and their results are stored
   * exactly as returned. Of these, only diagnosticSettings lacks a mask bit.
   */
  private val diagnosticSettingsAdapter: JsonAdapter<NetDiagnosticSettings?> =
      moshi.adapter(NetDiagnosticSettings::class.java, emptySet(), "diagnosticSettings")

  private val inactivityTimeoutOverrideAdapter: JsonAdapter<NetInActivityTimeoutOverride?> =
      moshi.adapter(NetInActivityTimeoutOverride::class.java, emptySet(), "inactivityOverride")

  private val commsReadConfigAdapter: JsonAdapter<NetCommsReadConfig?> =
      moshi.adapter(NetCommsReadConfig::class.java, emptySet(), "commsReadConfig")

  private val apiTimeoutConfigurationAdapter: JsonAdapter<NetApiTimeoutConfiguration?> =
      moshi.adapter(NetApiTimeoutConfiguration::class.java, emptySet(), "apiTimeoutConfiguration")

  private val tagOutReminderConfigAdapter: JsonAdapter<NetTagOutReminderConfig?> =
      moshi.adapter(NetTagOutReminderConfig::class.java, emptySet(), "tagOutReminderConfig")

  @Volatile
  private var constructorRef: Constructor<NetSettings>? = null

  /**
   * Reads one JSON object into NetSettings in three phases: gather each known key's value into a
   * local, clear mask bits for defaulted parameters that were seen, then choose a construction
   * path. Required values are checked twice. A JSON null fails at once inside the loop, while an
   * absent key fails only after endObject, when the constructor arguments are evaluated. Duplicate
   * keys overwrite the earlier value, and the last one wins.
   */
  public override fun fromJson(reader: JsonReader): NetSettings? {
    // Both masks start with every bit set, meaning "use the default" for all parameters. Bit i of
    // _mask0 stands for parameter i, and bit i of _mask1 for parameter 32 + i. A branch clears its
    // bit when its key is read. For example, reading "office.qr.mandatory" (index 12) ANDs with
    // 0xffffefff, which clears bit 12, that is 0x1000.
    var _mask0 = -1
    var _mask1 = -1
    reader.beginObject()
    // Every local starts as null so that null can mean "not seen". For the required properties,
    // whose parameters are non-null, this is how a missing key is detected later.
    var adhocAvailableOnBooking: Boolean? = null
    var appUpdate: NetAppUpdate? = null
    var osUpdate: List<NetOsUpdate>? = null
    var careWorkerDetailsBackoffSeconds: Long? = null
    var careWorkersListBackoffSeconds: Long? = null
    var customerDetailsBackoffSeconds: Long? = null
    var customersListBackoffSeconds: Long? = null
    var getRequestTimeout: Int? = null
    var numberOfAttemptsBeforeSafeHarbour: Int? = null
    var buildings: List<NetBuilding>? = null
    var officeMessage: String? = null
    var officeNfcMandatory: Boolean? = null
    var officeQrMandatory: Boolean? = null
    var disableManualTagout: Boolean? = null
    var groupByLocation: Boolean? = null
    var openpassEnabled: Boolean? = null
    var personalMessage: String? = null
    var postRequestTimeout: Int? = null
    var systemMessage: String? = null
    var taskReasonCodes: List<NetTaskReasonCode>? = null
    var nonNfcTagReasons: List<NetNonNfcTagReason>? = null
    var uploadWarningThresholdSeconds: Long? = null
    var uiV2: Boolean? = null
    var cwLimit: Int? = null
    var enableBookings: Boolean? = null
    var enableVisits: Boolean? = null
    var taskPhotosDisabled: Boolean? = null
    var disableSecondCarerNumber: Boolean? = null
    var officeVisitAlertThreshold: Int? = null
    var visitFeedbackEnable: Boolean? = null
    var requireNonNfcTagInReason: Boolean? = null
    var maxMultiVisits: Int? = null
    var enableBiometrics: Boolean? = null
    var showCustomerListFirst: Boolean? = null
    var diagnosticSettings: NetDiagnosticSettings? = null
    var allowSkippingOnSyncTimeout: Boolean? = null
    var overallSyncTimeoutSeconds: Int? = null
    var inactivityTimeoutOverride: NetInActivityTimeoutOverride? = null
    var communicationsReadConfig: NetCommsReadConfig? = null
    var timeoutConfiguration: NetApiTimeoutConfiguration? = null
    var enableEmployeeDocuments: Boolean? = null
    var enableCareworkerBreaks: Boolean? = null
    var tagOutReminderConfig: NetTagOutReminderConfig? = null
    var preferBookedVisits: Boolean? = null
    while (reader.hasNext()) {
      // selectName yields the key's index in options, or -1 for an unlisted name. The value is
      // still unread at this point, so each branch must consume exactly one value or the reader
      // loses its place.
      when (reader.selectName(options)) {
        // Required flag: a JSON null fails here with an error naming the property and its JSON
        // key. No mask bit is cleared because this parameter has no default.
        0 -> {
          // adhocAvailableOnBooking
          adhocAvailableOnBooking = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adhocAvailableOnBooking", "adhocAvailableOnBooking", reader)
        }
        // Optional object without a default. No mask bit is touched, so an absent key leaves null,
        // which both construction paths pass through unchanged.
        1 -> {
          // appUpdate
          appUpdate = appUpdateAdapter.fromJson(reader)
        }
        2 -> {
          // os.updates
          osUpdate = osUpdatesAdapter.fromJson(reader)
        }
        3 -> {
          // careWorkerDetails.backoffSeconds
          careWorkerDetailsBackoffSeconds = longAdapter.fromJson(reader)
        }
        4 -> {
          // careWorkersList.backoffSeconds
          careWorkersListBackoffSeconds = longAdapter.fromJson(reader)
        }
        5 -> {
          // customerDetails.backoffSeconds
          customerDetailsBackoffSeconds = longAdapter.fromJson(reader)
        }
        6 -> {
          // customersList.backoffSeconds
          customersListBackoffSeconds = longAdapter.fromJson(reader)
        }
        // Same required pattern as index 0, applied to an Int through the non-null delegate.
        7 -> {
          // getRequestTimeout
          getRequestTimeout = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("getRequestTimeout", "getRequestTimeout", reader)
        }
        8 -> {
          // numberOfAttemptsBeforeSafeHarbour
          numberOfAttemptsBeforeSafeHarbour = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberOfAttemptsBeforeSafeHarbour", "numberOfAttemptsBeforeSafeHarbour", reader)
        }
        9 -> {
          // buildings
          buildings = buildingsAdapter.fromJson(reader)
        }
        10 -> {
          // officeMessage
          officeMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("officeMessage", "officeMessage", reader)
        }
        // The error names the property officeNfcMandatory and the JSON key office.nfc.mandatory
        // separately, because the two differ.
        11 -> {
          // office.nfc.mandatory
          officeNfcMandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("officeNfcMandatory", "office.nfc.mandatory", reader)
        }
        12 -> {
          // office.qr.mandatory
          officeQrMandatory = nullableBooleanAdapter.fromJson(reader)
          // Bit 12 is cleared even when the value read is JSON null. An explicit null therefore
          // overrides the parameter's default instead of falling back to it.
          _mask0 = _mask0 and 0xffffefff.toInt()
        }
        13 -> {
          // disable.manualTagout
          disableManualTagout = nullableBooleanAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xffffdfff.toInt()
        }
        // groupByLocation is nullable but clears no bit, so it has no default: an absent key
        // passes null straight to the constructor.
        14 -> {
          // groupByLocation
          groupByLocation = nullableBooleanAdapter.fromJson(reader)
        }
        15 -> {
          // openpassEnabled
          openpassEnabled = nullableBooleanAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          // personalMessage
          personalMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("personalMessage", "personalMessage", reader)
        }
        17 -> {
          // postRequestTimeout
          postRequestTimeout = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postRequestTimeout", "postRequestTimeout", reader)
        }
        18 -> {
          // systemMessage
          systemMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("systemMessage", "systemMessage", reader)
        }
        // An empty array is accepted here. Only a null or a missing key makes construction fail.
        19 -> {
          // taskReasonCodes
          taskReasonCodes = taskReasonCodesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskReasonCodes", "taskReasonCodes", reader)
        }
        20 -> {
          // nonNfcTagReasons
          nonNfcTagReasons = nonNfcTagReasonsAdapter.fromJson(reader)
          // Index 20 maps to bit 20, which is 0x00100000.
          _mask0 = _mask0 and 0xffefffff.toInt()
        }
        21 -> {
          // uploadWarning.thresholdSeconds
          uploadWarningThresholdSeconds = longAdapter.fromJson(reader)
        }
        22 -> {
          // ui.v2
          uiV2 = nullableBooleanAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          // cw.limit
          cwLimit = nullableIntAdapter.fromJson(reader)
        }
        24 -> {
          // enable.bookings
          enableBookings = nullableBooleanAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          // enable.visits
          enableVisits = nullableBooleanAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          // disabletaskphotos
          taskPhotosDisabled = nullableBooleanAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          // disable.secondCarerNumber
          disableSecondCarerNumber = nullableBooleanAdapter.fromJson(reader)
        }
        28 -> {
          // office.visit.alert.threshold
          officeVisitAlertThreshold = nullableIntAdapter.fromJson(reader)
        }
        29 -> {
          // visit.feedback.enable
          visitFeedbackEnable = nullableBooleanAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xdfffffff.toInt()
        }
        30 -> {
          // requireNonNFCTagInReason
          requireNonNfcTagInReason = nullableBooleanAdapter.fromJson(reader)
          _mask0 = _mask0 and 0xbfffffff.toInt()
        }
        31 -> {
          // maxMultiVisits
          maxMultiVisits = nullableIntAdapter.fromJson(reader)
          // Index 31 uses the top bit of _mask0, 0x80000000. Parameters from index 32 onward
          // continue in _mask1, starting again at bit 0.
          _mask0 = _mask0 and 0x7fffffff.toInt()
        }
        32 -> {
          // enable.biometrics
          enableBiometrics = nullableBooleanAdapter.fromJson(reader)
          // Index 32 is bit 0 of _mask1, so 0xfffffffe clears the lowest bit.
          _mask1 = _mask1 and 0xfffffffe.toInt()
        }
        33 -> {
          // showCustomerListFirst
          showCustomerListFirst = nullableBooleanAdapter.fromJson(reader)
          _mask1 = _mask1 and 0xfffffffd.toInt()
        }
        // diagnosticSettings (index 34) is the one parameter in _mask1's range without a default.
        // Bit 2 therefore stays set, which is why the expected _mask1 keeps 0x004 in its low bits.
        34 -> {
          // diagnosticSettings
          diagnosticSettings = diagnosticSettingsAdapter.fromJson(reader)
        }
        35 -> {
          // allowSkippingOnSyncTimeout
          allowSkippingOnSyncTimeout = nullableBooleanAdapter.fromJson(reader)
          _mask1 = _mask1 and 0xfffffff7.toInt()
        }
        36 -> {
          // overallSyncTimeoutSeconds
          overallSyncTimeoutSeconds = nullableIntAdapter.fromJson(reader)
          // overallSyncTimeoutSeconds clears bit 4 of _mask1, since 36 minus 32 is 4.
          _mask1 = _mask1 and 0xffffffef.toInt()
        }
        37 -> {
          // inactivityTimeoutOverride
          inactivityTimeoutOverride = inactivityTimeoutOverrideAdapter.fromJson(reader)
          // The object parameters at indices 37 to 39 have defaults and clear bits 5 to 7, unlike
          // appUpdate or diagnosticSettings.
          _mask1 = _mask1 and 0xffffffdf.toInt()
        }
        38 -> {
          // communicationsReadConfig
          communicationsReadConfig = commsReadConfigAdapter.fromJson(reader)
          _mask1 = _mask1 and 0xffffffbf.toInt()
        }
        39 -> {
          // timeoutConfiguration
          timeoutConfiguration = apiTimeoutConfigurationAdapter.fromJson(reader)
          _mask1 = _mask1 and 0xffffff7f.toInt()
        }
        40 -> {
          // enable.employeeDocuments
          enableEmployeeDocuments = nullableBooleanAdapter.fromJson(reader)
          _mask1 = _mask1 and 0xfffffeff.toInt()
        }
        41 -> {
          // enable.careworkerBreaks
          enableCareworkerBreaks = nullableBooleanAdapter.fromJson(reader)
          _mask1 = _mask1 and 0xfffffdff.toInt()
        }
        42 -> {
          // tagOutReminderConfig
          tagOutReminderConfig = tagOutReminderConfigAdapter.fromJson(reader)
          _mask1 = _mask1 and 0xfffffbff.toInt()
        }
        43 -> {
          // preferBookedVisits
          preferBookedVisits = nullableBooleanAdapter.fromJson(reader)
          _mask1 = _mask1 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown name has only been matched, not consumed. skipName must therefore run
          // first, and skipValue then discards the value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace. Missing required properties are reported only after this, while
    // the argument list below is evaluated.
    reader.endObject()
    // Every defaulted property was present, so the primary constructor can be used directly
    if (_mask0 == 0x18af4fff.toInt() && _mask1 == 0xfffff004.toInt()) {
      // This direct path runs only when every defaulted key was present, i.e. _mask0 is 0x18af4fff
      // and _mask1 is 0xfffff004. These are the all-ones masks with the eleven defaulted bits of
      // each word cleared, and bits 12 to 31 of _mask1 stay set because no parameters map there.
      // For example, a payload lacking "enable.bookings" leaves bit 24 set, so _mask0 becomes
      // 0x19af4fff and the reflective path is taken. Named arguments rename three locals, e.g.
      // inactivityTimeoutOverride goes to inactivityOverride.
      return NetSettings(
          adhocAvailableOnBooking = adhocAvailableOnBooking ?: throw Util.missingProperty("adhocAvailableOnBooking", "adhocAvailableOnBooking", reader),
          appUpdate = appUpdate,
          osUpdate = osUpdate,
          careWorkerDetailsBackoffSeconds = careWorkerDetailsBackoffSeconds,
          careWorkersListBackoffSeconds = careWorkersListBackoffSeconds,
          customerDetailsBackoffSeconds = customerDetailsBackoffSeconds,
          customersListBackoffSeconds = customersListBackoffSeconds,
          getRequestTimeout = getRequestTimeout ?: throw Util.missingProperty("getRequestTimeout", "getRequestTimeout", reader),
          numberOfAttemptsBeforeSafeHarbour = numberOfAttemptsBeforeSafeHarbour ?: throw Util.missingProperty("numberOfAttemptsBeforeSafeHarbour", "numberOfAttemptsBeforeSafeHarbour", reader),
          buildings = buildings,
          officeMessage = officeMessage ?: throw Util.missingProperty("officeMessage", "officeMessage", reader),
          officeNfcMandatory = officeNfcMandatory ?: throw Util.missingProperty("officeNfcMandatory", "office.nfc.mandatory", reader),
          officeQrMandatory = officeQrMandatory,
          disableManualTagout = disableManualTagout,
          groupByLocation = groupByLocation,
          openpassEnabled = openpassEnabled,
          personalMessage = personalMessage ?: throw Util.missingProperty("personalMessage", "personalMessage", reader),
          postRequestTimeout = postRequestTimeout ?: throw Util.missingProperty("postRequestTimeout", "postRequestTimeout", reader),
          systemMessage = systemMessage ?: throw Util.missingProperty("systemMessage", "systemMessage", reader),
          taskReasonCodes = taskReasonCodes ?: throw Util.missingProperty("taskReasonCodes", "taskReasonCodes", reader),
          nonNfcTagReasons = nonNfcTagReasons,
          uploadWarningThresholdSeconds = uploadWarningThresholdSeconds,
          uiV2 = uiV2,
          cwLimit = cwLimit,
          enableBookings = enableBookings,
          enableVisits = enableVisits,
          taskPhotosDisabled = taskPhotosDisabled,
          disableSecondCarerNumber = disableSecondCarerNumber,
          officeVisitAlertThreshold = officeVisitAlertThreshold,
          visitFeedbackEnable = visitFeedbackEnable,
          requireNonNfcTagInReason = requireNonNfcTagInReason,
          maxMultiVisits = maxMultiVisits,
          enableBiometrics = enableBiometrics,
          showCustomerListFirst = showCustomerListFirst,
          diagnosticSettings = diagnosticSettings,
          allowSkippingOnSyncTimeout = allowSkippingOnSyncTimeout,
          overallSyncTimeoutSeconds = overallSyncTimeoutSeconds,
          inactivityOverride = inactivityTimeoutOverride,
          commsReadConfig = communicationsReadConfig,
          apiTimeoutConfiguration = timeoutConfiguration,
          enableEmployeeDocuments = enableEmployeeDocuments,
          enableCareworkerBreaks = enableCareworkerBreaks,
          tagOutReminderConfig = tagOutReminderConfig,
          preferBookedVisits = preferBookedVisits
      )
    } else {
      // Otherwise the constructor taking the extra mask and marker parameters is used; it fills
      // each parameter whose mask bit is still set from its default. The type list must match the
      // NetSettings parameters in order: primitive classes for non-null Boolean and Int, boxed
      // classes for nullable ones, then two Int masks (44 parameters need two 32-bit words) and
      // the marker class. A mismatch surfaces as NoSuchMethodException on the first parse that
      // reaches this path.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<NetSettings> = this.constructorRef ?:
          NetSettings::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          NetAppUpdate::class.java, List::class.java, Long::class.javaObjectType,
          Long::class.javaObjectType, Long::class.javaObjectType, Long::class.javaObjectType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          String::class.java, List::class.java, List::class.java, Long::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaObjectType, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, NetDiagnosticSettings::class.java,
          Boolean::class.javaObjectType, Int::class.javaObjectType,
          NetInActivityTimeoutOverride::class.java, NetCommsReadConfig::class.java,
          NetApiTimeoutConfiguration::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, NetTagOutReminderConfig::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Arguments here are positional, so their order must match the type list above. Absent
      // required values still fail first, and the trailing null fills the marker slot. For
      // parameters whose bit is still set, the passed null is replaced by the default.
      return localConstructor.newInstance(
          adhocAvailableOnBooking ?: throw Util.missingProperty("adhocAvailableOnBooking", "adhocAvailableOnBooking", reader),
          appUpdate,
          osUpdate,
          careWorkerDetailsBackoffSeconds,
          careWorkersListBackoffSeconds,
          customerDetailsBackoffSeconds,
          customersListBackoffSeconds,
          getRequestTimeout ?: throw Util.missingProperty("getRequestTimeout", "getRequestTimeout", reader),
          numberOfAttemptsBeforeSafeHarbour ?: throw Util.missingProperty("numberOfAttemptsBeforeSafeHarbour", "numberOfAttemptsBeforeSafeHarbour", reader),
          buildings,
          officeMessage ?: throw Util.missingProperty("officeMessage", "officeMessage", reader),
          officeNfcMandatory ?: throw Util.missingProperty("officeNfcMandatory", "office.nfc.mandatory", reader),
          officeQrMandatory,
          disableManualTagout,
          groupByLocation,
          openpassEnabled,
          personalMessage ?: throw Util.missingProperty("personalMessage", "personalMessage", reader),
          postRequestTimeout ?: throw Util.missingProperty("postRequestTimeout", "postRequestTimeout", reader),
          systemMessage ?: throw Util.missingProperty("systemMessage", "systemMessage", reader),
          taskReasonCodes ?: throw Util.missingProperty("taskReasonCodes", "taskReasonCodes", reader),
          nonNfcTagReasons,
          uploadWarningThresholdSeconds,
          uiV2,
          cwLimit,
          enableBookings,
          enableVisits,
          taskPhotosDisabled,
          disableSecondCarerNumber,
          officeVisitAlertThreshold,
          visitFeedbackEnable,
          requireNonNfcTagInReason,
          maxMultiVisits,
          enableBiometrics,
          showCustomerListFirst,
          diagnosticSettings,
          allowSkippingOnSyncTimeout,
          overallSyncTimeoutSeconds,
          inactivityTimeoutOverride,
          communicationsReadConfig,
          timeoutConfiguration,
          enableEmployeeDocuments,
          enableCareworkerBreaks,
          tagOutReminderConfig,
          preferBookedVisits,
          _mask0,
          _mask1,
          null
      )
    }
  }

  /**
   * Writes every property as one JSON object, in the same key order as options and through the
   * same delegates as fromJson. Nullable values are passed to their delegates as null, and the
   * writer's serializeNulls setting decides whether such entries appear. If they are dropped,
   * reading the output back applies the defaults where the object held an explicit null.
   */
  public override fun toJson(writer: JsonWriter, value: NetSettings?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adhocAvailableOnBooking")
    booleanAdapter.toJson(writer, value.adhocAvailableOnBooking)
    writer.name("appUpdate")
    appUpdateAdapter.toJson(writer, value.appUpdate)
    // The osUpdate property is written under "os.updates", the key fromJson reads. The same
    // mapping holds for every other dotted key below.
    writer.name("os.updates")
    osUpdatesAdapter.toJson(writer, value.osUpdate)
    writer.name("careWorkerDetails.backoffSeconds")
    longAdapter.toJson(writer, value.careWorkerDetailsBackoffSeconds)
    writer.name("careWorkersList.backoffSeconds")
    longAdapter.toJson(writer, value.careWorkersListBackoffSeconds)
    writer.name("customerDetails.backoffSeconds")
    longAdapter.toJson(writer, value.customerDetailsBackoffSeconds)
    writer.name("customersList.backoffSeconds")
    longAdapter.toJson(writer, value.customersListBackoffSeconds)
    writer.name("getRequestTimeout")
    intAdapter.toJson(writer, value.getRequestTimeout)
    writer.name("numberOfAttemptsBeforeSafeHarbour")
    intAdapter.toJson(writer, value.numberOfAttemptsBeforeSafeHarbour)
    writer.name("buildings")
    buildingsAdapter.toJson(writer, value.buildings)
    writer.name("officeMessage")
    stringAdapter.toJson(writer, value.officeMessage)
    writer.name("office.nfc.mandatory")
    // The required flags reuse the non-null delegate. value's non-null property types mean no null
    // reaches it here.
    booleanAdapter.toJson(writer, value.officeNfcMandatory)
    writer.name("office.qr.mandatory")
    nullableBooleanAdapter.toJson(writer, value.officeQrMandatory)
    writer.name("disable.manualTagout")
    nullableBooleanAdapter.toJson(writer, value.disableManualTagout)
    writer.name("groupByLocation")
    nullableBooleanAdapter.toJson(writer, value.groupByLocation)
    writer.name("openpassEnabled")
    nullableBooleanAdapter.toJson(writer, value.openpassEnabled)
    writer.name("personalMessage")
    stringAdapter.toJson(writer, value.personalMessage)
    writer.name("postRequestTimeout")
    intAdapter.toJson(writer, value.postRequestTimeout)
    writer.name("systemMessage")
    stringAdapter.toJson(writer, value.systemMessage)
    writer.name("taskReasonCodes")
    taskReasonCodesAdapter.toJson(writer, value.taskReasonCodes)
    writer.name("nonNfcTagReasons")
    nonNfcTagReasonsAdapter.toJson(writer, value.nonNfcTagReasons)
    writer.name("uploadWarning.thresholdSeconds")
    longAdapter.toJson(writer, value.uploadWarningThresholdSeconds)
    writer.name("ui.v2")
    nullableBooleanAdapter.toJson(writer, value.uiV2)
    writer.name("cw.limit")
    nullableIntAdapter.toJson(writer, value.cwLimit)
    writer.name("enable.bookings")
    nullableBooleanAdapter.toJson(writer, value.enableBookings)
    writer.name("enable.visits")
    nullableBooleanAdapter.toJson(writer, value.enableVisits)
    writer.name("disabletaskphotos")
    nullableBooleanAdapter.toJson(writer, value.taskPhotosDisabled)
    writer.name("disable.secondCarerNumber")
    nullableBooleanAdapter.toJson(writer, value.disableSecondCarerNumber)
    writer.name("office.visit.alert.threshold")
    nullableIntAdapter.toJson(writer, value.officeVisitAlertThreshold)
    writer.name("visit.feedback.enable")
    nullableBooleanAdapter.toJson(writer, value.visitFeedbackEnable)
    writer.name("requireNonNFCTagInReason")
    nullableBooleanAdapter.toJson(writer, value.requireNonNfcTagInReason)
    writer.name("maxMultiVisits")
    nullableIntAdapter.toJson(writer, value.maxMultiVisits)
    writer.name("enable.biometrics")
    nullableBooleanAdapter.toJson(writer, value.enableBiometrics)
    writer.name("showCustomerListFirst")
    nullableBooleanAdapter.toJson(writer, value.showCustomerListFirst)
    writer.name("diagnosticSettings")
    diagnosticSettingsAdapter.toJson(writer, value.diagnosticSettings)
    writer.name("allowSkippingOnSyncTimeout")
    nullableBooleanAdapter.toJson(writer, value.allowSkippingOnSyncTimeout)
    writer.name("overallSyncTimeoutSeconds")
    nullableIntAdapter.toJson(writer, value.overallSyncTimeoutSeconds)
    writer.name("inactivityTimeoutOverride")
    // Property names and JSON keys differ for these three object properties: inactivityOverride is
    // written as inactivityTimeoutOverride, commsReadConfig as communicationsReadConfig, and
    // apiTimeoutConfiguration as timeoutConfiguration.
    inactivityTimeoutOverrideAdapter.toJson(writer, value.inactivityOverride)
    writer.name("communicationsReadConfig")
    commsReadConfigAdapter.toJson(writer, value.commsReadConfig)
    writer.name("timeoutConfiguration")
    apiTimeoutConfigurationAdapter.toJson(writer, value.apiTimeoutConfiguration)
    writer.name("enable.employeeDocuments")
    nullableBooleanAdapter.toJson(writer, value.enableEmployeeDocuments)
    writer.name("enable.careworkerBreaks")
    nullableBooleanAdapter.toJson(writer, value.enableCareworkerBreaks)
    writer.name("tagOutReminderConfig")
    tagOutReminderConfigAdapter.toJson(writer, value.tagOutReminderConfig)
    writer.name("preferBookedVisits")
    nullableBooleanAdapter.toJson(writer, value.preferBookedVisits)
    writer.endObject()
  }

  /**
   * Capacity 53 is the exact length of the string built below: 21 characters for the prefix, 31
   * for the class name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("NetSettingsResponse.NetSettings").append(')') }
}
