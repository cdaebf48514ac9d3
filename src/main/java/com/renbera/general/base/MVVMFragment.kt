package com.renbera.general.base

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding

/**
 * A fragment with a view model and a view binding. The binding is made once and kept when the
 * fragment comes back from the back stack: onInitializeFragment runs the first time,
 * onContinueFragment each time after; initObservers runs for every view.
 */
abstract class MVVMFragment<VM : ViewModel, B : ViewBinding> : Fragment() {

    val viewModel: VM by lazy { ViewModelProvider(getViewModelScope())[getViewModelClass()] }

    lateinit var binding: B

    private var initialized = false

    abstract fun getViewModelClass(): Class<VM>

    abstract fun getViewModelScope(): ViewModelStoreOwner

    abstract fun getBindings(): B

    open fun onInitializeFragment() {}

    open fun onContinueFragment() {}

    open fun initObservers() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!::binding.isInitialized) {
            binding = getBindings()
        }
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
        if (!initialized) {
            initialized = true
            onInitializeFragment()
        } else {
            onContinueFragment()
        }
    }

    /** Shows a dialog with one OK button; its action runs when the dialog is dismissed. */
    fun showDialog(title: String?, message: String?, action: () -> Unit = {}) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { action() }
            .show()
    }
}
