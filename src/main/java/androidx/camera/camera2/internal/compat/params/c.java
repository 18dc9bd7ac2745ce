/*
 * Helpers that build a named parameter spec from an algorithm name and read the condition argument
 * out of a bundle.
 */
package androidx.camera.camera2.internal.compat.params;

import android.os.Bundle;

import com.draremex.passsystem.ui.screens.customer.Condition;

import java.security.spec.NamedParameterSpec;

public final class c {
    public static NamedParameterSpec d(String x) {
        return new NamedParameterSpec(x);
    }
    
    public static Object b(Bundle args) {
        Object condition;
        // The typed getParcelable returns null when the key is absent.
        condition = args.getParcelable("ARG_CONDITION", Condition.class);
        return condition;
    }
}
