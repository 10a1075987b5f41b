/*
 * Lets the user pick up to six files from three tabs (documents, videos, others) and send them
 * back to the caller. The tabs are fragments in a NoSlideViewPager and are switched with the three
 * header texts. Selection changes arrive as MessageFileInfo events on RxBus: a status of 0 means
 * unchecked, any other status means checked. The chosen list and a running byte total are kept in
 * fields. The send button is enabled only while the list holds files, and sending returns the list
 * under CHOOSE_FILE_LIST with RESULT_OK. The bus subscription is cancelled in onDestroy.
 */
package com.syvero.toon.message.chat.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.MessageFileInfo;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.NoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件选择页
 */
public class ChatChooseFileActivity extends BaseTitleActivity {
    /**
     * Intent extra key under which the chosen MessageFileInfo list is returned.
     */
    public static final String CHOOSE_FILE_LIST = "choose_file_list";
    private TextView mTvChooseDoc;
    private View mSelecDoc;
    private TextView mTvChooseVideo;
    private View mSelecVideo;
    private TextView mTvChooseOther;
    private View mSelecOther;
    private NoSlideViewPager mViewPager;
    private List<Fragment> mFragments;
    /**
     * Stays null until the first bus event arrives.
     */
    private ArrayList<MessageFileInfo> mFileBeans;
    /**
     * Sum of the sizes of the chosen files, shown in the size row.
     */
    private long mTotalChooseSize;
    private LinearLayout mLlTotalSize;
    private TextView mTvTotalSize;
    private Subscription mSubscription;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle("发送文件");
        builder.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The send button is enabled only while the list is non-empty, so the list is never null
        // when this runs.
        builder.setRightButton("发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(CHOOSE_FILE_LIST, mFileBeans);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View contentView = View.inflate(this, R.layout.activity_chat_choose_file, null);
        mTvChooseDoc = (TextView) contentView.findViewById(R.id.tv_choose_doc);
        mSelecDoc = contentView.findViewById(R.id.choose_doc_select);
        mTvChooseVideo = (TextView) contentView.findViewById(R.id.tv_choose_video);
        mSelecVideo = contentView.findViewById(R.id.choose_video_select);
        mTvChooseOther = (TextView) contentView.findViewById(R.id.tv_choose_other);
        mSelecOther = contentView.findViewById(R.id.choose_other_select);
        mViewPager = (NoSlideViewPager) contentView.findViewById(R.id.view_pager_file);
        mLlTotalSize = (LinearLayout) contentView.findViewById(R.id.ll_choose_file_size);
        mTvTotalSize = (TextView) contentView.findViewById(R.id.tv_choose_file_size);

        // Send starts disabled until a first file is chosen.
        mHeader.setRightBtnEnable(false);
        mFragments = new ArrayList<>();
        initRxBus();
        return contentView;
    }

    @Override
    public void initDataForActivity() {
        mFragments.add(new ChatDocFileFragment());
        mFragments.add(new ChatVideoFileFragment());
        mFragments.add(new ChatOtherFileFragment());
        // With three pages and a limit of 3, every page stays alive while switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new FilePagerAdapter(getSupportFragmentManager()));
        // Opens on the documents tab with its highlight set.
        selectPage(0);
    }

    @Override
    public void setViewListener() {
        mTvChooseDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPage(0);
            }
        });
        mTvChooseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPage(1);
            }
        });
        mTvChooseOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPage(2);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from touching views after the activity is destroyed.
        if (null != mSubscription) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mTvChooseDoc = null;
        mTvChooseVideo = null;
        mTvChooseOther = null;
        mTvTotalSize = null;
        mViewPager = null;
        mFragments = null;
        mFileBeans = null;
    }

    public List<MessageFileInfo> getChooseFiles() {
        return mFileBeans;
    }

    /**
     * Only one tab text is selected and only one indicator is visible at a time. A position
     * outside 0 to 2 moves the pager but changes no highlight.
     */
    private void selectPage(int position) {
        mViewPager.setCurrentItem(position);
        switch (position) {
            case 0:
                mTvChooseDoc.setSelected(true);
                mSelecDoc.setVisibility(View.VISIBLE);
                mTvChooseVideo.setSelected(false);
                mSelecVideo.setVisibility(View.GONE);
                mTvChooseOther.setSelected(false);
                mSelecOther.setVisibility(View.GONE);
                break;
            case 1:
                mTvChooseDoc.setSelected(false);
                mSelecDoc.setVisibility(View.GONE);
                mTvChooseVideo.setSelected(true);
                mSelecVideo.setVisibility(View.VISIBLE);
                mTvChooseOther.setSelected(false);
                mSelecOther.setVisibility(View.GONE);
                break;
            case 2:
                mTvChooseDoc.setSelected(false);
                mSelecDoc.setVisibility(View.GONE);
                mTvChooseVideo.setSelected(false);
                mSelecVideo.setVisibility(View.GONE);
                mTvChooseOther.setSelected(true);
                mSelecOther.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initRxBus() {
        // Events are observed on the main thread because onNext updates views and the header
        // button.
        mSubscription = RxBus.getInstance().toObservable(MessageFileInfo.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageFileInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MessageFileInfo fileBean) {
                        if (null != fileBean) {
                            if (mFileBeans == null) {
                                mFileBeans = new ArrayList<>();
                            }
                            // Status 0 means unchecked; any other value means checked.
                            boolean isChoose = fileBean.getStatus() == 0 ? false : true;
                            if (isChoose) {
                                // When six files are already chosen, a seventh check is ignored
                                // with no message, and the total and the views stay as they were.
                                if (mFileBeans.size() >= 6) {
                                    return;
                                }
                                mFileBeans.add(fileBean);
                                // Example: choosing a 1000-byte file and then a 500-byte file
                                // gives a total of 1500.
                                mTotalChooseSize = mTotalChooseSize + fileBean.getSize();
                            } else {
                                // The removal matches on equals, and the size is subtracted either
                                // way. Unchecking the 500-byte file from 1500 leaves 1000.
                                mFileBeans.remove(fileBean);
                                mTotalChooseSize = mTotalChooseSize - fileBean.getSize();
                            }
                            // When the last file is unchecked, size 0 falls into the else branch.
                            // The same happens if the total ever goes below zero. In both cases
                            // the total and list reset, the size row hides and send is disabled.
                            if (mTotalChooseSize >= 0 && mFileBeans.size() > 0) {
                                mLlTotalSize.setVisibility(View.VISIBLE);
                                mHeader.setRightBtnEnable(true);
                                mTvTotalSize.setText("已选"+ Formatter.formatFileSize(ChatChooseFileActivity.this, mTotalChooseSize));
                            } else {
                                mTotalChooseSize = 0;
                                mFileBeans.clear();
                                mLlTotalSize.setVisibility(View.GONE);
                                mHeader.setRightBtnEnable(false);
                            }
                        }
                    }
                });
    }

    /**
     * Pages come straight from mFragments, so their order (documents, videos, others) must match
     * positions 0, 1 and 2 in selectPage.
     */
    private class FilePagerAdapter extends FragmentPagerAdapter {

        public FilePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
