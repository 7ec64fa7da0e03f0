/*
 * Holds one school's name, ID and schoolpy value. saveSchoolData stores the chosen school as Gson
 * JSON under the "school" key of the CITY_AND_SCHOOL preferences, and getSchoolData reads it back.
 * FirstPageActivity resets that key to null each time it starts.
 */
package cn.com.velbetia.android.browser.learndrivecar.main.cityandschool;

import android.content.Context;

import cn.com.velbetia.android.browser.learndrivecar.utils.PreferencesUtils;

import com.google.gson.Gson;

public class SchoolData {
    private String school;
    private String schoolId;
    private String schoolpy;

    public SchoolData(String school, String schoolId, String schoolpy) {
        this.school = school;
        this.schoolId = schoolId;
        this.schoolpy = schoolpy;
    }

    /**
     * No-argument constructor used when Gson builds the object from JSON.
     */
    public SchoolData() {

    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolpy() {
        return schoolpy;
    }

    public void setSchoolpy(String schoolpy) {
        this.schoolpy = schoolpy;
    }

    public static void saveSchoolData(Context context, SchoolData schoolData) {
        // Passing null does nothing, so it never clears a stored school.
        if (schoolData != null) {
            Gson gson = new Gson();
            String json = gson.toJson(schoolData);
            PreferencesUtils.setPreferences(context, FirstPageActivity.CITY_AND_SCHOOL, "school", json);
        }

    }

    public static SchoolData getSchoolData(Context context) {
        // When no school is stored the string is null, and Gson returns null for a null input, so
        // callers must handle a null result.
        String json = PreferencesUtils.getPreference(context, FirstPageActivity.CITY_AND_SCHOOL, "school", null);
        Gson gson = new Gson();
        SchoolData data = gson.fromJson(json, SchoolData.class);
        return data;
    }

    @Override
    public String toString() {
        return "SchoolData{" + "school='" + school + '\'' + ", schoolId='" + schoolId + '\'' + ", schoolpy='" + schoolpy + '\'' + '}';
    }
}
