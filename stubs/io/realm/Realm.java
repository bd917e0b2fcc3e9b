/*
 * Stand-in for Realm: a plain in-memory object store with the members this app calls. The real
 * Realm loads a native library that only runs on an Android device, so it cannot run on the JVM
 * host here. Objects are kept per class in one static store shared by every Realm instance of
 * the process; a managed object is a plain object held by the store, not a generated proxy.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    /**
     * Guards the store. Every change to it raises sVersion, so results know to run their query
     * again.
     */
    static final Object LOCK = new Object();
    static long sVersion;

    private static final Map<Class<?>, List<RealmModel>> sStore = new HashMap<>();
    private static final Set<Object> sManaged = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * One writer at a time, as with Realm's file lock; a thread holding it is in a transaction.
     */
    private static final ReentrantLock sWriteLock = new ReentrantLock();
    /**
     * The store as the open transaction found it: each table's objects, and each stored object's
     * field values (with a list's items), which cancelTransaction puts back.
     */
    private static Map<Class<?>, List<RealmModel>> sTablesBefore;
    private static Map<Object, Object[]> sFieldsBefore;
    /**
     * Run on the main looper after each commit (auto-updating adapters).
     */
    static final List<Runnable> sCommitListeners = new CopyOnWriteArrayList<>();

    private static final ThreadLocal<Realm> sThreadRealm = new ThreadLocal<>();
    private static RealmConfiguration sDefaultConfiguration;

    private int mRefCount;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }
    }

    private Realm() {}

    public static synchronized void init(Context context) {
        if (sDefaultConfiguration == null) {
            sDefaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (sDefaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(sDefaultConfiguration);
    }

    /**
     * One instance per thread, counted like Realm's cache; every configuration opens the same
     * in-memory store, as there is no file to name or encrypt.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        Realm realm = sThreadRealm.get();
        if (realm == null) {
            realm = new Realm();
            sThreadRealm.set(realm);
        }
        realm.mRefCount++;
        return realm;
    }

    public boolean isClosed() {
        return mRefCount <= 0;
    }

    public void close() {
        if (mRefCount > 0 && --mRefCount == 0) {
            sThreadRealm.remove();
            if (isInTransaction()) cancelTransaction();
        }
    }

    /**
     * The store has a single version, so there is nothing newer to move to.
     */
    public void refresh() {}

    public boolean isInTransaction() {
        return sWriteLock.isHeldByCurrentThread();
    }

    public void beginTransaction() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        sWriteLock.lock();
        synchronized (LOCK) {
            sTablesBefore = new HashMap<>();
            sFieldsBefore = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> table : sStore.entrySet()) {
                sTablesBefore.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmModel object : table.getValue()) {
                    List<Field> fields = fields(object.getClass());
                    Object[] values = new Object[fields.size() * 2];
                    for (int i = 0; i < fields.size(); i++) {
                        values[2 * i] = get(fields.get(i), object);
                        if (values[2 * i] instanceof RealmList) values[2 * i + 1] = new ArrayList<>((RealmList<?>) values[2 * i]);
                    }
                    sFieldsBefore.put(object, values);
                }
            }
        }
    }

    /**
     * A list field a setter replaced on a stored object gets its old, managed list back, holding
     * the new items, as Realm copies into the managed list (results over it see them).
     */
    @SuppressWarnings("unchecked")
    public void commitTransaction() {
        checkInTransaction();
        synchronized (LOCK) {
            for (Map.Entry<Object, Object[]> before : sFieldsBefore.entrySet()) {
                List<Field> fields = fields(before.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    Object list = before.getValue()[2 * i], now = get(fields.get(i), before.getKey());
                    if (list instanceof RealmList && now != list) {
                        ((RealmList<Object>) list).clear();
                        if (now != null) ((RealmList<Object>) list).addAll((List<Object>) now);
                        set(fields.get(i), before.getKey(), list);
                    }
                }
            }
        }
        endTransaction();
        for (Runnable listener : sCommitListeners) {
            new Handler(Looper.getMainLooper()).post(listener);
        }
    }

    /**
     * Ends the transaction without notifying, and puts the store back as the transaction found
     * it: objects made in it are invalid, deleted ones are back, fields and lists hold their
     * values from before.
     */
    @SuppressWarnings("unchecked")
    public void cancelTransaction() {
        checkInTransaction();
        synchronized (LOCK) {
            for (List<RealmModel> table : sStore.values()) {
                for (RealmModel object : table) {
                    if (!sFieldsBefore.containsKey(object)) markDeleted(object);
                }
            }
            sStore.clear();
            sStore.putAll(sTablesBefore);
            for (Map.Entry<Object, Object[]> before : sFieldsBefore.entrySet()) {
                Object object = before.getKey();
                Object[] values = before.getValue();
                List<Field> fields = fields(object.getClass());
                for (int i = 0; i < fields.size(); i++) {
                    set(fields.get(i), object, values[2 * i]);
                    if (values[2 * i] instanceof RealmList) {
                        ((RealmList<Object>) values[2 * i]).clear();
                        ((RealmList<Object>) values[2 * i]).addAll((List<Object>) values[2 * i + 1]);
                    }
                }
                sManaged.add(object);
                if (object instanceof RealmObject) ((RealmObject) object).mDeleted = false;
            }
        }
        endTransaction();
    }

    private void endTransaction() {
        checkInTransaction();
        synchronized (LOCK) {
            sVersion++;
        }
        sWriteLock.unlock();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
    }

    /**
     * Runs the transaction later on this thread's looper (at once on a thread without one), then
     * onSuccess.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        Runnable task = () -> {
            executeTransaction(transaction);
            if (onSuccess != null) onSuccess.onSuccess();
        };
        if (Looper.myLooper() != null) {
            new Handler(Looper.myLooper()).post(task);
        } else {
            task.run();
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(() -> table(clazz));
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        return store(newInstance(clazz), true, true, null);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        E object = newInstance(clazz);
        set(primaryKey(clazz), object, primaryKeyValue);
        return store(object, true, true, null);
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        return store(object, false, false, null);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return store(object, true, false, null);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealmOrUpdate(object));
        }
        return managed;
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            copyToRealmOrUpdate(object);
        }
    }

    public <E extends RealmModel> E createObjectFromJson(Class<E> clazz, String json) {
        return store(fromJson(clazz, json), false, true, null);
    }

    /**
     * Fields absent from the JSON keep their stored values when an object with the same primary
     * key exists.
     */
    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, String json) {
        if (primaryKey(clazz) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        JsonObject keys = new Gson().fromJson(json, JsonObject.class);
        return store(fromJson(clazz, json), true, true, keys.keySet());
    }

    public void deleteAll() {
        checkInTransaction();
        synchronized (LOCK) {
            for (List<RealmModel> table : sStore.values()) {
                for (RealmModel object : table) {
                    markDeleted(object);
                }
            }
            sStore.clear();
            sVersion++;
        }
    }

    static void delete(RealmModel object) {
        synchronized (LOCK) {
            if (!sManaged.contains(object)) {
                throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
            }
            checkInTransaction();
            List<RealmModel> table = sStore.get(object.getClass());
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == object) {
                    table.remove(i);
                    break;
                }
            }
            markDeleted(object);
            sVersion++;
        }
    }

    static boolean isManaged(Object object) {
        synchronized (LOCK) {
            return sManaged.contains(object);
        }
    }

    private static void markDeleted(RealmModel object) {
        sManaged.remove(object);
        if (object instanceof RealmObject) ((RealmObject) object).mDeleted = true;
    }

    private static void checkInTransaction() {
        if (!sWriteLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    @SuppressWarnings("unchecked")
    static <E> List<E> table(Class<E> clazz) {
        synchronized (LOCK) {
            return new ArrayList<>((List<E>) sStore.getOrDefault(clazz, Collections.emptyList()));
        }
    }

    private static <E extends RealmModel> E fromJson(Class<E> clazz, String json) {
        try {
            E object = new Gson().fromJson(json, clazz);
            if (object != null) return object;
        } catch (RuntimeException e) {
            throw new RealmException("Could not map Json", e);
        }
        throw new RealmException("Could not create JSON object from string");
    }

    /**
     * Puts the object and the objects it links to into the store. An object whose primary key is
     * stored already is updated in place (only the given fields when fields is not null), if
     * update is set. With adopt the given objects become the managed ones; without, copies do.
     */
    private static <E extends RealmModel> E store(E object, boolean update, boolean adopt, Set<String> fields) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkInTransaction();
        synchronized (LOCK) {
            sVersion++;
            return store(object, update, adopt, fields, new IdentityHashMap<>());
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E store(E object, boolean update, boolean adopt, Set<String> fields, Map<Object, Object> done) {
        if (done.containsKey(object)) return (E) done.get(object);
        Class<?> clazz = object.getClass();
        E target = sManaged.contains(object) ? object : null;
        Field key = primaryKey(clazz);
        if (target == null && key != null) {
            target = (E) find(clazz, key, get(key, object));
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + get(key, object));
            }
        }
        if (target == null) {
            target = adopt ? object : newInstance((Class<E>) clazz);
            sStore.computeIfAbsent(clazz, c -> new ArrayList<>()).add((RealmModel) target);
            sManaged.add(target);
            fields = null;
        }
        done.put(object, target);
        for (Field field : fields(clazz)) {
            SerializedName name = field.getAnnotation(SerializedName.class);
            if (fields != null && !fields.contains(name != null ? name.value() : field.getName())) continue;
            Object value = get(field, object);
            if (value instanceof RealmModel) {
                value = store(value, update, adopt, null, done);
            } else if (value instanceof RealmList || (value == null && field.getType() == RealmList.class)) {
                RealmList<Object> list = target == object && value != null ? (RealmList<Object>) value : new RealmList<>();
                List<Object> items = value == null ? Collections.emptyList() : new ArrayList<>((RealmList<Object>) value);
                list.clear();
                for (Object item : items) {
                    list.add(item instanceof RealmModel ? store(item, update, adopt, null, done) : item);
                }
                value = list;
            }
            set(field, target, value);
        }
        return target;
    }

    private static Object find(Class<?> clazz, Field key, Object value) {
        for (RealmModel object : sStore.getOrDefault(clazz, Collections.emptyList())) {
            if (java.util.Objects.equals(get(key, object), value)) return object;
        }
        return null;
    }

    /**
     * The persisted fields: every non-static, non-transient field below RealmObject.
     */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) return field;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException(e.toString(), e);
        }
    }

    static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException(e.toString(), e);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create an instance of " + clazz.getName(), e);
        }
    }
}
