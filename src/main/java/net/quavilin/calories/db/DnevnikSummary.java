/*
 * Carries one summary result as thirteen public, mutable fields, handed to
 * DBModel.DnevnikSummaryCallback through MainThreadDnevnikSummaryCallback. The constructor only
 * copies its arguments in declared order, and nothing is validated or derived here.
 */
package net.quavilin.calories.db;

public class DnevnikSummary {
    public int norma_sum;
    public int normaWater;
    public int normaSteps;
    public int normaB;
    public int normaG;
    public int normaU;
    public int kkal_sum_plus;
    public int kkal_sum_minus;
    public int water_sum;
    public double gr_sum;
    public double b_sum;
    public double g_sum;
    public double u_sum;

    /**
     * The parameters are six int norma values, then three int sums, then four double sums.
     * Neighbouring parameters share a type, so swapped arguments still compile; keep call sites in
     * this order.
     */
    public DnevnikSummary(int norma_sum, int normaWater, int normaSteps, int normaB, int normaG, int normaU,
                          int kkal_sum_plus, int kkal_sum_minus, int water_sum, double gr_sum, double b_sum, double g_sum, double u_sum) {
        this.norma_sum = norma_sum;
        this.normaWater = normaWater;
        this.normaSteps = normaSteps;
        this.normaB = normaB;
        this.normaG = normaG;
        this.normaU = normaU;
        this.kkal_sum_plus = kkal_sum_plus;
        this.kkal_sum_minus = kkal_sum_minus;
        this.water_sum = water_sum;
        this.gr_sum = gr_sum;
        this.b_sum = b_sum;
        this.g_sum = g_sum;
        this.u_sum = u_sum;
    }
}
