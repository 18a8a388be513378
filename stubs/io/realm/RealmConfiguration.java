// Stand-in for Realm Java (io.realm:realm-android-library), whose native core only loads on
// Android devices: the part of its API that the app calls, kept in memory per realm name for the
// life of the process, so the stores work on the host. Nothing is written to disk.
package io.realm;

/** Names the realm; objects of realms with the same name are shared. */
public class RealmConfiguration {
    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder() {
        }

        /** The older API's form, which took the app's context. */
        public Builder(android.content.Context context) {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
