// Stands in for the download library's request: downloads url into dirPath/fileName with pause and resume.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest implements Runnable {
    public PauseListener pauseListener;
    public ProgressListener progressListener;
    public StartListener startListener;
    volatile DownloadStatus state = DownloadStatus.QUEUED;
    private final DownloadRequestBuilder params;
    private ResultListener resultListener;
    private long written;

    public DownloadRequest(DownloadRequestBuilder params) {
        this.params = params;
    }

    public int start(ResultListener resultListener) {
        this.resultListener = resultListener;
        // One id per request (url, folder, file), as the library derives it.
        int id = new File(params.dirPath, params.fileName).getPath().concat(params.url).hashCode();
        NetworkHelper.tasks.put(id, this);
        state = DownloadStatus.RUNNING;
        new Thread(this).start();
        return id;
    }

    /**
     * There is no cancel here, unlike the library, so CANCELLED and UNKNOWN are never set.
     */
    void pause() {
        if (state == DownloadStatus.RUNNING) {
            state = DownloadStatus.PAUSED;
        }
    }

    void resume() {
        if (state == DownloadStatus.PAUSED) {
            state = DownloadStatus.RUNNING;
            new Thread(this).start();
        }
    }

    // Synchronized so a resumed run waits for the paused one to stop writing.
    @Override
    public synchronized void run() {
        if (state != DownloadStatus.RUNNING) {
            return;
        }
        post(new Runnable() {
            public void run() {
                if (startListener != null) startListener.onStart();
            }
        });
        // new File(dir, "/name.zip") still resolves inside dir.
        File file = new File(params.dirPath, params.fileName);
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(params.url).openConnection();
            if (written > 0) {
                connection.setRequestProperty("Range", "bytes=" + written + "-");
            }
            int code = connection.getResponseCode();
            if (code >= HttpURLConnection.HTTP_BAD_REQUEST) {
                fail(true, code, "HTTP " + code);
                return;
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                written = 0;
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : written + length;
            InputStream in = connection.getInputStream();
            // Writes straight into the target file and resumes by appending to it. The library
            // writes to a temporary file and renames it once complete, whereas here a paused or
            // failed download leaves a partial file under the final name.
            OutputStream out = new FileOutputStream(file, written > 0);
            try {
                byte[] buffer = new byte[8192];
                long reported = 0;
                int n;
                while (state == DownloadStatus.RUNNING && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    written += n;
                    if (System.currentTimeMillis() - reported >= 100) {
                        reported = System.currentTimeMillis();
                        progress(written, total);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            if (state == DownloadStatus.PAUSED) {
                post(new Runnable() {
                    public void run() {
                        if (pauseListener != null) pauseListener.onPause();
                    }
                });
                return;
            }
            if (total >= 0 && written < total) {
                throw new IOException("unexpected end of stream");
            }
            progress(written, total);
            state = DownloadStatus.COMPLETED;
            post(new Runnable() {
                public void run() {
                    if (resultListener != null) resultListener.onSuccess();
                }
            });
        } catch (IOException e) {
            fail(false, 0, e.toString());
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void progress(long current, long total) {
        final ProgressInfo info = new ProgressInfo(current, total);
        post(new Runnable() {
            public void run() {
                if (progressListener != null) progressListener.onProgress(info);
            }
        });
    }

    private void fail(boolean serverError, int responseCode, String message) {
        state = DownloadStatus.FAILED;
        final ErrorInfo error = new ErrorInfo();
        error.serverError = serverError;
        error.connectionError = !serverError;
        error.responseCode = responseCode;
        error.message = message;
        post(new Runnable() {
            public void run() {
                if (resultListener != null) resultListener.onError(error);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
