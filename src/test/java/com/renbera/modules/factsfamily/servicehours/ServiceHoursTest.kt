/*
 * Checks the service hours screen for a signed-in parent. After navigating to
 * ServiceHoursFragment, it drives the view model with actions and reads serviceHoursScreenState.
 * It covers the merged list of school persons, one person's records and their sort order, a
 * parent's records, and a change of school. Selecting a person takes two actions in order:
 * UpdateSelectedPerson, then RefreshSelectedUser to fetch.
 */
package com.renbera.modules.factsfamily.servicehours

import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.renbera.AppHost
import com.renbera.AppHost.idleUntil
import com.renbera.general.NavGraphDirections
import com.renbera.general.R
import com.renbera.general.home.HomeActivity
import com.renbera.modules.factsfamily.FactsTestSupport.screenText
import com.renbera.modules.factsfamily.FactsTestSupport.signIn
import com.renbera.modules.factsfamily.servicehours.view.ServiceHoursFragment
import com.renbera.modules.factsfamily.servicehours.viewmodel.ServiceHoursAction
import com.renbera.modules.factsfamily.servicehours.viewmodel.ServiceHoursSortOption
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServiceHoursTest {
    private val stub get() = AppHost.stub

    @Before
    fun startStub() = AppHost.startStub()

    private fun HomeActivity.nav(): NavController = Navigation.findNavController(this, R.id.nav_host_fragment)

    private fun HomeActivity.currentFragment() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    @Test
    fun personsOfTheSchoolAndTheirRecords() {
        signIn(stub)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleUntil("home") { activity.nav().currentDestination?.id != null }
        activity.nav().navigate(NavGraphDirections.toServiceHoursFragment())
        idleUntil("service hours") { activity.currentFragment() is ServiceHoursFragment }
        val fragment = activity.currentFragment() as ServiceHoursFragment
        val vm = fragment.viewModel
        val state = { vm.serviceHoursScreenState.value }
        // Persons load for the school selected by default.
        idleUntil("persons") { !state().schoolPersons.isNullOrEmpty() }
        // Mia is in two families and kept once; students are named from the school's students.
        assertEquals(listOf("Dana", "Lee", "Leo", "Mia", "Pat"), state().schoolPersons!!.map { it.firstName })
        // Family ids follow the same order: four persons share 12, and Pat has 13.
        assertEquals(listOf(12, 12, 12, 12, 13), state().schoolPersons!!.map { it.familyId })

        // Selecting alone fetches nothing; RefreshSelectedUser loads the records for the selected
        // id.
        vm.handleServiceHoursAction(ServiceHoursAction.UpdateSelectedPerson(5001))
        vm.handleServiceHoursAction(ServiceHoursAction.RefreshSelectedUser)
        idleUntil("records") { state().sortedData?.size == 3 }
        idleUntil("text") { screenText(fragment.binding.root).contains("Beach clean-up") }
        // The default sort is by date, which gives this order.
        assertEquals(listOf("Library helper", "Food bank", "Beach clean-up"), state().sortedData!!.map { it.description })
        // The option string maps to ServiceHoursSortOption, and "hours" sorts by hours ascending.
        vm.handleServiceHoursAction(ServiceHoursAction.UpdateCurrentSortOption("hours"))
        assertEquals(listOf(1.5, 2.0, 3.5), state().sortedData!!.map { it.hours })
        assertEquals(ServiceHoursSortOption.HOURS, state().currentSortOption)
        // An unknown string falls back to DATE, and the date order returns.
        vm.handleServiceHoursAction(ServiceHoursAction.UpdateCurrentSortOption("nonsense"))
        assertEquals(ServiceHoursSortOption.DATE, state().currentSortOption)
        assertEquals(listOf("Library helper", "Food bank", "Beach clean-up"), state().sortedData!!.map { it.description })

        // A parent's records.
        vm.handleServiceHoursAction(ServiceHoursAction.UpdateSelectedPerson(7001))
        vm.handleServiceHoursAction(ServiceHoursAction.RefreshSelectedUser)
        idleUntil("parent records") { state().sortedData?.map { it.description } == listOf("Book fair volunteer", "Field trip chaperone") }

        // The other school.
        vm.handleServiceHoursAction(ServiceHoursAction.UpdateSelectedSchool(state().schools!![1]))
        idleUntil("school 2 persons") { state().schoolPersons?.map { it.firstName } == listOf("Ava", "Dana") }
        // No one is selected there yet: the previous person's records are not shown.
        idleUntil("records hidden") { !screenText(fragment.binding.root).contains("Book fair volunteer") }
    }
}
