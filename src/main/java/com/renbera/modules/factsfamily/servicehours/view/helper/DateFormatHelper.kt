package com.renbera.modules.factsfamily.servicehours.view.helper

/** True when the text is a date written as MM/dd/yyyy, e.g. "04/05/1990". */
fun String.isMMddyyyy(): Boolean = matches(Regex("\\d{2}/\\d{2}/\\d{4}"))
