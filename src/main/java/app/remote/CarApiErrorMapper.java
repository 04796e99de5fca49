/*
 * Maps device API exceptions to fixed user-facing messages. It also reads the message and code
 * fields of a JSON error body, falling back to nulls.
 */
package app.remote;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONObject;

import retrofit2.HttpException;

import app.api.DeviceApi;

import kotlin.text.StringsKt;


import kotlin.Pair;

public final class CarApiErrorMapper {
  public final DeviceApi api;

  public CarApiErrorMapper(DeviceApi api) {
    this.api = api;
  }

  public static final String toErrorMessage(CarApiErrorMapper mapper, Exception e) {
    // The specific socket errors are tested before the general IOException, since both are its
    // subclasses. An HttpException gets its status code appended to the server-error prefix.
    return e instanceof UnknownHostException ? "عدم دسترسی به سرور یا اتصال به اینترنت" : e instanceof SocketTimeoutException ? "پاسخی از سرور دریافت نشد" : e instanceof IOException ? "عدم اتصال به اینترنت" : e instanceof HttpException ? "خطای سرور: " + ((HttpException)e).code() : "خطای نامشخص در عملیات دستگاه\u200cها";
  }

  // Reads the optional "message" and "code" fields of an error body.
  public static final Pair<String, Integer> parseErrorBody(CarApiErrorMapper mapper, String str) {
    try {
      JSONObject json;
      if (str != null && !StringsKt.isBlank(str)) {
        json = new JSONObject(str);
      } else {
        json = null;
      }
      String message;
      // An empty, blank or malformed body gives (null, null). A body of {"code":404} gives (null,
      // 404), because optString returns an empty string for the missing message and that blank
      // value becomes null.
      if (json == null || (message = json.optString("message")) == null || StringsKt.isBlank(message)) {
        message = null;
      }
      Integer code = json != null && json.has("code") ? Integer.valueOf(json.optInt("code")) : null;
      return new Pair<>(message, code);
    } catch (Exception e) {
      return new Pair<>(null, null);
    }
  }
}
