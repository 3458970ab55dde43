/*
 * Holds the program details nested in User.program: id, code, name, week number and picture.
 */
package com.pelrolor.ixdato.api.model;

public class UserProgram {
    public Integer program_id;
    public String program_code;
    public String program_name;
    public Integer week_number;
    public String picture;
}
