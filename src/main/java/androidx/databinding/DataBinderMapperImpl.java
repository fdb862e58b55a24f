package androidx.databinding;

import android.view.View;

import my.core.R;
import my.core.databinding.LayoutDialogRateAndFeedbackBindingImpl;
import my.core.databinding.TeamDialogRateAndFeedbackBindingImpl;
import my.core.databinding.TeamLayoutExitAppBindingImpl;

/**
 * The layout-to-binding mapping that data binding's compiler would generate (it does not run
 * here): the root of a binding layout carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl {
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.layout_dialog_rate_and_feedback && "layout/layout_dialog_rate_and_feedback_0".equals(tag)) {
            return new LayoutDialogRateAndFeedbackBindingImpl(component, view);
        }
        if (layoutId == R.layout.team_dialog_rate_and_feedback && "layout/team_dialog_rate_and_feedback_0".equals(tag)) {
            return new TeamDialogRateAndFeedbackBindingImpl(component, view);
        }
        if (layoutId == R.layout.team_layout_exit_app && "layout/team_layout_exit_app_0".equals(tag)) {
            return new TeamLayoutExitAppBindingImpl(component, view);
        }
        return null;
    }
}
