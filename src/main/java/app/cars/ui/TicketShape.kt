package app.cars.ui

class TicketShape(private val leftNotch: Boolean) : o3.a2_2 {
    override fun a(size: Long, layoutDirection: b5.r_2, density: b5.c_2): o3.c1_2 {
        // Each size is capped so the shape still closes: radius at half of c(size), notch width at
        // 54% of d(size), and notch height at 38% of b(size). Example: with d(size) = 300, the
        // width is at most 162.
        val radius = density.a0(22).coerceAtMost(n3.k_2.c(size) / 2f)
        val notchWidth = density.a0(176).coerceAtMost(n3.k_2.d(size) * 0.54f)
        val notchHeight = density.a0(58).coerceAtMost(n3.k_2.b(size) * 0.38f)
        // The notch corner is at most half the notch's smaller side, so the two curves never
        // overlap.
        val notchCorner = density.a0(16).coerceAtMost(minOf(notchWidth / 2f, notchHeight / 2f))
        val path = o3.t1_2.h()
        // With leftNotch, the top edge drops to notchHeight at x = d(size) - notchWidth. Otherwise
        // the cut spans x = 0 to notchWidth.
        if (leftNotch) {
            path.h(radius, 0f)
            path.g(n3.k_2.d(size) - notchWidth - notchCorner, 0f)
            path.j(
                n3.k_2.d(size) - notchWidth,
                0f,
                n3.k_2.d(size) - notchWidth,
                notchCorner,
            )
            path.g(n3.k_2.d(size) - notchWidth, notchHeight - notchCorner)
            path.j(
                n3.k_2.d(size) - notchWidth,
                notchHeight,
                n3.k_2.d(size) - notchWidth + notchCorner,
                notchHeight,
            )
            path.g(n3.k_2.d(size) - radius, notchHeight)
            path.j(n3.k_2.d(size), notchHeight, n3.k_2.d(size), notchHeight + radius)
            path.g(n3.k_2.d(size), n3.k_2.b(size) - radius)
            path.j(n3.k_2.d(size), n3.k_2.b(size), n3.k_2.d(size) - radius, n3.k_2.b(size))
            path.g(radius, n3.k_2.b(size))
            path.j(0f, n3.k_2.b(size), 0f, n3.k_2.b(size) - radius)
            path.g(0f, radius)
            path.j(0f, 0f, radius, 0f)
        } else {
            path.h(notchWidth + notchCorner, 0f)
            path.g(n3.k_2.d(size) - radius, 0f)
            path.j(n3.k_2.d(size), 0f, n3.k_2.d(size), radius)
            path.g(n3.k_2.d(size), n3.k_2.b(size) - radius)
            path.j(n3.k_2.d(size), n3.k_2.b(size), n3.k_2.d(size) - radius, n3.k_2.b(size))
            path.g(radius, n3.k_2.b(size))
            path.j(0f, n3.k_2.b(size), 0f, n3.k_2.b(size) - radius)
            path.g(0f, notchHeight + radius)
            path.j(0f, notchHeight, radius, notchHeight)
            path.g(notchWidth - notchCorner, notchHeight)
            path.j(notchWidth, notchHeight, notchWidth, notchHeight - notchCorner)
            path.g(notchWidth, notchCorner)
            path.j(notchWidth, 0f, notchWidth + notchCorner, 0f)
        }
        path.e()
        return o3.z0_2(path)
    }
}
