/*
 * Runs one of six small UI actions chosen by kind: opening this app's system settings page,
 * forwarding an upload callback, reporting a supply's display name, switching one state off and
 * another on, launching the body map screen, or building Koin parameters. The three-argument
 * constructor takes kind along with first and second, while the two-argument one fixes kind 4.
 * Cases 1 and the default return their delegate's result; the others return Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.information.TaskDetails;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import com.draremex.passforcare.domain.entities.PpeSupply;
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsLaunchArguments;
import com.draremex.passsystem.clean.presentation.ui.bodymaps.BodyMapsLaunchArgumentsKt;
import com.draremex.passsystem.clean.presentation.ui.newDocuments.BaseDocumentV2Fragment;
import com.draremex.passsystem.ui.screens.task.TaskStateController;

import kotlin.Unit;

import org.koin.core.parameter.ParametersHolderKt;

/**
 * One Function0 shared by several call sites. kind picks the branch and fixes what first and second
 * must hold; a mismatch fails with ClassCastException when invoked.
 */
public final class SwitchLambda implements Function0 {
    public final int kind;

    public final Object first;
    public final Object second;

    public SwitchLambda(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function0) this.first).invoke();
                // Runs after the caller's Function0 held in first. NEW_TASK lets startActivity
                // work when the context is not an Activity.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Context context = (Context) this.second;
                // The data has the form package:<package name>, pointing the settings screen at
                // this app.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
                return Unit.INSTANCE;
            case 1:
                return BaseDocumentV2Fragment.onUploadCallbackReceived((BaseDocumentV2Fragment) this.first, (ValueCallback) this.second);
            case 2:
                String displayName = ((PpeSupply) this.second).getDisplayName();
                ((Function1) this.first).invoke(displayName);
                return Unit.INSTANCE;
            // The order matters when both fields are the same state: it ends up true.
            case 3:
                ((MutableState) this.first).setValue(Boolean.FALSE);
                ((MutableState) this.second).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 4:
                TaskDetails.BodyMap bodyMap = (TaskDetails.BodyMap) this.first;
                // Only the body map content and the legacy flag come from the task; the other
                // arguments are fixed.
                BodyMapsLaunchArguments arguments = new BodyMapsLaunchArguments(false, null, true, bodyMap.bodyMapContent, bodyMap.isLegacy, null);
                Context launchContext = (Context) this.second;
                launchContext.startActivity(BodyMapsLaunchArgumentsKt.createBodyMapsIntent(launchContext, arguments));
                return Unit.INSTANCE;
            // Any kind outside 0 to 4 lands here.
            default:
                NavHostController navHostController = (NavHostController) this.first;
                TaskStateController taskStateController = (TaskStateController) this.second;
                return ParametersHolderKt.parametersOf(navHostController, taskStateController);
        }
    }

    /**
     * The arguments arrive in the opposite order to the fields: context goes to second and bodyMap
     * to first, as case 4 expects.
     */
    public SwitchLambda(Context context, TaskDetails.BodyMap bodyMap) {
        this.kind = 4;
        this.second = context;
        this.first = bodyMap;
    }
}
