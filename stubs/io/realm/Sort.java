/*
 * Stand-in for Realm (in-memory store; the real library's native part runs on Android only):
 * sort order of query results.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
