/*
 * Sorts each outgoing OkHttp request into one of three caching treatments by matching substrings
 * of its lowercased URL, then passes the possibly rewritten request down the chain. A first pass
 * marks GET requests whose address names config, device, referral, a group segment, update or an
 * APK as never cacheable. A second pass marks the remaining GET requests for a five-minute cache,
 * unless they name auth, login, otp, wallet, payment, profile, user, car, notification or a group
 * segment. Requests that match neither pass, and every non-GET request, go through untouched.
 */
package app.data.settings

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale
import java.util.concurrent.TimeUnit

public class CacheControlInterceptor : Interceptor {
    public override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var isStatic = false
        var isConfig = false
        // Matching ignores case because the path is lowercased with the root locale, so
        // "/Device/List" hits the "device" test.
        val path = request.url.encodedPath.lowercase(Locale.ROOT)
        // Holds the full URL including the query, so an APK named only in a query parameter such
        // as "?file=App.APK" still counts.
        val getData = request.url.toString().lowercase(Locale.ROOT)
        // True for a group path segment, for example "/v1/group/5" or "/v1/group", but not for
        // "/v1/groups".
        val contains = path.contains("/group/", false) || path.endsWith("/group", false)
        val GET = request.method == "GET"
        if (GET) {
            if (!path.contains("application/config", false)) {
                if (!path.contains("device", false)) {
                    if (!path.contains("referral", false)) {
                        if (!contains) {
                            if (!path.endsWith(".apk", false)) {
                                if (!getData.contains(".apk", false)) {
                                    if (!path.contains("update", false)) {
                                        isStatic = false
                                    } else {
                                        isStatic = true
                                    }
                                } else {
                                    isStatic = true
                                }
                            } else {
                                isStatic = true
                            }
                        } else {
                            isStatic = true
                        }
                    } else {
                        isStatic = true
                    }
                } else {
                    isStatic = true
                }
            } else {
                isStatic = true
            }
        } else {
            isStatic = false
        }
        // This second pass is reached only for GET requests that the first pass left unmarked; any
        // match below leaves the request as it came.
        val isDynamic = request.method == "GET"
        if (isDynamic) {
            if (!isStatic) {
                if (!path.contains("auth", false)) {
                    if (!path.contains("login", false)) {
                        if (!path.contains("otp", false)) {
                            if (!path.contains("wallet", false)) {
                                if (!path.contains("payment", false)) {
                                    if (!path.contains("profile", false)) {
                                        if (!path.contains("user", false)) {
                                            // Plain substring test, so "/v1/cards" is excluded as
                                            // well, while "/v1/news" falls through to the
                                            // five-minute rule.
                                            if (!path.contains("car", false)) {
                                                if (!path.contains("notification", false)) {
                                                    if (!contains) {
                                                        isConfig = true
                                                    } else {
                                                        isConfig = false
                                                    }
                                                } else {
                                                    isConfig = false
                                                }
                                            } else {
                                                isConfig = false
                                            }
                                        } else {
                                            isConfig = false
                                        }
                                    } else {
                                        isConfig = false
                                    }
                                } else {
                                    isConfig = false
                                }
                            } else {
                                isConfig = false
                            }
                        } else {
                            isConfig = false
                        }
                    } else {
                        isConfig = false
                    }
                } else {
                    isConfig = false
                }
            } else {
                isConfig = false
            }
        } else {
            isConfig = false
        }
        if (isStatic) {
            // noCache makes OkHttp revalidate with the server instead of serving a stored copy,
            // and noStore keeps the response out of the cache; the extra headers repeat the same
            // instruction for older caches.
            val cacheBuilder = CacheControl.Builder().noCache().noStore().build()
            request = request.newBuilder().header("Cache-Control", "no-cache, no-store, must-revalidate").header("Pragma", "no-cache").header("Expires", "0").cacheControl(cacheBuilder).build()
        } else {
            if (isConfig) {
                // On a request, max-age=300 lets OkHttp's cache answer from a stored response up
                // to five minutes old; older entries go to the network.
                val cacheBuilder = CacheControl.Builder().maxAge(5, TimeUnit.MINUTES).build()
                request = request.newBuilder().cacheControl(cacheBuilder).build()
            }
        }
        // Called once per intercept, with the original request when neither flag is set.
        return chain.proceed(request)
    }
}
