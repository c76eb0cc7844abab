// Stand-in for Realm (io.realm.RealmConfiguration): names the in-memory store a Realm opens (one per file name in
// the app's files dir, kept for the life of the process). The schema version and migration are accepted and not
// used: nothing is persisted, so there is never an older schema to migrate.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public static class Builder {
        private String name = Realm.DEFAULT_REALM_NAME;

        public Builder() {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            File dir = Realm.filesDir();
            String path = dir != null ? new File(dir, name).getAbsolutePath() : name;
            return new RealmConfiguration(path);
        }
    }
}
