// Stand-in for the Tencent COS client's COSXMLUploadTask: PUTs the file to <cos.endpoint>/<bucket>/<cosPath>.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class COSXMLUploadTask {
    private final String bucket, cosPath, srcPath;

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    COSXMLUploadTask(String bucket, String cosPath, String srcPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
    }

    /**
     * Starts the upload on a background thread, which then calls the listener. Without the
     * cos.endpoint setting there is no store to reach: it fails at once and sends nothing.
     */
    public void setCosXmlResultListener(final CosXmlResultListener listener) {
        // Here setting the listener is what starts the transfer, whereas in the COS SDK the task
        // already runs once TransferManager.upload returns; this PUT also carries no signature
        // from the credential provider.
        final CosXmlRequest request = new CosXmlRequest();
        final String endpoint = System.getProperty("cos.endpoint");
        if (endpoint == null) {
            listener.onFail(request, new CosXmlClientException("offline: no cos.endpoint"), null);
            return;
        }
        new Thread(() -> {
            try {
                File file = new File(srcPath);
                String key = cosPath.startsWith("/") ? cosPath.substring(1) : cosPath;
                HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "/" + bucket + "/" + key).openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(file.length());
                try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                    byte[] buffer = new byte[65536];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code / 100 != 2) throw new IOException("HTTP " + code);
                listener.onSuccess(request, new COSXMLUploadTaskResult());
            } catch (IOException e) {
                listener.onFail(request, new CosXmlClientException(e.toString()), null);
            }
        }).start();
    }
}
