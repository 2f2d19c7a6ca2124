/*
 * Holds a fixed table of activities, each with an integer code, a double value kept in met and a
 * display name, plus a list of those names in the same order. The no-argument constructor builds a
 * catalog: loadActivities fills activities with 215 entries made by the three-argument
 * constructor, then refreshActivityNames copies each entry's name into activityNames. Entries keep
 * their own code, met and name but have empty lists. Both getters hand out the live lists, so the
 * name list matches the entries only after refreshActivityNames runs again.
 */
package app.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ActivityCatalog{
    /**
     * These defaults stay on the catalog instance itself, which never sets them: a catalog built
     * with the no-argument constructor reports code -1, met 0 and an empty name.
     */
    private int code= -1;
    /**
     * Stored as given and returned by getMet; nothing in this class computes with it.
     */
    private double met= 0;
    /**
     * Empty for the catalog instance; every table entry gets a non-empty string literal from
     * loadActivities.
     */
    private String name="";

    /**
     * Declared raw, so get returns Object and each read needs a cast back to ActivityCatalog, as
     * refreshActivityNames does; an object of another type added through getActivities would
     * compile but throw ClassCastException at that cast.
     */
    private ArrayList activities = new ArrayList<ActivityCatalog>();
    /**
     * Kept index-aligned with activities: position i holds the name of the entry at position i, so
     * a position in this list also indexes the matching entry.
     */
    private List activityNames = new LinkedList<String>();

    /**
     * Field initializers have already created both empty lists when this body runs, so
     * loadActivities can fill them. The order of the two calls matters: refreshActivityNames
     * copies from activities and would leave an empty name list if it ran first.
     */
    public ActivityCatalog(){
        loadActivities();
        refreshActivityNames();
    }

    /**
     * Builds a single table entry. Its activities and activityNames lists are created empty and
     * stay empty unless loadActivities is called on it, so an entry holds no copy of the catalog.
     */
    public ActivityCatalog(int code, double met, String name) {
        this.code = code;
        this.met = met;
        this.name = name;
    }

    /**
     * Rebuilds the name list from scratch, and clearing first means repeated calls never duplicate
     * names. With the 215 loaded entries the result has 215 names, index 0 being "Aerobic (light)"
     * and index 214 "Yoga". An empty activities list gives an empty name list.
     */
    public void refreshActivityNames(){
        activityNames.clear();
        int i = 0;
        while (i < activities.size()) {
            ActivityCatalog activity = (ActivityCatalog)activities.get(i);
            // Names come straight from the entries, so the same string appears here as in the
            // entry, and entries built by loadActivities never give null because each passes a
            // literal.
            activityNames.add(activity.getName());
            i += 1;
        }
    }

    /**
     * Returns the internal list itself, not a copy; after adding, removing or reordering entries
     * through it, call refreshActivityNames to keep the name list aligned.
     */
    public ArrayList getActivities() {
        return activities;
    }

    public String getName() {
        return name;
    }

    public double getMet() {
        return met;
    }

    /**
     * Also the live internal list. It reflects the entries as of the last refreshActivityNames
     * call, and clearing it leaves the catalog with no names until the next refresh.
     */
    public List getActivityNames() {
        return activityNames;
    }

    public int getCode() {
        return code;
    }

    /**
     * Replaces the entry list with the built-in table. Clearing first makes a second call reset to
     * the same 215 entries instead of appending another 215. It does not touch activityNames, so
     * any caller other than the no-argument constructor must follow it with refreshActivityNames.
     */
    public void loadActivities(){
        activities.clear();
        // Codes start at 0 and rise by one per line in the order added, so each entry's code
        // equals its index in activities: getActivities().get(17) is the entry with code 17. This
        // holds only while entries are appended here in code order.
        activities.add(new ActivityCatalog(0, 1.0, "Aerobic (light)"));
        activities.add(new ActivityCatalog(1, 1.3, "Aerobics, general"));
        activities.add(new ActivityCatalog(2, 1.4, "Aerobics, high impact"));
        activities.add(new ActivityCatalog(3, 1.0, "Aerobics, low impact"));
        activities.add(new ActivityCatalog(4, 2.0, "Aerobics, step, with 10-12 inch step"));
        activities.add(new ActivityCatalog(5, 1.7, "Aerobics, step, with 6-8 inch step"));
        activities.add(new ActivityCatalog(6, 0.7, "Archery (non-hunting)"));
        activities.add(new ActivityCatalog(7, 0.6, "Automobile repair"));
        activities.add(new ActivityCatalog(8, 1.3, "Backpacking"));
        activities.add(new ActivityCatalog(9, 1.4, "Badminton, competitive"));
        activities.add(new ActivityCatalog(10, 0.9, "Badminton, social, general"));
        activities.add(new ActivityCatalog(11, 1.6, "Basketball (competitive)"));
        activities.add(new ActivityCatalog(12, 1.2, "Basketball (non-game, general)"));
        activities.add(new ActivityCatalog(13, 1.4, "Basketball, officiating"));
        activities.add(new ActivityCatalog(14, 0.8, "Basketball, shooting baskets"));
        activities.add(new ActivityCatalog(15, 1.3, "Basketball, wheelchair"));
        activities.add(new ActivityCatalog(16, 1.2, "Bicycling (10 mph. easy pace)"));
        activities.add(new ActivityCatalog(17, 1.6, "Bicycling (13 mph, modr pace)"));
        activities.add(new ActivityCatalog(18, 2.0, "Bicycling (15 mph, vigor. pace)"));
        activities.add(new ActivityCatalog(19, 2.4, "Bicycling (17-18 mph, fast)"));
        activities.add(new ActivityCatalog(20, 3.2, "Bicycling (20+ mph, racing)"));
        activities.add(new ActivityCatalog(21, 0.8, "Bicycling, < 10mph, leisure"));
        // Code 22 has the same value, 3.2, as code 20 but a different name, so the two stay
        // separate entries in both lists.
        activities.add(new ActivityCatalog(22, 3.2, "Bicycling, > 20mph, racing"));
        activities.add(new ActivityCatalog(23, 1.7, "Bicycling, BMX or mountain"));
        activities.add(new ActivityCatalog(24, 1.4, "Bicycling, stationary, general"));
        activities.add(new ActivityCatalog(25, 0.6, "Bicycling, stationary, very light effort"));
        activities.add(new ActivityCatalog(26, 1.1, "Bicycling, stationary, light effort"));
        activities.add(new ActivityCatalog(27, 1.4, "Bicycling, stationary, moderate effort"));
        activities.add(new ActivityCatalog(28, 2.1, "Bicycling, stationary, vigorous effort"));
        activities.add(new ActivityCatalog(29, 2.5, "Bicycling, stationary, very vigorous effort"));
        activities.add(new ActivityCatalog(30, 0.5, "Billiards"));
        activities.add(new ActivityCatalog(31, 0.6, "Bowling"));
        activities.add(new ActivityCatalog(32, 2.4, "Boxing (general, in ring)"));
        activities.add(new ActivityCatalog(33, 1.2, "Boxing (punching bag)"));
        activities.add(new ActivityCatalog(34, 1.8, "Boxing (sparing)"));
        activities.add(new ActivityCatalog(35, 1.4, "Broomball"));
        activities.add(new ActivityCatalog(36, 0.7, "Calisthenics, home, light/moderate effort"));
        activities.add(new ActivityCatalog(37, 1.5, "Calisthenics (pushups, sit-ups), vigorous effort"));
        activities.add(new ActivityCatalog(38, 0.8, "Canoeing, on camping trip"));
        activities.add(new ActivityCatalog(39, 2.4, "Canoeing, rowing, crewing, competition"));
        activities.add(new ActivityCatalog(40, 0.6, "Canoeing, rowing, light effort"));
        activities.add(new ActivityCatalog(41, 1.4, "Canoeing, rowing, moderate effort"));
        activities.add(new ActivityCatalog(42, 2.4, "Canoeing, rowing, > 6 mph, vigorous effort"));
        activities.add(new ActivityCatalog(43, 0.6, "Carpentry, general"));
        activities.add(new ActivityCatalog(44, 1.6, "Circuit training, general"));
        activities.add(new ActivityCatalog(45, 0.5, "Cleaning, light, moderate effort"));
        activities.add(new ActivityCatalog(46, 0.6, "Cleaning, heavy, vigorous effort"));
        activities.add(new ActivityCatalog(47, 1.4, "Climbing hills (light load)"));
        activities.add(new ActivityCatalog(48, 1.5, "Climbing hills (medium load)"));
        activities.add(new ActivityCatalog(49, 1.6, "Climbing hills (heavy load)"));
        activities.add(new ActivityCatalog(50, 0.8, "Coaching (football, soccer, basketball, etc.)"));
        activities.add(new ActivityCatalog(51, 0.4, "Cooking or food preparation"));
        activities.add(new ActivityCatalog(52, 1.0, "Cricket (batting, bowling)"));
        activities.add(new ActivityCatalog(53, 0.5, "Croquet"));
        activities.add(new ActivityCatalog(54, 0.8, "Curling"));
        activities.add(new ActivityCatalog(55, 1.0, "Dancing, aerobic, ballet or modern, twist"));
        activities.add(new ActivityCatalog(56, 0.9, "Dancing, ballroom, fast"));
        activities.add(new ActivityCatalog(57, 0.6, "Dancing, ballroom, slow"));
        activities.add(new ActivityCatalog(58, 0.9, "Dancing, general"));
        activities.add(new ActivityCatalog(59, 0.5, "Darts, wall or lawn"));
        activities.add(new ActivityCatalog(60, 0.6, "Diving, springboard or platform"));
        activities.add(new ActivityCatalog(61, 1.6, "Elliptical Trainer"));
        activities.add(new ActivityCatalog(62, 1.2, "Fencing"));
        activities.add(new ActivityCatalog(63, 0.5, "Fishing from boat, sitting"));
        activities.add(new ActivityCatalog(64, 0.8, "Fishing from river bank, standing"));
        activities.add(new ActivityCatalog(65, 1.2, "Fishing in stream, in waders"));
        activities.add(new ActivityCatalog(66, 0.6, "Fishing, general"));
        // Running entries list 10 mph and 10.9 mph before 5 mph, so codes here do not rise with
        // speed or value: code 126 has 3.2 while code 128 has 1.6.
        activities.add(new ActivityCatalog(67, 0.4, "Fishing, ice, sitting"));
        // Highest value in the table, 3.6. The lowest, 0.4, is shared by codes 51, 67, 103 and
        // 105.
        activities.add(new ActivityCatalog(68, 0.5, "Football or baseball, playing catch"));
        activities.add(new ActivityCatalog(69, 1.8, "Football (competitive)"));
        activities.add(new ActivityCatalog(70, 1.6, "Football (touch)"));
        activities.add(new ActivityCatalog(71, 0.6, "Frisbee playing, general"));
        activities.add(new ActivityCatalog(72, 0.7, "Frisbee, ultimate"));
        activities.add(new ActivityCatalog(73, 0.8, "Gardening, general"));
        activities.add(new ActivityCatalog(74, 0.9, "Golf, carrying clubs"));
        activities.add(new ActivityCatalog(75, 0.6, "Golf, miniature or driving range"));
        activities.add(new ActivityCatalog(76, 0.7, "Golf, using power cart"));
        activities.add(new ActivityCatalog(77, 0.8, "Gymnastics"));
        activities.add(new ActivityCatalog(78, 0.8, "Hacky Sack"));
        activities.add(new ActivityCatalog(79, 2.4, "Handball"));
        activities.add(new ActivityCatalog(80, 1.2, "Hiking (cross country)"));
        activities.add(new ActivityCatalog(81, 1.6, "Hockey, field"));
        activities.add(new ActivityCatalog(82, 1.6, "Hockey, ice"));
        activities.add(new ActivityCatalog(83, 0.7, "Horse grooming"));
        activities.add(new ActivityCatalog(84, 0.8, "Horseback riding, general"));
        activities.add(new ActivityCatalog(85, 1.3, "Horseback riding, trotting"));
        activities.add(new ActivityCatalog(86, 0.5, "Horseback riding, walking"));
        activities.add(new ActivityCatalog(87, 0.6, "Hunting, general"));
        activities.add(new ActivityCatalog(88, 2.4, "Jai alai"));
        activities.add(new ActivityCatalog(89, 2.0, "Karate, Kick Boxing, Judo, Jujitsu..."));
        activities.add(new ActivityCatalog(90, 1.0, "Kayaking"));
        activities.add(new ActivityCatalog(91, 1.4, "Kickball"));
        activities.add(new ActivityCatalog(92, 1.6, "Lacrosse"));
        activities.add(new ActivityCatalog(93, 0.8, "Marching band, playing instrument(walking)"));
        activities.add(new ActivityCatalog(94, 0.7, "Marching, rapidly, military"));
        activities.add(new ActivityCatalog(95, 0.5, "Mild stretching"));
        activities.add(new ActivityCatalog(96, 1.6, "Mountain climbing"));
        activities.add(new ActivityCatalog(97, 0.8, "Motor-cross"));
        activities.add(new ActivityCatalog(98, 1.2, "Moving furniture, household"));
        activities.add(new ActivityCatalog(99, 1.8, "Moving household items, boxes, upstairs"));
        activities.add(new ActivityCatalog(100, 0.8, "Moving household items, carrying boxes"));
        activities.add(new ActivityCatalog(101, 1.1, "Mowing lawn, general"));
        activities.add(new ActivityCatalog(102, 0.5, "Mowing lawn, riding mower"));
        activities.add(new ActivityCatalog(103, 0.4, "Music playing, cello, flute, horn, woodwind"));
        activities.add(new ActivityCatalog(104, 0.8, "Music playing, drums"));
        activities.add(new ActivityCatalog(105, 0.4, "Music playing, guitar, classical, folk(sitting)"));
        activities.add(new ActivityCatalog(106, 0.6, "Music playing, guitar, rock/roll band(standing)"));
        activities.add(new ActivityCatalog(107, 0.5, "Music playing, piano, organ, violin, trumpet"));
        activities.add(new ActivityCatalog(108, 0.8, "Paddleboat"));
        activities.add(new ActivityCatalog(109, 2.0, "Polo"));
        activities.add(new ActivityCatalog(110, 0.5, "Pushing or pulling stroller with child"));
        activities.add(new ActivityCatalog(111, 1.3, "Race walking"));
        activities.add(new ActivityCatalog(112, 1.4, "Racquetball, casual, general"));
        activities.add(new ActivityCatalog(113, 2.0, "Racquetball, competitive"));
        activities.add(new ActivityCatalog(114, 0.9, "Raking lawn"));
        activities.add(new ActivityCatalog(115, 2.2, "Rock climbing, ascending rock"));
        activities.add(new ActivityCatalog(116, 1.6, "Rock climbing, rapelling"));
        activities.add(new ActivityCatalog(117, 2.4, "Roller blading (in-line skating)"));
        activities.add(new ActivityCatalog(118, 2.4, "Rope jumping (fast)"));
        activities.add(new ActivityCatalog(119, 2.0, "Rope jumping (general)"));
        activities.add(new ActivityCatalog(120, 1.6, "Rope jumping (slow)"));
        activities.add(new ActivityCatalog(121, 0.7, "Rowin stationary (general)"));
        activities.add(new ActivityCatalog(122, 0.6, "Rowin stationary (light)"));
        activities.add(new ActivityCatalog(123, 1.4, "Rowin stationary (moderate)"));
        activities.add(new ActivityCatalog(124, 2.4, "Rowin stationary (very vigorous)"));
        activities.add(new ActivityCatalog(125, 2.0, "Rugby"));
        activities.add(new ActivityCatalog(126, 3.2, "Running 10 mph (6 min mile)"));
        activities.add(new ActivityCatalog(127, 3.6, "Running 10.9 mph (5.5 min mile)"));
        activities.add(new ActivityCatalog(128, 1.6, "Running 5 mph (12 min mile)"));
        activities.add(new ActivityCatalog(129, 1.8, "Running 5.2 mph (11.5 min mile)"));
        activities.add(new ActivityCatalog(130, 2.0, "Running 6 mph (10 min mile)"));
        activities.add(new ActivityCatalog(131, 2.2, "Running 6.7 mph (9 min mile)"));
        activities.add(new ActivityCatalog(132, 2.3, "Running 7 mph (8.5 min mile)"));
        activities.add(new ActivityCatalog(133, 2.5, "Running 7.5mph (8 min mile)"));
        activities.add(new ActivityCatalog(134, 2.7, "Running 8 mph (7.5 min mile)"));
        // Walking codes 194 to 202 rise with the mph in their names, but not strictly in value:
        // code 199 at 1.2 comes before code 200 at 1.0.
        activities.add(new ActivityCatalog(135, 2.8, "Running 8.6 mph (7 min mile)"));
        activities.add(new ActivityCatalog(136, 3.0, "Running 9 mph (6.5 min mile)"));
        activities.add(new ActivityCatalog(137, 1.6, "Running in place"));
        activities.add(new ActivityCatalog(138, 1.6, "Running, training, pushing wheelchair"));
        activities.add(new ActivityCatalog(139, 3.0, "Running, up stairs"));
        activities.add(new ActivityCatalog(140, 0.6, "Sailing, boat/board, windsurfing, general"));
        activities.add(new ActivityCatalog(141, 1.0, "Sailing, in competition"));
        activities.add(new ActivityCatalog(142, 1.2, "Shoveling snow"));
        activities.add(new ActivityCatalog(143, 0.6, "Shuffleboard, lawn bowling"));
        activities.add(new ActivityCatalog(144, 1.0, "Skateboarding"));
        activities.add(new ActivityCatalog(145, 1.1, "Skating, ice, 9 mph or less"));
        activities.add(new ActivityCatalog(146, 1.4, "Skating, ice, general"));
        activities.add(new ActivityCatalog(147, 1.8, "Skating, ice, rapidly, >  9 mph"));
        activities.add(new ActivityCatalog(148, 3.0, "Skating, ice, speed, competitive"));
        activities.add(new ActivityCatalog(149, 1.4, "Skating, roller"));
        activities.add(new ActivityCatalog(150, 1.4, "Skiing, cross-country, 2.5 mph, slow or light effort"));
        activities.add(new ActivityCatalog(151, 1.6, "Skiing, cross-country, 4-5 mph, moderate effort"));
        activities.add(new ActivityCatalog(152, 1.8, "Skiing, cross-country, 5-8 mph, vigorous effort"));
        activities.add(new ActivityCatalog(153, 2.8, "Skiing, cross-country, > 8.0 mph, racing"));
        activities.add(new ActivityCatalog(154, 3.3, "Skiing, cross-country, uphill, maximum effort"));
        // Final entry, code 214 at index 214, so the loaded list has 215 entries. A line added
        // after it keeps code equal to index only if it uses code 215.
        activities.add(new ActivityCatalog(155, 1.0, "Skiing, downhill, light effort"));
        activities.add(new ActivityCatalog(156, 1.2, "Skiing, downhill, moderate effort"));
        activities.add(new ActivityCatalog(157, 1.6, "Skiing, downhill, vigorous effort, racing"));
        activities.add(new ActivityCatalog(158, 1.4, "Skiing, snow, general"));
        activities.add(new ActivityCatalog(159, 1.2, "Skiing, water"));
        activities.add(new ActivityCatalog(160, 1.4, "Skin diving, scuba diving, general"));
        activities.add(new ActivityCatalog(161, 0.7, "Sledding, tobogganing, bobsledding, luge"));
        activities.add(new ActivityCatalog(162, 1.2, "Slimnastics, jazzercise"));
        activities.add(new ActivityCatalog(163, 1.0, "Snorkeling"));
        activities.add(new ActivityCatalog(164, 1.6, "Snow shoeing"));
        activities.add(new ActivityCatalog(165, 0.7, "Snowmobiling"));
        activities.add(new ActivityCatalog(166, 1.4, "Soccer, casual, general"));
        activities.add(new ActivityCatalog(167, 2.0, "Soccer, competitive"));
        activities.add(new ActivityCatalog(168, 1.0, "Softball or baseball, fast or slow pitch"));
        activities.add(new ActivityCatalog(169, 0.8, "Softball, officiating"));
        activities.add(new ActivityCatalog(170, 2.4, "Squash"));
        activities.add(new ActivityCatalog(171, 1.8, "Stair climbing, treadmill ergometer"));
        activities.add(new ActivityCatalog(172, 0.5, "Stretching"));
        activities.add(new ActivityCatalog(173, 0.6, "Surfing, body or board"));
        activities.add(new ActivityCatalog(174, 2.0, "Swimming laps, freestyle, fast, vigorous effort"));
        activities.add(new ActivityCatalog(175, 1.4, "Swimming laps, freestyle, light/moderate effort"));
        activities.add(new ActivityCatalog(176, 1.4, "Swimming, backstroke, general"));
        activities.add(new ActivityCatalog(177, 2.0, "Swimming, breaststroke, general"));
        activities.add(new ActivityCatalog(178, 2.2, "Swimming, butterfly, general"));
        activities.add(new ActivityCatalog(179, 1.2, "Swimming, leisurely, general"));
        activities.add(new ActivityCatalog(180, 1.6, "Swimming, sidestroke, general"));
        activities.add(new ActivityCatalog(181, 1.6, "Swimming, synchronized"));
        activities.add(new ActivityCatalog(182, 2.0, "Swimming, treading water, fast/vigorous"));
        activities.add(new ActivityCatalog(183, 0.8, "Swimming, treading water, moderate effort"));
        activities.add(new ActivityCatalog(184, 0.8, "Table tennis"));
        activities.add(new ActivityCatalog(185, 0.8, "Tai chi"));
        activities.add(new ActivityCatalog(186, 1.2, "Teaching aerobics class"));
        activities.add(new ActivityCatalog(187, 1.1, "Tennis, doubles"));
        activities.add(new ActivityCatalog(188, 1.4, "Tennis, general"));
        activities.add(new ActivityCatalog(189, 1.6, "Tennis, singles"));
        activities.add(new ActivityCatalog(190, 1.0, "Unicycling"));
        activities.add(new ActivityCatalog(191, 0.8, "Volleyball, beach"));
        activities.add(new ActivityCatalog(192, 1.6, "Volleyball, competitive, in gymnasium"));
        activities.add(new ActivityCatalog(193, 0.6, "Volleyball, noncompetitive; 6-9 member team"));
        activities.add(new ActivityCatalog(194, 0.5, "Walking, 2.0 mph, slow pace"));
        activities.add(new ActivityCatalog(195, 0.6, "Walking, 2.5 mph, downhill"));
        activities.add(new ActivityCatalog(196, 0.6, "Walking, 2.5 mph, leisurely pace"));
        activities.add(new ActivityCatalog(197, 0.7, "Walking, 3.0 mph, mod. pace, walking dog"));
        activities.add(new ActivityCatalog(198, 0.8, "Walking, 3.5 mph, brisk pace"));
        activities.add(new ActivityCatalog(199, 1.2, "Walking, 3.5 mph, uphill"));
        activities.add(new ActivityCatalog(200, 1.0, "Walking, 4.0 mph, very brisk pace"));
        activities.add(new ActivityCatalog(201, 1.3, "Walking, 4.5 mph, very, very brisk pace"));
        activities.add(new ActivityCatalog(202, 1.6, "Walking, 5.0 mph"));
        activities.add(new ActivityCatalog(203, 0.7, "Walking, carrying infant or 15-lb load"));
        activities.add(new ActivityCatalog(204, 1.6, "Walking, upstairs"));
        activities.add(new ActivityCatalog(205, 1.0, "Walking, using crutches"));
        activities.add(new ActivityCatalog(206, 1.4, "Wallyball, general"));
        activities.add(new ActivityCatalog(207, 0.8, "Water aerobics, water calisthenics"));
        activities.add(new ActivityCatalog(208, 2.0, "Water polo"));
        activities.add(new ActivityCatalog(209, 0.6, "Water volleyball"));
        activities.add(new ActivityCatalog(210, 0.6, "Weight lifting, Strength training (light or moderate)"));
        activities.add(new ActivityCatalog(211, 1.2, "Weight lifting, Strength training (hard)"));
        activities.add(new ActivityCatalog(212, 1.0, "Whitewater rafting, kayaking, or canoeing"));
        activities.add(new ActivityCatalog(213, 0.9, "Yard work, raking, mowing"));
        activities.add(new ActivityCatalog(214, 0.5, "Yoga"));
    }
}
