package app.db.schema;

import com.pelrolor.ixdato.gamingdb.GamingOperationDatabase_Impl;
import com.pelrolor.ixdato.recipesdb.RecipeDatabase_Impl;
import com.pelrolor.ixdato.shoplistdb.ShopListDatabase_Impl;
import com.pelrolor.ixdato.userdb.UserDatabase_Impl;

import app.core.g;

import java.util.HashMap;
import java.util.HashSet;

import app.sync.flow.v_2;

import A0.a_2;

import x0.j_2;
import x0.m_2;

/**
 * One delegate serves four databases, and the constructor used fixes which one. Every switch below
 * must map the same variant to the same database, and the default branch is the shop list because
 * its constructor sets 3.
 */
public final class RoomSchemaDelegate extends g {

    /**
     * Held as v_2 and cast back in t. The cast only holds because each constructor pairs its
     * variant with the matching database type.
     */
    private final v_2 database;
    // Selects the database served: 0 user, 1 gaming operations, 2 recipes, anything else shop list.
    private final int variant;


    public RoomSchemaDelegate(UserDatabase_Impl userDatabase) {
        // The first hash must equal the identity_hash that a writes for variant 0 (the INSERT
        // after the user table). Change both together whenever the user schema changes.
        super(9, "eda5920c494047246000afee3a9981dd", "f48e8fe961ffd6ab0252b34d6e512a6c");
        this.variant = 0;
        this.database = userDatabase;
    }

    // Empty per-database hooks; nothing calls them.
    private void userOnCreate(a_2 connection) {

    }

    private void gamingOnCreate(a_2 connection) {

    }

    private void recipeOnCreate(a_2 connection) {

    }

    @Override
    public void a(a_2 connection) {
        switch (this.variant) {
            case 0: {
                // Every column here is nullable, including the user_id key. The column list must
                // match the 58 entries w checks one for one, or validation fails on a fresh
                // install.
                com.bumptech.glide.c_2.D(connection, "CREATE TABLE IF NOT EXISTS `user_table` (" +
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
                com.bumptech.glide.c_2.D(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                com.bumptech.glide.c_2.D(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eda5920c494047246000afee3a9981dd')");
                break;
            }
            case 1: {
                // id is NOT NULL here and points is NOT NULL, so w expects true for exactly those
                // two.
                com.bumptech.glide.c_2.D(connection, "CREATE TABLE IF NOT EXISTS `gaming_operation_table` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`type` TEXT, " +
                        "`subtype` TEXT, " +
                        "`points` INTEGER NOT NULL, " +
                        "`operation` TEXT)");
                com.bumptech.glide.c_2.D(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                com.bumptech.glide.c_2.D(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '28203328aff51f64f7cbe7287da2e315')");
                break;
            }
            case 2: {
                // recipeDatabaseId is the key. id is a separate NOT NULL column with no UNIQUE
                // constraint, so two rows may carry the same id.
                com.bumptech.glide.c_2.D(connection, "CREATE TABLE IF NOT EXISTS `recipe_table` (" +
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
                com.bumptech.glide.c_2.D(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                com.bumptech.glide.c_2.D(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ddfb8341c8cc0611e87021a37362ffd6')");
                break;
            }
            default: {
                // typeId carries no FOREIGN KEY to ingredient_type_table, so an item may name a
                // type that has no row there.
                com.bumptech.glide.c_2.D(connection, "CREATE TABLE IF NOT EXISTS `ingredient_table` (" +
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
                // DROP in c and its own check in w.
                com.bumptech.glide.c_2.D(connection, "CREATE TABLE IF NOT EXISTS `ingredient_type_table` (" +
                        "`id` TEXT NOT NULL, " +
                        "`description` TEXT, " +
                        "`icon` TEXT, " +
                        "PRIMARY KEY(`id`)" +
                        ")");
                com.bumptech.glide.c_2.D(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Must equal the hash passed to super in the ShopListDatabase_Impl constructor.
                com.bumptech.glide.c_2.D(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '81705c3cca6e20852ce32e2f5acb157d')");
                break;
            }
        }

    }

    @Override
    public void c(a_2 connection) {
        switch (this.variant) {
            case 0: {
                com.bumptech.glide.c_2.D(connection, "DROP TABLE IF EXISTS `user_table`");
                break;
            }
            case 1: {
                com.bumptech.glide.c_2.D(connection, "DROP TABLE IF EXISTS `gaming_operation_table`");
                break;
            }
            case 2: {
                com.bumptech.glide.c_2.D(connection, "DROP TABLE IF EXISTS `recipe_table`");
                break;
            }
            default: {
                com.bumptech.glide.c_2.D(connection, "DROP TABLE IF EXISTS `ingredient_table`");
                com.bumptech.glide.c_2.D(connection, "DROP TABLE IF EXISTS `ingredient_type_table`");
                break;
            }
        }

    }

    @Override
    public void s(a_2 connection) {
        switch (this.variant) {
            default:
                return;
        }

    }

    @Override
    public void t(a_2 connection) {
        switch (this.variant) {
            case 0: {
                ((UserDatabase_Impl) this.database).m(connection);
                break;
            }
            case 1: {
                ((GamingOperationDatabase_Impl) this.database).m(connection);
                break;
            }
            case 2: {
                ((RecipeDatabase_Impl) this.database).m(connection);
                break;
            }
            default: {
                ((ShopListDatabase_Impl) this.database).m(connection);
                break;
            }
        }

    }

    @Override
    public void u(a_2 connection) {
        switch (this.variant) {
            default:
                return;
        }

    }

    @Override
    public void v(a_2 connection) {
        switch (this.variant) {
            case 0: {
                com.bumptech.glide.e_2.o(connection);
                break;
            }
            case 1: {
                com.bumptech.glide.e_2.o(connection);
                break;
            }
            case 2: {
                com.bumptech.glide.e_2.o(connection);
                break;
            }
            default: {
                com.bumptech.glide.e_2.o(connection);
                break;
            }
        }

    }

    @Override
    public K3.c_2 w(a_2 connection) {
        switch (this.variant) {
            case 0: {
                // The capacity of 58 equals the number of user_table columns below. It only sizes
                // the map and does not limit it.
                HashMap<String, j_2> columns = new HashMap<>(58);
                // The boolean is true exactly where the CREATE statement says NOT NULL. The
                // following 1 appears only on the PRIMARY KEY column and 0 on all others. Keep
                // both in step with the DDL in a.
                columns.put("user_id", new j_2("user_id", "INTEGER", false, 1, null, 1));
                columns.put("password", new j_2("password", "TEXT", false, 0, null, 1));
                columns.put("email", new j_2("email", "TEXT", false, 0, null, 1));
                columns.put("registered_date", new j_2("registered_date", "INTEGER", false, 0, null, 1));
                columns.put("profile_image", new j_2("profile_image", "TEXT", false, 0, null, 1));
                columns.put("first_name", new j_2("first_name", "TEXT", false, 0, null, 1));
                columns.put("last_name", new j_2("last_name", "TEXT", false, 0, null, 1));
                columns.put("gender", new j_2("gender", "TEXT", false, 0, null, 1));
                columns.put("dob", new j_2("dob", "INTEGER", false, 0, null, 1));
                columns.put("contact_no", new j_2("contact_no", "TEXT", false, 0, null, 1));
                columns.put("user_type", new j_2("user_type", "TEXT", false, 0, null, 1));
                columns.put("firebase_id", new j_2("firebase_id", "TEXT", false, 0, null, 1));
                columns.put("physical_activity", new j_2("physical_activity", "TEXT", false, 0, null, 1));
                columns.put("objective", new j_2("objective", "TEXT", false, 0, null, 1));
                columns.put("weight", new j_2("weight", "TEXT", false, 0, null, 1));
                columns.put("height", new j_2("height", "TEXT", false, 0, null, 1));
                columns.put("age", new j_2("age", "TEXT", false, 0, null, 1));
                columns.put("is_premium", new j_2("is_premium", "TEXT", false, 0, null, 1));
                columns.put("has_chat", new j_2("has_chat", "INTEGER", false, 0, null, 1));
                columns.put("unit_system", new j_2("unit_system", "TEXT", false, 0, null, 1));
                columns.put("is_email_verified", new j_2("is_email_verified", "TEXT", false, 0, null, 1));
                columns.put("is_email_consented", new j_2("is_email_consented", "TEXT", false, 0, null, 1));
                columns.put("email_marketing_consented", new j_2("email_marketing_consented", "TEXT", false, 0, null, 1));
                columns.put("is_eu_user", new j_2("is_eu_user", "INTEGER", false, 0, null, 1));
                columns.put("has_study", new j_2("has_study", "INTEGER", false, 0, null, 1));
                columns.put("guest", new j_2("guest", "INTEGER", false, 0, null, 1));
                columns.put("test_ab", new j_2("test_ab", "TEXT", false, 0, null, 1));
                columns.put("status", new j_2("status", "TEXT", false, 0, null, 1));
                columns.put("mode", new j_2("mode", "TEXT", false, 0, null, 1));
                columns.put("diet_plan_id", new j_2("diet_plan_id", "INTEGER", false, 0, null, 1));
                columns.put("diet_plan_name", new j_2("diet_plan_name", "TEXT", false, 0, null, 1));
                columns.put("payment_plan_sku", new j_2("payment_plan_sku", "TEXT", false, 0, null, 1));
                columns.put("group_id", new j_2("group_id", "INTEGER", false, 0, null, 1));
                columns.put("group_name", new j_2("group_name", "TEXT", false, 0, null, 1));
                columns.put("group_data_exchange", new j_2("group_data_exchange", "INTEGER", false, 0, null, 1));
                columns.put("conditions_accepted", new j_2("conditions_accepted", "INTEGER", false, 0, null, 1));
                columns.put("user_country", new j_2("user_country", "TEXT", false, 0, null, 1));
                columns.put("app_country", new j_2("app_country", "TEXT", false, 0, null, 1));
                columns.put("timezone", new j_2("timezone", "TEXT", false, 0, null, 1));
                columns.put("language", new j_2("language", "TEXT", false, 0, null, 1));
                columns.put("user_level", new j_2("user_level", "TEXT", false, 0, null, 1));
                columns.put("currency", new j_2("currency", "TEXT", false, 0, null, 1));
                columns.put("source", new j_2("source", "TEXT", false, 0, null, 1));
                columns.put("reference_weight", new j_2("reference_weight", "TEXT", false, 0, null, 1));
                columns.put("reference_date", new j_2("reference_date", "INTEGER", false, 0, null, 1));
                columns.put("reference_imc", new j_2("reference_imc", "TEXT", false, 0, null, 1));
                columns.put("current_date", new j_2("current_date", "INTEGER", false, 0, null, 1));
                columns.put("current_imc", new j_2("current_imc", "TEXT", false, 0, null, 1));
                columns.put("group_insurance_num", new j_2("group_insurance_num", "TEXT", false, 0, null, 1));
                columns.put("group_postal_code", new j_2("group_postal_code", "TEXT", false, 0, null, 1));
                columns.put("group_referral_name", new j_2("group_referral_name", "TEXT", false, 0, null, 1));
                columns.put("group_partner_id", new j_2("group_partner_id", "TEXT", false, 0, null, 1));
                columns.put("group_identity_card", new j_2("group_identity_card", "TEXT", false, 0, null, 1));
                columns.put("program_id", new j_2("program_id", "INTEGER", false, 0, null, 1));
                columns.put("program_name", new j_2("program_name", "TEXT", false, 0, null, 1));
                columns.put("program_code", new j_2("program_code", "TEXT", false, 0, null, 1));
                columns.put("picture", new j_2("picture", "TEXT", false, 0, null, 1));
                columns.put("week_number", new j_2("week_number", "INTEGER", false, 0, null, 1));
                m_2 expectedTable = new m_2("user_table", columns, new HashSet<>(0), new HashSet<>(0));
                m_2 foundTable = m_2.a(connection, "user_table");
                // A schema edit in a without the same edit here makes this comparison fail.
                if (!expectedTable.equals(foundTable)) {
                    // The message names the table and a model class so the mismatch can be traced.
                    return new K3.c_2(false, "user_table(com.pelrolor.ixdato.api.model.User).\n Expected:\n" + expectedTable + "\n Found:\n" + foundTable);
                } else {
                    return new K3.c_2(true, null);
                }
            }
            case 1: {
                HashMap<String, j_2> columns = new HashMap<>(5);
                // Unlike user_table, the key is NOT NULL in the DDL, hence true.
                columns.put("id", new j_2("id", "INTEGER", true, 1, null, 1));
                columns.put("type", new j_2("type", "TEXT", false, 0, null, 1));
                columns.put("subtype", new j_2("subtype", "TEXT", false, 0, null, 1));
                columns.put("points", new j_2("points", "INTEGER", true, 0, null, 1));
                columns.put("operation", new j_2("operation", "TEXT", false, 0, null, 1));
                m_2 expectedTable = new m_2("gaming_operation_table", columns, new HashSet<>(0), new HashSet<>(0));
                m_2 foundTable = m_2.a(connection, "gaming_operation_table");
                if (!expectedTable.equals(foundTable)) {
                    return new K3.c_2(false, "gaming_operation_table(com.pelrolor.ixdato.api.model.gaming.GamingOperation).\n Expected:\n" + expectedTable + "\n Found:\n" + foundTable);
                } else {
                    return new K3.c_2(true, null);
                }
            }
            case 2: {
                HashMap<String, j_2> columns = new HashMap<>(11);
                // recipeDatabaseId is the key (1). id is NOT NULL but not part of the key (0).
                columns.put("recipeDatabaseId", new j_2("recipeDatabaseId", "INTEGER", true, 1, null, 1));
                columns.put("id", new j_2("id", "INTEGER", true, 0, null, 1));
                columns.put("title", new j_2("title", "TEXT", false, 0, null, 1));
                columns.put("imgUrl", new j_2("imgUrl", "TEXT", false, 0, null, 1));
                columns.put("durationMinutes", new j_2("durationMinutes", "INTEGER", true, 0, null, 1));
                columns.put("dificulty", new j_2("dificulty", "TEXT", false, 0, null, 1));
                columns.put("preparation", new j_2("preparation", "TEXT", false, 0, null, 1));
                columns.put("accessLevelId", new j_2("accessLevelId", "INTEGER", true, 0, null, 1));
                // numPeople is declared REAL in the DDL, so the expected type must be REAL, not
                // INTEGER.
                columns.put("numPeople", new j_2("numPeople", "REAL", true, 0, null, 1));
                columns.put("promo", new j_2("promo", "INTEGER", true, 0, null, 1));
                columns.put("slug", new j_2("slug", "TEXT", false, 0, null, 1));
                m_2 expectedTable = new m_2("recipe_table", columns, new HashSet<>(0), new HashSet<>(0));
                m_2 foundTable = m_2.a(connection, "recipe_table");
                if (!expectedTable.equals(foundTable)) {
                    return new K3.c_2(false, "recipe_table(com.pelrolor.ixdato.api.model.recipes.Recipe).\n Expected:\n" + expectedTable + "\n Found:\n" + foundTable);
                } else {
                    return new K3.c_2(true, null);
                }
            }
            default: {
                HashMap<String, j_2> columns = new HashMap<>(9);
                columns.put("itemId", new j_2("itemId", "TEXT", true, 1, null, 1));
                columns.put("itemName", new j_2("itemName", "TEXT", false, 0, null, 1));
                columns.put("itemDetails", new j_2("itemDetails", "TEXT", false, 0, null, 1));
                columns.put("typeId", new j_2("typeId", "TEXT", false, 0, null, 1));
                columns.put("itemQuantity", new j_2("itemQuantity", "TEXT", false, 0, null, 1));
                columns.put("measurementUnit", new j_2("measurementUnit", "TEXT", false, 0, null, 1));
                columns.put("measurementUnitPlural", new j_2("measurementUnitPlural", "TEXT", false, 0, null, 1));
                columns.put("kMeasurementUnit", new j_2("kMeasurementUnit", "TEXT", false, 0, null, 1));
                columns.put("done", new j_2("done", "INTEGER", true, 0, null, 1));
                m_2 expectedTable = new m_2("ingredient_table", columns, new HashSet<>(0), new HashSet<>(0));
                m_2 foundTable = m_2.a(connection, "ingredient_table");
                // ingredient_table is checked first and returns early on a mismatch, so
                // ingredient_type_table is only examined once the first table matches.
                if (!expectedTable.equals(foundTable)) {
                    return new K3.c_2(false, "ingredient_table(com.pelrolor.ixdato.api.model.shoplist.Ingredient).\n Expected:\n" + expectedTable + "\n Found:\n" + foundTable);
                } else {
                    // Capacity 3 equals the three ingredient_type_table columns.
                    HashMap<String, j_2> typeColumns = new HashMap<>(3);
                    typeColumns.put("id", new j_2("id", "TEXT", true, 1, null, 1));
                    typeColumns.put("description", new j_2("description", "TEXT", false, 0, null, 1));
                    typeColumns.put("icon", new j_2("icon", "TEXT", false, 0, null, 1));
                    m_2 expectedTypeTable = new m_2("ingredient_type_table", typeColumns, new HashSet<>(0), new HashSet<>(0));
                    m_2 foundTypeTable = m_2.a(connection, "ingredient_type_table");
                    if (!expectedTypeTable.equals(foundTypeTable)) {
                        return new K3.c_2(false, "ingredient_type_table(com.pelrolor.ixdato.api.model.shoplist.IngredientType).\n Expected:\n" + expectedTypeTable + "\n Found:\n" + foundTypeTable);
                    } else {
                        // Success for the shop list needs both tables to match.
                        return new K3.c_2(true, null);
                    }
                }
            }
        }
    }

    public RoomSchemaDelegate(GamingOperationDatabase_Impl gamingOperationDatabase) {
        // The first hash must equal the identity_hash written for variant 1 in a.
        super(1, "28203328aff51f64f7cbe7287da2e315", "9e535396ea0b88f8a9a1194a3f61f3e6");
        this.variant = 1;
        this.database = gamingOperationDatabase;
    }

    private void shopListOnCreate(a_2 connection) {

    }

    private void userOnPreMigrate(a_2 connection) {

    }

    public RoomSchemaDelegate(RecipeDatabase_Impl recipeDatabase) {
        // The first hash must equal the identity_hash written for variant 2 in a.
        super(3, "ddfb8341c8cc0611e87021a37362ffd6", "5ef2cd93957539e8e67f1803ae64d6e1");
        this.variant = 2;
        this.database = recipeDatabase;
    }

    private void gamingOnPreMigrate(a_2 connection) {

    }

    private void recipeOnPreMigrate(a_2 connection) {

    }

    public RoomSchemaDelegate(ShopListDatabase_Impl shopListDatabase) {
        // Sets variant 3, which every switch reaches only through default. Any new case added for
        // 3 would take over the shop list branch.
        super(3, "81705c3cca6e20852ce32e2f5acb157d", "beede7632771f4bbbd84a6f3ef770071");
        this.variant = 3;
        this.database = shopListDatabase;
    }

    private void shopListOnPreMigrate(a_2 connection) {

    }


}
