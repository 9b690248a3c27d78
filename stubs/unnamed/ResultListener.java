// Stands in for the download library's completion listener.
package unnamed;

public interface ResultListener {
    void onSuccess();

    void onError(ErrorInfo error);
}
