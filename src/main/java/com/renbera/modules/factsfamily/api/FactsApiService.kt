/*
 * Wraps remote calls in Flows of Resource states and keeps an OAuth access token current for them.
 * Each request flow emits loading, then suspends in refreshTokenIfNeeded, which uses AppAuth (when
 * an auth state and service are present) to refresh tokens, saves new ones in the DataStore and
 * hands the stored token to AuthInterceptor. Only after that does it call the Retrofit API and
 * emit success. Failures are caught after the emits and turned into error resources, with HTTP
 * error bodies parsed into FactsError and logged. networkBoundResource applies the same pattern as
 * a cache-then-network loader for subclasses, with defaultErrorHandler as its default error
 * mapping.
 */
package com.renbera.modules.factsfamily.api

import com.renbera.general.api.FactsError
import com.renbera.general.api.Resource
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.log.LogUtils
import com.renbera.helpers.Retrofit.AuthInterceptor
import com.renbera.helpers.featureflags.FeatureFlagManager
import com.renbera.modules.factsfamily.api.model.FamiliesResult
import com.renbera.modules.factsfamily.api.model.School
import com.renbera.modules.factsfamily.api.model.SchoolsResult
import com.renbera.modules.factsfamily.api.model.UserInfo
import com.renbera.modules.factsfamily.api.retrofit.FactsApi
import com.google.gson.Gson
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The auth state manager and service are nullable; when either is null, token refresh is skipped
 * and requests go out with whatever token the interceptor already holds.
 */
open class FactsApiService @Inject constructor(
    protected var authStateManager: AuthStateManager?,
    protected var authService: AuthorizationService?,
    private val tokenInterceptor: AuthInterceptor,
    private val factsApi: FactsApi
) {

    // FeatureName enum class for various features
    enum class FeatureName {
        /**
         * Only the ordinal of each entry is sent to the server (for example GRADES is 10, LUNCH is
         * 14), so inserting or reordering entries changes the value every caller sends.
         */
        DEFAULT,
        ATTENDANCE,
        HOMEWORK,
        LESSON_PLANS,
        SCHEDULES,
        REPORT_CARDS,
        BEHAVIOR,
        SERVICE_HOURS,
        MEDICAL,
        CALENDAR,
        GRADES,
        DIRECTORY,
        CLASSES,
        TRANSCRIPTS,
        LUNCH
    }

    /**
     * Field-injected after construction, so it must not be touched from the constructor or
     * initializers; updateToken and clearToken rely on it.
     */
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    /**
     * Field-injected like dataStoreManager; getSchoolsAndStudents calls it for the user's enabled
     * items.
     */
    @Inject
    lateinit var ffAuthApi: FFAuthApi

    /**
     * These fields are read once from the stored app data when the instance is built; later they
     * change only through updateToken, not through other writes to the DataStore.
     */
    private var tokenId = DataStoreManager.getStoredAppData()?.tokenId
    protected var accessToken = DataStoreManager.getStoredAppData()?.accessToken
    private var loginTime = DataStoreManager.getStoredAppData()?.accessToken


    protected var districtCode = DataStoreManager.getStoredAppData()?.districtCode
    private var loginType = DataStoreManager.getStoredAppData()?.loginType


    companion object {
        private val TAG: String = FactsApiService::class.java.simpleName
    }

    /*
    Save the accessToken in the app data datastore
     */
    protected fun updateToken(accessToken: String, tokenId: String) {
        this.accessToken = accessToken
        this.tokenId = tokenId

        // The DataStore is written only when stored app data already exists; otherwise just the
        // in-memory fields change.
        DataStoreManager.getStoredAppData()?.let {
            dataStoreManager.updateAppData(
                it.copy(
                    accessToken = accessToken,
                    tokenId = tokenId
                )
            )
        }
    }

    /*
    Remove accessToken and tokenId from the app data
     */
    protected fun clearToken() {
        // Besides wiping the stored tokens, this resets the AppAuth state so the next refresh
        // cannot reuse the old refresh token, then disposes the service.
        DataStoreManager.getStoredAppData()?.let {
            dataStoreManager.updateAppData(
                it.copy(
                    accessToken = null,
                    tokenId = null
                )
            )
        }
        //Removes the previous token from the auth state
        authStateManager?.replace(AuthState())
        authService?.dispose()
    }

    /**
     * Returns the accessToken from the appData
     */
    protected fun base64AuthString(): String? {
        // Reads the token back from the DataStore rather than the accessToken field, so it
        // reflects the last persisted value.
        return DataStoreManager.getStoredAppData()?.accessToken

    }


    /*
    We need to create the error response object turn a normal json error response to a FactErrorResponse
     */
    protected fun createErrorResponseObject(
        errorBody: ResponseBody?,
    ): FactsError? {
        // Returns null both when there is no error body and when Gson fails to parse it, because
        // any exception is swallowed; callers treat null as "no message".
        var responseData: FactsError? = null
        try {
            responseData = Gson().fromJson(
                errorBody?.charStream(),
                object : com.google.gson.reflect.TypeToken<FactsError>() {}.type
            )
        } catch (e: Throwable) {
        }
        return responseData
    }

    //region Refresh Accesstoken

    /**
     * Refreshes the tokens if needed and passes the current accessToken to the AuthInterceptor
     */
    suspend fun refreshTokenIfNeeded(): Unit = suspendCoroutine { cont ->
        // Check if the token is expired and if so refresh it
        if (authStateManager != null && authService != null) {
            // performActionWithFreshTokens refreshes only when AppAuth considers the token
            // expired, then calls back exactly once; the coroutine stays suspended until that
            // callback resumes it.
            val authState: AuthState = authStateManager!!.current
            authState.performActionWithFreshTokens(
                authService!!,
            ) { newAccessToken: String?, newIdToken: String?, ex: AuthorizationException? ->
                if (ex != null) {
                    LogUtils.log(
                        "Error in refreshTokenIfNeeded(): ${ex.localizedMessage}",
                        hashMapOf<String, Any>(
                            Pair("exception", ex),
                        )
                    )
                    // Tokens are cleared before rethrowing, so after a failed refresh the user is
                    // effectively logged out; the exception then reaches the flow's catch as an
                    // AuthorizationException.
                    clearToken()
                    cont.resumeWithException(ex)
                } else {
                    // Update the tokens if the AuthorizationService returned them
                    if (newAccessToken != null && newIdToken != null
                    ) {
                        //Update the new acessToken in the DataStore
                        updateToken(newAccessToken, newIdToken)
                    }
                    // Pass the current accessToken to the AuthInterceptor
                    tokenInterceptor.setToken(base64AuthString())
                    // The interceptor gets the DataStore value even when no new tokens came back,
                    // so an unchanged but still valid token is reapplied; with no stored app data
                    // it is given null.
                    cont.resume(Unit)
                }
            }
        } else {
            // With no auth state or service, the caller continues at once and the interceptor is
            // left unchanged.
            cont.resume(Unit)
        }
    }

    //endregion

    //region Facts Service Retrofit Funcion
    fun getSchoolsAndStudents(
        featureName: FeatureName
    ): Flow<Resource<SchoolsResult?>> = flow {
        emit(Resource.loading(null))
        // Must run before the API call so the interceptor carries a current token; if it throws,
        // no request is made.
        refreshTokenIfNeeded()
        val result: SchoolsResult? = factsApi.getSchoolsAndStudents(featureName.ordinal)
        var userInfo: UserInfo? = ffAuthApi.getUserInfo()
        // enabledItems is parsed as a JSON object keyed by school code; a malformed string throws
        // JSONException, which ends in the catch below as an "Other" error. If user info or its
        // items are null, no school is stripped.
        userInfo?.enabledItems?.let { enabledItems ->
            val enabled = JSONObject(enabledItems)
            result?.schools?.forEach { school: School ->
                // Hide the school contact details unless the school information is enabled for this school
                if (!enabled.optString(school.schoolCode).contains("Directory - School Information")) {
                    school.apply {
                        address = null
                        city = null
                        state = null
                        zip = null
                        phone = null
                        fax = null
                        email = null
                    }
                }
            }
        }
        emit(Resource.success(data = result))
    }.catch { e: Throwable ->
        val additionalData = hashMapOf<String, Any>(
            "caller" to "${javaClass.simpleName}.getSchoolsAndStudents()"
        )
        // catch sits downstream of the emits, so a collector sees loading followed by one error
        // resource instead of an exception.
        when (e) {
            is HttpException -> {
                // The message is the HTTP status as text (a 404 gives "404"), while the server's
                // own message, if parsable, goes in errorMessage.
                val responseData: FactsError? =
                    createErrorResponseObject(e.response()?.errorBody())
                emit(
                    Resource.error(
                        msg = "${e.code()}",
                        data = null,
                        errorMessage = responseData?.message
                    )
                )
                additionalData["error_type"] = "HttpException"
                additionalData["error_code"] = e.code()
                additionalData["error_message"] = responseData?.message ?: "No message provided"
                LogUtils.log(e.message() ?: "", additionalData)
            }

            is AuthorizationException -> {
                // Not logged here because refreshTokenIfNeeded already logged it before clearing
                // tokens.
                emit(
                    Resource.error(
                        msg = "Token Refresh failed",
                        data = null
                    )
                )
            }

            else -> {
                additionalData["error_type"] = "Other"
                emit(
                    Resource.error(
                        msg = "",
                        data = null,
                        errorMessage = e.message
                    )
                )
                LogUtils.log(e.message ?: "", additionalData)
            }
        }
    }

    fun getFamilies(
        schoolId: Int
    ): Flow<Resource<FamiliesResult?>> = flow {
        emit(Resource.loading(null))
        // Same order as getSchoolsAndStudents: token refresh must finish before the families
        // request is sent.
        refreshTokenIfNeeded()
        val result: FamiliesResult? = factsApi.getFamilies(schoolId)
        emit(Resource.success(data = result))
    }.catch { e: Throwable ->
        val additionalData = hashMapOf<String, Any>(
            "caller" to "${javaClass.simpleName}.getFamilies()"
        )
        // Mirrors the mapping in getSchoolsAndStudents and defaultErrorHandler; keep the three in
        // step when changing error messages or log keys.
        when (e) {
            is HttpException -> {
                val responseData: FactsError? =
                    createErrorResponseObject(e.response()?.errorBody())
                emit(
                    Resource.error(
                        msg = "${e.code()}",
                        data = null,
                        errorMessage = responseData?.message
                    )
                )
                additionalData["error_type"] = "HttpException"
                additionalData["error_code"] = e.code()
                additionalData["error_message"] = responseData?.message ?: "No message provided"
                LogUtils.log(e.message() ?: "", additionalData)
            }

            is AuthorizationException -> {
                emit(
                    Resource.error(
                        msg = "Token Refresh failed",
                        data = null
                    )
                )
            }

            else -> {
                additionalData["error_type"] = "Other"
                emit(
                    Resource.error(
                        msg = "",
                        data = null,
                        errorMessage = e.message
                    )
                )
                LogUtils.log(e.message ?: "", additionalData)
            }
        }
    }

    //endregion

    //region Helper Functions

    /**
     * Default error handler for networkBoundResource.
     *
     * @param error The error that occurred.
     * @param additionalData Additional data to be logged for the error.
     * @param collector The collector the error resource is emitted to.
     * @param data The ResultType data of the error (optional)
     */
    suspend fun <ResultType> defaultErrorHandler(
        error: Throwable,
        additionalData: HashMap<String, Any>,
        collector: FlowCollector<Resource<ResultType>>,
        data: ResultType? = null
    ) {
        // Only the HttpException branch passes the caller's data through; authorization and other
        // failures always emit null data.
        when (error) {
            is HttpException -> {
                val responseData: FactsError? = createErrorResponseObject(error.response()?.errorBody())
                collector.emit(
                    Resource.error(
                        msg = "${error.code()}",
                        data = data,
                        errorMessage = responseData?.message
                    )
                )
                additionalData["error_type"] = "HttpException"
                additionalData["error_code"] = error.code()
                additionalData["error_message"] = responseData?.message ?: "No message provided"
                // additionalData is the caller's map and is mutated in place with the error type,
                // code and message before logging.
                LogUtils.log(error.message() ?: "", additionalData)
            }

            is AuthorizationException -> {
                collector.emit(
                    Resource.error(
                        msg = "Token Refresh failed",
                        data = null
                    )
                )
            }

            else -> {
                additionalData["error_type"] = "Other"
                collector.emit(
                    Resource.error(
                        msg = "",
                        data = null,
                        errorMessage = error.message
                    )
                )
                LogUtils.log(error.message ?: "", additionalData)
            }
        }
    }

    /**
     * Loads data from the cache and/or the network and emits it as a Resource flow.
     */

    protected fun <ResponseType, ResultType> networkBoundResource(
        useNetworkOnly: Boolean = FeatureFlagManager.getNativeFeatureFlag("room_directory_tabs")?.featureFlagValue?.not() ?: false,
        forceRefresh: Boolean = false,
        shouldInvalidateCache: suspend () -> Boolean = {
            forceRefresh
        },
        shouldFetch: (ResultType?) -> Boolean = { true },
        shouldCache: (ResponseType?) -> Boolean = { !useNetworkOnly },
        fetchFromNetwork: suspend () -> ResponseType?,
        fetchFromCache: suspend () -> ResultType?,
        cacheData: suspend (ResponseType?) -> Unit,
        buildResult: (ResponseType?) -> ResultType,
        invalidateCache: suspend () -> Unit = {},
        getAdditionalErrorData: () -> HashMap<String, Any> = { hashMapOf() },
        handleError: suspend (
            e: Throwable,
            data: ResultType?,
            additionalData: HashMap<String, Any>,
            collector: FlowCollector<Resource<ResultType>>
        ) -> Unit = { e: Throwable,
                      data: ResultType?,
                      additionalData: HashMap<String, Any>,
                      collector: FlowCollector<Resource<ResultType>> ->

            defaultErrorHandler(e, additionalData, collector, data)
        }
    ): Flow<Resource<ResultType>> {
        // These live outside the flow builder, so they are shared by every collection of the
        // returned flow; handleError receives the most recently built result, which can come from
        // an earlier collection.
        var clonedData: ResultType? = null
        var fetchData: ResponseType? = null
        return flow<Resource<ResultType>> {
            // Invalidation runs before any cache read, so a forced refresh never serves entries it
            // just meant to drop.
            if (shouldInvalidateCache()) {
                invalidateCache()
            }
            // The default comes from the "room_directory_tabs" flag: a true flag means use the
            // cache, a false flag means network only, and a missing flag means use the cache.
            if (useNetworkOnly) {
                // If the useNetworkOnly flag is true, we don't need to check the cache
                emit(Resource.loading(data = null))
                // buildResult is called even when the network returns null, so it must accept a
                // null response.
                fetchData = fetchFromNetwork()
                clonedData = buildResult(fetchData)
                emit(Resource.success(data = clonedData))
            } else {
                // First, check the cache for existing data unless a refresh is forced
                val fetchCache: ResultType? = if (forceRefresh) null else fetchFromCache()
                // Emit loading state and cached data if available.
                emit(Resource.loading(data = fetchCache))

                // If no cached data or if it is demanded to be fetched also from network, fetch from network
                if (fetchCache == null || shouldFetch(fetchCache)) {

                    // Example: cache holds data and shouldFetch returns false, so the collector
                    // sees loading(cached) then success(cached) with no request; with the default
                    // shouldFetch it sees loading(cached) then success(network result).
                    fetchData = fetchFromNetwork()

                    // Built before caching, so if cacheData throws, handleError still receives
                    // this fresh result as its data.
                    clonedData = buildResult(fetchData)
                    if (shouldCache(fetchData)) {
                        // Caching happens before success is emitted; a failing write replaces the
                        // success emission with the error handler's output.
                        cacheData(fetchData)
                    }
                    emit(Resource.success(data = clonedData))
                } else {
                    // Cached data is emitted as success unchanged, without passing through
                    // buildResult.
                    emit(Resource.success(data = fetchCache))
                }
            }
        }.catch { e: Throwable ->
            handleError(e, clonedData, getAdditionalErrorData(), this)
        }
    }
    //endregion
}
