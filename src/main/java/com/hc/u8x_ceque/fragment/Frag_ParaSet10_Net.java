/*
 * Runs the network-settings screen on Base_Fragment, with Per_Frag_Set10_Net as its presenter.
 * initView wires the buttons, shows the current Wi-Fi name from NetManager and fills a server
 * spinner from Bean_NetParam.strArrServerNames. Editing the server opens Dlg_Comm_ServerSet.
 * Editing Wi-Fi passes mWifiConHandler to NetManager, so a message with what 4 can put the new
 * name on the label. The alert and the server dialog are each opened only when no earlier one is
 * still showing.
 */
package com.hc.u8x_ceque.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.adapter.Adt_ParaSpinner;
import com.hc.u8x_ceque.base.Base_Fragment;
import com.hc.u8x_ceque.bean.Bean_NetParam;
import com.hc.u8x_ceque.dialog.Dlg_Comm_MsgAlert10;
import com.hc.u8x_ceque.dialog.Dlg_Comm_ServerSet;
import com.hc.u8x_ceque.presenter.Per_Frag_Set10_Net;
import com.hc.u8x_ceque.utils.NetManager;
import com.hc.u8x_ceque.zview.ZView_ParaSpinner;

public class Frag_ParaSet10_Net extends Base_Fragment<Frag_ParaSet10_Net, Per_Frag_Set10_Net> implements View.OnClickListener{
    private Button m_bt_editServer, m_bt_editWifi;
    private Dlg_Comm_MsgAlert10 mUIDialog;
    private ZView_ParaSpinner mServiceSpinner;
    private Dlg_Comm_ServerSet mEditServerDialog;
    private TextView m_tv_wifiName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment
        // framework adds the returned view itself.
        return inflater.inflate(R.layout.frag_paraset10_net, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setSettingTitle(getString(R.string.network_setting));
    }

    @Override
    protected Per_Frag_Set10_Net createPresenter() {
        return new Per_Frag_Set10_Net();
    }

    @Override
    protected void initView() {
        this.m_bt_editServer = (Button)findViewById(R.id.bt_editServer);
        this.m_bt_editServer.setOnClickListener(this);

        this.m_bt_editWifi = (Button)findViewById(R.id.bt_editWifi);
        this.m_bt_editWifi.setOnClickListener(this);

        this.m_tv_wifiName = (TextView)findViewById(R.id.tv_wifiName);
        // A name of "-1" is shown as an empty label instead of as literal text.
        if(!NetManager.getInstance().getLocalWifiName().equals("-1"))
            this.m_tv_wifiName.setText(NetManager.getInstance().getLocalWifiName());
        else
            this.m_tv_wifiName.setText("");

        mServiceSpinner = (ZView_ParaSpinner) findViewById(R.id.sp_network_setting_server_select);
        // Starts on the first entry; the listener below sends index 1 back to it.
        mServiceSpinner.setSelection(0);
        mServiceSpinner.setTitle(getString(R.string.network_setting_server_select));
        mServiceSpinner.setOptions(Bean_NetParam.strArrServerNames);
        mServiceSpinner.setAdapter(new Adt_ParaSpinner(getActivity(),
                android.R.layout.simple_spinner_item, Bean_NetParam.strArrServerNames));
        mServiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing index 1 shows the contact message and resets the selection to 0; any
                // other index is accepted with no action.
                if (position == 1) {
                    uiDialog(getString(R.string.network_setting_contact_vender));
                    mServiceSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.network_setting_sure_button).setOnClickListener(this);
        findViewById(R.id.network_setting_cancel_button).setOnClickListener(this);

    }

    public void uiDialog(String strPro) {
        // Only one alert is open at a time; unlike the server dialog, it closes on a touch
        // outside, and both of its buttons simply dismiss it.
        if (mUIDialog == null || !mUIDialog.isShowing()) {
            mUIDialog = new Dlg_Comm_MsgAlert10(getActivity(), getString(R.string.alert_title), strPro, false);
            mUIDialog.setCanceledOnTouchOutside(true);
            mUIDialog.show();
            mUIDialog.SetButtonYes(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUIDialog.dismiss();
                }
            });
            mUIDialog.SetButtonCancel(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUIDialog.dismiss();
                }
            });
        }
    }

    public void editServerDialog() {
        // A fresh Dlg_Comm_ServerSet is built each time none is showing, and touching outside it
        // does not close it.
        if (mEditServerDialog == null || !mEditServerDialog.isShowing()) {
            mEditServerDialog = new Dlg_Comm_ServerSet(getContext());
            mEditServerDialog.setCanceledOnTouchOutside(false);
            mEditServerDialog.show();
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * messages are handled on that thread.
     */
    Handler mWifiConHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 4 is acted on; the null check covers a message that arrives before
            // initView has found the label.
            if (msg.what == 4) {
                if(m_tv_wifiName != null)
                    m_tv_wifiName.setText(msg.obj + "");
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm and cancel do the same thing here: each calls showSettingFragment(false) on
            // the listener, if one is set, and does nothing else in this method.
            case R.id.network_setting_cancel_button:
                if(listener != null){
                    listener.showSettingFragment(false);
                }
                break;
            case R.id.network_setting_sure_button:
                if(listener != null){
                    listener.showSettingFragment(false);
                }
                break;
            case R.id.bt_editServer: // 编辑服务器
                editServerDialog();
                break;
            case R.id.bt_editWifi:
                NetManager.getInstance().showWifiConDlg(getContext(), mWifiConHandler);
                break;
        }
    }
}
