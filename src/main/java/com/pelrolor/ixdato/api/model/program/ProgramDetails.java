/*
 * Public-field summary of a program and its diet plan; the numeric fields are boxed Integers, so
 * each may be null, and unboxing a null one into an int throws.
 */
package com.pelrolor.ixdato.api.model.program;

public class ProgramDetails {
    public Integer program_id;
    public Integer diet_plan_id;
    public String program_code;
    public String program_name;
    public String diet_plan_name;
    public String picture;
    public String color_code;
    public String secondary_color_code;
    public Integer week_number;
}
