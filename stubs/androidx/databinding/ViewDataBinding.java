// Stand-in for the data-binding runtime, which no registry serves: a binding holds its layout's
// root and, in the public fields of the hand-written *Binding classes, the views whose ids match
// the field names, as the data-binding compiler would bind them.
package androidx.databinding;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class ViewDataBinding {
    private View root;

    public View getRoot() {
        return root;
    }

    void bindViews(View root) throws IllegalAccessException {
        this.root = root;
        for (Field field : getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !View.class.isAssignableFrom(field.getType())) continue;
            int id = root.getResources().getIdentifier(field.getName(), "id", root.getContext().getPackageName());
            field.set(this, id == 0 ? null : root.findViewById(id));
        }
    }
}
