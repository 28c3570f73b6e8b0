/*
 * A Spinner replacement that shows a custom dialog listing string options instead of the native
 * dropdown. Each click in performClick inflates a fresh dialog layout, binds the list to one
 * adapter that is built on the first click and then reused, sizes the list, and wires the confirm
 * and cancel buttons. Tapping a row only marks it in the adapter and updates text. Confirm commits
 * the marked index through setSelection, and cancel restores text from the committed index.
 * setOptions has to be called before the first click, because the list height is computed from
 * that array.
 */
package com.hc.u8x_ceque.zview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.adapter.Adt_ParaSpinnerList;
import com.hc.u8x_ceque.dialog.Dlg_CommParaSpinner;

@SuppressLint("AppCompatCustomView")
public class ZView_ParaSpinner extends Spinner implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The dialog currently open; it is reset to null on confirm or cancel so that the next click
     * builds a new one.
     */
    private Dlg_CommParaSpinner m_SpinnerDialog = null;
    /**
     * Built lazily from the options current at the first click and kept afterwards, so its row
     * mark survives between dialogs.
     */
    private Adt_ParaSpinnerList m_ListAdapters = null;
    private TextView m_tv_title = null;
    private LinearLayout m_ll_back = null;
    private String[] m_StrData = null;
    private String m_StrTitle = "";
    /**
     * The committed index, kept in step with the Spinner's own selection by the setSelection
     * override; it is used to preselect the row and to restore text on cancel.
     */
    private int m_nSelect = 0;
    private float m_nHeight = 0;
    private WindowManager wm = null;
    private int m_ntotalHei = 0;
    /**
     * Holds the label of the row last tapped, or the one restored by cancel; confirm and
     * setSelection leave it unchanged.
     */
    public String text;

    public ZView_ParaSpinner(Context context, AttributeSet attrs) {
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
            m_tv_title = dialogView.findViewById(R.id.tv_title);
            if (m_tv_title != null) {
                m_tv_title.setText("" + m_StrTitle);
            }
            ListView lv_para = dialogView.findViewById(R.id.lv_para);
            if (lv_para != null) {
                lv_para.setOnItemClickListener(this);
                if (m_ListAdapters == null) {
                    m_ListAdapters = new Adt_ParaSpinnerList(context, getStrData());
                }
                // Re-marks the committed index, so a row that was tapped and then cancelled is not
                // shown as chosen when the dialog reopens.
                m_ListAdapters.setSelection(m_nSelect);
                lv_para.setAdapter(m_ListAdapters);
                // Measures the first row with an unspecified spec (0) to get its natural height,
                // which is then taken as the height of every row.
                View listItem = m_ListAdapters.getView(0, null, lv_para);
                listItem.measure(0, 0);

                // The list height is (row + divider) times (count + 1), which leaves one spare
                // row; for example, 40 px rows, a 1 px divider and 3 options give 41 * 4 = 164.
                m_ntotalHei = ((listItem.getMeasuredHeight() + lv_para.getDividerHeight()) * (m_StrData.length + 1));
                ViewGroup.LayoutParams params = lv_para.getLayoutParams();
                params.height = m_ntotalHei;
                lv_para.setSelection(m_nSelect);


            }
            mEnsure =  dialogView.findViewById(R.id.bt_yes);
            mCancel = dialogView.findViewById(R.id.bt_cancel);
            if (mEnsure != null) {
                mEnsure.setOnClickListener(this);
            }
            if(mCancel != null)
            {
                mCancel.setOnClickListener(this);
            }


            // A new dialog is created only when none is showing, which avoids stacking two of
            // them.
            if (m_SpinnerDialog == null || !m_SpinnerDialog.isShowing()) {
                m_SpinnerDialog = new Dlg_CommParaSpinner(context, R.style.dialog);
                if (m_StrData != null) {
                    // The scroll bar is shown only when there are more than 4 options.
                    if (m_StrData.length > 4) {
                        lv_para.setVerticalScrollBarEnabled(true);
                    } else {
                        lv_para.setVerticalScrollBarEnabled(false);
                    }
                }
                // The content gets a fixed 530 x 430 px size, whatever list height was computed
                // above.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(530, 430);
                m_SpinnerDialog.setCanceledOnTouchOutside(false);
                m_SpinnerDialog.show();
                m_SpinnerDialog.addContentView(dialogView, params);
            }
        }


        // Returns true without calling super, so the Spinner's own dropdown never opens.
        return true;
    }

    //ListView所加载的数据
    public String[] getStrData() {
        return m_StrData;
    }

    public void setOptions(String[] StrData) {
        m_StrData = StrData;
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

    private Button mEnsure;
    private Button mCancel;

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                            long id) {
        if (null != m_ListAdapters) {
            m_ListAdapters.setSelection(position);

        }
        // Nothing is committed here; m_nSelect and the Spinner selection change only on confirm.
        setText(m_StrData[position]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_yes:
                // Reads the row the adapter has marked; setSelection then updates both the Spinner
                // and m_nSelect.
                m_nSelect = m_ListAdapters.getSelectItem();
                setSelection(m_nSelect);
                if (m_SpinnerDialog != null) {
                    m_SpinnerDialog.dismiss();
                    m_SpinnerDialog = null;
                }
                break;
            case R.id.bt_cancel:
                // Cancel puts back the text of the row still selected.
                setText(m_StrData[m_nSelect]);
                if (m_SpinnerDialog != null) {
                    m_SpinnerDialog.dismiss();
                    m_SpinnerDialog = null;
                }
                break;
        }
    }


    /**
     * Keeps m_nSelect in step with programmatic selections, so the next dialog preselects that
     * row.
     */
    @Override
    public void setSelection(final int position)
    {
        super.setSelection(position);
        m_nSelect = position;
    }

}
