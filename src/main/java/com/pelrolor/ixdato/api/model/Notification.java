/*
 * Holds one notification; priority is kept as a String, not a number.
 */
package com.pelrolor.ixdato.api.model;

public class Notification {
    public int id;
    public String title;
    public String subtitle;
    public String url;
    public String priority;
}
