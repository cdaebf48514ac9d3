/*
 * Robolectric tests that reach the profile screen through the home screen's dialog, then act on
 * its Compose UI by invoking semantics actions directly instead of touching views. AppHost starts
 * the stub back end once for the class, and each test runs with app 34934 answered by setup 50005.
 * Every action is followed by an idleUntil wait on screen text or manager state, because results
 * arrive asynchronously. The last test needs no UI and checks EndUserDeserializer through Gson
 * alone.
 */
package com.renbera.modules.profile

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.*
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.renbera.AppHost
import com.renbera.AppHost.idleUntil
import com.renbera.general.R
import com.renbera.general.api.model.EndUser
import com.renbera.general.api.model.EndUserDeserializer
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.home.HomeActivity
import com.renbera.modules.factsfamily.FactsTestSupport.screenText
import com.renbera.modules.factsfamily.announcements.view.screens.FactsLogoutEntryPoint
import com.renbera.modules.profile.api.*
import com.renbera.modules.profile.view.ProfileJPCFragment
import dagger.hilt.android.EntryPointAccessors
import java.time.LocalDate
import java.time.format.DateTimeFormatter.ofPattern
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Profile: the screen the home dialog opens, the service flows and the end user JSON. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    companion object { @BeforeClass @JvmStatic fun stub() = AppHost.startStub() }

    @Before fun device() { AppHost.prepareDevice(); AppHost.stub.useSetup("34934", "50005") }
    /**
     * Mapping 34934 to itself restores the default, since the stub looks up an app's setup under
     * its own id when no mapping is given.
     */
    @After fun setup() = AppHost.stub.useSetup("34934", "34934")

    // Home -> the chat tile, which needs a profile -> the dialog's OK -> the profile screen.
    private fun openProfile(): ProfileJPCFragment {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tiles = home.findViewById<RecyclerView>(R.id.home_recyclerview)
        // The adapter may not have bound position 1 yet, and the forced non-null access below
        // would fail without this wait.
        idleUntil("tiles") { tiles.findViewHolderForAdapterPosition(1) != null }
        tiles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The latest AlertDialog is the one the tile click opened; its positive button starts the
        // navigation to the profile.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val host = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The primary navigation fragment becomes the profile fragment only once the navigation
        // has committed.
        idleUntil("profile") { host.childFragmentManager.primaryNavigationFragment is ProfileJPCFragment }
        return host.childFragmentManager.primaryNavigationFragment as ProfileJPCFragment
    }

    /**
     * Depth-first search in child order: this gives the first ViewRootForTest found, or null when
     * the tree has none.
     */
    private fun View.composeRoot(): ViewRootForTest? =
        this as? ViewRootForTest ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.composeRoot() }

    /**
     * Pre-order flattening: the node itself, then each child's whole subtree.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    /**
     * Unmerged semantics keep each text and action on its own node rather than folding them into a
     * parent.
     */
    private fun nodes(view: View) = view.composeRoot()!!.semanticsOwner.unmergedRootSemanticsNode.all()
    /**
     * Collects the Text values and content descriptions of the node's whole subtree, so a button
     * labelled by a child Text still matches.
     */
    private fun SemanticsNode.texts(): List<String> = all().flatMap {
        it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } +
            it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    /**
     * Takes the first clickable node in tree order whose subtree has a matching text; if none
     * matches, first throws NoSuchElementException.
     */
    private fun click(view: View, matches: (String) -> Boolean) = nodes(view)
        .first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.texts().any(matches) }
        .config[SemanticsActions.OnClick].action!!.invoke()

    /**
     * field counts only nodes that accept SetText, in tree order: 0 and 1 are the two name fields
     * here, and 4 is the passcode field.
     */
    private fun type(view: View, field: Int, text: String) = nodes(view)
        .filter { it.config.getOrNull(SemanticsActions.SetText) != null }[field]
        .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    /** This install's device identifier, as the profile calls send it. */
    private fun useDevice(fragment: ProfileJPCFragment, deviceId: String) = EntryPointAccessors
        .fromApplication(fragment.requireContext(), FactsLogoutEntryPoint::class.java).dataStoreManager()
        .updateAppData(DataStoreManager.getStoredAppData()!!.copy(firebaseIdentifier = deviceId))

    @Test
    fun profileOpenedFromTheHomeDialogSavesANameAndBirthdate() {
        val fragment = openProfile()
        val screen = fragment.requireView()
        idleUntil("empty profile") { screenText(screen).startsWith("No profile yet") }
        type(screen, 0, "Ana")
        type(screen, 1, "Lopez")
        click(screen) { it.startsWith("Birthdate") }
        idleUntil("date picker") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        // Day 15 exists in every month, so withDayOfMonth never throws.
        val day = LocalDate.now().withDayOfMonth(15)
        // The pattern gives the month's full name, the day without padding and the four-digit
        // year, matched against the picker's day labels.
        click(picker) { it.contains(day.format(ofPattern("MMMM d, yyyy"))) }
        var frames = 0
        // The condition is true from its sixth call on, so the wait passes through at least that
        // many rounds before OK is pressed.
        idleUntil("day picked") { ++frames > 5 }
        click(picker) { it == "OK" }
        click(screen) { it == "Save" }
        idleUntil("saved") { screenText(screen).let { it.startsWith("Ana Lopez") && it.contains("Profile saved") } }

        // Read back from the server by this device.
        ProfileManager().updateEndUser(null)
        // The end user was cleared just before, so the wait below ends only when this reload
        // delivers one.
        fragment.viewModel.loadEndUser()
        idleUntil("read back") { ProfileManager.endUser.value != null }
        assertEquals(listOf("Ana", "Lopez", day.format(ofPattern("MM/dd/yyyy"))),
            ProfileManager.endUser.value!!.run { listOf(firstName, lastName, birthDate) })
    }

    @Test
    fun profileFlowsFollowTheirErrorRules() {
        val fragment = openProfile()
        val screen = fragment.requireView()
        // On Dana's device the screen loads her, read by EndUserDeserializer.
        useDevice(fragment, "device-1001")
        fragment.viewModel.loadEndUser()
        idleUntil("Dana") { screenText(screen).startsWith("Dana Carter") }
        val dana = ProfileManager.endUser.value!!
        // The photo URL starts with the stub's own base URL, and a verified phone is read as 1.
        assertEquals(listOf("04/05/1985", "${AppHost.stub.url()}/images/dana-carter.png", true, 1),
            listOf(dana.birthDate, dana.profilePhotoUrl, dana.hasProfilePhoto, dana.phoneVerified))

        // Verified with her passcode; once it is reset, it no longer verifies (HandleVerifyProfileError's status).
        type(screen, 4, "2468")
        click(screen) { it == "Verify" }
        idleUntil("verified") { screenText(screen).contains("Profile verified") }
        // A reset gives the end user a new random passcode, so the same 2468 is then refused with
        // 401.
        click(screen) { it == "Reset passcode" }
        idleUntil("reset") { screenText(screen).contains("Passcode reset") }
        click(screen) { it == "Verify" }
        idleUntil("refused") { screenText(screen).endsWith("401") }

        // Her active payments block the delete; she stays.
        click(screen) { it == "Delete profile" }
        idleUntil("delete refused") { screenText(screen).endsWith("Active payments detected") }
        // The refused delete leaves the loaded end user equal to the one read at the start.
        assertEquals(dana, ProfileManager.endUser.value)

        // A save the server refuses (no device identifier) records its status.
        useDevice(fragment, "")
        click(screen) { it == "Save" }
        idleUntil("save refused") { screenText(screen).endsWith("404") }
        assertEquals("404", ProfileManager.sisProfileErrorStatus)

        // No end user for a device (404) clears the end user.
        useDevice(fragment, "unknown-device")
        fragment.viewModel.loadEndUser()
        idleUntil("cleared") { screenText(screen).startsWith("No profile yet") }
        assertNull(ProfileManager.endUser.value)
    }

    @Test
    fun endUserDeserializerKeepsOddBirthdatesAndReadsPictures() {
        val gson = GsonBuilder().registerTypeAdapter(EndUser::class.java, EndUserDeserializer()).create()
        // Each case adds its fields after a fixed id and name, so only those fields differ.
        fun read(fields: String) = gson.fromJson("""{"id":"7","first_name":"A","last_name":"B",$fields}""", EndUser::class.java)
        // A birthdate that is not a full date is kept as given, and pictures holding the text of
        // an empty array yield the defaults.
        assertEquals(EndUser("7", "A", "B", birthDate = "1985"), read(""""birthdate":"1985","pictures":"[]""""))
        // phone_verified true becomes 1; a pictures object with only a cover image yields an empty
        // photo URL and no profile photo.
        assertEquals(EndUser("7", "A", "B", phoneVerified = 1, profilePhotoUrl = "", hasProfilePhoto = false),
            read(""""phone_verified":true,"pictures":"{\"cover\":\"c.png\"}""""))
    }
}
