package com.renbera.modules.profile.api

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.modules.profile.api.model.EndUserKt
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the app's end user and the profile API's auth token for the whole app: read statically
 * (ProfileManager.endUser), changed through the injected instance.
 */
@Singleton
class ProfileManager @Inject constructor() {

    fun updateEndUser(endUser: EndUserKt?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            _endUser.value = endUser
        } else {
            _endUser.postValue(endUser)
        }
    }

    fun updateSisProfileErrorStatus(status: String?) {
        sisProfileErrorStatus = status
    }

    companion object {
        private val _endUser = MutableLiveData<EndUserKt?>()
        val endUser: LiveData<EndUserKt?> = _endUser

        @JvmName("endUserLiveData")
        fun getEndUser(): LiveData<EndUserKt?> = _endUser

        /** The web product token sent with the profile API calls that need it. */
        var authToken: String? = null

        /** The HTTP status of the last failed profile save, e.g. "500". */
        var sisProfileErrorStatus: String? = null
            private set

        fun isSisProfileIntegration(): Boolean =
            AppSetupManager.getStoredAppSetup()?.sisProfileIntegration == true
    }
}
