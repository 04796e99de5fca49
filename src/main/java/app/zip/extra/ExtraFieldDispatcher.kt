/*
 * Handles one zip extra-field record per call, given its tag and data size, and writes what it
 * decodes into shared Ref holders that the caller reads afterward. Tag 1 replaces marked sizes and
 * the offset with 64-bit values. Tag 10 skips four bytes and hands the nested attributes to an
 * ExtraFieldReader built in its Long mode, which stores three NTFS times. This method reads
 * nothing for any other tag.
 */
package app.zip.extra

import java.io.IOException
import kotlin.jvm.internal.Ref
import okio.BufferedSource

class ExtraFieldDispatcher(
    private val zip64Seen: Ref.BooleanRef,
    private val extraLength: Long,
    private val uncompressedSizeRef: Ref.LongRef,
    private val source: BufferedSource,
    private val compressedSizeRef: Ref.LongRef,
    private val offsetRef: Ref.LongRef,
    private val ntfsMtimeRef: Ref.ObjectRef<Long?>,
    private val ntfsAtimeRef: Ref.ObjectRef<Long?>,
    private val ntfsCtimeRef: Ref.ObjectRef<Long?>
) : Function2<Int, Long, Unit> {
    override fun invoke(tag: Int, dataSize: Long) {
        val src = source
        when (tag) {
            1 -> {
                // zip64Seen is shared across calls, so a second tag-1 record seen with the same
                // holder is rejected.
                if (zip64Seen.element) {
                    throw IOException("bad zip: zip64 extra repeated")
                }
                zip64Seen.element = true
                // The record must be at least extraLength bytes long, otherwise the error below is
                // thrown.
                if (dataSize >= extraLength) {
                    // Only fields holding the 0xFFFFFFFF marker in the regular header are stored here
                    uncompressedSizeRef.element = if (uncompressedSizeRef.element == 0xFFFFFFFFL) src.readLongLe() else uncompressedSizeRef.element
                    compressedSizeRef.element = if (compressedSizeRef.element == 0xFFFFFFFFL) src.readLongLe() else compressedSizeRef.element
                    // The read order is fixed: uncompressed size, then compressed size, then
                    // offset, and each value is read only when its field is marked.
                    offsetRef.element = if (offsetRef.element == 0xFFFFFFFFL) src.readLongLe() else offsetRef.element
                } else {
                    throw IOException("bad zip: zip64 extra too short")
                }
            }
            10 -> {
                if (dataSize < 4L) {
                    throw IOException("bad zip: NTFS extra too short")
                }
                // The remaining dataSize - 4 bytes are parsed as nested tag/size attributes, and
                // each one goes to the reader callback.
                src.skip(4L)
                val mtime = ntfsMtimeRef
                val atime = ntfsAtimeRef
                val ctime = ntfsCtimeRef
                src.readExtra((dataSize - 4L).toInt(), ExtraFieldReader(mtime, src, atime, ctime))
            }
        }
    }
}
