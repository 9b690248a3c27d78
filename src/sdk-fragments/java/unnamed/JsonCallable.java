/*
 * Builds a new JSONObject, lets the request's filler write into it from the request's source and
 * options, and returns the object wrapped in a JsonResult. A null request ends in a
 * NullPointerException from throw null.
 */
package unnamed;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class JsonCallable implements Callable {
    public final JsonRequest request;

    public JsonCallable(JsonRequest request) {
        this.request = request;
    }

    @Override
    public final Object call() {
        JsonRequest request = this.request;
        if (request != null) {
            JSONObject json = new JSONObject();
            JsonFiller filler = request.filler;
            // With no filler, the result wraps an empty object.
            if (filler != null) {
                filler.fill(request.source, request.options, json);
            }
            return new JsonResult(json);
        }
        throw null;
    }
}
