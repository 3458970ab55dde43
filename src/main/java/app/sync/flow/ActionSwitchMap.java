/*
 * Maps each ChangeAction ordinal to a fixed case number so int switches can branch on it: NO_OP
 * gets 1, ADD gets 2, REMOVE gets 3.
 */
package app.sync.flow;

public abstract class ActionSwitchMap {
    public static final int[] $SwitchMap$app$sync$flow$ChangeAction;

    static {
        int[] map = new int[ChangeAction.values().length];
        try {
            // Each entry sits in its own try, so a constant that is absent leaves its slot at 0
            // while the rest still fill.
            map[ChangeAction.NO_OP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ChangeAction.ADD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ChangeAction.REMOVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$sync$flow$ChangeAction = map;
    }
}
