/*
 * Base for the app's activities. onCreate picks the theme from the launching intent or the saved
 * preference and applies it, then inflates the subclass layout and binds its views. It also
 * records the screen width in the application object and creates and attaches the subclass
 * presenter, and onDestroy releases the presenter and the bindings again.
 */
package com.hc.u8x_ceque.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.utils.Util_PreferenceHelper;

public abstract class Base_Activity<V, T extends Base_Presenter<V>> extends AppCompatActivity {
    private Unbinder mBind;
    protected T mPresenter;
    public Base_App AppDatPara ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags and the title feature are set before any content is added, because
        // requesting a window feature after setContentView throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppDatPara = Base_App.getInstance();
        // Extra 0 selects the white theme and 1 the black one. A missing extra (-1) or any other
        // value falls back to the stored preference, and the result is saved back so later screens
        // inherit it.
        int nTheme = getIntent().getIntExtra("nZhuTi", -1);
        switch (nTheme){
            case 0:
                AppDatPara.nTheme = R.style.AppTheme_White;
                break;
            case 1:
                AppDatPara.nTheme = R.style.AppTheme_Black;
                break;
            default:
                AppDatPara.nTheme = Util_PreferenceHelper.getTheme(this);
                break;
        }
        Util_PreferenceHelper.setTheme(this,AppDatPara.nTheme);
        // 主题与 super.onCreate（装上兼容控件的视图工厂并恢复状态）都在 setContentView 之前，
        // 布局才按所选主题、用兼容控件填充
        setTheme(AppDatPara.nTheme);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mBind = ButterKnife.bind(this);
        WindowManager wm = (WindowManager) AppDatPara.getSystemService(WINDOW_SERVICE);
        AppDatPara.nScreenWidth = wm.getDefaultDisplay().getWidth();
        // The presenter is attached only after the views are bound, and the unchecked cast
        // requires each subclass to implement V.
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        // The presenter hook and detach run before unbinding and before super, while the views
        // still exist.
        mPresenter.onDestory();
        mPresenter.detachView();
        mBind.unbind();
        super.onDestroy();
    }

    /**
     * 保存主题等基础消息
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("theme",AppDatPara.nTheme);
    }

    protected abstract T createPresenter();

    protected abstract int getLayoutId();

    @Override
    protected void onResume() {
        super.onResume();
    }
}
