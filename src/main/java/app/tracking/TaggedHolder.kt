package app.tracking

import com.pelrolor.ixdato.shoplistdb.ShopListDatabase
import app.db.schema.UserEntityInserter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.nio.channels.FileChannel
import java.util.Arrays

/**
 * Holder whose meaning depends on the constructor used: ensureCapacity and clear treat primary as
 * an int array, while lockFile treats primary as a path and extra as the open channel.
 */
class TaggedHolder {
    val kind:Int
    @JvmField
    var extra :Any? = null
    @JvmField
    var primary :Any? = null
    constructor(  ) {
        kind=12
    }

    constructor( kind:Int, first:Any?, second:Any?){
        this.kind=kind
        primary=first
        extra=second
    }

    constructor( kind:Int, first:Serializable?, second:Any? ) {
        this.kind=kind
        extra=second
        primary=first
    }

    constructor( database:ShopListDatabase) {
        kind=0
        primary=database
        extra = UserEntityInserter(4)
    }

    /**
     * Ensures that the capacity at least one larger than `index`,
     * filling intermediate values with `-1`
     * @param index
     */
    fun ensureCapacity (index:Int) {
        // A null primary gets max(index, 10) + 1 slots, all -1; for example, index 3 gives 11
        // slots.
        var data:IntArray?=primary as IntArray?
        if (data == null) {
            data = IntArray(Math.max(index, 10 /* minimum default capacity */) + 1)
            primary=data
            Arrays.fill(data, -1)
        } else {
            // Grows by doubling the current size until it exceeds index (size 11, index 30: 11 to
            // 22 to 44); old values are copied and only the new tail is filled with -1.
            if (index >= data.size) {
                var newLength = data.size
                while (newLength <= index) {
                    newLength *= 2
                }
                val newData = IntArray(newLength)
                System.arraycopy(data, 0, newData, 0, data.size)
                primary=newData
                Arrays.fill(newData, data.size, newData.size, -1)
            }
        }
    }


    fun clear() {
        if (   primary != null) {

            // Resets every slot to -1 but keeps the array length.
            Arrays.fill(primary as IntArray?, -1)
        }
        extra   =null
    }

    /**
     * Locks the file selected, blocks until lock is acquired.
     *
     *
     * If the file doesn't exist, it is created.
     *
     *
     * Control is returned when the file is locked.
     *
     * @throws IllegalStateException is there was an error.
     */
    @Throws(IOException::class)
    fun lockFile() {
        // The String constructor stores the given path with ".lck" appended here.
        val path = primary as String
        // Lock file
        if (   extra == null) {
            try {
                val file = File(path)
                val parentDir = file.parentFile
                parentDir?.mkdirs()
                val channel = FileOutputStream(file).channel
                // The channel is stored before lock() so the catch block can close it if locking
                // fails.
                extra  = channel
                channel?.lock()
            } catch (e: Throwable) {
                if (   extra != null) {
                    (  extra  as FileChannel).close()
                }
                // Clearing extra after a failure lets a later call try again.
                extra  = null
                throw IllegalStateException("Unable to lock file: '$path'.", e)
            }
        }
    }
    /**
     * Only records the lock path; the file is created by lockFile.
     */
    constructor(path: String) {
        kind = 14
        primary = path + ".lck"
    }

    companion object {
        @JvmField
        var instance: TaggedHolder? = null
    }
 }
