/*
 * Converts a list of Kotlin Pair objects into a Map from first to second components. toMap picks
 * the map kind by list size and hands the multi-pair case to putPairs.
 */
package app.lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;
import kotlin.Pair;

public abstract class PairMaps {
    /**
     * Empty input returns an empty map, one pair gives an immutable singleton map, and more pairs give a
     * LinkedHashMap keeping list order.
     */
    public static Map toMap(ArrayList pairs) {
        Map result;
        Pair pair;
        // The empty map is built on every call but is returned only when the list has no elements.
        Map map = MapsKt.emptyMap();
        int size = pairs.size();
        if (size != 0) {
            if (size == 1) {
                pair = (Pair) pairs.get(0);
                Intrinsics.checkNotNullParameter(pair, "pair");
                result = Collections.singletonMap(pair.getFirst(), pair.getSecond());
                Intrinsics.checkNotNullExpressionValue(result, "singletonMap(...)");
            }
            else {
                // mapCapacity sizes the table so all pairs fit without a rehash.
                LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(pairs.size()));
                putPairs(pairs, linkedHashMap);
                result = linkedHashMap;
            }
            return result;
        }
        return map;
    }

    public static final void putPairs(ArrayList pairs, LinkedHashMap map) {
        Iterator it = pairs.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            // A repeated key overwrites its value but keeps its first position, so
            // [(a,1),(b,2),(a,3)] yields {a=3, b=2}.
            map.put(pair.getFirst(), pair.getSecond());
        }
    }
}
