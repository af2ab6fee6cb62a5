/*
 * Builds and maintains the app's local SQLite schema through the Android open-helper lifecycle. On
 * a new database, onCreate creates ten tables and an index on prod, adds the extra nutrient
 * columns to dnevnik, runs the initial statements from first_create_db, and seeds groups and
 * prizes. On an existing database, onUpgrade walks step by step from the stored version to the
 * requested one. The table definitions are private constants used only by onCreate. addColumnsV15
 * is called from both paths, so new and upgraded databases end up with the same dnevnik columns.
 */
package net.quavilin.calories.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import net.quavilin.calories.Utils;
import net.quavilin.calories.sql.first_create_db;

/**
 * The framework does not call onCreate or onUpgrade at construction; it calls one of them the
 * first time a readable or writable database is requested, after comparing the stored version with
 * the one given here.
 */
public class DB_local extends SQLiteOpenHelper {
    /**
     * Used as the log tag for every Utils.Logd call in this class.
     */
    public static final String TAG = "DB_local";

    // описание БД
    private static final String DATABASE_NAME = "db_local.db";     // название базы данных
    /**
     * Raising this number makes the framework call onUpgrade on existing databases. Each increase
     * needs a matching oldVersion <= N block there, and new installs must get the same columns
     * from the create strings or from addColumnsV15.
     */
    private static final int DATABASE_VERSION = 16;

    /**
     * This is the full prod column set for new installs. Existing databases get popular, code, gr,
     * img_url, json_fields, is_online, id_online, tip_online_data, is_nut and is_check through
     * ALTER steps in onUpgrade, so any column added here needs such a step too.
     */
    private static final String DATABASE_CREATE_PROD = "create table  prod  (_id integer primary key autoincrement, "
            +"id_prod integer DEFAULT 0, "
            +"name text , "
            +"gr FLOAT DEFAULT 0 , "
            +"b FLOAT DEFAULT 0 , "
            +"g FLOAT  DEFAULT 0 , "
            +"u FLOAT  DEFAULT 0 , "
            +"kkal FLOAT  DEFAULT 0 , "
            +"del integer  DEFAULT 0 , "
            +"name_translit text , "
            +"tip integer  DEFAULT 1 , "
            +"heat integer  DEFAULT 0 , "
            +"note text , "
            +"popular integer  DEFAULT 0 , "
            +"id_out integer DEFAULT 0, "
            +"version_out integer  DEFAULT 0 , "
            +"date_create DATETIME DEFAULT CURRENT_TIMESTAMP , "
            +"code text DEFAULT '' , "
            +"img_url text DEFAULT '' , "
            +"json_fields text DEFAULT '{}' , " // набор полей (b,g...) в json формате
            +"is_online integer DEFAULT 0 , " // Онлайн или нет
            +"id_online integer DEFAULT 0 , " // id продукта онлайн
            +"tip_online_data text DEFAULT '' , "  // Тип данных от онлайн
            +"is_nut integer DEFAULT 0 , "
            +"is_check integer DEFAULT 0 "
            +");";

    /**
     * Rows are looked up by name; the 2->3 upgrade step resets version, my_version and is_load on
     * the row whose name is 'prod'.
     */
    private static final String DATABASE_CREATE_SETTINGS = "create table  settings "+
            " (_id integer primary key autoincrement, " +
            "name text , " +
            "value text , " +
            "version integer DEFAULT 0 , " +   // старая версия
            "new_version integer DEFAULT 0 , " +   // новая версия
            "my_version integer DEFAULT 0 , " +
            "is_load boolean DEFAULT true " +
            ");";


    /**
     * This string lacks the nutrient columns such as ash, fiber and the vitamins. onCreate adds
     * them right afterwards through addColumnsV15, so the current dnevnik layout is this string
     * plus that method.
     */
    private static final String DATABASE_CREATE_DNEVNIK =  "create table  dnevnik " +
    " (_id integer primary key autoincrement, " +
            "date_create DATETIME DEFAULT CURRENT_TIMESTAMP , " +
            "date DATE DEFAULT CURRENT_DATE , " +
            "name text , " +
            "gr FLOAT DEFAULT 0 , " +
            "b FLOAT DEFAULT 0 , " +
            "g FLOAT  DEFAULT 0 , " +
            "u FLOAT  DEFAULT 0 , " +
            "kkal FLOAT  DEFAULT 0 , " +
            "water FLOAT  DEFAULT 0 , " +
            "del integer  DEFAULT 0 , " +
            "id_meals integer , " +
            "id_prod integer , " +
            "name_translit text , " +
            "tip integer  DEFAULT 1 , " +
            "tip_data integer  DEFAULT 0 , " +
            "note text , " +
            "json_fields text DEFAULT '{}' , " + // набор полей (b,g...) в json формате
            "id_out integer DEFAULT 0, " +
            "version_out integer  DEFAULT 0 " +
            ");";

    /**
     * Rows point at products through id_prod, and date_create is filled with the insert time when
     * not given.
     */
    private static final String DATABASE_CREATE_PROD_FAV = "create table  prod_last_or_favorites " +
            " (_id integer primary key autoincrement, " +
            "id_prod integer , " +
            "tip_my integer  DEFAULT 0 , " + // 0-последние 1-избранное
            "version_out integer  DEFAULT 0 , " +
            "date_create DATETIME DEFAULT CURRENT_TIMESTAMP " +
            ");";

    /**
     * Has the same name/value/version/new_version/is_load shape as settings, but adds sort and has
     * no my_version.
     */
    private static final String DATABASE_CREATE_VERSION = "create table  version " +
            " (_id integer primary key autoincrement, " +
            "name text , " +
            "value text , " +
            "version integer DEFAULT 0 , " +   // старая версия
            "new_version integer DEFAULT 0 , " +   // новая версия
            "is_load boolean DEFAULT true , " +
            "sort integer DEFAULT 0 " +  // сортировка
            ");";
    /**
     * active is NOT NULL with default 1, so a meal inserted without it starts with its alert
     * enabled; del defaults to 0.
     */
    private static final String DATABASE_CREATE_MEALS =  "create table  meals " +
            " (_id integer primary key autoincrement, " +
            "name text , "  +
            "del integer DEFAULT 0 , " +
            "sort integer DEFAULT 0 , " +
            "tip integer DEFAULT 0 , " +
            "time_vib text , " +   // время оповещения
            "h INTEGER, m INTEGER, " + // время оповещения
            "active INTEGER NOT NULL  DEFAULT 1, " + // включено ли оповещение
            "date_create DATETIME DEFAULT CURRENT_TIMESTAMP , " +
            "id_out integer DEFAULT 0, " +
            "version_out integer  DEFAULT 0 " +
            ");";

    /**
     * Here _id is also declared NOT NULL UNIQUE on top of being the primary key. As in meals,
     * active is NOT NULL and defaults to 1.
     */
    private static final String DATABASE_CREATE_NOTICE = " CREATE TABLE notice" +
            " (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE, " +
            "name TEXT, "+
            "h INTEGER, "+
            "m INTEGER, " +
            "days_week text  , " +   // дни недели оповещения
            "id_obj INTEGER, " +   // ссылка на оповещаемый объект
            "tip INTEGER, " +   // тип объекта
            "active INTEGER NOT NULL  DEFAULT 1, " + // включено ли оповещение
            "del integer  DEFAULT 0 , " + // удалено
            "id_out integer DEFAULT 0, " +
            "version_out integer  DEFAULT 0 " +
            ");";


    /**
     * Both is_success and is_show start at 0 for a new row unless the insert sets them.
     */
    private static final String DATABASE_CREATE_PRIZE_USER = " CREATE TABLE prize_user" +
            " (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE, " +
            "date_create DATETIME DEFAULT CURRENT_TIMESTAMP , " +
            "id_prize integer , " +
            "is_success INTEGER DEFAULT (0) , " +
            "is_show INTEGER DEFAULT (0) , " +   // Признак, что диалог "Поздравляем" показан
            "del integer  DEFAULT 0 , " + // удалено
            "id_out integer DEFAULT 0, " +
            "version_out integer  DEFAULT 0 " +
            ");";

    /**
     * New installs get the columns that the 3->4, 8->9 and 10->11 upgrade steps add by ALTER: the
     * my_norma_/my_cb_ pairs for b, g and u, speed_nabor, tip_raschet, tip_norm and json_fields.
     * speed_pohud defaults to 1, date_birthday to the current date, and the other numeric columns
     * to 0.
     */
    private static final String DATABASE_CREATE_PROFILE = "create table  profile " +
            " (_id integer primary key autoincrement, " +
            "date_create DATETIME DEFAULT CURRENT_TIMESTAMP , " +
            "name text , " +
            "date_birthday DATE DEFAULT CURRENT_DATE , " +
            "sex integer DEFAULT 0, " +
            "rost FLOAT DEFAULT 0 , " +
            "sheya FLOAT DEFAULT 0 , " +
            "grud FLOAT  DEFAULT 0 , " +
            "ruka FLOAT  DEFAULT 0 , " +
            "zapyastie FLOAT  DEFAULT 0 , " +
            "talia FLOAT  DEFAULT 0 , " +
            "givot FLOAT  DEFAULT 0 , " +
            "bedro FLOAT  DEFAULT 0 , " +
            "noga_verh FLOAT  DEFAULT 0 , " +
            "noga_ikra FLOAT  DEFAULT 0 , " +
            "ves FLOAT  DEFAULT 0 , " +
            "ves_super FLOAT  DEFAULT 0 , " +
            "fis integer DEFAULT 0 , " +
            "speed_pohud integer DEFAULT 1 , " +
            "speed_nabor integer DEFAULT 0 , " +
            "tip_raschet integer DEFAULT 0 , " +
            "tip_norm integer DEFAULT 0 , " +
            "my_norma_kkal integer DEFAULT 0 , " +
            "my_norma_water integer DEFAULT 0 , " +
            "my_cb_kkal integer DEFAULT 0 , " +
            "my_cb_water integer DEFAULT 0 , " +
            "my_norma_b integer DEFAULT 0 , " +
            "my_cb_b integer DEFAULT 0 , " +
            "my_norma_g integer DEFAULT 0 , " +
            "my_cb_g integer DEFAULT 0 , " +
            "my_norma_u integer DEFAULT 0 , " +
            "my_cb_u integer DEFAULT 0 , " +
            "json_fields text DEFAULT '{}' , " + // набор полей (b,g...) в json формате
            "id_out integer DEFAULT 0, " +
            "version_out integer  DEFAULT 0 " +
            ");";

    /**
     * Each row carries both id_prod and id_recept alongside the same gr, b, g, u and kkal columns
     * that prod and dnevnik use.
     */
    private static final String DATABASE_CREATE_SOSTAV = "create table sostav " +
            " (_id integer primary key autoincrement, " +
            "date_create DATETIME DEFAULT CURRENT_TIMESTAMP , " +
            "name text , " +
            "gr FLOAT DEFAULT 0 , " +
            "b FLOAT DEFAULT 0 , " +
            "g FLOAT  DEFAULT 0 , " +
            "u FLOAT  DEFAULT 0 , " +
            "kkal FLOAT  DEFAULT 0 , " +
            "del integer  DEFAULT 0 , " +
            "id_prod integer , " +
            "id_recept integer , " +
            "tip integer  DEFAULT 1 , " +
            "note text , " +
            "id_out integer DEFAULT 0, " +
            "version_out integer  DEFAULT 0 " +
            ");";

    /**
     * This is the usual constructor: fixed file name, DATABASE_VERSION and the default cursor
     * factory.
     */
    public DB_local(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The caller chooses the file name and version. A version other than DATABASE_VERSION changes
     * which onUpgrade steps run, and a null name gives SQLiteOpenHelper's in-memory database.
     */
    public DB_local(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Same as the previous constructor, plus a handler that the framework calls when it finds the
     * database file corrupt.
     */
    public DB_local(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, databaseName, factory, version, errorHandler);
    }

    /**
     * Runs only when the database has no version recorded yet, inside a transaction the framework
     * opens around it. The order matters: each table must exist before its index, before
     * addColumnsV15 alters dnevnik, and before the seed statements write into the tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //Создаем таблицу prod
        db.execSQL(DATABASE_CREATE_PROD);
        // создаем в таблице prod индекс
        db.execSQL("CREATE INDEX prod_id_out_idx on prod (id_out);");
        //Создаем таблицу settings
        db.execSQL(DATABASE_CREATE_SETTINGS);
        // Создаем таблицу dnevnik
        db.execSQL(DATABASE_CREATE_DNEVNIK);
        // Создаем таблицу version
        db.execSQL(DATABASE_CREATE_VERSION);
        // Создаем таблицу meals
        db.execSQL(DATABASE_CREATE_MEALS);
        // Создаем таблицу последних и избранных продуктов
        db.execSQL(DATABASE_CREATE_PROD_FAV);
        //Создаем таблицу sostav
        db.execSQL(DATABASE_CREATE_SOSTAV);
        //Создаем таблицу Основной профиль пользователя
        db.execSQL(DATABASE_CREATE_PROFILE);
        // Таблица для оповещений
        db.execSQL(DATABASE_CREATE_NOTICE);
        // Таблица для пользовательских призов
        db.execSQL(DATABASE_CREATE_PRIZE_USER);

        // Must come after DATABASE_CREATE_DNEVNIK, because these ALTERs target dnevnik. Nothing
        // catches a failure here, so one failing ALTER aborts the whole creation.
        addColumnsV15(db);

        // Начальные SQL-команды
        ArrayList<String> resSQL = first_create_db.firstCreateSQL();
        // Unlike the group and prize loops below, these statements have no try/catch. The first
        // one that fails throws out of onCreate, the version is not recorded, and onCreate runs
        // again on the next open.
        for (int i=0;i<resSQL.size();i++)
        {
            Utils.Logd(TAG, resSQL.get(i));
            db.execSQL(resSQL.get(i));
        }
        // Заполняем данными группы
        String[] resSQL_add_group = first_create_db.addGroups();
        Utils.Logd(TAG, "addGroups resSQL.length = "+resSQL_add_group.length);
        // This transaction nests inside the framework's. Each statement runs on its own, and a
        // failing one is logged with its SQL text and skipped, so one bad row does not stop the
        // rest.
        db.beginTransaction();
        for (int i=0;i<resSQL_add_group.length;i++)
        {
            try {
                db.execSQL(resSQL_add_group[i]);
            }
            catch(Exception e)
            {
                Utils.Logd(TAG, resSQL_add_group[i]);
                Utils.Logd(TAG, "Error = "+e.getMessage());
            }
        }
        // The transaction is marked successful unconditionally, so the rows that did insert are
        // kept even when some statements failed.
        db.setTransactionSuccessful();
        db.endTransaction();

        // Заполняем данными призы
        resSQL_add_group = first_create_db.addPrize();
        Utils.Logd(TAG, "addPrize resSQL.length = "+resSQL_add_group.length);
        // Same pattern for the prize statements, reusing the array variable from the groups.
        db.beginTransaction();
        for (int i=0;i<resSQL_add_group.length;i++)
        {
            try {
                db.execSQL(resSQL_add_group[i]);
            }
            catch(Exception e)
            {
                Utils.Logd(TAG, resSQL_add_group[i]);
                Utils.Logd(TAG, "Error = "+e.getMessage());
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * A block fires when oldVersion is at or below its step and newVersion at or above the next,
     * so the blocks run in ascending order and chain. For example, opening a version 12 file with
     * version 16 runs the 12->13, 13->14, 14->15 and 15->16 blocks in turn, while a version 15
     * file runs only the last. An uncaught exception leaves the stored version unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Если версия изменилась, обновляем структуру БД
        Utils.Logd(TAG, "DB_local Обновляемся с версии " + oldVersion + " на версию " + newVersion);


        // ADD COLUMN appends the column and gives existing rows its default, so no data is copied.
        // The check is <= 2, so a version 1 file also takes this step.
        if(oldVersion <=2 & newVersion >=3) {
            db.execSQL(" ALTER TABLE prod ADD COLUMN popular INTEGER  DEFAULT 0; ");
            // сбросим версию для таблицы prod
            db.execSQL(" update settings set version=0, my_version=0, is_load=1 where name='prod' ");
        }

        if(oldVersion <=3 & newVersion >=4) {
            db.execSQL(" ALTER TABLE profile ADD COLUMN my_norma_b integer DEFAULT 0; ");
            db.execSQL(" ALTER TABLE profile ADD COLUMN my_cb_b integer DEFAULT 0; ");
            db.execSQL(" ALTER TABLE profile ADD COLUMN my_norma_g integer DEFAULT 0; ");
            db.execSQL(" ALTER TABLE profile ADD COLUMN my_cb_g integer DEFAULT 0; ");
            db.execSQL(" ALTER TABLE profile ADD COLUMN my_norma_u integer DEFAULT 0; ");
            db.execSQL(" ALTER TABLE profile ADD COLUMN my_cb_u integer DEFAULT 0; ");
        }
        if(oldVersion <=4 & newVersion >=5) {
            db.execSQL(" ALTER TABLE prod ADD COLUMN code text  DEFAULT ''; ");
        }
        if(oldVersion <=5 & newVersion >=6) {
            // gr is already in DATABASE_CREATE_PROD, but onUpgrade never runs on a database that
            // onCreate built at the current version, so this ALTER only ever meets older prod
            // tables.
            db.execSQL(" ALTER TABLE prod ADD COLUMN gr FLOAT DEFAULT 0 ; ");
        }
        if(oldVersion <=6 & newVersion >=7) {
            db.execSQL(" ALTER TABLE dnevnik ADD COLUMN tip_data integer DEFAULT 0 ; ");
        }
        if(oldVersion <=7 & newVersion >=8) {
            db.execSQL(" ALTER TABLE prod ADD COLUMN img_url text  DEFAULT '';  ");
        }
        // Новые поля профиля
        if(oldVersion <=8 & newVersion >=9) {
            db.execSQL(" ALTER TABLE profile ADD COLUMN speed_nabor integer  DEFAULT 0;  ");
            db.execSQL(" ALTER TABLE profile ADD COLUMN tip_raschet integer  DEFAULT 0;  ");
            db.execSQL(" ALTER TABLE profile ADD COLUMN tip_norm integer  DEFAULT 0;  ");
            // Existing profile rows are explicitly set to 0 for each of the three new columns.
            db.execSQL(" update profile set speed_nabor=0;  ");
            db.execSQL(" update profile set tip_raschet=0;  ");
            db.execSQL(" update profile set tip_norm=0;  ");
        }

        // Новые группы и призы
        if(oldVersion <=9 & newVersion >=10) {
            // Empties groups and prize and refills them from the same first_create_db lists that
            // onCreate uses. Existing rows are replaced, not merged, so any extra rows in these
            // tables are lost at this step.
            db.execSQL(" delete from groups; ");
            db.execSQL(" delete from prize; ");
            // Заполняем данными группы
            String[] resSQL_add_group = first_create_db.addGroups();
            Utils.Logd(TAG, "addGroups resSQL.length = "+resSQL_add_group.length);
            // Same per-statement try/catch inside a nested transaction as in onCreate: failures
            // are logged and skipped, and the surviving rows are committed.
            db.beginTransaction();
            for (int i=0;i<resSQL_add_group.length;i++)
            {
                try {
                    db.execSQL(resSQL_add_group[i]);
                }
                catch(Exception e)
                {
                    Utils.Logd(TAG, resSQL_add_group[i]);
                    Utils.Logd(TAG, "Error = "+e.getMessage());
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();

            // Заполняем данными призы
            resSQL_add_group = first_create_db.addPrize();
            Utils.Logd(TAG, "addPrize resSQL.length = "+resSQL_add_group.length);
            // Same pattern for the prizes; the array variable now holds the addPrize statements.
            db.beginTransaction();
            for (int i=0;i<resSQL_add_group.length;i++)
            {
                try {
                    db.execSQL(resSQL_add_group[i]);
                }
                catch(Exception e)
                {
                    Utils.Logd(TAG, resSQL_add_group[i]);
                    Utils.Logd(TAG, "Error = "+e.getMessage());
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } // 9->10
        if(oldVersion <=10 & newVersion >=11) {
            // json_fields text
            db.execSQL(" ALTER TABLE prod ADD COLUMN json_fields text  DEFAULT '{}';  ");
            db.execSQL(" ALTER TABLE profile ADD COLUMN json_fields text  DEFAULT '{}';  ");
            db.execSQL(" ALTER TABLE dnevnik ADD COLUMN json_fields text  DEFAULT '{}';  ");
        } // 10->11

        if(oldVersion <=11 & newVersion >=12) {
            // The three online-related prod columns arrive together in one step, with 0, 0 and ''
            // as defaults for existing rows.
            db.execSQL(" ALTER TABLE prod ADD COLUMN is_online integer  DEFAULT 0;  ");
            db.execSQL(" ALTER TABLE prod ADD COLUMN id_online integer  DEFAULT 0;  ");
            db.execSQL(" ALTER TABLE prod ADD COLUMN tip_online_data text  DEFAULT '';  ");
        } // 11->12


        if(oldVersion <=12 & newVersion >=13) {
            Utils.Logd(TAG, "UPDATE DATABASE 12->13" );
            db.execSQL(" ALTER TABLE prod ADD COLUMN is_nut integer  DEFAULT 0;  ");
        }
        if(oldVersion <=13 & newVersion >=14) {
            Utils.Logd(TAG, "UPDATE DATABASE 13->14" );
            // is_check arrives alone in this step, defaulting to 0 for existing products.
            db.execSQL(" ALTER TABLE prod ADD COLUMN is_check integer  DEFAULT 0;  ");
        }
        if(oldVersion <=14 & newVersion >=15) {
            Utils.Logd(TAG, "UPDATE DATABASE 14->15" );
            // The oldVersion <= 14 check keeps this call off databases that already have these
            // columns, where SQLite would reject each duplicate ALTER.
            addColumnsV15(db);
        }

        if(oldVersion <=15 & newVersion >=16) {
            Utils.Logd(TAG, "UPDATE DATABASE 15->16" );

        }
    }

    // New for v15: дополнительные поля нутриентов в таблице dnevnik
    private static void addColumnsV15(SQLiteDatabase db)
    {
        // Each ALTER adds one column, since SQLite accepts one column per ALTER TABLE statement,
        // for 33 FLOAT columns in all, with existing rows reading 0. The method can run only once
        // per database: from onCreate on a new file, or from the 14->15 step on an old one.
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN ash FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN fiber FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN sugar FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN starch FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN fat_trans FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN cholesterol FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN iron FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN zinc FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN copper FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN sodium FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN calcium FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN fluoride FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN selenium FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN magnesium FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN manganese FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN potassium FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN phosphorus FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN vitamin_a FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN vitamin_b1 FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN vitamin_b2 FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN vitamin_b3 FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN vitamin_b4 FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN vitamin_b5 FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN vitamin_b9 FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN vitamin_b12 FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN vitamin_c FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN vitamin_d FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN vitamin_d2 FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN vitamin_d3 FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN vitamin_e FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN vitamin_k FLOAT DEFAULT 0;  ");
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN aljfa_karotin FLOAT DEFAULT 0;  ");
        // A column appended to this list would reach new installs but not databases already past
        // version 15, so later dnevnik columns belong in a new upgrade step.
        db.execSQL(" ALTER TABLE dnevnik ADD COLUMN beta_karotin FLOAT DEFAULT 0;  ");
    }
}
