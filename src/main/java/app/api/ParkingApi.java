/*
 * Declares parking lookups: a nearby query, a name search and a detail fetch by public identity.
 */
package app.api;

import kotlin.coroutines.Continuation;

import ir.ralbeto.app.data.remote.dto.BaseResponse;
import ir.ralbeto.app.data.remote.dto.ParkingDetailDto;
import ir.ralbeto.app.data.remote.dto.ParkingNearbyItemDto;
import ir.ralbeto.app.data.remote.dto.ParkingSearchItemDto;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ParkingApi {
    /**
     * This method and searchParking both hit GET parking and differ only in their query
     * parameters. The primitive int and double values are always sent.
     */
    @GET("parking")
    Object getNearbyParking(@Query("distance") int distance, @Query("lat") double lat, @Query("lng") double lng, Continuation<? super Response<BaseResponse<List<ParkingNearbyItemDto>>>> continuation);

    /**
     * A null name is dropped from the query, leaving only lat, lng and limit.
     */
    @GET("parking")
    Object searchParking(@Query("lat") double lat, @Query("lng") double lng, @Query("limit") int limit, @Query("name") String name, Continuation<? super Response<BaseResponse<List<ParkingSearchItemDto>>>> continuation);

    @GET("parking/{publicIdentity}")
    Object getParkingDetail(@Path("publicIdentity") String publicIdentity, Continuation<? super Response<BaseResponse<ParkingDetailDto>>> continuation);
}
