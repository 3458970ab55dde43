/*
 * Holds one testimonial; stars is a float, so fractional ratings fit.
 */
package com.pelrolor.ixdato.api.model;

public class Testimonial {
    public int id;
    public String name;
    public float stars;
    public String quote;
    public String avatar;
}
