/*
 * Walks the lesson plans screen for a signed-in parent. It navigates from home to
 * LessonPlansJPCFragment, then drives the view model directly and reads lessonPlansScreenState
 * after each action. The one test covers, in order: the default date range, switching students,
 * sorting by subject, filtering by class across ranges, and crossing term boundaries forward and
 * back. It ends with a 403 school and a 401 that signs out. Each step starts from the state the
 * previous one left.
 */
package com.renbera.modules.factsfamily.lessonplan

import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.renbera.AppHost
import com.renbera.AppHost.idleUntil
import com.renbera.general.NavGraphDirections
import com.renbera.general.R
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.home.HomeActivity
import com.renbera.modules.factsfamily.FactsTestSupport.screenText
import com.renbera.modules.factsfamily.FactsTestSupport.signIn
import com.renbera.modules.factsfamily.api.AuthStateManager
import com.renbera.modules.factsfamily.auth.FactsAuthActivity
import com.renbera.modules.factsfamily.lessonplan.fragment.LessonPlansJPCFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LessonPlansTest {
    private val stub get() = AppHost.stub

    @Before
    fun startStub() = AppHost.startStub()

    /**
     * Both helpers resolve the nav controller and the shown fragment at call time, since they
     * change as the test navigates.
     */
    private fun HomeActivity.nav(): NavController = Navigation.findNavController(this, R.id.nav_host_fragment)

    private fun HomeActivity.currentFragment() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    @Test
    fun studentPlansOfTheDefaultRange() {
        signIn(stub)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Only waits for the graph to have a destination; the sign-in stored above lets plans load
        // without further steps.
        idleUntil("home") { activity.nav().currentDestination?.id != null }
        activity.nav().navigate(NavGraphDirections.toLessonPlansJPCFragment())
        idleUntil("lesson plans") { activity.currentFragment() is LessonPlansJPCFragment }
        val fragment = activity.currentFragment() as LessonPlansJPCFragment
        val vm = fragment.viewModel
        val state = { vm.lessonPlansScreenState.value }
        // Plans present means the first student and the date range are set.
        idleUntil("plans") { state().lessonPlansByDate != null }
        idleUntil("text") { screenText(fragment.binding.root).contains("Fractions: adding like denominators") }
        assertEquals("Mia", state().selectedStudent?.firstName)
        // The default range contains the current time: its start is before now and its end after.
        assertTrue(state().currentRange!!.start!!.isBeforeNow && state().currentRange!!.end!!.isAfterNow)

        // Choosing the other student fetches their plans.
        vm.selectStudent(vm.studentScreenState.value.students[1])
        idleUntil("Leo's plans") { state().selectedStudent?.firstName == "Leo" && state().classList.map { it.name } == listOf("English 3A", "Art") }

        vm.selectStudent(vm.studentScreenState.value.students[0])
        // All three conditions are needed, since classList can change before Mia's plans arrive.
        idleUntil("Mia's plans") { state().classList.size == 3 && !state().isLoading && state().lessonPlansByDate != null }
        // Kept so the test can later show that going back a term lands elsewhere.
        val term2 = state().currentRange
        // Sort by subject, filter by class.
        vm.handleLessonPlansAction(LessonPlansAction.UpdateCurrentSortByOption(LessonPlansSortByOptions.SUBJECT))
        idleUntil("subject text") { screenText(fragment.binding.root).contains("Science 5B") && screenText(fragment.binding.root).contains("Class: All classes") }
        vm.handleLessonPlansAction(LessonPlansAction.UpdateCurrentClassFilterOption("Art"))
        // Filter and sort are checked right away, so these actions update the state before
        // returning. The filter leaves only the chosen class as a subject key.
        assertEquals(listOf("Art"), state().lessonPlansBySubject!!.keys.toList())
        // The filter stays on the previous week, which also has Math plans.
        vm.handleLessonPlansAction(LessonPlansAction.ClickPreviousRange)
        // A range step keeps the class filter, and its grouping is there at once.
        assertEquals(listOf("Art"), state().lessonPlansBySubject!!.keys.toList())
        vm.handleLessonPlansAction(LessonPlansAction.ClickNextRange)
        vm.handleLessonPlansAction(LessonPlansAction.UpdateCurrentClassFilterOption("All classes"))
        // With the filter cleared, all three subjects come back in alphabetical order.
        assertEquals(listOf("Art", "Math 5B", "Science 5B"), state().lessonPlansBySubject!!.keys.toList())

        // Stepping past the last range of the term opens the next term at its first range.
        while (state().currentRange != state().dateRangeList.last()) {
            // Steps one range at a time until currentRange equals the last entry of dateRangeList.
            vm.handleLessonPlansAction(LessonPlansAction.ClickNextRange)
        }
        val lastOfTerm = state().currentRange
        // One step past the last range loads the next term rather than moving within this one.
        vm.handleLessonPlansAction(LessonPlansAction.ClickNextRange)
        idleUntil("next term") { !state().isLoading && state().currentRange != lastOfTerm && state().currentRange == state().dateRangeList.first() }
        // A null nextTermId marks that term as the last.
        assertEquals(null, state().nextTermId)
        // And back again to the last range of the previous term.
        vm.handleLessonPlansAction(LessonPlansAction.ClickPreviousRange)
        idleUntil("back") { !state().isLoading && state().currentRange == lastOfTerm }
        // Jumps back a whole term, to term 1, which has a next term but no previous one.
        vm.handleLessonPlansAction(LessonPlansAction.ClickPreviousTerm)
        idleUntil("term 1") { !state().isLoading && state().nextTermId != null && state().previousTermId == null }
        assertTrue(term2 != state().currentRange)

        // A school without lesson plans answers 403: its message is shown.
        vm.selectSchool(vm.studentScreenState.value.schools[1])
        // errorMessage holds the status code as a string, and the screen shows its own text for
        // 403.
        idleUntil("403") { state().errorMessage == "403" }
        idleUntil("403 text") { screenText(fragment.binding.root).contains("Lesson plans are not enabled for this school.") }

        // A 401 signs out and opens the sign-in.
        stub.revokeTokens()
        vm.selectSchool(vm.studentScreenState.value.schools[0])
        // The 401 clears the stored tokens and starts FactsAuthActivity from the host activity.
        idleUntil("401") { state().errorMessage == "401" }
        idleUntil("sign-in") {
            shadowOf(activity).nextStartedActivity?.component?.className == FactsAuthActivity::class.java.name
        }
        assertNull(DataStoreManager.getStoredAppData()!!.accessToken)
        assertFalse(AuthStateManager(activity).current.isAuthorized)
    }
}
