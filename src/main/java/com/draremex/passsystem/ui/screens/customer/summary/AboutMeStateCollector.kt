/*
 * Turns one AboutMe value into a Success summary state and writes it straight into the view
 * model's state flow, replacing whatever state was there. Each emit builds ten sections in a fixed
 * order from the value's fields, with the date formatted by the view model's formatter. A null
 * value still produces a Success state whose sections carry null contents.
 */
package com.draremex.passsystem.ui.screens.customer.summary

import com.draremex.passforcare.domain.entities.AboutMe
import kotlinx.coroutines.flow.FlowCollector

class AboutMeStateCollector(
    val viewModel: CustomerSummaryViewModel,
    val isManager: Boolean
) : FlowCollector<AboutMe?>
{
    override suspend fun emit(value: AboutMe?) {
        // The date text stays empty when there is no date or it cannot be formatted
        viewModel.stateFlow.value = (value?.date?.let { dateTime ->
            try {
                viewModel.friendlyDateTime.dayMonthYearTimeFormat.format(dateTime.millis)
            } catch (e: IllegalArgumentException) {
                ""
            }
        } ?: "").let { date ->
            SummaryUiState.Success(
                arrayListOf(
                    SummarySection.ImportantToMe(
                        value?.importantToMe
                    ),
                    SummarySection.ImportantPeople(
                        value?.importantPeople
                    ),
                    SummarySection.Communication(
                        value?.communication
                    ),
                    SummarySection.Wellness(
                        value?.wellness
                    ),
                    SummarySection.DoAndDont(
                        value?.doAndDont
                    ),
                    SummarySection.HowToSupport(
                        value?.howToSupportMe
                    ),
                    SummarySection.WorthKnowing(
                        value?.alsoWorthKnowing
                    ),
                    value?.summary?.let {
                        // The summary slot stays in the list as null when the summary is missing
                        // or empty, so the list always holds ten entries.
                        if(it.isNotEmpty()){
                            SummarySection.Summary(
                                it, 65535
                            )
                        }else{
                            null
                        }
                    },
                    SummarySection.Date(
                        date
                    ),
                    SummarySection.SupportedBy(
                        value?.supportedBy, 50
                    )),
                isManager = isManager
            )
        }
    }
}
