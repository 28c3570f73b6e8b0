/*
 * Shows one row per measurement record in a RecyclerView. Each row shows time, amplitude, speed
 * and frequency with fixed decimal places, and '---' for negative values. A second list of point
 * flags is matched to the rows by index; it colours the amplitude and speed text when a point is
 * marked as an exception. Rows alternate background colours, and the row at the position given to
 * setPos is highlighted; setPos and every click rebind all rows so the highlight follows. Clicks
 * and long clicks go to one listener, with flag 0 or 1, together with the record and its index.
 */
package com.hc.u8x_ceque.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.bean.Bean_CeQueData;
import com.hc.u8x_ceque.bean.Bean_MatrixPointInfo;
import com.hc.u8x_ceque.utils.Util_BytesTransUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;

@SuppressLint({"ResourceAsColor", "NewApi"})
public class Adt_Sample_SampleDataList extends RecyclerView.Adapter<Adt_Sample_SampleDataList.ViewHolder> {

    private static final String TAG = "Adt_Sample";
    private Base_App AppDatPara = null;
    private OnRecyclerViewItemClickListener mListener;
    // Index of the highlighted row. It starts at 0, so the first row is highlighted until setPos
    // is called; a value outside the list highlights no row.
    private int m_pos = 0;

    public void setPos(int pos) {
        m_pos = pos;
        notifyDataSetChanged();
    }

    // Both lists are held by reference, so the caller's later changes show after the next notify.
    // The flag list is read with the same index as the data list and may be shorter.
    private LinkedList<Bean_CeQueData> mDataStList;
    private ArrayList<Bean_MatrixPointInfo> m_PointFlagList;

    private LayoutInflater mInflater;
    private Context mContext;
    private DecimalFormat dfz = null;//  0.00格式
    private DecimalFormat dfs = null;//  0.000格式
    private DecimalFormat dfns = null;//  0.00000格式

    // The application context is cast to Base_App, so the app's Application class must be Base_App
    // or construction throws.
    public Adt_Sample_SampleDataList(Context context, LinkedList<Bean_CeQueData> DataStList, ArrayList<Bean_MatrixPointInfo> PointFlagList) {
        this.mDataStList = DataStList;
        this.m_PointFlagList = PointFlagList;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        if (AppDatPara == null) {
            AppDatPara = (Base_App) context.getApplicationContext();
        }

        if (dfz == null) {
            dfz = new DecimalFormat("0.00");
        }
        if (dfs == null) {
            dfs = new DecimalFormat("0.000");
        }
        if (dfns == null) {
            dfns = new DecimalFormat("0.00000");
        }
    }

    public void setListener(OnRecyclerViewItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sample_sonicdata_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Adt_Sample_SampleDataList.ViewHolder viewHolder, int position) {

        //序列号
        byte[] strIndex = mDataStList.get(position).sequenceNumber;

        //测距
        int nGap = mDataStList.get(position).measureDistance;

        //声时
        String strST = dfz.format(mDataStList.get(position).sonicTime);

        //幅度
        String strSA = dfz.format(mDataStList.get(position).sonicAmplitude);

        //声速
        String strSV;
        // For a negative speed the placeholder has the same number of decimals as the chosen
        // format: three when Base_App.isVSanwei is set and five otherwise. For example, 4.5
        // becomes 4.500 or 4.50000. The placeholder is then replaced by '---' further down.
        if (mDataStList.get(position).sonicSpeed < 0) {
            strSV = Base_App.isVSanwei ? "0.000" : "0.00000";
        } else {
            if (Base_App.isVSanwei) {
                strSV = dfs.format(mDataStList.get(position).sonicSpeed);
            } else {
                strSV = dfns.format(mDataStList.get(position).sonicSpeed);
            }

        }

        //频率
        String strPL = dfs.format(mDataStList.get(position).fPinLv);

        // The sequence number is kept as raw bytes and turned into text by Util_BytesTransUtil.
        viewHolder.tv_id.setText(Util_BytesTransUtil.getInstance().getString(strIndex));
        viewHolder.tv_ceju.setText(String.valueOf(nGap));
        viewHolder.tv_shengshi.setText(strST);
        // A negative amplitude, speed or frequency is shown as '---' rather than as a formatted
        // number.
        if (mDataStList.get(position).sonicAmplitude < 0) {
            viewHolder.tv_bofu.setText("---");
        } else {
            viewHolder.tv_bofu.setText(strSA);
        }

        if (mDataStList.get(position).sonicSpeed < 0) {
            viewHolder.tv_shengsu.setText("---");
        } else {
            viewHolder.tv_shengsu.setText(strSV);
        }
        if (mDataStList.get(position).fPinLv < 0) {
            viewHolder.tv_pl.setText("---");
        } else {
            viewHolder.tv_pl.setText(strPL);
        }

        // Odd rows get #EEEEEE and even rows white, so position 3 is shaded and position 4 is not.
        if (position % 2 == 1) {
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#EEEEEE"));
        } else {
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // Listeners are rebuilt on every bind so they hold the position this view shows now; a
        // recycled view therefore reports its new row, not its old one.
        viewHolder.itemView.setOnClickListener(getOnClickListener(position));
        viewHolder.itemView.setOnLongClickListener(getOnLongClickListener(position));

        // For the row at m_pos, the highlight colour replaces the alternating colour chosen above,
        // so the highlight wins whenever both apply.
        if (m_pos == position) {
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#F6B800"));
        } else {
            if (position % 2 == 1) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            } else {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }

        // The bounds check stops get from throwing for rows that have no matching flag entry; rows
        // past the end of the flag list skip this colouring.
        if (position < m_PointFlagList.size()) {
            if (m_PointFlagList.get(position).m_FsaException) {
                viewHolder.tv_bofu.setTextColor(Color.parseColor("#FF0725"));
            } else {
                // Text that is not flagged is black under the white theme and white under any
                // other theme.
                if (AppDatPara.nTheme == R.style.AppTheme_White) {
                    viewHolder.tv_bofu.setTextColor(Color.BLACK);
                } else {
                    viewHolder.tv_bofu.setTextColor(Color.WHITE);
                }
            }
            if (m_PointFlagList.get(position).m_FsvException) {
                viewHolder.tv_shengsu.setTextColor(Color.parseColor("#0580F9"));
            } else {
                if (AppDatPara.nTheme == R.style.AppTheme_White) {
                    viewHolder.tv_shengsu.setTextColor(Color.BLACK);
                } else {
                    viewHolder.tv_shengsu.setTextColor(Color.WHITE);
                }
            }
        }
    }

    // A long press reports flag 1 to the listener with the record and its position; unlike a
    // click, it does not rebind the list.
    private View.OnLongClickListener getOnLongClickListener(final int position) {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //   长按
                mListener.onRecycelerViewItemClick(v, mDataStList.get(position), position, 1);
                // 返回 true：长按已处理，抬起时不再当作一次点击
                return true;
            }
        };
    }

    private View.OnClickListener getOnClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 0 marks a plain click. The rebind after the listener returns makes any
                // change it made to the data or the highlight show on every row.
                mListener.onRecycelerViewItemClick(v, mDataStList.get(position), position, 0);
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        if (null == mDataStList) {
            return 0;
        }
        if (mDataStList.size() > 0) {
            return mDataStList.size();
        } else {
            return 0;
        }
    }

    // Looks up the six row views once per inflated item. The amplitude text is the view with id
    // tv_zhengyi, and the distance is shown in an EditText.
    public final class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_id;
        EditText tv_ceju;
        TextView tv_shengshi;
        TextView tv_bofu;
        TextView tv_shengsu;
        TextView tv_pl;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_id = (TextView) itemView.findViewById(R.id.tv_id);
            this.tv_ceju = (EditText) itemView.findViewById(R.id.tv_ceju);
            this.tv_shengshi = (TextView) itemView.findViewById(R.id.tv_shengshi);
            this.tv_bofu = (TextView) itemView.findViewById(R.id.tv_zhengyi);
            this.tv_shengsu = (TextView) itemView.findViewById(R.id.tv_shengsu);
            this.tv_pl = (TextView) itemView.findViewById(R.id.tv_pl);
        }
    }

    // nFlag is 0 for a click and 1 for a long click; o is the row's Bean_CeQueData.
    public interface OnRecyclerViewItemClickListener {
        void onRecycelerViewItemClick(View v, Object o, int nPos, int nFlag);
    }
}
