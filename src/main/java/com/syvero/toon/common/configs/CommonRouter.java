/*
 * Holds service routing tables as JSON text in string constants, in a test variant, an online
 * variant and an online HTTPS variant. Each table maps service host names to the base address a
 * caller should use for that service. Three constants hold a per-host table under a domain array
 * with a version number. The other three hold one basicRouter entry each. The class does no
 * parsing or selection itself: each constant is a plain string whose JSON has to be decoded before
 * any address can be looked up.
 */
package com.syvero.toon.common.configs;

/**
 * Has only public static final String fields and no methods, so all use goes through reading these
 * constants. Each value is built from string literals joined with +, so Java treats it as a
 * constant expression. The compiler copies that value into every class that reads the field. An
 * edited table therefore reaches those classes only after they are recompiled too, not just this
 * one.
 */
public class CommonRouter {
    public static final String ROUTER_INFO_TEST = "{\"domain\":[{\"vs.toon.mobi\":[\"http:\\/\\/p100.vs.edge.example\"]}," +
            "{\"v3.api.socialaround.systoon.com\":[\"http:\\/\\/203.0.113.201:8117\"]}," +
            "{\"api.user.systoon.com\":[\"http:\\/\\/203.0.113.201:8107\\/user\"]}," +
            "{\"api.unreadtip.systoon.com\":[\"http:\\/\\/172.28.28.155:8081\\/unReadTip\"]}," +
            "{\"ugc1.toon.mobi\":[\"http:\\/\\/t200.ugc1.edge.example\"]},{\"ugc.toon.mobi\":[\"http:\\/\\/t200.ugc.edge.example\"]}," +
            "{\"api.tooncommon.systoon.com\":[\"http:\\/\\/203.0.113.201:8097\\/tooncommon\"]}," +
            "{\"api.theme.systoon.com\":[\"http:\\/\\/203.0.113.201:8116\"]}," +
            "{\"thedatetime.syswin.com\":[\"http:\\/\\/203.0.113.154:8003\"]}," +
            "{\"thedatereg.syswin.com\":[\"http:\\/\\/203.0.113.154:8002\"]}," +
            "{\"thedategame.syswin.com\":[\"http:\\/\\/203.0.113.154:8001\"]}," +
            "{\"synmobile.systoon.com\":[\"http:\\/\\/p100.syncmobile.svc.example\"]}," +
            "{\"api.signon.systoon.com\":[\"http:\\/\\/t200.api.signon.svc.example\"]}," +
            "{\"signon.systoon.com\":[\"http:\\/\\/t200.signon.svc.example\"]}," +
            "{\"agency.dev.systoon.com\":[\"http:\\/\\/172.28.28.122:8081\"]}," +
            "{\"searchrank.systoon.com\":[\"http:\\/\\/p100.searchrank.svc.example\"]}," +
            "{\"score.systoon.com\":[\"http:\\/\\/203.0.113.201:8094\\/score\"]}," +
            "{\"toon.scloud.systoon.com\":[\"http:\\/\\/scloud.edge.example\"]}," +
            "{\"scenicspot.systoon.com\":[\"http:\\/\\/t200.scenicspot.svc.example\"]}," +
            "{\"api.report.systoon.com\":[\"http:\\/\\/p100.api.report.svc.example\"]}," +
            "{\"api.recruit.systoon.com\":[\"http:\\/\\/203.0.113.154:18052\"]}," +
            "{\"qrcode.systoon.com\":[\"http:\\/\\/p100.qrcode.svc.example\"]}," +
            "{\"api.punctualitytryst.systoon.com\":[\"http:\\/\\/203.0.113.154:18024\"]}," +
            "{\"api.prompting.systoon.com\":[\"http:\\/\\/p100.api.prompting.svc.example\"]}," +
            "{\"pluginshared.dev.systoon.com\":[\"http:\\/\\/203.0.113.154:18043\\/PluginShared\"]}," +
            "{\"api.plugin.systoon.com\":[\"http:\\/\\/203.0.113.201:8082\\/plugin\"]}," +
            "{\"toonApps.pickLook.dev.systoon.com\":[\"http:\\/\\/172.28.6.150:9444\\/pickLook\"]}," +
            "{\"api.pay.systoon.com\":[\"http:\\/\\/p100.api.pay.svc.example\\/pay\"]}," +
            "{\"api.pay.systoon.com\":[\"http:\\/\\/p100.api.pay.svc.example\\/pay\"]}," +
            "{\"park.toon.systoon.com\":[\"http:\\/\\/203.0.113.154:9090\"]}," +
            "{\"api.ownercommittee.systoon.com\":[\"http:\\/\\/203.0.113.201:8113\"]}," +
            "{\"api.org.systoon.com\":[\"http:\\/\\/203.0.113.201:8083\\/org\"]}," +
            "{\"api.orderIndex.systoon.com\":[\"http:\\/\\/203.0.113.201:8109\"]}," +
            "{\"operatingplatform.syvero.com\":[\"http:\\/\\/p100.operatingplatform.svc.example\"]}," +
            "{\"opensearch.systoon.com\":[\"http:\\/\\/p100.opensearch.svc.example\"]}," +
            "{\"open.systoon.com\":[\"http:\\/\\/p100.open.svc.example\"]}," +
            "{\"officialblog.dev.systoon.com\":[\"http:\\/\\/172.28.28.138:8081\\/OfficialBlog\"]}," +
            "{\"api.oauth.systoon.com\":[\"http:\\/\\/p100.api.oauth.svc.example\"]}," +
            "{\"new.user.systoon.com\":[\"http:\\/\\/p100.api.new.user.svc.example\"]}," +
            "{\"api.socialaround.syvero.com\":[\"http:\\/\\/t200.v2.api.socialaround.svc.example\"]}," +
            "{\"new.org.systoon.com\":[\"http:\\/\\/p100.new.org.svc.example\"]}," +
            "{\"new.group.systoon.com\":[\"http:\\/\\/p100.api.new.group.svc.example\"]}," +
            "{\"new.contact.systoon.com\":[\"http:\\/\\/203.0.113.201:8115\"]}," +
            "{\"new.card.systoon.com\":[\"http:\\/\\/p100.api.new.card.svc.example\"]}," +
            "{\"api.resource.systoon.com\":[\"http:\\/\\/203.0.113.201:8102\\/multi\"]}," +
            "{\"api.msgbusiness.systoon.com\":[\"http:\\/\\/203.0.113.201:8089\"]}," +
            "{\"api.mix.systoon.com\":[\"http:\\/\\/p100.api.mix.svc.example\"]}," +
            "{\"messageboard.dev.systoon.com\":[\"http:\\/\\/172.28.28.139:8081\\/MessageBoard\"]}," +
            "{\"meeting.toon.systoon.com\":[\"http:\\/\\/203.0.113.154:9080\"]}," +
            "{\"api.lot.systoon.com\":[\"http:\\/\\/203.0.113.201:8092\\/lot\"]}," +
            "{\"lightblog.dev.systoon.com\":[\"http:\\/\\/203.0.113.154:18040\\/LightBlog\"]}," +
            "{\"lifecafe.systoon.com\":[\"http:\\/\\/t200.lifecafe.svc.example\"]}," +
            "{\"invitationprize.systoon.com\":[\"http:\\/\\/203.0.113.201:8091\"]}," +
            "{\"api.initialapp.systoon.com\":[\"http:\\/\\/p100.api.initialapp.svc.example\"]}," +
            "{\"api.im.systoon.com\":[\"http:\\/\\/203.0.113.201:20001\"]}," +
            "{\"ibig.dev.systoon.com\":[\"http:\\/\\/172.28.6.150:9423\\/ibig\"]}," +
            "{\"ibeacon.toon.mobi\":[\"http:\\/\\/p100.ibeacon.edge.example\"]}," +
            "{\"api.gt.systoon.com\":[\"http:\\/\\/203.0.113.201:8098\\/groupchat\"]}," +
            "{\"api.new.groupchat.syvero.com\":[\"http:\\/\\/p100.api.new.groupchat.svc.example\"]}," +
            "{\"groupchat.systoon.com\":[\"http:\\/\\/p100.api.groupchat.svc.example\\/groupchat\"]}," +
            "{\"groupblogpro.dev.systoon.com\":[\"http:\\/\\/203.0.113.154:18038\"]}," +
            "{\"groupblog.dev.systoon.com\":[\"http:\\/\\/203.0.113.201:8105\\/GroupBlog\"]}," +
            "{\"groupalbum.dev.systoon.com\":[\"http:\\/\\/203.0.113.154:18044\\/GroupAlbum\"]}," +
            "{\"api.group.systoon.com\":[\"http:\\/\\/203.0.113.201:8105\\/group\"]}," +
            "{\"getinfoscpot.systoon.com\":[\"http:\\/\\/t200.getinfoscpot.svc.example\"]}," +
            "{\"api.found.systoon.com\":[\"http:\\/\\/203.0.113.201:8085\\/found\"]}," +
            "{\"api.feed.systoon.com\":[\"http:\\/\\/p100.api.feed.svc.example\"]}," +
            "{\"api.facebag.systoon.com\":[\"http:\\/\\/p100.api.facebag.svc.example\\/faceBag\"]}," +
            "{\"api.appdown.systoon.com\":[\"http:\\/\\/203.0.113.201:8086\\/download\"]}," +
            "{\"diarys.dev.systoon.com\":[\"http:\\/\\/203.0.113.154:18039\\/Diarys\"]}," +
            "{\"dcdyapp.xiaotoon.com\":[\"http:\\/\\/t200dcdyapp.mini.example\"]}," +
            "{\"da.syswin.com\":[\"http:\\/\\/203.0.113.144\"]}," +
            "{\"api.css.systoon.com\":[\"http:\\/\\/p100.api.css.svc.example\"]}," +
            "{\"creditscore.systoon.com\":[\"http:\\/\\/203.0.113.201:8101\\/score\"]}," +
            "{\"coupon.systoon.com\":[\"http:\\/\\/172.28.20.21:8094\"]}," +
            "{\"api.content.systoon.com\":[\"http:\\/\\/p100.api.content.svc.example\\/content\"]}," +
            "{\"api.contact.systoon.com\":[\"http:\\/\\/203.0.113.201:8106\\/contact\"]}," +
            "{\"api.community.systoon.com\":[\"http:\\/\\/203.0.113.201:8113\"]}," +
            "{\"cardsearch.systoon.com\":[\"http:\\/\\/p100.cardsearch.svc.example\"]}," +
            "{\"api.card.systoon.com\":[\"http:\\/\\/203.0.113.201:8110\\/card\"]}," +
            "{\"api.orderIndex.systoon.com\":[\"http:\\/\\/p100.bo.agency.svc.example\"]}," +
            "{\"beacon.toon.mobi\":[\"http:\\/\\/p100.beacon.edge.example\"]}," +
            "{\"authentication.dev.systoon.com\":[\"http:\\/\\/203.0.113.201:8111\\/authen\\/\"]}," +
            "{\"audit.systoon.com\":[\"http:\\/\\/p100.audit.svc.example\"]}," +
            "{\"api.app.systoon.com\":[\"http:\\/\\/203.0.113.201:8112\"]}," +
            "{\"api.authen.systoon.com\":[\"http:\\/\\/203.0.113.201:8111\\/authen\\/\"]}," +
            "{\"album.dev.systoon.com\":[\"http:\\/\\/203.0.113.154:18042\\/Album\"]}," +
            "{\"api.agency.systoon.com\":[\"http:\\/\\/203.0.113.201:8096\"]}," +
            "{\"advertisment.systoon.com\":[\"http:\\/\\/p100.advertisment.svc.example\"]}],\"version\":0}";

    /**
     * Online table with the same shape as the test table. Most values here carry no scheme and are
     * bare host or host:port strings, sometimes followed by a path such as /multi or /pay. A few
     * values do include http or https, so a value from this table may or may not already start
     * with a scheme. Every piece but the last ends with a comma after its closing brace. Adding an
     * entry in the middle therefore needs its own trailing comma, while the last piece closes the
     * array and adds the version.
     */
    public static final String ROUTER_INFO_ONLINE = "{\"domain\":[{\"api.tooncommon.systoon.com\":[\"203.0.113.61:18072\\/tooncommon\"]}," +
            "{\"api.theme.systoon.com\":[\"203.0.113.61:18078\"]}," +
            "{\"v3.api.socialaround.systoon.com\":[\"203.0.113.61:17001\"]}," +
            "{\"api.signon.systoon.com\":[\"203.0.113.61:18017\"]}," +
            "{\"searchrank.systoon.com\":[\"https:\\/\\/searchrank.svc.example\"]}," +
            "{\"api.report.systoon.com\":[\"203.0.113.61:18066\"]}," +
            "{\"api.prompting.systoon.com\":[\"203.0.113.61:17008\"]}," +
            "{\"paygate.systoon.com\":[\"paygate.svc.example\"]}," +
            "{\"api.pay.systoon.com\":[\"203.0.113.61:18091\\/pay\"]}," +
            "{\"operatingplatform.syvero.com\":[\"operatingplatform.svc.example\"]}," +
            "{\"opensearch.systoon.com\":[\"opensearch.svc.example\"]}," +
            "{\"api.oauth.systoon.com\":[\"api.oauth.svc.example\"]}," +
            "{\"new.user.systoon.com\":[\"203.0.113.61:17002\"]}," +
            "{\"new.org.systoon.com\":[\"203.0.113.61:17003\"]}," +
            "{\"api.new.groupchat.systoon.com\":[\"203.0.113.61:18062\"]}," +
            "{\"new.group.systoon.com\":[\"203.0.113.61:17006\"]}," +
            "{\"new.contact.systoon.com\":[\"203.0.113.61:17004\"]}," +
            "{\"new.card.systoon.com\":[\"203.0.113.61:17007\"]}," +
            "{\"api.resource.systoon.com\":[\"203.0.113.61:18064\\/multi\"]}," +
            "{\"api.mix.systoon.com\":[\"203.0.113.61:17009\"]}," +
            "{\"update.ios.systoon.com\":[\"203.0.113.61:18069\"]}," +
            "{\"api.initialapp.systoon.com\":[\"203.0.113.61:17005\"]}," +
            "{\"api.im.systoon.com\":[\"http:\\/\\/203.0.113.60:20001\"]}," +
            "{\"ibeacon.toon.mobi\":[\"ibeacon.edge.example\"]}," +
            "{\"api.gt.systoon.com\":[\"203.0.113.61:18075\\/groupchat\"]}," +
            "{\"api.group.systoon.com\":[\"203.0.113.61:18082\\/group\"]}," +
            "{\"api.feed.systoon.com\":[\"api.feed.svc.example\"]}," +
            "{\"api.facebag.systoon.com\":[\"203.0.113.61:18084\"]}," +
            "{\"api.appdown.systoon.com\":[\"203.0.113.61:18088\\/download\"]}," +
            "{\"dcdyapp.xiaotoon.com\":[\"t200dcdyapp.mini.example\"]}," +
            "{\"da.syswin.com\":[\"203.0.113.75\"]}," +
            "{\"api.css.systoon.com\":[\"203.0.113.61:18067\"]}," +
            "{\"api.ownercommittee.systoon.com\":[\"203.0.113.61:18073\"]}," +
            "{\"api.community.systoon.com\":[\"203.0.113.61:18073\"]}," +
            "{\"cardsearch.systoon.com\":[\"cardsearch.svc.example\"]}," +
            "{\"api.bjtoon.systoon.com\":[\"https:\\/\\/203.0.113.61:28092\"]}," +
            "{\"beacon.toon.mobi\":[\"203.0.113.114\"]}," +
            "{\"authentication.dev.systoon.com\":[\"203.0.113.61:18077\\/authen\"]}," +
            "{\"api.authen.systoon.com\":[\"203.0.113.61:18077\\/authen\"]}," +
            "{\"api.app.systoon.com\":[\"203.0.113.61:18092\"]}," +
            "{\"apatch.systoon.com\":[\"203.0.113.61:18069\"]}],\"version\":0}";

    /**
     * HTTPS online table, again a domain array of single-key objects plus a version of 0. It is
     * laid out one entry per concatenated piece, with the closing bracket and version in a
     * separate final piece. To append an entry, add a comma after the previous last entry; leaving
     * it out produces JSON that fails to parse. Most values start with https and an explicit port,
     * but one entry keeps plain http and one has no scheme at all. Values ending in a path keep it
     * without a trailing slash, for example https:\/\/ followed by host, port and \/tooncommon.
     */
    public static final String ROUTER_INFO_ONLINE_HTTPS =
            "{\"domain\":[" +
                    "{\"api.tooncommon.systoon.com\":[\"https:\\/\\/203.0.113.61:28072\\/tooncommon\"]},"+
                    "{\"api.theme.systoon.com\":[\"https:\\/\\/203.0.113.61:28078\"]},"+
                    "{\"v3.api.socialaround.systoon.com\":[\"https:\\/\\/203.0.113.61:27001\"]},"+
                    "{\"api.signon.systoon.com\":[\"https:\\/\\/203.0.113.61:28017\"]},"+
                    "{\"searchrank.systoon.com\":[\"https:\\/\\/searchrank.svc.example\"]},"+
                    "{\"api.report.systoon.com\":[\"https:\\/\\/203.0.113.61:28066\"]},"+
                    "{\"redpacket.systoon.com\":[\"https:\\/\\/203.0.113.61:27011\"]},"+
                    "{\"api.prompting.systoon.com\":[\"https:\\/\\/203.0.113.61:27008\"]},"+
                    "{\"paygate.systoon.com\":[\"https:\\/\\/paygate.svc.example\"]},"+
                    "{\"api.pay.systoon.com\":[\"https:\\/\\/apipay.svc.example\\/pay\"]},"+
                    "{\"operatingplatform.systoon.com\":[\"https:\\/\\/operatingplatform.svc.example\"]},"+
                    "{\"opensearch.systoon.com\":[\"https:\\/\\/opensearch.svc.example\"]},"+
                    "{\"api.oauth.systoon.com\":[\"https:\\/\\/useroauth.svc.example\"]},"+
                    "{\"new.user.systoon.com\":[\"https:\\/\\/203.0.113.61:27002\"]},"+
                    "{\"new.org.systoon.com\":[\"https:\\/\\/203.0.113.61:27003\"]},"+
                    "{\"api.new.groupchat.systoon.com\":[\"https:\\/\\/203.0.113.61:28062\"]},"+
                    "{\"new.group.systoon.com\":[\"https:\\/\\/203.0.113.61:27006\"]},"+
                    "{\"new.contact.systoon.com\":[\"https:\\/\\/203.0.113.61:27004\"]},"+
                    "{\"new.card.systoon.com\":[\"https:\\/\\/203.0.113.61:27007\"]},"+
                    "{\"api.resource.systoon.com\":[\"https:\\/\\/203.0.113.61:28064\\/multi\"]},"+
                    "{\"api.mix.systoon.com\":[\"https:\\/\\/203.0.113.61:27009\"]},"+
                    "{\"api.mctoon.systoon.com\":[\"https:\\/\\/203.0.113.61:28092\"]},"+
                    "{\"update.ios.systoon.com\":[\"https:\\/\\/203.0.113.61:28069\"]},"+
                    "{\"api.initialapp.systoon.com\":[\"https:\\/\\/203.0.113.61:27005\"]},"+
                    "{\"api.im.token.systoon.com\":[\"https:\\/\\/203.0.113.61:28062\"]},"+
                    "{\"api.im.systoon.com\":[\"http:\\/\\/203.0.113.60:20001\"]},"+
                    "{\"ibeacon.toon.mobi\":[\"https:\\/\\/ibeacon.edge.example\"]},"+
                    "{\"api.feed.systoon.com\":[\"https:\\/\\/apifeed.svc.example\"]},"+
                    "{\"api.facebag.systoon.com\":[\"https:\\/\\/203.0.113.61:28084\"]},"+
                    "{\"api.appdown.systoon.com\":[\"https:\\/\\/203.0.113.61:28088\\/download\"]},"+
                    "{\"dcdyapp.xiaotoon.com\":[\"t200dcdyapp.mini.example\"]},"+
                    "{\"da.syswin.com\":[\"https:\\/\\/203.0.113.61:27443\"]},"+
                    "{\"api.css.systoon.com\":[\"https:\\/\\/203.0.113.61:28067\"]},"+
                    "{\"api.ownercommittee.systoon.com\":[\"https:\\/\\/203.0.113.61:28073\"]},"+
                    "{\"api.community.systoon.com\":[\"https:\\/\\/203.0.113.61:28073\"]},"+
                    "{\"api.collect.systoon.com\":[\"https:\\/\\/203.0.113.61:27010\"]},"+
                    "{\"cardsearch.systoon.com\":[\"https:\\/\\/cardsearch.svc.example\"]},"+
                    "{\"api.bjtoonauthcard.systoon.com\":[\"https:\\/\\/bjauthcard.svc.example\"]},"+
                    "{\"api.bjtoon.systoon.com\":[\"https:\\/\\/203.0.113.61:28092\"]},"+
                    "{\"beacon.toon.mobi\":[\"https:\\/\\/beacon.edge.example\"]},"+
                    "{\"authentication.dev.systoon.com\":[\"https:\\/\\/203.0.113.61:28077\\/authen\"]},"+
                    "{\"api.app.systoon.com\":[\"https:\\/\\/203.0.113.61:28092\"]},"+
                    "{\"api.credit.systoon.com\":[\"https:\\/\\/bjcredit.svc.example\"]},"+
                    "{\"apatch.systoon.com\":[\"https:\\/\\/203.0.113.61:28069\"]}"+
            "],\"version\":0}";

    /**
     * Base router entry for the test setup, stored under a basicRouter array instead of domain and
     * with no version field. It uses the same single-key object holding a one-element address
     * array as the domain tables, so the same parsing handles both shapes once the top-level key
     * differs. The test address carries an http scheme, matching the rest of the test table.
     */
    public static final String ROUTER_SERVER_TEST = "{\"basicRouter\":[{\"app.systoon.com\":[\"http:\\/\\/p100.api.router.svc.example\"]}]}";

    /**
     * Online counterpart of the base router entry, written like most ROUTER_INFO_ONLINE values as
     * a bare host with no scheme. Joining it with a path therefore needs a scheme supplied from
     * elsewhere, whereas the test form already includes one.
     */
    public static final String ROUTER_SERVER_ONLINE = "{\"basicRouter\":[{\"app.systoon.com\":[\"api.router.svc.example\"]}]}";

    public static final String ROUTER_SERVER_ONLINE_HTTPS = "{\"basicRouter\":[{\"app.systoon.com\":[\"https:\\/\\/apirouter.svc.example\"]}]}";

}
