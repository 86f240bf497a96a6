/*
 * Helpers for files on external storage, app-specific folders and assets. The static methods build
 * paths from Environment and the context. createFile resolves names against externalRootPath,
 * which each FileUtil fills from the storage root when it is constructed.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtil
{
    /**
     * Recursively deletes each entry in dir last modified before localTimeMillis and returns how
     * many deletions succeeded, counting files and directories alike. A directory is deleted only
     * if emptying it left nothing behind. If listFiles returns null, the loop throws and the count
     * so far is returned.
     */
    public static int deleteOlderThan(File dir, long localTimeMillis) {
        int ret = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    // The age is read before going in: emptying a subdirectory renews its own time.
                    long modified = child.lastModified();
                    if (child.isDirectory()) {
                        ret += deleteOlderThan(child, localTimeMillis);
                    }
                    if (modified < localTimeMillis) {
                        if (child.delete()) {
                            ret++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static File getAppSubDir(Context context, String subDir) {
        File filesDir = context.getExternalFilesDir(null);
        File dir = new File(filesDir + "/" + subDir);
        dir.mkdirs();
        return dir;
    }


    /**
     * Computed once per instance; the root path already ends in a slash.
     */
    public String externalRootPath = getExternalRootPath();

    public static String getExternalRootPath() {
        return Environment.getExternalStorageDirectory().getPath()+"/";
    }

    public static Boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Public and mutable; getAppRootPath reads it on each call.
     */
    public static String appFolder = "/99health/";

    public static String getAppRootPath() {
        return getExternalRootPath()+ appFolder;
    }

    public static String readAsset(String name, Context context) throws IOException {
        AssetManager assets = context.getAssets();
        InputStream is = assets.open(name);
        int len;
        // Bytes are gathered whole before decoding, so no character is split between two reads.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            while ( (len = is.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
        } finally {
            is.close();
        }

        return bytes.toString("UTF-8");
    }

    public FileUtil(){

    }

    public File createFile(String fileName) throws IOException {
        // Example: a fileName of "img/a.jpg" gives the storage root followed by "img/a.jpg", and
        // the "img" parent is created.
        File f = new File (externalRootPath + fileName);
        f.getParentFile().mkdirs();
        // An existing file is deleted first so createNewFile can start an empty one.
        if(f.exists()){
            f.delete();
        }
        f.createNewFile();
        return f;
    }
}
