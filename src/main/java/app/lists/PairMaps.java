package app.lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import h0.b;
import q0.y_2;
import y.d_2;
import app.lists.o_2;

public abstract class PairMaps extends y_2 {
    /**
     * Empty input returns o_2.a, one pair gives an immutable singleton map, and more pairs give a
     * LinkedHashMap keeping list order.
     */
    public static Map toMap(ArrayList arrayList) {
        Map singletonMap;
        d_2 namedOption;
        Map map = o_2.a;
        int size = arrayList.size();
        if (size != 0) {
            if (size == 1) {
                namedOption = (d_2) arrayList.get(0);
                b.k(namedOption, "pair");
                singletonMap = Collections.singletonMap(namedOption.a, namedOption.b_2);
                b.j(singletonMap, "singletonMap(...)");
            }
            else {
                LinkedHashMap linkedHashMap = new LinkedHashMap(y_2.j(arrayList.size()));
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
            d_2 namedOption = (d_2) it.next();
            linkedHashMap.put(namedOption.a, namedOption.b_2);
        }
    }
}
