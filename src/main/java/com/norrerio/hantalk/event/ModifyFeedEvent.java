/*
 * Applies an edit request to an existing FeedInfo: it copies fields across, extracts mention ids
 * from the text, and emits the same FeedInfo object on a PublishSubject held by a lazily created
 * shared instance.
 */
package com.norrerio.hantalk.event;

import com.norrerio.hantalk.network.bean.FeedInfo;
import com.norrerio.hantalk.network.bean.WriteFeedRequest;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class ModifyFeedEvent {


    private final PublishSubject<FeedInfo> mSubject = PublishSubject.create();


    private static ModifyFeedEvent mInstance = null;


    private ModifyFeedEvent() {}


    public static ModifyFeedEvent getInstance() {


        if (mInstance == null) {


            mInstance = new ModifyFeedEvent();


        }


        return mInstance;


    }


    /**
     * The FeedInfo passed in is changed in place, and subscribers receive that same object.
     */
    public void buildFeed(FeedInfo info, WriteFeedRequest request) {

        info.title = request.title;
        info.text = request.text;
        info.accesses = request.accesses;

        // Matches "@{", then any characters other than '@' or '}', then "}", such as "@{a1|Name}".
        Pattern pattern = Pattern.compile("(@\\{[^@}]*\\})");
        Matcher matcher = pattern.matcher(request.text);

        // Replaces any previous mentions list, so mentions no longer present in the new text
        // disappear.
        info.mentions = new ArrayList<>();

        while (matcher.find()) {

            int start = matcher.start();
            int end = matcher.end();

            String mentionString = request.text.substring(start, end);

            // For "@{a1|Name}", splitting on '|' keeps "@{a1", and dropping the first two
            // characters leaves "a1".
            mentionString = mentionString.split("\\|")[0];

            mentionString = mentionString.substring(2);

            info.mentions.add(mentionString);
        }

        info.dateTitle = request.dateTitle;
        info.startDate = request.startDate;
        info.endDate = request.endDate;
        info.color = request.color;

        info.attachments = request.attachments;
        info.isSecret = request.isSecret;
        info.isMentioned = request.isMentioned;

        sendEvent(info);

    }


    public Observable<FeedInfo> getObservable() {


        return mSubject;


    }


    public void sendEvent(FeedInfo info) {


        mSubject.onNext(info);


    }


}
