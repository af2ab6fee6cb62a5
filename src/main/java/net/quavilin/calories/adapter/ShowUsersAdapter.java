/*
 * Shows a list of users, each row with the name followed by the id in parentheses and an avatar
 * loaded through Picasso. Row taps are reported to an optional ItemClickListener together with the
 * item at that position. The backing list is handed to ArrayAdapter and also kept in items.
 */
package net.quavilin.calories.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.quavilin.calories.R;
import net.quavilin.calories.Utils;
import net.quavilin.calories.obj.ObjUserPointDatum;

public class ShowUsersAdapter extends ArrayAdapter<ObjUserPointDatum> {
    private List<ObjUserPointDatum> items;
    Context ctx;
    private final ItemClickListener clickListener;
    public interface ItemClickListener {
        void onItemClick(View view, ObjUserPointDatum item);
    }

    public ShowUsersAdapter(Context ctx, List<ObjUserPointDatum> items, ItemClickListener clickListener) {
        // Resource id 0 is passed because getView inflates item_show_users itself instead of using
        // ArrayAdapter's default view.
        super(ctx, 0, items);
        this.items = items;
        this.ctx = ctx;
        this.clickListener = clickListener;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ObjUserPointDatum item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_show_users, parent, false);
        }

        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvDate = (TextView) convertView.findViewById(R.id.tv_date);
        tvDate.setVisibility(View.GONE);
        tvDate.setText(item.getDate_last() + "");
        RoundedImageView iv_white = (RoundedImageView) convertView.findViewById(R.id.webImage);
        Utils.Logd("TAG", "getImgPath()=" + item.getImgPath());
        tv_name.setText(item.getName() + " (" + item.getIdId() + ")");
        // A null or empty path loads the bundled drawable instead of a URL.
        if (item.getImgPath() == null || item.getImgPath().equals("")) {
            Picasso.get().load(R.drawable.peolpe).into(iv_white);
        } else {
            Picasso.get().load(item.getImgPath()).into(iv_white);
        }
        // A new listener is set on each bind, replacing the one from the row's previous position;
        // it looks the item up again by position at click time and does nothing when no listener
        // was given.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onItemClick(v, getItem(position));
            }
        });
        return convertView;
    }
}
