/*
 * Holds one achievement record, with achieved as an int rather than a boolean.
 */
package com.pelrolor.ixdato.api.model;

import java.util.Date;

public class Achievement {
    public int id;
    public int user_id;
    public String type;
    public Date expected_date;
    public Date achieved_date;
    public int achieved;
    public String value;
}
