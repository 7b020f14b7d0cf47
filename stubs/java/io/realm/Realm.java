// Stand-in for Realm's io.realm.Realm: the served one needs Android native libraries and a build
// transformer, so this keeps objects in memory, keyed by their @PrimaryKey field, for the process.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.PrimaryKey;

/**
 * An in-memory object store shared by every instance. Stored objects are copies of what is
 * given; storing an object with a key already present updates the stored one in place, so
 * objects linking to it see the new values. Linked RealmObjects are stored too.
 */
public class Realm {

    private static final Map<Class<?>, Map<Object, Object>> TABLES = new HashMap<>();

    private boolean mClosed;

    /** A unit of work run against a Realm. */
    public interface Transaction {
        void execute(Realm realm);

        /** Called on the caller's looper after an async transaction. */
        interface OnSuccess {
            void onSuccess();
        }
    }

    public static void init(Context context) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void close() {
        mClosed = true;
    }

    public boolean isClosed() {
        return mClosed;
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (TABLES) {
            transaction.execute(this);
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null);
    }

    /**
     * Runs the transaction later on the calling thread's looper (the main one when it has none),
     * in a Realm of its own, then the success callback.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess) {
        checkOpen();
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                new Realm().executeTransaction(transaction);
                if (onSuccess != null) {
                    onSuccess.onSuccess();
                }
            }
        });
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (TABLES) {
            return store(object);
        }
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        synchronized (TABLES) {
            Map<Object, Object> table = TABLES.get(clazz);
            return new RealmQuery<E>(table == null ? new ArrayList<E>() : new ArrayList<E>((Collection) table.values()));
        }
    }

    /** Removes every stored object of every class. */
    public void deleteAll() {
        synchronized (TABLES) {
            TABLES.clear();
        }
    }

    private void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E store(E object) {
        try {
            Class<?> clazz = object.getClass();
            Map<Object, Object> table = TABLES.get(clazz);
            if (table == null) {
                table = new LinkedHashMap<>();
                TABLES.put(clazz, table);
            }
            Object key = new Object();
            List<Field> fields = fields(clazz);
            for (Field f : fields) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    key = f.get(object);
                }
            }
            Object stored = table.get(key);
            if (stored == null) {
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                stored = constructor.newInstance();
                table.put(key, stored);
            }
            for (Field f : fields) {
                Object value = f.get(object);
                f.set(stored, value instanceof RealmObject ? store(value) : value);
            }
            return (E) stored;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /** Reads the named field of a stored object. */
    static Object read(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + object.getClass().getName());
    }
}
