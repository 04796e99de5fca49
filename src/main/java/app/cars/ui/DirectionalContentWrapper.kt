/*
 * Wraps DirectionalContentBody in DirectionalContent, which receives only the title; every other
 * parameter goes by name, unchanged, to the body shown as its content.
 */
package app.cars.ui

import androidx.compose.runtime.Composable
import app.theme.ParkColors
import ir.ralbeto.app.util.DirectionalContent

@Composable fun DirectionalContentWrapper(title: String, palette: ParkColors, enabled: Boolean, primaryText: String, secondaryText: String, tertiaryText: String, onPrimaryClick: () -> Unit, onSecondaryClick: () -> Unit, detailTitle: String, detailSubtitle: String) { DirectionalContent(title = title) { DirectionalContentBody(palette = palette, enabled = enabled, primaryText = primaryText, secondaryText = secondaryText, tertiaryText = tertiaryText, onPrimaryClick = onPrimaryClick, onSecondaryClick = onSecondaryClick, detailTitle = detailTitle, detailSubtitle = detailSubtitle) } }
