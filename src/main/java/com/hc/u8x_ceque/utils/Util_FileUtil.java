/*
 * Handles the app's file work: reading an exact number of bytes, deleting recursively, appending
 * byte blocks to a file, and copying selected component files to a USB drive. GetFileSize totals
 * the selected files. copyFile and tiaoGuoFileSize each add to the shared mLfileSize counter and
 * post the running total to a Handler, and a failed copy posts -1. On API 21 and later the drive
 * is written through a DocumentFile tree whose type and project folders must already exist.
 */
package com.hc.u8x_ceque.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.provider.DocumentFile;

import com.hc.u8x_ceque.bean.Bean_GJFileInfo;
import com.hc.u8x_ceque.bean.Bean_ProjFileInfo;
import com.hc.u8x_ceque.constant.Const_BroadCast_CopyFile;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件操作：读写.UQ文件、删除、拷贝到U盘
 */
public class Util_FileUtil {

    private static Util_FileUtil mInstance = null;

    /**
     * 拷贝到U盘时已处理（拷贝或跳过）的字节数
     */
    public long mLfileSize = 0;

    public static Util_FileUtil getInstance() {
        if (mInstance == null) {
            mInstance = new Util_FileUtil();
        }
        return mInstance;
    }

    // 从文件流中读取n个字节
    public static byte[] readFile(FileInputStream fis, int nLen) throws IOException {
        byte[] bytes = new byte[nLen];
        int nRead = 0;
        while (nRead < nLen) {
            // read may return fewer bytes than asked, so the loop runs until nLen bytes are in.
            // Reaching the end of the stream first throws EOFException instead of returning a
            // short array.
            int n = fis.read(bytes, nRead, nLen - nRead);
            if (n == -1) {
                throw new EOFException();
            }
            nRead += n;
        }
        return bytes;
    }

    public static boolean canWrite(File file) {
        return file.canWrite();
    }

    public boolean FileExist(String strPath) {
        return new File(strPath).exists();
    }

    public boolean fileIsExists(File file) {
        return file.exists();
    }

    // 删除文件，或文件夹及其下所有内容
    public void deleteSDAllFilesOfDir4_0(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteSDAllFilesOfDir4_0(f);
                }
            }
        }
        // Runs after the children are gone because a directory must be empty before it can be
        // deleted. A null listFiles result skips the children.
        file.delete();
    }

    /**
     * 把数据依次追加写到 strPath/strFileName（文件夹不存在则创建）
     */
    public void SaveFile4_4(ArrayList<byte[]> listData, String strPath, String strFileName) throws IOException {
        File dir = new File(strPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Opened in append mode, so an existing file grows instead of being replaced.
        FileOutputStream fos = new FileOutputStream(new File(dir, strFileName), true);
        for (byte[] bytes : listData) {
            fos.write(bytes);
        }
        fos.close();
    }

    // 选中构件文件的总大小
    public long GetFileSize(List<Bean_ProjFileInfo> listProject) {
        long lSize = 0;
        for (Bean_ProjFileInfo proj : listProject) {
            if (proj.nIsSelect > 0) {
                for (Bean_GJFileInfo gj : proj.mstrArrFileGJ) {
                    if (gj.bIsSelect) {
                        // File.length returns 0 for a path that does not exist, so a missing file
                        // adds nothing to the total.
                        lSize += new File(gj.mFileGJDir).length();
                    }
                }
            }
        }
        return lSize;
    }

    private void sendProgress(Handler handler, long lValue) {
        Message msg = Message.obtain();
        msg.what = Const_BroadCast_CopyFile.UPDATE_File_PROGRESS;
        // Boxed as a Long, so the receiving Handler must read msg.obj as Long, not Integer.
        msg.obj = Long.valueOf(lValue);
        handler.sendMessage(msg);
    }

    // 跳过的文件也计入进度
    public void tiaoGuoFileSize(File fileSource, Handler handler) {
        // Adds a skipped file's whole size at once, so skipped files count toward the running
        // total just as copied ones do.
        mLfileSize += fileSource.length();
        sendProgress(handler, mLfileSize);
    }

    /**
     * 拷贝构件文件到U盘，进度（已拷贝字节数，出错为-1）发给handler。
     * API21以上通过U盘的DocumentFile树写入：<类型文件夹>/<工程文件夹>/<文件名>
     */
    public void copyFile(File fileSource, File fileTarget, Handler handler, DocumentFile upanFile,
                         String strProjDir, Context context) {
        try {
            FileInputStream fis = new FileInputStream(fileSource);
            OutputStream os;
            if (Build.VERSION.SDK_INT >= 21) {
                // The target's grandparent folder names the type folder: for .../Type/Proj/a.UQ
                // this gives "Type".
                String strTypeDir = fileTarget.getParentFile().getParentFile().getName();
                // findFile returns null when a folder is missing. The NullPointerException that
                // follows is caught below and posts -1.
                DocumentFile projDir = upanFile.findFile(strTypeDir).findFile(strProjDir);
                DocumentFile gjFile = projDir.createFile("application/octet-stream", fileTarget.getName());
                os = context.getContentResolver().openOutputStream(gjFile.getUri());
            } else {
                os = new FileOutputStream(fileTarget);
            }
            byte[] buffer = new byte[8192];
            int nLen;
            while ((nLen = fis.read(buffer)) != -1) {
                os.write(buffer, 0, nLen);
                // Progress is posted after each chunk. A 20000-byte file read in full buffers
                // posts totals that rise by 8192, 8192 and 3616.
                mLfileSize += nLen;
                sendProgress(handler, mLfileSize);
            }
            os.flush();
            os.close();
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
            sendProgress(handler, -1);
        }
    }

    // 删除U盘上已存在的目标文件
    public void deleteAllFilesOfU(File fileTarget, DocumentFile upanFile, String strProjDir) {
        if (Build.VERSION.SDK_INT >= 21) {
            String strTypeDir = fileTarget.getParentFile().getParentFile().getName();
            // Unlike copyFile, this method catches nothing, so a missing type or project folder
            // sends a NullPointerException to the caller. Only the file itself may be absent.
            DocumentFile gjFile = upanFile.findFile(strTypeDir).findFile(strProjDir).findFile(fileTarget.getName());
            if (gjFile != null) {
                gjFile.delete();
            }
        } else {
            fileTarget.delete();
        }
    }
}
