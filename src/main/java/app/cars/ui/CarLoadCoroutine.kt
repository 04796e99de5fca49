/*
 * Starts a car load for a CarsViewModel when code is 0, and otherwise sends that view model a
 * localized error event.
 */
package app.cars.ui

import app.remote.CarDataLoader
import app.support.LocalizedText

private suspend fun kotlinx.coroutines.CoroutineScope.carLoadCoroutine(
    code: Int,
    key: String,
    owner: CarsViewModel
) {
    when (code) {
        0 -> {
            // Collects the loader built on owner.carRepository with a StatusEmitter bound to 4,
            // key and owner.
            CarDataLoader(owner.carRepository).collect(StatusEmitter(4, key, owner))
        }

        else -> {
            // key also serves as the language for picking the Persian, English or Arabic message,
            // and this branch runs for every nonzero code.
            owner.eventChannel.emit(
                ErrorMessage(
                    LocalizedText.pick(
                        key,
                        "اطلاعات کاربر در دسترس نیست.",
                        "User information is not available.",
                        "معلومات المستخدم غير متاحة.",
                    )
                )
            )
        }
    }
}
