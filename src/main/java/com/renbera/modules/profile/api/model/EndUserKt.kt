/*
 * Lets the profile code name the shared EndUser model as EndUserKt.
 */
package com.renbera.modules.profile.api.model

typealias EndUserKt = com.renbera.general.api.model.EndUser
