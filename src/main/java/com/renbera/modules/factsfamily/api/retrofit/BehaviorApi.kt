/*
 * Adds nothing to FactsApi; it gives the behavior service its own API type.
 */
package com.renbera.modules.factsfamily.api.retrofit

interface BehaviorApi : FactsApi
