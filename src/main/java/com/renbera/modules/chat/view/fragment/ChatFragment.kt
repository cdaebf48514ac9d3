/*
 * Displays the messages of one chat channel, chosen by the channel id in the navigation arguments,
 * in a RecyclerView backed by ChatAdapter, and sends typed text through ChatViewModel.
 * onInitializeFragment stores the channel id on the view model before reading its messages. It
 * then builds either the list or the empty layout, and wires scrolling, swiping, sending and the
 * new-messages button. Observers set up in initObservers react to refresh flags from the view
 * model's chat manager by calling refreshChatMessage, which updates or creates the shared
 * chatAdapter field. The scroll listener keeps the view model's at-bottom flag current, and
 * refreshChatMessage reads that flag to choose between scrolling down and showing the new-messages
 * button.
 */
package com.renbera.modules.chat.view.fragment

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbera.general.base.BaseFeatureFragment
import com.renbera.general.databinding.ChatActivityFragmentBinding
import com.renbera.modules.chat.view.adapter.ChatAdapter
import com.renbera.modules.chat.viewmodel.ChatViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFeatureFragment::class)
class ChatFragment : Hilt_ChatFragment<ChatViewModel, ChatActivityFragmentBinding>() {
    override fun getViewModelClass() = ChatViewModel::class.java
    /**
     * The fragment itself is given as the view model's scope.
     */
    override fun getViewModelScope() = this
    override fun getBindings() = ChatActivityFragmentBinding.inflate(layoutInflater)

    /**
     * Read from the fragment's arguments when first used; it supplies the channel id and the
     * channel name shown as the title.
     */
    private val args: ChatFragmentArgs by navArgs()

    override fun getFragmentTitle() = args.chatChannelName

    /**
     * Stays null while no messages have been shown, and every use goes through a null check, so on
     * an empty channel swipes and scrollToBottom do nothing.
     */
    private var chatAdapter: ChatAdapter? = null

    override fun onInitializeFragment() {
        viewModel.setCurrentlyInChatScreen(true)
        // The lambda reads currentChannelId only when the user swipes, which is after the
        // assignment below, so it gets this screen's channel.
        binding.chatRefreshLayout.setOnRefreshListener {
            viewModel.getMoreMessages(viewModel.currentChannelId)
        }

        // Set before the messages are read below; refreshChatMessage later fetches by this same
        // id.
        viewModel.currentChannelId = args.chatChannelId

        viewModel.currentChannelId?.let { channelId ->
            val messages = viewModel.getMessages(channelId).filterNotNull()

            if (messages.isNotEmpty()) {
                binding.chatTable.visibility = View.VISIBLE
                binding.emptyChatLayout.visibility = View.GONE
                chatAdapter = ChatAdapter(messages, requireContext())
                binding.chatTable.adapter = chatAdapter
                binding.chatTable.layoutManager = LinearLayoutManager(requireContext())
                // The list is non-empty here, so the index is at least 0; with 20 messages this
                // scrolls to position 19.
                binding.chatTable.scrollToPosition(messages.size - 1)
                binding.chatTable.setOnClickListener {
                    hideKeyboard()
                }
            } else {
                // An adapter kept from an earlier view would be bound to its destroyed list.
                chatAdapter = null
                binding.chatTable.visibility = View.GONE
                binding.newMessagesButton.visibility = View.GONE
                binding.emptyChatLayout.visibility = View.VISIBLE
            }
        }

        // Applied to the host activity's window, so the window pans to keep the focused input
        // visible instead of being resized.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )

        binding.chatTable.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) is false once no content remains below. RecyclerView also
                // calls onScrolled after layout passes, so the flag follows content changes too.
                viewModel.setAtBottom(!recyclerView.canScrollVertically(1))
                if (viewModel.isAtBottom()) {
                    binding.newMessagesButton.visibility = View.GONE
                }
            }
        })

        binding.chatSendButton.setOnClickListener {
            onSendButtonClick()
        }

        // No drag directions and left swipes only; because onMove returns false, rows are never
        // reordered.
        val swipeToDeleteCallBack = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Nothing is removed: rebinding the swiped row makes the list draw it back in its
                // place.
                chatAdapter?.notifyItemChanged(viewHolder.adapterPosition)
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeToDeleteCallBack)
        itemTouchHelper.attachToRecyclerView(binding.chatTable)
        // Raises the button above its siblings in drawing order; it starts hidden until a refresh
        // finds unseen messages.
        binding.newMessagesButton.bringToFront()
        binding.newMessagesButton.visibility = View.GONE
        binding.newMessagesButton.setOnClickListener {
            scrollToBottom()
        }
    }

    override fun initObservers() {
        // Tied to the view lifecycle, so the observer stops with the view; a false value is
        // ignored.
        viewModel.chatManager.shouldRefreshChatMessages.observe(viewLifecycleOwner) { shouldRefresh ->
            if (shouldRefresh) {
                refreshChatMessage(false)
            }
        }
        // The delete path refreshes the list without scrolling or showing the new-messages button.
        viewModel.chatManager.shouldRefreshChatMessagesForDelete.observe(viewLifecycleOwner) { shouldRefreshDelete ->
            if (shouldRefreshDelete) {
                refreshChatMessage(true)
            }
        }
        viewModel.swipeLoading.observe(viewLifecycleOwner) { swipeRefresh ->
            binding.chatRefreshLayout.isRefreshing = swipeRefresh
        }
    }

    private fun onSendButtonClick() {
        // Input made only of spaces is not sent; other text goes out as typed, surrounding spaces
        // included, and the box is cleared afterwards.
        if (binding.chatTextInput.text.isNotBlank()) {
            viewModel.sendChatMessage(binding.chatTextInput.text.toString())
            binding.chatTextInput.setText("")
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens or from the background.
        viewModel.markCurrentChannelAsRead()
    }

    private fun refreshChatMessage(isDelete: Boolean) {
        // Read before the list changes, so it reflects where the user was when the new data
        // arrived.
        val wasAtBottom = viewModel.isAtBottom()
        val refreshedMessages = viewModel.getMessages(viewModel.currentChannelId).filterNotNull()
        val refreshedLastMessageId = refreshedMessages.lastOrNull()?.messageId
        // Taken before the adapter is updated; with no adapter it is null, so any non-empty
        // refresh counts as a new last message.
        val previousLastMessageId = chatAdapter?.messagesList?.lastOrNull()?.messageId
        // Older messages loaded at the top keep the same last id, so the view does not jump.
        val isSameLastMessage = refreshedLastMessageId == previousLastMessageId
        val isChatFromCurrentUser = viewModel.isChatMessageBelongToCurrentUser(refreshedMessages.lastOrNull())

        if (refreshedMessages.isNotEmpty()) {
            binding.chatTable.visibility = View.VISIBLE
            binding.emptyChatLayout.visibility = View.GONE
            val adapter = chatAdapter
            if (adapter != null) {
                adapter.updateChatMessagesList(refreshedMessages)
            } else {
                // the channel was empty when opened, so the list has no adapter yet
                chatAdapter = ChatAdapter(refreshedMessages, requireContext())
                binding.chatTable.adapter = chatAdapter
                binding.chatTable.layoutManager = LinearLayoutManager(requireContext())
            }

            // Worked case: the last id goes from a to b, the user is scrolled up and b came from
            // someone else, so the button appears; at the bottom, or if the user sent b, the list
            // scrolls instead.
            if (!isDelete && !isSameLastMessage) {
                // if the user is not at the bottom and the new message did not come from the current user
                // we show the "New Messages" indicator
                if (!wasAtBottom && !isChatFromCurrentUser) {
                    binding.newMessagesButton.visibility = View.VISIBLE
                } else {
                    scrollToBottom()
                }
            }
        } else {
            binding.chatTable.visibility = View.GONE
            binding.newMessagesButton.visibility = View.GONE
            binding.emptyChatLayout.visibility = View.VISIBLE
        }
    }

    private fun scrollToBottom() {
        chatAdapter?.let { adapter ->
            val lastPosition = adapter.itemCount - 1
            binding.chatTable.scrollToPosition(lastPosition)
            binding.newMessagesButton.visibility = View.GONE
        }
    }

    private fun hideKeyboard() {
        // Only the view holding focus in the activity is used; with none focused nothing happens.
        val view = requireActivity().currentFocus
        if (view != null) {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            // Clearing focus keeps the input from staying focused once the keyboard is gone.
            view.clearFocus()
        }
    }
}
