/*
 * Mutable holder pairing an untyped list with an Integer id.
 */
package app.base;

import java.util.List;

public final class ListHolder
{
    public List items;
    public Integer id;
}
