/*
 * Declares an empty class with no members, constructor parameters or supertype.
 */
package com.renbera.modules.factsfamily.api.model.factspay

class FactsPay
