/*
 * Serves the directory. getPeople goes through networkBoundResource with a Room cache kept per
 * tab, and fetchPersonDetails always calls the network. invalidateCache deletes the people rows
 * and then their last-fetched entries. Each network call runs refreshTokenIfNeeded first.
 */
package com.renbera.modules.factsfamily.api

import com.renbera.general.api.Resource
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.general.room.AppDatabase
import com.renbera.general.room.entity.TableLastFetched
import com.renbera.helpers.Retrofit.AuthInterceptor
import com.renbera.modules.factsfamily.api.model.directory.Person
import com.renbera.modules.factsfamily.api.retrofit.DirectoryApi
import com.renbera.modules.factsfamily.directory.viewmodel.FetchPersonDetailsErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationService

class DirectoryApiService @Inject constructor(
    private val directoryApi: DirectoryApi,
    authApi: FFAuthApi,
    appSetupManager: AppSetupManager,
    private val db: AppDatabase,
    private val externalScope: CoroutineScope,
    authStateManager: AuthStateManager,
    authorizationService: AuthorizationService,
    authInterceptor: AuthInterceptor,
) : FactsApiService(authStateManager, authorizationService, authInterceptor, directoryApi) {

    /**
     * The people of one tab of a school. With the room_directory_tabs flag on, a tab fetched once
     * is read from Room until the cache is invalidated.
     */
    fun getPeople(schoolCode: String, type: String): Flow<Resource<List<Person>>> {
        // Example: type staff at school 12 gives DirectoryPerson/staff/12. Each tab of each school
        // has its own entry, and every entry starts with the prefix that invalidateCache passes to
        // deleteLastFetchedEntries.
        val tableName = "$TABLE_PREFIX$type/$schoolCode"
        return networkBoundResource(
            fetchFromNetwork = {
                refreshTokenIfNeeded()
                directoryApi.getPeople(schoolCode, type)
            },
            fetchFromCache = {
                db.tableLastFetchedDao().fetchEntry(tableName)?.let {
                    db.directoryDao().getPeople(schoolCode, type)
                }
            },
            shouldFetch = { false },
            cacheData = { people ->
                db.directoryDao().insertPeople(people.orEmpty().map { it.copy(schoolCode = schoolCode, type = type) })
                db.tableLastFetchedDao().insertEntry(TableLastFetched(tableName, System.currentTimeMillis()))
            },
            buildResult = { it.orEmpty() },
            getAdditionalErrorData = {
                hashMapOf<String, Any>("caller" to "${javaClass.simpleName}.getPeople()")
            },
        )
    }

    fun fetchPersonDetails(schoolCode: String, type: String, personId: Int): Flow<Resource<Person>> = flow {
        // Loading is emitted before the token refresh, so progress shows during it. A failure in
        // either the refresh or the call goes to FetchPersonDetailsErrorHandler.
        emit(Resource.loading(null))
        refreshTokenIfNeeded()
        emit(Resource.success(directoryApi.getPersonDetails(schoolCode, type, personId)))
    }.catch { e: Throwable -> FetchPersonDetailsErrorHandler()(this, e) }

    /**
     * Drops the cached tabs. It runs in the app's scope, so it completes after the directory
     * screens are gone.
     */
    fun invalidateCache() {
        externalScope.launch {
            db.directoryDao().deleteAllPeople()
            db.directoryDao().deleteLastFetchedEntries(TABLE_PREFIX)
        }
    }

    companion object {
        private const val TABLE_PREFIX = "DirectoryPerson/"
    }
}
