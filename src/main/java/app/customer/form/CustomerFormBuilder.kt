/*
 * Builds the editable field list for a customer record: section labels, text edits, two dates, a
 * title select, a sex radio and two notes fields, each tagged with a string id and prefilled from
 * a CustomerEditModel. buildFields creates three validators once per call and shares them across
 * rows, resolves every label through context, and uses isPvs only to pick the start-date label.
 * After the fixed 32-item list is assembled, a customer with a non-empty customerBid gets one NFC
 * row inserted at index 8. joinNonBlank joins the non-blank pieces of a value and returns null
 * when none remain.
 */
package app.customer.form

import app.mapping.DateFormats
import android.content.Context
import android.text.InputType
import com.draremex.passforcare.domain.entities.validator.DateValidator
import com.draremex.passforcare.domain.entities.validator.MandatoryDateValidator
import com.draremex.passforcare.domain.entities.validator.MandatoryTextValidator
import com.draremex.passforcare.domain.entities.validator.NhsNumberValidator
import com.draremex.passsystem.R
import com.draremex.passsystem.ui.screens.customer.details.model.CustomerEditModel
import com.draremex.passsystem.ui.utils.nfc.NfcUtils
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemDate
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemEdit
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemEditNotes
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemLabel
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemNFCAssignButton
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemNfcLabel
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemRadio
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.DetailEditListItemSelect
import com.draremex.passsystem.clean.presentation.ui.customerCard.details.model.CustomerFormItem

/**
 * Every label, the title array and the NFC check are resolved through this context, so it must be
 * able to reach the app's resources.
 */
class CustomerFormBuilder(@JvmField val context: Context) {
    /**
     * Returns a new mutable list on each call, with 32 items, or 33 when the NFC row is added.
     */
    fun buildFields(
        customerEditModel: CustomerEditModel,
        isPvs: Boolean,
    ): ArrayList<CustomerFormItem> {
        // One format instance goes to both date validators, so start date and date of birth are
        // checked against the same pattern.
        val simpleDateFormat = DateFormats.shortDate

        // Validators
        val mandatoryTextValidator =
            MandatoryTextValidator(
                context.getString(R.string.mandatoryField),
            )
        // Only the date-of-birth row uses this validator; both date validators report the same
        // wrong_date message.
        val mandatoryTextDateValidator =
            MandatoryDateValidator(
                context.getString(R.string.wrong_date),
                simpleDateFormat,
            )
        // Only the startDate row uses this one; isPvs changes that row's label but not how it is
        // validated.
        val validator =
            DateValidator(
                context.getString(R.string.wrong_date),
                simpleDateFormat,
            )

        // Read once here; a null tag makes the NFC section fall back to the label row even when
        // NFC is enabled.
        val nfctag = customerEditModel.nfcId

        // The title options put the current title first, ahead of the resource array, so the list
        // always contains it; if the array already holds it, it appears twice. Sex is shown with
        // its first letter uppercased, so "female" becomes "Female", and a blank value becomes an
        // empty string. Only title, firstName, surname, both dates and nhsNumber get a validator;
        // every other edit passes null, and the notes rows take none.
        return arrayListOf<CustomerFormItem>(
            // 1) Customer Details Label
            DetailEditListItemLabel("label1", context.getString(R.string.customer_details)),
            // 2) Title (SELECT)
            DetailEditListItemSelect(
                "title",
                customerEditModel.title,
                (listOf(customerEditModel.title) + context.resources.getStringArray(R.array.customer_titles)).toList(),
                mandatoryTextValidator,
            ),
            // 3) First Name
            DetailEditListItemEdit(
                "firstName",
                customerEditModel.firstName,
                context.getString(R.string.first_name),
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                mandatoryTextValidator,
            ),
            // 4) Surname
            DetailEditListItemEdit(
                "surname",
                customerEditModel.surname,
                context.getString(R.string.surname),
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                mandatoryTextValidator,
            ),
            // 5) Nickname
            DetailEditListItemEdit(
                "nickname",
                customerEditModel.nickname,
                context.getString(R.string.nickname),
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                null,
            ),
            // 6) Start Date
            DetailEditListItemDate(
                "startDate",
                customerEditModel.startDate,
                context.getString(if (isPvs) R.string.pvs_start_date else R.string.care_start_date),
                validator,
            ),
            // 7) Date of Birth
            DetailEditListItemDate(
                "dob",
                customerEditModel.dob,
                context.getString(R.string.date_of_birth),
                mandatoryTextDateValidator,
            ),
            // 8) Gender (RADIO)
            DetailEditListItemRadio(
                "sex",
                context.getString(R.string.sex),
                if (!customerEditModel.sex.isBlank()) customerEditModel.sex.capitalize() else "",
                listOf(
                    context.getString(R.string.sex_female),
                    context.getString(R.string.sex_male),
                    context.getString(R.string.sex_other),
                ),
            ),
            // 9) label2
            DetailEditListItemLabel("label2", context.getString(R.string.customer_address)),
            // 10) flatNumHouseName
            DetailEditListItemEdit(
                "flatNumHouseName",
                customerEditModel.flatNumHouseName,
                context.getString(R.string.flat_num_house_name),
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                null,
            ),
            // 11) address1
            DetailEditListItemEdit(
                "address1",
                customerEditModel.address1,
                context.getString(R.string.address1),
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                null,
            ),
            // 12) address2
            DetailEditListItemEdit(
                "address2",
                customerEditModel.address2,
                context.getString(R.string.address2),
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                null,
            ),
            // 13) city
            DetailEditListItemEdit(
                "city",
                customerEditModel.city,
                context.getString(R.string.city),
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                null,
            ),
            // 14) county
            DetailEditListItemEdit(
                "county",
                customerEditModel.county,
                context.getString(R.string.county),
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                null,
            ),
            // 15) postcode
            DetailEditListItemEdit(
                "postcode",
                customerEditModel.postcode,
                context.getString(R.string.postcode),
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS or
                        InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
                null,
            ),
            // 16) country
            DetailEditListItemEdit(
                "country",
                customerEditModel.country,
                context.getString(R.string.country),
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                null,
            ),
            // 17) accessKey
            DetailEditListItemEdit(
                "accessKey",
                customerEditModel.accessKey,
                context.getString(R.string.locked_key_number),
                InputType.TYPE_CLASS_TEXT or
                        524288 or
                        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
                null,
            ),
            // 18) tel
            DetailEditListItemEdit(
                "tel",
                customerEditModel.tel,
                context.getString(R.string.home_tel),
                InputType.TYPE_CLASS_PHONE,
                null,
            ),
            // 19) mobile
            DetailEditListItemEdit(
                "mobile",
                customerEditModel.mobile,
                context.getString(R.string.mobile_tel),
                InputType.TYPE_CLASS_PHONE,
                null,
            ),
            // 20) email
            DetailEditListItemEdit(
                "email",
                customerEditModel.email,
                context.getString(R.string.email),
                // android:inputType="textEmailAddress" => TYPE_CLASS_TEXT + TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                null,
            ),
            // 21) label3
            DetailEditListItemLabel("label3", context.getString(R.string.customer_medical_details)),
            // 22) nhsNumber
            DetailEditListItemEdit(
                "nhsNumber",
                customerEditModel.nhsNumber,
                context.getString(R.string.nhs_num),
                InputType.TYPE_CLASS_NUMBER,
                NhsNumberValidator(context.getString(R.string.invalid_nhs_number)),
            ),
            // 23) doctor
            DetailEditListItemEdit(
                "doctor",
                customerEditModel.doctor,
                context.getString(R.string.doctor_name),
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                null,
            ),
            // 24) surgery
            DetailEditListItemEdit(
                "surgery",
                customerEditModel.surgery,
                context.getString(R.string.surgery),
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                null,
            ),
            // 25) practiceAddress
            DetailEditListItemEdit(
                "practiceAddress",
                customerEditModel.practiceAddress,
                context.getString(R.string.practice_address),
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                null,
            ),
            // 26) surgeryTel
            DetailEditListItemEdit(
                "surgeryTel",
                customerEditModel.surgeryTel,
                context.getString(R.string.surgery_tel),
                InputType.TYPE_CLASS_PHONE,
                null,
            ),
            // 27) label4
            DetailEditListItemLabel("label4", context.getString(R.string.customer_special_details)),
            // 28) allergies
            DetailEditListItemEditNotes(
                "allergies",
                customerEditModel.allergies,
                context.getString(R.string.allergies),
            ),
            // 29) label5
            DetailEditListItemLabel("label5", context.getString(R.string.other_relevant_people_label)),
            // 30) nextOfKin
            DetailEditListItemEdit(
                "nextOfKin",
                customerEditModel.nextOfKin,
                context.getString(R.string.nextOfKin),
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                null,
            ),
            // 31) nextOfKinTel
            DetailEditListItemEdit(
                "nextOfKinTel",
                customerEditModel.nextOfKinTel,
                context.getString(R.string.nextOfKinTel),
                InputType.TYPE_CLASS_PHONE,
                null,
            ),
            // 32) otherRelevantPeople
            DetailEditListItemEditNotes(
                "otherRelevantPeople",
                customerEditModel.otherRelevantPeople,
                context.getString(R.string.other_relevant_people),
            ),
        ).let {
            // The NFC row is added only when the customer has a bid; with an empty bid the list
            // keeps its 32 items.
            if (customerEditModel.customerBid.isNotEmpty()) {
                // The button needs NfcUtils.isNfcEnabled to return true and a non-null tag; if
                // either check fails, the pass_force_care label is used instead.
                val addItem: CustomerFormItem =
                    if (NfcUtils.isNfcEnabled(context) == true && nfctag != null) {
                        // Passes the tag, display name, bid and current nfcAssigned flag to the
                        // button row.
                        DetailEditListItemNFCAssignButton(
                            "nfc",
                            nfctag,
                            customerEditModel.displayName,
                            customerEditModel.customerBid,
                            customerEditModel.nfcAssigned,
                        )
                    } else {
                        DetailEditListItemNfcLabel(context.getString(R.string.pass_force_care))
                    }
                // Index 8 counts the rows above it: label1, title, firstName, surname, nickname,
                // startDate, dob and sex, so the NFC row sits just before the address label;
                // adding or removing any of those eight moves it.
                it.add(8, addItem)
            }
            // The same list, changed in place, is returned.
            it
        }
    }

    companion object {
        /**
         * Drops blank parts and the literal text "null", joins the rest with separator, and
         * returns null when nothing is left: (", ", "1 High St", "", "null", "Leeds") gives "1
         * High St, Leeds", and all-blank input gives null.
         */
        @JvmStatic
        fun joinNonBlank(
            separator: String,
            vararg parts: String,
        ): String? {
            // Every kept part has text, so the joined string is blank only when no part was kept,
            // and takeIf turns exactly that case into null.
            return parts
                .filter { it.hasText() && it != "null" }
                .joinToString(separator)
                .takeIf { it.hasText() }
        }

        /**
         * True when the string has at least one non-whitespace character; it is private, so only
         * joinNonBlank uses it.
         */
        private fun String.hasText(): Boolean = isNotBlank()
    }
}
