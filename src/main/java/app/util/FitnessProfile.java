/*
 * Holds a person's body and exercise details and round-trips them through a JSON string. The JSON
 * constructor and the copy-style constructor both go through parseJson, which fills each field
 * from required keys. toJson writes the same ten keys back, with the set flag supplied by the
 * caller instead of taken from the field. Heights, weight, age and duration stay strings exactly
 * as stored.
 */
package app.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class FitnessProfile {

    boolean isSet = false;
    boolean isFemale = true;
    String height1 = "";
    String height2 = "";
    String weight = "";
    String age = "";

    /**
     * Activity defaults to level 2, which the five-argument constructor also uses, and goal
     * defaults to 0.
     */
    int activity = 2;

    int goal = 0;

    String duration = "";
    int exercise = 0;

    public FitnessProfile() {
    }

    public FitnessProfile(String json) {
        parseJson(json);
    }

    public FitnessProfile(String duration, String weight, int exercise, String json) {
        // Parses the JSON into a temporary profile and copies only age, sex, heights, activity and
        // goal. Weight, duration and exercise come from the arguments, and isSet stays false
        // because it is not copied.
        FitnessProfile fitnessProfile = new FitnessProfile(json);

        age = fitnessProfile.getAge();
        isFemale = fitnessProfile.isFemale();
        height2 = fitnessProfile.getHeight2();
        height1 = fitnessProfile.getHeight1();

        activity = fitnessProfile.getActivity();
        goal = fitnessProfile.getGoal();

        this.duration = duration;
        this.exercise = exercise;
        this.weight = weight;
    }

    public FitnessProfile(String age, String weight, boolean isFemale, String height1, String height2, int activity) {
        this.age = age;
        this.weight = weight;
        this.isFemale = isFemale;
        this.height2 = height2;
        this.height1 = height1;
        this.activity = activity;
        this.goal = 0;
    }

    public FitnessProfile(String age, String weight, boolean isFemale, String height1, String height2) {
        this.age = age;
        this.weight = weight;
        this.isFemale = isFemale;
        this.height2 = height2;
        this.height1 = height1;
        this.activity = 2;
        this.goal = 0;
    }

    public FitnessProfile(String age, String weight, boolean isFemale, String height1, String height2, int activity, int goal) {
        this.age = age;
        this.weight = weight;
        this.isFemale = isFemale;
        this.height2 = height2;
        this.height1 = height1;
        this.activity = activity;
        this.goal = goal;
    }

    public void parseJson(String json) {
        try {
            // Null or empty input returns without touching any field.
            if (json == null || json.isEmpty())
                return;

            JSONObject jObject = new JSONObject(json);

            // Keys are read in this order, and a missing key or an unconvertible value throws
            // JSONException. A partial object therefore keeps the fields assigned before the
            // failure while isSet is forced to false; for example, JSON lacking "duration" still
            // updates sex through goal.
            this.isFemale = jObject.getBoolean("isFemale");
            this.height1 = jObject.getString("height1");
            this.height2 = jObject.getString("height2");
            this.weight = jObject.getString("weight");
            this.age = jObject.getString("age");

            this.activity = jObject.getInt("activity");
            this.goal = jObject.getInt("goal");

            this.duration = jObject.getString("duration");
            this.exercise = jObject.getInt("exercise");
            this.isSet = jObject.getBoolean("isSet");
        } catch (JSONException e) {
            this.isSet = false;
            Log.e("777Debug", "StickyControl Convert string to JSON error:" + e.getMessage());
        }
    }

    public String toJson(boolean isSet) {
        JSONObject json = new JSONObject();
        try {
            // isSet comes from the argument, so a profile can be written as set or unset
            // regardless of its own flag.
            json.put("isSet", isSet);
            json.put("isFemale", this.isFemale);
            json.put("height1", this.height1);
            json.put("height2", this.height2);
            json.put("weight", this.weight);
            json.put("age", this.age);
            json.put("activity", this.activity);
            json.put("goal", this.goal);
            json.put("duration", this.duration);
            json.put("exercise", this.exercise);

            return json.toString();
        } catch (JSONException e) {
            Log.e("777Debug", "StickyControl Convert To JSON error:" + e.getMessage());
            // An empty string on failure is what parseJson treats as no data.
            return "";
        }
    }

    public int getActivity() {
        return activity;
    }

    public String getAge() {
        return age;
    }

    public int getGoal() {
        return goal;
    }

    public String getDuration() {
        return duration;
    }

    public int getExercise() {
        return exercise;
    }

    public String getHeight1() {
        return height1;
    }

    public String getHeight2() {
        return height2;
    }

    public String getWeight() {
        return weight;
    }

    public boolean isFemale() {
        return isFemale;
    }

    public boolean isSet() {
        return isSet;
    }
}
