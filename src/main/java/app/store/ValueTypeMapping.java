/*
 * Builds a lookup table once, at class initialization, that turns a ValueKind ordinal into a fixed
 * case number from 1 to 9.
 */
package app.store;

import values.ValueKind;

/**
 * Maps each value kind to its position in a switch.
 */
public abstract class ValueTypeMapping {
    public static final int[] $SwitchMap$values$ValueKind;

    static {
        // The table is sized to the enum at run time, so any slot that no assignment below fills
        // keeps 0.
        int[] ordinals = new int[ValueKind.values().length];
        // Each assignment is guarded on its own: if a constant is absent from ValueKind at run
        // time, NoSuchFieldError skips only that entry and the rest still fill in.
        try {
            ordinals[ValueKind.BOOLEAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ValueKind.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ValueKind.DOUBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ValueKind.INTEGER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ValueKind.LONG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ValueKind.STRING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ValueKind.STRING_SET.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ValueKind.BYTES.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ValueKind.VALUE_NOT_SET.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$values$ValueKind = ordinals;
    }
}
