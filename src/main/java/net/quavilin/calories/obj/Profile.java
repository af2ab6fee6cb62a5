/*
 * Holds one user's body measurements, calorie, water and macro targets and settings, and derives
 * let, the count of full years since the birth date. The constructor snapshots today's date.
 * setDate_birthday parses a yyyy-MM-dd string into year, month and day fields and then refreshes
 * let through getmLet, which compares the two dates.
 */
package net.quavilin.calories.obj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Profile {

    public int id=-1;
    public String name="";
    String date_birthday="";
    public int let=0; //let это полных лет, вычисляется на лету

    public int sex=0;//пол

    public double rost=0.00f;
    public double ves=0.00f,ves_super=0.00f;

    public double sheya=0.00f;
    public double grud=0.00f,ruka=0.00f,zapyastie=0.00f;
    public double  talia=0.00f,givot=0.00f;
    public double  bedro=0.00f,noga_verh=0.00f,noga_ikra=0.00f;
    public int fis=0;

    public int my_norma_kkal=0,my_norma_water=0;
    public int my_cb_kkal=0,my_cb_water=0;

    public int my_norma_b=0;
    public int my_cb_b=0;
    public int my_norma_g=0;
    public int my_cb_g=0;
    public int my_norma_u=0;
    public int my_cb_u=0;


    public int speed_pohud=1;//скорость похудения
    public int speed_nabor=0;//скорость набор массы

    public int tip_raschet=0; //метод расчета нормы калорий
    public int tip_norm=0;

    public ProfileJsonFields json_fields=new ProfileJsonFields();




    /**
     * Birth date parts stay at 2000-01-01 until a date string parses, and they keep their last
     * values when parsing fails.
     */
    int myYear = 2000;
    int myMonth = 1;
    int myDay = 1;

    int nowYear = 2000;
    int nowMonth = 1;
    int nowDay = 1;


    public Profile() {
        Calendar c = new GregorianCalendar();
        nowYear=c.get(Calendar.YEAR);
        // Calendar months are zero-based, so one is added here and in setDate_birthday to keep
        // both month fields on the same 1 to 12 scale.
        nowMonth=c.get(Calendar.MONTH)+1;
        nowDay=c.get(Calendar.DAY_OF_MONTH);
    }

    public void setDate_birthday(String date_birthday) {
        this.date_birthday=date_birthday;

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            Date date = formatter.parse(this.date_birthday);
            calendar.setTime(date);
            myYear = calendar.get(Calendar.YEAR);
            myMonth = calendar.get(Calendar.MONTH)+1;
            myDay = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException ignored) {
        }

        // let is recomputed even after a parse failure, from whatever birth parts were last
        // stored.
        let=getmLet();
    }
    public String getDate_birthday() {
        return this.date_birthday;
    }



    public int getmLet() {
        int result;
        // This starts one year short and adds it back once this year's birthday is reached. Today
        // 2024-03-10 with birth 2000-03-10 gives 23, then 24, while birth 2000-04-01 stays at 23.
        result = nowYear - myYear - 1;
        if (nowMonth > myMonth) {
            result++;
        } else {
            if (nowMonth == myMonth) {
                if (nowDay >= myDay) {
                    result++;
                }
            }
        }
        return result;
    }





}
