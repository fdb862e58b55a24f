/*
 * Holds typed references to the views of team_dialog_rate_and_feedback: thirteen non-null view
 * fields, each set once by the protected constructor, plus static inflate and bind factories that
 * all end in ViewDataBinding with that layout id. Unlike the other rate dialog binding, it exposes
 * the root view itself as frameLayout and reads the rating from one ScaleRatingBar instead of five
 * image views.
 */
package my.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.willy.ratingbar.ScaleRatingBar;

public abstract class TeamDialogRateAndFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnXCloseFeedback;

  @NonNull
  public final ImageView btnXCloseRate;

  @NonNull
  public final EditText edtFeedbackOther;

  /**
   * Typed as RelativeLayout; the Impl fills it from bindings[0], which is the layout's root view.
   */
  @NonNull
  public final RelativeLayout frameLayout;

  /**
   * Filled from slot 10, which is mapped from R.id.grb_chooee_feedback.
   */
  @NonNull
  public final RadioGroup grbChooeeFeedback;

  @NonNull
  public final ImageView icRefeedback;

  @NonNull
  public final ImageView imvFeedbackIcon;

  @NonNull
  public final LinearLayout llFeedbackContent;

  @NonNull
  public final LinearLayout llRateContent;

  /**
   * Rating bar from the com.willy.ratingbar library, filled from slot 5.
   */
  @NonNull
  public final ScaleRatingBar rtbFeedbackStar;

  @NonNull
  public final TextView tvFeedbackContent;

  @NonNull
  public final TextView tvFeedbackSubmit;

  @NonNull
  public final TextView tvRateSubmit;

  /**
   * Argument order must match the cast order in the Impl's super call, because each argument is
   * stored unchanged in the field of the same name.
   */
  protected TeamDialogRateAndFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnXCloseFeedback, ImageView btnXCloseRate,
      EditText edtFeedbackOther, RelativeLayout frameLayout, RadioGroup grbChooeeFeedback,
      ImageView icRefeedback, ImageView imvFeedbackIcon, LinearLayout llFeedbackContent,
      LinearLayout llRateContent, ScaleRatingBar rtbFeedbackStar, TextView tvFeedbackContent,
      TextView tvFeedbackSubmit, TextView tvRateSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnXCloseFeedback = btnXCloseFeedback;
    this.btnXCloseRate = btnXCloseRate;
    this.edtFeedbackOther = edtFeedbackOther;
    this.frameLayout = frameLayout;
    this.grbChooeeFeedback = grbChooeeFeedback;
    this.icRefeedback = icRefeedback;
    this.imvFeedbackIcon = imvFeedbackIcon;
    this.llFeedbackContent = llFeedbackContent;
    this.llRateContent = llRateContent;
    this.rtbFeedbackStar = rtbFeedbackStar;
    this.tvFeedbackContent = tvFeedbackContent;
    this.tvFeedbackSubmit = tvFeedbackSubmit;
    this.tvRateSubmit = tvRateSubmit;
  }

  @NonNull
  public static TeamDialogRateAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeamDialogRateAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaches it only when attachToRoot is true, and casts the
    // returned binding to this type.
    return (TeamDialogRateAndFeedbackBinding)ViewDataBinding.inflateInternal(inflater, my.core.R.layout.team_dialog_rate_and_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static TeamDialogRateAndFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TeamDialogRateAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the inflated view stays detached.
    return (TeamDialogRateAndFeedbackBinding)ViewDataBinding.inflateInternal(inflater, my.core.R.layout.team_dialog_rate_and_feedback, null, false, component);
  }

  public static TeamDialogRateAndFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TeamDialogRateAndFeedbackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build for an existing view of this layout.
    return (TeamDialogRateAndFeedbackBinding)bind(component, view, my.core.R.layout.team_dialog_rate_and_feedback);
  }
}
