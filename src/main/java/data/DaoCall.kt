package data

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteConnection
import app.gaming.dao.GamingOperationDao

/**
 * Database work run with a connection through DBUtil.performBlocking. The app builds only kind 0:
 * insert the list of gaming operations in [values] through the DAO's insert adapter.
 */
class DaoCall(private val dao: Any?, private val values: Any?, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(connection: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        ((dao as GamingOperationDao).entityInserter as EntityInsertAdapter<Any?>)
            .insert(connection as SQLiteConnection, values as List<*>)
        return null
    }
}
