/*
 * Links the object in l to an observer. On creation it registers itself as that object's listener
 * under id 0, and g and h start and stop loading. m holds an owner and n holds a d_2 observer,
 * which the m method uses for re-attaching.
 */
package n0;

import androidx.lifecycle.D_2;
import androidx.lifecycle.E_2;
import androidx.lifecycle.u_2;

public final class c_2 extends D_2 implements o0.d_2 {
    public final o0.e_2 l;
    public Object m;
    public d_2 n;

    public c_2(o0.e_2 loader) {
        this.l = loader;
        loader.registerListener(0, this);
    }

    @Override
    public final void g() {
        this.l.startLoading();
    }

    @Override
    public final void h() {
        this.l.stopLoading();
    }

    @Override
    public final void j(E_2 observer) {
        super.j(observer);
        this.m = null;
        this.n = null;
    }

    /**
     * Calling super.j skips this class's override, so m and n stay set while the observer is
     * detached and then passed with the owner to e; if either is null, nothing happens.
     */
    public final void m() {
        u_2 owner = (u_2) this.m;
        d_2 observer = this.n;
        if (owner == null || observer == null) {
            return;
        }
        super.j(observer);
        e(owner, observer);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("LoaderInfo{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" #");
        sb.append(0);
        sb.append(" : ");
        Class cls = this.l.getClass();
        sb.append(cls.getSimpleName());
        sb.append("{");
        sb.append(Integer.toHexString(System.identityHashCode(cls)));
        sb.append("}}");
        return sb.toString();
    }
}
