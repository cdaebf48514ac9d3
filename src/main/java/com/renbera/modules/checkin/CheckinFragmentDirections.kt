/*
 * Collects the navigation actions reachable from the check-in screen, each returning the
 * NavDirections that NavGraphDirections builds for the same destination. No function adds logic:
 * arguments are forwarded unchanged and in the same order, so the destinations and their argument
 * types are set entirely by NavGraphDirections. The class holds no state, so its functions can be
 * called in any order from any screen that imports it.
 */
package com.renbera.modules.checkin

import androidx.navigation.NavDirections
import com.renbera.general.NavGraphDirections
import com.renbera.modules.audio.api.model.AudioItem
import com.renbera.modules.videofeed.api.model.standard.VideoConfig
import com.renbera.modules.videofeed.api.model.standard.VideoItem

/**
 * The private constructor means no instances are made; all access goes through the companion
 * functions.
 */
class CheckinFragmentDirections private constructor() {

    /**
     * The companion object gives call sites the static form CheckinFragmentDirections.toX(...),
     * whose result is passed to a NavController's navigate.
     */
    companion object {

        /**
         * Each function passes its arguments positionally, so the order here must match the
         * corresponding NavGraphDirections function.
         */
        fun toLocationListFragment(title: String): NavDirections {
            return NavGraphDirections.toLocationListFragment(title)
        }

        fun toNotificationsFragment(): NavDirections {
            return NavGraphDirections.toNotificationsFragment()
        }

        fun toChatChannelFragment(): NavDirections {
            return NavGraphDirections.toChatChannelFragment()
        }

        fun toTagsFragment(): NavDirections {
            return NavGraphDirections.toTagsFragment()
        }

        fun toProfileJPCFragment(): NavDirections {
            return NavGraphDirections.toProfileJPCFragment()
        }

        /**
         * isVisual is not read here, only forwarded alongside feedUrl.
         */
        fun toRssFragment(feedUrl: String, isVisual: Boolean): NavDirections {
            return NavGraphDirections.toRssFragment(feedUrl, isVisual)
        }

        /**
         * Both arguments are Strings, so swapping welcomeTitle and barcodeType would still
         * compile; keep this order in step with NavGraphDirections.
         */
        fun toIdCardFragment(welcomeTitle: String, barcodeType: String): NavDirections {
            return NavGraphDirections.toIdCardFragment(welcomeTitle, barcodeType)
        }

        fun toReportFragment(): NavDirections {
            return NavGraphDirections.toReportFragment()
        }

        fun toWebviewFragment(url: String): NavDirections {
            return NavGraphDirections.toWebviewFragment(url)
        }

        fun toOnboardingFragment(): NavDirections {
            return NavGraphDirections.toOnboardingFragment()
        }

        fun toUrlListFragment(): NavDirections {
            return NavGraphDirections.toUrlListFragment()
        }

        fun toFeatureHubFragment(featureId: String): NavDirections {
            return NavGraphDirections.toFeatureHubFragment(featureId)
        }

        /**
         * videoConfig and videosList are forwarded without a null check, so the destination
         * receives null when the caller supplies none.
         */
        fun toVideoFeedFragment(
            title: String,
            videoConfig: VideoConfig?,
            videosList: Array<VideoItem>?,
        ): NavDirections {
            return NavGraphDirections.toVideoFeedFragment(title, videoConfig, videosList)
        }

        fun toSeriesFragment(): NavDirections {
            return NavGraphDirections.toSeriesFragment()
        }

        fun toSystemSettings(): NavDirections {
            return NavGraphDirections.toSystemSettings()
        }

        fun toInteractiveVideoFragment(): NavDirections {
            return NavGraphDirections.toInteractiveVideoFragment()
        }

        /**
         * isPodcast and jumpToDetail are adjacent Booleans, so the compiler cannot catch them
         * being swapped between this signature and the forwarded call.
         */
        fun toAudioFragment(
            featureId: String,
            featureUrl: String,
            isPodcast: Boolean,
            jumpToDetail: Boolean,
        ): NavDirections {
            return NavGraphDirections.toAudioFragment(featureId, featureUrl, isPodcast, jumpToDetail)
        }

        /**
         * Unlike the featureUrl-based audio route, this one carries the AudioItem itself as the
         * navigation argument.
         */
        fun toAudioDetailFragment(audioItem: AudioItem): NavDirections {
            return NavGraphDirections.toAudioDetailFragment(audioItem)
        }

        fun toModulePageFragment(featureUrl: String): NavDirections {
            return NavGraphDirections.toModulePageFragment(featureUrl)
        }

        fun toCalendarEventFragment(featureId: String, isStandard: Boolean): NavDirections {
            return NavGraphDirections.toCalendarEventFragment(featureId, isStandard)
        }

        fun toContentOnlyFragment(featureUrl: String): NavDirections {
            return NavGraphDirections.toContentOnlyFragment(featureUrl)
        }

        fun toCheckInFragment(featureUrl: String): NavDirections {
            return NavGraphDirections.toCheckInFragment(featureUrl)
        }

        /**
         * Four String parameters, including username and password, travel as navigation arguments
         * in this fixed order; a reordering in either place would compile but mix the values.
         */
        fun toCcbGroupFragment(
            featureId: String,
            endpoint: String,
            username: String,
            password: String,
        ): NavDirections {
            return NavGraphDirections.toCcbGroupFragment(featureId, endpoint, username, password)
        }

        fun toLessonPlansFragment(): NavDirections {
            return NavGraphDirections.toLessonPlansFragment()
        }

        fun toLessonPlansJPCFragment(): NavDirections {
            return NavGraphDirections.toLessonPlansJPCFragment()
        }

        fun toHomeworkFragment(): NavDirections {
            return NavGraphDirections.toHomeworkFragment()
        }

        fun toHomeworkJPCFragment(): NavDirections {
            return NavGraphDirections.toHomeworkJPCFragment()
        }

        fun toGradebookFragment(): NavDirections {
            return NavGraphDirections.toGradebookFragment()
        }

        fun toScheduleFragment(): NavDirections {
            return NavGraphDirections.toScheduleFragment()
        }

        fun toReportCardsFragment(): NavDirections {
            return NavGraphDirections.toReportCardsFragment()
        }

        fun toResourceDocumentsFragment(): NavDirections {
            return NavGraphDirections.toResourceDocumentsFragment()
        }

        fun toBehaviorFragment(): NavDirections {
            return NavGraphDirections.toBehaviorFragment()
        }

        fun toAnnouncementsFragment(): NavDirections {
            return NavGraphDirections.toAnnouncementsFragment()
        }

        /**
         * openExternally and isUrlExternal are both Booleans between two Strings, so their
         * positions must stay in step with NavGraphDirections.toResponsiveWebFragment.
         */
        fun toResponsiveWebFragment(
            url: String,
            openExternally: Boolean,
            isUrlExternal: Boolean,
            title: String,
        ): NavDirections {
            return NavGraphDirections.toResponsiveWebFragment(url, openExternally, isUrlExternal, title)
        }

        fun toAttendanceFragment(): NavDirections {
            return NavGraphDirections.toAttendanceFragment()
        }

        fun toDirectoryFragment(): NavDirections {
            return NavGraphDirections.toDirectoryFragment()
        }

        /**
         * Like the other parameterless routes, this only returns the NavGraphDirections action;
         * nothing is navigated until the caller passes the result to a NavController.
         */
        fun toServiceHoursFragment(): NavDirections {
            return NavGraphDirections.toServiceHoursFragment()
        }
    }
}
