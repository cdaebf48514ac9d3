package com.renbera.general.composeconfig.style

import androidx.compose.material3.Typography

/** The app's text styles: Material 3's defaults. */
val appTypography = Typography()
