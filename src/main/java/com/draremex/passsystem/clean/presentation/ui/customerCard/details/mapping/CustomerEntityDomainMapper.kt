/*
 * Converts customer data between three shapes: the stored customer entity, the edit model behind
 * the details form, and the payload sent to update details. Going from entity to edit model copies
 * the form fields and derives a display name. The other two methods take an edited model together
 * with the current entity and merge them. Form fields come from the edit model, and every other
 * field comes from the entity. Callers therefore need the current stored entity at hand when
 * saving, because fields not on the form come only from it.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details.mapping

import app.mapping.DateFormats
import com.draremex.passsystem.clean.utils.getCustomerName
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerUpdateDetailsPayloadModel
import com.draremex.passsystem.ui.screens.customer.details.model.CustomerEditModel

class CustomerEntityDomainMapper {

    /**
     * Arguments are positional, so their order must match the CustomerEditModel constructor.
     * Title, first name and surname fall back to an empty string when null, while the other fields
     * stay nullable. The display name is built from the raw, possibly null, name parts rather than
     * from the blank-substituted ones.
     */
    fun mapToEntity(from: CustomerEntity): CustomerEditModel = CustomerEditModel(
        from.title ?: "",
        from.firstName ?: "",
        from.surname ?: "",
        from.nickname,
        from.sex,
        from.dob,
        from.startDate,
        from.flatNumHouseName,
        from.address1,
        from.address2,
        from.city,
        from.county,
        from.country,
        from.postcode,
        from.accessKey,
        from.tel,
        from.email,
        from.mobile,
        from.nhsNumber,
        from.doctor,
        from.surgery,
        from.surgeryTel,
        from.practiceAddress,
        from.allergies,
        from.nextOfKin,
        from.nextOfKinTel,
        from.otherRelevantPeople,
        from.nfcId,
        getCustomerName(from.firstName, from.surname, from.nickname),
        from.bid,
        from.nfcAssigned,
    )

    /**
     * Merges an edited form back into a stored customer. Identity, NFC, location, etag, status and
     * clinical fields are copied from the existing entity, and the form's own fields come from the
     * edit model. The allergy flag can only turn on here: it stays true if the entity already had
     * it, and otherwise it becomes true when the allergies text is not blank. For example, the
     * flag stays false with "  " but becomes true with "nuts".
     */
    fun mapToEntity(from: CustomerEditModel, and: CustomerEntity) = CustomerEntity(
        bid = and.bid,
        uuid = and.uuid,
        nfcId = and.nfcId,
        nfcAssigned = and.nfcAssigned,
        title = from.title,
        firstName = from.firstName,
        surname = from.surname,
        nickname = from.nickname,
        integrations = and.integrations,
        location = and.location,
        flatNumHouseName = from.flatNumHouseName,
        address1 = from.address1,
        address2 = from.address2,
        city = from.city,
        county = from.county,
        country = from.country,
        postcode = from.postcode,
        latitude = and.latitude,
        longitude = and.longitude,
        room = and.room,
        floor = and.floor,
        building = and.building,
        internalTel = and.internalTel,
        tel = from.tel,
        email = from.email,
        mobile = from.mobile,
        sex = from.sex,
        dob = from.dob,
        doctor = from.doctor,
        surgery = from.surgery,
        surgeryTel = from.surgeryTel,
        practiceAddress = from.practiceAddress,
        photoKey = and.photoKey,
        status = and.status,
        officeType = and.officeType,
        office = and.office,
        admissionHeightInMeters = and.admissionHeightInMeters,
        admissionWeightInKilograms = and.admissionWeightInKilograms,
        nhsNumber = from.nhsNumber,
        detailsModified = and.detailsModified,
        customerWithDocsEtag = and.customerWithDocsEtag,
        customerDetailsEtag = and.customerDetailsEtag,
        dnr = and.dnr,
        dnrDetails = and.dnrDetails,
        dols = and.dols,
        dolsDetails = and.dolsDetails,
        cpVersion = and.cpVersion,
        commsLastModified = and.commsLastModified,
        medHistory = and.medHistory,
        startDate = from.startDate,
        accessKey = from.accessKey,
        allergies = from.allergies,
        hasAllergies = and.hasAllergies || from.allergies.isNullOrBlank().not(),
        nextOfKin = from.nextOfKin,
        nextOfKinTel = from.nextOfKinTel,
        otherRelevantPeople = from.otherRelevantPeople,
        careplanReviewDate = and.careplanReviewDate,
    )

    /**
     * Builds the update request from the edited form plus the stored entity. Room, floor,
     * building, internal phone, admission measures, DNR, DoLS and medical history come from the
     * entity, while NFC, photo, status and etag fields are not passed.
     */
    fun mapToPayloadModel(from: CustomerEditModel, and: CustomerEntity): CustomerUpdateDetailsPayloadModel {
        // Birth date and start date are turned into strings with the ISO date format, and a null
        // date stays null rather than becoming an empty string. The address name is taken from the
        // flat number or house name field.
        return CustomerUpdateDetailsPayloadModel(

            bid = and.bid,
            title = from.title,
            firstName = from.firstName,
            surname = from.surname,
            nickname = from.nickname,
            addressName = from.flatNumHouseName,
            address1 = from.address1,
            address2 = from.address2,
            city = from.city,
            county = from.county,
            country = from.country,
            postcode = from.postcode,
            room = and.room,
            floor = and.floor,
            building = and.building,
            internalTel = and.internalTel,
            tel = from.tel,
            email = from.email,
            mobile = from.mobile,
            sex = from.sex,
            dob = from.dob?.toString(DateFormats.isoDate),
            doctor = from.doctor,
            surgery = from.surgery,
            surgeryTel = from.surgeryTel,
            practiceAddress = from.practiceAddress,
            admissionHeightInMeters = and.admissionHeightInMeters,
            admissionWeightInKilograms = and.admissionWeightInKilograms,
            nhsNumber = from.nhsNumber,
            dnr = and.dnr,
            dnrDetails = and.dnrDetails,
            dols = and.dols,
            dolsDetails = and.dolsDetails,
            medHistory = and.medHistory,
            startDate = from.startDate?.toString(DateFormats.isoDate),
            accessKey = from.accessKey,
            allergies = from.allergies,
            nextOfKin = from.nextOfKin,
            nextOfKinTel = from.nextOfKinTel,
            otherRelevantPeople = from.otherRelevantPeople,
            uuid = and.uuid,
        )
    }
}
