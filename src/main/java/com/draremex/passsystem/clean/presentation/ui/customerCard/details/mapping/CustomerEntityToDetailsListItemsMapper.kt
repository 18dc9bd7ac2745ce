/*
 * Turns a customer record into two list models for the customer card screen: a list of editable
 * field items built from a CustomerEditModel, and a list of read-only grouped rows built from a
 * CustomerEntity. mapForEdit builds one fixed, ordered list of section labels and inputs, each
 * with a string id, an Android input type and sometimes a validator. It then may insert an NFC
 * item at a fixed index. mapForView calls the private section builders in a fixed order; each
 * returns a DetailItemGroup, or null when it has no rows, so only non-null groups reach the
 * result. Every caption and label is read from the Context given to the constructor.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard.details.mapping

import android.content.Context
import android.text.InputType

import com.draremex.passsystem.R
import com.draremex.passsystem.clean.data.entity.customer.details.CustomerEntity
import com.draremex.passforcare.domain.entities.validator.DateValidator
import com.draremex.passforcare.domain.entities.validator.MandatoryDateValidator
import com.draremex.passforcare.domain.entities.validator.MandatoryTextValidator
import com.draremex.passforcare.domain.entities.validator.NhsNumberValidator
import com.draremex.passsystem.clean.utils.nfc.NFCUtils
import com.draremex.passsystem.ui.screens.customer.details.model.CustomerEditModel
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItem
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemDate
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemEdit
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemEditNotes
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemLabel
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemNFCAssignButton
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemNfcLabel
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemRadio
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemSelect
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailItemGroup
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailListItem
import com.draremex.passsystem.clean.utils.DateTimeExtensions
import com.draremex.passsystem.clean.utils.toAge
import com.draremex.passsystem.clean.utils.resource.notNullOrEmpty

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter

class CustomerEntityToDetailsListItemsMapper(private val context: Context) {

    /**
     * Each value equals the string id given to the matching edit item in mapForEdit (KNOWN_AS_KEY
     * is "nickname", the nickname field's id). mapForEdit writes those ids as literals, so the two
     * only stay in step by hand.
     */
    companion object {
        const val TITLE_KEY = "title"
        const val FIRST_NAME_KEY = "firstName"
        const val SURNAME_KEY = "surname"
        const val KNOWN_AS_KEY = "nickname"
        const val FLAT_NUM_HOUSE_NAME = "flatNumHouseName"
        const val ADDRESS1_KEY = "address1"
        const val ADDRESS2_KEY = "address2"
        const val CITY_KEY = "city"
        const val COUNTY_KEY = "county"
        const val POSTCODE_KEY = "postcode"
        const val COUNTRY_KEY = "country"
    }

    /**
     * List order is display order, and the index used for the NFC insert depends on it.
     * isVisitsEnabled only picks which start-date caption is shown.
     */
    fun mapForEdit(
        data: CustomerEditModel,
        isVisitsEnabled: Boolean = false
    ): MutableList<DetailEditListItem> {
        // One formatter is shared by both date validators, so the required dob and the start date
        // are checked against the same day-month-year pattern.
        val dateFormatterStandard: DateTimeFormatter = DateTimeExtensions.dateFormatDayMonthYear
        // This single instance validates title, firstName and surname.
        val requiredTextValidator = MandatoryTextValidator(context.getString(R.string.required))
        // requiredDateValidator goes to dob and validDateValidator to startDate; every other field
        // except nhsNumber gets no validator.
        val requiredDateValidator =
            MandatoryDateValidator(context.getString(R.string.invalid_date), dateFormatterStandard)
        val validDateValidator =
            DateValidator(context.getString(R.string.invalid_date), dateFormatterStandard)
        // Copied into a local val so the non-null check at the NFC insert lets the compiler treat
        // it as non-null inside that branch when it is passed on.
        val nfcId = data.nfcId
        // Indexes before the NFC insert: 0 label1, 1 title, 2 firstName, 3 surname, 4 nickname, 5
        // startDate, 6 dob, 7 sex, 8 label2.
        return mutableListOf(
            DetailEditListItemLabel(
                "label1",
                context.getString(R.string.personal_details)
            ),
            DetailEditListItemSelect(
                "title",
                data.title,
                listOf(data.title).plus(context.resources.getStringArray(R.array.titles))
                    .toList(),
                requiredTextValidator
            ),
            DetailEditListItemEdit(
                "firstName",
                data.firstName,
                context.getString(R.string.first_name),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                requiredTextValidator
            ),
            DetailEditListItemEdit(
                "surname",
                data.surname,
                context.getString(R.string.surname),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                requiredTextValidator
            ),
            DetailEditListItemEdit(
                "nickname",
                data.nickname,
                context.getString(R.string.nick_name),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            ),

            DetailEditListItemDate(
                "startDate",
                data.startDate,
                context.getString(if (isVisitsEnabled) R.string.card_start_date_visits else R.string.card_start_date),
                validDateValidator
            ),
            DetailEditListItemDate(
                "dob",
                data.dob,
                context.getString(R.string.dob),
                requiredDateValidator
            ),
            DetailEditListItemRadio(
                "sex",
                context.getString(R.string.sex),
                if (!data.sex.isBlank()) data.sex.capitalize() else "",
                listOf(
                    context.getString(R.string.female),
                    context.getString(R.string.male),
                    ""
                )
            ),
            DetailEditListItemLabel("label2", context.getString(R.string.contact_details)),
            DetailEditListItemEdit(
                "flatNumHouseName",
                data.flatNumHouseName,
                context.getString(R.string.flat_or_house_name),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            ),
            DetailEditListItemEdit(
                "address1",
                data.address1,
                context.getString(R.string.address1),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            ),
            DetailEditListItemEdit(
                "address2",
                data.address2,
                context.getString(R.string.address2),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            ),
            DetailEditListItemEdit(
                "city",
                data.city,
                context.getString(R.string.city),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            ),
            DetailEditListItemEdit(
                "county",
                data.county,
                context.getString(R.string.county),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            ),
            DetailEditListItemEdit(
                "postcode",
                data.postcode,
                context.getString(R.string.postcode),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
            ),
            DetailEditListItemEdit(
                "country",
                data.country,
                context.getString(R.string.country),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            ),
            DetailEditListItemEdit(
                "accessKey",
                data.accessKey,
                context.getString(R.string.access_key),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            ),
            DetailEditListItemEdit(
                "tel",
                data.tel,
                context.getString(R.string.tel),
                InputType.TYPE_CLASS_PHONE
            ),
            DetailEditListItemEdit(
                "mobile",
                data.mobile,
                context.getString(R.string.mobile),
                InputType.TYPE_CLASS_PHONE
            ),
            DetailEditListItemEdit(
                "email",
                data.email,
                context.getString(R.string.email),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            ),
            DetailEditListItemLabel("label3", context.getString(R.string.patient_details)),
            DetailEditListItemEdit(
                "nhsNumber",
                data.nhsNumber,
                context.getString(R.string.nhs_number),
                InputType.TYPE_CLASS_NUMBER,
                NhsNumberValidator(context.getString(R.string.nhs_invalid))
            ),
            DetailEditListItemEdit(
                "doctor",
                data.doctor,
                context.getString(R.string.doctor),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            ),
            DetailEditListItemEdit(
                "surgery",
                data.surgery,
                context.getString(R.string.surgery),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            ),
            DetailEditListItemEdit(
                "surgeryTel",
                data.surgeryTel,
                context.getString(R.string.surgery_tel),
                InputType.TYPE_CLASS_PHONE
            ),
            DetailEditListItemLabel("label4", context.getString(R.string.allergies)),
            DetailEditListItemEditNotes(
                "allergies",
                data.allergies,
                context.getString(R.string.notes),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            ),

            DetailEditListItemLabel("label5", context.getString(R.string.next_of_kin_label)),
            DetailEditListItemEdit(
                "nextOfKin",
                data.nextOfKin,
                context.getString(R.string.name),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            ),
            DetailEditListItemEdit(
                "nextOfKinTel",
                data.nextOfKinTel,
                context.getString(R.string.next_of_kin_tel),
                InputType.TYPE_CLASS_PHONE
            ),
            DetailEditListItemEditNotes(
                "otherRelevantPeople",
                data.otherRelevantPeople,
                context.getString(R.string.other_relevant_people_hint),
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            )
        ).run {
            // Skipped entirely when customerBid is empty. Index 8 is counted from the list above,
            // so the new item lands before label2 and shifts it to 9. Adding or removing an item
            // before label2 means changing this index.
            if (data.customerBid.isNotEmpty()) {
                // NFC item goes right after the personal details fields
                add(
                    8,
                    if (NFCUtils.nfcAdapterExistAndIsEnabled(context) && nfcId != null) {
                        // Chosen only when the device's NFC adapter exists and is enabled and
                        // nfcId is non-null; it carries the display name, bid and current assigned
                        // flag.
                        DetailEditListItemNFCAssignButton(
                            "nfc",
                            nfcId,
                            data.displayName,
                            data.customerBid,
                            data.nfcAssigned
                        )
                    } else {
                        // Shown in every other case, including a device without NFC, as a plain
                        // caption with no action.
                        DetailEditListItemNfcLabel(context.getString(R.string.nfc_card))
                    }
                )
            }
            // add returns a Boolean, so the list itself is returned explicitly from run.
            this
        }
    }

    /**
     * Sections appear in this fixed order, and a null from a builder drops that section.
     * isVisitsEnabled may be null, which mapPersonalDetails treats as false.
     */
    fun mapForView(data: CustomerEntity, isVisitsEnabled: Boolean?) =
        mutableListOf<DetailItemGroup>().apply {
            mapPersonalDetails(data, isVisitsEnabled)?.let { add(it) }
            mapContactDetails(data)?.let { add(it) }
            mapPatientDetails(data)?.let { add(it) }
            mapAllergies(data)?.let { add(it) }
            mapNextOfKin(data)?.let { add(it) }
            mapOtherRelevantPeople(data)?.let { add(it) }
        }

    /**
     * Drops entries that fail notNullOrEmpty and also the literal text "null". It joins the rest
     * with the separator, and takeIf turns a joined result that fails the same check into null.
     * Example: ("Mr", "null", "Smith") gives "Mr Smith".
     */
    private fun Array<out String?>.atLeastOneOrNull(separator: String = " ") =
        filter { it.notNullOrEmpty() && it != "null" }.joinToString(separator).takeIf { it.notNullOrEmpty() }

    /**
     * Always holds at least the sex row and the NFC row, since both are built unconditionally, so
     * this group is never null. The name row joins title, first name and surname with spaces. It
     * appends a non-empty nickname in brackets, e.g. "Mr John Smith (Jack)". The row is omitted
     * when all three name parts are dropped, even if a nickname is set.
     */
    private fun mapPersonalDetails(data: CustomerEntity, isVisitsEnabled: Boolean?) = listOfNotNull(
        arrayOf(data.title, data.firstName, data.surname).atLeastOneOrNull()
            ?.let {
                data.nickname?.takeUnless { nick -> nick.isEmpty() }?.let { nickname ->
                    "$it ($nickname)"
                }
                    ?: it
            }
            ?.let { DetailListItem(R.drawable.ic_account, it) }
        ,
        data.startDate?.let { //Start date
            // Only true selects the visits caption; false and null both use the standard one. The
            // date is passed in as the caption's format argument.
            DetailListItem(
                R.drawable.ic_date,
                context.getString(
                    if (isVisitsEnabled == true) R.string.card_start_label_fms else R.string.card_start_label,
                    reformatDate(
                        it
                    )
                )
            )
        },
        data.dob?.let {
            // The caption holds the formatted dob, and a newline plus the plural "years old"
            // string are added below it.
            context.getString(R.string.card_dob, reformatDate(it)).run {
                // The age is passed twice: once to pick the plural form and once as the number
                // inserted into it.
                val age = it.toAge()
                DetailListItem(
                    R.drawable.ic_birthday,
                    this + "\n" + context.resources.getQuantityString(
                        R.plurals.year_old,
                        age,
                        age
                    )
                )
            }
        },
        data.sex.lowercase().let {
            // The icon comes from the lowercased value: "female" or "male" get their icons,
            // anything else gets no icon. The text keeps the original case with only the first
            // letter raised, e.g. "MALE" gives the male icon and the text "MALE". Blank falls back
            // to the unspecified caption, so this row is always present.
            DetailListItem(
                if (it == "female") R.drawable.ic_female else if (it == "male") R.drawable.ic_male else null,
                if (!data.sex.isBlank()) data.sex.capitalize() else context.getString(R.string.unspecified)
            )
        },
        DetailListItem(
            R.drawable.ic_nfc_paired,
            context.getString(if (data.nfcAssigned) R.string.nfc_assigned else R.string.nfc_unassigned)
        )
    ).run { if (this.isNotEmpty()) DetailItemGroup(context.getString(R.string.personal_details), this) else null }

    /**
     * Formats as two-digit day, abbreviated month name and four-digit year using Joda's pattern; a
     * null input gives an empty string.
     */
    private fun reformatDate(input: DateTime?) = input?.toString("dd MMM yyyy") ?: ""

    /**
     * All address parts become one row, one part per line; a dropped part just removes its line.
     * The group is null only when the address, tel, mobile and email rows are all absent.
     */
    private fun mapContactDetails(data: CustomerEntity) = listOfNotNull(
        arrayOf(
            data.flatNumHouseName,
            data.address1,
            data.address2,
            data.city,
            data.county,
            data.postcode,
            data.country
        ).atLeastOneOrNull("\n")
            ?.let {
                // One row holds the whole address.
                DetailListItem(
                    R.drawable.ic_home,
                    it
                )
            },
        data.tel.takeUnless { it.isNullOrEmpty() }?.let {
            // Phone-type entries (tel, mobile, surgery and next-of-kin numbers) are
            // marked clickable. Email and NHS number are not.
            DetailListItem(
                R.drawable.ic_tel,
                data.tel!!, canCall = true
            )
        },
        data.mobile.takeUnless { it.isNullOrEmpty() }?.let {
            // Like tel, the lambda ignores its argument and rereads the property, which takeUnless
            // has already found non-null and non-empty.
            DetailListItem(
                R.drawable.ic_mobile_phone,
                data.mobile!!, canCall = true
            )
        },
        data.email.takeUnless { it.isNullOrEmpty() }?.let {
            // Passes no canCall value, so this row uses the DetailListItem default.
            DetailListItem(
                R.drawable.ic_email,
                data.email!!
            )
        }
    ).run { if (this.isNotEmpty()) DetailItemGroup(context.getString(R.string.contact_details), this) else null }

    /**
     * A single-row group holding the whole allergies text, or null when the text is null or empty.
     */
    private fun mapAllergies(data: CustomerEntity) =
        if (!data.allergies.isNullOrEmpty()) DetailItemGroup(
            context.getString(R.string.allergies),
            listOf(
                DetailListItem(
                    R.drawable.ic_alergies,
                    data.allergies!!
                )
            )
        ) else null

    /**
     * Each of the four rows is added only when its property is non-null and non-empty. The group
     * is null when all four are missing.
     */
    private fun mapPatientDetails(data: CustomerEntity) = listOfNotNull(
        data.nhsNumber.takeUnless { it.isNullOrEmpty() }?.let { //Nhs
            // canCall is set to false explicitly for the NHS number, while doctor and surgery
            // leave it at the default.
            DetailListItem(
                R.drawable.ic_nhs,
                data.nhsNumber!!, canCall = false
            )
        },
        data.doctor.takeUnless { it.isNullOrEmpty() }?.let { //Doc
            // The doctor row uses the DetailListItem default for canCall, like surgery below.
            DetailListItem(
                R.drawable.ic_doctor,
                data.doctor!!
            )
        },
        data.surgery.takeUnless { it.isNullOrEmpty() }?.let { //Surgery
            // Name only; the surgery phone has its own row below.
            DetailListItem(
                R.drawable.ic_surgery,
                data.surgery!!
            )
        },
        data.surgeryTel.takeUnless { it.isNullOrEmpty() }?.let { //Surgery-tel
            // The surgery number is clickable like the other phone rows.
            DetailListItem(
                R.drawable.ic_tel,
                data.surgeryTel!!, canCall = true
            )
        }
    ).run { if (this.isNotEmpty()) DetailItemGroup(context.getString(R.string.patient_details), this) else null }

    /**
     * Uses the next_of_kin caption for the group title, while mapForEdit's section label uses
     * next_of_kin_label.
     */
    private fun mapNextOfKin(data: CustomerEntity) = listOfNotNull(
        data.nextOfKin.takeUnless { it.isNullOrEmpty() }?.let { //Nok
            // The name row reuses the account icon from the personal name row.
            DetailListItem(
                R.drawable.ic_account,
                data.nextOfKin!!
            )
        },
        data.nextOfKinTel.takeUnless { it.isNullOrEmpty() }?.let { //NokTel
            // The next-of-kin number is clickable like the other phone rows.
            DetailListItem(
                R.drawable.ic_tel,
                data.nextOfKinTel!!, canCall = true
            )
        }
    ).run { if (this.isNotEmpty()) DetailItemGroup(context.getString(R.string.next_of_kin), this) else null }

    /**
     * A single-row group with the free text, or null when it is null or empty; it is the last
     * group in mapForView.
     */
    private fun mapOtherRelevantPeople(data: CustomerEntity) =
        if (!data.otherRelevantPeople.isNullOrEmpty()) DetailItemGroup(
            context.getString(R.string.other_relevant_people),
            listOf(
                DetailListItem(
                    R.drawable.ic_group,
                    data.otherRelevantPeople!!
                )
            )
        ) else null
}
