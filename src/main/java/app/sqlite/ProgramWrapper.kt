/*
 * Forwards each StatementBinder bind and close call unchanged to a wrapped SQLiteProgram, whose
 * parameter indexes start at 1.
 */
package app.sqlite

import android.database.sqlite.SQLiteProgram
import app.database.StatementBinder

public open class ProgramWrapper(@JvmField public val delegate: SQLiteProgram) : StatementBinder {
	/**
	 * Final overrides keep subclasses from changing how values are bound.
	 */
	final override fun bindLong(index: Int, value: Long) {
		delegate.bindLong(index, value)
	}

	final override fun bindDouble(index: Int, value: Double) {
		delegate.bindDouble(index, value)
	}

	final override fun bindString(index: Int, value: String) {
		delegate.bindString(index, value)
	}

	final override fun bindBlob(index: Int, value: ByteArray) {
		delegate.bindBlob(index, value)
	}

	final override fun bindNull(index: Int) {
		delegate.bindNull(index)
	}

	final override fun close() {
		delegate.close()
	}
}
