/*
 * Exercises the directory screen end to end. openDirectory signs in, builds home, navigates to
 * DirectoryFragment and waits for the students; each test then drives the fragment's Compose UI or
 * its DirectoryViewModel. shown forces a measure and layout pass before reading text. tap finds
 * the first clickable node with a given text and invokes its click action. The second test follows
 * the Room cache through four steps: a result that hides the Students tab, a 401 answered from
 * cached rows, a details call that fails, and leaving the screen, which empties the cache.
 */
package com.renbera.modules.factsfamily.directory

import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.renbera.AppHost
import com.renbera.AppHost.idleUntil
import com.renbera.general.NavGraphDirections
import com.renbera.general.R
import com.renbera.general.home.HomeActivity
import com.renbera.general.room.AppDatabase
import com.renbera.modules.factsfamily.FactsTestSupport.screenText
import com.renbera.modules.factsfamily.FactsTestSupport.signIn
import com.renbera.modules.factsfamily.directory.view.DirectoryFragment
import com.renbera.modules.factsfamily.directory.viewmodel.DirectoryAction.SelectTab
import com.renbera.modules.factsfamily.directory.viewmodel.DirectoryTab
import com.renbera.modules.factsfamily.directory.viewmodel.DirectoryViewModel
import com.renbera.stub.StubServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Signed in, opens the directory as home's tile does; waits for the students. */
internal fun openDirectory(stub: StubServer): Pair<HomeActivity, DirectoryFragment> {
    // The stored sign-in gives the directory's API calls their tokens.
    signIn(stub)
    stub.useSetup("34934", "50005") // a setup without onboarding, which would open over the directory
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    val nav = Navigation.findNavController(home, R.id.nav_host_fragment)
    val tiles = home.findViewById<RecyclerView>(R.id.home_recyclerview)
    // Waits for the home destination and all 8 tiles of the chosen setup before navigating.
    idleUntil("home") { nav.currentDestination?.id == R.id.homeFragment && tiles.adapter?.itemCount == 8 }
    // Navigates directly instead of tapping a tile, so tile positions do not matter here.
    nav.navigate(NavGraphDirections.toDirectoryFragment())
    val host = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    idleUntil("directory") { host.childFragmentManager.primaryNavigationFragment is DirectoryFragment }
    val fragment = host.childFragmentManager.primaryNavigationFragment as DirectoryFragment
    // Returns only after the Students tab's first load of 3 people, so every caller starts from
    // the same state.
    idleUntil("students") { fragment.viewModel.directoryScreenState.value.people.size == 3 }
    return home to fragment
}

@RunWith(RobolectricTestRunner::class)
class DirectoryTest {
    private val stub get() = AppHost.stub

    @Before
    fun startStub() = AppHost.startStub()

    /**
     * Gives first names in the order the state holds them.
     */
    private fun DirectoryViewModel.names() = directoryScreenState.value.people.map { it.firstName }

    /** The screen's text, laid out first (Robolectric draws no frames, where Compose lays out). */
    private fun shown(view: View): String {
        ((view as ComposeView).getChildAt(0) as ViewRootForTest).measureAndLayoutForTest()
        return screenText(view)
    }

    private fun tap(view: View, text: String) {
        // Searches depth-first and returns the first node that both shows exactly this text and
        // has a click action, so a plain label with the same text is skipped.
        fun find(node: SemanticsNode): SemanticsNode? =
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true &&
                node.config.getOrNull(SemanticsActions.OnClick) != null
            ) node else node.children.firstNotNullOfOrNull { find(it) }
        // Uses the merged root, unlike screenText: a clickable row merges its children's text, so
        // the match lands on the row itself. If nothing matches, !! fails the test.
        find(((view as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun studentsTabThenStaffAndAPersonsDetails() {
        val (_, fragment) = openDirectory(stub)
        val vm = fragment.viewModel
        // The tab labels come first, then the three students, in tree order.
        idleUntil("students shown") { shown(fragment.binding.root).contains("Students | Parents | Staff | Mia Carter | Leo Carter | Noah Patel") }
        tap(fragment.binding.root, "Staff")
        // endsWith checks that the two staff names are last and that no student is left after
        // them.
        idleUntil("staff shown") { shown(fragment.binding.root).endsWith("Elena Rivera | Wei Chen") }
        tap(fragment.binding.root, "Wei Chen")
        // The tap makes the view model load details; the email confirms they are Wei Chen's.
        idleUntil("details") { vm.directoryScreenState.value.personDetails?.data?.email == "w.chen@elementary.example" }
    }

    @Test
    fun aResultHidesATabTheCacheServesTheSecondLoadAndIsDroppedOnLeaving() {
        val (home, fragment) = openDirectory(stub)
        val vm = fragment.viewModel
        val nav = Navigation.findNavController(home, R.id.nav_host_fragment)
        // A true hideStudentTab on the current entry's saved state removes the Students tab, so
        // Parents is loaded first.
        nav.currentBackStackEntry!!.savedStateHandle["hideStudentTab"] = true
        idleUntil("parents") { vm.names() == listOf("Pat", "Dana", "Lee") }
        assertEquals(listOf(DirectoryTab.PARENTS, DirectoryTab.STAFF), vm.directoryScreenState.value.tabs)
        assertFalse(shown(fragment.binding.root).contains("Students"))

        // Opens a second Room handle on the app's database file to read the cache tables directly;
        // it is closed at the end.
        val db = Room.databaseBuilder(home, AppDatabase::class.java, "app_database").build()
        // The cache key of the parents list just loaded; the same school id is used in the staff
        // query below.
        val parents = "DirectoryPerson/parents/1001"
        // This row records that parents were fetched, which lets the later load come from Room.
        assertNotNull(runBlocking(Dispatchers.IO) { db.tableLastFetchedDao().fetchEntry(parents) })
        vm.handleDirectoryAction(SelectTab(DirectoryTab.STAFF))
        idleUntil("staff") { vm.names() == listOf("Elena", "Wei") }
        // Without valid tokens the API answers 401: the parents come from Room, in the server's order.
        stub.revokeTokens()
        vm.handleDirectoryAction(SelectTab(DirectoryTab.PARENTS))
        idleUntil("cached parents") { vm.names() == listOf("Pat", "Dana", "Lee") }
        // A cached answer leaves no error status, so the 401 is not shown.
        assertNull(vm.directoryScreenState.value.peopleErrorStatus)

        // A person's details the API refuses (401): FetchPersonDetailsErrorHandler's error, with the failure's message.
        idleUntil("parents shown") { shown(fragment.binding.root).contains("Dana Carter") }
        tap(fragment.binding.root, "Dana Carter")
        // Details come from the API, so the 401 shows up as the failed call's message.
        idleUntil("details error") { vm.directoryScreenState.value.personDetails?.message?.startsWith("HTTP 401") == true }

        // Leaving the screen drops both the fetch record and the cached staff rows.
        nav.popBackStack()
        idleUntil("cache dropped") {
            // Polls until both reads come back empty.
            runBlocking(Dispatchers.IO) { db.tableLastFetchedDao().fetchEntry(parents) == null && db.directoryDao().getPeople("1001", "staff").isEmpty() }
        }
        db.close()
    }
}
