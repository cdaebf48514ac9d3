package com.renbera.modules.profile

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.renbera.AppHost
import com.renbera.general.R
import com.renbera.general.api.Status
import com.renbera.general.api.model.EndUser
import com.renbera.general.api.model.EndUserDeserializer
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.home.HomeActivity
import com.renbera.modules.factsfamily.FactsTestSupport.idleUntil
import com.renbera.modules.factsfamily.FactsTestSupport.screenText
import com.renbera.modules.profile.api.ProfileJPCApiService
import com.renbera.modules.profile.api.ProfileManager
import com.renbera.modules.profile.view.ProfileJPCFragment
import com.renbera.modules.profile.viewmodel.ProfileJPCViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Profile (job 18): the screen the home dialog opens, the service flows and the end user JSON. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    companion object { @BeforeClass @JvmStatic fun stub() = AppHost.pointAppAtStub() }

    @Before fun device() { AppHost.prepareDevice(); AppHost.stub.useSetup("34934", "50005") }
    @After fun setup() = AppHost.stub.useSetup("34934", "34934")

    /** Home -> the chat tile, which needs a profile -> the dialog's OK -> the profile screen. */
    private fun openProfile(): ProfileJPCFragment {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tiles = home.findViewById<RecyclerView>(R.id.home_recyclerview)
        idleUntil("tiles") { tiles.findViewHolderForAdapterPosition(1) != null }
        tiles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val nav = Navigation.findNavController(home, R.id.nav_host_fragment)
        idleUntil("profile") { nav.currentDestination?.id == R.id.profileJPCFragment }
        return (home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as ProfileJPCFragment
    }

    private fun nodes(view: View): List<SemanticsNode> {
        val root = generateSequence(listOf(view)) { level ->
            level.flatMap { (it as? ViewGroup)?.children?.toList().orEmpty() }.ifEmpty { null }
        }.flatten().filterIsInstance<ViewRootForTest>().first()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + children.flatMap { it.texts() }

    private fun click(view: View, matches: (String) -> Boolean) = nodes(view)
        .first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.texts().any(matches) }
        .config[SemanticsActions.OnClick].action!!.invoke()

    private fun <T> Flow<T>.last() = runBlocking { toList().last() }

    @Test
    fun profileOpenedFromTheHomeDialogSavesANameAndBirthdate() {
        val fragment = openProfile()
        val screen = fragment.requireView()
        idleUntil("empty profile") { screenText(screen).startsWith("No profile yet") }
        val fields = nodes(screen).filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        fields[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Ana"))
        fields[1].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Lopez"))
        click(screen) { it.startsWith("Birthdate") }
        idleUntil("date picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        val day = LocalDate.now().withDayOfMonth(15)
        click(picker) { it.contains(day.format(DateTimeFormatter.ofPattern("MMMM d, yyyy"))) }
        var frames = 0
        idleUntil("day picked") { ++frames > 5 }
        click(picker) { it == "OK" }
        click(screen) { it == "Save" }
        idleUntil("saved") { screenText(screen).contains("Profile saved") }

        assertTrue(screenText(screen).startsWith("Ana Lopez"))

        // Read back from the server by this device.
        ProfileManager().updateEndUser(null)
        fragment.viewModel.loadEndUser()
        idleUntil("read back") { ProfileManager.endUser.value != null }
        assertEquals(listOf("Ana", "Lopez", day.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"))),
            ProfileManager.endUser.value!!.run { listOf(firstName, lastName, birthDate) })
    }

    @Test
    fun profileFlowsFollowTheirErrorRules() {
        val fragment = openProfile()
        val service = ProfileJPCViewModel::class.java.getDeclaredField("profileApiService")
            .apply { isAccessible = true }.get(fragment.viewModel) as ProfileJPCApiService
        val device = DataStoreManager.getStoredAppData()!!.firebaseIdentifier!!
        // Verified with her passcode, Dana becomes this device's end user, read by EndUserDeserializer.
        assertEquals(Status.SUCCESS, service.verifyProfile("34934", device, EndUser("1001"), "2468").last().status)
        val dana = ProfileManager.endUser.value!!
        assertEquals(listOf("04/05/1985", "${AppHost.stub.url()}/images/dana-carter.png", true, 1),
            listOf(dana.birthDate, dana.profilePhotoUrl, dana.hasProfilePhoto, dana.phoneVerified))

        // Her active payments block the delete; she stays.
        assertEquals("Active payments detected", service.deleteProfile(true, "34934", device).last().message)
        assertEquals(dana, ProfileManager.endUser.value)

        // A save the server refuses records its status.
        assertEquals("404", service.saveProfile("34934", "", dana).last().message)
        assertEquals("404", ProfileManager.sisProfileErrorStatus)

        // No end user for a device (404) clears the end user.
        assertEquals(Status.SUCCESS, service.getEndUserProfile("34934", "unknown-device").last().status)
        assertNull(ProfileManager.endUser.value)
    }

    @Test
    fun endUserDeserializerKeepsOddBirthdatesAndReadsPictures() {
        val gson = GsonBuilder().registerTypeAdapter(EndUser::class.java, EndUserDeserializer()).create()
        fun read(fields: String) = gson.fromJson("""{"id":"7","first_name":"A","last_name":"B",$fields}""", EndUser::class.java)
        assertEquals(EndUser("7", "A", "B", birthDate = "1985"), read(""""birthdate":"1985","pictures":"[]""""))
        assertEquals(EndUser("7", "A", "B", phoneVerified = 1, profilePhotoUrl = "", hasProfilePhoto = false),
            read(""""phone_verified":true,"pictures":"{\"cover\":\"c.png\"}""""))
        assertEquals("04/05/1990", read(""""birthdate":"1990-04-05 13:20:00"""").birthDate)
    }
}
