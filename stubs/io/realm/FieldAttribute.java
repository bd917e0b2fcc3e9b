/*
 * Stand-in for Realm (in-memory store; the real library's native part runs on Android only):
 * attributes of a field added in a migration.
 */
package io.realm;

public enum FieldAttribute {
    INDEXED
}
