/*
 * Keeps the post's blocks in one list that the add, update, insert and delete methods change and
 * the rows are rebuilt from, and shows a footer row after the last block. Every row type shares
 * one empty vertical layout that each bind clears and refills for its block, so no view of a
 * former block survives recycling. Taps and long presses are reported with the block index less
 * headerCount. The move bar's buttons and the footer's permission line call the listener and
 * presenter set beforehand. Only one voice view is kept as playing, and stopVoice ends it.
 */
package com.syvero.toon.business.trends.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.contract.RichEditContract;
import com.syvero.toon.business.trends.util.UrlUtils;
import com.syvero.toon.business.trends.view.VoicePlayView;
import com.syvero.toon.common.disposal.models.bean.PluginMapLocationBean;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;

/**
 * The blocks of a post being written in the rich editor (text 0, picture 1, map 2, video 3, voice 4),
 * then one last row with who may see the post, where it was written and the read receipt. A block
 * tapped or held is reported to the screen with its index; the block at the float view position shows
 * the bar that moves it up or down, deletes it or ends the move.
 */
public class RichEditRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The move bar's buttons. */
    public interface ILocationChangedListener {
        void moveUp();

        void moveDown();

        void moveDelete();

        void moveFinish();
    }

    /**
     * View type of the footer row; it lies outside the block types 0 to 4, so getItemViewType can
     * return a block's own type for every other row.
     */
    private static final int TYPE_FOOTER = 100;

    private final Context context;
    /**
     * Never null, because setData swaps null for an empty list. getData hands out this same list,
     * so changes made to it show after the next notify.
     */
    private ArrayList<ContentBean> data = new ArrayList<>();
    private ILocationChangedListener locationChangedListener;
    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemLongClickListener onItemLongClickListener;
    private RichEditContract.Presenter presenter;
    /**
     * Subtracted from the holder's adapter position in the click listeners; with one header, for
     * example, the row at position 3 is reported as block 2.
     */
    private int headerCount;
    /**
     * Index of the block that shows the move bar; -1 means none, since no row has that position.
     */
    private int floatViewPosition = -1;
    /**
     * Zero until set; bind applies this width and the height below only when they are above zero.
     */
    private int contentRegionWidth;
    private int contentRegionHeight;
    /**
     * The voice view last tapped, so a tap on another one stops it first; stopVoice clears it.
     */
    private VoicePlayView playingVoice;
    private String permissonText;
    /** Who may see the post: 1 public, as the presenter starts. */
    private int permissonType = 1;
    private String locationText;
    private boolean receiptVisible;
    private boolean authorityVisible = true;
    private boolean locationVisible = true;

    public RichEditRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setLocationChangedListener(ILocationChangedListener listener) {
        this.locationChangedListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setPresenter(RichEditContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /** How many rows a wrapping adapter puts before the blocks (the title). */
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setContentRegionWidth(int width) {
        this.contentRegionWidth = width;
    }

    /** Height the blocks may take (the screen under the title bar and above the tool bar): a picture is no taller. */
    public void setContentRegionHeight(int height) {
        this.contentRegionHeight = height;
    }

    public ArrayList<ContentBean> getData() {
        return data;
    }

    /**
     * Keeps the given list itself rather than a copy, turns null into an empty list, then rebinds
     * every row.
     */
    public void setData(ArrayList<ContentBean> list) {
        data = list == null ? new ArrayList<ContentBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * Null for any index outside the blocks, including the footer position data.size().
     */
    public ContentBean getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setFloatViewPosition(int position) {
        this.floatViewPosition = position;
    }

    public int getFloatViewPosition() {
        return floatViewPosition;
    }

    /**
     * Every add appends at the end and rebinds all rows.
     */
    private void add(ContentBean bean) {
        data.add(bean);
        notifyDataSetChanged();
    }

    public void addText(String text) {
        ContentBean bean = new ContentBean();
        bean.setType(0);
        bean.setText(text);
        add(bean);
    }

    /**
     * The one path is stored as both image url and local path; bind loads the picture from the
     * image url.
     */
    public void addImage(String path) {
        ContentBean bean = new ContentBean();
        bean.setType(1);
        bean.setImageUrl(path);
        bean.setLocalPath(path);
        add(bean);
    }

    /**
     * A null location still adds a map block, with no place, latitude or longitude set.
     */
    public void addMap(PluginMapLocationBean location) {
        ContentBean bean = new ContentBean();
        bean.setType(2);
        fillMap(bean, location);
        add(bean);
    }

    /**
     * Changes only a map block: a position out of range or holding another type does nothing and
     * rebinds nothing.
     */
    public void updateMap(PluginMapLocationBean location, int position) {
        ContentBean bean = getItem(position);
        if (bean != null && bean.getType() == 2) {
            fillMap(bean, location);
            notifyDataSetChanged();
        }
    }

    /**
     * Copies place name, latitude and longitude; a null location leaves the bean as it was.
     */
    private static void fillMap(ContentBean bean, PluginMapLocationBean location) {
        if (location != null) {
            bean.setLocation(location.getLocation());
            bean.setLatitude(location.getLatitude());
            bean.setLongitude(location.getLongitude());
        }
    }

    public void addVoice(String file, String url, Integer duration) {
        ContentBean bean = new ContentBean();
        bean.setType(4);
        bean.setLocalPath(file);
        bean.setResUrl(url);
        // A null duration is stored as 0.
        bean.setDuration(duration == null ? 0 : duration);
        add(bean);
    }

    public void addVideo(String imageUrl, String videoUrl) {
        ContentBean bean = new ContentBean();
        bean.setType(3);
        bean.setImageUrl(imageUrl);
        bean.setResUrl(videoUrl);
        add(bean);
    }

    /**
     * Out-of-range positions are ignored. Neither this nor insert notifies, so the caller must
     * refresh the view after moving blocks.
     */
    public void delete(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
        }
    }

    public void remove(int position) {
        delete(position);
    }

    /**
     * Clamps the position into 0..size: with three blocks, position 7 appends at index 3 and -2
     * inserts at 0.
     */
    public void insert(ContentBean item, int position) {
        data.add(Math.max(0, Math.min(position, data.size())), item);
    }

    /** Stops the voice block that is playing, if any. */
    public void stopVoice() {
        if (playingVoice != null) {
            playingVoice.stop();
            playingVoice = null;
        }
    }

    /**
     * permissonType is handed to the presenter later, when the footer's permission line is tapped.
     */
    public void setPermissonText(String text, int permissonType) {
        this.permissonText = text;
        this.permissonType = permissonType;
        notifyDataSetChanged();
    }

    public void setLocationText(String text) {
        this.locationText = text;
        notifyDataSetChanged();
    }

    public void setReceiptVisible(boolean visible) {
        this.receiptVisible = visible;
        notifyDataSetChanged();
    }

    public void setAuthorithVisible(boolean visible) {
        this.authorityVisible = visible;
        notifyDataSetChanged();
    }

    public void setLocationVisible(boolean visible) {
        this.locationVisible = visible;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the blocks, for the footer, so the footer shows even when there are no
        // blocks.
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Block rows use their block type as view type; position data.size() is the footer.
        return position < data.size() ? data.get(position).getType() : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All view types get the same empty row and onBindViewHolder fills it, so viewType is not
        // used here. The padding is in pixels.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(20, 12, 20, 12);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // Clears what a former bind put in the recycled row before this block's views are added.
        row.removeAllViews();
        if (position >= data.size()) {
            bindFooter(row);
            return;
        }
        ContentBean bean = data.get(position);
        // Picture (1) and video (3) show the loaded image, with a label added for video. Map (2)
        // shows its place name, voice (4) a play view, and any other type, text included, shows
        // its text.
        switch (bean.getType()) {
            case 1:
            case 3:
                ImageView image = new ImageView(context);
                // Needed so the max width and height scale the picture while keeping its aspect
                // ratio.
                image.setAdjustViewBounds(true);
                if (contentRegionWidth > 0) {
                    image.setMaxWidth(contentRegionWidth);
                }
                if (contentRegionHeight > 0) {
                    image.setMaxHeight(contentRegionHeight);
                }
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(bean.getImageUrl()), image);
                row.addView(image);
                if (bean.getType() == 3) {
                    row.addView(text("视频"));
                }
                break;
            case 2:
                row.addView(text(bean.getLocation()));
                break;
            case 4:
                final VoicePlayView voice = new VoicePlayView(context);
                // A local file is preferred; the remote url is used only when the block has no
                // local path.
                voice.setVoice(bean.getLocalPath() != null ? bean.getLocalPath() : bean.getResUrl(), bean.getDuration());
                voice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops the other voice view, if one is recorded as playing, so only one
                        // is recorded at a time.
                        if (playingVoice != null && playingVoice != voice) {
                            playingVoice.stop();
                        }
                        playingVoice = voice;
                    }
                });
                row.addView(voice);
                break;
            default:
                row.addView(text(bean.getText()));
                break;
        }
        // The move bar is added under the block whose position equals floatViewPosition.
        if (position == floatViewPosition) {
            row.addView(moveBar());
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so it stays
                // right after blocks move. getAdapterPosition gives -1 when there is no position,
                // and after the subtraction that stays below zero and is not reported.
                int index = holder.getAdapterPosition() - headerCount;
                if (onItemClickListener != null && index >= 0) {
                    onItemClickListener.onItemClick(null, v, index, index);
                }
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int index = holder.getAdapterPosition() - headerCount;
                // Returns false, leaving the long press unconsumed, when no listener is set or the
                // index is negative; otherwise it returns what the listener returns.
                return onItemLongClickListener != null && index >= 0
                        && onItemLongClickListener.onItemLongClick(null, v, index, index);
            }
        });
    }

    /**
     * Each of the three lines appears only when its flag allows it; with all of them hidden the
     * footer row is empty.
     */
    private void bindFooter(LinearLayout row) {
        if (authorityVisible) {
            // public until the user chooses; tapped, the choice (谁可以看) opens
            TextView authority = text("谁可以看：" + (permissonText != null ? permissonText
                    : context.getString(R.string.authorize_public)));
            authority.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a presenter the tap does nothing.
                    if (presenter != null) {
                        presenter.openAuthorizeActivity(permissonType);
                    }
                }
            });
            row.addView(authority);
        }
        // A null location text hides the line even when location is visible.
        if (locationVisible && locationText != null) {
            row.addView(text("所在位置：" + locationText));
        }
        if (receiptVisible) {
            row.addView(text("需要回执"));
        }
    }

    /**
     * The actions call the listener without a check because button runs them only while a listener
     * is set.
     */
    private View moveBar() {
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button("上移", new Runnable() {
            @Override
            public void run() {
                locationChangedListener.moveUp();
            }
        }));
        bar.addView(button("下移", new Runnable() {
            @Override
            public void run() {
                locationChangedListener.moveDown();
            }
        }));
        bar.addView(button("删除", new Runnable() {
            @Override
            public void run() {
                locationChangedListener.moveDelete();
            }
        }));
        bar.addView(button("完成", new Runnable() {
            @Override
            public void run() {
                locationChangedListener.moveFinish();
            }
        }));
        return bar;
    }

    private Button button(String label, final Runnable action) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after the bar was built still gets the
                // press.
                if (locationChangedListener != null) {
                    action.run();
                }
            }
        });
        return button;
    }

    private TextView text(String value) {
        TextView view = new TextView(context);
        view.setText(value);
        return view;
    }
}
