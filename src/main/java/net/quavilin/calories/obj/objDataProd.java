package net.quavilin.calories.obj;

/**
 * A product found by barcode: the name and picture from a web source, and the name and values the
 * app's server keeps for the code. The texts start empty, since the callers compare them with "".
 */
public class objDataProd {
    private String code = "";
    private String name = "";
    private String name_new = "";
    private String img_url = "";
    private String urlSource = "";
    private String urlSource_new = "";
    private double kkal = 0;
    private double b = 0;
    private double g = 0;
    private double u = 0;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_new() {
        return name_new;
    }

    public void setName_new(String name_new) {
        this.name_new = name_new;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getUrlSource() {
        return urlSource;
    }

    public void setUrlSource(String urlSource) {
        this.urlSource = urlSource;
    }

    public String getUrlSource_new() {
        return urlSource_new;
    }

    public double getKkal() {
        return kkal;
    }

    public void setKkal(double kkal) {
        this.kkal = kkal;
    }

    public double getB() {
        return b;
    }

    public void setB(double b) {
        this.b = b;
    }

    public double getG() {
        return g;
    }

    public void setG(double g) {
        this.g = g;
    }

    public double getU() {
        return u;
    }

    public void setU(double u) {
        this.u = u;
    }
}
