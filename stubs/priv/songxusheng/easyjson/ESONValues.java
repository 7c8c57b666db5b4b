// Stand-in for the EasyJson library (not served): shared value conversion used by ESONObject
// and ESONArray. Written from how the app calls the library; not the library's own code.
package priv.songxusheng.easyjson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import priv.songxusheng.Numbers;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns a raw org.json value into the type of a caller's default value. A value that is missing,
 * JSON null, or cannot be converted yields the default; a null default yields the raw value.
 */
final class ESONValues {

    /** Result marker for "could not convert". */
    static final Object NO_VALUE = new Object();

    private ESONValues() {
    }

    static boolean isMissing(Object raw) {
        return raw == null || raw == JSONObject.NULL;
    }

    /**
     * Returns raw converted to the runtime type of def: def when raw is missing or cannot be
     * converted, raw as it is when def is null.
     */
    static Object read(Object raw, Object def) {
        if (isMissing(raw)) {
            return def;
        }
        if (def == null) {
            return raw;
        }
        Object value = convert(raw, def);
        return value == NO_VALUE ? def : value;
    }

    /**
     * Whether value, read by read(raw, def), is a new ESONObject/ESONArray made from the nested
     * JSONObject/JSONArray raw, to be stored in its place.
     */
    static boolean isNewNested(Object raw, Object def, Object value) {
        return value != raw && value != def && (value instanceof ESONObject || value instanceof ESONArray)
                && (raw instanceof JSONObject || raw instanceof JSONArray);
    }

    /**
     * Converts raw to the runtime type of def. Returns NO_VALUE when that is not possible.
     * Callers handle missing values and null defaults before calling this.
     */
    static Object convert(Object raw, Object def) {
        if (def instanceof ESONObject) {
            return toESONObject(raw);
        }
        if (def instanceof ESONArray) {
            return toESONArray(raw);
        }
        if (def.getClass().isInstance(raw)) {
            return raw;
        }
        if (def instanceof String) {
            return String.valueOf(raw);
        }
        if (def instanceof Number) {
            return toNumber(raw, (Number) def);
        }
        if (def instanceof Boolean) {
            return toBoolean(raw);
        }
        if (def instanceof Character) {
            return toCharacter(raw);
        }
        if (def instanceof JSONObject) {
            return toJSONObject(raw);
        }
        if (def instanceof JSONArray) {
            return toJSONArray(raw);
        }
        return NO_VALUE;
    }

    private static Object toNumber(Object raw, Number def) {
        Number n;
        if (raw instanceof Number) {
            n = (Number) raw;
        } else if (raw instanceof String) {
            n = parseNumber(((String) raw).trim());
            if (n == null) {
                return NO_VALUE;
            }
        } else if (raw instanceof Character) {
            n = (int) (Character) raw;
        } else {
            return NO_VALUE;
        }
        Number converted = Numbers.as(n, def);
        return converted == null ? NO_VALUE : converted;
    }

    private static Number parseNumber(String s) {
        if (s.isEmpty()) {
            return null;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException ignored) {
            // not an integer, try a decimal below
        }
        try {
            double d = Double.parseDouble(s);
            return Double.isNaN(d) || Double.isInfinite(d) ? null : d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object toBoolean(Object raw) {
        if (raw instanceof String) {
            String s = ((String) raw).trim();
            if ("true".equalsIgnoreCase(s)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(s)) {
                return Boolean.FALSE;
            }
        }
        return NO_VALUE;
    }

    private static Object toCharacter(Object raw) {
        if (raw instanceof String) {
            String s = (String) raw;
            return s.length() == 1 ? (Object) s.charAt(0) : NO_VALUE;
        }
        if (raw instanceof Number) {
            long v = ((Number) raw).longValue();
            return v >= Character.MIN_VALUE && v <= Character.MAX_VALUE ? (Object) (char) v : NO_VALUE;
        }
        return NO_VALUE;
    }

    private static Object toJSONObject(Object raw) {
        return raw instanceof JSONObject ? raw : toESONObject(raw);
    }

    private static Object toJSONArray(Object raw) {
        return raw instanceof JSONArray ? raw : toESONArray(raw);
    }

    /** raw itself when it is an ESONObject, else a new one with its members; NO_VALUE when it has none. */
    private static Object toESONObject(Object raw) {
        if (raw instanceof ESONObject) {
            return raw;
        }
        if (raw instanceof JSONObject || raw instanceof Map || raw instanceof String) {
            ESONObject o = new ESONObject();
            return fillObject(o, raw) ? o : NO_VALUE;
        }
        return NO_VALUE;
    }

    /** raw itself when it is an ESONArray, else a new one with its elements; NO_VALUE when it has none. */
    private static Object toESONArray(Object raw) {
        if (raw instanceof ESONArray) {
            return raw;
        }
        if (raw instanceof JSONArray || raw instanceof String || raw instanceof Collection || raw.getClass().isArray()) {
            ESONArray a = new ESONArray();
            return fillArray(a, raw) ? a : NO_VALUE;
        }
        return NO_VALUE;
    }

    /**
     * Copies the members of src (a JSONObject, a Map, or JSON text) into target. Returns false,
     * leaving target unchanged, when src is none of these or is text that is not a JSON object.
     */
    static boolean fillObject(JSONObject target, Object src) {
        JSONObject from;
        if (src instanceof JSONObject) {
            from = (JSONObject) src;
        } else if (src instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) src).entrySet()) {
                putQuietly(target, String.valueOf(e.getKey()), wrap(e.getValue()));
            }
            return true;
        } else if (src instanceof String || src instanceof CharSequence) {
            String text = src.toString().trim();
            if (text.isEmpty()) {
                return false;
            }
            try {
                from = new JSONObject(text);
            } catch (JSONException e) {
                return false;
            }
        } else {
            return false;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            putQuietly(target, key, from.opt(key));
        }
        return true;
    }

    /**
     * Appends the elements of src (a JSONArray, a Collection, a Java array, or JSON text) to
     * target. Returns false, leaving target unchanged, when src is none of these or is text that is
     * not a JSON array.
     */
    static boolean fillArray(JSONArray target, Object src) {
        if (src instanceof JSONArray) {
            JSONArray from = (JSONArray) src;
            for (int i = 0; i < from.length(); i++) {
                target.put(from.opt(i));
            }
            return true;
        }
        if (src instanceof Collection) {
            for (Object o : (Collection<?>) src) {
                target.put(wrap(o));
            }
            return true;
        }
        if (src != null && src.getClass().isArray()) {
            int n = Array.getLength(src);
            for (int i = 0; i < n; i++) {
                target.put(wrap(Array.get(src, i)));
            }
            return true;
        }
        if (src instanceof CharSequence) {
            String text = src.toString().trim();
            if (text.isEmpty()) {
                return false;
            }
            try {
                return fillArray(target, new JSONArray(text));
            } catch (JSONException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Makes a value storable in org.json: null becomes JSON null, collections, maps and arrays
     * become JSONArray/JSONObject, and anything else is kept as it is.
     */
    static Object wrap(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Collection || (value.getClass().isArray())) {
            ESONArray a = new ESONArray();
            fillArray(a, value);
            return a;
        }
        if (value instanceof Map) {
            ESONObject o = new ESONObject();
            fillObject(o, value);
            return o;
        }
        return value;
    }

    /** Puts a value, ignoring the values org.json refuses (NaN and infinite numbers). */
    static boolean putQuietly(JSONObject target, String key, Object value) {
        try {
            target.put(key, value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
