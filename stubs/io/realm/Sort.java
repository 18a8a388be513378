// Stand-in for Realm Java (io.realm:realm-android-library), whose native core only loads on
// Android devices: the part of its API that the app calls, kept in memory per realm name for the
// life of the process, so the stores work on the host. Nothing is written to disk.
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
