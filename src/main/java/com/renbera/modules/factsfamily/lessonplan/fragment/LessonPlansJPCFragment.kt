/*
 * Hosts LessonPlansScreen inside a Compose container binding. The overrides supply the hooks
 * BaseFeatureFragment asks for: the view model class, the binding and the scope, which is this
 * fragment. All the work is done by the composable, which receives the view model.
 */
package com.renbera.modules.factsfamily.lessonplan.fragment

import androidx.compose.runtime.Composable
import com.renbera.general.base.BaseFeatureFragment
import com.renbera.general.databinding.FragmentComposeContainerBinding
import com.renbera.modules.factsfamily.lessonplan.LessonPlansJPCViewModel
import com.renbera.modules.factsfamily.lessonplan.view.screens.LessonPlansScreen
import dagger.hilt.android.AndroidEntryPoint

/**
 * Fragment for displaying the lesson plans screen.
 */
@AndroidEntryPoint(BaseFeatureFragment::class)
class LessonPlansJPCFragment : Hilt_LessonPlansJPCFragment<LessonPlansJPCViewModel, FragmentComposeContainerBinding>() {
    override fun getViewModelClass(): Class<LessonPlansJPCViewModel> = LessonPlansJPCViewModel::class.java

    override fun getBindings(): FragmentComposeContainerBinding = FragmentComposeContainerBinding.inflate(layoutInflater)

    override fun getViewModelScope(): LessonPlansJPCFragment = this

    /**
     * Nothing to set up, because the screen starts its own loading through LaunchedEffect.
     */
    override fun onInitializeFragment() {}

    @Composable
    override fun ComposableContent() {
        LessonPlansScreen(viewModel)
    }
}
