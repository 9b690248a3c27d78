// Stand-in for the Realtime Database's FirebaseDatabase; only its class lock is used.
package com.google.firebase.database;

public final class FirebaseDatabase {
    private FirebaseDatabase() {
    }
}
