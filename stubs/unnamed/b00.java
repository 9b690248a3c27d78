// Stand-in for Firebase JobDispatcher's Job and its Builder (b).
package unnamed;

public final class b00 {
    public final String service;
    public final String tag;

    b00(String service, String tag) {
        this.service = service;
        this.tag = tag;
    }

    public static class b {
        private final q00 validator;
        public String b;
        public String d;
        // Trigger, lifetime, constraints, retry, replace and recurring are accepted but unused:
        // the driver runs each job once, at once.
        public o00 e;
        public int f;
        public int[] g;
        public n00 h;
        public boolean i;
        public boolean j;

        public b(q00 validator) {
            this.validator = validator;
        }

        public b00 b() {
            b00 job = new b00(b, d);
            validator.ensureValid(job);
            return job;
        }
    }
}
