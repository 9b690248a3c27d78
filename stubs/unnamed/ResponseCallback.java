// Stands in for the download library's answer callback of a GET (NetworkHelper.fetch).
package unnamed;

public interface ResponseCallback {
    void onResponse(Object response);

    void onError(String error);
}
