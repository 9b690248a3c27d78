// Stand-in for Firebase JobDispatcher's Job and its Builder.
package com.firebase.jobdispatcher;

public final class Job {
    public final String service;
    public final String tag;

    Job(String service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    public static class Builder {
        private final ValidationEnforcer validator;
        public String serviceClassName;
        public String tag;
        // Trigger, lifetime, constraints, retry, replace and recurring are accepted but unused:
        // the driver runs each job once, at once.
        public Trigger trigger;
        public int lifetime;
        public int[] constraints;
        public RetryStrategy retryStrategy;
        public boolean replaceCurrent;
        public boolean recurring;

        public Builder(ValidationEnforcer validator) {
            this.validator = validator;
        }

        public Job build() {
            Job job = new Job(serviceClassName, tag);
            validator.ensureValid(job);
            return job;
        }
    }
}
