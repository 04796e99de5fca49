/*
 * Wraps a no-argument callback in a class that also carries a case index, and running it calls the
 * wrapped action once. Every branch of the when, including else, makes the same call, so caseIndex
 * never changes what happens.
 */
package app.cars.ui

class DelegatingAction(
    val action: () -> Unit,
    val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        // Any index, whether negative or above 28, reaches the same action through else.
        when (caseIndex) {
            0 -> action()
            1 -> action()
            2 -> action()
            3 -> action()
            4 -> action()
            5 -> action()
            6 -> action()
            7 -> action()
            8 -> action()
            9 -> action()
            10 -> action()
            11 -> action()
            12 -> action()
            13 -> action()
            14 -> action()
            15 -> action()
            16 -> action()
            17 -> action()
            18 -> action()
            19 -> action()
            20 -> action()
            21 -> action()
            22 -> action()
            23 -> action()
            24 -> action()
            25 -> action()
            26 -> action()
            27 -> action()
            28 -> action()
            else -> action()
        }
    }
}
