/*
 * Holds one mutable entry with public fields for ids, a name, the double values b, g, u and kkal,
 * gr, dates and status flags, plus private ad fields behind accessors. Unlike the Obj classes it
 * has no Gson annotations, and many fields start at set defaults such as id = -1 and empty
 * strings.
 */
package net.quavilin.calories.obj;

public class Prod {
    public Prod() {}

    public DnevnikJsonFields getD_json_fields() {
        return d_json_fields;
    }

    public void setD_json_fields(DnevnikJsonFields d_json_fields) {
        this.d_json_fields = d_json_fields;
    }

    /**
     * Created eagerly, so getD_json_fields returns a non-null object unless setD_json_fields was
     * given null.
     */
    private DnevnikJsonFields d_json_fields = new DnevnikJsonFields();

    public int id_meals;
    public int tip;
    public String note;

    public int id_prod;
    public int tip_prod;

    public int id_online = 0;
    public boolean is_online = false;
    public boolean is_title_online = false;
    public boolean is_wait = false;
    public boolean is_error = false;
    public String tip_online_data = "";

    /**
     * The -1 start and the empty-string defaults let callers skip null checks on these fields;
     * note, HH, MM, dc and date_create have no initializer and stay null until set.
     */
    public int id = -1;
    public String name = "";
    public double b = 0;
    public double g = 0;
    public double u = 0;
    public double kkal = 0;
    public String code = "";
    public float gr = 0;
    public int id_out = 0;
    public String date = "";
    public int tip_data = 0;
    public String img_url = "";

    public int is_nut = 0;
    public int is_check = 0;
    public int heat = 0;//код термообработки рецепта (ReceptActivity.SaveRecept), 0 - нет

    /**
     * Typed as Object, so callers must cast it back to whatever class they stored.
     */
    private Object nativeAd;

    public Object getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(Object nativeAd) {
        this.nativeAd = nativeAd;
    }

    private int is_ads = 0;//реклама

    public int getIs_ads() {
        return is_ads;
    }

    public void setIs_ads(int is_ads) {
        this.is_ads = is_ads;
    }

    public objParameters oParameters;

    public String HH;
    public String MM;
    public String dc;

    public String date_create;

}
