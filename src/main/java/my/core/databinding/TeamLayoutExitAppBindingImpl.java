/*
 * Binding for the exit-app layout. It finds the root and four views with ids once, through
 * mapBindings, and hands the views to the base class. The layout declares no variables, so a
 * binding pass only clears the dirty flag. The flag is read and written under the instance lock,
 * both by rebind requests and by executeBindings.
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

/**
 * Concrete binding for the exit-app layout (written as data binding's compiler would generate
 * it); it declares no variables.
 */
public class TeamLayoutExitAppBindingImpl extends TeamLayoutExitAppBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each view id maps to its slot in the bindings array. Slot 0 is the root, so the array needs
    // 5 entries.
    sViewsWithIds.put(R.id.bg_splash_adx, 1);
    sViewsWithIds.put(R.id.layoutLoadAd, 2);
    sViewsWithIds.put(R.id.pgbSplash, 3);
    sViewsWithIds.put(R.id.txt_loading, 4);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public TeamLayoutExitAppBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 5 is the slot count: the root plus the four views mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private TeamLayoutExitAppBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 is the number of observed fields, which this layout has none of. Each cast must match
    // the slot number given to that view above.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ProgressBar) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clearing the root's tag stops it from being read as an unbound layout root. setRootTag then
    // ties the root view to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag, and it stands for the whole layout.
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to bind, so clearing the flag ends the pending state that
      // hasPendingBindings reports.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
