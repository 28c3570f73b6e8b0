/*
 * Binds the views of Act_Sample's layout to its fields and attaches its click handler, then undoes
 * that binding on request. bind looks up each view by resource id through the Finder, casts it to
 * the field's type and stores it on the target. For clickable views it also records the view in an
 * InnerUnbinder and sets a debouncing listener that forwards to target.onViewClicked. The
 * InnerUnbinder that bind returns holds the target until unbind, which removes each recorded
 * listener and nulls the target's fields, so unbind may run only once per bind.
 */
package com.hc.u8x_ceque.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.zview.ZView_Act_Comm_Title;
import com.hc.u8x_ceque.zview.ZView_Sample_BoLieTu;
import com.hc.u8x_ceque.zview.ZView_Sample_MatrixGraph;
import com.hc.u8x_ceque.zview.ZView_Sample_SingleWaveForm;
import com.hc.u8x_ceque.zview.ZView_Sample_YingXiangTu;

/**
 * Implements ButterKnife's ViewBinder contract for Act_Sample; the bound T lets one binder fill
 * the fields Act_Sample declares on any subtype.
 */
public class Act_Sample$$ViewBinder<T extends Act_Sample> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so an id missing from the inflated layout makes bind throw
   * instead of leaving a null field. The quoted description only labels that error. source is the
   * object the Finder searches for views.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded on it as soon as it is
    // found; createUnbinder is the hook a subclass binder can override.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView checks the found view against the field's declared type and throws on a mismatch,
    // so a changed widget class in the layout shows up at bind time.
    view = finder.findRequiredView(source, R.id.matrixGraphView, "field 'matrixGraphView'");
    target.matrixGraphView = finder.castView(view, R.id.matrixGraphView, "field 'matrixGraphView'");
    view = finder.findRequiredView(source, R.id.bolietuView, "field 'viewSampleBoLieTu'");
    target.viewSampleBoLieTu = finder.castView(view, R.id.bolietuView, "field 'viewSampleBoLieTu'");
    view = finder.findRequiredView(source, R.id.portraitView, "field 'portraitView'");
    target.portraitView = finder.castView(view, R.id.portraitView, "field 'portraitView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.mView, "field 'mView'");
    target.mView = finder.castView(view, R.id.mView, "field 'mView'");
    view = finder.findRequiredView(source, R.id.clasGraphView, "field 'clasGraphView'");
    target.clasGraphView = finder.castView(view, R.id.clasGraphView, "field 'clasGraphView'");
    view = finder.findRequiredView(source, R.id.rv_ceQData, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_ceQData, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_paraSet, "field 'btnParaSet' and method 'onViewClicked'");
    target.btnParaSet = finder.castView(view, R.id.btn_paraSet, "field 'btnParaSet'");
    // The raw view is kept on the unbinder rather than read back from the target, so unbind can
    // remove listeners even from views that have no field, as with btn_tcfile below.
    unbinder.btnParaSetView = view;
    // Every listener here forwards to the one onViewClicked, which dispatches on the view id.
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // has run the re-enable it posts, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sample, "field 'btnSample' and method 'onViewClicked'");
    target.btnSample = finder.castView(view, R.id.btn_sample, "field 'btnSample'");
    unbinder.btnSampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_saveLastDot, "field 'btnSaveLastDot' and method 'onViewClicked'");
    target.btnSaveLastDot = finder.castView(view, R.id.btn_saveLastDot, "field 'btnSaveLastDot'");
    unbinder.btnSaveLastDotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    unbinder.btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_Openfile, "field 'btnOpenFile' and method 'onViewClicked'");
    target.btnOpenFile = finder.castView(view, R.id.btn_Openfile, "field 'btnOpenFile'");
    unbinder.btnOpenfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_quit, "field 'btnQuit' and method 'onViewClicked'");
    target.btnQuit = finder.castView(view, R.id.btn_quit, "field 'btnQuit'");
    unbinder.btnQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rg_tc, "field 'rgTc'");
    target.rgTc = finder.castView(view, R.id.rg_tc, "field 'rgTc'");
    view = finder.findRequiredView(source, R.id.btn_cover, "field 'btnCover' and method 'onViewClicked'");
    target.btnCover = finder.castView(view, R.id.btn_cover, "field 'btnCover'");
    unbinder.btnCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_stopSample, "field 'btnStopSample' and method 'onViewClicked'");
    target.btnStopSample = finder.castView(view, R.id.btn_stopSample, "field 'btnStopSample'");
    unbinder.btnStopSampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_saveDot, "field 'btnSaveDot' and method 'onViewClicked'");
    target.btnSaveDot = finder.castView(view, R.id.btn_saveDot, "field 'btnSaveDot'");
    unbinder.btnSaveDotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_saveNullDot, "field 'btnSaveNullDot' and method 'onViewClicked'");
    target.btnSaveNullDot = finder.castView(view, R.id.btn_saveNullDot, "field 'btnSaveNullDot'");
    unbinder.btnSaveNullDotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    unbinder.btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rg_cj, "field 'rgCj'");
    target.rgCj = finder.castView(view, R.id.rg_cj, "field 'rgCj'");
    view = finder.findRequiredView(source, R.id.tv_gouJNO, "field 'tvGouJNO'");
    target.tvGouJNO = finder.castView(view, R.id.tv_gouJNO, "field 'tvGouJNO'");
    view = finder.findRequiredView(source, R.id.tv_fST, "field 'tvFST'");
    target.tvFST = finder.castView(view, R.id.tv_fST, "field 'tvFST'");
    view = finder.findRequiredView(source, R.id.tv_fSA, "field 'tvFSA'");
    target.tvFSA = finder.castView(view, R.id.tv_fSA, "field 'tvFSA'");
    view = finder.findRequiredView(source, R.id.tv_bosu, "field 'tvBosu'");
    target.tvBosu = finder.castView(view, R.id.tv_bosu, "field 'tvBosu'");
    view = finder.findRequiredView(source, R.id.tv_t0, "field 'm_tv_t0'");
    target.m_tv_t0 = finder.castView(view, R.id.tv_t0, "field 'm_tv_t0'");
    view = finder.findRequiredView(source, R.id.tv_ts, "field 'm_tv_ts'");
    target.m_tv_ts = finder.castView(view, R.id.tv_ts, "field 'm_tv_ts'");
    view = finder.findRequiredView(source, R.id.ll_t0, "field 'm_ll_t0'");
    target.m_ll_t0 = finder.castView(view, R.id.ll_t0, "field 'm_ll_t0'");
    view = finder.findRequiredView(source, R.id.btn_adjust, "field 'btnAdjust' and method 'onViewClicked'");
    target.btnAdjust = finder.castView(view, R.id.btn_adjust, "field 'btnAdjust'");
    unbinder.btnAdjustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The rows around the adjust and edit buttons get the same listener as the buttons, so a tap
    // on the button or on its row reaches onViewClicked with that view's id.
    view = finder.findRequiredView(source, R.id.ll_adjust, "field 'llAdjust' and method 'onViewClicked'");
    target.llAdjust = finder.castView(view, R.id.ll_adjust, "field 'llAdjust'");
    unbinder.llAdjustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bianji, "field 'btnBianji' and method 'onViewClicked'");
    target.btnBianji = finder.castView(view, R.id.btn_bianji, "field 'btnBianji'");
    unbinder.btnBianjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bianji, "field 'llBianji' and method 'onViewClicked'");
    target.llBianji = finder.castView(view, R.id.ll_bianji, "field 'llBianji'");
    unbinder.llBianjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Vm, "field 'tvVm'");
    target.tvVm = finder.castView(view, R.id.tv_Vm, "field 'tvVm'");
    view = finder.findRequiredView(source, R.id.tv_Vc, "field 'tvVc'");
    target.tvVc = finder.castView(view, R.id.tv_Vc, "field 'tvVc'");
    view = finder.findRequiredView(source, R.id.tv_Vs, "field 'tvVs'");
    target.tvVs = finder.castView(view, R.id.tv_Vs, "field 'tvVs'");
    view = finder.findRequiredView(source, R.id.tv_Am, "field 'tvAm'");
    target.tvAm = finder.castView(view, R.id.tv_Am, "field 'tvAm'");
    view = finder.findRequiredView(source, R.id.tv_Ac, "field 'tvAc'");
    target.tvAc = finder.castView(view, R.id.tv_Ac, "field 'tvAc'");
    view = finder.findRequiredView(source, R.id.tv_As, "field 'tvAs'");
    target.tvAs = finder.castView(view, R.id.tv_As, "field 'tvAs'");
    view = finder.findRequiredView(source, R.id.btnXianshi, "field 'btnXianshi' and method 'onViewClicked'");
    target.btnXianshi = finder.castView(view, R.id.btnXianshi, "field 'btnXianshi'");
    unbinder.btnXianshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnXianshi_gap is declared as a plain View, so the found view is stored without castView.
    view = finder.findRequiredView(source, R.id.btnXianshi_gap, "field 'btnXianshi_gap'");
    target.btnXianshi_gap = view;
    // btn_tcfile is bound only for its click; no field on Act_Sample receives it, so
    // unbinder.btnTcfileView is the only reference kept.
    view = finder.findRequiredView(source, R.id.btn_tcfile, "method 'onViewClicked'");
    unbinder.btnTcfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Returned so the caller can later release the target and the listeners through unbind.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and each view that got a click listener in bind; the view fields are
   * package-private so the enclosing binder can fill them directly.
   */
  protected static class InnerUnbinder<T extends Act_Sample> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards marks the bindings as
     * cleared.
     */
    private T target;

    /**
     * One field per view given an OnClickListener in bind, 17 in all; unbind reads each of them,
     * so any new clickable binding must be recorded here too.
     */
    View btnAdjustView;

    View btnOpenfileView;

    View btnBianjiView;

    View btnCoverView;

    View btnDeleteView;

    View btnParaSetView;

    View btnQuitView;

    View btnSampleView;

    View btnSaveDotView;

    View btnSaveLastDotView;

    View btnSaveNullDotView;

    View btnSearchView;

    View btnStopSampleView;

    View btnTcfileView;

    View llAdjustView;

    View llBianjiView;


    View btnXianshiView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only guard cannot be bypassed; a subclass extends the clearing through
     * unbind(T) instead.
     */
    @Override
    public final void unbind() {
      T target = this.target;
      // A second call after the bindings were cleared throws here instead of touching the views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropped after clearing so the unbinder no longer keeps the activity reachable.
      this.target = null;
    }

    /**
     * Follows the order bind assigned in; each clickable view loses its listener before its field
     * is nulled, so a later click can no longer reach onViewClicked on a target whose fields are
     * null.
     */
    protected void unbind(T target) {
      target.matrixGraphView = null;
      target.viewSampleBoLieTu = null;
      target.portraitView = null;
      target.toolbar = null;
      target.mView = null;
      target.clasGraphView = null;
      target.mRecyclerView = null;
      btnParaSetView.setOnClickListener(null);
      target.btnParaSet = null;
      btnSampleView.setOnClickListener(null);
      target.btnSample = null;
      btnSaveLastDotView.setOnClickListener(null);
      target.btnSaveLastDot = null;
      btnDeleteView.setOnClickListener(null);
      target.btnDelete = null;
      btnOpenfileView.setOnClickListener(null);
      target.btnOpenFile = null;
      btnQuitView.setOnClickListener(null);
      target.btnQuit = null;
      target.rgTc = null;
      btnCoverView.setOnClickListener(null);
      target.btnCover = null;
      btnStopSampleView.setOnClickListener(null);
      target.btnStopSample = null;
      btnSaveDotView.setOnClickListener(null);
      target.btnSaveDot = null;
      btnSaveNullDotView.setOnClickListener(null);
      target.btnSaveNullDot = null;
      btnSearchView.setOnClickListener(null);
      target.btnSearch = null;
      target.rgCj = null;
      target.tvGouJNO = null;
      target.tvFST = null;
      target.tvFSA = null;
      target.tvBosu = null;
      target.m_tv_t0 = null;
      target.m_tv_ts = null;
      target.m_ll_t0 = null;
      btnAdjustView.setOnClickListener(null);
      target.btnAdjust = null;
      llAdjustView.setOnClickListener(null);
      target.llAdjust = null;
      btnBianjiView.setOnClickListener(null);
      target.btnBianji = null;
      llBianjiView.setOnClickListener(null);
      target.llBianji = null;
      target.tvVm = null;
      target.tvVc = null;
      target.tvVs = null;
      target.tvAm = null;
      target.tvAc = null;
      target.tvAs = null;
      btnXianshiView.setOnClickListener(null);
      target.btnXianshi = null;
      target.btnXianshi_gap = null;
      // btn_tcfile has no target field, so only its listener is removed.
      btnTcfileView.setOnClickListener(null);
    }
  }
}
