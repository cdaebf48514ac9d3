/*
 * Receives the Resource emissions of a records fetch and writes each into the view model's service
 * hours state. Loading raises the flag. Success stores the list both as received and sorted by the
 * current option. Error clears both lists and keeps the message.
 */
package com.renbera.modules.factsfamily.servicehours.viewmodel

import com.renbera.general.api.Resource
import com.renbera.general.api.Status
import com.renbera.modules.factsfamily.api.model.servicehours.ServiceHoursRecord
import kotlinx.coroutines.flow.FlowCollector

internal class ServiceHoursRecordsCollector(
    private val model: ServiceHoursViewModel,
) : FlowCollector<Resource<List<ServiceHoursRecord>?>> {
    override suspend fun emit(value: Resource<List<ServiceHoursRecord>?>) {
        // Reads the state just before writing, so fields that aren't copied, such as the selected
        // person and the sort option, are kept.
        val state = model._serviceHoursScreenState.value
        model._serviceHoursScreenState.value =
            when (value.status) {
                // The records are kept as received and listed in the current sort order.
                Status.SUCCESS ->
                    state.copy(
                        serviceHoursRecords = value.data.orEmpty(),
                        sortedData = model.sortServiceHoursRecords(value.data.orEmpty(), state.currentSortOption),
                        serviceHoursRecordsErrorStatus = null,
                        isServiceHoursRecordsLoading = false,
                    )
                Status.ERROR ->
                    state.copy(
                        serviceHoursRecords = null,
                        sortedData = null,
                        serviceHoursRecordsErrorStatus = value.message.orEmpty(),
                        isServiceHoursRecordsLoading = false,
                    )
                // Loading keeps the previous lists, so old records stay in state while the flag is
                // up.
                Status.LOADING ->
                    state.copy(
                        serviceHoursRecordsErrorStatus = null,
                        isServiceHoursRecordsLoading = true,
                    )
            }
    }
}
