/*
 * Hosts the service hours Compose screen inside the shared compose container layout, with a view
 * model scoped to this fragment. BaseFeatureFragment receives the view model class, the binding
 * and the scope, and renders whatever ComposableContent draws.
 */
package com.renbera.modules.factsfamily.servicehours.view

import androidx.compose.runtime.Composable
import com.renbera.general.base.BaseFeatureFragment
import com.renbera.general.databinding.FragmentComposeContainerBinding
import com.renbera.modules.factsfamily.servicehours.view.screens.ServiceHoursScreen
import com.renbera.modules.factsfamily.servicehours.viewmodel.ServiceHoursViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Fragment for displaying the service hours screen.
 */
@AndroidEntryPoint(BaseFeatureFragment::class)
class ServiceHoursFragment : Hilt_ServiceHoursFragment<ServiceHoursViewModel, FragmentComposeContainerBinding>() {
    override fun getViewModelClass(): Class<ServiceHoursViewModel> = ServiceHoursViewModel::class.java

    override fun getBindings(): FragmentComposeContainerBinding = FragmentComposeContainerBinding.inflate(layoutInflater)

    override fun getViewModelScope(): ServiceHoursFragment = this

    /**
     * Nothing needs setting up here, because the screen starts its own loading through
     * LaunchedEffect.
     */
    override fun onInitializeFragment() {}

    @Composable
    override fun ComposableContent() {
        ServiceHoursScreen(viewModel)
    }
}
