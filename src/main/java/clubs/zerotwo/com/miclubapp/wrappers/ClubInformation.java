/*
 * Jackson target for club setup: splash and module lists plus geo info, all left untyped as
 * Object.
 */
package clubs.zerotwo.com.miclubapp.wrappers;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubInformation {
    public List<Object> splashes;
    public Object geoInfo;
    public List<Object> appDrawerModules;
    public List<Object> appCenterModules;
}
