/*
 * Abstract BinderBase implementing RemoteInterface; it constructs its base with a null string and
 * exposes VERSION 0.
 */
package remote;

public abstract class RemoteStub extends BinderBase implements RemoteInterface {
    public static final int VERSION = 0;

    protected RemoteStub() {
        super((String)null);
    }
}
