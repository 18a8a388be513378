// Stand-in for Realm Java (io.realm:realm-android-library), whose native core only loads on
// Android devices: the part of its API that the app calls, kept in memory per realm name for the
// life of the process, so the stores work on the host. Nothing is written to disk.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Filters the stored objects of one class by their fields' values. */
public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> type;
    private final List<Condition> conditions = new ArrayList<>();

    private static class Condition {
        final String field;
        final Object value;
        final boolean equal;
        final boolean contains;

        Condition(String field, Object value, boolean equal, boolean contains) {
            this.field = field;
            this.value = value;
            this.equal = equal;
            this.contains = contains;
        }

        boolean matches(Object fieldValue) {
            if (contains) {
                return fieldValue != null && value != null && fieldValue.toString().contains(value.toString());
            }
            return same(fieldValue, value) == equal;
        }
    }

    RealmQuery(Realm realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    /**
     * A field name the class lacks is reported only by find, and not at all while no object of the
     * class is stored, whereas Realm throws IllegalArgumentException here.
     */
    public RealmQuery<E> equalTo(String fieldName, Object value) {
        conditions.add(new Condition(fieldName, value, true, false));
        return this;
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        conditions.add(new Condition(fieldName, value, false, false));
        return this;
    }

    /** The text field holds the given text. */
    public RealmQuery<E> contains(String fieldName, String value) {
        conditions.add(new Condition(fieldName, value, false, true));
        return this;
    }

    /** Conditions are joined by and already. */
    public RealmQuery<E> and() {
        return this;
    }

    /** The conditions before and after are alternatives (and binds tighter than or). */
    public RealmQuery<E> or() {
        conditions.add(null);
        return this;
    }

    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        // The results are a snapshot of the objects found now; Realm's own RealmResults update
        // themselves as the realm changes.
        return new RealmResults<>(realm, find());
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    public long count() {
        return find().size();
    }

    private List<E> find() {
        List<E> found = new ArrayList<>();
        // Neither a closed realm nor a call from another thread is checked, though Realm throws
        // IllegalStateException for both.
        for (E item : realm.objects(type)) {
            boolean matches = false;
            boolean group = true;
            for (Condition condition : conditions) {
                if (condition == null) {
                    matches |= group;
                    group = true;
                } else if (group && !condition.matches(fieldValue(item, condition.field))) {
                    group = false;
                }
            }
            if (matches || group) {
                found.add(item);
            }
        }
        return found;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    static Object fieldValue(Object item, String fieldName) {
        for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(item);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + fieldName + " in " + item.getClass().getName());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <E> Comparator<E> comparator(final String fieldName, final Sort sortOrder) {
        return new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                Comparable x = (Comparable) fieldValue(a, fieldName);
                Comparable y = (Comparable) fieldValue(b, fieldName);
                int result = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return sortOrder == Sort.DESCENDING ? -result : result;
            }
        };
    }
}
