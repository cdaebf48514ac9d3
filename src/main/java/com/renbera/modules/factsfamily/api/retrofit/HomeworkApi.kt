/*
 * Declares no requests of its own; everything it offers comes from FactsApi.
 */
package com.renbera.modules.factsfamily.api.retrofit

interface HomeworkApi : FactsApi
