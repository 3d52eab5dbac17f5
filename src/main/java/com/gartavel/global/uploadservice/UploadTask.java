/*
 * Runs one multipart upload as an AsyncTask. onPreExecute shows a loading dialog and posts a
 * PREUPDATE event, and doInBackground checks the network, downsizes image files into a per-user
 * temp folder, then posts the form fields and files over HttpURLConnection with up to three
 * attempts. Progress percentages travel from the write loop through publishProgress to PROGRESS
 * events. onPostExecute either shows a no-network or retry dialog when errorResult was set, or
 * posts an UploadResultEvent with the status code and response text; errorResult, succeeded,
 * responseCode and progress are written on the background thread and read later on the UI thread.
 */
package com.gartavel.global.uploadservice;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.gartavel.global.dialog.ConfirmDialog;
import com.gartavel.global.dialog.LoadingDialog;
import com.gartavel.global.dialog.LogoutConfirmDialog;
import com.gartavel.global.event.UpLoadEvent;
import com.gartavel.global.event.UploadResultEvent;
import com.gartavel.global.network.NetworkErrorType;
import com.gartavel.global.network.RequestResult;
import com.gartavel.global.network.StoragePaths;
import com.gartavel.global.session.AppSession;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.Logger;
import com.gartavel.global.util.StringUtil;
import com.gartavel.usercenter.pages.userMaterial.clippic.ImageFiles;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class UploadTask extends AsyncTask<String, Integer, String> {
    private PowerManager.WakeLock wakeLock;

    private UploadRequest request;
    /**
     * Left package-private so RetryClickListener can dismiss it when the user chooses retry.
     */
    ConfirmDialog errorDialog;
    /**
     * Used for both the connect and read timeouts, in milliseconds, so 26 seconds each.
     */
    private final int timeout = 26 * 1000;
    /**
     * Highest percentage already published; later values are sent only when they exceed it.
     */
    private int progress;
    private boolean succeeded;
    private String title;
    private int responseCode;
    private Context context;
    private LoadingDialog progressDialog;
    private LogoutConfirmDialog noNetworkDialog;

    /**
     * Set only in the no-network case or when every attempt threw; showResult uses it to choose an
     * error dialog instead of posting a result event.
     */
    private RequestResult errorResult;

    /**
     * Holds the last IOException caught by uploadWithRetry.
     */
    private Exception exception;

    @Override
    protected String doInBackground(String... url) {
        return uploadFiles(url);
    }

    @Override
    protected void onCancelled(String result) {
        handleCancelled(result);
    }

    @Override
    protected void onPostExecute(String result) {
        showResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        onProgress(progress);
    }

    public UploadTask(Context context, UploadRequest request) {
        this.context = context;
        this.request = request;
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(1, "UploadAsyncTask");
    }

    public void setTitle(String value) {
        this.title = value;
    }

    protected String uploadFiles(String... params) {
        String result = null;
        // Without a network nothing is sent and null is returned, with NoNetwork recorded for
        // showResult.
        if (!DeviceUtil.isNetworkAvailable(request.getContext())) {
            errorResult = new RequestResult();
            errorResult.setErrorType(NetworkErrorType.NoNetwork);
        } else {
            String url = request.getUrl();
            try {
                // Only MalformedURLException is caught here; an empty or non-http URL throws
                // IllegalArgumentException, which is not caught and ends doInBackground.
                request.validateUrl();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            progress = 0;
            // The wake lock is held across compression and all upload attempts, and released after
            // them.
            wakeLock.acquire();
            compressFiles();

            String uploadId = request.getUploadId();
            // The attempt count starts at 0. A null result means every attempt ended in
            // IOException, while a non-2xx response still returns its body and is reported through
            // the result event.
            result = uploadWithRetry(uploadId, url, 0);
            if ((result == null)){
                errorResult = new RequestResult();
                errorResult.setErrorType(NetworkErrorType.ConnectError);
                setException(uploadId, exception);
            }
            wakeLock.release();
        }
        return result;
    }

    /**
     * 上传失败（IO异常）时最多重试两次
     */
    private String uploadWithRetry(String uploadId, String url, int retryCount) {
        String result;
        try {
            result = sendMultipart(uploadId, url, request.getMethod(), request.getFiles(),
                    request.getHeaders(), request.getParams());
        } catch (IOException e) {
            exception = e;
            // Trace: attempt 0 fails, so nextRetry 1 runs attempt 1; that fails, so nextRetry 2
            // runs attempt 2; that fails, and nextRetry 3 exceeds 2, so null is returned after
            // three attempts in total. The class-wide lock is held during the nested attempt, so
            // another task's retry waits until this chain ends.
            int nextRetry = retryCount + 1;
            synchronized (UploadTask.class) {
                if (nextRetry <= 2) {
                    // progress is not reset between attempts, so after a retry no percentage is
                    // published until the new attempt passes the highest one already reported.
                    result = uploadWithRetry(uploadId, url, nextRetry);
                } else {
                    result = null;
                }
            }
        }
        return result;
    }

    /**
     * 压缩图片文件
     */
    private void compressFiles() {
        ArrayList<FileToUpload> files = this.request.getFiles();
        if (files != null) {
            long uid = AppSession.getInstance().getUid();
            File tmpDir = new File(StoragePaths.getUserTmpDir(context, uid));
            if (!tmpDir.exists()) {
                tmpDir.mkdirs();
            }

            // Images are scaled to at most 1.5 times the screen size, e.g. a 1080x1920 screen
            // gives limits of 1620x2880.
            float maxWidth = DeviceUtil.getScreenWidth(context) * 1.5f;
            float maxHeight = DeviceUtil.getScreenHeight(context) * 1.5f;

            File tmpFile;
            int copyIndex = 0;
            for (FileToUpload file : files) {
                File f = file.getFile();
                // Files already under the user temp folder are sent as they are, and only the
                // others are compressed.
                if (!f.getAbsolutePath().startsWith(tmpDir.getAbsolutePath())) {
                    // 当原文件路径不是临时路径时进行压缩
                    File copyDir = new File(tmpDir, String.valueOf(copyIndex++));
                    copyDir.mkdirs();
                    tmpFile = new File(copyDir, f.getName());
                    // The copy keeps the source file name inside its own numbered folder, so two
                    // sources with the same name do not share a temp file.
                    ImageFiles.compressToFile(f.getAbsolutePath(), tmpFile, maxWidth, maxHeight);
                    // If compression produced no file or an empty one, the entry keeps its
                    // original file, and that file is uploaded instead.
                    if (!(tmpFile.exists()) || tmpFile.length() <= 0) {
                        Logger.e("File not found: " + tmpFile.getAbsolutePath());
                    } else {
                        file.setFile(tmpFile);
                    }
                }
            }
            try {
                System.gc();
                Logger.d("Recycle bitmap from memeory");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 以multipart/form-data方式向服务器上传数据和文件
     */
    private String sendMultipart(String uploadId, String url, String method, ArrayList<FileToUpload> files,
                                 ArrayList<NameValue> headers, ArrayList<NameValue> params) throws IOException {
        // step 1:生成表单的边界
        String boundary = this.createBoundary();
        // step 2:生成表单分块的开始部分字节
        byte[] formStartBytes = buildFormStartBytes(boundary);

        // All three are closed in the finally block, also when an IOException propagates up to
        // uploadWithRetry.
        OutputStream out = null;
        InputStream in = null;
        HttpURLConnection conn = null;
        String responseString = null;
        try {
            // step 3:生成http链接
            conn = openConnection2(url, method, boundary, files.size());
            // step 4:添加自定义http头
            addHeaders(conn, headers);

            // step 5:开始请求http链接
            out = conn.getOutputStream();
            // step 6:上传参数
            writeParams(out, params, formStartBytes);
            // step 6:上传文件
            writeFiles(uploadId, out, files, formStartBytes);

            // step 7: 生成Multipart结束边界
            byte[] formEndBytes = buildFormEndBytes(boundary);
            // The body is, for each param and each file, CRLF--boundary CRLF followed by that
            // part, then the closing CRLF--boundary--CRLF written here.
            out.write(formEndBytes, 0, formEndBytes.length);
            // 获取http响应状态码
            int statusCode = conn.getResponseCode();

            responseCode = statusCode;
            // step 8:响应http请求
            boolean success = statusCode / 100 == 2;
            if (success) {
                in = conn.getInputStream();
                succeeded = true;
            } else {
                in = conn.getErrorStream();
                succeeded = false;
            }
            responseString = readResponse(in);
            handleResponse(uploadId, statusCode, responseString);
        } finally {
            this.closeOutputStream(out);
            this.closeInputStream(in);
            this.disconnect(conn);
        }
        return responseString;
    }

    /**
     * Joins all lines without their line breaks, since readLine strips them. On a read error the
     * text read so far is returned, and a null stream makes the reader constructor throw, which
     * the catch turns into an empty string.
     */
    private String readResponse(InputStream in) {
        StringBuilder response = new StringBuilder();
        BufferedReader breader = null;
        try {
            breader = new BufferedReader(new InputStreamReader(in));
            // 等待返回消息
            String line = null;
            while ((line = breader.readLine()) != null) {
                response.append(line);
            }
        } catch (Exception e) {
            if (breader != null) {
                try {
                    breader.close();
                } catch (Exception e1) {
                }
            }
        }
        return response.toString();
    }

    private String createBoundary() {
        final StringBuilder buf = new StringBuilder();
        // The boundary is a run of dashes plus the current time in milliseconds, so it changes
        // with each request but is not random.
        buf.append("---------------------------")
                .append(System.currentTimeMillis());
        return buf.toString();
    }

    private byte[] buildFormStartBytes(String boundary)
            throws UnsupportedEncodingException {
        StringBuilder buf = new StringBuilder();
        // Each part opens with CRLF, two dashes and the boundary, as multipart/form-data requires;
        // the same bytes are reused before every param and file.
        buf.append("\r\n").append("--").append(boundary).append("\r\n");
        return buf.toString().getBytes("US-ASCII");
    }

    private byte[] buildFormEndBytes(String boundary)
            throws UnsupportedEncodingException {
        StringBuilder buf = new StringBuilder();
        buf.append("\r\n").append("--").append(boundary).append("--")
                .append("\r\n");
        return buf.toString().getBytes("US-ASCII");
    }

    private HttpURLConnection openConnection2(String url, String method, String boundary, int filessize) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url)
                .openConnection();
        conn.setReadTimeout(timeout);
        conn.setConnectTimeout(timeout);

        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        // A chunk length of 0 asks for the default chunk size, so the body is streamed without its
        // total length being known in advance.
        conn.setChunkedStreamingMode(0);
        conn.setRequestMethod(method);
        // With a single file or none the connection is closed after the response; with more files
        // keep-alive is requested.
        if (filessize <= 1) {
            conn.setRequestProperty("Connection", "close");
        } else {
            conn.setRequestProperty("Connection", "Keep-Alive");
        }
        conn.setRequestProperty("ENCTYPE", "multipart/form-data");
        conn.setRequestProperty("Content-Type", "multipart/form-data; "
                + "boundary=" + boundary);
        conn.setRequestProperty("User-Agent",
                "Mozilla/5.0 (iPhone; U; CPU iPhone OS 4_2_1 like Mac OS X; en-us) AppleWebKit/533.17.9 (KHTML, like Gecko) Version/5.0.2 Mobile/8C148 Safari/6533.18.5");
        return conn;
    }

    private void addHeaders(HttpURLConnection conn,
                            ArrayList<NameValue> requestHeaders) {
        // Custom headers are applied after the defaults, so one with the same name replaces the
        // default value.
        if (!requestHeaders.isEmpty()) {
            for (NameValue header : requestHeaders) {
                conn.setRequestProperty(header.getName(), header.getValue());
            }
        }
    }

    private void writeParams(OutputStream out,
                             ArrayList<NameValue> parameters, byte[] formStartBytes)
            throws IOException {
        if (!parameters.isEmpty()) {
            for (NameValue param : parameters) {
                out.write(formStartBytes, 0, formStartBytes.length);
                byte[] paramBytes = param.getMultipartBytes();
                out.write(paramBytes, 0, paramBytes.length);
            }
        }
    }

    private void writeFiles(String uploadId, OutputStream out,
                            ArrayList<FileToUpload> files, byte[] formStartBytes)
            throws IOException {
        // The total is taken from the file lengths before sending, after compressFiles may have
        // swapped in the smaller copies.
        long totalSize = totalFileSize(files);
        long totalWritten = 0;
        for (FileToUpload file : files) {
            out.write(formStartBytes, 0, formStartBytes.length);
            byte[] headerBytes = file.getMultipartHeader();
            out.write(headerBytes, 0, headerBytes.length);
            InputStream in = file.getStream();
            byte[] buf = new byte[4096];
            try {
                int len;
                // Each chunk of up to 4096 bytes adds to a running total across all files, so
                // progress covers the whole batch rather than a single file.
                while ((len = in.read(buf, 0, buf.length)) > 0) {
                    out.write(buf, 0, len);
                    totalWritten += len;
                    updateProgress(uploadId, totalWritten, totalSize);
                }
            } finally {
                this.closeInputStream(in);
            }
        }
    }

    private void setException(String uploadId, Exception exception) {
        this.exception = exception;
    }

    private void updateProgress(String uploadId, long totalWritten,
                                long totalSize) {
        // The multiplication is done in long before dividing, e.g. 3000 of 8000 bytes gives 300000
        // / 8000 = 37 percent, truncated.
        int percentCompleted = (int) (100 * totalWritten / totalSize);
        if (percentCompleted > progress) {
            progress = percentCompleted;
            publishProgress(progress);
        }
    }

    /**
     * Runs after the body has been read; both hooks are empty here.
     */
    private void handleResponse(String uploadId, int statusCode,
                                String responseString) {
        boolean isSuccess = statusCode >= 200 && statusCode <= 299;
        if (isSuccess) {
            this.onSuccess();
        } else {
            Logger.e("上传失败：" + statusCode);
            this.onFailure();
        }
    }

    private void onSuccess() {
    }

    private void onFailure() {
    }

    private long totalFileSize(ArrayList<FileToUpload> files) {
        long res = 0;
        for (FileToUpload file : files) {
            res += file.length();
        }
        return res;
    }

    private void closeInputStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception e1) {
            }
        }
    }

    private void closeOutputStream(OutputStream out) {
        if (out != null) {
            try {
                out.flush();
                out.close();
            } catch (Exception e) {
            }
        }
    }

    private void disconnect(HttpURLConnection conn) {
        if (conn != null) {
            try {
                conn.disconnect();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs on the UI thread after doInBackground, and the loading dialog is dismissed first in
     * every case.
     */
    protected void showResult(String result) {
        if (progressDialog != null && progressDialog.isShowing()) {
            Logger.d("UploadResultExtlEvent");
            progressDialog.dismiss();
        }

        if (errorResult != null) {
            if (errorResult.getErrorType() == NetworkErrorType.NoNetwork) {
                if (noNetworkDialog == null) {
                    noNetworkDialog = new LogoutConfirmDialog(request.getContext());
                }
                if (!noNetworkDialog.isShowing()) {
                    noNetworkDialog.show();
                }
            } else {
                // Each dialog is created once per task and reused, and show is skipped while it is
                // already visible, so repeated results do not stack dialogs.
                if (errorDialog == null) {
                    errorDialog = new ConfirmDialog(request.getContext());
                    errorDialog.setListener(new RetryClickListener(this));
                }
                if (!errorDialog.isShowing()) {
                    errorDialog.show();
                }

            }
            if (progressDialog != null && progressDialog.isShowing()) {
                Logger.d("UploadResultExtlEvent");
                progressDialog.dismiss();
            }
        } else {
            // succeeded and responseCode come from the last attempt that got a response.
            UploadResultEvent event = new UploadResultEvent(request.getUploadId(), succeeded, result, responseCode);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground; the title only applies when the dialog is
        // first created.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(request.getContext());
            progressDialog.setCanceledOnTouchOutside(false);

            if (StringUtil.isNotEmpty(title)) {
                progressDialog.setMessage(title);
            }
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        UpLoadEvent upLoadEvent = new UpLoadEvent(UpLoadEvent.Style.PREUPDATE);
        EventBus.getDefault().post(upLoadEvent);

    }

    protected void onProgress(Integer... values) {
        // Only the first value is forwarded, since updateProgress publishes one percentage at a
        // time.
        UpLoadEvent upLoadEvent = new UpLoadEvent(values[0], UpLoadEvent.Style.PROGRESS);
        EventBus.getDefault().post(upLoadEvent);
    }

    /**
     * Calls the base class's no-argument onCancelled and closes the loading dialog; no result
     * event is posted.
     */
    protected void handleCancelled(String result) {
        super.onCancelled();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
