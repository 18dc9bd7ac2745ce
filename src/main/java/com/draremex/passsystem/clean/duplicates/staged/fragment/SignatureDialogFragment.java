/*
 * Non-cancelable dialog that lets the user draw a signature and returns it as a Base64 string.
 * onCreateDialog inflates the layout, seeds the SignatureWidget with any default signature from
 * the arguments, and starts with clear and accept disabled. The widget's onSignature callback
 * enables those buttons, and clear disables them again. Accept encodes the drawn bitmap, passes it
 * to the optional listener and then dismisses. The static onXClicked helpers are what the button
 * lambdas and the RoutedClickListener classes call, and GenericHelpers.lockOrientation is called
 * with true on attach and false on detach.
 */
package com.draremex.passsystem.clean.duplicates.staged.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.draremex.passsystem.R;
import com.draremex.passsystem.clean.duplicates.staged.utils.BitmapHelper;
import com.draremex.passsystem.clean.duplicates.staged.utils.GenericHelpers;
import com.draremex.passsystem.clean.duplicates.staged.widget.SignatureWidget;

public class SignatureDialogFragment extends DialogFragment implements SignatureWidget.OnSignatureListener {
    public static final String TAG = "SignatureDialogFragment";
    private static final String ARGUMENT_KEY_DEFAULT_SIGNATURE = "ARGUMENT_KEY_DEFAULT_SIGNATURE";

    /**
     * Optional; when it is null, accept still dismisses but the signature goes nowhere.
     */
    OnSignatureChangedListener mOnSignatureChangedListener;

    SignatureWidget mSignatureWidget;

    Button clearButton;
    Button cancelButton;
    Button acceptButton;

    public static SignatureDialogFragment newInstance(String defaultSignature) {
        SignatureDialogFragment signatureDialogFragment = new SignatureDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_KEY_DEFAULT_SIGNATURE, defaultSignature);
        signatureDialogFragment.setArguments(bundle);
        return signatureDialogFragment;
    }

    public void acceptTapped() {
        // A null bitmap from the widget yields an empty string, so the listener never receives
        // null.
        String imageUrl = "";
        Bitmap bitmap = mSignatureWidget.getSignature();
        if (bitmap != null) {
            imageUrl = BitmapHelper.encodeTobase64(bitmap);
        }

        if (mOnSignatureChangedListener != null) {
            mOnSignatureChangedListener.onSignatureChanged(imageUrl);
        }
        dismiss();
    }

    public void cancelTapped() {
        dismiss();
    }

    public void clearTapped() {
        // The buttons are disabled before clearing and re-enabled only when the widget reports a
        // new stroke through onSignature.
        setActionButtonsState(false);
        mSignatureWidget.clearSignature();
    }

    /**
     * Null until onCreateDialog has run.
     */
    public SignatureWidget getSignatureWidget() {
        return mSignatureWidget;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        GenericHelpers.lockOrientation(activity, true);
    }

    /*
     * Event Handling
     */

    public static void onAcceptClicked(SignatureDialogFragment fragment, View view) {
        fragment.acceptTapped();
    }

    public static void onCancelClicked(SignatureDialogFragment fragment, View view) {
        fragment.cancelTapped();
    }

    public static void onClearClicked(SignatureDialogFragment fragment, View view) {
        fragment.clearTapped();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the dialog; only accept and cancel dismiss
        // it.
        setCancelable(false);

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_signature_widget, null);

        String defaultSignature = getArguments().getString(ARGUMENT_KEY_DEFAULT_SIGNATURE);
        // Null or empty defaults are normalised to an empty string before decodeBase64.
        if (TextUtils.isEmpty(defaultSignature)) {
            defaultSignature = "";
        }

        mSignatureWidget = view.findViewById(R.id.signatureWidget);
        Bitmap bitmap = BitmapHelper.decodeBase64(defaultSignature);
        mSignatureWidget.drawDefaultSignatureBitmap(bitmap);
        mSignatureWidget.setOnSignatureListener(this);

        acceptButton = (Button) view.findViewById(R.id.accept_button);
        acceptButton.setOnClickListener(v -> onAcceptClicked(this, v));

        cancelButton = (Button) view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(v -> onCancelClicked(this, v));

        clearButton = (Button) view.findViewById(R.id.clear_button);
        clearButton.setOnClickListener(v -> onClearClicked(this, v));

        // This must follow the three findViewById calls, because setActionButtonsState
        // dereferences clearButton and acceptButton; the buttons start disabled even when a
        // default signature is drawn.
        setActionButtonsState(false);

        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(view);
        // Transparent window background, with full width and content height.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        GenericHelpers.lockOrientation(getActivity(), false);
    }

    @Override
    public void onSignature() {
        setActionButtonsState(true);
    }

    public void setActionButtonsState(boolean enabled) {
        clearButton.setEnabled(enabled);
        acceptButton.setEnabled(enabled);

        // Enabled buttons get colorWhite text and disabled ones get colorDividerActive.
        clearButton.setTextColor(getResources().getColor(enabled ? R.color.colorWhite : R.color.colorDividerActive));
        acceptButton.setTextColor(getResources().getColor(enabled ? R.color.colorWhite : R.color.colorDividerActive));
    }


    public void setOnSignatureChangedListener(OnSignatureChangedListener onSignatureChangedListener) {
        mOnSignatureChangedListener = onSignatureChangedListener;
    }

    public interface OnSignatureChangedListener {
        void onSignatureChanged(String base64Image);
    }
}
