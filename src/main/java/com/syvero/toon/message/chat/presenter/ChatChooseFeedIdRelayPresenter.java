/*
 * Lists the user's own cards of one type for a relay screen and, once the user picks one, hands
 * the stored chat message to ChatModel to open a send list. The view calls setChatInfo before
 * onRelayMessage. loadData fetches the cards through AndroidRouter and pushes them to the view.
 * onDestroyPresenter drops the activity and view references.
 */
package com.syvero.toon.message.chat.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.message.chat.contract.ChatChooseFeedIdRelayrContract;
import com.syvero.toon.message.chat.model.ChatModel;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solvotec.tnim.message.CTNMessage;

import java.util.HashMap;
import java.util.List;

public class ChatChooseFeedIdRelayPresenter implements ChatChooseFeedIdRelayrContract.Presenter{

    private Activity mContext;
    private ChatChooseFeedIdRelayrContract.View mView;
    private CTNMessage chatBean;
    /**
     * Request code passed to openChatSendList, so the send list's result comes back to mContext's
     * onActivityResult with 1010.
     */
    private final int CHAT_RELAY_REQUEST = 1010;
    private String mMyFeedId;

    public ChatChooseFeedIdRelayPresenter(Activity context, ChatChooseFeedIdRelayrContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Calls the feedCardProvider route of the toon module with a one-entry map. Errors go to an
     * empty Reject, and the result is cast unchecked to a feed list.
     */
    public List<TNPFeed> getMyCardsByType(String type){
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        List<TNPFeed> permitList = (List<TNPFeed>) AndroidRouter.open("toon", "feedCardProvider",
                "/getMyCardsByType", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {

                    }
                });
        return permitList;
    }

    @Override
    public void setBack() {
        Intent intent = new Intent();
        // An empty intent with RESULT_OK lets the calling screen's onActivityResult see success
        // before this screen closes.
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }

    @Override
    public void loadData() {
        mView.showFeeds(getMyCardsByType("1"));
    }


    @Override
    public void setChatInfo(CTNMessage chatBean) {
        this.chatBean = chatBean;
    }

    @Override
    public void onRelayMessage(String myFeedId) {
        // Without a prior setChatInfo there is no message to relay, so the picked feed ID is
        // ignored.
        if(chatBean != null){
            ChatModel chatModel = new ChatModel();
            chatModel.openChatSendList(mContext, myFeedId, chatBean, false, CHAT_RELAY_REQUEST);
        }
    }

    @Override
    public void onDestroyPresenter() {
        mContext = null;
        if(mView!=null){
            mView = null;
        }
    }
}
