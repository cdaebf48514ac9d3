package com.renbera.general.api

/**
 * Wraps a value posted through LiveData so that it is handled once: reading content marks the
 * event as triggered.
 */
class SingleEvent<out T>(private val value: T?) {
    var hasBeenTriggered = false
        private set

    val content: T?
        get() {
            hasBeenTriggered = true
            return value
        }
}
