/*
 * Wraps the parking screen body in a full-size BoxWithConstraints painted with the theme's scrim
 * colour. Every parameter is passed on unchanged, in the same order, to ParkingScreenBody. The
 * wrapper itself reads only theme.scrim. The State and MutableState arguments are passed as
 * objects, and their values are never read here. Any recomposition those values trigger therefore
 * happens wherever ParkingScreenBody reads them, not in this wrapper.
 */
package app.parking.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Density
import app.launcher.LauncherWrapper
import app.theme.ParkColors
import app.parking.ParkingGeofenceViewModel
import app.coroutines2.ScrollController
import app.shape.ShapeSpec
import kotlinx.coroutines.CoroutineScope

/**
 * ParkingScreenBody receives every parameter by position. Adding, removing or reordering one here
 * must be matched exactly in that call. A swap between neighbours of the same type would still
 * compile and silently mix up values. Examples are the Float paddings, the String texts, the
 * MutableState styles and the State colours.
 */
@Composable
fun BoxWithConstraintsContent(leadingPadding: Float,trailingPadding: Float,cornerRadius: Float,elevation: Float,strokeWidth: Float,iconSize: Float,labelSize: Float,innerPaddingStart: Float,innerPaddingEnd: Float,innerPaddingTop: Float,context: Context,imageLoader: Density,onClick: () -> Unit,onLongClick: () -> Unit,launcher: LauncherWrapper,pickerLauncher: LauncherWrapper,permissionLauncher: LauncherWrapper,theme: ParkColors,title: String,subtitle: String,footer: String,label: String,placeholder: String,hint: String,items: List<*>,options: List<*>,shape: ShapeSpec,coroutineScope: CoroutineScope,scrollState: ScrollController,titleStyle: MutableState<*>,headerStyle: MutableState<*>,bodyStyle: MutableState<*>,captionStyle: MutableState<*>,overlineStyle: MutableState<*>,subtitleStyle: MutableState<*>,buttonStyle: MutableState<*>,linkStyle: MutableState<*>,hintStyle: MutableState<*>,errorStyle: MutableState<*>,successStyle: MutableState<*>,toolbarStyle: MutableState<*>,menuStyle: MutableState<*>,tooltipStyle: MutableState<*>,backgroundColor: State<*>,contentColor: State<*>,borderColor: State<*>,focusColor: State<*>,hoverColor: State<*>,pressedColor: State<*>,disabledColor: State<*>,dividerColor: State<*>,primaryColor: State<*>,secondaryColor: State<*>,tertiaryColor: State<*>,surfaceColor: State<*>,leftIcon: IconSpec,rightIcon: IconSpec,viewModel: ParkingGeofenceViewModel,isActive: Boolean,showHeader: Boolean,isLoading: Boolean,isReady: Boolean,) {
        // Background comes after fillMaxSize in the modifier chain, so the scrim fills the whole
        // measured area as a plain rectangle. It is drawn beneath the body.
        BoxWithConstraints(
            modifier = Modifier.fillMaxSize().background(theme.scrim, RectangleShape)
) {
        // The argument order mirrors the declaration exactly, down to the trailing flags isActive,
        // showHeader, isLoading and isReady.
        ParkingScreenBody(leadingPadding, trailingPadding, cornerRadius, elevation, strokeWidth,
        iconSize, labelSize, innerPaddingStart, innerPaddingEnd, innerPaddingTop,
        context, imageLoader, onClick, onLongClick, launcher, pickerLauncher, permissionLauncher,
        theme, title, subtitle, footer, label, placeholder, hint, items, options,
        shape, coroutineScope, scrollState, titleStyle, headerStyle, bodyStyle,
        captionStyle, overlineStyle, subtitleStyle, buttonStyle, linkStyle,
        hintStyle, errorStyle, successStyle, toolbarStyle, menuStyle,
        tooltipStyle, backgroundColor, contentColor, borderColor, focusColor, hoverColor,
        pressedColor, disabledColor, dividerColor, primaryColor, secondaryColor, tertiaryColor,
        surfaceColor, leftIcon, rightIcon, viewModel,
        isActive, showHeader, isLoading, isReady,
    )
    }
}
