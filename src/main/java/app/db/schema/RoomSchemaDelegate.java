/*
 * Gives Room the schema handling for four separate databases from one class: user, gaming
 * operations, recipes and shop list. Each constructor fixes an integer variant and keeps the
 * matching database. Every lifecycle override switches on that variant to pick its tables.
 * createAllTables writes the DDL and then a room_master_table row holding the identity hash that
 * was passed to super. onValidateSchema compares the live tables against a hand-built TableInfo,
 * dropAllTables removes the same tables, and onOpen passes the connection to the concrete
 * database. For any variant, the DDL, the expected TableInfo and the first hash must change
 * together, because a mismatch in any one fails validation or the stored-hash check.
 */
package app.db.schema;

import com.pelrolor.ixdato.gamingdb.GamingOperationDatabase_Impl;
import com.pelrolor.ixdato.recipesdb.RecipeDatabase_Impl;
import com.pelrolor.ixdato.shoplistdb.ShopListDatabase_Impl;
import com.pelrolor.ixdato.userdb.UserDatabase_Impl;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;
import java.util.HashSet;

/**
 * One instance serves a single database for its whole life. variant and database are final and set
 * only in the constructors, so every switch below takes the same branch on each call to that
 * instance.
 */
public final class RoomSchemaDelegate extends RoomOpenDelegate {

    /**
     * Held as RoomDatabase and cast back in onOpen. The cast only holds because each constructor pairs its
     * variant with the matching database type.
     */
    private final RoomDatabase database;
    // Selects the database served: 0 user, 1 gaming operations, 2 recipes, anything else shop list.
    private final int variant;


    /**
     * Variant 0. The arguments to RoomOpenDelegate are the schema version 9, the current identity
     * hash and a legacy identity hash. Room accepts either hash when it compares them with the
     * value stored in room_master_table.
     */
    public RoomSchemaDelegate(UserDatabase_Impl userDatabase) {
        // The first hash must equal the identity_hash that createAllTables writes for variant 0 (the INSERT
        // after the user table). Change both together whenever the user schema changes.
        super(9, "eda5920c494047246000afee3a9981dd", "f46badf223d6651ec1b673e48b1201ba");
        this.variant = 0;
        this.database = userDatabase;
    }

    // Empty per-database hooks; nothing calls them.
    private void userOnCreate(SQLiteConnection connection) {

    }

    private void gamingOnCreate(SQLiteConnection connection) {

    }

    private void recipeOnCreate(SQLiteConnection connection) {

    }

    /**
     * Builds every table of the chosen variant on a fresh database and then records its identity
     * hash. Each branch ends with the same two master-table statements; only the hash literal
     * differs from branch to branch.
     */
    @Override
    public void createAllTables(SQLiteConnection connection) {
        // Cases 0 to 2 match the first three constructors. Variant 3, set by the shop list
        // constructor, has no case of its own and falls into default, as would any other value.
        switch (this.variant) {
            case 0: {
                // Every column here is nullable, including the user_id key. The column list must
                // match the 58 entries onValidateSchema checks one for one, or validation fails on a fresh
                // install.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `user_table` (" +
                        "`user_id` INTEGER, " +
                        "`password` TEXT, " +
                        "`email` TEXT, " +
                        "`registered_date` INTEGER, " +
                        "`profile_image` TEXT, " +
                        "`first_name` TEXT, " +
                        "`last_name` TEXT, " +
                        "`gender` TEXT, " +
                        "`dob` INTEGER, " +
                        "`contact_no` TEXT, " +
                        "`user_type` TEXT, " +
                        "`firebase_id` TEXT, " +
                        "`physical_activity` TEXT, " +
                        "`objective` TEXT, " +
                        "`weight` TEXT, " +
                        "`height` TEXT, " +
                        "`age` TEXT, " +
                        "`is_premium` TEXT, " +
                        "`has_chat` INTEGER, " +
                        "`unit_system` TEXT, " +
                        "`is_email_verified` TEXT, " +
                        "`is_email_consented` TEXT, " +
                        "`email_marketing_consented` TEXT, " +
                        "`is_eu_user` INTEGER, " +
                        "`has_study` INTEGER, " +
                        "`guest` INTEGER, " +
                        "`test_ab` TEXT, " +
                        "`status` TEXT, " +
                        "`mode` TEXT, " +
                        "`diet_plan_id` INTEGER, " +
                        "`diet_plan_name` TEXT, " +
                        "`payment_plan_sku` TEXT, " +
                        "`group_id` INTEGER, " +
                        "`group_name` TEXT, " +
                        "`group_data_exchange` INTEGER, " +
                        "`conditions_accepted` INTEGER, " +
                        "`user_country` TEXT, " +
                        "`app_country` TEXT, " +
                        "`timezone` TEXT, " +
                        "`language` TEXT, " +
                        "`user_level` TEXT, " +
                        "`currency` TEXT, " +
                        "`source` TEXT, " +
                        "`reference_weight` TEXT, " +
                        "`reference_date` INTEGER, " +
                        "`reference_imc` TEXT, " +
                        "`current_date` INTEGER, " +
                        "`current_imc` TEXT, " +
                        "`group_insurance_num` TEXT, " +
                        "`group_postal_code` TEXT, " +
                        "`group_referral_name` TEXT, " +
                        "`group_partner_id` TEXT, " +
                        "`group_identity_card` TEXT, " +
                        "`program_id` INTEGER, " +
                        "`program_name` TEXT, " +
                        "`program_code` TEXT, " +
                        "`picture` TEXT, " +
                        "`week_number` INTEGER, " +
                        "PRIMARY KEY(`user_id`)" +
                        ")");
                // IF NOT EXISTS lets each branch create the shared bookkeeping table without
                // failing when the table is already present.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 is the single slot Room reads the stored hash from. INSERT OR REPLACE
                // overwrites that row, so running createAllTables twice still leaves one row
                // rather than two.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eda5920c494047246000afee3a9981dd')");
                break;
            }
            case 1: {
                // id is NOT NULL here and points is NOT NULL, so onValidateSchema expects true for exactly those
                // two.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `gaming_operation_table` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`type` TEXT, " +
                        "`subtype` TEXT, " +
                        "`points` INTEGER NOT NULL, " +
                        "`operation` TEXT)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '28203328aff51f64f7cbe7287da2e315')");
                break;
            }
            case 2: {
                // Recipes use a surrogate AUTOINCREMENT key, recipeDatabaseId, which is separate
                // from the NOT NULL id column. Six columns carry NOT NULL here (recipeDatabaseId,
                // id, durationMinutes, accessLevelId, numPeople, promo), and exactly those six
                // must be marked true in onValidateSchema.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `recipe_table` (" +
                        "`recipeDatabaseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`id` INTEGER NOT NULL, " +
                        "`title` TEXT, " +
                        "`imgUrl` TEXT, " +
                        "`durationMinutes` INTEGER NOT NULL, " +
                        "`dificulty` TEXT, " +
                        "`preparation` TEXT, " +
                        "`accessLevelId` INTEGER NOT NULL, " +
                        "`numPeople` REAL NOT NULL, " +
                        "`promo` INTEGER NOT NULL, " +
                        "`slug` TEXT" +
                        ")");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ddfb8341c8cc0611e87021a37362ffd6')");
                break;
            }
            default: {
                // Reached by variant 3. Both shop list tables use a TEXT primary key declared NOT
                // NULL, unlike user_id in variant 0. In ingredient_table only itemId and done are
                // NOT NULL, so onValidateSchema marks just those two true.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ingredient_table` (" +
                        "`itemId` TEXT NOT NULL, " +
                        "`itemName` TEXT, " +
                        "`itemDetails` TEXT, " +
                        "`typeId` TEXT, " +
                        "`itemQuantity` TEXT, " +
                        "`measurementUnit` TEXT, " +
                        "`measurementUnitPlural` TEXT, " +
                        "`kMeasurementUnit` TEXT, " +
                        "`done` INTEGER NOT NULL, " +
                        "PRIMARY KEY(`itemId`)" +
                        ")");
                // The second shop list table is created in the same call. It also needs its own
                // DROP in dropAllTables and its own check in onValidateSchema.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `ingredient_type_table` (" +
                        "`id` TEXT NOT NULL, " +
                        "`description` TEXT, " +
                        "`icon` TEXT, " +
                        "PRIMARY KEY(`id`)" +
                        ")");
                // The shared master table and its hash row come after both shop list CREATE
                // statements, so the hash is written only after both tables have been created.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '81705c3cca6e20852ce32e2f5acb157d')");
                break;
            }
        }

    }

    /**
     * Mirrors createAllTables branch for branch and drops only the variant's own tables.
     * room_master_table is left in place. IF EXISTS turns a drop of a missing table into a no-op,
     * so calling this on a partly built database does not fail.
     */
    @Override
    public void dropAllTables(SQLiteConnection connection) {
        switch (this.variant) {
            case 0: {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `user_table`");
                break;
            }
            case 1: {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `gaming_operation_table`");
                break;
            }
            case 2: {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `recipe_table`");
                break;
            }
            // Default again covers variant 3 and drops both shop list tables, matching the two
            // that createAllTables creates in its default branch.
            default: {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ingredient_table`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `ingredient_type_table`");
                break;
            }
        }

    }

    /**
     * No variant does extra work after creation. Every value reaches the default branch and
     * returns at once.
     */
    @Override
    public void onCreate(SQLiteConnection connection) {
        switch (this.variant) {
            default:
                return;
        }

    }

    /**
     * Runs when a connection is opened. The branch is chosen by variant, and each branch calls
     * initInvalidationTracker on the matching concrete database with the opened connection.
     * Default serves the shop list database of variant 3.
     */
    @Override
    public void onOpen(SQLiteConnection connection) {
        switch (this.variant) {
            case 0: {
                ((UserDatabase_Impl) this.database).initInvalidationTracker(connection);
                break;
            }
            case 1: {
                ((GamingOperationDatabase_Impl) this.database).initInvalidationTracker(connection);
                break;
            }
            case 2: {
                ((RecipeDatabase_Impl) this.database).initInvalidationTracker(connection);
                break;
            }
            default: {
                ((ShopListDatabase_Impl) this.database).initInvalidationTracker(connection);
                break;
            }
        }

    }

    /**
     * No variant has a post-migration step; the switch only returns.
     */
    @Override
    public void onPostMigrate(SQLiteConnection connection) {
        switch (this.variant) {
            default:
                return;
        }

    }

    /**
     * The four branches are identical. Each calls DBUtil.dropFtsSyncTriggers, which removes Room's
     * FTS content sync triggers from the connection before any migration steps run.
     */
    @Override
    public void onPreMigrate(SQLiteConnection connection) {
        switch (this.variant) {
            case 0: {
                DBUtil.dropFtsSyncTriggers(connection);
                break;
            }
            case 1: {
                DBUtil.dropFtsSyncTriggers(connection);
                break;
            }
            case 2: {
                DBUtil.dropFtsSyncTriggers(connection);
                break;
            }
            default: {
                DBUtil.dropFtsSyncTriggers(connection);
                break;
            }
        }

    }

    /**
     * Builds the expected table from literals and compares it with what TableInfo.read finds on
     * the connection. The result is valid only when the two are equal. Otherwise the message
     * carries both forms so the difference can be read from the log.
     */
    @Override
    public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        switch (this.variant) {
            case 0: {
                // The capacity 58 matches the number of columns put below. Each Column takes a
                // name, the declared type, the NOT NULL flag, the primary-key position, a default
                // value and a source flag. Every default is null because no DDL here declares
                // DEFAULT. Example: adding `foo TEXT` to the CREATE statement but not here makes
                // the found table have 59 columns against 58 expected, and the result becomes
                // false.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(58);
                // The boolean is true exactly where the CREATE statement says NOT NULL. The
                // following 1 appears only on the PRIMARY KEY column and 0 on all others. Keep
                // both in step with the DDL in createAllTables.
                columns.put("user_id", new TableInfo.Column("user_id", "INTEGER", false, 1, null, 1));
                columns.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
                columns.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
                columns.put("registered_date", new TableInfo.Column("registered_date", "INTEGER", false, 0, null, 1));
                columns.put("profile_image", new TableInfo.Column("profile_image", "TEXT", false, 0, null, 1));
                columns.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, 1));
                columns.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
                columns.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
                columns.put("dob", new TableInfo.Column("dob", "INTEGER", false, 0, null, 1));
                columns.put("contact_no", new TableInfo.Column("contact_no", "TEXT", false, 0, null, 1));
                columns.put("user_type", new TableInfo.Column("user_type", "TEXT", false, 0, null, 1));
                columns.put("firebase_id", new TableInfo.Column("firebase_id", "TEXT", false, 0, null, 1));
                columns.put("physical_activity", new TableInfo.Column("physical_activity", "TEXT", false, 0, null, 1));
                columns.put("objective", new TableInfo.Column("objective", "TEXT", false, 0, null, 1));
                columns.put("weight", new TableInfo.Column("weight", "TEXT", false, 0, null, 1));
                columns.put("height", new TableInfo.Column("height", "TEXT", false, 0, null, 1));
                columns.put("age", new TableInfo.Column("age", "TEXT", false, 0, null, 1));
                columns.put("is_premium", new TableInfo.Column("is_premium", "TEXT", false, 0, null, 1));
                columns.put("has_chat", new TableInfo.Column("has_chat", "INTEGER", false, 0, null, 1));
                columns.put("unit_system", new TableInfo.Column("unit_system", "TEXT", false, 0, null, 1));
                columns.put("is_email_verified", new TableInfo.Column("is_email_verified", "TEXT", false, 0, null, 1));
                columns.put("is_email_consented", new TableInfo.Column("is_email_consented", "TEXT", false, 0, null, 1));
                columns.put("email_marketing_consented", new TableInfo.Column("email_marketing_consented", "TEXT", false, 0, null, 1));
                columns.put("is_eu_user", new TableInfo.Column("is_eu_user", "INTEGER", false, 0, null, 1));
                columns.put("has_study", new TableInfo.Column("has_study", "INTEGER", false, 0, null, 1));
                columns.put("guest", new TableInfo.Column("guest", "INTEGER", false, 0, null, 1));
                columns.put("test_ab", new TableInfo.Column("test_ab", "TEXT", false, 0, null, 1));
                columns.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                columns.put("mode", new TableInfo.Column("mode", "TEXT", false, 0, null, 1));
                columns.put("diet_plan_id", new TableInfo.Column("diet_plan_id", "INTEGER", false, 0, null, 1));
                columns.put("diet_plan_name", new TableInfo.Column("diet_plan_name", "TEXT", false, 0, null, 1));
                columns.put("payment_plan_sku", new TableInfo.Column("payment_plan_sku", "TEXT", false, 0, null, 1));
                columns.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, 1));
                columns.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, 1));
                columns.put("group_data_exchange", new TableInfo.Column("group_data_exchange", "INTEGER", false, 0, null, 1));
                columns.put("conditions_accepted", new TableInfo.Column("conditions_accepted", "INTEGER", false, 0, null, 1));
                columns.put("user_country", new TableInfo.Column("user_country", "TEXT", false, 0, null, 1));
                columns.put("app_country", new TableInfo.Column("app_country", "TEXT", false, 0, null, 1));
                columns.put("timezone", new TableInfo.Column("timezone", "TEXT", false, 0, null, 1));
                columns.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
                columns.put("user_level", new TableInfo.Column("user_level", "TEXT", false, 0, null, 1));
                columns.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, 1));
                columns.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
                columns.put("reference_weight", new TableInfo.Column("reference_weight", "TEXT", false, 0, null, 1));
                columns.put("reference_date", new TableInfo.Column("reference_date", "INTEGER", false, 0, null, 1));
                columns.put("reference_imc", new TableInfo.Column("reference_imc", "TEXT", false, 0, null, 1));
                columns.put("current_date", new TableInfo.Column("current_date", "INTEGER", false, 0, null, 1));
                columns.put("current_imc", new TableInfo.Column("current_imc", "TEXT", false, 0, null, 1));
                columns.put("group_insurance_num", new TableInfo.Column("group_insurance_num", "TEXT", false, 0, null, 1));
                columns.put("group_postal_code", new TableInfo.Column("group_postal_code", "TEXT", false, 0, null, 1));
                columns.put("group_referral_name", new TableInfo.Column("group_referral_name", "TEXT", false, 0, null, 1));
                columns.put("group_partner_id", new TableInfo.Column("group_partner_id", "TEXT", false, 0, null, 1));
                columns.put("group_identity_card", new TableInfo.Column("group_identity_card", "TEXT", false, 0, null, 1));
                columns.put("program_id", new TableInfo.Column("program_id", "INTEGER", false, 0, null, 1));
                columns.put("program_name", new TableInfo.Column("program_name", "TEXT", false, 0, null, 1));
                columns.put("program_code", new TableInfo.Column("program_code", "TEXT", false, 0, null, 1));
                columns.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, 1));
                columns.put("week_number", new TableInfo.Column("week_number", "INTEGER", false, 0, null, 1));
                // The two empty sets declare that the table has no foreign keys and no indices.
                // Any index or foreign key added to the DDL needs a matching entry here.
                TableInfo expectedTable = new TableInfo("user_table", columns, new HashSet<>(0), new HashSet<>(0));
                // Reads the actual column, foreign-key and index metadata that SQLite reports for
                // the named table on this connection.
                TableInfo foundTable = TableInfo.read(connection, "user_table");
                // A schema edit in createAllTables without the same edit here makes this comparison fail.
                if (!expectedTable.equals(foundTable)) {
                    // The message names the table and the model class it maps to, then prints the
                    // expected and found descriptions one after the other.
                    return new RoomOpenDelegate.ValidationResult(false, "user_table(com.pelrolor.ixdato.api.model.User).\n Expected:\n" + expectedTable + "\n Found:\n" + foundTable);
                } else {
                    // A passing result carries a null message.
                    return new RoomOpenDelegate.ValidationResult(true, null);
                }
            }
            // Gaming operations. Only id has primary-key position 1. Its NOT NULL flag and the one
            // on points are the only true flags among the five columns.
            case 1: {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(5);
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                columns.put("subtype", new TableInfo.Column("subtype", "TEXT", false, 0, null, 1));
                columns.put("points", new TableInfo.Column("points", "INTEGER", true, 0, null, 1));
                columns.put("operation", new TableInfo.Column("operation", "TEXT", false, 0, null, 1));
                TableInfo expectedTable = new TableInfo("gaming_operation_table", columns, new HashSet<>(0), new HashSet<>(0));
                TableInfo foundTable = TableInfo.read(connection, "gaming_operation_table");
                if (!expectedTable.equals(foundTable)) {
                    return new RoomOpenDelegate.ValidationResult(false, "gaming_operation_table(com.pelrolor.ixdato.api.model.gaming.GamingOperation).\n Expected:\n" + expectedTable + "\n Found:\n" + foundTable);
                } else {
                    return new RoomOpenDelegate.ValidationResult(true, null);
                }
            }
            // Recipe table. Only recipeDatabaseId has primary-key position 1. id is NOT NULL but
            // has position 0 because here it is an ordinary column, not the key.
            case 2: {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(11);
                columns.put("recipeDatabaseId", new TableInfo.Column("recipeDatabaseId", "INTEGER", true, 1, null, 1));
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
                columns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                columns.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0, null, 1));
                columns.put("durationMinutes", new TableInfo.Column("durationMinutes", "INTEGER", true, 0, null, 1));
                columns.put("dificulty", new TableInfo.Column("dificulty", "TEXT", false, 0, null, 1));
                columns.put("preparation", new TableInfo.Column("preparation", "TEXT", false, 0, null, 1));
                columns.put("accessLevelId", new TableInfo.Column("accessLevelId", "INTEGER", true, 0, null, 1));
                // numPeople is the only REAL column in any variant. Its type string must stay REAL
                // so that it matches what TableInfo.read reports for the DDL.
                columns.put("numPeople", new TableInfo.Column("numPeople", "REAL", true, 0, null, 1));
                columns.put("promo", new TableInfo.Column("promo", "INTEGER", true, 0, null, 1));
                columns.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, 1));
                TableInfo expectedTable = new TableInfo("recipe_table", columns, new HashSet<>(0), new HashSet<>(0));
                TableInfo foundTable = TableInfo.read(connection, "recipe_table");
                if (!expectedTable.equals(foundTable)) {
                    return new RoomOpenDelegate.ValidationResult(false, "recipe_table(com.pelrolor.ixdato.api.model.recipes.Recipe).\n Expected:\n" + expectedTable + "\n Found:\n" + foundTable);
                } else {
                    return new RoomOpenDelegate.ValidationResult(true, null);
                }
            }
            // Variant 3 lands here. The two shop list tables are checked in sequence, and the
            // second is read only when the first matches, so a failing result reports at most one
            // mismatching table.
            default: {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(9);
                columns.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 1, null, 1));
                columns.put("itemName", new TableInfo.Column("itemName", "TEXT", false, 0, null, 1));
                columns.put("itemDetails", new TableInfo.Column("itemDetails", "TEXT", false, 0, null, 1));
                columns.put("typeId", new TableInfo.Column("typeId", "TEXT", false, 0, null, 1));
                columns.put("itemQuantity", new TableInfo.Column("itemQuantity", "TEXT", false, 0, null, 1));
                columns.put("measurementUnit", new TableInfo.Column("measurementUnit", "TEXT", false, 0, null, 1));
                columns.put("measurementUnitPlural", new TableInfo.Column("measurementUnitPlural", "TEXT", false, 0, null, 1));
                columns.put("kMeasurementUnit", new TableInfo.Column("kMeasurementUnit", "TEXT", false, 0, null, 1));
                columns.put("done", new TableInfo.Column("done", "INTEGER", true, 0, null, 1));
                TableInfo expectedTable = new TableInfo("ingredient_table", columns, new HashSet<>(0), new HashSet<>(0));
                // A mismatch in ingredient_table returns at once, so ingredient_type_table is not
                // examined on that path.
                TableInfo foundTable = TableInfo.read(connection, "ingredient_table");
                if (!expectedTable.equals(foundTable)) {
                    return new RoomOpenDelegate.ValidationResult(false, "ingredient_table(com.pelrolor.ixdato.api.model.shoplist.Ingredient).\n Expected:\n" + expectedTable + "\n Found:\n" + foundTable);
                } else {
                    // Checked second with its own three-entry map. A database whose
                    // ingredient_type_table is missing or altered still fails here even though
                    // ingredient_table matched.
                    HashMap<String, TableInfo.Column> typeColumns = new HashMap<>(3);
                    typeColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                    typeColumns.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                    typeColumns.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
                    TableInfo expectedTypeTable = new TableInfo("ingredient_type_table", typeColumns, new HashSet<>(0), new HashSet<>(0));
                    TableInfo foundTypeTable = TableInfo.read(connection, "ingredient_type_table");
                    // For a missing table, TableInfo.read yields a table with no columns, which
                    // differs from the three expected here, so the result is false.
                    if (!expectedTypeTable.equals(foundTypeTable)) {
                        return new RoomOpenDelegate.ValidationResult(false, "ingredient_type_table(com.pelrolor.ixdato.api.model.shoplist.IngredientType).\n Expected:\n" + expectedTypeTable + "\n Found:\n" + foundTypeTable);
                    } else {
                        return new RoomOpenDelegate.ValidationResult(true, null);
                    }
                }
            }
        }
    }

    /**
     * Variant 1, passing schema version 1 together with its current and legacy identity hashes.
     */
    public RoomSchemaDelegate(GamingOperationDatabase_Impl gamingOperationDatabase) {
        // The first hash must equal the identity_hash written for variant 1 in createAllTables.
        super(1, "28203328aff51f64f7cbe7287da2e315", "9e90110b776a041d0001b31d9e95dbd0");
        this.variant = 1;
        this.database = gamingOperationDatabase;
    }

    private void shopListOnCreate(SQLiteConnection connection) {

    }

    private void userOnPreMigrate(SQLiteConnection connection) {

    }

    /**
     * Variant 2, passing schema version 3 together with its current and legacy identity hashes.
     */
    public RoomSchemaDelegate(RecipeDatabase_Impl recipeDatabase) {
        // The first hash must equal the identity_hash written for variant 2 in createAllTables.
        super(3, "ddfb8341c8cc0611e87021a37362ffd6", "5e49244bf92d83f686b81490c7c9a2c9");
        this.variant = 2;
        this.database = recipeDatabase;
    }

    private void gamingOnPreMigrate(SQLiteConnection connection) {

    }

    private void recipeOnPreMigrate(SQLiteConnection connection) {

    }

    /**
     * Variant 3, passing schema version 3. No switch has a case 3, so this instance takes every
     * default branch. Its first hash must equal the identity_hash that createAllTables writes in
     * its default branch, and both must change whenever either shop list table changes.
     */
    public RoomSchemaDelegate(ShopListDatabase_Impl shopListDatabase) {
        super(3, "81705c3cca6e20852ce32e2f5acb157d", "be1251ec2837ad3777b625ad446eed0e");
        this.variant = 3;
        this.database = shopListDatabase;
    }

    private void shopListOnPreMigrate(SQLiteConnection connection) {

    }


}
