package de.tortero.mathematik.typo.fonts.afm;

import java.util.HashMap;

/**
 * Maps unicodes to glyph names; see AdobeGlyphListInitializer for the
 * mappings.
 */
public class AdobeGlyphList {

    private HashMap<Integer,String> names = new HashMap<Integer,String>();

    /**
     * Where a value carries several names, the first one added is kept.
     */
    public void add(int code, String name) {
        this.names.putIfAbsent(code, name);
    }

    /**
     * Returns null for an unknown value.
     */
    public String getName(int code) {
        return this.names.get(code);
    }

}
