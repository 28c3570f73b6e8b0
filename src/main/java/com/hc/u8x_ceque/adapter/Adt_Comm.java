/*
 * Fills a grid with preset strings, one cell per array element, and lets the owner mark one cell
 * as chosen. SetnPos stores a 0-based index and triggers a redraw. getView then gives the matching
 * cell the highlight color and every other cell the plain color. getItemId, getItem and the
 * selection all use the same array index.
 */
package com.hc.u8x_ceque.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.u8x_ceque.R;

/**
 * Dlg_CommKeyboard 常用值网格：每格一个预设值，选中格高亮。
 */
public class Adt_Comm extends BaseAdapter {

    private String[] mStrData;
    /**
     * Starts at -1, which matches no position, so no cell is highlighted until SetnPos is called.
     */
    private int mSelectItem = -1;

    private LayoutInflater mInflater;

    public Adt_Comm(Context context, String[] strData) {
        this.mStrData = strData;
        this.mInflater = LayoutInflater.from(context);
    }

    //设置选中格
    public void SetnPos(int nPos) {
        mSelectItem = nPos;
        // Makes getView run again for the visible cells, so the old highlight and the new one both
        // repaint.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mStrData.length;
    }

    @Override
    public Object getItem(int position) {
        return mStrData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_comm_grid, null, false);
            viewHolder.ll_comm_grid = (LinearLayout) convertView.findViewById(R.id.ll_comm_grid);
            viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.tv_comm_grid);
            convertView.setTag(viewHolder);
        } else {
            // A recycled cell keeps its holder in the tag, so the findViewById lookups run only
            // once for each inflated view.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.contentTextView.setText(mStrData[position]);
        if (mSelectItem == position) {
            viewHolder.ll_comm_grid.setBackgroundColor(Color.parseColor("#FFC700"));
        } else {
            // Needed even for unselected cells, because a recycled view may still carry the
            // highlight from the row it showed before.
            viewHolder.ll_comm_grid.setBackgroundColor(Color.parseColor("#D8D8D8"));
        }

        return convertView;
    }

    public class ViewHolder {
        LinearLayout ll_comm_grid;
        TextView contentTextView;
    }
}
