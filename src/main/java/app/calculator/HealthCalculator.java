/*
 * Turns height, weight, age, sex and activity inputs into health figures for a fragment: BMI with
 * a category string and colour, an estimated body-fat percentage with its category and colour, a
 * BMI z-score read from per-month coefficient tables, a normal-curve percentage, calorie
 * estimates, goal adjustments, projected weight change, activity calories and an ideal weight. The
 * unit-aware methods read GlobalApp.settings.usesImperialUnits() on every call. Under imperial
 * units height arrives as feet plus inches; otherwise the feet argument carries the whole metric
 * height and inches is ignored. Calls chain in a few places: calcTdee builds on calcEer,
 * calcZScore on getCoefficients, and getBmiColor on pickBmiColor. Most calculations catch any
 * exception, record it with FirebaseCrashlytics and return 0, and the colour methods return -1
 * when the fragment has no context.
 */
package app.calculator;

import androidx.core.content.ContextCompat;

import app.res.resources.ColorResIds;
import app.res.resources.StringResIds;

import app.util.MeasureFormatter;

import com.firstcenturythinking.trackingtemplate.GlobalApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Provides common calculations based on height, weight, etc
 *
 */
public class HealthCalculator extends BaseFragment {


    public enum CalculatorMode {
        STATIC_CALCULATOR,
        MAIN_CALCULATOR
    }

    /**
     * applyGoal uses this to scale a calorie baseline, and calcWeeklyChange uses it to force the
     * sign of the projected change.
     */
    public enum GoalType {
        LOSE,
        MAINTAIN,
        GAIN
    }

    public enum StorageAction {
        SAVE,
        LOAD,
        RESET
    }

    public enum AgeGroup {
        CHILD,
        ADULT
    }

    /**
     * calcTdee maps each level to a fixed multiplier of its EER, rising from 1.2 for SEDENTARY
     * through 1.375, 1.55 and 1.725 to 1.9 for EXTRA_ACTIVE.
     */
    public enum ActivityLevel {
        SEDENTARY,
        LIGHT,
        MODERATE,
        VERY_ACTIVE,
        EXTRA_ACTIVE
    }


    /**
     * Returns the BMI classification text
     *
     * @param bmi of subject
     * @return String containing BMI classification
     */
    public String getBmiCategory(double bmi) {
        // The bands are half-open, with each lower bound included and each upper bound excluded,
        // so 24.99 reads as normal, exactly 25 as overweight and exactly 30 as obese I. The single
        // & evaluates both sides, but for booleans its result matches &&. Infinity, which calcBmi
        // yields for a zero height, satisfies the last test and reads as obese III.
        if(bmi < 18.5) {
            return(getString(StringResIds.bmiUnderweight));
        }
        else if( (bmi >= 18.5) & (bmi < 25) ) {
            return(getString(StringResIds.bmiNormal));
        }
        else if( (bmi >= 25) & (bmi < 30) ) {
            return(getString(StringResIds.bmiOverweight));
        }
        else if( (bmi >= 30) & (bmi < 35) ) {
            return(getString(StringResIds.bmiObeseI));
        }
        else if( (bmi >= 35) & (bmi < 40) ) {
            return(getString(StringResIds.bmiObeseII));
        }
        else if(bmi >= 40) {
            return(getString(StringResIds.bmiObeseIII));
        }
        else {
            // Every real number matches one of the branches above, so only NaN gets here, because
            // every comparison with NaN is false.
            return("--");
        }
    }

    /**
     * @param bodyFat percent (float) of total weight
     * @return String containing body fat classification
     */
    public String getBodyFatCategory(double bodyFat) {
        // The bands, in the order they are tested: below 5 is essential, 5 up to but not including
        // 85.6 is healthy, and 85.6 up to but not including 95.6 is overweight. Values from 85.5
        // up to 85.6 already match the healthy test, so the overweight test's 85.5 lower bound
        // never decides a result. Everything at 95.6 or above is obese.
        if(bodyFat < 5) {
            return(getString(StringResIds.bodyFatEssential));
        }
        else if( (bodyFat >=5) & (bodyFat < 85.6) ) {
            return(getString(StringResIds.bodyFatHealthy));
        }
        else if( (bodyFat >=85.5) & (bodyFat < 95.6) ) {
            return(getString(StringResIds.bodyFatOverweight));
        }
        else if( (bodyFat >= 95.6) ) {
            return(getString(StringResIds.bodyFatObese));
        }
        // Only NaN falls through all four tests to this placeholder.
        return("--");
    }

    /**
     * Returns the color for the BMI classification
     *
     * @param bmi of subject
     * @return int containing BMI classification color
     */
    public int getBmiColor(double bmi) {
        // Without an attached context no colour resource can be resolved, so -1 is returned
        // instead of calling ContextCompat.
        if(getContext() == null) {
            return(-1);
        }
        else {
            // Only the normal colour is resolved here. pickBmiColor resolves the colour for every
            // other band itself, so the caller's value is used only when the BMI is 18.5 or more
            // and below 25.
            int normalColor = ContextCompat.getColor(getContext(), ColorResIds.colorNormal);
            return(pickBmiColor(bmi, normalColor));
        }
    }

    public int pickBmiColor(double bmi, int normalColor) {
        // This check repeats the one in getBmiColor because callers can reach this public method
        // directly.
        if(getContext() == null) {
            return(-1);
        }
        else {
            if(bmi < 18.5) {
                return(ContextCompat.getColor(getContext(), ColorResIds.colorUnderweight));
            }
            else if( (bmi >= 18.5) & (bmi < 25) ) {
                return(normalColor);
            }
            else if( (bmi >= 25) & (bmi < 30) ) {
                return(ContextCompat.getColor(getContext(), ColorResIds.colorOverweight));
            }
            else if( (bmi >= 30) & (bmi < 35) ) {
                return(ContextCompat.getColor(getContext(), ColorResIds.colorObese));
            }
            else if( (bmi >= 35) & (bmi < 40) ) {
                return(ContextCompat.getColor(getContext(), ColorResIds.colorObese));
            }
            else if(bmi >= 40) {
                return(ContextCompat.getColor(getContext(), ColorResIds.colorSevereObese));
            }
            else {
                // Only NaN reaches this branch, and it gets the same -1 as a missing context.
                return(-1);
            }
        }
    }

    /**
     * Mirrors the band order of getBodyFatCategory, so a value from 85.5 up to 85.6 matches the
     * normal-colour branch first. The trailing notes give the category each colour stands for, and
     * the overweight band uses colorObese.
     */
    public int pickBodyFatColor(double bodyFat, int normalColor) {
        if(getContext() == null) {
            return(-1);
        }
        else {
            if(bodyFat < 5) {
                return(ContextCompat.getColor(getContext(), ColorResIds.colorUnderweight)); // Essential
            }
            else if( (bodyFat >= 5) & (bodyFat < 85.6) ) {
                return(normalColor);
            }
            else if( (bodyFat >= 85.5) & (bodyFat < 95.6) ) {
                return(ContextCompat.getColor(getContext(), ColorResIds.colorObese)); // Overweight
            }
            else if(bodyFat >= 95.6) {
                return(ContextCompat.getColor(getContext(), ColorResIds.colorSevereObese)); // Obese
            }
            else {
                // As in pickBmiColor, only NaN arrives here.
                return(-1);
            }
        }
    }

    /**
     * Calculates BMI
     *
     * @param weight as metric or imperial value
     * @param feet height in feet (or the whole height when not split into feet and inches)
     * @param inches height in inches
     * @param round true if result is rounded off to whole number, otherwise false
     * @return double of BMI number
     */
    public double calcBmi(double weight, int feet, int inches, boolean round) {
        // Imperial example: 150 at 5 feet 10 inches gives 70 inches, and 150 / 4900 * 703 is about
        // 21.52. Metric example: 70 with feet = 175 gives 1.75, and 70 / 3.0625 is about 22.86.
        // Because the arithmetic is double division, a zero height does not throw. It yields
        // Infinity, or NaN when the weight is also zero. Math.round returns a long, which is
        // widened back to double.
        try {
            int heightInches;
            double bmi;

            // A null settings object takes the metric path here. In metric mode the inches
            // argument is not read at all.
            if (GlobalApp.settings != null && GlobalApp.settings.usesImperialUnits()) {
                heightInches = feet * 12 + inches;
            } else {
                heightInches = feet;
            }

            // This condition must stay identical to the one above. Otherwise an imperial inch
            // count would be treated as a metric height, or a metric height as inches.
            if ((GlobalApp.settings != null && GlobalApp.settings.usesImperialUnits())) {

                // The square is computed in int arithmetic and then widened. A zero height
                // therefore gives 0.0 and an infinite BMI rather than an exception.
                double squaredHeightInches = heightInches * heightInches;

                bmi = (weight / squaredHeightInches) * 703;
            }
            else {
                double heightMeters;

                // Multiplying by 0.01 converts the metric height to metres, so the feet argument
                // is read as centimetres in metric mode.
                heightMeters = heightInches * 0.01;

                bmi = weight / (heightMeters * heightMeters);
            }


            if(round) {
                return(Math.round(bmi));
            }
            else {
                return(bmi);
            }
        }
        catch(Exception bmiException) {
            FirebaseCrashlytics.getInstance().recordException(bmiException);
            return(0);
        }
    }

    /**
     * Returns 100 times the standard normal cumulative probability of z, so the result lies
     * between 0 and 100. The value is a cubic polynomial in t = 1 / (1 + 0.33267·|z|), scaled by
     * the normal density at |z|. 6.2831853 is 2π, so the base is 1/√(2π). For z = 1, t is about
     * 0.7504 and the bracket sums to about 0.6557. Times 0.24197 that is 0.1587, so the result is
     * 84.1.
     */
    public double normalCdf(double z) {
        try {
            // Result is expressed as a percent
            double normalCdfBase = 1 / Math.sqrt(6.2831853);
            double normalCdfExponent = Math.exp(-Math.pow(Math.abs(z), 2) / 2);
            double normalCdfTerm1 = 1 / (0.33267 * Math.abs(z) + 1);
            double normalCdfTerm2 = normalCdfTerm1 * 0.4361836;
            double normalCdfTerm3 = -.1201676 * (Math.pow(normalCdfTerm1, 2));
            double normalCdfTerm4 = .9372980 * (Math.pow(normalCdfTerm1, 3));
            double normalCdf = 1 - normalCdfBase * normalCdfExponent * (normalCdfTerm2 + normalCdfTerm3 + normalCdfTerm4);

            // The polynomial always evaluates the curve at |z|. For negative z, symmetry gives the
            // lower tail as 100 minus that value. z = 0 also takes this branch: t = 1, the bracket
            // is about 1.2533, times 0.3989 that is 0.5, and 100 - 50 gives 50.
            if (z > 0) {
                normalCdf = 100 * normalCdf;
            }
            else {
                normalCdf = 100 - (100 * normalCdf);
            }

            return(normalCdf);
        }
        catch(Exception normalCdfException) {
            FirebaseCrashlytics.getInstance().recordException(normalCdfException);
            return(0);
        }
    }

    /**
     * Calculates the Z-Score for BMI percentiles
     * @param ageInYears age of subject in years
     * @param bmi of subject
     * @param female true if female, false if male
     * @return Z-Score
     */
    public double calcZScore(int ageInYears, double bmi, boolean female) {
        // Computes ((bmi / M)^L - 1) / (L·S), using the L, M and S interpolated for the given age
        // and sex. A BMI equal to M gives 0, and normalCdf turns 0 into 50. If getCoefficients
        // falls back to {0, 1, 2}, L is 0 and the formula becomes 0 / 0. That gives NaN rather
        // than an exception, so NaN is returned, not the 0 from the catch.
        try {
            double l; // Power (lambda)
            double m; // Median
            double s; // Coefficient of variation (sigma)
            double zScore;

            // The int age is widened to the double parameter, so the fractional-age part of the
            // interpolation receives a whole number.
            double[] coefficientTable = getCoefficients(female, ageInYears);
            l = coefficientTable[0];
            m = coefficientTable[1];
            s = coefficientTable[2];

            double mPow = Math.pow(bmi / m, l);

            zScore = (mPow - 1) / (l * s);

            return (zScore);
        }
        catch (Exception zScoreException) {
            FirebaseCrashlytics.getInstance().recordException(zScoreException);
            return (0);
        }
    }

    /**
     * Selects the three tables for the given sex, clamps ages below 2 up to 2, and converts the
     * age to months. It then reads the two neighbouring entries starting 24 months in. If the age
     * is beyond the last table entry, upperIndex runs past the array and throws. The catch records
     * the exception and returns the {0, 1, 2} fallback.
     */
    private double[] getCoefficients(boolean female, double ageInYears) {
        try {
            // Male L values. Entry i is read for age 24 + i months, and the tables are indexed in
            // parallel, so all six arrays must keep the same order.
            double[] standardMaleLVector = new double[] {
                    -2.01118107, -1.982373595, -1.924100169, -1.86549793, -1.807261899, -1.750118905,
                    -1.69481584, -1.642106779, -1.592744414, -1.547442391, -1.506902601, -1.471770047, -1.442628957,
                    -1.419991255, -1.404277619, -1.39586317, -1.394935252, -1.401671596, -1.416100312, -1.438164899,
                    -1.467669032, -1.504376347, -1.547942838, -1.597896397, -1.653732283, -1.714869347, -1.780673181,
                    -1.850468473, -1.923551865, -1.999220429, -2.076707178, -2.155348017, -2.234438552, -2.313321723,
                    -2.391381273, -2.468032491, -2.542781541, -2.61516595, -2.684789516, -2.751316949, -2.81445945,
                    -2.87402476, -2.92984048, -2.981796828, -3.029831343, -3.073924224, -3.114093476, -3.15039004,
                    -3.182893018, -3.21170511, -3.23694834, -3.25876011, -3.277281546, -3.292683774, -3.305124073,
                    -3.314768951, -3.321785992, -3.326345795, -3.328602731, -3.328725277, -3.32687018, -3.323188896,
                    -3.317827016, -3.310923871, -3.302612272, -3.293018361, -3.282260813, -3.270454609, -3.257703616,
                    -3.244108214, -3.229761713, -3.214751287, -3.199158184, -3.18305795, -3.166520664, -3.1496103,
                    -3.132389637, -3.114911153, -3.097226399, -3.079383079, -3.061423765, -3.043386071, -3.025310003,
                    -3.007225737, -2.989164598, -2.971148225, -2.953208047, -2.935363951, -2.917635157, -2.900039803,
                    -2.882593796, -2.865311266, -2.848204697, -2.831285052, -2.81456189, -2.79804347, -2.781736856,
                    -2.765648008, -2.749782197, -2.734142443, -2.718732873, -2.703555506, -2.688611957, -2.673903164,
                    -2.659429443, -2.645190534, -2.631185649, -2.617413511, -2.603872392, -2.590560148, -2.577474253,
                    -2.564611831, -2.551969684, -2.539539972, -2.527325681, -2.515320235, -2.503519447, -2.491918934,
                    -2.480514136, -2.469300331, -2.458272656, -2.447426113, -2.436755595, -2.426255887, -2.415921689,
                    -2.405747619, -2.395728233, -2.385858029, -2.376131459, -2.366542942, -2.357086871, -2.347757625,
                    -2.338549576, -2.3294571, -2.320474586, -2.311596446, -2.302817124, -2.294131107, -2.285532933,
                    -2.277017201, -2.268578584, -2.260211837, -2.251911809, -2.243673453, -2.235491842, -2.227362173,
                    -2.21927979, -2.211240187, -2.203239029, -2.195272161, -2.187335625, -2.179425674, -2.171538789,
                    -2.163671689, -2.155821357, -2.147985046, -2.140160305, -2.132344989, -2.124537282, -2.116735712,
                    -2.108939167, -2.10114692, -2.093358637, -2.085574403, -2.077794735, -2.070020599, -2.062253431,
                    -2.054495145, -2.046748156, -2.039015385, -2.031300282, -2.023606828, -2.015942013, -2.008305745,
                    -2.000706389, -1.993150137, -1.985643741, -1.97819451, -1.970810308, -1.96349954, -1.956271141,
                    -1.949134561, -1.942099744, -1.935177101, -1.92837748, -1.921712136, -1.915192685, -1.908831065,
                    -1.902639482, -1.896630358, -1.890816268, -1.885209876, -1.879823505, -1.874670324, -1.869760299,
                    -1.865113245, -1.860734944, -1.85663384, -1.852827186, -1.849323204, -1.846131607, -1.843261294,
                    -1.840720248, -1.83851544, -1.83665586, -1.835138046, -1.833972004, -1.833157751, -1.83269562,
                    -1.832584342, -1.832820974, -1.833400825, -1.834317405, -1.83555752, -1.837119466, -1.838987063,
                    -1.841146139, -1.843580575
            };

            // Male M values, aligned entry for entry with the male L and S tables.
            double[] standardMaleMVector = new double[] {
                    16.57502768, 16.54777487, 16.49442763, 16.44259552, 16.3922434, 16.34333654, 16.29584097,
                    16.24972371, 16.20495268, 16.16149871, 16.11933258, 16.07842758, 16.03875896, 16.00030401,
                    15.96304277, 15.92695418, 15.89202582, 15.85824093, 15.82558822, 15.79405728, 15.76364255,
                    15.73433668, 15.70613566, 15.67904062, 15.65305192, 15.62817269, 15.604408, 15.58176458,
                    15.56025067, 15.5398746, 15.52064993, 15.50258427, 15.48568973, 15.46997718, 15.45545692,
                    15.44213961, 15.43003207, 15.41914163, 15.40947356, 15.40103139, 15.39381785, 15.38783094,
                    15.38306945, 15.37952958, 15.37720582, 15.37609107, 15.37617677, 15.37745304, 15.37990886,
                    15.38353217, 15.38831005, 15.39422883, 15.40127496, 15.40943252, 15.41868691, 15.42902273,
                    15.44042439, 15.45287581, 15.46636218, 15.48086704, 15.49637465, 15.51286936, 15.53033563,
                    15.54875807, 15.56812143, 15.58841065, 15.60961101, 15.63170735, 15.65468563, 15.67853139,
                    15.70323052, 15.72876911, 15.75513347, 15.78231007, 15.8102856, 15.83904708, 15.86858123,
                    15.89887562, 15.92991765, 15.96169481, 15.99419489, 16.02740607, 16.0613159, 16.09591292,
                    16.13118532, 16.16712234, 16.20371168, 16.24094239, 16.27880346, 16.31728385, 16.35637267,
                    16.39605916, 16.43633265, 16.47718256, 16.51859843, 16.56056987, 16.60308661, 16.64613844,
                    16.68971518, 16.73380695, 16.77840363, 16.82349538, 16.86907238, 16.91512487, 16.96164317,
                    17.00861766, 17.05603879, 17.10389705, 17.15218302, 17.20088732, 17.25000062, 17.29951367,
                    17.34941726, 17.39970308, 17.45036072, 17.50138161, 17.55275674, 17.60447714, 17.6565339,
                    17.70891811, 17.76162094, 17.81463359, 17.86794729, 17.92155332, 17.97544299, 18.02960765,
                    18.08403868, 18.1387275, 18.19366555, 18.24884431, 18.3042553, 18.35989003, 18.41574009,
                    18.47179706, 18.52805255, 18.5844982, 18.64112567, 18.69792663, 18.75489278, 18.81201584,
                    18.86928753, 18.92669959, 18.98424378, 19.04191185, 19.09969557, 19.15758672, 19.21557707,
                    19.27365839, 19.33182247, 19.39006106, 19.44836594, 19.50672885, 19.56514153, 19.62359571,
                    19.6820831, 19.74059538, 19.7991242, 19.85766121, 19.916198, 19.97472615, 20.03323719, 20.09172262,
                    20.15017387, 20.20858236, 20.26693944, 20.32523642, 20.38346455, 20.44161501, 20.49967894,
                    20.5576474, 20.6155114, 20.67326189, 20.73088905, 20.7883851, 20.84574003, 20.90294449, 20.95998909,
                    21.01686433, 21.07356067, 21.1300685, 21.18637813, 21.24247982, 21.29836376, 21.35402009,
                    21.40943891, 21.46461026, 21.51952414, 21.57417053, 21.62853937, 21.68262062, 21.73640419,
                    21.78988003, 21.84303819, 21.8958685, 21.94836168, 22.00050569, 22.05229242, 22.10371305,
                    22.15475603, 22.20541249, 22.255673, 22.30552831, 22.3549693, 22.40398706, 22.45257182, 22.50071778,
                    22.54841437, 22.59565422, 22.64242956, 22.68873292, 22.73455713, 22.7798953, 22.82474087,
                    22.86908912, 22.91293151, 22.95626373, 22.99908062, 23.041377338
            };

            // Male S values. Together with M and L, calcZScore uses them as the divisor term L·S.
            double[] standardMaleSVector = new double[] {
                    0.080592465, 0.080127429, 0.079233994, 0.078389356, 0.077593501, 0.076846462, 0.076148308,
                    0.075499126, 0.074898994, 0.074347997, 0.073846139, 0.07339337, 0.072989551, 0.072634432,
                    0.072327649, 0.07206864, 0.071856805, 0.071691278, 0.071571093, 0.071495113, 0.071462106,
                    0.071470646, 0.071519218, 0.071606277, 0.071730167, 0.071889214, 0.072081737, 0.072306081,
                    0.072560637, 0.07284384, 0.073154324, 0.073490667, 0.073851672, 0.074236235, 0.074643374,
                    0.075072264, 0.075522104, 0.07599225, 0.076482128, 0.076991232, 0.077519149, 0.07806539,
                    0.078629592, 0.079211369, 0.079810334, 0.080426086, 0.081058206, 0.081706249, 0.082369741,
                    0.083048178, 0.083741021, 0.0844477, 0.085167651, 0.085900184, 0.086644667, 0.087400421,
                    0.088166744, 0.088942897, 0.089728202, 0.090521875, 0.091323162, 0.092131305, 0.092945544,
                    0.093765118, 0.09458927, 0.095417247, 0.096248301, 0.097081694, 0.097916698, 0.098752593,
                    0.099588675, 0.100424251, 0.101258643, 0.102091189, 0.102921245, 0.103748189, 0.104571386,
                    0.105390269, 0.106204258, 0.107012788, 0.107815327, 0.108611374, 0.109400388, 0.110181915,
                    0.110955478, 0.111720691, 0.112477059, 0.1132242, 0.113961734, 0.114689291, 0.115406523,
                    0.116113097, 0.116808702, 0.117493042, 0.11816584, 0.118826835, 0.119475785, 0.120112464,
                    0.120736656, 0.121348181, 0.121946849, 0.122532501, 0.123104991, 0.123664186, 0.124209969,
                    0.124742239, 0.125260905, 0.125765895, 0.126257147, 0.126734613, 0.12719826, 0.127648067,
                    0.128084023, 0.128506192, 0.128914497, 0.129309001, 0.129689741, 0.130056765, 0.130410133,
                    0.130749913, 0.131076187, 0.131389042, 0.131688579, 0.131974905, 0.132248138, 0.132508403,
                    0.132755834, 0.132990575, 0.133212776, 0.133422595, 0.133620197, 0.133805756, 0.133979452,
                    0.13414147, 0.134292005, 0.134431256, 0.134559427, 0.134676731, 0.134783385, 0.134879611,
                    0.134965637, 0.135041695, 0.135108024, 0.135164867, 0.135212469, 0.135251083, 0.135280963,
                    0.135302371, 0.135315568, 0.135320824, 0.135318407, 0.135308594, 0.135291662, 0.135267891,
                    0.135237567, 0.135200976, 0.135158409, 0.135110159, 0.135056522, 0.134997797, 0.134934285,
                    0.134866291, 0.134794121, 0.134718085, 0.134638494, 0.134555663, 0.13446991, 0.134381553,
                    0.134290916, 0.134198323, 0.134104101, 0.134008581, 0.133912066, 0.133814954, 0.133717552,
                    0.1336202, 0.133523244, 0.133427032, 0.133331914, 0.133238245, 0.133146383, 0.13305669, 0.132969531,
                    0.132885274, 0.132804292, 0.132726962, 0.132653664, 0.132584784, 0.132520711, 0.132461838,
                    0.132408563, 0.132361289, 0.132320427, 0.132286382, 0.1322596, 0.132240418, 0.13222933, 0.132226801,
                    0.132233201, 0.132248993, 0.132274625, 0.132310549, 0.132357221, 0.132415103, 0.132484631,
                    0.132566359, 0.132660699, 0.132768153, 0.132889211, 0.133024368, 0.133174129, 0.133338999,
                    0.133519496, 0.133716192, 0.133929525, 0.134160073, 0.134408381, 0.1346750014
            };

            // Female L values, indexed the same way as the male table: entry i is read for age 24
            // + i months.
            double[] standardFemaleLVector = new double[] {
                    -0.98660853, -1.024496827, -1.102698353, -1.18396635, -1.268071036, -1.354751525,
                    -1.443689692, -1.53454192, -1.626928093, -1.720434829, -1.814635262, -1.909076262, -2.003296102,
                    -2.096828937, -2.189211877, -2.279991982, -2.368732949, -2.455021314, -2.538471972, -2.618732901,
                    -2.695488973, -2.768464816, -2.837426693, -2.902178205, -2.962580386, -3.018521987, -3.069936555,
                    -3.116795864, -3.159107331, -3.196911083, -3.230276759, -3.259300182, -3.284099963, -3.30481415,
                    -3.321596954, -3.334615646, -3.344047622, -3.35007771, -3.352893805, -3.352691376, -3.34966438,
                    -3.343998803, -3.335889574, -3.325522491, -3.31307846, -3.298732648, -3.282653831, -3.265003896,
                    -3.245937506, -3.225606516, -3.204146115, -3.181690237, -3.158363475, -3.134282833, -3.109557879,
                    -3.084290931, -3.058577292, -3.032505499, -3.0061576, -2.979609448, -2.952930993, -2.926186592,
                    -2.899435307, -2.872731211, -2.846123683, -2.819657704, -2.793374145, -2.767310047, -2.741498897,
                    -2.715970894, -2.690753197, -2.665870146, -2.641343436, -2.617192204, -2.593430614, -2.570076037,
                    -2.547141473, -2.524635245, -2.502569666, -2.48095189, -2.459785573, -2.439080117, -2.418838304,
                    -2.399063683, -2.379756861, -2.360920527, -2.342557728, -2.324663326, -2.307240716, -2.290287663,
                    -2.273803847, -2.257782149, -2.242227723, -2.227132805, -2.212495585, -2.19831275, -2.184580762,
                    -2.171295888, -2.158454232, -2.146051754, -2.134084303, -2.122547629, -2.111437411, -2.100749266,
                    -2.090478774, -2.080621484, -2.071172932, -2.062128649, -2.053484173, -2.045235058, -2.03737688,
                    -2.029906684, -2.022817914, -2.016107084, -2.009769905, -2.003802134, -1.998199572, -1.992958064,
                    -1.988073505, -1.983541835, -1.979359041, -1.975521156, -1.972024258, -1.968864465, -1.966037938,
                    -1.963540872, -1.961369499, -1.959520079, -1.9579889, -1.956772271, -1.95586652, -1.955267984,
                    -1.954973011, -1.954977947, -1.955279136, -1.955872909, -1.956755579, -1.957923436, -1.959372737,
                    -1.9610997, -1.963100496, -1.96537124, -1.967907983, -1.970706706, -1.973763307, -1.977073595,
                    -1.980633277, -1.984437954, -1.988483106, -1.992764085, -1.997276103, -2.002014224, -2.00697335,
                    -2.012148213, -2.017533363, -2.023123159, -2.028911755, -2.034893091, -2.041060881, -2.047408604,
                    -2.05392949, -2.060616513, -2.067462375, -2.074459502, -2.081600029, -2.088875793, -2.096278323,
                    -2.103798828, -2.111428194, -2.119156972, -2.126975375, -2.134873266, -2.142840157, -2.150865204,
                    -2.158937201, -2.167044578, -2.175176987, -2.183317362, -2.191457792, -2.199583649, -2.207681525,
                    -2.215737645, -2.223739902, -2.231667995, -2.239511942, -2.247257081, -2.254885145, -2.26238209,
                    -2.269731517, -2.276917229, -2.283925442, -2.290731442, -2.29732427, -2.303687802, -2.309799971,
                    -2.315651874, -2.32121731, -2.326481911, -2.331428139, -2.336038473, -2.34029545, -2.344181703,
                    -2.34768, -2.350773286, -2.353444725, -2.355677743, -2.35745607, -2.358763788, -2.359585369,
                    -2.359905726, -2.359710258, -2.358980464, -2.357714508, -2.355892424, -2.353501353, -2.350528726,
                    -2.346962247, -2.342796948
            };

            // Female M values, aligned entry for entry with the female L and S tables.
            double[] standardFemaleMVector = new double[] {
                    16.42339664, 16.38804056, 16.3189719, 16.25207985, 16.18734669, 16.12475448, 16.06428762,
                    16.00593001, 15.94966631, 15.89548197, 15.84336179, 15.79329146, 15.7452564, 15.69924188,
                    15.65523282, 15.61321371, 15.57316843, 15.53508019, 15.49893145, 15.46470384, 15.43237817,
                    15.40193436, 15.37335154, 15.34660842, 15.32168181, 15.29854897, 15.27718618, 15.2575692,
                    15.23967338, 15.22347371, 15.20894491, 15.19606152, 15.18479799, 15.17512871, 15.16702811,
                    15.16047068, 15.15543107, 15.15188405, 15.14980479, 15.14916825, 15.14994984, 15.15212585,
                    15.15567186, 15.16056419, 15.16677947, 15.17429464, 15.18308694, 15.1931339, 15.20441335,
                    15.21690296, 15.2305815, 15.24542745, 15.26141966, 15.27853728, 15.29675967, 15.31606644,
                    15.33643745, 15.35785274, 15.38029261, 15.40373754, 15.42816819, 15.45356545, 15.47991037,
                    15.50718419, 15.53536829, 15.56444426, 15.5943938, 15.6251988, 15.65684126, 15.68930333, 15.7225673,
                    15.75661555, 15.79143062, 15.82699517, 15.86329241, 15.90030484, 15.93801545, 15.97640787,
                    16.01546483, 16.05516984, 16.09550688, 16.13645881, 16.17800955, 16.22014281, 16.26284277,
                    16.30609316, 16.34987759, 16.39418118, 16.43898741, 16.48428082, 16.53004554, 16.57626713,
                    16.62292864, 16.67001572, 16.71751288, 16.76540496, 16.81367689, 16.86231366, 16.91130036,
                    16.96062216, 17.0102643, 17.06021213, 17.11045106, 17.16096656, 17.21174424, 17.26276973,
                    17.31402878, 17.3655072, 17.4171909, 17.46906585, 17.52111811, 17.57333347, 17.62569869,
                    17.67819987, 17.7308234, 17.78355575, 17.83638347, 17.88929321, 17.94227168, 17.9953057,
                    18.04838216, 18.10148804, 18.15461039, 18.20773639, 18.26085325, 18.31394832, 18.36700902,
                    18.42002284, 18.47297739, 18.52586035, 18.57865951, 18.63136275, 18.68395801, 18.73643338,
                    18.788777, 18.84097713, 18.89302212, 18.94490041, 18.99660055, 19.04811118, 19.09942105,
                    19.15051899, 19.20139397, 19.25203503, 19.30243131, 19.35257209, 19.40244671, 19.45204465,
                    19.50135548, 19.55036888, 19.59907464, 19.64746266, 19.69552294, 19.7432456, 19.79062086,
                    19.83763907, 19.88429066, 19.9305662, 19.97645636, 20.02195192, 20.06704377, 20.11172291,
                    20.15598047, 20.19980767, 20.24319586, 20.28613648, 20.32862109, 20.37064138, 20.41218911,
                    20.45325617, 20.49383457, 20.5339164, 20.57349387, 20.61255929, 20.65110506, 20.6891237,
                    20.72660728, 20.76355011, 20.79994337, 20.83578051, 20.87105449, 20.90575839, 20.93988477,
                    20.97342858, 21.00638171, 21.0387374, 21.07048996, 21.10163241, 21.13215845, 21.16206171,
                    21.1913351, 21.21997472, 21.24797262, 21.27532239, 21.30201933, 21.32805489, 21.35342563,
                    21.37812462, 21.40214589, 21.42548351, 21.44813156, 21.47008412, 21.49133529, 21.51187918,
                    21.53170989, 21.55082155, 21.56920824, 21.58686406, 21.60378309, 21.61995939, 21.635387,
                    21.65006126, 21.6639727, 21.67711736, 21.68948935, 21.70108288, 21.71189225, 21.721909734
            };

            // Female S values, the last of the three parallel female tables.
            double[] standardFemaleSVector = new double[] {
                    0.085451785, 0.085025838, 0.084214052, 0.083455124, 0.082748284, 0.082092737, 0.081487717,
                    0.080932448, 0.080426175, 0.079968176, 0.079557735, 0.079194187, 0.078876895, 0.078605255,
                    0.078378696, 0.078196674, 0.078058667, 0.077964169, 0.077912684, 0.077903716, 0.077936763,
                    0.078011309, 0.078126817, 0.078282739, 0.078478449, 0.078713325, 0.078986694, 0.079297841,
                    0.079646006, 0.080030389, 0.080450145, 0.080904391, 0.081392203, 0.081912623, 0.082464661,
                    0.083047295, 0.083659478, 0.084300139, 0.0849682, 0.085662539, 0.086382035, 0.087125591,
                    0.087892047, 0.088680264, 0.089489106, 0.090317434, 0.091164117, 0.092028028, 0.092908048,
                    0.093803033, 0.094711916, 0.095633595, 0.096566992, 0.097511046, 0.09846471, 0.099426955,
                    0.100396769, 0.101373159, 0.10235515, 0.103341788, 0.104332139, 0.105325289, 0.106320346,
                    0.10731644, 0.108312721, 0.109308364, 0.110302563, 0.111294537, 0.112283526, 0.113268793,
                    0.114249622, 0.115225321, 0.116195218, 0.117158667, 0.118115073, 0.119063807, 0.12000429,
                    0.120935994, 0.121858355, 0.12277087, 0.123673085, 0.124564484, 0.125444639, 0.126313121,
                    0.127169545, 0.128013515, 0.128844639, 0.129662637, 0.130467138, 0.131257852, 0.132034479,
                    0.132796819, 0.133544525, 0.134277436, 0.134995324, 0.135697996, 0.136385276, 0.137057004,
                    0.137713039, 0.138353254, 0.138977537, 0.139585795, 0.140177947, 0.140753927, 0.141313686,
                    0.141857186, 0.142384404, 0.142895332, 0.143389972, 0.143868341, 0.144330469, 0.144776372,
                    0.145206138, 0.145619819, 0.146017491, 0.146399239, 0.146765161, 0.147115364, 0.147449967,
                    0.147769097, 0.148072891, 0.148361495, 0.148635067, 0.148893769, 0.149137776, 0.14936727,
                    0.149582439, 0.149783482, 0.149970604, 0.15014402, 0.15030395, 0.150450621, 0.15058427, 0.150705138,
                    0.150813475, 0.150909535, 0.150993582, 0.151065883, 0.151126714, 0.151176355, 0.151215094,
                    0.151243223, 0.151261042, 0.151268855, 0.151266974, 0.151255713, 0.151235395, 0.151206347,
                    0.151168902, 0.151123398, 0.15107018, 0.151009595, 0.150942, 0.150867753, 0.150787221, 0.150700774,
                    0.150608788, 0.150511645, 0.150409731, 0.15030344, 0.150193169, 0.150079322, 0.149962308,
                    0.14984254, 0.149720441, 0.149596434, 0.149470953, 0.149344433, 0.149217319, 0.14909006, 0.14896311,
                    0.148836931, 0.148711989, 0.148588757, 0.148467715, 0.148349348, 0.14823412, 0.148122614,
                    0.148015249, 0.147912564, 0.147815078, 0.147723315, 0.147637768, 0.147559083, 0.147487716,
                    0.14742421, 0.147369174, 0.147323144, 0.147286698, 0.147260415, 0.147244828, 0.147240683,
                    0.147248467, 0.14726877, 0.147302299, 0.147349514, 0.147411215, 0.147487979, 0.147580453,
                    0.147689289, 0.14781515, 0.147958706, 0.148120633, 0.148301619, 0.148502355, 0.148723546,
                    0.148965902, 0.149230142, 0.149516994, 0.149827195, 0.150161492, 0.150520734, 0.150905439,
                    0.151316531, 0.151754808, 0.152221086, 0.152716206, 0.1532408716
            };

            double[] l;
            double[] m;
            double[] s;
            // This array is the one returned on success, and all three slots are overwritten
            // before it is returned. Its starting contents equal the values the catch returns.
            double[] coefficient = new double[] {0, 1, 2};

            // After this choice, l, m and s point at one sex's tables. The later female check
            // therefore picks between two identical formulas.
            if(female) {
                l = standardFemaleLVector;
                m = standardFemaleMVector;
                s = standardFemaleSVector;
            }
            else {
                l = standardMaleLVector;
                m = standardMaleMVector;
                s = standardMaleSVector;
            }

            double indexPrecise;
            // Ages 0 and 1, and any negative age, are clamped to 2, which maps to the first table
            // entry.
            if(ageInYears < 2) {
                indexPrecise = 2; // Default to lower constraint
            }
            else {
                indexPrecise = ageInYears;
            }

            // Converts years to months, so 2 years is 24 months, which is table position 0.
            indexPrecise = indexPrecise * 12;
            int index = (int)indexPrecise; // Truncate
            // index is an int, which Math.round widens to float and returns unchanged at these
            // sizes. roundingAnchor therefore equals index.
            int roundingAnchor = Math.round(index);
            // The tables start at index 24; interpolate linearly between neighbouring entries
            int lowerIndex = index - 24;
            // upperIndex is always one past lowerIndex, so both must be inside the table for the
            // lookup to succeed.
            int upperIndex = index - 23;
            // This is the fractional part left after truncation, plus 0.5. calcZScore passes a
            // whole number of years, so indexPrecise is always whole and the weight is always
            // 0.5. Each coefficient is then the plain average of two neighbouring entries. For
            // example, 5 gives index 60, lowerIndex 36 and upperIndex 37, so each value is
            // (entry36 + entry37) / 2.
            double inputWeight = indexPrecise - roundingAnchor + .5;

            // Both branches apply the same weight to the same relative positions. With the 0.5
            // weight, each coefficient is the midpoint of the two entries.
            if(female) {
                coefficient[0] = (inputWeight * l[upperIndex] + (1 - inputWeight) * l[lowerIndex]);
                coefficient[1] = (inputWeight * m[upperIndex] + (1 - inputWeight) * m[lowerIndex]);
                coefficient[2] = (inputWeight * s[upperIndex] + (1 - inputWeight) * s[lowerIndex]);
            }
            else {
                coefficient[0] = (inputWeight * l[upperIndex] + (1 - inputWeight) * l[lowerIndex]);
                coefficient[1] = (inputWeight * m[upperIndex] + (1 - inputWeight) * m[lowerIndex]);
                coefficient[2] = (inputWeight * s[upperIndex] + (1 - inputWeight) * s[lowerIndex]);
            }

            return(coefficient);
        }
        catch(Exception getCoefficientsException) {
            FirebaseCrashlytics.getInstance().recordException(getCoefficientsException);

            return(new double[] {0, 1, 2});
        }
    }

    /**
     * Calculates BMR (Basal Metabolic Rate).
     *
     * @param female true if female, false if male
     * @param round true if result is rounded off to whole number, otherwise false
     * @return BMR in calories
     */
    public double calcBmr(int age, boolean female, double weight, int feet, int inches, boolean round) {
        // Computes 10·weight + 6.25·height − 5·age, then adds 5 for males or subtracts 161 for
        // females, in metric units. For example, 70, 175 cm and age 30 give 1648.75 for a male,
        // which rounds to 1649, and 1482.75 for a female. With a null settings object the inputs
        // are used as metric.
        try {
            double bmr;

            // Imperial input is converted before the formula, so the formula always works in
            // metric units. The metric height is stored back into feet, and inches is not read
            // after this point.
            if(GlobalApp.settings != null && GlobalApp.settings.usesImperialUnits()) { // Convert weight and height to metric first
                weight = formatter.convertWeight(weight, MeasureFormatter.UnitSystem.METRIC, false);
                int totalHeightInches = feet * 12 + inches;
                // The int cast truncates the converted height, dropping any fraction of a
                // centimetre before it is multiplied by 6.25.
                feet = (int)formatter.convertShortDimension(totalHeightInches, MeasureFormatter.UnitSystem.METRIC, true);
            }

            if(!female) {
                bmr = 10 * weight + 6.25 * feet - 5 * age + 5;
            }
            else {
                bmr = 10 * weight + 6.25 * feet - 5 * age - 161;
            }

            if(round) {
                return(Math.round(bmr));
            }
            else {
                return(bmr);
            }
        }
        catch(Exception bmrException) {
            FirebaseCrashlytics.getInstance().recordException(bmrException);
            return(0);
        }
    }

    /**
     *
     * Calculates TDEE (Total daily energy expenditure)
     *
     * @param female true if female, false if male
     * @param activityLevel selected by user
     * @return TDEE in calories
     */
    public double calcTdee(int age, boolean female, double weight, int feet, int inches, ActivityLevel activityLevel, boolean round) {
        // Works from calcEer rather than calcBmr, and asks for the unrounded EER so rounding
        // happens only once, at the end. For example, an EER of 1700.7 at MODERATE gives 2636.085,
        // which rounds to 2636. A null activityLevel makes the switch throw NullPointerException,
        // which the catch turns into 0. An EER of 0 from a failed calcEer call also yields 0.
        try {
            double tdee = 0;
            double eer = calcEer(age, female, weight, feet, inches, false);

            switch (activityLevel) {
                case SEDENTARY:
                    tdee = eer * 1.2;
                    break;

                case LIGHT:
                    tdee = eer * 1.375;
                    break;

                case MODERATE:
                    tdee = eer * 1.55;
                    break;

                case VERY_ACTIVE:
                    tdee = eer * 1.725;
                    break;

                case EXTRA_ACTIVE:
                    tdee = eer * 1.9;
                    break;
            }

            if(round) {
                return(Math.round(tdee));
            }
            else {
                return(tdee);
            }
        }
        catch(Exception tdeeException) {
            FirebaseCrashlytics.getInstance().recordException(tdeeException);
            return(0);
        }
    }

    /**
     * Calculates estimated calories needed per day
     *
     * @param female selected by user
     * @param weight as metric or imperial value
     * @param feet height in feet (or the whole height when not split into feet and inches)
     * @param inches height in inches
     * @param age in years
     * @param round true if result is rounded off to whole number, otherwise false
     * @return double of estimated calories needed per day
     */
    public double calcEer(int age, boolean female, double weight, int feet, int inches, boolean round) {
        // Each unit system has its own coefficients. Metric uses 655 + 9.6w + 1.8h − 4.7a for
        // females and 66 + 13.75w + 5h − 6.76a for males. Imperial uses 655 + 4.35w + 4.7h − 4.7a
        // and 66 + 6.23w + 12.7h − 6.8a. Example: a 70, 175, age-30 male in metric gives 66 +
        // 962.5 + 875 − 202.8 = 1700.7.
        try {
            double eer = 0;
            // In metric mode the whole height is the feet argument itself. Imperial mode replaces
            // it with the total in inches.
            int totalHeightInches = feet;

            if(GlobalApp.settings != null && GlobalApp.settings.usesImperialUnits()) {
                totalHeightInches = feet * 12 + inches;
            }

            // Unlike the check above, this call has no null guard. A null GlobalApp.settings
            // therefore throws NullPointerException here, and the method returns 0 from the catch.
            if(!GlobalApp.settings.usesImperialUnits()) {
                if (female) {
                    eer = 655 + (9.6 * weight) + (1.8 * totalHeightInches) - (4.7 * age);
                } else {
                    eer = 66 + (13.75 * weight) + (5 * totalHeightInches) - (6.76 * age);
                }
            }
            else {
                if(female) {
                    // Imperial example: a 150-pound, 64-inch, age-30 female gives 655 + 652.5 +
                    // 300.8 − 141 = 1467.3.
                    eer = 655 + (4.35 * weight) + (4.7 * totalHeightInches) - (4.7 * age);
                }
                else {
                    eer = 66 + (6.23 * weight) + (12.7 * totalHeightInches) - (6.8 * age);
                }
            }

            if(round) {
                return(Math.round(eer));
            }
            else {
                return(eer);
            }
        }
        catch(Exception eerException) {
            FirebaseCrashlytics.getInstance().recordException(eerException);
            return(0);
        }
    }

    /**
     * Applies goal type to calories (loss - 20% less than baseline; maintain - baseline;
     * gain - 20% more than baseline)
     *
     * @param calculatedValue baseline
     * @param goal (maintain, lose or gain)
     * @param round true if result is rounded off to whole number, otherwise false
     * @return double with goal adjustment applied
     */
    public double applyGoal(double calculatedValue, HealthCalculator.GoalType goal, boolean round) {
        // LOSE multiplies the baseline by 0.8 and GAIN by 1.2, so 2000 becomes 1600 or 2400, and
        // MAINTAIN leaves it as it is. A null goal throws NullPointerException in the switch, and
        // the catch returns 0.
        try {
            switch(goal) {
                case LOSE:
                    calculatedValue = calculatedValue - 0.2 *  calculatedValue;
                    break;

                case MAINTAIN:
                    // Do nothing
                    break;

                case GAIN:
                    calculatedValue += 0.2 * calculatedValue;
                    break;

                default:
                    // None of the three GoalType constants reaches this branch, because each one
                    // has its own case.
                    calculatedValue = 0; // Default to zero if no match found
            }

            if (round) {
                return(Math.round(calculatedValue));
            }
            else {
                return(calculatedValue);
            }
        }
        catch(Exception goalException) {
            FirebaseCrashlytics.getInstance().recordException(goalException);
            return(0);
        }
    }

    /**
     *  Calculates the weight change from the calorie difference over the given number of days
     *
     * @param daysFromNow for projected date
     * @param currentWeight of subject
     * @param projectedWeight of subject
     * @param goal for projected change from current weight
     *                 Lose: Expect a negative change
     *                 Gain: Expect a positive change
     * @param round true if the result should be rounded to the nearest whole number, otherwise
     *              false
     * @return double weight change
     */
    public double calcWeeklyChange(int daysFromNow, double currentWeight, double projectedWeight, GoalType goal, boolean round) {
        // Multiplies the difference between the two weight arguments by the number of days and
        // divides by 3500. In metric mode it also divides by 2.2. A difference of 500 over 7 days
        // gives 1.0 in imperial or about 0.4545 in metric. A null settings object takes the
        // imperial branch here, while the other methods treat null as metric.
        try {
            double changeInWeight = 0;

            if(GlobalApp.settings != null && !GlobalApp.settings.usesImperialUnits()) {
                changeInWeight = (currentWeight - projectedWeight) * daysFromNow / 3500 / 2.2;
            }
            else {
                changeInWeight = (currentWeight - projectedWeight) * daysFromNow / 3500;
            }

            // Always force a negative weight change with a loss goal and always force a positive weight change with a gain goal
            switch(goal) {
                // Under LOSE, a positive change is negated, so 1.0 becomes −1.0. Zero or a
                // negative change becomes 0, so the result is never positive.
                case LOSE:
                    if(changeInWeight > 0) {
                        changeInWeight *= -1;
                    }
                    else {
                        changeInWeight = 0;
                    }
                    break;

                // MAINTAIN always reports no change, whatever the inputs.
                case MAINTAIN:
                    changeInWeight = 0;
                    break;

                // Under GAIN, a negative change is flipped, so −0.5 becomes 0.5, and a positive
                // change is kept. The result is never negative. A null goal throws in the switch
                // and returns 0 from the catch.
                case GAIN:
                    if(changeInWeight < 0) {
                        changeInWeight *= -1;
                    }
                    break;
            }

            // Rounding works on the final signed value, so a small change such as 0.4545 rounds to
            // 0.
            if(round) {
                return(Math.round(changeInWeight));
            }
            else {
                return(changeInWeight);
            }
        }
        catch(Exception calcWeeklyChangeException) {
            FirebaseCrashlytics.getInstance().recordException(calcWeeklyChangeException);
            return(0);
        }
    }

    /**
     * Calculates the number of calories burned from each MET (activity).
     *
     * @param weight subject (converted to kilograms when the setting is enabled)
     * @param minutes of the measured activity
     * @param met of the measured activity, as the activity catalog lists it
     * @param round true if result is rounded off to whole number, otherwise false
     * @return double of kcal of the measured activity
     */
    public double calcMetCalories(double weight, int minutes, double met, boolean round) {
        // The formula needs weight in kilograms. A null settings object is treated as metric, so
        // the weight is used as given. Zero minutes or a zero MET value gives 0 kcal.
        try {
            double kcalValue = 0;
            double weightInKilos = 0;

            if(GlobalApp.settings != null && GlobalApp.settings.usesImperialUnits()) {
                weightInKilos = formatter.convertWeight(weight, MeasureFormatter.UnitSystem.METRIC, false);
                // Per minute: met * 5 * 3.5 * kg / 200, times the minutes. For example, 30 minutes
                // at 0.5 and 70 kg give 0.5 * 5 * 3.5 * 70 / 200 * 30 = 91.9 kcal. The weight must
                // be in kilograms, which is why imperial input is converted first.
                kcalValue = met * 5 * 3.5 * weightInKilos / 200 * minutes;
            }
            else {
                // Same arithmetic as the imperial branch, 0.0875 per MET-kilogram-minute, but
                // using the weight directly as kilograms.
                kcalValue = met * 5 * 3.5 * weight / 200 * minutes;
            }

            if(round) {
                return(Math.round(kcalValue));
            }
            else {
                return(kcalValue);
            }
        }
        catch(Exception metException) {
            FirebaseCrashlytics.getInstance().recordException(metException);
            return(0);
        }
    }

    /**
     * Estimates body fat from BMI, age and sex.
     *
     * @param age in years
     * @param bmi of subject
     * @param female true if female, otherwise false
     * @return body fat as percentage
     */
    public double calcBodyFat(int age, double bmi, boolean female) {
        // Computes 1.2·BMI + 0.23·age, minus 5.4 for females or 16.2 for males. A BMI of 22 at age
        // 30 gives 17.1 for a male and 27.9 for a female. The method reads no unit setting and has
        // no try block. Low inputs can give a negative result; for example, BMI 10 at age 5 for a
        // male gives −3.05.
        double bodyFat;

        final double constantA = 1.2;
        final double constantB = 0.23;

        if (female) {
            final double constantC = 5.4;

            bodyFat = (constantA * bmi) + (constantB * age) - constantC;
        } else {
            final double constantC = 16.2;

            bodyFat = (constantA * bmi) + (constantB * age) - constantC;
        }

        return(bodyFat);
    }

    /**
     * Calculates the ideal weight as a base weight for the first 5'0" plus a fixed weight
     * for each additional inch, returned in pounds
     *
     * @param heightFeet height in feet (or the whole height when not split into feet and inches)
     * @param heightInches height in inches
     * @return double of weight for specified height
     */
    public double calcHamwiIdealWeight(boolean female, int heightFeet, int heightInches) {
        // Total height is reduced to inches, and only the inches above 60 add weight, so anyone 60
        // inches or shorter gets just the base weight. The result is in pounds in both unit modes,
        // with no conversion back to metric. Only the height conversion is inside the try, so only
        // a failed conversion returns 0.
        double heightInches5Feet = 0;
        double totalHeightInches;

        try {
            if(GlobalApp.settings != null && GlobalApp.settings.usesImperialUnits()) {
                totalHeightInches = heightFeet * 12 + heightInches;
            }
            else {
                // In metric mode the whole height arrives in heightFeet, and the formatter
                // converts it to inches. heightInches is not read.
                totalHeightInches = formatter.convertShortDimension(heightFeet, MeasureFormatter.UnitSystem.IMPERIAL, false);
            }
        }
        catch(Exception hamwiIdealWeightException) {
            FirebaseCrashlytics.getInstance().recordException(hamwiIdealWeightException);
            return(0);
        }

        if(totalHeightInches > 60) {
            heightInches5Feet = totalHeightInches - 60;
        }

        double additionalWeight;
        double firstWeight;

        // Female: 116.82 plus 2.992 per extra inch, so 64 inches gives 116.82 + 11.968 = 128.788.
        // Male: 123.64 plus 3.102 per extra inch, so 70 inches gives 123.64 + 31.02 = 154.66.
        if(female) {
            additionalWeight = heightInches5Feet * 2.9920000000000004;
            firstWeight = 116.82000000000001;
        }
        else {
            additionalWeight = heightInches5Feet * 3.102;
            firstWeight = 123.64000000000001;
        }

        return(additionalWeight + firstWeight);
    }

    /**
     * Nothing in this class reads forceUpdate or changes any state. Because the method is public
     * and not final, a subclass can override it to supply the behaviour.
     */
    public void setMetric(boolean forceUpdate) {
        // No-op by default
    }

}
