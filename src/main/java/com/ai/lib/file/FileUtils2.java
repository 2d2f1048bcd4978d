package com.ai.lib.file;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * @func: file
 */
public class FileUtils2 {

    /**
     * Moves the file at the specified source path to the specified destination path.
     * Creates the destination directory if it doesn't exist.
     *
     * @param srcPath  the path of the file to move
     * @param destPath the path of the destination file
     * @return true if the file was successfully moved; false otherwise
     */
    public static Boolean moveFile(String srcPath, String destPath) {
        // 检查源文件是否存在
        File srcFile = new File(srcPath);
        // A missing source returns false before the destination is touched.
        if (!srcFile.exists()) {
            return false;
        }

        // 获取目标文件夹路径，如果文件夹不存在，则创建
        File destFile = new File(destPath);

        // destPath needs a parent part. For a bare name like "a.txt", getParentFile() returns
        // null.
        String destFolderPath = destFile.getParentFile().getAbsolutePath();

        Boolean isF = TextUtils.isEmpty(destFolderPath) ? false : true;
        if (isF) {
            File destFolder = new File(destFolderPath);
            if (!destFolder.exists() || !destFolder.isDirectory()) {
                isF = false;
            }
        }
        // The result of mkdirs is ignored. A failed create shows up as renameTo returning false,
        // as does a move across file systems.
        if (!isF) {
            destFile.getParentFile().mkdirs();
        }

        // 移动文件
        return srcFile.renameTo(destFile);
    }

    /**
     * @return: 应用外部存储 files 目录路径
     */
    public static String getExternalFilesPath(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable.
        return context.getExternalFilesDir(null).toString();
    }

    public static String getLottieDirPath(Context context) {
        // The lottie and temp paths end in a separator so a file name can be appended. The logs
        // path does not.
        return getExternalFilesPath(context) + File.separator + "lottie" + File.separator;
    }

    //临时文件目录
    public static String getTempDirPath(Context context) {
        return getExternalFilesPath(context) + File.separator + "temp" + File.separator;
    }

    public static String getLogsDirPath(Context context) {
        return getExternalFilesPath(context) + File.separator + "logs";
    }

    //打包log
    public static String getLogZipPath(Context context) {
        return getExternalFilesPath(context) + File.separator + "log.zip";
    }


    /**
     * @return: 判断文件是否存在
     */
    public static Boolean isRegularFile(String filePath) {

        // An empty path returns false. A null path throws.
        if (filePath.isEmpty()) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

}
