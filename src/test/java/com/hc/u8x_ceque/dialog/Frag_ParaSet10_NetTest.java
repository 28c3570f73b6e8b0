/*
 * Covers the network page of the parameter settings. setUp swaps the static default server address
 * for a loopback one, names the Wi-Fi on the simulated device, opens the settings activity and
 * clicks the network button. tearDown puts the saved default back. sure() fills the server dialog
 * held in mDlg and presses confirm. When an alert text is given, sure() checks it, dismisses the
 * alert and requires the server dialog to stay open. The Wi-Fi test goes from the network list to
 * the password dialog and back, then checks what reached the device.
 */
package com.hc.u8x_ceque.dialog;

import static com.hc.u8x_ceque.fragment.Fra_Sample_ParaTest.alert;
import static com.hc.u8x_ceque.fragment.Fra_Sample_ParaTest.idle;
import static com.hc.u8x_ceque.fragment.Fra_Sample_ParaTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hc.u8x_ceque.AppStart;
import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.activity.Act_Sample;
import com.hc.u8x_ceque.activity.Act_Sample_ParaSetting;
import com.hc.u8x_ceque.base.TestBase_App;
import com.hc.u8x_ceque.bean.Bean_NetParam;
import com.hc.u8x_ceque.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 网络设置页（Frag_ParaSet10_Net）：服务器对话框 Dlg_Comm_ServerSet，Wi-Fi 对话框 DLG_Comm_WifiCon / DLG_Comm_WifiSet */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Frag_ParaSet10_NetTest {
    /**
     * Bean_NetParam.strMoRenIp is static and outlives a single test, so its value is kept here for
     * tearDown.
     */
    private final String mStrMoRenIp = Bean_NetParam.strMoRenIp;
    private Act_Sample_ParaSetting mAct;
    private Dialog mDlg;

    @Before
    public void setUp() throws Exception {
        Bean_NetParam.strMoRenIp = "127.0.0.1"; //不用公网默认地址
        Act_Sample sample = AppStart.launch().get();
        // Set before the pages open so the network page can show this name.
        TestBase_App.mDevice.setNetWorkWiFiName("HC-Office");
        sample.findViewById(R.id.btn_paraSet).performClick();
        mAct = Robolectric.buildActivity(Act_Sample_ParaSetting.class,
                shadowOf(sample).getNextStartedActivityForResult().intent).setup().visible().get();
        idle();
        click(R.id.btn_netSetting);
    }

    @After
    public void tearDown() {
        Bean_NetParam.strMoRenIp = mStrMoRenIp;
    }

    private void click(int id) {
        mAct.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        // Reads from mDlg, which must be assigned to the current dialog first.
        return ((TextView) mDlg.findViewById(id)).getText().toString();
    }

    private void sure(String ip, String port, String strAlert) {
        ((TextView) mDlg.findViewById(R.id.et_serverIp)).setText(ip);
        ((TextView) mDlg.findViewById(R.id.et_serverPort)).setText(port);
        mDlg.findViewById(R.id.bt_sure).performClick();
        idle();
        // With null no alert is checked; the caller asserts that the dialog closed.
        if (strAlert != null) {
            assertEquals(strAlert, alert());
            ShadowDialog.getLatestDialog().dismiss();
            assertTrue(mDlg.isShowing());
        }
    }

    @Test
    public void serverAddressIsCheckedAndStored() {
        assertEquals("HC-Office", ((TextView) mAct.findViewById(R.id.tv_wifiName)).getText().toString());
        click(R.id.bt_editServer);
        mDlg = ShadowDialog.getLatestDialog();
        // The last octet of the default is shown 128 higher: 1 appears as 129.
        assertEquals("127.0.0.129", text(R.id.et_serverIp)); //显示的是移位后的默认地址
        assertEquals("2234", text(R.id.et_serverPort));
        // Rejected in turn: an empty IP, an IP with only three parts, a part of 256, and port
        // 65536.
        sure("", "2234", "输入数据不能为空！");
        sure("192.168.1", "2234", "IP地址格式错误！");
        sure("192.168.1.256", "2234", "IP地址格式错误！");
        sure("192.168.1.20", "65536", "端口取值范围: [0,65535]");
        // Nothing is stored while input is rejected.
        assertEquals("", SpUtils.getSpString("net_server_ip"));
        sure("192.168.1.20", "8080", null);
        assertFalse(mDlg.isShowing());
        // The last octet is stored shifted: 20 is saved as 148, and reopening the dialog shows 20
        // again.
        assertEquals("192.168.1.148", SpUtils.getSpString("net_server_ip")); //末段 ±128 保存
        assertEquals(8080, SpUtils.getSpInt("net_server_port"));

        click(R.id.bt_editServer);
        mDlg = ShadowDialog.getLatestDialog();
        assertEquals("192.168.1.20", text(R.id.et_serverIp));
        assertEquals("8080", text(R.id.et_serverPort));
        mDlg.findViewById(R.id.bt_moRen).performClick();
        assertEquals("127.0.0.129", text(R.id.et_serverIp));
        assertEquals("2234", text(R.id.et_serverPort));
        // Cancel after the default button leaves the stored address untouched.
        mDlg.findViewById(R.id.bt_cancel).performClick(); //默认值只填入，不保存
        assertEquals("192.168.1.148", SpUtils.getSpString("net_server_ip"));

        // 服务器选择：自定义只提示联系厂家
        click(R.id.sp_network_setting_server_select);
        Dialog d = ShadowDialog.getLatestDialog();
        // Row 1 of the server list is the custom server, which only raises a notice and keeps row
        // 0 selected.
        pick(d, R.id.lv_para, 1);
        d.findViewById(R.id.bt_yes).performClick();
        idle();
        assertEquals("自定义服务器请联系厂家！", alert());
        assertEquals(0, ((AdapterView<?>) mAct.findViewById(R.id.sp_network_setting_server_select)).getSelectedItemPosition());
        click(R.id.network_setting_sure_button);
        // Confirming the network page returns to the main page, whose ensure button is visible
        // again.
        assertTrue(mAct.findViewById(R.id.btn_ensure).isShown());
    }

    @Test
    public void wifiIsJoinedThroughTheDevice() throws Exception {
        click(R.id.bt_editWifi);
        Dialog con = ShadowDialog.getLatestDialog();
        ListView list = con.findViewById(R.id.wifi_list);
        // The simulated device offers three networks, and the connect button starts disabled.
        assertEquals(3, list.getCount());
        assertFalse(con.findViewById(R.id.rb_con).isEnabled());
        // Tapping row 1 opens the password dialog with that network's name filled in.
        pick(con, R.id.wifi_list, 1);
        mDlg = ShadowDialog.getLatestDialog();
        assertEquals("HC-Lab", text(R.id.et_Pro_name));
        mDlg.findViewById(R.id.bt_yes).performClick(); //没有密码
        assertEquals("WiFi密码不能为空！", alert());
        ShadowDialog.getLatestDialog().dismiss();
        ((TextView) mDlg.findViewById(R.id.et_gj_name)).setText("secret");
        mDlg.findViewById(R.id.bt_yes).performClick();
        idle();
        assertFalse(mDlg.isShowing());
        // The joined network's row is marked connected and the connect button becomes enabled.
        assertEquals("已连接", ((TextView) list.getChildAt(1).findViewById(R.id.tv_content_flag)).getText().toString());
        assertTrue(con.findViewById(R.id.rb_con).isEnabled());
        con.findViewById(R.id.rb_con).performClick();
        idle();
        assertFalse(con.isShowing());
        assertEquals("HC-Lab", ((TextView) mAct.findViewById(R.id.tv_wifiName)).getText().toString());
        assertEquals("HC-Lab", TestBase_App.mDevice.getNetWorkWiFiName());
        assertEquals("secret", TestBase_App.mDevice.getNetWorkWiFiPassWord());
        // The device reports Wi-Fi status 3 after the join.
        assertEquals(3, TestBase_App.mDevice.getWifiStatus());
    }
}
