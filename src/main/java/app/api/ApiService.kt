/*
 * Declares the operator app's endpoints as suspend functions that Retrofit implements, so the
 * annotations alone fix each HTTP method and path. Most calls return Response, which leaves the
 * status code and error body for the caller to read. The icon, menu and label calls return the
 * parsed body directly, so a non-2xx reply reaches their callers as a thrown exception instead.
 */
package app.api

import ir.ralbeto.app.data.network.dto.CalculateFeeRequest
import ir.ralbeto.app.data.network.dto.CalculateFeeResponse
import ir.ralbeto.app.data.network.dto.CarInformationRequest
import ir.ralbeto.app.data.network.dto.CarInformationResponse
import ir.ralbeto.app.data.network.dto.CarSpecsDto
import ir.ralbeto.app.data.network.dto.CheckOtpRequest
import ir.ralbeto.app.data.network.dto.DepositRequest
import ir.ralbeto.app.data.network.dto.DepositResponse
import ir.ralbeto.app.data.network.dto.DeviceInfoResponse
import ir.ralbeto.app.data.network.dto.DeviceRegistrationRequest
import ir.ralbeto.app.data.network.dto.GenericResponse
import ir.ralbeto.app.data.network.dto.HistoryRequest
import ir.ralbeto.app.data.network.dto.HistoryResponse
import ir.ralbeto.app.data.network.dto.InitResponse
import ir.ralbeto.app.data.network.dto.LoginOtpRequest
import ir.ralbeto.app.data.network.dto.LoginUserPassRequest
import ir.ralbeto.app.data.network.dto.RefreshTokenRequest
import ir.ralbeto.app.data.network.dto.TileMenuResponse
import ir.ralbeto.app.data.network.dto.TokenResponse
import ir.ralbeto.app.data.network.dto.ViolationTypeResponse
import ir.ralbeto.app.data.network.dto.VoucherRequestDto
import ir.ralbeto.app.data.network.dto.VoucherResponseDto
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * The older operator app's API. It shares the Retrofit instance, and so the base URL, of the
 * current API. The three sign-in calls go to one address and differ by their `authType`.
 */
interface ApiService {

    /**
     * The path has no leading slash, so Retrofit adds it to the base URL's path instead of
     * replacing that path. Every other annotated path in this interface is written the same way.
     */
    @GET("init")
    suspend fun getInit(): Response<InitResponse>

    @GET("icon")
    suspend fun getIcons(): Map<String, String>

    @GET("menu")
    suspend fun getMenu(): TileMenuResponse

    @GET("label")
    suspend fun getAllLabels(): Map<String, String>

    /**
     * Retrofit puts deviceId in place of the {deviceId} segment and percent-encodes it, so the
     * value stays inside that one segment.
     */
    @GET("device/info/{deviceId}")
    suspend fun getDeviceInfo(@Path("deviceId") deviceId: String): Response<DeviceInfoResponse>

    @POST("device/register")
    suspend fun registerDevice(@Body request: DeviceRegistrationRequest): Response<GenericResponse>

    @POST("auth")
    suspend fun loginOtp(@Body request: LoginOtpRequest): Response<TokenResponse>

    /**
     * The OTP check has its own path, yet it returns the same token response type as the three
     * auth calls.
     */
    @POST("auth/otp")
    suspend fun checkOtp(@Body request: CheckOtpRequest): Response<TokenResponse>

    @POST("auth")
    suspend fun login(@Body request: LoginUserPassRequest): Response<TokenResponse>

    @POST("auth")
    suspend fun refreshToken(@Body request: RefreshTokenRequest): Response<TokenResponse>

    /**
     * Both car-information calls send and receive the same types, so only the path tells the
     * inquiry apart from the submit.
     */
    @POST("car/information")
    suspend fun getCarInformation(@Body request: CarInformationRequest): Response<CarInformationResponse>

    @POST("car/information/submit")
    suspend fun submitCarInformation(@Body request: CarInformationRequest): Response<CarInformationResponse>

    /** The car catalog lives at the address the init configuration gives (`carSpecs`). */
    @GET
    suspend fun getCarSpecs(@Url url: String): Response<CarSpecsDto>

    /**
     * The car-details call and the history call share request and response types and differ only
     * by path.
     */
    @POST("traffic/car")
    suspend fun getCarDetails(@Body request: HistoryRequest): Response<HistoryResponse>

    @POST("traffic/history")
    suspend fun getHistory(@Body request: HistoryRequest): Response<HistoryResponse>

    /**
     * The voucher inquiry and apply calls take one request type, so the same DTO fits both calls.
     */
    @POST("voucher/inquiry")
    suspend fun getVouchers(@Body request: VoucherRequestDto): Response<VoucherResponseDto>

    @POST("voucher/apply")
    suspend fun applyVoucher(@Body request: VoucherRequestDto): Response<VoucherResponseDto>

    @POST("fee/calculate")
    suspend fun calculateFee(@Body request: CalculateFeeRequest): Response<CalculateFeeResponse>

    /**
     * The nine deposit calls from here through checkDeposit all take DepositRequest and return
     * DepositResponse. The function that is called is the only thing that picks the server route.
     */
    @POST("wallet/deposit/ipg")
    suspend fun depositIpg(@Body request: DepositRequest): Response<DepositResponse>

    @POST("wallet/deposit/pos")
    suspend fun depositPos(@Body request: DepositRequest): Response<DepositResponse>

    @POST("wallet/deposit/cash")
    suspend fun depositCash(@Body request: DepositRequest): Response<DepositResponse>

    @POST("wallet/deposit/other")
    suspend fun depositOther(@Body request: DepositRequest): Response<DepositResponse>

    @POST("wallet/deposit/posParkit")
    suspend fun depositPosParkit(@Body request: DepositRequest): Response<DepositResponse>

    @POST("wallet/deposit/ipgBalance")
    suspend fun depositIpgBalance(@Body request: DepositRequest): Response<DepositResponse>

    @POST("wallet/deposit/submit")
    suspend fun submitDeposit(@Body request: DepositRequest): Response<DepositResponse>

    @POST("wallet/deposit/confirm")
    suspend fun confirmDeposit(@Body request: DepositRequest): Response<DepositResponse>

    @POST("wallet/deposit/check")
    suspend fun checkDeposit(@Body request: DepositRequest): Response<DepositResponse>

    @GET("violation/type")
    suspend fun getViolationTypes(): Response<ViolationTypeResponse>

    /**
     * Sent as multipart form data: each map entry becomes a part named by its key, and a null
     * image is left out of the body.
     */
    @Multipart
    @POST("violation/report")
    suspend fun submitReport(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody?>,
        @Part image: MultipartBody.Part?
    ): Response<GenericResponse>
}
