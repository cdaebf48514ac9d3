/*
 * Draws a centered title, a message and two buttons in a ComposeView, with no view binding or view
 * model. Both buttons pop this fragment off the back stack. Create profile also makes the profile
 * feature current on the home activity and navigates to the profile screen. Whenever the view is
 * destroyed, the home header is shown again.
 */
package com.renbera.modules.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.renbera.general.NavGraphDirections
import com.renbera.general.R
import com.renbera.general.home.HomeActivity

/**
 * Shown once on the first launch without a profile: offers to create the profile, or closes. The
 * header that home hid for it is shown again either way.
 */
class OnboardingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                Column(
                    modifier = Modifier.fillMaxSize().padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(text = stringResource(R.string.onboarding_title))
                    Text(text = stringResource(R.string.onboarding_message))
                    Button(onClick = { openProfile() }) {
                        Text(text = stringResource(R.string.onboarding_create_profile))
                    }
                    TextButton(onClick = { close() }) {
                        Text(text = stringResource(R.string.onboarding_not_now))
                    }
                }
            }
        }

    /**
     * The pop comes first, so the profile screen replaces onboarding instead of stacking on top of
     * it. Backing out of the profile then skips onboarding.
     */
    private fun openProfile() {
        close()
        (activity as? HomeActivity)?.let { homeActivity ->
            homeActivity.appSetupManager.updateCurrentFeature(homeActivity.appSetupManager.profileFeature)
        }
        // Runs even outside a HomeActivity, where the current feature is left unchanged.
        findNavController().navigate(NavGraphDirections.toProfileJPCFragment())
    }

    private fun close() {
        findNavController().popBackStack()
    }

    /**
     * The header returns on every exit (either button, a back press or removal), since each one
     * ends here.
     */
    override fun onDestroyView() {
        (activity as? HomeActivity)?.updateHeaderVisibility(true)
        super.onDestroyView()
    }
}
