/*
 * These suspend extensions on FlowCollector<Any> each run one server request and report it as a
 * sequence of state objects: a LoadingState first, then SuccessState or ErrorState values. The
 * profile, config and wallet loaders first read a JSON copy from the preferences store and emit it
 * as a success. They then call the server and write a good result back under the same key, so a
 * collector may receive two successes. When a cached copy was shown, transport failures and most
 * HTTP failures emit nothing more, so the cached state stays the latest. Car calls read raw bodies
 * as strings and get their message through extractMessage, falling back to fixed text.
 */
package app.car.requests

import android.util.Log
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.remote.AuthRepository
import app.remote.CarRepository
import app.remote.GroupRepository
import app.remote.ReferralRepository
import app.remote.SortComparator
import app.remote.UserRepository
import app.remote.WalletRepository
import ir.ralbeto.app.data.remote.dto.AddCarRequestDto
import ir.ralbeto.app.data.remote.dto.CarViolationRequestDto
import ir.ralbeto.app.data.remote.dto.DeleteCarRequestDto
import ir.ralbeto.app.data.remote.dto.SetReferralCodeRequest
import ir.ralbeto.app.data.remote.dto.UpdateCarRequestDto
import ir.ralbeto.app.data.remote.dto.UpdateCarSettingsRequestDto
import ir.ralbeto.app.data.remote.dto.UserConfigResponse
import ir.ralbeto.app.data.remote.dto.UserResponse
import ir.ralbeto.app.data.remote.dto.WalletData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

// ---------- USER PROFILE ----------

suspend fun FlowCollector<Any>.loadUserConfig(repository: UserRepository) {
    // The preferences object supplies both the key-value store and the JSON codec used to read and
    // write the cached copy.
    val preferences = repository.preferences
    emit(LoadingState(null, null, null))

    // A missing key and a stored string that no longer decodes both give null, so a corrupt cache
    // counts as no cache instead of failing the load.
    val cachedConfig = preferences.prefs.getString("user_config", null)?.let {
        try {
            preferences.json.decodeFromString(UserConfigResponse.serializer(), it)
        } catch (e: Exception) {
            null
        }
    }

    // This is emitted before the network call, so the collector can show stale data at once; a
    // fresh SuccessState later replaces it.
    if (cachedConfig != null) {
        _emitCached(cachedConfig, "cached_config")
    }

    try {
        val response = repository.api.getUserConfig()
        val body = response.body()

        // A 2xx response with a body has three outcomes: success with data is cached and emitted,
        // success without data is an error, and success false forwards the server's message. These
        // body-level errors are emitted even when a cached copy was already shown.
        if (response.isSuccessful && body != null) {
            if (body.success && body.data != null) {
                val data = body.data ?: return
                val editor = preferences.prefs.edit()
                // The cache is written only after a body with success and data, so a failed or
                // empty response never overwrites the last good copy.
                editor.putString("user_config", preferences.json.encodeToString(UserConfigResponse.serializer(), data))
                editor.apply()
                emit(SuccessState(data, body.message, body.code))
                return
            }

            if (body.success && body.data == null) {
                emit(ErrorState("تنظیمات کاربر از سرور دریافت نشد", body.code))
                return
            }

            emit(ErrorState(body.message, body.code))
            return
        }

        // A non-2xx response or one without a body is parsed from the error body and HTTP code.
        // The message is shown only when there was no cached copy.
        val error = repository.parseError(response.errorBody()?.string(), response.code())
        if (cachedConfig == null) {
            emit(ErrorState(error.message, error.code))
        }
    } catch (e: CancellationException) {
        // This is rethrown ahead of the general Exception clause, so cancelling the collecting
        // coroutine ends the flow instead of being reported as an error state.
        throw e
    } catch (e: Exception) {
        // With a cached copy, a network or decoding exception ends the flow silently. For example,
        // offline with a cache gives Loading, then the cached Success, and nothing more.
        if (cachedConfig != null) {
            return
        }
        emit(ErrorState(repository.describeError(e)))
    }
}

suspend fun FlowCollector<Any>.loadUserProfile(repository: UserRepository) {
    val preferences = repository.preferences
    emit(LoadingState(null, null, null))

    val cachedProfile = preferences.prefs.getString("user_profile", null)?.let {
        try {
            preferences.json.decodeFromString(UserResponse.serializer(), it)
        } catch (e: Exception) {
            null
        }
    }

    if (cachedProfile != null) {
        _emitCached(cachedProfile, "cached_profile")
    }

    try {
        val response = repository.api.getProfile()

        // A 502 is handled before the body is read. With a cache it ends quietly; without one it
        // emits a fixed message instead of the parsed error body.
        if (response.code() == 502) {
            if (cachedProfile == null) {
                emit(ErrorState("سرور در حال حاضر پاسخگو نیست (502)"))
            }
            return
        }

        val body = response.body()

        if (response.isSuccessful && body != null) {
            if (body.success && body.data != null) {
                val data = body.data ?: return
                val editor = preferences.prefs.edit()
                editor.putString("user_profile", preferences.json.encodeToString(UserResponse.serializer(), data))
                editor.apply()
                emit(SuccessState(data, body.message, body.code))
                return
            }

            if (body.success && body.data == null) {
                emit(ErrorState("داده پروفایل از سرور دریافت نشد", body.code))
                return
            }

            emit(ErrorState(body.message, body.code))
            return
        }

        val error = repository.parseError(response.errorBody()?.string(), response.code())
        if (cachedProfile == null) {
            emit(ErrorState(error.message, error.code))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        if (cachedProfile != null) {
            return
        }
        emit(ErrorState(repository.describeError(e)))
    }
}

// Cached values are emitted without a response code.
private suspend fun FlowCollector<Any>._emitCached(data: Any, message: String) {
    // The message argument is a fixed tag such as "cached_profile", which lets a collector tell a
    // cached SuccessState from a fresh one carrying the server's message.
    emit(SuccessState(data, message))
}

// ---------- CARS ----------

suspend fun FlowCollector<Any>.addCar(repository: CarRepository, request: AddCarRequestDto) {
    emit(LoadingState(null, null, null))

    try {
        val response = repository.api.addCar(request)

        // The success body is read as a trimmed raw string, and the error body only when the call
        // failed, so each stream is consumed at most once.
        val body = response.body()?.string()?.trim()
        val errorBody = if (!response.isSuccessful) response.errorBody()?.string()?.trim() else null

        // Any 2xx counts as success and carries Unit. For example, an empty 200 body gives a null
        // extracted message, so the fixed success text is used.
        if (response.isSuccessful) {
            emit(
                SuccessState(
                    Unit,
                    repository.extractMessage(body) ?: "خودرو با موفقیت اضافه شد.",
                    response.code()
                )
            )
            return
        }

        emit(ErrorState(repository.extractMessage(errorBody) ?: "افزودن خودرو با خطا مواجه شد.", response.code()))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A context phrase is passed to describeError so the shown error can name the operation
        // that failed.
        val errResult = repository.describeError(e, "خطا در افزودن خودرو")
        emit(ErrorState(errResult))
    }
}

suspend fun FlowCollector<Any>.deleteCar(request: DeleteCarRequestDto, repository: CarRepository) {
    emit(LoadingState(null, null, null))

    // The id is trimmed before both the blank check and the request. Whitespace only is rejected
    // without a network call, and " 12 " is sent as "12".
    val car = request.car.trim()
    if (car.isBlank()) {
        emit(ErrorState("شناسه خودرو معتبر نیست."))
        return
    }

    try {
        val response = repository.api.deleteCar(car)

        val body = response.body()?.string()?.trim()
        val errorBody = if (!response.isSuccessful) response.errorBody()?.string()?.trim() else null

        if (response.isSuccessful) {
            emit(
                SuccessState(
                    Unit,
                    repository.extractMessage(body) ?: "خودرو با موفقیت حذف شد.",
                    response.code()
                )
            )
            return
        }

        emit(ErrorState(repository.extractMessage(errorBody) ?: "حذف خودرو با خطا مواجه شد.", response.code()))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        emit(ErrorState(repository.describeError(e, "خطا در حذف خودرو")))
    }
}

suspend fun FlowCollector<Any>.getCarViolations(request: CarViolationRequestDto, repository: CarRepository) {
    emit(LoadingState(null, null, null))

    val car = request.car.trim()
    // The status is lowercased, so "ALL" or " All " still matches the "all" check made when
    // calling the API.
    val status = request.status.trim().lowercase()

    if (car.isBlank()) {
        emit(ErrorState("شناسه خودرو معتبر نیست."))
        return
    }

    if (status.isBlank()) {
        emit(ErrorState("وضعیت تخلف معتبر نیست."))
        return
    }

    // Checks run in order (car, status, start, end, range), and the first failure emits its
    // message with no request. Both dates must be positive, and an equal start and end pass:
    // 100–100 is accepted, 100–99 is rejected.
    if (request.startDate <= 0L) {
        emit(ErrorState("تاریخ شروع معتبر نیست."))
        return
    }

    if (request.endDate <= 0L) {
        emit(ErrorState("تاریخ پایان معتبر نیست."))
        return
    }

    if (request.endDate < request.startDate) {
        emit(ErrorState("بازه زمانی تخلفات معتبر نیست."))
        return
    }

    try {
        // The literal status "all" is passed as null, while any other value is forwarded as the
        // filter.
        val response = repository.api.getCarViolations(
            car,
            request.startDate,
            request.endDate,
            if (status != "all") status else null
        )
        val body = response.body()
        // This is a var because the server's own non-blank message replaces it when the body
        // reports failure.
        var fallback = "دریافت تخلفات خودرو با خطا مواجه شد."

        if (!response.isSuccessful) {
            val message = repository.extractMessage(response.errorBody()?.string())
            emit(ErrorState(message ?: fallback, response.code()))
            return
        }

        if (body == null) {
            emit(ErrorState("پاسخ تخلفات خودرو معتبر نیست.", response.code()))
            return
        }

        // Only an explicit false takes this branch. The code comes from the body when present,
        // otherwise from the HTTP status.
        if (body.success == false) {
            val message = body.message?.trim()?.takeUnless { it.isBlank() }
            if (message != null) {
                fallback = message
            }
            emit(ErrorState(fallback, body.code ?: response.code()))
            return
        }

        // Violations without an id are told apart by issue time, fine and description.
        val violations = (body.data ?: emptyList())
            .distinctBy {
                // The key is the trimmed id when non-blank, otherwise a composite of issuedAt,
                // fine and description; distinctBy keeps the first of each key. For example, ids "
                // a1 " and "a1" collapse into one entry.
                it.id?.trim()?.takeUnless { id -> id.isBlank() }
                    ?: "${it.issuedAt}-${it.fine}-${it.description}"
            }
            .sortedWith(SortComparator(0))

        // A blank server message is passed on as null instead of an empty string.
        val message = body.message?.trim()?.takeUnless { it.isBlank() }
        emit(SuccessState(violations, message, body.code ?: response.code()))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        emit(ErrorState(repository.describeError(e, "خطا در دریافت تخلفات خودرو")))
    }
}

suspend fun FlowCollector<Any>.updateCar(repository: CarRepository, request: UpdateCarRequestDto) {
    emit(LoadingState(null, null, null))

    try {
        val response = repository.api.updateCar(request)

        val body = response.body()?.string()?.trim()
        val errorBody = if (!response.isSuccessful) response.errorBody()?.string()?.trim() else null

        if (response.isSuccessful) {
            // A 2xx is not trusted on its own. When a body is present, isUpdateApplied compares it
            // with the request, and a false result becomes an ErrorState with the HTTP code. A
            // null body skips the check and counts as success.
            if (body != null && !repository.isUpdateApplied(body, request)) {
                emit(
                    ErrorState(
                        "سرور پاسخ موفق داد، اما تغییرات خودرو را ذخیره نکرد.",
                        response.code()
                    )
                )
                return
            }

            emit(
                SuccessState(
                    Unit,
                    repository.extractMessage(body) ?: "اطلاعات خودرو با موفقیت بروزرسانی شد.",
                    response.code()
                )
            )
            return
        }

        emit(ErrorState(repository.extractMessage(errorBody) ?: "بروزرسانی خودرو با خطا مواجه شد.", response.code()))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        emit(ErrorState(repository.describeError(e, "خطا در بروزرسانی خودرو")))
    }
}

/**
 * This follows the addCar shape: any 2xx is a success with Unit and the extracted or fixed
 * message, with no check of the returned body.
 */
suspend fun FlowCollector<Any>.updateCarSettings(repository: CarRepository, request: UpdateCarSettingsRequestDto) {
    emit(LoadingState(null, null, null))

    try {
        val response = repository.api.updateCarSettings(request)

        val body = response.body()?.string()?.trim()
        val errorBody = if (!response.isSuccessful) response.errorBody()?.string()?.trim() else null

        if (response.isSuccessful) {
            emit(
                SuccessState(
                    Unit,
                    repository.extractMessage(body) ?: "تنظیمات خودرو با موفقیت بروزرسانی شد.",
                    response.code()
                )
            )
            return
        }

        emit(
            ErrorState(
                repository.extractMessage(errorBody) ?: "بروزرسانی تنظیمات خودرو با خطا مواجه شد.",
                response.code()
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        emit(ErrorState(repository.describeError(e, "خطا در بروزرسانی تنظیمات خودرو")))
    }
}

// ---------- AUTH ----------

suspend fun FlowCollector<Any>.logout(repository: AuthRepository) {
    emit(LoadingState(null, null, null))
    try {
        val response = repository.api.logout()
        val body = response.body()
        val fallback = "خطا در خروج از دستگاه"

        // On a 2xx with a body, success false shows the body's message unless it is blank, in
        // which case the fixed fallback is used.
        if (response.isSuccessful && body != null) {
            if (body.success) {
                emit(SuccessState(Unit, body.message, body.code))
                return
            }
            emit(ErrorState(if (!body.message.isBlank()) body.message else fallback, body.code))
            return
        }

        // This parseError takes only the error body and returns a pair: first is the message,
        // replaced by the fallback when null, and second is the code.
        val error = repository.parseError(response.errorBody()?.string())
        emit(ErrorState(error.first ?: fallback, error.second))
    } catch (e: Exception) {
        emit(ErrorState(repository.describeError(e)))
    }
}

// ---------- GROUPS ----------

suspend fun FlowCollector<Any>.getGroup(repository: GroupRepository, groupId: String) {
    emit(LoadingState(null, null, null))

    try {
        val response = repository.api.getGroup(groupId)
        val body = response.body()

        // The HTTP code and parsed body are logged at debug level on every call.
        Log.d("GroupsDebug", "getGroup code=${response.code()} body=$body")

        if (response.isSuccessful && body != null) {
            if (!body.success) {
                emit(ErrorState(body.message, body.code))
                return
            }

            // Only the first entry of data.group is used. Null data, a null list and an empty list
            // all lead to the not-found error with the body's code.
            val group = body.data?.group?.firstOrNull()

            if (group == null) {
                emit(ErrorState("گروهی با این شناسه پیدا نشد", body.code))
                return
            }

            emit(SuccessState(group, body.message, body.code))
            return
        }

        val error = repository.parseError(response.errorBody()?.string(), response.code())
        emit(ErrorState(error.message, error.code))
    } catch (e: Exception) {
        Log.e("GroupsDebug", "getGroup failed", e)
        emit(ErrorState(repository.describeError(e)))
    }
}

// ---------- REFERRAL ----------

suspend fun FlowCollector<Any>.setReferralCode(code: String, repository: ReferralRepository) {
    emit(LoadingState(null, null, null))

    try {
        // Validation runs inside the try, and the trimmed code is both checked and sent. Input of
        // only spaces never reaches the API.
        val cleaned = code.trim()

        // 🔹 Validation محلی (قبل از API)
        if (cleaned.isBlank()) {
            emit(ErrorState("کد دعوت وارد نشده است"))
            return
        }

        val response = repository.api.setReferralCode(
            SetReferralCodeRequest(cleaned)
        )

        val body = response.body()

        if (response.isSuccessful && body != null) {
            if (body.success) {
                // ✅ Success
                emit(SuccessState(Unit, body.message, body.code))
                return
            }
            emit(ErrorState(body.message, body.code))
            return
        }

        // Unlike the other loaders, this parseError receives the whole response rather than the
        // error body string and HTTP code.
        val error = repository.parseError(response)
        emit(ErrorState(error.message, error.code))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        emit(ErrorState(repository.describeError(e)))
    }
}

// ---------- WALLET ----------

suspend fun FlowCollector<Any>.getWallet(repository: WalletRepository) {
    // The wallet loader follows the profile pattern, except that a body reporting failure is
    // treated like an HTTP failure and stays silent when a cache exists.
    val preferences = repository.preferences
    emit(LoadingState(null, null, null))

    // 1️⃣ Load cached wallet (stale)
    val cachedWallet = preferences.prefs.getString("wallet_data", null)?.let {
        try {
            preferences.json.decodeFromString(WalletData.serializer(), it)
        } catch (e: Exception) {
            null
        }
    }

    if (cachedWallet != null) {
        _emitCached(cachedWallet, "cached_wallet")
    }

    try {
        // 2️⃣ Always call server
        Log.d("WalletDebug", "calling wallet api...")
        val response = repository.api.getWallet()

        val body = response.body()

        Log.d("WalletDebug", "wallet response code = ${response.code()}")
        Log.d("WalletDebug", "wallet response body = $body")

        // Success requires a 2xx, a body and success true together. Anything else falls through to
        // the cache-aware error path below.
        if (response.isSuccessful && body != null && body.success) {
            // A successful body without data is cached and emitted as a default WalletData()
            // rather than treated as an error.
            val walletData = body.data ?: WalletData()

            // 3️⃣ Update cache
            val editor = preferences.prefs.edit()
            editor.putString("wallet_data", preferences.json.encodeToString(WalletData.serializer(), walletData))
            editor.apply()

            // 4️⃣ Emit fresh data
            emit(SuccessState(walletData, body.message, body.code))
            return
        }

        // If server fails, keep showing cache if exists
        if (cachedWallet == null) {
            emit(
                ErrorState(
                    body?.message ?: "خطا در دریافت اطلاعات کیف پول",
                    body?.code
                )
            )
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // The failure is logged whether or not a cache exists, but an ErrorState is emitted only
        // when no cached wallet was shown.
        Log.e("WalletDebug", "wallet request failed", e)
        if (cachedWallet == null) {
            emit(ErrorState(repository.describeError(e)))
        }
    }
}
