package com.renbera.general.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.modules.chat.ChatManager

/**
 * The base of the feature screens' view models: their loading status and error message, shown by
 * BaseFeatureFragment.
 */
open class FeatureViewModel(
    val appSetupManager: AppSetupManager,
    val chatManager: ChatManager
) : ViewModel() {

    private val _loadingStatus = MutableLiveData<Boolean>()
    val loadingStatus: LiveData<Boolean> = _loadingStatus

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String> = _errorMessage

    fun setLoadingStatus(loading: Boolean) {
        _loadingStatus.postValue(loading)
    }

    fun setErrorMessage(message: String) {
        _errorMessage.postValue(message)
    }
}
