// Stand-in for the EasyJson library (not served): a JSONObject with exception-free, typed access.
// Written from how the app calls the library; not the library's own code.
package priv.songxusheng.easyjson;

import org.json.JSONObject;

/**
 * An org.json JSONObject that never throws on access. Values are read back converted to the type
 * of a default value, and written with a chainable put.
 */
public class ESONObject extends JSONObject {

    public ESONObject() {
        super();
    }

    /**
     * Builds an object from JSON text, another JSONObject (members are copied) or a Map. Anything
     * else is read as its toString() text; text that is not a JSON object gives an empty object.
     */
    public ESONObject(Object source) {
        super();
        if (source == null || source == JSONObject.NULL) {
            return;
        }
        if (!ESONValues.fillObject(this, source) && !(source instanceof CharSequence)) {
            ESONValues.fillObject(this, String.valueOf(source));
        }
    }

    /** Returns source itself when it already is an ESONObject, else a new one built from it. */
    public static ESONObject getESONObject(Object source) {
        if (source instanceof ESONObject) {
            return (ESONObject) source;
        }
        return new ESONObject(source);
    }

    /**
     * Returns the value under key converted to the runtime type of def (String, the number types,
     * Boolean, Character, JSONObject, JSONArray, ESONObject, ESONArray, or any type the stored value
     * already has). def is returned when the key is missing, holds JSON null or cannot be
     * converted. With a null def the stored value is returned as it is (null when missing).
     * A nested object or array read as an ESONObject/ESONArray replaces the stored one, so changes
     * made to the returned value show in this object.
     */
    @SuppressWarnings("unchecked")
    public <T> T getJSONValue(String key, T def) {
        Object raw = key == null ? null : opt(key);
        Object value = ESONValues.read(raw, def);
        if (ESONValues.isNewNested(raw, def, value)) {
            ESONValues.putQuietly(this, key, value);
        }
        return (T) value;
    }

    /**
     * Stores value under key and returns this object. A null value stores JSON null; collections,
     * maps and arrays are stored as JSON arrays/objects. Values org.json refuses (NaN or infinite
     * numbers, a null key) leave the object unchanged.
     */
    public <T> ESONObject putValue(String key, T value) {
        if (key != null) {
            ESONValues.putQuietly(this, key, ESONValues.wrap(value));
        }
        return this;
    }

    /**
     * Returns the value under key as a Long (numbers are truncated, numeric text is parsed), or
     * null when the key is missing, holds JSON null or is not a number.
     */
    public Long getAsLong(String key) {
        Object raw = key == null ? null : opt(key);
        if (ESONValues.isMissing(raw)) {
            return null;
        }
        Object value = ESONValues.convert(raw, 0L);
        return value == ESONValues.NO_VALUE ? null : (Long) value;
    }
}
