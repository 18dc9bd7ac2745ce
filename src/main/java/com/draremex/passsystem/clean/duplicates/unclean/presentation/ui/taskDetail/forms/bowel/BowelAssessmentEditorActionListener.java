/*
 * Forwards soft-keyboard editor actions to either BowelAssessmentFragment or MainActivity,
 * selected by kind. It returns the handler's boolean, which tells the TextView whether the action
 * was consumed.
 */
package com.draremex.passsystem.clean.duplicates.unclean.presentation.ui.taskDetail.forms.bowel;

import android.view.KeyEvent;
import android.widget.TextView;

import com.draremex.passsystem.clean.presentation.ui.MainActivity;

public final class BowelAssessmentEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public BowelAssessmentEditorActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                return BowelAssessmentFragment.onEditorAction((BowelAssessmentFragment) this.target, textView, actionId, keyEvent);
            // Any kind other than 0 requires a MainActivity target, because the cast happens only
            // here.
            default:
                return MainActivity.onSearchEditorAction((MainActivity) this.target, textView, actionId, keyEvent);
        }
    }
}
