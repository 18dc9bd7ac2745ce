/*
 * Shares one editor-action listener among three screens: the kind set at construction picks a
 * static handler, the stored target is cast to that handler's owner type, and the handler's
 * boolean is returned so the text view knows whether the action was consumed.
 */
package com.draremex.passsystem.clean.presentation.ui.adhoc;

import android.view.KeyEvent;
import android.widget.TextView;

import com.draremex.passsystem.shared.login.CleanLoginFragment;

import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding;
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity;

public final class EditorActionForwarder implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object target;

    public EditorActionForwarder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 0 needs an AdHocNewTaskListFragment, kind 1 a CleanLoginFragment, and any other
        // kind an article-search binding, which is passed to k.
        switch (kind) {
        case 0:
            return AdHocNewTaskListFragment.onSearchEditorAction((AdHocNewTaskListFragment)
            target, view, actionId, event);
        case 1:
            return CleanLoginFragment.handleEditorAction((CleanLoginFragment)
            target, view, actionId, event);
        default:
            return IntercomArticleSearchActivity.k((IntercomActivityArticleSearchBinding)
            target, view, actionId, event);
        }
    }
}
