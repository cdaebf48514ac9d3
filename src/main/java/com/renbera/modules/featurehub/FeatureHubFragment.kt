/*
 * Shows a group feature's child features as a vertical list. The feature id comes from the
 * navigation arguments, and the view model filters the app setup's features by it. A tap passes
 * the feature to the home activity to open.
 */
package com.renbera.modules.featurehub

import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.renbera.general.base.BaseFeatureFragment
import com.renbera.general.databinding.FragmentFeatureHubBinding
import dagger.hilt.android.AndroidEntryPoint

/** A group feature: the list of its features, each opened on tap. */
@AndroidEntryPoint(BaseFeatureFragment::class)
class FeatureHubFragment : Hilt_FeatureHubFragment<FeatureHubViewModel, FragmentFeatureHubBinding>() {

    private val args: FeatureHubFragmentArgs by navArgs()

    override fun getViewModelClass(): Class<FeatureHubViewModel> = FeatureHubViewModel::class.java
    override fun getViewModelScope(): ViewModelStoreOwner = this
    override fun getBindings(): FragmentFeatureHubBinding =
        FragmentFeatureHubBinding.inflate(layoutInflater)

    /**
     * The list is built once, here, from the app setup as it is at that moment. A tap does nothing
     * when homeActivity is null.
     */
    override fun onInitializeFragment() {
        binding.featureHubList.layoutManager = LinearLayoutManager(requireContext())
        binding.featureHubList.adapter = FeatureHubAdapter(
            requireContext(),
            viewModel.getGroupFeatures(args.featureId)
        ) { feature ->
            homeActivity?.openFeature(feature)
        }
    }
}
