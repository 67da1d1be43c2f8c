// Stand-in for the Brightcove player SDK: one playable rendition of a video (its URL and delivery type).
package com.brightcove.player.model;

public class Source {
    private final String url;
    private final String deliveryType;

    public Source(String url, String deliveryType) {
        this.url = url;
        this.deliveryType = deliveryType;
    }

    public String getUrl() {
        return url;
    }

    public String getDeliveryType() {
        return deliveryType;
    }
}
