/*
 * ArrayAdapter for a list of project names that keeps its own String array. Its count, item and
 * view overrides all read from that array, so setData can swap the array and redraw. Each row
 * inflates a fixed layout holding a single TextView.
 */
package com.hc.u8x_ceque.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_App;

public class Adt_Frag_ParaSet10_ProjName extends ArrayAdapter {
    private Context m_context;
    private LayoutInflater m_Inflater;
    private String[] m_strData = null;
    private Base_App AppDatPara = null;
    private final int mResource;

    public Adt_Frag_ParaSet10_ProjName(Context context, int resourceId, String[] strData) {
        super(context, resourceId, strData);
        m_strData = strData;
        m_context = context;
        m_Inflater = LayoutInflater.from(m_context);
        if (AppDatPara == null) {
            // The application context must be a Base_App, or this cast throws.
            AppDatPara = (Base_App) m_context.getApplicationContext();
        }
        mResource = resourceId;
    }

    /**
     * Only this class's overrides see the new array; the ArrayAdapter superclass keeps whatever it
     * built from the constructor's array.
     */
    public void setData(String[] strData) {
        m_strData = strData;
        this.notifyDataSetChanged();
    }

    /**
     * A null array yields no rows, and getItem then returns null.
     */
    public int getCount() {
        if (m_strData == null)
            return 0;
        return m_strData.length;
    }

    public Object getItem(int position) {
        if (m_strData == null)
            return null;
        return m_strData[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = m_Inflater.inflate(R.layout.adt_frag_paraset10_li_projname, null);
            viewHolder.text1 = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (ViewHolder) convertView.getTag();

        if (m_strData != null) {
            // Concatenating with "" shows a null element as the text "null" instead of throwing.
            viewHolder.text1.setText("" + m_strData[position]);
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView text1;
    }
}
