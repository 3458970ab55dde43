/*
 * Bundles a program's workouts, guides and challenges; each of the three lists is null until
 * assigned.
 */
package com.pelrolor.ixdato.api.model.program;

import java.util.ArrayList;

public class ProgramDescriptor {
    public ArrayList<Workout> workouts;
    public ArrayList<Guide> guides;
    public ArrayList<Challenge> challenges;
}
