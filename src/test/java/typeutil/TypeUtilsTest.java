/*
 * Checks TypeUtils against generic types read by reflection.
 */
package typeutil;

import org.junit.Test;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class TypeUtilsTest {

    public Map<String, List<Integer>> field;

    @Test
    public void resolvesRawClassesAndSimpleTypes() throws Exception {
        // The public field's type, Map<String, List<Integer>>, resolves to Map, and its second
        // argument resolves to List.
        ParameterizedType type = (ParameterizedType) getClass().getField("field").getGenericType();
        assertEquals(Map.class, TypeUtils.toRawClass(type));
        assertEquals(List.class, TypeUtils.toRawClass(type.getActualTypeArguments()[1]));
        // The argument of addAll's Collection<? extends E> parameter is a wildcard, which
        // toRawClass rejects with IllegalArgumentException.
        Type wildcard = ((ParameterizedType) List.class.getMethod("addAll", java.util.Collection.class)
                .getGenericParameterTypes()[0]).getActualTypeArguments()[0];
        assertThrows(IllegalArgumentException.class, () -> TypeUtils.toRawClass(wildcard));

        // Primitives, String and boxed types count as simple values, but List does not.
        assertTrue(TypeUtils.isSimpleValueType(int.class));
        assertTrue(TypeUtils.isSimpleValueType(String.class));
        assertTrue(TypeUtils.isSimpleValueType(Long.class));
        assertFalse(TypeUtils.isSimpleValueType(List.class));
    }
}
