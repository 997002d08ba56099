/*
 * Wraps HttpURLConnection to send GET requests, raw-body POST requests and multipart file uploads
 * over HTTP or HTTPS, and returns the status, body bytes and headers in an MHttpResult inside an
 * MResult. Each of the six static Do* methods runs the same steps: check the URL, open the
 * connection, copy caller headers, apply positive timeouts, send, read the status, then read the
 * body. The body goes either into an array sized by Content-Length or into chunks joined by
 * MTool.joinData; headers are collected and the connection is disconnected in finally. Instances
 * copy their HTTP/HTTPS choice and timeouts from static globals when constructed, and DoGet,
 * DoPost and DoPostFiles route to the matching static method. The HTTPS variants first replace the
 * process-wide HttpsURLConnection default socket factory and hostname verifier with ones that
 * delegate to the platform defaults.
 */
package com.valbelio.mitch.http;

import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Callers either use an instance, whose mode and timeouts are copied from the globals at
 * construction, or call the static Do* methods directly with explicit timeouts.
 */
public class MHttp {
    /**
     * Trust manager that forwards every check to the platform's default X509 trust manager, so
     * HTTPS connections accept the server chains that the default trust store accepts.
     */
    private static class MyTrustManager implements X509TrustManager
    {
        private final X509TrustManager defaultTrustManager;

        //使用系统默认的证书校验
        MyTrustManager() throws GeneralSecurityException {
            // Initialising the factory with a null KeyStore makes it load the runtime's default
            // trust store.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            // The first X509TrustManager in the factory's list is kept; if the factory returns
            // none, construction throws and the HTTPS call that created it returns a failure with
            // code -1.
            for(TrustManager manager : factory.getTrustManagers())
            {
                if(manager instanceof X509TrustManager)
                {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
            if(found == null)
                throw new GeneralSecurityException("no X509TrustManager");
            defaultTrustManager = found;
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkClientTrusted(chain, authType);
        }
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager.checkServerTrusted(chain, authType);
        }
        public X509Certificate[] getAcceptedIssuers() {
            return defaultTrustManager.getAcceptedIssuers();
        }
    }
    /**
     * Hostname verifier that defers to the default verifier HttpsURLConnection had when this class
     * was first initialised.
     */
    private static class MyHostnameVerifier implements HostnameVerifier
    {
        //系统默认的主机名校验器，在替换默认值之前取得
        private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Class initialisation runs at the first new MyHostnameVerifier(), which is evaluated
            // before setDefaultHostnameVerifier installs it, so DEFAULT_VERIFIER holds the earlier
            // default and never this wrapper itself; later calls reuse that captured value.
            return DEFAULT_VERIFIER.verify(hostname, session);
        }
    }
    /**
     * Mutable holder for one response: status code, body bytes and header map, with plain getters
     * and setters.
     */
    public static class MHttpResult
    {
        private int returnCode = 0;
        /**
         * Body bytes; null when the status is 400 or above, when the chunked read got no bytes,
         * or, for GET with a known length, when the input stream could not be opened.
         */
        private byte[] context = null;
        /**
         * Header map as returned by getHeaderFields; with HttpURLConnection the status line
         * appears under a null key.
         */
        private Map<String, List<String>> param = null;

        public MHttpResult(int returnCode, byte[] context, Map<String, List<String>> param) {
            this.returnCode = returnCode;
            this.context = context;
            this.param = param;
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
     * Chunk size for body reads and for copying upload files; a known-length body is read in
     * requests of at most this many bytes.
     */
    private static final int BUFFER_SIZE = 2048;
    /**
     * Keys looked up in each file map passed to the upload methods: FileName becomes the part's
     * filename, FilePath is opened from disk, and FileType is used as the form field name.
     */
    public static final String c_strParamKeyFileName = "FileName";
    public static final String c_strParamKeyFilePath = "FilePath";
    public static final String c_strParamKeyFileType = "FileType";



    /**
     * Per-instance settings in milliseconds; the constructor overwrites these initial values with
     * the globals.
     */
    private int readTimeout = 30 * 1000;
    private int connectTimeout = 30 * 1000;
    private boolean isHttps = false;

    /**
     * Defaults that new instances copy; the static Do* methods ignore them and use their own
     * timeout arguments.
     */
    private static int globalReadTimeout = 30 * 1000;
    private static int globalConnectTimeout = 30 * 1000;
    private static boolean globalHttps = false;

    /**
     * Copies the three globals once, so changing a global later does not affect this instance.
     */
    public MHttp()
    {
        this.isHttps = globalHttps;
        this.readTimeout = globalReadTimeout;
        this.connectTimeout = globalConnectTimeout;
    }


    public MResult<MHttpResult> DoGet(String strURL, Map<String, String> param)
    {
        if(isHttps)
            return DoHttpsGet(strURL, param, readTimeout, connectTimeout);
        else
            return DoHttpGet(strURL, param, readTimeout, connectTimeout);
    }

    /**
     * postData may be null, in which case no body bytes are written.
     */
    public MResult<MHttpResult> DoPost(String strURL,  Map<String, String> param, byte[] postData)
    {
        if(isHttps)
            return DoHttpsPost(strURL, param, postData, readTimeout, connectTimeout);
        else
            return DoHttpPost(strURL, param, postData, readTimeout, connectTimeout);
    }

    /**
     * files must not be null; DoHttpPostFiles shows how each entry is read.
     */
    public MResult<MHttpResult> DoPostFiles(String strURL, Map<String, String> param, List<Map<String, Object>> files)
    {
        if(isHttps)
            return DoHttpsPostFiles(strURL, param, files, readTimeout, connectTimeout);
        else
            return DoHttpPostFiles(strURL, param, files, readTimeout, connectTimeout);
    }

    public boolean isHttps() {
        return isHttps;
    }

    /**
     * Changes only this instance; the global flag is untouched.
     */
    public void setHttps(boolean https) {
        isHttps = https;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * A value of zero or below is not applied to the connection, which then keeps
     * HttpURLConnection's own default.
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
     * Affects only MHttp instances constructed after the call.
     */
    public static void setHttpsGlobal(boolean globalHttps) {
        MHttp.globalHttps = globalHttps;
    }

    public static void setReadTimeoutGlobal(int globalReadTimeout) {
        MHttp.globalReadTimeout = globalReadTimeout;
    }

    public static void setConnectTimeoutGlobal(int globalConnectTimeout) {
        MHttp.globalConnectTimeout = globalConnectTimeout;
    }

    /**
     * Sends a GET with the given request headers. Any exception yields a failure result, while a
     * completed exchange is a success even for error statuses, so callers must inspect
     * getReturnCode.
     */
    public static MResult<MHttpResult> DoHttpGet(String strURL, Map<String, String> param, Integer readTimeout, Integer connectTimeout)
    {
        HttpURLConnection urlconnection = null;

        // Error code reported on failure; it stays -1 unless a specific check sets it first, e.g.
        // an empty URL gives 1.
        int iRet = -1;
        MResult<MHttpResult> result = null;
        try{
            if(strURL == null || strURL.isEmpty()){iRet = 1; throw new Exception("param strURL invalid");}

            URL url = new URL(strURL);
            urlconnection = (HttpURLConnection) url.openConnection();
            // Code 3 marks a null connection here; the POST method uses 4 for the same check.
            if(urlconnection == null){iRet = 3; throw new Exception("create Connection fail");}

            if(param != null)
            {
                for(String key : param.keySet())
                {
                    // Null or empty header names are skipped here and in DoHttpsGet; the POST and
                    // upload methods pass keys through unchecked.
                    if(key == null || key.isEmpty())
                        continue;

                    urlconnection.setRequestProperty(key, param.get(key));
                }
            }

            // Null or non-positive timeouts leave the connection's default in place; values are
            // milliseconds.
            if(connectTimeout != null && connectTimeout > 0)
                urlconnection.setConnectTimeout(connectTimeout);

            if(readTimeout != null && readTimeout > 0)
                urlconnection.setReadTimeout(readTimeout);

            // Headers and timeouts have to be set before this call, because HttpURLConnection
            // rejects request-property changes once connected.
            urlconnection.connect();

            // Blocks until the status line arrives; the wait is bounded by the read timeout when
            // one was applied.
            int returnCode = urlconnection.getResponseCode();

            byte[] context = null;
            // getContentLength is -1 when the server sends no Content-Length header, as with
            // chunked responses, so those bodies and zero-length ones take the chunked-read branch
            // below.
            int nContentLength = urlconnection.getContentLength();
            if(nContentLength > 0)
            {
                InputStream inputStream = null;
                // For 4xx and 5xx statuses getInputStream throws; here that is only logged, so the
                // body stays null while the status and headers are still returned as a success.
                try {
                    inputStream = urlconnection.getInputStream();
                }
                catch (Exception streamEx)
                {
                    streamEx.printStackTrace();
                }
                if(inputStream != null)
                {
                    // The array is sized to the declared length, so the loop fills it in place at
                    // offset nRead.
                    context = new byte[nContentLength];
                    int nRead = 0;
                    while(true)
                    {
                        int nReadOnce = 0;
                        // Worked example: a length of 5000 asks for 2048, then 2048, then 904
                        // bytes; a short read repeats the loop with the smaller remaining count.
                        if(nContentLength - nRead < BUFFER_SIZE)
                            nReadOnce = nContentLength - nRead;
                        else
                            nReadOnce = BUFFER_SIZE;

                        nRead += inputStream.read(context, nRead, nReadOnce);

                        // Stops once nRead reaches the declared length.
                        if(nContentLength - nRead > 0)
                            continue;
                        else
                            break;
                    }
                }
            }
            else
            {
                // An error status gives a null body; a read that fails partway fails the call
                // rather than returning part of the body.
                try {

                    // Bodies of unknown length are collected as fixed 2048-byte buffers plus a
                    // parallel list of how many bytes of each are valid.
                    List<byte[]> listData = new ArrayList<byte[]>();
                    List<Integer> listSize = new ArrayList<Integer>();
                    InputStream inputStream = returnCode >= 400 ? null : urlconnection.getInputStream();
                    if(inputStream != null)
                    {
                        while(true)
                        {
                            int nReadOnce = BUFFER_SIZE;
                            // A fresh buffer per read is needed because each one is kept in
                            // listData; reusing one buffer would overwrite earlier chunks.
                            byte[] tempData = new byte[nReadOnce];
                            int nRead = inputStream.read(tempData, 0, nReadOnce);
                            // Reading stops at end of stream, when read returns -1.
                            if(nRead > 0)
                            {
                                listData.add(tempData);
                                listSize.add(nRead);
                            }
                            else
                                break;
                        }

                        if(!listData.isEmpty())
                        {
                            // MTool.joinData receives the chunks and their valid sizes to build
                            // the single body array; when nothing was read, the body stays null.
                            context = MTool.joinData(listData, listSize);
                        }
                    }
                }
                catch (Exception updateEx)
                {
                    updateEx.printStackTrace();
                    // Rethrowing sends the error to the outer catch, which turns the whole call
                    // into a failure result with code -1.
                    throw updateEx;
                }
            }

            // Headers are taken here because the finally block disconnects right after.
            Map<String, List<String>> returnParam = urlconnection.getHeaderFields();
            MHttpResult httpResult = new MHttpResult(returnCode, context, returnParam);
            // On success only the payload argument is set; the other three are true and two nulls.
            result = new MResult<MHttpResult>(true, null, null, httpResult);
        }catch (Exception ex)
        {
            ex.printStackTrace();
            // A failure carries false, iRet as a string and the exception message, with no
            // MHttpResult, so the status and headers of a partly read response are not returned.
            result = new MResult<MHttpResult>(false, Integer.toString(iRet), ex.getMessage(), null);
        }
        finally {
            // Runs on both success and failure whenever a connection object was created, ending
            // that connection.
            if(urlconnection != null)
                urlconnection.disconnect();
        }

        return result;
    }

    /**
     * Sends a POST whose body is postData written raw, with request headers from param. The
     * response is read as in DoHttpGet, except that on both branches an error status skips
     * getInputStream entirely.
     */
    public static MResult<MHttpResult> DoHttpPost(String strURL,  Map<String, String> param, byte[] postData, Integer readTimeout, Integer connectTimeout)
    {
        HttpURLConnection urlconnection = null;

        int iRet = -1;
        MResult<MHttpResult> result = null;
        try{
            if(strURL == null || strURL.isEmpty()){iRet = 1; throw new Exception("param strURL invalid");}

            URL url = new URL(strURL);
            urlconnection = (HttpURLConnection) url.openConnection();
            if(urlconnection == null){iRet = 4; throw new Exception("create connection fail");}
            // Keys are not filtered here; a null key makes setRequestProperty throw
            // NullPointerException, which becomes a failure with code -1.
            if(param != null)
            {
                for(String key : param.keySet())
                    urlconnection.setRequestProperty(key, param.get(key));
            }

            if(connectTimeout != null && connectTimeout > 0)
                urlconnection.setConnectTimeout(connectTimeout);

            if(readTimeout != null && readTimeout > 0)
                urlconnection.setReadTimeout(readTimeout);

            // setDoOutput(true) must come before getOutputStream; enabling output also makes
            // HttpURLConnection send POST instead of its default GET.
            urlconnection.setDoInput(true);
            urlconnection.setDoOutput(true);

            // With null postData nothing is written, and the request goes out without a body when
            // getResponseCode runs.
            if(postData != null) {
                OutputStream outputStream = urlconnection.getOutputStream();
                // Code 20 comes only from this null check; an IOException from getOutputStream,
                // such as a refused connection, leaves code -1.
                if(outputStream == null) {iRet = 20; throw new Exception("get output stream fail");}
                outputStream.write(postData);
            }

            // Reading the status completes sending the request and waits for the response.
            int returnCode = urlconnection.getResponseCode();

            byte[] context = null;
            int nContentLength = urlconnection.getContentLength();
            if(nContentLength > 0)
            {
                // A status of 400 or more skips getInputStream, so no exception is raised and the
                // body stays null.
                InputStream inputStream = returnCode >= 400 ? null : urlconnection.getInputStream();
                if(inputStream != null)
                {
                    context = new byte[nContentLength];
                    int nRead = 0;
                    while(true)
                    {
                        int nReadOnce = 0;
                        if(nContentLength - nRead < BUFFER_SIZE)
                            nReadOnce = nContentLength - nRead;
                        else
                            nReadOnce = BUFFER_SIZE;

                        nRead += inputStream.read(context, nRead, nReadOnce);

                        if(nContentLength - nRead > 0)
                            continue;
                        else
                            break;
                    }
                }
            }
            else
            {
                try {

                    List<byte[]> listData = new ArrayList<byte[]>();
                    List<Integer> listSize = new ArrayList<Integer>();
                    InputStream inputStream = returnCode >= 400 ? null : urlconnection.getInputStream();
                    if(inputStream != null)
                    {
                        while(true)
                        {
                            int nReadOnce = BUFFER_SIZE;
                            byte[] tempData = new byte[nReadOnce];
                            int nRead = inputStream.read(tempData, 0, nReadOnce);
                            if(nRead > 0)
                            {
                                listData.add(tempData);
                                listSize.add(nRead);
                            }
                            else
                                break;
                        }

                        if(!listData.isEmpty())
                        {
                            context = MTool.joinData(listData, listSize);
                        }
                    }
                }
                catch (Exception updateEx)
                {
                    updateEx.printStackTrace();
                    throw updateEx;
                }
            }

            // Collected before the finally block disconnects, as in the GET method.
            Map<String, List<String>> returnParam = urlconnection.getHeaderFields();
            MHttpResult httpResult = new MHttpResult(returnCode, context, returnParam);
            result = new MResult<MHttpResult>(true, null, null, httpResult);
        }catch (Exception ex)
        {
            ex.printStackTrace();
            result = new MResult<MHttpResult>(false, Integer.toString(iRet), ex.getMessage(), null);
        }
        finally {
            if(urlconnection != null)
                urlconnection.disconnect();
        }

        return result;
    }

    /**
     * Uploads files as multipart/form-data. Each usable entry in files becomes one part streamed
     * from disk, the closing boundary follows, and the response is then read as in the other
     * methods.
     */
    public static MResult<MHttpResult> DoHttpPostFiles(String strURL, Map<String, String> param, List<Map<String, Object>> files, Integer readTimeout, Integer connectTimeout)
    {
        HttpURLConnection conn = null;
        int iRet = -1;
        MResult<MHttpResult> result = null;
        try {
            if(strURL == null || strURL.isEmpty()){iRet = 1; throw new Exception("param strURL invalid");}

            URL urlObj = new URL(strURL);
            conn = (HttpURLConnection) urlObj.openConnection();
            if(conn == null){iRet = 3; throw new Exception("create connection fail");}
            if(param != null)
            {
                for(String key : param.keySet())
                    conn.setRequestProperty(key, param.get(key));
            }

            if(connectTimeout != null && connectTimeout > 0)
                conn.setConnectTimeout(connectTimeout);

            if(readTimeout != null && readTimeout > 0)
                conn.setReadTimeout(readTimeout);

            // A random UUID serves as the boundary, which makes it unlikely to occur inside file
            // data.
            String BOUNDARY = UUID.randomUUID().toString();
            //允许Input、Output，不使用Cache
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Set after the caller's headers, so it replaces any Content-Type passed in param.
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            //得到HttpURLConnection的输出流
            OutputStream out = conn.getOutputStream();
            // Code 100 is used only for this null-stream check; exceptions from getOutputStream
            // itself leave code -1.
            if(out == null){iRet = 100; throw new Exception("get output stream fail");}

            // DataOutputStream only forwards writes to the connection stream. With no streaming
            // mode set, HttpURLConnection holds the whole multipart body in memory until the
            // response is requested.
            DataOutputStream dos = new DataOutputStream(out);

            int bytes;
            byte[] buffer = new byte[BUFFER_SIZE];
            // A null files list throws here, and the call fails with code -1.
            int fileCount = files.size();
            for(int i = 0; i < fileCount; i++){

                Map<String, Object> file = files.get(i);
                if(file == null)
                    continue;

                // An entry is skipped silently if it is null or lacks any of the three keys; a
                // value that is not a String throws ClassCastException and fails the whole upload.
                String fileName = (String) file.get(c_strParamKeyFileName);
                if(fileName == null)
                    continue;

                String filePath = (String) file.get(c_strParamKeyFilePath);
                if(filePath == null)
                    continue;

                String fileFormName = (String) file.get(c_strParamKeyFileType);
                if(fileFormName == null)
                    continue;

                // For FileType "upload" and FileName "a.txt" this builds: two dashes and the
                // boundary, CRLF, Content-Disposition:form-data; name="upload"; filename="a.txt",
                // CRLF, the octet-stream Content-Type line, and a blank line that ends the part
                // headers.
                StringBuilder strFileInfo = new StringBuilder();
                strFileInfo.append("--");
                strFileInfo.append(BOUNDARY);
                strFileInfo.append("\r\n");
                strFileInfo.append("Content-Disposition:form-data; name=\"");
                strFileInfo.append(fileFormName);
                strFileInfo.append("\"; filename=\"");
                strFileInfo.append(fileName);
                strFileInfo.append("\"\r\n");
                strFileInfo.append("Content-Type: application/octet-stream; charset=utf-8\r\n\r\n");

                // getBytes() without an argument uses the platform default charset, so non-ASCII
                // field or file names are encoded in that charset.
                dos.write(strFileInfo.toString().getBytes());

                // A missing or unreadable path throws here and fails the whole request with code
                // -1.
                InputStream is = new FileInputStream(filePath);

                while ((bytes = is.read(buffer)) != -1) {
                    dos.write(buffer, 0, bytes);
                }
                is.close();
                // The CRLF after the file data separates it from the next boundary line.
                dos.write("\r\n".getBytes());
                // Flushing after each file pushes its bytes on to the connection stream before the
                // next part starts.
                dos.flush();
            }



            //结束分隔符
            StringBuilder cBuilder = new StringBuilder();
            // The closing delimiter is the boundary with trailing dashes, marking that no parts
            // follow; it is written even when no entry was usable, giving a body with no parts.
            cBuilder.append("--");
            cBuilder.append(BOUNDARY);
            cBuilder.append("--");
            cBuilder.append("\r\n");

            dos.write(cBuilder.toString().getBytes());

            // The final flush comes before getResponseCode, which sends the request and waits for
            // the reply.
            dos.flush();

            //获取响应码
            int returnCode = conn.getResponseCode();


            byte[] context = null;
            int nContentLength = conn.getContentLength();
            if(nContentLength > 0)
            {
                // As in the other methods, a status of 400 or higher gives a null body but still a
                // success result.
                InputStream inputStream = returnCode >= 400 ? null : conn.getInputStream();
                if(inputStream != null)
                {
                    context = new byte[nContentLength];
                    int nRead = 0;
                    while(true)
                    {
                        int nReadOnce = 0;
                        if(nContentLength - nRead < BUFFER_SIZE)
                            nReadOnce = nContentLength - nRead;
                        else
                            nReadOnce = BUFFER_SIZE;

                        nRead += inputStream.read(context, nRead, nReadOnce);

                        if(nContentLength - nRead > 0)
                            continue;
                        else
                            break;
                    }
                }
            }
            else
            {
                try {

                    List<byte[]> listData = new ArrayList<byte[]>();
                    List<Integer> listSize = new ArrayList<Integer>();
                    InputStream inputStream = returnCode >= 400 ? null : conn.getInputStream();
                    if(inputStream != null)
                    {
                        while(true)
                        {
                            int nReadOnce = BUFFER_SIZE;
                            byte[] tempData = new byte[nReadOnce];
                            int nRead = inputStream.read(tempData, 0, nReadOnce);
                            if(nRead > 0)
                            {
                                listData.add(tempData);
                                listSize.add(nRead);
                            }
                            else
                                break;
                        }

                        if(!listData.isEmpty())
                        {
                            context = MTool.joinData(listData, listSize);
                        }
                    }
                }
                catch (Exception updateEx)
                {
                    updateEx.printStackTrace();
                    throw updateEx;
                }
            }

            Map<String, List<String>> returnParam = conn.getHeaderFields();
            MHttpResult httpResult = new MHttpResult(returnCode, context, returnParam);
            result = new MResult<MHttpResult>(true, null, null, httpResult);
        }catch (Exception ex)
        {
            ex.printStackTrace();
            result = new MResult<MHttpResult>(false, Integer.toString(iRet), ex.getMessage(), null);
        }
        finally {
            if(conn != null)
                conn.disconnect();
        }

        return result;
    }


    /**
     * Same flow as DoHttpGet but over TLS, and it uses the POST methods' status check rather than
     * catching getInputStream failures.
     */
    public static MResult<MHttpResult> DoHttpsGet(String strURL, Map<String, String> param, Integer readTimeout, Integer connectTimeout)
    {

        HttpURLConnection urlconnection = null;

        int iRet = -1;
        MResult<MHttpResult> result = null;
        try{

            if(strURL == null || strURL.isEmpty()){iRet = 1; throw new Exception("param strURL invalid");}
            // A new TLS context with the delegating trust manager is built on every call.
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            sslcontext.init(null, new TrustManager[] { new MyTrustManager() },
                    new SecureRandom());
            // These two setters change the JVM-wide defaults for every HttpsURLConnection opened
            // afterwards, including ones created elsewhere in the process; this connection picks
            // them up because it is opened after them.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new MyHostnameVerifier());

            URL url = new URL(strURL);
            // For a non-https URL the cast throws ClassCastException, giving a failure result with
            // code -1.
            urlconnection = (HttpsURLConnection) url.openConnection();
            if(urlconnection == null){iRet = 3; throw new Exception("create Connection fail");}

            if(param != null)
            {
                for(String key : param.keySet())
                {
                    if(key == null || key.isEmpty())
                        continue;

                    urlconnection.setRequestProperty(key, param.get(key));
                }
            }

            if(connectTimeout != null && connectTimeout > 0)
                urlconnection.setConnectTimeout(connectTimeout);

            if(readTimeout != null && readTimeout > 0)
                urlconnection.setReadTimeout(readTimeout);

            urlconnection.connect();

            int returnCode = urlconnection.getResponseCode();

            byte[] context = null;
            int nContentLength = urlconnection.getContentLength();
            // The branches below match DoHttpGet; only the error-status handling differs.
            if(nContentLength > 0)
            {
                InputStream inputStream = returnCode >= 400 ? null : urlconnection.getInputStream();
                if(inputStream != null)
                {
                    context = new byte[nContentLength];
                    int nRead = 0;
                    while(true)
                    {
                        int nReadOnce = 0;
                        if(nContentLength - nRead < BUFFER_SIZE)
                            nReadOnce = nContentLength - nRead;
                        else
                            nReadOnce = BUFFER_SIZE;

                        nRead += inputStream.read(context, nRead, nReadOnce);

                        if(nContentLength - nRead > 0)
                            continue;
                        else
                            break;
                    }
                }
            }
            else
            {
                try {

                    List<byte[]> listData = new ArrayList<byte[]>();
                    List<Integer> listSize = new ArrayList<Integer>();
                    InputStream inputStream = returnCode >= 400 ? null : urlconnection.getInputStream();
                    if(inputStream != null)
                    {
                        while(true)
                        {
                            int nReadOnce = BUFFER_SIZE;
                            byte[] tempData = new byte[nReadOnce];
                            int nRead = inputStream.read(tempData, 0, nReadOnce);
                            if(nRead > 0)
                            {
                                listData.add(tempData);
                                listSize.add(nRead);
                            }
                            else
                                break;
                        }

                        if(!listData.isEmpty())
                        {
                            context = MTool.joinData(listData, listSize);
                        }
                    }
                }
                catch (Exception updateEx)
                {
                    updateEx.printStackTrace();
                    throw updateEx;
                }
            }

            Map<String, List<String>> returnParam = urlconnection.getHeaderFields();
            MHttpResult httpResult = new MHttpResult(returnCode, context, returnParam);
            result = new MResult<MHttpResult>(true, null, null, httpResult);
        }catch (Exception ex)
        {
            ex.printStackTrace();
            result = new MResult<MHttpResult>(false, Integer.toString(iRet), ex.getMessage(), null);
        }
        finally {
            if(urlconnection != null)
                urlconnection.disconnect();
        }

        return result;
    }

    /**
     * POST over TLS; after the same socket-factory and hostname-verifier setup as DoHttpsGet, it
     * runs the same steps as DoHttpPost.
     */
    public static MResult<MHttpResult> DoHttpsPost(String strURL,  Map<String, String> param, byte[] postData, Integer readTimeout, Integer connectTimeout)
    {

        HttpURLConnection urlconnection = null;

        int iRet = -1;
        MResult<MHttpResult> result = null;
        try{

            if(strURL == null || strURL.isEmpty()){iRet = 1; throw new Exception("param strURL invalid");}
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            sslcontext.init(null, new TrustManager[] { new MyTrustManager() },
                    new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new MyHostnameVerifier());

            URL url = new URL(strURL);
            urlconnection = (HttpsURLConnection) url.openConnection();
            // Code 4 here matches DoHttpPost's null-connection check.
            if(urlconnection == null){iRet = 4; throw new Exception("create connection fail");}
            if(param != null)
            {
                for(String key : param.keySet())
                    urlconnection.setRequestProperty(key, param.get(key));
            }

            if(connectTimeout != null && connectTimeout > 0)
                urlconnection.setConnectTimeout(connectTimeout);

            if(readTimeout != null && readTimeout > 0)
                urlconnection.setReadTimeout(readTimeout);

            urlconnection.setDoInput(true);
            urlconnection.setDoOutput(true);

            // A null postData sends no body, as in DoHttpPost.
            if(postData != null) {
                OutputStream outputStream = urlconnection.getOutputStream();
                if(outputStream == null) {iRet = 20; throw new Exception("get output stream fail");}
                outputStream.write(postData);
            }

            int returnCode = urlconnection.getResponseCode();

            byte[] context = null;
            int nContentLength = urlconnection.getContentLength();
            if(nContentLength > 0)
            {
                InputStream inputStream = returnCode >= 400 ? null : urlconnection.getInputStream();
                if(inputStream != null)
                {
                    context = new byte[nContentLength];
                    int nRead = 0;
                    while(true)
                    {
                        int nReadOnce = 0;
                        if(nContentLength - nRead < BUFFER_SIZE)
                            nReadOnce = nContentLength - nRead;
                        else
                            nReadOnce = BUFFER_SIZE;

                        nRead += inputStream.read(context, nRead, nReadOnce);

                        if(nContentLength - nRead > 0)
                            continue;
                        else
                            break;
                    }
                }
            }
            else
            {
                try {

                    List<byte[]> listData = new ArrayList<byte[]>();
                    List<Integer> listSize = new ArrayList<Integer>();
                    InputStream inputStream = returnCode >= 400 ? null : urlconnection.getInputStream();
                    if(inputStream != null)
                    {
                        while(true)
                        {
                            int nReadOnce = BUFFER_SIZE;
                            byte[] tempData = new byte[nReadOnce];
                            int nRead = inputStream.read(tempData, 0, nReadOnce);
                            if(nRead > 0)
                            {
                                listData.add(tempData);
                                listSize.add(nRead);
                            }
                            else
                                break;
                        }

                        if(!listData.isEmpty())
                        {
                            context = MTool.joinData(listData, listSize);
                        }
                    }
                }
                catch (Exception updateEx)
                {
                    updateEx.printStackTrace();
                    throw updateEx;
                }
            }

            Map<String, List<String>> returnParam = urlconnection.getHeaderFields();
            MHttpResult httpResult = new MHttpResult(returnCode, context, returnParam);
            result = new MResult<MHttpResult>(true, null, null, httpResult);
        }catch (Exception ex)
        {
            ex.printStackTrace();
            result = new MResult<MHttpResult>(false, Integer.toString(iRet), ex.getMessage(), null);
        }
        finally {
            if(urlconnection != null)
                urlconnection.disconnect();
        }

        return result;
    }

    /**
     * Multipart upload over TLS. It replaces the default factory and verifier as DoHttpsGet does,
     * then lays out the parts as DoHttpPostFiles does.
     */
    public static MResult<MHttpResult> DoHttpsPostFiles(String strURL, Map<String, String> param, List<Map<String, Object>> files, Integer readTimeout, Integer connectTimeout)
    {

        HttpURLConnection conn = null;
        int iRet = -1;
        MResult<MHttpResult> result = null;
        try {

            if(strURL == null || strURL.isEmpty()){iRet = 1; throw new Exception("param strURL invalid");}
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            sslcontext.init(null, new TrustManager[] { new MyTrustManager() },
                    new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new MyHostnameVerifier());

            URL urlObj = new URL(strURL);
            conn = (HttpsURLConnection) urlObj.openConnection();
            if(conn == null){iRet = 3; throw new Exception("create connection fail");}
            if(param != null)
            {
                for(String key : param.keySet())
                    conn.setRequestProperty(key, param.get(key));
            }

            if(connectTimeout != null && connectTimeout > 0)
                conn.setConnectTimeout(connectTimeout);

            if(readTimeout != null && readTimeout > 0)
                conn.setReadTimeout(readTimeout);

            // A fresh random boundary is generated for each request.
            String BOUNDARY = UUID.randomUUID().toString();
            //允许Input、Output，不使用Cache
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

            //得到HttpURLConnection的输出流
            OutputStream out = conn.getOutputStream();
            if(out == null){iRet = 100; throw new Exception("get output stream fail");}

            DataOutputStream dos = new DataOutputStream(out);

            int bytes;
            byte[] buffer = new byte[BUFFER_SIZE];
            // Entries are skipped or fail under the same rules as in DoHttpPostFiles.
            int fileCount = files.size();
            for(int i = 0; i < fileCount; i++){

                Map<String, Object> file = files.get(i);
                if(file == null)
                    continue;

                String fileName = (String) file.get(c_strParamKeyFileName);
                if(fileName == null)
                    continue;

                String filePath = (String) file.get(c_strParamKeyFilePath);
                if(filePath == null)
                    continue;

                String fileFormName = (String) file.get(c_strParamKeyFileType);
                if(fileFormName == null)
                    continue;

                StringBuilder strFileInfo = new StringBuilder();
                strFileInfo.append("--");
                strFileInfo.append(BOUNDARY);
                strFileInfo.append("\r\n");
                strFileInfo.append("Content-Disposition:form-data; name=\"");
                strFileInfo.append(fileFormName);
                strFileInfo.append("\"; filename=\"");
                strFileInfo.append(fileName);
                strFileInfo.append("\"\r\n");
                strFileInfo.append("Content-Type: application/octet-stream; charset=utf-8\r\n\r\n");

                dos.write(strFileInfo.toString().getBytes());

                InputStream is = new FileInputStream(filePath);

                while ((bytes = is.read(buffer)) != -1) {
                    dos.write(buffer, 0, bytes);
                }
                is.close();
                dos.write("\r\n".getBytes());
                dos.flush();
            }



            //结束分隔符
            StringBuilder cBuilder = new StringBuilder();
            cBuilder.append("--");
            cBuilder.append(BOUNDARY);
            cBuilder.append("--");
            cBuilder.append("\r\n");

            dos.write(cBuilder.toString().getBytes());

            dos.flush();

            //获取响应码
            int returnCode = conn.getResponseCode();


            byte[] context = null;
            int nContentLength = conn.getContentLength();
            // The declared length drives the exact-size read; the chunk-size example in DoHttpGet
            // applies here too.
            if(nContentLength > 0)
            {
                InputStream inputStream = returnCode >= 400 ? null : conn.getInputStream();
                if(inputStream != null)
                {
                    context = new byte[nContentLength];
                    int nRead = 0;
                    while(true)
                    {
                        int nReadOnce = 0;
                        if(nContentLength - nRead < BUFFER_SIZE)
                            nReadOnce = nContentLength - nRead;
                        else
                            nReadOnce = BUFFER_SIZE;

                        nRead += inputStream.read(context, nRead, nReadOnce);

                        if(nContentLength - nRead > 0)
                            continue;
                        else
                            break;
                    }
                }
            }
            else
            {
                try {

                    List<byte[]> listData = new ArrayList<byte[]>();
                    List<Integer> listSize = new ArrayList<Integer>();
                    InputStream inputStream = returnCode >= 400 ? null : conn.getInputStream();
                    if(inputStream != null)
                    {
                        while(true)
                        {
                            int nReadOnce = BUFFER_SIZE;
                            byte[] tempData = new byte[nReadOnce];
                            int nRead = inputStream.read(tempData, 0, nReadOnce);
                            if(nRead > 0)
                            {
                                listData.add(tempData);
                                listSize.add(nRead);
                            }
                            else
                                break;
                        }

                        if(!listData.isEmpty())
                        {
                            context = MTool.joinData(listData, listSize);
                        }
                    }
                }
                catch (Exception updateEx)
                {
                    updateEx.printStackTrace();
                    throw updateEx;
                }
            }

            // Status and headers are returned even for error statuses, since only exceptions
            // produce a failure result.
            Map<String, List<String>> returnParam = conn.getHeaderFields();
            MHttpResult httpResult = new MHttpResult(returnCode, context, returnParam);
            result = new MResult<MHttpResult>(true, null, null, httpResult);
        }catch (Exception ex)
        {
            ex.printStackTrace();
            result = new MResult<MHttpResult>(false, Integer.toString(iRet), ex.getMessage(), null);
        }
        finally {
            if(conn != null)
                conn.disconnect();
        }

        return result;
    }
}
