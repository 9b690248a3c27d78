// Stand-in for Firebase JobDispatcher's ValidationEnforcer: rejects jobs its validator finds invalid.
package unnamed;

public final class q00 {
    private final JobValidator validator;

    public q00(JobValidator validator) {
        this.validator = validator;
    }

    void ensureValid(b00 job) {
        String error = validator.validate(job);
        if (error != null) {
            throw new IllegalArgumentException("Invalid job: " + error);
        }
    }
}
