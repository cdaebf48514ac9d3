package com.renbera.general.api

/**
 * A value with its loading status. On ERROR, message carries the error text (for example an HTTP
 * status code) and errorMessage the server's own message, if any.
 */
data class Resource<out T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val errorMessage: String? = null
) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(msg: String, data: T?, errorMessage: String? = null): Resource<T> =
            Resource(Status.ERROR, data, msg, errorMessage)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
