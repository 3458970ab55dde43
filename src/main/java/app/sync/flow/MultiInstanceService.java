/*
 * Binder interface whose descriptor is built at class load by turning each '$' into a dot.
 */
package app.sync.flow;

import android.os.IInterface;

public interface MultiInstanceService extends IInterface {
    public static final String descriptor = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');

}
