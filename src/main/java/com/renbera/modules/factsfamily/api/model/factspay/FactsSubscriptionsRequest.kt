/*
 * Carries the four string values of a subscription request, which Gson writes under the JSON keys
 * given by SerializedName; a field stays null until it is set.
 */
package com.renbera.modules.factsfamily.api.model.factspay

import com.google.gson.annotations.SerializedName

class FactsSubscriptionsRequest() {

    @SerializedName("familyId")
    var familyId: String? = null
    @SerializedName("receiptData")
    var receiptData: String? = null
    @SerializedName("transactionId")
    var transactionId: String? = null
    @SerializedName("purchaseDate")
    var purchaseDate: String? = null
    /**
     * Fills every field in one call and takes non-null arguments, so an object built here starts
     * with no null fields.
     */
    constructor(id : String, receiptData : String, transactionId: String, purchaseDate : String) : this() {
        this.familyId = id
        this.receiptData = receiptData
        this.transactionId = transactionId
        this.purchaseDate = purchaseDate
    }

}
