/*
 * Runs HomeActivity under Robolectric against the stub server and checks the home grid, tile taps,
 * launch extras, onboarding and the feature hub. Each test chooses a setup with stub.useSetup,
 * launches the activity through launchHome with a chosen Intent, and then waits with idleUntil
 * before it asserts, because setup fetches and navigation finish asynchronously. The extension
 * helpers read the NavController, the fragment now on screen and the tile RecyclerView.
 * waitForTiles and tapTile expect homeFragment to be the current destination. useSetup has to run
 * before the launch or refresh that it should affect.
 */
package com.renbera.general.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbera.AppHost
import com.renbera.AppHost.idleUntil
import com.renbera.general.R
import com.renbera.general.datastore.DataStoreManager
import com.renbera.modules.featurehub.FeatureHubFragment
import com.renbera.modules.notifications.view.NotificationsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Home: HomeActivity against the stub server's setup. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * A getter, so AppHost.stub is read on every access rather than once when the test instance is
     * built.
     */
    private val stub get() = AppHost.stub

    /**
     * Runs before every test, so the stub is serving before any launch; the tests that call
     * useSetup do so after this.
     */
    @Before
    fun startStub() = AppHost.startStub()

    /**
     * setup() takes the activity through create, start and resume and then returns it. The default
     * empty Intent gives a plain launch with no notification or deep-link extras.
     */
    private fun launchHome(intent: Intent = Intent()): HomeActivity =
        Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()

    /**
     * Looks the controller up through the nav_host_fragment container, so it is the controller of
     * the activity's main graph.
     */
    private fun HomeActivity.nav(): NavController = Navigation.findNavController(this, R.id.nav_host_fragment)

    /**
     * The NavHostFragment's primary navigation fragment is the destination now shown, which lets
     * tests check its type or reach its viewModel.
     */
    private fun HomeActivity.currentFragment() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private fun HomeActivity.tiles(): RecyclerView = findViewById(R.id.home_recyclerview)

    /**
     * Waits for three things: home is the current destination, the adapter holds exactly count
     * items, and position 0 is bound. Only then can lookups and clicks find laid-out rows. With a
     * different count it keeps waiting.
     */
    private fun HomeActivity.waitForTiles(count: Int) {
        idleUntil("$count tiles") {
            nav().currentDestination?.id == R.id.homeFragment && tiles().adapter?.itemCount == count &&
                tiles().findViewHolderForAdapterPosition(0) != null
        }
    }

    /**
     * A RecyclerView binds view holders only for rows it has laid out, so it scrolls first and
     * then waits for the holder before clicking its item view.
     */
    private fun HomeActivity.tapTile(position: Int) {
        tiles().scrollToPosition(position)
        idleUntil("tile $position") { tiles().findViewHolderForAdapterPosition(position) != null }
        tiles().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * With the default setup the first launch lands on onboarding on top of home. Popping it
     * returns to homeFragment.
     */
    private fun HomeActivity.skipOnboarding() {
        idleUntil("onboarding") { nav().currentDestination?.id == R.id.onboardingFragment }
        nav().popBackStack()
    }

    /**
     * The default setup gives 8 tiles behind onboarding. A refresh with another setup changes the
     * grid from vertical to horizontal.
     */
    @Test
    fun homeShowsTheSetupAsTilesAndRefreshesIt() {
        val activity = launchHome()
        activity.skipOnboarding()
        activity.waitForTiles(8)

        // "tile": a vertical grid of the setup's columns; the wide Service Hours tile spans two.
        val grid = activity.tiles().layoutManager as GridLayoutManager
        // The tile count, the column count and the tile widths all come from the setup served to
        // the app.
        assertEquals(RecyclerView.VERTICAL, grid.orientation)
        assertEquals(3, grid.spanCount)
        // Position 4 takes 2 of the 3 spans and position 0 takes 1, so one row can hold a wide
        // tile and a single tile.
        assertEquals(2, grid.spanSizeLookup.getSpanSize(4))
        assertEquals(1, grid.spanSizeLookup.getSpanSize(0))
        // The header title is the setup's name, so it changes when the refresh brings in a
        // different setup.
        assertEquals("Renbera Demo School", activity.findViewById<TextView>(R.id.header_title).text.toString())
        val firstTile = activity.tiles().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Inbox", firstTile.findViewById<TextView>(R.id.home_tile_label).text.toString())

        // The refresh fetches the setup again: a horizontal style gives the snapped horizontal grid.
        stub.useSetup("34934", "50003")
        (activity.currentFragment() as HomeFragment).viewModel.getAppSetup(false)
        // The refreshed setup arrives asynchronously after getAppSetup(false). The lambda reads
        // the layout manager again on each check instead of using grid.
        idleUntil("horizontal grid") {
            (activity.tiles().layoutManager as GridLayoutManager).orientation == RecyclerView.HORIZONTAL
        }
        // SnapToBlock installed as the fling listener is what gives the horizontal grid its
        // snapping.
        assertTrue(activity.tiles().onFlingListener is SnapToBlock)
        assertEquals("Lakeside Academy", activity.findViewById<TextView>(R.id.header_title).text.toString())
        // Waits for position 0 to be bound again after the refresh before reading its label.
        idleUntil("tile bound") { activity.tiles().findViewHolderForAdapterPosition(0) != null }
        val label = activity.tiles().findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.home_tile_label)
        // In this horizontal setup the tile label is GONE, while the vertical grid showed the
        // Inbox label.
        assertEquals(View.GONE, label.visibility)
    }

    /**
     * In setup 50005 onboarding is already done, so the test goes straight to waitForTiles without
     * skipOnboarding.
     */
    @Test
    fun aTileOpensItsFeatureOrTheProfileDialog() {
        stub.useSetup("34934", "50005")
        val activity = launchHome()
        activity.waitForTiles(8)

        // Chat needs a profile and there is none: the dialog's OK opens the profile feature.
        activity.tapTile(1)
        // In Robolectric, getLatestAlertDialog returns the most recently created AlertDialog,
        // which here is the one raised by the tap on the Chat tile.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(HomeActivity.PROFILE_REQUIRED_MESSAGE, shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button opens profileJPCFragment. Popping it and waiting for the tiles again
        // gives the next tap a bound grid.
        idleUntil("profile") { activity.nav().currentDestination?.id == R.id.profileJPCFragment }
        activity.nav().popBackStack()
        activity.waitForTiles(8)

        // Inbox opens, and the visit is logged and counted (the profile's was the first).
        activity.tapTile(0)
        idleUntil("notifications") { activity.nav().currentDestination?.id == R.id.notificationsFragment }
        // The stub records the activity log bodies as raw text. The wait matches the JSON fragment
        // for feature 1, the Inbox.
        idleUntil("visit logged") { stub.activityLog().any { it.contains("\"feature_id\":1") } }
        // The counter reads 2 because it counted the profile opened from the dialog first and then
        // the Inbox.
        assertEquals(2, DataStoreManager.getStoredAppData()?.featureUsageCounter)
    }

    /**
     * notificationModuleId "open-inbox" goes straight to the notifications screen. A numeric
     * module id together with a message shows a popup first.
     */
    @Test
    fun launchNotificationOpensTheInboxOrShowsAPopup() {
        stub.useSetup("34934", "50005")
        // The two extras send this launch to notificationsFragment without the home grid.
        val inbox = launchHome(
            Intent().putExtra("showNotification", true).putExtra("notificationModuleId", "open-inbox")
        )
        idleUntil("notifications") { inbox.nav().currentDestination?.id == R.id.notificationsFragment }
        val notifications = inbox.currentFragment() as NotificationsFragment
        // Waits until the fetched pushes fill the view model before comparing their messages in
        // the order served.
        idleUntil("pushes") { notifications.viewModel.notifications.value.isNotEmpty() }
        assertEquals(
            listOf("School closes at noon on Friday.", "New messages in the parents chat."),
            notifications.viewModel.notifications.value.map { it.message }
        )

        // A second activity in the same test. Its popup text comes from the notificationMessage
        // extra.
        val popup = launchHome(
            Intent().putExtra("showNotification", true).putExtra("notificationModuleId", "1")
                .putExtra("notificationMessage", "Buses are late today.")
        )
        // The popup appears after launch, so the test waits for it to be showing instead of
        // reading it at once.
        idleUntil("popup") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Buses are late today.", shadowOf(dialog).message.toString())
        // OK on the popup opens notificationsFragment.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("notifications") { popup.nav().currentDestination?.id == R.id.notificationsFragment }
    }

    /**
     * First launch: onboarding opens with the home header GONE. Once onboarding is popped the
     * header shows and shownOnboarding reads true.
     */
    @Test
    fun onboardingOpensOnceAndAProfileLinkOpensTheProfile() {
        val first = launchHome()
        idleUntil("onboarding") { first.nav().currentDestination?.id == R.id.onboardingFragment }
        assertEquals(View.GONE, first.findViewById<View>(R.id.home_header).visibility)
        first.nav().popBackStack()
        idleUntil("header shown") { first.findViewById<View>(R.id.home_header).visibility == View.VISIBLE }
        assertEquals(true, DataStoreManager.getStoredAppData()?.shownOnboarding)

        // A view link with the aware3 scheme, the package as host, the profile path and a known
        // short parameter, which is the kind validateDeepLinkParameters accepts.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("aware3://com.renbera.general/profile?source=email"))
        val second = launchHome(link)
        idleUntil("profile") { second.nav().currentDestination?.id == R.id.profileJPCFragment }
        // Onboarding has been shown already, so this launch's back stack holds no onboarding entry
        // at all.
        assertFalse(second.nav().currentBackStack.value.any { it.destination.id == R.id.onboardingFragment })
    }

    @Test
    fun aGroupFeatureListsItsFeaturesAndKeepsItsTitleAfterBack() {
        stub.useSetup("34934", "50005")
        val activity = launchHome()
        activity.waitForTiles(8)
        // Position 6 is the group feature, whose hub title is More.
        activity.tapTile(6)
        idleUntil("feature hub") { activity.nav().currentDestination?.id == R.id.featureHubFragment }
        val list = activity.findViewById<RecyclerView>(R.id.feature_hub_list)
        // Waiting for position 1 makes sure both hub rows are bound before their titles are read.
        idleUntil("hub items") { list.findViewHolderForAdapterPosition(1) != null }
        val titles = (0..1).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView
                .findViewById<TextView>(R.id.group_feature_item_title).text.toString()
        }
        assertEquals(listOf("Parents Chat", "Staff Directory"), titles)
        assertTrue(activity.currentFragment() is FeatureHubFragment)

        val header = activity.findViewById<TextView>(R.id.header_title)
        assertEquals("More", header.text.toString())

        // A hub's feature and a menu entry open by the tiles' rule: Parents Chat and Chat need a profile.
        // The dialog's OK opens the profile; Back gives the hub its own title again.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A hub item follows the same rule as a tile: Parents Chat needs a profile and raises the
        // same dialog.
        assertEquals(HomeActivity.PROFILE_REQUIRED_MESSAGE, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The header title shows that the profile screen opened.
        idleUntil("profile") { header.text.toString() == "My Profile" }
        // Clears Robolectric's record of dialogs so the next getLatestAlertDialog can only return
        // the dialog raised by the menu tap.
        ShadowAlertDialog.reset()
        // Goes through the OnBackPressedDispatcher, as a system back would.
        activity.onBackPressedDispatcher.onBackPressed()
        // Waits until the hub is both current and resumed before reading the header title.
        idleUntil("hub") { activity.currentFragment().let { it is FeatureHubFragment && it.isResumed } }
        assertEquals("More", header.text.toString())
        // Child 1 of the drawer menu is the Chat entry, which needs a profile.
        activity.findViewById<LinearLayout>(R.id.nav_drawer_menu).getChildAt(1).performClick()
        assertEquals(HomeActivity.PROFILE_REQUIRED_MESSAGE, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // The dialog holds navigation back: the destination stays the hub.
        assertEquals(R.id.featureHubFragment, activity.nav().currentDestination?.id)
    }
}
