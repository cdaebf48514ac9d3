package com.renbera.general.appsetup

import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.renbera.AppHost
import com.renbera.general.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun stub() = AppHost.pointAppAtStub()
    }

    @Before
    fun device() = AppHost.prepareDevice()

    @Test
    fun standaloneAppOpensHomeWithTheLaunchNotification() {
        val launch = Intent(ApplicationProvider.getApplicationContext(), LaunchActivity::class.java)
            .putExtra("notification_id", "7").putExtra("notification_message", "Hello")
        ActivityScenario.launch<LaunchActivity>(launch).onActivity { activity ->
            var next: Intent? = null
            AppHost.waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
            assertEquals(HomeActivity::class.java.name, next!!.component!!.className)
            assertEquals("Hello", next!!.getStringExtra("notificationMessage"))
            assertTrue(next!!.getBooleanExtra("showNotification", false))
        }
    }
}
