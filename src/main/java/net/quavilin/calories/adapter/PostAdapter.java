/*
 * Displays a list of chat topics in a RecyclerView, one row_posts_new row each, with title, date,
 * message preview, an unread badge, an alarm icon and a topic image. The ViewHolder routes input:
 * a tap on the row or on the message preview goes to ItemClickListener, while a long press on
 * either, or a tap on the settings button, goes to ItemLongClickListener. Each callback receives
 * the bound PostsDatum. The list is held by reference: addItem appends without notifying, and
 * deleteItem removes the first entry with a matching id and notifies the removal.
 */
package net.quavilin.calories.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.R;
import net.quavilin.calories.obj.PostsDatum;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.ViewHolder> {
    private final ItemClickListener clickListener;
    private final ItemLongClickListener longClickListener;
    private List<PostsDatum> posts;
    Context ctx;
    /**
     * Picks between the two pro icons in onBindViewHolder.
     */
    boolean is_pay;
    private Boolean mThisIsAdmin=false;
    private Boolean mIsModerator=mThisIsAdmin;

    public PostAdapter(Context ctx, List<PostsDatum> posts1,boolean _is_pay, ItemClickListener clickListener, ItemLongClickListener longClickListener) {
        posts = posts1;
        this.ctx = ctx;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.is_pay=_is_pay;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType, so it is inflated
        // directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, clickListener, longClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // bind stores the item and wires the listeners; the row's contents are filled in below.
        holder.bind(posts.get(position), PostAdapter.this);
        PostsDatum it = posts.get(position);
        holder.tvDT.setText(it.getDt());
        holder.txt.setText(it.getTitle());
        // An empty message shows the private chat label when is_secret_chat is 2, and nothing
        // otherwise; getMsg must not return null here.
        if(it.getMsg().equals("")) {
            if (it.getIs_secret_chat() == 2) {
                holder.tvMsg.setText(LC.getString("private_chat", R.string.private_chat));
            } else {
                holder.tvMsg.setText("");
            }
        } else {
            holder.tvMsg.setText(it.getMsg());
        }

        if (it.getMsg().equals("")) {

        } else {

        }

        // For example, 4 new messages show "+4", and the badge background follows the enabled
        // flag. With no new messages the badge is hidden but keeps its space in the layout.
        if (it.getColNewMsg() > 0) {
            holder.tVnew.setText("+" + it.getColNewMsg());
            holder.tVnew.setVisibility(View.VISIBLE);
            if (it.getEnabled() == 1) {
                holder.tVnew.setBackground(ContextCompat.getDrawable(ctx, R.drawable.posts_newmsg_background));
            } else {
                holder.tVnew.setBackground(ContextCompat.getDrawable(ctx, R.drawable.posts_newmsg_no_notyf));
            }

        } else {
            holder.tVnew.setVisibility(View.INVISIBLE);
        }

        // The icon is reset to the default first, because holders are recycled and would otherwise
        // keep the previous topic's icon. The alarm icon is reset the same way below.
        holder.iVicon.setImageResource(R.drawable.chat_theme_01);
        if (it.getIsPro() == 1 && is_pay) {
            holder.iVicon.setImageResource(R.drawable.pro7);
        }

        if (it.getIsPro() == 1 && !is_pay) {
            holder.iVicon.setImageResource(R.drawable.pro);
        }

        holder.iValarm.setVisibility(View.GONE);
        if (it.getEnabled() == 1) {
            holder.iValarm.setVisibility(View.VISIBLE);
        }

        // A non-empty image path replaces the icon once Picasso has loaded it, which happens
        // asynchronously.
        if (!it.getImgPath().equals("")) {
            Picasso.get().load(it.getImgPath()).into(holder.iVicon);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return posts == null ? 0 : posts.size();
    }


    @Override
    public int getItemViewType(int position) {
        return R.layout.row_posts_new;
    }

    public interface ItemClickListener {
        void onItemClick(PostsDatum item);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(PostsDatum item);
    }


    /**
     * Does not notify the adapter, so the caller must signal the insertion before the new row can
     * appear.
     */
    public void addItem(PostsDatum it) {
        posts.add(it);
    }

    public void deleteItem(PostsDatum d) {
        int id_item = d.getId();
        int i = 0;
        // The loop stops right after the removal, because continuing a for-each over a list that
        // has just been changed would throw ConcurrentModificationException.
        for (PostsDatum it : posts) {
            if (it.getId() == id_item) {
                posts.remove(i);
                notifyItemRemoved(i);
                break;
            }
            i++;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private final ItemClickListener clickListener;
        private final ItemLongClickListener longClickListener;
        TextView txt, tvDT,tVnew, tvMsg;
        ImageButton iBSettings;
        /**
         * The post last bound to this holder, passed to the row-level click and long-click
         * callbacks.
         */
        private PostsDatum item;
        ImageView iVicon, iValarm;

        public ViewHolder(View v, ItemClickListener clickListener, ItemLongClickListener longClickListener) {
            super(v);

            this.clickListener = clickListener;
            this.longClickListener = longClickListener;

            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
            txt = (TextView) v.findViewById(R.id.tvTitle);
            tvMsg = (TextView) v.findViewById(R.id.tvMsg);
            tvDT = (TextView) v.findViewById(R.id.tvDT);
            tVnew = (TextView) v.findViewById(R.id.tVnew);
            iVicon = (ImageView) v.findViewById(R.id.iVicon);
            iValarm = (ImageView) v.findViewById(R.id.iValarm);
            iBSettings = (ImageButton) v.findViewById(R.id.iBSettings);
        }

        void bind(PostsDatum item, final PostAdapter mThis) {
            this.item = item;
            TypedValue outValue = new TypedValue();
            // Resolves the theme's selectable background so the settings button gets the standard
            // touch feedback.
            ctx.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);

            iBSettings.setBackgroundResource(outValue.resourceId);
            // The tag carries the post, so the listener reads the item bound at click time. A tap
            // here is reported to the long-click listener, not the click listener.
            iBSettings.setTag(item);
            iBSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostsDatum item = (PostsDatum) v.getTag();
                    if (longClickListener != null) {
                        longClickListener.onItemLongClick(item);
                    }
                }
            });

        tvMsg.setTag(item);
        tvMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostsDatum item = (PostsDatum) v.getTag();
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            }
        });

        // Returns false, so the long press is not reported as consumed once the callback has run.
        tvMsg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                PostsDatum item = (PostsDatum) v.getTag();
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(item);
                }
                return false;
            }

        });
    }

        @Override
        public void onClick(View v) {
            if (clickListener != null)
                clickListener.onItemClick(item);
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(item);
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }

    /**
     * Holds code, image, title and image URL strings. The no-argument constructor sets the first
     * three to empty strings and leaves img_url null.
     */
    public static class MyTag {
        String code, image, title,img_url;

        public MyTag() {
            code = "";
            image = "";
            title = "";
        }

        public MyTag(String id, String image_1, String title, String url) {
            code = id;
            image = image_1;
            this.title = title;
            img_url=url;
        }
    }

    /**
     * Holds a position, an id and a view. The no-argument constructor marks all three as unset
     * with -1, -1 and null.
     */
    public static class MyTagClick {
        int position;
        int mId;
        View v;

        public MyTagClick() {
            position = -1;
            mId=-1;
            v=null;
        }

        public MyTagClick(int position_1, View _v, int m_Id) {
            v = _v;
            position = position_1;
            mId=m_Id;
        }
    }
}
