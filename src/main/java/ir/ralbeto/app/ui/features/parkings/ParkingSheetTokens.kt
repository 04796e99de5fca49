package ir.ralbeto.app.ui.features.parkings

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.parking.ui.SheetDimens
import ir.ralbeto.app.ui.theme.RalbeToTheme

// The parking sheet's colours. Each one reads the current RalbeToTheme colours, so the values
// follow theme changes; the names describe intent, the hue comes from the theme role.

/** The theme's error colour, not a fixed red. */
val closeRed: Color
    @Composable get() = RalbeToTheme.colors.error

/** Shares iconContainer with itemBg, so changing that theme role changes both. */
val detailChipBg: Color
    @Composable get() = RalbeToTheme.colors.iconContainer

val handleColor: Color
    @Composable get() = RalbeToTheme.colors.textDisabled

val itemBg: Color
    @Composable get() = RalbeToTheme.colors.iconContainer

/** A selected item uses surface, while an unselected one uses iconContainer. */
val itemBgSelected: Color
    @Composable get() = RalbeToTheme.colors.surface

/** The theme's success colour, not a fixed green. */
val openGreen: Color
    @Composable get() = RalbeToTheme.colors.success

/** Shares border with sheetBorder. */
val outlineGray: Color
    @Composable get() = RalbeToTheme.colors.border

val primaryYellow: Color
    @Composable get() = RalbeToTheme.colors.yellow

/** The sheet body uses card, while parkingSheetContainerColor uses background, so the two can differ. */
val sheetBg: Color
    @Composable get() = RalbeToTheme.colors.card

val sheetBorder: Color
    @Composable get() = RalbeToTheme.colors.border

val textPrimary: Color
    @Composable get() = RalbeToTheme.colors.textPrimary

val textSecondary: Color
    @Composable get() = RalbeToTheme.colors.textSecondary

/** Uses the theme background, the same role the skeletons use for their dark test. */
@Composable
fun parkingSheetContainerColor(): Color = RalbeToTheme.colors.background

/** Height of the parkings bottom sheet. */
val ParkingSheetHeight = SheetDimens.expandedHeightDp.dp

/** The most the expanded sheet shows above its peek height. */
val ParkingSheetMinContentHeight = SheetDimens.peekHeightDp.dp
