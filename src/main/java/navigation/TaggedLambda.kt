/*
 * Serves many unrelated single-argument callbacks from one function type: the constructor's tag
 * picks a branch in invoke, and target is cast to whatever that branch needs, so a tag paired with
 * a target of another type fails at call time. Branches range from set membership and intent extra
 * lookup, through scroll deltas with overscroll resistance or remainder carrying and graphics
 * layer property copying, to turning an outline into a border draw command. The lambda keeps no
 * state of its own; branches that need state write it into the target or the argument, such as the
 * border's cached path and image or a scroll remainder. Any tag outside 0 to 28 formats a map
 * entry.
 */
package navigation

import android.content.Intent
import android.os.CancellationSignal
import androidx.compose.material.BottomSheetScaffoldKt
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import app.ui.groups.GroupViewModel
import ir.ralbeto.app.data.remote.dto.CarCatalogTextDto
import ir.ralbeto.app.data.remote.dto.CarSpecItemDto
import ir.ralbeto.app.ui.features.cars.components.normalizeCarName
import kotlin.jvm.internal.Lambda
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/** Lambda created by a tag and a target; dispatches on the tag. */
class TaggedLambda(
    val tag: Int,
    val target: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (tag) {
        // Returns true when the string argument is an element of the target set.
        0 -> { val k = p1 as String; k in (target as Set<*>) }
        1 -> { val c = p1 as Boolean; (target as SettingsState).onToggle(c); Unit }
        2 -> { val id = p1 as String; (target as GroupViewModel).loadGroup(id); Unit }
        3 -> { (target as i2.d0_2).invoke(); Unit }
        // Returns the trimmed extra, or null when it is absent or only whitespace; " ab " yields
        // "ab" and "  " yields null.
        4 -> { val key = p1 as String; (target as Intent).getStringExtra(key)?.trim()?.takeIf { it.isNotBlank() } }
        5 -> {
            val vector = p1 as k1.o_2
            // Each channel is clamped before conversion: lightness and alpha to 0..1, the two
            // opponent axes to -0.5..0.5, so a lightness of 1.3 is passed on as 1.0.
            val lightness = vector.b.coerceIn(0f, 1f)
            val greenRed = vector.c.coerceIn(-0.5f, 0.5f)
            val blueYellow = vector.d.coerceIn(-0.5f, 0.5f)
            val alpha = vector.a.coerceIn(0f, 1f)
            o3.e0_2(o3.e0_2.a(o3.t1_2.b(lightness, greenRed, blueYellow, alpha, p3.i_2.t), target as p3.g_2))
        }
        // The rounded value goes in the second position with 0 first, so 2.6 becomes (0, 3); tag 8
        // does the same with the positions swapped, giving (3, 0).
        6 -> b5.m_2(la.j1_2.a(0, ((target as j2.p1_2).e.value as Number).toFloat().roundToInt()))
        7 -> j2.l3_2.a(target as j2.l3_2).a0(BottomSheetScaffoldKt.b)
        8 -> b5.m_2(la.j1_2.a(((target as j2.x5_2).e.value as Number).toFloat().roundToInt(), 0))
        9 -> {
            val requested = (p1 as Number).toFloat()
            val s = target as j2.ae_2
            val absolute = s.g
            // raw is where the request would land; whatever la.lc_2.e changes against bounds s.k
            // and s.l becomes overscroll, so raw 120 with a call result of 100 gives 20.
            val raw = absolute.f() + requested
            val clamped = la.lc_2.e(raw, s.k, s.l)
            val overscroll = raw - clamped
            val resistance = s.o.value as j2.ma_2?
            var resisted = 0f
            if (resistance != null) {
                val basis = resistance.a
                // The limit is chosen by the overscroll's sign, b below and c above; a zero limit
                // leaves resisted at 0 and skips the division.
                val limit = if (overscroll < 0f) resistance.b else resistance.c
                if (limit != 0f) {
                    // Trace: basis 100, limit 2 and a call result of 0.5 give 100 / 2 * sin(0.5 *
                    // pi / 2), about 50 * 0.707 = 35.4, added to the clamped position.
                    resisted = basis / limit * sin(la.lc_2.e(overscroll / basis, -1f, 1f) * 3.1415927f / 2)
                }
            }
            // s.e gets the shown position, s.f the overscroll and the absolute holder the raw
            // value, so the next call adds to raw rather than to the clamped value.
            s.e.i(clamped + resisted)
            s.f.i(overscroll)
            absolute.i(raw)
            Unit
        }
        // The string is delivered only when c.w() is true; otherwise it is dropped and nothing is
        // resumed.
        10 -> { val value = p1 as String; val c = target as lh.m_2; if (c.w()) c.resumeWith(Result.success(value)); Unit }
        11 -> { val i = (p1 as Number).toInt(); (target as jh.f_2).g(i) }
        12 -> { val range = p1 as IntRange; (target as CharSequence).substring(range) }
        13 -> { val state = p1 as k1.i_2; (target as jf.i_2).invoke(state.e.value, (state.f as k1.l_2).a); Unit }
        14 -> {
            val n = p1 as k3.g_2
            // Detached nodes are skipped with their whole subtree; attached ones pass the target
            // to n.g and then clear g and d, so a later visit makes no second call.
            if (!n.node.isAttached) {
                g4.h2_2.SkipSubtreeAndContinueTraversal
            } else {
                n.g?.i(target as k3.b_2)
                n.g = null
                n.d = null
                g4.h2_2.ContinueTraversal
            }
        }
        15 -> b2.v_2(13, target as l1.t_2)
        16 -> {
            val scope = p1 as l3.f_2
            val border = target as l1.e0_2
            // Drawing proceeds only when the scaled border width is non-negative and n3.k_2.c of
            // the size is positive; otherwise l1.k_2.r is added instead.
            if (scope.a() * border.r >= 0f && n3.k_2.c(scope.a.e()) > 0f) {
                val widthPx = if (b5.g_2.b(border.r, 0f)) 1f else ceil(scope.a() * border.r)
                val minDimension = n3.k_2.c(scope.a.e())
                // The stroke is capped at half the smaller dimension rounded up: minDimension 10
                // and widthPx 8 give strokeWidth 5, halfStroke 2.5 and doubleStroke 10, and since
                // 10 is not greater than 10, fillArea is false.
                val strokeWidth = min(widthPx, ceil(minDimension / 2f))
                val halfStroke = strokeWidth / 2f
                var topLeft = ma.h0_2.a(halfStroke, halfStroke)
                val borderSize = ma.w5_2.a(n3.k_2.d(scope.a.e()) - strokeWidth, n3.k_2.b(scope.a.e()) - strokeWidth)
                val doubleStroke = strokeWidth * 2f
                // The stroke covers the whole shape, so it is filled instead of stroked
                val fillArea = doubleStroke > n3.k_2.c(scope.a.e())
                val outline = border.y.a(scope.a.e(), scope.a.layoutDirection, scope)
                when (outline) {
                    is o3.z0_2 -> {
                        val brush = border.x
                        val path = outline.a
                        // When the stroke fills the whole area, the outline goes straight to
                        // scope.b with code 19 and no offscreen image is built.
                        if (fillArea) {
                            scope.b(i2.z1_2(outline, 19, brush))
                        } else {
                            val config: Int
                            val colorFilter: o3.r_2?
                            if (brush != null) {
                                colorFilter = o3.f0_2.b(o3.g0_2.Companion, brush.a)
                                config = 1
                            } else {
                                config = 0
                                colorFilter = null
                            }
                            val pathBounds = (path as o3.k_2).f()
                            // border.g holds the path, image, canvas and draw scope across calls;
                            // each is created on first use and reused afterwards.
                            if (border.g == null) {
                                border.g = l1.b0_2()
                            }
                            val cache = border.g!!
                            var borderPath = cache.d
                            if (borderPath == null) {
                                borderPath = o3.t1_2.h()
                                cache.d = borderPath
                            }
                            // The cached path is reset and rebuilt on every call from the bounds,
                            // then combined with the outline path using operation 0.
                            borderPath.k()
                            o3.i1_2.a(borderPath, pathBounds)
                            borderPath.i(borderPath, path, 0)
                            val imageHolder = kotlin.jvm.internal.y()
                            val imageSize = la.l1_2.a(ceil(pathBounds.h()).toInt(), ceil(pathBounds.e()).toInt())
                            val imageCache = border.g!!
                            val cachedImage = imageCache.a
                            val cachedCanvas = imageCache.b
                            val currentConfig = if (cachedImage != null) o3.v0_2(cachedImage.a()) else null
                            // An existing image counts as matching when its config value is 0;
                            // otherwise its config must equal the one chosen above.
                            val configMatches = if (currentConfig == null || currentConfig.a != 0) {
                                val imageConfig = if (cachedImage != null) o3.v0_2(cachedImage.a()) else null
                                imageConfig != null && config == imageConfig.a
                            } else {
                                true
                            }
                            val image: o3.i_2
                            val imageCanvas: o3.d_2
                            // The cached image and canvas are reused only when both exist, the
                            // current size fits within the image's width and height, and the
                            // config matches; otherwise a new image of imageSize is allocated and
                            // cached with its canvas.
                            if (cachedImage != null && cachedCanvas != null &&
                                !(n3.k_2.d(scope.a.e()) > cachedImage.a.width) &&
                                !(n3.k_2.b(scope.a.e()) > cachedImage.a.height) &&
                                configMatches
                            ) {
                                image = cachedImage
                                imageCanvas = cachedCanvas
                            } else {
                                // Width and height are taken from the high and low 32 bits of
                                // imageSize.
                                image = o3.t1_2.f((imageSize shr 32).toInt(), (imageSize and 0xffffffffL).toInt(), config)
                                imageCache.a = image
                                imageCanvas = o3.t1_2.a(image)
                                imageCache.b = imageCanvas
                            }
                            var drawScope = imageCache.c
                            if (drawScope == null) {
                                drawScope = q3.b_2()
                                imageCache.c = drawScope
                            }
                            val drawContext = drawScope.d
                            val drawParams = drawScope.a
                            val packedSize = la.l1_2.b(imageSize)
                            val layoutDirection = scope.a.layoutDirection
                            val previousDensity = drawParams.a
                            val previousLayoutDirection = drawParams.b
                            val previousCanvas = drawParams.c
                            val previousSize = drawParams.d
                            // The four draw parameters are saved and then pointed at this scope,
                            // the offscreen canvas and the packed size; they are restored once
                            // drawing ends.
                            drawParams.a = scope
                            drawParams.b = layoutDirection
                            drawParams.c = imageCanvas
                            drawParams.d = packedSize
                            imageCanvas.j()
                            q3.f_2.v(drawScope, o3.e0_2.b, 0L, packedSize, 0f, null, null, 0, 58)
                            // The canvas is shifted by the negative bounds origin so the path
                            // starts at the image's top-left; the finally block shifts it back
                            // even if drawing throws.
                            val translateX = -pathBounds.a
                            val translateY = -pathBounds.b
                            (drawContext.d as ja.i_2).T(translateX, translateY)
                            try {
                                q3.f_2.w(drawScope, outline.a, brush, 0f, q3.k_2(doubleStroke, 0f, 0, 0, null, 30), 52)
                                // The scale adds one pixel on each axis, so a width of 99 gives
                                // 100 / 99, about 1.0101, applied about the center while
                                // borderPath is drawn.
                                val scaleX = (n3.k_2.d(drawScope.e()) + 1f) / n3.k_2.d(drawScope.e())
                                val scaleY = (n3.k_2.b(drawScope.e()) + 1f) / n3.k_2.b(drawScope.e())
                                val center = drawScope.p0()
                                val contextSize = drawContext.r()
                                drawContext.h().j()
                                try {
                                    (drawContext.d as ja.i_2).S(scaleX, scaleY, center)
                                    q3.f_2.w(drawScope, borderPath, brush, 0f, null, 28)
                                } finally {
                                    drawContext.h().u()
                                    drawContext.B(contextSize)
                                }
                            } finally {
                                (drawContext.d as ja.i_2).T(-translateX, -translateY)
                            }
                            imageCanvas.u()
                            drawParams.a = previousDensity
                            drawParams.b = previousLayoutDirection
                            drawParams.c = previousCanvas
                            drawParams.d = previousSize
                            image.a.prepareToDraw()
                            imageHolder.a = image
                            scope.b(l1.c0_2(pathBounds, imageHolder, imageSize, colorFilter, 0))
                        }
                    }
                    is o3.b1_2 -> {
                        val brush = border.x
                        val roundRect = outline.a
                        // When ma.j0_2.a accepts the rounded rectangle, l1.d0_2 draws it from the
                        // first corner radius and the stroke geometry; otherwise a path is built.
                        if (ma.j0_2.a(roundRect)) {
                            val cornerRadius = roundRect.e
                            val stroke = q3.k_2(strokeWidth, 0f, 0, 0, null, 30)
                            scope.b(l1.d0_2(fillArea, brush, cornerRadius, halfStroke, strokeWidth, topLeft, borderSize, stroke))
                        } else {
                            if (border.g == null) {
                                border.g = l1.b0_2()
                            }
                            val cache = border.g!!
                            var borderPath = cache.d
                            if (borderPath == null) {
                                borderPath = o3.t1_2.h()
                                cache.d = borderPath
                            }
                            borderPath.k()
                            o3.i1_2.c(borderPath, roundRect)
                            // Unless the area is filled, an inner rounded rectangle inset by
                            // strokeWidth is combined into the outer path with operation 0; each
                            // of its corner radii comes from la.cf_2.b with strokeWidth.
                            if (!fillArea) {
                                val innerPath = o3.t1_2.h()
                                val right = roundRect.b() - strokeWidth
                                val bottom = roundRect.a() - strokeWidth
                                val topLeftRadius = la.cf_2.b(roundRect.e, strokeWidth)
                                val topRightRadius = la.cf_2.b(roundRect.f, strokeWidth)
                                val bottomLeftRadius = la.cf_2.b(roundRect.h, strokeWidth)
                                val bottomRightRadius = la.cf_2.b(roundRect.g, strokeWidth)
                                o3.i1_2.c(innerPath, n3.i_2(strokeWidth, strokeWidth, right, bottom, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius))
                                borderPath.i(borderPath, innerPath, 0)
                            }
                            scope.b(i2.z1_2(borderPath, 20, brush))
                        }
                    }
                    else -> {
                        // Only o3.a1_2 is accepted here; any other outline type throws a6.i_2.
                        if (outline !is o3.a1_2) {
                            throw a6.i_2()
                        }
                        val brush = border.x
                        // When filled, drawing starts at 0, covers the full size and uses style
                        // q3.i_2.a; otherwise it uses the half-stroke inset, the reduced
                        // borderSize and a stroke.
                        if (fillArea) {
                            topLeft = 0L
                        }
                        val size = if (fillArea) scope.a.e() else borderSize
                        val style: q3.g_2 = if (fillArea) q3.i_2.a else q3.k_2(strokeWidth, 0f, 0, 0, null, 30)
                        scope.b(j1.r0_2(brush, topLeft, size, style, 1))
                    }
                }
            } else {
                scope.b(l1.k_2.r)
            }
        }
        // The node's T callback runs only when S is true; tag 18 does the same for l1.m0_2.
        17 -> { val node: l1.d_2 = target as l1.i0_2; if (node.S) node.T.invoke(); Unit }
        18 -> { val node: l1.d_2 = target as l1.m0_2; if (node.S) node.T.invoke(); Unit }
        19 -> {
            val delta = (p1 as Number).toFloat()
            val s = target as l1.n2_2
            val value = s.a
            // s.e carries the rounding remainder from the previous call, so fractional deltas add
            // up instead of being lost.
            val absolute = value.f() + delta + s.e
            val clamped = la.lc_2.e(absolute, 0f, s.d.f())
            val unchanged = absolute == clamped
            val consumed = clamped - value.f()
            // Trace: value 10, delta 2.4 and carry 0.3 give absolute 12.7; if the clamp leaves it
            // unchanged, consumed is 2.7, the value becomes 13 and the carry becomes -0.3. The
            // call returns delta when nothing was clamped and consumed otherwise.
            val rounded = Math.round(consumed)
            value.i(value.f() + rounded)
            s.e = consumed - rounded
            if (!unchanged) consumed else delta
        }
        20 -> {
            val layer = p1 as o3.w1_2
            val element = target as ShadowGraphicsLayerElement
            // The layer's a() is multiplied by element.a rather than replaced; the other four
            // properties are copied over directly.
            layer.s(layer.a() * element.a)
            layer.t(element.d)
            layer.d(element.g)
            layer.c(element.r)
            layer.u(element.x)
            Unit
        }
        // Only a non-null throwable cancels the signal.
        21 -> { if ((p1 as Throwable?) != null) (target as CancellationSignal).cancel(); Unit }
        22 -> {
            val spec = p1 as CarSpecItemDto
            val text = target as CarCatalogTextDto
            // The catalog name is the first of en, fa and ar that isn't null, and nulls are
            // normalized as empty strings; a match with any of the three manufacturer names is
            // enough.
            val name = text.en ?: text.fa ?: text.ar
            val names = listOf(spec.manufacturer?.en, spec.manufacturer?.fa, spec.manufacturer?.ar)
            names.any { normalizeCarName(it ?: "") == normalizeCarName(name ?: "") }
        }
        23 -> { n4.w_2.q(p1 as n4.y, (target as n4.k_2).a); Unit }
        // Appends the target's result, which must be a Float, and always returns true.
        24 -> { (p1 as MutableList<Float>).add((target as v1.c1_2).invoke() as Float); true }
        25 -> {
            val cause = p1 as Throwable?
            val s = target as n6.a0_2
            // A non-null cause is wrapped in n6.l0_2 and passed to s.h.v; separately, s.j.value is
            // closed unless s.j.d is ng.f0_2.a.
            if (cause != null) {
                s.h.v(n6.l0_2(cause))
            }
            if (s.j.d !== ng.f0_2.a) {
                (s.j.value as n6.i0_2).close()
            }
            Unit
        }
        26 -> { val offset = (p1 as n3.e_2).a; (target as o1.k_2).a.value = o1.i_2(offset); Unit }
        27 -> {
            val layer = p1 as o3.w1_2
            val element = target as o3.b2_2
            layer.l(element.a)
            layer.o(element.d)
            layer.b(element.g)
            layer.F(0f)
            layer.G(element.r)
            layer.s(element.x)
            layer.g(0f)
            layer.i(0f)
            layer.j(element.y)
            // Camera distance and compositing strategy are written straight to fields, and bits
            // 0x800 and 0x8000 are set in layer.a only when the value actually changes.
            val cameraDistance = element.S
            if (layer.Y != cameraDistance) {
                layer.a = layer.a or 0x800
                layer.Y = cameraDistance
            }
            layer.D(element.T)
            layer.t(element.U)
            layer.d(element.V)
            layer.f(null)
            layer.c(element.W)
            layer.u(element.X)
            val compositingStrategy = element.Y
            if (layer.c0 != compositingStrategy) {
                layer.a = layer.a or 0x8000
                layer.c0 = compositingStrategy
            }
            Unit
        }
        // A collection that contains itself prints a placeholder instead of recursing into its own
        // toString.
        28 -> if (p1 === target as AbstractCollection<*>) "(this Collection)" else p1.toString()
        else -> {
            val entry = p1 as Map.Entry<*, *>
            val map = target as AbstractMap<*, *>
            val key = entry.key
            // A key or value that is the map itself, by reference, prints a placeholder, so a map
            // that contains itself does not recurse.
            val builder = StringBuilder().append(if (key === map) "(this Map)" else key.toString()).append('=')
            val value = entry.value
            builder.append(if (value !== map) value.toString() else "(this Map)").toString()
        }
    }
}
