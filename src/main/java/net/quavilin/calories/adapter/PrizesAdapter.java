/*
 * Shows prizes in a sectioned RecyclerView. Each PrizeListHeader gives a section name and the
 * number of rows under it, and each row is read from one flat prize list at the absolute position
 * that the sectioned base adapter passes. A won prize (is_success equal to 1) shows its own
 * drawable, found by resource name. Any other prize shows its list title over the krug circle.
 * Tapping a prize image first notifies the optional listener and then opens InfoPrizeActivity with
 * the prize id as a string extra.
 */
package net.quavilin.calories.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.quavilin.calories.InfoPrizeActivity;
import net.quavilin.calories.R;
import net.quavilin.calories.obj.PrizeListHeader;
import net.quavilin.calories.obj.objPrize;

public class PrizesAdapter extends SectionedRecyclerViewAdapter<PrizesAdapter.MainVH> {
    private final Context mContext;
    private final OnItemClickListener listener;
    /**
     * Flat list of prizes for all sections; rows index it directly by absolute position, so it has
     * to hold an entry for every position the header counts produce.
     */
    private ArrayList<objPrize> mData;
    private ArrayList<PrizeListHeader> mDataHeader;

    /**
     * Both lists are copied, so later changes to the caller's lists do not reach the adapter. A
     * null header list gives an adapter with no sections, while mData is not checked for null.
     */
    public PrizesAdapter(Context context, ArrayList<PrizeListHeader> mDataHeader, ArrayList<objPrize> mData, OnItemClickListener listener) {
        this.mContext = context;
        if(mDataHeader!=null) {
            this.mDataHeader = new ArrayList<>(mDataHeader);
        }
        else {
            this.mDataHeader = new ArrayList<>();
        }
        this.mData = new ArrayList<>(mData);
        this.listener = listener;

    }


    @Override
    public int getSectionCount() {
        return this.mDataHeader.size();
    }

    @Override
    public int getItemCount(int section) {
        // The row count of a section comes from the header's count field rather than from mData,
        // so each count has to match the prizes stored for that section.
        return this.mDataHeader.get(section).count;
    }

    @Override
    public void onBindHeaderViewHolder(MainVH holder, int section) {
        holder.title.setText(mDataHeader.get(section).name);
    }

    @Override
    public void onBindViewHolder(MainVH holder, int section, final int relativePosition, final int mAbsolutePosition) {
        String img_activ;
        // Won prizes hide the title text and use their own image name; all other prizes show the
        // title and fall back to the krug drawable, which is also the loading placeholder.
        if(mData.get(mAbsolutePosition).is_success == 1){
            holder.tvTitle.setVisibility(View.GONE);
            img_activ = mData.get(mAbsolutePosition).img_activ;
        } else {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(mData.get(mAbsolutePosition).title_list);
            img_activ = "krug";
        }


        // getIdentifier resolves the drawable by its resource name at runtime; for example, an
        // img_activ of krug resolves to the same drawable as R.drawable.krug.
        int imgId = mContext.getResources().getIdentifier(img_activ, "drawable", mContext.getPackageName());
        Picasso.get().load(imgId).placeholder(R.drawable.krug).into(holder.iv_img);

        holder.iv_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("TAG", "mAbsolutePosition ID = " + mData.get(mAbsolutePosition).id);
                // The listener is optional and only observes the click; the activity below is
                // started whether or not a listener is set.
                if (listener != null) {
                    listener.onItemClick(mData.get(mAbsolutePosition));
                }
                Intent intent = new Intent(mContext, InfoPrizeActivity.class);
                intent.putExtra("id", String.valueOf(mData.get(mAbsolutePosition).id));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        // Rows of section 1 get view type 0, and every other position keeps the base adapter's
        // type.
        if (section == 1) {
            return 0;
        }
        return super.getItemViewType(section, relativePosition, absolutePosition);
    }

    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Header rows inflate the header layout and every other type inflates row_prize. The
        // holder looks up all three views in either layout, and an id that is absent from the
        // inflated layout leaves its field null.
        int layout = (viewType == VIEW_TYPE_HEADER) ? R.layout.list_item_header_prize : R.layout.row_prize;
        v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MainVH(v);
    }



    public static class MainVH extends RecyclerView.ViewHolder {
        final ImageView iv_img;
        final TextView title;
        final TextView tvTitle;

        public MainVH(View view) {
            super(view);

            iv_img = view.findViewById(R.id.iv_img);
            title = view.findViewById(R.id.title);
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Called with the tapped prize just before InfoPrizeActivity is started.
     */
    public interface OnItemClickListener {
        void onItemClick(objPrize objPrize);

    }
}
