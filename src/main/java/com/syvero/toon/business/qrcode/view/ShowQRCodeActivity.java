/*
 * Screen showing the QR code of the card whose id arrives in "beVisitFeedId"; onCreateContentView
 * relies on the id that initDataFromFront has read. The name comes from the cached feed when that
 * has a title. Otherwise the id is shown first and replaced when the feed service answers on the
 * main thread. The code is drawn from getCardQRContent, which ScannerPresenter recognises through
 * getFeedId.
 */
package com.syvero.toon.business.qrcode.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.qrcode.utils.QRCodeShowUtils;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.ui.view.Header;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the QR code of a card or group (extra "beVisitFeedId"), with its name, for another user to scan.
 */
public class ShowQRCodeActivity extends BaseTitleActivity {

    private String beVisitFeedId;

    @Override
    public void initDataFromFront() {
        beVisitFeedId = getIntent().getStringExtra("beVisitFeedId");
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.qrcode_title);
        builder.setBackButton(v -> finish());
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_show_qrcode, null);
        TextView name = view.findViewById(R.id.tv_qrcode_name);
        ImageView image = view.findViewById(R.id.iv_qrcode_image);
        TNPFeed feed = FeedProvider.getInstance().getFeedById(beVisitFeedId);
        if (feed != null && !TextUtils.isEmpty(feed.getTitle())) {
            name.setText(feed.getTitle());
        } else {
            // Until a title arrives, the id itself is shown as the name.
            name.setText(beVisitFeedId);
            // The card is not known here yet: its name comes from the feed service.
            FeedProvider.getInstance().obtainFeed(beVisitFeedId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(f -> {
                        // A null feed or an empty title leaves the id in place, and errors are
                        // ignored the same way.
                        if (f != null && !TextUtils.isEmpty(f.getTitle())) {
                            name.setText(f.getTitle());
                        }
                    }, error -> {
                    });
        }
        QRCodeShowUtils utils = new QRCodeShowUtils();
        // The image is sized to a share of the screen width, while the drawable is QR_SIZE pixels
        // and is scaled to fit.
        utils.setQRCodeWidth(view, image);
        // A null id still yields text (the prefix followed by "null"), so a code is drawn;
        // generateDrawable returns null only for empty or unencodable text.
        image.setImageDrawable(utils.generateDrawable(QRCodeShowUtils.getCardQRContent(beVisitFeedId)));
        return view;
    }
}
