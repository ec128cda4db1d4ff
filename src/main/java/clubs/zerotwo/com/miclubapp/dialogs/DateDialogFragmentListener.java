package clubs.zerotwo.com.miclubapp.dialogs;

/**
 * Told the date the member picked. The month is the calendar month, 1 to 12: the date picker's
 * 0-based month is turned into it before this is called.
 */
public interface DateDialogFragmentListener {
    /**
     * day is the day of the month, starting at 1.
     */
    void onDateSelected(int year, int month, int day);
}
