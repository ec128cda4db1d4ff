package clubs.zerotwo.com.miclubapp.net;

import org.androidannotations.rest.spring.annotations.Body;
import org.androidannotations.rest.spring.annotations.Get;
import org.androidannotations.rest.spring.annotations.Path;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.annotations.Rest;
import org.androidannotations.rest.spring.api.RestClientRootUrl;
import org.androidannotations.rest.spring.api.RestClientSupport;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.util.MultiValueMap;

/**
 * The club's web service: one endpoint, the operation chosen by the "action" parameter. The root
 * URL is set by ClubServiceClient.init.
 */
@Rest(converters = {StringHttpMessageConverter.class, FormHttpMessageConverter.class})
public interface ClubServiceRestPort extends RestClientRootUrl, RestClientSupport {

    // Every call goes to the single root URL. This one sends formParams as a form;
    // FormHttpMessageConverter switches to multipart when a value is not a String, such as the
    // FileSystemResource from createParamFile. The reply body comes back as a String.
    @Post("")
    String setServerPost(@Body MultiValueMap<String, Object> formParams);

    // Each GET template starts with ?, so it becomes the query string of the root URL. All of them
    // end with Version, Dispositivo, TipoApp and TokenID. The reply is the raw body text, read by
    // StringHttpMessageConverter.
    @Get("?action={action}&IDClub={idClub}&email={email}&abilitationNumber={abilitationNumber}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String cancelAutorizationAction(@Path String action, @Path String idClub, @Path String email, @Path String abilitationNumber, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // Placeholders are filled by parameter name, not position, so parameters may be listed in any
    // order.
    @Get("?action={action}&IDClub={idClub}&memberId={memberId}&guestMemberId={guestMemberId}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String cancelGuestInvitationAction(@Path String action, @Path String idClub, @Path String memberId, @Path String guestMemberId, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // The action is fixed in the template. {keyParamWSUserId} sits in the key position: the query
    // key is the value passed for it, so passing "k" and "42" for keyParamWSUserId and userId
    // sends k=42.
    @Get("?action=deleteDelivery&category={category}&{keyParamWSUserId}={userId}&club={idClub}&idProduct={idProduct}&IDClub={currentIdClub}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String deleteDelivery(@Path String category, @Path String userId, @Path String keyParamWSUserId, @Path String idClub, @Path String idProduct, @Path String currentIdClub, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // IDDate, IDHour and IDArticle keep their capitalised keys; the values go through as the
    // strings given.
    @Get("?action={action}&IDClub={idClub}&IDDate={IDDate}&IDHour={IDHour}&IDArticle={IDArticle}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getActionDateHourAction(@Path String action, @Path String idClub, @Path String IDDate, @Path String IDHour, @Path String IDArticle, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // inGroupReservations comes last among the parameters but mid-query in the URL; names decide
    // where each value goes.
    @Get("?action={action}&IDClub={idClub}&dateSelected={dateSelected}&hourSelected={hourSelected}&sportSelectedId={sportSelectedId}&inGroupReservations={inGroupReservations}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getActionDateHourActionWL(@Path String action, @Path String idClub, @Path String dateSelected, @Path String hourSelected, @Path String sportSelectedId, @Path String appVersion, @Path String device, @Path String userType, @Path String token, @Path String inGroupReservations);

    // keyParamWSMember here is a literal key; only keys written in braces take a passed name.
    @Get("?action={action}&dateSince={dateSince}&dateTo={dateTo}&termText={termText}&IDClub={idClub}&keyParamWSMember={keyParamWSMember}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getBeneficiaries(@Path String action, @Path String dateSince, @Path String dateTo, @Path String termText, @Path String idClub, @Path String keyParamWSMember, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // The user id goes under the key passed in keyParamWSUserId, not under a fixed name.
    @Get("?action={action}&IDClub={idClub}&type={type}&item={item}&{keyParamWSUserId}={idUser}&tag={tag}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getBenefit(@Path String action, @Path String idClub, @Path String idUser, @Path String type, @Path String item, @Path String keyParamWSUserId, @Path String tag, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // Two club ids: IDClub carries the current club, club the one passed as idclub.
    @Get("?action={action}&IDClub={currentIdClub}&club={idclub}&idField={idField}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getBrandFedeGolf(@Path String action, @Path String currentIdClub, @Path String idclub, @Path String idField, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    @Get("?action={action}&IDClub={idClub}&categoryCode={categoryCode}&sectionCode={sectionCode}&search={search}&startRec={startRec}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getClassified(@Path String action, @Path String idClub, @Path String categoryCode, @Path String sectionCode, @Path String search, @Path String startRec, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // contactId is first in the parameters but second in the query; the binding is by name.
    @Get("?action={action}&contactId={contactId}&IDClub={idClub}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getContactComments(@Path String contactId, @Path String action, @Path String idClub, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // The key is the literal keyParamUserWSId; its value is the passed id.
    @Get("?action={action}&IDClub={idClub}&keyParamUserWSId={keyParamUserWSId}&beginDate={beginDate}&endDate={endDate}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getDateInitEndMemberAction(@Path String action, @Path String idClub, @Path String keyParamUserWSId, @Path String beginDate, @Path String endDate, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // action is fixed in the template; month goes through as the string passed.
    @Get("?action=getDeliveryHoursAction&club={idClub}&month={month}&category={category}&IDClub={currentIdClub}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getDeliveryHoursAction(@Path String idClub, @Path String month, @Path String category, @Path String currentIdClub, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    @Get("?action={action}&IDClub={idClub}&headerId={headerId}&categoryId={categoryId}&{keyParamWSUserId}={userId}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getFaqQuestion(@Path String action, @Path String idClub, @Path String headerId, @Path String categoryId, @Path String keyParamWSUserId, @Path String userId, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    @Get("?action={action}&IDClub={currentIdClub}&club={idClub}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getFieldFedeGolf(@Path String action, @Path String currentIdClub, @Path String idClub, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // keyParamWSUserId and keySubModule are literal keys here, their values passed last.
    @Get("?action={action}&IDClub={idClub}&dataType={dataType}&valueText={valueText}&keyParamWSUserId={keyParamWSUserId}&keySubModule={keySubModule}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getFilterElementInDatesReservation(@Path String action, @Path String idClub, @Path String dataType, @Path String valueText, @Path String appVersion, @Path String device, @Path String userType, @Path String token, @Path String keyParamWSUserId, @Path String keySubModule);

    // Same shape as getActionDateHourAction, with IDCourse instead of IDArticle.
    @Get("?action={action}&IDClub={idClub}&IDDate={IDDate}&IDHour={IDHour}&IDCourse={IDCourse}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getGolfElements(@Path String action, @Path String idClub, @Path String IDDate, @Path String IDHour, @Path String IDCourse, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    @Get("?action={action}&guestDocument={guestDocument}&IDClub={idClub}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getGuestDocument(@Path String action, @Path String guestDocument, @Path String idClub, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // IDClub carries currentIdClub and club carries idClub, as in getListHandicapsAction.
    @Get("?action={action}&IDClub={currentIdClub}&club={idClub}&userCode={userCode}&gameCode={gameCode}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getHandicapDetailGamesAction(@Path String action, @Path String currentIdClub, @Path String idClub, @Path String userCode, @Path String gameCode, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    @Get("?action={action}&IDClub={idClub}&userWseive={userWseive}&memberCode={memberCode}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getHandicapFedeGolf(@Path String action, @Path String idClub, @Path String userWseive, @Path String memberCode, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // By code here, by name in getHandicapUserByName; otherwise the same query.
    @Get("?action={action}&IDClub={idClub}&userCode={userCode}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getHandicapUserByCode(@Path String action, @Path String idClub, @Path String userCode, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    @Get("?action={action}&IDClub={idClub}&userName={userName}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getHandicapUserByName(@Path String action, @Path String idClub, @Path String userName, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // contractorDocument leads the parameters but follows action in the query.
    @Get("?action={action}&contractorDocument={contractorDocument}&userId={userId}&IDClub={idClub}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getHistoryContractors(@Path String contractorDocument, @Path String action, @Path String userId, @Path String idClub, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    @Get("?action={action}&guestDocument={guestDocument}&userId={userId}&IDClub={idClub}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getHistoryGuestv1(@Path String guestDocument, @Path String action, @Path String userId, @Path String idClub, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // getHistoryGuestv1 and getHistoryGuestv2 share one template; only the action passed tells the
    // requests apart.
    @Get("?action={action}&guestDocument={guestDocument}&userId={userId}&IDClub={idClub}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getHistoryGuestv2(@Path String guestDocument, @Path String action, @Path String userId, @Path String idClub, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // keyParamWSUserId and IDInscription are literal keys whose values are the last two
    // parameters.
    @Get("?action={action}&IDClub={idClub}&IDIDate={IDIDate}&IDArticle={IDArticle}&IDGroupdArticle={IDGroupdArticle}&keyParamWSUserId={keyParamWSUserId}&IDInscription={IDInscription}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getHourElementAction(@Path String action, @Path String idClub, @Path String IDIDate, @Path String IDArticle, @Path String IDGroupdArticle, @Path String appVersion, @Path String device, @Path String userType, @Path String token, @Path String keyParamWSUserId, @Path String IDInscription);

    // Like getHourElementAction without the user and inscription, with dateWindow added.
    @Get("?action={action}&IDClub={idClub}&IDIDate={IDIDate}&IDArticle={IDArticle}&dateWindow={dateWindow}&IDGroupdArticle={IDGroupdArticle}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getHourWithoutElementAction(@Path String action, @Path String idClub, @Path String IDIDate, @Path String IDArticle, @Path String dateWindow, @Path String IDGroupdArticle, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // The configured key, passed in keyParamWSUserId, names the parameter and pKeyParamWSUserId is
    // its value; keyParamOnlyForTest and urlAction are literal keys.
    @Get("?action={action}&IDClub={idClub}&{keyParamWSUserId}={pKeyParamWSUserId}&keyParamOnlyForTest={keyParamOnlyForTest}&urlAction={urlAction}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getLaborEndDate(@Path String action, @Path String idClub, @Path String keyParamWSUserId, @Path String keyParamOnlyForTest, @Path String urlAction, @Path String pKeyParamWSUserId, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    @Get("?action={action}&IDClub={currentIdClub}&club={idClub}&userCode={userCode}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getListHandicapsAction(@Path String action, @Path String currentIdClub, @Path String idClub, @Path String userCode, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // Same template as getBenefit; only the action passed differs.
    @Get("?action={action}&IDClub={idClub}&type={type}&item={item}&{keyParamWSUserId}={idUser}&tag={tag}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getMissingObj(@Path String action, @Path String idClub, @Path String idUser, @Path String type, @Path String item, @Path String keyParamWSUserId, @Path String tag, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // module leads the parameters; userId is a literal key here.
    @Get("?action={action}&module={module}&userId={userId}&IDClub={idClub}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getModuleMemberInfo(@Path String module, @Path String action, @Path String userId, @Path String idClub, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    @Get("?action={action}&IDClub={idClub}&filterText={filterText}&IDArticle={IDArticle}&IDDate={IDDate}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getSearchMemberServiceQuery(@Path String action, @Path String idClub, @Path String filterText, @Path String IDArticle, @Path String IDDate, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // orFilterFlag is passed as a string, as every value is.
    @Get("?action={action}&IDClub={idClub}&filter={filter}&userId={userId}&orFilterFlag={orFilterFlag}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getSearchMemberTitularQuery(@Path String action, @Path String idClub, @Path String filter, @Path String userId, @Path String orFilterFlag, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // The base of all the requests: action, club and the four trailing values, nothing else.
    @Get("?action={action}&IDClub={idClub}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerAction(@Path String action, @Path String idClub, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // Fixed action; keyParamWSMember is a literal key and IDClub carries currentIdClub.
    @Get("?action=getServerActionDelivery&currentDate={currentDate}&keyParamWSMember={keyParamWSMember}&IDClub={currentIdClub}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerActionDelivery(@Path String currentDate, @Path String keyParamWSMember, @Path String currentIdClub, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    @Get("?action={action}&IDClub={idClub}&referenceId={referenceId}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerActionIDElement(@Path String action, @Path String idClub, @Path String referenceId, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // keyParamUserWSId is a literal key here, as in getDateInitEndMemberAction.
    @Get("?action={action}&IDClub={idClub}&keybilling={keybilling}&keyParamUserWSId={keyParamUserWSId}&currentDate={currentDate}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerBillingDetailAction(@Path String action, @Path String idClub, @Path String keybilling, @Path String keyParamUserWSId, @Path String currentDate, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // keyParamWSUserId is a literal key; initialDate and finalDate go as given.
    @Get("?action={action}&IDClub={idClub}&keyParamWSUserId={keyParamWSUserId}&initialDate={initialDate}&finalDate={finalDate}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerDateMemberAction(@Path String action, @Path String idClub, @Path String keyParamWSUserId, @Path String initialDate, @Path String finalDate, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // IDMemberToAdd goes under the configured key from keyParamWSUserId.
    @Get("?action={action}&IDClub={idClub}&{keyParamWSUserId}={IDMemberToAdd}&IDDate={IDDate}&IDArticle={IDArticle}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerDateReservationValidateAction(@Path String action, @Path String idClub, @Path String keyParamWSUserId, @Path String IDMemberToAdd, @Path String IDDate, @Path String IDArticle, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // The longest argument list: keyParamWSUserId, mount, filterId and filterTypeSearch come after
    // token in the parameters but before Version in the query.
    @Get("?action={action}&dataType={dataType}&IDClub={idClub}&serviceKey={serviceKey}&dataType2={dataType2}&keyParamWSUserId={keyParamWSUserId}&mount={mount}&filterId={filterId}&filterTypeSearch={filterTypeSearch}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerDateServiceAction(@Path String action, @Path String dataType, @Path String idClub, @Path String serviceKey, @Path String dataType2, @Path String appVersion, @Path String device, @Path String userType, @Path String token, @Path String keyParamWSUserId, @Path String mount, @Path String filterId, @Path String filterTypeSearch);

    // Fixed action; keyParamWSUserId is a literal key here, and club and IDClub carry different
    // ids.
    @Get("?action=getServerDeliveryMemberAction&category={category}&state={state}&IDClub={currentIdClub}&keyParamWSUserId={keyParamWSUserId}&club={idClub}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerDeliveryMemberAction(@Path String category, @Path String state, @Path String currentIdClub, @Path String keyParamWSUserId, @Path String idClub, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // Fixed action; here the user id goes under the configured key instead.
    @Get("?action=getServerDeliverySearchMemberAction&category={category}&IDClub={currentIdClub}&{keyParamWSUserId}={userId}&club={idClub}&tag={tag}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerDeliverySearchMemberAction(@Path String category, @Path String userId, @Path String currentIdClub, @Path String keyParamWSUserId, @Path String idClub, @Path String tag, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // reservationNumber sits between device and userType in the parameters; by name it lands after
    // type.
    @Get("?action={action}&IDClub={idClub}&date={date}&type={type}&reservationNumber={reservationNumber}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerEmployeeMemberActionIdReservation(@Path String action, @Path String idClub, @Path String date, @Path String type, @Path String appVersion, @Path String device, @Path String reservationNumber, @Path String userType, @Path String token);

    @Get("?action={action}&IDClub={idClub}&memberValue={memberValue}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerMemberAction(@Path String action, @Path String idClub, @Path String memberValue, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // reservationId and keyReservationId come in this order here, the other way round in
    // getServerServiceAssociateReservationsAction.
    @Get("?action={action}&IDClub={idClub}&reservationId={reservationId}&keyReservationId={keyReservationId}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerMemberActionIdReservation(@Path String action, @Path String idClub, @Path String reservationId, @Path String keyReservationId, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // userId goes under the configured key; actionDate is sent as the string given.
    @Get("?action={action}&IDClub={idClub}&{keyParamWSUserId}={userId}&actionDate={actionDate}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerMemberAknowledgeAction(@Path String action, @Path String idClub, @Path String keyParamWSUserId, @Path String userId, @Path String actionDate, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // The simplest form with a braced key: value goes under the name passed in keyParamWSUserId.
    @Get("?action={action}&IDClub={idClub}&{keyParamWSUserId}={value}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerMemberUserAction(@Path String action, @Path String idClub, @Path String keyParamWSUserId, @Path String value, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // The configured key carries userValue; routeId here and tag in getServerMemberUserActionTag
    // are the only difference between the two.
    @Get("?action={action}&IDClub={idClub}&{keyParamWSUserId}={userValue}&routeId={routeId}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerMemberUserActionRoute(@Path String action, @Path String idClub, @Path String keyParamWSUserId, @Path String userValue, @Path String routeId, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    @Get("?action={action}&IDClub={idClub}&{keyParamWSUserId}={userValue}&tag={tag}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerMemberUserActionTag(@Path String action, @Path String idClub, @Path String keyParamWSUserId, @Path String userValue, @Path String tag, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // dataType is the value under the configured key, not a dataType= parameter; dataType2 is
    // literal.
    @Get("?action={action}&IDClub={idClub}&{keyParamWSUserId}={dataType}&dataType2={dataType2}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerMemberUserSubModuleAction(@Path String action, @Path String idClub, @Path String keyParamWSUserId, @Path String dataType, @Path String dataType2, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // idNews and currentPage come before the configured key, whose value is key.
    @Get("?action={action}&idNews={idNews}&currentPage={currentPage}&IDClub={idClub}&{keyParamWSUserId}={key}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerPageAction(@Path String action, @Path String idNews, @Path String currentPage, @Path String idClub, @Path String keyParamWSUserId, @Path String key, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    @Get("?action={action}&IDClub={idClub}&plateCriteria={plateCriteria}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerPlateAction(@Path String action, @Path String idClub, @Path String plateCriteria, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // reservationId is sent under the configured key; pqrId has its own literal key.
    @Get("?action={action}&IDClub={idClub}&{keyParamWSUserId}={reservationId}&pqrId={pqrId}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerPQRAction(@Path String action, @Path String idClub, @Path String keyParamWSUserId, @Path String reservationId, @Path String pqrId, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    @Get("?action={action}&IDClub={idClub}&query={query}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerQueryAction(@Path String action, @Path String idClub, @Path String query, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    @Get("?action={action}&IDClub={idClub}&reservationId={reservationId}&referenceId={referenceId}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerQueryActionUser(@Path String action, @Path String idClub, @Path String reservationId, @Path String referenceId, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // key is the value under the configured key name.
    @Get("?action={action}&IDClub={idClub}&{keyParamWSUserId}={key}&type={type}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerSectionAction(@Path String action, @Path String idClub, @Path String keyParamWSUserId, @Path String key, @Path String type, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // Like getServerMemberUserSubModuleAction plus date, which is the last parameter.
    @Get("?action={action}&IDClub={idClub}&{keyParamWSUserId}={dataType}&dataType2={dataType2}&date={date}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerSectionDateAction(@Path String action, @Path String idClub, @Path String keyParamWSUserId, @Path String dataType, @Path String dataType2, @Path String appVersion, @Path String device, @Path String userType, @Path String token, @Path String date);

    @Get("?action={action}&IDClub={idClub}&serviceId={serviceId}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerServiceAction(@Path String action, @Path String idClub, @Path String serviceId, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    @Get("?action={action}&IDClub={idClub}&keyReservationId={keyReservationId}&reservationId={reservationId}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerServiceAssociateReservationsAction(@Path String action, @Path String idClub, @Path String keyReservationId, @Path String reservationId, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    @Get("?action={action}&IDClub={idClub}&startDate={startDate}&endDateOrArticle={endDateOrArticle}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerServiceDateAction(@Path String action, @Path String idClub, @Path String startDate, @Path String endDateOrArticle, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // Thirteen values; keyParamWSUserId is a literal key here, unlike the braced key of other
    // requests.
    @Get("?action={action}&IDClub={idClub}&IDDate={IDDate}&IDArticle={IDArticle}&dateWindow={dateWindow}&IDGroupdArticle={IDGroupdArticle}&IDResource={IDResource}&keyParamWSUserId={keyParamWSUserId}&IDInscription={IDInscription}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getServerServiceDateTurnsAction(@Path String action, @Path String idClub, @Path String IDDate, @Path String IDArticle, @Path String dateWindow, @Path String IDGroupdArticle, @Path String IDResource, @Path String keyParamWSUserId, @Path String IDInscription, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // moduleId and the braced key come before action in the parameters; the query still starts
    // with action.
    @Get("?action={action}&moduleId={moduleId}&{keyParamWSUserId}={userId}&IDClub={idClub}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String getSubmodules(@Path String moduleId, @Path String keyParamWSUserId, @Path String userId, @Path String action, @Path String idClub, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // user goes in the query string as typed.
    @Get("?action={action}&user={user}&IDClub={idClub}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String recoverPassword(@Path String action, @Path String user, @Path String idClub, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // clubUserId goes under the configured key; room, name, lastName and socialId under literal
    // keys.
    @Get("?action={action}&room={room}&name={name}&lastName={lastName}&socialId={socialId}&IDClub={idClub}&{keyParamWSUserId}={clubUserId}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String removeHotelGuest(@Path String action, @Path String room, @Path String name, @Path String lastName, @Path String socialId, @Path String idClub, @Path String keyParamWSUserId, @Path String clubUserId, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // IDClub carries currentIdClub; studentId and pinCode go in the query as given.
    @Get("?action={action}&studentId={studentId}&pinCode={pinCode}&IDClub={currentIdClub}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String schoolDeletePwd(@Path String action, @Path String studentId, @Path String pinCode, @Path String currentIdClub, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // Same values as schoolDeletePwd plus keyParamWSUserId, here a literal key.
    @Get("?action={action}&keyParamWSUserId={keyParamWSUserId}&pinCode={pinCode}&studentId={studentId}&IDClub={currentIdClub}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String schoolValidatePwd(@Path String action, @Path String keyParamWSUserId, @Path String pinCode, @Path String studentId, @Path String currentIdClub, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // Fixed action; keyParamWSUserId is a literal key.
    @Get("?action=validatePayDelivery&date={date}&payerType={payerType}&reference={reference}&IDClub={idClub}&keyParamWSUserId={keyParamWSUserId}&description={description}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String validatePayDelivery(@Path String date, @Path String payerType, @Path String reference, @Path String idClub, @Path String keyParamWSUserId, @Path String description, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // Fixed action, unlike validatePayHotel and validatePayReservation, which take it.
    @Get("?action=validatePayEvent&reference={reference}&payCode={payCode}&IDClub={idClub}&eventCode={eventCode}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String validatePayEvent(@Path String reference, @Path String payCode, @Path String idClub, @Path String eventCode, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    // Shares its template with validatePayReservation; only the action passed differs.
    @Get("?action={action}&reference={reference}&IDClub={idClub}&payerId={payerId}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String validatePayHotel(@Path String reference, @Path String action, @Path String idClub, @Path String payerId, @Path String appVersion, @Path String device, @Path String userType, @Path String token);

    @Get("?action={action}&reference={reference}&IDClub={idClub}&payerId={payerId}&Version={appVersion}&Dispositivo={device}&TipoApp={userType}&TokenID={token}")
    String validatePayReservation(@Path String reference, @Path String action, @Path String idClub, @Path String payerId, @Path String appVersion, @Path String device, @Path String userType, @Path String token);
}
