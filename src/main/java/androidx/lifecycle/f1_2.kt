/*
 * Builds a zero-argument function whose result depends on the case number a, applied to the single
 * captured value d. Each case casts d to the type it expects, so a mismatched pair fails with a
 * cast exception only when invoked. SavedStateHandlesProvider uses case 0 to back its lazy value.
 * The cases range from small wrappers and UI side effects to a classpath scan that lists file
 * directories and opens jar:file: manifest locations as read-only archive views. They also include
 * a flush loop that hands collected keys to their callbacks, and numbers outside 0 to 28 run d as
 * a CloseAction.
 */
package androidx.lifecycle

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.window.PopupLayout
import androidx.constraintlayout.compose.Measurer
import collection.VectorView
import concurrent.LoaderHolder
import constraints.MeasureDensity
import ir.ralbeto.app.ui.navigation.components.GlobalBottomNavItem
import fileio.Buffers
import fileio.FilePath
import fileio.FileSystem
import fileio.ZipFileSystem
import geometry.OffsetMath
import geometry.PackedMath
import graphics.WindowOffset
import handlers.SheetHost
import handlers.SheetHost2
import interop.CarErrorState
import interop.CarErrorStateImpl
import interop.ErrorState
import interop.LoaderState
import interop.ValueState
import invalidation.DiffHolder
import invalidation.DiffState
import layout.ActionDispatcher
import layout.HierarchyNode
import modifier.ServicesHost
import navigation.CloseAction
import node.ElementNode
import node.GroupNode
import node.GroupNodeRoot
import node.LayoutCoordinatesHolder
import node.LayoutHolder
import node.UsageState
import position.PackedOffset
import saveable.ValueHolder
import scroll.EffectSource
import scroll.ScrollOffset
import selection.FlowHolder
import selection.FlowMode
import snapshot.FlushTask
import snapshot.Slot
import text.TextInput
import textinput.AppStore
import textinput.CacheHolder
import textinput.EffectState
import textinput.FlowState
import textinput.InputHolder
import app.adapters.MultiTypeAdapter
import unit.ConstraintsCompanion
import unit.PackedSize
import unit.SizeInput
import zipfs.ClasspathEntries
import zipfs.EndRecord
import zipfs.EntryFilter
import zipfs.ZipEntry
import zipfs.ZipFiles
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * a picks the branch in invoke and d is its only input; both are vals, so one instance always runs
 * the same branch on the same object.
 */
class f1_2(
    @JvmField val a: Int,
    @JvmField val d: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (a) {
            0 -> e1_2.g(d as w1_2)
            1 -> d as TextInput
            2 -> (d as EffectSource).resolve()
            // Case 3 wraps the window offset with a fixed second argument of 0.0f.
            3 -> ScrollOffset(d as WindowOffset, 0.0f)
            4 -> run {
                val sizes = d as SizeInput
                // Width and height are combined into one packed value before the constraints
                // object is built from it.
                val packed = PackedMath.pack(sizes.width, sizes.height)
                ConstraintsCompanion(packed)
            }
            5 -> run {
                val spec = d as ClasspathEntries
                val loader = spec.loader
                val fs = spec.fs

                // Loader roots with the file: protocol become directories paired with the plain
                // file system; roots with any other protocol are skipped.
                val roots = ArrayList<Pair<FileSystem, FilePath>>()
                Collections.list(loader.getResources("")).forEach { url ->
                    if (url.protocol == "file") {
                        val path = FilePath.fromFile(File(url.toURI()))
                        roots.add(fs to path)
                    }
                }

                val bundles = ArrayList<Pair<ZipFileSystem, FilePath>>()
                // Only manifest URLs starting with jar:file: and containing a '!' are opened as
                // archives; others are skipped without error.
                Collections.list(loader.getResources("META-INF/MANIFEST.MF")).forEach { url ->
                    val raw = url.toString()
                    if (!raw.startsWith("jar:file:")) return@forEach
                    val sep = raw.indexOf("!", 6)
                    if (sep == -1) return@forEach

                    // Example: jar:file:/libs/a.jar!/META-INF/MANIFEST.MF has its '!' at sep, and
                    // substring(4, sep) gives file:/libs/a.jar, which URI.create and File accept.
                    val jarPath = raw.substring(4, sep)
                    val path = FilePath.fromFile(File(URI.create(jarPath)))
                    val handle = fs.openReadOnly(path)
                    val zipFs = try {
                        run readArchive@{
                            // The end of central directory record is at least 22 bytes, so the
                            // first candidate is 22 bytes before the end, and a shorter file is
                            // rejected.
                            var scanOffset = handle.size() - 22
                            if (scanOffset < 0L) {
                                throw IOException("not a zip: size=" + handle.size())
                            }
                            // An archive comment of up to 65535 bytes can follow the record, so
                            // the backward scan stops 65536 bytes earlier or at offset 0; a
                            // 1000-byte file scans offsets 978 down to 0.
                            val stopOffset = maxOf(scanOffset - 65536L, 0L)
                            do {
                                // Each candidate offset opens a fresh buffered source, closed in
                                // the finally block whether or not the signature matched.
                                val source = Buffers.buffer(handle.source(scanOffset))
                                var record: EndRecord? = null
                                var commentLength = 0
                                try {
                                    // end of central directory signature
                                    if (source.readIntLe() == 101010256) {
                                        val diskNumber = source.readShortLe().toInt() and 0xffff
                                        val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                                        val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                        val totalEntryCount = source.readShortLe().toInt() and 0xffff
                                        // Multi-disk archives are refused: both disk numbers must
                                        // be 0 and the entry count on this disk must equal the
                                        // total.
                                        if (entryCount != totalEntryCount.toLong() || diskNumber != 0 || diskWithCentralDir != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        // Skips the four-byte central directory size, which this
                                        // reader does not use.
                                        source.skip(4L)
                                        val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                        commentLength = source.readShortLe().toInt() and 0xffff
                                        record = EndRecord(entryCount, centralDirectoryOffset, commentLength)
                                        // Reading the comment consumes its declared length; the
                                        // text is discarded.
                                        source.readUtf8(commentLength.toLong())
                                    }
                                } finally {
                                    source.close()
                                }

                                if (record != null) {
                                    var endRecord: EndRecord = record
                                    // A zip64 locator, if present, sits 20 bytes before the
                                    // classic record; when its signature matches, the zip64 record
                                    // replaces the entry count and directory offset while the
                                    // comment length is kept.
                                    val locatorOffset = scanOffset - 20
                                    if (locatorOffset > 0L) {
                                        Buffers.buffer(handle.source(locatorOffset)).use { locator ->
                                            // zip64 end of central directory locator signature
                                            if (locator.readIntLe() == 117853008) {
                                                val diskNumber = locator.readIntLe()
                                                val zip64RecordOffset = locator.readLongLe()
                                                // The locator's total disk count must be 1 and its
                                                // disk number 0, the same single-disk rule as the
                                                // classic record.
                                                if (locator.readIntLe() != 1 || diskNumber != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                Buffers.buffer(handle.source(zip64RecordOffset)).use { zip64 ->
                                                    val signature = zip64.readIntLe()
                                                    if (signature != 101075792) {
                                                        throw IOException(
                                                            "bad zip: expected " + ZipFiles.toHex(101075792) +
                                                                " but was " + ZipFiles.toHex(signature)
                                                        )
                                                    }
                                                    // Skips the record size and the two version fields,
                                                    // 12 bytes, to reach the disk numbers.
                                                    zip64.skip(12L)
                                                    val diskNumber64 = zip64.readIntLe()
                                                    val diskWithCentralDir64 = zip64.readIntLe()
                                                    val entryCount64 = zip64.readLongLe()
                                                    if (entryCount64 != zip64.readLongLe() || diskNumber64 != 0 || diskWithCentralDir64 != 0) {
                                                        throw IOException("unsupported zip: spanned")
                                                    }
                                                    // Skips the eight-byte central directory size to
                                                    // reach its offset.
                                                    zip64.skip(8L)
                                                    val centralDirectoryOffset64 = zip64.readLongLe()
                                                    endRecord = EndRecord(entryCount64, centralDirectoryOffset64, commentLength)
                                                }
                                            }
                                        }
                                    }

                                    val entries = ArrayList<ZipEntry>()
                                    Buffers.buffer(handle.source(endRecord.centralDirectoryOffset)).use { directory ->
                                        var entryIndex = 0L
                                        // Exactly entryCount entries are read in sequence; one
                                        // whose local header offset is not below the directory
                                        // offset fails the whole archive.
                                        while (entryIndex < endRecord.entryCount) {
                                            val entry = ZipFiles.readEntry(directory)
                                            if (entry.offset >= endRecord.centralDirectoryOffset) {
                                                throw IOException("bad zip: local file header offset >= central directory offset")
                                            }
                                            // Only entries accepted by EntryFilter against the
                                            // base path are indexed; the rest are read and
                                            // dropped.
                                            if (EntryFilter.accepts(ClasspathEntries.basePath(), entry.path)) {
                                                entries.add(entry)
                                            }
                                            entryIndex++
                                        }
                                    }
                                    val index = ZipFiles.buildIndex(entries)
                                    return@readArchive ZipFileSystem(path, fs, index)
                                }
                                // No record at this offset, so the scan steps back one byte and
                                // retries until it passes stopOffset.
                                scanOffset--
                            } while (scanOffset >= stopOffset)
                            // Reached only after every candidate offset down to stopOffset failed
                            // to match.
                            throw IOException("not a zip: end of central directory signature not found")
                        }
                    } catch (e: Throwable) {
                        try {
                            handle.close()
                        } catch (closeError: Throwable) {
                            e.addSuppressed(closeError)
                        }
                        throw e
                    }
                    try {
                        handle.close()
                    } catch (e: Throwable) {
                        // the archive has been read; a failing close is ignored
                    }
                    // Each archive is paired with ClasspathEntries.root, not with the jar's own
                    // path.
                    bundles.add(zipFs to ClasspathEntries.root)
                }

                // The result lists directories first, then archives, each in the loader's
                // enumeration order.
                roots + bundles
            }
            6 -> (d as AppStore).create()
            7 -> {
                val ctx = ((d as MultiTypeAdapter).primary as View).context
                // The input method service comes from the context of the adapter's primary item,
                // which must be a View.
                ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            }
            // false is BaseInputConnection's fullEditor flag, so the connection is not a full
            // editor.
            8 -> BaseInputConnection(
                (d as InputHolder).view,
                false
            )
            9 -> run {
                val source = (d as CacheHolder).source
                // If either side's value is null the case returns null without calling combine.
                val leftValue = source.left.value as EffectState? ?: return@run null
                val rightValue = source.right.value as FlowState? ?: return@run null
                source.combine(leftValue, rightValue)
            }
            10 -> run {
                val holder = d as ValueHolder
                val owner = holder.owner

                val value = holder.value
                    ?: throw IllegalArgumentException("Value should be initialized")

                owner.save(holder, value)
            }
            11 -> {
                val state = (d as ActionDispatcher).slotState()
                val container = state.root

                // When the live child count differs from the recorded one, every node in the slot
                // map is invalidated, and a remeasure is scheduled only while the root's delegate
                // is not busy.
                val childCount = (container.children() as VectorView).vector.size
                if (state.childCount != childCount) {
                    for (entry in state.slots.entries) {
                        val node = entry.value as HierarchyNode
                        node.invalidated = true
                    }

                    if (!container.delegate.busy) {
                        GroupNode.scheduleRemeasure(container, false, 7)
                    }
                }
                Unit
            }
            12 -> {
                val holder = d as FlowHolder
                // An offset is computed only while dragging or when the input mode is Touch;
                // otherwise the constant below is used.
                val packed = if (!holder.dragging && (holder.manager.inputMode.value as FlowMode) != FlowMode.Touch) {
                    // unspecified offset
                    9205357640488583168L
                } else {
                    OffsetMath.compute(
                        holder.layoutState,
                        holder.manager,
                        holder.isStartHandle,
                        (holder.sizeState.value as PackedSize).packed
                    )
                }
                PackedOffset(packed)
            }
            13 -> {
                do {
                    val pool = d as FlushTask
                    // The flushing flag is read and set under the slots lock, so a re-entrant call
                    // from a callback on the same thread finds it set and skips the body; finally
                    // resets it even if a callback throws.
                    synchronized(pool.slots) {
                        if (!pool.flushing) {
                            pool.flushing = true
                            try {
                                val arr = pool.slots
                                val size = arr.size
                                val content = arr.content
                                var i = 0
                                while (i < size) {
                                    val slot = content[i] as Slot
                                    val meta = slot.values
                                    val token = slot.callback

                                    val keys = meta.elements
                                    val control = meta.metadata
                                    // Control words are scanned one group of eight slot bytes at a
                                    // time; lastGroup is control.size - 2, and a negative value
                                    // means there is nothing to scan.
                                    val lastGroup = control.size - 2
                                    if (lastGroup >= 0) {
                                        var group = 0
                                        while (true) {
                                            var packed = control[group]
                                            // a group whose eight control bytes are all empty or deleted is skipped
                                            if ((packed.inv() shl 7 and packed and -9187201950435737472L) != -9187201950435737472L) {
                                                // count is 8 for groups before lastGroup and 7 for
                                                // lastGroup: when group equals lastGroup, 0.inv() is
                                                // -1 and -1 ushr 31 is 1.
                                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                                for (j in 0 until count) {
                                                    // The low byte of the shifted word is the current
                                                    // slot's control byte; when it is below 128 the key
                                                    // at group * 8 + j goes to the slot's callback, then
                                                    // the word shifts right by 8 to the next slot.
                                                    if ((packed and 0xffL) < 128L) {
                                                        token.invoke(keys[(group shl 3) + j])
                                                    }
                                                    packed = packed shr 8
                                                }
                                                // Only the last group is partial, so the scan ends
                                                // after it.
                                                if (count != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break
                                            }
                                            group++
                                        }
                                    }

                                    // The slot's values are cleared after delivery, so the next
                                    // pass over this slot starts empty.
                                    meta.clear()
                                    i++
                                }
                            } finally {
                                pool.flushing = false
                            }
                        }
                    }
                } while (FlushTask.needsFlush(d as FlushTask))
                Unit
            }
            14 -> {
                val holder = d as DiffHolder
                val nodeStates = holder.pendingNodeStates
                val nodes = holder.pendingNodes
                val layoutStates = holder.pendingLayoutStates

                holder.scheduled = false

                // A HashSet collects the nodes to refresh, so a node reported by several pending
                // states is refreshed once, after both lists are drained.
                val changedForNotification = HashSet<ElementNode>()
                val layoutNodes = holder.pendingLayoutNodes
                val layoutCount = layoutNodes.size
                // The layout lists are parallel: node i pairs with state i, and detached nodes are
                // skipped but still cleared from the lists afterwards.
                for (i in 0 until layoutCount) {
                    val child = layoutNodes.content[i] as GroupNode
                    val state = layoutStates.content[i] as DiffState

                    if ((child.nodeChain.head as ServicesHost).isAttached()) {
                        DiffHolder.collect(child.nodeChain.head as ServicesHost, state, changedForNotification)
                    }
                }

                layoutNodes.clear()
                layoutStates.clear()

                val nodeCount = nodes.size
                // Element nodes follow the same pairing and attachment rule as the layout nodes
                // above.
                for (i in 0 until nodeCount) {
                    val child = nodes.content[i] as ElementNode
                    val state = nodeStates.content[i] as DiffState

                    if (child.isAttached()) {
                        DiffHolder.collect(child, state, changedForNotification)
                    }
                }

                nodes.clear()
                nodeStates.clear()

                for (item in changedForNotification) {
                    item.refresh()
                }
                Unit
            }
            15 -> run {
                val layout = d as PopupLayout
                val filtered = run {
                    val root = PopupLayout.g(layout)
                    if (root == null || !root.isAttached()) null else root
                }

                // True only when the popup's root exists and is attached and a content size has
                // been set.
                filtered != null && layout.popupContentSize != null
            }
            16 -> {
                val node = d as GroupNode
                val delegate = node.delegate
                val measurePass = delegate.measurePass
                // The lookahead pass, when present, is marked for relayout the same way as the
                // main measure pass.
                measurePass.needsRelayout = true
                val lookahead = delegate.lookaheadPass
                if (lookahead != null) {
                    lookahead.needsRelayout = true
                }
                Unit
            }
            17 -> {
                val holder = d as LayoutHolder
                val state = holder.state
                val root = state.node
                // First pass: each child's place order moves to previousPlaceOrder and is reset to
                // Int.MAX_VALUE with isPlaced false, and InLayoutBlock usage falls back to
                // NotUsed.
                state.childIndex = 0
                val scanner = state.node.childVector()
                val total = scanner.size
                for (i in 0 until total) {
                    val delegate = (scanner.content[i] as GroupNode).delegate
                    val header = delegate.measurePass
                    header.previousPlaceOrder = header.placeOrder
                    header.placeOrder = Int.MAX_VALUE
                    header.isPlaced = false
                    if (header.usage == UsageState.InLayoutBlock) {
                        header.usage = UsageState.NotUsed
                    }
                }

                val clean = root.childVector()
                for (i in 0 until clean.size) {
                    val delegate = (clean.content[i] as GroupNode).delegate
                    // Every child's used alignment flag is cleared before the holder's alignment
                    // lines are reset.
                    val alignment = delegate.measurePass.alignment
                    alignment.used = false
                }

                holder.coordinator().alignmentLines().reset()
                val cleanupScan = root.childVector()
                for (i in 0 until cleanupScan.size) {
                    val n = cleanupScan.content[i] as GroupNode
                    // A child whose place order differs from the saved one makes the root request
                    // relayout and invalidate placement; if its order is still Int.MAX_VALUE it is
                    // also marked not placed.
                    if (n.delegate.measurePass.previousPlaceOrder != n.placeOrder()) {
                        root.requestRelayout()
                        root.invalidatePlacement()
                        if (n.placeOrder() == Int.MAX_VALUE) {
                            n.delegate.measurePass.markNotPlaced()
                        }
                    }
                }

                val finalPlace = root.childVector()
                for (i in 0 until finalPlace.size) {
                    val measurePass = (finalPlace.content[i] as GroupNode).delegate.measurePass
                    val stats = measurePass.alignment
                    // As the last step, each child's used flag is copied to previouslyUsed.
                    stats.previouslyUsed = stats.used
                }
                Unit
            }
            18 -> {
                val root = d as GroupNodeRoot
                root.owner().schedule(root.task)
                Unit
            }
            19 -> {
                val layoutCoordinates = (d as LayoutCoordinatesHolder).wrapped
                if (layoutCoordinates != null) {
                    layoutCoordinates.invalidateLayer()
                }
                Unit
            }
            20 -> {
                val holder = (d as GlobalBottomNavItem).onClick
                holder.invoke()
                Unit
            }
            21 -> run {
                val sheet = d as SheetHost
                // The pending request is cleared before update runs, and the case returns true;
                // case 22 does the same for SheetHost2.
                sheet.pendingRequest = null
                SheetHost.update(sheet)
                true
            }
            22 -> run {
                val sheet = d as SheetHost2
                sheet.pendingRequest = null
                SheetHost2.update(sheet)
                true
            }
            23 -> {
                val resource = (d as LoaderState).job
                // Cancels the loader job with a null cause.
                LoaderHolder.cancel(resource, null)
                Unit
            }
            24 -> {
                (d as ValueState).value = null
                Unit
            }
            25 -> {
                val state = d as ErrorState
                val value = state.current.value
                if (value == null) {
                    null
                } else {
                    throw ClassCastException()
                }
            }
            26 -> ((d as CarErrorState) as CarErrorStateImpl).current()
            27 -> {
                val measurer = d as Measurer
                MeasureDensity(measurer.f)
            }
            28 -> {
                // A null activity makes this case do nothing.
                val activity = d as Activity?
                activity?.finish()
                Unit
            }
            else -> {
                // Any a outside 0 to 28 lands here and runs d as a CloseAction.
                val close = d as CloseAction
                close.invoke()
                Unit
            }
        }
    }
}
