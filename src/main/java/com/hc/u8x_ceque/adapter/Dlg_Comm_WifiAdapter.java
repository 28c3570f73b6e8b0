/*
 * Fills a Wi-Fi list with one row per ClasWifiInfo, showing the network name, a signal icon chosen
 * from its level, and a connected or unconnected label. A network counts as connected when its
 * quoted name matches the SSID from NetManager and NetManager's Wi-Fi status is non-zero. The row
 * at m_nWifiPosition gets a pressed-style background. If that row's name equals the name passed to
 * setstrWifiStatus, its label shows that status text instead. Each setter stores its new value and
 * redraws the list.
 */
package com.hc.u8x_ceque.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.utils.NetManager;

import hc.service.ClasWifiInfo;

import java.util.List;

public class Dlg_Comm_WifiAdapter extends BaseAdapter {

    //WIFI列表
    List<ClasWifiInfo> mWifiList;
    private Context mContext;

    public static final int File = 0;
    private int m_nWifiPosition = 0;
    /**
     * Starts as the app's unconnect string. It is shown only on the highlighted row, and only when
     * that row's name matches m_strConnWifiName.
     */
    private String m_strWifiStatus = Base_App.getInstance().getString(R.string.unconnect);
    private String m_strConnWifiName = "";

    //WIFI列表构造函数
    public Dlg_Comm_WifiAdapter(Context context, List<ClasWifiInfo> WifiList) {
        this.mContext = context;
        this.mWifiList = WifiList;
    }

    /**
     * Keeps the given list itself, so the caller's later changes show after the next redraw.
     */
    public void setwifiList(List<ClasWifiInfo> wifiList) {
        this.mWifiList = wifiList;
        notifyDataSetChanged();
    }

    public void setnWifiPosition(int m_nWifiPosition) {
        this.m_nWifiPosition = m_nWifiPosition;
        notifyDataSetChanged();
    }

    public void setstrWifiStatus(String strWifiStatus, String strConnWifiName) {
        this.m_strWifiStatus = strWifiStatus;
        this.m_strConnWifiName = strConnWifiName;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list in place; this is the same object the caller passed in, so the
     * caller's list is emptied too.
     */
    public void clearList() {
        if (mWifiList != null) {
            mWifiList.clear();
        }
    }

    public List<ClasWifiInfo> getData() {
        return mWifiList;
    }

    @Override
    public int getCount() {
        return mWifiList.size();
    }

    @Override
    public Object getItem(int position) {
        return mWifiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One holder field is shared by all calls; getView assigns it before each use, so it holds
     * only the last row bound.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {     //convertView 便是重用的view
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.dlg_item_comm_wificon, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClasWifiInfo scanResult = mWifiList.get(position);

        holder.mTvWifiName.setText(scanResult.mStrWifiName);
        int startResId;
        // Levels fall into bands: 0 down to -50 gives single4, below -50 to -70 gives single3,
        // below -70 to -80 gives single2, and below -80 to -100 gives single1. Anything positive
        // or below -100 gives single0; for example, -65 picks single3.
        if (scanResult.m_nWifiLevel <= 0 && scanResult.m_nWifiLevel >= -50) {
            startResId = R.drawable.single4;
        } else if (scanResult.m_nWifiLevel < -50 && scanResult.m_nWifiLevel >= -70) {
            startResId = R.drawable.single3;
        } else if (scanResult.m_nWifiLevel < -70 && scanResult.m_nWifiLevel >= -80) {
            startResId = R.drawable.single2;
        } else if (scanResult.m_nWifiLevel < -80 && scanResult.m_nWifiLevel >= -100) {
            startResId = R.drawable.single1;
        } else {
            startResId = R.drawable.single0;
        }

        holder.mIvWifiStart.setImageResource(startResId);
        // WifiInfo.getSSID 给出带引号的网络名，整名相同才算已连接
        if (NetManager.getInstance().getSSID(mContext).equals("\"" + scanResult.mStrWifiName + "\"") && NetManager.getInstance().getWifiStatus() != 0) {
            holder.mTvWifiFlag.setText(mContext.getString(R.string.connected));
        } else {
            holder.mTvWifiFlag.setText(mContext.getString(R.string.unconnect));
        }
        // On the highlighted row, the status from setstrWifiStatus replaces the connected label
        // only when the names match; otherwise the label set above stays.
        if (m_nWifiPosition == position) {
            if (m_strConnWifiName.equals(scanResult.mStrWifiName)) {
                holder.mTvWifiFlag.setText("" + m_strWifiStatus);
            }
            holder.mBackGround.setBackground(mContext.getResources().getDrawable(R.drawable.list_item_press_back));
        } else {
            // The other rows alternate: even positions get #F4F4F4 and odd positions white.
            if (position % 2 == 0) {
                holder.mBackGround.setBackgroundColor(Color.parseColor("#F4F4F4"));
            } else {
                holder.mBackGround.setBackgroundColor(Color.WHITE);
            }
        }
        return convertView;
    }

    /**
     * 缓存类，用于优化ListView
     */
    class ViewHolder {

        TextView mTvWifiName;

        TextView mTvWifiFlag;

        ImageView mIvWifiStart;

        LinearLayout mBackGround;

        /**
         * Finds the four row views once per inflated item; mBackGround is the layout whose
         * background shows the highlight and the alternating colours.
         */
        public ViewHolder(View view) {
            mTvWifiName = (TextView) view.findViewById(R.id.tv_wifiName);
            mTvWifiFlag = (TextView) view.findViewById(R.id.tv_content_flag);
            mIvWifiStart = (ImageView) view.findViewById(R.id.wifi_state);
            mBackGround = (LinearLayout) view.findViewById(R.id.ll_item_datast);
        }
    }
}
