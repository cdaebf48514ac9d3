/*
 * A feature view model that adds only a public DataStoreManager to what FeatureViewModel provides.
 * Its logging tag is the class's simple name.
 */
package com.renbera.modules.factsfamily.responsiveweb.viewmodel

import com.renbera.general.appsetup.AppSetupManager
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.viewmodels.FeatureViewModel
import com.renbera.modules.chat.ChatManager

class ResponsiveWebViewModel(
    val dataStoreManager: DataStoreManager,
    appSetupManager: AppSetupManager,
    chatManager: ChatManager,
) : FeatureViewModel(appSetupManager, chatManager) {
    companion object {
        val TAG: String = ResponsiveWebViewModel::class.java.simpleName
    }
}
