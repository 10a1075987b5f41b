/*
 * Collects a post made of optional text and one local image, plus an optional map location and a
 * selected card, and hands them to an AroundContract presenter for publishing. The header's right
 * button turns the current text and image into a list of ContentBean items and passes it to
 * presenter.step. The presenter can read the location and feed id back through getLocation and
 * getFeedId. Photo picking and map selection go through the presenter, and their results return
 * via onActivityResult under request codes 1, 2 and 1000, where they update the shared imageUrl
 * and location fields. Cancelling asks for confirmation only when text or an image is present.
 */
package com.syvero.toon.business.interact.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.R;
import com.syvero.toon.business.interact.contract.AroundContract;
import com.syvero.toon.business.interact.presenter.PublishAroundPresenter;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.business.trends.bean.ContentBean;
import com.syvero.toon.business.trends.bean.TrendsLocation;
import com.syvero.toon.business.trends.util.BuriedPointUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.disposal.models.bean.ImageUrlBean;
import com.syvero.toon.common.disposal.models.bean.ImageUrlListBean;
import com.syvero.toon.common.disposal.models.bean.PluginMapLocationBean;
import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.DialogUtils;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PublishAroundActivity extends BaseTitleActivity implements AroundContract.View, View.OnClickListener {
    private EditText edt_content;
    private ImageView img_icon;
    private CardSelectView cardSelectView;
    private AroundContract.Presenter presenter;
    /**
     * Label text captured from the layout in onCreateContentView, before any location is chosen.
     */
    private String location_src;
    /**
     * Null until a place is picked, and set back to null by the img_close view.
     */
    private TrendsLocation location;
    private String imageUrl;
    /**
     * Maximum character count enforced by the EditTextLengthFilter on the content field.
     */
    private static final int MAX_TEXT_LENGTH = 10000;
    private TextView tv_location;
    private View v_location_splid, v_location_close;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.rich_edit_title);
        builder.setLeftButton(R.string.cancel, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                cancel();
            }
        });
        builder.setRightButton(R.string.rich_edit_publite, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                // Builds the content list at click time, so it reflects the text and image present
                // at that moment.
                presenter.step(createData());
            }
        });
        mHeader = builder.build();
        return mHeader;
    }

    /**
     * Text comes first as type 0 and the image second as type 1 holding its local path. Each is
     * added only when non-empty, so with no text and no image the list is empty. Example: text
     * "hi" and no image gives a single type-0 bean.
     */
    private List<ContentBean> createData() {
        List<ContentBean> data = new ArrayList<>();
        if (!TextUtils.isEmpty(edt_content.getText())) {
            ContentBean bean = new ContentBean();
            bean.setType(0);
            bean.setText(edt_content.getText().toString());
            data.add(bean);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            ContentBean bean = new ContentBean();
            bean.setType(1);
            bean.setLocalPath(imageUrl);
            data.add(bean);
        }
        return data;
    }

    @Override
    public void setPublishEnable(boolean isEnable) {
        // Part of the view contract, and also called directly when a request-code-2 result
        // arrives.
        mHeader.setRightBtnEnable(isEnable);
    }

    private void cancel() {
        // An empty draft closes at once. Otherwise a two-button dialog is shown: only the right
        // button finishes the activity, and the left callback does nothing here.
        if (TextUtils.isEmpty(edt_content.getText()) && TextUtils.isEmpty(imageUrl)) {
            finish();
        } else {
            DialogUtils.getInstance().showDialogPromptByTwoBtnHaveCallBack(PublishAroundActivity.this, "提示", getResources().getString(R.string.interact_edit_quit), "取消", "确定", new DialogViewListener() {
                @Override
                public void btnLeftCancel() {

                }

                @Override
                public void btnRightConfirm() {
                    finish();
                }
            });
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created with this view, and setPresenter can replace it later.
        presenter = new PublishAroundPresenter(this);
        // Preloads the image passed by the starting screen under the around_image_url extra.
        String imageUrl = getIntent().getStringExtra("around_image_url");
        setImage(imageUrl);
        BuriedPointUtil.track("IHomeSideThingAdd");
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_publish_around, null);
        edt_content = (EditText) view.findViewById(R.id.tv_content);
        img_icon = (ImageView) view.findViewById(R.id.img_icon);
        cardSelectView = (CardSelectView) view.findViewById(R.id.v_card);
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        v_location_splid = view.findViewById(R.id.v_splid);
        v_location_close = view.findViewById(R.id.img_close);
        // Limits the content field to MAX_TEXT_LENGTH characters through a custom filter.
        edt_content.setFilters(new InputFilter[]{new EditTextLengthFilter(this, MAX_TEXT_LENGTH, "已超出字数限制")});
        // Caps the location label at the screen width minus 80dp.
        tv_location.setMaxWidth(ScreenUtil.widthPixels - ScreenUtil.dp2px(80));
        location_src = tv_location.getText().toString();
        v_location_close.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        // Tapping the img_pic_close view starts photo selection through onClick.
        view.findViewById(R.id.img_pic_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void setPresenter(AroundContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Fills both the label and a new TrendsLocation from the picked place. It also shows the close
     * controls so the choice can be cleared again.
     */
    public void setLocation(PluginMapLocationBean bean) {
        v_location_close.setVisibility(View.VISIBLE);
        v_location_splid.setVisibility(View.VISIBLE);
        tv_location.setText(bean.getLocation());
        location = new TrendsLocation();
        location.setAddress(bean.getLocation());
        location.setLatitude(bean.getLatitude());
        location.setLongitude(bean.getLongitude());
    }

    @Override
    public void setImage(String imageUrl) {
        this.imageUrl = imageUrl;
        imageUrl = "file://" + imageUrl;
        ToonImageLoader.getInstance().displayImage(imageUrl, img_icon);
    }

    @Override
    public TrendsLocation getLocation() {
        return location;
    }

    @Override
    public String getFeedId() {
        // Returns an empty string rather than null when no card is selected.
        return cardSelectView.getSelectedFeed() != null ? cardSelectView.getSelectedFeed().getFeedId() : "";
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_location:
                // Request code 1000 matches the onActivityResult case that reads the chosen place.
                presenter.openMapLocation(1000, 2);
                break;
            case R.id.img_pic_close:
                presenter.openPhotoSelect();
                break;
            case R.id.img_close:
                // Resets the label, hides the close controls and clears the stored location.
                tv_location.setText("所在位置");
                location = null;
                v_location_close.setVisibility(View.GONE);
                v_location_splid.setVisibility(View.GONE);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 carry picked images, and 1000 carries a map location.
        switch (requestCode) {
            case 1:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    ArrayList<String> list = data.getStringArrayListExtra("PHOTOS");
                    if (list != null && list.size() > 0) {
                        // Each URL overwrites imageUrl, so with several photos only the last one
                        // is kept and shown.
                        for (String url : list) {
                            setImage(url);
                        }
                    }
                }
                break;
            case 2:
                if (data != null) {
                    // Turns publishing on whenever data comes back, without checking resultCode.
                    setPublishEnable(true);
                    ImageUrlListBean bean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (bean != null) {
                        for (ImageUrlBean url : bean.getImageUrlBeans()) {
                            setImage(url.getLocationUrl());
                        }
                    }
                }
                break;
            case 1000:
                // The map screen's result is accepted only with result code 1500, not RESULT_OK.
                if (resultCode == 1500 && null != data) {
                    PluginMapLocationBean mapLocationBean = (PluginMapLocationBean) data.getSerializableExtra("mapLocationBean");
                    setLocation(mapLocationBean);
                }
                break;
        }
    }
}
