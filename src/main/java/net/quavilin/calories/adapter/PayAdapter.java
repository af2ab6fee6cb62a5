/*
 * Builds the rows of a purchase screen from a list of SKU entries, picking one of three layouts by
 * productId. "info_pay" gives an information row whose text depends on the store flag and the
 * billing response code. "info_pay_cupon" gives a product row with an expiry date. Any other id
 * gives a product or subscription row with a period suffix and a formatted purchase date. Status,
 * order and date views appear only for subscribed or purchased items; every call inflates a new
 * row instead of reusing convertView, and an exception while binding yields a bare information
 * row.
 */
package net.quavilin.calories.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.obj.SKU;

public class PayAdapter extends BaseAdapter {
    public static final String TAG = "PayAdapter";
    /**
     * Held by reference; setItems swaps it and refreshes, so getCount and getView always see the
     * latest list.
     */
    private ArrayList<SKU> sku;
    private Context context;
    /**
     * A value of 1 selects the Huawei information text on the info_pay row; any other value falls
     * through to the billing response code.
     */
    private int is_huawei;

    public PayAdapter(Context context, ArrayList<SKU> items, int is_huawei) {
        this.context = context;
        this.sku = items;
        this.is_huawei=is_huawei;
    }

    public void setItems(ArrayList<SKU> items) {
        try {
            this.sku = items;
            notifyDataSetChanged();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public int getCount() {
        return sku.size();
    }

    @Override
    public Object getItem(int position) {
        return sku.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so rows are told apart only by their position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        TextView tvTitle, tvNotes, tvPrice,tvStatus,tvOrder,tvDate;
        try {
            // The whole binding is wrapped, so an exception such as one from a null productId
            // falls back to an empty information row at the end.
            Utils.Logd(TAG,"productId= "+sku.get(position).productId);
            if(sku.get(position).productId.equals("info_pay")){
                Utils.Logd(TAG,"INFO_PAY!");
                row = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_item_pay_info, null);
                tvNotes = (TextView) row.findViewById(R.id.tvNotes);
                if(is_huawei==1) {
                    tvNotes.setText(LC.getString("pay_info_huawei", R.string.pay_info_huawei));
                } else {
                    Utils.Logd(TAG,"INFO_PAY! billingResponseCode="+sku.get(position).billingResponseCode);
                    // Code 0 shows the standard payment text; any other code, 3 included, leaves a
                    // single space.
                    if(sku.get(position).billingResponseCode==0) {
                        tvNotes.setText(LC.getString("pay_info", R.string.pay_info));
                    } else {
                        if (sku.get(position).billingResponseCode == 3) {
                            tvNotes.setText(" ");
                        } else {
                            tvNotes.setText(" ");
                        }
                    }
                }
            } else {
                if(sku.get(position).productId.equals("info_pay_cupon")){
                    row = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_item_pay, null);
                    tvTitle = (TextView) row.findViewById(R.id.tvTitle);
                    tvNotes = (TextView) row.findViewById(R.id.tvNotes);
                    tvPrice = (TextView) row.findViewById(R.id.tvPrice);
                    tvStatus = (TextView) row.findViewById(R.id.tvStatus);
                    tvOrder = (TextView) row.findViewById(R.id.tvOrder);
                    tvDate = (TextView) row.findViewById(R.id.tvDate);

                    // Coupon rows keep the full title, with no trimming and no subscription
                    // prefix.
                    String mTitle = sku.get(position).title;


                    // If the title cannot be set, the row is returned with its other fields still
                    // holding the layout defaults.
                    try {
                        tvTitle.setText(mTitle);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        return row;
                    }

                    tvNotes.setText(sku.get(position).description);
                    tvPrice.setText(sku.get(position).priceText + "");

                    // When the item is only subscribed, tvStatus is made visible, but its text is
                    // set only for purchases. It therefore keeps the text of the freshly inflated
                    // layout.
                    if(sku.get(position).isSubscribed||sku.get(position).isPurchased){
                        if(sku.get(position).isPurchased){
                            tvPrice.setVisibility(View.GONE);
                        } else tvPrice.setVisibility(View.VISIBLE);

                        tvStatus.setVisibility(View.VISIBLE);
                        tvOrder.setVisibility(View.VISIBLE);
                        tvDate.setVisibility(View.VISIBLE);
                        if(sku.get(position).isPurchased){
                            tvStatus.setText(LC.getString("active_purchase", R.string.active_purchase));
                        }

                        tvOrder.setText(LC.getString("payment_code", R.string.payment_code) + " "+ sku.get(position).orderId);
                        // TimeEnded is shown as stored, with no locale formatting.
                        tvDate.setText(LC.getString("expiration_date", R.string.expiration_date) + ": " + sku.get(position).TimeEnded);
                    } else {
                        tvStatus.setVisibility(View.GONE);
                        tvOrder.setVisibility(View.GONE);
                        tvDate.setVisibility(View.GONE);
                    }
                } else {
                    row = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_item_pay, null);
                    tvTitle = (TextView) row.findViewById(R.id.tvTitle);
                    tvNotes = (TextView) row.findViewById(R.id.tvNotes);
                    tvPrice = (TextView) row.findViewById(R.id.tvPrice);
                    tvStatus = (TextView) row.findViewById(R.id.tvStatus);
                    tvOrder = (TextView) row.findViewById(R.id.tvOrder);
                    tvDate = (TextView) row.findViewById(R.id.tvDate);

                    String mTitle = sku.get(position).title;
                    // Cuts the title before its first "(", so "Pro (monthly)" becomes "Pro ". For
                    // a title with no "(", indexOf returns -1 and substring throws, so the title
                    // stays whole. A null title also throws here and becomes an empty string just
                    // below.
                    try {
                        mTitle = mTitle.substring(0, mTitle.indexOf("("));
                    } catch (Exception e) {
                    }

                    try {
                        if (mTitle == null) {
                            mTitle = "";
                        }

                        // Subscriptions get the localized subscription word in front, for example
                        // "Subscription Pro " when that word is "Subscription".
                        if (sku.get(position).isSubscription) {
                            mTitle = LC.getString("subscription", R.string.subscription) + " " + mTitle;
                        }

                        try {
                            tvTitle.setText(mTitle);
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            return row;
                        }

                        tvNotes.setText(sku.get(position).description);


                        // The suffix is chosen by exact productId. The four ids are distinct, so
                        // at most one applies, and other ids get no suffix. For pro_sub_year with
                        // priceText "9.99", the price reads "9.99 " followed by the localized
                        // in-year text.
                        String mPeriod = "";
                        if(sku.get(position).productId.equals("pro_sub")){
                            mPeriod = " " + LC.getString("at_3_months", R.string.at_3_months);
                        }

                        if(sku.get(position).productId.equals("pro_sub_year_600")){
                            mPeriod = " " + LC.getString("in_year", R.string.in_year);
                        }

                        if(sku.get(position).productId.equals("pro_sub_year")){
                            mPeriod = " " + LC.getString("in_year", R.string.in_year);
                        }

                        if(sku.get(position).productId.equals("sub_reklama")){
                            mPeriod = " " + LC.getString("per_month", R.string.per_month);
                        }

                        tvPrice.setText(sku.get(position).priceText + mPeriod);

                        // Purchased items hide the price, while items that are only subscribed
                        // keep it visible.
                        if (sku.get(position).isSubscribed || sku.get(position).isPurchased) {
                            if (sku.get(position).isPurchased) {
                                tvPrice.setVisibility(View.GONE);
                            } else tvPrice.setVisibility(View.VISIBLE);

                            tvStatus.setVisibility(View.VISIBLE);
                            tvOrder.setVisibility(View.VISIBLE);
                            tvDate.setVisibility(View.VISIBLE);
                            if (sku.get(position).isSubscribed) {
                                if (sku.get(position).isAutoRenewing) {
                                    tvStatus.setText(LC.getString("active_subscription", R.string.active_subscription));
                                } else {
                                    tvStatus.setText(LC.getString("active_subscription", R.string.active_subscription) + " - "+LC.getString("renewal_canceled", R.string.renewal_canceled));
                                }
                            }

                            // Runs after the subscription branch, so an item that is both
                            // subscribed and purchased shows the purchase status.
                            if (sku.get(position).isPurchased) {
                                tvStatus.setText(LC.getString("active_purchase", R.string.active_purchase));
                            }

                            tvOrder.setText(LC.getString("payment_code", R.string.payment_code) + " " + sku.get(position).orderId);
                            // purchaseTime is formatted through LC and shown after the localized
                            // date label.
                            String mTime = LC.getStringDateTimeLocale(3, 2, sku.get(position).purchaseTime);
                            tvDate.setText(LC.getString("date", R.string.date) + " " + mTime);
                        } else {
                            tvStatus.setVisibility(View.GONE);
                            tvOrder.setVisibility(View.GONE);
                            tvDate.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // A failure while filling the product row discards it and returns an
                        // information row with no text set.
                        row = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_item_pay_info, null);
                    }
                }
            }
        } catch (Exception e) {
            // Outer fallback for failures outside the product-row block, including those in the
            // info_pay and coupon branches.
            row = ((LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_item_pay_info, null);
        }
        return row;
    }
}
