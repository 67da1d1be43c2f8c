/*
 * Models the one-stream response: content under JSON key "c" holds lists of groups, teams and
 * sources, each reached through a plain getter and setter.
 */
package com.telrozo.core.data.response;

import com.telrozo.core.data.OneStreamGroup;
import com.telrozo.core.data.OneStreamSource;
import com.telrozo.core.data.OneStreamTeam;
import com.squareup.moshi.Json;

import java.util.List;

public class OneStreamResponse extends BaseResponse<OneStreamResponse.OneStreamFeedContent> {

    /**
     * Moshi maps this field to key "c", and getContent overrides the parent's accessor to return
     * it.
     */
    @Json(name = "c")
    public OneStreamFeedContent content;

    @Override
    public OneStreamFeedContent getContent() {
        return content;
    }

    public static class OneStreamFeedContent {

        /**
         * Each list is null until assigned, and the getters return it as is.
         */
        List<OneStreamGroup> groups;
        List<OneStreamTeam> teams;
        List<OneStreamSource> sources;

        public List<OneStreamGroup> getGroups() {
            return groups;
        }

        public void setGroups(List<OneStreamGroup> groups) {
            this.groups = groups;
        }

        public List<OneStreamTeam> getTeams() {
            return teams;
        }

        public void setTeams(List<OneStreamTeam> teams) {
            this.teams = teams;
        }

        public List<OneStreamSource> getSources() {
            return sources;
        }

        public void setSources(List<OneStreamSource> sources) {
            this.sources = sources;
        }
    }

}
