/*
 * Stand-in for Realm (in-memory store; the real library's native part runs on Android only):
 * one stored class in a migration.
 */
package io.realm;

public class RealmObjectSchema {
    private final Class<?> mClass;

    RealmObjectSchema(Class<?> clazz) {
        mClass = clazz;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    /**
     * The Java class already declares its fields, so in memory there is no column to add.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        Realm.field(mClass, fieldName);
        return this;
    }

    /**
     * Applies the function to every stored object of the class.
     */
    public RealmObjectSchema transform(Function function) {
        for (Object object : Realm.table(mClass)) {
            function.apply(new DynamicRealmObject(object));
        }
        return this;
    }
}
