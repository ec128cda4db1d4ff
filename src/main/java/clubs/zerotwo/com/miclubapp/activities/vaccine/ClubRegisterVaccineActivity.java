/*
 * Lets a club member record vaccine doses. After the views are injected, init fills labels and
 * hints from the vaccine module configuration. It then starts getVaccinesInfo, which loads the
 * vaccine brands and the member's saved record in the background and hands them to setupUIInfo.
 * setupUIInfo either shows saved doses as read-only data or shows the editable form. The send
 * button runs validateFirstDosis or validateSecondDosis depending on what the record already
 * holds, and both end in setVaccineDosis, which posts a multipart form. Both background tasks have
 * ids so that onStop and onDestroy can cancel them.
 */
package clubs.zerotwo.com.miclubapp.activities.vaccine;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;
import clubs.zerotwo.com.miclubapp.activities.forms.ClubFormActivity;
import clubs.zerotwo.com.miclubapp.dialogs.AlertMessageDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener;
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment;
import clubs.zerotwo.com.miclubapp.net.ClubServiceClient;
import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.view.ClubSimpleImageLoadingListener;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.ClubServerResponse;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineBrand;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineEntity;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineUserInformation;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.VaccineModuleContext;

import com.dingo.activities.GalleryPagerActivity;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.api.BackgroundExecutor;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.activity_register_vaccine)
public class ClubRegisterVaccineActivity extends ClubFormActivity {
    /**
     * Request code for the brand list opened by showVaccines; onActivityResult handles a result
     * only when its request code matches this value.
     */
    private int REQUEST_VACCINES = 2;
    @ViewById
    EditText setVaccine;
    @ViewById
    EditText setDate;
    @ViewById
    EditText setDate2;
    @ViewById
    Button setFile;
    @ViewById
    Button setFile2;
    @ViewById
    EditText setPlace;
    @ViewById
    EditText setPlace2;
    @ViewById
    EditText setEntity;
    @ViewById
    ImageView imageViewPrev;
    @ViewById
    ImageView imageViewPrev2;

    @ViewById
    ProgressBar progress;
    @ViewById
    ProgressBar progress2;
    @ViewById
    ViewGroup imageViewParent;
    @ViewById
    ViewGroup imageViewParent2;
    @ViewById
    ImageView image;
    @ViewById
    ImageView image2;
    @ViewById
    TextView title1;
    @ViewById
    TextView title2;
    @ViewById
    TextView title3;
    @ViewById
    TextView title33;
    @ViewById
    TextView title4;
    @ViewById
    TextView title44;
    @ViewById
    TextView textCertified1;
    @ViewById
    TextView textCertified2;

    @ViewById
    ViewGroup registerFirstVaccine;
    @ViewById
    ViewGroup registerSecondVaccine;
    @ViewById
    ViewGroup registerFirstVaccineData;
    @ViewById
    ViewGroup registerSecondVaccineData;
    @ViewById
    Button sendButton;
    @ViewById
    View mServiceProgressView;
    @ViewById
    RelativeLayout parentLayout;
    @ViewById
    LinearLayout parentFieldsLayout;


    /**
     * One field holds the picture for either dose. A pick made through setFile or setFile2
     * replaces any earlier pick, and the submission sends whatever this field holds at that
     * moment.
     */
    @InstanceState
    ChosenImage choosenImage;
    /**
     * Not kept as instance state: it is set either from the brand picker or from the saved record
     * in setupUIInfo.
     */
    ClubVaccineBrand mVaccineSelected;
    /**
     * Filled only by getVaccinesInfo; findVaccineById and showVaccines treat null as "no brands
     * loaded".
     */
    List<ClubVaccineBrand> mVaccines;
    @InstanceState
    ClubMember mMember;
    @InstanceState
    String sDate = "";
    @InstanceState
    String sDate2 = "";
    @InstanceState
    String sPlace;
    @InstanceState
    String sPlace2;
    @InstanceState
    String sEntity;
    @InstanceState
    ClubVaccineUserInformation mInformation;
    @InstanceState
    ClubVaccineEntity entitySelected;

    @Bean
    ClubServiceClient service;
    @StringRes(R.string.activity_vaccine_register_action)
    String saveVaccineAction;

    ClubVaccineConfiguration configuration;
    String[] optionsEntity;
    /**
     * Index of the last chosen entity, passed back to the choice dialog so the dialog opens with
     * that entry preselected.
     */
    int possel = 0;

    @AfterViews
    void init(){
        // Points the fields inherited from ClubFormActivity at this screen's views, so the
        // inherited helpers draw progress and dynamic fields into this layout.
        parentClubLayout = parentLayout;
        mProgressView = mServiceProgressView;
        parentFields = parentFieldsLayout;

        setupClubInfo(true, null);
        mMember = mContext.getMemberInfo(null);

        configuration = VaccineModuleContext.getInstance().getVaccineConfig();

        if(configuration != null){
            String stringText;

            setEntity.setHint(Utils.getStringText(getString(R.string.activity_vaccine_register_entity), configuration.entityLabel));
            title1.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_entity), configuration.entityVaccineLabel));
            setVaccine.setHint(Utils.getStringText(getString(R.string.activity_vaccine_register_brand), configuration.brandLabel));
            title2.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_brand), configuration.brandLabel));
            // One place label serves as the hint and the title for both doses.
            stringText = Utils.getStringText(getString(R.string.activity_vaccine_register_place), configuration.placeLabel);
            setPlace.setHint(stringText);
            setPlace2.setHint(stringText);
            title3.setText(stringText);
            title33.setText(stringText);
            setDate.setHint(Utils.getStringText(getString(R.string.activity_vaccine_register_date), configuration.datefirstLabel));
            title4.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_date), configuration.datefirstLabel));
            setDate2.setHint(Utils.getStringText(getString(R.string.activity_vaccine_register_date2), configuration.datesecondLabel));
            title44.setText(Utils.getStringText(getString(R.string.activity_vaccine_register_date2), configuration.datesecondLabel));

            textCertified1.setText(Utils.getStringText(getString(R.string.activity_vaccine_certified_loaded), configuration.certifiedfirstLabel));
            textCertified2.setText(Utils.getStringText(getString(R.string.activity_vaccine_certified_loaded), configuration.certifiedsecondLabel));

            // In entity-list mode, the option array follows configuration.entities order, so the
            // dialog index maps straight back. For example, entities [A, B] give options [A, B],
            // and choosing index 1 selects B. TYPE_NULL keeps the keyboard from typing into the
            // field, so its text comes only from the dialog.
            if(configuration.isSelectEntityType() && configuration.entities.size()>0){
                optionsEntity = new String[configuration.entities.size()];
                for(int i=0; i<configuration.entities.size(); i++){
                    optionsEntity[i] = configuration.entities.get(i).name;
                }
                setEntity.setInputType(InputType.TYPE_NULL);
            }
        }
        // Without a member id nothing is loaded, so brands stay null and setupUIInfo never runs.
        if(mMember!=null && !TextUtils.isEmpty(mMember.idMember))
            getVaccinesInfo();
    }

    /**
     * fields takes the configuration's list before cleanFields is called on the configuration;
     * repaintFields then draws the extra dose fields. It does nothing when there is no
     * configuration or no fields.
     */
    private void setFormDataInfo() {
        if (configuration != null && configuration.fields != null && configuration.fields.size() > 0) {
            fields = (ArrayList)configuration.fields;
            configuration.cleanFields();
            repaintFields();
        }
    }

    /**
     * Stores both the index and the entity object. validateFirstDosis later reads the field's text
     * into sEntity, while setVaccineDosis sends entitySelected.id.
     */
    @Click
    public void setEntity(){
        showListChoiceDialog(optionsEntity, possel, getString(R.string.labor_select_compensatories), new SingleChoiceDialogFragment.SingleChoiceFragmentListener() {
            @Override
            public void onChoicesSelected(String option, int p) {
                possel = p;
                entitySelected = configuration.entities.get(possel);
                setEntity.setText(entitySelected.name);
            }
        });
    }


    /**
     * The chosen date is kept in sDate apart from the field text. Validation and submission read
     * sDate, so a first-dose date counts only when it was picked through this dialog.
     */
    @Click
    public void setDate(){
        showDatePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sDate = getStringDateFormat(year, month, day);
                setDate.setText(sDate);
            }
        });
    }

    /**
     * Same as setDate, but for the second dose; the value is kept in sDate2.
     */
    @Click
    public void setDate2(){
        showDatePickerDialog(new DateDialogFragmentListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                sDate2 = getStringDateFormat(year, month, day);
                setDate2.setText(sDate2);
            }
        });
    }

    /**
     * Chooses which dose to validate from the saved record. With no record, or no first dose on
     * record, the first dose is validated. With a first dose on record for a two-dose brand and no
     * second dose, the second dose is validated. In any other case, including a brand id not found
     * in mVaccines, the click does nothing.
     */
    @Click
    public void sendButton() {
        if(mInformation!=null){
            ClubVaccineBrand findVaccine = findVaccineById(mInformation.idVaccine);

            if (mInformation.isUserFirstDosisVaccine() == false){
                validateFirstDosis();
            }else {
                if (findVaccine != null && findVaccine.dosis == 2 && mInformation.isUserSecondDosisVaccine() == false){
                    validateSecondDosis();
                }
            }
        }else
            validateFirstDosis();
    }

    /**
     * Clears old errors, then checks date, place, photo and the dynamic fields in that order. It
     * stops at the first failure, and each check applies only when Utils.checkShowServiceField
     * accepts that field's mandatory flag.
     */
    private void validateSecondDosis() {
        if(configuration==null)
            return;

        setDate2.setError(null);
        setPlace2.setError(null);

        // The place is read from the field here, while the date comes from sDate2, which only the
        // date dialog sets.
        sPlace2 = setPlace2.getText().toString();

        if (TextUtils.isEmpty(sDate2) && Utils.checkShowServiceField(configuration.dateSecondDosisMandatory)) {
            setDate2.setError(getString(R.string.empty_field));
            return;
        }

        if(TextUtils.isEmpty(sPlace2) && Utils.checkShowServiceField(configuration.placeSecondDosisMandatory)){
            setPlace2.setError(getString(R.string.empty_field));
            return;
        }

        if(choosenImage==null && Utils.checkShowServiceField(configuration.certifiedSecondDosisMandatory)){
            showDialogResponse(getString(R.string.empty_image));
            return;
        }
        if (configuration.fields != null && configuration.fields.size() > 0) {
            if(!checkFields(true))
                return;
        }
        setVaccineDosis(2);
    }

    /**
     * Clears old errors, then checks entity, place, brand, date, photo and the dynamic fields in
     * that order. It stops at the first failing check, and submits dose 1 only when every check
     * passes.
     */
    private void validateFirstDosis() {
        if(configuration==null)
            return;
        setVaccine.setError(null);
        setDate.setError(null);
        setPlace.setError(null);
        setEntity.setError(null);

        sEntity = setEntity.getText().toString();

        if (TextUtils.isEmpty(sEntity) && Utils.checkShowServiceField(configuration.entityDosisMandatory)) {
            setEntity.setError(getString(R.string.empty_field));
            return;
        }

        sPlace = setPlace.getText().toString();

        if(TextUtils.isEmpty(sPlace) && Utils.checkShowServiceField(configuration.placeFirstDosisMandatory)){
            setPlace.setError(getString(R.string.empty_field));
            return;
        }

        if (mVaccineSelected==null && Utils.checkShowServiceField(configuration.brandMandatory)) {
            setVaccine.setError(getString(R.string.empty_field));
            return;
        }

        if (TextUtils.isEmpty(sDate) && Utils.checkShowServiceField(configuration.dateFirstDosisMandatory)) {
            setDate.setError(getString(R.string.empty_field));
            return;
        }

        if(choosenImage==null && Utils.checkShowServiceField(configuration.certifiedFirstDosisMandatory)){
            showDialogResponse(getString(R.string.empty_image));
            return;
        }
        if (configuration.fields != null && configuration.fields.size() > 0) {
            if(!checkFields(true))
                return;
        }
        setVaccineDosis(1);
    }


    /**
     * Runs on the background executor under the id "setVaccine", which onStop and onDestroy
     * cancel. The dose number picks which place and date strings are sent. For dose 2 the brand
     * and entity values still go out, taken from the saved record through setupUIInfo and
     * setInfoVaccine1.
     */
    @Background(id="setVaccine")
    public void setVaccineDosis(int dosis){
        if (mMember == null)
            return;

        showProgressDialog(true);
        try {

            MultiValueMap<String, Object> data = new LinkedMultiValueMap<String, Object>();
            data.add("action", saveVaccineAction );
            // The user id is looked up again from mContext, not taken from mMember.
            data.add(mContext.getKeyParamWSUserId(), mContext.getMemberInfo(null).idMember);
            if(mVaccineSelected != null)
                data.add("IDVacuna", mVaccineSelected.id);
            data.add("Lugar", dosis==1 ? sPlace : sPlace2);
            data.add("Fecha", dosis==1 ? sDate : sDate2);
            // The entity id is sent only in list mode with a selection; the free-text entity is
            // always sent.
            if(configuration.isSelectEntityType() && entitySelected!=null)
                data.add("IDEntidad", entitySelected.id);
            data.add("Entidad", sEntity);
            data.add("Dosis", ""+dosis);

            if (choosenImage != null) {
                createParamFile(data, choosenImage, "Foto");
            }

            // Dynamic dose fields go out as one value built by the configuration.
            if(configuration.fields != null && configuration.fields.size()>0)
                data.add("CamposDosis", configuration.getValuesForm());

            ClubServerResponse response = service.sendPostAction(this, data);
            // A null response or an empty message shows nothing and leaves the screen open. A
            // non-empty message must be confirmed before the result is returned.
            if(response!=null && !TextUtils.isEmpty(response.message)){
                showMessageOneButton(response.message, R.string.dialog_ok, new AlertMessageDialogFragmentListener() {
                    @Override
                    public void doButtonPositive() {
                        // Returns the launching intent with RESULT_OK and closes the screen.
                        Intent intent = getIntent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void doButtonNegative() {

                    }
                });
            }
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        // Reached after a success and after either caught exception, so the progress indicator is
        // always hidden.
        showProgressDialog(false);
    }

    @Click
    public void setVaccine(){
        if(mVaccines != null)
            showVaccines();
    }

    @Click
    public void setFile(){
        takePictureNew(1);
    }

    @Click
    public void setFile2(){
        takePictureNew(2);
    }

    /**
     * Keeps the chosen image and shows its thumbnail in the preview for the dose that asked. The
     * inherited paramPhotoRequested is compared with the same 1 and 2 that setFile and setFile2
     * pass to takePictureNew.
     */
    @Override
    protected void setCurrentPhotoTakePath(ChosenImage chosen) {
        if (chosen == null) {
            return;
        }
        choosenImage = chosen;
        if (paramPhotoRequested == 1) {
            Picasso.with(this).load("file:///" + chosen.getThumbnailPath()).into(imageViewPrev);
        }
        if (paramPhotoRequested == 2) {
            Picasso.with(this).load("file:///" + chosen.getThumbnailPath()).into(imageViewPrev2);
        }
    }

    /**
     * Brands are fetched before the user record because setupUIInfo needs mVaccines to resolve the
     * record's vaccine id. If the brand call fails, the record is not fetched, yet setupUIInfo
     * still runs with whatever mInformation holds.
     */
    @Background(id="getVaccinesInfo")
    public void getVaccinesInfo(){
        if(mMember==null)
            return;

        showProgressDialog(true);
        try{
            mVaccines= service.getVaccineBrands();
            mInformation = service.getInfoUserVaccine(mMember.idMember);
        } catch (IOException | ClubServiceClient.TimeOutException e) {
            showDialogResponse(getString(R.string.conection_error));
        } catch (ClubServiceClient.ServerDataException e) {
            showDialogResponse(e.getMessage());
        }
        showProgressDialog(false);

        setupUIInfo();
    }

    /**
     * Decides the screen state. No record, or no first dose on record, gives the editable form
     * with the send button. A first dose on a two-dose brand with the second missing shows the
     * first dose read-only, plus the second-dose block and the form. When both doses are on
     * record, both are shown read-only and sending is hidden. Any other brand, or an id not found
     * in mVaccines, hides the second-dose blocks and the send button.
     */
    @UiThread
    public void setupUIInfo(){

        if(mInformation != null){

            ClubVaccineBrand  findVaccine = findVaccineById(mInformation.idVaccine);

            if (mInformation.isUserFirstDosisVaccine() == true){

                mVaccineSelected = findVaccine;

                setInfoVaccine1();

                if (findVaccine != null && findVaccine.dosis == 2){

                    if (mInformation.isUserSecondDosisVaccine() == true){
                        sendButton.setVisibility(View.GONE);
                        setInfoVaccine2();

                    }else{
                        registerSecondVaccine.setVisibility(View.VISIBLE);
                        sendButton.setVisibility(View.VISIBLE);
                        setFormDataInfo();
                    }
                }else {
                    registerSecondVaccine.setVisibility(View.GONE);
                    registerSecondVaccineData.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);
                }

            }else{
                sendButton.setVisibility(View.VISIBLE);
                setFormDataInfo();
            }

        }else {
            sendButton.setVisibility(View.VISIBLE);
            setFormDataInfo();
        }
    }

    /**
     * Linear search by id. It returns null for an empty id, for no loaded brands or for no match,
     * and returns the first match if ids repeat.
     */
    private ClubVaccineBrand findVaccineById (String idSearch){
        if(TextUtils.isEmpty(idSearch))
            return null;

        if(mVaccines == null)
            return null;

        for (ClubVaccineBrand vaccine : mVaccines){
            if (vaccine.id.equals(idSearch)){
                return vaccine;
            }
        }
        return null;
    }

    /**
     * Fills the first-dose fields from the record and locks them. sEntity and entitySelected are
     * set here so that a later second-dose submission still sends the entity.
     */
    private void setInfoVaccine1(){
        setEntity.setText(mInformation.entity);
        sEntity = setEntity.getText().toString();
        setEntity.setEnabled(false);
        if(configuration != null && configuration.isSelectEntityType())
            entitySelected = new ClubVaccineEntity(mInformation.idEntity, mInformation.entity);
        setVaccine.setText(mInformation.brand);
        setVaccine.setEnabled(false);
        setDate.setText(mInformation.dateFirstDosis);
        setDate.setEnabled(false);
        setPlace.setText(mInformation.placeFirstDosis);
        setPlace.setEnabled(false);
        setFile.setVisibility(View.GONE);
        registerFirstVaccineData.setVisibility(View.VISIBLE);

        loadImageInView(imageViewParent, image, progress, mInformation.photoFirstDosis);
    }

    /**
     * Shows the second-dose values read-only and hides the button for attaching a second-dose
     * file.
     */
    private void setInfoVaccine2(){
        setDate2.setText(mInformation.dateSecondDosis);
        setDate2.setEnabled(false);
        setPlace2.setText(mInformation.placeSecondDosis);
        setPlace2.setEnabled(false);
        registerSecondVaccine.setVisibility(View.VISIBLE);
        registerSecondVaccineData.setVisibility(View.VISIBLE);
        setFile2.setVisibility(View.GONE);

        loadImageInView(imageViewParent2, image2, progress2, mInformation.photoSecondDosis);
    }

    /**
     * With a photo URL, loads the photo with the inherited options and lets a tap open a one-image
     * gallery at index 0 with an empty caption. Without one, shows the empty thumbnail and hides
     * the spinner, since no load will end it.
     */
    private void loadImageInView(ViewGroup viewGroup, ImageView imageView, ProgressBar progress, String photoUrl) {
        if (!TextUtils.isEmpty(photoUrl)) {
            ImageLoader.getInstance().displayImage(photoUrl, imageView, options, new ClubSimpleImageLoadingListener(progress));
            viewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] images = {photoUrl};
                    String[] texts = {""};
                    Intent i = new Intent(ClubRegisterVaccineActivity.this, GalleryPagerActivity.class);
                    i.putExtra("IMAGES_PARAMETER", images);
                    i.putExtra("TEXTS_PARAMETER", texts);
                    i.putExtra("INDEX_PARAMETER", 0);
                    i.putExtra("TITLE_PARAMETER", ClubRegisterVaccineActivity.this.getString(R.string.title_activity_vaccines));
                    startActivity(i);
                }
            });
        } else {
            imageView.setImageResource(R.drawable.thumbail_empty);
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * The choices keep mVaccines order, so the index returned to onActivityResult maps back to the
     * same brand.
     */
    @UiThread
    public void showVaccines(){
        if(mVaccines==null || mVaccines.size()<=0)
            return;

        String[] listChoices = new String[mVaccines.size()];

        for(int i=0; i<mVaccines.size(); i++){
            listChoices[i] = mVaccines.get(i).name;
        }

        showIntentList(this, listChoices, null, REQUEST_VACCINES);
    }

    /**
     * Progress is hidden for every result, including those the superclass handles.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showProgressDialog(false);


        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_VACCINES) {

            if(mVaccines!=null) {
                // The picker returns the chosen position as a string. For example, "1" selects the
                // second entry of mVaccines.
                int id = Integer.parseInt(data.getStringExtra("PARAM_ID_FOR_RESULT"));
                mVaccineSelected = mVaccines.get(id);
                setVaccine.setText(mVaccineSelected.name);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true lets running tasks be interrupted as well as dropping queued ones.
        BackgroundExecutor.cancelAll("getVaccinesInfo", true);
        BackgroundExecutor.cancelAll("setVaccine", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here too stops loading and saving as soon as the screen is no longer visible,
        // not only when it is destroyed.
        BackgroundExecutor.cancelAll("getVaccinesInfo", true);
        BackgroundExecutor.cancelAll("setVaccine", true);
    }
}
