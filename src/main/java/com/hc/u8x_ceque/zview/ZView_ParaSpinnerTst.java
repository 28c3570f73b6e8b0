/*
 * A Spinner replacement that shows a dialog of options with images and strings, where a single tap
 * on a row commits the choice and closes the dialog. performClick inflates a fresh dialog view on
 * each click and reuses one adapter built on the first click from the image and string arrays. The
 * dialog is one third of the display width tall enough for the list, capped at seven rows plus the
 * title. setStrData and setnImgData need to be called before the first click.
 */
package com.hc.u8x_ceque.zview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.adapter.Adt_ParaSpinnerTstList;
import com.hc.u8x_ceque.dialog.Dlg_CommParaSpinner;

public class ZView_ParaSpinnerTst extends Spinner implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Dlg_CommParaSpinner m_SpinnerDialog = null;
    private Adt_ParaSpinnerTstList m_ListAdapters = null;
    private TextView m_tv_title = null;
    private LinearLayout m_ll_back = null;
    private WindowManager wm = null;
    private String[] m_StrData = null;
    private int[] m_nImgData = null;
    private String m_StrTitle = "";
    private int m_nSelect = 0;
    private float m_nHeight = 0;
    private int m_ntotalHei = 0;
    public String text;

    public ZView_ParaSpinnerTst(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {

        Context context = getContext();
        if (wm == null) {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dlg_sample_setting_gaoji_spinner, null);//获得布局
        if (dialogView != null) {
            m_tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
            if (m_tv_title != null) {
                m_tv_title.setText("" + m_StrTitle);
            }
            ListView lv_para = (ListView) dialogView.findViewById(R.id.lv_para);
            if (lv_para != null) {
                lv_para.setOnItemClickListener(this);
                if (m_ListAdapters == null) {
                    // Built once; arrays passed to setStrData or setnImgData after the first click
                    // are not given to this adapter.
                    m_ListAdapters = new Adt_ParaSpinnerTstList(context, getnImgData(), getStrData());
                }
                m_ListAdapters.setSelection(m_nSelect);
                lv_para.setAdapter(m_ListAdapters);
                View listItem = m_ListAdapters.getView(0, null, lv_para);
                listItem.measure(0, 0);

                // Same sizing as a measured row plus divider per option, with one spare row.
                m_ntotalHei = ((listItem.getMeasuredHeight() + lv_para.getDividerHeight()) * (m_StrData.length + 1));
                ViewGroup.LayoutParams params = lv_para.getLayoutParams();
                params.height = m_ntotalHei;


            }

            if (m_SpinnerDialog == null || !m_SpinnerDialog.isShowing()) {
                m_SpinnerDialog = new Dlg_CommParaSpinner(context, R.style.dialog);
                if (m_StrData != null) {
                    if (m_StrData.length > 6) {
                        // show at most 7 rows plus the title, scroll the rest
                        m_tv_title.measure(0, 0);
                        // ntotalHei / (count + 1) gives back the per-row height in integer
                        // division; for example, 10 options with 41 px rows give 451 / 11 = 41,
                        // then 41 * 7 = 287, plus a 50 px title = 337.
                        m_nHeight = (m_ntotalHei / (m_StrData.length + 1)) * 7 + m_tv_title.getMeasuredHeight();
                        lv_para.setVerticalScrollBarEnabled(true);
                    } else {
                        // With 6 or fewer options the full list height is used, spare row
                        // included, and no title height is added.
                        m_nHeight = m_ntotalHei;
                        lv_para.setVerticalScrollBarEnabled(false);
                    }
                }
                // The width is a third of the default display width, and the float height is
                // truncated to int.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(wm.getDefaultDisplay().getWidth() / 3, (int)m_nHeight);
                // Unlike the confirm and cancel variant, a touch outside closes this dialog, and
                // the selection stays as it was.
                m_SpinnerDialog.setCanceledOnTouchOutside(true);

                m_SpinnerDialog.show();
                m_SpinnerDialog.addContentView(dialogView, params);
            }
        }


        return true;
    }


    public int[] getnImgData() {
        return m_nImgData;
    }

    //ListView所加载的数据
    public String[] getStrData() {
        return m_StrData;
    }

    public void setStrData(String[] StrData) {
        this.m_StrData = StrData;
    }

    public void setnImgData(int[] nImgData) {
        this.m_nImgData = nImgData;
    }

    public void setTitle(String strTitle) {
        m_StrTitle = strTitle;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                            long id) {
        // Commits at once: it updates the adapter mark, the Spinner selection, text, and closes
        // the dialog.
        m_nSelect = position;
        if (null != m_ListAdapters) {
            m_ListAdapters.setSelection(position);
        }
        this.setSelection(position);
        setText(m_StrData[position]);
        if (m_SpinnerDialog != null) {
            m_SpinnerDialog.dismiss();
            m_SpinnerDialog = null;
        }

    }

    @Override
    public void setSelection(final int position)
    {
        super.setSelection(position);
        m_nSelect = position;
    }

    /**
     * performClick registers no view with this listener, so the switch has no cases.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
