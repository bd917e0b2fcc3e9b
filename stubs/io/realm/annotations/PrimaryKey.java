/*
 * Stand-in for Realm (in-memory store; the real library's native part runs on Android only):
 * marks the field whose value identifies a stored object; writes with update replace by it.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
