/*
 * Adapter listing the entries in mstrArrFileGJ of a single project. The row layout and its extra
 * columns depend on mnSoftType, which is fixed at construction. Highlighting follows one of two
 * modes switched by setCaoZuoFlag: a single selected index set with setSelect, or per-entry
 * bIsSelect flags set in bulk by initSelect. Each setter calls notifyDataSetChanged so the list
 * redraws.
 */
package com.hc.u8x_ceque.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.bean.Bean_ProjFileInfo;
import com.hc.u8x_ceque.listener.Lis_Act_Browse10_BrowseList;

public class Adt_Act_Browse10_GJ extends BaseAdapter
{
	private Context mContext;
	Bean_ProjFileInfo mProject;
	private final int mnSoftType;
	public static final int Folder = 0;
	public static final int File = 0;
	private boolean m_bIsCaoZuo;
	private int m_nSelect;
	ViewHolder holder;
	private final Lis_Act_Browse10_BrowseList mBrowseListListener;

	public Adt_Act_Browse10_GJ(Context context, Bean_ProjFileInfo project, int nSoftType, boolean bIsCaoZuo)
	{
		m_nSelect = 0;
		mContext = context;
		mProject = project;
		m_bIsCaoZuo = bIsCaoZuo;
		mnSoftType = nSoftType;
		// The context must implement Lis_Act_Browse10_BrowseList; otherwise this cast throws
		// ClassCastException when the adapter is built.
		mBrowseListListener = (Lis_Act_Browse10_BrowseList) context;
	}

	public void initSelect(boolean flag)
	{
		// Sets the same flag on every entry. The flags only show in operation mode, because the
		// other mode ignores bIsSelect.
		for(int i = 0; i < mProject.mstrArrFileGJ.size(); i++)
		{
			mProject.mstrArrFileGJ.get(i).bIsSelect = flag;
		}
		notifyDataSetChanged();
	}

	public void setProject(Bean_ProjFileInfo project)
	{
		mProject = project;
		notifyDataSetChanged();
	}

	public void setSelect(int nSelect)
	{
		m_nSelect = nSelect;
		notifyDataSetChanged();
	}

	public void setCaoZuoFlag(boolean bIsCaoZuo)
	{
		m_bIsCaoZuo = bIsCaoZuo;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// A null project gives an empty list. getItem and getView read mProject without a check
		// and rely on the list asking for no rows when the count is zero.
		if(mProject == null)
		{
			return 0;
		}
		return mProject.mstrArrFileGJ.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mProject.mstrArrFileGJ.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2)
	{
		if(view == null)
		{
			// Type 0 uses the layout whose rows show pile length and count; any other value uses
			// the layout whose rows show a record count. Because mnSoftType is final, recycled
			// rows always match the chosen layout.
			if(mnSoftType == 0)
			{
				view = View.inflate(mContext, R.layout.adt_act_browse10_li_gj_cz, null);
			}
			else
			{
				view = View.inflate(mContext, R.layout.adt_act_browse10_li_gj_cs, null);
			}

			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}

		holder.m_tv_projectNo.setText("" + (position + 1));
		// Outside operation mode, only the row at m_nSelect gets btn_unbkcolor_yellow. In
		// operation mode, each entry's own bIsSelect picks btn_bkcolor_yellow, so several rows can
		// be highlighted at once.
		if(!m_bIsCaoZuo)
		{
			if(m_nSelect == position)
			{
				view.setBackgroundResource(R.drawable.btn_unbkcolor_yellow);
			}
			else
			{
				view.setBackgroundResource(R.drawable.btn_unbkcolor_grey);
			}
		}
		else
		{
			if(mProject.mstrArrFileGJ.get(position).bIsSelect)
			{
				view.setBackgroundResource(R.drawable.btn_bkcolor_yellow);
			}
			else
			{
				view.setBackgroundResource(R.drawable.btn_unbkcolor_grey);
			}
		}

		String strGj = mProject.mstrArrFileGJ.get(position).mFileGJName;
		// Only the value 1 counts as uploaded; any other value shows the not-uploaded text.
		holder.m_TVUpload.setText(mProject.mstrArrFileGJ.get(position).bIsUpload == 1 ? mContext.getString(R.string.upload_yes) : mContext.getString(R.string.upload_no));
		holder.m_tv_GJName.setText("" + strGj);

		String strGJTime = mProject.mstrArrFileGJ.get(position).mFileGJTime;
		// A time longer than ten characters is cut to characters 2 through 9, with slashes turned
		// into dashes, so "yyyy/MM/dd hh:mm" shows as "yy-MM-dd". Ten characters or fewer are
		// shown unchanged.
		if(strGJTime.length() > 10)
		{
			strGJTime = strGJTime.substring(2, 10).replace("/", "-");
		}
		holder.m_tv_GJTime.setText("" + strGJTime);

		if(mnSoftType == 0)
		{
			holder.m_tv_pileLength.setText("" + mProject.mstrArrFileGJ.get(position).mfPileLength);
			holder.m_tv_guanNum.setText("" + mProject.mstrArrFileGJ.get(position).mnGuanNum);
		}
		else
		{
			// The record count is followed by the unit string R.string.tiao.
			holder.m_tv_recordNum.setText(mProject.mstrArrFileGJ.get(position).mGJRecordNum + mContext.getString(R.string.tiao));
		}
		return view;
	}

	/**
	 * Caches the row's TextViews once per inflated view, so getView avoids repeated findViewById
	 * calls on recycled rows.
	 */
	class ViewHolder
	{
		TextView m_tv_projectNo;
		TextView m_tv_GJName;
		TextView m_tv_GJTime;
		TextView m_tv_recordNum;
		TextView m_tv_pileLength;
		TextView m_tv_guanNum;
		TextView m_TVUpload;

		ViewHolder(View view)
		{
			m_tv_projectNo = (TextView) view.findViewById(R.id.tv_projectNo);
			m_tv_GJName = (TextView) view.findViewById(R.id.tv_GJName);
			m_tv_GJTime = (TextView) view.findViewById(R.id.tv_GJTime);
			m_tv_recordNum = (TextView) view.findViewById(R.id.tv_recordNum);
			m_tv_pileLength = (TextView) view.findViewById(R.id.tv_pileLength);
			m_tv_guanNum = (TextView) view.findViewById(R.id.tv_guanNum);
			m_TVUpload = (TextView) view.findViewById(R.id.tv_isUpload);
		}
	}
}
