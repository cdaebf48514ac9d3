/*
 * Hosts the Compose directory screen inside the shared container binding and turns navigation
 * events into directory view model actions. Boolean flags stored under the three hide keys in the
 * current back stack entry's saved state handle become tab-hiding actions. A destination listener
 * sends a cache invalidation when navigation reaches a screen outside the directory group. The
 * listener is registered in onCreateView, kept in a field and unregistered in onDestroyView.
 */
package com.renbera.modules.factsfamily.directory.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.renbera.general.R
import com.renbera.general.base.BaseFeatureFragment
import com.renbera.general.databinding.FragmentComposeContainerBinding
import com.renbera.modules.factsfamily.directory.view.screens.DirectoryScreenContainer
import com.renbera.modules.factsfamily.directory.viewmodel.DirectoryAction
import com.renbera.modules.factsfamily.directory.viewmodel.DirectoryViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Fragment for displaying the directory screen.
 */
@AndroidEntryPoint(BaseFeatureFragment::class)
class DirectoryFragment : Hilt_DirectoryFragment<DirectoryViewModel, FragmentComposeContainerBinding>() {
    override fun getViewModelClass(): Class<DirectoryViewModel> {
        return DirectoryViewModel::class.java
    }

    override fun getBindings(): FragmentComposeContainerBinding {
        return FragmentComposeContainerBinding.inflate(layoutInflater)
    }

    override fun getViewModelScope(): DirectoryFragment {
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The field is null if onCreateView never ran, and then no listener is removed.
        destinationChangedListener?.let {
            findNavController().removeOnDestinationChangedListener(it)
        }
    }

    @Composable
    override fun ComposableContent() {
        // Navigation requests raised inside the Compose screen are passed to the base fragment's
        // navigateToAnotherFragment.
        DirectoryScreenContainer(
            onNavigate = { navigateToAnotherFragment(it) }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        findNavController().currentBackStackEntry?.savedStateHandle?.
        getLiveData<Boolean>("hideStudentTab")?.observe(viewLifecycleOwner) { shouldHide ->
            if (shouldHide) {
                viewModel.handleDirectoryAction(DirectoryAction.HideStudentTab)
            }
        }
        findNavController().currentBackStackEntry?.savedStateHandle?.
        getLiveData<Boolean>("hideParentTab")?.observe(viewLifecycleOwner) { shouldHide ->
            if (shouldHide) {
                viewModel.handleDirectoryAction(DirectoryAction.HideParentTab)
            }
        }
        findNavController().currentBackStackEntry?.savedStateHandle?.
        getLiveData<Boolean>("hideStaffTab")?.observe(viewLifecycleOwner) { shouldHide ->
            if (shouldHide) {
                viewModel.handleDirectoryAction(DirectoryAction.HideStaffTab)
            }
        }
        // For example, moving from directoryFragment to directoryDetailFragment keeps the cache,
        // while any destination id outside these four triggers InvalidateCache.
        destinationChangedListener = NavController.OnDestinationChangedListener { _, destination, _ ->
            // Leaving the directory flow drops the cached directory data
            val topLevelDestinations = listOf(
                R.id.directoryFragment,
                R.id.directorySearchFragment,
                R.id.directoryPrintFragment,
                R.id.directoryDetailFragment
            )
            if (destination.id !in topLevelDestinations) {
                viewModel.handleDirectoryAction(DirectoryAction.InvalidateCache)
            }
        }
        // The non-null assertion holds because the field was assigned just above.
        findNavController().addOnDestinationChangedListener(destinationChangedListener!!)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * This field is kept so onDestroyView can remove the same listener instance it registered.
     */
    var destinationChangedListener: NavController.OnDestinationChangedListener? = null
}
