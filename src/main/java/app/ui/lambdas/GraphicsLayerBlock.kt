package app.ui.lambdas

import androidx.compose.animation.core.Animatable
import kotlin.jvm.internal.Lambda
import o3.t1_2
import o3.w1_2

class GraphicsLayerBlock(val value: Animatable<*, *>, val arg1: Int) : Lambda<Unit>(1), (w1_2) -> Unit {
    override fun invoke(p1: w1_2) {
        when (arg1) {
            // value.value must be a Number. Mode 0 also calls D, mode 1 uses F, and any other mode
            // calls j like mode 0 but without D.
            0 -> {p1.j((value.value as Number).toFloat())
            p1.D(t1_2.i(0.5f, 0.1f))}
            
            1 -> p1.F((value.value as Number).toFloat())
            else -> p1.j((value.value as Number).toFloat())
        }
    }
}
