// Stand-in for Firebase Instance ID: the id and token are made here from random UUIDs, once per process.
package com.google.firebase.iid;

import java.util.UUID;

import unnamed.PendingTask;

public final class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final InstanceIdResult result;

    private FirebaseInstanceId() {
        String id = UUID.randomUUID().toString();
        result = new InstanceIdResult(id, id + ":" + UUID.randomUUID());
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public PendingTask<InstanceIdResult> getInstanceId() {
        PendingTask<InstanceIdResult> task = new PendingTask<>();
        task.setResult(result);
        return task;
    }
}
