/*
 * Turns a Spinner into a dialog picker: a click opens a dialog with a grid of labelled, imaged
 * options plus confirm and cancel buttons, instead of the stock drop-down. A grid tap only records
 * a pending index in m_nSelect and its text. Confirm applies that index through setSelection, and
 * cancel falls back to the Spinner's current selection. setStrData and setImageData must be called
 * before the first click: the grid adapter is built from them once and then reused, while the
 * strings array is also read directly for the grid height and the text.
 */
package com.hc.u8x_ceque.zview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.adapter.Adt_TestTypeSpinnerGrid;
import com.hc.u8x_ceque.dialog.Dlg_CommParaSpinner;

@SuppressLint("AppCompatCustomView")
public class ZView_TestTypeSpinner extends Spinner implements View.OnClickListener, AdapterView.OnItemClickListener
{
    private Dlg_CommParaSpinner m_SpinnerDialog = null;
    private Adt_TestTypeSpinnerGrid   mSpinnerGridAdapter = null;
    private Button      mEnsure, mCancel;
    private TextView    m_tv_title = null;
    private LinearLayout m_ll_back = null;

    private int[][]  	mImageData = null;
    private String[] 	m_StrData = null;
    private String      m_StrTitle="";
    /**
     * Pending or current choice shown highlighted in the grid; it is kept equal to the Spinner
     * selection except while the dialog is open.
     */
    private int m_nSelect = 0;
    public String text;
    private float  m_nHeight = 0;
    private WindowManager wm = null;
    private int m_ntotalHei = 0;

    public ZView_TestTypeSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    @Override
    public boolean performClick()
    {
        Context mContext = getContext();
        if(wm == null)
            wm = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE));

        // A fresh layout is inflated on every click, so its buttons and grid are wired up again
        // each time.
        View selfView = LayoutInflater.from(mContext).inflate(R.layout.dlg_sample_setting_testtype_spinner, null);
        if (null != selfView)
        {
            m_tv_title = (TextView)selfView.findViewById(R.id.tv_title);
            if(null != m_tv_title)
            {
                m_tv_title.setText("" + m_StrTitle);
            }
            GridView testGridView = (GridView)selfView.findViewById(R.id.gl_test);
            if (null != testGridView)
            {
                testGridView.setOnItemClickListener(this);
                if (null == mSpinnerGridAdapter)
                {
                    mSpinnerGridAdapter = new Adt_TestTypeSpinnerGrid(mContext, getStrData(), getImageData());
                }
                mSpinnerGridAdapter.setSelection(m_nSelect);
                testGridView.setAdapter(mSpinnerGridAdapter);

                View view = mSpinnerGridAdapter.getView(0,null,testGridView);     //每个item的高度相同，只需测量position=0
                view.measure(0,0);
                // Grid height is one item plus vertical spacing, times the option count plus one.
                // Example: 40 px items, 10 px spacing and 5 strings give 300 px.
                m_ntotalHei = (view.getMeasuredHeight() + testGridView.getVerticalSpacing()) * (m_StrData.length+1);
                // LayoutParams here resolves to ViewGroup.LayoutParams, inherited through the
                // Spinner's superclass chain.
                LayoutParams layoutParams = testGridView.getLayoutParams();
                layoutParams.height = m_ntotalHei;
            }
            mEnsure = (Button)selfView.findViewById(R.id.bt_yes);
            mCancel = (Button)selfView.findViewById(R.id.bt_cancel);

            if(null != mEnsure)
            {
                mEnsure.setOnClickListener(this);
            }
            if(null != mCancel)
            {
                mCancel.setOnClickListener(this);
            }

            // A new dialog is made only when none is showing, so a second click while it is open
            // does not stack another dialog.
            if (null == m_SpinnerDialog  || ! m_SpinnerDialog.isShowing())
            {
                m_SpinnerDialog = new Dlg_CommParaSpinner(mContext,R.style.dialog);
                // Fixed dialog content size in pixels.
                LayoutParams mLayoutParams = new LayoutParams(530, 430);
                    m_SpinnerDialog.setCanceledOnTouchOutside(false);
                    // The dialog is shown first, and the inflated layout is then added as its
                    // content.
                    m_SpinnerDialog.show();
                    m_SpinnerDialog.addContentView(selfView, mLayoutParams);

            }
        }
        // super.performClick is never called, so the built-in Spinner popup never opens.
        return true;
    }

    public String[] getStrData()
    {
        return m_StrData;
    }
    public int[][] getImageData()
    {
        return mImageData;
    }
    public void setImageData(int[][]imageData)
    {
        this.mImageData = imageData;
    }
    public void setStrData(String[] StrData)
    {
        this.m_StrData = StrData;
    }

    public void setTitle(String StrTitle){
        this.m_StrTitle = StrTitle;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position,
                            long id)
    {
        // A grid tap only records the pending choice and its text; the Spinner selection itself
        // changes on confirm, and cancel puts back the choice and text of the selection.
        m_nSelect = position;
        if (null != mSpinnerGridAdapter)
        {
            mSpinnerGridAdapter.setSelection(position);
        }
        // position indexes m_StrData directly, so the adapter must list the strings in the same
        // order.
        setText(m_StrData[position]);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
            case R.id.bt_cancel:
            {
                // Needs the Spinner's own selected position to be a valid index into m_StrData.
                m_nSelect = getSelectedItemPosition();
                setText(m_StrData[m_nSelect]);
                if (null != m_SpinnerDialog)
                {
                    m_SpinnerDialog.dismiss();
                    m_SpinnerDialog = null;
                }
            }break;
            case R.id.bt_yes:
            {
               // Goes through the override below, which also stores the index in m_nSelect.
               setSelection(m_nSelect);
                if (null != m_SpinnerDialog)
                {
                    m_SpinnerDialog.dismiss();
                    // The field is cleared so that the next click builds a new dialog.
                    m_SpinnerDialog = null;
                }
            }break;
            default:break;
        }
    }

    @Override
    public void setSelection(int position)
    {

        // Selections made from code also update m_nSelect, so the next dialog opens with that
        // option highlighted.
        super.setSelection(position);
        m_nSelect = position;
    }

}
