/*
 * Holds one logged exercise (calories, duration, name and id) and converts it to and from a JSON
 * string with the keys calories, duration, exercise and id. saveSession stores that JSON text as a
 * diary entry's note. describe turns an entry into a display line through a MeasureFormatter.
 */
package app.util;

import android.util.Log;

import com.firstcenturythinking.trackingtemplate.GlobalApp;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.DiaryEntry;

public class ExerciseEntry {

    private double calories = 0.0;
    private double duration = 0.0;
    private String exerciseName = "";
    private int exerciseId = 0; //用户选择的exercise的id

    /**
     * Takes duration as an int and widens it into the double field, so 30 becomes 30.0.
     */
    public ExerciseEntry(double calories, int duration, String exerciseName, int exerciseId) {
        this.calories = calories;
        this.duration = duration;
        this.exerciseName = exerciseName;
        this.exerciseId = exerciseId;
    }

    public ExerciseEntry() {
    }

    /**
     * Null or empty text skips parsing and keeps every default: zero calories and duration, an
     * empty name and id 0.
     */
    public ExerciseEntry(String jsonResult){
        if (jsonResult == null || jsonResult.isEmpty())
            return;
        parseJson(jsonResult);
    }

    /**
     * Only the id changes: it is replaced with the entry's id, and the other fields come from
     * the existing note. An empty note gives zero calories and duration with an empty name. The
     * note is overwritten before saving.
     */
    public static void saveSession(DiaryEntry diaryEntry) {
        ExerciseEntry exerciseEntry = new ExerciseEntry(diaryEntry.getNote());
        exerciseEntry.setExerciseId(diaryEntry.getId());
        diaryEntry.setNote(exerciseEntry.toJson());
        GlobalApp.database.getTrackerLogDao().updateTrackerLog(diaryEntry);
    }

    public void parseJson(String jsonResult){
        try{
            if (jsonResult == null || jsonResult.isEmpty())
                return;
            JSONObject jObject = new JSONObject(jsonResult);
            this.calories = jObject.getDouble("calories");
            // Read with getInt although toJson writes the double field: a stored 30.0 comes back
            // as 30, and a stored 12.5 comes back as 12.
            this.duration = jObject.getInt("duration");
            this.exerciseName = jObject.getString("exercise");
            // Keys are read in order, so if one is missing or of the wrong type the exception
            // skips the rest. Earlier fields keep their new values and later ones keep their
            // previous values.
            this.exerciseId = jObject.getInt("id");

        }catch (JSONException e){
            Log.e("777Debug","Exercise Object Convert string to JSON error:" +e.getMessage());
        }
    }

    public String toJson(){
        try {
            JSONObject jo = new JSONObject();
            jo.put("calories", calories);
            jo.put("duration", duration);
            jo.put("exercise", exerciseName);
            jo.put("id", exerciseId);
            return jo.toString();
        }catch (JSONException e){
            Log.e("777Debug","Exercise Object Convert To JSON error:" +e.getMessage());
            // On failure an empty string is returned, and passing it back to the string
            // constructor yields a default entry.
            return "";
        }
    }

    public double getCalories() {
        return calories;
    }

    public double getDuration() {
        return duration;
    }

    public String getExerciseName() {
        return exerciseName;
    }
    public int getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String describe(MeasureFormatter formatter, boolean isToday){//isToday时附带卡路里
        // A duration of -1 marks an entry shown by name alone, with no time or calories. Any other
        // value, zero included, gets the full line.
        if(this.duration == -1) return this.exerciseName;
        if(isToday)
            return this.exerciseName + " - " + this.duration + formatter.getTimeLabel(true) + " - "
                    + formatter.formatNumber(this.calories, true) + formatter.getCaloriesLabel(false, true);
        else
            return this.exerciseName + " - " + this.duration + formatter.getTimeLabel(true);
    }
}
