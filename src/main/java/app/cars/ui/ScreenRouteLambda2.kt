/*
 * Restarts one of three detail composables that all take the same three strings, chosen by
 * screenIndex: 0 calls CarDetails, 1 calls GroupDetails, and any other value calls ProfileDetails.
 * On each call the stored change bits get bit 0 set and pass through updateChangedFlags. invoke's
 * own changed argument is never used.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.ui.features.cars.CarDetails
import ir.ralbeto.app.ui.features.groups.GroupDetails
import ir.ralbeto.app.ui.features.profile.ProfileDetails
import kotlin.jvm.internal.Lambda

/**
 * The constructor takes changedFlags first and screenIndex second, which differs from the field
 * order below.
 */
class ScreenRouteLambda2(changedFlags: Int, screenIndex: Int, firstText: String, secondText: String, thirdText: String) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    val screenIndex: Int
    val firstText: String
    val secondText: String
    val thirdText: String
    val changedFlags: Int

    init {
        this.screenIndex = screenIndex
        this.firstText = firstText
        this.secondText = secondText
        this.thirdText = thirdText
        this.changedFlags = changedFlags
    }

    override fun invoke(composer: Composer, changed: Int) {
        val screenIndex = this.screenIndex
        when (screenIndex) {
            0 -> {
                val i = updateChangedFlags(changedFlags or 1)
                CarDetails(firstText, secondText, thirdText, composer, i)
            }
            1 -> {
                val i = updateChangedFlags(changedFlags or 1)
                GroupDetails(firstText, secondText, thirdText, composer, i)
            }
            else -> {
                val i = updateChangedFlags(changedFlags or 1)
                ProfileDetails(firstText, secondText, thirdText, composer, i)
            }
        }
    }
}
