// Stand-in for VideoCompressor's VideoCompress: hands the video on uncompressed, copying it to the target file.
package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    /** Copies src to dest on a background thread; the listener is called on the main thread. */
    public static void compressVideoLow(final String src, final String dest, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[65536];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (IOException e) {
                main.post(listener::onFail);
                return;
            }
            main.post(() -> {
                listener.onProgress(100f);
                listener.onSuccess();
            });
        }).start();
    }
}
