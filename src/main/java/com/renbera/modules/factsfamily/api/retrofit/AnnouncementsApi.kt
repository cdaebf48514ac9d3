/*
 * Adds nothing to FactsApi; it gives the announcements service its own API type.
 */
package com.renbera.modules.factsfamily.api.retrofit

interface AnnouncementsApi : FactsApi
