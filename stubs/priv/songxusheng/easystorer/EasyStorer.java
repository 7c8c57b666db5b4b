// Stand-in for the EasyStorer library (not served): a persistent key/value store over
// SharedPreferences, one preferences file per group. Written from how the app calls the library;
// not the library's own code.
package priv.songxusheng.easystorer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import priv.songxusheng.Numbers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Stores Serializable values under a tag within a group and reads them back, also after the app
 * restarts. Each group is its own SharedPreferences file. Strings, numbers, booleans and chars are
 * kept as readable typed text; any other Serializable value is kept as Base64 of its Java
 * serialization.
 */
public final class EasyStorer {

    /** Group used by the calls that name no group. */
    private static final String DEFAULT_GROUP = "default";
    private static final String FILE_PREFIX = "EasyStorer_";

    private static volatile Context appContext;

    private EasyStorer() {
    }

    /** Must be called once (from Application.onCreate) before any other method. */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    /** get(tag, def, group) in the default group. */
    public static <T> T get(String tag, T def) {
        return get(tag, def, DEFAULT_GROUP);
    }

    /**
     * Returns the value stored under tag in group. def is returned when nothing is stored or the
     * stored value cannot be read as def's type; numbers are converted between number types. With a
     * null def the stored value is returned as it is.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String tag, T def, String group) {
        String encoded = prefs(group).getString(tag, null);
        if (encoded == null) {
            return def;
        }
        Object value = decode(encoded);
        if (value == null) {
            return def;
        }
        if (def == null || def.getClass().isInstance(value)) {
            return (T) value;
        }
        if (def instanceof Number && value instanceof Number) {
            Object converted = Numbers.as((Number) value, (Number) def);
            if (converted != null) {
                return (T) converted;
            }
        }
        return def;
    }

    /** put(tag, value, group) in the default group. */
    public static boolean put(String tag, Object value) {
        return put(tag, value, DEFAULT_GROUP);
    }

    /**
     * Stores value under tag in group and writes it to disk. A null value removes the tag. Returns
     * false when the value is not Serializable or could not be written.
     */
    public static boolean put(String tag, Object value, String group) {
        if (value == null) {
            return remove(tag, group);
        }
        String encoded = encode(value);
        if (encoded == null) {
            return false;
        }
        return prefs(group).edit().putString(tag, encoded).commit();
    }

    /** Removes tag from group. */
    public static boolean remove(String tag, String group) {
        return prefs(group).edit().remove(tag).commit();
    }

    /** Removes everything stored in group. */
    public static boolean clear(String group) {
        return prefs(group).edit().clear().commit();
    }

    private static SharedPreferences prefs(String group) {
        Context context = appContext;
        if (context == null) {
            throw new IllegalStateException("EasyStorer.init(Context) has not been called");
        }
        return context.getSharedPreferences(FILE_PREFIX + (group == null ? DEFAULT_GROUP : group),
                Context.MODE_PRIVATE);
    }

    // Types kept as text, and their letters in the encoded form.
    private static final Class<?>[] TEXT_TYPES = {String.class, Integer.class, Long.class, Double.class,
            Float.class, Short.class, Byte.class, Boolean.class, Character.class};
    private static final String TEXT_LETTERS = "sildfhbzc";

    // Encoded form: one type letter, a colon, then the value.
    private static String encode(Object value) {
        for (int i = 0; i < TEXT_TYPES.length; i++) {
            if (TEXT_TYPES[i].isInstance(value)) {
                return TEXT_LETTERS.charAt(i) + ":" + value;
            }
        }
        if (!(value instanceof Serializable)) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return "o:" + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    /** Returns the decoded value, or null when the stored text cannot be read. */
    private static Object decode(String encoded) {
        if (encoded.length() < 2 || encoded.charAt(1) != ':') {
            return null;
        }
        String text = encoded.substring(2);
        try {
            switch (encoded.charAt(0)) {
                case 's':
                    return text;
                case 'i':
                    return Integer.valueOf(text);
                case 'l':
                    return Long.valueOf(text);
                case 'd':
                    return Double.valueOf(text);
                case 'f':
                    return Float.valueOf(text);
                case 'h':
                    return Short.valueOf(text);
                case 'b':
                    return Byte.valueOf(text);
                case 'z':
                    return Boolean.valueOf(text);
                case 'c':
                    return text.isEmpty() ? null : text.charAt(0);
                case 'o':
                    return readObject(text);
                default:
                    return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Object readObject(String base64) {
        try {
            byte[] data = Base64.decode(base64, Base64.NO_WRAP);
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            // Unreadable data, or a class that changed or no longer exists.
            return null;
        }
    }
}
