/*
 * Writes a subscription snapshot onto an existing user_table row through Room's update adapter.
 * createQuery supplies an UPDATE OR ABORT that sets twelve columns and matches the row by user_id.
 * bind fills the thirteen parameters from a SubscriptionData and its optional embedded program.
 * Every column in the SET list is bound on each call, so a null field clears the stored value
 * instead of leaving it untouched.
 */
package app.db.schema;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.pelrolor.ixdato.api.APIBodies;
import com.pelrolor.ixdato.api.model.UserProgram;

public final class SubscriptionInserter extends EntityDeleteOrUpdateAdapter {
    public SubscriptionInserter() {
        super();
    }

    @Override
    public final String createQuery() {
        // OR ABORT means a constraint violation undoes only this statement's changes and raises an
        // error. A user_id that matches no row updates nothing and raises no error.
        return "UPDATE OR ABORT `user_table` SET `user_id` = ?,`is_premium` = ?,`status` = ?,`mode` = ?,`diet_plan_id` = ?,`diet_plan_name` = ?,`payment_plan_sku` = ?,`program_id` = ?,`program_name` = ?,`program_code` = ?,`picture` = ?,`week_number` = ? WHERE `user_id` = ?";
    }

    @Override
    public final void bind(SQLiteStatement stmt, Object entity) {
        // Callers must pass a SubscriptionData; any other object fails at this cast with
        // ClassCastException.
        final APIBodies.SubscriptionData entity2 = (APIBodies.SubscriptionData) entity;
        if (entity2.user_id == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindText(1, entity2.user_id);
        }
        if (entity2.is_premium == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindText(2, entity2.is_premium);
        }
        if (entity2.status == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindText(3, entity2.status);
        }
        if (entity2.mode == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindText(4, entity2.mode);
        }
        if (entity2.diet_plan_id == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindText(5, entity2.diet_plan_id);
        }
        if (entity2.diet_plan_name == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindText(6, entity2.diet_plan_name);
        }
        if (entity2.payment_plan_sku == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindText(7, entity2.payment_plan_sku);
        }
        // When the program is null, parameters 8 to 12 are all bound NULL, which erases any
        // program values already stored for that user rather than keeping them.
        final UserProgram _tmp = entity2.program;
        if (_tmp != null) {
            if (_tmp.program_id == null) {
                stmt.bindNull(8);
            } else {
                stmt.bindLong(8, _tmp.program_id);
            }
            if (_tmp.program_name == null) {
                stmt.bindNull(9);
            } else {
                stmt.bindText(9, _tmp.program_name);
            }
            if (_tmp.program_code == null) {
                stmt.bindNull(10);
            } else {
                stmt.bindText(10, _tmp.program_code);
            }
            if (_tmp.picture == null) {
                stmt.bindNull(11);
            } else {
                stmt.bindText(11, _tmp.picture);
            }
            if (_tmp.week_number == null) {
                stmt.bindNull(12);
            } else {
                stmt.bindLong(12, _tmp.week_number);
            }
        } else {
            stmt.bindNull(8);
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
            stmt.bindNull(12);
        }
        // Parameter 13 feeds the WHERE clause, so user_id both selects the row and is written back
        // to itself through parameter 1. A null user_id binds NULL here, which matches no row
        // because NULL never compares equal in SQL.
        if (entity2.user_id == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindText(13, entity2.user_id);
        }
    }
}
