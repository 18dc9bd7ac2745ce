/*
 * Converts customer and ad hoc task data between network models, database rows and domain
 * entities. Customer data flows from the network response through toCustomerDetails into
 * CustomerDetailsResponse, then through toDbCustomer into DbCustomer, and from there into
 * EntityCustomer or the reduced CustomerLite. Update requests go the other way, from domain to
 * network. Ad hoc tasks are read into AdhocTask from database records, CustomerDto rows or network
 * models, and are written back as DbAdhocTaskRecord with outcomes and body maps packed into JSON
 * strings. The read and write sides must agree on the JSON keys and on the shared Moshi outcome
 * adapter.
 */
package com.draremex.passforcare.data.extensions

import com.draremex.passforcare.data.datasources.network.MoshiProvider
import com.draremex.passforcare.data.models.CustomerStatus
import com.draremex.passforcare.data.models.DbSharedTaskInformation
import com.draremex.passforcare.data.models.NetAdhocTask
import com.draremex.passforcare.data.models.NetCustomerDetailsResponse
import com.draremex.passforcare.data.models.NetCustomerUpdateRequest
import com.draremex.passforcare.domain.entities.AdhocTask
import com.draremex.passforcare.domain.entities.CustomerDetailsResponse
import com.draremex.passforcare.domain.entities.CustomerLite
import com.draremex.passforcare.domain.entities.CustomerUpdateRequest
import com.draremex.passforcare.domain.entities.EntityBaseSpecificTask
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.EntityCustomerStatus
import com.draremex.passforcare.domain.entities.Integration
import com.draremex.passforcare.domain.entities.MedHistory
import com.draremex.passforcare.domain.entities.TaskType
import com.squareup.moshi.Types
import db.CustomerDto
import db.DbAdhocTaskRecord
import db.DbCustomer
import db.DbIntegration
import db.DbMedHistory
import org.json.JSONObject

/**
 * Matching is exact and case-sensitive on the space-separated server text. So "Active",
 * "ASSESSMENT_BOOKED", null and any unknown value all fall back to INACTIVE.
 */
fun toCustomerStatus(customerEnum: String?): CustomerStatus = when(customerEnum){
    "ASSESSMENT COMPLETED" ->  CustomerStatus.ASSESSMENT_COMPLETED
    "ASSESSMENT BOOKED" ->  CustomerStatus.ASSESSMENT_BOOKED
    "ACTIVE" ->  CustomerStatus.ACTIVE
    "INACTIVE" ->  CustomerStatus.INACTIVE
    "FINISHED" ->  CustomerStatus.FINISHED
    else ->  CustomerStatus.INACTIVE
}

/**
 * Most fields pass through unchanged. accessDetails is renamed to accessKey, other to
 * otherRelevantPeople, and status goes through toStatus. A null integrations or medHistory list
 * stays null.
 */
fun DbCustomer.toEntityCustomer() = EntityCustomer(
  bid = bid,
  uuid = uuid,
  id = id,
  nfcAssignedTimestamp = nfcAssignedTimestamp,
  title = title,
  firstname = firstname,
  surname = surname,
  nickname = nickname,
  integrations = integrations?.map{
    // Null entries in the stored integration list are kept as null rather than dropped, so the
    // result keeps the same size and order.
    if(it !=null){
        Integration(it.source, it.sourceId)
    }else{null}
  },
  location = location,
  flatNumHouseName = flatNumHouseName,
  address1 = address1,
  address2 = address2,
  city = city,
  county = county,
  country = country,
  postcode = postcode,
  latitude = latitude,
  longitude = longitude,
  room = room,
  floor = floor,
  building = building,
  internalTel = internalTel,
  tel = tel,
  email = email,
  mobile = mobile,
  sex = sex,
  dob = dob,
  doctor = doctor,
  surgery = surgery,
  surgeryTel = surgeryTel,
  photoKey = photoKey,
  status = toStatus(status),
  documentType = documentType,
  type = type,
  admissionHeightInMeters = admissionHeightInMeters,
  admissionWeightInKilograms = admissionWeightInKilograms,
  nhsNumber = nhsNumber,
  modified = modified,
  localNote = localNote,
  localTag = localTag,
  localReference = localReference,
  dnr = dnr,
  dnrDetails = dnrDetails,
  dols = dols,
  dolsDetails = dolsDetails,
  localVersion = localVersion,
  localLabel = localLabel,
  medHistory = medHistory?.map{
    // Only id, diagnosis, dateOfDiagnosis and notes are copied, so the stored isLaunched flag does
    // not reach the domain entity.
    MedHistory(it.id, it.diagnosis, it.dateOfDiagnosis, it.notes)
  },
  startDate = startDate,
  accessKey = accessDetails,
  allergies = allergies,
  askedAllergiesQuestion = askedAllergiesQuestion,
  nextOfKin = nextOfKin,
  nextOfKinTel = nextOfKinTel,
  otherRelevantPeople = other,
  careplanReviewDate = careplanReviewDate,
  localExtra = localExtra
)

/**
 * Converts by constant name: it relies on the text of each CustomerStatus value matching an
 * EntityCustomerStatus constant. valueOf throws IllegalArgumentException for any name without a
 * match, so both enums must keep the same constant names.
 */
private fun toStatus(initial: CustomerStatus) =
  EntityCustomerStatus.valueOf(initial.toString())

/**
 * The free-text status is mapped through toCustomerStatus. A missing height or weight is stored as
 * 0.0. askedAllergiesQuestion is derived rather than copied: null or empty allergies give false,
 * and any non-empty value gives true. aboutMe is stored as its toString text, and each medical
 * history entry starts with isLaunched set to false.
 */
fun CustomerDetailsResponse.toDbCustomer() = DbCustomer(
  bid = bid,
  uuid = uuid,
  id = id,
  nfcAssignedTimestamp = nfcAssignedTimestamp,
  title = title,
  firstname = firstname,
  surname = surname,
  nickname = nickname,
  integrations = integrations?.map{
    // Copies source and sourceId of each integration. A null list stays null.
    DbIntegration(it.source, it.sourceId)
  },
  location = location,
  flatNumHouseName = flatNumHouseName,
  address1 = address1,
  address2 = address2,
  city = city,
  county = county,
  country = country,
  postcode = postcode,
  latitude = latitude,
  longitude = longitude,
  room = room,
  floor = floor,
  building = building,
  internalTel = internalTel,
  tel = tel,
  email = email,
  mobile = mobile,
  sex = sex,
  dob = dob,
  doctor = doctor,
  surgery = surgery,
  surgeryTel = surgeryTel,
  photoKey = photoKey,
  status = toCustomerStatus(status),
  admissionHeightInMeters = admissionHeightInMeters ?: 0.0,
  admissionWeightInKilograms = admissionWeightInKilograms ?: 0.0,
  nhsNumber = nhsNumber,
  modified = modified,
  dnr = dnr,
  dnrDetails = dnrDetails,
  dols = dols,
  dolsDetails = dolsDetails,
  medHistory = medHistory?.map{ DbMedHistory(
                                          id= it.id,
                                          diagnosis= it.diagnosis,
                                          dateOfDiagnosis= it.dateOfDiagnosis,
                                          notes = it.notes,
                                          isLaunched = false
                                      )},
  startDate = startDate,
  accessDetails = accessDetails,
  allergies = allergies,
  askedAllergiesQuestion = allergies.isNullOrEmpty().not(),
  nextOfKin = nextOfKin,
  nextOfKinTel = nextOfKinTel,
  other = other,
  careplanReviewDate = careplanReviewDate,
  aboutMe = aboutMe?.toString()
)

/**
 * The four top-level identifiers are copied as they are. requestData is rebuilt field by field
 * into the network RequestData, with the same field names except where the network type names them
 * differently.
 */
fun CustomerUpdateRequest.toNetCustomerUpdateRequest() : NetCustomerUpdateRequest =
  NetCustomerUpdateRequest(username = username,
                           userUuid = userUuid,
                           officeBid = officeBid,
                           customerBid = customerBid,
                           requestData = NetCustomerUpdateRequest.RequestData(
                               bid = requestData.bid,
                               title = requestData.title,
                               firstName = requestData.firstName,
                               surname = requestData.surname,
                               nickname = requestData.nickname,
                               flatNumHouseName = requestData.flatNumHouseName,
                               address1 = requestData.address1,
                               address2 = requestData.address2,
                               city = requestData.city,
                               county = requestData.county,
                               country = requestData.country,
                               postcode = requestData.postcode,
                               room = requestData.room,
                               floor = requestData.floor,
                               building = requestData.building,
                               internalTel = requestData.internalTel,
                               tel = requestData.tel,
                               email = requestData.email,
                               mobile = requestData.mobile,
                               sex = requestData.sex,
                               dob = requestData.dob,
                               doctor = requestData.doctor,
                               surgery = requestData.surgery,
                               surgeryTel = requestData.surgeryTel,
                               admissionHeightInMeters = requestData.admissionHeightInMeters,
                               admissionWeightInKilograms = requestData.admissionWeightInKilograms,
                               nhsNumber = requestData.nhsNumber,
                               dnr = requestData.dnr,
                               dnrDetails = requestData.dnrDetails,
                               dols = requestData.dols,
                               dolsDetails = requestData.dolsDetails,
                               medHistory = requestData.medHistory?.map {
                                   // History entries convert one to one. A null list stays null
                                   // instead of becoming empty, so the network request carries
                                   // null in that case.
                                   NetCustomerUpdateRequest.NetMedHistory (
                                       id = it.id,
                                       diagnosis = it.diagnosis,
                                       dateOfDiagnosis = it.dateOfDiagnosis,
                                       notes = it.notes
                                   )
                                   },
                               startDate = requestData.startDate,
                               accessKey = requestData.accessKey,
                               allergies = requestData.allergies,
                               nextOfKin = requestData.nextOfKin,
                               nextOfKinTel = requestData.nextOfKinTel,
                               otherRelevantPeople = requestData.otherRelevantPeople,
                               uuid = requestData.uuid
                               ))

/**
 * status becomes its enum constant name, for example ACTIVE becomes "ACTIVE". dob is formatted
 * with the pattern yyyy-MM-dd and nfcAssignedTimestamp with yyyy-MM-dd'T'HH:mm:ss, a local
 * date-time with no zone. Null dates stay null.
 */
fun DbCustomer.toCustomerLite() = CustomerLite(
  id = id,
  bid = bid,
  uuid = uuid,
  title = title,
  firstname = firstname,
  surname = surname,
  location = location,
  status = status.name,
  photoKey = photoKey,
  modified = modified,
  dob = dob?.toString("yyyy-MM-dd"),
  dnr = dnr,
  dnrDetails = dnrDetails,
  dols = dols,
  dolsDetails = dolsDetails,
  allergies = allergies,
  careplanReviewDate = careplanReviewDate,
  accessKey = accessDetails,
  nfcAssignedTimestamp = nfcAssignedTimestamp?.toString("yyyy-MM-dd'T'HH:mm:ss")
)

// bodymaps and their notes are stored together in one JSON object
fun DbAdhocTaskRecord.toAdhocTask()= AdhocTask(
  id = id,
  schema = TaskType.values().find { schema.name == it.name }?: TaskType.UNKNOWN,
  taskBid = taskBid,
  taskDisplay = taskDisplay,
  start = start,
  stop = stop,
  careplanVersion = careplanVersion,
  bodymaps = bodymapJson?.let{ JSONObject(it).optJSONArray("bodyMaps")?.let {
        (0 until it.length()).map { i -> it.getString(i) }
    }
  },
  bodymapNotes = bodymapJson?.let{
    // bodymapJson holds one object with a "bodyMaps" string array and a "bodyMapNotes" object of
    // string values, and it is parsed separately for each field. A missing key yields null.
    // Malformed text makes the JSONObject constructor throw JSONException.
    JSONObject(it).optJSONObject("bodyMapNotes")?.let {
      it.keys().asSequence().map { k -> k to it.getString(k) }.toMap()
    }
  },
  notes = notes,
  docTypeBid = docTypeBid,
  requireWitness = requireWitness,
  form = form,
  outcomes = if(outcomesJson.isNullOrEmpty()){ emptyList() } else {
    // Outcomes are stored as a JSON array of DbOutcome, so Types.newParameterizedType builds the
    // List<DbOutcome> type that erased generics can't express directly. A null or empty string
    // skips parsing and gives an empty list. A JSON null parses to null, which orEmpty also turns
    // into an empty list. Each element is then mapped with toEntityOutcome.
    MoshiProvider.moshi.adapter<List<DbSharedTaskInformation.DbOutcomeTask.DbOutcome>>(
      Types.newParameterizedType(List::class.java, DbSharedTaskInformation.DbOutcomeTask.DbOutcome::class.java)
    ).fromJson(outcomesJson).orEmpty().map{it.toEntityOutcome()}
  },
  route = route,
  snomedCode = snomedCode,
  dosage = dosage,
  location = location,
  prn = prn,
  supportRequired = supportRequired,
  controlCategory = controlCategory,
  administrationTaskId = administrationTaskId,
  twoStepMedication = twoStepMedication
)

/**
 * Performs the same conversion as DbAdhocTaskRecord.toAdhocTask, except that no id is passed to
 * AdhocTask. The schema is matched by enum constant name, and any name not in TaskType becomes
 * UNKNOWN.
 */
fun CustomerDto.toAdhocTask() = AdhocTask(
  schema = TaskType.values().find { schema.name == it.name }?: TaskType.UNKNOWN,
  taskBid = taskBid,
  taskDisplay = taskDisplay,
  start = start,
  stop = stop,
  careplanVersion = careplanVersion,
  bodymaps = bodymapJson?.let{ JSONObject(it).optJSONArray("bodyMaps")?.let {
    (0 until it.length()).map { i -> it.getString(i) }
  }
  },
  bodymapNotes = bodymapJson?.let{
    // Reads the same bodymap layout that AdhocTask.toCustomerDto writes: notes keyed by name, each
    // read with getString.
    JSONObject(it).optJSONObject("bodyMapNotes")?.let {
      it.keys().asSequence().map { k -> k to it.getString(k) }.toMap()
    }
  },
  notes = notes,
  docTypeBid = docTypeBid,
  requireWitness = requireWitness,
  form = form,
  outcomes = if(outcomesJson.isNullOrEmpty()){ emptyList() } else {
    // Uses the same List<DbOutcome> adapter as the write path in AdhocTask.toCustomerDto, so
    // outcomes round-trip through one JSON shape.
    MoshiProvider.moshi.adapter<List<DbSharedTaskInformation.DbOutcomeTask.DbOutcome>>(
      Types.newParameterizedType(List::class.java, DbSharedTaskInformation.DbOutcomeTask.DbOutcome::class.java)
    ).fromJson(outcomesJson).orEmpty().map{it.toEntityOutcome()}
  },
  route = route,
  snomedCode = snomedCode,
  dosage = dosage,
  location = location,
  prn = prn,
  supportRequired = supportRequired,
  controlCategory = controlCategory,
  administrationTaskId =administrationTaskId,
  twoStepMedication = twoStepMedication
)

/**
 * start and stop are parsed from yyyy-MM-dd strings, and body maps and notes arrive already
 * structured, so they pass through unchanged. Each outcome element is re-serialized with toString
 * and parsed as a single DbOutcome. Elements that parse to null are dropped, and a null outcome
 * list becomes empty.
 */
fun NetAdhocTask.toAdhocTask() = AdhocTask(
  schema = TaskType.values().find {
    // Network schema text is compared with each TaskType serializedName, not with the constant
    // name used for database rows. An unmatched value becomes UNKNOWN.
    schema == it.serializedName}?: TaskType.UNKNOWN,
  taskBid = taskBid,
  taskDisplay = taskDisplay,
  start = start?.toDateTime(format="yyyy-MM-dd"),
  stop = stop?.toDateTime(format="yyyy-MM-dd"),
  careplanVersion = careplanVersion,
  bodymaps = bodymaps,
  bodymapNotes = bodymapNotes,
  notes = notes,
  docTypeBid = docTypeBid,
  requireWitness = requireWitness,
  form = form,
  outcomes = outcomes?.map { MoshiProvider.moshi.adapter(DbSharedTaskInformation.DbOutcomeTask.DbOutcome::class.java).fromJson(it.toString())?.toEntityOutcome()}?.mapNotNull{it}.orEmpty(),
  route = route,
  snomedCode = snomedCode,
  dosage = dosage,
  location = location,
  prn = prn,
  supportRequired = supportRequired,
  controlCategory = controlCategory,
  administrationTaskId =administrationTaskId,
  twoStepMedication = twoStepMedication
)


/**
 * customerBid is supplied by the caller because AdhocTask has no customer field. id is set to 0.
 * The schema is resolved to the TaskType with the same serializedName and converted with
 * toModelTaskType, with UNKNOWN when nothing matches. Outcomes are serialized with the
 * List<DbOutcome> adapter. Body maps and their notes are packed into one object under the
 * "bodyMaps" and "bodyMapNotes" keys that toAdhocTask reads. A null twoStepMedication is stored as
 * false.
 */
fun AdhocTask.toCustomerDto(customerBid: String) = DbAdhocTaskRecord(
  id = 0,
  taskBid = taskBid,
  customerBid = customerBid,
  docTypeBid = docTypeBid,
  schema = toModelTaskType(TaskType.values().firstOrNull { it.serializedName == schema.serializedName } ?: TaskType.UNKNOWN),
  taskDisplay = taskDisplay,
  start = start,
  stop = stop,
  careplanVersion = careplanVersion,
  notes = notes,
  requireWitness = requireWitness,
  form = form,
  route = route,
  snomedCode = snomedCode,
  dosage = dosage,
  location = location,
  prn = prn,
  supportRequired = supportRequired,
  controlCategory = controlCategory,
  outcomesJson = MoshiProvider.moshi.adapter<List<DbSharedTaskInformation.DbOutcomeTask.DbOutcome>>(
    Types.newParameterizedType(List::class.java, DbSharedTaskInformation.DbOutcomeTask.DbOutcome::class.java)
  ).toJson(outcomes.map{it.toDbOutcome()}),
  bodymapJson = JSONObject().put("bodyMaps",bodymaps).put("bodyMapNotes", bodymapNotes).toString(),
  administrationTaskId = administrationTaskId,
  twoStepMedication = twoStepMedication ?: false
)

/**
 * A null outcomeDisplay is stored as an empty string. Each statement keeps only its score and
 * name.
 */
fun EntityBaseSpecificTask.EntityOutcomeTask.EntityOutcome.toDbOutcome() = DbSharedTaskInformation.DbOutcomeTask.DbOutcome(
  aims = aims,
  notes = notes,
  outcomeBid = outcomeBid,
  outcomeDisplay = outcomeDisplay.orEmpty(),
  statements = statements.map{DbSharedTaskInformation.DbOutcomeTask.DbStatement(
    score = it.score,
    name = it.name
  )},
  templated = templated
)

/**
 * Produces the intermediate CustomerDetailsResponse consumed by toDbCustomer. dob and startDate go
 * through toDateTimeOrNull with yyyy-MM-dd, and nfcAssignedTimestamp with yyyy-MM-dd'T'HH:mm:ss.
 * Each medical history id is converted to text with toString. status stays a raw string here and
 * is turned into CustomerStatus only in toDbCustomer.
 */
fun NetCustomerDetailsResponse.toCustomerDetails() =CustomerDetailsResponse(
  id = id,
  bid = bid,
  uuid = uuid,
  title = title,
  firstname = firstname,
  surname = surname,
  location = location,
  status = status,
  photoKey = photoKey,
  modified = modified,
  dob = dob.toDateTimeOrNull(format="yyyy-MM-dd"),
  dnr = dnr,
  dols = dols,
  allergies = allergies,
  careplanReviewDate = careplanReviewDate,
  accessDetails = accessDetails,
  nfcAssignedTimestamp = nfcAssignedTimestamp.toDateTimeOrNull(format="yyyy-MM-dd'T'HH:mm:ss"),
  admissionHeightInMeters = admissionHeightInMeters,
  admissionWeightInKilograms = admissionWeightInKilograms,
  nhsNumber = nhsNumber,
  dnrDetails = dnrDetails,
  dolsDetails = dolsDetails,
  medHistory = medHistory?.map {MedHistory(
                                   id= it.id.toString(),
                                   diagnosis= it.diagnosis,
                                   dateOfDiagnosis= it.dateOfDiagnosis,
                                   notes = it.notes
                               )},
  startDate = startDate.toDateTimeOrNull(format="yyyy-MM-dd"),
  nextOfKin = nextOfKin,
  nextOfKinTel = nextOfKinTel,
  other = other,
  nickname = nickname,
  otherRelevantPeople = otherRelevantPeople,
  integrations = integrations?.map{Integration(it.source, it.sourceId)},
  flatNumHouseName = flatNumHouseName,
  address1 = address1,
  address2 = address2,
  city = city,
  county = county,
  country = country,
  postcode = postcode,
  latitude = latitude,
  longitude = longitude,
  room = room,
  floor = floor,
  building = building,
  internalTel = internalTel,
  tel = tel,
  email = email,
  mobile = mobile,
  sex = sex,
  doctor = doctor,
  surgery = surgery,
  surgeryTel = surgeryTel,
  aboutMe = aboutMe
)
