/*
 * Base for fragments that own a presenter. Each fragment registers with Frag_Manager on creation.
 * Once the host activity exists, it takes the host as the button-click listener, creates and
 * attaches the presenter, picks the enabled-button color from the saved theme and only then calls
 * initView. onDetach runs the presenter's destroy hook and detaches it.
 */
package com.hc.u8x_ceque.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.fragment.Frag_Manager;
import com.hc.u8x_ceque.listener.Lis_Act_ParaSet10_BtClick;
import com.hc.u8x_ceque.utils.Util_PreferenceHelper;
import com.hc.u8x_ceque.zview.ZView_Act_Comm_Title;

public abstract class Base_Fragment<V, T extends Base_Presenter<V>> extends Fragment {
    protected int mButtonEnableColor;
    protected Lis_Act_ParaSet10_BtClick listener;
    protected T mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Frag_Manager.getInstance().addFragment(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement the listener interface, otherwise this cast throws
        // ClassCastException.
        listener = (Lis_Act_ParaSet10_BtClick) getActivity();
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);

        // Black buttons on the white theme, white on any other theme.
        if (Util_PreferenceHelper.getTheme(getActivity()) == R.style.AppTheme_White) {
            mButtonEnableColor = Color.BLACK;
        } else {
            mButtonEnableColor = Color.WHITE;
        }
        initView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mPresenter.onDestory();
        mPresenter.detachView();
    }

    protected void setSettingTitle(String title) {
        ZView_Act_Comm_Title toolbar = (ZView_Act_Comm_Title) findViewById(R.id.toolbar);
        toolbar.InitTitle(title, false, null);
    }

    /**
     * Searches the fragment's own view, so it only works after onCreateView has returned one;
     * before that, getView() is null.
     */
    protected View findViewById(int resID)
    {
        return getView().findViewById(resID);
    }



    protected abstract T createPresenter();
    protected abstract void initView();

}
