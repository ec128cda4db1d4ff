package clubs.zerotwo.com.miclubapp.activities.forms;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import clubs.zerotwo.com.miclubapp.ClubApplication;
import clubs.zerotwo.com.miclubapp.ClubContext;
import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.events.ClubField;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.springframework.core.io.FileSystemResource;
import org.springframework.util.MultiValueMap;

/**
 * Base of the club's form screens. The screen hands over its views (parentClubLayout,
 * mProgressView, parentFields) and calls setupClubInfo first; the base then gives it the
 * ClubContext, the image options, the progress indicator, the dialogs, the list chooser, the
 * certificate picture and the club's extra fields.
 */
@EActivity
public abstract class ClubFormActivity extends Activity {
    /** The request code of the picture picker; the screens use small numbers of their own. */
    private static final int REQUEST_PICK_IMAGE = 101;

    /**
     * Null until setupClubInfo has run, as are options.
     */
    protected ClubContext mContext;
    /** The screen's root layout. */
    protected ViewGroup parentClubLayout;
    /** Shown while the screen waits for the service. */
    protected View mProgressView;
    /** The vertical layout the extra fields are drawn into. */
    protected LinearLayout parentFields;
    /** For images loaded with Universal Image Loader: the placeholder, also on failure. */
    protected DisplayImageOptions options;
    /** Which picture the screen asked for in takePictureNew, kept while the picker is open. */
    @InstanceState
    protected int paramPhotoRequested;
    /** The club's extra fields: repaintFields draws them, checkFields reads them back. */
    protected ArrayList<ClubField> fields;

    /**
     * Called first when the screen's views are there: takes the app's ClubContext and builds the
     * image options. showUp shows the action bar's up button, which closes the screen; a title
     * that is not null replaces the screen's label.
     */
    public void setupClubInfo(boolean showUp, String title) {
        // The manifest's application class must be ClubApplication, or this cast throws
        // ClassCastException.
        mContext = ((ClubApplication) getApplication()).getContext();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.thumbail_empty)
                .showImageForEmptyUri(R.drawable.thumbail_empty)
                .showImageOnFail(R.drawable.thumbail_empty)
                .cacheInMemory(true)
                .build();

        ActionBar actionBar = getActionBar();
        // Without an action bar the up button is skipped; the title is still set.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showUp);
        }
        if (title != null) {
            setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @UiThread
    public void showProgressDialog(boolean show) {
        // mProgressView must be assigned before the first call; @UiThread lets background work
        // call this.
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @UiThread
    public void showDialogResponse(String message) {
        // The OK button has no listener and only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok, null)
                .show();
    }

    /**
     * A message with one button, whose text is buttonTextRes: the button calls doButtonPositive,
     * cancelling the dialog calls doButtonNegative.
     */
    @UiThread
    public void showMessageOneButton(String message, int buttonTextRes, final AlertMessageDialogFragmentListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(buttonTextRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The button dismisses without cancelling, so after it doButtonNegative is
                        // not called; listener must not be null.
                        listener.doButtonPositive();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.doButtonNegative();
                    }
                })
                .show();
    }

    /**
     * A date picker opened on today. The listener gets the calendar month, 1 to 12: the +1 on the
     * picker's 0-based month happens here and nowhere else.
     */
    public void showDatePickerDialog(final DateDialogFragmentListener listener) {
        // Calendar.MONTH is 0-based like the picker's month, so today needs no conversion on the
        // way in.
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                listener.onDateSelected(year, month + 1, dayOfMonth);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The service's date format, yyyy-MM-dd; month is the calendar month, 1 to 12, as
     * DateDialogFragmentListener gives it.
     */
    public String getStringDateFormat(int year, int month, int day) {
        // Locale.US keeps the digits ASCII on any device locale; zero padding turns month 3 into
        // 03 and year 987 into 0987.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * A single-choice list of choices with the one at checked marked; nothing when there are no
     * choices.
     */
    public void showListChoiceDialog(String[] choices, int checked, String title, SingleChoiceDialogFragment.SingleChoiceFragmentListener listener) {
        // Only null stops here; an empty array still opens an empty list.
        if (choices == null) {
            return;
        }
        SingleChoiceDialogFragment.newInstance(choices, checked, title, listener)
                .show(getFragmentManager(), "singleChoice");
    }

    /**
     * Starts the list of choices for activity's result under requestCode; the result carries the
     * chosen index in ClubListActivity.PARAM_ID_FOR_RESULT. A title that is not null titles the
     * list.
     */
    public void showIntentList(Activity activity, String[] choices, String title, int requestCode) {
        // Leaving the list with back gives RESULT_CANCELED and no data.
        ClubListActivity_.intent(activity).choices(choices).title(title).startForResult(requestCode);
    }

    /**
     * Opens the picker for an image; which (e.g. 1 or 2) is kept in paramPhotoRequested for the
     * screen. The picked image reaches setCurrentPhotoTakePath.
     */
    public void takePictureNew(int which) {
        // @InstanceState keeps it if this activity is recreated while the picker is in front.
        paramPhotoRequested = which;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Handles the picture picker's result: the picked image is copied into the cache folder and
     * handed to setCurrentPhotoTakePath. Other request codes are the screen's.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a Uri does nothing; setCurrentPhotoTakePath is not
        // called.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // createParamFile opens getOriginalPath as a File, so the picked Uri is turned
                // into a real file first.
                String path = copyToCache(data.getData());
                setCurrentPhotoTakePath(new ChosenImage(path, path));
            } catch (IOException e) {
                showDialogResponse(getString(R.string.image_read_error));
            }
        }
    }

    /**
     * A new file each time, so an image shown from an earlier path is not taken from a cache.
     */
    private String copyToCache(Uri uri) throws IOException {
        // createTempFile picks a new unused name each call; the system may clear the cache folder.
        File file = File.createTempFile("certificado", ".jpg", getCacheDir());
        // try-with-resources closes both streams, also when reading or writing fails; the
        // IOException reaches onActivityResult.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // Only the count read is written; the last chunk is usually shorter than 8192 bytes.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file.getPath();
    }

    /**
     * The image picked with takePictureNew; the screen overrides this to keep and show it.
     */
    protected void setCurrentPhotoTakePath(ChosenImage chosen) {
    }

    /**
     * Adds the image's file to data under name, as a file part: the form is then sent multipart.
     */
    public void createParamFile(MultiValueMap<String, Object> data, ChosenImage image, String name) throws IOException {
        File file = new File(image.getOriginalPath());
        // Checked here so a missing file fails at building the form, not while sending it.
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        data.add(name, new FileSystemResource(file));
    }

    /**
     * Draws fields into parentFields, one EditText each, in order: the field's name as hint, its
     * value as text.
     */
    public void repaintFields() {
        // Cleared first so a second call does not add the fields again; child i stays field i,
        // which checkFields relies on.
        parentFields.removeAllViews();
        for (ClubField field : fields) {
            EditText editText = new EditText(this);
            editText.setHint(field.name);
            editText.setText(field.value);
            parentFields.addView(editText);
        }
    }

    /**
     * Reads every drawn field back into its value. Returns false when a mandatory field ("S") is
     * empty; markErrors then puts the empty_field error on the first of them.
     */
    public boolean checkFields(boolean markErrors) {
        boolean valid = true;
        for (int i = 0; i < fields.size(); i++) {
            ClubField field = fields.get(i);
            // Assumes child i of parentFields is the EditText drawn for field i; any other view
            // added there breaks this cast.
            EditText editText = (EditText) parentFields.getChildAt(i);
            editText.setError(null);
            field.value = editText.getText().toString();
            // valid is checked first, so only the first empty mandatory field gets the error;
            // errors of earlier calls were cleared above.
            if (valid && TextUtils.isEmpty(field.value) && Utils.checkShowServiceField(field.mandatory)) {
                if (markErrors) {
                    editText.setError(getString(R.string.empty_field));
                }
                valid = false;
            }
        }
        return valid;
    }
}
