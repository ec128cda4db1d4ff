/*
 * Jackson wrapper whose students array becomes a list of SchoolStudent; other keys are skipped.
 */
package clubs.zerotwo.com.miclubapp.wrappers.permissions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolStudentResponse {
    public List<SchoolStudent> students;
}
