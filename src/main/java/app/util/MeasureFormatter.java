/*
 * Converts body and activity measurements between metric and imperial units, formats them for
 * display and supplies matching unit labels. The unit system is read once from AppSettings in
 * init. The kind of measurement comes from the shared GlobalApp.measureType, which both convert
 * and updateLabels switch on, so it must be set before converting or asking for labels.
 * formatValue chains convert and formatNumber. getShortLabel and getLongLabel refresh both cached
 * labels through updateLabels before returning one, picking singular or plural from the value.
 * Failures are recorded with Crashlytics or logged and turn into fallback values instead of
 * exceptions.
 */
package app.util;

import android.util.Log;

import app.model.AppSettings;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * ******************************************************
 * PURPOSE: Data formatting helper.
 * - Assists with conversions between metric <=> imperial units
 * <p>
 * CONVERSION FACTORS USED
 * --------------------------------------
 * =  2.54 cm            = 1 in
 * =  .3048 m            = 1 ft
 * =  1.60934 km         = 1 mile
 * =  .453592 kg         = 1 lb
 * <p>
 * *******************************************************
 */
public class MeasureFormatter {
    /**
     * The unit system is fixed in init from profile.usesImperialUnits(): true selects IMPERIAL, false
     * selects METRIC; later settings changes apply only after init is called again.
     */
    AppSettings profile;
    /**
     * These hold cached abbreviated and spelled-out unit labels, which keep placeholder text until
     * updateLabels first runs.
     */
    private String shortLabel;
    private String longLabel;
    private MeasureFormatter.UnitSystem unitSystem;
    /**
     * Delegates to init, so a new formatter already has its unit system chosen. profile must be
     * non-null because init reads it immediately.
     */
    public MeasureFormatter(AppSettings profile) {
        super();
        this.init(profile);
    }

    /**
     * Only DISTANCE, HEIGHT, SPEED and WEIGHT are converted. NUMBER, CPD and BMI pass through
     * convert unchanged and get fixed or empty labels.
     */
    public enum MeasureType {DISTANCE, HEIGHT, WEIGHT, SPEED, NUMBER, CPD, BMI,}

    // REFERENCE: Standard of measure types
    public enum UnitSystem {IMPERIAL, METRIC}

    // Converts the value according to the current measure type
    public double convert(double input, MeasureFormatter.UnitSystem unit, boolean roundSelf) {
        try {
            // The branch comes from the global measure type, not from any argument, so the same
            // call converts differently depending on what GlobalApp.measureType was last set to.
            // HEIGHT uses the short-length (cm/in) factor.
            switch (GlobalApp.measureType) {
                case SPEED: {
                    return convertSpeed(input, unit, roundSelf);
                }
                case DISTANCE: {
                    return convertDistance(input, unit, roundSelf);
                }
                case HEIGHT: {
                    return convertShortDimension(input, unit, roundSelf);
                }
                case WEIGHT: {
                    return convertWeight(input, unit, roundSelf);
                }
                default: {
                    return input;
                }
            }
        } catch (Exception e) {
            // Any failure is recorded and the unconverted input is returned, so the caller still
            // gets a number.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return input;
    }

    public String formatValue(double value, boolean newLine) {
        try {
            // Values are converted only when the user's system is METRIC, and then in the METRIC
            // direction. For IMPERIAL the input is formatted as given.
            if (getUnitSystem() == MeasureFormatter.UnitSystem.METRIC) {
                value = convert(value, MeasureFormatter.UnitSystem.METRIC, false);
            }

            return formatNumber(value, newLine);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            // "na" is the text returned whenever formatting fails, here and in both format
            // methods.
            return "na";
        }
    }



    // Short lengths: cm -> in for IMPERIAL, in -> cm for METRIC
    public double convertShortDimension(double val, MeasureFormatter.UnitSystem src, boolean roundSelf) {
        double set_result = 0;
        try {
            // Example: 10 with METRIC gives 10 × 2.54 = 25.4. With roundSelf the value is scaled
            // by 10, rounded and scaled back, keeping one decimal. A null unit makes the switch
            // throw, which is logged and yields -1.
            switch (src) {
                case IMPERIAL: {
                    set_result = val * 0.3937008;

                    break;
                }
                case METRIC: {
                    set_result = val * 2.54;
                    break;
                }
                default:
                    break;
            }

            if (roundSelf) {
                set_result =
                        (double) Math.round(set_result * 10) / 10;
            }

            return set_result;
        } catch (Exception e) {
            Log.e("777Debug",
                    "Meas. Conversion Error: convert_DimensionsToMetric_Short() " +
                            e.getMessage());
        }

        // -1 is the failure value shared by all four conversion methods.
        return -1;
    }

    // Long lengths: m -> ft for IMPERIAL, ft -> m for METRIC
    public double convertLongDimension(double val, MeasureFormatter.UnitSystem src, boolean roundSelf) {
        double set_result = 0;
        try {

            switch (src) {
                case IMPERIAL: {
                    // IMPERIAL divides by the metres-per-foot factor: 3 m becomes 9.8425, or 9.8
                    // after rounding.
                    set_result = val / 0.3048;
                    break;
                }
                case METRIC: {
                    set_result = val * 0.3048;
                    break;
                }

                default:
                    break;

            }

            if (roundSelf) {
                set_result =
                        (double) Math.round(set_result * 10) / 10;
            }

            return set_result;
        } catch (Exception e) {
            Log.e("777Debug",
                    "Meas. Conversion Error: convert_DimensionsToMetric_Long() " +
                            e.getMessage());
        }

        return -1;
    }

    // Distance: km -> mi for IMPERIAL, mi -> km for METRIC
    public double convertDistance(double val, MeasureFormatter.UnitSystem src, boolean roundSelf) {
        double set_result = 0;
        try {
            switch (src) {
                case IMPERIAL: {
                    // Example: 5 km with IMPERIAL gives 5 / 1.60934 = 3.107, rounded to 3.1 when
                    // roundSelf is set.
                    set_result = val / 1.60934;
                    break;
                }

                case METRIC: {
                    set_result = val * 1.60934;
                    break;

                }
                default:
                    break;
            }

            if (roundSelf) {
                set_result =
                        (double) Math.round(set_result * 10) / 10;
            }
            return set_result;
        } catch (Exception e) {
            Log.e("777Debug",
                    "Meas. Conversion Error: convert_Distance() " + e.getMessage());
        }

        return -1;
    }

    // Speed: km/h -> mph for IMPERIAL, mph -> km/h for METRIC
    public double convertSpeed(double val, MeasureFormatter.UnitSystem src, boolean roundSelf) {
        double set_result = 0;
        try {
            // Uses the same kilometres-per-mile factor as convertDistance, since km/h and mph
            // differ only in the distance unit.
            switch (src) {
                case IMPERIAL: {
                    set_result = val / 1.60934;
                    break;
                }

                case METRIC: {
                    set_result = val * 1.60934;
                    break;
                }
                default:
                    break;
            }

            if (roundSelf) {
                set_result =
                        (double) Math.round(set_result * 10) / 10;
            }

            return set_result;
        } catch (Exception e) {
            Log.e("777Debug",
                    "Meas. Conversion Error: convert_SpeedToMetric() " + e.getMessage());
        }

        return -1;
    }

    // Weight: kg -> lb for IMPERIAL, lb -> kg for METRIC
    public double convertWeight(double input, MeasureFormatter.UnitSystem unit, boolean roundSelf) {
        double set_result = 0;

        try {
            switch (unit) {
                case IMPERIAL: {
                    // Example: 68 kg with IMPERIAL gives 68 / 0.453592 = 149.91, rounded to 149.9.
                    // 150 lb with METRIC gives 68.04.
                    set_result = input / 0.453592;
                    break;
                }
                case METRIC: {
                    set_result = input * 0.453592;
                    break;
                }
                default:
                    break;
            }

            if (roundSelf) {
                set_result =
                        (double) Math.round(set_result * 10) / 10;
            }

            return set_result;
        } catch (Exception e) {
            Log.e("777Debug",
                    "Meas. Conversion Error: convert_Weight() " + e.getMessage());
        }

        return -1;
    }

    public String formatNumber(double input, boolean newLine) {
        try {
            // Values of magnitude 1 or more keep one decimal and smaller ones keep two, so 0.25
            // keeps both digits. The pattern uses the default locale's separators.
            NumberFormat formatter = new DecimalFormat("###,###,###,##0.0");
            if (Math.abs(input) < 1) {
                formatter = new DecimalFormat("###,###,###,##0.00");
            }
            String outputString = formatter.format(input);

            // When newLine is set, a zero decimal is dropped for values of 1 or more: 12.0 prints
            // "12" while 12.5 stays "12.5". Values below 1 never lose their decimals.
            if (Math.abs(input) >= 1) {
                if (newLine && outputString.contains(".0")) {
                    outputString = outputString.replace(".0", "");
                }
            }

            return outputString;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return "na";
    }

    public String formatTwoDecimals(double input) {
        try {
            NumberFormat formatter = new DecimalFormat("###,###,###,##0.00");
            String outputString = formatter.format(input);
            // Whole amounts lose the decimals entirely: 3.0 prints "3", while 3.5 keeps "3.50".
            if (outputString.contains(".00")) {
                outputString = outputString.replace(".00", "");
            }
            return outputString;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return "na";

    }

    /**
     * The Double is unboxed for updateLabels, so null throws before any label is built. Both
     * labels are rebuilt on every call, so the result follows the current measure type and value.
     */
    public String getShortLabel(Double input) {
        updateLabels(input);
        return this.shortLabel;
    }

    public String getLongLabel(Double input) {
        updateLabels(input);
        return longLabel;
    }

    public MeasureFormatter.UnitSystem getUnitSystem() {
        return this.unitSystem;
    }

    /**
     * Resets both cached labels to placeholder text, so the labels are meaningful only after
     * getShortLabel, getLongLabel or updateLabels has run.
     */
    public void init(AppSettings profile) {
        this.profile = profile;
        if (profile.usesImperialUnits()) {
            unitSystem = MeasureFormatter.UnitSystem.IMPERIAL;
        } else {
            unitSystem = MeasureFormatter.UnitSystem.METRIC;
        }
        this.shortLabel = "Call setMainResultLabel()";
        this.longLabel = "Call setMainResultLabel()";
    }

    public String getYearsLabel(boolean newLine) {
        String yearsString = " years";
        // The long form reads as an age (" years old"), while the short form is just " years".
        if (!newLine) {
            yearsString = yearsString + " old";
        }
        return yearsString;
    }

    public String getCaloriesLabel(boolean newLine, boolean plural) {
        String caloriesString = " Calories";
        if (newLine) {
            caloriesString = " cal.";
        }

        return caloriesString;
    }

    public String getDistanceLabel(boolean newLine, boolean plural) {
        String distanceString;
        String plural_append = "";

        if (plural) {
            plural_append = "s";
        }
        // The unit label methods treat METRIC as the special case and fall back to imperial
        // wording for anything else. newLine picks the abbreviation, and the plural suffix applies
        // only to the spelled-out form.
        switch (unitSystem) {
            case METRIC:
                if (newLine) {
                    distanceString = " km";
                } else {
                    distanceString = " kilometer" + plural_append;
                }
                break;
            default: // Default uses imperial settings
                if (newLine) {
                    distanceString = " mi.";
                } else {
                    distanceString = " mile" + plural_append;
                }
                break;
        }
        return distanceString;
    }

    public String getLengthLabel(boolean newLine, boolean plural) {
        String lengthLabel;
        String plural_append = "";

        if (plural) {
            plural_append = "s";
        }
        switch (unitSystem) {
            case METRIC:
                if (newLine) {
                    lengthLabel = " m";
                } else {
                    lengthLabel = " meter" + plural_append;
                }
                break;
            default: // Default uses imperial settings
                if (newLine) {
                    lengthLabel = " ft";
                } else {
                    // The imperial long form is always "feet", whatever plural says.
                    lengthLabel = " feet";
                }
                break;
        }
        return lengthLabel;
    }

    public String getHeightLabel(boolean newLine, boolean plural) {
        String lengthLabel;
        String plural_append = "";

        if (plural) {
            plural_append = "s";
        }
        switch (unitSystem) {
            case METRIC:
                if (newLine) {
                    lengthLabel = " cm";
                } else {
                    lengthLabel = " centimeter" + plural_append;
                }
                break;
            default: // Default uses imperial settings
                if (newLine) {
                    lengthLabel = " in";
                } else {
                    lengthLabel = " inch";
                    if (!plural_append.isEmpty()) {
                        lengthLabel += "e" + plural_append;// plural form: 'inches'
                    }
                }
                break;
        }
        return lengthLabel;
    }

    /**
     * Speed labels take no plural flag; both forms are already plural.
     */
    public String getSpeedLabel(boolean newLine) {
        String speedLabel;
        switch (unitSystem) {
            case METRIC:
                if (newLine) {
                    speedLabel = " km/h";
                } else {
                    speedLabel = " kilometers per hour";
                }
                break;
            default: // Default uses imperial settings
                if (newLine) {
                    speedLabel = " mph";
                } else {
                    speedLabel = " miles per hour";
                }
                break;
        }
        return speedLabel;
    }

    public String getWeightLabel(boolean newLine, boolean plural) {
        String weightLabel;
        String plural_append = "";

        if (plural) {
            plural_append = "s";
        }
        switch (unitSystem) {
            case METRIC:
                if (newLine) {
                    weightLabel = " kg";
                } else {
                    weightLabel = " kilogram" + plural_append;
                }
                break;
            default: // Default uses Imperial settings
                if (newLine) {
                    weightLabel = " lb";
                } else {
                    weightLabel = " pound" + plural_append;
                }
                break;
        }
        return weightLabel;
    }

    public String getExerciseLabel(boolean newLine, boolean plural) {
        String exerciseLabel = " exercise";
        if (plural) {
            exerciseLabel = exerciseLabel + "s";
        }
        if (newLine) {
            // The abbreviation replaces the whole string, so newLine overrides the plural ending.
            exerciseLabel = " ex.";
        }
        return exerciseLabel;
    }

    public String getTimeLabel(boolean newLine) {
        String timeLabel = " minutes";
        if (newLine) {
            timeLabel = " min";
        }
        return timeLabel;
    }

    public void updateLabels(double input) {
        boolean plural = false;
        // Only values strictly above 1 count as plural: 1 gives "pound", 1.5 gives "pounds" and
        // 0.5 gives "pound".
        if (input > 1) {
            plural = true;
        }
        try {
            switch (GlobalApp.measureType) {
                // Plural labels are used for values above 1
                case DISTANCE:
                    shortLabel = getDistanceLabel(true, plural);
                    longLabel = getDistanceLabel(false, plural);
                    break;
                case HEIGHT:
                    shortLabel = getHeightLabel(true, plural);
                    longLabel = getHeightLabel(false, plural);
                    break;
                case SPEED:
                    shortLabel = getSpeedLabel(true);
                    longLabel = getSpeedLabel(false);
                    break;
                case WEIGHT:
                    shortLabel = getWeightLabel(true, plural);
                    longLabel = getWeightLabel(false, plural);
                    break;
                case NUMBER:
                    // NUMBER values have no unit, so both labels are cleared.
                    shortLabel = "";
                    longLabel = "";
                    break;
                case CPD:
                    shortLabel = getCaloriesLabel(true, plural);
                    longLabel = getCaloriesLabel(false,plural);
                    break;
                case BMI:
                    shortLabel = " (bmi)";
                    longLabel = " Body Mass Index";
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A null measure type makes the switch throw. It is recorded, and the labels keep
            // their earlier values.
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }
}
