package de.tortero.mathematik.typo.afm;

import java.util.HashMap;

/**
 * A property table: maps keys onto values.
 */
public class PropertyTable {

	/**
	 * Exception for property table
	 */
	public static class PropertyTableException extends Exception {
	
		/** The property that caused this exception. */
		public final String property;
	
		/** The value of property that caused this exception. */
		public final Object value;
	
		/** The error message. */
		public final String message;
	
		/**
		 * Constructor; all fields must be final.
		 */
		public PropertyTableException(String property, Object value, String message) {
			this.property = property;
			this.value = value;
			this.message = message;
		}
	
		/**
		 * convert exception to a string.
		 */
		public String toString() {
			// A property defined without a value is printed by name only.
			if (value != null)
				return message + ": " + property + " " + value;
			else
				return message + ": " + property;
		}
	}
	
	/**
	 * Values may be null, so presence is always tested with containsKey rather than get.
	 */
	private HashMap<String, Object> table;
	
	/**
	 * Constructor: create empty property table
	 */
	public PropertyTable() {
		table = new HashMap<String, Object>();
	}
	
	/**
	 * Add a new property.
	 */
	public void add(String key, Object value) throws PropertyTableException {
		// A second definition is rejected even when the first one had no value.
		if (table.containsKey(key))
			throw new PropertyTableException(key, value, "property multiply defined");
		table.put(key, value);
	}
	
	/**
	 * Check whether a property is defined.
	 */
	public boolean defined (String key) {
		return table.containsKey(key);
	}
	
	/**
	 * retrieve the given property.
	 */
	public Object get(String key) throws PropertyTableException {
		// An undefined key throws, while a key defined without a value returns null.
		if (!table.containsKey(key))
			throw new PropertyTableException(key, null, "undefined");
		return table.get(key);
	}
	
	/**
	 * Convert to a string: for debugging.
	 */
	public String toString() {
		return table.toString();
	}
}
