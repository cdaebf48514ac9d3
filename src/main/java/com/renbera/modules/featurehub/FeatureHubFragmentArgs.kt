/*
 * Converts the hub's required feature id between a navigation Bundle and a typed value. toBundle
 * writes it under the key "featureId", and fromBundle reads it back under the same key.
 */
package com.renbera.modules.featurehub

import android.os.Bundle
import androidx.navigation.NavArgs
import java.lang.IllegalArgumentException
import kotlin.String
import kotlin.jvm.JvmStatic

public data class FeatureHubFragmentArgs(
  public val featureId: String,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("featureId", this.featureId)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): FeatureHubFragmentArgs {
      // The class loader is set before reading so the bundle can unparcel its contents.
      bundle.setClassLoader(FeatureHubFragmentArgs::class.java.classLoader)
      val __featureId : String?
      if (bundle.containsKey("featureId")) {
        __featureId = bundle.getString("featureId")
        // Both a null value and a missing key throw, because there is no default.
        if (__featureId == null) {
          throw IllegalArgumentException("Argument \"featureId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"featureId\" is missing and does not have an android:defaultValue")
      }
      return FeatureHubFragmentArgs(__featureId)
    }
  }
}
