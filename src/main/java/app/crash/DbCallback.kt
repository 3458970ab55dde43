/*
 * Runs one of seven callbacks chosen by the action number, with target and _extra supplying the
 * objects that branch needs and the invoke argument acting either as a SQLiteConnection or as a
 * newly emitted value. The database branches insert rows through Room insert adapters, update a
 * user row from subscription data, or read one gaming operation row by type and subtype. The
 * LiveData branches set a MediatorLiveData value, either mapped through a function on every call
 * or passed through only when it differs. A mismatch between the action and the types passed in
 * ends in a ClassCastException from the casts.
 */
package app.crash

import androidx.lifecycle.MediatorLiveData
import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.db.schema.UserDao
import app.tracking.TaggedHolder
import com.pelrolor.ixdato.api.APIBodies
import com.pelrolor.ixdato.api.model.User
import com.pelrolor.ixdato.api.model.gaming.GamingOperation
import com.pelrolor.ixdato.api.model.recipes.Recipe
import kotlin.jvm.internal.Ref
import recipes.RecipeDao

/**
 * Single function object that runs one of several database or LiveData callbacks,
 * selected by [action].
 */
class DbCallback(private val action: Int, private val target: Any?, private val _extra: Any?) : Function1<Any?, Any?> {
    /**
     * Action selects the branch. Actions 3 and 4 return Unit, action 5 returns the matched
     * GamingOperation or null, and every other action returns null.
     */
    override fun invoke(from: Any?): Any? {
        when(action) {
            // Inserts the recipe through the DAO's inserter on the caller's connection, then falls
            // through to return null.
            6 -> {
                val connection = from as SQLiteConnection
                target as RecipeDao
                val recipe = _extra as Recipe
                @Suppress("UNCHECKED_CAST")
                (target.inserter as EntityInsertAdapter<Any?>).insert(connection, recipe)
            }
            3 -> {
                target as MediatorLiveData<Any?>
                _extra as Function1<Any?, Any?>
                // Every call publishes the mapped value, even when it equals the current one.
                target.value = _extra.invoke(from)
                return Unit
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val localValue = target as MediatorLiveData<Any?>
                // The BooleanRef is shared with whoever built this callback and lives across
                // calls, so once set it forces exactly one publish and is then cleared.
                val forceRefresh = _extra as Ref.BooleanRef
                val current = localValue.value
                var refresh = false
                // With current "a", from "a" and the flag false, nothing is published; with
                // current null and from null, nothing is published; with the flag true, from is
                // published whatever it is and the flag resets.
                if (forceRefresh.element || (current == null && from != null) || (current != null && current != from)) {
                    forceRefresh.element = false
                    refresh = true
                }
                if (refresh) {
                    localValue.value = from
                }
                return Unit
            }
            2 -> {
                val connection = from as SQLiteConnection
                target as UserDao
                val subscriptionData = _extra as APIBodies.SubscriptionData?
                val inserter = target.subscriptionInserter
                // A null subscription leaves the table untouched and returns null.
                if (subscriptionData != null) {
                    // UPDATE OR ABORT makes a constraint violation fail this statement without
                    // replacing the row; the values come from the subscription inserter's bind.
                    connection.prepare("UPDATE OR ABORT `user_table` SET `user_id` = ?,`is_premium` = ?,`status` = ?,`mode` = ?,`diet_plan_id` = ?,`diet_plan_name` = ?,`payment_plan_sku` = ?,`program_id` = ?,`program_name` = ?,`program_code` = ?,`picture` = ?,`week_number` = ? WHERE `user_id` = ?").use { statement ->
                        inserter.bind(statement, subscriptionData)
                        // use closes each prepared statement even when step throws.
                        statement.step()
                    }
                    connection.prepare("SELECT changes()").use { statement ->
                        statement.step()
                        statement.getLong(0)
                    }
                }
            }
            1 -> {
                val connection = from as SQLiteConnection
                target as UserDao
                _extra as User
                // Inserts the user through the DAO's user adapter on the caller's connection.
                target.userInserter.insert(connection, _extra)
            }
            5 -> {
                val gamingOperationType = target as String
                val gamingOperationSubType = _extra as String
                val connection = from as SQLiteConnection
                // The finally block closes this statement whether a row is found, none is found,
                // or reading throws.
                val _statement = connection.prepare("SELECT * from gaming_operation_table WHERE  type = ? AND subtype = ?")
                try {
                    // SQLite bind indices start at 1, so type fills the first placeholder and
                    // subtype the second.
                    var _argIndex: Int = 1
                    _statement.bindText(_argIndex, gamingOperationType)
                    _argIndex = 2
                    _statement.bindText(_argIndex, gamingOperationSubType)
                    // Each lookup throws if the named column is absent from the result set.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_statement, "id")
                    val _cursorIndexOfType: Int = getColumnIndexOrThrow(_statement, "type")
                    val _cursorIndexOfSubtype: Int = getColumnIndexOrThrow(_statement, "subtype")
                    val _cursorIndexOfPoints: Int = getColumnIndexOrThrow(_statement, "points")
                    val _cursorIndexOfOperation: Int = getColumnIndexOrThrow(_statement, "operation")
                    val _result: GamingOperation?
                    if (_statement.step()) {
                        _result = GamingOperation()
                        // id and points are read as Long and narrowed to Int, and each text column
                        // maps SQL NULL to null.
                        _result.id = _statement.getLong(_cursorIndexOfId).toInt()
                        _result.type = if (_statement.isNull(_cursorIndexOfType)) null else _statement.getText(_cursorIndexOfType)
                        _result.subtype = if (_statement.isNull(_cursorIndexOfSubtype)) null else _statement.getText(_cursorIndexOfSubtype)
                        _result.points = _statement.getLong(_cursorIndexOfPoints).toInt()
                        _result.operation = if (_statement.isNull(_cursorIndexOfOperation)) null else _statement.getText(_cursorIndexOfOperation)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _statement.close()
                }
            }
            else -> {
                // Every action outside 1 to 6, including 0 and negative ones, lands here.
                target as TaggedHolder
                // The whole list goes to the holder's insert adapter in one call.
                val values = _extra as List<*>
                val connection = from as SQLiteConnection
                @Suppress("UNCHECKED_CAST")
                (target.extra as EntityInsertAdapter<Any?>).insert(connection, values)
            }
        }
        // Actions 1, 2 and 6, and every action routed to the else branch, end here.
        return null
    }
}
