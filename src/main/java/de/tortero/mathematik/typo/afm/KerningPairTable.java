/*
 * Stores kerning pairs under a name-pair key and a code-pair key, so they can be looked up either
 * way. add files each pair under the keys it carries and queues pairs that lack codes or names.
 * resolve later uses a CharacterMetricsTable to translate the queued pairs into the missing key. A
 * lookup by code sees a name-only pair only after such a resolve.
 */
package de.tortero.mathematik.typo.afm;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;

public class KerningPairTable {
    
    public static class KerningPairTableException extends Exception {
        
        public final String key, message;
        
        public KerningPairTableException(String key, String message) {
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
    
    private HashMap<Integer, KerningPair> byCode;
    private HashMap<String, KerningPair> byName;
    /**
     * Pairs still lacking a name key (from KPH) and pairs still lacking a code key (from KP, KPX
     * and KPY); entries leave these lists when resolve fills in the key.
     */
    private LinkedList<KerningPair> resolveName;
    private LinkedList<KerningPair> resolveCode;
    
    /**
     * Joins the names with a space, so A and V give the key "A V".
     */
    private String makeKey(String name1, String name2) {
        return name1 + " " + name2;
    }
    
    // combines two character codes into a single lookup key
    private Integer makeKey(int code1, int code2) {
        // For codes 65 and 86 the key is 65 * 256 + 86 = 16726.
        return new Integer(code1 * 256 + code2);
    }
    
    public void add(KerningPair kp)
            throws KerningPairTableException {
        String name1 = kp.getName1(), name2 = kp.getName2();
        // name2 is used together with name1, because KerningPair sets both names in the same
        // branch.
        if (name1 != null) {
            String key = this.makeKey(name1, name2);
            if (this.byName.containsKey(key))
                throw new KerningPairTableException(key,
                        "multiply defined kerning pair");
            this.byName.put(key, kp);
        }
        int code1 = kp.getCode1(), code2 = kp.getCode2();
        if (code1 >= 0) {
            Integer key = this.makeKey(code1, code2);
            if (this.byCode.containsKey(key))
                throw new KerningPairTableException(code1 + " " + code2,
                        "multiply defined kerning pair");
            this.byCode.put(key, kp);
        } else {
            this.resolveCode.add(kp);
        }
        // queued only once the pair is taken, so a rejected pair is not resolved later
        if (name1 == null)
            this.resolveName.add(kp);
    }
    
    public boolean defined(int code1, int code2) {
        Integer key = this.makeKey(code1, code2);
        return this.byCode.containsKey(key);
    }
    
    public boolean defined(String name1, String name2) {
        String key = this.makeKey(name1, name2);
        return this.byName.containsKey(key);
    }
    
    public KerningPair get(int code1, int code2) {
        return this.byCode.get(this.makeKey(code1, code2));
    }
    
    public KerningPair get(String name1, String name2) {
        return this.byName.get(this.makeKey(name1, name2));
    }
    
    // fills in the missing lookup (by name or by code) using the character metrics
    public void resolve(CharacterMetricsTable cmt) {
        ListIterator<KerningPair> iter;
        iter = this.resolveName.listIterator(0);
        while (iter.hasNext()) {
            KerningPair kp = iter.next();
            int code1 = kp.getCode1(), code2 = kp.getCode2();
            CharacterMetrics cm1 = cmt.get(code1), cm2 = cmt.get(code2);
            // A code without metrics, or metrics without a name, leaves the pair queued, so
            // resolve can be called again after more metrics are added.
            if (cm1 == null || cm2 == null)
                continue;
            String name1 = cm1.getName(), name2 = cm2.getName();
            if (name1 == null || name2 == null)
                continue;
            // put replaces any existing entry with the same key; unlike add, resolve makes no
            // duplicate check.
            this.byName.put(this.makeKey(name1, name2), kp);
            iter.remove();
        }
        iter = this.resolveCode.listIterator(0);
        while (iter.hasNext()) {
            KerningPair kp = iter.next();
            String name1 = kp.getName1(), name2 = kp.getName2();
            CharacterMetrics cm1 = cmt.get(name1), cm2 = cmt.get(name2);
            if (cm1 == null || cm2 == null)
                continue;
            int code1 = cm1.getCode(), code2 = cm2.getCode();
            // A matched name whose metrics have no code (-1) leaves the pair queued.
            if (code1 < 0 || code2 < 0)
                continue;
            this.byCode.put(this.makeKey(code1, code2), kp);
            iter.remove();
        }
    }
    
    public String toString() {
        return "kerning pairs by code values: " +
                this.byCode.toString() + "\n" +
                "kerning pairs by names: " +
                this.byName.toString() + "\n";
    }
    
    public KerningPairTable() {
        this.byCode = new HashMap<Integer, KerningPair>();
        this.byName = new HashMap<String, KerningPair>();
        this.resolveName = new LinkedList<KerningPair>();
        this.resolveCode = new LinkedList<KerningPair>();
    }
}
