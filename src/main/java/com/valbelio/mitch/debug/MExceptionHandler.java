/*
 * Records an uncaught exception to a text file and then ends the process. On a crash,
 * uncaughtException collects the stack trace, the app's version name, a name = value dump of the
 * static fields declared on Build, and optional extra text from the IExtractInfo callback. It
 * appends them as one block to the file given at construction. The finally block kills the process
 * whether or not the write succeeded, so a crash never returns to the app.
 */
package com.valbelio.mitch.debug;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Callback for extra text in a crash block; a null or empty result is left out rather than
     * aborting the write.
     */
    public interface IExtractInfo {
        String getExtractInfo();
    }

    private Application application=null;
    private String file=null;
    private IExtractInfo extractInfo=null;

    public MExceptionHandler(Application application,String file,IExtractInfo iExtractInfo) {
        this.application=application;
        this.file=file;
        this.extractInfo=iExtractInfo;
    }

    public void uncaughtException(Thread t, Throwable e) {
        try {
            //异常文件
            if(this.file==null||this.file.isEmpty()) {
                throw new Exception("file invalid");
            }
            //异常记录
            String stringException=this.getException(e);
            if(stringException==null||stringException.isEmpty()) {
                throw new Exception("get exception fail");
            }
            //版本信息
            String stringVersion=this.getVersionInfo();
            if(stringVersion==null||stringVersion.isEmpty()) {
                throw new Exception("get version info fail");
            }
            //设备信息
            String stringDevice=this.getDeviceInfo();
            if(stringDevice==null||stringDevice.isEmpty()) {
                throw new Exception("get device info fail");
            }
            //记录异常
            String stringTime=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // Opened in append mode, so earlier crash blocks stay; each block ends with an empty
            // line, which separates it from the next one.
            FileWriter fileWriter=new FileWriter(this.file,true);
            fileWriter.write("Crash_Time:"+stringTime+"\r\n");
            fileWriter.write("Version_Info:"+stringVersion+"\r\n");
            fileWriter.write("Device_Info:\r\n"+stringDevice+"\r\n");
            if(this.extractInfo!=null) {
                String stringExtract=this.extractInfo.getExtractInfo();
                if(stringExtract!=null&&!stringExtract.isEmpty()) {
                    fileWriter.write("Extract_Info:\r\n"+stringExtract+"\r\n");
                }
            }
            fileWriter.write("Exception_Info:\r\n"+stringException+"\r\n\r\n");
            fileWriter.close();
            //退出程序
            application.onTerminate();
        }
        catch(Exception e2) {
            e2.printStackTrace();
        }
        finally {
            // Runs after both the success and failure paths, so the process always ends here.
            Process.killProcess(Process.myPid());
        }
    }

    private String getException(Throwable e) {
        String stringException=null;
        try {
            StringWriter stringWriter= new StringWriter();
            PrintWriter printWriter= new PrintWriter(stringWriter);
            // The full trace, including any chained causes, is printed through the PrintWriter
            // into the in-memory buffer.
            e.printStackTrace(printWriter);
            stringException=stringWriter.toString();
        }
        catch(Exception e2) {
            e2.printStackTrace();
        }
        return stringException;
    }

    private String getDeviceInfo() {
        String stringDevice=null;
        try {
            // Each declared field of Build becomes one " name = value " line; the first line
            // starts the string and later lines are appended to it.
            Field[] fieldArr=Build.class.getDeclaredFields();
            for(int i=0;i<fieldArr.length;++i) {
                Field field=fieldArr[i];
                field.setAccessible(true);
                String stringKey=field.getName();
                // The try wraps the whole loop, so a field that throws here stops the dump and the
                // lines gathered so far are returned.
                String stringValue=field.get(null).toString();
                if(stringDevice==null) {
                    stringDevice=String.format(" %s = %s \r\n",stringKey,stringValue);
                }
                else {
                    stringDevice+=String.format(" %s = %s \r\n",stringKey,stringValue);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return stringDevice;
    }

    private String getVersionInfo() {
        String stringVersion=null;
        try {
            PackageManager packageManager=this.application.getPackageManager();
            if(packageManager==null) {
                throw new Exception("get package manager fail");
            }
            // Flags 0 asks for no extra package details; versionName can still be null, which
            // makes uncaughtException abort without writing.
            PackageInfo packageInfo=packageManager.getPackageInfo(this.application.getPackageName(),0);
            if(packageInfo==null) {
                throw new Exception("get package info fail");
            }
            stringVersion=packageInfo.versionName;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return stringVersion;
    }
}
