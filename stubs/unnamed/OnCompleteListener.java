// Stand-in for the Play services Tasks completion listener.
package unnamed;

public interface OnCompleteListener<T> {
    void onComplete(PendingTask<T> task);
}
