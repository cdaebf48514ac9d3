package com.renbera.modules.factsfamily.directory.viewmodel

import com.renbera.general.api.Resource
import com.renbera.general.log.LogUtils
import com.renbera.modules.factsfamily.api.model.directory.Person
import kotlinx.coroutines.flow.FlowCollector

internal class FetchPersonDetailsErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Resource<Person>>, exception: Throwable?) {
        // Every failure emits the same error message with no data, whatever the cause.
        collector.emit(Resource.error("Unknown directory item type", null))
        // The caller tag names the collector's runtime class.
        LogUtils.log(
            "Unknown directory item type",
            mutableMapOf("caller" to "${collector.javaClass.simpleName}.fetchPersonDetails(...)")
        )
    }
}
