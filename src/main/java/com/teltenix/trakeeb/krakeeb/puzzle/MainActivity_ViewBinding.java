/*
 * Binds MainActivity's content root and banner AdView to its fields, and wires four image views to
 * its click handlers through debouncing listeners. The one-argument constructor searches from the
 * window's decor view. unbind reverses all of this, clearing the fields and listeners, and can be
 * called only once.
 */
package com.teltenix.trakeeb.krakeeb.puzzle;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltenix.trakeeb.krakeeb.R;
import com.google.android.gms.ads.AdView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View playView;

  private View moreView;

  private View settingsView;

  private View shareView;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view contains android.R.id.content, so the root lookup succeeds from there.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised if the view is missing.
    target.mRootView = Utils.findRequiredView(source, android.R.id.content, "field 'mRootView'");
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.play_img, "method 'playClicked'");
    // Each clicked view is kept so that unbind can detach its listener.
    playView = view;
    // The debouncing listener ignores repeat clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_img, "method 'moreGamesClicked'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreGamesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_img, "method 'settingsClicked'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_img, "method 'ShareClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ShareClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later call fails the null check above.
    this.target = null;

    target.mRootView = null;
    target.mAdView = null;

    // Removing the listeners drops their references to the activity.
    playView.setOnClickListener(null);
    playView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
