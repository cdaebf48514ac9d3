package com.renbera.helpers.location.model

/** The device location the setup server answers with; no caller reads its fields. */
class UserLocationResponse
