/*
 * Tests chat through HomeActivity against the stub's chat API. Before each test the stub starts,
 * the stored app data gets a device identifier and a finished onboarding, and HomeActivity
 * launches straight to the tiles. channels taps the Chat tile and collects the channel rows by
 * name; openChannel then opens one and returns its ChatFragment. The http helper writes messages
 * to the stub directly, acting as other users. The tests read and drive the fragment's binding and
 * viewModel to check message order, sending, unread counts and the new-messages button.
 */
package com.renbera.modules.chat

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.renbera.AppHost
import com.renbera.AppHost.idleUntil
import com.renbera.general.R
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.home.HomeActivity
import com.renbera.modules.chat.view.fragment.ChatFragment
import com.renbera.modules.factsfamily.announcements.view.screens.FactsLogoutEntryPoint
import dagger.hilt.android.EntryPointAccessors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Chat: home's Chat tile, the channel list and a channel, against the stub's chat API. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val stub get() = AppHost.stub
    private lateinit var home: HomeActivity

    @Before
    fun start() {
        AppHost.startStub()
        // This device belongs to the stub's end user Dana Carter, chat user fb-1001.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Uses the Hilt entry point to reach the app's own DataStoreManager. shownOnboarding true
        // skips onboarding, so home opens on its tiles.
        EntryPointAccessors.fromApplication(app, FactsLogoutEntryPoint::class.java).dataStoreManager().updateAppData(
            DataStoreManager.getStoredAppData()!!.copy(firebaseIdentifier = "device-1001", shownOnboarding = true)
        )
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    /**
     * Calls the stub's chat API for 34934: with json it sends a POST, without json a GET. It
     * returns the response body as a string.
     */
    private fun http(path: String, json: String? = null): String = OkHttpClient().newCall(
        Request.Builder().url(stub.url() + "/api/v1/chat/34934/" + path)
            .apply { json?.let { post(it.toRequestBody("application/json".toMediaType())) } }.build()
    ).execute().body!!.string()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps home's Chat tile: the channel rows by name. */
    private fun channels(): Map<String, View> {
        // Tile 1 is Chat in the default setup.
        val tiles = home.findViewById<RecyclerView>(R.id.home_recyclerview)
        idleUntil("chat tile") { tiles.findViewHolderForAdapterPosition(1) != null }
        tiles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        return listedChannels(3)
    }

    private fun listedChannels(count: Int): Map<String, View> {
        var rows = emptyMap<String, View>()
        // The rows are rebuilt on each check, because the list may not exist yet and its children
        // change as they bind. Keying them by name merges duplicate names.
        idleUntil("channels") {
            val list = home.findViewById<RecyclerView>(R.id.chatChannelList)
            rows = (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) }
                .associateBy { it.text(R.id.chatChannelName) }
            rows.size == count
        }
        return rows
    }

    private fun openChannel(name: String): ChatFragment {
        // Each call taps the Chat tile again before it picks the channel by name.
        channels().getValue(name).performClick()
        idleUntil("chat") { current() is ChatFragment }
        return current() as ChatFragment
    }

    private fun current() = (home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

    /**
     * Every child of chatTable is a TextView. childCount counts only the rows attached at the
     * time.
     */
    private fun ChatFragment.rows(): List<TextView> =
        binding.chatTable.let { table -> (0 until table.childCount).map { table.getChildAt(it) as TextView } }

    private fun ChatFragment.texts() = rows().map { it.text.toString() }

    /**
     * The send button takes its text from the input, so the text is set first.
     */
    private fun ChatFragment.send(text: String) {
        binding.chatTextInput.setText(text)
        binding.chatSendButton.performClick()
    }

    @Test
    fun aChannelShowsItsMessagesAndTakesANewOne() {
        val rows = channels()
        // Unread counts are read as shown text. Sports has none.
        assertEquals(mapOf("General" to "2", "Class 5B" to "3", "Sports" to "0"),
            rows.mapValues { it.value.text(R.id.chatChannelUnreadCount) })
        rows.getValue("General").performClick()
        idleUntil("chat") { current() is ChatFragment }
        val chat = current() as ChatFragment
        idleUntil("messages") { chat.texts() == listOf("Welcome to the school chat!", "Picture day is next Tuesday.") }

        chat.send("See you there!")
        // The input is cleared right after a send, before the sent message appears.
        assertEquals("", chat.binding.chatTextInput.text.toString())
        idleUntil("sent message") { chat.texts().lastOrNull() == "See you there!" }

        // The channel was marked read: back on the list it has no unread messages.
        Navigation.findNavController(home, R.id.nav_host_fragment).popBackStack()
        // Back on the list, General's unread count drops to 0, because opening the channel marked
        // it read.
        idleUntil("read") { listedChannels(3).getValue("General").text(R.id.chatChannelUnreadCount) == "0" }
    }

    @Test
    fun messagesAreOldestFirstWithUntimedOnesLastAndBlankInputIsNotSent() {
        // The header shows the channel's name.
        val chat = openChannel("Class 5B")
        assertEquals("Class 5B", home.findViewById<TextView>(R.id.header_title).text.toString())
        // The server's order is c1, c2 (no timestamp), c3 (the oldest): by time, the reply without one last.
        val slips = listOf("Slips are due on Friday.", "Please bring the permission slips.")
        idleUntil("messages") { chat.texts() == slips + "Noted, thanks!" }

        // Input of spaces only is not sent and stays in the field.
        chat.send("   ")
        assertEquals("   ", chat.binding.chatTextInput.text.toString())
        chat.send("Thanks")
        // The new message goes by time before the untimed reply, which stays last.
        idleUntil("sent message") { chat.texts() == slips + "Thanks" + "Noted, thanks!" }

        Navigation.findNavController(home, R.id.nav_host_fragment).popBackStack()
        listedChannels(3).getValue("Sports").performClick()
        // Sports has no messages, so the empty-chat layout shows.
        idleUntil("empty state") { (current() as? ChatFragment)?.binding?.emptyChatLayout?.visibility == View.VISIBLE }
    }

    @Test
    fun aNewMessageBelowTheReadPositionShowsTheButton() {
        // Twenty notes from another user make the list taller than the view.
        repeat(20) { http("channels/general/messages", """{"message":"Note $it","firebase_user":"fb-staff-1"}""") }
        val chat = openChannel("General")
        idleUntil("latest at the bottom") { chat.texts().lastOrNull() == "Note 19" }
        // Being able to scroll up shows the content overflows and that the view opened at the
        // bottom.
        assertTrue(chat.binding.chatTable.canScrollVertically(-1))

        // Scrolled up to older messages, another user's message arrives with a pull to refresh.
        chat.binding.chatTable.scrollToPosition(0)
        // isAtBottom turns false once the table is scrolled to the top.
        idleUntil("scrolled up") { !chat.viewModel.isAtBottom() }
        http("channels/general/messages", """{"message":"Buses are late.","firebase_user":"fb-staff-2"}""")
        // Fetching more messages acts as a pull to refresh and brings in the new message.
        chat.viewModel.getMoreMessages(chat.viewModel.currentChannelId)
        idleUntil("button") { chat.binding.newMessagesButton.visibility == View.VISIBLE }
        // The first row is still the oldest, so the view stayed where it was scrolled.
        assertEquals("Welcome to the school chat!", chat.texts().first())

        // Tapping the button scrolls to the latest message and hides the button.
        chat.binding.newMessagesButton.performClick()
        idleUntil("bottom") { chat.texts().lastOrNull() == "Buses are late." }
        assertEquals(View.GONE, chat.binding.newMessagesButton.visibility)
    }
}
