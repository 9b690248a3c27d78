// Stand-in for Firebase JobDispatcher's RetryStrategy. Jobs are never retried here.
package com.firebase.jobdispatcher;

public final class RetryStrategy {
    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy();

    private RetryStrategy() {
    }
}
