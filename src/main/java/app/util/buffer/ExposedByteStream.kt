/*
 * Returns the stream's backing array without copying it; only the first size() bytes hold data.
 */
package app.util.buffer

import java.io.ByteArrayOutputStream

class ExposedByteStream(size: Int) : ByteArrayOutputStream(size) {
    fun getBuffer() : ByteArray { return this.buf }
}
