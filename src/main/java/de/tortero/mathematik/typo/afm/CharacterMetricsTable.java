/*
 * Indexes parsed CharacterMetrics both by code and by glyph name, and keeps the smallest and
 * largest code and an entry count. add is the only way in. It rejects entries that have neither
 * key, duplicate codes and duplicate names. The lookups return null for unknown keys.
 */
package de.tortero.mathematik.typo.afm;

import java.util.HashMap;

public class CharacterMetricsTable {

    public static class CharacterMetricsTableException extends Exception {

        public final String key, message;

        public CharacterMetricsTableException(String key, String message) {
            this.key = key;
            this.message = message;
        }

        public String toString() {
            if (this.key != null)
                return this.message + ": " + this.key;
            else
                return this.message;
        }

    }

    private HashMap<Integer,CharacterMetrics> byCode;
    private HashMap<String,CharacterMetrics> byName;
    /**
     * min and max start at -1, which also stands for an empty table; count includes entries that
     * have only a name.
     */
    private int min, max, count;

    public void add(CharacterMetrics cm)
            throws CharacterMetricsTableException {
        String name = cm.getName();
        int code = cm.getCode();
        if (code < 0 && name == null)
            throw new CharacterMetricsTableException(cm.toString(),
                    "neither code value nor name defined");
        if (code >= 0) {
            Integer key = new Integer(code);
            if (this.byCode.containsKey(key))
                throw new CharacterMetricsTableException(key.toString(),
                        "multiply defined code");
            this.byCode.put(key, cm);
            // Adding codes 65 and then 32 gives max 65, and min becomes 65 and then 32; the min ==
            // -1 test lets the first code replace the start value.
            if (key.intValue() > this.max)
                this.max = key.intValue();
            if (key.intValue() < this.min || this.min == -1)
                this.min = key.intValue();
        }
        if (name != null) {
            if (this.byName.containsKey(name))
                throw new CharacterMetricsTableException(name,
                        "multiply defined name");
            this.byName.put(name, cm);
        }
        // count grows once per entry, so a table with codes 32 to 126 plus 5 unencoded names
        // reports a length of 100.
        this.count++;
    }

    public boolean defined(int code) {
        Integer key = new Integer(code);
        return this.byCode.containsKey(key);
    }

    public boolean defined(String name) {
        return this.byName.containsKey(name);
    }

    public CharacterMetrics get(int code) {
        Integer key = new Integer(code);
        return this.byCode.get(key);
    }

    public CharacterMetrics get(String name) {
        return this.byName.get(name);
    }

    public int minCode() {
        return this.min;
    }

    public int maxCode() {
        return this.max;
    }

    public int length() {
        return this.count;
    }

    public String toString() {
        return "character metrics by code value: " +
                this.byCode.toString() + "\n" +
                "character metrics by name: " +
                this.byName.toString() + "\n" +
                "minimal code value: " + this.min + "\n" +
                "maximal code value: " + this.max + "\n" +
                "length: " + this.count + "\n";
    }

    public CharacterMetricsTable() {
        this.byCode = new HashMap<Integer,CharacterMetrics>();
        this.byName = new HashMap<String,CharacterMetrics>();
        this.min = -1;
        this.max = -1;
        this.count = 0;
    }

}
