/*
 * Forwards skeletonW unchanged to carDocumentsSkeletons and adds no layout of its own.
 */
package app.cars.ui2

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.cars.components.carDocumentsSkeletons

@Composable
fun CarDocumentsSkeletonsContent(skeletonW: Float) {
    carDocumentsSkeletons(skeletonW)
}
