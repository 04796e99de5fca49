/*
 * Builds a Coil image loader that also decodes SVG, keeps images in memory up to a quarter of the
 * app's available memory and on disk, ignores HTTP cache headers, and crossfades results.
 */
package ir.ralbeto.app

import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import okio.Path.Companion.toOkioPath

class ImageLoaderFactory2(
    private val application: MainApplication,
) : () -> ImageLoader {

    override fun invoke(): ImageLoader =
        ImageLoader.Builder(application)
            .components {
                add(SvgDecoder.Factory())
            }
            .memoryCache {
                MemoryCache.Builder(application)
                    .maxSizePercent(0.25)
                    .build()
            }
            .diskCache {
                // Stored under the cache directory's image_cache folder and capped at 100 * 1024 *
                // 1024 = 104,857,600 bytes.
                DiskCache.Builder()
                    .directory(application.cacheDir.resolve("image_cache").toOkioPath())
                    .maxSizeBytes(100L * 1024L * 1024L)
                    .build()
            }
            .respectCacheHeaders(false)
            .crossfade(true)
            .build()
}
