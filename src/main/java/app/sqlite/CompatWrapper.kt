package app.sqlite

import accessibility.LegacyNodeProvider
import accessibility.ModernNodeProvider
import accessibility.NodeInfo
import accessibility.ViewCommand

import android.bluetooth.BluetoothDevice
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.View

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.F_2

import arrays.ArrayFunctions

import asyncwork.PendingContinuation
import asyncwork.ValueFormatter

import background.TaskCallable
import background.TaskInput

import cachedloaders.CachingLoader

import caches.ContextCacheFactory

import choices.ObjectiveChoice

import com.pelrolor.ixdato.api.APIHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.behavior.SwipeDismissBehavior
import com.gtomato.android.ui.manager.CarouselLayoutManager

import common.SharedHelper

import encoding.DataEncoder
import encoding.EncodeOptions

import engine.DecodeTask
import engine.DiskCacheSource
import engine.LoadListener
import engine.LoadTask

import executors.TaskExecutor

import factories.DecodeTaskInputs

import flowcollect.CheckedCollector

import flows.ValueCollector
import flows.ValueFlow

import headers.ByteReader
import headers.StreamEndException

import holders.LoadTaskInputs

import inputcontent.PlatformInputContent

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask

import kotlin.coroutines.coroutineContext

import listeners.ObjectiveListener

import loaders.FactoryRegistry
import loaders.Loader
import loaders.LoaderCache
import loaders.LoaderFactory
import loaders.OpenerLoader
import loaders.StreamOpener

import objectives.ObjectiveUpdateCallback

import pooling.BufferPool

import pools.InstanceFactory

import scrolling.FlingTarget

import settings.SettingKeys

import storage.SettingsStore

import textutils.TextMatch

import transformers.DelegateTransformer

import transforms.ItemTransformer

import unnamed.DeviceFragment
import unnamed.SensorDeviceManager

import viewsupport.ContentBuilder
import viewsupport.ContentHolder
import viewsupport.ContentInfoHelpers
import viewsupport.ContentPayload
import viewsupport.ContentSource

/**
 * Serves one of several roles chosen by kind, and target holds that role's object. Each method
 * casts target to the type its role stores, so calling a method meant for another role throws
 * ClassCastException.
 */
public open class CompatWrapper :
        ValueFlow,
        ItemTransformer,
        InstanceFactory,
        ContentBuilder,
        ContentHolder,
        OnCompleteListener<Any?>,
        LoaderFactory,
        DataEncoder,
        ViewCommand,
        ByteReader,
        ObjectiveListener,
        ContentSource,
        FlingTarget {
    // Selects which of the implemented roles this instance serves.
    @JvmField
    public val kind: Int
    @JvmField
    public var target: Any? = null

    /**
     * Kinds 17, 29, 16, 19 and 15 get a dedicated target. Every other kind gets a single-thread
     * executor, so submitTask runs tasks one at a time in submission order.
     */
    constructor(kind: Int) {
        this.kind = kind
        when {
            kind == 17 -> target = LoaderCache(500)
            kind == 29 -> target = ConcurrentHashMap<Any, Any>(16)
            kind == 16 -> target = StreamOpener(7)
            // createLoader's default branch expects target to be a CompatWrapper, which this
            // nested kind-17 instance supplies.
            kind == 19 -> target = CompatWrapper(17)
            kind == 15 -> target =
                    if (android.os.Build.VERSION.SDK_INT >= 26) {
                        ModernNodeProvider(this)
                    } else {
                        LegacyNodeProvider(this)
                    }
            else -> target = Executors.newSingleThreadExecutor()
        }
    }

    /**
     * The flag is not stored, and target stays null until it is assigned.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(context: Context?) : this(ContextCacheFactory(context, 0), 10)

    constructor(uri: Uri, description: ClipDescription, uri2: Uri?) : this(
            if (android.os.Build.VERSION.SDK_INT >= 25) {
                PlatformInputContent(uri, description, uri2)
            } else {
                SharedHelper(uri, description, uri2, 9)
            },
            25
    )

    constructor(block: suspend ValueCollector.() -> Unit) : this(block, 3)

    constructor(contentInfo: ContentInfo) : this(contentInfo, 13)

    /**
     * Kind 12 holds a ContentInfo builder. build() wraps the result as kind 13, which toString
     * reports as ContentInfoCompat.
     */
    constructor(clip: ClipData, source: Int) : this(
            ContentInfoHelpers.newBuilder(clip, source),
            12
    )

    override fun getClip(): ClipData {
        return (target as ContentInfo).clip
    }

    override fun perform(child: View): Boolean {
        val dismissBehavior = target as SwipeDismissBehavior<*>
        if (!dismissBehavior.r(child)) {
            return false
        }
        val originalDirection: Boolean
        // True only for right-to-left layout. It decides which way "start" points.
        originalDirection =
            if (child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                true
            } else {
                false
            }
        val swipeDirection = dismissBehavior.e
        // Slides the view one full width off screen. For example, at width 300 an end-to-start
        // swipe in left-to-right layout moves it by -300, and the other cases move it by +300.
        if (
            (
                swipeDirection ==
                    SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END &&
                    originalDirection
                ) ||
                (
                    swipeDirection ==
                        SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START &&
                        !originalDirection
                )
        ) {
            child.offsetLeftAndRight(-child.getWidth())
        } else {
            child.offsetLeftAndRight(child.getWidth())
        }
        // The view is only hidden, not removed. Removal is left to the dismiss listener, if one is
        // set.
        child.alpha = 0.0f
        val listener = dismissBehavior.b
        listener?.onDismissed(child)
        return true
    }

    override fun build(): ContentPayload {
        return ContentPayload(CompatWrapper((target as ContentInfo.Builder).build()))
    }

    override fun transform(child: View, force: Float) {
        (target as DelegateTransformer).transform(child, force)
    }

    override suspend fun collect(collector: ValueCollector) {
        // The collector is checked against the current coroutine context. The finally releases it
        // even when the block throws or is cancelled.
        val checkedCollector = CheckedCollector(collector, coroutineContext)
        try {
            (target as suspend ValueCollector.() -> Unit).invoke(checkedCollector)
        } finally {
            checkedCollector.releaseIntercepted()
        }
    }

    public override fun create(): Any {
        // Kind 6 builds a decode task. Every other kind must hold LoadTaskInputs.
        return when (kind) {
            6 -> {
                DecodeTask(
                    (target as DecodeTaskInputs).cacheSource as DiskCacheSource,
                    (target as DecodeTaskInputs).pool as SharedHelper
                )
            }
            else -> {
                with(target as LoadTaskInputs) {
                    LoadTask(
                        firstExecutor as TaskExecutor,
                        secondExecutor as TaskExecutor,
                        thirdExecutor as TaskExecutor,
                        fourthExecutor as TaskExecutor,
                        firstListener as LoadListener,
                        secondListener as LoadListener,
                        pool as SharedHelper
                    )
                }
            }
        }
    }

    override fun getUInt16(): Int {
        // Big-endian: the first byte read is the high byte, so 0x12 then 0x34 gives 0x1234 = 4660.
        // Either read throws StreamEndException at end of stream.
        return getUInt8().toInt() shl 8 or getUInt8().toInt()
    }

    override fun onObjectiveChosen(choice: ObjectiveChoice) {
        // Sends the chosen value with the stored session key. The result goes to
        // ObjectiveUpdateCallback, which is given this instance.
        APIHelper.getInstance().updateObjective(
            SettingsStore.getValue(SettingKeys.sessionKey),
            choice.value,
            ObjectiveUpdateCallback(this, 0)
        )
    }

    override fun setLinkUri(linkUri: Uri) {
        ContentInfoHelpers.setLinkUri(target as ContentInfo.Builder, linkUri)
    }

    override fun onLayout(child: CarouselLayoutManager) {}

    override fun getSource(): Int {
        return (target as ContentInfo).source
    }

    override fun createLoader(registry: FactoryRegistry): Loader {
        return when (kind) {
            16 -> {
                OpenerLoader(
                    target as StreamOpener,
                    1
                )
            }
            else -> {
                CachingLoader(
                    target as CompatWrapper,
                )
            }
        }
    }

    override fun setFlags(source: Int) {
        ContentInfoHelpers.setFlags(target as ContentInfo.Builder, source)
    }

    override fun getUInt8(): Short {
        // read() returns 0..255 or -1. Only -1, meaning end of stream, is turned into an
        // exception, so callers never see a negative value.
        val byte = (target as InputStream).read()
        if (byte == -1) {
            throw StreamEndException()
        }
        return byte.toShort()
    }

    override fun startFling(velocity: Float): Boolean {
        // Zero velocity does nothing and leaves any running fling alone. Any other velocity first
        // aborts the current animation, and is truncated toward zero (1500.7 becomes 1500).
        if (velocity != 0.0f) {
            stopFling()
            (target as NestedScrollView).j(
                velocity.toInt()
            )
            return true
        }
        return false
    }

    /**
     * Copies the whole stream into the file through a pooled 64 KiB buffer. Returns true only when
     * every write and the close succeed. The source stream is never closed here, and the buffer
     * always goes back to the pool.
     */
    override fun encode(source: Any, file: File?, options: EncodeOptions): Boolean {
        val stream = source as InputStream
        val arrayPool = target as BufferPool
        val data = arrayPool.obtain(65536, ByteArray::class.java)
        var os: OutputStream? = null
        var result = false
        try {
            os = FileOutputStream(file)
            while (true) {
                val read = stream.read(data)
                if (read == -1) {
                    break
                }
                os.write(data, 0, read)
            }
            os.close()
            result = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d(
                    "StreamEncoder",
                    "Failed to encode data onto the OutputStream",
                    e
                )
            }
        } finally {
            // Closes again on failure paths. Errors from this close are ignored so they cannot
            // hide the result.
            os?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                }
            }
            arrayPool.release(data)
        }
        return result
    }

    override fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    /**
     * Keeps reading until length bytes arrive or the stream ends, and may return a short count.
     * With 6 bytes left and length 10, it returns 6 and the next call throws. A length of 0
     * returns 0.
     */
    override fun readBytes(length: Int, buffer: ByteArray): Int {
        var totalBytesRead = 0
        var result = 0
        while (totalBytesRead < length) {
            result = (target as InputStream).read(buffer, totalBytesRead, length - totalBytesRead)
            if (result == -1) {
                break
            }
            totalBytesRead += result
        }
        if (totalBytesRead == 0 && result == -1) {
            throw StreamEndException()
        }
        return totalBytesRead
    }

    override fun onComplete(completedTask: Task<Any?>) {
        val cont = target as PendingContinuation
        // A task exception wins over cancellation. A cancelled task without an exception cancels
        // the continuation instead of resuming it.
        val e = completedTask.exception
        if (e == null) {
            if (completedTask.isCanceled) {
                cont.cancel(null)
            } else {
                cont.resumeWith(completedTask.result)
            }
        } else {
            cont.resumeWith(com.bumptech.glide.f_2.j(e))
        }
    }

    override fun getWrapped(): ContentInfo? {
        return target as ContentInfo
    }

    override fun getScrollFactor(): Float {
        // The factor is negated before it is returned.
        return -(target as NestedScrollView).verticalScrollFactorCompat
    }

    override fun stopFling() {
        (target as NestedScrollView).d.abortAnimation()
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoHelpers.setExtras(
            target as ContentInfo.Builder,
            extras)
    }

    /**
     * InputStream.skip may return 0 before the end. Reading one byte then tells a stall apart from
     * end of stream. Returns the count actually skipped, so skipping 100 with 40 left returns 40.
     * A negative count returns 0.
     */
    override fun skip(byteCount: Long): Long {
        val stream = target as InputStream
        if (byteCount < 0) {
            return 0
        }
        var toSkip = byteCount
        while (toSkip > 0) {
            var skipped = stream.skip(toSkip)
            if (skipped <= 0) {
                if (stream.read() == -1) {
                    break
                } else {
                    skipped = 1
                }
            }
            toSkip -= skipped
        }
        return byteCount - toSkip
    }

    public open fun createNodeInfo(virtualViewId: Int): NodeInfo? {
        return null
    }

    public open fun handleScannedDevice(device: BluetoothDevice) {
        val deviceName = device.name
        // Devices without a name are ignored.
        if (deviceName != null && TextMatch.matches(deviceName, "RENALYSE", true)) {
            val fragment: F_2? = (target as SensorDeviceManager).listener
            if (fragment != null) {
                (fragment as DeviceFragment).onDeviceFound(device)
            }
        }
    }

    /**
     * Frame layout: byte 0 is the operation type, which must be 0x8A, byte 1 the command id, byte
     * 2 the status, byte 3 a value, and the rest a payload. Frames shorter than 3 bytes are logged
     * and dropped.
     */
    public open fun onResponse(response: ByteArray) {
        val deviceManager = target as SensorDeviceManager
        Log.d(
            "PotassiumIonRenalyseSensorDeviceManager", "Received response: " + ArrayFunctions.joinToText(
                response,
                null,
                ValueFormatter(
                    3) , 31
            )
        )

        if (response.size < 3) {
            Log.e(
                "PotassiumIonRenalyseSensorDeviceManager",
                "Response too short: ${response.size} bytes"
            )
            return
        }

        val operationType = response[0]
        // Byte values are signed, so the constant is converted to a byte before comparing.
        if (operationType != (0x8A).toByte()) {
            Log.e(
                "PotassiumIonRenalyseSensorDeviceManager",
                "Unexpected operation type: ${
                    SensorDeviceManager.describeOperation(
                        operationType
                    )
                }"
            )
            return
        }

        // Masking keeps the id unsigned in 0..255.
        val commandId = response[1].toInt() and 0xFF
        val commandStatus = response[2]

        // Measurement replies need at least 17 bytes. They are passed from index 2 onward, with
        // the status byte included and the value set to 0. A 17-byte frame yields 15 data bytes.
        if (commandId == 0x0F && (commandStatus == (0x82).toByte() || commandStatus == (0x84).toByte() || commandStatus == (0x86).toByte())) {

            if (response.size < 17) {
                Log.e(
                    "PotassiumIonRenalyseSensorDeviceManager",
                    "Response too short for measurement command: ${response.size} bytes"
                )
                return
            }

            val dataBytes = ArrayFunctions.sliceRange(
                response,
                2,
                response.size
            )
            deviceManager.handleResponse(
                commandStatus,
                0,
                dataBytes
            )
            return
        }

        // A bare 3-byte reply reports value 0 and an empty payload. A 4-byte reply carries a value
        // but an empty payload.
        if (response.size == 3) {
            deviceManager.handleResponse(
                commandStatus,
                0,
                ByteArray(0)
            )
        } else if (
            response.size >= 4) {
            val responseValue = response[3]

            val payloadSize = response.size - 4
            val payload = if (payloadSize > 0) {
                ArrayFunctions.sliceRange(
                    response,
                    4,
                    response.size
                )
            } else {
                ByteArray(0)
            }
            deviceManager.handleResponse(
                commandStatus,
                responseValue,
                payload
            )
        } else {
            Log.e(
                "PotassiumIonRenalyseSensorDeviceManager",
                "Response format not recognized"
            )
        }
    }

    public open fun findFocusedNode(focus: Int): NodeInfo? {
        return null
    }

    /**
     * target must be an ExecutorService. The returned task lets the caller wait for the result or
     * cancel it.
     */
    public open fun submitTask(context: Context, name: String, input: TaskInput): FutureTask<*> {
        val task = FutureTask(TaskCallable(context, name, input, 0))
        (target as ExecutorService).execute(task)
        return task
    }

    public open fun performNodeAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    override fun toString(): String {
        return when (kind) {
            13 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }
}
