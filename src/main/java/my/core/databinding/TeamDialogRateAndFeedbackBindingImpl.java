/*
 * Builds the team rate dialog binding by mapping the view tree into a 13-slot array and casting
 * each slot into the parent constructor. The root goes to the public frameLayout field rather than
 * a private one. It binds no variables. Construction sets one pending bit through invalidateAll,
 * and executeBindings clears it, so hasPendingBindings then returns false.
 */
package my.core.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import my.core.R;

public class TeamDialogRateAndFeedbackBindingImpl extends TeamDialogRateAndFeedbackBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The root is not in this map because mapBindings always puts it at slot 0; for example,
    // R.id.rtb_feedback_star maps to 5, so bindings[5] becomes rtbFeedbackStar.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_rate_content, 1);
    sViewsWithIds.put(R.id.imv_feedback_icon, 2);
    sViewsWithIds.put(R.id.btn_x_close_rate, 3);
    sViewsWithIds.put(R.id.tv_feedback_content, 4);
    sViewsWithIds.put(R.id.rtb_feedback_star, 5);
    sViewsWithIds.put(R.id.tv_rate_submit, 6);
    sViewsWithIds.put(R.id.ll_feedback_content, 7);
    sViewsWithIds.put(R.id.ic_refeedback, 8);
    sViewsWithIds.put(R.id.btn_x_close_feedback, 9);
    sViewsWithIds.put(R.id.grb_chooee_feedback, 10);
    sViewsWithIds.put(R.id.edt_feedback_other, 11);
    sViewsWithIds.put(R.id.tv_feedback_submit, 12);
  }

  public TeamDialogRateAndFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 13 slots are the root at 0 plus the 12 mapped ids at 1 to 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private TeamDialogRateAndFeedbackBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.EditText) bindings[11]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.RadioGroup) bindings[10]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[1]
        , (com.willy.ratingbar.ScaleRatingBar) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[6]
        );
    // frameLayout is the root, so this clears the root's layout tag before setRootTag stores this
    // binding on it.
    this.frameLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag, since no variables or observed fields exist.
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
      // Running the bindings only clears the pending flag, because nothing is bound.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
