/*
 * Serializable diary record holding a category icon code, label, note, tag, priority, id, optional
 * amount and date, each set and read through plain accessors. Static fields supply a default icon
 * and color and the calculator's category and tag. A static helper picks a random icon from an app
 * resource array.
 */
package app.model;

import android.content.ContextWrapper;

import app.res.resources.PinnedArrayIds;

import java.io.Serializable;
import java.util.Date;
import java.util.Random;

public class DiaryEntry implements Serializable {




    public static String defaultIcon = "{fa-smile-o}";

    public static int defaultColor = 0xffffc200;

    // Icon code and tag of the entries the exercise calculator logs
    public static String CATEGORY_EXERCISE = "{fa-bicycle}";

    public static String TYPE_CALCULATOR = "calculator";



    String category;
    String label;
    String note;
    String tag;
    int priority ;
    int id;
    Double amount;

    Date date;


    /**
     * Only note and tag start as empty strings. Category, label, amount and date stay null and the
     * ints stay 0 until set.
     */
    public DiaryEntry(){
        note = "";
        tag = "";

    }



    /**
     * Uses a new Random per call to pick a uniform index, so an empty array makes nextInt(0) throw
     * IllegalArgumentException. Any picked entry containing Select is replaced by the
     * question-circle icon.
     */
    public static String pickRandomIcon (ContextWrapper contextWrapper)
    {

        String[] availableIcons = contextWrapper.getResources().getStringArray(PinnedArrayIds.entryIcons);

        String result = availableIcons[new Random().nextInt(availableIcons.length)];

        if (result.contains("Select"))
            return "{fa-question-circle}";
        else
            return result;
    }



    public Date getDate() {
        return date;
    }

    public int getPriority() {
        return priority;
    }

    public String getCategory() {
        return category;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Boxed and null by default, so unboxing the result before setAmount is called throws
     * NullPointerException.
     */
    public Double getAmount() {

        return amount;
    }

    public String getNote() {
        return note;
    }

    public String getTag() {
        return tag;
    }

    public void setDate(Date date) {

        this.date = date;
    }

    public void setPriority(int priority) {
            this.priority = priority;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAmount(Double amount) {

        this.amount = amount;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
