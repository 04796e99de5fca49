package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Each calling thread gets its own generator, so threads never contend.
 */
class ThreadLocalRandomSource : eh.a_2() {

    /**
     * Returns the random number generator of the current thread.
     */
    override fun a(): Random = ThreadLocalRandom.current()
}
