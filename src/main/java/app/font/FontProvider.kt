/*
 * Turns resource-backed font requests into Typeface objects and builds a FontComponent from a
 * stored Context. loadTypeface loads the font by resource id and, when the request has variation
 * settings, applies them through a per-thread Paint. buildComponent needs the context set first.
 * It then creates bindings and sources in a fixed order, hands the shared sources to three parts,
 * and feeds their results into the root source.
 */
package app.font

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import app.binding.ContextBinding
import app.binding.PairBinding
import app.caching.CachingSource
import app.compose.pointer.VariationFormatter
import app.core2.TextScaleFactory
import app.derived.DerivedBinding
import app.fontrequest.FontRequest
import app.fontrequest.PaintCache
import app.fontrequest.ResourceFontRequest
import app.primary.PrimaryPart
import app.secondary.SecondaryPart
import app.secondary.TertiaryPart
import app.typeface.TypefaceLoader
import kotlin.concurrent.getOrSet

class FontProvider() {
    /**
     * Must be non-null before loadTypeface or buildComponent runs; the no-argument constructor
     * leaves it null.
     */
    @JvmField
    var context: Context? = null

    constructor(context: Context, mode: Int) : this() {
        // Mode 2 keeps the application context instead of the given one.
        this.context = when (mode) {
            2 -> context.applicationContext
            else -> context
        }
    }

    /**
     * Returns null for any request that is not a ResourceFontRequest or whose font fails to load;
     * a null context throws at the !! below.
     */
    fun loadTypeface(fontRequest: FontRequest): Typeface? {
        val localContext = context
        return if (fontRequest !is ResourceFontRequest) {
            null
        } else {
            val loadedTypeface = TypefaceLoader.load(localContext!!, fontRequest.resId)
            val variations = fontRequest.settings.variations
            val threadLocalPaint = PaintCache.paints
            if (loadedTypeface == null) {
                null
            } else if (variations.isEmpty()) {
                loadedTypeface
            } else {
                // The Paint comes from a thread-local cache, so each thread reuses its own
                // instance instead of sharing one mutable Paint.
                val paint = threadLocalPaint.getOrSet() { Paint() }
                paint.typeface = loadedTypeface
                // Variations are joined with the default comma separator, each formatted with a
                // text scale from the context; setting them makes the Paint derive a new Typeface,
                // which is what gets returned.
                paint.fontVariationSettings = variations.joinToString(transform = VariationFormatter(1, TextScaleFactory.createTextScale(
                    localContext,
                )))
                paint.typeface
            }
        }
    }

    fun buildComponent(): FontComponent {
        // Throws IllegalStateException naming the Context class when no context is stored.
        val ctx = this.context ?: error("${Context::class.java.canonicalName} must be set")
        // Wires the component; cached sources are created once and shared between the parts.
        val component = FontComponent()
        component.baseSource = CachingSource.of(BaseSource.instance)
        val contextBinding = ContextBinding(1, ctx)
        component.contextBinding = contextBinding
        val wrappedBinding = ContextBinding(0, contextBinding)
        component.pairSource = CachingSource.of(PairBinding(contextBinding, wrappedBinding, 0))
        // Fields are read back right after they are assigned, so reordering these assignments
        // would hand later bindings values that are not yet set.
        val binding = component.contextBinding
        component.derivedBinding = DerivedBinding(binding, 1)
        val derivedSource = CachingSource.of(DerivedBinding(binding, 0))
        val derivedBinding = component.derivedBinding
        val sharedSource = CachingSource.of(PairBinding(derivedBinding, derivedSource, 1))
        component.sharedSource = sharedSource
        // indexedSource and tripleSource are not wrapped in CachingSource, unlike the sources
        // stored on the component.
        val indexedSource = IndexedSource(1)
        val componentBinding = component.contextBinding
        val tripleSource = TripleSource(componentBinding, sharedSource, indexedSource, 1)
        val baseSource = component.baseSource
        val pairSource = component.pairSource
        val primaryPart = PrimaryPart(baseSource, pairSource, tripleSource, sharedSource, sharedSource)
        val secondaryPart = SecondaryPart(
            componentBinding,
            pairSource,
            sharedSource,
            tripleSource,
            baseSource,
            sharedSource,
            sharedSource,
        )
        val tertiaryPart = TertiaryPart(baseSource, sharedSource, tripleSource, sharedSource)
        component.rootSource = CachingSource.of(TripleSource(primaryPart, secondaryPart, tertiaryPart, 0))
        return component
    }
}
