/*
 * Tests when the in-app feedback form appears over home and what it stores. launch writes a usage
 * counter and the last feedback into DataStoreManager, then builds HomeActivity from the intent
 * LaunchActivity starts. visitAndReturn opens the Inbox tile and pops back, which counts a visit
 * and may add the form as a ComposeView in the content view. The tests tap chips and buttons
 * through the form's semantics tree, then check the stored lastSubmittedFeedback and logged
 * messages. 14 stored visits plus that one visit make 15, and the form opens at 15 unless recent
 * feedback blocks it.
 */
package com.renbera.modules.feedback

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.renbera.AppHost
import com.renbera.AppHost.idleUntil
import com.renbera.general.R
import com.renbera.general.appsetup.LaunchActivity
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.home.HomeActivity
import com.renbera.modules.factsfamily.FactsTestSupport.screenText
import com.renbera.modules.factsfamily.announcements.view.screens.FactsLogoutEntryPoint
import com.renbera.modules.feedback.model.Feedback
import com.renbera.modules.feedback.model.FeedbackImproveArea
import com.renbera.modules.feedback.model.FeedbackRating
import dagger.hilt.android.EntryPointAccessors
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** In-app feedback: the form on a return to home, as the launch's setup (flag inAppFeedback) allows. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    /**
     * Set by launch; the helpers below read it, so each test calls launch first.
     */
    private lateinit var home: HomeActivity

    @Before
    fun start() {
        AppHost.startStub()
        AppHost.prepareDevice()
    }

    private fun store(visits: Int, last: Feedback?) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Writes through the Hilt DataStoreManager, so the app reads the same values. It also
        // marks onboarding as shown.
        EntryPointAccessors.fromApplication(app, FactsLogoutEntryPoint::class.java).dataStoreManager().updateAppData(
            DataStoreManager.getStoredAppData()!!.copy(featureUsageCounter = visits, shownOnboarding = true, lastSubmittedFeedback = last)
        )
    }

    /** Launch to home, with [visits] feature visits and the [last] feedback stored. */
    private fun launch(visits: Int, last: Feedback? = null) {
        store(visits, last)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // A var, because the polling lambda assigns it on each try.
        var next: Intent? = null
        // Polls until LaunchActivity has started its next activity; that intent builds home.
        idleUntil("home started") { next = shadowOf(launch).nextStartedActivity; next != null }
        home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
    }

    /** Opens the Inbox tile (a counted visit) and comes back to home: the form's ComposeView, if shown. */
    private fun visitAndReturn(): View? {
        val tiles = home.findViewById<RecyclerView>(R.id.home_recyclerview)
        // Position 0's click leads to notificationsFragment, the visit being counted.
        idleUntil("tiles") { tiles.findViewHolderForAdapterPosition(0) != null }
        tiles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val nav = Navigation.findNavController(home, R.id.nav_host_fragment)
        idleUntil("inbox") { nav.currentDestination?.id == R.id.notificationsFragment }
        nav.popBackStack()
        idleUntil("home") { home.findViewById<View>(R.id.home_recyclerview) != null }
        return form()
    }

    /**
     * The form is the last ComposeView among the content view's direct children, or null when the
     * sheet is not shown or has closed.
     */
    private fun form(): View? = home.findViewById<ViewGroup>(android.R.id.content)
        .let { content -> (0 until content.childCount).map { content.getChildAt(it) }.lastOrNull { it is ComposeView } }

    private fun View.find(match: (SemanticsNode) -> Boolean): SemanticsNode {
        // Searches depth-first from the merged root; the first match wins, and !! fails the test
        // when none matches.
        fun find(n: SemanticsNode): SemanticsNode? = if (match(n)) n else n.children.firstNotNullOfOrNull { find(it) }
        return find(((this as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode)!!
    }

    /**
     * The content description only has to contain the label, so a short label can also match a
     * longer description; the first node in tree order wins.
     */
    private fun View.node(label: String) = find {
        it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true ||
            it.config.getOrNull(SemanticsProperties.Text)?.any { text -> text.text == label } == true
    }

    private fun View.tap(label: String) {
        node(label).config[SemanticsActions.OnClick].action!!()
        // The condition holds at once; the call is used only for its idling after the click.
        idleUntil("tap") { true }
    }

    /**
     * Submit counts as enabled when its node has no Disabled property.
     */
    private fun View.submitEnabled() = !node("Submit").config.contains(SemanticsProperties.Disabled)

    private fun stored() = DataStoreManager.getStoredAppData()!!.lastSubmittedFeedback

    @Test
    fun fifteenVisitsOpenTheFormAndABadRatingIsSubmitted() {
        // 14 stored visits plus the visit below reach the count that opens the form.
        launch(visits = 14)
        val form = visitAndReturn()!!
        idleUntil("form") { screenText(form).contains("How has your experience with the app been so far?") }
        // A bad rating with an improve area chosen allows Submit.
        form.tap("feedback_chip_Bad")
        form.tap("feedback_chip_Layout")
        // The comment field is the first node with SetText; the wait after it checks the text
        // reached EditableText.
        form.find { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!(AnnotatedString("Bigger buttons"))
        idleUntil("comment") { form.find { it.config.contains(SemanticsActions.SetText) }.config.getOrNull(SemanticsProperties.EditableText)?.text == "Bigger buttons" }
        form.tap("Submit")

        idleUntil("thank you") { screenText(form).contains("Thanks for sharing your feedback with us.") }
        assertEquals(FeedbackRating.BAD, stored()!!.rating)
        assertEquals(FeedbackImproveArea.LAYOUT, stored()!!.improveArea)
        assertEquals("Bigger buttons", stored()!!.feedbackText)
        // The submission is also logged under LogUtils, with a prefix naming the setup id and
        // environment and with the comment text.
        assertTrue(ShadowLog.getLogsForTag("LogUtils").any { it.msg.startsWith("in_app_feedback_34934_prod") && it.msg.contains("Bigger buttons") })
        form.tap("Close")
        idleUntil("sheet closed") { form() == null }
    }

    @Test
    fun submitNeedsLoveItOrAnAreaAndClosingStoresADismissal() {
        launch(visits = 14)
        val form = visitAndReturn()!!
        idleUntil("form") { screenText(form).contains("Share your experience") }
        // With nothing chosen, Submit starts disabled.
        assertTrue(!form.submitEnabled())
        form.tap("feedback_chip_Love it!")
        assertTrue(form.submitEnabled())
        form.tap("feedback_chip_Decent")
        // Decent alone disables it again, until an area is picked.
        assertTrue(!form.submitEnabled())
        form.tap("feedback_chip_Functionality")
        assertTrue(form.submitEnabled())

        // Closing by the form's close control without submitting stores DISMISSED and no area.
        form.tap("Close Feedback Form")
        idleUntil("sheet closed") { form() == null }
        assertEquals(FeedbackRating.DISMISSED, stored()!!.rating)
        assertNull(stored()!!.improveArea)
    }

    @Test
    fun loveItAsksPlayForAReviewWhoseFailureIsOnlyLogged() {
        launch(visits = 14)
        val form = visitAndReturn()!!
        idleUntil("form") { screenText(form).contains("Share your experience") }
        form.tap("feedback_chip_Love it!")
        form.tap("Submit")
        idleUntil("thank you") { screenText(form).contains("Thanks for sharing your feedback with us.") }
        // Closing after a Love it submission requests a Play Store review.
        form.tap("Close")
        // Play's review service can't be bound here: the request fails and the app goes on.
        idleUntil("review failed") { ShadowLog.getLogsForTag("LogUtils").any { it.msg.startsWith("Error in submitting Play Store review") } }
        assertNull(form())
    }

    @Test
    fun theFormWaitsSixMonthsAfterTheLastFeedback() {
        // Feedback five months old keeps the form from showing even at 15 visits.
        launch(visits = 14, last = Feedback(DateTime.now().minusMonths(5), FeedbackRating.LOVE_IT, null, null))
        assertNull(visitAndReturn())

        // Rewritten while home stays open; seven months is past the six-month wait, so the next
        // return shows the form.
        store(visits = 15, last = Feedback(DateTime.now().minusMonths(7), FeedbackRating.LOVE_IT, null, null))
        val form = visitAndReturn()!!
        // With earlier feedback stored, the form asks about "lately" instead of "so far".
        idleUntil("form") { screenText(form).contains("How has your experience with the app been lately?") }
    }
}
