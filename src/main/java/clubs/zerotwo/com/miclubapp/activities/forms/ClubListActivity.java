package clubs.zerotwo.com.miclubapp.activities.forms;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import clubs.zerotwo.com.miclubapp.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * Lists the given choices; tapping one returns RESULT_OK with the chosen index, as a String,
 * in PARAM_ID_FOR_RESULT. Started by ClubFormActivity.showIntentList.
 */
@EActivity(R.layout.activity_club_list)
public class ClubListActivity extends Activity {
    /**
     * Callers read the result under this key, as a String to parse back to an int.
     */
    public static final String PARAM_ID_FOR_RESULT = "PARAM_ID_FOR_RESULT";

    @Extra
    String[] choices;
    /** The screen's title; null keeps the manifest's label. */
    @Extra
    String title;

    @ViewById
    ListView list;

    @AfterViews
    void init() {
        if (title != null) {
            setTitle(title);
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, choices));
    }

    /**
     * AndroidAnnotations binds this by name to the list view; position is the tapped row, 0-based,
     * matching choices.
     */
    @ItemClick
    void list(int position) {
        Intent result = new Intent();
        result.putExtra(PARAM_ID_FOR_RESULT, String.valueOf(position));
        setResult(RESULT_OK, result);
        finish();
    }
}
