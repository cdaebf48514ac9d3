/*
 * Adds nothing to FactsApi; it gives the attendance service its own API type.
 */
package com.renbera.modules.factsfamily.api.retrofit

interface AttendanceApi : FactsApi
