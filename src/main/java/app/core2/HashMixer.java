package app.core2;

public abstract class HashMixer {
    // Murmur3 32-bit mixing step
    public static int mixHash(int i) {
        // Multiplying as long then casting to int gives 32-bit wrapping products.
        return (int) (Integer.rotateLeft((int) (i * -862048943L), 15) * 461845907L);
    }
}
