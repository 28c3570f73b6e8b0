/*
 * Hosts the sampling-parameter screens as fragments in one container: the main page plus two
 * advanced pages, one for parameters and piles and one for network upgrade. It switches between
 * them by hiding and showing, not by replacing. onCreate drops any saved fragment state and then
 * adds the main page. The show methods are Lis_Act_ParaSet10_BtClick callbacks; each creates its
 * fragment on first use and hands it to addOrShowFragment, which tracks the visible page in
 * currentFragment. onComplete ends the activity with the given result code.
 */
package com.hc.u8x_ceque.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_Activity;
import com.hc.u8x_ceque.fragment.Fra_Sample_Para;
import com.hc.u8x_ceque.fragment.Fra_Sample_Para_SeniorSetting;
import com.hc.u8x_ceque.fragment.Frag_Manager;
import com.hc.u8x_ceque.fragment.Frag_ParaSet10_Net;
import com.hc.u8x_ceque.listener.Lis_Act_ParaSet10_BtClick;
import com.hc.u8x_ceque.presenter.Pre_Act_Sample_ParaSetting;

public class Act_Sample_ParaSetting extends Base_Activity<Act_Sample_ParaSetting, Pre_Act_Sample_ParaSetting> implements Lis_Act_ParaSet10_BtClick
{
	public boolean mbGaoJiSetYes;//是否是 高级设置里面的 数据保存
	private boolean mHasData;

	private Frag_ParaSet10_Net mParaNetSetting;//高级设置 - 网络升级
	private Fra_Sample_Para_SeniorSetting mParaSeniorSetting;//高级设置 - 参数/打桩
	private Fragment currentFragment;//当前fragment
	private Fra_Sample_Para mSamplePara;//主页面

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must run before super.onCreate, because the superclass restores saved fragments there.
		// Removing the support-library fragment key makes the activity start with none and build
		// them again in initView.
		restartCleanFragment(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Passed to the main and advanced pages when they are created; it defaults to false when
		// the caller sent no extra.
		mHasData = getIntent().getBooleanExtra("hasData", false);
		initView();
	}

	public void restartCleanFragment(Bundle savedInstanceState)
	{
		if(savedInstanceState != null)
		{
			String FRAGMENTS_TAG = "android:support:fragments";
			savedInstanceState.remove(FRAGMENTS_TAG);
		}
	}

	private void initView()
	{
		//默认页面
		if(mSamplePara == null)
		{
			mSamplePara = Fra_Sample_Para.getInstance(mHasData);
		}
		if(!mSamplePara.isAdded())
		{
			getSupportFragmentManager().beginTransaction()
									   .add(R.id.fg_default, mSamplePara)
									   .commit();
			// Sets currentFragment, which addOrShowFragment needs when it hides the previous page.
			currentFragment = mSamplePara;
		}
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_act_sample_para_setting;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

	}

	@Override
	protected Pre_Act_Sample_ParaSetting createPresenter()
	{
		return new Pre_Act_Sample_ParaSetting();
	}

	/**
	 * 高级设置－参数/打桩
	 */
	@Override
	public void showSeniorSettingFragment(boolean isCreateNewButtonClicked)
	{
		if(mParaSeniorSetting == null)
		{
			// The flag only applies when the fragment is created. While the instance is kept, a
			// later call with a different value reuses it with its original flag.
			mParaSeniorSetting = Fra_Sample_Para_SeniorSetting.getInstance(isCreateNewButtonClicked, mHasData);
		}
		addOrShowFragment(mParaSeniorSetting);
	}

	/**
	 * 高级设置－网络升级
	 */
	@Override
	public void showNetWorkSettingFragment()
	{
		if(mParaNetSetting == null)
		{
			mParaNetSetting = new Frag_ParaSet10_Net();
		}
		addOrShowFragment(mParaNetSetting);
	}

	/**
	 * 高级设置－返回采样主页
	 */
	@Override
	public void showSettingFragment(boolean bGaoJiSetYes)
	{
		// Stored in a public field; this class itself never reads it.
		mbGaoJiSetYes = bGaoJiSetYes;
		// Drops both advanced fragments so the next show creates new ones; the old instances are
		// removed from the manager.
		if(mParaNetSetting != null)
		{
			getSupportFragmentManager().beginTransaction().remove(mParaNetSetting).commit();
			mParaNetSetting = null;
		}
		if(mParaSeniorSetting != null)
		{
			getSupportFragmentManager().beginTransaction().remove(mParaSeniorSetting).commit();
			mParaSeniorSetting = null;
		}
		if(mSamplePara == null)
		{
			mSamplePara = Fra_Sample_Para.getInstance(mHasData);
		}
		addOrShowFragment(mSamplePara);
	}

	@Override
	public void onComplete(int flag)
	{
		Frag_Manager.getInstance().exit();
		setResult(flag);
		finish();
	}

	/**
	 * Does nothing when the fragment is already current. Otherwise hides the current one and adds
	 * or shows the target; it removes none (showSettingFragment removes the advanced pages).
	 * currentFragment must already be set.
	 */
	private void addOrShowFragment(Fragment fragment)
	{
		if(currentFragment == fragment)
		{
			return;
		}
		if(!fragment.isAdded())
		{
			getSupportFragmentManager().beginTransaction()
									   .hide(currentFragment)
									   .add(R.id.fg_default, fragment)
									   .commit();
		}
		else
		{
			getSupportFragmentManager().beginTransaction()
									   .hide(currentFragment)
									   .show(fragment)
									   .commit();
		}
		currentFragment = fragment;
	}
}
