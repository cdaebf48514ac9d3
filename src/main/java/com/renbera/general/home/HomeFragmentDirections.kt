/*
 * Directions from the home screen that forward to the graph-wide NavGraphDirections actions for
 * notifications and onboarding.
 */
package com.renbera.general.home

import androidx.navigation.NavDirections
import com.renbera.general.NavGraphDirections

class HomeFragmentDirections private constructor() {
    companion object {
        fun toNotificationsFragment(): NavDirections = NavGraphDirections.toNotificationsFragment()
        fun toOnboardingFragment(): NavDirections = NavGraphDirections.toOnboardingFragment()
    }
}
