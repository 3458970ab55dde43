/*
 * Public-field data holder for one challenge entry, with no behaviour of its own.
 */
package com.pelrolor.ixdato.api.model.program;

public class Challenge {
    public int id;
    public String title;
    public String name;
    public boolean current;
    public String status;
    public int order;
}
