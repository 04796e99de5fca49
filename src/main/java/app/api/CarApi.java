/*
 * Declares the car endpoints as Retrofit suspend-style methods. None of these replies use the
 * BaseResponse envelope. The add, update, delete and traffic calls return a raw OkHttp
 * ResponseBody, which the caller must read and close. The other calls return a dedicated DTO.
 */
package app.api;

import kotlin.coroutines.Continuation;

import ir.ralbeto.app.data.remote.dto.AddCarRequestDto;
import ir.ralbeto.app.data.remote.dto.CarCatalogDto;
import ir.ralbeto.app.data.remote.dto.CarSpecsListResponseDto;
import ir.ralbeto.app.data.remote.dto.CarTrafficRequestDto;
import ir.ralbeto.app.data.remote.dto.CarViolationsResponseDto;
import ir.ralbeto.app.data.remote.dto.CarsResponseDto;
import ir.ralbeto.app.data.remote.dto.UpdateCarRequestDto;
import ir.ralbeto.app.data.remote.dto.UpdateCarSettingsRequestDto;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CarApi {
    @GET("car/carSpecsList")
    Object getCarSpecsList(Continuation<? super Response<CarSpecsListResponseDto>> continuation);

    @POST("car")
    Object addCar(@Body AddCarRequestDto addCarRequestDto, Continuation<? super Response<ResponseBody>> continuation);

    @PATCH("car")
    Object updateCar(@Body UpdateCarRequestDto updateCarRequestDto, Continuation<? super Response<ResponseBody>> continuation);

    /**
     * Shares PATCH car with updateCar; only the body type differs, so how each DTO is serialized
     * decides what the server receives.
     */
    @PATCH("car")
    Object updateCarSettings(@Body UpdateCarSettingsRequestDto updateCarSettingsRequestDto, Continuation<? super Response<ResponseBody>> continuation);

    @GET("car")
    Object getCars(Continuation<? super Response<CarsResponseDto>> continuation);

    /**
     * The caller passes the full or relative catalog address, so no base path is fixed for this
     * call.
     */
    @GET
    Object getCarCatalog(@Url String url, Continuation<? super Response<CarCatalogDto>> continuation);

    /**
     * Retrofit URL-encodes the id, so a slash in it is escaped instead of adding a path segment.
     */
    @DELETE("car/{id}")
    Object deleteCar(@Path("id") String id, Continuation<? super Response<ResponseBody>> continuation);

    /**
     * A null status is left out of the query, while startDate and endDate are primitive longs and
     * are always sent.
     */
    @GET("car/violation/{carId}")
    Object getCarViolations(@Path("carId") String carId, @Query("startDate") long startDate, @Query("endDate") long endDate, @Query("status") String status, Continuation<? super Response<CarViolationsResponseDto>> continuation);

    /**
     * Although named get, this sends a POST with the DTO as its body and returns the raw
     * ResponseBody.
     */
    @POST("car/traffic")
    Object getCarTraffic(@Body CarTrafficRequestDto carTrafficRequestDto, Continuation<? super Response<ResponseBody>> continuation);
}
