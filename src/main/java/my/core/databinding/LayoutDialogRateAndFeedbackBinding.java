/*
 * Holds typed references to the views of layout_dialog_rate_and_feedback: fourteen non-null view
 * fields, each set once by the protected constructor, plus static inflate and bind factories.
 * Every factory ends in ViewDataBinding with that layout id, and the Impl subclass in this package
 * supplies the views to the constructor from its bindings array.
 */
package my.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LayoutDialogRateAndFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final EditText edtFeedback;

  @NonNull
  public final ImageView imvEmojiSelected;

  /**
   * rate1 to rate5 are five separate ImageViews rather than one rating widget; the Impl fills them
   * from binding slots 6 to 10, in order.
   */
  @NonNull
  public final ImageView rate1;

  @NonNull
  public final ImageView rate2;

  @NonNull
  public final ImageView rate3;

  @NonNull
  public final ImageView rate4;

  @NonNull
  public final ImageView rate5;

  @NonNull
  public final TextView tvEmojiSelected;

  @NonNull
  public final TextView tvRateSubmit;

  @NonNull
  public final TextView tvTitleFeedback;

  @NonNull
  public final LinearLayout viewRateBar;

  @NonNull
  public final LinearLayout viewRateContent;

  @NonNull
  public final LinearLayout viewThanksContent;

  /**
   * Argument order must match the cast order in the Impl's super call, since each argument is
   * stored unchanged in the field of the same name; the Impl passes 0 for _localFieldCount.
   */
  protected LayoutDialogRateAndFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView animationView, EditText edtFeedback,
      ImageView imvEmojiSelected, ImageView rate1, ImageView rate2, ImageView rate3, ImageView rate4,
      ImageView rate5, TextView tvEmojiSelected, TextView tvRateSubmit, TextView tvTitleFeedback,
      LinearLayout viewRateBar, LinearLayout viewRateContent, LinearLayout viewThanksContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.edtFeedback = edtFeedback;
    this.imvEmojiSelected = imvEmojiSelected;
    this.rate1 = rate1;
    this.rate2 = rate2;
    this.rate3 = rate3;
    this.rate4 = rate4;
    this.rate5 = rate5;
    this.tvEmojiSelected = tvEmojiSelected;
    this.tvRateSubmit = tvRateSubmit;
    this.tvTitleFeedback = tvTitleFeedback;
    this.viewRateBar = viewRateBar;
    this.viewRateContent = viewRateContent;
    this.viewThanksContent = viewThanksContent;
  }

  /**
   * Fills in the library's default binding component and defers to the four-argument overload.
   */
  @NonNull
  public static LayoutDialogRateAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDialogRateAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaches it only when attachToRoot is true,
    // and returns the binding built for it, cast to this type.
    return (LayoutDialogRateAndFeedbackBinding)ViewDataBinding.inflateInternal(inflater, my.core.R.layout.layout_dialog_rate_and_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDialogRateAndFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDialogRateAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the new view is never attached, and the layout
    // params of its XML root are not resolved against a container.
    return (LayoutDialogRateAndFeedbackBinding)ViewDataBinding.inflateInternal(inflater, my.core.R.layout.layout_dialog_rate_and_feedback, null, false, component);
  }

  public static LayoutDialogRateAndFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDialogRateAndFeedbackBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build for an already inflated view of
    // this layout.
    return (LayoutDialogRateAndFeedbackBinding)bind(component, view, my.core.R.layout.layout_dialog_rate_and_feedback);
  }
}
