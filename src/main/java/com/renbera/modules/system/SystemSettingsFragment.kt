/*
 * Shows the push message setting as one switch in a fragment built on BaseFeatureFragment. The
 * overrides pick SystemSettingsViewModel, scope it to this fragment and inflate the shared compose
 * container binding. ComposableContent reads isPushed for the switch and passes each toggle to
 * updateMessageService, which changes the state at once and then runs the service change.
 */
package com.renbera.modules.system

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import com.renbera.general.R
import com.renbera.general.base.BaseFeatureFragment
import com.renbera.general.databinding.FragmentComposeContainerBinding
import dagger.hilt.android.AndroidEntryPoint

/** The system settings: one switch that opts push messages in or out. */
@AndroidEntryPoint(BaseFeatureFragment::class)
class SystemSettingsFragment : Hilt_SystemSettingsFragment<SystemSettingsViewModel, FragmentComposeContainerBinding>() {
    override fun getViewModelClass(): Class<SystemSettingsViewModel> = SystemSettingsViewModel::class.java
    override fun getViewModelScope(): ViewModelStoreOwner = this
    override fun getBindings(): FragmentComposeContainerBinding =
        FragmentComposeContainerBinding.inflate(layoutInflater)

    @Composable
    override fun ComposableContent() {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the label the row's free width, which pushes the switch to the end.
            Text(stringResource(R.string.settings_push_messages), modifier = Modifier.weight(1f))
            Switch(checked = viewModel.isPushed, onCheckedChange = viewModel::updateMessageService)
        }
    }
}
