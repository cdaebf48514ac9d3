/*
 * Runs the home screen. It asks the view model for the app setup on start and on pull-to-refresh,
 * and shows loading and error state as the refresh spinner and a toast. When an untriggered setup
 * event arrives in the observer, it refreshes the activity's navigation, sets the background and
 * builds a vertical or horizontal tile grid. It then acts on any notification extras in the
 * activity intent, may slide up onboarding and records that onboarding was shown, and finally lets
 * the activity handle deep links. Each resume clears the current feature, and on later returns it
 * may overlay a Compose feedback form.
 */
package com.renbera.general.home

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.GridLayoutManager
import com.renbera.general.BuildConfig
import com.renbera.general.R
import com.renbera.general.api.SingleEvent
import com.renbera.general.appsetup.models.AppSetup
import com.renbera.general.base.BaseFeatureFragment
import com.renbera.general.databinding.FragmentHomeBinding
import com.renbera.general.datastore.AppData
import com.renbera.general.datastore.DataStoreManager
import com.renbera.general.log.LogUtils
import com.renbera.helpers.featureflags.FeatureFlagManager
import com.renbera.modules.feedback.view.FeedbackContainer
import com.renbera.modules.profile.api.ProfileManager
import com.bumptech.glide.Glide
import com.google.android.play.core.review.ReviewManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.floor

/**
 * Hilt's class-argument form is why the declared supertype is Hilt_HomeFragment, carrying the view
 * model and binding types, instead of BaseFeatureFragment directly.
 */
@AndroidEntryPoint(BaseFeatureFragment::class)
class HomeFragment : Hilt_HomeFragment<HomeViewModel, FragmentHomeBinding>() {

    /**
     * Used here only to write the updated AppData; reads go through the static
     * DataStoreManager.getStoredAppData().
     */
    @Inject
    lateinit var dataStoreManager: DataStoreManager

    /**
     * Handed to FeedbackContainer when the feedback overlay is launched.
     */
    @Inject
    lateinit var reviewManager: ReviewManager

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java
    /**
     * Scoping the view model to this fragment keeps flags such as isComingBackToHomeFragment alive
     * across resumes of this fragment, but not shared with the activity.
     */
    override fun getViewModelScope(): ViewModelStoreOwner = this
    override fun getBindings(): FragmentHomeBinding =
        FragmentHomeBinding.inflate(layoutInflater)

    /**
     * The first load uses getAppSetup's default argument, while a refresh passes false; in both
     * cases results arrive through the appSetup observer in initObservers.
     */
    override fun onInitializeFragment() {
        viewModel.getAppSetup()
        binding.homeRefreshLayout.setOnRefreshListener {
            viewModel.getAppSetup(false)
        }
        // requesting push notification permissions
        try {
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
            // versions skip the request entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(
                        requireActivity(), Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The result callback ignores isGranted. If registration happens after the
                    // fragment has started, it throws IllegalStateException, and the catch below
                    // turns that into a log line.
                    registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                    }.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        } catch (ex: Throwable) {
            LogUtils.log("Error in requesting POST_NOTIFICATIONS permission: ${ex.message}")
        }
    }

    override fun getFragmentTitle(): String {
        return ""
    }

    override fun initObservers() {
        // observing app setup and showing home screen
        viewModel.appSetup.observe(viewLifecycleOwner) { appSetupEvent: SingleEvent<AppSetup>? ->
            appSetupEvent?.let { event: SingleEvent<AppSetup> ->
                if (!event.hasBeenTriggered) {
                    // Events already marked as triggered are skipped, and an event with null
                    // content does nothing.
                    event.content?.let { _: AppSetup ->
                        homeActivity?.updateNavigationUI(HomeActivity.NavigationUpdateUIType.ALL)
                        setHomeBackgroundImage()
                        // Only "tile" and "tile-full" get the vertical grid; any other style,
                        // including null, gets the horizontal grid.
                        if (viewModel.layoutStyle == "tile" || viewModel.layoutStyle == "tile-full") {
                            initVerticalGridLayout()
                        } else {
                            initHorizontalGrid()
                        }

                        if (requireActivity().intent.getBooleanExtra("showNotification", false)) {
                            // Shown once: a refresh of the setup doesn't show it again.
                            requireActivity().intent.removeExtra("showNotification")
                            val moduleId =
                                requireActivity().intent.getStringExtra("notificationModuleId")
                            val messageBody =
                                requireActivity().intent.getStringExtra("notificationMessage")
                            // For the inbox module, the configured notification feature is opened
                            // if there is one; otherwise the app falls back to the notifications
                            // fragment.
                            if (moduleId == "open-inbox") {
                                appSetupManager.notificationFeature?.let {
                                    homeActivity?.openFeature(it)
                                } ?: run {
                                    navigateToAnotherFragment(HomeFragmentDirections.toNotificationsFragment())
                                }
                            } else {
                                // If the module is not notification, then show the received message in a popup
                                if (!messageBody.isNullOrBlank()) {
                                    val title = getString(R.string.inbox_default_name)
                                    // The View button looks up the feature by moduleId. If no
                                    // feature matches, including when moduleId is null, tapping it
                                    // only closes the dialog.
                                    showDialogWithActionButtons(
                                        title = title,
                                        message = messageBody,
                                        positiveButtonText = "View",
                                        negativeButtonText = "Close",
                                        positiveAction = {
                                            appSetupManager.getSingleFeature(moduleId)
                                                ?.let { feature ->
                                                    homeActivity?.openFeature(feature)
                                                }
                                        },
                                        negativeAction = {}
                                    )
                                }
                            }
                        }
                        // we don't want to display onboarding screen for SIS profile app
                        if (!ProfileManager.isSisProfileIntegration()) {
                            // Onboarding needs three things: it was never shown, the end user has
                            // no id (null or empty), and in-app profile is not disabled. Missing
                            // stored data counts as not shown.
                            val shownOnboarding: Boolean =
                                DataStoreManager.getStoredAppData()?.shownOnboarding ?: false
                            val endUser = ProfileManager.endUser.value
                            val profileNotAvailable = endUser?.endUserId.isNullOrEmpty()
                            if (!shownOnboarding && profileNotAvailable && !appSetupManager.isInAppProfileDisabled) {
                                // The header is hidden before onboarding slides up over the home
                                // screen.
                                homeActivity?.updateHeaderVisibility(false)

                                // Onboarding enters sliding up while home stays still, and when
                                // popped home stays still while onboarding slides down.
                                val slideUpNavOptions: NavOptions =
                                    NavOptions.Builder()
                                        .setEnterAnim(R.anim.slide_up)
                                        .setExitAnim(R.anim.stationary)
                                        .setPopEnterAnim(R.anim.stationary)
                                        .setPopExitAnim(R.anim.slide_down)
                                        .build()
                                navigateToAnotherFragment(
                                    HomeFragmentDirections.toOnboardingFragment(),
                                    slideUpNavOptions
                                )
                            }
                            // saving stored app data, so the user doesn't see onboarding on the app's next launch
                            DataStoreManager.getStoredAppData()?.let { appData ->
                                if (appData.shownOnboarding != true) {
                                    // This runs whether or not onboarding was opened, and writes
                                    // only when the flag isn't already true. If no AppData is
                                    // stored, nothing is saved, so onboarding can appear again on
                                    // the next setup event.
                                    val updatedAppData: AppData =
                                        appData.copy(shownOnboarding = true)
                                    dataStoreManager.updateAppData(updatedAppData)
                                }
                            }
                        }
                        // Deep links are handled only after the grid and the onboarding decision,
                        // inside the untriggered-event branch.
                        homeActivity?.handleDeepLink()
                    }
                }
            }
        }
    }

    /**
     * Clears the current feature and refreshes only the navigation menu, the same steps onResume
     * starts with.
     */
    override fun onContinueFragment() {
        appSetupManager.updateCurrentFeature(null)
        homeActivity?.updateNavigationUI(HomeActivity.NavigationUpdateUIType.NAVIGATION_MENU)
    }

    override fun showLoadingUI(loadingStatus: Boolean) {
        binding.homeRefreshLayout.isRefreshing = loadingStatus
    }

    override fun showErrorUI(errorMsg: String) {
        showToastMessage(errorMsg)
    }

    private fun setHomeBackgroundImage() {
        val assetImage = viewModel.backgroundImage
        Glide.with(requireContext())
            .asBitmap()
            .load(assetImage)
            .dontAnimate()
            .into(binding.homeScreenBackgroundImageview)
    }


    /**
     * The guideline sits at 1 - gridWeight of the parent. For example, a gridWeight of 0.6 puts it
     * at 0.4.
     */
    private fun initVerticalGridLayout() {
        binding.gridHeightGuideline.setGuidelinePercent(1 - viewModel.gridWeight)

        val columns: Int = viewModel.getNumberOfColumns()

        with(binding.homeRecyclerview) {
            adapter = HomeTileRecyclerAdapter(
                homeLayout = viewModel.layoutStyle ?: "tile",
                columns = columns,
                shouldHideTileLabels = viewModel.shouldHideTileLabels ?: false,
                appFeatureList = viewModel.features,
                context = requireContext(),
                loadFeatureListener = { feature ->
                    homeActivity?.openFeature(feature)
                },
                launchFeedbackFormListener = {
                }
            )

            layoutManager =
                GridLayoutManager(
                    requireContext(),
                    columns
                ).apply {
                    // Wide tiles take two spans and all others take one. With 3 columns, a wide
                    // tile and one normal tile fill a row.
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return if (viewModel.isWideTile(position)) {
                                2
                            } else {
                                1
                            }
                        }
                    }
                }
        }
    }

    private fun initHorizontalGrid() {
        binding.gridHeightGuideline.setGuidelinePercent(1 - viewModel.gridWeight)

        // The configured column count is used unless it is null or 0, in which case it falls back
        // to 3.
        val gridColumns = (appSetupManager.getCurrentAppSetup()?.configuration?.layout?.gridColumns
            .takeIf { it != 0 } ?: 3)

        // These are full-display pixel sizes from the system resources, not the size of the
        // RecyclerView.
        val gridWidth = Resources.getSystem().displayMetrics.widthPixels
        val gridHeight = Resources.getSystem().displayMetrics.heightPixels * viewModel.gridWeight
        val tileWidth = gridWidth / gridColumns
        // Worked example: width 1080, height 2400, gridWeight 0.5 and 3 columns give tileWidth
        // 360, gridHeight 1200 and floor(1200 / 360) = 3 rows. A result of 0 is raised to 1.
        val gridRows = floor(gridHeight / tileWidth).toInt().takeIf { it != 0 } ?: 1

        // In a horizontal GridLayoutManager the span count is the number of rows, so gridRows goes
        // in the span slot.
        val gridLayoutManager = GridLayoutManager(
            requireContext(),
            gridRows,
            GridLayoutManager.HORIZONTAL,
            false
        )
        // In this layout the columns argument gets the tile width in pixels, not a column count.
        val adapter = HomeTileRecyclerAdapter(
            homeLayout = viewModel.layoutStyle ?: "horizontal",
            columns = tileWidth,
            shouldHideTileLabels = viewModel.shouldHideTileLabels ?: false,
            appFeatureList = viewModel.features,
            context = requireContext(),
            loadFeatureListener = { feature ->
                homeActivity?.openFeature(feature)
            },
            launchFeedbackFormListener = {
            }
        )
        binding.homeRecyclerview.adapter = adapter
        binding.homeRecyclerview.layoutManager = gridLayoutManager
        val snapHelper = SnapToBlock(1)
        snapHelper.attachToRecyclerView(binding.homeRecyclerview)
    }

    private fun launchFeedbackForm() {
        // The form is a ComposeView added on top of the activity's android.R.id.content root.
        // FeedbackContainer receives both that parent and the view itself.
        val content = requireActivity().findViewById<ViewGroup>(android.R.id.content)
        val composeView = ComposeView(content.context)
        composeView.setContent {
            FeedbackContainer(
                content,
                composeView,
                reviewManager = reviewManager
            )
        }
        content.addView(composeView)
    }

    override fun onResume() {
        super.onResume()
        appSetupManager.updateCurrentFeature(null)
        homeActivity?.updateNavigationUI(HomeActivity.NavigationUpdateUIType.NAVIGATION_MENU)
        // While isComingBackToHomeFragment is false, resume only calls
        // initializeComingBackToHomeFragment. Once it is true, each resume checks whether to show
        // the feedback form.
        if (viewModel.isComingBackToHomeFragment) {
            val inAppFeedbackFlag =
                FeatureFlagManager.getNativeFeatureFlag("inAppFeedback")?.featureFlagValue
            // No stored data counts as zero uses, so the threshold of 15 below can't be met.
            val featureUsageCounter = DataStoreManager.getStoredAppData()?.featureUsageCounter ?: 0
            val was6MonthsBeforeLastSubmittedFeedback =
                DataStoreManager.getStoredAppData()?.lastSubmittedFeedback?.is6MonthsOld() ?: true
            // All four must hold. For example, with the flag on, a counter of 14 and no earlier
            // feedback, the form is not shown; at 15 it is shown.
            if (BuildConfig.APP_ID == 34934 && inAppFeedbackFlag == true
                && featureUsageCounter >= 15 && was6MonthsBeforeLastSubmittedFeedback
            ) {
                launchFeedbackForm()
            }
        } else {
            viewModel.initializeComingBackToHomeFragment()
        }
    }
}
