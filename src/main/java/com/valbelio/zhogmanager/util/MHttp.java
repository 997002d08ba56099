/*
 * Sends HTTP requests and returns each reply as an MHttpResult holding the status code, the raw
 * body bytes and the header map, wrapped in an MResult. Instance GET and POST calls go through one
 * shared OkHttp client that the first constructor call creates. Instance file uploads go to the
 * static HttpURLConnection helpers, and the instance isHttps flag picks the TLS or plain variant.
 * The static helpers open a connection, apply headers and positive timeouts, write any body, then
 * read the reply either by its declared length or in 2048-byte chunks until the stream ends.
 * Exceptions are caught inside the request methods and come back as a failed MResult carrying a
 * step code and the exception message.
 */
package com.valbelio.zhogmanager.util;

import android.content.Context;
import android.util.Log;

import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class MHttp {
    /**
     * Keys read from each map in the upload list: FilePath names the local file whose bytes are
     * streamed, FileName fills the part's filename attribute and FileType fills its name
     * attribute.
     */
    public static final String c_strParamKeyFilePath = "FilePath";
    public static final String c_strParamKeyFileName = "FileName";
    public static final String c_strParamKeyFileType = "FileType";
    /**
     * Header key that DoPost looks up in its parameter map to choose the body media type. The two
     * values below are the JSON type and the form-encoded type, and the form-encoded type is
     * DoPost's fallback.
     */
    public static final String c_strParamKeyContentType = "Content-Type";
    public static final String c_strParamKeyContentTypeValueJson = "application/json";
    public static final String c_strParamKeyContentTypeValueWWWFormUrlencoded = "application/x-www-form-urlencoded";

    /**
     * Per-instance settings used only by DoPostFiles. The constructor replaces these 120000 ms
     * initial values with the static defaults, so a new instance starts at 30000 ms and plain HTTP
     * unless the global setters changed those defaults first.
     */
    private int readTimeout = 120 * 1000;
    private int connectTimeout = 120 * 1000;
    private boolean isHttps = false;
    private Context mContext;

    /**
     * Process-wide defaults that each new instance copies once in its constructor; changing them
     * later leaves existing instances as they were.
     */
    private static boolean s_isHttps;
    private static int s_readTimeout = 30 * 1000;
    private static int s_connectTimeout = 30 * 1000;

    /**
     * Copies the global defaults into this instance and creates the shared OkHttp client on the
     * first construction. Later instances reuse that client, so the instance timeouts have no
     * effect on DoGet or DoPost, which keep the client's fixed timeouts.
     */
    public MHttp(Context context){
        this.mContext = context;
        this.isHttps = s_isHttps;
        this.readTimeout = s_readTimeout;
        this.connectTimeout = s_connectTimeout;
        if (s_OkHttpClient == null){
            s_OkHttpClient = new OkHttpClient();
            // Both timeouts are 120 * 1000 = 120000 ms, i.e. two minutes, regardless of the static
            // or instance timeout values.
            s_OkHttpClient.setReadTimeout(120 * 1000, TimeUnit.MILLISECONDS);
            s_OkHttpClient.setConnectTimeout(120 * 1000, TimeUnit.MILLISECONDS);
        }
    }


    /**
     * Holder for one reply: returnCode is the HTTP status, context is the raw body bytes or null
     * when nothing was read, and param maps each response header name to all its values. The
     * setters let callers replace any part after the request.
     */
    public static class MHttpResult {
        private int returnCode = 0;
        private byte[] context = null;
        private Map<String, List<String>> param = null;

        /**
         * Stores the given array and map references directly, so later changes to them by the
         * caller show through the getters.
         */
        public MHttpResult(int rt, byte[] ct, Map<String, List<String>> p){
            this.returnCode = rt;
            this.context = ct;
            this.param = p;
        }

        public int getReturnCode() {
            return returnCode;
        }

        public void setReturnCode(int returnCode) {
            this.returnCode = returnCode;
        }

        public byte[] getContext() {
            return context;
        }

        public void setContext(byte[] context) {
            this.context = context;
        }

        public Map<String, List<String>> getParam() {
            return param;
        }

        public void setParam(Map<String, List<String>> param) {
            this.param = param;
        }
    }

    /**
     * Sends a GET for strURL through the shared OkHttp client and blocks the calling thread until
     * the reply arrives. Any status code, including 4xx and 5xx, yields a successful MResult with
     * the status inside. Only an exception, such as an empty URL or a network error, yields a
     * failed MResult with code "-1" and the exception message.
     */
    public MResult<MHttpResult> DoGet(String strURL, Map<String,String> strParam){
        try
        {
            String strContentType = "";
            // A null or empty URL is rejected before any request is built, and the thrown message
            // "1" becomes the message of the failed MResult.
            if (strURL == null || strURL.isEmpty()){
                throw new Exception("1");
            }
            if (strParam != null && !strParam.isEmpty()){
                strContentType = strParam.get(c_strParamKeyContentType);
                if (strContentType != null && !strContentType.isEmpty()){
                }
            }

            byte[] byContext = null;
            Request request = new Request.Builder()
                                    .url(strURL)
                                    .get()
                                    .build();

            // execute() runs the call synchronously on this thread and is bound by the client's
            // 120-second timeouts.
            Response response = s_OkHttpClient.newCall(request).execute();

            if (response != null){
                int iCode;
                Map<String,List<String>> mapParam;
                ResponseBody body;

                iCode = response.code();
                // toMultimap keeps every header name with all its values, so a header repeated in
                // the reply keeps each of its entries in the list.
                mapParam = response.headers().toMultimap();
                body = response.body();
                // bytes() reads the whole body into memory at once; when there is no body the
                // content stays null.
                if (body != null) byContext = body.bytes();

                MHttpResult httpResult = new MHttpResult(iCode, byContext, mapParam);
                return new MResult<>(true,null,null,httpResult);
            }
            else{
                // This is thrown into the catch just below, which turns it into the failed
                // MResult.
                throw new Exception("server no response");
            }
        }
        catch (Exception e){
            e.printStackTrace();
            return new MResult<>(false, Integer.toString(-1), e.getMessage(), null);
        }
    }

    /**
     * Posts byRequest through the shared OkHttp client, taking the media type from the
     * Content-Type entry of strParam. For example, a map holding Content-Type application/json
     * sends the bytes as JSON. A null map, an empty map, or a map without that key sends them as
     * application/x-www-form-urlencoded. Status codes and failures are reported the same way as in
     * DoGet.
     */
    public MResult<MHttpResult> DoPost(String strURL, Map<String,String> strParam, byte[] byRequest){
        // The URL is logged at debug level under the tag cc before it is checked, so null and
        // empty URLs are logged too.
        Log.d("cc","strURL= "+strURL);
        try
        {
            String strContentType = "application/x-www-form-urlencoded";
            RequestBody body;
            Request request;

            if (strURL == null || strURL.isEmpty()){
                throw new Exception("1");
            }
            if (strParam != null && !strParam.isEmpty()){
                // Only this key of strParam is read, and none of the map's entries are sent as
                // request headers.
                strContentType = strParam.get(MHttp.c_strParamKeyContentType);
                if (strContentType == null || strContentType.isEmpty()){
                    strContentType = MHttp.c_strParamKeyContentTypeValueWWWFormUrlencoded;
                }
            }

            // A null payload becomes an empty string body, so the request is still sent with the
            // chosen media type and no content.
            if (byRequest == null){
                body = RequestBody.create(MediaType.parse(strContentType),"");
                request = new Request.Builder().url(strURL).post(body).build();
            }
            else{
                body = RequestBody.create(MediaType.parse(strContentType),byRequest);
                request = new Request.Builder().url(strURL).post(body).build();
            }

            byte[] byContext = null;

            // The call is synchronous, as in DoGet, and the reply is unpacked the same way below.
            Response response = s_OkHttpClient.newCall(request).execute();

            if (response != null){
                int iCode;
                Map<String,List<String>> mapParam;
                ResponseBody body2;

                iCode = response.code();
                mapParam = response.headers().toMultimap();
                body2 = response.body();
                if (body2 != null) byContext = body2.bytes();

                MHttpResult httpResult = new MHttpResult(iCode, byContext, mapParam);
                return new MResult<>(true,null,null,httpResult);
            }
            else{
                throw new Exception("server no response");
            }
        }
        catch (Exception e){
            e.printStackTrace();
            return new MResult<>(false, Integer.toString(-1), e.getMessage(), null);
        }
    }

    /**
     * Uploads files as multipart/form-data using this instance's protocol flag and timeouts by
     * delegating to the matching static helper. Each map in ssFiles should hold FileName, FilePath
     * and FileType entries; the helpers skip entries that fail their checks.
     */
    public MResult<MHttpResult> DoPostFiles(String strURL, Map<String,String> strParam, List<Map<String,Object>> ssFiles){
        if (isHttps){
            return DoHttpsPostFiles(strURL, strParam, ssFiles, readTimeout, connectTimeout);
        }
        else{
            return DoHttpPostFiles(strURL, strParam, ssFiles, readTimeout, connectTimeout);
        }
    }

    public boolean isHttps() {
        return isHttps;
    }

    /**
     * Changes only which upload helper DoPostFiles picks for this instance; DoGet and DoPost are
     * not affected.
     */
    public void setHttps(boolean https) {
        isHttps = https;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Value in milliseconds. The static helpers apply only values above zero, so zero or a
     * negative value leaves the connection's own default in place.
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * The global setters affect only instances built after the call, because the constructor reads
     * these values once.
     */
    public static void setHttpsGlobal(boolean isHttps) {
        s_isHttps = isHttps;
    }

    public static void setReadTimeoutGlobal(int readTimeout) {
        s_readTimeout = readTimeout;
    }

    public static void setConnectTimeoutGlobal(int connectTimeout) {
        s_connectTimeout = connectTimeout;
    }


    /**
     * Shared by all instances and created by the first constructor call. Any instance method runs
     * on an object whose constructor has already run, so DoGet and DoPost always find the client
     * set.
     */
    private static OkHttpClient s_OkHttpClient = null;
    /**
     * Chunk size in bytes. Known-length reads ask for at most 2048 bytes per call, unknown-length
     * reads allocate a new 2048-byte array per call, and uploads copy files through one 2048-byte
     * buffer.
     */
    private static final int c_iSizeRecvOnce = 2048;

    /**
     * Performs a GET over HttpURLConnection, adding each non-empty key of strParam as a request
     * header and applying only positive timeouts. A status of 400 or above still gives a
     * successful MResult, and it carries the error body when the body's length is declared. On an
     * exception the MResult code is the step: "1" for a missing URL, "3" when no connection object
     * came back, and "-1" for anything else, such as a malformed URL or an I/O error.
     */
    public static MResult<MHttpResult> DoHttpGet(String strURL, Map<String,String> strParam, Integer iReadTimeout, Integer iConnTimeout){
        MResult<MHttpResult> retResult;
        // Stays -1 unless a check sets it just before throwing, so the caller can tell which stage
        // failed.
        int iStep = -1;
        HttpURLConnection conn = null;

        try
        {
            if (strURL == null || strURL.isEmpty()){
                iStep = 1;
                throw new Exception("param strURL invalid");
            }
            URL url = new URL(strURL);
            // The cast means a URL whose connection is not an HttpURLConnection, such as a file
            // URL, throws ClassCastException, which is reported with step -1.
            conn = (HttpURLConnection) url.openConnection();

            if (conn != null){
                // Each key is set once, replacing any earlier value for that header; keys that are
                // null or empty are skipped.
                if (strParam != null){
                    for(String key : strParam.keySet()){
                        if (key != null && !key.isEmpty()){
                            conn.setRequestProperty(key, strParam.get(key));
                        }
                    }
                }

                // A null or non-positive value leaves the connection's default timeout in place
                // rather than passing zero or a negative number on.
                if (iConnTimeout != null && iConnTimeout > 0){
                    conn.setConnectTimeout(iConnTimeout);
                }
                if (iReadTimeout != null && iReadTimeout > 0){
                    conn.setReadTimeout(iReadTimeout);
                }
                conn.connect();

                // Reading the status sends the request if it has not been sent yet and blocks
                // until the status line arrives.
                int iCode = conn.getResponseCode();

                byte[] byRTContent = null;
                // getContentLength returns -1 when the server sends no Content-Length header, as
                // with chunked transfer. That case, and a declared length of 0, both take the
                // chunked branch below.
                int iContentLen = conn.getContentLength();
                if (iContentLen > 0){
                    // HttpURLConnection gives the body of an error reply only through
                    // getErrorStream, so a status of 400 or above reads from it instead of
                    // getInputStream.
                    InputStream inputStream = iCode >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
                    if (inputStream != null){
                        // The array is sized exactly to the declared length, so the loop stops as
                        // soon as that many bytes have been counted.
                        byRTContent = new byte[iContentLen];
                        int iSizeRead = 0;
                        while (true){
                            // Each read asks for the remaining bytes, capped at 2048. For a
                            // 5000-byte body whose reads each fill their request, the sizes are
                            // 2048, 2048 and then 904, after which 5000 - 5000 = 0 ends the loop.
                            int iSizeToRead = iContentLen-iSizeRead;
                            if (iSizeToRead >= c_iSizeRecvOnce){
                                iSizeToRead = c_iSizeRecvOnce;
                            }
                            // read may return fewer bytes than were asked for, so the running
                            // total, not the size asked for, moves the write offset forward.
                            iSizeRead += inputStream.read(byRTContent, iSizeRead, iSizeToRead);
                            if (iContentLen-iSizeRead <= 0){
                                break;
                            }
                        }
                    }
                }
                else
                {
                    // Unknown length: read in chunks until the stream ends, then join them
                    List<byte[]> vByRead = new ArrayList<byte[]>();
                    List<Integer> vLenRead = new ArrayList<Integer>();

                    // Each pass allocates a new 2048-byte array because the stored arrays are kept
                    // by reference until the join; reusing one buffer would overwrite the chunks
                    // already stored.
                    while (true){
                        try {
                            int iSizeToRead = c_iSizeRecvOnce;
                            byte[] byRecv = new byte[iSizeToRead];
                            int iLenRead = 0;

                            InputStream inputStream = conn.getInputStream();
                            if (inputStream != null){
                                iLenRead = inputStream.read(byRecv, 0, iSizeToRead);
                                if (iLenRead > 0){
                                    vByRead.add(byRecv);
                                    // The real byte count is stored next to each chunk because a
                                    // chunk is often only partly filled. For example, reads of
                                    // 2048 and 952 bytes store those two lengths for
                                    // MTool.joinData.
                                    vLenRead.add(iLenRead);
                                }
                                else{
                                    // An empty body leaves the content null rather than a
                                    // zero-length array.
                                    if (!vByRead.isEmpty()){
                                        byRTContent = MTool.joinData(vByRead, vLenRead);
                                    }
                                    break;
                                }
                            }
                            else{
                                break;
                            }
                        }
                        catch (Exception ea){
                            // For a status of 400 or above, getInputStream throws, so the
                            // exception is swallowed and the loop ends with the content left null.
                            // Below 400 the exception is rethrown to the outer catch, and the
                            // whole call fails with step -1.
                            ea.printStackTrace();
                            if (iCode < HttpURLConnection.HTTP_BAD_REQUEST) throw ea;
                            break;
                        }
                    }
                }

                // For HttpURLConnection this map also holds the status line, under a null key.
                Map<String,List<String>> mapParam = conn.getHeaderFields();

                MHttpResult httpResult = new MHttpResult(iCode, byRTContent, mapParam);
                retResult = new MResult<>(true,null,null,httpResult);
            }
            else{
                iStep = 3;
                throw new Exception("create Connection fail");
            }
        } catch(Exception e) {
            e.printStackTrace();
            retResult = new MResult<>(false, Integer.toString(iStep), e.getMessage(), null);
        }
        finally {
            // Runs on success and on failure; by this point the body is already fully read into
            // memory or the call has failed.
            if (conn != null){
                conn.disconnect();
            }
        }
        return retResult;
    }

    /**
     * Sends byRequest as the body over HttpURLConnection, with every strParam entry as a header
     * and only positive timeouts applied, then reads the reply the same way as DoHttpGet. The
     * failure step codes are "1" for a missing URL, "4" for no connection object, "20" for a null
     * output stream, and "-1" otherwise.
     */
    public static MResult<MHttpResult> DoHttpPost(String strURL, Map<String,String> strParam, byte[] byRequest, Integer iReadTimeout, Integer iConnTimeout){
        MResult<MHttpResult> retResult;
        int iStep = -1;
        HttpURLConnection conn = null;

        try
        {
            if (strURL == null || strURL.isEmpty()){
                iStep = 1;
                throw new Exception("param strURL invalid");
            }
            URL url = new URL(strURL);
            conn = (HttpURLConnection) url.openConnection();

            if (conn == null){
                iStep = 4;
                throw new Exception("create connection fail");
            }

            // Headers must be set before getOutputStream or getResponseCode connects, because
            // HttpURLConnection rejects request properties once it is connected.
            if (strParam != null){
                for(String key : strParam.keySet()){
                    conn.setRequestProperty(key, strParam.get(key));
                }
            }

            if (iConnTimeout != null && iConnTimeout > 0){
                conn.setConnectTimeout(iConnTimeout);
            }
            if (iReadTimeout != null && iReadTimeout > 0){
                conn.setReadTimeout(iReadTimeout);
            }

            // setDoOutput(true) has to come before getOutputStream, which throws otherwise; both
            // flags are set even when byRequest is null.
            conn.setDoInput(true);
            conn.setDoOutput(true);

            if (byRequest != null){
                // getOutputStream opens the connection, so the headers and timeouts above must
                // already be in place.
                OutputStream outputStream = conn.getOutputStream();
                if (outputStream != null){
                    outputStream.write(byRequest);
                }
                else{
                    iStep = 20;
                    throw new Exception("get output stream fail");
                }
            }

            // Asking for the status finishes sending the request and waits for the reply line.
            int iCode = conn.getResponseCode();

            byte[] byRTContent = null;

            int iContentLen = conn.getContentLength();
            // This branch uses the same length-driven read as DoHttpGet. For a 400-or-above status
            // it reads the error stream, so failure bodies are returned as data.
            if (iContentLen > 0){
                InputStream inputStream = iCode >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
                if (inputStream != null){
                    byRTContent = new byte[iContentLen];
                    int iSizeRead = 0;
                    while (true){
                        int iSizeToRead = iContentLen-iSizeRead;
                        if (iSizeToRead >= c_iSizeRecvOnce){
                            iSizeToRead = c_iSizeRecvOnce;
                        }
                        iSizeRead += inputStream.read(byRTContent, iSizeRead, iSizeToRead);
                        if (iContentLen-iSizeRead <= 0){
                            break;
                        }
                    }
                }
            }
            else{
                // Unknown length: read in chunks until the stream ends, then join them
                List<byte[]> vByRead = new ArrayList<>();
                List<Integer> vLenRead = new ArrayList<>();
                // This loop uses the same chunked read as DoHttpGet, ending on a read of zero or
                // fewer bytes or on a null stream.
                while (true){
                    try {
                        int iSizeToRead = c_iSizeRecvOnce;
                        byte[] byRecv = new byte[iSizeToRead];
                        int iLenRead = 0;
                        InputStream inputStream = conn.getInputStream();
                        if (inputStream != null){
                            iLenRead = inputStream.read(byRecv, 0, iSizeToRead);
                            if (iLenRead > 0){
                                vByRead.add(byRecv);
                                vLenRead.add(iLenRead);
                            }
                            else{
                                if (!vByRead.isEmpty()){
                                    byRTContent = MTool.joinData(vByRead, vLenRead);
                                }
                                break;
                            }
                        }
                        else{
                            break;
                        }
                    }
                    catch (Exception ea){
                        ea.printStackTrace();
                        // As in DoHttpGet, an error status ends the loop quietly with null
                        // content, while any other exception aborts the call.
                        if (iCode < HttpURLConnection.HTTP_BAD_REQUEST) throw ea;
                        break;
                    }
                }
            }

            // The headers are read after the body, and the result is built with success set even
            // for error statuses.
            Map<String,List<String>> mapParam = conn.getHeaderFields();
            MHttpResult httpResult = new MHttpResult(iCode, byRTContent, mapParam);
            retResult = new MResult<>(true,null,null,httpResult);
        } catch(Exception e) {
            e.printStackTrace();
            retResult = new MResult<>(false, Integer.toString(iStep), e.getMessage(), null);
        }
        finally {
            if (conn != null){
                conn.disconnect();
            }
        }
        return retResult;
    }

    /**
     * Streams each described file as one multipart/form-data part over HttpURLConnection, then
     * reads the reply like DoHttpPost. A list entry is skipped when it is null or when its
     * FileName, FilePath or FileType is null or empty, so a list whose entries are all skipped
     * still sends a body holding only the closing boundary. The step codes are "1" for a missing
     * URL, "3" for no connection object, "100" for a null output stream, and "-1" otherwise,
     * including an unreadable file or a null ssFiles list.
     */
    public static MResult<MHttpResult> DoHttpPostFiles(String strURL, Map<String,String> strParam, List<Map<String,Object>> ssFiles, Integer iReadTimeout, Integer iConnTimeout){
       MResult<MHttpResult> retResult;
        int iStep = -1;
        HttpURLConnection conn = null;

        try {
            if (strURL == null || strURL.isEmpty()) {
                iStep = 1;
                throw new Exception("param strURL invalid");
            }
            URL url = new URL(strURL);

            conn = (HttpURLConnection) url.openConnection();
            if (conn == null) {
                iStep = 3;
                throw new Exception("create connection fail");
            }

            if (strParam != null) {
                for(String key : strParam.keySet()){
                    conn.setRequestProperty(key, strParam.get(key));
                }
            }

            if (iConnTimeout != null && iConnTimeout > 0) {
                conn.setConnectTimeout(iConnTimeout);
            }
            if (iReadTimeout != null && iReadTimeout > 0) {
                conn.setReadTimeout(iReadTimeout);
            }

            final String CTLF = "\r\n";
            // A new random UUID for each request is used as the boundary, so it is unlikely to
            // appear inside the file data.
            final String BOUNDARY = UUID.randomUUID().toString();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // This is set after the strParam headers, so it replaces any Content-Type the caller
            // supplied.
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            // getOutputStream connects, so every header, timeout and flag must be set before this
            // point.
            OutputStream outputStream = conn.getOutputStream();
            if (outputStream != null){
                DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                byte[] byBuffer = new byte[c_iSizeRecvOnce];
                String strFilePath, strFileName, strType;
                for (int i = 0, iSize = ssFiles.size(); i < iSize; ++i) {
                    Map<String, Object> vItem = ssFiles.get(i);

                    if (vItem != null){
                        // The entries are cast to String, so a value of another type throws
                        // ClassCastException and fails the whole upload with step -1.
                        strFileName = (String)vItem.get(c_strParamKeyFileName);
                        if (strFileName == null || strFileName.isEmpty()) continue;
                        strFilePath = (String)vItem.get(c_strParamKeyFilePath);
                        if (strFilePath == null || strFilePath.isEmpty()) continue;
                        strType = (String)vItem.get(c_strParamKeyFileType);
                        if (strType == null || strType.isEmpty()) continue;

                        // With FileType "image" and FileName "a.jpg" this builds "--" plus the
                        // boundary, then Content-Disposition:form-data; name="image";
                        // filename="a.jpg", then the octet-stream Content-Type line and a blank
                        // line. Each of these lines ends in CRLF, and the file bytes follow.
                        String strTmp = "--" +
                                BOUNDARY +
                                CTLF +
                                "Content-Disposition:form-data; " +
                                "name=\"" +
                                strType +
                                "\"; " +
                                "filename=\"" +
                                strFileName +
                                "\"" +
                                CTLF +
                                "Content-Type: application/octet-stream; charset=utf-8" +
                                CTLF +
                                CTLF;

                        dataOutputStream.write(strTmp.getBytes());
                        // The file is copied 2048 bytes at a time through byBuffer, so a large
                        // file is never held whole in memory.
                        InputStream fileInputStream = new FileInputStream(strFilePath);
                        while (true){
                            int iRRTmp = fileInputStream.read(byBuffer);
                            if (iRRTmp != -1){
                                dataOutputStream.write(byBuffer, 0, iRRTmp);
                            }
                            else {
                                fileInputStream.close();
                                // The CRLF after the data ends this part, so the next "--" plus
                                // boundary starts on its own line as multipart framing requires.
                                dataOutputStream.write(CTLF.getBytes());
                                dataOutputStream.flush();
                                break;
                            }
                        }
                    }
                }

                // The closing delimiter is the boundary followed by two hyphens; it is written
                // even when no part was written.
                byte[] end_data = ("--" + BOUNDARY + "--" + CTLF).getBytes();
                dataOutputStream.write(end_data);
                dataOutputStream.flush();

                // From here on, reading the reply matches DoHttpPost: by declared length, or in
                // 2048-byte chunks when the length is unknown.
                int iCode = conn.getResponseCode();
                byte[] byRTContent = null;
                int iContentLen = conn.getContentLength();
                if (iContentLen > 0){
                    InputStream inputStream = iCode >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
                    if (inputStream != null){
                        byRTContent = new byte[iContentLen];
                        int iSizeRead = 0;
                        while (true){
                            int iSizeToRead = iContentLen-iSizeRead;
                            if (iSizeToRead >= c_iSizeRecvOnce){
                                iSizeToRead = c_iSizeRecvOnce;
                            }
                            iSizeRead += inputStream.read(byRTContent, iSizeRead, iSizeToRead);
                            if (iContentLen-iSizeRead <= 0){
                                break;
                            }
                        }
                    }
                }
                else{
                    // Unknown length: read in chunks until the stream ends, then join them
                    List<byte[]> vByRead = new ArrayList<>();
                    List<Integer> vLenRead = new ArrayList<>();
                    while (true){
                        try {
                            int iSizeToRead = c_iSizeRecvOnce;
                            byte[] byRecv = new byte[iSizeToRead];
                            int iLenRead = 0;
                            InputStream inputStream = conn.getInputStream();
                            if (inputStream != null){
                                iLenRead = inputStream.read(byRecv, 0, iSizeToRead);
                                if (iLenRead > 0){
                                    vByRead.add(byRecv);
                                    vLenRead.add(iLenRead);
                                }
                                else{
                                    if (!vByRead.isEmpty()){
                                        byRTContent = MTool.joinData(vByRead, vLenRead);
                                    }
                                    break;
                                }
                            }
                            else{
                                break;
                            }
                        }
                        catch (Exception ea){
                            ea.printStackTrace();
                            if (iCode < HttpURLConnection.HTTP_BAD_REQUEST) throw ea;
                            break;
                        }
                    }
                }

                Map<String,List<String>> mapParam = conn.getHeaderFields();
                MHttpResult httpResult = new MHttpResult(iCode, byRTContent, mapParam);
                retResult = new MResult<>(true,null,null,httpResult);
            }
            else{
                // Reached only when getOutputStream returned null rather than throwing.
                iStep = 100;
                throw new Exception("get output stream fail");
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            retResult = new MResult<>(false, Integer.toString(iStep), e.getMessage(), null);
        }
        finally {
            if (conn != null){
                conn.disconnect();
            }
        }
        return retResult;
    }


    /**
     * Same flow and step codes as DoHttpGet, but the connection is cast to HttpsURLConnection, so
     * a URL that does not yield a TLS connection, such as an http one, fails with
     * ClassCastException and step -1.
     */
    public static MResult<MHttpResult> DoHttpsGet(String strURL, Map<String,String> strParam, Integer iReadTimeout, Integer iConnTimeout){
        MResult<MHttpResult> retResult;
        int iStep = -1;
        HttpURLConnection conn = null;

        try
        {
            if (strURL == null || strURL.isEmpty()){
                iStep = 1;
                throw new Exception("param strURL invalid");
            }

            URL url = new URL(strURL);
            conn = (HttpsURLConnection) url.openConnection();

            if (conn != null){
                if (strParam != null){
                    for(String key : strParam.keySet()){
                        if (key != null && !key.isEmpty()){
                            conn.setRequestProperty(key, strParam.get(key));
                        }
                    }
                }

                if (iConnTimeout != null && iConnTimeout > 0){
                    conn.setConnectTimeout(iConnTimeout);
                }
                if (iReadTimeout != null && iReadTimeout > 0){
                    conn.setReadTimeout(iReadTimeout);
                }
                // connect() opens the connection, so the header and timeout settings above have to
                // be made before this call.
                conn.connect();

                int iCode = conn.getResponseCode();

                byte[] byRTContent = null;
                int iContentLen = conn.getContentLength();
                // This read by declared length is the same as in DoHttpGet, including the use of
                // the error stream for status 400 and up.
                if (iContentLen > 0){
                    InputStream inputStream = iCode >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
                    if (inputStream != null){
                        byRTContent = new byte[iContentLen];
                        int iSizeRead = 0;
                        while (true){
                            int iSizeToRead = iContentLen-iSizeRead;
                            if (iSizeToRead >= c_iSizeRecvOnce){
                                iSizeToRead = c_iSizeRecvOnce;
                            }
                            iSizeRead += inputStream.read(byRTContent, iSizeRead, iSizeToRead);
                            if (iContentLen-iSizeRead <= 0){
                                break;
                            }
                        }
                    }
                }
                else
                {
                    // Unknown length: read in chunks until the stream ends, then join them
                    List<byte[]> vByRead = new ArrayList<byte[]>();
                    List<Integer> vLenRead = new ArrayList<>();

                    while (true){
                        try {
                            int iSizeToRead = c_iSizeRecvOnce;
                            byte[] byRecv = new byte[iSizeToRead];
                            int iLenRead = 0;

                            InputStream inputStream = conn.getInputStream();
                            if (inputStream != null){
                                iLenRead = inputStream.read(byRecv, 0, iSizeToRead);
                                if (iLenRead > 0){
                                    vByRead.add(byRecv);
                                    vLenRead.add(iLenRead);
                                }
                                else{
                                    if (!vByRead.isEmpty()){
                                        byRTContent = MTool.joinData(vByRead, vLenRead);
                                    }
                                    break;
                                }
                            }
                            else{
                                break;
                            }
                        }
                        catch (Exception ea){
                            ea.printStackTrace();
                            // An error status ends the chunk loop with null content, while other
                            // exceptions propagate and fail the call with step -1.
                            if (iCode < HttpURLConnection.HTTP_BAD_REQUEST) throw ea;
                            break;
                        }
                    }
                }

                Map<String,List<String>> mapParam = conn.getHeaderFields();

                MHttpResult httpResult = new MHttpResult(iCode, byRTContent, mapParam);
                retResult = new MResult<>(true,null,null,httpResult);
            }
            else{
                iStep = 3;
                throw new Exception("create Connection fail");
            }
        } catch(Exception e) {
            e.printStackTrace();
            retResult = new MResult<>(false, Integer.toString(iStep), e.getMessage(), null);
        }
        finally {
            if (conn != null){
                conn.disconnect();
            }
        }
        return retResult;
    }

    /**
     * TLS counterpart of DoHttpPost with the same step codes ("1", "4", "20", "-1"). Its
     * HttpsURLConnection cast sends non-TLS URLs to the catch with step -1.
     */
    public static MResult<MHttpResult> DoHttpsPost(String strURL, Map<String,String> strParam, byte[] byRequest, Integer iReadTimeout, Integer iConnTimeout){
        MResult<MHttpResult> retResult;
        int iStep = -1;
        HttpURLConnection conn = null;

        try
        {
            if (strURL == null || strURL.isEmpty()){
                iStep = 1;
                throw new Exception("param strURL invalid");
            }

            URL url = new URL(strURL);
            conn = (HttpsURLConnection) url.openConnection();

            if (conn == null){
                iStep = 4;
                throw new Exception("create connection fail");
            }

            if (strParam != null){
                for(String key : strParam.keySet()){
                    conn.setRequestProperty(key, strParam.get(key));
                }
            }

            if (iConnTimeout != null && iConnTimeout > 0){
                conn.setConnectTimeout(iConnTimeout);
            }
            if (iReadTimeout != null && iReadTimeout > 0){
                conn.setReadTimeout(iReadTimeout);
            }

            conn.setDoInput(true);
            conn.setDoOutput(true);

            // When byRequest is null no output stream is opened here, and getResponseCode below
            // connects instead.
            if (byRequest != null){
                OutputStream outputStream = conn.getOutputStream();
                if (outputStream != null){
                    outputStream.write(byRequest);
                }
                else{
                    iStep = 20;
                    throw new Exception("get output stream fail");
                }
            }

            // The status read finishes sending the request before any of the reply is read.
            int iCode = conn.getResponseCode();

            byte[] byRTContent = null;

            int iContentLen = conn.getContentLength();
            if (iContentLen > 0){
                InputStream inputStream = iCode >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
                if (inputStream != null){
                    byRTContent = new byte[iContentLen];
                    int iSizeRead = 0;
                    while (true){
                        int iSizeToRead = iContentLen-iSizeRead;
                        if (iSizeToRead >= c_iSizeRecvOnce){
                            iSizeToRead = c_iSizeRecvOnce;
                        }
                        iSizeRead += inputStream.read(byRTContent, iSizeRead, iSizeToRead);
                        if (iContentLen-iSizeRead <= 0){
                            break;
                        }
                    }
                }
            }
            else{
                // Unknown length: read in chunks until the stream ends, then join them
                List<byte[]> vByRead = new ArrayList<>();
                List<Integer> vLenRead = new ArrayList<>();
                // The chunks are stored with their lengths and joined only when a read returns
                // zero or fewer bytes.
                while (true){
                    try {
                        int iSizeToRead = c_iSizeRecvOnce;
                        byte[] byRecv = new byte[iSizeToRead];
                        int iLenRead = 0;
                        InputStream inputStream = conn.getInputStream();
                        if (inputStream != null){
                            iLenRead = inputStream.read(byRecv, 0, iSizeToRead);
                            if (iLenRead > 0){
                                vByRead.add(byRecv);
                                vLenRead.add(iLenRead);
                            }
                            else{
                                if (!vByRead.isEmpty()){
                                    byRTContent = MTool.joinData(vByRead, vLenRead);
                                }
                                break;
                            }
                        }
                        else{
                            break;
                        }
                    }
                    catch (Exception ea){
                        ea.printStackTrace();
                        if (iCode < HttpURLConnection.HTTP_BAD_REQUEST) throw ea;
                        break;
                    }
                }
            }

            Map<String,List<String>> mapParam = conn.getHeaderFields();
            MHttpResult httpResult = new MHttpResult(iCode, byRTContent, mapParam);
            retResult = new MResult<>(true,null,null,httpResult);
        } catch(Exception e) {
            e.printStackTrace();
            retResult = new MResult<>(false, Integer.toString(iStep), e.getMessage(), null);
        }
        finally {
            if (conn != null){
                conn.disconnect();
            }
        }
        return retResult;
    }

    /**
     * TLS counterpart of DoHttpPostFiles with the same framing and step codes ("1", "3", "100",
     * "-1"). Here an entry is skipped only when FileName, FilePath or FileType is null, so empty
     * strings pass the checks; an empty FilePath then makes FileInputStream throw and fails the
     * upload with step -1.
     */
    public static MResult<MHttpResult> DoHttpsPostFiles(String strURL, Map<String,String> strParam, List<Map<String,Object>> ssFiles, Integer iReadTimeout, Integer iConnTimeout){
        MResult<MHttpResult> retResult;
        int iStep = -1;
        HttpURLConnection conn = null;

        try {
            if (strURL == null || strURL.isEmpty()) {
                iStep = 1;
                throw new Exception("param strURL invalid");
            }

            URL url = new URL(strURL);

            conn = (HttpsURLConnection) url.openConnection();
            if (conn == null) {
                iStep = 3;
                throw new Exception("create connection fail");
            }

            if (strParam != null) {
                for(String key : strParam.keySet()){
                    conn.setRequestProperty(key, strParam.get(key));
                }
            }

            if (iConnTimeout != null && iConnTimeout > 0) {
                conn.setConnectTimeout(iConnTimeout);
            }
            if (iReadTimeout != null && iReadTimeout > 0) {
                conn.setReadTimeout(iReadTimeout);
            }

            final String CTLF = "\r\n";
            final String BOUNDARY = UUID.randomUUID().toString();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // This is set after the caller's headers, so it replaces any Content-Type supplied in
            // strParam.
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            OutputStream outputStream = conn.getOutputStream();
            if (outputStream != null){
                DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                byte[] byBuffer = new byte[c_iSizeRecvOnce];
                String strFilePath, strFileName, strType;
                for (int i = 0, iSize = ssFiles.size(); i < iSize; ++i) {
                    Map<String, Object> vItem = ssFiles.get(i);

                    if (vItem != null){
                        strFileName = (String)vItem.get(c_strParamKeyFileName);
                        // Only null is checked here, unlike the null-or-empty check in
                        // DoHttpPostFiles.
                        if (strFileName == null) continue;
                        strFilePath = (String)vItem.get(c_strParamKeyFilePath);
                        if (strFilePath == null) continue;
                        strType = (String)vItem.get(c_strParamKeyFileType);
                        if (strType == null) continue;

                        String strTmp = "--" +
                                BOUNDARY +
                                CTLF +
                                "Content-Disposition:form-data; " +
                                "name=\"" +
                                strType +
                                "\"; " +
                                "filename=\"" +
                                strFileName +
                                "\"" +
                                CTLF +
                                "Content-Type: application/octet-stream; charset=utf-8" +
                                CTLF +
                                CTLF;

                        dataOutputStream.write(strTmp.getBytes());
                        InputStream fileInputStream = new FileInputStream(strFilePath);
                        while (true){
                            int iRRTmp = fileInputStream.read(byBuffer);
                            if (iRRTmp != -1){
                                dataOutputStream.write(byBuffer, 0, iRRTmp);
                            }
                            else {
                                fileInputStream.close();
                                dataOutputStream.write(CTLF.getBytes());
                                dataOutputStream.flush();
                                break;
                            }
                        }
                    }
                }

                // The closing delimiter ends the multipart body even when every entry was skipped.
                byte[] end_data = ("--" + BOUNDARY + "--" + CTLF).getBytes();
                dataOutputStream.write(end_data);
                dataOutputStream.flush();

                // The response is read exactly as in DoHttpsPost.
                int iCode = conn.getResponseCode();
                byte[] byRTContent = null;
                int iContentLen = conn.getContentLength();
                if (iContentLen > 0){
                    InputStream inputStream = iCode >= HttpURLConnection.HTTP_BAD_REQUEST ? conn.getErrorStream() : conn.getInputStream();
                    if (inputStream != null){
                        byRTContent = new byte[iContentLen];
                        int iSizeRead = 0;
                        while (true){
                            int iSizeToRead = iContentLen-iSizeRead;
                            if (iSizeToRead >= c_iSizeRecvOnce){
                                iSizeToRead = c_iSizeRecvOnce;
                            }
                            iSizeRead += inputStream.read(byRTContent, iSizeRead, iSizeToRead);
                            if (iContentLen-iSizeRead <= 0){
                                break;
                            }
                        }
                    }
                }
                else{
                    // Unknown length: read in chunks until the stream ends, then join them
                    List<byte[]> vByRead = new ArrayList<>();
                    List<Integer> vLenRead = new ArrayList<>();
                    while (true){
                        try {
                            int iSizeToRead = c_iSizeRecvOnce;
                            byte[] byRecv = new byte[iSizeToRead];
                            int iLenRead = 0;
                            InputStream inputStream = conn.getInputStream();
                            if (inputStream != null){
                                iLenRead = inputStream.read(byRecv, 0, iSizeToRead);
                                if (iLenRead > 0){
                                    vByRead.add(byRecv);
                                    vLenRead.add(iLenRead);
                                }
                                else{
                                    if (!vByRead.isEmpty()){
                                        byRTContent = MTool.joinData(vByRead, vLenRead);
                                    }
                                    break;
                                }
                            }
                            else{
                                break;
                            }
                        }
                        catch (Exception ea){
                            ea.printStackTrace();
                            if (iCode < HttpURLConnection.HTTP_BAD_REQUEST) throw ea;
                            break;
                        }
                    }
                }

                Map<String,List<String>> mapParam = conn.getHeaderFields();
                MHttpResult httpResult = new MHttpResult(iCode, byRTContent, mapParam);
                retResult = new MResult<>(true,null,null,httpResult);
            }
            else{
                // Reached only when getOutputStream returned null rather than throwing.
                iStep = 100;
                throw new Exception("get output stream fail");
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            retResult = new MResult<>(false, Integer.toString(iStep), e.getMessage(), null);
        }
        finally {
            if (conn != null){
                conn.disconnect();
            }
        }
        return retResult;
    }

}
