/*
 * Copies any collection into a new ArrayList, so the result can be changed without touching the
 * source.
 */
package lib.game.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ListUtils {

    public static <T> List<T> toList(Collection<T> collection) {
        return new ArrayList<T>(collection);
    }
}
