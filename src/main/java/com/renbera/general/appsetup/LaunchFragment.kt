/*
 * Runs the app's startup screen: checks network and Google Play Services, loads the app setup
 * through the view model, forces an immediate in-app update when one is required, then routes to
 * the home screen or the app search screen. Control passes through LiveData observers: a
 * successful setup load calls continueLaunchProcess, which waits for the update check before
 * finishing launch or checking for a linked app. A linked app found starts another setup load, so
 * the observers can run more than once. Most failures become a CustomLaunchException or a generic
 * error dialog whose button exits the process. The install-state listener is registered when an
 * update flow starts and unregistered on exit and in onDestroy.
 */
package com.renbera.general.appsetup

import android.app.Activity.RESULT_CANCELED
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.renbera.general.BuildConfig
import com.renbera.general.R
import com.renbera.general.base.MVVMFragment
import com.renbera.general.databinding.FragmentLaunchBinding
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.home.HomeActivity
import com.renbera.general.log.LogUtils.Companion.log
import com.renbera.helpers.DotVersion
import com.renbera.helpers.VersionHelper
import com.renbera.modules.appsearch.view.AppSearchActivity
import com.renbera.modules.factsfamily.api.AuthStateManager
import com.renbera.modules.profile.api.ProfileManager
import com.auth0.android.jwt.JWT
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import java.util.HashMap
import javax.inject.Inject
import kotlin.system.exitProcess
import net.openid.appauth.AuthState

/**
 * Fragment that drives launch, holding injected setup, auth-state and app-data managers shared by
 * the launch steps below.
 */
@AndroidEntryPoint(MVVMFragment::class)
class LaunchFragment : Hilt_LaunchFragment<LaunchViewModel, FragmentLaunchBinding>() {

    @Inject
    lateinit var appSetupManager: AppSetupManager

    @Inject
    lateinit var authStateManager: AuthStateManager

    @Inject
    lateinit var dataStoreManager: DataStoreManager

    override fun getViewModelClass() = LaunchViewModel::class.java
    /**
     * Scopes the view model to this fragment, so it lives only as long as the launch screen.
     */
    override fun getViewModelScope() = this

    override fun getBindings(): FragmentLaunchBinding {
        return FragmentLaunchBinding.inflate(layoutInflater)
    }

    /**
     * Builds the UI before starting launch, so any error dialog appears over a laid-out screen.
     */
    override fun onInitializeFragment() {
        initUI()
        launchProcess()
    }

    private fun initUI() {
        binding.InnerRelativeLayoutTop.visibility = View.GONE

        // When the version string is empty, only the powered-by label is shown; otherwise the
        // version follows a bullet, as in "label • 2.3.1".
        val appVersion = DotVersion(VersionHelper.getAppVersion()).version
        binding.poweredByVersion.text = if (appVersion != "") {
            "${getString(R.string.poweredByAware3NoVersion)} • ${appVersion}"
        } else {
            getString(R.string.poweredByAware3NoVersion)
        }
    }

    /**
     * Runs the checks in order, internet first, then Play Services, so setup is only requested
     * once both pass; the result arrives later through gettingAppSetupSuccessfully.
     */
    private fun launchProcess() {
        try {
            checkInternet()
            checkGoogleServicesAvailability()
            viewModel.getAppSetup()
        } catch (e: CustomLaunchException) {
            log("Error in launchProcess: ${e.message}")
            // The dialog shows the exception's message under the generic error title, and its
            // button runs the action carried by the exception, which exits by default.
            showDialog(getString(R.string.error_title), e.message) {
                e.action()
            }
        } catch (e: Throwable) {
            log("Error in launchProcess: ${e.message}")
            showDialog(getString(R.string.error_title), getString(R.string.app_setup_failed)) {
                exitApp()
            }
        }
    }

    /**
     * Second launch stage, reached only after setup loaded; the branch chosen depends on the app
     * type the view model holds after setup.
     */
    private fun continueLaunchProcess() {
        try {
            // The block runs only once checkUpdate reports that no immediate update must be
            // installed first.
            checkUpdate {
                if (viewModel.isStandaloneApp) {
                    // Uses the package's first install time, falling back to the current time when
                    // package info gives none.
                    val firstInstallDate = requireContext().packageManager?.getPackageInfo(
                        requireContext().packageName,
                        0
                    )?.firstInstallTime?.let {
                        Date(
                            it
                        )
                    }

                    // Reads the personId claim from the stored access token; it stays null when no
                    // app data, token or claim exists.
                    val userId = DataStoreManager.getStoredAppData()?.accessToken?.let {
                        JWT(it)
                    }?.getClaim("personId")?.asString()

                    // A missing Firebase identifier is passed as an empty string; completion is
                    // signalled through readyToGoToHomeScreen.
                    viewModel.finalizeLaunchProcess(
                        DataStoreManager.getStoredAppData()?.firebaseIdentifier ?: "",
                        firstInstallDate ?: Date(),
                        userId
                    )
                } else if (viewModel.isContainerApp) {
                    // Container apps first look for a linked app; the answer arrives through
                    // linkedAppAvailable.
                    viewModel.checkLinkedApp()
                } else {
                    throw CustomLaunchException(
                        getString(R.string.error_title),
                        "Unable to launch unknown app type!"
                    )
                }
            }
        } catch (e: CustomLaunchException) {
            log("Error in continueLaunchProcess: ${e.message}")
            showDialog(e.title, e.message) {
                e.action()
            }
        } catch (e: Throwable) {
            log("Error in continueLaunchProcess: ${e.message}")
            showDialog(getString(R.string.error_title), getString(R.string.app_setup_failed)) {
                exitApp()
            }
        }
    }

    /**
     * Wires the three LiveData streams that move launch forward; each observer catches its own
     * errors because it runs outside launchProcess.
     */
    override fun initObservers() {
        viewModel.gettingAppSetupSuccessfully.observe(viewLifecycleOwner) {
            // The value is nullable: true continues, false shows a fatal dialog, and null does
            // nothing.
            when (it) {
                true -> {
                    // Each stored flag forces one Facts logout: when both are unset, logoutFacts
                    // runs twice on this pass, and once both are stored as true later passes skip
                    // both blocks.
                    if (ProfileManager.isSisProfileIntegration()) {
                        if (DataStoreManager.getStoredAppData()?.forceSisProfileIntegrationLogin != true) {
                            DataStoreManager.getStoredAppData()?.let { appData ->
                                dataStoreManager.updateAppData(
                                    appData.copy(
                                        forceSisProfileIntegrationLogin = true
                                    )
                                )
                            }

                            logoutFacts()
                        }

                        if (DataStoreManager.getStoredAppData()?.forceDistrictCodeFixLogin != true) {
                            DataStoreManager.getStoredAppData()?.let { appData ->
                                dataStoreManager.updateAppData(
                                    appData.copy(
                                        forceDistrictCodeFixLogin = true
                                    )
                                )
                            }

                            logoutFacts()
                        }
                    }

                    // Runs after any forced logout, so launch continues with the cleared auth
                    // state.
                    continueLaunchProcess()
                }
                false -> {
                    showDialog(
                        getString(R.string.error_title),
                        getString(R.string.app_setup_failed)
                    ) { exitApp() }
                }
                else -> {}
            }

        }

        viewModel.readyToGoToHomeScreen.observe(viewLifecycleOwner) {
            if (it) {
                // Home is opened only after every preload request reports back, so images are
                // cached before the home screen draws them.
                preLoadImages {
                    try {
                        goToHomeActivity()
                    } catch (e: CustomLaunchException) {
                        log("Error when readyToGoToHomeScreen triggered: ${e.message}")
                        showDialog(e.title, e.message) {
                            e.action()
                        }
                    } catch (e: Throwable) {
                        log("Error when readyToGoToHomeScreen triggered: ${e.message}")
                        // The dialog is shown only while the fragment is still attached to a
                        // context.
                        context?.let { safeContext ->
                            showDialog(
                                getString(R.string.error_title),
                                getString(R.string.app_setup_failed)
                            ) { exitApp() }
                        }
                    }
                }
            }
        }

        viewModel.linkedAppAvailable.observe(viewLifecycleOwner) {
            try {
                // A linked app found reloads setup, which triggers gettingAppSetupSuccessfully
                // again; none found sends the user to app search; null is ignored.
                if (it == true) {
                    viewModel.getAppSetup()
                } else if (it == false) {
                    goToAppSearchActivity()
                }
            } catch (e: CustomLaunchException) {
                log("Error when linkedAppAvailable triggered: ${e.message}")
                showDialog(e.title, e.message) {
                    e.action()
                }
            } catch (e: Throwable) {
                log("Error when linkedAppAvailable triggered: ${e.message}")
                showDialog(
                    getString(R.string.error_title),
                    getString(R.string.app_setup_failed)
                ) { exitApp() }
            }
        }
    }

    fun launchFactsFlow() {
    }

    /**
     * Logs out of Facts by replacing the auth state with a fresh one that keeps only the service
     * configuration and last registration response, dropping tokens.
     */
    private fun logoutFacts() {
        val currentState: AuthState = authStateManager.current
        // Without a service configuration no fresh state is built, and the stored auth state is
        // left as it is.
        var clearedState: AuthState? = currentState.authorizationServiceConfiguration?.let {
            AuthState(
                it
            )
        }
        // Carrying the registration response over means the client registration can be reused
        // after logout.
        if (currentState.lastRegistrationResponse != null) {
            clearedState?.update(currentState.lastRegistrationResponse)
        }

        clearedState?.let {
            authStateManager.replace(it)
        }

        // Clears the 1st, 3rd, 4th, 8th, 13th, 14th and 15th fields of the stored app data
        DataStoreManager.getStoredAppData()?.let {
            // Copies the stored data positionally through its component functions, so this call
            // depends on the field order of the data class.
            dataStoreManager.updateAppData(
                it.copy(
                    null,
                    it.component2(),
                    null,
                    null,
                    it.component5(),
                    it.component6(),
                    it.component7(),
                    null,
                    it.component9(),
                    it.component10(),
                    it.component11(),
                    it.component12(),
                    null,
                    null,
                    null
                )
            )
        }
    }

    private fun checkGoogleServicesAvailability() {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // Any result other than SUCCESS, including services that need updating, stops launch with
        // an error whose default action exits.
        if (googleApiAvailability.isGooglePlayServicesAvailable(requireActivity()) != ConnectionResult.SUCCESS) {
            throw CustomLaunchException(
                getString(R.string.error_title),
                "Error connecting to Google Play Services."
            )
        }
    }

    /**
     * Throws a CustomLaunchException for the first failing check, so launchProcess shows a
     * specific message instead of the generic one.
     */
    private fun checkInternet() {
        // Check if app has permission to access internet
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                "android.permission.INTERNET"
            ) == PackageManager.PERMISSION_DENIED
        ) {
            throw CustomLaunchException(
                getString(R.string.error_title),
                "App doesn't have permission to internet"
            )
        }

        // Check if device has access to internet
        if (!hasInternetConnection()) {
            throw CustomLaunchException(
                getString(R.string.error_title),
                "Device doesn't have access to internet"
            )
        }
    }

    /**
     * Returns false when the connectivity service is missing, no network is active, or the active
     * network uses some other transport such as Ethernet.
     */
    private fun hasInternetConnection(): Boolean {
        // Checks whether the active network uses Wi-Fi, cellular or VPN transport
        val manager =
            (requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
        val capabilities: NetworkCapabilities? =
            manager?.getNetworkCapabilities(manager.activeNetwork)

        return capabilities != null && (
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN))
    }

    /**
     * Calls onFinish at once when no update is needed or none is available as an immediate update;
     * when an update is launched, onFinish is never called here.
     */
    private fun checkUpdate(onFinish: () -> Unit) {
        if (viewModel.isUpdateNeeded) {
            val appUpdateManager = AppUpdateManagerFactory.create(requireContext())

            // Checks that the platform will allow the specified type of update.
            appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    // The immediate flow takes over the screen; launch resumes only through a
                    // restart after the update or through onResume.
                    launchInAppUpdate(appUpdateManager, appUpdateInfo)
                } else {
                    onFinish()
                }
            }.addOnFailureListener {
                log("Failed to do in-app update ${it.message}")
                // On failure the user is sent to the store page and the process exits, so launch
                // never continues without the update.
                showDialog(getString(R.string.update_title), getString(R.string.update_message)) {
                    try {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.example.sampleapp")
                            )
                        )
                        exitApp()
                    } catch (e: Throwable) {
                        log("Error when showing update dialog: ${e.message}")
                    }
                }
            }
        } else {
            onFinish()
        }
    }

    /**
     * Inner class so the default action can call this fragment's exitApp; title and message feed
     * the error dialog.
     */
    inner class CustomLaunchException(
        val title: String,
        override val message: String,
        val action: () -> Unit = {
            exitApp()
        }
    ) : Throwable()

    /**
     * Registered as a field initializer so it exists before the fragment starts, as the Activity
     * Result API requires; only a cancelled update closes the app, and other result codes are
     * ignored here.
     */
    private val updateFlowResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == RESULT_CANCELED) {
                log("In-app updates cancelled")
                exitApp()
            }
        }

    /**
     * Starts the immediate update flow, routing the library's intent sender through the Activity
     * Result launcher above.
     */
    private fun launchInAppUpdate(appUpdateManager: AppUpdateManager, appUpdateInfo: AppUpdateInfo) {
        try {
            // Registers the shared listener so a failed install can be reported; exitApp and
            // onDestroy unregister it.
            appUpdateManager.registerListener(listener)

            // Adapter that ignores the request code, extras and options from the library, so
            // results always come back through updateFlowResultLauncher.
            val launcher: IntentSenderForResultStarter =
                IntentSenderForResultStarter { intent, _, fillInIntent, flagsMask, flagsValues, _, _ ->
                    val request: IntentSenderRequest =
                        IntentSenderRequest.Builder(intent).setFillInIntent(fillInIntent)
                            .setFlags(flagsValues, flagsMask).build()
                    updateFlowResultLauncher.launch(request)
                }

            val options: AppUpdateOptions = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE)
                .build() //We only use immediate update type for the app.

            // BuildConfig.APP_ID is passed in the request code slot; the adapter above discards
            // it.
            appUpdateManager.startUpdateFlowForResult(
                appUpdateInfo,
                launcher,
                options,
                BuildConfig.APP_ID
            )
        } catch (e: Throwable) {
            log("Error when launch in app update: ${e.message}")
            showDialog(getString(R.string.error_title), getString(R.string.app_setup_failed)) {
                exitApp()
            }
        }
    }

    /**
     * Reacts only to FAILED install states; other states such as downloading or installed pass
     * through without action.
     */
    val listener =
        InstallStateUpdatedListener { state ->
            if (state.installStatus() == InstallStatus.FAILED) {
                showDialog(
                    getString(R.string.error_title),
                    "In-app update failed! Please open the PlayStore and try again!"
                ) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.sampleapp")
                        )
                    )
                    exitApp()
                }
            }
        }

    /*
    Navigation
     */
    private fun goToHomeActivity() {
        val newIntent = Intent(requireContext(), HomeActivity::class.java)
        // Clearing the top and keeping a single instance stops an existing home screen from being
        // stacked again.
        newIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Notification data from the launching intent is forwarded to home under different key
        // names.
        val notificationId = requireActivity().intent.getStringExtra("notification_id")
        val notificationMessage = requireActivity().intent.getStringExtra("notification_message")
        val notificationModuleId = requireActivity().intent.getStringExtra("notification_module_id")

        // The notification is shown only when a message is present; an id or module id alone does
        // not set it.
        val showNotifications = notificationMessage != null
        newIntent.putExtra("notificationModuleId", notificationModuleId)
        newIntent.putExtra("notificationMessage", notificationMessage)
        newIntent.putExtra("notificationMessageId", notificationId)
        newIntent.putExtra("showNotification", showNotifications)

        startActivity(newIntent)
    }

    /**
     * Unregisters the update listener, finishes every activity in the task, then ends the process
     * with status 0.
     */
    private fun exitApp() {
        val appUpdateManager = AppUpdateManagerFactory.create(requireContext())
        appUpdateManager.unregisterListener(listener)

        requireActivity().finishAffinity()
        exitProcess(0)
    }

    private fun goToAppSearchActivity() {
        val intent =
            Intent(
                requireContext(),
                AppSearchActivity::class.java
            )
        // A new task with a cleared top leaves the launch screen out of the back stack above app
        // search.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    /**
     * Calls onFinish once every preload has reported back, success or failure, or at once when an
     * error is thrown while the loads are being set up.
     */
    private fun preLoadImages(
        onFinish: () -> Unit
    ) {
        try {
            val appSetup = appSetupManager.getCurrentAppSetup()

            val features = appSetup?.features

            // Two fixed images plus one tile per feature: with 3 features count is 5, and the
            // fifth callback calls onFinish.
            val count = 2 + (features?.size ?: 0)

            // Shared by both callbacks so failed and successful loads count toward the same total.
            var imagesFinished = 0

            val listener = object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirst: Boolean
                ): Boolean {

                    try {
                        imagesFinished += 1
                        if (imagesFinished >= count) {
                            onFinish()
                        }
                    } catch (e: Throwable) {
                        val data = HashMap<String, String>()
                        data["caller"] = "LaunchActivity.preLoadImages()"
                        log("Crash when preloading image: ${e.message}", data)
                        onFinish()
                    }

                    // Returning false lets Glide carry on with its normal failure handling.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirst: Boolean
                ): Boolean {

                    try {
                        imagesFinished += 1
                        if (imagesFinished >= count) {
                            onFinish()
                        }
                    } catch (e: Throwable) {
                        val data = HashMap<String, String>()
                        data["caller"] = "LaunchActivity.preLoadImages()"
                        log("Crash when preloading image: ${e.message}", data)
                        onFinish()
                    }

                    return false
                }
            }



            // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk, so
            // the home screen can load them without a network fetch.
            Glide.with(requireActivity().applicationContext).load(appSetup?.configuration?.homeBackgroundImage?.url)
                .diskCacheStrategy(
                    DiskCacheStrategy.ALL
                )
                .listener(
                    listener
                )
                .preload()

            Glide.with(requireActivity().applicationContext).load(appSetup?.configuration?.headerBannerImage?.url)
                .diskCacheStrategy(
                    DiskCacheStrategy.ALL
                )
                .listener(
                    listener
                )
                .preload()

            // Each feature adds one preload, matching the feature count used for count above.
            appSetup?.features?.forEach {
                Glide.with(requireActivity().applicationContext).load(it.tileImage?.url)
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    )
                    .listener(
                        listener
                    )
                    .preload()
            }
        } catch (e: Throwable) {
            // Finishing before logging means launch still reaches the home screen when preloading
            // itself crashes.
            onFinish()

            val data = HashMap<String, String>()
            data["caller"] = "LaunchActivity.preLoadImages()"
            log("Crash when preloading images: ${e.message}", data)
        }
    }

    /**
     * On each resume an update already in progress is relaunched, so the user cannot leave an
     * immediate update and keep using the app.
     */
    override fun onResume() {
        super.onResume()
        val appUpdateManager = AppUpdateManagerFactory.create(requireContext())
        appUpdateManager
            .appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                ) {
                    launchInAppUpdate(appUpdateManager, appUpdateInfo)
                }
            }
    }

    /**
     * Unregisters the install listener so it no longer calls into this fragment after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        val appUpdateManager = AppUpdateManagerFactory.create(requireContext())
        appUpdateManager.unregisterListener(listener)
    }
}
