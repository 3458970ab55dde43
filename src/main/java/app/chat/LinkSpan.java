/*
 * Opens the wrapped link's URL through the application helper, using the home activity held by
 * HomeTabController; both kind values take the same path.
 */
package app.chat;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import app.home2.HomeTabController;

import com.pelrolor.ixdato.IxdatoApplication;

/**
 * Abre a URL do link ao ser clicado.
 */
public final class LinkSpan extends ClickableSpan {
    /**
     * Read only by the switch in onClick, where every value leads to the same call.
     */
    public final int kind;
    public final URLSpan link;

    public LinkSpan(URLSpan link, int kind) {
        super();
        this.kind = kind;
        this.link = link;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                IxdatoApplication.openUrl(HomeTabController.instance.homeActivity, this.link.getURL());
                break;
            default:
                IxdatoApplication.openUrl(HomeTabController.instance.homeActivity, this.link.getURL());
                break;
        }
    }
}
