/*
 * Draws the Material default edit icon, tinted with the app's dark grey and labelled "edit_icon"
 * for accessibility, for use within this module.
 */
package com.renbera.modules.factsfamily.servicehours.view.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.renbera.general.composeconfig.style.grey_dark_10

@Composable
internal fun ServiceHoursListEditIcon() {
    Icon(
        imageVector = Icons.Default.Edit,
        contentDescription = "edit_icon",
        tint = grey_dark_10
    )
}
