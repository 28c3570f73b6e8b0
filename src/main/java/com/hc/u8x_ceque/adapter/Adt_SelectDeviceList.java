/*
 * Lists the devices to choose from in a ListView, one row per Cons_SelectDevice, showing a 1-based
 * number, the serial, the user name and a note. setSelectItem marks one row as selected and
 * redraws the list. The selected row gets a highlight colour and a tick after its number, while
 * the other rows get a background that follows the app theme. Row views are recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.hc.u8x_ceque.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.constant.Cons_SelectDevice;

import java.util.ArrayList;
import java.util.List;

public class Adt_SelectDeviceList extends BaseAdapter {

    private List<Cons_SelectDevice> list = new ArrayList<Cons_SelectDevice>();
    private LayoutInflater mInflater;
    /**
     * -1 means no row is selected; any other value is a list index.
     */
    private int selectItem = -1;
    private Base_App AppDatPara = null;

    /**
     * The list is held by reference, so the caller's later changes appear after
     * notifyDataSetChanged. The context must belong to a Base_App application, or the cast fails.
     */
    public Adt_SelectDeviceList(Context context, List<Cons_SelectDevice> sList) {
        list = sList;
        mInflater = LayoutInflater.from(context);
        if (AppDatPara == null) {
            AppDatPara = (Base_App) context.getApplicationContext();
        }
    }

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        String strXuHao = "";

        // A new row view is inflated only when none is offered for reuse; its child views are
        // looked up once and stored in the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_paraset_select_dev, null);
            holder = new ViewHolder();
            holder.pre11 = (TextView) convertView.findViewById(R.id.pre11);
            holder.tv1 = (TextView) convertView.findViewById(R.id.tv1_xuhao);
            holder.tv2 = (TextView) convertView.findViewById(R.id.tv2_dev_sn);
            holder.tv3 = (TextView) convertView.findViewById(R.id.tv3_username);
            holder.tv4 = (TextView) convertView.findViewById(R.id.tv4_beizhu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Both branches set the number text and the background, so a recycled view never keeps the
        // mark of the row it showed before. Example: with selectItem 2, position 2 shows '3 √' and
        // position 0 shows '1'.
        if (selectItem != -1 && selectItem == position) {
            convertView.setBackgroundColor(Color.rgb(246, 184, 0));
            strXuHao = (position + 1) + " √";
            holder.tv1.setText(strXuHao);
        } else if (selectItem != position) {
            // Unselected rows are white under the white theme and black under any other theme.
            if (AppDatPara.nTheme == R.style.AppTheme_White) {
                convertView.setBackgroundColor(Color.rgb(255, 255, 255));
            } else {
                convertView.setBackgroundColor(Color.rgb(0, 0, 0));
            }

            strXuHao = "" + (position + 1);
            holder.tv1.setText(strXuHao);
        }
        Cons_SelectDevice selectDevice = list.get(position);
        // pre11 is blanked on every bind.
        holder.pre11.setText("");
        holder.tv2.setText(selectDevice.strDevSN);
        holder.tv3.setText(selectDevice.strUserName);
        holder.tv4.setText(selectDevice.strBeiZhu);

        return convertView;
    }

    class ViewHolder {
        TextView pre11;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
    }
}
