/*
 * A two-argument function that renders one of two composables using arguments captured at
 * construction. The constructor used sets kind. The one taking the permission value and
 * CustomerState2 gives 0, which calls PermissionDialog. The one taking a String and VerifyingState
 * gives 1, which calls MfaAuthenticatorVerify. invoke needs the Composer as its first argument and
 * ignores the second.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.draremex.passsystem.ui.screens.mfa.compose.MfaAuthenticatorVerifyKt;
import com.draremex.passsystem.ui.screens.mfa.viewmodel.VerifyingState;

import kotlin.Function;
import kotlin.Unit;

public final class ComposeLambda implements Function2 {
    public final int kind;

    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Function0 action;
    /**
     * Holds a Function0 for kind 0 and a Function1 for kind 1, which is why the field has the
     * common Function type; invoke casts it to match kind.
     */
    public final Function callback;
    public final int changeFlags;

    public ComposeLambda(com.google.accompanist.permissions.b_2 permissionState, boolean flag, CustomerState2 state, Function0 action, Function0 callback, int changeFlags) {
        this.kind = 0;
        this.first = permissionState;
        this.flag = flag;
        this.second = state;
        this.action = action;
        this.callback = callback;
        this.changeFlags = changeFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                com.google.accompanist.permissions.b_2 permissionState = (com.google.accompanist.permissions.b_2) this.first;
                boolean z = this.flag;
                CustomerState2 state = (CustomerState2) this.second;
                // The lowest bit is set on the stored flags before they pass through
                // updateChangedFlags and on to the composable.
                PermissionDialogKt.PermissionDialog(permissionState, z, state, this.action, (Function0) this.callback, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1));
                return Unit.INSTANCE;
            default:
                // Here callback is passed before action, the reverse of the order in the kind 0
                // call.
                MfaAuthenticatorVerifyKt.MfaAuthenticatorVerify((String) this.first, this.flag, (VerifyingState) this.second, (Function1) this.callback, this.action, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changeFlags | 1));
                return Unit.INSTANCE;
        }
    }

    public ComposeLambda(String str, boolean z, VerifyingState verifyingState, Function1 oneArgFunction, Function0 action2, int i) {
        this.kind = 1;
        this.first = str;
        this.flag = z;
        this.second = verifyingState;
        this.callback = oneArgFunction;
        this.action = action2;
        this.changeFlags = i;
    }
}
