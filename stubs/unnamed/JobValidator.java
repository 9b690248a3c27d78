// Stand-in for Firebase JobDispatcher's JobValidator: returns why a driver cannot run a job, or null.
package unnamed;

public interface JobValidator {
    String validate(b00 job);
}
