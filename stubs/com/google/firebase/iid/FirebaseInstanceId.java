// Stand-in for Firebase Instance ID: the id and token are made here from random UUIDs, once per process.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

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

    public Task<InstanceIdResult> getInstanceId() {
        Task<InstanceIdResult> task = new Task<>();
        task.setResult(result);
        return task;
    }
}
