/*
 * Receives a UserInfo stream and passes its parent web code on to a callback, keeping the stored
 * app data in step. A non-empty code is written into a copy of the stored app data and then handed
 * to onUserInfoRetrieved. A stream error clears the stored code before reaching the callback's
 * onError. Stored data is rewritten only when DataStoreManager.storedAppData is non-null.
 */
package com.renbera.modules.factsfamily.responsiveweb.viewmodel

import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.log.LogUtils
import com.renbera.modules.factsfamily.api.model.UserInfo
import com.renbera.modules.factsfamily.auth.FactsUserInfoCallback

import io.reactivex.observers.DisposableObserver

import org.apache.commons.lang3.StringUtils

class StudentInfoObserver(private val userInfoCallback: FactsUserInfoCallback, private val viewModel: ResponsiveWebViewModel) : DisposableObserver<UserInfo>() {
    override fun onNext(userInfo: UserInfo) {
        // An empty or null pwCode is logged and answered with onError.
        if (!StringUtils.isEmpty(userInfo.pwCode)) {
            val appData = DataStoreManager.storedAppData
            // With no app data stored yet, nothing is saved, but the callback still receives the
            // code.
            if (appData != null) {
                viewModel.dataStoreManager.updateAppData(appData.copy(pwCode = userInfo.pwCode))
            }
            userInfoCallback.onUserInfoRetrieved(userInfo.pwCode)
        } else {
            LogUtils.log("Parent web code is null in ResponsiveWebViewModel.getStudentInfoWithCallback()")
            userInfoCallback.onError(IllegalStateException("Parent web code is null"))
        }
    }

    override fun onError(e: Throwable) {
        LogUtils.log("Error retrieving UserInfo: ${e.localizedMessage}", hashMapOf("tag" to ResponsiveWebViewModel.TAG))
        val appData = DataStoreManager.storedAppData
        if (appData != null) {
            // Clear the stored parent web code when it could not be retrieved
            viewModel.dataStoreManager.updateAppData(appData.copy(pwCode = null))
        }
        // The callback hears of the error whether or not stored data existed to clear.
        userInfoCallback.onError(e)
    }

    /**
     * Completion reaches no callback, so the callback hears only through onNext and onError.
     */
    override fun onComplete() {
    }

}
