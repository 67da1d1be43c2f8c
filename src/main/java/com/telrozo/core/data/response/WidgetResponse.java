/*
 * Widget feed reply whose BaseResponse payload is WidgetFeedContent, stored in the public content
 * field.
 */
package com.telrozo.core.data.response;

import com.telrozo.core.data.WidgetMatch;

import java.util.List;

public class WidgetResponse extends BaseResponse<WidgetResponse.WidgetFeedContent> {

    /**
     * The JSON mapper assigns this directly from key "c".
     */
    public WidgetFeedContent content;

    /**
     * 返回内容。
     * @return the c
     */
    @Override
    public WidgetFeedContent getContent() {
        return content;
    }


    /**
     * The JSON key for widgetMatchList is "matches"; null means the key was absent or not an
     * array.
     */
    public static class WidgetFeedContent {

        private List<WidgetMatch> widgetMatchList;

        public List<WidgetMatch> getWidgetMatchList() {
            return widgetMatchList;
        }

        public void setWidgetMatchList(List<WidgetMatch> widgetMatchList) {
            this.widgetMatchList = widgetMatchList;
        }

    }
}
