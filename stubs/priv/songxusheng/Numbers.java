// Shared by the EasyJson and EasyStorer stand-ins: number conversion to a default value's type.
package priv.songxusheng;

public final class Numbers {

    private Numbers() {
    }

    /** Returns n as the boxed number type of def, or null when def is of another Number type. */
    public static Number as(Number n, Number def) {
        if (def instanceof Integer) {
            return n.intValue();
        }
        if (def instanceof Long) {
            return n.longValue();
        }
        if (def instanceof Double) {
            return n.doubleValue();
        }
        if (def instanceof Float) {
            return n.floatValue();
        }
        if (def instanceof Short) {
            return n.shortValue();
        }
        if (def instanceof Byte) {
            return n.byteValue();
        }
        return null;
    }
}
