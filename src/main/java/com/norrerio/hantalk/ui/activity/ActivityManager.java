package com.norrerio.hantalk.ui.activity;

import android.app.Activity;
import android.content.Context;

import com.norrerio.hantalk.util.Logger;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Registry of activities in two structures: a list in registration order, and per-tag groups. Each
 * registered activity is in the list once and in one group. A null tag always maps to "".
 */
public final class ActivityManager {
    private static final String TAG = "ActivityManager";

    private static volatile ActivityManager instance = null;

    /**
     * 현재 등록된 엑티비티를 순서대로 저장하는 List
     */
    private final ArrayList<Activity> mAllActivityList = new ArrayList<>();

    /**
     * 현재 저장된 엑티비티가 어느 그룹(tag)명에 속하는지 저장하는 Hashtable
     */
    private final Hashtable<String, ArrayList<Activity>> mTaggedActivityList = new Hashtable<>();
    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * Activity 를 인자로 받아 List 하나와 Hashtable 하나에 각각 저장
     *
     * @param activity Activity 클래스
     * @param tag Activity 등록 태그
     */
    public void addActivity(Activity activity, String tag){
        // The duplicate check spans every tag, so an activity can be registered under only one
        // tag.
        if (mAllActivityList.indexOf(activity) != -1) {
            Logger.w(TAG, "Already added");
            return;
        }
        String tag2 = tag == null ? "":tag; // 태그가 없을 경우 디폴트 태그명 설정

        mAllActivityList.add(activity);
        if (mTaggedActivityList.get(tag2) == null) {
            mTaggedActivityList.put(tag2, new ArrayList<Activity>());
        }
        mTaggedActivityList.get(tag2).add(activity);
    }

    /**
     * 등록된 엑티비티 전체를 등록 순서대로 복사한 리스트를 반환
     *
     * @return Activity List
     */
    public ArrayList<Activity> getAllActivityList() {
        // A copy is returned, so callers can loop over it while entries are removed here.
        ArrayList<Activity> xActivityList = new ArrayList<>();
        xActivityList.addAll(mAllActivityList);

        return xActivityList;
    }

    /**
     * 특정 tag name 에 등록된 엑티비티를 등록 순서대로 복사한 리스트를 반환
     *
     * @param tag Activity 등록 태그
     * @return Activity List
     */
    public ArrayList<Activity> getActivityList(String tag) {
        String tag2 = tag != null ? tag : ""; //To set default tag for null tag
        ArrayList<Activity> xListToBeReturned = new ArrayList<>();
        if (mTaggedActivityList.get(tag2) != null) {
            xListToBeReturned.addAll(mTaggedActivityList.get(tag2));
        }

        return xListToBeReturned;
    }

    public void finishAllActivity() {
        for (Activity activity : mAllActivityList) {
            activity.finish();
        }
        // Both structures are emptied together, so no group keeps a finished activity.
        mAllActivityList.clear();
        mTaggedActivityList.clear();
    }


    public void finishAllActivityOfTag(String tag) {
        String tag2 = tag != null ? tag : ""; //To set default tag for null tag
        if (mTaggedActivityList.get(tag2) == null) {
            return;
        }
        for (Activity activity : mTaggedActivityList.get(tag2)) {
            activity.finish();
        }
        rmActivity(tag2);
    }

    /**
     * 가장 마지막에 등록된 엑티비티를 반환 (등록된 엑티비티가 없으면 null)
     */
    public Activity getTopActivity(Context context) {
        Activity topActiv = null;
        try {
            // With an empty list the index is -1 and get() throws; that is caught so null is
            // returned.
            topActiv = mAllActivityList.get(mAllActivityList.size() - 1);
        } catch (IndexOutOfBoundsException ignored) {
        }

        return topActiv;
    }

    /**
     * 등록된 엑티비티를 삭제
     */
    public void rmActivity(Activity activity, String tag) {
        String tag2 = tag != null ? tag : ""; //To set default tag for null tag

        // The activity leaves the ordered list only if it was found under this tag. With a wrong
        // tag, both structures stay unchanged.
        if (mTaggedActivityList.get(tag2) != null)
            if (mTaggedActivityList.get(tag2).remove(activity)) {
                mAllActivityList.remove(activity);
            }
    }


    public void rmActivity(String tag) {
        Logger.e(TAG,"rmActivity1 " + tag);
        String tag2 = tag != null ? tag : ""; //To set default tag for null tag
        if (mTaggedActivityList.get(tag2) != null) {
            ArrayList<Activity> activityList = mTaggedActivityList.get(tag2);
            for (Activity activity : activityList) {
                // Each activity appears once in the list, so one remove() per activity is enough.
                mAllActivityList.remove(activity);
            }
            mTaggedActivityList.remove(tag2);
        }
    }
}
