/*
 * Supplies the rows of the choice list. Each string in the array becomes one row, and the row
 * whose index equals the stored selection shows a tick beside its text. Callers move the tick with
 * setSelection and read it back with getSelectItem.
 */
package com.hc.u8x_ceque.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hc.u8x_ceque.R;

/**
 * ZView_ParaSpinner 选择对话框中的列表：每行一个选项，选中行显示 ✓。
 */
public class Adt_ParaSpinnerList extends BaseAdapter
{
	private LayoutInflater m_Inflater;
	// -1 表示没有选中行
	private int mSelectItem = -1;
	private String[] mStrData = null;

	public Adt_ParaSpinnerList(Context context, String[] strData)
	{
		m_Inflater = LayoutInflater.from(context);
		mStrData = strData;
	}

	public void setSelection(int sel)
	{
		mSelectItem = sel;
		// Rebinds the visible rows, so the tick leaves the old row and appears on the new one. An
		// index outside the array leaves no row ticked.
		this.notifyDataSetChanged();
	}

	public int getSelectItem()
	{
		return mSelectItem;
	}

	public int getCount()
	{
		return mStrData.length;
	}

	public Object getItem(int position)
	{
		return mStrData[position];
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;

		if(convertView == null)
		{
			viewHolder = new ViewHolder();
			// Inflated without a parent, so the holder fields are bound once here and then reused
			// through the tag.
			convertView = m_Inflater.inflate(R.layout.item_para_spinner_list, null);

			viewHolder.paraFlagTextView = (TextView) convertView.findViewById(R.id.tv_para_flag);
			viewHolder.paraTextView = (TextView) convertView.findViewById(R.id.tv_para);
			convertView.setTag(viewHolder);
		}
		else
			viewHolder = (ViewHolder) convertView.getTag();

		viewHolder.paraTextView.setText(mStrData[position]);
		if(mSelectItem == position)
		{
			viewHolder.paraFlagTextView.setText("✓");
		}
		else
		{
			// Writes a space rather than skipping the row, which clears a tick left on a recycled
			// row.
			viewHolder.paraFlagTextView.setText(" ");
		}

		return convertView;
	}

	public final class ViewHolder
	{
		TextView paraFlagTextView;
		TextView paraTextView;
	}
}
