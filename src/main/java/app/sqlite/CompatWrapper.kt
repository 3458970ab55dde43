/*
 * Bundles several unrelated callback roles into one class: the Int kind is fixed at construction,
 * and the untyped target field holds whatever object the active role needs. Each role casts target
 * to its own type on use: a carousel view transformer to delegate to, a Glide array pool for
 * stream encoding, a coroutine continuation for Play services task completion, and a sensor device
 * manager for Bluetooth discovery and response parsing. Callers must pair the constructor and
 * target with the role they invoke, or the cast throws ClassCastException. Card selection and the
 * accessibility stubs do not read target.
 */
package app.sqlite

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import app.cards.OnCardSelectedListener
import app.continuation.DatabaseTask
import app.ixdato.ui.ActionCallback2
import app.prefs.AppPreferences

import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.pelrolor.ixdato.api.APIHelper
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.gtomato.android.ui.manager.CarouselLayoutManager
import com.gtomato.android.ui.widget.CarouselView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

import kotlinx.coroutines.CancellableContinuation

import register.CardItem

import unnamed.PotassiumIonRenalyseSensorDeviceManager

public open class CompatWrapper :
        CarouselView.ViewTransformer,
        OnCompleteListener<Any?>,
        Encoder<Any>,
        OnCardSelectedListener {
    // Selects which of the implemented roles this instance serves.
    @JvmField
    public val kind: Int
    /**
     * Its real type depends on kind or on the constructor used; after the (kind, flag) constructor
     * it stays null until assigned.
     */
    @JvmField
    public var target: Any? = null

    /**
     * Kinds 29 and 19 get a dedicated target. Every other kind gets a single-thread executor.
     */
    constructor(kind: Int) {
        this.kind = kind
        when {
            kind == 29 -> target = ConcurrentHashMap<Any, Any>(16)
            // Kind 19 nests a wrapper of kind 17, which falls to the else branch, so that inner
            // wrapper's target is a single-thread executor.
            kind == 19 -> target = CompatWrapper(17)
            else -> target = Executors.newSingleThreadExecutor()
        }
    }

    /**
     * Leaves target null, and the flag is not stored.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Throws ClassCastException unless target is a CarouselView.ViewTransformer.
     */
    override fun transform(child: View, force: Float) {
        (target as CarouselView.ViewTransformer).transform(child, force)
    }

    /**
     * When no user id is stored, -1 is sent as the id.
     */
    override fun onCardSelected(choice: CardItem) {
        // Sends the chosen value for the stored user id. The result goes to ActionCallback2,
        // which is given this instance.
        APIHelper.instance.updateObjective(
            AppPreferences.getInt("user_id", -1),
            choice.value,
            ActionCallback2(this, 0)
        )
    }

    override fun onAttach(child: CarouselLayoutManager) {}

    /**
     * Copies the InputStream into the file through a buffer borrowed from the ArrayPool in target,
     * and returns true only when every read, every write and the first close succeed.
     */
    override fun encode(source: Any, file: File, options: Options): Boolean {
        val stream = source as InputStream
        val arrayPool = target as ArrayPool
        val data = arrayPool.get(65536, ByteArray::class.java)
        var os: OutputStream? = null
        var result = false
        try {
            os = FileOutputStream(file)
            while (true) {
                // A return of -1 marks end of stream; otherwise only the first read bytes of data
                // are valid, such as 1000 on a short final chunk.
                val read = stream.read(data)
                if (read == -1) {
                    break
                }
                os.write(data, 0, read)
            }
            // Closing inside the try lets a failed close turn the result into false.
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
            // Closes again in case an exception skipped the close above; errors from this close
            // are ignored.
            os?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                }
            }
            // The buffer goes back to the pool on every path, so data must not be touched after
            // this.
            arrayPool.put(data)
        }
        return result
    }

    /**
     * An exception takes precedence; a canceled task without one cancels the continuation, and
     * only a successful task resumes it with its result.
     */
    override fun onComplete(completedTask: Task<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val cont = target as CancellableContinuation<Any?>
        val e = completedTask.exception
        if (e == null) {
            if (completedTask.isCanceled) {
                cont.cancel(null)
            } else {
                cont.resumeWith(Result.success(completedTask.result))
            }
        } else {
            cont.resumeWith(Result.failure(e))
        }
    }

    /**
     * Default reports no virtual node; subclasses override it.
     */
    public open fun createNodeInfo(virtualViewId: Int): AccessibilityNodeInfoCompat? {
        return null
    }

    public open fun onDeviceFound(device: BluetoothDevice) {
        val deviceName = device.name
        // Null names are skipped, and the match ignores case, so "renalyse-01" also passes.
        if (deviceName != null && deviceName.contains("RENALYSE", true)) {
            val fragment = (target as PotassiumIonRenalyseSensorDeviceManager).listener
            // The device is dropped when no listener is set.
            if (fragment != null) {
                fragment.onDeviceFound(device)
            }
        }
    }

    /**
     * Parses a response frame. Byte 0 is the operation type, byte 1 the command id and byte 2 the
     * status; any later bytes carry a value and a payload for the manager's handleResponse.
     */
    public open fun onDataReceived(response: ByteArray) {
        val deviceManager = target as PotassiumIonRenalyseSensorDeviceManager
        @Suppress("UNCHECKED_CAST")
        Log.d(
            "PotassiumIonRenalyseSensorDeviceManager", "Received response: " + response.joinToString(
                transform = DatabaseTask(3) as (Byte) -> CharSequence
            )
        )

        // Frames under 3 bytes lack the header, so they are logged and discarded.
        if (response.size < 3) {
            Log.e(
                "PotassiumIonRenalyseSensorDeviceManager",
                "Response too short: ${response.size} bytes"
            )
            return
        }

        val operationType = response[0]
        // Any other first byte ends parsing without calling the manager.
        if (operationType != (0x8A).toByte()) {
            Log.e(
                "PotassiumIonRenalyseSensorDeviceManager",
                "Unexpected operation type: ${
                    with(PotassiumIonRenalyseSensorDeviceManager) {
                        operationType.toHex()
                    }
                }"
            )
            return
        }

        // Masking with 0xFF reads the id as 0 to 255, so high ids do not turn negative.
        val commandId = response[1].toInt() and 0xFF
        val commandStatus = response[2]

        // Statuses are compared as signed bytes, which matches how commandStatus is stored.
        if (commandId == 0x0F && (commandStatus == (0x82).toByte() || commandStatus == (0x84).toByte() || commandStatus == (0x86).toByte())) {

            if (response.size < 17) {
                Log.e(
                    "PotassiumIonRenalyseSensorDeviceManager",
                    "Response too short for measurement command: ${response.size} bytes"
                )
                return
            }

            // The slice starts at index 2, so the status byte is included. A 17-byte frame yields
            // 15 data bytes, and the response value is passed as 0.
            val dataBytes = response.copyOfRange(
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

        // A bare 3-byte frame reports only the status, with value 0 and an empty payload.
        if (response.size == 3) {
            deviceManager.handleResponse(
                commandStatus,
                0,
                ByteArray(0)
            )
        } else if (
            response.size >= 4) {
            // Byte 3 is the response value and the payload is everything after it. A 6-byte frame
            // gives a 2-byte payload, and a 4-byte frame gives an empty one.
            val responseValue = response[3]

            val payloadSize = response.size - 4
            val payload = if (payloadSize > 0) {
                response.copyOfRange(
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

    public open fun findFocusedNode(focus: Int): AccessibilityNodeInfoCompat? {
        return null
    }

    /**
     * Default reports the action as not performed.
     */
    public open fun performNodeAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

}
