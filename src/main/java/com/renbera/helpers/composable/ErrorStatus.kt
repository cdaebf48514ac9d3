/*
 * Lays out an icon over a grey, centred message in a full-width column with 16dp padding and 8dp
 * between the two.
 */
package com.renbera.helpers.composable

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.renbera.general.composeconfig.style.grey_dark_15

/**
 * An icon above a centred message, shown in place of content that can't be loaded.
 */
@Composable
fun ErrorStatus(@DrawableRes icon: Int, message: String) {
    // spacedBy puts the 8dp gap only between the icon and the text, not before or after them.
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Color.Unspecified keeps the drawable's own colours instead of tinting it. The null
        // contentDescription leaves the icon unannounced, so only the message text carries the
        // meaning.
        Icon(painter = painterResource(id = icon), contentDescription = null, tint = Color.Unspecified)
        Text(text = message, textAlign = TextAlign.Center, color = grey_dark_15)
    }
}
