/*
 * Builds fixed sample data for the what's-new prompt: one prompt of type "all" with a maybe-later
 * threshold of 2 and two pages in order. Both pages have an image link, a title, a long repeated
 * subtitle and button labels. Only the second page sets a link for its next button. Each call
 * builds new objects, so callers may change the returned list.
 */
package com.telrozo.core.util;

import com.telrozo.core.data.response.SettingsResponse;

import java.util.ArrayList;
import java.util.List;

public class CommonStubData {
    public static List<SettingsResponse.Prompt> getWhatsNewPrompt(){
        List<SettingsResponse.Prompt> promptList=new ArrayList<>();
        SettingsResponse.Prompt prompt=new SettingsResponse.Prompt();
        // Every call returns the same id, 12345, so anything that tracks prompts by id treats the
        // results of separate calls as one prompt.
        prompt.setId(12345);
        prompt.setType("all");
        prompt.setMaybeLaterThreshold(2);
        prompt.setDescription("Test description...");

        SettingsResponse.PromptPage promptPage=new SettingsResponse.PromptPage();
        promptPage.setImage("http://stub.example/live//versioned-images/whats-new/1242x600/1/favourites.png");
        promptPage.setTitle("Hello Test Android. What's new prompt testing with mock data.. Demoapp. Demoleague.");
        promptPage.setSubtitle("This is for the whats new prompt testing. This is for the whats new prompt testing. This is for the whats new prompt testing. This is for the whats new prompt testing. This is for the whats new prompt testing. This is for the whats new prompt testing. This is for the whats new prompt testing. This is for the whats new prompt testing.");
        promptPage.setNextButtonTitle("Yes");
        promptPage.setBackButtonTitle("No");

        SettingsResponse.PromptPage promptPage2=new SettingsResponse.PromptPage();
        promptPage2.setImage("http://stub.example/live//versioned-images/whats-new/1242x600/1/worldcup.png");
        promptPage2.setTitle("Hello Test Android.1  1  What's new prompt testing with mock data.. Demoapp. Demoleague.");
        promptPage2.setSubtitle("This is for the whats new prompt testing. This is for the whats new prompt testing. This is for the whats new prompt testing. This is for the whats new prompt testing. This is for the whats new prompt testing. This is for the whats new prompt testing. This is for the whats new prompt testing. This is for the whats new prompt testing.");
        promptPage2.setNextButtonTitle("google");
        promptPage2.setBackButtonTitle("No");
        promptPage2.setNextButtonUrl("https://www.google.com");

        // Pages are shown in the order they are added: the page with the favourites image comes
        // first, and the page whose next button carries a link comes second.
        List<SettingsResponse.PromptPage> pages=new ArrayList<>();
        pages.add(promptPage);
        pages.add(promptPage2);
        prompt.setPages(pages);

        promptList.add(prompt);

        return promptList;
    }
}
