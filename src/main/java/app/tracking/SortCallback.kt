package app.tracking

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteConnection
import app.continuation.DatabaseTask

/**
 * Writes a shop list's ingredients through the ingredient DAO, run in a write transaction by
 * ListSortTask. Mode 0 replaces the stored list (the rows are deleted before the insert), as when
 * the next week's list takes over; mode 1 inserts the freshly loaded list. Rows with a known key
 * are replaced either way.
 */
class SortCallback(private val dao: SharedHelper, private val items: List<*>?, private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(from: Any?): Any? {
        val connection = from as SQLiteConnection
        if (mode == 0) {
            DatabaseTask(16).invoke(connection)
        }
        @Suppress("UNCHECKED_CAST")
        (dao.secondaryRef as EntityInsertAdapter<Any?>).insert(connection, items)
        return null
    }
}
