/*
 * Holds the url and banner_type strings of one advert notification.
 */
package com.pelrolor.ixdato.api.model;

public class AdvertNotification {
    public String url;
    public String banner_type;

}
