/*
 * Immutable record of context info, an item list, an endpoint and a name; the constructor keeps
 * the list reference it is given, so later changes to that list show through items.
 */
package app.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RequestContext {

    public static final int ZERO = 0;

    public final ContextInfo context;
    public final List items;
    public final Endpoint endpoint;
    public final String name;

    static {
        Collections.unmodifiableList(new ArrayList());
    }

    public RequestContext(ContextInfo context, List list, Endpoint endpoint, String name) {
        this.context = context;
        this.items = list;
        this.endpoint = endpoint;
        this.name = name;
    }
}
