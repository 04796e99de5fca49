/*
 * Turns four remote calls into cold Flows of UiState, all taking their clients and message helpers
 * from the injected ResponseParser. Each collection issues a fresh request. It first emits
 * LoadingState, then exactly one SuccessState or ErrorState, built from the HTTP status, the body
 * or the thrown exception. Coroutine cancellation is rethrown rather than turned into an error, so
 * a collector that stops mid-request ends the flow quietly.
 */
package app.remote

import app.core.platform.UiState
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import ir.ralbeto.app.data.remote.dto.CarDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * Keeps no state of its own; repository is read on every collection, so flows from one instance
 * can be collected at the same time.
 */
class CarDataLoader(private val repository: ResponseParser) {

    fun loadCarCatalog(): Flow<UiState<ir.ralbeto.app.data.remote.dto.CarCatalogDto>> = flow {
        emit(LoadingState())
        try {
            // The system property `api.staticOrigin` points the catalog's host at another one.
            val origin = System.getProperty("api.staticOrigin")?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() }
                ?: "https://static.example"
            // The origin is trimmed and stripped of trailing slashes, so a property value of "
            // host/  " becomes "host" and the request path is "host/json/car.json"; a blank or
            // missing value uses the default origin.
            val response = repository.api.getCarCatalog("$origin/json/car.json")
            val body = response.body()
            // A 2xx response with a null body takes the error branch too; there the raw error body
            // may be null, and a null result from extractServerMessage falls back to the fixed
            // message.
            if (response.isSuccessful && body != null) {
                emit(SuccessState(data = body, code = response.code()))
            } else {
                val message = repository.extractServerMessage(
                    rawBody = response.errorBody()?.string()
                )
                emit(
                    ErrorState(
                        message = message ?: "خطا در دریافت اطلاعات پایه خودروها",
                        code = response.code()
                    )
                )
            }
        } catch (cause: CancellationException) {
            // CancellationException is itself an Exception, so without this earlier catch the
            // generic branch below would try to emit into a cancelled flow.
            throw cause
        } catch (cause: Exception) {
            // Transport or parsing failures carry no HTTP code, so only the message from
            // describeFailure is set.
            emit(
                ErrorState(
                    message = repository.describeFailure(cause)
                )
            )
        }
    }

    /**
     * Checks run in a fixed order: HTTP failure, then missing body, then an envelope marked as
     * failed, then success; for example HTTP 200 with body success=false and code=404 emits an
     * ErrorState with code 404.
     */
    fun loadCarSpecsList(): Flow<UiState<List<ir.ralbeto.app.data.remote.dto.CarSpecItemDto>>> = flow {
        emit(LoadingState())
        try {
            val response = repository.api.getCarSpecsList()
            val body = response.body()
            when {
                !response.isSuccessful ->
                    emit(
                        ErrorState(
                            message = repository.extractServerMessage(
                                rawBody = response.errorBody()?.string()
                            ) ?: "خطا در دریافت لیست مدل های خودرو",
                            code = response.code()
                        )
                    )

                body == null ->
                    emit(
                        ErrorState(
                            message = "پاسخ لیست مدل های خودرو معتبر نیست.",
                            code = response.code()
                        )
                    )

                // Only an explicit false counts as failure; a null success flag falls through to
                // the success branch.
                body.success == false ->
                    emit(
                        ErrorState(
                            message = body.message?.trim()?.takeIf { it.isNotBlank() } ?: "خطا در دریافت لیست مدل های خودرو",
                            code = body.code ?: response.code()
                        )
                    )

                else ->
                    emit(
                        SuccessState(
                            data = body.data.orEmpty(),
                            message = body.message?.trim()?.takeIf { it.isNotBlank() },
                            code = body.code ?: response.code()
                        )
                    )
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            emit(
                ErrorState(
                    message = repository.describeFailure(cause)
                )
            )
        }
    }

    /**
     * Follows the same order of checks as loadCarSpecsList, but every emitted code comes from the
     * HTTP status and the body's own code is never read; success carries no message.
     */
    fun loadCars(): Flow<UiState<List<CarDto>>> = flow {
        emit(LoadingState())
        try {
            val response = repository.api.getCars()
            val body = response.body()
            when {
                !response.isSuccessful -> {
                    val message = repository.extractServerMessage(
                        rawBody = response.errorBody()?.string()
                    )
                    emit(
                        ErrorState(
                            message = message ?: "خطا در دریافت اطلاعات خودروها",
                            code = response.code()
                        )
                    )
                }

                body == null ->
                    emit(
                        ErrorState(
                            message = "پاسخ دریافت خودروها معتبر نیست.",
                            code = response.code()
                        )
                    )

                // A null success flag is treated as success here as well.
                body.success == false -> {
                    emit(
                        ErrorState(
                            message = body.message?.trim()?.takeIf { it.isNotBlank() } ?: "خطا در دریافت اطلاعات خودروها",
                            code = response.code()
                        )
                    )
                }

                else -> emit(SuccessState(data = body.data.orEmpty(), code = response.code()))
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            emit(
                ErrorState(
                    message = repository.describeFailure(cause)
                )
            )
        }
    }

    /**
     * Uses repository.service instead of repository.api and reads the body as raw text, so any
     * server wording, successful or not, goes through extractServerMessage.
     */
    fun updateCarList(): Flow<UiState<Unit>> = flow {
        emit(LoadingState())
        try {
            val response = repository.service.updateCarListFromNaja()
            val successMessage = response.body()?.string()?.trim()
            // The error body is read only on failure; on success it is left as null.
            val errorMessage = if (!response.isSuccessful) response.errorBody()?.string()?.trim() else null

            if (response.isSuccessful) {
                emit(
                    SuccessState(
                        data = Unit,
                        message = repository.extractServerMessage(
                            rawBody = successMessage
                        ) ?: "درخواست استعلام خودروها ثبت شد.",
                        code = response.code()
                    )
                )
            } else {
                emit(
                    ErrorState(
                        message = repository.extractServerMessage(
                            rawBody = errorMessage
                        ) ?: "ثبت درخواست استعلام خودروها با خطا مواجه شد.",
                        code = response.code()
                    )
                )
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (cause: Exception) {
            // Here a local mapping replaces describeFailure. UnknownHostException and
            // SocketTimeoutException are subclasses of IOException, so they must be tested before
            // it or they would get the generic IO text; the timeout and IO texts tell the user not
            // to send the request again.
            emit(
                ErrorState(
                    message = when (cause) {
                        is UnknownHostException -> "عدم دسترسی به سرور یا اتصال اینترنت"
                        is SocketTimeoutException -> "پاسخی از سرور دریافت نشد. برای جلوگیری از ثبت درخواست تکراری، دوباره استعلام نزنید."

                        is IOException -> "ارتباط با سرور برقرار نشد. برای جلوگیری از ثبت درخواست تکراری، دوباره استعلام نزنید."
                        is HttpException -> "خطای سرور: ${cause.code()}"
                        else -> "خطا در ثبت درخواست استعلام خودروها"
                    }
                )
            )
        }
    }
}
