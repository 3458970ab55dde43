package shopdb

import androidx.sqlite.SQLiteConnection

/**
 * Sets the done flag of one shop-list item, run with a connection through DBUtil.performBlocking.
 */
class ToggleDoneTask(private val done: Boolean, private val itemId: String?) : Function1<Any?, Any?> {
    override fun invoke(connection: Any?): Any? {
        (connection as SQLiteConnection).prepare("UPDATE ingredient_table SET done = ? WHERE itemId = ?").use { statement ->
            // Stored as 1 or 0, as the insert adapter stores it.
            statement.bindLong(1, if (done) 1L else 0L)
            if (itemId == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, itemId)
            }
            statement.step()
        }
        return null
    }
}
