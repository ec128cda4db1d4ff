/*
 * Drives the vaccine registration screen under Robolectric. Each test sets the shared vaccine
 * configuration and registers replies for the brand list and the member's record through open. It
 * then works the form through clicks, dialogs and returned activity results, and checks the form
 * state, the validation errors, or the registerVaccine request and the reply shown. Background
 * work runs inline and the main looper is drained after each action, so every check sees the
 * finished result.
 */
package clubs.zerotwo.com.miclubapp.activities.vaccine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import clubs.zerotwo.com.miclubapp.ClientTestBase;
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.ClubVaccineConfiguration;
import clubs.zerotwo.com.miclubapp.wrappers.vaccination.VaccineModuleContext;

import com.dingo.activities.GalleryPagerActivity;
import com.fasterxml.jackson.databind.ObjectMapper;

import clubserver.ClubServer;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClubRegisterVaccineActivityTest extends ClientTestBase {
    /**
     * Brand V1 needs one dose and V2 two; index 0 and 1 in chooseBrand pick them in this order.
     */
    private static final String BRANDS = "[{'id':'V1','name':'Una','dosis':1},{'id':'V2','name':'Dos','dosis':2}]";
    /**
     * A fragment spliced into configuration JSON, with two entities that the entity dialog lists
     * in this order.
     */
    private static final String ENTITIES = "'selectEntity':'S','entities':[{'id':'E1','name':'Centro Uno'},{'id':'E2','name':'Centro Dos'}]";
    /**
     * A record with the first dose done on V2 at entity E1; the string is left open so each test
     * closes it with its own secondDosis value.
     */
    private static final String FIRST_DONE = "{'idVaccine':'V2','brand':'Dos','idEntity':'E1','entity':'Centro Uno','firstDosis':'S',"
            + "'dateFirstDosis':'2021-04-01','placeFirstDosis':'Sede','photoFirstDosis':'http://127.0.0.1:1/c1.jpg'";

    @Before
    public void setUp() {
        // Background tasks run inline so requests finish within the click that starts them.
        BackgroundExecutor.setExecutor(Runnable::run);
        ClubMember member = new ClubMember();
        member.idMember = "1001";
        // The stored member supplies the IDSocio 1001 that the registration must send.
        context.writeMemberInfo(member);
    }

    @After
    public void tearDown() {
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        // The shared configuration is cleared so it cannot carry into other tests.
        VaccineModuleContext.getInstance().setVaccineConfig(null);
    }

    @Test
    public void registersTheFirstDoseAndClosesOnTheServersMessage() throws Exception {
        // Only one dynamic field, F1, is configured, and it is mandatory.
        ClubRegisterVaccineActivity a = open("{'brandLabel':'Marca X','entityLabel':'Centro X'," + ENTITIES
                + ",'fields':[{'id':'F1','name':'Lote','mandatory':'S'}]}", "[]");
        assertEquals("Marca X", a.title2.getText().toString());
        assertEquals("Marca X", a.setVaccine.getHint().toString());
        assertEquals("Centro X", a.setEntity.getHint().toString());
        // title3 shows this text although the configuration sets no label for it.
        assertEquals("Lugar de vacunación", a.title3.getText().toString());
        assertEquals(View.VISIBLE, a.sendButton.getVisibility());

        a.setEntity.performClick();
        idle();
        // Item 1 of the entity dialog is E2, Centro Dos, which the request sends as IDEntidad and
        // Entidad.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        chooseBrand(a, 1);
        a.setPlace.setText("Sede Norte");
        // The picker month is zero-based, so month 4 becomes the 2021-05-20 sent as Fecha.
        chooseDate(a.setDate, 2021, 4, 20);
        ((EditText) a.parentFieldsLayout.getChildAt(0)).setText("L-77");
        attachPicture(a, a.setFile);
        server.reply("registerVaccine", "{\"status\":true,\"message\":\"Registro guardado\"}");
        send(a);

        ClubServer.Request sent = server.last("registerVaccine");
        assertEquals("1001", sent.param("IDSocio"));
        assertEquals("V2", sent.param("IDVacuna"));
        assertEquals("E2", sent.param("IDEntidad"));
        assertEquals("Centro Dos", sent.param("Entidad"));
        assertEquals("Sede Norte", sent.param("Lugar"));
        assertEquals("2021-05-20", sent.param("Fecha"));
        // With an empty record the dose being registered is the first, so Dosis is 1.
        assertEquals("1", sent.param("Dosis"));
        assertEquals("[{\"id\":\"F1\",\"value\":\"L-77\"}]", sent.param("CamposDosis"));
        assertTrue(sent.files.containsKey("Foto"));
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Registro guardado", shadowOf(message).getMessage().toString());
        // Confirming the server's message sets RESULT_OK and finishes the screen.
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void showsTheFormStateOfTheMembersRecord() throws Exception {
        String config = "{" + ENTITIES + ",'fields':[{'id':'F1','name':'Lote'}]}";
        // First dose done, second not: the first dose's data is shown, and the second dose form
        // and send button appear.
        ClubRegisterVaccineActivity second = open(config, "[" + FIRST_DONE + ",'secondDosis':'N'}]");
        assertFalse(second.setEntity.isEnabled());
        assertEquals("Centro Uno", second.setEntity.getText().toString());
        assertEquals("Dos", second.setVaccine.getText().toString());
        assertEquals("2021-04-01", second.setDate.getText().toString());
        // The first dose's certificate button is hidden.
        assertEquals(View.GONE, second.setFile.getVisibility());
        assertEquals(View.VISIBLE, second.registerFirstVaccineData.getVisibility());
        assertEquals(View.VISIBLE, second.registerSecondVaccine.getVisibility());
        assertEquals(View.VISIBLE, second.sendButton.getVisibility());
        // The one configured field is laid out for the pending second dose.
        assertEquals(1, second.parentFieldsLayout.getChildCount());

        // Both doses done: nothing is left to send, so the send button and dynamic fields are
        // gone, and the second dose's data is shown read-only.
        ClubRegisterVaccineActivity both = open(config, "[" + FIRST_DONE + ",'secondDosis':'S','dateSecondDosis':'2021-05-01'}]");
        assertEquals(View.GONE, both.sendButton.getVisibility());
        assertEquals(View.VISIBLE, both.registerSecondVaccineData.getVisibility());
        assertEquals("2021-05-01", both.setDate2.getText().toString());
        assertFalse(both.setDate2.isEnabled());
        assertEquals(View.GONE, both.setFile2.getVisibility());
        assertEquals(0, both.parentFieldsLayout.getChildCount());

        // Brand V1 needs one dose, so with the first done there is no second dose section and
        // nothing to send.
        ClubRegisterVaccineActivity single = open(config, "[{'idVaccine':'V1','brand':'Una','firstDosis':'S'}]");
        assertEquals("Una", single.setVaccine.getText().toString());
        assertEquals(View.GONE, single.sendButton.getVisibility());
        assertEquals(View.GONE, single.registerSecondVaccine.getVisibility());
    }

    @Test
    public void validationStopsAtTheFirstEmptyMandatoryField() throws Exception {
        // Every fixed field and the dynamic field are mandatory; each send below fills one more
        // and expects the error to move to the next.
        ClubRegisterVaccineActivity a = open("{'entityDosisMandatory':'S','placeFirstDosisMandatory':'S','brandMandatory':'S',"
                + "'dateFirstDosisMandatory':'S','certifiedFirstDosisMandatory':'S','fields':[{'id':'F1','name':'Lote','mandatory':'S'}]}", "[]");
        EditText field = (EditText) a.parentFieldsLayout.getChildAt(0);

        // Validation goes in this order: entity, place, brand, first dose date, certificate photo,
        // then dynamic fields. Only the first gap is marked.
        send(a);
        assertEquals("Este campo es obligatorio", a.setEntity.getError().toString());
        assertNull(a.setPlace.getError());
        a.setEntity.setText("Centro");
        send(a);
        assertNull(a.setEntity.getError());
        assertEquals("Este campo es obligatorio", a.setPlace.getError().toString());
        assertNull(a.setVaccine.getError());
        a.setPlace.setText("Sede");
        send(a);
        assertEquals("Este campo es obligatorio", a.setVaccine.getError().toString());
        assertNull(a.setDate.getError());
        chooseBrand(a, 0);
        send(a);
        assertEquals("Este campo es obligatorio", a.setDate.getError().toString());
        chooseDate(a.setDate, 2021, 0, 5);
        send(a);
        // A missing certificate is reported in an alert rather than on a field.
        assertEquals("Debe adjuntar la foto del certificado", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(field.getError());
        attachPicture(a, a.setFile);
        send(a);
        assertEquals("Este campo es obligatorio", field.getError().toString());
        // No attempt reached the server, since each one stopped at a gap.
        assertTrue(server.requests().stream().noneMatch(r -> "registerVaccine".equals(r.action)));
    }

    @Test
    public void registersTheSecondDose() throws Exception {
        // Only the second dose's date and place are mandatory here, while entity and brand come
        // from the stored record.
        ClubRegisterVaccineActivity a = open("{" + ENTITIES + ",'dateSecondDosisMandatory':'S','placeSecondDosisMandatory':'S'}",
                "[" + FIRST_DONE + ",'secondDosis':'N'}]");
        send(a);
        assertEquals("Este campo es obligatorio", a.setDate2.getError().toString());
        // Month 5 is June, giving the 2021-06-03 sent as Fecha.
        chooseDate(a.setDate2, 2021, 5, 3);
        a.setPlace2.setText("Sede Sur");
        attachPicture(a, a.setFile2);
        server.reply("registerVaccine", "{\"status\":true,\"message\":\"Segunda dosis guardada\"}");
        send(a);

        ClubServer.Request sent = server.last("registerVaccine");
        assertEquals("2", sent.param("Dosis"));
        assertEquals("V2", sent.param("IDVacuna"));
        // Entity E1 and brand V2 come from the stored first dose, not from new choices.
        assertEquals("E1", sent.param("IDEntidad"));
        assertEquals("Centro Uno", sent.param("Entidad"));
        assertEquals("Sede Sur", sent.param("Lugar"));
        assertEquals("2021-06-03", sent.param("Fecha"));
        assertTrue(sent.files.containsKey("Foto"));
        assertEquals("Segunda dosis guardada", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aSendWithOptionalFieldsLeftEmptyShowsTheServersError() throws Exception {
        // With an empty configuration the send goes out with only a picture attached.
        ClubRegisterVaccineActivity a = open("{}", "[]");
        attachPicture(a, a.setFile);
        fail("registerVaccine", "Cupo lleno");
        send(a);
        // An unset date is sent as an empty Fecha.
        assertEquals("", server.last("registerVaccine").param("Fecha"));
        // A failing reply is shown with the Error del servidor prefix, and the screen stays open.
        assertEquals("Error del servidor: Cupo lleno", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void withoutAConfigurationTheMembersRecordStillShows() throws Exception {
        // With no configuration set, the screen still shows the send button and the stored record.
        ClubRegisterVaccineActivity none = open(null, "[]");
        assertEquals(View.VISIBLE, none.sendButton.getVisibility());

        ClubRegisterVaccineActivity second = open(null, "[" + FIRST_DONE + ",'secondDosis':'N'}]");
        assertEquals("Centro Uno", second.setEntity.getText().toString());
        assertEquals(View.VISIBLE, second.registerSecondVaccine.getVisibility());
        assertEquals(View.VISIBLE, second.sendButton.getVisibility());
    }

    @Test
    public void aStoredCertificateOpensInTheGallery() throws Exception {
        ClubRegisterVaccineActivity a = open("{}", "[" + FIRST_DONE + ",'secondDosis':'N'}]");
        // Tapping the stored certificate opens the gallery with that one photo, an empty caption,
        // index 0 and the Vacunación title.
        a.imageViewParent.performClick();

        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(GalleryPagerActivity.class.getName(), gallery.getComponent().getClassName());
        assertArrayEquals(new String[]{"http://127.0.0.1:1/c1.jpg"}, gallery.getStringArrayExtra("IMAGES_PARAMETER"));
        assertArrayEquals(new String[]{""}, gallery.getStringArrayExtra("TEXTS_PARAMETER"));
        assertEquals(0, gallery.getIntExtra("INDEX_PARAMETER", -1));
        assertEquals("Vacunación", gallery.getStringExtra("TITLE_PARAMETER"));
    }

    /** Opens the screen with the configuration (JSON, ' for "; or none) and the member's record reply. */
    private ClubRegisterVaccineActivity open(String configuration, String record) throws Exception {
        // Setting the shared instance before building the screen lets the screen read it as it
        // starts.
        VaccineModuleContext.getInstance().setVaccineConfig(configuration == null ? null
                : new ObjectMapper().readValue(configuration.replace('\'', '"'), ClubVaccineConfiguration.class));
        // Brand and record replies are registered again on each call, so one test can open several
        // screens with different records.
        ok("getVaccines", BRANDS.replace('\'', '"'));
        ok("getInfoUserVaccine", record.replace('\'', '"'));
        ClubRegisterVaccineActivity a = Robolectric.buildActivity(ClubRegisterVaccineActivity_.class).setup().get();
        // Drains the looper so the brand and record replies have filled the form before the
        // checks.
        idle();
        return a;
    }

    /**
     * Clicking the brand field starts a list screen. Its result carries the chosen index as text
     * under PARAM_ID_FOR_RESULT, which picks the brand from BRANDS.
     */
    private void chooseBrand(ClubRegisterVaccineActivity a, int index) {
        a.setVaccine.performClick();
        idle();
        Intent list = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("PARAM_ID_FOR_RESULT", "" + index));
    }

    /**
     * Sets the latest date picker and confirms it; month is zero-based, as DatePickerDialog takes
     * it.
     */
    private void chooseDate(EditText dateField, int year, int month, int day) {
        dateField.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Serves four bytes for a content URI, clicks the given button, checks that it asks to pick
     * content, and returns that URI as the chosen picture.
     */
    private void attachPicture(ClubRegisterVaccineActivity a, View button) {
        Uri picture = Uri.parse("content://pictures/certificado.jpg");
        shadowOf(a.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3, 4}));
        button.performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
    }

    private void send(ClubRegisterVaccineActivity a) {
        a.sendButton.performClick();
        idle();
    }

    /**
     * Runs the main looper's pending tasks, where the screen applies the results of background
     * work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
