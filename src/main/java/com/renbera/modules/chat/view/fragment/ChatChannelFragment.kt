/*
 * Lists the current user's chat channels. Setup asks ChatViewModel for the channels of the stored
 * firebaseIdentifier. Each value that viewModel.channels emits builds a fresh ChatChannelAdapter,
 * which gets its unread counts from the view model and navigates to the chat fragment on a tap.
 * The layout manager is set in onInitializeFragment, before any adapter arrives.
 */
package com.renbera.modules.chat.view.fragment

import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.renbera.general.base.BaseFeatureFragment
import com.renbera.general.databinding.ChatChannelFragmentBinding
import com.renbera.general.datastore.DataStoreManager
import com.renbera.modules.chat.view.adapter.ChatChannelAdapter
import com.renbera.modules.chat.viewmodel.ChatViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The chat channels of the current user with their unread counts; a tap opens the channel.
 */
@AndroidEntryPoint(BaseFeatureFragment::class)
class ChatChannelFragment : Hilt_ChatChannelFragment<ChatViewModel, ChatChannelFragmentBinding>() {
    override fun getViewModelClass(): Class<ChatViewModel> = ChatViewModel::class.java
    override fun getViewModelScope(): ViewModelStoreOwner = this
    override fun getBindings(): ChatChannelFragmentBinding =
        ChatChannelFragmentBinding.inflate(layoutInflater)

    override fun onInitializeFragment() {
        binding.chatChannelList.layoutManager = LinearLayoutManager(requireContext())
        // With no stored app data, the empty string is passed on as the identifier.
        viewModel.getChannels(DataStoreManager.getStoredAppData()?.firebaseIdentifier ?: "")
    }

    override fun onResume() {
        super.onResume()
        // Back from a channel: fetched messages are no longer seen.
        viewModel.setCurrentlyInChatScreen(false)
    }

    override fun initObservers() {
        viewModel.channels.observe(viewLifecycleOwner) { channels ->
            binding.chatChannelList.adapter = ChatChannelAdapter(
                channels,
                viewModel::getUnreadCountForAChannel
            ) { channel ->
                val name = channel.name ?: ""
                // The channel name, or the empty string when it is null, fills both the
                // chatChannelName and title arguments.
                navigateToAnotherFragment(
                    ChatChannelFragmentDirections.toChatFragment(channel.channelId, name, name)
                )
            }
        }
    }
}
