package io.realm;

/**
 * Realm reads and writes each stored field of the talk archive setting through these pairs, so
 * each name after the dollar sign must match its field.
 */
public interface TalkArchiveRealmProxyInterface {
    void realmSet$val(String v);

    String realmGet$val();

    void realmSet$code(String v);

    String realmGet$code();

    void realmSet$type(String v);

    String realmGet$type();

    void realmSet$name(String v);

    String realmGet$name();
}
