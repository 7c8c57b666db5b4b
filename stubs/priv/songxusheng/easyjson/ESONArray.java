// Stand-in for the EasyJson library (not served): a JSONArray with exception-free, typed access.
// Written from how the app calls the library; not the library's own code.
package priv.songxusheng.easyjson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An org.json JSONArray that never throws on access. Elements are read back converted to the
 * type of a default value, and appended with a chainable put.
 */
public class ESONArray extends JSONArray {

    public ESONArray() {
        super();
    }

    /**
     * Builds an array from JSON text, another JSONArray (elements are copied), a Collection or a
     * Java array. Anything else is read as its toString() text; text that is not a JSON array gives
     * an empty array.
     */
    public ESONArray(Object source) {
        super();
        if (source == null || source == JSONObject.NULL) {
            return;
        }
        if (!ESONValues.fillArray(this, source) && !(source instanceof CharSequence)) {
            ESONValues.fillArray(this, String.valueOf(source));
        }
    }

    /** Returns source itself when it already is an ESONArray, else a new one built from it. */
    public static ESONArray getESONArray(Object source) {
        if (source instanceof ESONArray) {
            return (ESONArray) source;
        }
        return new ESONArray(source);
    }

    /**
     * Returns the element at index converted to the runtime type of def, with the same rules as
     * ESONObject.getJSONValue: def when the index is out of range, the element is JSON null or
     * cannot be converted; the element as it is when def is null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getArrayValue(int index, T def) {
        Object raw = opt(index);
        Object value = ESONValues.read(raw, def);
        if (ESONValues.isNewNested(raw, def, value)) {
            try {
                put(index, value);
            } catch (JSONException ignored) {
                // index is in range, so this cannot happen
            }
        }
        return (T) value;
    }

    /** Appends value (null as JSON null; collections, maps and arrays as JSON) and returns this. */
    public <T> ESONArray putValue(T value) {
        put(ESONValues.wrap(value));
        return this;
    }

    /**
     * Returns the elements as strings: text as it is, other values as their JSON text, JSON null
     * as null.
     */
    public List<String> toStringList() {
        List<String> list = new ArrayList<>(length());
        for (int i = 0; i < length(); i++) {
            Object raw = opt(i);
            list.add(ESONValues.isMissing(raw) ? null : String.valueOf(raw));
        }
        return list;
    }

    /** Returns the array as JSON text, the same as toString(). */
    public String toJSONString() {
        return toString();
    }
}
