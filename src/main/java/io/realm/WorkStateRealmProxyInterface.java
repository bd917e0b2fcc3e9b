package io.realm;

/**
 * Each stored field of the work state has a getter/setter pair here; every name after the
 * dollar sign must match its field.
 */
public interface WorkStateRealmProxyInterface {
    void realmSet$role(String v);

    String realmGet$role();

    void realmSet$color(String v);

    String realmGet$color();

    void realmSet$name(String v);

    String realmGet$name();

    void realmSet$code(String v);

    String realmGet$code();
}
