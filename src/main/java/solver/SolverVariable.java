/*
 * A variable of a linear solver that keeps its value and ids plus a growable list of the rows that
 * reference it. Rows are added without duplicates and removed by shifting. When the value becomes
 * final, or a row is passed to updateFromRow, every listed row is updated and the list is emptied.
 * reset returns the object to an unassigned state for reuse.
 */
package solver;

import java.util.Arrays;

public final class SolverVariable implements Comparable {
    public SolverType type;
    public final float[] strengths;
    public final float[] tempValues;
    public boolean restricted;
    public boolean hasValue;
    public TypedArrayHelper[] rows;
    public float value;
    public int index;
    public int id;
    public int usageCount;
    public int rowCount;
    public int sizeUsed;

    public SolverVariable(SolverType type) {
        id = -1;
        index = -1;
        usageCount = 0;
        hasValue = false;
        // Both float arrays have a fixed length of 9.
        strengths = new float[9];
        tempValues = new float[9];
        // Starts with room for 16 rows and doubles when full; only the first rowCount entries are
        // live.
        rows = new TypedArrayHelper[16];
        rowCount = 0;
        sizeUsed = 0;
        this.type = type;
    }


    /**
     * Adds the given row when the row is not already added to the variable
     */
    public final void addRow(TypedArrayHelper row) {
        // Compares by identity, so adding the same row a second time does nothing; the scan grows
        // with rowCount.
        for (int i = 0; i < rowCount; i++) {
            if (rows[i] == row) {
                return;
            }
        }
        if (rowCount >= rows.length) {
            // Example: adding the 17th row doubles the array from 16 to 32 slots.
            rows = Arrays.copyOf(rows, rows.length * 2);
        }
        rows[rowCount] = row;
        rowCount++;
    }

    /**
     * Removes a row from the references to this variable
     */
    public final void removeRow(TypedArrayHelper row) {
        int count = rowCount;
        for (int i = 0; i < count; i++) {
            if (rows[i] == row) {
                // Later rows move down one slot to keep the live rows contiguous. A row that is
                // not in the list leaves rowCount unchanged.
                while (i < count - 1) {
                    rows[i] = rows[i + 1];
                    i++;
                }
                rowCount--;
                return;
            }
        }
    }


    @Override
    public final String toString() {
        // Prints the id, which is -1 while the variable is unassigned.
        return id + "";
    }


    public final void reset() {
        type = SolverType.UNKNOWN;
        usageCount = 0;
        id = -1;
        index = -1;
        value = 0.0f;
        hasValue = false;

        int count = rowCount;
        for (int i = 0; i < count; i++) {
            rows[i] = null;
        }
        rowCount = 0;
        sizeUsed = 0;
        restricted = false;

        Arrays.fill(tempValues, 0.0f);
    }


    public final void setFinalValue(LinearSystem linearSystem, float f) {
        value = f;
        hasValue = true;

        int count = rowCount;

        // Let every row that references this variable take the final value into account.
        index = -1;
        // count is read once, so the loop visits exactly the rows that were listed before it
        // started.
        for (int i = 0; i < count; i++) {
            rows[i].updateFromFinalVariable(linearSystem, this, false);
        }
        // Rows are dropped by setting rowCount to 0 rather than by nulling the slots; later addRow
        // calls overwrite them.
        rowCount = 0;
    }

    public final void updateFromRow(LinearSystem linearSystem, TypedArrayHelper row) {
        int count = rowCount;
        for (int i = 0; i < count; i++) {
            rows[i].updateFromRow(linearSystem, row, false);
        }
        // As in setFinalValue, each referencing row is updated once and the list is then emptied.
        rowCount = 0;
    }


    @Override
    public final int compareTo(Object o) {
        // Orders by id, so sorted variables come out in ascending id order.
        return id - ((SolverVariable) o).id;
    }
}
