package com.renbera.general.base

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.renbera.general.NavGraphDirections
import com.renbera.general.appsetup.AppSetupManager
import com.renbera.general.appsetup.models.AppFeature
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.home.HomeActivity
import com.renbera.general.log.LogUtils
import com.renbera.general.viewmodels.FeatureViewModel
import com.renbera.helpers.featureflags.FeatureFlagManager
import com.renbera.modules.factsfamily.auth.FactsAuthActivity
import javax.inject.Inject

/**
 * A fragment of a feature hosted by HomeActivity. A binding whose root is a ComposeView shows
 * ComposableContent(); a FeatureViewModel's loading status and error message go to showLoadingUI
 * and showErrorUI. While it is resumed, HomeActivity's header shows its getFragmentTitle(), by default
 * the title of the feature it was opened for.
 */
abstract class BaseFeatureFragment<VM : ViewModel, B : ViewBinding> : MVVMFragment<VM, B>() {

    @Inject
    lateinit var appSetupManager: AppSetupManager

    val homeActivity: HomeActivity?
        get() = activity as? HomeActivity

    /** The title of the feature this screen was opened for: the current feature when it was made. */
    private var featureTitle: String? = null

    open fun getFragmentTitle(): String = featureTitle ?: ""

    open fun showLoadingUI(loadingStatus: Boolean) {}

    open fun showErrorUI(errorMsg: String) {}

    @Composable
    open fun ComposableContent() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        featureTitle = savedInstanceState?.getString(FEATURE_TITLE_KEY) ?: appSetupManager.currentFeature?.title
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(FEATURE_TITLE_KEY, featureTitle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.root as? ComposeView)?.setContent { ComposableContent() }
        (viewModel as? FeatureViewModel)?.let { featureViewModel ->
            featureViewModel.loadingStatus.observe(viewLifecycleOwner) { showLoadingUI(it) }
            featureViewModel.errorMessage.observe(viewLifecycleOwner) { showErrorUI(it) }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        homeActivity?.updateHeaderTitle(getFragmentTitle())
    }

    fun navigateToAnotherFragment(directions: NavDirections, navOptions: NavOptions? = null) {
        findNavController().navigate(directions, navOptions)
    }

    /**
     * Opens the screen of a feature by its type. Types whose screens this app doesn't have, and
     * factsfamily features whose native flag is off, are not opened; a factsfamily feature without
     * a factsfamily session opens the sign-in instead.
     */
    fun navigateToAnotherFeature(feature: AppFeature) {
        val directions: NavDirections? = when (feature.type) {
            "group" -> NavGraphDirections.toFeatureHubFragment(feature.id.toString())
            "chat" -> NavGraphDirections.toChatChannelFragment()
            AppSetupManager.NOTIFICATIONS_TYPE -> NavGraphDirections.toNotificationsFragment()
            AppSetupManager.PROFILE_TYPE -> NavGraphDirections.toProfileJPCFragment()
            "settings" -> NavGraphDirections.toSystemSettings()
            "sis-directory" -> NavGraphDirections.toDirectoryFragment()
            "sis-lesson-plans" -> NavGraphDirections.toLessonPlansJPCFragment()
                .takeIf { FeatureFlagManager.getNativeFeatureFlag("sisLessonPlansJpc")?.featureFlagValue == true }
            "sis-service-hours" -> NavGraphDirections.toServiceHoursFragment()
                .takeIf { FeatureFlagManager.getNativeFeatureFlag("sis-service-hours")?.featureFlagValue == true }
            else -> null
        }
        if (directions == null) {
            LogUtils.log("Feature not opened: ${feature.type}")
            return
        }
        // The factsfamily features need its sign-in first; the feature opens on the next tap.
        if (feature.type?.startsWith("sis-") == true && DataStoreManager.getStoredAppData()?.accessToken == null) {
            startActivity(Intent(requireContext(), FactsAuthActivity::class.java))
            return
        }
        appSetupManager.updateCurrentFeature(feature)
        navigateToAnotherFragment(directions)
    }

    fun showDialogWithActionButtons(
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String,
        positiveAction: () -> Unit,
        negativeAction: () -> Unit
    ) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { _, _ -> positiveAction() }
            .setNegativeButton(negativeButtonText) { _, _ -> negativeAction() }
            .show()
    }

    fun showToastMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val FEATURE_TITLE_KEY = "featureTitle"
    }
}
