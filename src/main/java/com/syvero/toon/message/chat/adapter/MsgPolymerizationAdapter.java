/*
 * Keeps its own copy of the message list plus a map from session id to cached session objects, and
 * binds each message to a holder of four stacked views built in code. The chat line shows the
 * cached session's title when a CTNSession is cached for the message's session, and otherwise the
 * talker. Clicks and long clicks go to AdapterView-style listeners with a null parent, and the
 * done button passes the bound message to the send listener. The adapter does not drop that
 * message itself; the caller calls remove.
 */
package com.syvero.toon.message.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvotec.im.R;
import com.solvotec.tnim.body.CommonBody;
import com.solvotec.tnim.message.CTNMessage;
import com.solvotec.tnim.session.CTNSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of the aggregated message list: the chat (from the session cache), who wrote and what; each row has a
 * "done" button that hands the message to the send listener (the list then drops it).
 */
public class MsgPolymerizationAdapter extends RecyclerView.Adapter<MsgPolymerizationAdapter.Holder> {

    /** Told when the user has answered (dealt with) a message of the list. */
    public interface OnSendListener {
        void onReplySend(CTNMessage ctnMessage);
    }

    private final Context mContext;
    /**
     * Filled only through replaceList, which copies the given list, and shrunk only by remove.
     */
    private final List<CTNMessage> mMessages = new ArrayList<>();
    /**
     * Values are plain Objects; only CTNSession values supply a title, and any other value counts
     * as absent.
     */
    private final Map<String, Object> mSessionCache = new HashMap<>();
    private AdapterView.OnItemClickListener mClickListener;
    private AdapterView.OnItemLongClickListener mLongClickListener;
    private OnSendListener mSendListener;

    public MsgPolymerizationAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setOnSendListener(OnSendListener listener) {
        mSendListener = listener;
    }

    public Object getItem(int position) {
        // An out-of-range position gives null instead of throwing.
        return position >= 0 && position < mMessages.size() ? mMessages.get(position) : null;
    }

    public void replaceList(List<CTNMessage> messages) {
        mMessages.clear();
        if (messages != null) {
            mMessages.addAll(messages);
        }
        notifyDataSetChanged();
    }

    public void remove(CTNMessage message) {
        // Refreshes only if the message was in the list, matched by CTNMessage's equals.
        if (mMessages.remove(message)) {
            notifyDataSetChanged();
        }
    }

    public void addSessionCache(String sessionId, Object cache) {
        // A later call for the same session replaces the cached object; nothing here ever removes
        // an entry.
        mSessionCache.put(sessionId, cache);
    }

    public boolean hasCache(String sessionId) {
        // Returns true even when null was cached for the session.
        return mSessionCache.containsKey(sessionId);
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final CTNMessage m = mMessages.get(position);
        Object cache = mSessionCache.get(m.getSessionId());
        String chat = cache instanceof CTNSession ? ((CTNSession) cache).getTitle() : null;
        // An empty or missing session title falls back to the talker.
        holder.chat.setText(TextUtils.isEmpty(chat) ? m.getTalker() : chat);
        // Uses the sender name when it is set, and otherwise the from field.
        holder.sender.setText(TextUtils.isEmpty(m.getSenderName()) ? m.getFrom() : m.getSenderName());
        // A text body shows its text; any other body shows the push info.
        holder.text.setText(m.getMsgBody() instanceof CommonBody.TextBody
                ? ((CommonBody.TextBody) m.getMsgBody()).getText() : m.getPushInfo());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    // The position is read at click time, so it stays correct after rows move; it
                    // can be RecyclerView.NO_POSITION (-1) while the row is being removed.
                    mClickListener.onItemClick(null, v, holder.getAdapterPosition(), 0);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener the long click is not consumed.
                return mLongClickListener != null
                        && mLongClickListener.onItemLongClick(null, v, holder.getAdapterPosition(), 0);
            }
        });
        holder.done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSendListener != null) {
                    // Captures the message bound now rather than a position, so the right message
                    // is passed even if the list has changed since.
                    mSendListener.onReplySend(m);
                }
            }
        });
    }

    /**
     * The views are built once per holder and reused across binds; only their text and listeners
     * change in onBindViewHolder.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView chat;
        final TextView sender;
        final TextView text;
        final Button done;

        Holder(LinearLayout row) {
            super(row);
            chat = new TextView(row.getContext());
            sender = new TextView(row.getContext());
            text = new TextView(row.getContext());
            done = new Button(row.getContext());
            // The done label is set once here, since binding never changes it.
            done.setText(R.string.chat_important_done);
            row.addView(chat);
            row.addView(sender);
            row.addView(text);
            row.addView(done);
        }
    }
}
