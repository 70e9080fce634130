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
    public static Map toMap(ArrayList arrayList) {
        Map singletonMap;
        Pair namedOption;
        Map map = MapsKt.emptyMap();
        int size = arrayList.size();
        if (size != 0) {
            if (size == 1) {
                namedOption = (Pair) arrayList.get(0);
                Intrinsics.checkNotNullParameter(namedOption, "pair");
                singletonMap = Collections.singletonMap(namedOption.getFirst(), namedOption.getSecond());
                Intrinsics.checkNotNullExpressionValue(singletonMap, "singletonMap(...)");
            }
            else {
                LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(arrayList.size()));
                putPairs(arrayList, linkedHashMap);
                singletonMap = linkedHashMap;
            }
            return singletonMap;
        }
        return map;
    }

    /**
     * Pairs are put in list order, so a later duplicate key overwrites the earlier value.
     */
    public static final void putPairs(ArrayList arrayList, LinkedHashMap linkedHashMap) {
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Pair namedOption = (Pair) it.next();
            linkedHashMap.put(namedOption.getFirst(), namedOption.getSecond());
        }
    }
}
