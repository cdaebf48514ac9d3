package com.renbera.helpers.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renbera.general.R
import com.renbera.general.composeconfig.style.grey_dark_15

/**
 * The error shown when a request fails for a reason that has no screen of its own.
 */
@Composable
fun GeneralError() {
    Text(
        text = stringResource(R.string.general_error_message),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        textAlign = TextAlign.Center,
        color = grey_dark_15,
    )
}
