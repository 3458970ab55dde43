/*
 * Public-field data holder for one guide entry; readed_at is a mutable java.util.Date and stays
 * null until assigned.
 */
package com.pelrolor.ixdato.api.model.program;

import java.util.Date;

public class Guide {
    public int id;
    public int guide_id;
    public String slug;
    public String title;
    public boolean current;
    public int user_id;
    public int readed;
    public Date readed_at;
}
