/*
 * Finds the children of a group feature in the current app setup by comparing each feature's
 * parent id, as text, with the given id; for example, parent 12 matches "12". Without a setup the
 * list is empty.
 */
package com.renbera.modules.featurehub

import com.renbera.general.appsetup.AppSetupManager
import com.renbera.general.appsetup.models.AppFeature
import com.renbera.general.viewmodels.FeatureViewModel
import com.renbera.modules.chat.ChatManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class FeatureHubViewModel @Inject constructor(
    appSetupManager: AppSetupManager,
    chatManager: ChatManager
) : FeatureViewModel(appSetupManager, chatManager) {

    /** The features of the group feature with this id. */
    fun getGroupFeatures(featureId: String): List<AppFeature> =
        appSetupManager.currentAppSetup?.features.orEmpty()
            .filter { it.parentId != null && it.parentId.toString() == featureId }
}
