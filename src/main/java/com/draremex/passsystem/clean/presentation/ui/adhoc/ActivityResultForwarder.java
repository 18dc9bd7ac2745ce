/*
 * Forwards an activity result to one of two static handlers, picked by the kind fixed at
 * construction; the kind also decides how the stored fragment and the untyped result are cast.
 */
package com.draremex.passsystem.clean.presentation.ui.adhoc;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.draremex.passsystem.clean.presentation.base.BaseFragment;
import com.draremex.passsystem.clean.presentation.ui.threelittlephotos.ThreeLittlePhotosWidget;

public final class ActivityResultForwarder implements ActivityResultCallback {
    public final int kind;
    public final BaseFragment fragment;

    public ActivityResultForwarder(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        int kind = this.kind;
        BaseFragment fragment = this.fragment;
        // Kind 0 needs an AdHocNewTaskListFragment and an ActivityResult; any other kind needs a
        // ThreeLittlePhotosWidget and a Boolean, or the casts throw.
        switch (kind) {
            case 0:
                AdHocNewTaskListFragment.onStartForResult((AdHocNewTaskListFragment) fragment, (ActivityResult) result);
                return;
            default:
                ThreeLittlePhotosWidget.onTakePictureResult((ThreeLittlePhotosWidget) fragment, (Boolean) result);
                return;
        }
    }
}
