/*
 * IInterface subtype with no members, implemented by RemoteProxy and RemoteStub.
 */
package remote;

import android.os.IInterface;

public interface RemoteInterface extends IInterface {
}
