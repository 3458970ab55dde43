/*
 * Abstract BinderBase implementing RecipeDetailsCallback; it constructs its base with a null
 * string and exposes VERSION 0.
 */
package remote;

public abstract class RecipeDetailsStub extends BinderBase implements RecipeDetailsCallback {
    public static final int VERSION = 0;

    protected RecipeDetailsStub() {
        super((String)null);
    }
}
