/*
 * Builds the customer details screen for one customer bid and publishes the result through state.
 * On creation it reads the visits setting, asks for the customer by bid and turns each customer it
 * receives into an ordered list of titled row groups. If the lookup fails, state becomes
 * CustomerNotFullySynced; a null customer gives CustomerNotFound; anything else gives Success with
 * the groups. A null or blank field gives no row, and a group is added only when at least one of
 * its rows exists. A second coroutine fills isManager on its own, so the two results may arrive in
 * either order.
 */
package com.draremex.passsystem.ui.screens.customer.details.screens.view_details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.usecases.careworker.GetIsManagerUseCase
import com.draremex.passforcare.domain.usecases.customer.GetCustomerDetailsUseCase
import com.draremex.passforcare.domain.usecases.visit.IsVisitsEnabledUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.customer.form.CustomerFormBuilder
import org.joda.time.DateTime
import org.joda.time.Period
import java.util.Locale
import com.draremex.passsystem.R

/**
 * The mapper is used here only for its context, which supplies every string, plural and format.
 */
class CustomerDetailsViewModel(
    private val customerBid: String,
    private val getCustomerDetailsUseCase: GetCustomerDetailsUseCase,
    private val customerEntityToDetailsListItemsMapper: CustomerFormBuilder,
    private val getIsManagerUseCase: GetIsManagerUseCase,
    private val visitsEnabledUseCase:IsVisitsEnabledUseCase,
    private val logger : LoggerRepository
) : ViewModel() {
    val bid = customerBid
    /**
     * Starts as Loading so the screen can show progress until the first result. Only the init
     * block writes to it.
     */
    private val mutableState = MutableStateFlow<CustomerDetailsState>(
        CustomerDetailsState.Loading
    )
    val state = mutableState.asStateFlow()

    /**
     * Stays false until getIsManagerUseCase returns.
     */
    private val mutableIsManager = MutableStateFlow(false)
    val isManager = mutableIsManager.asStateFlow()

    init {

        viewModelScope.launch {
            // Read once before collecting, so every later emission uses the same start-date label.
            val visitsEnabled = visitsEnabledUseCase.get()
            // The first branch of fold handles a failed lookup. The second receives a flow of
            // nullable customers.
            getCustomerDetailsUseCase.get(customerBid).fold(
                {
                    mutableState.value = CustomerDetailsState.CustomerNotFullySynced
                },
                {
                    // collectLatest cancels an unfinished build when a newer customer arrives.
                    // Each emission rebuilds items from scratch, so state always reflects the
                    // latest customer.
                    it.collectLatest { customer ->
                        if (customer != null) {
                            val context = customerEntityToDetailsListItemsMapper.context
                            // The order of the adds below fixes the display order: personal,
                            // contact, medical, allergies, next of kin, then other people.
                            val items = ArrayList<CustomerDetailGroup>()

                            // Name, start date, date of birth, sex and NFC tag
                            val name = CustomerFormBuilder.joinNonBlank(
                                " ", customer.title.toString(), customer.firstName.toString(), customer.surname.toString()
                            )
                            // For example, title "Mr", names X and Y and nickname N give "Mr X Y
                            // (N)". An empty or null nickname leaves the joined name unchanged,
                            // and a null join drops the row.
                            val nameRow = if (name != null) {
                                val nickname = customer.nickname
                                val displayName = if (!nickname.isNullOrEmpty()) "$name ($nickname)" else name
                                CustomerDetailRow(R.drawable.ic_customer_details_display_name, displayName)
                            } else {
                                null
                            }
                            val startDate = customer.startDate
                            val startDateRow = if (startDate != null) {
                                // The == true check treats any value other than true, including
                                // null, as the customer_details_label case.
                                val label = if (visitsEnabled == true) 2131952079 else R.string.customer_details_label
                                // The date is formatted as day, short month name and year, then
                                // passed as the format argument of the chosen label.
                                CustomerDetailRow(
                                    R.drawable.ic_customer_details,
                                    context.getString(label, startDate.toString("dd MMM yyyy") ?: "")
                                )
                            } else {
                                null
                            }
                            val dob = customer.dob
                            val dobRow = if (dob != null) {
                                // Counts whole years between dob and now. For example, one day
                                // before the 80th birthday this gives 79.
                                val years = Period(dob, DateTime.now()).years
                                // The date line and the age line share one row, separated by a
                                // newline. The plural form is chosen by years, and years is also
                                // passed as the format argument.
                                val dobText = "${context.getString(R.string.customer_details_dob_text, dob.toString("dd MMM yyyy") ?: "")}\n" +
                                    context.resources.getQuantityString(R.plurals.years_old, years, years)
                                CustomerDetailRow(R.drawable.ic_customer_details_dob_text, dobText)
                            } else {
                                null
                            }
                            // Lower-casing with Locale.ROOT lets "Female" or "MALE" match. Any
                            // other value gives a row with no icon.
                            val sexIcon = when (customer.sex.lowercase(Locale.ROOT)) {
                                "female" -> R.drawable.ic_customer_details_female
                                "male" -> R.drawable.ic_customer_details_male
                                else -> null
                            }
                            // A blank sex falls back to a fixed string resource, so the sex row is
                            // always created.
                            val sexText = if (!customer.sex.isBlank()) {
                                customer.sex.capitalize()
                            } else {
                                context.getString(2131952144)
                            }
                            val sexRow = CustomerDetailRow(sexIcon, sexText)
                            // This row is always present. Its text is one of two strings, chosen
                            // by nfcAssigned().
                            val nfcRow = CustomerDetailRow(
                                2131231253,
                                context.getString(if (customer.nfcAssigned()) 2131953276 else 2131953295)
                            )
                            // listOfNotNull keeps the order and drops missing rows. Because sexRow
                            // and nfcRow are never null, this group is always added.
                            val personalRows = listOfNotNull(nameRow, startDateRow, dobRow, sexRow, nfcRow)
                            if (personalRows.isNotEmpty()) {
                                items.add(CustomerDetailGroup(context.getString(2131952126), personalRows))
                            }

                            // Address and contact details
                            val address = CustomerFormBuilder.joinNonBlank(
                                "\n",
                                customer.flatNumHouseName.toString(), customer.address1.toString(), customer.address2.toString(),
                                customer.city.toString(), customer.county.toString(), customer.postcode.toString(), customer.country.toString()
                            )
                            // The address parts are joined with newlines into one multi-line row.
                            // A null from joinNonBlank means no address row.
                            val addressRow = if (address != null) CustomerDetailRow(R.drawable.ic_customer_details_address, address) else null
                            val accessDetails = customer.accessDetails
                            val accessDetailsRow = if (!accessDetails.isNullOrBlank()) {
                                CustomerDetailRow(R.drawable.ic_customer_details_access_details, accessDetails)
                            } else {
                                null
                            }
                            val tel = customer.tel
                            val telRow = if (!tel.isNullOrBlank()) {
                                // Phone and NHS number rows set isNumber = true. Plain text rows
                                // keep the default.
                                CustomerDetailRow(R.drawable.ic_customer_details_tel, tel, isNumber = true)
                            } else {
                                null
                            }
                            val mobile = customer.mobile
                            val mobileRow = if (!mobile.isNullOrBlank()) {
                                CustomerDetailRow(R.drawable.ic_customer_details_mobile, mobile, isNumber = true)
                            } else {
                                null
                            }
                            val email = customer.email
                            val emailRow = if (!email.isNullOrBlank()) CustomerDetailRow(R.drawable.ic_customer_details_email, email) else null
                            // The contact group appears only if at least one contact field
                            // produced a row.
                            val contactRows = listOfNotNull(addressRow, accessDetailsRow, telRow, mobileRow, emailRow)
                            if (contactRows.isNotEmpty()) {
                                items.add(CustomerDetailGroup(context.getString(2131952092), contactRows))
                            }

                            // NHS number and surgery
                            val nhsNumber = customer.nhsNumber
                            val nhsNumberRow = if (!nhsNumber.isNullOrBlank()) {
                                CustomerDetailRow(R.drawable.ic_customer_details_nhs_number, nhsNumber, isNumber = true)
                            } else {
                                null
                            }
                            val doctor = customer.doctor
                            val doctorRow = if (!doctor.isNullOrBlank()) CustomerDetailRow(R.drawable.ic_customer_details_doctor, doctor) else null
                            val surgery = customer.surgery
                            val surgeryRow = if (!surgery.isNullOrBlank()) CustomerDetailRow(R.drawable.ic_customer_details_surgery, surgery) else null
                            val practiceAddress = customer.practiceAddress
                            val practiceAddressRow = if (!practiceAddress.isNullOrBlank()) {
                                // The practice address uses the same icon as the customer's home
                                // address.
                                CustomerDetailRow(R.drawable.ic_customer_details_address, practiceAddress)
                            } else {
                                null
                            }
                            val surgeryTel = customer.surgeryTel
                            val surgeryTelRow = if (!surgeryTel.isNullOrBlank()) {
                                // The surgery phone uses the tel icon and the isNumber flag, like
                                // the customer's own phone rows.
                                CustomerDetailRow(R.drawable.ic_customer_details_tel, surgeryTel, isNumber = true)
                            } else {
                                null
                            }
                            val medicalRows = listOfNotNull(
                                nhsNumberRow, doctorRow, surgeryRow, practiceAddressRow, surgeryTelRow
                            )
                            // Like the other groups, the medical group is skipped when every field
                            // in it is null or blank.
                            if (medicalRows.isNotEmpty()) {
                                items.add(CustomerDetailGroup(context.getString(2131952125), medicalRows))
                            }

                            val allergies = customer.allergies
                            // Allergies get their own group with a single row instead of joining
                            // the medical group.
                            if (!allergies.isNullOrBlank()) {
                                items.add(
                                    CustomerDetailGroup(
                                        context.getString(2131952090),
                                        listOf(CustomerDetailRow(R.drawable.ic_customer_details_allergies, allergies))
                                    )
                                )
                            }

                            // Next of kin
                            val nextOfKin = customer.nextOfKin
                            val nextOfKinRow = if (!nextOfKin.isNullOrBlank()) {
                                // Next of kin uses the same icon as the customer's display name
                                // row.
                                CustomerDetailRow(R.drawable.ic_customer_details_display_name, nextOfKin)
                            } else {
                                null
                            }
                            val nextOfKinTel = customer.nextOfKinTel
                            val nextOfKinTelRow = if (!nextOfKinTel.isNullOrBlank()) {
                                CustomerDetailRow(R.drawable.ic_customer_details_tel, nextOfKinTel, isNumber = true)
                            } else {
                                null
                            }
                            val nextOfKinRows = listOfNotNull(nextOfKinRow, nextOfKinTelRow)
                            if (nextOfKinRows.isNotEmpty()) {
                                items.add(CustomerDetailGroup(context.getString(2131952123), nextOfKinRows))
                            }

                            val otherRelevantPeople = customer.otherRelevantPeople
                            // Other relevant people form a single-row group, which is always the
                            // last group added.
                            if (!otherRelevantPeople.isNullOrBlank()) {
                                items.add(
                                    CustomerDetailGroup(
                                        context.getString(2131952124),
                                        listOf(CustomerDetailRow(R.drawable.ic_customer_details_other_relevant_people, otherRelevantPeople))
                                    )
                                )
                            }

                            // Replaces the state with a newly built list on every non-null
                            // emission. This block does not touch that list again afterwards.
                            mutableState.value = CustomerDetailsState.Success(items)
                        } else {
                            // A null customer from the flow is treated as not found. State is set
                            // before logging, so the screen updates whatever the logger does.
                            mutableState.value = CustomerDetailsState.CustomerNotFound
                            logger.logException("CustomerDetailsViewModel",Exception("Customer not found"))
                        }
                    }
                }
            )

        }

        // Runs as a separate coroutine so the details flow never waits on the manager check.
        viewModelScope.launch {
            mutableIsManager.value = getIsManagerUseCase()
        }
    }


}
