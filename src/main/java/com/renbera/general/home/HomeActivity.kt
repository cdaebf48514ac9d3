/*
 * Hosts the navigation graph under a header and a side menu, both drawn from the setup that
 * AppSetupManager holds. A feature opened from a tile, a hub or the menu goes through openFeature.
 * It checks the profile, logs the visit, hands the navigation to the fragment on screen and
 * redraws the menu so that the open feature is bold. Fragments set the header title from their
 * onResume through updateHeaderTitle. The views bound in onCreate must exist before any of these
 * methods is called.
 */
package com.renbera.general.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.renbera.general.NavGraphDirections
import com.renbera.general.R
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.general.appsetup.api.LaunchApiService
import com.renbera.general.appsetup.models.AppFeature
import com.renbera.general.base.BaseActivity
import com.renbera.general.base.BaseFeatureFragment
import com.renbera.general.databinding.FragmentHeaderBinding
import com.renbera.general.databinding.NavDrawerContentBinding
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.log.LogUtils
import com.renbera.helpers.UrlUtils
import com.renbera.modules.profile.api.ProfileManager
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Hosts the app's screens (the navigation graph, home first) under a header with the app's title
 * and banner, and a navigation menu of the setup's features.
 */
@AndroidEntryPoint(BaseActivity::class)
class HomeActivity : Hilt_HomeActivity() {

    /**
     * ALL also reloads the header title and banner image; NAVIGATION_MENU only rebuilds the menu
     * entries.
     */
    enum class NavigationUpdateUIType {
        /** The header and the navigation menu. */
        ALL,
        NAVIGATION_MENU
    }

    @Inject
    lateinit var appSetupManager: AppSetupManager

    @Inject
    lateinit var launchApiService: LaunchApiService

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    /**
     * These three are bound in onCreate; any update method called earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var headerBinding: FragmentHeaderBinding
    private lateinit var navDrawerBinding: NavDrawerContentBinding

    /**
     * Looked up on every read, so it returns the fragment the manager holds now rather than one
     * cached earlier.
     */
    private val navHostFragment: NavHostFragment
        get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        drawerLayout = findViewById(R.id.home_drawer_layout)
        headerBinding = FragmentHeaderBinding.bind(findViewById(R.id.home_header))
        navDrawerBinding = NavDrawerContentBinding.bind(findViewById(R.id.home_nav_drawer))
        headerBinding.headerMenuButton.setOnClickListener {
            drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleDeepLink reads intent, so the new intent must replace the old one first or the
        // link it carries would not be seen.
        setIntent(intent)
        handleDeepLink()
    }

    fun updateNavigationUI(type: NavigationUpdateUIType) {
        if (type == NavigationUpdateUIType.ALL) {
            val appSetup = appSetupManager.currentAppSetup
            headerBinding.headerTitle.text = appSetup?.name
            Glide.with(this)
                .load(appSetup?.configuration?.headerBannerImage?.url)
                .into(headerBinding.headerBannerImage)
        }
        // One menu entry per home tile; the open feature's entry is bold.
        val menu = navDrawerBinding.navDrawerMenu
        // Each call rebuilds the menu from scratch; without this the entries would be added again
        // on every refresh.
        menu.removeAllViews()
        val currentFeatureId = appSetupManager.currentFeature?.id
        // A parentId of null or 0 marks a top-level feature, the same rule as the home tiles; a
        // feature with parentId 5 sits inside a group and gets no entry.
        appSetupManager.currentAppSetup?.features.orEmpty()
            .filter { (it.parentId ?: 0) == 0 }
            .forEach { feature ->
                val item = TextView(this)
                item.text = feature.title
                item.textSize = MENU_TEXT_SIZE
                // Converts dp to pixels: 16 dp at a density of 2.0 gives 32 px on each side.
                val padding = (MENU_PADDING_DP * resources.displayMetrics.density).toInt()
                item.setPadding(padding, padding, padding, padding)
                item.setTypeface(null, if (feature.id == currentFeatureId) Typeface.BOLD else Typeface.NORMAL)
                item.setOnClickListener { openFeatureFromMenu(feature) }
                menu.addView(item)
            }
    }

    /** The open screen's title, or the app's name where it has none. */
    fun updateHeaderTitle(title: String) {
        // A title of "" or "  " falls back to the setup's name; with no setup the header text
        // becomes null.
        headerBinding.headerTitle.text = title.ifBlank { appSetupManager.currentAppSetup?.name }
    }

    fun updateHeaderVisibility(isVisible: Boolean) {
        headerBinding.root.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /** A valid profile link (UrlUtils.validateDeepLinkParameters) opens the profile feature once. */
    fun handleDeepLink() {
        val deepLink = intent?.data
        if (UrlUtils.validateDeepLinkParameters(deepLink, this)) {
            // Clearing the link before navigating means a later call on the same intent finds
            // nothing and does not open the profile again.
            intent.data = null
            // Set before navigating because BaseFeatureFragment.onCreate takes its title from the
            // current feature.
            appSetupManager.updateCurrentFeature(appSetupManager.profileFeature)
            navHostFragment.navController.navigate(NavGraphDirections.toProfileJPCFragment())
        }
    }

    /** Sends the visit of a feature to the setup server's activity log. */
    fun logFeatureVisited(feature: AppFeature) {
        // org.json drops a key whose value is null, so a null appId or feature id leaves that key
        // out of the body.
        val logParams = JSONObject()
            .put("app_id", appSetupManager.currentApp?.appId)
            .put("action", "feature_visited")
            .put("feature_id", feature.id)
            .put("feature_type", feature.type)
            .put("feature_title", feature.title)
            .toString()
        // Runs in lifecycleScope and is cancelled with the activity; a failing log call is only
        // logged and never reaches the user.
        lifecycleScope.launch {
            try {
                launchApiService.logActivity(logParams)
            } catch (e: Throwable) {
                LogUtils.log("Error logging feature visit: ${e.message}")
            }
        }
    }

    private fun openFeatureFromMenu(feature: AppFeature) {
        drawerLayout.closeDrawer(GravityCompat.START)
        openFeature(feature)
    }

    /**
     * Opens a feature from the open screen (a home tile, a hub's list, the menu): a feature that
     * needs a profile, without one, shows the profile dialog instead.
     */
    fun openFeature(feature: AppFeature) {
        // With no BaseFeatureFragment on screen, nothing happens: no dialog, no log and no count.
        val currentFragment =
            navHostFragment.childFragmentManager.primaryNavigationFragment as? BaseFeatureFragment<*, *>
                ?: return
        val errorMessage = checkProfileRequired(feature)
        // The visit is logged and counted even when navigateToAnotherFeature declines to open the
        // feature, for an unknown type or a pending sign-in. The menu is redrawn afterwards so the
        // bold entry follows the newly set current feature.
        if (errorMessage.isBlank()) {
            logFeatureVisited(feature)
            currentFragment.navigateToAnotherFeature(feature)
            updateNavigationUI(NavigationUpdateUIType.NAVIGATION_MENU)
            dataStoreManager.incrementFeatureUsageCounter()
        } else
            showProfileErrorDialog(errorMessage)
    }

    /** "" when the feature may open, else the message of the profile dialog. */
    private fun checkProfileRequired(feature: AppFeature): String =
        if (feature.requiresProfile == true && ProfileManager.endUser.value?.endUserId.isNullOrEmpty()) {
            // A null requiresProfile counts as false; an endUserId that is null or "" counts as
            // having no profile.
            PROFILE_REQUIRED_MESSAGE
        } else {
            ""
        }

    private fun showProfileErrorDialog(profileErrorText: String) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(profileErrorText)
        builder.setCancelable(true)
        builder.setPositiveButton("OK") { dialog: DialogInterface, _: Int ->
            dialog.cancel()
            // Opens the profile feature through openFeature, so it is logged and counted like a
            // tap; nothing opens if the setup has no feature of type profile.
            appSetupManager.getProfileFeature()?.let { feature ->
                openFeature(feature)
            }
        }
        builder.setNegativeButton("Not Now") { dialog, _ -> dialog.dismiss() }
        val alertAnimation: AlertDialog = builder.create()
        alertAnimation.show()
    }

    companion object {
        private const val MENU_TEXT_SIZE = 16f
        private const val MENU_PADDING_DP = 16
        const val PROFILE_REQUIRED_MESSAGE =
            "This feature needs a profile. Would you like to create one now?"
    }
}
