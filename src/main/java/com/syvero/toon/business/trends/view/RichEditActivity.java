/*
 * An Android screen for composing a post from ordered blocks of text, images, video, voice and map
 * locations, plus one separate link. It opens in a transparent popup mode where the enabled
 * feature buttons slide up from the bottom. Picking one starts another screen, and each result in
 * onActivityResult appends or updates a block in RichEditRecyclerAdapter and switches to the full
 * editor with its header, list and bottom toolbar. Which features appear, how many of each may be
 * added and whether a title row exists all come from the config the presenter returns after
 * reading the launching intent. Item clicks and long clicks record focusPosition, which later edit
 * results and the move callbacks act on, and the header's right button hands the block list to the
 * presenter's stepExec.
 */
package com.syvero.toon.business.trends.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.syvero.toon.R;
import com.syvero.toon.business.contact.adapter.RecyclerAdapterWrapper;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.adapter.RichEditRecyclerAdapter;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.config.RichEditConfig;
import com.syvero.toon.business.trends.contract.RichEditContract;
import com.syvero.toon.business.trends.mutual.TrendsAssist;
import com.syvero.toon.business.trends.presenter.RichEditPresenter;
import com.syvero.toon.business.trends.util.RichEditUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.disposal.models.bean.PluginMapLocationBean;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.imageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Acts as the presenter's view and as the click, long-click, item-click and move listener. Every
 * button it builds is routed back to onClick by its string tag rather than by its id.
 */
public class RichEditActivity extends BaseTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, RichEditRecyclerAdapter.ILocationChangedListener, RichEditContract.View, View.OnLongClickListener {

    public static final String TAG = "RichEditActivity";

    //功能按钮-类型
    public static final String TEXT = "text";
    /**
     * These strings are set as view tags on the toolbar, popup and footer buttons and are matched
     * in onClick's switch; OUTSIDE and CLOSE both start the closing animation.
     */
    public static final String IMAGE = "image";
    public static final String LOCATION = "location";
    public static final String VOICE = "voice";
    public static final String VIDEO = "video";
    public static final String LINK = "link";
    public static final String OUTSIDE = "outside";
    public static final String CLOSE = "close";

    private static final int PICTURE_NUM_LIMIT = 20;
    //添加文本
    public static final int REQUEST_ADD_TEXT = 102;
    //编辑已有的文本
    public static final int REQUEST_ITEM_TEXT = 100;
    //添加定位
    public static final int REQUEST_LOCATION = 101;
    //编辑已有的定位
    public static final int REQUEST_ITEM_LOCATION = 103;
    //添加语音
    public static final int REQUEST_ADD_VOICE = 104;
    //修改标题
    public static final int REQUEST_ITEM_TITLE = 105;
    //添加录音
    public static final int REQUEST_RECORD = 106;
    //添加链接
    public static final int REQUEST_ADD_LINK = 107;
    //添加视频
    public static final int REQUEST_ADD_VIDEO = 108;

    //发表动态的入口，0是发表，其他为完成
    private int enter_from = 0;

    /**
     * Created in onCreateContentView and replaceable through setPresenter.
     */
    private RichEditContract.Presenter presenter;
    private MaxHeightRecyclerView recyclerView;
    private RichEditRecyclerAdapter recyclerAdapter;
    /**
     * Adapter index of the block last clicked or long-clicked. The REQUEST_ITEM_TEXT and
     * REQUEST_ITEM_LOCATION results, moveUp, moveDown and moveDelete all act on it, and moveUp and
     * moveDown shift it along with the moved block.
     */
    private int focusPosition;
    private View v_rich_parent;
    private View v_line_bottom;

    //带动画的按钮
    private View v_pop_container;
    private View fr_publich_bg;
    private View v_publish_close;
    /**
     * A third of the screen width, so three popup buttons fill one row; it must be set before
     * initAnimaButton builds their layout params.
     */
    private int btn_anim_width;
    /**
     * Popup buttons in feature order; initAnimaButton lays them out and performAnima animates each
     * one.
     */
    private List<View> btn_anima;

    //不带动画的按钮
    private View bottomTool;
    private View v_splid;
    private View view;
    private RichEditTitleTextView edTitle;
    private PublishFirstTipView tipView;
    /**
     * Latest title text returned from the title input screen; it is passed to stepExec when the
     * title feature is on.
     */
    private String title;
    /**
     * Link from the last link-editor result, kept apart from the adapter's block list and used to
     * prefill the link editor the next time.
     */
    private ContentBean linkData;

    private TextView content_tip;

    private RichEditConfig config;
    //是否有标题功能
    private boolean hasTitle = false;
    /**
     * Footer holding the link row; it is only created when the title feature is on, so otherwise
     * it stays null and a link result changes nothing on screen.
     */
    private View footView;

    /**
     * Counter for generateViewId, starting at 1; it is atomic so that concurrent callers never
     * receive the same id.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // Both right-button variants stop voice playback, clear the image memory cache and pass
        // the adapter's block list to stepExec, adding the title only when the title feature is
        // on. The left button goes through cancel, so unsaved content triggers a prompt first.
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.rich_edit_title);
        builder.setLeftButton(R.string.cancel, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                recyclerAdapter.stopVoice();
                cancel();
            }
        });

        // enter_from 0, which is also the default when the intent lacks rich_edit_from, shows a
        // publish button; any other value shows a finish button.
        if(enter_from == 0){
            builder.setRightButton(R.string.rich_edit_publite, new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    recyclerAdapter.stopVoice();
                    ImageLoader.getInstance().clearMemoryCache();
                    List<ContentBean> beanList = recyclerAdapter.getData();
                    if(hasTitle){
                        presenter.stepExec(beanList, title);
                    } else {
                        presenter.stepExec(beanList);
                    }
                }
            });
        }else{
            builder.setRightButton(R.string.finish, new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    recyclerAdapter.stopVoice();
                    ImageLoader.getInstance().clearMemoryCache();
                    List<ContentBean> beanList = recyclerAdapter.getData();
                    // Inside this branch enter_from is non-zero, so the presenter is always told
                    // false here.
                    presenter.setPublish(enter_from == 0);
                    if(hasTitle){
                        presenter.stepExec(beanList, title);
                    } else {
                        presenter.stepExec(beanList);
                    }
                }
            });
        }

        mHeader = builder.build();
        // The right button starts disabled until a block is added.
        setPublishEnable(false);
        return mHeader;
    }

    @Override
    public void initDataFromFront() {
        // Reads the launch source; an absent extra leaves 0, which means publish.
        Intent intent = getIntent();
        if (intent != null) {
            enter_from = intent.getIntExtra("rich_edit_from", 0);
        }

    }

    /**
     * Finishes at once when there is nothing to lose and otherwise asks for confirmation. With the
     * title feature on, content counts only when the trimmed title is non-empty and at least one
     * block exists, so a title alone or blocks alone exit without the prompt.
     */
    private void cancel() {
        //如果没有内容就直接关闭这个页面，有内容的话就显示一个dialog提示
        boolean hasContent;
        //有标题就判断标题和item数据是否都有数据，都有就弹出提示框，否则直接退出
        if (hasTitle){
            //有标题的情况
            hasContent = !TextUtils.isEmpty(edTitle.getText().toString().trim()) && recyclerAdapter.getData() != null && recyclerAdapter.getData().size() > 0;
        } else {
            //没有标题的情况
            hasContent = recyclerAdapter.getData() != null && recyclerAdapter.getData().size() > 0;
        }

        if (hasContent) {
            // Only the right button finishes the screen; the left one just closes the dialog.
            DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(this, "提示", getResources().getString(R.string.trends_exit_prompt), "取消", "确定", new DialogViewListener() {
                @Override
                public void btnRightConfirm() {
                    finish();
                }

                @Override
                public void btnLeftCancel() {
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void setTheme() {
        setTheme(R.style.ThranslucentActivity);
    }

    @Override
    public View onCreateContentView() {
        // The inflated root is kept in view so that showFirstStartTip can post to it later.
        view = View.inflate(this, R.layout.activity_rich_edit, null);
        v_rich_parent = view.findViewById(R.id.rich_parent);
        v_splid = view.findViewById(R.id.v_splid);
        bottomTool = view.findViewById(R.id.ll_tool_bar);
        v_line_bottom = view.findViewById(R.id.v_line_bottom);

        recyclerView = (MaxHeightRecyclerView) view.findViewById(R.id.lsv_content);
        //防止recyclerView遮挡底部按钮而设置的补偿高度
        recyclerView.setBottomSpaceHeight(ScreenUtil.dp2px(56));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerAdapter = new RichEditRecyclerAdapter(this);
        recyclerAdapter.setLocationChangedListener(this);
        recyclerAdapter.setOnItemClickListener(this);
        recyclerAdapter.setOnItemLongClickListener(this);
        // The presenter must exist and read the intent before getConfig runs, because every
        // feature button, the popup and the title row are built from that config.
        presenter = new RichEditPresenter(this);
        presenter.initData(getIntent());

        recyclerAdapter.setPresenter(presenter);
        btn_anim_width = ScreenUtil.widthPixels / 3;

        config = presenter.getConfig();
        //是否有标题功能
        hasTitle = config.isAddTitle();

        // Order matters here. initFunction fills the bottom toolbar and initPopView builds and
        // animates the popup buttons. The last two calls start the screen in popup mode, with the
        // editor hidden and the window chrome transparent.
        initFunction();
        initPopView(view);
        showReal(false);
        showAnimaView(true);

        hasTitleLogic();

        return view;
    }

    /**
     * 有标题功能处理
     */
    private void hasTitleLogic() {
        // With titles on, the adapter is wrapped so that a title header and a link footer sit
        // around the blocks, and setHeaderCount(1) matches that single header. With titles off,
        // the adapter is set directly with no header.
        if (config.isAddTitle()){
            //有标题功能处理
            recyclerAdapter.setHeaderCount(1);

            RecyclerAdapterWrapper recyclerAdapterWrapper = new RecyclerAdapterWrapper(recyclerAdapter);

            View headTitle = View.inflate(this, R.layout.item_rich_edit_title, null);
            footView = View.inflate(this, R.layout.view_rich_edit_list_foot, null);
            content_tip = (TextView) headTitle.findViewById(R.id.content_tip);
            edTitle = (RichEditTitleTextView) headTitle.findViewById(R.id.title);
            View link = footView.findViewById(R.id.ll_link);
            // The LINK tag sends clicks to onClick's link branch; long clicks go to onLongClick,
            // which matches this view's id.
            link.setTag(LINK);
            link.setOnLongClickListener(this);
            link.setOnClickListener(this);
            edTitle.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // The title is edited in the text input screen, and its result comes back as
                    // REQUEST_ITEM_TITLE.
                    presenter.openInputTextActivity(title, REQUEST_ITEM_TITLE);
                }
            });
            edTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //标题和内容item都有值时，右上角的按钮才可以点击
                    boolean temp;
                    //temp 表示标题是否有数据
                    temp = !TextUtils.isEmpty(s);
                    // Only emptiness is checked here; setPublishEnable(true) still rejects a
                    // whitespace-only title because it trims.
                    if (temp && recyclerAdapter.getData() != null && recyclerAdapter.getData().size() > 0){
                        //有标题并且有item数据
                        setPublishEnable(true);
                    } else {
                        setPublishEnable(false);
                    }
                }
            });
            recyclerAdapterWrapper.addHeaderView(headTitle);
            recyclerAdapterWrapper.addFootView(footView);
            recyclerView.setAdapter(recyclerAdapterWrapper);
        } else {
            recyclerAdapter.setHeaderCount(0);
            recyclerView.setAdapter(recyclerAdapter);
        }
    }

    /**
     * Shows the hint in the title header only while the block list is empty. It does nothing when
     * titles are off, since content_tip is then null.
     */
    private void contentTipState(){
        if (content_tip != null){
            boolean hasContent = recyclerAdapter.getData() != null && recyclerAdapter.getData().size() > 0;
            if (hasContent){
                content_tip.setVisibility(View.GONE);
            } else {
                content_tip.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Both the close icon and the popup container itself are clickable, tagged CLOSE and OUTSIDE,
     * and onClick treats the two the same.
     */
    private void initPopView(View view) {
        v_pop_container = view.findViewById(R.id.ll_pop_container);
        fr_publich_bg = view.findViewById(R.id.fr_publich_bg);
        v_publish_close = view.findViewById(R.id.img_publish_close);
        v_publish_close.setTag(CLOSE);
        v_pop_container.setTag(OUTSIDE);
        v_publish_close.setOnClickListener(this);
        v_pop_container.setOnClickListener(this);

        //初始化按钮
        initAnimaButton();
        //初始化的时候让按钮动起来
        v_pop_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //初始化动画
                AnimatorSet set = performAnima(ScreenUtil.heightPixels, 0, 1, true);
                set.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        //动画结束后重绘一次
                        v_pop_container.invalidate();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                // Removed right away so that later layouts do not replay the entrance.
                v_pop_container.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            }
        });
    }

    /**
     * Builds an icon button for the bottom toolbar; its tag decides which onClick branch runs.
     */
    private ImageView createRealButton(String tag, int drawableId) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(drawableId);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setTag(tag);
        imageView.setOnClickListener(this);
        return imageView;
    }

    /**
     * Popup button with its icon above the text. It starts fully transparent and only becomes
     * visible through performAnima. It gets a generated id so that the RelativeLayout rules in
     * initAnimaButton can anchor to it.
     */
    private TextView createAnimaButoon(String tag, int iconId, String text) {
        TextView tv = new TextView(this);
        tv.setId(generateViewId());
        tv.setTextColor(getResources().getColor(R.color.c11));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setTag(tag);
        tv.setText(text);
        tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(iconId), null, null);
        tv.setCompoundDrawablePadding(ScreenUtil.dp2px(15));
        tv.setGravity(Gravity.CENTER);
        tv.setAlpha(0f);
        tv.setOnClickListener(this);
        return tv;
    }

    /**
     * 这里是动态的创建某个控件的id
     */
    public static int generateViewId() {
        // Returns the current value and advances the counter in one compare-and-set; if another
        // thread changed the counter in between, the loop retries. For example, a counter at
        // 0x00FFFFFF returns that value and resets to 1.
        for(;;) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Builds and starts one AnimatorSet. It moves every popup button from its current y plus fromY
     * to its current y plus toY, animates its alpha to the given value and staggers the starts by
     * 50 ms. Rising (fromY >= toY) goes in list order at 400 ms each; sinking goes in reverse
     * order with no duration set. With four buttons sinking, the delays are 0, 50, 100 and 150 ms,
     * from the last button to the first.
     */
    private AnimatorSet performAnima(float fromY, float toY, int alpha, boolean isInterpolator) {
        int delay = 0;
        List<Animator> animators = new ArrayList<>();
        if (fromY >= toY) {
            for (View view : btn_anima) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "y", view.getY() + fromY, view.getY() + toY);
                ObjectAnimator animator_alpha = ObjectAnimator.ofFloat(view, "alpha", alpha);
                AnimatorSet animator_set = new AnimatorSet();
                if (isInterpolator) {
                    // Overshoot is used only when asked for: the entrance uses it and the exit
                    // does not.
                    animator.setInterpolator(new OvershootInterpolator(1));
                }
                animator_set.playTogether(animator, animator_alpha);
                animator_set.setDuration(400);
                animator_set.setStartDelay(delay);
                animators.add(animator_set);
                delay += 50;
            }
        } else {
            int count = btn_anima.size();
            for (int i = count - 1; i >= 0; i--) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(btn_anima.get(i), "y", btn_anima.get(i).getY() + fromY, btn_anima.get(i).getY() + toY);
                ObjectAnimator animator_alpha = ObjectAnimator.ofFloat(btn_anima.get(i), "alpha", alpha);
                AnimatorSet animator_set = new AnimatorSet();
                if (isInterpolator) {
                    animator.setInterpolator(new OvershootInterpolator(1));
                }
                animator_set.playTogether(animator, animator_alpha);
                animator_set.setStartDelay(delay);
                animators.add(animator_set);
                delay += 50;
            }
        }
        ObjectAnimator bg = ObjectAnimator.ofFloat(fr_publich_bg, "alpha", alpha);
        ObjectAnimator close = ObjectAnimator.ofFloat(v_publish_close, "alpha", alpha);
        AnimatorSet animator = new AnimatorSet();
        // The background and close icon are animated only when fading to 0; on the entrance they
        // keep their current alpha.
        if (alpha == 0) {
            animators.add(bg);
            animators.add(close);
            animator.playTogether(animators);
        } else {
            animator.playTogether(animators);
        }
        // Started here, so any listeners the caller adds attach to a set that is already running.
        animator.start();
        return animator;
    }

    /**
     * Transparent mode hides the header, divider and bottom line and clears the backgrounds, so
     * only the popup shows over the previous screen; the other mode restores them.
     */
    private void setParentContainerTransparent(boolean isTransparent) {
        if (isTransparent) {
            findViewById(R.id.main_layout_container).setBackgroundResource(R.color.transparent);
            findViewById(R.id.main_layout_divider).setVisibility(View.GONE);
            v_rich_parent.setBackgroundResource(R.color.transparent);
            mHeader.getView().setVisibility(View.GONE);
            v_line_bottom.setVisibility(View.GONE);
        } else {
            findViewById(R.id.main_layout_container).setBackgroundResource(R.color.c5);
            findViewById(R.id.main_layout_divider).setVisibility(View.VISIBLE);
            v_rich_parent.setBackgroundResource(R.color.c20);
            mHeader.getView().setVisibility(View.VISIBLE);
            v_line_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Waits for a layout so the sizes are real, then gives the adapter the usable area. Width
        // is the container width minus the list's horizontal padding, and height is the container
        // height minus the header and the 56 dp toolbar allowance. The listener removes itself, so
        // this runs once per onStart.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerAdapter.setContentRegionWidth(container.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight());
                recyclerAdapter.setContentRegionHeight(container.getHeight() - mHeader.getView().getHeight() - ScreenUtil.dp2px(56));
                container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }

    /**
     * Adds one equally weighted icon per enabled feature to the bottom toolbar, with a 0.5 dp by
     * 18 dp divider between neighbours. For example, three features give three buttons and two
     * dividers; with none enabled the toolbar stays empty.
     */
    private void initFunction() {
        //根据配置文件配置的支持的功能来动态的添加相应的按钮
        ArrayList<View> funs = new ArrayList<>();
        if (config.isAddText()) {
            funs.add(createRealButton(TEXT, R.drawable.rich_edit_button_text_bg));
        }
        if (config.isAddImage()) {
            funs.add(createRealButton(IMAGE, R.drawable.rich_edit_button_image_bg));
        }
        if (config.isAddVideo()) {
            funs.add(createRealButton(VIDEO, R.drawable.rich_edit_button_video_bg));
        }
        if (config.isAddVoice()) {
            funs.add(createRealButton(VOICE, R.drawable.rich_edit_button_voice_bg));
        }
        if (config.isAddMap()) {
            funs.add(createRealButton(LOCATION, R.drawable.rich_edit_button_location_bg));
        }
        if (config.isAddLink()) {
            funs.add(createRealButton(LINK, R.drawable.rich_edit_button_link_bg));
        }

        //如果可以添加一些功能，给这些按钮加上分割线
        if (funs.size() > 0) {
            int count = funs.size();
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                ((ViewGroup) bottomTool).addView(funs.get(i), params);

                if (i < count - 1) {
                    View splid = new View(this);
                    splid.setBackgroundResource(R.color.c6);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ScreenUtil.dp2px(0.5f), ScreenUtil.dp2px(18));
                    params1.gravity = Gravity.CENTER_VERTICAL;
                    splid.setLayoutParams(params1);
                    ((ViewGroup) bottomTool).addView(splid);
                }
            }
        }
    }

    /**
     * Creates the popup buttons in the same feature order as the toolbar and arranges them in rows
     * of three, anchored to the bottom of the container.
     */
    private void initAnimaButton() {
        btn_anima = new ArrayList<>();
        //文本
        if (config.isAddText()) {
            btn_anima.add(createAnimaButoon(TEXT, R.drawable.btn_publish_txt_icon, "发布文字"));
        }
        //图片
        if (config.isAddImage()) {
            btn_anima.add(createAnimaButoon(IMAGE, R.drawable.btn_publish_image_icon, "上传图片"));
        }
        //视频
        if (config.isAddVideo()) {
            btn_anima.add(createAnimaButoon(VIDEO, R.drawable.btn_publish_video_icon, "添加视频"));
        }
        //录音
        if (config.isAddVoice()) {
            btn_anima.add(createAnimaButoon(VOICE, R.drawable.btn_publish_voice_icon, "添加语音"));
        }
        //地图
        if (config.isAddMap()) {
            btn_anima.add(createAnimaButoon(LOCATION, R.drawable.btn_publish_location_icon, "添加位置"));
        }
        //链接
        if (config.isAddLink()) {
            btn_anima.add(createAnimaButoon(LINK, R.drawable.btn_publish_link_icon, "添加链接"));
        }

        //按钮排列处理
        if (btn_anima.size() > 0) {
            int between = 40;
            View loft_view = null;
            View left_view = null;
            int count = btn_anima.size();
            float temp = count / 3f;
            int line = (int) Math.ceil(temp);//需要排列的行数
            int bottomMargin = count <= 3 ? 150 : (line - 1) * 98 + (line - 1) * 40 + 100 + 50;//第一行的底部边距

            for (int i = 0; i < count; i++) {

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(btn_anim_width, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each button sits to the right of the previous one, or at the left edge when a
                // row starts.
                if (left_view != null) {
                    params.addRule(RelativeLayout.RIGHT_OF, left_view.getId());
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }

                if (loft_view != null) {
                    params.addRule(RelativeLayout.BELOW, loft_view.getId());
                    // RelativeLayout adds the anchor's bottomMargin when it places a view below
                    // that anchor, so subtracting it leaves exactly a 40 dp gap between rows.
                    int loft_bottom_margin = ((RelativeLayout.LayoutParams) loft_view.getLayoutParams()).bottomMargin;
                    params.topMargin = -loft_bottom_margin + ScreenUtil.dp2px(between);
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.bottomMargin = ScreenUtil.dp2px(bottomMargin);
                }

                ((RelativeLayout) v_pop_container).addView(btn_anima.get(i), params);
                left_view = btn_anima.get(i);
                // After the third button the row restarts at the left edge, and later buttons hang
                // below that third button. loft_view is never moved again, so buttons four onward
                // all share the second row.
                if (i == 2) {
                    left_view = null;
                    loft_view = btn_anima.get(i);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Every clickable view registered here carries a string tag, and the switch dispatches on
        // it. Voice playback is stopped first so that no audio runs while another screen opens.
        NBSEventTraceEngine.onClickEventEnter(v,this);
        if (recyclerAdapter != null) {
            recyclerAdapter.stopVoice();
        }

        switch (v.getTag().toString()) {
            case TEXT:
                //添加文本
                if (config.getText().getCount_max() != -1) {
                    int count = getMediaTypeCount(0);
                    if (config.getText().getCount_max() <= count) {
                        ToastUtil.showTextViewPrompt(String.format("最多添加%s个文本块", config.getText().getCount_max()));
                        // This branch returns early, so it closes the trace itself.
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                }
                presenter.openInputTextActivity("", REQUEST_ADD_TEXT);
                break;
            case IMAGE:
                //添加图片
                if (config.getImage().getCount_max() != -1) {
                    int pic_num = getMediaTypeCount(1);
                    if (config.getImage().getCount_max() <= pic_num) {
                        ToastUtil.showTextViewPrompt(String.format(getResources().getString(R.string.trends_edit_picture_num_limit), config.getImage().getCount_max()));
                        break;
                    }
                    // The picker is told how many more images fit: with a maximum of 9 and 4
                    // images already added, it receives 5.
                    presenter.openPhotoSelect(config.getImage().getCount_max() - pic_num);
                } else {
                    presenter.openPhotoSelect(Integer.MAX_VALUE);
                }
                break;
            case VIDEO:
                //添加视频
                if (config.getVideo().getCount() != -1) {
                    int video_count = getMediaTypeCount(3);
                    if (config.getVideo().getCount() <= video_count) {
                        ToastUtil.showTextViewPrompt(String.format("最多可添加%s个视频", config.getVideo().getCount()));
                        break;
                    }
                }
                presenter.openVideoActivity(REQUEST_ADD_VIDEO);
                break;
            case VOICE:
                //添加录音
                if (config.getVoice().getCount() != -1) {
                    int voice_count = getMediaTypeCount(4);
                    if (config.getVoice().getCount() <= voice_count) {
                        ToastUtil.showTextViewPrompt(String.format("最多可添加%s个语音", config.getVoice().getCount()));
                        break;
                    }
                }
                presenter.openVoiceActivity(REQUEST_ADD_VOICE);
                break;
            case LOCATION:
                //添加定位
                if (config.getMap().getCount_max() != -1) {
                    int map_count = getMediaTypeCount(2);
                    if (config.getMap().getCount_max() <= map_count) {
                        ToastUtil.showTextViewPrompt(String.format("最多可添加%s个地图", config.getMap().getCount_max()));
                        break;
                    }
                }
                // The result of this map request arrives as REQUEST_LOCATION.
                presenter.openMapLocation(REQUEST_LOCATION, 4);
                break;
            case LINK:
                //添加链接
                String title = "";
                String url = "";
                String src = "";
                // Prefills the link editor with the link chosen earlier, if there is one, and with
                // empty strings otherwise.
                if (linkData != null) {
                    title = linkData.getText();
                    url = linkData.getResUrl();
                    src = linkData.getExtra();
                }
                TrendsAssist.openAddLinkActivity(this, title, url, src, REQUEST_ADD_LINK);
                break;
            case OUTSIDE:
            case CLOSE:
                //关闭页面
                v_pop_container.setOnClickListener(null);
                performAnima(0, ScreenUtil.dp2px(300), 0, false).addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The screen finishes only after the buttons have slid out, and with no
                        // window transition.
                        finish();
                        overridePendingTransition(0, 0);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                break;
        }
        recyclerAdapter.stopVoice();
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Scrolls toward the end by passing the adapter's item count as the target position.
     */
    private void followScroll() {
        followScroll(recyclerAdapter.getItemCount());
    }

    private void followScroll(int position) {
        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, position);
    }

    /**
     * Shows or hides the editor list, the toolbar and its divider, and makes the window chrome
     * transparent whenever the editor is hidden.
     */
    private void showReal(boolean show) {
        recyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        bottomTool.setVisibility(show ? View.VISIBLE : View.GONE);
        v_splid.setVisibility(show ? View.VISIBLE : View.GONE);
        setParentContainerTransparent(!show);
    }

    /**
     * Popup mode and transparency go together; this does nothing if the popup container was never
     * found.
     */
    private void showAnimaView(boolean show) {
        if (v_pop_container != null) {
            v_pop_container.setVisibility(show ? View.VISIBLE : View.GONE);
            setParentContainerTransparent(show);
        }
    }

    private boolean isAnimaViewVisible() {
        return v_pop_container != null && v_pop_container.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch that adds content first switches from popup mode to the editor and enables
        // the right button, then appends the block. The edit branches update the block at
        // focusPosition instead.
        super.onActivityResult(requestCode, resultCode, data);
        //在添加内容后清理一下图片的内存缓存
        ImageLoader.getInstance().clearMemoryCache();
        switch (requestCode) {
            case 1://相册
                // Only a confirmed pick carrying a PHOTOS list adds images, one block per path.
                if (data != null && resultCode == RESULT_OK) {
                    setPublishEnable(true);
                    showAnimaView(false);
                    showReal(true);
                    ArrayList<String> list = data.getStringArrayListExtra("PHOTOS");
                    if (list != null && list.size() > 0) {
                        for (String url : list) {
                            recyclerAdapter.addImage(url);
                        }
                    }
                    followScroll();
                }
                break;
            case 2://相机
                // Unlike the album branch, this one has no result code check: any returned data
                // switches to the editor, even when its list is null.
                if (data != null) {
                    setPublishEnable(true);
                    showAnimaView(false);
                    showReal(true);
                    ImageUrlListBean listBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (listBean != null) {
                        for (ImageUrlBean url : listBean.getImageUrlBeans()) {
                            recyclerAdapter.addImage(url.getLocationUrl());
                        }
                    }
                    followScroll();
                }
                break;
            case REQUEST_ADD_TEXT:
                if (data != null) {
                    String content = data.getStringExtra("param_text");

                    // An empty text leaves the screen unchanged, including popup mode.
                    if (!TextUtils.isEmpty(content)) {
                        setPublishEnable(true);
                        showAnimaView(false);
                        showReal(true);
                        recyclerAdapter.addText(content);
                        followScroll();
                    }
                }
                break;
            case REQUEST_ITEM_TEXT:
                if (data != null) {
                    String content = data.getStringExtra("param_text");
                    // Replaces the text of the block at focusPosition, which onItemClick set
                    // before opening the editor. The right button then follows whether any blocks
                    // remain.
                    ContentBean item = recyclerAdapter.getItem(focusPosition);
                    item.setText(content);
                    recyclerAdapter.notifyItemChanged(focusPosition);
                }
                //编辑文字后判断是否设置发表按钮
                if ((recyclerAdapter.getData() != null && recyclerAdapter.getData().size() > 0)){
                    setPublishEnable(true);
                } else {
                    setPublishEnable(false);
                }
                break;

            case REQUEST_LOCATION:
                // Location results count only with result code 1500, not with RESULT_OK.
                if (resultCode == 1500) {
                    if (data != null) {
                        setPublishEnable(true);
                        showAnimaView(false);
                        showReal(true);
                        PluginMapLocationBean locationBean = (PluginMapLocationBean) data.getSerializableExtra("mapLocationBean");
                        recyclerAdapter.addMap(locationBean);
                        followScroll();
                    }
                }
                break;
            case REQUEST_ITEM_LOCATION:
                if (resultCode == 1500) {
                    if (data != null) {
                        setPublishEnable(true);
                        showAnimaView(false);
                        showReal(true);
                        PluginMapLocationBean locationBean = (PluginMapLocationBean) data.getSerializableExtra("mapLocationBean");
                        // Replaces the location of the focused block rather than adding a new one,
                        // with no scrolling.
                        recyclerAdapter.updateMap(locationBean, focusPosition);
                    }
                }
                break;
            case REQUEST_ITEM_TITLE:
                if (data != null) {
                    String content = data.getStringExtra("param_text");
                    // Setting the field fires the title TextWatcher, which updates the right
                    // button; title keeps the same text for stepExec.
                    edTitle.setText(content);
                    title = content;
                }
                break;
            case REQUEST_ADD_VOICE:
                if (resultCode == RESULT_OK) {
                    // Reads the local file, the remote url and the duration (0 if absent) and
                    // appends a voice block; no scroll follows.
                    String file = data.getStringExtra("local_file");
                    String url = data.getStringExtra("net_url");
                    Integer duration = data.getIntExtra("duration", 0);
                    setPublishEnable(true);
                    showAnimaView(false);
                    showReal(true);
                    recyclerAdapter.addVoice(file, url, duration);
                }
                break;
            case REQUEST_ADD_LINK:
                if (resultCode == RESULT_OK) {
                    setPublishEnable(true);
                    showAnimaView(false);
                    showReal(true);
                    String title = data.getStringExtra("link_title");
                    String url = data.getStringExtra("link_url");
                    String src = data.getStringExtra("link_src");

                    if (footView != null){
                        TextView tv = (TextView) footView.findViewById(R.id.tv_link);
                        tv.setText(title);
                    }

                    // The link is stored as a type 6 ContentBean in linkData and shown in the
                    // footer, but it is not added to the adapter's block list.
                    linkData = new ContentBean();
                    linkData.setText(title);
                    linkData.setType(6);
                    linkData.setResUrl(url);
                    linkData.setExtra(src);
                }
                break;
            case REQUEST_ADD_VIDEO:
                if (resultCode == RESULT_OK) {
                    setPublishEnable(true);
                    showAnimaView(false);
                    showReal(true);
                    String videoUrl = data.getStringExtra("video_file");
                    String imageUrl = data.getStringExtra("video_img_path");
                    // Appends a video block from its cover image path and its video file path.
                    recyclerAdapter.addVideo(imageUrl, videoUrl);
                }
                break;
            default:
                break;
        }

        // Every result is also passed to the presenter, including results with unknown codes.
        presenter.onActivityResult(requestCode, resultCode, data);

        //第一次发表动态提示
        if (!isAnimaViewVisible()) {
            showFirstStartTip();
        }

        //刷新一下增加删除后视图的状态
        contentTipState();
    }

    /**
     * 第一次进入页面提示
     */
    private void showFirstStartTip() {
        // Waits 600 ms, shows the tip at the top of the window, and only then records the visit in
        // shared preferences.
        if (!SharedPreferencesUtil.getInstance().isTrendPublishVisited()) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tipView = new PublishFirstTipView(RichEditActivity.this);
                    tipView.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
                    SharedPreferencesUtil.getInstance().putTrendPublishVisit();
                }
            }, 600);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int focusPosition, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, focusPosition,this);
        // Stored so that the REQUEST_ITEM_TEXT and REQUEST_ITEM_LOCATION results know which block
        // to change.
        this.focusPosition = focusPosition;
        ContentBean item = recyclerAdapter.getItem(this.focusPosition);
        // Type 0 reopens the text editor with its text, 1 opens the preview over all blocks, 2
        // reopens the map and 3 plays the video; other types do nothing.
        switch (item.getType()) {
            case 0:
                presenter.openInputTextActivity(item.getText(), REQUEST_ITEM_TEXT);
                break;
            case 1:
                presenter.openPhotoPreViewActivity(recyclerAdapter.getData(), this.focusPosition);
                break;
            case 2:
                presenter.openMapLocation(REQUEST_ITEM_LOCATION, 4);
                break;
            case 3:
                presenter.openVideoPlayActivity(recyclerAdapter.getItem(focusPosition));
                break;
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (recyclerAdapter != null) {
            recyclerAdapter.stopVoice();
        }
        // Sets the adapter's float position to this block and redraws every row; moveUp, moveDown,
        // moveDelete and moveFinish then work on it. Returning false leaves the event unconsumed.
        focusPosition = position;
        recyclerAdapter.setFloatViewPosition(focusPosition);
        recyclerAdapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public void moveUp() {
        int topIndex = 0;
        // Arguments are evaluated left to right, so a focus of 3 calls moveItem(3, 2) and leaves
        // focusPosition at 2. At 0, a toast says the block is already at the top.
        if (focusPosition > topIndex && focusPosition <= recyclerAdapter.getItemCount()) {
            moveItem(focusPosition, --focusPosition);
        } else {
            ToastUtil.showTextViewPrompt(getResources().getString(R.string.trends_edit_move_top_prompt));
        }
    }

    @Override
    public void moveDown() {
        // With 5 items in the adapter, moves are allowed while focus is 2 or less; for example,
        // focus 2 calls moveItem(2, 3) and focus becomes 3. Otherwise a toast says the block is at
        // the bottom.
        if (focusPosition < recyclerAdapter.getItemCount() - 2) {
            moveItem(focusPosition, ++focusPosition);
        } else {
            ToastUtil.showTextViewPrompt(getResources().getString(R.string.trends_edit_move_bottom_prompt));
        }
    }

    @Override
    public void moveDelete() {
        // Clears the float position before deleting, then recomputes the right button and the
        // empty-list hint, because the list may now be empty.
        recyclerAdapter.setFloatViewPosition(-1);
        recyclerAdapter.delete(focusPosition);
        recyclerAdapter.notifyDataSetChanged();
        //设置发表按钮状态
        if (recyclerAdapter.getData() != null && recyclerAdapter.getData().size() > 0){
            setPublishEnable(true);
        } else {
            setPublishEnable(false);
        }
        //刷新一下 删除后视图的状态
        contentTipState();
    }

    @Override
    public void moveFinish() {
        // Ends move mode by clearing the float position; the order of blocks is unchanged.
        recyclerAdapter.setFloatViewPosition(-1);
        recyclerAdapter.notifyDataSetChanged();
    }

    private void moveItem(int from, int to) {
        // Stops voice only while a block is floating. The block is removed and reinserted at to,
        // the float marker follows it, and the list scrolls to keep it in view.
        if (recyclerAdapter.getFloatViewPosition() != -1) {
            recyclerAdapter.stopVoice();
        }

        ContentBean item = recyclerAdapter.getItem(from);
        recyclerAdapter.remove(from);
        recyclerAdapter.insert(item, to);
        recyclerAdapter.setFloatViewPosition(to);
        recyclerAdapter.notifyDataSetChanged();
        followScroll(to);
    }

    //activity被销毁重建后恢复数据
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The block list is restored only if it was saved, and the popup, editor visibility and
        // button state are restored only in that case too. hasTitle is always read back,
        // defaulting to false.
        Object data = savedInstanceState.get("list");
        if (data != null) {
            @SuppressWarnings("unchecked")
            ArrayList<ContentBean> src = (ArrayList<ContentBean>) data;
            showAnimaView(savedInstanceState.getBoolean("anima_top_visiable"));
            showReal(savedInstanceState.getBoolean("real_top_visiable"));
            setPublishEnable(savedInstanceState.getBoolean("btn_publish_enable"));
            // Setting the data waits for the next layout of the content view, and the listener
            // removes itself after one run.
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recyclerAdapter.setData(src);
                    mContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        }

        hasTitle = savedInstanceState.getBoolean("hasTitle", false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onRestoreInstanceState; the right button's
        // enabled state is saved as currently shown.
        outState.putParcelableArrayList("list", recyclerAdapter.getData());
        outState.putBoolean("anima_top_visiable", isAnimaViewVisible());
        outState.putBoolean("real_top_visiable", recyclerView.getVisibility() == View.VISIBLE);
        outState.putBoolean("btn_publish_enable", mHeader.getRightButton().isEnabled());
        outState.putBoolean("hasTitle", hasTitle);
    }

    @Override
    public void setPresenter(RichEditContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPublishEnable(boolean enable) {
        // Disabling always passes through. Enabling with the title feature on succeeds only if the
        // trimmed title is non-empty, so blocks alone never enable the button.
        if (enable && hasTitle){
            if (TextUtils.isEmpty(edTitle.getText().toString().trim())){
                mHeader.setRightBtnEnable(false);
            } else {
                mHeader.setRightBtnEnable(enable);
            }
        } else {
            mHeader.setRightBtnEnable(enable);
        }
    }

    @Override
    public int getPictureNum() {
        // Counts type 1 blocks; returns 0 when the adapter or its list is missing or empty.
        int num = 0;
        if (recyclerAdapter != null && recyclerAdapter.getData() != null && recyclerAdapter.getData().size() > 0) {
            List<ContentBean> list = recyclerAdapter.getData();
            int count = list.size();
            for (int i = 0; i < count; i++) {
                if (list.get(i).getType().intValue() == 1) {
                    num++;
                }
            }
        }
        return num;
    }

    @Override
    public void setPermisson(String text, int permissonType) {
        // This method and the setters below forward the presenter's settings straight to the
        // adapter.
        recyclerAdapter.setPermissonText(text, permissonType);
    }

    @Override
    public void setLocation(String text) {
        recyclerAdapter.setLocationText(text);
    }

    @Override
    public void setReceiptVisible(boolean visible) {
        recyclerAdapter.setReceiptVisible(visible);
    }

    @Override
    public void setAuthorithVisible(boolean visible) {
        recyclerAdapter.setAuthorithVisible(visible);
    }

    @Override
    public void setLocationVisible(boolean visible) {
        recyclerAdapter.setLocationVisible(visible);
    }

    /**
     * 获取指定类型的item数量
     */
    private int getMediaTypeCount(int mediaType) {
        // Type codes as used in onClick: 0 text, 1 image, 2 map, 3 video, 4 voice.
        return RichEditUtil.getMediaTypeCount(recyclerAdapter.getData(), mediaType);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in popup mode runs the close animation through the close icon's click handler; in
        // editor mode it goes through cancel's prompt. The key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isAnimaViewVisible()) {
                v_publish_close.performClick();
            } else {
                cancel();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the first-use tip if it is still showing before the screen goes away, then
        // lets the presenter release its resources.
        if (tipView != null && tipView.isShowing()) {
            tipView.dismiss();
        }
        super.onDestroy();
        presenter.onDestroyPresenter();
    }

    /**
     * 链接长按删除提示
     */
    public void showDelDialog() {
        DialogUtils.getInstance().dialogNoTitletTwoBtnHaveCallBack(this, getString(R.string.rich_link_del), getString(R.string.cancel), getString(R.string.ok), new DialogViewListener() {
            @Override
            public void btnRightConfirm() {

            }

            @Override
            public void btnLeftCancel() {
            }
        });
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the footer link row consumes a long click and opens the removal prompt; every other
        // view returns false.
        boolean result = false;
        switch (v.getId()){
            case R.id.ll_link:
                result = true;
                showDelDialog();
                break;
        }
        return result;
    }
}
