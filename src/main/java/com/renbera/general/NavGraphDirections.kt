/*
 * Builds the NavDirections for each action of the app's navigation graph: an action id from R and,
 * for actions that take arguments, a Bundle of them. Callers pick a factory from the companion
 * object and hand its result to NavController.navigate, as BaseFeatureFragment does. The
 * constructor is private and every data class is private, so the factories are the only way to
 * build directions. Actions without arguments return ActionOnlyNavDirections, which carries only
 * the id and an empty Bundle. Each arguments getter builds a new Bundle on every read, keyed by
 * the names of its class's properties.
 */
package com.renbera.general

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.renbera.modules.audio.api.model.AudioItem
import com.renbera.modules.videofeed.api.model.standard.VideoConfig
import com.renbera.modules.videofeed.api.model.standard.VideoItem
import java.io.Serializable
import java.lang.UnsupportedOperationException
import kotlin.Array
import kotlin.Boolean
import kotlin.Int
import kotlin.String

public class NavGraphDirections private constructor() {
  /**
   * Carries the list title; as a data class, two instances with the same title are equal.
   */
  private data class ToLocationListFragment(
    public val title: String,
  ) : NavDirections {
    /**
     * The id is fixed for the class, so every instance targets the same action whatever its
     * arguments.
     */
    public override val actionId: Int = R.id.toLocationListFragment

    /**
     * A new Bundle is built on each read, so changes a caller makes to one returned Bundle never
     * show up in a later read.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        return result
      }
  }

  /**
   * Feed address plus the isVisual flag, stored as a String and a Boolean extra.
   */
  private data class ToRssFragment(
    public val feedUrl: String,
    public val isVisual: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.toRssFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("feedUrl", this.feedUrl)
        result.putBoolean("isVisual", this.isVisual)
        return result
      }
  }

  /**
   * Both values are Strings; swapping them at the call site still compiles, so their order
   * matters.
   */
  private data class ToIdCardFragment(
    public val welcomeTitle: String,
    public val barcodeType: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.toIdCardFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("welcomeTitle", this.welcomeTitle)
        result.putString("barcodeType", this.barcodeType)
        return result
      }
  }

  private data class ToWebviewFragment(
    public val url: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.toWebviewFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        return result
      }
  }

  /**
   * featureId is text even though AppFeature ids are Int; the caller converts the id before
   * building these directions.
   */
  private data class ToFeatureHubFragment(
    public val featureId: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.toFeatureHubFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("featureId", this.featureId)
        return result
      }
  }

  /**
   * The only directions here whose arguments may be null: videoConfig and videosList both accept
   * null.
   */
  private data class ToVideoFeedFragment(
    public val title: String,
    public val videoConfig: VideoConfig?,
    public val videosList: Array<VideoItem>?,
  ) : NavDirections {
    public override val actionId: Int = R.id.toVideoFeedFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        // The check tests VideoConfig's class, not the value, so the branch is the same on every
        // read; a null videoConfig is still put under its key as a null Parcelable or
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(VideoConfig::class.java)) {
          result.putParcelable("videoConfig", this.videoConfig as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(VideoConfig::class.java)) {
          result.putSerializable("videoConfig", this.videoConfig as Serializable?)
        } else {
          // Reached only when VideoConfig is neither Parcelable nor Serializable, and then it
          // throws on every read of arguments rather than when the directions are built.
          throw UnsupportedOperationException(VideoConfig::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A Kotlin Array is a Java array, which is Serializable, so the whole array, or null, goes
        // in as one value; with 3 videos the key holds one 3-element array.
        result.putSerializable("videosList", this.videosList)
        return result
      }
  }

  /**
   * Two Strings followed by two Booleans, so arguments swapped within either pair still compile.
   */
  private data class ToAudioFragment(
    public val featureId: String,
    public val featureUrl: String,
    public val isPodcast: Boolean,
    public val jumpToDetail: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.toAudioFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("featureId", this.featureId)
        result.putString("featureUrl", this.featureUrl)
        result.putBoolean("isPodcast", this.isPodcast)
        result.putBoolean("jumpToDetail", this.jumpToDetail)
        return result
      }
  }

  /**
   * audioItem is non-null here, so unlike videoConfig the stored value is never null.
   */
  private data class ToAudioDetailFragment(
    public val audioItem: AudioItem,
  ) : NavDirections {
    public override val actionId: Int = R.id.toAudioDetailFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Same class-based choice as for videoConfig: Parcelable is tried first, so a type
        // implementing both interfaces is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(AudioItem::class.java)) {
          result.putParcelable("audioItem", this.audioItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AudioItem::class.java)) {
          result.putSerializable("audioItem", this.audioItem as Serializable?)
        } else {
          throw UnsupportedOperationException(AudioItem::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ToModulePageFragment(
    public val featureUrl: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.toModulePageFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("featureUrl", this.featureUrl)
        return result
      }
  }

  /**
   * isStandard travels as a Boolean extra next to the feature id.
   */
  private data class ToCalendarEventFragment(
    public val featureId: String,
    public val isStandard: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.toCalendarEventFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("featureId", this.featureId)
        result.putBoolean("isStandard", this.isStandard)
        return result
      }
  }

  private data class ToContentOnlyFragment(
    public val featureUrl: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.toContentOnlyFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("featureUrl", this.featureUrl)
        return result
      }
  }

  private data class ToCheckInFragment(
    public val featureUrl: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.toCheckInFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("featureUrl", this.featureUrl)
        return result
      }
  }

  /**
   * All four values are Strings, including username and password, and each is put into the Bundle
   * as given.
   */
  private data class ToCcbGroupFragment(
    public val featureId: String,
    public val endpoint: String,
    public val username: String,
    public val password: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.toCcbGroupFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("featureId", this.featureId)
        result.putString("endpoint", this.endpoint)
        result.putString("username", this.username)
        result.putString("password", this.password)
        return result
      }
  }

  /**
   * url and title are both Strings and the two flags are both Booleans, so each pair must be
   * passed in its declared order.
   */
  private data class ToResponsiveWebFragment(
    public val url: String,
    public val openExternally: Boolean,
    public val isUrlExternal: Boolean,
    public val title: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.toResponsiveWebFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        result.putBoolean("openExternally", this.openExternally)
        result.putBoolean("isUrlExternal", this.isUrlExternal)
        result.putString("title", this.title)
        return result
      }
  }

  /**
   * Each factory with parameters wraps them in its data class, and each one without parameters
   * returns ActionOnlyNavDirections for its action id. These factories are the class's only public
   * way in.
   */
  public companion object {
    public fun toLocationListFragment(title: String): NavDirections = ToLocationListFragment(title)

    public fun toNotificationsFragment(): NavDirections = ActionOnlyNavDirections(R.id.toNotificationsFragment)

    public fun toChatChannelFragment(): NavDirections = ActionOnlyNavDirections(R.id.toChatChannelFragment)

    public fun toTagsFragment(): NavDirections = ActionOnlyNavDirections(R.id.toTagsFragment)

    public fun toProfileJPCFragment(): NavDirections = ActionOnlyNavDirections(R.id.toProfileJPCFragment)

    public fun toRssFragment(feedUrl: String, isVisual: Boolean): NavDirections = ToRssFragment(feedUrl, isVisual)

    public fun toIdCardFragment(welcomeTitle: String, barcodeType: String): NavDirections = ToIdCardFragment(welcomeTitle, barcodeType)

    public fun toReportFragment(): NavDirections = ActionOnlyNavDirections(R.id.toReportFragment)

    public fun toWebviewFragment(url: String): NavDirections = ToWebviewFragment(url)

    public fun toOnboardingFragment(): NavDirections = ActionOnlyNavDirections(R.id.toOnboardingFragment)

    public fun toUrlListFragment(): NavDirections = ActionOnlyNavDirections(R.id.toUrlListFragment)

    /**
     * BaseFeatureFragment passes feature.id.toString() here, so an id of 42 arrives as "42" and a
     * null id as the text "null".
     */
    public fun toFeatureHubFragment(featureId: String): NavDirections = ToFeatureHubFragment(featureId)

    /**
     * Both nullable values pass straight through; see ToVideoFeedFragment's getter for how null is
     * stored.
     */
    public fun toVideoFeedFragment(title: String, videoConfig: VideoConfig?, videosList: Array<VideoItem>?): NavDirections = ToVideoFeedFragment(title, videoConfig, videosList)

    public fun toSeriesFragment(): NavDirections = ActionOnlyNavDirections(R.id.toSeriesFragment)

    public fun toSystemSettings(): NavDirections = ActionOnlyNavDirections(R.id.toSystemSettings)

    public fun toInteractiveVideoFragment(): NavDirections = ActionOnlyNavDirections(R.id.toInteractiveVideoFragment)

    public fun toAudioFragment(featureId: String, featureUrl: String, isPodcast: Boolean, jumpToDetail: Boolean): NavDirections = ToAudioFragment(featureId, featureUrl, isPodcast, jumpToDetail)

    public fun toAudioDetailFragment(audioItem: AudioItem): NavDirections = ToAudioDetailFragment(audioItem)

    public fun toModulePageFragment(featureUrl: String): NavDirections = ToModulePageFragment(featureUrl)

    public fun toCalendarEventFragment(featureId: String, isStandard: Boolean): NavDirections = ToCalendarEventFragment(featureId, isStandard)

    public fun toContentOnlyFragment(featureUrl: String): NavDirections = ToContentOnlyFragment(featureUrl)

    public fun toCheckInFragment(featureUrl: String): NavDirections = ToCheckInFragment(featureUrl)

    /**
     * Four Strings in a row: the compiler cannot catch swapped endpoint, username or password, so
     * keep the declared order.
     */
    public fun toCcbGroupFragment(featureId: String, endpoint: String, username: String, password: String): NavDirections = ToCcbGroupFragment(featureId, endpoint, username, password)

    public fun toLessonPlansFragment(): NavDirections = ActionOnlyNavDirections(R.id.toLessonPlansFragment)

    public fun toLessonPlansJPCFragment(): NavDirections = ActionOnlyNavDirections(R.id.toLessonPlansJPCFragment)

    public fun toHomeworkFragment(): NavDirections = ActionOnlyNavDirections(R.id.toHomeworkFragment)

    public fun toHomeworkJPCFragment(): NavDirections = ActionOnlyNavDirections(R.id.toHomeworkJPCFragment)

    public fun toGradebookFragment(): NavDirections = ActionOnlyNavDirections(R.id.toGradebookFragment)

    public fun toScheduleFragment(): NavDirections = ActionOnlyNavDirections(R.id.toScheduleFragment)

    public fun toReportCardsFragment(): NavDirections = ActionOnlyNavDirections(R.id.toReportCardsFragment)

    public fun toResourceDocumentsFragment(): NavDirections = ActionOnlyNavDirections(R.id.toResourceDocumentsFragment)

    public fun toBehaviorFragment(): NavDirections = ActionOnlyNavDirections(R.id.toBehaviorFragment)

    public fun toAnnouncementsFragment(): NavDirections = ActionOnlyNavDirections(R.id.toAnnouncementsFragment)

    /**
     * Parameter order is url, openExternally, isUrlExternal, title; swapped Booleans or Strings
     * still compile.
     */
    public fun toResponsiveWebFragment(url: String, openExternally: Boolean, isUrlExternal: Boolean, title: String): NavDirections = ToResponsiveWebFragment(url, openExternally, isUrlExternal, title)

    public fun toAttendanceFragment(): NavDirections = ActionOnlyNavDirections(R.id.toAttendanceFragment)

    public fun toDirectoryFragment(): NavDirections = ActionOnlyNavDirections(R.id.toDirectoryFragment)

    public fun toServiceHoursFragment(): NavDirections = ActionOnlyNavDirections(R.id.toServiceHoursFragment)
  }
}
