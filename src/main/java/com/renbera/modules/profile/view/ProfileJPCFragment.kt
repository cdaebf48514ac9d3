/*
 * Hosts the profile form as Compose content in a fragment built on BaseFeatureFragment. The
 * overrides pick ProfileJPCViewModel, scope it to this fragment and inflate the shared compose
 * container binding. onInitializeFragment starts the end user load, and ComposableContent draws
 * ProfileScreen from the same view model, so the form fills in when the load succeeds.
 */
package com.renbera.modules.profile.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelStoreOwner
import com.renbera.general.base.BaseFeatureFragment
import com.renbera.general.databinding.FragmentComposeContainerBinding
import com.renbera.modules.profile.viewmodel.ProfileJPCViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The profile feature: the end user of this device, edited and saved, or deleted.
 */
@AndroidEntryPoint(BaseFeatureFragment::class)
class ProfileJPCFragment : Hilt_ProfileJPCFragment<ProfileJPCViewModel, FragmentComposeContainerBinding>() {
    override fun getViewModelClass(): Class<ProfileJPCViewModel> = ProfileJPCViewModel::class.java
    /**
     * Scoping to this fragment gives each fragment instance its own form state.
     */
    override fun getViewModelScope(): ViewModelStoreOwner = this
    override fun getBindings(): FragmentComposeContainerBinding =
        FragmentComposeContainerBinding.inflate(layoutInflater)

    override fun onInitializeFragment() {
        viewModel.loadEndUser()
    }

    @Composable
    override fun ComposableContent() {
        ProfileScreen(viewModel)
    }
}
