/*
 * Collects the navigation actions the feature hub screen can take. Each one forwards its arguments
 * unchanged, and in the same order, to the NavGraphDirections factory of the same name. Callers
 * get a NavDirections to hand to a NavController. The destination and argument bundle for each
 * action come from the graph's global actions, not from this class. The private constructor and
 * companion object mean these are only called statically, in the style of Safe Args directions
 * classes.
 */
package com.renbera.modules.featurehub

import androidx.navigation.NavDirections
import com.renbera.general.NavGraphDirections
import com.renbera.modules.audio.api.model.AudioItem
import com.renbera.modules.videofeed.api.model.standard.VideoConfig
import com.renbera.modules.videofeed.api.model.standard.VideoItem

/**
 * Cannot be instantiated and holds no state; every member is a one-line delegation.
 */
class FeatureHubFragmentDirections private constructor() {
    companion object {
        fun toLocationListFragment(title: String): NavDirections = NavGraphDirections.toLocationListFragment(title)
        fun toNotificationsFragment(): NavDirections = NavGraphDirections.toNotificationsFragment()
        fun toChatChannelFragment(): NavDirections = NavGraphDirections.toChatChannelFragment()
        fun toTagsFragment(): NavDirections = NavGraphDirections.toTagsFragment()
        fun toProfileJPCFragment(): NavDirections = NavGraphDirections.toProfileJPCFragment()
        /**
         * feedUrl and isVisual are passed through positionally, so swapping arguments of matching
         * types here would go unnoticed.
         */
        fun toRssFragment(
            feedUrl: String,
            isVisual: Boolean
        ): NavDirections = NavGraphDirections.toRssFragment(feedUrl, isVisual)
        fun toIdCardFragment(welcomeTitle: String, barcodeType: String): NavDirections = NavGraphDirections.toIdCardFragment(welcomeTitle, barcodeType)
        fun toReportFragment(): NavDirections = NavGraphDirections.toReportFragment()
        fun toWebviewFragment(url: String): NavDirections = NavGraphDirections.toWebviewFragment(url)
        fun toOnboardingFragment(): NavDirections = NavGraphDirections.toOnboardingFragment()
        fun toUrlListFragment(): NavDirections = NavGraphDirections.toUrlListFragment()
        /**
         * Targets the hub destination itself with another featureId, so one hub can open another.
         */
        fun toFeatureHubFragment(featureId: String): NavDirections = NavGraphDirections.toFeatureHubFragment(featureId)
        /**
         * videoConfig and videosList may both be null and are forwarded as given, with no defaults
         * filled in.
         */
        fun toVideoFeedFragment(
            title: String,
            videoConfig: VideoConfig?,
            videosList: Array<VideoItem>?
        ): NavDirections = NavGraphDirections.toVideoFeedFragment(title, videoConfig, videosList)

        fun toSeriesFragment(): NavDirections = NavGraphDirections.toSeriesFragment()
        fun toSystemSettings(): NavDirections = NavGraphDirections.toSystemSettings()
        fun toInteractiveVideoFragment(): NavDirections = NavGraphDirections.toInteractiveVideoFragment()
        /**
         * Takes two Strings followed by two Booleans, all forwarded positionally, so the argument
         * order must match the graph's order exactly.
         */
        fun toAudioFragment(featureId: String, featureUrl: String, isPodcast: Boolean, jumpToDetail: Boolean): NavDirections = NavGraphDirections.toAudioFragment(featureId, featureUrl, isPodcast, jumpToDetail)
        fun toAudioDetailFragment(
            audioItem: AudioItem
        ): NavDirections = NavGraphDirections.toAudioDetailFragment(audioItem)
        fun toModulePageFragment(featureUrl: String): NavDirections = NavGraphDirections.toModulePageFragment(featureUrl)
        fun toCalendarEventFragment(featureId: String, isStandard: Boolean): NavDirections = NavGraphDirections.toCalendarEventFragment(featureId, isStandard)
        fun toContentOnlyFragment(featureUrl: String): NavDirections = NavGraphDirections.toContentOnlyFragment(featureUrl)
        fun toCheckInFragment(featureUrl: String): NavDirections = NavGraphDirections.toCheckInFragment(featureUrl)
        /**
         * Passes the endpoint and the username and password on as navigation arguments, in this
         * order.
         */
        fun toCcbGroupFragment(featureId: String, endpoint: String, username: String, password: String): NavDirections = NavGraphDirections.toCcbGroupFragment(featureId, endpoint, username, password)
        fun toLessonPlansFragment(): NavDirections = NavGraphDirections.toLessonPlansFragment()
        fun toLessonPlansJPCFragment(): NavDirections = NavGraphDirections.toLessonPlansJPCFragment()
        fun toHomeworkFragment(): NavDirections = NavGraphDirections.toHomeworkFragment()
        fun toHomeworkJPCFragment(): NavDirections = NavGraphDirections.toHomeworkJPCFragment()
        fun toGradebookFragment(): NavDirections = NavGraphDirections.toGradebookFragment()
        fun toScheduleFragment(): NavDirections = NavGraphDirections.toScheduleFragment()
        fun toReportCardsFragment(): NavDirections = NavGraphDirections.toReportCardsFragment()
        fun toResourceDocumentsFragment(): NavDirections = NavGraphDirections.toResourceDocumentsFragment()
        fun toBehaviorFragment(): NavDirections = NavGraphDirections.toBehaviorFragment()
        fun toAnnouncementsFragment(): NavDirections = NavGraphDirections.toAnnouncementsFragment()
        /**
         * openExternally and isUrlExternal are two separate flags forwarded unchanged, along with
         * the url and title.
         */
        fun toResponsiveWebFragment(
            url: String,
            openExternally: Boolean,
            isUrlExternal: Boolean,
            title: String
        ): NavDirections =
            NavGraphDirections.toResponsiveWebFragment(url, openExternally, isUrlExternal, title)

        fun toAttendanceFragment(): NavDirections = NavGraphDirections.toAttendanceFragment()
        fun toDirectoryFragment(): NavDirections = NavGraphDirections.toDirectoryFragment()
        fun toServiceHoursFragment(): NavDirections = NavGraphDirections.toServiceHoursFragment()
    }
}
