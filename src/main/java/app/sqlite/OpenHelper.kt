/*
 * Opens databases through a delegate that DelegateInitializer builds lazily on first use. Each
 * access casts the delegate to OpenHelperDelegate.
 */
package app.sqlite

import android.content.Context
import callbacks.OpenCallback
import app.database.DatabaseHelper
import app.database.SqlDatabase

public class OpenHelper(@JvmField public val context: Context, public override val databaseName: String?, @JvmField public val callback: OpenCallback) : DatabaseHelper {
	@JvmField
	public val database = lazy(DelegateInitializer(this, 0))
	@JvmField
	public var writeAheadLoggingEnabled = false

	override val writableDatabase: SqlDatabase
		get() = (database.value as OpenHelperDelegate).getDatabase(true)

	override fun close() {
		// A delegate that was never created is skipped, so closing does not open a database.
		if (database.isInitialized()) (database.value as OpenHelperDelegate).close()
	}

	override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
		if (database.isInitialized()) (database.value as OpenHelperDelegate).setWriteAheadLoggingEnabled(enabled)
		// The field keeps the setting even before the delegate exists.
		writeAheadLoggingEnabled = enabled
	}
}
