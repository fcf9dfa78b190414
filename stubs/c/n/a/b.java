// Stand-in for the obfuscated permission library's requester: q sets the permissions, w asks the
// framework for them (through the activity's result registry, answered at once when all are held)
// and reports the result once.
package c.n.a;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;

public class b {
    private final ComponentActivity activity;
    private String[] permissions;

    public b(ComponentActivity activity) {
        this.activity = activity;
    }

    public b(Fragment fragment) {
        this(fragment.requireActivity());
    }

    public b q(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    public void w(Consumer<a_2> consumer) {
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        launcher.set(activity.getActivityResultRegistry().register("c.n.a.b" + System.nanoTime(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get().unregister();
                    try {
                        consumer.accept(new a_2(!result.isEmpty() && !result.containsValue(false)));
                    } catch (Throwable e) {
                        throw new RuntimeException(e);
                    }
                }));
        launcher.get().launch(permissions);
    }
}
