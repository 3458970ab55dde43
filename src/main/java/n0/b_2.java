/*
 * Pairs an owner with its view model store; the cast throws unless the owner implements
 * ViewModelStoreOwner.
 */
package n0;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.u_2;

public abstract class b_2 {

    public static f_2 a(u_2 lifecycleOwner) {
        return new f_2(lifecycleOwner, ((ViewModelStoreOwner) lifecycleOwner).getViewModelStore());
    }
}
