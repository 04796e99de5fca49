/*
 * Declares wallet endpoints for the balance, the paged transaction history and a deposit request,
 * with each reply wrapped in BaseResponse.
 */
package app.api;

import kotlin.coroutines.Continuation;

import ir.ralbeto.app.data.remote.dto.BaseResponse;
import ir.ralbeto.app.data.remote.dto.WalletData;
import ir.ralbeto.app.data.remote.dto.WalletRechargeData;
import ir.ralbeto.app.data.remote.dto.WalletRechargeRequest;
import ir.ralbeto.app.data.remote.dto.WalletTransactionData;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WalletApi {
    @GET("wallet")
    Object getWallet(Continuation<? super Response<BaseResponse<WalletData>>> continuation);

    /**
     * page is a primitive int, so it is always sent; the number of the first page is not fixed
     * here.
     */
    @GET("wallet/transaction")
    Object getWalletTransactions(@Query("page") int page, Continuation<? super Response<BaseResponse<WalletTransactionData>>> continuation);

    /**
     * The deposit reply has its own type, WalletRechargeData, distinct from the WalletData
     * returned by getWallet.
     */
    @POST("wallet/deposit")
    Object depositWallet(@Body WalletRechargeRequest walletRechargeRequest, Continuation<? super Response<BaseResponse<WalletRechargeData>>> continuation);
}
