/*
 * Provides the app's SQLite database from a file under the external storage root, seeding it on
 * first use by copying the bundled data24.db asset. openDatabase creates the data directory and
 * copies the asset if the database file is absent. It then calls itself again, so the new file is
 * opened through SQLiteDatabase.openOrCreateDatabase. The two path fields are computed when the
 * object is built and name the same directory the method creates.
 */
package com.valbelio.zhogmanager.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.valbelio.zhogmanager.constant.MSystemSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SQLdm {

    /**
     * Evaluated at construction, so the external storage path must be available by then; filePath
     * is this directory plus the database file name.
     */
    String pathStr = String.format("%s%s%s%s%s", Environment.getExternalStorageDirectory().getAbsolutePath(), File.separator,MSystemSetting.C_PATH_ROOT,File.separator,"data");
    String filePath = String.format("%s%s%s%s%s%s%s", Environment.getExternalStorageDirectory().getAbsolutePath(), File.separator,MSystemSetting.C_PATH_ROOT,File.separator,"data",File.separator,MSystemSetting.C_DB_NAME);

    SQLiteDatabase database;
    public SQLiteDatabase openDatabase(Context context) {
        // SD卡路径

        File jhPath = new File(String.format("%s%s%s%s%s", Environment.getExternalStorageDirectory().getAbsolutePath(), File.separator,MSystemSetting.C_PATH_ROOT,File.separator,"data"));
        //看是否有这个路径
        if(!jhPath.exists()){
            //若不存在，创建目录，可以在应用启动的时候创建
            jhPath.mkdirs();
         }
        File dirFile = new File(filePath);


//判断文件是否存在，不存在时执行这里面代码//
        if(!dirFile.exists()){//判断文件是否存在
            //创建文件夹的方法
            File file = new File(pathStr);
            // The directory usually exists from the step above, in which case mkdirs returns false
            // and the failure message prints even though the folder is there.
            boolean mkdirs = file.mkdirs();
            if (mkdirs) {
                System.out.println("创建成功");
            } else {
                System.out.println("创建失败");
            }
            //** 得到资源 */

            AssetManager am = context.getAssets();
            // Only IOException is caught. If the copy fails, any partial file is removed
            // and null is returned.
            try {
                //** 得到数据库的输入流 */
                InputStream is = am.open("data24.db");
                //用输出流写到SDcard上面
                FileOutputStream fos = new FileOutputStream(dirFile);

                //** 创建byte数组  用于1KB写一次 */
                byte[] buffer = new byte[1024];
                // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the loop.
                int count = 0;
                //** 循环写出 */
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                //** 刷新 */
                fos.flush();
                //** 关闭流 */
                fos.close();

            }  catch (IOException e) {
                e.printStackTrace();
                dirFile.delete();
                return null;
            }
            // 复制完成后重新进入本方法打开数据库
            return openDatabase(context);
        }
//创建好数据库文件之后就可以打开这个文件得到数据库
        return SQLiteDatabase.openOrCreateDatabase(dirFile, null);
    }

}
