/*
 * Adds the directory calls to FactsApi: the people of one tab of a school, and one person by id.
 * In both calls the type path segment selects the tab.
 */
package com.renbera.modules.factsfamily.api.retrofit

import com.renbera.modules.factsfamily.api.model.directory.Person
import retrofit2.http.GET
import retrofit2.http.Path

interface DirectoryApi : FactsApi {
    @GET("api/v1/directory/{schoolCode}/{type}")
    suspend fun getPeople(
        @Path("schoolCode") schoolCode: String,
        @Path("type") type: String
    ): List<Person>

    @GET("api/v1/directory/{schoolCode}/{type}/{personId}")
    suspend fun getPersonDetails(
        @Path("schoolCode") schoolCode: String,
        @Path("type") type: String,
        @Path("personId") personId: Int
    ): Person
}
