/*
 * Provides seven shared single-argument functions, each a companion instance whose behaviour is
 * picked by caseIndex. One sets a graphics layer's alpha. Four test or extract the model and
 * manufacturer names of a CarSpecItemDto. Two cast a Number to Float and return Unit. Each input
 * is cast without a check, so a wrong argument type throws ClassCastException. The arity parameter
 * is only handed to Lambda.
 */
package app.cars.ui2

import androidx.compose.ui.graphics.GraphicsLayerScope
import ir.ralbeto.app.data.remote.dto.CarSpecItemDto
import ir.ralbeto.app.ui.features.cars.components.normalizeText
import kotlin.jvm.internal.Lambda

class CarsSpecFilterLambda(
    arity: Int,
    val caseIndex: Int,
) : Lambda<Any>(arity), Function1<Any, Any> {

    override fun invoke(value: Any): Any {
        return when (caseIndex) {
            0 -> {
                value as GraphicsLayerScope
                value.alpha = 0.82f
                Unit
            }
            1 -> {
                value as CarSpecItemDto;
                // Returns true when either en or fa is non-blank. A null model gives false,
                // because isNullOrBlank treats null as blank.
                !value.model?.en.isNullOrBlank() || !value.model?.fa.isNullOrBlank()
            }
            2 -> {
                value as CarSpecItemDto
                // A blank en falls back to fa. With no model,
                // normalizeText gets an empty string.
                normalizeText(value.model?.en?.takeIf { it.isNotBlank() } ?: value.model?.fa ?: "")
            }
            3 -> {
                value as CarSpecItemDto;
                !value.manufacturer?.en.isNullOrBlank() || !value.manufacturer?.fa.isNullOrBlank()
            }
            4 -> {
                value as CarSpecItemDto
                // Uses the same fallback as case 2: en " " with fa "x" gives normalizeText("x").
                normalizeText(value.manufacturer?.en?.takeIf { it.isNotBlank() } ?: value.manufacturer?.fa ?: "")
            }
            5 -> {
                (value as Number).toFloat()
                Unit
            }
            else -> {
                (value as Number).toFloat()
                Unit
            }
        }
    }

    companion object {
        /**
         * Sets alpha to 0.82 on the layer and leaves scale untouched.
         */
        @JvmField
        val graphicsScaleDown = CarsSpecFilterLambda(1, 0)

        @JvmField
        val modelHasText = CarsSpecFilterLambda(1, 1)

        @JvmField
        val modelTextFallback = CarsSpecFilterLambda(1, 2)

        @JvmField
        val manufacturerHasText = CarsSpecFilterLambda(1, 3)

        @JvmField
        val manufacturerTextFallback = CarsSpecFilterLambda(1, 4)

        @JvmField
        val noopFloatA = CarsSpecFilterLambda(1, 5)

        @JvmField
        val noopFloatB = CarsSpecFilterLambda(1, 6)
    }
}
