/*
 * Builds and hands out one process-wide Room database, steps_db, holding the raw step readings and
 * their copy; callers reach both tables through the StepsDao that stepsModel returns.
 */
package net.quavilin.calories.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import net.quavilin.calories.steps.dao.StepsDao;
import net.quavilin.calories.steps.db_entity.ObjStepsRaw;
import net.quavilin.calories.steps.db_entity.ObjStepsRawCopy;

/**
 * Room database of the step counter readings (steps_raw) and their copy (steps_raw_copy).
 */
@Database(entities = {ObjStepsRaw.class, ObjStepsRawCopy.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "steps_db";

    public abstract StepsDao stepsModel();

    private static volatile AppDatabase INSTANCE;

    public static AppDatabase getDatabase(final Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from each building a database; volatile
        // publishes the finished instance. The application context is used so no Activity is held.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                    AppDatabase.class, DATABASE_NAME)
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
