/*
 * Adapter for a spinner of test types that pairs each image in testTypeImg with the label at the
 * same index in strTestType and puts a check on the chosen row. setSelection records the index and
 * redraws. No row is checked at first, because mSelectItem starts at -1, which matches no
 * position.
 */
package com.hc.u8x_ceque.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hc.u8x_ceque.R;

@SuppressLint({"ResourceAsColor", "NewApi"})
public class Adt_ParaSpinnerTstList extends BaseAdapter
{
	private LayoutInflater m_Inflater;
	private int mSelectItem = -1;
	private int[] mTestImag = null;
	private String[] mStrTestType = null;

	public Adt_ParaSpinnerTstList(Context context, int[] testTypeImg, String[] strTestType)
	{
		m_Inflater = LayoutInflater.from(context);
		mTestImag = testTypeImg;
		mStrTestType = strTestType;
	}

	public void setSelection(int sel)
	{
		mSelectItem = sel;
		this.notifyDataSetChanged();
	}

	public int getCount()
	{
		// The image array sets the row count, so the label array must be at least as long, or
		// getView throws for the extra rows.
		return mTestImag.length;
	}

	public Object getItem(int position)
	{
		// Returns the drawable resource id, boxed as an Integer.
		return mTestImag[position];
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
			convertView = m_Inflater.inflate(R.layout.item_sample_setting_spinnertstlist, null);

			viewHolder.testTypeImageView = (ImageView) convertView.findViewById(R.id.iv_test_type);
			viewHolder.testFlagTextView = (TextView) convertView.findViewById(R.id.tv_test_flag);
			viewHolder.testTypeTextView = (TextView) convertView.findViewById(R.id.tv_test_type);
			convertView.setTag(viewHolder);
		}
		else
			viewHolder = (ViewHolder) convertView.getTag();

		viewHolder.testTypeImageView.setImageResource(mTestImag[position]);
		viewHolder.testTypeTextView.setText(mStrTestType[position]);
		if(mSelectItem == position)
		{
			// Every row sets the flag text, which clears a check left on a recycled view.
			viewHolder.testFlagTextView.setText("✓");
		}
		else
		{
			viewHolder.testFlagTextView.setText(" ");
		}

		return convertView;
	}

	// Holds the row's views so they are looked up only when the row is first inflated.
	public final class ViewHolder
	{
		ImageView testTypeImageView;
		TextView testFlagTextView;
		TextView testTypeTextView;
	}
}
