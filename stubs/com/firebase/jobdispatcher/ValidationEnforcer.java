// Stand-in for Firebase JobDispatcher's ValidationEnforcer: rejects jobs its validator finds invalid.
package com.firebase.jobdispatcher;

public final class ValidationEnforcer {
    private final JobValidator validator;

    public ValidationEnforcer(JobValidator validator) {
        this.validator = validator;
    }

    void ensureValid(Job job) {
        String error = validator.validate(job);
        if (error != null) {
            throw new IllegalArgumentException("Invalid job: " + error);
        }
    }
}
