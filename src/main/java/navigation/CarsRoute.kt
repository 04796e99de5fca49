package navigation

import kotlin.jvm.internal.Lambda

class CarsRoute(@JvmField val navigator: c3.c_2) : Lambda<Unit>(4), (j1.k_2, f7.n_2, u2.n_2, Int) -> Unit {

    override fun invoke(
        scope: j1.k_2,
        it: f7.n_2,
        composer: u2.n_2,
        changed: Int
    ) {
        // The back stack entry is ignored, and every entry maps to the same route name.
        navigator.invoke("cars_screen", composer, 0)
    }
}
