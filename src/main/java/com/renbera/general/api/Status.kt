/*
 * The three states of a Resource: succeeded, failed, or still loading.
 */
package com.renbera.general.api

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
