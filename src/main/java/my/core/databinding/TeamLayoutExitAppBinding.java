/*
 * Holds typed references to the four views of team_layout_exit_app: an AppCompatImageView, a
 * LinearLayout, a ProgressBar and an AppCompatTextView. It offers static inflate and bind
 * factories that resolve through ViewDataBinding with that layout id and cast the result to this
 * type. The constructor is protected, so a subclass supplies the views.
 */
package my.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TeamLayoutExitAppBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView bgSplashAdx;

  @NonNull
  public final LinearLayout layoutLoadAd;

  @NonNull
  public final ProgressBar pgbSplash;

  @NonNull
  public final AppCompatTextView txtLoading;

  /**
   * Stores each view unchanged; a subclass must pass them in this order.
   */
  protected TeamLayoutExitAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView bgSplashAdx, LinearLayout layoutLoadAd, ProgressBar pgbSplash,
      AppCompatTextView txtLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgSplashAdx = bgSplashAdx;
    this.layoutLoadAd = layoutLoadAd;
    this.pgbSplash = pgbSplash;
    this.txtLoading = txtLoading;
  }

  @NonNull
  public static TeamLayoutExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeamLayoutExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated view to root only when attachToRoot is true.
    return (TeamLayoutExitAppBinding)ViewDataBinding.inflateInternal(inflater, my.core.R.layout.team_layout_exit_app, root, attachToRoot, component);
  }

  @NonNull
  public static TeamLayoutExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeamLayoutExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the view is returned detached.
    return (TeamLayoutExitAppBinding)ViewDataBinding.inflateInternal(inflater, my.core.R.layout.team_layout_exit_app, null, false, component);
  }

  public static TeamLayoutExitAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TeamLayoutExitAppBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds or finds the binding for a view already inflated from team_layout_exit_app, using the
    // layout id to pick the binding.
    return (TeamLayoutExitAppBinding)bind(component, view, my.core.R.layout.team_layout_exit_app);
  }
}
