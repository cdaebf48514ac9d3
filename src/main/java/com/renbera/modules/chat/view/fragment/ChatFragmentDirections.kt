/*
 * Gives the chat screen navigation actions to destinations defined for the whole app. Each
 * function in the companion object passes its arguments unchanged to the function of the same name
 * on NavGraphDirections and returns the NavDirections it builds. A caller hands that result to a
 * NavController to navigate. Nothing here holds state, so the functions can be called in any
 * order.
 */
package com.renbera.modules.chat.view.fragment

import androidx.navigation.NavDirections
import com.renbera.general.NavGraphDirections
import com.renbera.modules.audio.api.model.AudioItem
import com.renbera.modules.videofeed.api.model.standard.VideoConfig
import com.renbera.modules.videofeed.api.model.standard.VideoItem

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class ChatFragmentDirections private constructor() {
  companion object {
    /**
     * The title string is passed through as given; no checking happens here.
     */
    public fun toLocationListFragment(title: String): NavDirections = NavGraphDirections.toLocationListFragment(title)

    public fun toNotificationsFragment(): NavDirections = NavGraphDirections.toNotificationsFragment()

    public fun toChatChannelFragment(): NavDirections = NavGraphDirections.toChatChannelFragment()

    public fun toTagsFragment(): NavDirections = NavGraphDirections.toTagsFragment()

    public fun toProfileJPCFragment(): NavDirections = NavGraphDirections.toProfileJPCFragment()

    /**
     * feedUrl comes before isVisual, matching the NavGraphDirections parameter order.
     */
    public fun toRssFragment(feedUrl: String, isVisual: Boolean): NavDirections =
        NavGraphDirections.toRssFragment(feedUrl, isVisual)

    /**
     * Both arguments are strings, so swapping welcomeTitle and barcodeType still compiles; callers
     * must keep this order.
     */
    public fun toIdCardFragment(welcomeTitle: String, barcodeType: String): NavDirections =
        NavGraphDirections.toIdCardFragment(welcomeTitle, barcodeType)

    public fun toReportFragment(): NavDirections = NavGraphDirections.toReportFragment()

    public fun toWebviewFragment(url: String): NavDirections = NavGraphDirections.toWebviewFragment(url)

    public fun toOnboardingFragment(): NavDirections = NavGraphDirections.toOnboardingFragment()

    public fun toUrlListFragment(): NavDirections = NavGraphDirections.toUrlListFragment()

    public fun toFeatureHubFragment(featureId: String): NavDirections =
        NavGraphDirections.toFeatureHubFragment(featureId)

    /**
     * videoConfig and videosList may be null and are forwarded as null.
     */
    public fun toVideoFeedFragment(
      title: String,
      videoConfig: VideoConfig?,
      videosList: Array<VideoItem>?,
    ): NavDirections = NavGraphDirections.toVideoFeedFragment(title, videoConfig, videosList)

    public fun toSeriesFragment(): NavDirections = NavGraphDirections.toSeriesFragment()

    public fun toSystemSettings(): NavDirections = NavGraphDirections.toSystemSettings()

    public fun toInteractiveVideoFragment(): NavDirections = NavGraphDirections.toInteractiveVideoFragment()

    /**
     * Two strings are followed by two booleans. Swapped values of the same type compile without
     * error, so featureId must precede featureUrl and isPodcast must precede jumpToDetail.
     */
    public fun toAudioFragment(
      featureId: String,
      featureUrl: String,
      isPodcast: Boolean,
      jumpToDetail: Boolean,
    ): NavDirections = NavGraphDirections.toAudioFragment(featureId, featureUrl, isPodcast, jumpToDetail)

    /**
     * The AudioItem is handed on as given.
     */
    public fun toAudioDetailFragment(audioItem: AudioItem): NavDirections =
        NavGraphDirections.toAudioDetailFragment(audioItem)

    public fun toModulePageFragment(featureUrl: String): NavDirections =
        NavGraphDirections.toModulePageFragment(featureUrl)

    /**
     * The flag follows the id, so the two cannot be confused at compile time.
     */
    public fun toCalendarEventFragment(featureId: String, isStandard: Boolean): NavDirections =
        NavGraphDirections.toCalendarEventFragment(featureId, isStandard)

    public fun toContentOnlyFragment(featureUrl: String): NavDirections =
        NavGraphDirections.toContentOnlyFragment(featureUrl)

    public fun toCheckInFragment(featureUrl: String): NavDirections = NavGraphDirections.toCheckInFragment(featureUrl)

    /**
     * All four parameters are strings forwarded in the same order, so callers must keep featureId,
     * endpoint, username and password in that sequence.
     */
    public fun toCcbGroupFragment(
      featureId: String,
      endpoint: String,
      username: String,
      password: String,
    ): NavDirections = NavGraphDirections.toCcbGroupFragment(featureId, endpoint, username, password)

    public fun toLessonPlansFragment(): NavDirections = NavGraphDirections.toLessonPlansFragment()

    public fun toLessonPlansJPCFragment(): NavDirections = NavGraphDirections.toLessonPlansJPCFragment()

    public fun toHomeworkFragment(): NavDirections = NavGraphDirections.toHomeworkFragment()

    public fun toHomeworkJPCFragment(): NavDirections = NavGraphDirections.toHomeworkJPCFragment()

    public fun toGradebookFragment(): NavDirections = NavGraphDirections.toGradebookFragment()

    public fun toScheduleFragment(): NavDirections = NavGraphDirections.toScheduleFragment()

    public fun toReportCardsFragment(): NavDirections = NavGraphDirections.toReportCardsFragment()

    public fun toResourceDocumentsFragment(): NavDirections = NavGraphDirections.toResourceDocumentsFragment()

    public fun toBehaviorFragment(): NavDirections = NavGraphDirections.toBehaviorFragment()

    public fun toAnnouncementsFragment(): NavDirections = NavGraphDirections.toAnnouncementsFragment()

    /**
     * openExternally and isUrlExternal are both booleans, and title is a string like url, so each
     * call must follow this exact order.
     */
    public fun toResponsiveWebFragment(
      url: String,
      openExternally: Boolean,
      isUrlExternal: Boolean,
      title: String,
    ): NavDirections = NavGraphDirections.toResponsiveWebFragment(url, openExternally, isUrlExternal, title)

    public fun toAttendanceFragment(): NavDirections = NavGraphDirections.toAttendanceFragment()

    public fun toDirectoryFragment(): NavDirections = NavGraphDirections.toDirectoryFragment()

    /**
     * Like the functions above it, this adds no arguments of its own.
     */
    public fun toServiceHoursFragment(): NavDirections = NavGraphDirections.toServiceHoursFragment()
  }
}
