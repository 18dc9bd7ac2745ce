/*
 * Converts adhoc tasks, customers, outcomes and communications between database records, network
 * payloads and domain entities through stateless top-level functions. For storage, tasks pack body
 * maps and outcomes into JSON strings and unpack them on read. Body maps go through org.json, and
 * outcome lists go through the shared NetworkMoshiFactory.moshi instance. Customer data moves from
 * network response to domain details, then to a database record, and from there to a full domain
 * entity or a lighter summary. Update requests move from domain to network. adhocTaskToDb and
 * dbAdhocTaskToDomain must agree on the "bodyMaps" and "bodyMapNotes" keys, because one writes the
 * JSON the other reads.
 */
package app.mapping

import app.data.DbAdhocTask
import app.data.DbCommunication
import app.data.DbCustomer
import app.data.DbIntegration
import app.data.DbMedHistory
import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.data.models.CustomerStatus
import com.draremex.passforcare.data.models.DbSharedTaskInformation
import com.draremex.passforcare.data.models.DbSharedTaskInformation.DbOutcomeTask.DbOutcome
import com.draremex.passforcare.data.models.DbSharedTaskInformation.DbOutcomeTask.DbStatement
import com.draremex.passforcare.data.models.NetAdhocTask
import com.draremex.passforcare.data.models.NetCustomerDetailsResponse
import com.draremex.passforcare.data.models.NetCustomerUpdateRequest
import com.draremex.passforcare.data.models.Visibility
import com.draremex.passforcare.domain.entities.AdhocTask
import com.draremex.passforcare.domain.entities.CommunicationUserTarget
import com.draremex.passforcare.domain.entities.CustomerDetailsResponse
import com.draremex.passforcare.domain.entities.CustomerLite
import com.draremex.passforcare.domain.entities.CustomerUpdateRequest
import com.draremex.passforcare.domain.entities.EntityBaseSpecificTask.EntityOutcomeTask
import com.draremex.passforcare.domain.entities.EntityCommunication
import com.draremex.passforcare.domain.entities.EntityCustomer
import com.draremex.passforcare.domain.entities.EntityCustomerStatus
import com.draremex.passforcare.domain.entities.Integration
import com.draremex.passforcare.domain.entities.MedHistory
import com.draremex.passforcare.domain.entities.TaskType
import com.squareup.moshi.Types
import org.json.JSONArray
import org.json.JSONObject

// Mapping adhcoc task
fun dbAdhocTaskToDomain(dbAdhocTask: DbAdhocTask): AdhocTask
{
	// Matches the stored task type by enum name, not by serializedName as the network mapper does.
	// A name that no TaskType has falls back to UNKNOWN rather than failing.
	val taskType = TaskType.entries.find { it.name == dbAdhocTask.adhocTaskType.name } ?: TaskType.UNKNOWN

	// The bodyMaps column holds one JSON object. When the column is null, both the list and the
	// notes map stay null. JSONObject throws JSONException on malformed text. A missing or
	// non-array "bodyMaps" key yields a null list rather than an empty one.
	val taskBodyMaps = dbAdhocTask.bodyMaps?.let {
		val bodyMapsJSON = JSONObject(it).optJSONArray("bodyMaps")
		bodyMapsJSON?.let {
			(0 until it.length()).map { index -> it.getString(index) }
		}
	}

	// Parses the same column a second time to read the notes object into a map keyed by its JSON
	// keys. For example, {"bodyMapNotes":{"arm":"bruise"}} becomes mapOf("arm" to "bruise"). A
	// missing "bodyMapNotes" key gives null.
	val bodymapsNotes = dbAdhocTask.bodyMaps?.let {
		JSONObject(it).optJSONObject("bodyMapNotes")?.let { notesJson ->
			notesJson.keys().asSequence()
							.map { it to notesJson.getString(it) }
							.toMap()
		}
	}

	// An empty string is skipped before parsing, so "" and null both lead to no outcomes. Any
	// other text must be a JSON array of DbOutcome, or Moshi throws.
	val listDbOutcome: List<DbSharedTaskInformation.DbOutcomeTask.DbOutcome>? = dbAdhocTask.outcomes?.takeIf { it.isNotEmpty() }?.let {
		NetworkMoshiFactory.moshi.adapter<List<DbSharedTaskInformation.DbOutcomeTask.DbOutcome>>(
				Types.newParameterizedType(List::class.java, DbSharedTaskInformation.DbOutcomeTask.DbOutcome::class.java)
		)
				.fromJson(it)
	}

	// A null list, whether from no column value or a JSON null, becomes an empty list, so the
	// domain task's outcomes are never null.
	val listOutcome = listDbOutcome?.map {
		it.toEntityOutcome()
	} ?: emptyList()

	// The primaryKey is carried over from the row, so the domain task can later refer back to the
	// same database record.
	return AdhocTask(
			primaryKey = dbAdhocTask.primaryKey,
			schema = taskType,
			taskDisplay = dbAdhocTask.displayName,
			taskBid = dbAdhocTask.bid,
			start = dbAdhocTask.start,
			careplanVersion = dbAdhocTask.carePlanVersion,
			notes = dbAdhocTask.notes,
			bodymaps = taskBodyMaps,
			bodymapNotes = bodymapsNotes,
			stop = dbAdhocTask.stop,
			supportRequired = dbAdhocTask.supportRequired,
			docTypeBid = dbAdhocTask.docTypeBid,
			controlCategory = dbAdhocTask.controlCategory,
			outcomes = listOutcome,
			location = dbAdhocTask.location,
			dosage = dbAdhocTask.dosage,
			snomedCode = dbAdhocTask.snomedCode,
			route = dbAdhocTask.route,
			form = dbAdhocTask.form,
			prn = dbAdhocTask.prn,
			requireWitness = dbAdhocTask.requireWitness,
			administrationTaskId = dbAdhocTask.administrationTaskId,
			twoStepMedication = dbAdhocTask.twoStepMedication
	)
}

/**
 * Builds a domain task from a network payload, matching the schema string against each TaskType's
 * serializedName and falling back to UNKNOWN.
 */
fun netAdhocTaskToDomain(netAdhocTask: NetAdhocTask): AdhocTask
{
	val taskType = TaskType.entries.find { it.serializedName == netAdhocTask.schema } ?: TaskType.UNKNOWN
	// Start and stop use a date-only pattern. A null value stays null without calling the parser.
	val start = netAdhocTask.start?.let { DateTimeUtils.parseDateTime(it, "yyyy-MM-dd") }
	val stop = netAdhocTask.stop?.let { DateTimeUtils.parseDateTime(it, "yyyy-MM-dd") }

	// Each raw outcome is turned back into text with toString() and re-read by Moshi as a
	// DbOutcome, so each element's toString() must produce JSON that Moshi accepts. Outcomes that
	// parse to null are dropped by mapNotNull, and a missing list becomes empty.
	val outcomes: List<EntityOutcomeTask.EntityOutcome> = netAdhocTask.outcomes?.mapNotNull {
		val dbOutcome = NetworkMoshiFactory.moshi.adapter(DbOutcome::class.java).fromJson(it.toString())
		dbOutcome?.toEntityOutcome()
	} ?: emptyList()

	// No primaryKey is passed, so the AdhocTask constructor's default applies to tasks that came
	// from the network.
	return AdhocTask(
			schema = taskType,
			taskDisplay = netAdhocTask.taskDisplay,
			taskBid = netAdhocTask.taskBid,
			start = start,
			careplanVersion = netAdhocTask.careplanVersion,
			notes = netAdhocTask.notes,
			bodymaps = netAdhocTask.bodymaps,
			bodymapNotes = netAdhocTask.bodymapNotes,
			stop = stop,
			supportRequired = netAdhocTask.supportRequired,
			docTypeBid = netAdhocTask.docTypeBid,
			controlCategory = netAdhocTask.controlCategory,
			outcomes = outcomes,
			location = netAdhocTask.location,
			dosage = netAdhocTask.dosage,
			snomedCode = netAdhocTask.snomedCode,
			route = netAdhocTask.route,
			form = netAdhocTask.form,
			prn = netAdhocTask.prn,
			requireWitness = netAdhocTask.requireWitness,
			administrationTaskId = netAdhocTask.administrationTaskId,
			twoStepMedication = netAdhocTask.twoStepMedication,
	)
}


// Net Customer details response mapper
fun netCustomerDetailsToDomain(response: NetCustomerDetailsResponse): CustomerDetailsResponse {
	// Date of birth and start date use the date-only pattern. The NFC timestamp uses a date-time
	// pattern with seconds and no zone.
	val dob = DateTimeUtils.parseNullableDateTime(response.dob, "yyyy-MM-dd")
	val nfcTimes = DateTimeUtils.parseNullableDateTime(response.nfcAssignedTimestamp, "yyyy-MM-dd'T'HH:mm:ss")
	// The network id is turned into a String for the domain MedHistory.
	val medHistory = response.medHistory?.map { MedHistory(it.id.toString(), it.diagnosis, it.dateOfDiagnosis, it.notes) }
	val admissionDate = DateTimeUtils.parseNullableDateTime(response.startDate, "yyyy-MM-dd")
	val integrations = response.integrations?.map { Integration(it.source, it.sourceId) }

	// Field names change here: addressName becomes flatNumHouseName, dolsDetail becomes
	// dolsDetails, and the admission date comes from startDate.
	return CustomerDetailsResponse(
			id = response.id, bid = response.bid, uuid = response.uuid, title = response.title,
			firstname = response.firstname, surname = response.surname, location = response.location,
			status = response.status, photoKey = response.photoKey, modified = response.modified,
			dob = dob, dnr = response.dnr, dols = response.dols, allergies = response.allergies,
			careplanReviewDate = response.careplanReviewDate, accessKey = response.accessKey,
			nfcAssignedTimestamp = nfcTimes, admissionHeightInMeters = response.admissionHeightInMeters,
			admissionWeightInKilograms = response.admissionWeightInKilograms, nhsNumber = response.nhsNumber,
			dnrDetails = response.dnrDetails, dolsDetails = response.dolsDetail,
			medHistory = medHistory, startDate = admissionDate, accessDetails = response.accessDetails,
			nextOfKin = response.nextOfKin, nextOfKinTel = response.nextOfKinTel,
			other = response.other, nickname = response.nickname, integrations = integrations,
			flatNumHouseName = response.addressName, address1 = response.address1, address2 = response.address2,
			city = response.city, county = response.county, country = response.country,
			postcode = response.postcode, latitude = response.latitude, longitude = response.longitude,
			room = response.room, floor = response.floor, building = response.building,
			internalTel = response.internalTel, tel = response.tel, email = response.email,
			mobile = response.mobile, sex = response.sex, doctor = response.doctor,
			surgery = response.surgery, surgeryTel = response.surgeryTel,
			practiceAddress = response.practiceAddress, aboutMe = response.aboutMe,
			highRisk = response.highRisk, highRiskDetails = response.highRiskDetails
	)
}


/**
 * The lite view turns the status enum into its name and formats dates back to text. The patterns
 * match those used when parsing the network response, so a date parsed from "1950-03-01" is
 * written back the same way.
 */
fun dbCustomerToLite(dbCustomer: DbCustomer): CustomerLite {
	val status = dbCustomer.status.name
	val dob = dbCustomer.dob?.toString("yyyy-MM-dd")
	val nfcTimes = dbCustomer.nfcAssignedTimestamp?.toString("yyyy-MM-dd'T'HH:mm:ss")

	return CustomerLite(
			bid = dbCustomer.bid,
			uuid = dbCustomer.uuid,
			title = dbCustomer.title,
			firstname = dbCustomer.firstName,
			surname = dbCustomer.surname,
			location = dbCustomer.location,
			status = status,
			photoKey = dbCustomer.photoKey,
			modified = dbCustomer.modified,
			dob = dob,
			dnr = dbCustomer.dnr,
			dnrDetails = dbCustomer.dnrDetails,
			dols = dbCustomer.dols,
			dolsDetails = dbCustomer.dolsDetails,
			allergies = dbCustomer.allergies,
			careplanReviewDate = dbCustomer.careplanReviewDate,
			accessKey = dbCustomer.accessDetails,
			nfcAssignedTimestamp = nfcTimes,
			hasSyncedCareplan = dbCustomer.hasSyncedCareplan
	)
}

/**
 * Map an EntityOutcome to a DbOutcome.
 */
fun entityOutcomeToDb(entity: EntityOutcomeTask.EntityOutcome): DbOutcome {
	// Copies each statement's name and score one to one, keeping their order.
	val dbStatements: List<DbStatement> = entity.statements.map {
		DbStatement(
				name = it.name,
				score = it.score
		)
	}

	// A null outcomeDisplay is stored as an empty string. All other fields pass through unchanged.
	return DbOutcome(
			aims = entity.aims,
			notes = entity.notes,
			outcomeBid = entity.outcomeBid,
			outcomeDisplay = entity.outcomeDisplay ?: "",
			statements = dbStatements,
			templated = entity.templated
	)
}

/**
 * Builds a new database row for an adhoc task under the given customer, packing outcomes and body
 * maps into JSON strings that dbAdhocTaskToDomain can read back.
 */
fun adhocTaskToDb(task: AdhocTask, customerBid: String): DbAdhocTask {
	// Looks up the TaskType by the schema's serializedName. If several entries share a
	// serializedName, the first one in entries order wins. The result then goes through
	// domainToDataTaskType to produce the stored type.
	val taskType = TaskType.entries.find { it.serializedName == task.schema.serializedName }
	val finalTaskType = domainToDataTaskType(taskType ?: TaskType.UNKNOWN)

	// ---- Outcomes ----
	val outcomes: List<DbSharedTaskInformation.DbOutcomeTask.DbOutcome> = task.outcomes.map { entityOutcome ->
		entityOutcomeToDb(entityOutcome)
	}
	// Outcomes are always serialized, so an empty list is stored as "[]" rather than null. On
	// read, "[]" parses to an empty list.
	val outcomesJSON = NetworkMoshiFactory
			.moshi
			.adapter<List<DbSharedTaskInformation.DbOutcomeTask.DbOutcome>>(
					Types.newParameterizedType(List::class.java, DbSharedTaskInformation.DbOutcomeTask.DbOutcome::class.java)
			)
			.toJson(outcomes)

	// ---- Body Maps JSON ----
	val bodymapsJSONString = task.bodymaps?.let { bm ->
		JSONObject()
				.put("bodyMaps", JSONArray(bm))
				.put("bodyMapNotes", task.bodymapNotes?.let { bpn -> JSONObject(bpn) } ?: JSONObject())
				.toString()
	}

	// ---- Return DbAdhocTask Entity ----
	return DbAdhocTask(
			primaryKey = 0,
			bid = task.taskBid,
			customerBid = customerBid,
			docTypeBid = task.docTypeBid,
			adhocTaskType = finalTaskType,
			displayName = task.taskDisplay,
			start = task.start,
			stop = task.stop,
			carePlanVersion = task.careplanVersion,
			notes = task.notes,
			requireWitness = task.requireWitness,
			form = task.form,
			route = task.route,
			snomedCode = task.snomedCode,
			dosage = task.dosage,
			location = task.location,
			prn = task.prn,
			supportRequired = task.supportRequired,
			controlCategory = task.controlCategory,
			outcomes = outcomesJSON,
			bodyMaps = bodymapsJSONString,
			administrationTaskId = task.administrationTaskId,
			twoStepMedication = task.twoStepMedication ?: false
	)
}

/**
 * The status text is mapped through statusFromString, so an unrecognised status is stored as
 * INACTIVE. Each medical history row starts with expanded set to false.
 */
fun customerDetailsToDb(details: CustomerDetailsResponse): DbCustomer {
	val customerStatus = statusFromString(details.status)

	// Convert medHistory
	val dbMedHistory: List<DbMedHistory>? = details.medHistory?.map {
		DbMedHistory(
				id = it.id,
				diagnosis = it.diagnosis,
				dateOfDiagnosis = it.dateOfDiagnosis,
				notes = it.notes,
				expanded = false
		)
	}

	// Convert integrations
	val dbIntegrations: List<DbIntegration>? = details.integrations?.map {
		DbIntegration(
				source = it.source,
				sourceId = it.sourceId
		)
	}

	// hasAllergies is true only when allergies is non-null and non-empty. An empty value such as
	// "" gives false.
	val hasAllergies = !details.allergies.isNullOrEmpty()

	// Build your final DbCustomer
	return DbCustomer(
			bid = details.bid,
			uuid = details.uuid,
			nfcId = details.id,
			nfcAssignedTimestamp = details.nfcAssignedTimestamp,
			title = details.title,
			firstName = details.firstname,
			surname = details.surname,
			nickname = details.nickname,
			integrations = dbIntegrations,
			location = details.location,
			flatNumHouseName = details.flatNumHouseName,
			address1 = details.address1,
			address2 = details.address2,
			city = details.city,
			county = details.county,
			country = details.country,
			postcode = details.postcode,
			latitude = details.latitude,
			longitude = details.longitude,
			room = details.room,
			floor = details.floor,
			building = details.building,
			internalTel = details.internalTel,
			tel = details.tel,
			email = details.email,
			mobile = details.mobile,
			sex = details.sex,
			dob = details.dob,
			doctor = details.doctor,
			surgery = details.surgery,
			surgeryTel = details.surgeryTel,
			practiceAddress = details.practiceAddress,
			photoKey = details.photoKey,
			status = customerStatus,
			admissionHeightInMeters = details.admissionHeightInMeters?.toDouble() ?: 0.0,
			admissionWeightInKilograms = details.admissionWeightInKilograms?.toDouble() ?: 0.0,
			nhsNumber = details.nhsNumber,
			modified = details.modified,
			dnr = details.dnr,
			dnrDetails = details.dnrDetails,
			dols = details.dols,
			dolsDetails = details.dolsDetails,
			medHistory = dbMedHistory,
			startDate = details.startDate,
			accessDetails = details.accessDetails,
			allergies = details.allergies,
			hasAllergies = hasAllergies,
			nextOfKin = details.nextOfKin,
			nextOfKinTel = details.nextOfKinTel,
			otherRelevantPeople = details.other,
			careplanReviewDate = details.careplanReviewDate,
			aboutMe = details.aboutMe?.toString(),
			highRiskDetails = details.highRiskDetails,
			highRisk = details.highRisk
	)
}

/**
 * Matching is exact and case-sensitive, and two statuses contain a space. Anything else, including
 * null or "Active", maps to INACTIVE.
 */
fun statusFromString(status: String?): CustomerStatus {
	return when (status) {
		"ASSESSMENT COMPLETED" -> CustomerStatus.ASSESSMENT_COMPLETED
		"FINISHED" -> CustomerStatus.FINISHED
		"INACTIVE" -> CustomerStatus.INACTIVE
		"ASSESSMENT BOOKED" -> CustomerStatus.ASSESSMENT_BOOKED
		"ACTIVE" -> CustomerStatus.ACTIVE
		else -> CustomerStatus.INACTIVE
	}
}


/**
 * The when has no else branch, so adding a Visibility value stops this from compiling until the
 * new value gets a mapping.
 */
fun dbCommunicationToEntity(dbCommunication: DbCommunication): EntityCommunication {
	val visibilityEntity = when (dbCommunication.visibility) {
		Visibility.MANAGERS -> CommunicationUserTarget.MANAGERS
		Visibility.ALL      -> CommunicationUserTarget.ALL
		Visibility.UNKNOWN  -> CommunicationUserTarget.UNKNOWN
	}

	return EntityCommunication(
			id = dbCommunication.id,
			bid = dbCommunication.bid,
			ownerDisplayName = dbCommunication.ownerDisplayName,
			created = dbCommunication.created,
			modified = dbCommunication.modified,
			content = dbCommunication.content,
			target = visibilityEntity,
			ownerBid = dbCommunication.ownerBid,
			authorUsername = dbCommunication.authorUsername
	)
}

fun dbCustomerToEntity(dbCustomer: DbCustomer): EntityCustomer {

	// mapNotNull together with it?.let drops null entries in the stored integrations list. A null
	// list stays null.
	val domainIntegrations = dbCustomer.integrations?.mapNotNull {
		it?.let { integration ->
			Integration(
					source = integration.source,
					sourceId = integration.sourceId
			)
		}
	}

	// Converts by name. CustomerStatus.toString() must return a name that EntityCustomerStatus
	// also declares, or valueOf throws IllegalArgumentException.
	val domainStatus = EntityCustomerStatus.valueOf(dbCustomer.status.toString())

	val domainMedHistory : List<MedHistory> ? =  dbCustomer.medHistory?.map {
		MedHistory(
				id = it.id,
				diagnosis = it.diagnosis,
				dateOfDiagnosis = it.dateOfDiagnosis,
				notes = it.notes
		)
	}

	// A null highRisk becomes false and null highRiskDetails become an empty string. Everything
	// else is copied as stored.
	return EntityCustomer(
			bid = dbCustomer.bid,
			uuid = dbCustomer.uuid,
			nfcId = dbCustomer.nfcId,
			nfcAssignedTimestamp = dbCustomer.nfcAssignedTimestamp,
			title = dbCustomer.title,
			firstName = dbCustomer.firstName,
			surname = dbCustomer.surname,
			nickname = dbCustomer.nickname,
			integrations = domainIntegrations,
			location = dbCustomer.location,
			flatNumHouseName = dbCustomer.flatNumHouseName,
			address1 = dbCustomer.address1,
			address2 = dbCustomer.address2,
			city = dbCustomer.city,
			county = dbCustomer.county,
			country = dbCustomer.country,
			postcode = dbCustomer.postcode,
			latitude = dbCustomer.latitude,
			longitude = dbCustomer.longitude,
			room = dbCustomer.room,
			floor = dbCustomer.floor,
			building = dbCustomer.building,
			internalTel = dbCustomer.internalTel,
			tel = dbCustomer.tel,
			email = dbCustomer.email,
			mobile = dbCustomer.mobile,
			sex = dbCustomer.sex,
			dob = dbCustomer.dob,
			doctor = dbCustomer.doctor,
			surgery = dbCustomer.surgery,
			surgeryTel = dbCustomer.surgeryTel,
			practiceAddress = dbCustomer.practiceAddress,
			photoKey = dbCustomer.photoKey,
			status = domainStatus,
			officeType = dbCustomer.officeType,
			office = dbCustomer.office,
			admissionHeightInMeters = dbCustomer.admissionHeightInMeters,
			admissionWeightInKilograms = dbCustomer.admissionWeightInKilograms,
			nhsNumber = dbCustomer.nhsNumber,
			modified = dbCustomer.modified,
			detailsModified = dbCustomer.detailsModified,
			customerWithDocsEtag = dbCustomer.customerWithDocsEtag,
			customerDetailsEtag = dbCustomer.customerDetailsEtag,
			dnr = dbCustomer.dnr,
			dnrDetails = dbCustomer.dnrDetails,
			dols = dbCustomer.dols,
			dolsDetails = dbCustomer.dolsDetails,
			cpVersion = dbCustomer.cpVersion,
			commsLastModified = dbCustomer.commsLastModified,
			medHistory = domainMedHistory,
			startDate = dbCustomer.startDate,
			accessDetails = dbCustomer.accessDetails,
			allergies = dbCustomer.allergies,
			hasAllergies = dbCustomer.hasAllergies,
			nextOfKin = dbCustomer.nextOfKin,
			nextOfKinTel = dbCustomer.nextOfKinTel,
			otherRelevantPeople = dbCustomer.otherRelevantPeople,
			careplanReviewDate = dbCustomer.careplanReviewDate,
			tmpPhoto = dbCustomer.tmpPhoto,
			highRisk = dbCustomer.highRisk ?: false,
			highRiskDetails = dbCustomer.highRiskDetails ?: ""
	)
}

/**
 * Builds the network update payload, copying the user, office and customer identifiers and
 * converting the nested domain data.
 */
fun customerUpdateToNet(request: CustomerUpdateRequest): NetCustomerUpdateRequest {

	// Despite its name, this holds the domain request data that is being converted into network
	// form.
	val netDataRequest = request.requestData

	// Medical history entries keep their id, diagnosis and notes. The date goes out under the
	// lowercase dateofdiagnosis name, and a null list stays null.
	val medHistoryResult =  netDataRequest.medHistory?.map { domainItem ->
		NetCustomerUpdateRequest.NetMedHistory(
				id = domainItem.id,
				diagnosis = domainItem.diagnosis,
				dateofdiagnosis = domainItem.dateOfDiagnosis,
				notes = domainItem.notes
		)
	}
	// Several fields change name on the way out: bid is sent as name, accessKey as accessDetails,
	// otherRelevantPeople as other, and the next-of-kin and surgery phone fields use lowercase
	// names.
	val netRequestData = NetCustomerUpdateRequest.RequestData(
			name = netDataRequest.bid,
			title = netDataRequest.title,
			firstname = netDataRequest.firstName,
			surname = netDataRequest.surname,
			nickname = netDataRequest.nickname,
			addressName = netDataRequest.flatNumHouseName,
			address1 = netDataRequest.address1,
			address2 = netDataRequest.address2,
			city = netDataRequest.city,
			county = netDataRequest.county,
			country = netDataRequest.country,
			postcode = netDataRequest.postcode,
			room = netDataRequest.room,
			floor = netDataRequest.floor,
			building = netDataRequest.building,
			internalTel = netDataRequest.internalTel,
			tel = netDataRequest.tel,
			email = netDataRequest.email,
			mobile = netDataRequest.mobile,
			sex = netDataRequest.sex,
			dob = netDataRequest.dob,
			doctor = netDataRequest.doctor,
			surgery = netDataRequest.surgery,
			surgerytel = netDataRequest.surgeryTel,
			practiceAddress = netDataRequest.practiceAddress,
			admissionHeightInMeters = netDataRequest.admissionHeightInMeters,
			admissionWeightInKilograms = netDataRequest.admissionWeightInKilograms,
			nhsNumber = netDataRequest.nhsNumber,
			dnr = netDataRequest.dnr,
			dnrDetails = netDataRequest.dnrDetails,
			dols = netDataRequest.dols,
			dolsDetails = netDataRequest.dolsDetails,
			medHistory = medHistoryResult,
			startDate = netDataRequest.startDate,
			accessDetails = netDataRequest.accessKey,
			allergies = netDataRequest.allergies,
			nextofkin = netDataRequest.nextOfKin,
			nextofkintel = netDataRequest.nextOfKinTel,
			other = netDataRequest.otherRelevantPeople,
			uuid = netDataRequest.uuid,
	)

	// Wraps the converted data with the requesting user, office and customer identifiers taken
	// from the outer request.
	return NetCustomerUpdateRequest(
			username = request.username,
			userUuid = request.userUuid,
			officeBid = request.officeBid,
			customerBid = request.customerBid,
			requestData = netRequestData

	)

}
