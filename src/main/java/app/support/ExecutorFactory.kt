package app.support

import app.concurrent.NamedThreadFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

fun createExecutor(daemon: Boolean): ExecutorService {
    val factory = NamedThreadFactory(daemon)

    // One thread fewer than the CPU count, kept between 2 and 4.
    val availableProcessors = (Runtime.getRuntime().availableProcessors() - 1).coerceIn(2, 4)

    // Fixed pool of 2 to 4 threads; extra tasks wait in the pool's unbounded queue.
    return Executors.newFixedThreadPool(
        availableProcessors,
        factory,
    )
}
