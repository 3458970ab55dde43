/*
 * Mutable record of one gaming operation: an int id, a points value, and type, subtype and
 * operation strings, with no validation, so points may be zero or negative and any string may be
 * null.
 */
package com.pelrolor.ixdato.api.model.gaming;

public class GamingOperation {
    private int id;
    private String operation;
    private int points;
    private String subtype;
    private String type;

    public int getId() {
        return id;
    }

    public String getOperation() {
        return operation;
    }

    public int getPoints() {
        return points;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getType() {
        return type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints type and subtype before points and operation, an order unlike the field
        // declarations; ints appear unquoted, strings in single quotes.
        return "GamingOperation{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", subtype='" + subtype + '\'' +
                ", points=" + points +
                ", operation='" + operation + '\'' +
                '}';
    }
}
