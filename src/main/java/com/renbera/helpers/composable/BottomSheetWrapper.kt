package com.renbera.helpers.composable

import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import kotlinx.coroutines.launch

@Composable
fun BottomSheetWrapper(
    parent: ViewGroup,
    composeView: ComposeView,
    dismissible: Boolean = true,
    onCloseFeedbackForm: (() -> Unit) -> Unit,
    content: @Composable (() -> Unit) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // When not dismissible, changes to Hidden are refused, so a swipe or scrim tap cannot close
    // the sheet.
    // Set when the code hides the sheet: compose material now asks confirmValueChange for those
    // hides too, and they must go through.
    val hiding = remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (!dismissible && it == ModalBottomSheetValue.Hidden && !hiding.value) return@rememberModalBottomSheetState false
            return@rememberModalBottomSheetState true
        },
        skipHalfExpanded = true
    )
    // Separates the initial Hidden state from Hidden after closing; without it the view would be
    // removed before the sheet ever shows.
    var isSheetOpened by remember { mutableStateOf(false) }

    // Runs on every recomposition, so the caller receives a fresh hide action each time.
    onCloseFeedbackForm {
        coroutineScope.launch {
            hiding.value = true
            sheetState.hide()
        }
    }

    ModalBottomSheetLayout(
        content = {},
        sheetContent =
        {
            content {
                coroutineScope.launch {
                    hiding.value = true
                    sheetState.hide()
                }
            }
        },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent
    )

    // Back presses hide a dismissible sheet, and the effect below then removes the view.
    BackHandler {
        if (dismissible) coroutineScope.launch {
            hiding.value = true
            sheetState.hide()
        }
    }

    // Opens the sheet on first composition; once it is hidden again, detaches the host view.
    LaunchedEffect(sheetState.currentValue) {
        when (sheetState.currentValue) {
            ModalBottomSheetValue.Hidden -> {
                if (isSheetOpened) {
                    parent.removeView(composeView)
                } else {
                    isSheetOpened = true
                    sheetState.show()
                }
            }
            else -> {

            }
        }
    }
}
