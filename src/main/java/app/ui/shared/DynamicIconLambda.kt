/*
 * Puts one of three icon composables behind a single invoke, so icon drawing can be passed around
 * as an object. The variant number picks the target when the object is composed. The untyped icon
 * field is cast to the type that target expects, so the variant and the icon's type must agree.
 */
package app.ui.shared

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ir.ralbeto.app.screens.about.DynamicIconOrVector
import ir.ralbeto.app.screens.camera.DynamicIconCamera
import ir.ralbeto.app.screens.services.DynamicIcon

class DynamicIconLambda(
    private val iconKey: String,
    private val icons: Map<String, String>,
    private val icon: Any?, // ImageVector for variants 0 and 1, drawable resource id otherwise
    private val description: String,
    private val modifier: Modifier,
    private val tint: Color,
    private val variant: Int
) {

    @Composable
    operator fun invoke() {
        // Any variant other than 0 or 1, including negative values, falls through to the camera
        // version.
        when (variant) {
            // A mismatched icon, for example an Int with variant 0, throws ClassCastException
            // during composition instead of drawing.
            0 -> {
                DynamicIconOrVector(
                    iconKey,
                    icons,
                    icon as ImageVector,
                    description,
                    modifier,
                    tint
                )
            }
            1 -> {
                DynamicIcon(
                    iconKey,
                    icons,
                    icon as ImageVector,
                    description,
                    modifier,
                    tint
                )
            }
            else -> {
                // The nullable Int cast lets a null icon through to DynamicIconCamera without
                // throwing.
                DynamicIconCamera(
                    iconKey,
                    icons,
                    icon as Int?,
                    description,
                    modifier,
                    tint
                )
            }
        }
    }
}
