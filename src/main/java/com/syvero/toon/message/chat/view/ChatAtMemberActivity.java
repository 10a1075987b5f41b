/*
 * Screen for picking a group chat member. It reads the caller's feed id, the group chat id and a
 * create flag from the intent. It asks ChatAtMemberPresenter to load that group's members and
 * shows them through ChatAtMemberAdapter. A member tap, a touch on the letter index bar and a tap
 * on the search row are each passed to the presenter. The View methods below are what the
 * presenter contract can call to show members, toggle the loading dialog and scroll the list.
 * Activity results are also forwarded to the presenter.
 */
package com.syvero.toon.message.chat.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.myfocusandshare.utils.OnClickListenerThrottle;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.MyLetterListView;
import com.syvero.toon.message.chat.adapter.ChatAtMemberAdapter;
import com.syvero.toon.message.chat.contract.ChatAtmemberContract;
import com.syvero.toon.message.chat.presenter.ChatAtMemberPresenter;

import java.util.List;

public class ChatAtMemberActivity extends BaseTitleActivity implements ChatAtmemberContract.View {
    /**
     * Intent extra key for the create flag. The flag defaults to false when the extra is absent.
     */
    public static final String IS_CREATE = "is_create";

    private String mMyFeedId;
    private String mGroupChatId;
    private boolean mIsCreate;

    private RelativeLayout mRlSearch;
    private ListView mListView;
    private MyLetterListView mLetterListView;
    private ChatAtmemberContract.Presenter mPresenter;
    private ChatAtMemberAdapter mAdapter;

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(ChatAtMemberActivity.this, layout);
        builder.setTitle("选择群聊成员");
        builder.setLeftButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatAtMemberActivity.this.finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_chat_at_group_member, null);
        mRlSearch = (RelativeLayout) view.findViewById(R.id.rl_chat_group_member_search);
        mListView = (ListView) view.findViewById(R.id.lv_chat_group_members);
        mLetterListView = (MyLetterListView) view.findViewById(R.id.lv_letter_choose_member);
        // The presenter is built here, with this activity as its view, because setPresenter below
        // does nothing.
        mPresenter = new ChatAtMemberPresenter(this);
        mAdapter = new ChatAtMemberAdapter(this);
        mListView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void initDataFromFront() {
        // Missing extras leave both ids null and the flag false, and these values go to the
        // presenter unchanged.
        if (getIntent() != null) {
            mMyFeedId = getIntent().getStringExtra("myFeedId");
            mGroupChatId = getIntent().getStringExtra("talker");
            mIsCreate = getIntent().getBooleanExtra(IS_CREATE, false);
        }
    }

    @Override
    public void initDataForActivity() {
        // Passes the three intent values straight through, so the presenter decides what the
        // create flag changes in the loaded list.
        mPresenter.getChatGroupMembers(mMyFeedId, mGroupChatId, mIsCreate);
    }

    @Override
    public void setViewListener() {
        mAdapter.setListener(new ChatAtMemberAdapter.OnChooseMemberListener() {
            @Override
            public void onChooseMember(TNPFeed member) {
                // A null member from the adapter is dropped and never reaches the presenter.
                if (member != null) {
                    mPresenter.onChooseMember(member);
                }
            }
        });
        mLetterListView.setOnTouchingLetterChangedListener(new MyLetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, int position) {
                // The touched letter and the adapter's current list go to the presenter.
                // setListSection below is the view method that scrolls the list to a given row.
                mPresenter.setListSection(mAdapter.getData(), s);
            }
        });
        // The throttled listener handles the click in onClickBack instead of onClick.
        mRlSearch.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mAdapter != null && mPresenter != null) {
                    List<TNPFeed> tnpFeeds = mAdapter.getData();
                    if (tnpFeeds != null) {
                        // In create mode, a leading entry whose feed id is "-1" is removed before
                        // the search opens. The isEmpty and null checks guard an empty list or a
                        // null first item. Example: the list [-1, A, B] becomes [A, B].
                        if (mIsCreate && !tnpFeeds.isEmpty() && tnpFeeds.get(0) != null && TextUtils.equals(tnpFeeds.get(0).getFeedId(), "-1")) {
                            tnpFeeds.remove(0);
                        }
                        mPresenter.onGoMemberSearch(mGroupChatId, mAdapter.getData());
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mPresenter != null) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showMembers(List<TNPFeed> members) {
        // A null list is ignored, so the members already shown stay on screen.
        if (members != null) {
            mAdapter.setData(members);
        }
    }

    @Override
    public void showGetMembersLoadingDialog() {
        showLoadingDialog(true);
    }

    @Override
    public void cancelGetMembersLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void setListSection(int position) {
        // The position is a list row, applied directly with setSelection.
        mListView.setSelection(position);
    }

    @Override
    public void setPresenter(ChatAtmemberContract.Presenter presenter) {
        //不用实现此方法
    }

    @Override
    public Context getContext() {
        return this;
    }
}
