// Stand-in for the data-binding runtime, which no registry serves. A layout NAME is bound by the
// class <application package>.databinding.<Name>Binding; a layout without one binds to null.
// Inflated layouts are found by the root tag "layout/NAME_0" that the compiler would add.
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return create(activity, activity.getResources().getResourceEntryName(layoutId), root);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) return null;
        String name = ((String) tag).substring("layout/".length()).replaceAll("_\\d+$", "");
        return create(root.getContext(), name, root);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T create(Context context, String layout, View root) {
        StringBuilder name = new StringBuilder();
        for (String part : layout.split("_")) {
            if (!part.isEmpty()) name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        String pkg = context.getApplicationContext().getClass().getPackage().getName();
        try {
            T binding = (T) Class.forName(pkg + ".databinding." + name + "Binding").getDeclaredConstructor().newInstance();
            binding.bindViews(root);
            return binding;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
