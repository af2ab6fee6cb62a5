/*
 * Builds the SQL text that creates and fills two SQLite tables, groups and prize, and later
 * rewrites their text columns. firstCreateSQL returns the two CREATE TABLE statements. addGroups
 * and addPrize return INSERT statements with fixed _id values, and updateGroups and updatePrize
 * return UPDATE statements keyed by those same ids. Each text value is spliced in from
 * LC.getString with a key and an R.string id, and each add method and its update method use
 * matching keys per id. A caller runs the create list first, then the inserts; the updates only
 * change rows the inserts put in place.
 */
package net.quavilin.calories.sql;

import android.content.Context;

import java.util.ArrayList;

import net.quavilin.calories.App;
import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;

/**
 * Holds only static methods and no fields, so it is used without an instance. Each call rebuilds
 * its SQL strings from scratch and calls LC.getString again, so the spliced text is whatever
 * LC.getString returns at the moment of that call.
 */
public class first_create_db {
    /**
     * Returns a new list on every call with exactly two statements: groups at index 0 and prize at
     * index 1. Neither statement uses IF NOT EXISTS, so running them on a database that already
     * has either table fails with a table-exists error; the list is only for an empty database. No
     * foreign key ties prize.id_group to groups._id, so SQLite does not enforce this order.
     * However, the prize rows from addPrize refer to group ids 1 to 7, which addGroups creates.
     */
    public static ArrayList<String> firstCreateSQL() {

        ArrayList<String> cmds;
        cmds = new ArrayList<String>();

        // In SQLite an INTEGER PRIMARY KEY column is the rowid. AUTOINCREMENT makes SQLite hand
        // out ids above the largest ever used, so a deleted id is never reused. After the seven
        // seed rows, an insert that omits _id gets 8.
        String item_groups  = "CREATE TABLE groups (" +
                "_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL  UNIQUE ," +
                " name TEXT); ";
        // Added before prize, so running the list in index order creates groups first.
        cmds.add(item_groups);

        // The numbered trailing comments are zero-based column positions in declaration order,
        // which is also the order SELECT * returns; adding or moving a column shifts every
        // position after it. When an INSERT omits a column that has a DEFAULT, the default
        // applies: tip, is_success, is_show, is_pro and bal get 0, and date gets the insert time.
        // The other omitted columns become NULL. The column named table is quoted because table is
        // an SQL keyword.
        String item_prize   = "CREATE TABLE prize (" +
                "_id INTEGER PRIMARY KEY  NOT NULL ," + //0
                "tip INTEGER DEFAULT (0) ," +           //1
                "title TEXT," +                         //2
                "img_activ TEXT," +                     //3
                "img_noactiv TEXT," +                   //4
                "dop TEXT," +                           //5
                "note TEXT," +                          //6
                "is_success INTEGER DEFAULT (0) ," +    //7
                "is_show INTEGER DEFAULT (0) ," +       //8
                "dop_int INTEGER," +                    //9
                "is_pro INTEGER DEFAULT (0) ," +        //10
                "\"table\" TEXT," +                     //11
                "date DATETIME NOT NULL  DEFAULT (CURRENT_TIMESTAMP) ," + //12
                " pod_prize TEXT," +                   //13
                " id_group INTEGER," +                 //14
                " title_list TEXT," +                  //15
                " bal INTEGER NOT NULL  DEFAULT 0); ";  //16
        // Unlike groups, prize._id has no AUTOINCREMENT. An insert that omits _id therefore gets
        // one more than the current largest id, and it can reuse the id of a deleted top row.
        // addPrize always supplies ids 1 to 51 itself.
        cmds.add(item_prize);
        // The list is local to this call and not kept anywhere, so the caller may change it
        // freely.
        return cmds;
    }

    /**
     * Returns the groups seed rows as one multi-row INSERT: ids 1 to 7, named from LC.getString
     * with keys groups_1 to groups_7. The ids are quoted, but the integer affinity of _id stores
     * them as the integers 1 to 7. Those integers are what updateGroups and prize.id_group match
     * against. Because the ids are fixed rather than generated, running this twice on the same
     * table fails on the primary key.
     */
    public static String[] addGroups(){
        App app = App.getInstance();

        // There is no column list, so each row maps positionally to _id, name. Adding a column to
        // groups would make this statement fail, because the value count would no longer match the
        // column count. The rows are joined by commas into one VALUES clause. The \n breaks only
        // shape the text, and SQLite reads them as whitespace.
        String s = "INSERT INTO groups VALUES('1', '" + LC.getString("groups_1", R.string.groups_1) + "'),\n"
                + "('2', '" + LC.getString("groups_2", R.string.groups_2) + "'),\n"
                + "('3', '" + LC.getString("groups_3", R.string.groups_3) + "'),\n"
                + "('4', '" + LC.getString("groups_4", R.string.groups_4) + "'),\n"
                + "('5', '" + LC.getString("groups_5", R.string.groups_5) + "'),\n"
                + "('6', '" + LC.getString("groups_6", R.string.groups_6) + "'),\n"
                + "('7', '" + LC.getString("groups_7", R.string.groups_7) + "')";

        // None of the literal parts contains a semicolon, so this split yields a one-element array
        // holding the whole INSERT. The update methods return the same array shape, so one loop
        // can run either result, one element per statement.
        return s.split(";");

    }

    /**
     * Rewrites the name of the seven seed groups with the current LC.getString values for the same
     * keys addGroups uses. It leaves _id unchanged, so prize.id_group values keep pointing at the
     * same groups. An id that is missing from the table updates no row, and nothing is inserted in
     * its place. Groups with ids above 7 are not touched.
     */
    public static String[] updateGroups(Context context){

        // The seven statements are concatenated with nothing between them except the ';' that ends
        // each one. The split below relies on that terminator, so a new group line needs its own
        // trailing ';' or it merges with the next UPDATE into one broken statement.
        String sql = "UPDATE groups set name='" + LC.getString("groups_1", R.string.groups_1) + "' where _id=1 ;"
                + "UPDATE groups set name='" + LC.getString("groups_2", R.string.groups_2) + "' where _id=2 ;"
                + "UPDATE groups set name='" + LC.getString("groups_3", R.string.groups_3) + "' where _id=3 ;"
                + "UPDATE groups set name='" + LC.getString("groups_4", R.string.groups_4) + "' where _id=4 ;"
                + "UPDATE groups set name='" + LC.getString("groups_5", R.string.groups_5) + "' where _id=5 ;"
                + "UPDATE groups set name='" + LC.getString("groups_6", R.string.groups_6) + "' where _id=6 ;"
                + "UPDATE groups set name='" + LC.getString("groups_7", R.string.groups_7) + "' where _id=7 ;";

        // String.split drops the empty piece after the final ';', so the result has exactly seven
        // elements. Index 0 holds "UPDATE groups set name='…' where _id=1 " and index 6 holds the
        // _id=7 statement. Each element has lost its semicolon and ends in a space.
        return sql.split(";");
    }

    /**
     * Returns the 51 prize seed rows as one multi-row INSERT with an explicit column list. Values
     * in each row follow that list, not the table order: title, _id, tip, is_pro, dop_int,
     * pod_prize, img_activ, title_list, id_group, note. For example, the row with _id 4 has
     * dop_int 10, and the row with _id 38 has tip 1500 and dop_int 15. Omitted columns such as
     * img_noactiv, dop, is_success, is_show, date and bal take the defaults from firstCreateSQL.
     * The fixed ids make a second run fail on the primary key.
     */
    public static String[] addPrize(){
        App app = App.getInstance();

        // Rows run in _id order 1 to 51, in blocks that share tip and id_group. Ids 1–5 have tip 1
        // in group 1. Ids 6–19 have tip 2, with 6 in group 1 and the rest in group 2. Ids 20–25
        // have tip 3 in group 5, 26–29 tip 4 in group 6, and 30–34 tip 5 in group 3. Ids 35–44 use
        // tip 1300, 500, 1500 or 600 in group 4. Id 45 has tip 6 with is_pro 1 in group 1, and
        // 46–51 have tip 7 in group 7.
        String s = "INSERT INTO prize (title, _id, tip, is_pro, dop_int, pod_prize, img_activ, title_list, id_group, note) \n" +
                "VALUES ('1 день в системе', '1', '1', '0', '1', '"+LC.getString("prize_pod_prize_1", R.string.prize_pod_prize_1)+"', 'cal_prize_main_newbye_02', '"+LC.getString("prize_title_list_1", R.string.prize_title_list_1)+"', '1', '"+LC.getString("prize_note_1", R.string.prize_note_1)+"'),\n" +
                "('2 день в системе', '2', '1', '0', '2', '"+LC.getString("prize_pod_prize_2", R.string.prize_pod_prize_2)+"', 'cal_prize_main_return_02', '"+LC.getString("prize_title_list_2", R.string.prize_title_list_2)+"', '1', '"+LC.getString("prize_note_2", R.string.prize_note_2)+"'),\n" +
                "('5 день в системе', '3', '1', '0', '5', '"+LC.getString("prize_pod_prize_3", R.string.prize_pod_prize_3)+"', 'cal_prize_main_day_5_02', '"+LC.getString("prize_title_list_3", R.string.prize_title_list_3)+"', '1', '"+LC.getString("prize_note_3", R.string.prize_note_3)+"'),\n" +
                "('10 дней в системе', '4', '1', '0', '10', '"+LC.getString("prize_pod_prize_4", R.string.prize_pod_prize_4)+"', 'cal_prize_main_day_10_02', '"+LC.getString("prize_title_list_4", R.string.prize_title_list_4)+"', '1', '"+LC.getString("prize_note_4", R.string.prize_note_4)+"'),\n" +
                "('20 дней в системе', '5', '1', '0', '20', '"+LC.getString("prize_pod_prize_5", R.string.prize_pod_prize_5)+"', 'cal_prize_main_day_21_02', '"+LC.getString("prize_title_list_5", R.string.prize_title_list_5)+"', '1', '"+LC.getString("prize_note_5", R.string.prize_note_5)+"'),\n" +

                "('-1 кг', '6', '2', '0', '1', '"+LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19)+"', 'sit_prize_main_kilo_02', '"+LC.getString("prize_title_list_6", R.string.prize_title_list_6)+"', '1', '"+LC.getString("prize_note_6", R.string.prize_note_6)+"'),\n" +
                "('- 2 кг', '7', '2', '0', '2', '"+LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19)+"', 'sit_prize_kilo_strawberry_02', '"+LC.getString("prize_title_list_7", R.string.prize_title_list_7)+"', '2', '"+LC.getString("prize_note_7", R.string.prize_note_7)+"'),\n" +
                "('- 4 кг', '8', '2', '0', '4', '"+LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19)+"', 'sit_prize_kilo_lime_02', '"+LC.getString("prize_title_list_8", R.string.prize_title_list_8)+"', '2', '"+LC.getString("prize_note_8", R.string.prize_note_8)+"'),\n" +
                "('- 5 кг', '9', '2', '0', '5', '"+LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19)+"', 'sit_prize_kilo_cassatta_02', '"+LC.getString("prize_title_list_9", R.string.prize_title_list_9)+"', '2', '"+LC.getString("prize_note_9", R.string.prize_note_9)+"'),\n" +
                "('- 6 кг', '10', '2', '0', '6', '"+LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19)+"', 'sit_prize_kilo_saher_02', '"+LC.getString("prize_title_list_10", R.string.prize_title_list_10)+"', '2', '"+LC.getString("prize_note_10", R.string.prize_note_10)+"'),\n" +
                "('- 7 кг', '11', '2', '0', '7', '"+LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19)+"', 'sit_prize_kilo_ester_02', '"+LC.getString("prize_title_list_11", R.string.prize_title_list_11)+"', '2', '"+LC.getString("prize_note_11", R.string.prize_note_11)+"'),\n" +
                "('- 8 кг', '12', '2', '0', '8', '"+LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19)+"', 'sit_prize_kilo_rainbow_02', '"+LC.getString("prize_title_list_12", R.string.prize_title_list_12)+"', '2', '"+LC.getString("prize_note_12", R.string.prize_note_12)+"'),\n" +
                "('- 10 кг', '13', '2', '0', '10', '"+LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19)+"', 'sit_prize_kilo_dobosh_02', '"+LC.getString("prize_title_list_13", R.string.prize_title_list_13)+"', '2', '"+LC.getString("prize_note_13", R.string.prize_note_13)+"'),\n" +
                "('-  12 кг', '14', '2', '0', '12', '"+LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19)+"', 'sit_prize_kilo_cherry_02', '"+LC.getString("prize_title_list_14", R.string.prize_title_list_14)+"', '2', '"+LC.getString("prize_note_14", R.string.prize_note_14)+"'),\n" +
                "('-  15 кг', '15', '2', '0', '15', '"+LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19)+"', 'sit_prize_kilo_rita_02', '"+LC.getString("prize_title_list_15", R.string.prize_title_list_15)+"', '2', '"+LC.getString("prize_note_15", R.string.prize_note_15)+"'),\n" +
                "('-  17 кг', '16', '2', '0', '17', '"+LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19)+"', 'sit_prize_kilo_book_02', '"+LC.getString("prize_title_list_16", R.string.prize_title_list_16)+"', '2', '"+LC.getString("prize_note_16", R.string.prize_note_16)+"'),\n" +
                "('-  18 кг', '17', '2', '0', '18', '"+LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19)+"', 'sit_prize_kilo_secret_02', '"+LC.getString("prize_title_list_17", R.string.prize_title_list_17)+"', '2', '"+LC.getString("prize_note_17", R.string.prize_note_17)+"'),\n" +
                "('-  19 кг', '18', '2', '0', '19', '"+LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19)+"', 'sit_prize_kilo_party_02', '"+LC.getString("prize_title_list_18", R.string.prize_title_list_18)+"', '2', '"+LC.getString("prize_note_18", R.string.prize_note_18)+"'),\n" +
                "('-  20 кг', '19', '2', '0', '20', '"+LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19)+"', 'sit_prize_kilo_kalo_02', '"+LC.getString("prize_title_list_19", R.string.prize_title_list_19)+"', '2', '"+LC.getString("prize_note_19", R.string.prize_note_19)+"'),\n" +

                "('Первый рецепт', '20', '3', '0', '1', '"+LC.getString("prize_pod_prize_20", R.string.prize_pod_prize_20)+"', 'cal_prize_joedinner_salmon_02', '"+LC.getString("prize_title_list_20", R.string.prize_title_list_20)+"', '5', '"+LC.getString("prize_note_20", R.string.prize_note_20)+"'),\n" +
                "('5 рецептов', '21', '3', '0', '5', '"+LC.getString("prize_pod_prize_21", R.string.prize_pod_prize_21)+"', 'cal_prize_joedinner_pho_02', '"+LC.getString("prize_title_list_21", R.string.prize_title_list_21)+"', '5', '"+LC.getString("prize_note_21", R.string.prize_note_21)+"'),\n" +
                "('10 рецептов', '22', '3', '0', '10', '"+LC.getString("prize_pod_prize_22", R.string.prize_pod_prize_22)+"', 'cal_prize_joedinner_olognese_02', '"+LC.getString("prize_title_list_22", R.string.prize_title_list_22)+"', '5', '"+LC.getString("prize_note_22", R.string.prize_note_22)+"'),\n" +
                "('15 рецептов', '23', '3', '0', '15', '"+LC.getString("prize_pod_prize_23", R.string.prize_pod_prize_23)+"', 'cal_prize_joedinner_breakfast_02', '"+LC.getString("prize_title_list_23", R.string.prize_title_list_23)+"', '5', '"+LC.getString("prize_note_23", R.string.prize_note_23)+"'),\n" +
                "('20 рецептов', '24', '3', '0', '20', '"+LC.getString("prize_pod_prize_24", R.string.prize_pod_prize_24)+"', 'cal_prize_joedinner_roll_02', '"+LC.getString("prize_title_list_24", R.string.prize_title_list_24)+"', '5', '"+LC.getString("prize_note_24", R.string.prize_note_24)+"'),\n" +
                "('30 рецептов', '25', '3', '0', '30', '"+LC.getString("prize_pod_prize_25", R.string.prize_pod_prize_25)+"', 'cal_prize_joedinner_pizza_02', '"+LC.getString("prize_title_list_25", R.string.prize_title_list_25)+"', '5', '"+LC.getString("prize_note_25", R.string.prize_note_25)+"'),\n" +

                "('1 продукт ', '26', '4', '0', '1', '"+LC.getString("prize_pod_prize_26", R.string.prize_pod_prize_26)+"', 'cal_prize_veggie_avcado_02', '"+LC.getString("prize_title_list_26", R.string.prize_title_list_26)+"', '6', '"+LC.getString("prize_note_26", R.string.prize_note_26)+"'),\n" +
                "('5 продуктов', '27', '4', '0', '5', '"+LC.getString("prize_pod_prize_27", R.string.prize_pod_prize_27)+"', 'cal_prize_veggie_coconut_02', '"+LC.getString("prize_title_list_27", R.string.prize_title_list_27)+"', '6', '"+LC.getString("prize_note_27", R.string.prize_note_27)+"'),\n" +
                "('15 продуктов', '28', '4', '0', '15', '"+LC.getString("prize_pod_prize_28", R.string.prize_pod_prize_28)+"', 'cal_prize_veggie_banana_02', '"+LC.getString("prize_title_list_28", R.string.prize_title_list_28)+"', '6', '"+LC.getString("prize_note_28", R.string.prize_note_28)+"'),\n" +
                "('30 продуктов', '29', '4', '0', '30', '"+LC.getString("prize_pod_prize_29", R.string.prize_pod_prize_29)+"', 'cal_prize_veggie_fruits_02', '"+LC.getString("prize_title_list_29", R.string.prize_title_list_29)+"', '6', '"+LC.getString("prize_note_29", R.string.prize_note_29)+"'),\n" +

                "('1 нагрузка', '30', '5', '0', '1', '"+LC.getString("prize_pod_prize_30", R.string.prize_pod_prize_30)+"', 'cal_prize_vacation_sun_02', '"+LC.getString("prize_title_list_30", R.string.prize_title_list_30)+"', '3', '"+LC.getString("prize_note_30", R.string.prize_note_30)+"'),\n" +
                "('5 нагрузок', '31', '5', '0', '5', '"+LC.getString("prize_pod_prize_31", R.string.prize_pod_prize_31)+"', 'cal_prize_vacation_cream_02', '"+LC.getString("prize_title_list_31", R.string.prize_title_list_31)+"', '3', '"+LC.getString("prize_note_31", R.string.prize_note_31)+"'),\n" +
                "('10 нагрузок', '32', '5', '0', '10', '"+LC.getString("prize_pod_prize_32", R.string.prize_pod_prize_32)+"', 'cal_prize_vacation_armchear_02', '"+LC.getString("prize_title_list_32", R.string.prize_title_list_32)+"', '3', '"+LC.getString("prize_note_32", R.string.prize_note_32)+"'),\n" +
                "('15 нагрузок', '33', '5', '0', '15', '"+LC.getString("prize_pod_prize_33", R.string.prize_pod_prize_33)+"', 'cal_prize_vacation_ball_02', '"+LC.getString("prize_title_list_33", R.string.prize_title_list_33)+"', '3', '"+LC.getString("prize_note_33", R.string.prize_note_33)+"'),\n" +
                "('30 нагрузок', '34', '5', '0', '30', '"+LC.getString("prize_pod_prize_34", R.string.prize_pod_prize_34)+"', 'cal_prize_vacation_violet_02', '"+LC.getString("prize_title_list_34", R.string.prize_title_list_34)+"', '3', '"+LC.getString("prize_note_34", R.string.prize_note_34)+"'),\n" +

                "('3 дня меньше 1300 ккал', '35', '1300', '0', '3', '"+LC.getString("prize_pod_prize_35", R.string.prize_pod_prize_35)+"', 'cal_prize_olympic_apple_02', '"+LC.getString("prize_title_list_35", R.string.prize_title_list_35)+"', '4', '"+LC.getString("prize_note_35", R.string.prize_note_35)+"'),\n" +
                "('5 дней меньше 1300 ккал', '36', '1300', '0', '5', '"+LC.getString("prize_pod_prize_36", R.string.prize_pod_prize_36)+"', 'cal_prize_olympic_ariadna_02', '"+LC.getString("prize_title_list_36", R.string.prize_title_list_36)+"', '4', '"+LC.getString("prize_note_36", R.string.prize_note_36)+"'),\n" +
                "('меньше 500 ккал за день', '37', '500', '0', '1', '"+LC.getString("prize_pod_prize_37", R.string.prize_pod_prize_37)+"', 'cal_prize_olympic_ares_02', '"+LC.getString("prize_title_list_37", R.string.prize_title_list_37)+"', '4', '"+LC.getString("prize_note_37", R.string.prize_note_37)+"'),\n" +
                "('15 дней меньше 1500 ккал', '38', '1500', '0', '15', '"+LC.getString("prize_pod_prize_38", R.string.prize_pod_prize_38)+"', 'cal_prize_olympic_horn_02', '"+LC.getString("prize_title_list_38", R.string.prize_title_list_38)+"', '4', '"+LC.getString("prize_note_38", R.string.prize_note_38)+"'),\n" +
                "('5 дней меньше 600 ккал', '39', '600', '0', '5', '"+LC.getString("prize_pod_prize_39", R.string.prize_pod_prize_39)+"', 'cal_prize_olympic_zeus_02', '"+LC.getString("prize_title_list_39", R.string.prize_title_list_39)+"', '4', '"+LC.getString("prize_note_39", R.string.prize_note_39)+"'),\n" +
                "('25 дней меньше 1500 ккал', '40', '1500', '0', '25', '"+LC.getString("prize_pod_prize_40", R.string.prize_pod_prize_40)+"', 'cal_prize_olympic_rainbow_02', '"+LC.getString("prize_title_list_40", R.string.prize_title_list_40)+"', '4', '"+LC.getString("prize_note_40", R.string.prize_note_40)+"'),\n" +
                "('25 дней меньше 1300 ккал', '41', '1300', '0', '25', '"+LC.getString("prize_pod_prize_41", R.string.prize_pod_prize_41)+"', 'cal_prize_olympic_apollo_02', '"+LC.getString("prize_title_list_41", R.string.prize_title_list_41)+"', '4', '"+LC.getString("prize_note_41", R.string.prize_note_41)+"'),\n" +
                "('35 дней меньше 1500 ккал', '42', '1500', '0', '35', '"+LC.getString("prize_pod_prize_42", R.string.prize_pod_prize_42)+"', 'cal_prize_olympic_lan_02', '"+LC.getString("prize_title_list_42", R.string.prize_title_list_42)+"', '4', '"+LC.getString("prize_note_42", R.string.prize_note_42)+"'),\n" +
                "('45 дней меньше 1500 ккал', '43', '1500', '0', '45', '"+LC.getString("prize_pod_prize_43", R.string.prize_pod_prize_43)+"', 'cal_prize_olympic_athens_02', '"+LC.getString("prize_title_list_43", R.string.prize_title_list_43)+"', '4', '"+LC.getString("prize_note_43", R.string.prize_note_43)+"'),\n" +
                "('50 дней меньше 1500 ккал', '44', '1500', '0', '50', '"+LC.getString("prize_pod_prize_44", R.string.prize_pod_prize_44)+"', 'cal_prize_olympic_nicka_02', '"+LC.getString("prize_title_list_44", R.string.prize_title_list_44)+"', '4', '"+LC.getString("prize_note_44", R.string.prize_note_44)+"'),\n" +

                "('за покупку про', '45', '6', '1', '', '"+LC.getString("prize_pod_prize_45", R.string.prize_pod_prize_45)+"', 'cal_prize_pro_welcome_welcome_02', '"+LC.getString("prize_title_list_45", R.string.prize_title_list_45)+"', '1', '"+LC.getString("prize_note_45", R.string.prize_note_45)+"'),\n" +

                "('25', '46', '7', '0', 25, '"+LC.getString("prize_pod_prize_46", R.string.prize_pod_prize_46)+"', 'prize_hls_1', '"+LC.getString("prize_title_list_46", R.string.prize_title_list_46)+"', '7', '"+LC.getString("prize_note_46", R.string.prize_note_46)+"'),\n" +
                "('50', '47', '7', '0', 50, '"+LC.getString("prize_pod_prize_46", R.string.prize_pod_prize_46)+"', 'prize_hls_2', '"+LC.getString("prize_title_list_47", R.string.prize_title_list_47)+"', '7', '"+LC.getString("prize_note_46", R.string.prize_note_46)+"'),\n" +
                "('75', '48', '7', '0', 75, '"+LC.getString("prize_pod_prize_46", R.string.prize_pod_prize_46)+"', 'prize_hls_3', '"+LC.getString("prize_title_list_48", R.string.prize_title_list_48)+"', '7', '"+LC.getString("prize_note_46", R.string.prize_note_46)+"'),\n" +
                "('100', '49', '7', '0', 100, '"+LC.getString("prize_pod_prize_46", R.string.prize_pod_prize_46)+"', 'prize_hls_4', '"+LC.getString("prize_title_list_49", R.string.prize_title_list_49)+"', '7', '"+LC.getString("prize_note_46", R.string.prize_note_46)+"'),\n" +
                "('125', '50', '7', '0', 125, '"+LC.getString("prize_pod_prize_46", R.string.prize_pod_prize_46)+"', 'prize_hls_5', '"+LC.getString("prize_title_list_50", R.string.prize_title_list_50)+"', '7', '"+LC.getString("prize_note_46", R.string.prize_note_46)+"'),\n" +
                "('150', '51', '7', '0', 150, '"+LC.getString("prize_pod_prize_46", R.string.prize_pod_prize_46)+"', 'prize_hls_6', '"+LC.getString("prize_title_list_51", R.string.prize_title_list_51)+"', '7', '"+LC.getString("prize_note_46", R.string.prize_note_46)+"')\n";

        // title takes a fixed literal per row, not an LC.getString value, and updatePrize never
        // sets title, so titles stay as inserted while pod_prize, title_list and note can be
        // rewritten. Rows 6 to 19 share the prize_pod_prize_6_19 key. Rows 46 to 51 share
        // prize_pod_prize_46 and prize_note_46, but each keeps its own title_list key. updatePrize
        // repeats exactly this pairing. The string has no semicolon of its own, so the split
        // returns one element.
        return s.split(";");
    }

    /**
     * Rewrites pod_prize, title_list and note on rows 1 to 51 with the current LC.getString
     * values, using the same key for each id as addPrize. It leaves title, tip, dop_int, id_group,
     * is_pro, is_success, is_show, bal and date unchanged. An id that is missing from the table
     * matches no row, and nothing is inserted for it. Rows with ids above 51 are not touched.
     */
    public static String[] updatePrize(Context context){

        // Each statement must keep its closing ';', because the split below is the only thing that
        // separates them. The last statement builds its closing quote as a separate "'" piece,
        // which produces the same text shape as the other statements.
        String sql = "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_1", R.string.prize_pod_prize_1) + "', title_list='" + LC.getString("prize_title_list_1", R.string.prize_title_list_1) + "', note='" + LC.getString("prize_note_1", R.string.prize_note_1) + "' where _id=1 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_2", R.string.prize_pod_prize_2) + "', title_list='" + LC.getString("prize_title_list_2", R.string.prize_title_list_2) + "', note='" + LC.getString("prize_note_2", R.string.prize_note_2) + "' where _id=2 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_3", R.string.prize_pod_prize_3) + "', title_list='" + LC.getString("prize_title_list_3", R.string.prize_title_list_3) + "', note='" + LC.getString("prize_note_3", R.string.prize_note_3) + "' where _id=3 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_4", R.string.prize_pod_prize_4) + "', title_list='" + LC.getString("prize_title_list_4", R.string.prize_title_list_4) + "', note='" + LC.getString("prize_note_4", R.string.prize_note_4) + "' where _id=4 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_5", R.string.prize_pod_prize_5) + "', title_list='" + LC.getString("prize_title_list_5", R.string.prize_title_list_5) + "', note='" + LC.getString("prize_note_5", R.string.prize_note_5) + "' where _id=5 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19) + "', title_list='" + LC.getString("prize_title_list_6", R.string.prize_title_list_6) + "', note='" + LC.getString("prize_note_6", R.string.prize_note_6) + "' where _id=6 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19) + "', title_list='" + LC.getString("prize_title_list_7", R.string.prize_title_list_7) + "', note='" + LC.getString("prize_note_7", R.string.prize_note_7) + "' where _id=7 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19) + "', title_list='" + LC.getString("prize_title_list_8", R.string.prize_title_list_8) + "', note='" + LC.getString("prize_note_8", R.string.prize_note_8) + "' where _id=8 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19) + "', title_list='" + LC.getString("prize_title_list_9", R.string.prize_title_list_9) + "', note='" + LC.getString("prize_note_9", R.string.prize_note_9) + "' where _id=9 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19) + "', title_list='" + LC.getString("prize_title_list_10", R.string.prize_title_list_10) + "', note='" + LC.getString("prize_note_10", R.string.prize_note_10) + "' where _id=10 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19) + "', title_list='" + LC.getString("prize_title_list_11", R.string.prize_title_list_11) + "', note='" + LC.getString("prize_note_11", R.string.prize_note_11) + "' where _id=11 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19) + "', title_list='" + LC.getString("prize_title_list_12", R.string.prize_title_list_12) + "', note='" + LC.getString("prize_note_12", R.string.prize_note_12) + "' where _id=12 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19) + "', title_list='" + LC.getString("prize_title_list_13", R.string.prize_title_list_13) + "', note='" + LC.getString("prize_note_13", R.string.prize_note_13) + "' where _id=13 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19) + "', title_list='" + LC.getString("prize_title_list_14", R.string.prize_title_list_14) + "', note='" + LC.getString("prize_note_14", R.string.prize_note_14) + "' where _id=14 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19) + "', title_list='" + LC.getString("prize_title_list_15", R.string.prize_title_list_15) + "', note='" + LC.getString("prize_note_15", R.string.prize_note_15) + "' where _id=15 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19) + "', title_list='" + LC.getString("prize_title_list_16", R.string.prize_title_list_16) + "', note='" + LC.getString("prize_note_16", R.string.prize_note_16) + "' where _id=16 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19) + "', title_list='" + LC.getString("prize_title_list_17", R.string.prize_title_list_17) + "', note='" + LC.getString("prize_note_17", R.string.prize_note_17) + "' where _id=17 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19) + "', title_list='" + LC.getString("prize_title_list_18", R.string.prize_title_list_18) + "', note='" + LC.getString("prize_note_18", R.string.prize_note_18) + "' where _id=18 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_6_19", R.string.prize_pod_prize_6_19) + "', title_list='" + LC.getString("prize_title_list_19", R.string.prize_title_list_19) + "', note='" + LC.getString("prize_note_19", R.string.prize_note_19) + "' where _id=19 ;"

                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_20", R.string.prize_pod_prize_20) + "', title_list='" + LC.getString("prize_title_list_20", R.string.prize_title_list_20) + "', note='" + LC.getString("prize_note_20", R.string.prize_note_20) + "' where _id=20 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_21", R.string.prize_pod_prize_21) + "', title_list='" + LC.getString("prize_title_list_21", R.string.prize_title_list_21) + "', note='" + LC.getString("prize_note_21", R.string.prize_note_21) + "' where _id=21 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_22", R.string.prize_pod_prize_22) + "', title_list='" + LC.getString("prize_title_list_22", R.string.prize_title_list_22) + "', note='" + LC.getString("prize_note_22", R.string.prize_note_22) + "' where _id=22 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_23", R.string.prize_pod_prize_23) + "', title_list='" + LC.getString("prize_title_list_23", R.string.prize_title_list_23) + "', note='" + LC.getString("prize_note_23", R.string.prize_note_23) + "' where _id=23 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_24", R.string.prize_pod_prize_24) + "', title_list='" + LC.getString("prize_title_list_24", R.string.prize_title_list_24) + "', note='" + LC.getString("prize_note_24", R.string.prize_note_24) + "' where _id=24 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_25", R.string.prize_pod_prize_25) + "', title_list='" + LC.getString("prize_title_list_25", R.string.prize_title_list_25) + "', note='" + LC.getString("prize_note_25", R.string.prize_note_25) + "' where _id=25 ;"

                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_26", R.string.prize_pod_prize_26) + "', title_list='" + LC.getString("prize_title_list_26", R.string.prize_title_list_26) + "', note='" + LC.getString("prize_note_26", R.string.prize_note_26) + "' where _id=26 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_27", R.string.prize_pod_prize_27) + "', title_list='" + LC.getString("prize_title_list_27", R.string.prize_title_list_27) + "', note='" + LC.getString("prize_note_27", R.string.prize_note_27) + "' where _id=27 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_28", R.string.prize_pod_prize_28) + "', title_list='" + LC.getString("prize_title_list_28", R.string.prize_title_list_28) + "', note='" + LC.getString("prize_note_28", R.string.prize_note_28) + "' where _id=28 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_29", R.string.prize_pod_prize_29) + "', title_list='" + LC.getString("prize_title_list_29", R.string.prize_title_list_29) + "', note='" + LC.getString("prize_note_29", R.string.prize_note_29) + "' where _id=29 ;"

                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_30", R.string.prize_pod_prize_30) + "', title_list='" + LC.getString("prize_title_list_30", R.string.prize_title_list_30) + "', note='" + LC.getString("prize_note_30", R.string.prize_note_30) + "' where _id=30 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_31", R.string.prize_pod_prize_31) + "', title_list='" + LC.getString("prize_title_list_31", R.string.prize_title_list_31) + "', note='" + LC.getString("prize_note_31", R.string.prize_note_31) + "' where _id=31 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_32", R.string.prize_pod_prize_32) + "', title_list='" + LC.getString("prize_title_list_32", R.string.prize_title_list_32) + "', note='" + LC.getString("prize_note_32", R.string.prize_note_32) + "' where _id=32 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_33", R.string.prize_pod_prize_33) + "', title_list='" + LC.getString("prize_title_list_33", R.string.prize_title_list_33) + "', note='" + LC.getString("prize_note_33", R.string.prize_note_33) + "' where _id=33 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_34", R.string.prize_pod_prize_34) + "', title_list='" + LC.getString("prize_title_list_34", R.string.prize_title_list_34) + "', note='" + LC.getString("prize_note_34", R.string.prize_note_34) + "' where _id=34 ;"

                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_35", R.string.prize_pod_prize_35) + "', title_list='" + LC.getString("prize_title_list_35", R.string.prize_title_list_35) + "', note='" + LC.getString("prize_note_35", R.string.prize_note_35) + "' where _id=35 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_36", R.string.prize_pod_prize_36) + "', title_list='" + LC.getString("prize_title_list_36", R.string.prize_title_list_36) + "', note='" + LC.getString("prize_note_36", R.string.prize_note_36) + "' where _id=36 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_37", R.string.prize_pod_prize_37) + "', title_list='" + LC.getString("prize_title_list_37", R.string.prize_title_list_37) + "', note='" + LC.getString("prize_note_37", R.string.prize_note_37) + "' where _id=37 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_38", R.string.prize_pod_prize_38) + "', title_list='" + LC.getString("prize_title_list_38", R.string.prize_title_list_38) + "', note='" + LC.getString("prize_note_38", R.string.prize_note_38) + "' where _id=38 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_39", R.string.prize_pod_prize_39) + "', title_list='" + LC.getString("prize_title_list_39", R.string.prize_title_list_39) + "', note='" + LC.getString("prize_note_39", R.string.prize_note_39) + "' where _id=39 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_40", R.string.prize_pod_prize_40) + "', title_list='" + LC.getString("prize_title_list_40", R.string.prize_title_list_40) + "', note='" + LC.getString("prize_note_40", R.string.prize_note_40) + "' where _id=40 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_41", R.string.prize_pod_prize_41) + "', title_list='" + LC.getString("prize_title_list_41", R.string.prize_title_list_41) + "', note='" + LC.getString("prize_note_41", R.string.prize_note_41) + "' where _id=41 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_42", R.string.prize_pod_prize_42) + "', title_list='" + LC.getString("prize_title_list_42", R.string.prize_title_list_42) + "', note='" + LC.getString("prize_note_42", R.string.prize_note_42) + "' where _id=42 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_43", R.string.prize_pod_prize_43) + "', title_list='" + LC.getString("prize_title_list_43", R.string.prize_title_list_43) + "', note='" + LC.getString("prize_note_43", R.string.prize_note_43) + "' where _id=43 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_44", R.string.prize_pod_prize_44) + "', title_list='" + LC.getString("prize_title_list_44", R.string.prize_title_list_44) + "', note='" + LC.getString("prize_note_44", R.string.prize_note_44) + "' where _id=44 ;"

                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_45", R.string.prize_pod_prize_45) + "', title_list='" + LC.getString("prize_title_list_45", R.string.prize_title_list_45) + "', note='" + LC.getString("prize_note_45", R.string.prize_note_45) + "' where _id=45 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_46", R.string.prize_pod_prize_46) + "', title_list='" + LC.getString("prize_title_list_46", R.string.prize_title_list_46) + "', note='" + LC.getString("prize_note_46", R.string.prize_note_46) + "' where _id=46 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_46", R.string.prize_pod_prize_46) + "', title_list='" + LC.getString("prize_title_list_47", R.string.prize_title_list_47) + "', note='" + LC.getString("prize_note_46", R.string.prize_note_46) + "' where _id=47 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_46", R.string.prize_pod_prize_46) + "', title_list='" + LC.getString("prize_title_list_48", R.string.prize_title_list_48) + "', note='" + LC.getString("prize_note_46", R.string.prize_note_46) + "' where _id=48 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_46", R.string.prize_pod_prize_46) + "', title_list='" + LC.getString("prize_title_list_49", R.string.prize_title_list_49) + "', note='" + LC.getString("prize_note_46", R.string.prize_note_46) + "' where _id=49 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_46", R.string.prize_pod_prize_46) + "', title_list='" + LC.getString("prize_title_list_50", R.string.prize_title_list_50) + "', note='" + LC.getString("prize_note_46", R.string.prize_note_46) + "' where _id=50 ;"
                + "UPDATE prize set pod_prize='" + LC.getString("prize_pod_prize_46", R.string.prize_pod_prize_46) + "', title_list='" + LC.getString("prize_title_list_51", R.string.prize_title_list_51) + "', note='" + LC.getString("prize_note_46", R.string.prize_note_46) +"'" + " where _id=51 ;";

        // As in updateGroups, split drops the trailing empty piece, which leaves 51 elements.
        // Element k holds the statement for _id k+1; for example, index 45 updates _id 46 and
        // index 50 updates _id 51.
        return sql.split(";");
    }

}
