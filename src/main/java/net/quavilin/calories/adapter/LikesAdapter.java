/*
 * Array adapter that renders each ObjUserPointDatum as a row with the name, the id in brackets,
 * and a rounded image loaded by Picasso. The image comes from the entry's path, or from a bundled
 * drawable when the path is null or empty. A tap on a row hands that row's entry to the
 * ItemClickListener given to the constructor.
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

public class LikesAdapter extends ArrayAdapter<ObjUserPointDatum> {


    private List<ObjUserPointDatum> items;
    private final ItemClickListener clickListener;
    Context ctx;

    public LikesAdapter(Context context, List<ObjUserPointDatum> items, ItemClickListener clickListener) {
        // The same list is handed to ArrayAdapter, which backs getItem and getCount from it.
        super(context, 0, items);
        this.items = items;
        this.ctx = context;
        this.clickListener = clickListener;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ObjUserPointDatum user = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_likes, parent, false);
        }
        // Lookup view for data population


        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        RoundedImageView webImageView = (RoundedImageView) convertView.findViewById(R.id.webImage);
        // Logs the image path on every bind.
        Utils.Logd("TAG", "getImgPath()=" + user.getImgPath());
        // Populate the data into the template view using the data object
        tvName.setText(user.getName() + " (" + user.getIdId() + ")");

        // Both branches load something into the view, so a recycled row never keeps the previous
        // entry's picture.
        if(user.getImgPath() != null && !user.getImgPath().equals("")) {
            Picasso.get().load(user.getImgPath()).into(webImageView);
        }
        else{
            Picasso.get().load(R.drawable.peolpe).into(webImageView);
        }
        // The listener is set again on each bind, so a recycled row reports its current position.
        // The entry is looked up at tap time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (clickListener != null) {
                    clickListener.onItemClick(v, getItem(position));
                }
            }
        });
        // Return the completed view to render on screen
        return convertView;
    }

    public interface ItemClickListener {
        void onItemClick(View view, ObjUserPointDatum like);
    }
}
