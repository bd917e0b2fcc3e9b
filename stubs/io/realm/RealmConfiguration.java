/*
 * Stand-in for Realm (in-memory store; the real library's native part runs on Android only):
 * how a Realm is opened. Every configuration opens the one in-memory store: there is no file to
 * name, encrypt, or delete on a schema change.
 */
package io.realm;

public class RealmConfiguration {
    private RealmConfiguration() {
    }

    public static class Builder {
        public Builder name(String filename) {
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
