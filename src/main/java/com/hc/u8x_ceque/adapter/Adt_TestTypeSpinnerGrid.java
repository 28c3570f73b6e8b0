/*
 * Feeds a grid of test types; each cell shows a label from mStrData and one of two images from the
 * matching row of mImageData. setSelection marks one cell, which gets a highlight colour and the
 * first image of its pair, while every other cell gets the second image. Until the first
 * setSelection call, the unselected background is fully transparent; after that call, unselected
 * cells get #D8D8D8.
 */
package com.hc.u8x_ceque.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.u8x_ceque.R;

@SuppressLint({"ResourceAsColor", "NewApi"})
public class Adt_TestTypeSpinnerGrid extends BaseAdapter {

    private String[] mStrData;
    // Each row holds two drawable ids: index 0 for the selected state and index 1 otherwise. There
    // must be at least as many rows as mStrData has entries.
    private int[][] mImageData;
    // -1 selects no cell, so before setSelection every cell shows its second image.
    private int mSelectItem = -1;

    private LayoutInflater mInflater;
    private String mstrColor="#00000000";

    public Adt_TestTypeSpinnerGrid(Context context, String[] strData,int[][] mImageData) {
        this.mStrData = strData;
        this.mImageData=mImageData;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setSelection(int sel) {
        mSelectItem = sel;
        mstrColor="#D8D8D8";
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty label array gives an empty grid.
        if (mStrData != null && mStrData.length > 0) {
            return mStrData.length;
        } else {
            return 0;
        }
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
            convertView = mInflater.inflate(R.layout.item_testtype, null , false);
            viewHolder.ll_Grid_spinner=(LinearLayout) convertView.findViewById(R.id.ll_Grid_spinner);
            viewHolder.contentTextView = (TextView) convertView.findViewById(R.id.tv_testType);
            viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.iv_testType);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.contentTextView.setText(mStrData[position]);
        // Example: after setSelection(1), cell 1 shows mImageData[1][0] on the highlight colour,
        // and cell 0 shows mImageData[0][1] on the current mstrColor.
        if (mSelectItem == position) {
            viewHolder.ll_Grid_spinner.setBackgroundColor(Color.parseColor("#FFC700"));
            viewHolder.mImageView.setImageResource(mImageData[position][0]);
        }else {
            viewHolder.ll_Grid_spinner.setBackgroundColor(Color.parseColor(mstrColor));
            viewHolder.mImageView.setImageResource(mImageData[position][1]);
        }

        return convertView;
    }

    public class ViewHolder {
        LinearLayout ll_Grid_spinner;
        TextView contentTextView;
        ImageView mImageView;
    }
}
