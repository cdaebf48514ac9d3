package com.renbera.modules.factsfamily.directory.viewmodel

import com.renbera.general.api.Resource
import com.renbera.general.log.LogUtils
import com.renbera.modules.factsfamily.api.model.directory.Person
import kotlinx.coroutines.flow.FlowCollector

internal class FetchPersonDetailsErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Resource<Person>>, exception: Throwable?) {
        // A failure is reported with its own message, and logged with it; without an exception the
        // item type was unknown.
        val message = exception?.message ?: "Unknown directory item type"
        collector.emit(Resource.error(message, null))
        // The caller tag names the collector's runtime class.
        LogUtils.log(
            message,
            mutableMapOf("caller" to "${collector.javaClass.simpleName}.fetchPersonDetails(...)", "exception" to exception)
        )
    }
}
