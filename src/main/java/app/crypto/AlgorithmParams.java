/*
 * Holds four fixed parameter sets, each with an id, a size, a rounds count, a weight and an l_2
 * value, and looks them up by id through a map filled once in the static initializer.
 */
package app.crypto;

import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.l_2;

import identifiers.AlgorithmIdentifiers;

public class AlgorithmParams {
    public static final AlgorithmParams LEVEL_1;
    public static final AlgorithmParams LEVEL_2;
    public static final AlgorithmParams LEVEL_3;
    public static final AlgorithmParams LEVEL_4;
    /**
     * Keys are boxed Integer ids 1 to 4, and fromId boxes its argument the same way so lookups
     * match.
     */
    private static final Map<Object, AlgorithmParams> BY_ID;
    private final int id;
    private final l_2 oid;
    private final int rounds;
    private final int size;
    private final int weight;

    static {
        // All four sets share this one l_2 value.
        l_2 oid = AlgorithmIdentifiers.DEFAULT_OID;
        LEVEL_1 = new AlgorithmParams(1, 32, 1, 265, 7, 8516, oid);
        LEVEL_2 = new AlgorithmParams(2, 32, 2, 133, 6, 4292, oid);
        LEVEL_3 = new AlgorithmParams(3, 32, 4, 67, 4, 2180, oid);
        LEVEL_4 = new AlgorithmParams(4, 32, 8, 34, 0, 1124, oid);
        // Built after the four LEVEL fields are assigned because the map's instance initializer
        // reads them; built first, it would find them null and fail on level1.id.
        BY_ID = new HashMap<Object, AlgorithmParams>() {
            {
                AlgorithmParams level1 = AlgorithmParams.LEVEL_1;
                put(Integer.valueOf(level1.id), level1);
                AlgorithmParams level2 = AlgorithmParams.LEVEL_2;
                put(Integer.valueOf(level2.id), level2);
                AlgorithmParams level3 = AlgorithmParams.LEVEL_3;
                put(Integer.valueOf(level3.id), level3);
                AlgorithmParams level4 = AlgorithmParams.LEVEL_4;
                put(Integer.valueOf(level4.id), level4);
            }
        };
    }

    // The fifth and sixth arguments are accepted but not stored.
    protected AlgorithmParams(int id, int size, int rounds, int weight, int reserved, int reservedSize, l_2 oid) {
        this.id = id;
        this.size = size;
        this.rounds = rounds;
        this.weight = weight;
        this.oid = oid;
    }

    /**
     * Returns null for any id other than 1 to 4; for example fromId(3) gives LEVEL_3 with size 32,
     * rounds 4 and weight 67.
     */
    public static AlgorithmParams fromId(int id) {
        return BY_ID.get(Integer.valueOf(id));
    }

    public l_2 getOid() {
        return this.oid;
    }

    public int getSize() {
        return this.size;
    }

    public int getWeight() {
        return this.weight;
    }

    public int getId() {
        return this.id;
    }

    public int getRounds() {
        return this.rounds;
    }
}
