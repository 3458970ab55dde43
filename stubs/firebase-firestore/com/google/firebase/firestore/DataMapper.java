// Part of the stand-in for Cloud Firestore (no registry serves it here): maps model objects to document data and back
// as the service's class mapper does. Public getters and fields are properties, @Exclude leaves one out, a null
// @ServerTimestamp field is written as the time of the write, numbers are stored as Long or Double and dates as
// Timestamp; reading fills public setters or fields, converting numbers, dates, lists, maps and nested objects, and
// warns of properties the class lacks unless it is marked @IgnoreExtraProperties.
package com.google.firebase.firestore;

import android.util.Log;

import com.google.firebase.Timestamp;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DataMapper {
    private static final String TAG = "Firestore";

    private DataMapper() {
    }

    // ---- writing ----

    /** Document data for set/add: a Map's entries or an object's properties, in stored form. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toData(Object value, Timestamp writeTime) {
        if (value == null) {
            throw new IllegalArgumentException("Provided data must not be null.");
        }
        Object data = store(value, writeTime);
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was of type: " + value.getClass().getName());
        }
        return (Map<String, Object>) data;
    }

    private static Object store(Object value, Timestamp writeTime) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Timestamp
                || value instanceof DocumentReference) {
            return value;
        }
        // Short and Byte are widened to Long here, while Firestore's mapper rejects them and
        // accepts only int, long, float and double.
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Maps with non-string keys are not supported");
                }
                map.put((String) entry.getKey(), store(entry.getValue(), writeTime));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(store(item, writeTime));
            }
            return list;
        }
        if (value instanceof Character || value.getClass().isArray()) {
            throw new IllegalArgumentException("Serializing " + value.getClass().getSimpleName() + " is not supported, please use Strings or Lists instead");
        }
        return storeObject(value, writeTime);
    }

    private static Map<String, Object> storeObject(Object object, Timestamp writeTime) {
        Map<String, Object> map = new LinkedHashMap<>();
        Class<?> type = object.getClass();
        try {
            for (Method method : type.getMethods()) {
                String property = getterProperty(method);
                if (property != null) {
                    map.put(property, storeProperty(method, method.invoke(object), writeTime));
                }
            }
            for (Field field : type.getFields()) {
                if (included(field, field.getModifiers()) && !map.containsKey(field.getName())) {
                    map.put(field.getName(), storeProperty(field, field.get(object), writeTime));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not serialize object of class " + type.getName(), e);
        }
        return map;
    }

    private static Object storeProperty(AccessibleObject member, Object value, Timestamp writeTime) {
        // writeTime is whatever the caller passes (CollectionReference.add gives Timestamp.now(),
        // the device clock), not the server's time as in Firestore; in both, a non-null value is
        // written as it stands.
        if (value == null && member.isAnnotationPresent(ServerTimestamp.class)) {
            return writeTime;
        }
        return store(value, writeTime);
    }

    /** The property a public getter reads (getX, or isX for a boolean), or null when the method is none or excluded. */
    private static String getterProperty(Method method) {
        if (!included(method, method.getModifiers()) || method.getParameterCount() != 0
                || method.getDeclaringClass() == Object.class || method.getReturnType() == void.class
                || method.isBridge() || method.isSynthetic()) {
            return null;
        }
        String name = method.getName();
        String rest;
        if (name.startsWith("get") && name.length() > 3) {
            rest = name.substring(3);
        } else if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            rest = name.substring(2);
        } else {
            return null;
        }
        return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }

    private static boolean included(AccessibleObject member, int modifiers) {
        return Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                && !member.isAnnotationPresent(Exclude.class);
    }

    // ---- reading ----

    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        return type.cast(convert(data, type, type.getName()));
    }

    private static <T> T readObject(Map<?, ?> data, Class<T> type, String where) {
        T object;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object. Class " + type.getName() + " does not define a no-argument constructor.", e);
        }
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            String property = String.valueOf(entry.getKey());
            try {
                Method setter = setter(type, property);
                if (setter != null) {
                    setter.invoke(object, convert(entry.getValue(), setter.getGenericParameterTypes()[0], where + "." + property));
                    continue;
                }
                Field field = field(type, property);
                if (field != null) {
                    Object value = convert(entry.getValue(), field.getGenericType(), where + "." + property);
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(object, value);
                    }
                    continue;
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not deserialize object. Failed to set " + property + " (found in field '" + where + "')", e);
            }
            if (!type.isAnnotationPresent(IgnoreExtraProperties.class)) {
                Log.w(TAG, "No setter/field for " + property + " found on class " + type.getName());
            }
        }
        return object;
    }

    private static Method setter(Class<?> type, String property) {
        String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 1 && included(method, method.getModifiers())) {
                return method;
            }
        }
        return null;
    }

    private static Field field(Class<?> type, String property) {
        try {
            Field field = type.getField(property);
            return included(field, field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) ? field : null;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object value, Type type, String where) {
        if (type instanceof WildcardType) {
            return convert(value, ((WildcardType) type).getUpperBounds()[0], where);
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            if (value == null) {
                return null;
            }
            if (List.class.isAssignableFrom(raw) || raw == Collection.class) {
                if (!(value instanceof List)) {
                    throw deserializeError(value, "a List", where);
                }
                List<Object> list = new ArrayList<>();
                int i = 0;
                for (Object item : (List<?>) value) {
                    list.add(convert(item, parameterized.getActualTypeArguments()[0], where + "[" + i++ + "]"));
                }
                return list;
            }
            if (Map.class.isAssignableFrom(raw)) {
                if (!(value instanceof Map)) {
                    throw deserializeError(value, "a Map", where);
                }
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    map.put(String.valueOf(entry.getKey()),
                            convert(entry.getValue(), parameterized.getActualTypeArguments()[1], where + "." + entry.getKey()));
                }
                return map;
            }
            return convert(value, raw, where);
        }
        if (!(type instanceof Class)) {
            return copyValue(value);
        }
        Class<?> target = (Class<?>) type;
        if (value == null) {
            return null;
        }
        if (target == Object.class) {
            return copyValue(value);
        }
        if (target == String.class) {
            if (value instanceof String) {
                return value;
            }
            throw deserializeError(value, "String", where);
        }
        if (target == Integer.class || target == int.class || target == Long.class || target == long.class
                || target == Double.class || target == double.class || target == Float.class || target == float.class) {
            if (!(value instanceof Number)) {
                throw deserializeError(value, target.getSimpleName(), where);
            }
            Number number = (Number) value;
            if (target == Integer.class || target == int.class) {
                if (number.doubleValue() < Integer.MIN_VALUE || number.doubleValue() > Integer.MAX_VALUE) {
                    throw new RuntimeException("Numeric value out of 32-bit integer range: " + number + " (found in field '" + where + "')");
                }
                return number.intValue();
            }
            if (target == Long.class || target == long.class) {
                return number.longValue();
            }
            if (target == Float.class || target == float.class) {
                return number.floatValue();
            }
            return number.doubleValue();
        }
        if (target == Boolean.class || target == boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            throw deserializeError(value, "boolean", where);
        }
        if (target == Date.class) {
            if (value instanceof Timestamp) {
                return ((Timestamp) value).toDate();
            }
            if (value instanceof Date) {
                return new Date(((Date) value).getTime());
            }
            throw deserializeError(value, "Date", where);
        }
        if (target == Timestamp.class) {
            if (value instanceof Timestamp) {
                return value;
            }
            if (value instanceof Date) {
                return new Timestamp((Date) value);
            }
            throw deserializeError(value, "Timestamp", where);
        }
        if (target == DocumentReference.class) {
            if (value instanceof DocumentReference) {
                return value;
            }
            throw deserializeError(value, "DocumentReference", where);
        }
        if (target.isEnum()) {
            if (value instanceof String) {
                try {
                    return Enum.valueOf((Class<? extends Enum>) target, (String) value);
                } catch (IllegalArgumentException e) {
                    throw new RuntimeException("Could not find enum value of " + target.getName() + " for value \"" + value + "\" (found in field '" + where + "')");
                }
            }
            throw deserializeError(value, target.getSimpleName(), where);
        }
        if (List.class.isAssignableFrom(target) || target == Collection.class || Map.class.isAssignableFrom(target)) {
            if (target.isInstance(value) || (target == Collection.class && value instanceof List)) {
                return copyValue(value);
            }
            throw deserializeError(value, target.getSimpleName(), where);
        }
        if (target.isPrimitive() || target.isArray() || target.isInterface()) {
            throw new RuntimeException("Deserializing values to " + target.getSimpleName() + " is not supported (found in field '" + where + "')");
        }
        if (value instanceof Map) {
            return readObject((Map<?, ?>) value, target, where);
        }
        throw deserializeError(value, target.getName(), where);
    }

    private static RuntimeException deserializeError(Object value, String target, String where) {
        return new RuntimeException("Could not deserialize object. Failed to convert value of type "
                + value.getClass().getName() + " to " + target + " (found in field '" + where + "')");
    }

    // ---- stored values ----

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyMap(Map<String, Object> map) {
        return (Map<String, Object>) copyValue(map);
    }

    /** A deep copy of stored data: maps and lists are copied, other values are immutable. */
    static Object copyValue(Object value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                copy.put(String.valueOf(entry.getKey()), copyValue(entry.getValue()));
            }
            return copy;
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) value) {
                copy.add(copyValue(item));
            }
            return copy;
        }
        return value;
    }

    /** The value at a dotted field path, or null when absent. */
    static Object fieldValue(Map<String, Object> data, String path) {
        Object current = data;
        for (String part : path.split("\\.")) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(part);
        }
        return current;
    }

    static boolean hasField(Map<String, Object> data, String path) {
        Object current = data;
        for (String part : path.split("\\.")) {
            if (!(current instanceof Map) || !((Map<?, ?>) current).containsKey(part)) {
                return false;
            }
            current = ((Map<?, ?>) current).get(part);
        }
        return true;
    }

    /** Sets the value at a dotted field path, making the nested maps on the way. */
    @SuppressWarnings("unchecked")
    static void setField(Map<String, Object> data, String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> current = data;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = current.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                current.put(parts[i], next);
            }
            current = (Map<String, Object>) next;
        }
        current.put(parts[parts.length - 1], value);
    }

    /** The service's order of values: null, booleans, numbers, timestamps, strings, references, lists, maps. */
    static int compareValues(Object a, Object b) {
        // NaN gets no rank of its own: through Double.compare it sorts above every other number,
        // whereas the service puts NaN before all numbers. Blobs and geopoints likewise have no
        // rank and fall into the last one.
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Long && b instanceof Long) {
            return Long.compare((Long) a, (Long) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Timestamp) {
            return ((Timestamp) a).compareTo((Timestamp) b);
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        if (a instanceof DocumentReference) {
            return ((DocumentReference) a).getPath().compareTo(((DocumentReference) b).getPath());
        }
        if (a instanceof List) {
            List<?> listA = (List<?>) a;
            List<?> listB = (List<?>) b;
            for (int i = 0; i < Math.min(listA.size(), listB.size()); i++) {
                int c = compareValues(listA.get(i), listB.get(i));
                if (c != 0) {
                    return c;
                }
            }
            return Integer.compare(listA.size(), listB.size());
        }
        // Any two maps, or any two values of the last rank, compare as equal here, while Firestore
        // orders maps by their keys and then their values.
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        if (value instanceof Timestamp) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        if (value instanceof DocumentReference) {
            return 5;
        }
        if (value instanceof List) {
            return 6;
        }
        return 7;
    }
}
