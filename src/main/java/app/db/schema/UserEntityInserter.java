/*
 * Supplies Room's insert adapter with one of five INSERT OR REPLACE statements and the matching
 * parameter binding, chosen by the integer given to the constructor. createQuery and bind switch
 * on that same final field, so for one instance the SQL text and the expected entity class always
 * agree. Inside bind, an absent reference value is bound as NULL, Dates become epoch milliseconds
 * and Booleans become 1 or 0. Every value is placed in the column order of its statement. UserDao
 * builds the user-table instance with selector 0.
 */
package app.db.schema;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.pelrolor.ixdato.api.model.User;
import com.pelrolor.ixdato.api.model.UserProgram;
import com.pelrolor.ixdato.api.model.gaming.GamingOperation;
import com.pelrolor.ixdato.api.model.recipes.Recipe;
import com.pelrolor.ixdato.api.model.shoplist.Ingredient;
import com.pelrolor.ixdato.api.model.shoplist.IngredientType;

import java.util.Date;

/**
 * One instance serves one table for its whole life, since the selector is final and set only in
 * the constructor. Storing several entity kinds needs one instance per kind.
 */
public final class UserEntityInserter extends EntityInsertAdapter {
    /**
     * 0 picks users, 1 gaming operations, 2 recipes, 3 ingredients, and any other value, such as 4
     * or -1, picks ingredient types.
     */
    public UserEntityInserter(int data) {
        super();
        this.data = data;
    }

    @Override
    public final String createQuery() {
        // This switch and the one in bind must list the same cases. A selector handled in only one
        // of them falls to the other's default branch, which pairs the ingredient-type statement
        // or the IngredientType cast with the wrong entity.
        switch (data) {
            case 0: {
                // INSERT OR REPLACE lets SQLite delete a row that collides on a primary or unique
                // key and write the new one, so storing a user again replaces the row instead of
                // failing. The 58 column names and 58 placeholders must match the binds in case 0
                // in both count and order. The last five columns hold the flattened program
                // fields.
                return "INSERT OR REPLACE INTO `user_table` (`user_id`,`password`,`email`,"
                        + "`registered_date`,`profile_image`,`first_name`,`last_name`,"
                        + "`gender`,`dob`,`contact_no`,`user_type`,`firebase_id`,"
                        + "`physical_activity`,`objective`,`weight`,`height`,`age`,`is_premium`,"
                        + "`has_chat`,`unit_system`,`is_email_verified`,`is_email_consented`,"
                        + "`email_marketing_consented`,`is_eu_user`,`has_study`,`guest`,`test_ab`,"
                        + "`status`,`mode`,`diet_plan_id`,`diet_plan_name`,`payment_plan_sku`,"
                        + "`group_id`,`group_name`,`group_data_exchange`,`conditions_accepted`,"
                        + "`user_country`,`app_country`,`timezone`,`language`,`user_level`,"
                        + "`currency`,`source`,`reference_weight`,`reference_date`,"
                        + "`reference_imc`,`current_date`,`current_imc`,`group_insurance_num`,"
                        + "`group_postal_code`,`group_referral_name`,`group_partner_id`,"
                        + "`group_identity_card`,`program_id`,`program_name`,`program_code`,"
                        + "`picture`,`week_number`) VALUES "
                        + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                        + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 1: {
                // nullif(?, 0) turns a bound id of 0 into NULL, so an operation that has no id yet
                // is inserted without an explicit id value. Any non-zero id is written as given
                // and can replace a colliding row.
                return "INSERT OR REPLACE INTO `gaming_operation_table` "
                        + "(`id`,`type`,`subtype`,`points`,`operation`) "
                        + "VALUES (nullif(?, 0),?,?,?,?)";
            }
            case 2: {
                // The nullif rule applies only to recipeDatabaseId. The separate id column is
                // written exactly as bound, 0 included.
                return "INSERT OR REPLACE INTO `recipe_table` "
                        + "(`recipeDatabaseId`,`id`,`title`,`imgUrl`,`durationMinutes`,`dificulty`,"
                        + "`preparation`,`accessLevelId`,`numPeople`,`promo`,`slug`) "
                        + "VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }
            case 3: {
                // Unlike the gaming and recipe statements there is no nullif here, so itemId is
                // stored exactly as bound, NULL included.
                return "INSERT OR REPLACE INTO `ingredient_table` "
                        + "(`itemId`,`itemName`,`itemDetails`,`typeId`,`itemQuantity`,"
                        + "`measurementUnit`,`measurementUnitPlural`,`kMeasurementUnit`,`done`) "
                        + "VALUES (?,?,?,?,?,?,?,?,?)";
            }
            default: {
                // The default branch covers every selector other than 0 to 3, so all such values
                // write ingredient types.
                return "INSERT OR REPLACE INTO `ingredient_type_table` "
                        + "(`id`,`description`,`icon`) VALUES (?,?,?)";
            }
        }
    }

    @Override
    public final void bind(SQLiteStatement stmt, Object entity) {
        // Each case casts entity to the class its statement expects and binds 1-based parameters
        // in the statement's column order. Shifting one bind moves every later value into the
        // wrong column. The Java type of a value does not catch this, because SQLite accepts any
        // value type in most columns.
        switch (data) {
            case 0: {
                final User entity2 = (User) entity;
                // Every nullable field follows the same test: NULL when absent, otherwise bindLong
                // or bindText according to its Java type. user_id is numeric, so it is bound as a
                // long.
                if (entity2.user_id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, entity2.user_id);
                }
                if (entity2.password == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindText(2, entity2.password);
                }
                if (entity2.email == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindText(3, entity2.email);
                }
                // Dates are stored as milliseconds since the epoch via getTime, and a null Date
                // gives NULL. For example, a Date one day after the epoch is stored as 86400000.
                final Long _tmp;
                if (entity2.registered_date == null) {
                    _tmp = null;
                } else {
                    _tmp = entity2.registered_date.getTime();
                }
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp);
                }
                if (entity2.profile_image == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindText(5, entity2.profile_image);
                }
                if (entity2.first_name == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindText(6, entity2.first_name);
                }
                if (entity2.last_name == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindText(7, entity2.last_name);
                }
                if (entity2.gender == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindText(8, entity2.gender);
                }
                final Long _tmp_1;
                // dob uses the same epoch-millisecond encoding as registered_date.
                if (entity2.dob == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = entity2.dob.getTime();
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_1);
                }
                if (entity2.contact_no == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindText(10, entity2.contact_no);
                }
                if (entity2.user_type == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindText(11, entity2.user_type);
                }
                if (entity2.firebase_id == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindText(12, entity2.firebase_id);
                }
                if (entity2.physical_activity == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindText(13, entity2.physical_activity);
                }
                if (entity2.objective == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindText(14, entity2.objective);
                }
                // weight, height and age are bound as text, so the column keeps whatever string
                // form the model holds rather than a number.
                if (entity2.weight == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindText(15, entity2.weight);
                }
                if (entity2.height == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindText(16, entity2.height);
                }
                if (entity2.age == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindText(17, entity2.age);
                }
                if (entity2.is_premium == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindText(18, entity2.is_premium);
                }
                // Boolean flags become 1 for true and 0 for false, while a null Boolean stays
                // NULL, so three states stay distinct. has_chat = false stores 0, not NULL.
                final Integer _tmp_2;
                if (entity2.has_chat == null) {
                    _tmp_2 = null;
                } else {
                    int _tmp_3 = entity2.has_chat ? 1 : 0;
                    _tmp_2 = _tmp_3;
                }
                if (_tmp_2 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, _tmp_2);
                }
                if (entity2.unit_system == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindText(20, entity2.unit_system);
                }
                if (entity2.is_email_verified == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindText(21, entity2.is_email_verified);
                }
                if (entity2.is_email_consented == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindText(22, entity2.is_email_consented);
                }
                if (entity2.email_marketing_consented == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindText(23, entity2.email_marketing_consented);
                }
                final Integer _tmp_3;
                // is_eu_user and has_study below use the same three-state 1, 0 or NULL encoding.
                if (entity2.is_eu_user == null) {
                    _tmp_3 = null;
                } else {
                    int _tmp_4 = entity2.is_eu_user ? 1 : 0;
                    _tmp_3 = _tmp_4;
                }
                if (_tmp_3 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, _tmp_3);
                }
                final Integer _tmp_4;
                if (entity2.has_study == null) {
                    _tmp_4 = null;
                } else {
                    int _tmp_5 = entity2.has_study ? 1 : 0;
                    _tmp_4 = _tmp_5;
                }
                if (_tmp_4 == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, _tmp_4);
                }
                // guest is bound with bindLong as a number, without the 1/0 conversion that the
                // Boolean flags above go through.
                if (entity2.guest == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, entity2.guest);
                }
                if (entity2.test_ab == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindText(27, entity2.test_ab);
                }
                if (entity2.status == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindText(28, entity2.status);
                }
                if (entity2.mode == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindText(29, entity2.mode);
                }
                // diet_plan_id, group_id, group_data_exchange and conditions_accepted are numeric
                // fields and go through bindLong. The neighbouring columns are text.
                if (entity2.diet_plan_id == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindLong(30, entity2.diet_plan_id);
                }
                if (entity2.diet_plan_name == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindText(31, entity2.diet_plan_name);
                }
                if (entity2.payment_plan_sku == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindText(32, entity2.payment_plan_sku);
                }
                if (entity2.group_id == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindLong(33, entity2.group_id);
                }
                if (entity2.group_name == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindText(34, entity2.group_name);
                }
                if (entity2.group_data_exchange == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindLong(35, entity2.group_data_exchange);
                }
                if (entity2.conditions_accepted == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindLong(36, entity2.conditions_accepted);
                }
                if (entity2.user_country == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindText(37, entity2.user_country);
                }
                if (entity2.app_country == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindText(38, entity2.app_country);
                }
                if (entity2.timezone == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindText(39, entity2.timezone);
                }
                if (entity2.language == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindText(40, entity2.language);
                }
                if (entity2.user_level == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindText(41, entity2.user_level);
                }
                if (entity2.currency == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindText(42, entity2.currency);
                }
                if (entity2.source == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindText(43, entity2.source);
                }
                if (entity2.reference_weight == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindText(44, entity2.reference_weight);
                }
                // reference_date and current_date share the epoch-millisecond encoding used for
                // registered_date and dob.
                final Long _tmp_5;
                if (entity2.reference_date == null) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = entity2.reference_date.getTime();
                }
                if (_tmp_5 == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindLong(45, _tmp_5);
                }
                if (entity2.reference_imc == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindText(46, entity2.reference_imc);
                }
                final Long _tmp_6;
                if (entity2.current_date == null) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = entity2.current_date.getTime();
                }
                if (_tmp_6 == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindLong(47, _tmp_6);
                }
                if (entity2.current_imc == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindText(48, entity2.current_imc);
                }
                if (entity2.group_insurance_num == null) {
                    stmt.bindNull(49);
                } else {
                    stmt.bindText(49, entity2.group_insurance_num);
                }
                if (entity2.group_postal_code == null) {
                    stmt.bindNull(50);
                } else {
                    stmt.bindText(50, entity2.group_postal_code);
                }
                if (entity2.group_referral_name == null) {
                    stmt.bindNull(51);
                } else {
                    stmt.bindText(51, entity2.group_referral_name);
                }
                if (entity2.group_partner_id == null) {
                    stmt.bindNull(52);
                } else {
                    stmt.bindText(52, entity2.group_partner_id);
                }
                if (entity2.group_identity_card == null) {
                    stmt.bindNull(53);
                } else {
                    stmt.bindText(53, entity2.group_identity_card);
                }
                // The embedded program is flattened into parameters 54 to 58. When it is null, all
                // five are bound NULL explicitly. This matters when one prepared statement is
                // reused for several entities, because resetting a SQLite statement keeps its
                // earlier bindings, and one user's program would otherwise carry over to the next
                // user.
                final UserProgram _tmp_7 = entity2.program;
                if (_tmp_7 != null) {
                    if (_tmp_7.program_id == null) {
                        stmt.bindNull(54);
                    } else {
                        stmt.bindLong(54, _tmp_7.program_id);
                    }
                    if (_tmp_7.program_name == null) {
                        stmt.bindNull(55);
                    } else {
                        stmt.bindText(55, _tmp_7.program_name);
                    }
                    if (_tmp_7.program_code == null) {
                        stmt.bindNull(56);
                    } else {
                        stmt.bindText(56, _tmp_7.program_code);
                    }
                    if (_tmp_7.picture == null) {
                        stmt.bindNull(57);
                    } else {
                        stmt.bindText(57, _tmp_7.picture);
                    }
                    if (_tmp_7.week_number == null) {
                        stmt.bindNull(58);
                    } else {
                        stmt.bindLong(58, _tmp_7.week_number);
                    }
                } else {
                    stmt.bindNull(54);
                    stmt.bindNull(55);
                    stmt.bindNull(56);
                    stmt.bindNull(57);
                    stmt.bindNull(58);
                }
                break;
            }
            case 1: {
                // id and points are primitives, so they are always bound as longs and never NULL.
                // An id of 0 reaches the nullif in the query and is stored as NULL.
                final GamingOperation entity2 = (GamingOperation) entity;
                stmt.bindLong(1, entity2.getId());
                if (entity2.getType() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindText(2, entity2.getType());
                }
                if (entity2.getSubtype() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindText(3, entity2.getSubtype());
                }
                stmt.bindLong(4, entity2.getPoints());
                if (entity2.getOperation() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindText(5, entity2.getOperation());
                }
                break;
            }
            case 2: {
                final Recipe entity2 = (Recipe) entity;
                // recipeDatabaseId is bound even when 0, and the query's nullif turns that 0 into
                // NULL. getId fills the separate id column unchanged.
                stmt.bindLong(1, entity2.getRecipeDatabaseId());
                stmt.bindLong(2, entity2.getId());
                if (entity2.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindText(3, entity2.getTitle());
                }
                if (entity2.getImgUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindText(4, entity2.getImgUrl());
                }
                // durationMinutes and accessLevelId are primitives and always bound as numbers.
                stmt.bindLong(5, entity2.getDurationMinutes());
                if (entity2.getDificulty() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindText(6, entity2.getDificulty());
                }
                if (entity2.getPreparation() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindText(7, entity2.getPreparation());
                }
                stmt.bindLong(8, entity2.getAccessLevelId());
                // numPeople is bound as a double, so a non-integer value keeps its fractional
                // part.
                stmt.bindDouble(9, entity2.getNumPeople());
                // promo is a primitive flag, stored as 1 or 0 and never NULL.
                final int _tmp_8 = entity2.isPromo() ? 1 : 0;
                stmt.bindLong(10, _tmp_8);
                if (entity2.getSlug() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindText(11, entity2.getSlug());
                }
                break;
            }
            case 3: {
                final Ingredient entity2 = (Ingredient) entity;
                // All ingredient fields except done are bound as text, itemId and typeId included.
                // A null value becomes NULL.
                if (entity2.getItemId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindText(1, entity2.getItemId());
                }
                if (entity2.getItemName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindText(2, entity2.getItemName());
                }
                if (entity2.getItemDetails() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindText(3, entity2.getItemDetails());
                }
                if (entity2.getTypeId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindText(4, entity2.getTypeId());
                }
                if (entity2.getItemQuantity() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindText(5, entity2.getItemQuantity());
                }
                if (entity2.getMeasurementUnit() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindText(6, entity2.getMeasurementUnit());
                }
                if (entity2.getMeasurementUnitPlural() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindText(7, entity2.getMeasurementUnitPlural());
                }
                if (entity2.getKMeasurementUnit() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindText(8, entity2.getKMeasurementUnit());
                }
                // done is read as a field rather than through a getter and is stored as 1 or 0,
                // never NULL.
                final int _tmp_9 = entity2.done ? 1 : 0;
                stmt.bindLong(9, _tmp_9);
                break;
            }
            default: {
                // Any selector outside 0 to 3 lands here and expects an IngredientType. Another
                // entity class fails at this cast with ClassCastException.
                final IngredientType entity2 = (IngredientType) entity;
                if (entity2.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindText(1, entity2.getId());
                }
                if (entity2.getDescription() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindText(2, entity2.getDescription());
                }
                if (entity2.getIcon() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindText(3, entity2.getIcon());
                }
                break;
            }
        }
    }

    // Selects which entity type and table this adapter handles.
    public final int data;
}
