package clubs.zerotwo.com.miclubapp.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * A list of options with one checked; tapping an option tells the listener and closes the
 * dialog.
 */
public class SingleChoiceDialogFragment extends DialogFragment {
    /**
     * Argument keys: what is in the arguments Bundle survives the system recreating the dialog.
     */
    private static final String ARG_OPTIONS = "options";
    private static final String ARG_CHECKED = "checked";
    private static final String ARG_TITLE = "title";

    public interface SingleChoiceFragmentListener {
        void onChoicesSelected(String option, int position);
    }

    private SingleChoiceFragmentListener listener;

    public static SingleChoiceDialogFragment newInstance(String[] options, int checked, String title, SingleChoiceFragmentListener listener) {
        Bundle args = new Bundle();
        args.putStringArray(ARG_OPTIONS, options);
        // A checked of -1 shows the list with no option checked.
        args.putInt(ARG_CHECKED, checked);
        args.putString(ARG_TITLE, title);
        SingleChoiceDialogFragment fragment = new SingleChoiceDialogFragment();
        fragment.setArguments(args);
        // A plain field, not an argument, so it is lost when the dialog is recreated.
        fragment.listener = listener;
        return fragment;
    }

    /**
     * The listener is not kept when the system recreates the dialog (after a rotation, say); an
     * option tapped then only closes it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // final so the click listener below can use it.
        final String[] options = getArguments().getStringArray(ARG_OPTIONS);
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(ARG_TITLE))
                .setSingleChoiceItems(options, getArguments().getInt(ARG_CHECKED), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onChoicesSelected(options[which], which);
                        }
                        // A single-choice list does not close on a tap, so it is dismissed here.
                        dismiss();
                    }
                })
                .create();
    }
}
