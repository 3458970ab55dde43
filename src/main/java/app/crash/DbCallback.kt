package app.crash

import app.db.RecipeInsertHolder
import app.db.SqliteDatabaseConnection
import app.db.schema.DataInserter
import app.db.schema.UserDao
import app.recipes.RecipeLiveData
import app.tracking.TaggedHolder
import com.pelrolor.ixdato.api.APIBodies
import com.pelrolor.ixdato.api.model.User
import com.pelrolor.ixdato.api.model.gaming.GamingOperation
import com.pelrolor.ixdato.api.model.recipes.Recipe
import kotlin.jvm.internal.Ref
import functions.UnaryFunction
import statement.CallbackHolder

/**
 * Single function object that runs one of several database or LiveData callbacks,
 * selected by [action].
 */
class DbCallback(private val action: Int, private val target: Any?, private val _extra: Any?) : UnaryFunction<Any?, Any?> {
    /**
     * Action selects the branch. Actions 0, 3 and 4 return Unit, action 5 returns the matched
     * GamingOperation or null, and every other action returns null.
     */
    override fun invoke(from: Any?): Any? {
        when(action) {
            0 -> {
                val th = from as Throwable
                (target as HandlerWrapper)
                val runnable = _extra as Runnable
                // The argument is only cast to Throwable and never read. A non-Throwable argument
                // fails the cast before the runnable is removed.
                target.handler.removeCallbacks(runnable)
                return Unit
            }
            6 -> {
                val connection = from as SqliteDatabaseConnection
                target as RecipeInsertHolder
                val recipe = _extra as Recipe
                (target.inserter as DataInserter).insert(connection, recipe)
            }
            3 -> {
                target as RecipeLiveData
                _extra as UnaryFunction<Any?, Any?>
                // The LiveData receives the function's result, not the raw argument.
                target.l(_extra.invoke(from))
                return Unit
            }
            4 -> {
                val localValue = target as RecipeLiveData
                val forceRefresh = _extra as Ref.BooleanRef
                val current = localValue.d()
                var refresh = false
                // Refreshes when forced, when a first non-null value arrives, or when a non-null
                // current value differs by equals. Null replacing non-null also counts as a
                // change. Null staying null never refreshes unless forced.
                if (forceRefresh.element || (current == null && from != null) || (current != null && current != from)) {
                    // Clearing the flag makes the forced refresh apply to one call only.
                    forceRefresh.element = false
                    refresh = true
                }
                if (refresh) {
                    localValue.l(from)
                }
                return Unit
            }
            2 -> {
                val connection = from as SqliteDatabaseConnection
                target as UserDao
                val subscriptionData = _extra as APIBodies.SubscriptionData?
                val inserter = target.subscriptionInserter
                if (subscriptionData != null) {
                    // Thirteen placeholders: the twelve SET columns, then the WHERE user_id. OR
                    // ABORT undoes this statement's changes on a constraint violation. A null
                    // subscription writes nothing.
                    connection.prepare("UPDATE OR ABORT `user_table` SET `user_id` = ?,`is_premium` = ?,`status` = ?,`mode` = ?,`diet_plan_id` = ?,`diet_plan_name` = ?,`payment_plan_sku` = ?,`program_id` = ?,`program_name` = ?,`program_code` = ?,`picture` = ?,`week_number` = ? WHERE `user_id` = ?").use { statement ->
                        inserter.bind(statement, subscriptionData)
                        statement.step()
                    }
                    // changes() counts the rows the preceding UPDATE modified on this connection.
                    // 0 means no user row matched.
                    connection.prepare("SELECT changes()").use { statement ->
                        statement.step()
                        statement.getLong(0)
                    }
                }
            }
            1 -> {
                val connection = from as SqliteDatabaseConnection
                target as UserDao
                _extra as User
                target.userInserter.insert(connection, user = _extra)
            }
            5 -> {
                val gamingOperationType = target as String
                val gamingOperationSubType = _extra as String
                val connection = from as SqliteDatabaseConnection
                // Only the first matching row is read. With no match the result is null.
                val _statement = connection.prepare("SELECT * from gaming_operation_table WHERE  type = ? AND subtype = ?")
                try {
                    var _argIndex: Int = 1
                    _statement.bindText(_argIndex, gamingOperationType)
                    _argIndex = 2
                    _statement.bindText(_argIndex, gamingOperationSubType)
                    // Columns are found by name because SELECT * gives no fixed column order.
                    val _cursorIndexOfId: Int = CallbackHolder.columnIndexOf(_statement, "id")
                    val _cursorIndexOfType: Int = CallbackHolder.columnIndexOf(_statement, "type")
                    val _cursorIndexOfSubtype: Int = CallbackHolder.columnIndexOf(_statement, "subtype")
                    val _cursorIndexOfPoints: Int = CallbackHolder.columnIndexOf(_statement, "points")
                    val _cursorIndexOfOperation: Int = CallbackHolder.columnIndexOf(_statement, "operation")
                    val _result: GamingOperation?
                    if (_statement.step()) {
                        _result = GamingOperation()
                        // Long values are narrowed with toInt, so values outside the Int range
                        // wrap.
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
                    // Closed on both the return path and the exception path.
                    _statement.close()
                }
            }
            else -> {
                // Every action outside 0 to 6, including negative ones, lands here.
                target as TaggedHolder
                val values = _extra as List<*>
                val connection = from as SqliteDatabaseConnection
                (target.extra as DataInserter).insertAll(connection, values)
            }
        }
        return null
    }
}
