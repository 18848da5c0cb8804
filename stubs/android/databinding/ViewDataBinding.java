package android.databinding;

import android.view.View;

/**
 * Stand-in for the data-binding library's base binding, whose subclasses only the data-binding
 * compiler generates. Written from BindingViewHolder's calls: the root view {@code d} and
 * {@code a(id, value)}, which a generated binding implements to set one of its variables.
 */
public abstract class ViewDataBinding {

    public final View d;

    protected ViewDataBinding(View root) {
        this.d = root;
    }

    public abstract boolean a(int variableId, Object value);
}
