/*
 * Connects the views of Fra_Sample_Para_SeniorSetting's layout to the fragment's fields through
 * ButterKnife's Finder, and sends clicks on nine of those views to the fragment's onViewClicked.
 * bind looks up each required view by id and casts it to the field's type. For each clickable view
 * it also keeps the view in an InnerUnbinder and attaches a debouncing click listener. The
 * returned InnerUnbinder later removes those listeners and nulls every field that bind set, so
 * bind must run before the fields are used and unbind may run only once afterwards.
 */
package com.hc.u8x_ceque.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.zview.ZView_Act_Comm_Title;
import com.hc.u8x_ceque.zview.ZView_ParaSpinner;

/**
 * T is bounded by the fragment type, so the same binder also serves subclasses that inherit these
 * fields.
 */
public class Fra_Sample_Para_SeniorSetting$$ViewBinder<T extends Fra_Sample_Para_SeniorSetting> implements ViewBinder<T> {
  /**
   * Runs field by field in layout-id order; findRequiredView throws if an id is absent from
   * source, and its message string names the field (and method) so the failure points to the right
   * binding.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // that view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_para_senior_back, "field 'btnParaSeniorBack' and method 'onViewClicked'");
    target.btnParaSeniorBack = (Button) finder.castView(view, R.id.btn_para_senior_back, "field 'btnParaSeniorBack'");
    // Only views that get a listener are kept in the unbinder, because only those need
    // setOnClickListener(null) on unbind; the rest are just nulled on the target.
    unbinder.btnParaSeniorBackView = view;
    // Every listener here calls the same target.onViewClicked, which picks the action by view id;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No click listener is attached here, so the toolbar has no matching view field in the
    // unbinder.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (ZView_Act_Comm_Title) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.btn_gainT0, "field 'mT0Button' and method 'onViewClicked'");
    target.mT0Button = (Button) finder.castView(view, R.id.btn_gainT0, "field 'mT0Button'");
    unbinder.mT0ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_para_senior_ensure, "field 'mSureButton' and method 'onViewClicked'");
    target.mSureButton = (Button) finder.castView(view, R.id.btn_para_senior_ensure, "field 'mSureButton'");
    unbinder.mSureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sp_caiyang_cycle, "field 'mCollectPeriodSpinner'");
    target.mCollectPeriodSpinner = (ZView_ParaSpinner) finder.castView(view, R.id.sp_caiyang_cycle, "field 'mCollectPeriodSpinner'");
    view = finder.findRequiredView(source, R.id.sp_vol_send, "field 'mTransmitVoltageSpinner'");
    target.mTransmitVoltageSpinner = (ZView_ParaSpinner) finder.castView(view, R.id.sp_vol_send, "field 'mTransmitVoltageSpinner'");
    view = finder.findRequiredView(source, R.id.sp_bo_lenth, "field 'mWaveFormNumSpinner'");
    target.mWaveFormNumSpinner = (ZView_ParaSpinner) finder.castView(view, R.id.sp_bo_lenth, "field 'mWaveFormNumSpinner'");
    view = finder.findRequiredView(source, R.id.sp_send_guan, "field 'mTransmitChannelSpinner'");
    target.mTransmitChannelSpinner = (ZView_ParaSpinner) finder.castView(view, R.id.sp_send_guan, "field 'mTransmitChannelSpinner'");
    view = finder.findRequiredView(source, R.id.sp_receive_guan, "field 'mReceiveChannelSpinner'");
    target.mReceiveChannelSpinner = (ZView_ParaSpinner) finder.castView(view, R.id.sp_receive_guan, "field 'mReceiveChannelSpinner'");
    view = finder.findRequiredView(source, R.id.sp_rule_curve, "field 'sp_rule_curve'");
    target.sp_rule_curve = (ZView_ParaSpinner) finder.castView(view, R.id.sp_rule_curve, "field 'sp_rule_curve'");
    // The four limit fields and the T0 field are EditTexts but still get click listeners, so
    // tapping them opens the fragment's numeric keyboard instead of typing.
    view = finder.findRequiredView(source, R.id.et_Vc1, "field 'etVc1' and method 'onViewClicked'");
    target.etVc1 = (EditText) finder.castView(view, R.id.et_Vc1, "field 'etVc1'");
    unbinder.etVc1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_Vc2, "field 'etVc2' and method 'onViewClicked'");
    target.etVc2 = (EditText) finder.castView(view, R.id.et_Vc2, "field 'etVc2'");
    unbinder.etVc2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_Ac1, "field 'etAc1' and method 'onViewClicked'");
    target.etAc1 = (EditText) finder.castView(view, R.id.et_Ac1, "field 'etAc1'");
    unbinder.etAc1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_Ac2, "field 'etAc2' and method 'onViewClicked'");
    target.etAc2 = (EditText) finder.castView(view, R.id.et_Ac2, "field 'etAc2'");
    unbinder.etAc2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_Vc1, "field 'rlVc1'");
    target.rlVc1 = (RelativeLayout) finder.castView(view, R.id.rl_Vc1, "field 'rlVc1'");
    view = finder.findRequiredView(source, R.id.rl_Vc2, "field 'rlVc2'");
    target.rlVc2 = (RelativeLayout) finder.castView(view, R.id.rl_Vc2, "field 'rlVc2'");
    view = finder.findRequiredView(source, R.id.rl_Ac1, "field 'rlAc1'");
    target.rlAc1 = (RelativeLayout) finder.castView(view, R.id.rl_Ac1, "field 'rlAc1'");
    view = finder.findRequiredView(source, R.id.rl_Ac2, "field 'rlAc2'");
    target.rlAc2 = (RelativeLayout) finder.castView(view, R.id.rl_Ac2, "field 'rlAc2'");
    view = finder.findRequiredView(source, R.id.sp_decide, "field 'spDecide'");
    target.spDecide = (ZView_ParaSpinner) finder.castView(view, R.id.sp_decide, "field 'spDecide'");
    view = finder.findRequiredView(source, R.id.btn_para_senior_default, "field 'mDefaultValueButton' and method 'onViewClicked'");
    target.mDefaultValueButton = (Button) finder.castView(view, R.id.btn_para_senior_default, "field 'mDefaultValueButton'");
    unbinder.mDefaultValueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_belling_reset, "field 'mT0EditText' and method 'onViewClicked'");
    target.mT0EditText = (EditText) finder.castView(view, R.id.et_belling_reset, "field 'mT0EditText'");
    unbinder.mT0EditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_belling_reset, "field 'tvBellingReset'");
    target.tvBellingReset = (TextView) finder.castView(view, R.id.tv_belling_reset, "field 'tvBellingReset'");
    view = finder.findRequiredView(source, R.id.TogBtnZhaungpei, "field 'TogBtnZhaungpei'");
    target.TogBtnZhaungpei = (CheckBox) finder.castView(view, R.id.TogBtnZhaungpei, "field 'TogBtnZhaungpei'");
    view = finder.findRequiredView(source, R.id.mLayZPS, "field 'mLayZPS'");
    target.mLayZPS = (LinearLayout) finder.castView(view, R.id.mLayZPS, "field 'mLayZPS'");
    // The fragment keeps this object and calls unbind from onDestroyView.
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the nine views whose click listeners must be detached.
   */
  protected static class InnerUnbinder<T extends Fra_Sample_Para_SeniorSetting> implements Unbinder {
    private T target;

    /**
     * Set in bind together with the listener it must later clear; null until bind runs.
     */
    View btnParaSeniorBackView;

    View mT0ButtonView;

    View mSureButtonView;

    View etVc1View;

    View etVc2View;

    View etAc1View;

    View etAc2View;

    View mDefaultValueButtonView;

    View mT0EditTextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * final so subclasses extend the per-field work in unbind(T) and not the guard. A second call
     * finds target null and throws IllegalStateException.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Each recorded view's listener is cleared before its field is nulled. The views are held in
     * the unbinder's own fields, so clearing the target fields first would not lose them.
     */
    protected void unbind(T target) {
      btnParaSeniorBackView.setOnClickListener(null);
      target.btnParaSeniorBack = null;
      target.toolbar = null;
      mT0ButtonView.setOnClickListener(null);
      target.mT0Button = null;
      mSureButtonView.setOnClickListener(null);
      target.mSureButton = null;
      target.mCollectPeriodSpinner = null;
      target.mTransmitVoltageSpinner = null;
      target.mWaveFormNumSpinner = null;
      target.mTransmitChannelSpinner = null;
      target.mReceiveChannelSpinner = null;
      target.sp_rule_curve = null;
      etVc1View.setOnClickListener(null);
      target.etVc1 = null;
      etVc2View.setOnClickListener(null);
      target.etVc2 = null;
      etAc1View.setOnClickListener(null);
      target.etAc1 = null;
      etAc2View.setOnClickListener(null);
      target.etAc2 = null;
      target.rlVc1 = null;
      target.rlVc2 = null;
      target.rlAc1 = null;
      target.rlAc2 = null;
      target.spDecide = null;
      mDefaultValueButtonView.setOnClickListener(null);
      target.mDefaultValueButton = null;
      mT0EditTextView.setOnClickListener(null);
      target.mT0EditText = null;
      target.tvBellingReset = null;
      target.TogBtnZhaungpei = null;
      target.mLayZPS = null;
    }
  }
}
