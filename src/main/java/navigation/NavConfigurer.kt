/*
 * Supplies fixed configuration callbacks for Navigation builders. Each companion instance holds
 * one variant, and invoke casts its single argument to the builder type that variant expects and
 * sets fields on it. Variants 0, 6 and 7 make a navigation single-top. Variants 1 to 3 declare a
 * string argument defaulting to empty, and 4 and 5 declare boolean arguments defaulting to true
 * and false. Variant 8 makes a pop-up inclusive, and any other variant pops up to the wallet
 * recharge intro screen inclusively and sets single-top.
 */
package navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import kotlin.jvm.internal.Lambda

// Each instance applies one navigation-option or argument configuration, chosen by variant.
class NavConfigurer(arity: Int, @JvmField val variant: Int) : Lambda<Unit>(arity), (Any?) -> Unit {

    /**
     * The argument's type is checked only by the cast, so handing an instance the wrong builder
     * throws ClassCastException at runtime.
     */
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                val options = value as NavOptionsBuilder
                options.launchSingleTop = true
            }
            1 -> {
                val builder = value as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = ""
            }
            2 -> {
                val builder = value as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = ""
            }
            3 -> {
                val builder = value as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = ""
            }
            // Variants 4 and 5 differ only in the default, which applies when the route leaves the
            // argument out.
            4 -> {
                val builder = value as NavArgumentBuilder
                builder.type = NavType.BoolType
                builder.defaultValue = true
            }
            5 -> {
                val builder = value as NavArgumentBuilder
                builder.type = NavType.BoolType
                builder.defaultValue = false
            }
            6 -> {
                val options = value as NavOptionsBuilder
                options.launchSingleTop = true
            }
            7 -> {
                val options = value as NavOptionsBuilder
                options.launchSingleTop = true
            }
            8 -> {
                val popUpTo = value as PopUpToBuilder
                popUpTo.inclusive = true
            }
            else -> {
                // Every variant above 8 lands here, which is variant 9 in the companion. The
                // inclusive pop-up reuses the popUpToInclusive instance as the PopUpToBuilder
                // block.
                val options = value as NavOptionsBuilder
                @Suppress("UNCHECKED_CAST")
                options.popUpTo("wallet_recharge_intro_screen", popUpToInclusive as PopUpToBuilder.() -> Unit)
                options.launchSingleTop = true
            }
        }
    }

    companion object {
        /**
         * Every instance is built with arity 1 because each receives exactly one builder.
         */
        @JvmField
        val singleTop = NavConfigurer(1, 0)

        @JvmField
        val firstStringArgument = NavConfigurer(1, 1)

        @JvmField
        val secondStringArgument = NavConfigurer(1, 2)

        @JvmField
        val thirdStringArgument = NavConfigurer(1, 3)

        @JvmField
        val trueBooleanArgument = NavConfigurer(1, 4)

        @JvmField
        val falseBooleanArgument = NavConfigurer(1, 5)

        @JvmField
        val secondSingleTop = NavConfigurer(1, 6)

        @JvmField
        val thirdSingleTop = NavConfigurer(1, 7)

        @JvmField
        val popUpToInclusive = NavConfigurer(1, 8)

        @JvmField
        val popUpToWalletRechargeIntro = NavConfigurer(1, 9)
    }
}
