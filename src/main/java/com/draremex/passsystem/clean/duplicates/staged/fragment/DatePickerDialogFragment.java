/*
 * Dialog fragment that shows a DatePicker inside an AlertDialog and reports either the chosen date
 * or a clear request to a delegate. newInstance packs the title, button labels, starting date and
 * a review-date flag into the arguments; onCreateDialog reads them, picks the start date and wires
 * the buttons. The delegate comes from the setter, or else from the host activity, and the flag is
 * passed back unchanged with each callback. The current selection is saved across recreation, and
 * the dialog is dismissed whenever the fragment pauses.
 */
package com.draremex.passsystem.clean.duplicates.staged.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger;

import java.util.Date;

import org.joda.time.LocalDate;

public class DatePickerDialogFragment extends DialogFragment {

    private static final String TAG = "DatePickerDialogFragment";

    public static final String KEY_EXTRA_MESSAGE = "key_extra_message";
    public static final String KEY_EXTRA_TITLE = "key_extra_title";
    public static final String KEY_EXTRA_POSITIVE_BUTTON = "key_extra_yes_button";
    public static final String KEY_EXTRA_NEGATIVE_BUTTON = "key_extra_no_button";
    public static final String KEY_EXTRA_LOCAL_DATE = "key_extra_local_date";
    public static final String KEY_EXTRA_IS_REVIEW_DATE = "key_extra_is_review_date";

    private DatePicker datePicker;

    private DatePickerDialogFragmentDelegate datePickerDialogFragmentDelegate;

    /**
     * An explicitly set delegate takes priority; otherwise the host activity is used if it
     * implements the interface, else null, which the button handlers absorb by catching the
     * resulting NullPointerException.
     */
    private DatePickerDialogFragmentDelegate getDatePickerDialogFragmentDelegate() {
        if (datePickerDialogFragmentDelegate != null) {
            return datePickerDialogFragmentDelegate;
        }
        if (getActivity() instanceof DatePickerDialogFragmentDelegate) {
            return (DatePickerDialogFragmentDelegate) getActivity();
        }
        return null;
    }

    public static DatePickerDialogFragment newInstance(String title, String vTrue, String vFalse, Date localDate, Boolean isReviewDate) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_EXTRA_TITLE, title);
        bundle.putString(KEY_EXTRA_POSITIVE_BUTTON, vTrue);
        bundle.putString(KEY_EXTRA_NEGATIVE_BUTTON, vFalse);
        // Stored as a Joda LocalDate, so the time of day in the Date is dropped.
        bundle.putSerializable(KEY_EXTRA_LOCAL_DATE, LocalDate.fromDateFields(localDate));
        // A null flag reads back as false through getBoolean in onCreateDialog.
        bundle.putSerializable(KEY_EXTRA_IS_REVIEW_DATE, isReviewDate);

        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String title = args.getString(KEY_EXTRA_TITLE);
        // newInstance never stores a message, so this is null for fragments built through it.
        String message = args.getString(KEY_EXTRA_MESSAGE);
        String yesButton = args.getString(KEY_EXTRA_POSITIVE_BUTTON);
        String noButton = args.getString(KEY_EXTRA_NEGATIVE_BUTTON);
        Boolean isReviewDate = args.getBoolean(KEY_EXTRA_IS_REVIEW_DATE, false);

        LocalDate localDate = LocalDate.now();
        // Start date priority is the selection saved by onSaveInstanceState, then the argument
        // date, then today, so a recreated dialog keeps what the user had scrolled to.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_EXTRA_LOCAL_DATE)) {
            localDate = (LocalDate) savedInstanceState.getSerializable(KEY_EXTRA_LOCAL_DATE);
        } else if (args.containsKey(KEY_EXTRA_LOCAL_DATE)) {
            localDate = (LocalDate) args.getSerializable(KEY_EXTRA_LOCAL_DATE);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext());
        alertDialogBuilder.setTitle(title);

        alertDialogBuilder.setMessage(message);
        // Each button is added only when its label is non-null; passing null for vFalse gives a
        // dialog with no clear action.
        if (yesButton != null) {
            alertDialogBuilder.setPositiveButton(yesButton, (dialog, which) -> {
                AppLogger.INSTANCE.userFlow(TAG, "CLICK SET");
                try {
                    getDatePickerDialogFragmentDelegate().pickedDate(getSelectedDate(), isReviewDate);
                } catch (NullPointerException e) {
                    AppLogger.INSTANCE.e(TAG, e);
                }
            });
        }
        if (noButton != null) {
            alertDialogBuilder.setNegativeButton(noButton, (dialog, which) -> {
                AppLogger.INSTANCE.userFlow(TAG, "CLICK CLEAR");
                try {
                    getDatePickerDialogFragmentDelegate().clearedDate(isReviewDate);
                } catch (NullPointerException e) {
                    AppLogger.INSTANCE.e(TAG, e);
                }
            });
        }
        // The picker is created once per fragment instance and reused if onCreateDialog runs
        // again.
        if (this.datePicker == null) {
            this.datePicker = new DatePicker(getContext());
        }

        // This must run after the picker exists, since setDate silently skips a null picker.
        setDate(localDate);

        alertDialogBuilder.setView(this.datePicker);

        return alertDialogBuilder.create();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialog on every pause, for example when the app goes to the background.
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreateDialog checks first; this relies on datePicker
        // having been created.
        outState.putSerializable(KEY_EXTRA_LOCAL_DATE, getSelectedDate());
    }

    public void setDate(LocalDate localDate) {
        int year = localDate.getYear();
        // Joda months run from 1 to 12 while DatePicker months run from 0 to 11, so March (3)
        // becomes 2.
        int month = localDate.getMonthOfYear() - 1;
        int day = localDate.getDayOfMonth();

        if (this.datePicker != null) {
            this.datePicker.updateDate(year, month, day);
        }
    }

    public void setDatePickerDialogFragmentDelegate(DatePickerDialogFragmentDelegate datePickerDialogFragmentDelegate) {
        this.datePickerDialogFragmentDelegate = datePickerDialogFragmentDelegate;
    }

    private LocalDate getSelectedDate() {
        int year = datePicker.getYear();
        int month = datePicker.getMonth();
        int day = datePicker.getDayOfMonth();
        // Reverses setDate's shift: picker month 0 becomes Joda month 1, January.
        return new LocalDate(year, month + 1, day);
    }

    public interface DatePickerDialogFragmentDelegate {
        void pickedDate(@NonNull LocalDate localDate, Boolean isReviewDate);
        void clearedDate(Boolean isReviewDate);
    }

}
