/*
 * Holds the ask-the-expert feed: a response whose content is an AskTheExpertFeedContent with
 * display strings, current and next expert switches, a list of experts and a list of question
 * groups, each group holding questions. The JSON mappers fill these through the public no-argument
 * constructors and setters. The feed content can turn itself back into a JSON string and look up
 * an expert by id. Expert and Question can also be written to and rebuilt from an Android Parcel,
 * and Expert equality depends only on the id, which the lookup relies on.
 */
package com.telrozo.core.data.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telrozo.core.util.Utils;

import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

public class AskTheExpertResponse extends BaseResponse<AskTheExpertResponse.AskTheExpertFeedContent> {
    /**
     * Set directly by the response mapper from the "c" key and returned by getContent. It stays
     * null when the JSON has no "c" key or sends a non-object there.
     */
    public AskTheExpertFeedContent content;

    @Override
    public AskTheExpertResponse.AskTheExpertFeedContent getContent() {
        return content;
    }

    /**
     * Plain holder filled by its mapper; any field may be null when its key is missing from the
     * JSON.
     */
    public static class AskTheExpertFeedContent {

        private String backgroundColor;
        private String backgroundImage;
        private String bannerImage;
        private String titleImage;
        private String bannerImageLarge;
        private String meetTheTeamText;
        private String meetTheTeamImage;
        private String sponsorColor;

        private ExpertSwitch currentExpert;

        private ExpertSwitch nextExpert;

        private ArrayList<Expert> expertList;

        private ArrayList<QuestionGroup> questionGroupList;

        public AskTheExpertFeedContent() {

        }

        /**
         * Runs this object through the LoganSquare mapper for its class and returns the JSON text.
         * An IOException is logged through Timber and the method returns the empty string, so a
         * failure shows up as "" rather than as an exception.
         */
        public String serialize() {
            String res = "";
            try {
                res = LoganSquare.serialize(this);
            } catch (IOException e) {
                Timber.e(e, "Can't serialize");
            }
            return res;
        }

        public String getSponsorColor() {
            return sponsorColor;
        }

        public void setSponsorColor(String sponsorColor) {
            this.sponsorColor = sponsorColor;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getBackgroundImage() {
            return backgroundImage;
        }

        public void setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public String getBannerImage() {
            return bannerImage;
        }

        public void setBannerImage(String bannerImage) {
            this.bannerImage = bannerImage;
        }

        public String getTitleImage() {
            return titleImage;
        }

        public void setTitleImage(String titleImage) {
            this.titleImage = titleImage;
        }

        public String getBannerImageLarge() {
            return bannerImageLarge;
        }

        public void setBannerImageLarge(String bannerImageLarge) {
            this.bannerImageLarge = bannerImageLarge;
        }

        public String getMeetTheTeamText() {
            return meetTheTeamText;
        }

        public void setMeetTheTeamText(String meetTheTeamText) {
            this.meetTheTeamText = meetTheTeamText;
        }

        public String getMeetTheTeamImage() {
            return meetTheTeamImage;
        }

        public void setMeetTheTeamImage(String meetTheTeamImage) {
            this.meetTheTeamImage = meetTheTeamImage;
        }

        public ExpertSwitch getCurrentExpert() {
            return currentExpert;
        }

        public void setCurrentExpert(ExpertSwitch currentExpert) {
            this.currentExpert = currentExpert;
        }

        public ExpertSwitch getNextExpert() {
            return nextExpert;
        }

        public void setNextExpert(ExpertSwitch nextExpert) {
            this.nextExpert = nextExpert;
        }

        public ArrayList<Expert> getExpertList() {
            return expertList;
        }

        /**
         * Finds the expert whose id equals expertId. A throwaway Expert holding only the id is
         * searched for with indexOf, which calls its equals against each element, and equals
         * compares ids only. For a list with ids 3 and 7, getExpert(7) matches index 1 and returns
         * that element. A null expertId never matches, because equals returns false when its own
         * id is null, so the result is null. Any exception during the search also gives null.
         */
        public Expert getExpert(Integer expertId) {
            // A list that Utils.isEmpty reports as empty returns null before any search.
            if (Utils.isEmpty(expertList)) {
                return null;
            }
            int _index = -1;
            try {
                _index = expertList.indexOf(new Expert(expertId));
            } catch (Exception e) {
                return null;
            }

            return ( _index != -1) ? expertList.get(_index) : null;
        }

        public void setExpertList(ArrayList<Expert> expertList) {
            this.expertList = expertList;
        }

        public ArrayList<QuestionGroup> getQuestionGroupList() {
            return questionGroupList;
        }

        public void setQuestionGroupList(ArrayList<QuestionGroup> questionGroupList) {
            this.questionGroupList = questionGroupList;
        }
    }

    /**
     * One group of questions with a title and an expert id. In JSON both fields share the "name"
     * key, and the mapper tells them apart by value type.
     */
    public static class QuestionGroup {

        private Integer expertId;
        private String title;

        private ArrayList<Question> questions;

        public QuestionGroup() {
        }

        public QuestionGroup(String title, Integer expertId, ArrayList<Question> questions) {
            this.title = title;
            this.expertId = expertId;
            this.questions = questions;
        }

        public String getTitle() {
            return title;
        }

        public Integer getExpertId() {
            return expertId;
        }

        public ArrayList<Question> getQuestions() {
            return questions;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setExpertId(Integer expertId) {
            this.expertId = expertId;
        }

        public void setQuestions(ArrayList<Question> questions) {
            this.questions = questions;
        }

        @Override
        public String toString() {
            // Shows the group as its title, which is null when no title was set.
            return this.title;
        }
    }

    /**
     * A question entry that can be written to and rebuilt from a Parcel; all four of its fields
     * are strings.
     */
    public static class Question implements Parcelable{

        private String question;

        private String author;

        private String location;

        private String answer;

        public Question() { }

        public Question(String question, String author, String location, String answer) {
            this.question = question;
            this.author = author;
            this.location = location;
            this.answer = answer;
        }

        public String getQuestion() {
            return question;
        }

        public String getAuthor() {
            return author;
        }

        public String getLocation() {
            return location;
        }

        public String getAnswer() {
            return answer;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The fields are written in the same order the private Parcel constructor reads them.
            // Changing one order without the other swaps values between fields.
            dest.writeString(this.question);
            dest.writeString(this.author);
            dest.writeString(this.location);
            dest.writeString(this.answer);
        }

        /**
         * Android builds Questions from a Parcel through this public static field; newArray
         * supplies typed arrays of the requested size.
         */
        public static final Creator<Question> CREATOR = new Creator<Question>() {
            @Override
            public Question createFromParcel(Parcel in) {
                return new Question(in);
            }

            @Override
            public Question[] newArray(int size) {
                return new Question[size];
            }
        };

        private Question(Parcel in) {
            this.question = in.readString();
            this.author = in.readString();
            this.location = in.readString();
            this.answer = in.readString();
        }
    }

    /**
     * Describes one expert slot in the feed, used for both currentExpert and nextExpert. The id is
     * an Integer, so a missing id stays null.
     */
    public static class ExpertSwitch {

        private Integer expertID;
        private String expertName;
        private String expertHeading;
        private String switchOverDate;

        public ExpertSwitch() {
        }

        public Integer getExpertID() {
            return expertID;
        }

        public void setExpertID(Integer expertID) {
            this.expertID = expertID;
        }

        public String getExpertName() {
            return expertName;
        }

        public void setExpertName(String expertName) {
            this.expertName = expertName;
        }

        public String getExpertHeading() {
            return expertHeading;
        }

        public void setExpertHeading(String expertHeading) {
            this.expertHeading = expertHeading;
        }

        public String getSwitchOverDate() {
            return switchOverDate;
        }

        public void setSwitchOverDate(String switchOverDate) {
            this.switchOverDate = switchOverDate;
        }
    }

    /**
     * An expert profile whose equality is decided by id alone; it can be written to and read from
     * a Parcel.
     */
    public static class Expert implements Parcelable {
        private String image;
        private Integer expertID;
        private String name;
        private String bio;
        private String twitter;
        private String stats;
        private String twitterUrl;

        public Expert() {
        }

        /**
         * The arguments run id, name, bio, stats, twitter, twitterUrl, image, which differs from
         * the order of the fields.
         */
        public Expert(Integer expertID, String name, String bio, String stats, String twitter, String twitterUrl, String image) {
            this.expertID = expertID;
            this.name = name;
            this.bio = bio;
            this.twitter = twitter;
            this.stats = stats;
            this.twitterUrl = twitterUrl;
            this.image = image;
        }

        /**
         * Builds a probe holding only an id, which getExpert uses to search the list.
         */
        public Expert(Integer expertID) {
            this.expertID = expertID;
        }

        @Override
        public boolean equals(Object o) {
            if (expertID == null || o == null) {
                return false;
            }

            return expertID.equals(((Expert) o).expertID);
        }

        public String getTwitter() {
            return twitter;
        }

        public String getTwitterUrl() {
            return twitterUrl;
        }

        public String getStats() {
            return stats;
        }

        public Integer getExpertID() {
            return expertID;
        }

        public String getName() {
            return name;
        }

        public String getBio() {
            return bio;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setExpertID(Integer expertID) {
            this.expertID = expertID;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBio(String bio) {
            this.bio = bio;
        }

        public void setStats(String stats) {
            this.stats = stats;
        }

        public void setTwitter(String twitter) {
            this.twitter = twitter;
        }

        public void setTwitterUrl(String twitterUrl) {
            this.twitterUrl = twitterUrl;
        }

        /**
         * Builds the answer caption from the name. "James" gives "James' answer:", because a name
         * ending in "s" takes only an apostrophe, and "Anna" gives "Anna's answer:". A null or
         * empty name is returned as it is.
         */
        public String getNameForAnswer() {
            if (!TextUtils.isEmpty(name)) {
                // The match is case-sensitive, so a name ending in a capital "S" takes "'s".
                String lastChar = name.substring(name.length() - 1, name.length());
                if (lastChar.equals("s")) {
                    return name + "' answer:";
                } else {
                    return name + "'s answer:";
                }
            } else {
                return name;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue tags the id with its type, so a null id survives the trip. The strings
            // follow in the order the Parcel constructor reads them: name, bio, stats, twitter,
            // twitterUrl, image.
            dest.writeValue(expertID);
            dest.writeString(name);
            dest.writeString(bio);
            dest.writeString(stats);
            dest.writeString(twitter);
            dest.writeString(twitterUrl);
            dest.writeString(image);
        }

        public Expert (Parcel parcel) {
            // readValue needs a class loader and returns Object, hence the cast; a null written by
            // writeValue comes back as null.
            this.expertID = (Integer) parcel.readValue(Integer.class.getClassLoader());
            this.name = parcel.readString();
            this.bio = parcel.readString();
            this.stats = parcel.readString();
            this.twitter = parcel.readString();
            this.twitterUrl = parcel.readString();
            this.image = parcel.readString();
        }

        /**
         * Android rebuilds Experts from a Parcel through this public static field.
         */
        public static final Creator<Expert> CREATOR = new Creator<Expert>() {
            @Override
            public Expert createFromParcel(Parcel source) {
                return new Expert(source);
            }

            @Override
            public Expert[] newArray(int size) {
                return new Expert[size];
            }
        };
    }
}
