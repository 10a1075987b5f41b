/*
 * Lets the user find another user's card by a typed keyword, or go on to the scanner or the phone
 * address book. Both the keyboard's search action and the search button send the trimmed field
 * text to search. search rejects an empty keyword, asks TNPContactService.searchCard and, when
 * cards come back, hands the first card's feed id to the frame provider. The scanner and address
 * book are reached through providers looked up at tap time, and nothing happens when a provider is
 * missing.
 */
package com.syvero.toon.business.contact.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.addressbook.provider.IAddressBookProvider;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.business.qrcode.provider.IScannerProvider;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.TNPContactService;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import java.util.List;

/**
 * Adding a friend: the search row of ContactAddFriendHeaderView (tapped, a field takes its place) finds a user's
 * card by mobile number or card number on the contact service and opens that card's frame, where the cards are
 * exchanged; below it the other ways to find people, 扫一扫 and 手机联系人.
 */
public class ContactAddFriendActivity extends BaseTitleActivity implements View.OnClickListener {

    private View mSearchRow;
    private View mSearchBar;
    private EditText mSearch;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.right_menu_add_friend)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_contact_add_friend, null);
        mSearchRow = view.findViewById(R.id.header_add_friend);
        mSearchRow.setOnClickListener(this);
        mSearchBar = view.findViewById(R.id.ll_add_friend_search);
        mSearch = (EditText) view.findViewById(R.id.et_add_friend_search);
        // Returning true for every action tells the field that all editor actions are handled, not
        // only search, so none falls through to default handling such as moving focus.
        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed, so a field holding only spaces reaches search as an
                    // empty keyword.
                    search(mSearch.getText().toString().trim());
                }
                return true;
            }
        });
        view.findViewById(R.id.tv_add_friend_search).setOnClickListener(this);
        view.findViewById(R.id.tv_add_friend_scan).setOnClickListener(this);
        view.findViewById(R.id.tv_add_friend_phone).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search_item:
                // Hides the row and shows the field in its place, then focuses the field so typing
                // can start at once.
                mSearchRow.setVisibility(View.GONE);
                mSearchBar.setVisibility(View.VISIBLE);
                mSearch.requestFocus();
                break;
            case R.id.tv_add_friend_search:
                search(mSearch.getText().toString().trim());
                break;
            case R.id.tv_add_friend_scan:
                // Providers are looked up on each tap, and a null provider leaves the tap without
                // effect.
                IScannerProvider scanner = PublicProviderUtils.getProvider(IScannerProvider.class);
                if (scanner != null) {
                    scanner.openScan(this, getString(R.string.back), "", 1, 0);
                }
                break;
            case R.id.tv_add_friend_phone:
                IAddressBookProvider addressBook = PublicProviderUtils.getProvider(IAddressBookProvider.class);
                if (addressBook != null) {
                    addressBook.openAddressBookList(this, getString(R.string.toobar_chat_contact), 4, 0, 9);
                }
                break;
            default:
                break;
        }
    }

    /** Finds the card of KEYWORD and opens its frame; says so when there is no keyword or no such card. */
    void search(String keyword) {
        // Both callers pass a trimmed string, so keyword is never null here. For example, "  "
        // becomes "", which only shows the prompt and sends no request.
        if (keyword.isEmpty()) {
            showToast(getString(R.string.keysub));
            return;
        }
        TNPContactService.searchCard(keyword, new ToonCallback<List<TNPFeed>>() {
            @Override
            public void onSuccess(MetaBean meta, List<TNPFeed> cards) {
                // The provider is looked up before the empty check but is used only when cards
                // came back.
                IFrameProvider frame = PublicProviderUtils.getProvider(IFrameProvider.class);
                // Only the first card is opened, even when several match. The frame opens only if
                // a provider exists and the screen is not finishing, because the answer arrives
                // asynchronously and may come after the user has left.
                if (cards == null || cards.isEmpty()) {
                    showToast(getString(R.string.search__no_data));
                } else if (frame != null && !isFinishing()) {
                    frame.openFrame(ContactAddFriendActivity.this, null, cards.get(0).getFeedId(),
                            getString(R.string.right_menu_add_friend));
                }
            }

            @Override
            public void onFail(int code) {
                // Failure codes are turned into a user-facing message through ErrorCodeUtil.
                showToast(ErrorCodeUtil.getMessage(code).userMessage);
            }
        });
    }
}
