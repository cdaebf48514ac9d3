/*
 * Holds a subscription result that Gson fills from JSON through the no-argument constructor, so
 * any key missing from the JSON keeps the default shown here.
 */
package com.renbera.modules.factsfamily.api.model.factspay

import com.google.gson.annotations.SerializedName

class FactsSubscriptionsResponse {

    /**
     * This key is spelled familyID, while the request writes familyId.
     */
    @SerializedName("familyID")
    var familyID: Int = 0
    @SerializedName("old")
    var old: Boolean = false
    @SerializedName("subscriptionID")
    var subscriptionID: Int = 0
    @SerializedName("expiryDate")
    var expiryDate: String = ""
    @SerializedName("receiptData")
    var receiptData: String = ""
    @SerializedName("transactionID")
    var transactionID: String = ""
    @SerializedName("purchaseDate")
    var purchaseDate: String = ""
    /**
     * Reads as true whenever the JSON has no allowFreeAccess key.
     */
    @SerializedName("allowFreeAccess")
    var allowFreeAccess: Boolean = true


}
