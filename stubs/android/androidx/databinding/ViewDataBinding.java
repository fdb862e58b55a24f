// Stand-in for the data binding runtime's ViewDataBinding (androidx.databinding), not served by
// any registry here (only databinding-common is): inflates a layout, maps its tagged and id'd views
// into the bindings array, and asks the project's DataBinderMapperImpl for the binding class.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private final View mRoot;

    public static class IncludedLayouts {
    }

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /**
     * Bindings run at once here, unlike the library, which schedules the rebind for the next
     * frame.
     */
    protected void requestRebind() {
        executePendingBindings();
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void setRootTag(View view) {
        view.setTag(my.core.R.id.dataBinding, this);
    }

    protected static ViewDataBinding inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        View inflated = inflater.inflate(layoutId, parent, attachToParent);
        View root = inflated;
        if (attachToParent && parent != null && parent.getChildCount() > 0) {
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(bindingComponent, root, layoutId);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View root, int layoutId) {
        if (root.getTag(my.core.R.id.dataBinding) instanceof ViewDataBinding) {
            return (ViewDataBinding) root.getTag(my.core.R.id.dataBinding);
        }
        return new DataBinderMapperImpl().getDataBinder((DataBindingComponent) bindingComponent, root, layoutId);
    }

    /**
     * Only a root tagged "layout/..." and views with ids in viewsWithIds are mapped; includes are
     * ignored and "binding_N" tags are not read, unlike the library, which also fills included
     * bindings and tagged views.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        Object tag = root.getTag();
        if (numBindings > 0 && tag instanceof String && ((String) tag).startsWith("layout/")) {
            bindings[0] = root;
        }
        mapViews(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int id = view.getId();
        if (viewsWithIds != null && id != View.NO_ID) {
            int index = viewsWithIds.get(id, -1);
            if (index >= 0 && index < bindings.length && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }
}
