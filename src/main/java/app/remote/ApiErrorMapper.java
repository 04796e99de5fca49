/*
 * Maps wallet API exceptions to fixed user-facing messages.
 */
package app.remote;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import app.api.WalletApi;

import app.session2.AppPreferences;

public final class ApiErrorMapper {
  public final AppPreferences cache;

  public final WalletApi api;

  public ApiErrorMapper(WalletApi api, AppPreferences cache) {
    this.api = api;
    this.cache = cache;
  }

  public static final String toErrorMessage(ApiErrorMapper mapper, Exception e) {
    // The IOException subclasses are checked before IOException itself. An HttpException with
    // status 500 gives the server-error prefix followed by 500.
    return e instanceof UnknownHostException ? "عدم دسترسی به سرور یا اتصال در اینترنت" : e instanceof SocketTimeoutException ? "پاسخی از سرور دریافت نشد" : e instanceof IOException ? "عدم اتصال به اینترنت" : e instanceof HttpException ? "خطای سرور: " + ((HttpException)e).code() : "خطای نامشخص در عملیات کیف پول";
  }
}
