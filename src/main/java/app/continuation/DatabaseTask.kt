/*
 * Runs one of many small one-argument tasks, chosen by the opcode fixed at construction. The tasks
 * format a byte as hex, read a price or a premium flag, delete a table's rows or map every row to
 * Recipe, Ingredient or IngredientType objects over an SQLiteConnection, step a statement, or draw
 * a random number. Each branch casts the argument to the type it needs, so an argument of the
 * wrong type throws. The query branches prepare a statement, look up column indices by name, step
 * through the rows and close the statement through use. The branches given an SQLiteStatement step
 * it but do not close it.
 */
package app.continuation

import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndex
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.android.billingclient.api.ProductDetails
import com.pelrolor.ixdato.api.model.User
import com.pelrolor.ixdato.api.model.recipes.Recipe
import com.pelrolor.ixdato.api.model.shoplist.Ingredient
import com.pelrolor.ixdato.api.model.shoplist.IngredientType
import kotlin.random.Random

class DatabaseTask(val opcode: Int): Function1<Any?, Any?> {

    constructor(database: RoomDatabase): this(12)

    /**
     * The argument is whatever the chosen branch casts it to, not always a database.
     */
    override fun invoke(db: Any?): Any? {

        // Opcodes with no branch of their own, such as 0 or 9, fall through to the random branch
        // at the end.
        return when(opcode) {
            // Formats the byte as two uppercase hex digits; a negative byte is shown unsigned, so
            // 10 gives "0A" and -1 gives "FF".
            1-> "%02X".format(db as Byte)
            // Deletes every row of user_table with one step; use closes the statement even if the
            // step throws, and the branch returns null.
            2-> {
                (db as SQLiteConnection).prepare("DELETE FROM user_table").use { stmt_ ->
                    stmt_.step()
                }
                null
            }
            3-> "%02X".format(db as Byte)
            4-> "%02X".format(db as Byte)
            5-> "%02X".format(db as Byte)
            // The price text of a pricing phase.
            6 -> (db as ProductDetails.PricingPhase).formattedPrice
            7-> {
                // A null user gives (false, ""). Otherwise the flag is true only when is_premium
                // equals the string "1", and the second value is null when the user has no
                // program.
                val user = db as User?

                if (user == null)
                    Pair(false, "")
                else {
                    Pair(
                        user.is_premium.equals("1"),
                        user.program?.program_code
                    )
                }
            }
            // Reads only the flag half of a pair, such as the ones opcode 7 builds.
            8 -> (db as Pair<*, *>).first as Boolean
            // Empties gaming_operation_table the same way opcode 2 empties user_table.
            10-> {
                (db as SQLiteConnection).prepare("DELETE FROM gaming_operation_table").use { statement ->
                    statement.step()
                }
                null
            }
            11-> {
                // Rows come back newest-first, ordered by recipeDatabaseId descending.
                val _tmpList: MutableList<Recipe> = ArrayList<Recipe>()
                (db as SQLiteConnection).prepare("SELECT * from recipe_table order by recipeDatabaseId DESC").use { _stmt ->
                    val _columnIndexOfRecipeDatabaseId = getColumnIndex(_stmt, "recipeDatabaseId")
                    val _columnIndexOfId = getColumnIndex(_stmt, "id")
                    val _columnIndexOfTitle = getColumnIndex(_stmt, "title")
                    val _columnIndexOfImgUrl = getColumnIndex(_stmt, "imgUrl")
                    val _columnIndexOfDurationMinutes = getColumnIndex(_stmt, "durationMinutes")
                    val _columnIndexOfDificulty = getColumnIndex(_stmt, "dificulty")
                    val _columnIndexOfPreparation = getColumnIndex(_stmt, "preparation")
                    val _columnIndexOfAccessLevelId = getColumnIndex(_stmt, "accessLevelId")
                    val _columnIndexOfNumPeople = getColumnIndex(_stmt, "numPeople")
                    val _columnIndexOfPromo = getColumnIndex(_stmt, "promo")
                    val _columnIndexOfSlug = getColumnIndex(_stmt, "slug")
                    // step returns false once the rows run out, which ends the loop; an empty
                    // table gives an empty list.
                    while (_stmt.step()) {
                        val _item: Recipe
                        _item = Recipe()
                        // Integer columns are read as Long and narrowed to Int, so values outside
                        // the Int range wrap.
                        _item.recipeDatabaseId = _stmt.getLong(_columnIndexOfRecipeDatabaseId).toInt()
                        _item.id = _stmt.getLong(_columnIndexOfId).toInt()
                        // Text columns are checked with isNull before getText so that a NULL cell
                        // maps to a null field.
                        if (_stmt.isNull(_columnIndexOfTitle)) {
                            _item.title = null
                        } else {
                            _item.title = _stmt.getText(_columnIndexOfTitle)
                        }
                        if (_stmt.isNull(_columnIndexOfImgUrl)) {
                            _item.imgUrl = null
                        } else {
                            _item.imgUrl = _stmt.getText(_columnIndexOfImgUrl)
                        }
                        _item.durationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
                        if (_stmt.isNull(_columnIndexOfDificulty)) {
                            _item.dificulty = null
                        } else {
                            _item.dificulty = _stmt.getText(_columnIndexOfDificulty)
                        }
                        if (_stmt.isNull(_columnIndexOfPreparation)) {
                            _item.preparation = null
                        } else {
                            _item.preparation = _stmt.getText(_columnIndexOfPreparation)
                        }
                        _item.accessLevelId = _stmt.getLong(_columnIndexOfAccessLevelId).toInt()
                        // numPeople is read as a double, so fractional values such as 2.5 are
                        // kept.
                        _item.numPeople = _stmt.getDouble(_columnIndexOfNumPeople)
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfPromo).toInt()
                        // The flag is stored as an integer; any non-zero value, not only 1, reads
                        // as true.
                        _item.isPromo = _tmp != 0
                        if (_stmt.isNull(_columnIndexOfSlug)) {
                            _item.slug = null
                        } else {
                            _item.slug = _stmt.getText(_columnIndexOfSlug)
                        }
                        _tmpList.add(_item)
                    }
                }
                _tmpList
            }

            12-> {
                val config = db as DatabaseConfiguration
                TODO()
            }
            13-> {
                // Advances the caller's statement by one step and returns whether a row is
                // available; the statement is left open for the caller.
                val _stmt = db as SQLiteStatement
                _stmt.step()
            }
            14-> {
                val _stmt = db as SQLiteStatement
                // Collects column 0 of each remaining row as an Int; the statement is not closed
                // here.
                buildList {
                    while (_stmt.step()) {

                        val _tmp: Int
                        _tmp = _stmt.getLong(0).toInt()
                        add(_tmp)
                    }
                }
            }
            15-> {
                // Ingredients are ordered by typeId descending, which groups rows of the same
                // type.
                val _tmpList: MutableList<Ingredient> = ArrayList<Ingredient>()
                (db as SQLiteConnection).prepare("SELECT * from ingredient_table ORDER BY typeId DESC").use { _stmt ->
                    val _columnIndexOfItemId = getColumnIndex(_stmt, "itemId")
                    val _columnIndexOfItemName = getColumnIndex(_stmt, "itemName")
                    val _columnIndexOfItemDetails = getColumnIndex(_stmt, "itemDetails")
                    val _columnIndexOfTypeId = getColumnIndex(_stmt, "typeId")
                    val _columnIndexOfItemQuantity = getColumnIndex(_stmt, "itemQuantity")
                    val _columnIndexOfMeasurementUnit = getColumnIndex(_stmt, "measurementUnit")
                    val _columnIndexOfMeasurementUnitPlural = getColumnIndex(_stmt, "measurementUnitPlural")
                    val _columnIndexOfKMeasurementUnit = getColumnIndex(_stmt, "kMeasurementUnit")
                    val _columnIndexOfDone = getColumnIndex(_stmt, "done")
                    while (_stmt.step()) {
                        val _item: Ingredient
                        _item = Ingredient()
                        // Every column except done may be NULL and is mapped to a null field.
                        if (_stmt.isNull(_columnIndexOfItemId)) {
                            _item.itemId = null
                        } else {
                            _item.itemId = _stmt.getText(_columnIndexOfItemId)
                        }
                        if (_stmt.isNull(_columnIndexOfItemName)) {
                            _item.itemName = null
                        } else {
                            _item.itemName = _stmt.getText(_columnIndexOfItemName)
                        }
                        if (_stmt.isNull(_columnIndexOfItemDetails)) {
                            _item.itemDetails = null
                        } else {
                            _item.itemDetails = _stmt.getText(_columnIndexOfItemDetails)
                        }
                        if (_stmt.isNull(_columnIndexOfTypeId)) {
                            _item.typeId = null
                        } else {
                            _item.typeId = _stmt.getText(_columnIndexOfTypeId)
                        }
                        if (_stmt.isNull(_columnIndexOfItemQuantity)) {
                            _item.itemQuantity = null
                        } else {
                            _item.itemQuantity = _stmt.getText(_columnIndexOfItemQuantity)
                        }
                        if (_stmt.isNull(_columnIndexOfMeasurementUnit)) {
                            _item.measurementUnit = null
                        } else {
                            _item.measurementUnit = _stmt.getText(_columnIndexOfMeasurementUnit)
                        }
                        if (_stmt.isNull(_columnIndexOfMeasurementUnitPlural)) {
                            _item.measurementUnitPlural = null
                        } else {
                            _item.measurementUnitPlural = _stmt.getText(_columnIndexOfMeasurementUnitPlural)
                        }
                        if (_stmt.isNull(_columnIndexOfKMeasurementUnit)) {
                            _item.kMeasurementUnit = null
                        } else {
                            _item.kMeasurementUnit = _stmt.getText(_columnIndexOfKMeasurementUnit)
                        }
                        val _tmp: Int
                        _tmp = _stmt.getLong(_columnIndexOfDone).toInt()
                        // As with recipes, any non-zero done value means true.
                        _item.done = _tmp != 0
                        _tmpList.add(_item)
                    }
                }
                _tmpList
            }
            // Deletes every ingredient row and returns null, like the other delete branches.
            16-> {
                (db as SQLiteConnection).prepare("DELETE FROM ingredient_table").use { statement ->
                    statement.step()
                }
                null
            }
            17-> {
                // With no ORDER BY, the types come back in whatever order SQLite returns them.
                val _tmpList: MutableList<IngredientType> = ArrayList()
                (db as SQLiteConnection).prepare("SELECT * from ingredient_type_table").use { _stmt ->
                    val _columnIndexOfId = getColumnIndex(_stmt, "id")
                    val _columnIndexOfDescription = getColumnIndex(_stmt, "description")
                    val _columnIndexOfIcon = getColumnIndex(_stmt, "icon")
                    while (_stmt.step()) {
                        val _tmpId: String?
                        if (_stmt.isNull(_columnIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _stmt.getText(_columnIndexOfId)
                        }
                        val _tmpDescription: String?
                        if (_stmt.isNull(_columnIndexOfDescription)) {
                            _tmpDescription = null
                        } else {
                            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        }
                        val _tmpIcon: String?
                        if (_stmt.isNull(_columnIndexOfIcon)) {
                            _tmpIcon = null
                        } else {
                            _tmpIcon = _stmt.getText(_columnIndexOfIcon)
                        }
                        // Each type is built through its constructor from the three read values,
                        // not through setters.
                        _tmpList.add(IngredientType(_tmpId, _tmpDescription, _tmpIcon))
                    }
                }
                _tmpList
            }
            // Random value from 65536 up to Int.MAX_VALUE
            else-> Random.nextInt(2147418112) + 65536
        }
    }
}
