/*
 * Supplies fixed option lists of display strings. Each static method builds a new ArrayList whose
 * entries are looked up with LC.getString, each from a string key paired with the matching
 * resource id. The lists share no state, so a caller may change its own copy freely. The item
 * order is fixed by the code, so any code that maps a chosen position back to a meaning depends on
 * that order.
 */
package net.quavilin.calories.utils;

import java.util.ArrayList;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;

public class ConstantsArray {

    /**
     * Two entries: index 0 from gr_title, index 1 from oz_title.
     */
    public static ArrayList<String> getArrayItemWeightSmall(){
        ArrayList<String> arrayAdapter = new ArrayList<>();
        arrayAdapter.add(LC.getString("gr_title", R.string.gr_title));
        arrayAdapter.add(LC.getString("oz_title", R.string.oz_title));
        return arrayAdapter;
    }

    /**
     * Index 0 from up_cm, index 1 from up_ins; it shares its first entry with getArrayItemLength
     * but not its second.
     */
    public static ArrayList<String> getArrayItemLengthSmall(){
        ArrayList<String> arrayAdapter = new ArrayList<>();
        arrayAdapter.add(LC.getString("up_cm", R.string.up_cm));
        arrayAdapter.add(LC.getString("up_ins", R.string.up_ins));
        return arrayAdapter;
    }


    /**
     * Index 0 from up_cm, index 1 from fut_ins.
     */
    public static ArrayList<String> getArrayItemLength(){
        ArrayList<String> arrayAdapter = new ArrayList<>();
        arrayAdapter.add(LC.getString("up_cm", R.string.up_cm));
        arrayAdapter.add(LC.getString("fut_ins", R.string.fut_ins));
        return arrayAdapter;
    }
    /**
     * Three entries in order: item_kilogramm at 0, item_stoun at 1, your_funts at 2.
     */
    public static ArrayList<String> getArrayItemWeight(){
        ArrayList<String> arrayAdapter = new ArrayList<>();
        arrayAdapter.add(LC.getString("item_kilogramm", R.string.item_kilogramm));
        arrayAdapter.add(LC.getString("item_stoun", R.string.item_stoun));
        arrayAdapter.add(LC.getString("your_funts", R.string.your_funts));
        return arrayAdapter;
    }

    /**
     * Three entries; your_range sits at index 2 here but at index 3 in getArrayItemDate, so the
     * same label has a different position in each list.
     */
    public static ArrayList<String> getArrayItemDatePeriod(){
        ArrayList<String> arrayAdapter = new ArrayList<>();
        arrayAdapter.add(LC.getString("last_7_days", R.string.last_7_days));
        arrayAdapter.add(LC.getString("last_30_days", R.string.last_30_days));
        arrayAdapter.add(LC.getString("your_range", R.string.your_range));
        return arrayAdapter;
    }


    /**
     * Four entries: today_ar, week_ar and month_ar, then your_range at index 3.
     */
    public static ArrayList<String> getArrayItemDate(){
        ArrayList<String> arrayAdapter = new ArrayList<>();
        arrayAdapter.add(LC.getString("today_ar", R.string.today_ar));
        arrayAdapter.add(LC.getString("week_ar", R.string.week_ar));
        arrayAdapter.add(LC.getString("month_ar", R.string.month_ar));
        arrayAdapter.add(LC.getString("your_range", R.string.your_range));
        return arrayAdapter;
    }


    /**
     * Three entries ordered slow, normal and fast at indexes 0 to 2; getArraySpeedPohud uses the
     * same order.
     */
    public static ArrayList<String> getArraySpeedNabor(){
        ArrayList<String> arrayAdapter = new ArrayList<>();
        arrayAdapter.add(LC.getString("slow_weight_gain", R.string.slow_weight_gain));
        arrayAdapter.add(LC.getString("normal_weight_gain",R.string.normal_weight_gain));
        arrayAdapter.add(LC.getString("fast_weight_gain",R.string.fast_weight_gain));
        return arrayAdapter;
    }

    /**
     * Indexes 0, 1 and 2 come from slow_weight_loss, normal_weight_loss and fast_weight_loss.
     */
    public static ArrayList<String> getArraySpeedPohud(){
        ArrayList<String> arrayAdapter = new ArrayList<>();
        arrayAdapter.add(LC.getString("slow_weight_loss",R.string.slow_weight_loss));
        arrayAdapter.add(LC.getString("normal_weight_loss",R.string.normal_weight_loss));
        arrayAdapter.add(LC.getString("fast_weight_loss",R.string.fast_weight_loss));
        return arrayAdapter;
    }

    /**
     * maintain_weight at 0, lose_weight at 1, build_up_muscles at 2.
     */
    public static ArrayList<String> getArrayTipNorm(){
        ArrayList<String> arrayAdapter = new ArrayList<>();
        arrayAdapter.add(LC.getString("maintain_weight",R.string.maintain_weight));
        arrayAdapter.add(LC.getString("lose_weight",R.string.lose_weight));
        arrayAdapter.add(LC.getString("build_up_muscles",R.string.build_up_muscles));
        return arrayAdapter;
    }
    /**
     * female at index 0, male at index 1.
     */
    public static ArrayList<String> getArrayAdapterSex(){
        ArrayList<String> arrayAdapter = new ArrayList<>();
        arrayAdapter.add(LC.getString("female",R.string.female));
        arrayAdapter.add(LC.getString("male",R.string.male));
        return arrayAdapter;
    }

    /**
     * Seven entries, from minimum_or_no_exercise at index 0 to daily_exercise_plus_physical_work
     * at index 6.
     */
    public static ArrayList<String> getArrayAdapterActiv(){
        ArrayList<String> arrayAdapter = new ArrayList<>();
        arrayAdapter.add(LC.getString("minimum_or_no_exercise", R.string.minimum_or_no_exercise));
        arrayAdapter.add(LC.getString("fitness_classes_3_times_a_week", R.string.fitness_classes_3_times_a_week));
        arrayAdapter.add(LC.getString("fitness_classes_5_times_a_week", R.string.fitness_classes_5_times_a_week));
        arrayAdapter.add(LC.getString("intense_workout_5_times_a_week", R.string.intense_workout_5_times_a_week));
        arrayAdapter.add(LC.getString("fitness_every_day", R.string.fitness_every_day));
        arrayAdapter.add(LC.getString("intense_exercise_every_day_or_twice_a_day", R.string.intense_exercise_every_day_or_twice_a_day));
        arrayAdapter.add(LC.getString("daily_exercise_plus_physical_work", R.string.daily_exercise_plus_physical_work));
        return arrayAdapter;
    }

    /**
     * Five entries, from slight_daytime_activity_or_easy_workouts_1_3_times_a_week at index 0 to
     * intensive_workouts_2_times_a_day_or_hard_physical_work at index 4. It does not line up index
     * by index with getArrayAdapterActiv, which has seven entries.
     */
    public static ArrayList<String> getArrayAdapterActiv2(){
        ArrayList<String> arrayAdapter = new ArrayList<>();
        arrayAdapter.add(LC.getString("slight_daytime_activity_or_easy_workouts_1_3_times_a_week", R.string.slight_daytime_activity_or_easy_workouts_1_3_times_a_week));
        arrayAdapter.add(LC.getString("workout_in_a_fitness_room_4_5_times_a_week_or_moderate_physical_work", R.string.workout_in_a_fitness_room_4_5_times_a_week_or_moderate_physical_work));
        arrayAdapter.add(LC.getString("intensive_workouts_4_5_times_a_week", R.string.intensive_workouts_4_5_times_a_week));
        arrayAdapter.add(LC.getString("intensive_daily_workouts_or_regular_workouts_2_times_a_day", R.string.intensive_daily_workouts_or_regular_workouts_2_times_a_day));
        arrayAdapter.add(LC.getString("intensive_workouts_2_times_a_day_or_hard_physical_work", R.string.intensive_workouts_2_times_a_day_or_hard_physical_work));
        return arrayAdapter;
    }
}
