// Stands in for the download library's facade (task states, pause, resume) and a Volley GET helper.
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps download tasks in a static map keyed by id. fetch needs initialize called first, since it
 * adds to the queue built there, and it ignores its own context argument.
 */
public class NetworkHelper {
    static Context context;
    static RequestQueue queue;
    static final Map<Integer, DownloadRequest> tasks = new ConcurrentHashMap<Integer, DownloadRequest>();

    public static void initialize(Context context) {
        NetworkHelper.context = context.getApplicationContext();
        queue = Volley.newRequestQueue(NetworkHelper.context);
    }

    public static DownloadStatus getStatus(int id) {
        DownloadRequest task = tasks.get(id);
        return task == null ? DownloadStatus.UNKNOWN : task.state;
    }

    public static void pause(int id) {
        DownloadRequest task = tasks.get(id);
        if (task != null) {
            task.pause();
        }
    }

    public static void resume(int id) {
        DownloadRequest task = tasks.get(id);
        if (task != null) {
            task.resume();
        }
    }

    // GETs url through the one queue of the app; Volley answers on the main thread.
    public static void fetch(Context context, String url, final ResponseCallback callback) {
        queue.add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.getMessage() != null ? error.getMessage() : error.toString());
            }
        }));
    }
}
