// Stand-in for Firebase JobDispatcher's JobValidator: returns why a driver cannot run a job, or null.
package com.firebase.jobdispatcher;

public interface JobValidator {
    String validate(Job job);
}
