/*
 * Casts an object to a given class after an isInstance check; a mismatch or null throws
 * IllegalArgumentException.
 */
package driver.cab.com.models;

public class ObjectConverter {
    public static <T> T convert(Object object, Class<T> clazz) {
        if (clazz.isInstance(object)) {
            return clazz.cast(object);
        } else {
            throw new IllegalArgumentException("Object cannot be cast to " + clazz.getName());
        }
    }
}
