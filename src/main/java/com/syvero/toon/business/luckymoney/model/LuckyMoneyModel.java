/*
 * Wraps each lucky money server call as an Rx Observable built through one private post helper.
 * post hands the request to ToonServiceRxWrapper as a JSON POST to DOMAIN with the given path,
 * then keeps only the data part through ToonServiceRxWrapper.data. List calls go through postList,
 * which also turns a null list into an empty one. The public methods differ only in their path,
 * their input bean and the type the answer is read into. One shared instance, built when the class
 * loads, serves all callers.
 */
package com.syvero.toon.business.luckymoney.model;

import android.support.v4.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.luckymoney.bean.TNPCreateRedPacketInput;
import com.syvero.toon.business.luckymoney.bean.TNPCreateRedPacketOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGenRedPacketIdOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGetListPacketReceiverInput;
import com.syvero.toon.business.luckymoney.bean.TNPGetListPacketReceiverOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGetListRecvPacketInput;
import com.syvero.toon.business.luckymoney.bean.TNPGetListRecvPacketOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGetListSendPacketOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGetRecvNumberInput;
import com.syvero.toon.business.luckymoney.bean.TNPGetRecvNumberOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGetRecvPacketDetailOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGetRedPacketDetailOutput;
import com.syvero.toon.business.luckymoney.bean.TNPGetSendPacketDetailOutput;
import com.syvero.toon.business.luckymoney.bean.TNPOpenRedPacketInput;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The lucky money server calls: making, sending and opening red packets, and the lists of those
 * sent and received. Each posts its input as JSON and gives the answer's data, or an RxError.
 */
public class LuckyMoneyModel {
    /** The red packet server's host. */
    public static final String DOMAIN = "redpacket.example";

    /**
     * Created eagerly with the class. The model has only static fields, so one instance can be
     * shared.
     */
    private static final LuckyMoneyModel INSTANCE = new LuckyMoneyModel();

    public static LuckyMoneyModel getInstance() {
        return INSTANCE;
    }

    /**
     * type tells the wrapper what to parse the data into. It must match T, since nothing checks
     * the two against each other at run time.
     */
    private <T> Observable<T> post(String path, Object input, Type type) {
        Observable<Pair<MetaBean, T>> request = ToonServiceRxWrapper.getInstance()
                .request("POST_JSON", DOMAIN, path, input, null, type);
        return ToonServiceRxWrapper.data(request);
    }

    private <T> Observable<List<T>> postList(String path, Object input, Type type) {
        // The explicit <List<T>> fixes post's T to the list type. The map means list subscribers
        // never get null: an answer with no data arrives as an empty ArrayList instead.
        return this.<List<T>>post(path, input, type).map(list -> list == null ? new ArrayList<T>() : list);
    }

    public Observable<TNPGenRedPacketIdOutput> genRedPacketId() {
        // The only call that posts a null input.
        return post("/redpacket/genRedPacketId", null, TNPGenRedPacketIdOutput.class);
    }

    public Observable<TNPCreateRedPacketOutput> createRedPacket(TNPCreateRedPacketInput input) {
        return post("/redpacket/createRedPacket", input, TNPCreateRedPacketOutput.class);
    }

    public Observable<TNPGetRecvNumberOutput> getRecvNumber(TNPGetRecvNumberInput input) {
        return post("/redpacket/getRecvNumber", input, TNPGetRecvNumberOutput.class);
    }

    public Observable<String> openRedPacket(TNPOpenRedPacketInput input) {
        // The answer's data is read as a plain String, not as a bean.
        return post("/redpacket/openRedPacket", input, String.class);
    }

    /**
     * Takes the same input bean as getRecvNumber, so only the red packet id is sent.
     */
    public Observable<TNPGetRedPacketDetailOutput> getRedPacketDetail(TNPGetRecvNumberInput input) {
        return post("/redpacket/getRedPacketDetail", input, TNPGetRedPacketDetailOutput.class);
    }

    public Observable<List<TNPGetListPacketReceiverOutput>> getListPacketReceiver(TNPGetListPacketReceiverInput input) {
        // The anonymous TypeToken subclass keeps List<TNPGetListPacketReceiverOutput> past
        // erasure, which a class literal cannot express. The two list calls below do the same.
        return postList("/redpacket/getListPacketReceiver", input,
                new TypeToken<List<TNPGetListPacketReceiverOutput>>() {
                }.getType());
    }

    public Observable<TNPGetRecvPacketDetailOutput> getRecvPacketDetail(TNPGetListRecvPacketInput input) {
        // This call and the two after it all take TNPGetListRecvPacketInput and differ only in
        // path and answer type.
        return post("/redpacket/getRecvPacketDetail", input, TNPGetRecvPacketDetailOutput.class);
    }

    public Observable<TNPGetSendPacketDetailOutput> getSendPacketDetail(TNPGetListRecvPacketInput input) {
        return post("/redpacket/getSendPacketDetail", input, TNPGetSendPacketDetailOutput.class);
    }

    public Observable<List<TNPGetListRecvPacketOutput>> getListRecvPacket(TNPGetListRecvPacketInput input) {
        return postList("/redpacket/getListRecvPacket", input,
                new TypeToken<List<TNPGetListRecvPacketOutput>>() {
                }.getType());
    }

    public Observable<List<TNPGetListSendPacketOutput>> getListSendPacket(TNPGetListRecvPacketInput input) {
        return postList("/redpacket/getListSendPacket", input,
                new TypeToken<List<TNPGetListSendPacketOutput>>() {
                }.getType());
    }
}
