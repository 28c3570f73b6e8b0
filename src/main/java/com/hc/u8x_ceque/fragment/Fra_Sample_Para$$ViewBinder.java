/*
 * Connects Fra_Sample_Para to its inflated layout. bind looks up each required view by id, casts
 * it into the fragment's matching field, and gives ten clickable ids a debouncing listener that
 * forwards to the fragment's single onClick. Those ten views are also recorded on the
 * InnerUnbinder that bind returns. Calling unbind on that object once removes the listeners and
 * nulls all fifteen bound fields; a second call throws.
 */
package com.hc.u8x_ceque.fragment;

import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.zview.ZView_Act_Comm_Title;
import com.hc.u8x_ceque.zview.ZView_TestTypeSpinner;

/**
 * The type bound lets one binder serve Fra_Sample_Para or any subclass of it, since bind only
 * writes fields declared on Fra_Sample_Para.
 */
public class Fra_Sample_Para$$ViewBinder<T extends Fra_Sample_Para> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is not found under source, and it puts the description
    // string in the message, so a layout that lacks one of these ids fails here instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.btn_netSetting, "field 'btnNetSetting' and method 'onClick'");
    target.btnNetSetting = finder.castView(view, R.id.btn_netSetting, "field 'btnNetSetting'");
    // The view is kept on the unbinder because unbind must reach it to remove the listener, and
    // the fragment's own field may already be nulled by then.
    unbinder.viewBtnNetSetting = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier accepted click is
    // still pending, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_seniorSetting, "field 'btnSeniorSetting' and method 'onClick'");
    target.btnSeniorSetting = finder.castView(view, R.id.btn_seniorSetting, "field 'btnSeniorSetting'");
    unbinder.viewBtnSeniorSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ensure, "field 'btnEnsure' and method 'onClick'");
    target.btnEnsure = finder.castView(view, R.id.btn_ensure, "field 'btnEnsure'");
    unbinder.viewBtnEnsure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    unbinder.viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views get no listener, so they are not recorded on the unbinder and unbind only
    // nulls their fields.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.sp_test_type, "field 'spTestType'");
    target.spTestType = finder.castView(view, R.id.sp_test_type, "field 'spTestType'");
    view = finder.findRequiredView(source, R.id.at_et_proName, "field 'atEtProName'");
    target.atEtProName = finder.castView(view, R.id.at_et_proName, "field 'atEtProName'");
    view = finder.findRequiredView(source, R.id.et_goujian_name, "field 'etGoujianName'");
    target.etGoujianName = finder.castView(view, R.id.et_goujian_name, "field 'etGoujianName'");
    // This edit field is clickable, and onClick responds to it by opening the numeric keyboard
    // dialog instead of taking typed input.
    view = finder.findRequiredView(source, R.id.et_interval_test, "field 'etIntervalTest' and method 'onClick'");
    target.etIntervalTest = finder.castView(view, R.id.et_interval_test, "field 'etIntervalTest'");
    unbinder.viewEtIntervalTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Id et_max_row fills the field etRowNum, and et_msr_point below fills etLieNum; onClick
    // switches on the ids, not on the field names.
    view = finder.findRequiredView(source, R.id.et_max_row, "field 'etRowNum' and method 'onClick'");
    target.etRowNum = finder.castView(view, R.id.et_max_row, "field 'etRowNum'");
    unbinder.viewEtMaxRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_zengliang_test, "field 'etZengliangTest' and method 'onClick'");
    target.etZengliangTest = finder.castView(view, R.id.et_zengliang_test, "field 'etZengliangTest'");
    unbinder.viewEtZengliangTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_msr_point, "field 'etLieNum' and method 'onClick'");
    target.etLieNum = finder.castView(view, R.id.et_msr_point, "field 'etLieNum'");
    unbinder.viewEtMsrPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_new_create, "field 'tvNewCreate' and method 'onClick'");
    target.tvNewCreate = finder.castView(view, R.id.bt_new_create, "field 'tvNewCreate'");
    unbinder.viewBtNewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The background layout is clickable as well, and onClick uses that click to hide the soft
    // keyboard.
    view = finder.findRequiredView(source, R.id.cl_base, "field 'clBase' and method 'onClick'");
    target.clBase = finder.castView(view, R.id.cl_base, "field 'clBase'");
    unbinder.viewClBase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewShunxu, "field 'viewShunxu'");
    target.viewShunxu = finder.castView(view, R.id.viewShunxu, "field 'viewShunxu'");
    return unbinder;
  }

  /**
   * The method is protected so that a subclass binder can return its own InnerUnbinder subclass
   * with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view that received a listener until unbind releases them.
   */
  protected static class InnerUnbinder<T extends Fra_Sample_Para> implements Unbinder {
    private T target;

    View viewBtnNetSetting;

    View viewBtnSeniorSetting;

    View viewBtnEnsure;

    View viewBtnBack;

    View viewEtIntervalTest;

    View viewEtMaxRow;

    View viewEtZengliangTest;

    View viewEtMsrPoint;

    View viewBtNewCreate;

    View viewClBase;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also serves as the bound flag: it is nulled after the first unbind, so a second
      // unbind throws instead of touching freed views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is removed before its field is nulled, which releases the anonymous
      // listeners that hold a reference to the fragment.
      viewBtnNetSetting.setOnClickListener(null);
      target.btnNetSetting = null;
      viewBtnSeniorSetting.setOnClickListener(null);
      target.btnSeniorSetting = null;
      viewBtnEnsure.setOnClickListener(null);
      target.btnEnsure = null;
      viewBtnBack.setOnClickListener(null);
      target.btnBack = null;
      target.toolbar = null;
      target.spTestType = null;
      target.atEtProName = null;
      target.etGoujianName = null;
      viewEtIntervalTest.setOnClickListener(null);
      target.etIntervalTest = null;
      viewEtMaxRow.setOnClickListener(null);
      target.etRowNum = null;
      viewEtZengliangTest.setOnClickListener(null);
      target.etZengliangTest = null;
      viewEtMsrPoint.setOnClickListener(null);
      target.etLieNum = null;
      viewBtNewCreate.setOnClickListener(null);
      target.tvNewCreate = null;
      viewClBase.setOnClickListener(null);
      target.clBase = null;
      target.viewShunxu = null;
    }
  }
}
