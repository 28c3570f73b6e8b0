package com.hc.u8x_ceque.base;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.android.externalstorage.Prv_ExternalStorageStub;
import com.hc.u8x_ceque.db.Db_Manager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import hc.service.RemoteManager;
import hc.service.Srv_U9DeviceStub;

/**
 * Robolectric 的宿主（Robolectric 按 "Test" + 应用类名自动使用本类）：在 Base_App.onCreate 之前
 * 准备仪器上由系统与其他应用提供的部分——两个存储卷（0 为 SD 卡，1 为 U 盘）、提示音、采集服务的替身。
 */
public class TestBase_App extends Base_App {

    /**
     * Resolved to an absolute path once, so relative working-directory changes do not move it.
     */
    public static final File HOST = new File("target/host").getAbsoluteFile();
    public static final File SD = new File(HOST, "sd");
    public static final File USB = new File(HOST, "usb");
    public static Srv_U9DeviceStub mDevice;

    @Override
    public void onCreate() {
        // The whole tree is wiped on every application start, so no test sees files from an
        // earlier one.
        deleteTree(HOST);
        SD.mkdirs();
        USB.mkdirs();
        StorageManager sm = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
        shadowOf(sm).addStorageVolume(volume("sd", SD, false));
        shadowOf(sm).addStorageVolume(volume("usb", USB, true));
        // ShadowStatFs takes a block count, free blocks and available blocks. Here the SD card
        // reports 8192 total and 6144 free, and the USB drive 4096 and 2048.
        ShadowStatFs.registerStats(SD, 8192, 6144, 6144);
        ShadowStatFs.registerStats(USB, 4096, 2048, 2048);
        // Every data source reports a 30 ms clip with no preparation delay, so playback never
        // waits.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(30, 0));

        // 上一个测试留下的静态状态
        Db_Manager.instence = null;
        mTickMediaPlayer = null;
        RemoteManager.mProxy = null;
        try { // ButterKnife 的防抖开关：上一个测试结束时可能还没重新打开
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }

        // mDevice is static so tests can reach the stub; it keeps its data under host/server.
        mDevice = new Srv_U9DeviceStub(new File(HOST, "server"));
        Intent intent = new Intent("com.example.dev.aidlproject.MyService");
        intent.setPackage("com.hc.start");
        // bindService with this exact action and package is routed to the stub instead of a real
        // remote service.
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.hc.start", "com.example.dev.aidlproject.MyService"), mDevice);
        // U盘的存储访问树（DocumentFile）：系统的 externalstorage 文档提供者的替身
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.android.externalstorage.documents";
        info.exported = info.grantUriPermissions = true;
        info.readPermission = info.writePermission = "android.permission.MANAGE_DOCUMENTS";
        // The root is set before the provider is created, so the provider serves the USB folder
        // from its first query.
        Prv_ExternalStorageStub.mRoot = USB;
        Robolectric.buildContentProvider(Prv_ExternalStorageStub.Host.class).create(info);
        // Called last, after storage, sound, service and provider are all ready.
        super.onCreate();
    }

    private static StorageVolume volume(String id, File path, boolean removable) {
        // A volume is primary exactly when it is not removable, so the SD folder becomes primary
        // and the USB folder removable.
        return new StorageVolume.Builder(id, path, id, Process.myUserHandle(), "mounted")
                .setRemovable(removable).setPrimary(!removable).build();
    }

    static void deleteTree(File f) {
        // listFiles returns null for a missing path or a plain file; recursion then stops, and the
        // entry itself is still deleted.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        // The delete result is ignored, so a file that cannot be removed is left without any
        // error.
        f.delete();
    }
}
