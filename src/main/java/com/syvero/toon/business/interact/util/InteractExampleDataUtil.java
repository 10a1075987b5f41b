/*
 * Builds fixed sample ToonTrends lists for the topic, things and news screens. Each entry comes
 * from getData, which fills a trend with constant ids, counts and time. getData also stores a
 * location and an InteractMainListContent on the trend as JSON strings made by Gson. The showtype
 * passed in decides how many images the content holds. The static index carries over between
 * calls, so type 14 entries cycle through five image URLs.
 */
package com.syvero.toon.business.interact.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syvero.toon.business.interact.bean.ImageContentItem;
import com.syvero.toon.business.interact.bean.InteractMainListContent;
import com.syvero.toon.business.trends.bean.ToonTrends;
import com.syvero.toon.business.trends.bean.TrendsLocationItem;

import java.util.ArrayList;
import java.util.List;

public class InteractExampleDataUtil {

    /**
     * Position in the five-URL list used for showtype 14; it is public and static, so it keeps
     * advancing across every list build and outside code can change it.
     */
    public static int index = 0;
    // 话题列表数据
    public static List<ToonTrends> getTopicList() {
        // Nine identical type-16 entries; each gets three images from getImageContentList.
        List<ToonTrends> list = new ArrayList<>();
        list.add(getData(16));
        list.add(getData(16));
        list.add(getData(16));
        list.add(getData(16));
        list.add(getData(16));
        list.add(getData(16));
        list.add(getData(16));
        list.add(getData(16));
        list.add(getData(16));
        return list;
    }

    // 事物列表数据
    public static List<ToonTrends> getThingsList() {
        List<ToonTrends> list = new ArrayList<>();
        // Each type-14 entry takes the next rotating URL: if index starts at 0, these six calls
        // use positions 0, 1, 2, 3, 4, 0, and the later type-14 call in the second group uses 1.
        list.add(getData(14));
        list.add(getData(14));
        list.add(getData(14));
        list.add(getData(14));
        list.add(getData(14));
        list.add(getData(14));

        // The second group mixes types, so the list shows the 15, 16, 13 and 14 layouts together.
        list.add(getData(15));
        list.add(getData(16));
        list.add(getData(13));
        list.add(getData(14));
        list.add(getData(15));
        list.add(getData(16));

        return list;
    }

    // 快讯类表数据
    public static List<ToonTrends> getNewsList() {
        List<ToonTrends> list = new ArrayList<>();
        // Types 9 to 12 are repeated three times; type 9 yields two images and 10, 11 and 12 yield
        // three each.
        list.add(getData(9));
        list.add(getData(10));
        list.add(getData(11));
        list.add(getData(12));

        list.add(getData(9));
        list.add(getData(10));
        list.add(getData(11));
        list.add(getData(12));

        list.add(getData(9));
        list.add(getData(10));
        list.add(getData(11));
        list.add(getData(12));
        return list;
    }

    public static ToonTrends getData(int showtype) {
        ToonTrends trend = new ToonTrends();

        trend.setFrom("c_145377363556159");
        trend.setTo("c_145377363556159");

        trend.setRssId("58da398de4b0da5d037fedd7");
        trend.setShowType(showtype);
        trend.setCreateTime(Long.parseLong("1490696589850"));
        trend.setLikeCount(33);
        trend.setLikeStatus(0);
        trend.setCommentCount(22);
        trend.setAppId("0");
        trend.setAuthorId("c_145377363556159");

        TrendsLocationItem item = new TrendsLocationItem();
        item.setAddress("示例路1号");
        item.setLatitude("39.4");
        item.setLongitude("116.3");

        // The location is serialized with Gson and stored as a string, so readers must parse it
        // back from JSON.
        Gson gson = new GsonBuilder().create();
        String locationJsonStr = gson.toJson(item);
        trend.setLocation(locationJsonStr);

        Gson gsonRss = new GsonBuilder().create();
        // The content JSON depends on showtype only through its media list; title, nums, source
        // and type are constant.
        String rssJsonStr = gsonRss.toJson(getRssContent(showtype));
        trend.setRssContent(rssJsonStr);

        return trend;
    }

    public static InteractMainListContent getRssContent(int showtype) {
        InteractMainListContent content = new InteractMainListContent();
        content.setTitle("中华人民共和国");
        content.setNums("234");
        content.setSource("央视网");
        content.setType("民生");
        content.setMediaList(getImageContentList(showtype));
        return content;
    }

    public static List<ImageContentItem> getImageContentList(int showtype) {
        List<ImageContentItem> imgList = new ArrayList<>();

        ImageContentItem item = new ImageContentItem();
        // Three layouts: 14 gives one image chosen by index, 9 and 13 give two, and any other
        // type, such as 10 or 16, gives three.
        if (showtype == 14) {
            List<String> list = new ArrayList<>();
            list.add("http://scloud.sample.example/f/BoLHEBtyT8aBiMUdsk00OIz3bgoztILcr8l8OYsZQ6Evj.jpg");
            list.add("http://scloud.sample.example/f/WZvzGGMY6eqJqfKB4Qdnp5TZPrRIe6RO7YVJxGtY5jsvj.jpg");
            list.add("http://scloud.sample.example/f/UMlKMuuQ8omXaaafbdTYLjD4LO21XKc8R+R+Hd5bhWgvj.jpg");
            list.add("http://scloud.sample.example/f/UfxW-XLJaVq1LKEjqhi34tzWWSq3LwUixu9YjkSr8gUvj.jpg");
            list.add("http://scloud.sample.example/f/qEgMLQhF0wD+GTTHkYarQ+iXdunJALxVjLDE-Remc6cvj.jpg");
            String url = list.get(index);
            // Wraps after the fifth URL: index 4 becomes 5 and is reset to 0, so the next list.get
            // stays within 0..4.
            index++;
            if (index >= 5) {
                index = 0;
            }
            item.setImageUrl(url);
            item.setText("上海");
            item.setLinkUrl("http://www.baidu.com");
            imgList.add(item);
        } else if (showtype != 9 && showtype != 13) {
            item.setImageUrl("http://172.28.18.242/f/R8p3Gxqdf4-yHmv9979ciVRIejyGXG85WFYnr0ffB98fF.jpg");
            item.setText("北京");
            item.setLinkUrl("http://www.baidu.com");
            imgList.add(item);

            ImageContentItem item1 = new ImageContentItem();
            item1.setImageUrl("http://172.28.18.242/f/R8p3Gxqdf4-yHmv9979ciVRIejyGXG85WFYnr0ffB98fF.jpg");
            item1.setText("上海");
            item1.setLinkUrl("http://www.baidu.com");
            imgList.add(item1);

            ImageContentItem item2 = new ImageContentItem();
            item2.setImageUrl("http://172.28.18.242/f/QF4HUu5PVmH6ZaQP2PI-XbGLKixU9T7U+cY0uPl6RBAfF.jpg");
            item2.setText("广州");
            item2.setLinkUrl("http://www.baidu.com");
            imgList.add(item2);
        } else {
            item.setImageUrl("http://172.28.18.242/f/R8p3Gxqdf4-yHmv9979ciVRIejyGXG85WFYnr0ffB98fF.jpg");
            item.setText("上海");
            item.setLinkUrl("http://www.baidu.com");
            imgList.add(item);

            ImageContentItem item2 = new ImageContentItem();
            item2.setImageUrl("http://172.28.18.242/f/QF4HUu5PVmH6ZaQP2PI-XbGLKixU9T7U+cY0uPl6RBAfF.jpg");
            item2.setText("广州");
            item2.setLinkUrl("http://www.baidu.com");
            imgList.add(item2);
        }
        return imgList;
    }
}
