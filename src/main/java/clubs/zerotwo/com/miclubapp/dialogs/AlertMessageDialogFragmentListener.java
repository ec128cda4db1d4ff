package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Told how a one-button message was closed: its button, or cancelled (back or a tap outside).
 */
public interface AlertMessageDialogFragmentListener {
    void doButtonPositive();

    /**
     * Only on cancel; tapping the button does not call this.
     */
    void doButtonNegative();
}
