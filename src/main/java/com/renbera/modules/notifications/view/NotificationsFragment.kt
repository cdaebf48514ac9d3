/*
 * Loads the pushes through the view model when the fragment initializes, and draws them as a
 * Compose list with each push's message and creation text. Load errors reach showErrorUI, which
 * here shows a toast.
 */
package com.renbera.modules.notifications.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import com.renbera.general.R
import com.renbera.general.base.BaseFeatureFragment
import com.renbera.general.databinding.FragmentComposeContainerBinding
import com.renbera.modules.notifications.viewmodel.NotificationsViewModel
import dagger.hilt.android.AndroidEntryPoint

/** The notifications screen: the app's pushes, newest as the server sends them. */
@AndroidEntryPoint(BaseFeatureFragment::class)
class NotificationsFragment :
    Hilt_NotificationsFragment<NotificationsViewModel, FragmentComposeContainerBinding>() {

    override fun getViewModelClass(): Class<NotificationsViewModel> = NotificationsViewModel::class.java
    override fun getViewModelScope(): ViewModelStoreOwner = this
    override fun getBindings(): FragmentComposeContainerBinding =
        FragmentComposeContainerBinding.inflate(layoutInflater)

    /**
     * Each initialization starts a new request. The list redraws when the flow's value is
     * replaced.
     */
    override fun onInitializeFragment() {
        viewModel.getNotifications()
    }

    override fun showErrorUI(errorMsg: String) {
        showToastMessage(errorMsg)
    }

    @Composable
    override fun ComposableContent() {
        val notifications by viewModel.notifications.collectAsState()
        // With no pushes, the empty message is drawn and the empty LazyColumn below is still
        // composed. The list starts out empty, so the message also shows while loading.
        if (notifications.isEmpty()) {
            Text(
                text = stringResource(R.string.notifications_empty),
                modifier = Modifier.padding(16.dp)
            )
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            items(notifications) { push ->
                Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                    // A missing message shows as empty text, while a missing creation time drops
                    // that line entirely.
                    Text(text = push.message ?: "")
                    push.created?.let { Text(text = it) }
                }
                HorizontalDivider()
            }
        }
    }
}
