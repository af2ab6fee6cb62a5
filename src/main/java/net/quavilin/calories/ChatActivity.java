/*
 * Shows the chat thread of one post and lets the user read it, page back through it, send text and
 * pictures, and act on single messages through the chat server API. onCreate reads the extras,
 * wires the views and listeners, registers the broadcast receiver, and then starts GetInfoChat and
 * LoadChat(0). Every later load goes through LoadChat, which merges each returned page into the
 * shared chats list that ChatAdapter draws. A text or picture send disables the send button until
 * afterSend, sendFailed or imagesFailed turns it back on, and a successful send reloads the newest
 * page. ChatAdapter's row buttons call the server themselves and update the bound item in place,
 * reaching the activity only through ChatListener for replies and reloads.
 */
package net.quavilin.calories;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.quavilin.calories.Helper.LC;
import net.quavilin.calories.base.ChatActivityBase;
import net.quavilin.calories.databinding.ActivityChatNewBinding;
import net.quavilin.calories.databinding.ContentChatBinding;
import net.quavilin.calories.databinding.MetkiChatBinding;
import net.quavilin.calories.dialogs.AppealDialog;
import net.quavilin.calories.dialogs.ChatFavDialog;
import net.quavilin.calories.dialogs.ChatLikesDialog;
import net.quavilin.calories.dialogs.ChatMenuDialog;
import net.quavilin.calories.dialogs.ChatUsersInfoAdmin;
import net.quavilin.calories.dialogs.ChatUsersShowDialog;
import net.quavilin.calories.dialogs.UserPointsDialog;
import net.quavilin.calories.obj.ObjChat;
import net.quavilin.calories.obj.ObjChat0;
import net.quavilin.calories.obj.ObjChatImage;
import net.quavilin.calories.obj.ObjFav;
import net.quavilin.calories.obj.ObjImages;
import net.quavilin.calories.obj.ObjInfoChat;
import net.quavilin.calories.obj.ObjLike;
import net.quavilin.calories.obj.ObjPoint;
import net.quavilin.calories.utils.Installation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chat thread of one post (topic), opened from PostActivity or from a chat notification.
 * Extras: title, id_post, post_msg, is_admin, is_moderator; optional id_chat_first (message to
 * show), is_image + URI or is_image_multiple + URIS (pictures shared into the chat).
 *
 * get_list_chat pages: first_id 0 gives the newest messages, first_id N the messages older than
 * message N; the list is kept in id order. While this thread is on screen, the ordered broadcast
 * of getChatData for the same post is answered with EXTRA_INTEGER = id_post, which suppresses
 * the notification, and the thread reloads.
 */
public class ChatActivity extends ChatActivityBase {
    /**
     * Tag passed to Utils.Logd for every log line written by this class.
     */
    private static final String TAG = "ChatActivity";
    /**
     * Result-extra key of the ordered SOMETHING_HAPPENED broadcast; getChatData reads -1 as "not
     * shown here".
     */
    public static final String EXTRA_INTEGER = "net.quavilin.calories.chat.EXTRA_INTEGER";
    /**
     * Request code of the picture chooser started from imageSend. onActivityResult only handles
     * results that carry this code.
     */
    private static final int SELECT_PHOTO = 21;
    /**
     * A message holds at most ten pictures (message_img .. message_img9).
     */
    static final int MAX_IMAGES = 10;

    /**
     * Context used for toasts, dialogs, the installation id and the locale sent with the list
     * request. onCreate sets it to this activity.
     */
    Context ctx;
    /**
     * Binding of the activity layout root. It holds the fab and the tVnew banner that announces
     * newer messages while the user is scrolled up.
     */
    ActivityChatNewBinding mainBinding;
    /**
     * Binding of content_chat, which holds the thread itself: the list, the input row, the reply
     * bar, the status rows and the header texts.
     */
    ContentChatBinding binding;
    /**
     * Device id and auth token sent with every chat API call. They are read once in onCreate and
     * reused for the life of the screen.
     */
    String android_id, token_auth;
    /**
     * Post whose thread is shown. It goes into every list, info and send request, and the receiver
     * compares it with the broadcast's id_post.
     */
    int mId_post;
    /**
     * Message to scroll to once a loaded page contains it; 0 means none. LoadChat sets it back to
     * 0 after the first scroll, so later loads go back to the normal end-of-list handling.
     */
    int mId_chat_first;
    /**
     * The title fills the header, the confirm dialog for shared pictures, FavActivity's name extra
     * and the adapter's product name for the pay button. The post text fills the header line below
     * it.
     */
    String mTitle, mPost_msg;
    /**
     * Role flags taken from the intent. They are handed to the adapter, FavActivity and the
     * message menu, and they decide what a tap on an avatar opens.
     */
    boolean mIsAdmin, mIsModerator;
    /**
     * True between onResume and onPause. The receiver only answers the broadcast and reloads while
     * this is true, so a paused thread leaves the notification to getChatData.
     */
    boolean isResumed = false;

    /**
     * Messages on screen, sorted by ascending id. The adapter holds this same instance, so it must
     * be changed in place and followed by a notify call, never replaced by a new list.
     */
    List<ObjChat> chats = new ArrayList<>();
    ChatAdapter adapter;
    /**
     * Kept so LoadChat can ask which row is the last visible one before a merge changes the
     * positions.
     */
    LinearLayoutManager llm;
    /**
     * Message being answered, or null. sendText and uploadNext send its id, user id and text as
     * the reply fields, and afterSend clears it through setReply(null) after a successful send.
     */
    ObjChat mReplyTo;
    /**
     * Receiver for the ordered SOMETHING_HAPPENED broadcast. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    BroadcastReceiver br;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the layout the base class inflates
        // already uses it.
        Utils.setNewThemeChatApp(this);
        super.onCreate(savedInstanceState);
        ctx = this;
        android_id = Installation.id(ctx);
        token_auth = Utils.getToken_auth();

        Intent intent = getIntent();
        // A missing id_post or id_chat_first gives 0. For id_chat_first, 0 means no message needs
        // to be sought.
        mId_post = intent.getIntExtra("id_post", 0);
        mId_chat_first = intent.getIntExtra("id_chat_first", 0);
        mTitle = intent.getStringExtra("title");
        mPost_msg = intent.getStringExtra("post_msg");
        mIsAdmin = intent.getBooleanExtra("is_admin", false);
        mIsModerator = intent.getBooleanExtra("is_moderator", false);
        Utils.Logd(TAG, "onCreate id_post=" + mId_post + " id_chat_first=" + mId_chat_first);

        // activity_chat_new (set by the base) includes content_chat, whose root is chatLayout.
        mainBinding = ActivityChatNewBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        // chatLayout is the root of the included content_chat, so binding it gives direct fields
        // for all the thread views.
        binding = ContentChatBinding.bind(findViewById(R.id.chatLayout));

        binding.TextView.setText(mTitle);
        binding.textView20.setText(mPost_msg);
        // The optional rows start hidden. GetInfoChat, LoadChat, showNoInet and setReply show them
        // once their data or state calls for it.
        binding.textView22.setVisibility(View.GONE);
        binding.tVnotyf.setVisibility(View.GONE);
        binding.rLStatus.setVisibility(View.GONE);
        binding.rLStatusFooter.setVisibility(View.GONE);
        binding.IWback.setVisibility(View.GONE);
        binding.emojiButton.setVisibility(View.GONE);
        binding.progressbarLoading.setVisibility(View.GONE);
        binding.bInfo.setVisibility(View.GONE);
        binding.bInfoAdmin.setVisibility(View.GONE);
        binding.LLreply.setVisibility(View.GONE);
        // Visible texts come from LC.getString with a key and a resource fallback, as everywhere
        // else in this class.
        binding.textView201.setText(LC.getString("reply", R.string.reply));
        binding.chatEditText1.setHint(LC.getString("enter_comment", R.string.enter_comment));
        binding.scHideAnswer.setText(LC.getString("hide_answers", R.string.hide_answers));
        // The banner stays hidden until a newest-page reload brings higher ids while the user is
        // not at the end of the list.
        mainBinding.tVnew.setVisibility(View.GONE);

        llm = new LinearLayoutManager(ctx);
        binding.chatListView.setLayoutManager(llm);
        // The adapter receives the same chats list. Its listener sends reply taps to setReply, and
        // sends the reload request made after blocking a user to LoadChat(0).
        adapter = new ChatAdapter(this, chats, mId_post, mTitle, mIsAdmin, mIsModerator, new ChatAdapter.ChatListener() {
            @Override
            public void onReply(ObjChat item) {
                setReply(item);
            }

            @Override
            public void onReload() {
                LoadChat(0);
            }
        });
        binding.chatListView.setAdapter(adapter);

        // Pulling down at the top brings the next older page.
        binding.swiperefresh.setColorSchemeResources(R.color.refresh_progress_1);
        binding.swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The oldest id on screen becomes first_id, so the server returns the messages
                // before it. For example, with ids 40..59 on screen the request carries first_id
                // 40. An empty list falls back to the newest page.
                LoadChat(chats.isEmpty() ? 0 : chats.get(0).getId());
            }
        });

        binding.scHideAnswer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The list is cleared before reloading because merge only adds and replaces.
                // Without the clear, messages excluded by the new hide_answer value would stay on
                // screen.
                chats.clear();
                adapter.notifyDataSetChanged();
                LoadChat(0);
            }
        });

        binding.enterChat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of whitespace counts as empty and just
                // shows a toast.
                String msg = binding.chatEditText1.getText().toString().trim();
                if (msg.isEmpty()) {
                    Toast.makeText(ctx, LC.getString("enter_comment", R.string.enter_comment), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed text is what gets sent. The input field keeps its text until
                // afterSend confirms success.
                sendText(msg);
            }
        });

        binding.imageSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE lets the picker return several
                // pictures as ClipData, which onActivityResult reads.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(pick, LC.getString("send_photo", R.string.send_photo)), SELECT_PHOTO);
            }
        });

        binding.bReplyClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the reply bar drops the reply target, so the next send goes out as a
                // plain message.
                setReply(null);
            }
        });

        binding.bInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user-pinned list and the admin-pinned list open the same FavActivity and
                // differ only in the tip value.
                openFav(FavActivity.TIP_INFORMATION, LC.getString("useful_information", R.string.useful_information));
            }
        });
        binding.bInfoAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFav(FavActivity.TIP_INFORMATION_ADMIN, LC.getString("useful_information", R.string.useful_information));
            }
        });

        mainBinding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the new-messages banner and jumps to the last row, which holds the highest
                // id. Nothing happens on an empty list.
                mainBinding.tVnew.setVisibility(View.GONE);
                if (!chats.isEmpty()) binding.chatListView.scrollToPosition(chats.size() - 1);
            }
        });

        br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The default of -1 makes a broadcast without id_post never match, even when
                // mId_post fell back to 0.
                int id_post = intent.getIntExtra("id_post", -1);
                Utils.Logd(TAG, "SOMETHING_HAPPENED id_post=" + id_post);
                if (id_post == mId_post && isResumed) {
                    // The message is shown here, so getChatData posts no notification for it.
                    Bundle b = getResultExtras(true);
                    b.putInt(EXTRA_INTEGER, id_post);
                    setResultExtras(b);
                    // Reloads the newest page so the incoming message appears. If the user is
                    // scrolled up, it shows the banner instead.
                    LoadChat(0);
                }
            }
        };
        IntentFilter intFilt = new IntentFilter(SOMETHING_HAPPENED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(br, intFilt, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(br, intFilt);
        }

        // The info request and the first page run in parallel. Their callbacks touch different
        // views, so the order in which they finish does not matter.
        GetInfoChat();
        LoadChat(0);

        // Pictures shared into the chat through PostActivity.
        final ArrayList<Uri> shared = new ArrayList<>();
        // Both extras may be present. Single and multiple URIs are gathered into one list, and
        // null values are skipped.
        if (intent.getBooleanExtra("is_image", false)) {
            Uri uri = intent.getParcelableExtra("URI");
            if (uri != null) shared.add(uri);
        }
        if (intent.getBooleanExtra("is_image_multiple", false)) {
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra("URIS");
            if (uris != null) shared.addAll(uris);
        }
        if (!shared.isEmpty()) {
            // Shared pictures are sent only after the user confirms. The negative button simply
            // closes the dialog and drops them.
            new AlertDialog.Builder(ctx)
                    .setTitle(LC.getString("send_photo", R.string.send_photo))
                    .setMessage(mTitle)
                    .setPositiveButton(LC.getString("send", R.string.send), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sendImages(shared);
                        }
                    })
                    .setNegativeButton(LC.getString("cancel", R.string.cancel), null)
                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume, so the receiver only claims broadcasts once the activity is
        // fully in front.
        isResumed = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so the receiver stops claiming broadcasts as soon as
        // pausing starts and notifications are posted again.
        isResumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The exception is logged and ignored so that super.onDestroy still runs.
            unregisterReceiver(br);
        } catch (IllegalArgumentException e) {
            Utils.Logd(TAG, "unregisterReceiver " + e.getMessage());
        }
        super.onDestroy();
    }

    /**
     * Opens FavActivity for this post's pinned messages. tip picks the list, id_user is sent as 0,
     * and the role flags pass through unchanged.
     */
    private void openFav(int tip, String title) {
        Intent i = new Intent(ctx, FavActivity.class);
        i.putExtra("tip", tip);
        i.putExtra("title", title);
        i.putExtra("name", mTitle);
        i.putExtra("id_post", mId_post);
        i.putExtra("id_user", 0);
        i.putExtra("is_admin", mIsAdmin);
        i.putExtra("is_moderator", mIsModerator);
        startActivity(i);
    }

    /**
     * Stores the reply target and shows or hides the reply bar; null clears both. Focus moves to
     * the input so the answer can be typed at once.
     */
    private void setReply(ObjChat item) {
        mReplyTo = item;
        if (item == null) {
            binding.LLreply.setVisibility(View.GONE);
            return;
        }
        binding.LLreply.setVisibility(View.VISIBLE);
        binding.parentUserName.setText(item.getName());
        binding.parentUserMsg.setText(item.getMsg());
        binding.chatEditText1.requestFocus();
    }

    /**
     * Users, notification state and pinned lists of the post.
     */
    private void GetInfoChat() {
        // The result is ignored when the activity is finishing, the body is null or the code is
        // not 0. Failures are only logged, so the info views keep their hidden start state.
        App.getApiChat().getChatInfo(android_id, token_auth, mId_post).enqueue(new Callback<ObjInfoChat>() {
            @Override
            public void onResponse(Call<ObjInfoChat> call, Response<ObjInfoChat> response) {
                if (isFinishing() || response.body() == null || response.body().getCode() != 0) return;
                ObjInfoChat info = response.body();
                binding.vVusers.setText(LC.getString("users", R.string.users) + " " + info.getCntUsers());
                // The notifications-disabled hint is shown only when the server reports
                // notyf_enabled as 0.
                binding.tVnotyf.setVisibility(info.getNotyfEnabled() == 0 ? View.VISIBLE : View.GONE);
                binding.tVnotyf.setText(LC.getString("notifications_disabled", R.string.notifications_disabled));
                // Each info button appears only when the server reports a count above 0 for its
                // kind of pinned message.
                binding.bInfo.setVisibility(info.getIsFavorites() > 0 ? View.VISIBLE : View.GONE);
                binding.bInfoAdmin.setVisibility(info.getIsFavoritesAdmin() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<ObjInfoChat> call, Throwable t) {
                Utils.Logd(TAG, "getChatInfo " + t.getMessage());
            }
        });
    }

    /**
     * first_id 0 loads the newest page and keeps the view at the end; any other id loads the
     * page before it.
     */
    void LoadChat(final int first_id) {
        // Both callbacks hide the progress bar again and stop the swipe spinner, whichever way the
        // request ends.
        binding.progressbarLoading.setVisibility(View.VISIBLE);
        // hide_answer is 1 while the switch is on and 0 otherwise, read at the moment of each
        // request.
        int hide_answer = binding.scHideAnswer.isChecked() ? 1 : 0;
        App.getApiChat().getChatList(android_id, token_auth, mId_post, hide_answer, null, first_id, 0, 0, null, Utils.getJsonLocale(ctx))
                .enqueue(new Callback<List<ObjChat>>() {
                    @Override
                    public void onResponse(Call<List<ObjChat>> call, Response<List<ObjChat>> response) {
                        // Replies that arrive after finish() are dropped, so nothing touches views
                        // of a closing screen.
                        if (isFinishing()) return;
                        binding.progressbarLoading.setVisibility(View.GONE);
                        binding.swiperefresh.setRefreshing(false);
                        // A null body (an error status or a body that could not be parsed) shows
                        // the no-internet row and leaves the list unchanged.
                        if (response.body() == null) {
                            showNoInet();
                            return;
                        }
                        binding.rLStatus.setVisibility(View.GONE);
                        // Newest id before the merge, used to detect new messages. For example, if
                        // last is 59 and the merged list now ends at 62, newer becomes true.
                        int last = chats.isEmpty() ? 0 : chats.get(chats.size() - 1).getId();
                        // Measured before merge and notify, because both shift positions. An empty
                        // list counts as being at the end, so the first load scrolls to the
                        // bottom.
                        boolean atEnd = chats.isEmpty() || llm.findLastVisibleItemPosition() >= chats.size() - 1;
                        // merge replaces known ids, appends new ones and sorts by id, so older and
                        // newer pages can arrive in any order.
                        int added = ChatAdapter.merge(chats, response.body());
                        adapter.notifyDataSetChanged();
                        Utils.Logd(TAG, "LoadChat first_id=" + first_id + " added=" + added);

                        // While a target message is pending, finding it wins over the end-of-list
                        // logic, and the method returns so no later scroll overrides it. If the
                        // target is not yet loaded, it stays pending for later pages.
                        if (mId_chat_first != 0) {
                            int pos = ChatAdapter.findItem(chats, mId_chat_first);
                            if (pos != -1) {
                                binding.chatListView.scrollToPosition(pos);
                                mId_chat_first = 0;
                                return;
                            }
                        }
                        // Only newest-page loads move to the end or show the banner. Loads of
                        // older pages leave the scroll handling to the list.
                        if (first_id == 0 && !chats.isEmpty()) {
                            boolean newer = chats.get(chats.size() - 1).getId() > last;
                            // If the user was reading the end, the view follows new messages.
                            // Otherwise the banner announces them without moving the view.
                            if (atEnd) {
                                binding.chatListView.scrollToPosition(chats.size() - 1);
                            } else if (newer) {
                                mainBinding.tVnew.setText(LC.getString("new_messages", R.string.new_messages));
                                mainBinding.tVnew.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ObjChat>> call, Throwable t) {
                        if (isFinishing()) return;
                        Utils.Logd(TAG, "getChatList " + t.getMessage());
                        binding.progressbarLoading.setVisibility(View.GONE);
                        binding.swiperefresh.setRefreshing(false);
                        showNoInet();
                    }
                });
    }

    /**
     * Shows the status row with the connection error. The next successful LoadChat hides it again.
     */
    private void showNoInet() {
        binding.rLStatus.setVisibility(View.VISIBLE);
        binding.tVnotInet.setText(LC.getString("error_internet", R.string.error_internet));
    }

    /**
     * Shared by text and picture sends. On code 0 it clears the input and the reply target and
     * reloads the newest page. Otherwise it shows the server's error text, or a generic message
     * when that text is empty, and keeps the input for another try.
     */
    private void afterSend(Response<ObjChat0> response) {
        binding.enterChat1.setEnabled(true);
        binding.progressbarLoading.setVisibility(View.GONE);
        if (response.body() != null && response.body().getCode() == 0) {
            binding.chatEditText1.setText("");
            setReply(null);
            LoadChat(0);
        } else {
            String err = response.body() != null ? response.body().getError() : null;
            Toast.makeText(ctx, err != null && !err.isEmpty() ? err : LC.getString("error_send", R.string.error_send), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Network failure of a send. The button comes back on and the typed text and reply target stay
     * in place.
     */
    private void sendFailed() {
        binding.enterChat1.setEnabled(true);
        binding.progressbarLoading.setVisibility(View.GONE);
        Toast.makeText(ctx, LC.getString("error_send", R.string.error_send), Toast.LENGTH_LONG).show();
    }

    /**
     * The button stays disabled until afterSend or sendFailed, which blocks a second send while
     * one is running. With no reply target, the reply fields go out as 0, 0 and "".
     */
    void sendText(String msg) {
        binding.enterChat1.setEnabled(false);
        binding.progressbarLoading.setVisibility(View.VISIBLE);
        App.getApiChat().sendMessageChat(android_id, token_auth, mId_post, msg,
                mReplyTo != null ? mReplyTo.getId() : 0,
                mReplyTo != null ? mReplyTo.getIdUser() : 0,
                mReplyTo != null ? mReplyTo.getMsg() : "").enqueue(new Callback<ObjChat0>() {
            @Override
            public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response) {
                // Callbacks that arrive after finish() are skipped along with the view updates.
                if (!isFinishing()) afterSend(response);
            }

            @Override
            public void onFailure(Call<ObjChat0> call, Throwable t) {
                if (!isFinishing()) sendFailed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the chooser result with RESULT_OK and data is handled; cancelling sends nothing.
        if (requestCode == SELECT_PHOTO && resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            // ClipData is checked first because several selected pictures arrive there. A single
            // selection may come only as getData.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // sendImages is called only with at least one URI, so uploadNext never starts with an
            // empty list.
            if (!uris.isEmpty()) sendImages(uris);
        }
    }

    /**
     * Uploads the pictures one after another (upload_photo), then sends one message that lists
     * them: img and img_min are JSON lists of {"path": ...}, the form the rows read back from
     * img_chat_json and img_chat_min_json. The typed text and the reply go with it.
     */
    void sendImages(List<Uri> uris) {
        // Only the first MAX_IMAGES pictures are kept and the rest are dropped without notice. For
        // example, 13 picked give 10 uploads. The sublist is copied into a new list, so the chain
        // works on its own list.
        final List<Uri> list = new ArrayList<>(uris.subList(0, Math.min(uris.size(), MAX_IMAGES)));
        binding.enterChat1.setEnabled(false);
        binding.progressbarLoading.setVisibility(View.VISIBLE);
        // Starts the upload chain at index 0 with two empty lists that collect the full and
        // thumbnail paths.
        uploadNext(list, 0, new ArrayList<ObjImages>(), new ArrayList<ObjImages>());
    }

    /**
     * Runs the uploads one at a time: the success callback of each upload calls this method with
     * index + 1. This keeps img and img_min in the picked order. Once index reaches the list size,
     * it sends the message. Any failure ends the chain in imagesFailed, and no message is sent.
     */
    private void uploadNext(final List<Uri> list, final int index, final List<ObjImages> img, final List<ObjImages> img_min) {
        if (index >= list.size()) {
            Gson gson = new Gson();
            // The text is read only when all uploads are done, so text typed during the uploads is
            // sent too.
            String msg = binding.chatEditText1.getText().toString().trim();
            App.getApiChat().sendMessageImagesChat(android_id, token_auth, mId_post, msg,
                    mReplyTo != null ? mReplyTo.getId() : 0,
                    mReplyTo != null ? mReplyTo.getIdUser() : 0,
                    mReplyTo != null ? mReplyTo.getMsg() : "",
                    gson.toJson(img), gson.toJson(img_min)).enqueue(new Callback<ObjChat0>() {
                @Override
                public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response) {
                    if (!isFinishing()) afterSend(response);
                }

                @Override
                public void onFailure(Call<ObjChat0> call, Throwable t) {
                    if (!isFinishing()) sendFailed();
                }
            });
            return;
        }
        File file;
        try {
            // The cache file name depends only on the index, so each send overwrites the copies of
            // earlier sends.
            file = new File(getCacheDir(), "chat_upload_" + index + ".jpg");
            // The picture is first copied from its content URI into a real file, because the
            // request body below is built from a File.
            try (InputStream in = getContentResolver().openInputStream(list.get(index));
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // Any error while opening or copying one picture aborts the whole send through
            // imagesFailed.
            Utils.Logd(TAG, "read image " + e.getMessage());
            imagesFailed();
            return;
        }
        // The upload name combines the current time in milliseconds with the index, so the
        // pictures of one batch get different names.
        String name = "img_" + System.currentTimeMillis() + "_" + index + ".jpg";
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", name, requestFile);
        // Form fields sent in order: device id, token, file name, the constant "1" and the post
        // id, followed by the file part.
        App.getApiChat().uploadImage(
                RequestBody.create(MultipartBody.FORM, android_id),
                RequestBody.create(MultipartBody.FORM, token_auth),
                RequestBody.create(MultipartBody.FORM, name),
                RequestBody.create(MultipartBody.FORM, "1"),
                RequestBody.create(MultipartBody.FORM, String.valueOf(mId_post)),
                body).enqueue(new Callback<ObjChatImage>() {
            @Override
            public void onResponse(Call<ObjChatImage> call, Response<ObjChatImage> response) {
                if (isFinishing()) return;
                if (response.body() != null && response.body().getCode() == 0) {
                    // The returned full path and thumbnail path are wrapped as {"path": ...}
                    // objects at the same index, the shape the row parses back.
                    img.add(ChatAdapter.image(response.body().getFile()));
                    img_min.add(ChatAdapter.image(response.body().getFile_min()));
                    // The next upload starts only after this one reports code 0.
                    uploadNext(list, index + 1, img, img_min);
                } else {
                    imagesFailed();
                }
            }

            @Override
            public void onFailure(Call<ObjChatImage> call, Throwable t) {
                if (!isFinishing()) imagesFailed();
            }
        });
    }

    /**
     * Ends a failed picture send: the button comes back on and a toast is shown. Pictures uploaded
     * earlier in the chain are not attached to any message.
     */
    private void imagesFailed() {
        binding.enterChat1.setEnabled(true);
        binding.progressbarLoading.setVisibility(View.GONE);
        Toast.makeText(ctx, LC.getString("chat_images_not_succes", R.string.chat_images_not_succes), Toast.LENGTH_LONG).show();
    }

    /**
     * Rows of a chat thread, shared with FavActivity. View types: others' messages use
     * chat_user1_item, own messages (is_owner) chat_user2_item, and the *_tip2 variants when the
     * message carries pictures. Each row gets metki_chat (time, points, pay button) in its bubble.
     * The row buttons call the chat server themselves and update the item in place.
     */
    public static class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {

        /**
         * Callbacks into the hosting screen. The adapter checks the listener for null before each
         * call.
         */
        public interface ChatListener {
            void onReply(ObjChat item);

            void onReload();
        }

        /**
         * Ids of the ten picture slots in the tip2 layouts; slot i shows the i-th picture. The
         * length matches MAX_IMAGES.
         */
        private static final int[] IMG_IDS = {R.id.message_img, R.id.message_img1, R.id.message_img2,
                R.id.message_img3, R.id.message_img4, R.id.message_img5, R.id.message_img6,
                R.id.message_img7, R.id.message_img8, R.id.message_img9};

        final Activity act;
        final List<ObjChat> items;
        final int id_post;
        final String title;
        final boolean isAdmin, isModerator;
        final ChatListener listener;
        /**
         * Read once in the constructor and sent with every server call made from a row.
         */
        final String android_id, token_auth;

        /**
         * items is kept by reference, not copied. Changes the caller makes become visible once a
         * notify call follows.
         */
        public ChatAdapter(Activity act, List<ObjChat> items, int id_post, String title, boolean isAdmin, boolean isModerator, ChatListener listener) {
            this.act = act;
            this.items = items;
            this.id_post = id_post;
            this.title = title;
            this.isAdmin = isAdmin;
            this.isModerator = isModerator;
            this.listener = listener;
            android_id = Installation.id(act);
            token_auth = Utils.getToken_auth();
        }

        /**
         * Builds an ObjImages through Gson from a {"path": ...} object, so it has the same shape
         * as the items parsed from the JSON columns. A null path becomes a JSON null, which gives
         * a null path.
         */
        static ObjImages image(String path) {
            JsonObject o = new JsonObject();
            o.addProperty("path", path);
            return new Gson().fromJson(o, ObjImages.class);
        }

        /**
         * Linear scan that returns the first index with a matching id, or -1 when no message has
         * that id.
         */
        static int findItem(List<ObjChat> list, int id) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == id) return i;
            }
            return -1;
        }

        /**
         * Replaces known messages by id, adds new ones and keeps the list in id order; returns
         * the number added.
         */
        static int merge(List<ObjChat> list, List<ObjChat> page) {
            // Each page item is looked up by id. A known id replaces the stored item and a new id
            // is appended; the stable sort then restores id order. Example: list [40,41] and page
            // [41,42,39] give [39,40,41,42] with a return value of 2.
            int added = 0;
            for (ObjChat c : page) {
                int pos = findItem(list, c.getId());
                if (pos == -1) {
                    list.add(c);
                    added++;
                } else {
                    list.set(pos, c);
                }
            }
            Collections.sort(list, new Comparator<ObjChat>() {
                @Override
                public int compare(ObjChat a, ObjChat b) {
                    return Integer.compare(a.getId(), b.getId());
                }
            });
            return added;
        }

        /**
         * True when the thumbnail JSON is neither empty nor "[]", or when the single picture field
         * is set. This decides whether a tip2 layout is used.
         */
        static boolean hasImages(ObjChat c) {
            return (c.getImgChatMinJson() != null && !c.getImgChatMinJson().isEmpty() && !c.getImgChatMinJson().equals("[]"))
                    || (c.getImgChat() != null && !c.getImgChat().isEmpty());
        }

        /**
         * Never returns null. Empty input, a JSON null and malformed JSON all give an empty list,
         * and callers may add to the result.
         */
        static List<ObjImages> parseImages(String json) {
            if (json == null || json.isEmpty()) return new ArrayList<>();
            try {
                List<ObjImages> l = new Gson().fromJson(json, new TypeToken<List<ObjImages>>() {
                }.getType());
                return l != null ? l : new ArrayList<ObjImages>();
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }

        @Override
        public int getItemViewType(int position) {
            ObjChat c = items.get(position);
            // Bit 0 marks an own message and bit 1 a message with pictures. For example, an own
            // message with pictures gives 1 + 2 = 3.
            return (Boolean.TRUE.equals(c.getIsOwner()) ? 1 : 0) + (hasImages(c) ? 2 : 0);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout;
            // 0 is the default branch, so any other value also falls back to the plain layout for
            // others' messages.
            switch (viewType) {
                case 1:
                    layout = R.layout.chat_user2_item;
                    break;
                case 2:
                    layout = R.layout.chat_user1_item_tip2;
                    break;
                case 3:
                    layout = R.layout.chat_user2_item_tip2;
                    break;
                default:
                    layout = R.layout.chat_user1_item;
            }
            View v = LayoutInflater.from(act).inflate(layout, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(final Holder h, int position) {
            // Rows are recycled, so every view that varies gets a value in both branches. Each
            // bind also replaces the listeners with ones that capture this item c.
            final ObjChat c = items.get(position);

            h.name.setText(c.getName());
            h.city.setText(c.getCity() != null ? c.getCity() : "");
            h.city.setVisibility(c.getCity() != null && !c.getCity().isEmpty() ? View.VISIBLE : View.GONE);
            h.msg.setText(c.getMsg());
            // Without an avatar path, the bundled placeholder drawable is loaded, so a recycled
            // row never keeps another user's picture.
            if (c.getImgPath() != null && !c.getImgPath().isEmpty()) {
                Picasso.get().load(c.getImgPath()).into(h.webImage);
            } else {
                Picasso.get().load(R.drawable.peolpe).into(h.webImage);
            }
            h.iVsitlogo.setVisibility(c.getIsPay() == 1 ? View.VISIBLE : View.GONE);
            h.iVmaggilogo.setVisibility(c.getIsPayMaggi() == 1 ? View.VISIBLE : View.GONE);
            h.iVschlogo.setVisibility(c.getIsPaySch() == 1 ? View.VISIBLE : View.GONE);
            h.ivFavorites.setVisibility(Boolean.TRUE.equals(c.getIsFavorite()) ? View.VISIBLE : View.GONE);
            h.LLdop.setVisibility(View.GONE);

            // A non-zero parent id marks a reply, and the quoted parent's name and text are shown
            // above the message.
            if (c.getIdParent() != 0) {
                h.LLreply.setVisibility(View.VISIBLE);
                h.parentName.setText(c.getNameParent());
                h.parentMsg.setText(c.getMsgParent());
            } else {
                h.LLreply.setVisibility(View.GONE);
            }

            h.bLike.setText(LC.getString("liked", R.string.liked) + " " + c.getCntLike());
            h.bFav.setText(LC.getString("favorites", R.string.favorites) + " " + c.getCntFavorite());
            h.bPoint.setText(LC.getString("hls_rating", R.string.hls_rating) + " " + c.getCntPoint());
            // The reply count is appended only when it is above 0, so "reply" stands alone for
            // messages without replies.
            h.bComment.setText(LC.getString("reply", R.string.reply) + (c.getCntReply() > 0 ? " " + c.getCntReply() : ""));
            h.bShow.setText(LC.getString("users", R.string.users));

            h.metki.timeText.setText(c.getDt());
            h.metki.tvRating.setText(String.valueOf(c.getCntRating()));
            h.metki.tvPointsTitle.setText(LC.getString("hls_rating", R.string.hls_rating));
            h.metki.tvPoints.setText(String.valueOf(c.getCntPoint()));
            h.metki.tvPointsAll.setText(String.valueOf(c.getCntPointAll()));
            h.metki.tvPointsMaggiAll.setText(String.valueOf(c.getCntPointMaggiAll()));
            h.metki.tvPointsSportAll.setText(String.valueOf(c.getCntPointSportAll()));
            // One visibility value controls the six marathon views. They are shown only when
            // is_maraphon is 1.
            int marathon = c.getIs_maraphon() == 1 ? View.VISIBLE : View.GONE;
            h.metki.tvMaggiTitle.setVisibility(marathon);
            h.metki.tvPointsMaggiAll.setVisibility(marathon);
            h.metki.zogBalMaggi.setVisibility(marathon);
            h.metki.tvSportTitle.setVisibility(marathon);
            h.metki.tvPointsSportAll.setVisibility(marathon);
            h.metki.zogBalSport.setVisibility(marathon);
            h.metki.bPay.setVisibility(c.getButtonPay() == 1 ? View.VISIBLE : View.GONE);
            // The listener is set even while the button is hidden. It passes the post, the month
            // order and the SKU on to MarathonPayActivity.
            h.metki.bPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(act, MarathonPayActivity.class);
                    i.putExtra("id_post", id_post);
                    i.putExtra("id_order_month", c.getId_order_month());
                    i.putExtra("productId", c.getPaySku());
                    i.putExtra("productName", title);
                    act.startActivity(i);
                }
            });

            // images is null for layouts without images_root, so only the tip2 rows fill picture
            // slots.
            if (h.images != null) {
                final List<ObjImages> min = parseImages(c.getImgChatMinJson());
                final List<ObjImages> full = parseImages(c.getImgChatJson());
                // When the JSON list is empty, the single picture fields serve as a one-item list.
                // min and full then grow together and stay the same length.
                if (min.isEmpty() && c.getImgChatMin() != null && !c.getImgChatMin().isEmpty()) {
                    min.add(image(c.getImgChatMin()));
                    full.add(image(c.getImgChat()));
                }
                // Slots beyond the number of pictures are hidden. With more than ten pictures,
                // only the first ten are shown.
                for (int i = 0; i < h.images.length; i++) {
                    if (i < min.size()) {
                        h.images[i].setVisibility(View.VISIBLE);
                        Picasso.get().load(min.get(i).getPath()).into(h.images[i]);
                        // A final copy of i for the click listener, which opens the full list at
                        // this picture.
                        final int index = i;
                        h.images[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openImages(c, full, index);
                            }
                        });
                    } else {
                        h.images[i].setVisibility(View.GONE);
                    }
                }
            }

            h.webImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Admins and moderators get the user info dialog. Others get the avatar
                    // preview only when an avatar path exists; otherwise the tap does nothing.
                    if (isAdmin || isModerator) {
                        new ChatUsersInfoAdmin(act, c.getIdUser(), c.getId(), null, null);
                    } else if (c.getImgPath() != null && !c.getImgPath().isEmpty()) {
                        Intent i = new Intent(act, PreviewActivity.class);
                        i.putExtra("id", String.valueOf(c.getIdUser()));
                        i.putExtra("title", c.getName());
                        i.putExtra("avatar", 1);
                        i.putExtra("img_url", c.getImgPath());
                        i.putExtra("tip", 1);
                        act.startActivity(i);
                    }
                }
            });

            // One long-press listener serves both the bubble and the text view, so a long press
            // anywhere on the message opens the menu.
            View.OnLongClickListener menu = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    openMenu(c);
                    return true;
                }
            };
            h.bubble.setOnLongClickListener(menu);
            h.msg.setOnLongClickListener(menu);

            h.bComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onReply(c);
                }
            });
            h.bShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ChatUsersShowDialog(act, id_post, c.getId(), null, null);
                }
            });

            h.bLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tip is 1 to like and 0 to unlike, based on the current flag, where null
                    // counts as not liked. The new state comes from the server's reply, not from a
                    // local toggle.
                    int tip = Boolean.TRUE.equals(c.getIsLike()) ? 0 : 1;
                    App.getApiChat().setLike(android_id, token_auth, c.getId(), c.getIdUser(), tip).enqueue(new Callback<ObjLike>() {
                        @Override
                        public void onResponse(Call<ObjLike> call, Response<ObjLike> response) {
                            // A null body is passed as code -1. That fails ok and shows the
                            // generic error, so response.body() is only read when it is known to
                            // be non-null.
                            if (ok(response.body() != null ? response.body().getCode() : -1, response.body() != null ? response.body().getError() : null)) {
                                c.setIsLike(response.body().getIsLike());
                                c.setCntLike(response.body().getCntLik());
                                c.setCntRating(response.body().getCntRat());
                                // notifyItem redraws only this row once the counters have been
                                // updated in place.
                                notifyItem(c);
                            }
                        }

                        @Override
                        public void onFailure(Call<ObjLike> call, Throwable t) {
                            failed();
                        }
                    });
                }
            });
            h.bLike.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new ChatLikesDialog(act, c.getId(), null, null);
                    return true;
                }
            });

            h.bFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle rule as likes: a null flag counts as not a favorite, so the tap
                    // adds one.
                    int tip = Boolean.TRUE.equals(c.getIsFavorite()) ? 0 : 1;
                    App.getApiChat().setFav(android_id, token_auth, c.getId(), tip).enqueue(new Callback<ObjFav>() {
                        @Override
                        public void onResponse(Call<ObjFav> call, Response<ObjFav> response) {
                            if (ok(response.body() != null ? response.body().getCode() : -1, response.body() != null ? response.body().getError() : null)) {
                                c.setIsFavorite(response.body().getIsFav());
                                c.setCntFavorite(response.body().getCntFav());
                                notifyItem(c);
                            }
                        }

                        @Override
                        public void onFailure(Call<ObjFav> call, Throwable t) {
                            failed();
                        }
                    });
                }
            });
            h.bFav.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new ChatFavDialog(act, c.getId(), null, null);
                    return true;
                }
            });

            // The rating button and the zogBal view share one listener, so both give the kind 0
            // point.
            View.OnClickListener point = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPoint(c, 0);
                }
            };
            h.bPoint.setOnClickListener(point);
            h.metki.zogBal.setOnClickListener(point);
            h.metki.zogBalMaggi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPoint(c, 1);
                }
            });
            h.metki.zogBalSport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPoint(c, 2);
                }
            });
            // A long press on the rating button opens the points dialog for the whole post, not
            // for this message.
            h.bPoint.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new UserPointsDialog(act, id_post, isAdmin, isModerator, null, null);
                    return true;
                }
            });
        }

        /**
         * kind 0 is the rating point (set_point), 1 the marathon point (set_point_maggi), 2 the
         * sport point (set_point_sport); a second tap takes the point back.
         */
        void setPoint(final ObjChat c, final int kind) {
            // Picks the flag of the chosen kind. A null flag counts as not set, so the tap gives
            // the point (tip 1).
            Boolean cur = kind == 0 ? c.getIsPoint() : kind == 1 ? c.getIsPointMaggi() : c.getIsPointSport();
            int tip = Boolean.TRUE.equals(cur) ? 0 : 1;
            // The kind chooses the endpoint. Any value other than 0 or 1 falls through to the
            // sport call.
            Call<ObjPoint> call = kind == 0
                    ? App.getApiChat().setPoint(android_id, token_auth, id_post, c.getId(), c.getIdUser(), tip)
                    : kind == 1
                    ? App.getApiChat().setPointMaggi(android_id, token_auth, id_post, c.getId(), c.getIdUser(), tip)
                    : App.getApiChat().setPointSport(android_id, token_auth, id_post, c.getId(), c.getIdUser(), tip);
            call.enqueue(new Callback<ObjPoint>() {
                @Override
                public void onResponse(Call<ObjPoint> call, Response<ObjPoint> response) {
                    if (!ok(response.body() != null ? response.body().getCode() : -1, response.body() != null ? response.body().getError() : null))
                        return;
                    ObjPoint p = response.body();
                    // The reply's point, count and total are written into the counters of the
                    // chosen kind only.
                    if (kind == 0) {
                        c.setIsPoint(p.getPoint());
                        c.setCntPoint(p.getCntPoint());
                        c.setCntPointAll(p.getCntPointAll());
                    } else if (kind == 1) {
                        c.setIsPointMaggi(p.getPoint());
                        c.setCntPointMaggi(p.getCntPoint());
                        c.setCntPointMaggiAll(p.getCntPointAll());
                    } else {
                        c.setIsPointSport(p.getPoint());
                        c.setCntPointSport(p.getCntPoint());
                        c.setCntPointSportAll(p.getCntPointAll());
                    }
                    notifyItem(c);
                }

                @Override
                public void onFailure(Call<ObjPoint> call, Throwable t) {
                    failed();
                }
            });
        }

        /**
         * Does nothing for an empty list. The index is clamped to the last picture: for example,
         * with 3 thumbnails and 2 full pictures, index 2 opens full[1].
         */
        void openImages(ObjChat c, List<ObjImages> full, int index) {
            if (full.isEmpty()) return;
            Intent i = new Intent(act, PreviewActivity.class);
            // Here id is the message id, while the avatar preview in onBindViewHolder sends the
            // user id.
            i.putExtra("id", String.valueOf(c.getId()));
            i.putExtra("title", c.getName());
            i.putExtra("avatar", 0);
            String path = full.get(Math.min(index, full.size() - 1)).getPath();
            i.putExtra("img_url", path);
            i.putExtra("img_chat_min", path);
            // tip 3 pages through several pictures; one picture opens alone, where the preview
            // keeps it when chat_preview_image_save is on
            i.putExtra("tip", full.size() > 1 ? 3 : 1);
            // The whole list is passed as JSON so the preview can page through all the pictures.
            i.putExtra("images", new Gson().toJson(full));
            act.startActivity(i);
        }

        void notifyItem(ObjChat c) {
            // indexOf returns -1 when the list holds no matching item, and then nothing is
            // notified.
            int pos = items.indexOf(c);
            if (pos != -1) notifyItemChanged(pos);
        }

        /**
         * Returns false without a toast when the activity is finishing. Code 0 returns true. Any
         * other code shows the server's error text, or a generic message when that text is empty
         * or null.
         */
        boolean ok(int code, String error) {
            if (act.isFinishing()) return false;
            if (code == 0) return true;
            Toast.makeText(act, error != null && !error.isEmpty() ? error : LC.getString("error_has_occurred", R.string.error_has_occurred), Toast.LENGTH_LONG).show();
            return false;
        }

        /**
         * Network failure of a row action; the toast is skipped once the activity is finishing.
         */
        void failed() {
            if (!act.isFinishing())
                Toast.makeText(act, LC.getString("error_internet", R.string.error_internet), Toast.LENGTH_LONG).show();
        }

        /**
         * Reply on a ObjChat0 call: code 0 runs done, anything else shows the server error.
         */
        void call0(Call<ObjChat0> call, final Runnable done) {
            // done runs on the main thread only after code 0. Errors and network failures go
            // through ok and failed.
            call.enqueue(new Callback<ObjChat0>() {
                @Override
                public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response) {
                    if (ok(response.body() != null ? response.body().getCode() : -1, response.body() != null ? response.body().getError() : null))
                        done.run();
                }

                @Override
                public void onFailure(Call<ObjChat0> call, Throwable t) {
                    failed();
                }
            });
        }

        void openMenu(final ObjChat c) {
            // The menu unboxes both flags.
            if (c.getIsEdit() == null) c.setIsEdit(false);
            if (c.getPrivateChat() == null) c.setPrivateChat(false);
            new ChatMenuDialog(act, isAdmin, isModerator, c, new ChatMenuDialog.SuccessListener() {
                @Override
                public void onSuccess(int action) {
                    onMenu(c, action);
                }
            });
        }

        /**
         * Runs the action chosen in the menu. Actions that change data call the server first and
         * change the local item only after success.
         */
        void onMenu(final ObjChat c, int action) {
            switch (action) {
                case ChatMenuDialog.CHAT_ACTION_REPLY:
                    if (listener != null) listener.onReply(c);
                    break;
                case ChatMenuDialog.CHAT_ACTION_COPY: {
                    // Copies the message text to the clipboard as plain text and confirms with a
                    // toast.
                    ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("msg", c.getMsg()));
                    Toast.makeText(act, LC.getString("done", R.string.done), Toast.LENGTH_SHORT).show();
                    break;
                }
                case ChatMenuDialog.CHAT_ACTION_CHAT_CHANGE: {
                    // The edit box starts with the current text. A trimmed empty result closes the
                    // dialog without a request, and the local text changes only after the server
                    // returns code 0.
                    final EditText et = new EditText(act);
                    et.setText(c.getMsg());
                    new AlertDialog.Builder(act)
                            .setTitle(LC.getString("editing", R.string.editing))
                            .setView(et)
                            .setPositiveButton(LC.getString("save", R.string.save), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    final String msg = et.getText().toString().trim();
                                    if (msg.isEmpty()) return;
                                    call0(App.getApiChat().editMessageChat(android_id, token_auth, c.getId(), msg), new Runnable() {
                                        @Override
                                        public void run() {
                                            c.setMsg(msg);
                                            notifyItem(c);
                                        }
                                    });
                                }
                            })
                            .setNegativeButton(LC.getString("cancel", R.string.cancel), null)
                            .show();
                    break;
                }
                case ChatMenuDialog.CHAT_ACTION_DELETE_RECORD:
                    // Asks for confirmation first. After success the row is found by indexOf and
                    // removed with a single-item notify.
                    new AlertDialog.Builder(act)
                            .setTitle(LC.getString("delete_record", R.string.delete_record))
                            .setMessage(c.getMsg())
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    call0(App.getApiChat().delItemChat(android_id, token_auth, c.getId()), new Runnable() {
                                        @Override
                                        public void run() {
                                            int pos = items.indexOf(c);
                                            if (pos != -1) {
                                                items.remove(pos);
                                                notifyItemRemoved(pos);
                                            }
                                        }
                                    });
                                }
                            })
                            .setNegativeButton(LC.getString("cancel", R.string.cancel), null)
                            .show();
                    break;
                case ChatMenuDialog.CHAT_ACTION_BAN: {
                    // Toggles the ban: 1 when the user is not banned now, 0 when they are. After
                    // success the ban flag is updated on every loaded message of that user.
                    final int tip = c.getIsBan() == 1 ? 0 : 1;
                    call0(App.getApiChat().banUser(android_id, token_auth, c.getIdUser(), tip), new Runnable() {
                        @Override
                        public void run() {
                            for (ObjChat o : items) {
                                if (o.getIdUser() == c.getIdUser()) o.setIsBan(tip);
                            }
                            Toast.makeText(act, LC.getString("done", R.string.done), Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                }
                case ChatMenuDialog.CHAT_ACTION_CHAT_SHARE: {
                    // Shares the author's name and the message as plain text through the system
                    // chooser.
                    Intent send = new Intent(Intent.ACTION_SEND);
                    send.setType("text/plain");
                    send.putExtra(Intent.EXTRA_TEXT, c.getName() + ": " + c.getMsg());
                    act.startActivity(Intent.createChooser(send, LC.getString("chat_share", R.string.chat_share)));
                    break;
                }
                case ChatMenuDialog.CHAT_ACTION_ALL_MSG_PHOTO: {
                    // Uses the full picture list, or the single picture field when the list is
                    // empty. With neither, it only shows a toast.
                    List<ObjImages> full = parseImages(c.getImgChatJson());
                    if (full.isEmpty() && c.getImgChat() != null && !c.getImgChat().isEmpty())
                        full.add(image(c.getImgChat()));
                    if (full.isEmpty()) {
                        Toast.makeText(act, LC.getString("not_data", R.string.not_data), Toast.LENGTH_SHORT).show();
                    } else {
                        openImages(c, full, 0);
                    }
                    break;
                }
                case ChatMenuDialog.CHAT_ACTION_REPORT:
                    // Opens the report dialog with empty listeners, so the thread stays unchanged
                    // whatever the outcome.
                    new AppealDialog(act, c, new AppealDialog.SuccessListener() {
                        @Override
                        public void onSuccess() {
                        }
                    }, new AppealDialog.CancelListener() {
                        @Override
                        public void onCancel() {
                        }
                    });
                    break;
                case ChatMenuDialog.CHAT_ACTION_BLOCK_USER:
                    call0(App.getApiChat().blockUser(android_id, token_auth, c.getIdUser(), 1), new Runnable() {
                        @Override
                        public void run() {
                            // The reload only merges, so the blocked user's messages go here.
                            for (int i = items.size() - 1; i >= 0; i--) {
                                if (items.get(i).getIdUser() == c.getIdUser()) items.remove(i);
                            }
                            notifyDataSetChanged();
                            if (listener != null) listener.onReload();
                        }
                    });
                    break;
                case ChatMenuDialog.CHAT_ACTION_WRITE_PRIVATE_MESSAGE:
                    // The private chat is a new topic of both users; the topic list is told to
                    // reload and this thread closes onto it.
                    call0(App.getApiChat().addPrivateChat(android_id, token_auth, c.getIdUser()), new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(act, LC.getString("private_chat", R.string.private_chat), Toast.LENGTH_SHORT).show();
                            // The broadcast carries no id_post, so this screen's own receiver
                            // reads -1 and ignores it.
                            act.sendBroadcast(new Intent(PostActivity.SOMETHING_HAPPENED));
                            act.finish();
                        }
                    });
                    break;
                case ChatMenuDialog.CHAT_ACTION_PIN_INFORMATION:
                case ChatMenuDialog.CHAT_ACTION_PIN_WARNING: {
                    // PIN_WARNING uses the admin flag and endpoint, and PIN_INFORMATION uses the
                    // user ones. tip is 1 when the message is not pinned yet, and after success
                    // the local flag is set to tip.
                    final boolean admin = action == ChatMenuDialog.CHAT_ACTION_PIN_WARNING;
                    final int tip = (admin ? c.getIsFavoritesAdmin() : c.getIsInfoFavorites()) == 1 ? 0 : 1;
                    Call<ObjLike> call = admin
                            ? App.getApiChat().setInformationAdmin(android_id, token_auth, c.getId(), c.getIdUser(), tip)
                            : App.getApiChat().setInformation(android_id, token_auth, c.getId(), c.getIdUser(), tip);
                    call.enqueue(new Callback<ObjLike>() {
                        @Override
                        public void onResponse(Call<ObjLike> call, Response<ObjLike> response) {
                            if (ok(response.body() != null ? response.body().getCode() : -1, response.body() != null ? response.body().getError() : null)) {
                                if (admin) c.setIsFavoritesAdmin(tip);
                                else c.setIsInfoFavorites(tip);
                                Toast.makeText(act, LC.getString("done", R.string.done), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ObjLike> call, Throwable t) {
                            failed();
                        }
                    });
                    break;
                }
            }
        }

        /**
         * Looks up the row views once per holder. images stays null for layouts without
         * images_root.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final ImageView webImage, iVmaggilogo, iVschlogo, iVsitlogo, ivFavorites;
            final TextView name, city, msg, parentName, parentMsg;
            final LinearLayout LLreply, LLdop, bubble;
            final Button bComment, bFav, bLike, bPoint, bShow;
            final ImageView[] images;
            final MetkiChatBinding metki;

            Holder(View v) {
                super(v);
                webImage = v.findViewById(R.id.webImage);
                iVmaggilogo = v.findViewById(R.id.iVmaggilogo);
                iVschlogo = v.findViewById(R.id.iVschlogo);
                iVsitlogo = v.findViewById(R.id.iVsitlogo);
                ivFavorites = v.findViewById(R.id.ivFavorites);
                name = v.findViewById(R.id.chat_company_reply_author);
                city = v.findViewById(R.id.tVtitle_city);
                msg = v.findViewById(R.id.message_text);
                parentName = v.findViewById(R.id.parent_user_name);
                parentMsg = v.findViewById(R.id.parent_user_msg);
                LLreply = v.findViewById(R.id.LLreply);
                LLdop = v.findViewById(R.id.LLdop);
                bubble = v.findViewById(R.id.bubble);
                bComment = v.findViewById(R.id.bComment);
                bFav = v.findViewById(R.id.bFav);
                bLike = v.findViewById(R.id.bLike);
                bPoint = v.findViewById(R.id.bPoint);
                bShow = v.findViewById(R.id.bShow);
                if (v.findViewById(R.id.images_root) != null) {
                    images = new ImageView[IMG_IDS.length];
                    for (int i = 0; i < IMG_IDS.length; i++) images[i] = v.findViewById(IMG_IDS[i]);
                } else {
                    images = null;
                }
                // metki_chat is inflated and attached to the bubble once, when the holder is
                // created, so rebinding a recycled row never adds a second copy.
                metki = MetkiChatBinding.inflate(LayoutInflater.from(v.getContext()), bubble, true);
            }
        }
    }
}
