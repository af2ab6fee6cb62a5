/*
 * Shows a ranking of users by points. Each row gets its rank with a trailing dot, the name with
 * the id in brackets, the point count, and an avatar loaded by Picasso, or a bundled drawable when
 * there is no image path. A tap on a row is passed to the ItemClickListener with that row's item.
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

public class PointsAdapter extends ArrayAdapter<ObjUserPointDatum> {

    private final ItemClickListener clickListener;
    private List<ObjUserPointDatum> items;
    Context ctx;

    public interface ItemClickListener {
        void onItemClick(View v, ObjUserPointDatum item);
    }

    public PointsAdapter(Context context, List<ObjUserPointDatum> items, ItemClickListener clickListener) {
        super(context, 0, items);
        this.items = items;
        this.ctx = context;
        this.clickListener=clickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ObjUserPointDatum item = getItem(position);
        // A recycled row is reused, and every field and the avatar are set again below, so no
        // earlier user's data stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_points, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tvPoints = (TextView) convertView.findViewById(R.id.tv_point);
        TextView tv_pornom = (TextView) convertView.findViewById(R.id.tv_pornom);
        RoundedImageView person_image = (RoundedImageView) convertView.findViewById(R.id.webImage);

        Utils.Logd("TAG", "getImgPath()=" + item.getImgPath());
        // A null or empty path loads the bundled placeholder drawable instead of a remote image.
        if (item.getImgPath() != null && !item.getImgPath().equals("")) {
            Picasso.get().load(item.getImgPath()).into(person_image);
        } else Picasso.get().load(R.drawable.peolpe).into(person_image);

        // For example, rank 3 with id 17 shows "3." and the name followed by " (17)".
        tv_pornom.setText(item.getPornom() + ".");
        tv_name.setText(item.getName()+" (" + item.getIdId()+")");
        tvPoints.setText(item.getCntPoint() + "");

        // A new listener is set on each bind and looks up the item by position when tapped. With a
        // null listener, taps are ignored.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, getItem(position));
            }
            }
        });
        return convertView;
    }

}
