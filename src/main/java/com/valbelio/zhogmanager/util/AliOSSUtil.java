package com.valbelio.zhogmanager.util;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * Uploads and downloads the farm videos through the OSS SDK. The object store's address is the
 * system property "oss.endpoint", by default the app's own server (protocol, address and port
 * of MSystemSetting); the bucket ("upload" by default) and access key come from "oss.bucket",
 * "oss.accessKeyId" and "oss.accessKeySecret". The records name the uploaded videos under
 * MSystemSetting.ALI_VIDEO_PATH_HOST, or the system property "oss.videoHost" where set (the
 * address the endpoint serves them back from).
 */
public class AliOSSUtil {
    public static final String ENDPOINT_PROPERTY = "oss.endpoint";

    private OSS oss = null;
    private String bucket = null;

    public void init(Context context) {
        // the SDK sends a request to an endpoint given by a numeric address without its path
        // ("//key"): the loopback address goes by its name, under which the objects lie ("/key")
        String address = MSystemSetting.getcServerAddress();
        String endpoint = System.getProperty(ENDPOINT_PROPERTY, String.format("%s://%s:%s", MSystemSetting.C_PROTOCOL,
                "127.0.0.1".equals(address) ? "localhost" : address, MSystemSetting.getcServerPort()));
        bucket = System.getProperty("oss.bucket", "upload");
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(
                System.getProperty("oss.accessKeyId", "app"), System.getProperty("oss.accessKeySecret", "app"));
        oss = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, new ClientConfiguration());
    }

    /**
     * Uploads the file at path under the object name; waits for the answer (call it off the main
     * thread).
     * @return whether the upload succeeded
     */
    public boolean uploadFile(String objectName, String path) {
        try {
            oss.putObject(new PutObjectRequest(bucket, objectName, path));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts the download of the object; the callback gets the content (the caller saves it to
     * localPath).
     */
    public void downloadFile(String objectName, String localPath,
                             OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        oss.asyncGetObject(new GetObjectRequest(bucket, objectName), callback);
    }
}
