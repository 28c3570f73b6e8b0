/*
 * Adapter listing projects by row number, name, shortened time and record count. Outside operation
 * mode, the row at m_nSelect is highlighted. In operation mode, a ◀ marker follows m_nSelect while
 * each project's nIsSelect value decides the fill. Setters replace the stored state and call
 * notifyDataSetChanged.
 */
package com.hc.u8x_ceque.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.bean.Bean_ProjFileInfo;
import com.hc.u8x_ceque.listener.Lis_Act_Browse10_BrowseList;

import java.util.List;

public class Adt_Act_Browse10_Proj extends BaseAdapter
{

	private Context mContext;
	private List<Bean_ProjFileInfo> mProjectList;
	private Lis_Act_Browse10_BrowseList mBrowseListListener;
	public static final int File = 0;
	private boolean m_bIsCaoZuo;
	private int m_nSelect;

	public Adt_Act_Browse10_Proj(Context context, List<Bean_ProjFileInfo> projects, boolean bIsCaoZuo)
	{
		m_nSelect = 0;
		m_bIsCaoZuo = false;
		mContext = context;
		mProjectList = projects;
		m_bIsCaoZuo = bIsCaoZuo;
		// The context must implement Lis_Act_Browse10_BrowseList, or this cast throws when the
		// adapter is built.
		mBrowseListListener = (Lis_Act_Browse10_BrowseList) context;
	}

	public void setProjectList(List<Bean_ProjFileInfo> projectList)
	{
		mProjectList = projectList;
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
		// A null list gives no rows, so getItem and getView are not reached.
		if(mProjectList != null)
		{
			return mProjectList.size();
		}
		return 0;
	}

	@Override
	public String getItem(int position)
	{
		// Returns the project name rather than the bean, so callers get a String.
		return mProjectList.get(position).mFileProjectName;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2)
	{
		ViewHolder holder;
		if(view == null)
		{
			view = View.inflate(mContext, R.layout.adt_act_browse10_li_proj, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}
		holder.m_tv_projectNo.setText("" + (position + 1));
		if(!m_bIsCaoZuo)
		{
			// Outside operation mode the marker column is hidden and only the row at m_nSelect
			// gets the btn_unbkcolor_yellow background.
			holder.m_tv_gaoliangTag.setVisibility(View.GONE);
			if(m_nSelect == position)
			{
				holder.m_ll_proinfo.setBackgroundResource(R.drawable.btn_unbkcolor_yellow);
			}
			else
			{
				holder.m_ll_proinfo.setBackgroundResource(R.drawable.btn_unbkcolor_grey);
			}
		}
		else
		{
			holder.m_tv_gaoliangTag.setVisibility(View.VISIBLE);
			if(m_nSelect == position)
			{
				holder.m_tv_gaoliangTag.setText("◀");
			}
			else
			{
				// Setting a space on unselected rows clears a marker left on a recycled view.
				holder.m_tv_gaoliangTag.setText(" ");
			}
			// 1、2 两种选中状态都高亮显示
			if(mProjectList.get(position).nIsSelect == 1 || mProjectList.get(position).nIsSelect == 2)
			{
				holder.m_ll_proinfo.setBackgroundResource(R.drawable.btn_bkcolor_yellow);
			}
			else
			{
				holder.m_ll_proinfo.setBackgroundResource(R.drawable.btn_unbkcolor_grey);
			}
		}

		String strProjectTime = mProjectList.get(position).mFileProjectTime;
		// Same shortening as the entry list: a time longer than ten characters becomes characters
		// 2 to 9, with slashes as dashes.
		if(strProjectTime.length() > 10)
		{
			strProjectTime = strProjectTime.substring(2, 10).replace("/", "-");
		}
		holder.m_TVProject.setText(mProjectList.get(position).mFileProjectName);
		holder.m_TVProjectTime.setText(strProjectTime);
		holder.m_tv_recordNum.setText(mProjectList.get(position).mFileProjectNum + mContext.getString(R.string.ge));
		return view;
	}

	class ViewHolder
	{
		TextView m_tv_projectNo;
		TextView m_TVProject;
		TextView m_TVProjectTime;
		TextView m_tv_gaoliangTag;
		TextView m_tv_recordNum;
		LinearLayout m_ll_proinfo;

		public ViewHolder(View view)
		{
			// Background changes go to this inner layout, not to the row's root view.
			m_ll_proinfo = (LinearLayout) view.findViewById(R.id.ll_proinfo);
			m_tv_projectNo = (TextView) view.findViewById(R.id.tv_projectNo);
			m_TVProject = (TextView) view.findViewById(R.id.tv_projectName);
			m_TVProjectTime = (TextView) view.findViewById(R.id.tv_projectTime);
			m_tv_recordNum = (TextView) view.findViewById(R.id.tv_recordNum);
			m_tv_gaoliangTag = (TextView) view.findViewById(R.id.tv_gaoliangTag);
		}

	}

}
