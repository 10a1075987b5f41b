/*
 * Hosts one of three card presentations, chosen by the cardType argument, and fills it with data
 * from CardSFFramePresenter. onCreate reads the two feed ids and the card type from the arguments.
 * onCreateContentView then builds the matching SFBaseView, wires its buttons to the presenter and
 * asks the presenter to load data. The results come back through the show* callbacks of
 * CardSFFrameContract.View. Only the field for the chosen type is set, and each callback returns
 * early when its view is null, so data for another type is ignored. onDestroy drops every
 * reference.
 */
package com.syvero.toon.business.frame.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.business.frame.bean.CardSFViewBean;
import com.syvero.toon.business.frame.bean.CompanySFViewBean;
import com.syvero.toon.business.frame.bean.StaffSFViewBean;
import com.syvero.toon.business.frame.contract.CardSFFrameContract;
import com.syvero.toon.business.frame.presenter.CardSFFramePresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

public class CardSFFrameFragment extends BaseFragment implements CardSFFrameContract.View {
    private String beVisitFeedId;
    private String visitFeedId;
    private String cardType;
    private CardSFFramePresenter mPresenter;
    private View rootView;
    private CardSFView cardView;
    private StaffSFView staffView;
    private CompanySFView companyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments bundle, all three strings stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            beVisitFeedId = bundle.getString("beVisitFeedId");
            visitFeedId = bundle.getString("visitFeedId");
            cardType = bundle.getString("cardType");
        }
    }

    @Override
    protected Header onCreateHeader(RelativeLayout header) {
        return CreateViewHeader(header);
    }

    /**
     * The header built here is hidden in onCreateContentView; closing instead goes through the
     * card layout's own back control, wired by setCardBack in setOnClickListener.
     */
    protected Header CreateViewHeader(RelativeLayout header) {
        Header.Builder headerBuilder = new Header.Builder(getActivity(), header);
        headerBuilder.setTitle("提示").setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return headerBuilder.build();
    }

    @Override
    protected View onCreateContentView() {
        View parentView = initView();
        // The base header is hidden because the card view inflated above carries its own head area
        // with a back icon.
        mHeader.getView().setVisibility(View.GONE);
        // The views must exist before loadData, because the presenter's results land in show*
        // methods that write into them. The listeners attached in initView read mPresenter only
        // when tapped, so assigning it after them is enough.
        mPresenter = new CardSFFramePresenter(this);
        // The arguments go in the order visitFeedId first, then beVisitFeedId.
        mPresenter.loadData(visitFeedId, beVisitFeedId, cardType);
        return parentView;
    }

    private View initView() {
        // "1" builds CardSFView, "2" CompanySFView and "3" StaffSFView. Any other value builds
        // nothing, so all three fields stay null and every show* callback returns early.
        switch (cardType) {
            case "1":
                cardView = new CardSFView(getActivity());
                rootView = cardView.initView();
                setOnClickListener(cardView, cardType);
                break;
            case "3":
                staffView = new StaffSFView(getActivity());
                rootView = staffView.initView();
                setOnClickListener(staffView, cardType);
                break;
            case "2":
                companyView = new CompanySFView(getActivity());
                rootView = companyView.initView();
                setOnClickListener(companyView, cardType);
                break;
        }

        return rootView;
    }

    /**
     * Routes five controls of the card view to the presenter or to finishing the activity; a null
     * view gets no listeners. The type string is forwarded unchanged to openCardBrief and
     * openCardSetting, so those calls receive the same card type the fragment was given.
     */
    private void setOnClickListener(SFBaseView view, final String type) {
        if (view == null) {
            return;
        }
        view.setCardBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        view.setCardAdd(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.openCardCompile();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        view.setImageView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.openCardBrief(type);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        view.setWorkBenchQRListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.openQRCode();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        view.setCardSetting(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.openCardSetting(type);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void setPresenter(CardSFFrameContract.Presenter presenter) {
    }

    @Override
    public void showCardViewData(CardSFViewBean bean) {
        if (cardView == null || bean == null) {
            return;
        }
        // The same avatar URL feeds both the large and the small image. CardSFView's
        // implementations ignore the feedId argument.
        cardView.showAvatar(visitFeedId, bean.getAvatar());
        cardView.showSmallImageView(visitFeedId, bean.getAvatar());
        cardView.showTitle(bean.getTitle());
        cardView.showSubtitle(bean.getSubtitle());
        cardView.showCardNo(bean.getCardNo());
        cardView.showBackground(bean.getBackground());
        cardView.showCardConstellation(bean.getCardConstellation());
        cardView.showCardSex(bean.getCardSex());
        cardView.showCardAge(bean.getCardAge());
        cardView.showCardTable(bean.getCardTable());
    }

    @Override
    public void showStaffViewData(StaffSFViewBean bean) {
        if (staffView == null || bean == null) {
            return;
        }
        // Unlike the personal card, the staff card shows phone and email instead of constellation,
        // sex, age and labels.
        staffView.showAvatar(visitFeedId, bean.getAvatar());
        staffView.showSmallImageView(visitFeedId, bean.getAvatar());
        staffView.showTitle(bean.getTitle());
        staffView.showSubtitle(bean.getSubtitle());
        staffView.showCardNo(bean.getCardNo());
        staffView.showBackground(bean.getBackground());
        staffView.showCardPhone(bean.getCardPhone());
        staffView.showCardEmail(bean.getCardEmail());
    }

    @Override
    public void showCompanyData(CompanySFViewBean bean) {
        if (companyView == null || bean == null) {
            return;
        }
        companyView.showAvatar(visitFeedId, bean.getAvatar());
        companyView.showSmallImageView(visitFeedId, bean.getAvatar());
        companyView.showTitle(bean.getTitle());
        companyView.showSubtitle(bean.getSubtitle());
        companyView.showCardNo(bean.getCardNo());
        companyView.showBackground(bean.getBackground());
        companyView.showCardPhone(bean.getCardPhone());
        companyView.showCardEmail(bean.getCardEmail());
    }

    @Override
    public void showAppPluginData(List<?> list, AdapterView.OnItemClickListener onClick) {
        // Because initView builds at most one view, this chain reaches whichever one exists; if
        // none exists, the list and listener are dropped.
        if (cardView != null) {
            cardView.showAppPluginData(list, onClick);
        } else if (staffView != null) {
            staffView.showAppPluginData(list, onClick);
        } else if (companyView != null) {
            companyView.showAppPluginData(list, onClick);
        }
    }

    @Override
    public void setAnimationStatus() {
    }

    @Override
    public void onDestroy() {
        // After this point, a late presenter callback finds null view fields and returns early
        // from each show*Data method.
        super.onDestroy();
        rootView = null;
        beVisitFeedId = null;
        visitFeedId = null;
        cardType = null;
        cardView = null;
        staffView = null;
        companyView = null;
    }
}
