/*
 * Stand-in for Realm (in-memory store; the real library's native part runs on Android only):
 * a query over the stored objects of one class, or over the rows of results or a list. The
 * conditions are tested on the objects' fields by reflection; as in Realm, conditions are joined
 * with "and", or() starts an alternative and not() negates the next condition. A dotted field
 * name follows links, and matches when any linked object matches.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E> {
    private final Supplier<List<E>> mSource;
    /**
     * Alternatives joined with "or"; each holds conditions joined with "and".
     */
    private final List<List<Predicate<Object>>> mTerms = new ArrayList<>();
    private boolean mOr;
    private boolean mNot;
    private Comparator<Object> mOrder;

    RealmQuery(Supplier<List<E>> source) {
        mSource = source;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> v instanceof Number && ((Number) v).longValue() == value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return add(fieldName, v -> v instanceof Number && ((Number) v).longValue() == value);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return add(fieldName, v -> v instanceof String && ((String) v).contains(value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return add(fieldName, v -> Arrays.asList(values).contains(v));
    }

    public RealmQuery<E> or() {
        mOr = true;
        return this;
    }

    public RealmQuery<E> not() {
        mNot = true;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, Sort.ASCENDING);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAllSorted(new String[] { fieldName }, new Sort[] { sortOrder });
    }

    /**
     * Sorts by the first field, then by the next on ties; null sorts first in ascending order.
     */
    public RealmResults<E> findAllSorted(String[] fieldNames, Sort[] sortOrders) {
        mOrder = (a, b) -> 0;
        for (int i = 0; i < fieldNames.length; i++) {
            String fieldName = fieldNames[i];
            Comparator<Object> byField = Comparator.comparing(o -> (Comparable) first(o, fieldName),
                                                              Comparator.nullsFirst(Comparator.naturalOrder()));
            mOrder = mOrder.thenComparing(sortOrders[i] == Sort.DESCENDING ? byField.reversed() : byField);
        }
        return findAll();
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * A long for integer fields, a double for others, as Realm returns them.
     */
    public Number sum(String fieldName) {
        long longSum = 0;
        double doubleSum = 0;
        for (E row : run()) {
            Number value = (Number) first(row, fieldName);
            if (value == null) continue;
            longSum += value.longValue();
            doubleSum += value.doubleValue();
        }
        return isIntegral(fieldName) ? (Number) longSum : (Number) doubleSum;
    }

    /**
     * Null when no row has a value.
     */
    public Number min(String fieldName) {
        Number min = null;
        for (E row : run()) {
            Number value = (Number) first(row, fieldName);
            if (value != null && (min == null || value.doubleValue() < min.doubleValue())) min = value;
        }
        if (min == null) return null;
        return isIntegral(fieldName) ? (Number) min.longValue() : (Number) min.doubleValue();
    }

    /**
     * Runs the query on the current contents of its source.
     */
    List<E> run() {
        List<E> rows = new ArrayList<>();
        for (E row : mSource.get()) {
            if (matches(row)) rows.add(row);
        }
        if (mOrder != null) rows.sort(mOrder);
        return rows;
    }

    private boolean matches(Object row) {
        if (mTerms.isEmpty()) return true;
        for (List<Predicate<Object>> term : mTerms) {
            if (term.stream().allMatch(condition -> condition.test(row))) return true;
        }
        return false;
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        Predicate<Object> condition = row -> values(row, fieldName).stream().anyMatch(test);
        if (mNot) condition = condition.negate();
        if (mOr || mTerms.isEmpty()) mTerms.add(new ArrayList<>());
        mTerms.get(mTerms.size() - 1).add(condition);
        mOr = false;
        mNot = false;
        return this;
    }

    private boolean isIntegral(String fieldName) {
        List<E> rows = mSource.get();
        if (rows.isEmpty()) return true;
        Class<?> type = field(rows.get(0).getClass(), fieldName).getType();
        return type == int.class || type == long.class || type == short.class || type == byte.class
                || type == Integer.class || type == Long.class;
    }

    private static Field field(Class<?> clazz, String path) {
        String[] names = path.split("\\.");
        Field field = Realm.field(clazz, names[0]);
        for (int i = 1; i < names.length; i++) {
            field = Realm.field(field.getType(), names[i]);
        }
        return field;
    }

    private static Object first(Object row, String fieldName) {
        List<Object> values = values(row, fieldName);
        return values.isEmpty() ? null : values.get(0);
    }

    /**
     * The values at the end of a dotted field path; a list on the way contributes each element.
     */
    private static List<Object> values(Object row, String path) {
        List<Object> current = new ArrayList<>();
        current.add(row);
        String[] names = path.split("\\.");
        for (int i = 0; i < names.length; i++) {
            List<Object> next = new ArrayList<>();
            for (Object object : current) {
                if (object == null) continue;
                Object value = Realm.get(Realm.field(object.getClass(), names[i]), object);
                if (value instanceof List && i < names.length - 1) {
                    next.addAll((List<?>) value);
                } else {
                    next.add(value);
                }
            }
            current = next;
        }
        return current;
    }
}
