package com.renbera.modules.factsfamily.servicehours.viewmodel

/**
 * The orders the service hours records can be listed in; DATE is the default.
 */
enum class ServiceHoursSortOption {
    DATE,
    DESCRIPTION,
    HOURS,
}
