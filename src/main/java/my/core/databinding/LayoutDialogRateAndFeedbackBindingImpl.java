/*
 * Maps the inflated dialog view tree into a 15-slot array and passes each slot, cast to its view
 * type, into the parent constructor. It binds no variables, so its dirty-flag cycle is short.
 * Construction calls invalidateAll, which sets one pending bit and calls requestRebind.
 * executeBindings later clears that bit, and from then on hasPendingBindings returns false.
 */
package my.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import my.core.R;

public class LayoutDialogRateAndFeedbackBindingImpl extends LayoutDialogRateAndFeedbackBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the bindings array; slot 0 belongs to the root, so the ids
    // start at 1. For example, R.id.rate_1 maps to 6, so bindings[6] becomes the rate1 field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_rate_content, 1);
    sViewsWithIds.put(R.id.tvTitleFeedback, 2);
    sViewsWithIds.put(R.id.imv_emoji_selected, 3);
    sViewsWithIds.put(R.id.tv_emoji_selected, 4);
    sViewsWithIds.put(R.id.view_rate_bar, 5);
    sViewsWithIds.put(R.id.rate_1, 6);
    sViewsWithIds.put(R.id.rate_2, 7);
    sViewsWithIds.put(R.id.rate_3, 8);
    sViewsWithIds.put(R.id.rate_4, 9);
    sViewsWithIds.put(R.id.rate_5, 10);
    sViewsWithIds.put(R.id.edt_feedback, 11);
    sViewsWithIds.put(R.id.tv_rate_submit, 12);
    sViewsWithIds.put(R.id.view_thanks_content, 13);
    sViewsWithIds.put(R.id.animationView, 14);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public LayoutDialogRateAndFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 15 slots are the root at index 0 plus the 14 mapped ids at indexes 1 to 14.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private LayoutDialogRateAndFeedbackBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.airbnb.lottie.LottieAnimationView) bindings[14]
        , (android.widget.EditText) bindings[11]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[13]
        );
    // The root RelativeLayout is kept only in this private field; the parent class has no public
    // field for it.
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the layout tag left on the root; setRootTag then stores this binding on root, so a
    // later bind of the same view can find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is used, since the layout has no variables or observed fields to track.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With nothing to bind, running the bindings only clears the pending flag.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
