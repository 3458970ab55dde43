/*
 * Public-field record of one workout; botcate_id is a boxed Integer that may be null, while the
 * int fields default to 0.
 */
package com.pelrolor.ixdato.api.model.program;

public class Workout {
    public int id;
    public int workout_id;
    public int user_id;
    public String name;
    public String gender;
    public boolean is_new;
    public String description;
    public int active;
    public Integer botcate_id;
    public String picture_url;
}
