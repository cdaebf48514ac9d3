/*
 * Top-level Compose Color constants form a shared palette for UI code. Each one is built from a
 * 32-bit literal in 0xAARRGGBB form, so the top byte is alpha.
 */
package com.renbera.general.composeconfig.style

import androidx.compose.ui.graphics.Color

/**
 * A leading FF alpha byte makes these colors fully opaque.
 */
val grey_dark_20 = Color(0xFF3F3E58)
val grey_dark_15 = Color(0xFF656579)
val grey_light_40 = Color(0xFFF8F8FD)
val grey_light_30 = Color(0xFFF0F0F7)
val grey_dark_10 = Color(0xFF8D8E9A)
val grey_dark_45 = Color(0xFF2E2D45)
val grey_dark_90 = Color(0xFF111019)
val blue_light_10 = Color(0xFF418FF7)


val grey_divider = Color(0xFFDFDFE8)

val blueish_grey_button = Color(0xFF2C7191)

val drop_down_selector_blue = Color(0xFF3A80A3)

val red_light = Color(0xFFFCE5E5)

val green = Color(0xFF59CC9E)
val green_light = Color(0xFFAED9C8)

/**
 * The 0x99 alpha byte makes this a partly transparent black rather than a solid color.
 */
val hint_text_color = Color(0x99000000)
val behavior_demerit = Color(0xFFD4403B)
val mahogany = Color(0xFFC14C00)
val midnight_green = Color(0xFF094A64)
val medium_ruby = Color(0xFFB13A69)
/**
 * This is also black with a non-FF alpha, so the shade it shows depends on what is drawn behind
 * it.
 */
val high_emphasis = Color(0xDE000000)
/**
 * profile
 */
val profile_background_color = Color(0xFFF2F2F7)
val profile_delete_text_color = Color(0xFFFF6565)

val blue_link = Color(0xFF1C7CD5)

val grey_border = Color(0xFF757575)
val grey_selected = Color(0xFFEEEEEE)
val grey_border_selected = Color(0xFF9E9E9E)

val grey_border_img = Color(0xFFC3C3CE)

val dialog_message = Color(0xFF232326)

val filter_border = Color(0xFFC3C7CE)

val filter_bg = Color(0xFF087EAB)

val blue_slate = Color(0xFF5A5F68)
