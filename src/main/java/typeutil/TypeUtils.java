/*
 * Offers two reflection helpers: one reduces a Type to its raw Class, and the other tests whether
 * a class is a primitive, String or boxed scalar.
 */
package typeutil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeUtils {
    /**
     * Strips parameterization, e.g. Map<String, List<Integer>> gives Map.class; a wildcard, type
     * variable or generic array type throws IllegalArgumentException.
     */
    public static Class<?> toRawClass(Type type) {
        // Unwrap parameterized types until the raw class is reached

        for (Type _type = type; true; ) {
            if (_type instanceof Class<?>) {
                return (Class<?>) _type;
            }
            if (!(_type instanceof ParameterizedType)) {
                throw new IllegalArgumentException("TODO");
            }

            _type = ((ParameterizedType) _type).getRawType();
        }
    }

    /**
     * Matches exact classes only, so primitives including void.class, String and the nine boxed
     * types from Integer to Void give true, while BigDecimal or any other type gives false; null
     * throws NullPointerException.
     */
    public static boolean isSimpleValueType(Class<?> clz) {
        if (clz.isPrimitive()) {
            return true;
        }

        if (clz.equals(String.class)) {
            return true;
        }

        if (clz.equals(Integer.class)) {
            return true;
        }

        if (clz.equals(Long.class)) {
            return true;
        }

        if (clz.equals(Double.class)) {
            return true;
        }

        if (clz.equals(Float.class)) {
            return true;
        }

        if (clz.equals(Boolean.class)) {
            return true;
        }

        if (clz.equals(Short.class)) {
            return true;
        }

        if (clz.equals(Character.class)) {
            return true;
        }

        if (clz.equals(Byte.class)) {
            return true;
        }

        if (clz.equals(Void.class)) {
            return true;
        }

        return false;
    }
}
