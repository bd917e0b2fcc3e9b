/*
 * Shows a date-ordered list of items fetched from MeService. The first load covers 14 days before
 * to 14 days after today, and a fling to either end of the list loads the next 15 days past that
 * end. loadData(MeRequestModel) fills the shared mRequest from the saved Realm filter, calls the
 * service and, on success, adds the results through addAfter or addBefore according to mIsAfter,
 * records today's index and hands the item count to the presenter. Read, important and remove
 * actions change the adapter at once and then call the service, and important and remove are
 * undone if the call fails. onActivityCreated must run before any load, since it creates the
 * adapter, the service and the first mRequest.
 */
package com.norrerio.hantalk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.event.MeRefreshEvent;
import com.norrerio.hantalk.network.RetrofitSubscriber;
import com.norrerio.hantalk.network.api.MeService;
import com.norrerio.hantalk.network.bean.CommonBooleanResponse;
import com.norrerio.hantalk.network.bean.GetMeListResponse;
import com.norrerio.hantalk.network.bean.MeInfo;
import com.norrerio.hantalk.network.bean.MeMailDeleteRequest;
import com.norrerio.hantalk.network.bean.SetMeDateReadRequest;
import com.norrerio.hantalk.network.bean.SetMeResponse;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.realm.bean.MeCategory;
import com.norrerio.hantalk.realm.bean.MeFilter;
import com.norrerio.hantalk.ui.activity.MeDetailActivity;
import com.norrerio.hantalk.ui.adapter.MainMeListAdapter;
import com.norrerio.hantalk.ui.presenter.MainMainMePresenter;
import com.norrerio.hantalk.util.FileUtils;
import com.norrerio.hantalk.util.Logger;
import com.norrerio.hantalk.util.TimeUtils;
import com.norrerio.hantalk.util.ToastUtils;

import io.realm.RealmList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the adapter's click listener and as the view that MainMainMePresenter drives.
 */
public class MainMeFragment extends BaseFragment implements MainMeListAdapter.OnMeItemClickListener, MainMainMePresenter.View {
    private static final String TAG = "MainMeFragment";

    private   static final String ME_MAIL = "Mail";

    @BindView(R.id.f_main_me_rv_list)
    RecyclerView mRecyclerView;
    /**
     * Not bound by Butter Knife; it stays null until onActivityCreated, which is why onRefresh
     * checks it.
     */
    MainMeListAdapter mAdapter;
    @BindView(R.id.f_main_me_pb)
    ProgressBar mProgressBar;
    @BindView(R.id.f_main_me_rl_empty_container)
    RelativeLayout mRlEmptyContainer;

    private MainMainMePresenter mPresenter;
    private MeService mMeApi;
    /**
     * One request object shared by the scroll listener, onRefresh and both loadData methods, so a
     * load keeps the dates of the previous one unless it overwrites them.
     */
    private MeRequestModel mRequest;

    /**
     * Index, within the most recent response's list, of the first item dated today; it equals that
     * list's size when no item is dated today.
     */
    private int mTodayPosition;

    /**
     * Set to true on view creation and on refresh; the next successful load scrolls to
     * mTodayPosition once and clears it.
     */
    private boolean mIsFirstLoaded;
    /**
     * Starts false, so the first load goes through addBefore; loadData() and onRefresh leave it as
     * the last fling set it.
     */
    private boolean mIsAfter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflate(R.layout.f_main_me);

        // The presenter exists before setEvent subscribes, so refresh events and item callbacks
        // can reach it.
        mPresenter = new MainMainMePresenter(this);
        mIsFirstLoaded = true;

        setEvent();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter and the layout need context, so they are built here rather than in
        // onCreateView.
        mAdapter = new MainMeListAdapter(context);
        mAdapter.setOnMeItemClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Loads are triggered only on a state change to SETTLING, which means a fling, while the
        // first or last item is completely visible; slow drags that stop at an end never load
        // more.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastFirstPosition;
            boolean scrolledUp;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                scrolledUp = (firstPosition < lastFirstPosition);
                lastFirstPosition = firstPosition;

                // Top of the list reached: load the following days
                if (firstPosition == 0 && newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    try {
                        // On an empty list both positions are NO_POSITION (-1), so this branch is
                        // skipped, but the bottom branch below matches -1 == getItemCount() - 1,
                        // and the catch there handles getItem failing.
                        Date firstDate = TimeUtils.formatToDate(mAdapter.getItem(firstPosition).ReceivedDates, "yyyy-MM-dd HH:mm:ss.SSS");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(firstDate);
                        // Truncates the first item's time to 00:00:00.000 of its day D, which both
                        // ends of the new range are built from.
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        Date date = calendar.getTime();
                        calendar.setTime(date);
                        // Calendar is lenient, so a day past the month's end rolls over: a D of
                        // January 31 gives day 32, which becomes February 1.
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
                        mRequest.startDate = TimeUtils.formatToString(calendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                        calendar.setTime(date);
                        calendar.set(Calendar.HOUR_OF_DAY, 23);
                        calendar.set(Calendar.MINUTE, 59);
                        calendar.set(Calendar.SECOND, 59);
                        calendar.set(Calendar.MILLISECOND, 999);
                        // getTime makes the calendar compute the fields set above before the day
                        // is moved by 15.
                        calendar.setTime(calendar.getTime());
                        // For a first item on day D this requests startDate = D+1 00:00:00.000 and
                        // endDate = D+15 23:59:59.999.
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 15);
                        mRequest.endDate = TimeUtils.formatToString(calendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                        // The response to this request goes through addAfter, because loadData
                        // copies this flag when the request starts.
                        mIsAfter = true;
                        loadData(mRequest);
                    } catch (IndexOutOfBoundsException e) {
                        Logger.d("IndexOutOfBoundsException @@@ : ", "IndexOutOfBoundsException 1");
                    }
                }

                // Bottom of the list reached: load the preceding days
                if (lastPosition == mAdapter.getItemCount() - 1 && newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    try {
                        Date lastDate = TimeUtils.formatToDate(mAdapter.getItem(mAdapter.getItemCount() - 1).ReceivedDates, "yyyy-MM-dd HH:mm:ss.SSS");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(lastDate);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        Date date = calendar.getTime();
                        calendar.setTime(date);
                        // Negative days roll back into the previous month: a D of March 10 gives
                        // day -5, which becomes February 23 in a non-leap year.
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 15);
                        mRequest.startDate = TimeUtils.formatToString(calendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                        calendar.setTime(date);
                        calendar.set(Calendar.HOUR_OF_DAY, 23);
                        calendar.set(Calendar.MINUTE, 59);
                        calendar.set(Calendar.SECOND, 59);
                        calendar.set(Calendar.MILLISECOND, 999);
                        calendar.setTime(calendar.getTime());
                        // For a last item on day D this requests startDate = D-15 00:00:00.000 and
                        // endDate = D-1 at 23:59:59.999.
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
                        mRequest.endDate = TimeUtils.formatToString(calendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                        // The response to this request goes through addBefore.
                        mIsAfter = false;
                        loadData(mRequest);
                    } catch (IndexOutOfBoundsException e) {
                        Logger.d("IndexOutOfBoundsException @@@ : ", "IndexOutOfBoundsException 2");
                    }
                }
            }
        });

        // The service must exist before loadData() runs, and the scroll listener cannot fire
        // before that first load has also created mRequest.
        mMeApi = retrofit.create(MeService.class);

        // The initial load; its response is scrolled to today's position because mIsFirstLoaded is
        // still true.
        loadData();
    }

    /**
     * Today at 00:00 minus 14 days, formatted with its time zone offset; for a today of June 20
     * this is June 6 at 00:00:00.000.
     */
    private String getDefaultStartDate() {
        Calendar calendar = getTodayCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 14);
        return TimeUtils.formatToString(calendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    /**
     * Today at 00:00 plus 14 days, so the range ends at the start of that day, not its end; for
     * June 20 this is July 4 at 00:00:00.000.
     */
    private String getDefaultEndDate() {
        Calendar calendar = getTodayCalendar();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 14);
        return TimeUtils.formatToString(calendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    /**
     * The service receives these fields as separate arguments; the SerializedName keys only shape
     * the JSON written to the debug log.
     */
    private class MeRequestModel {
        @SerializedName("startDate")
        String startDate;
        @SerializedName("endDate")
        String endDate;
        @SerializedName("categories")
        String categories;
        @SerializedName("isRead")
        String isRead;
        @SerializedName("isImportant")
        String isImportant;
    }

    @Override
    public void moveScrollTop() {
        // The null check covers calls arriving after unbind; the scroll goes to today's index
        // rather than to position 0.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(mTodayPosition);
        }
    }

    private void notifyDataSetChanged() {
        // Emptying the recycled pool first means rows that need a holder after the change get a
        // newly created one instead of a pooled one.
        mRecyclerView.getRecycledViewPool().clear();
        mAdapter.notifyDataSetChanged();
    }

    private Calendar getTodayCalendar() {
        // A new Calendar on each call, set to the current day at 00:00:00.000 in the default time
        // zone, so callers can change it freely.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private void setEvent() {
        subscriptions.add(MeRefreshEvent.getInstance().getObservable()
                .subscribe(clearList -> {
                    Logger.d(TAG, "MeRefreshEvent: ");
                    if (clearList) {
                        mAdapter.clear();
                    }
                    onRefresh();
                }, Throwable::printStackTrace));
    }

    @Override
    public void setEmptyViewVisible() {
        mRecyclerView.setVisibility(View.GONE);
        mRlEmptyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEmptyViewInvisible() {
        mRecyclerView.setVisibility(View.VISIBLE);
        mRlEmptyContainer.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        // A new model replaces the shared one, so dates set by earlier flings or refreshes are
        // dropped; the filter fields are filled in by loadData(request).
        mRequest = new MeRequestModel();
        mRequest.startDate = getDefaultStartDate();
        mRequest.endDate = getDefaultEndDate();
        loadData(mRequest);
    }

    private void loadData(MeRequestModel request) {
        // The realm field may have been closed elsewhere; a new default instance is opened so the
        // filter can still be read.
        if (realm.isClosed()) {
            realm = RealmHelper.getInstance().getDefaultInstance();
        }

        // The bar is hidden again in onError or at the end of onSuccess.
        showLoading();

        MeFilter filter = RealmHelper.getInstance().getMeFilter(realm);
        StringBuilder sb = new StringBuilder();
        // The builder starts with one space, so length > 1 means a category has been added: no
        // checked category gives " ", and checked A and C give " A;C".
        sb.append(" ");

        if (filter != null) {
            RealmList<MeCategory> list = filter.getCategories();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                MeCategory meCategory = list.get(i);
                if (meCategory.isChecked()) {
                    // A ';' separates each checked category from the one before it.
                    if (sb.length() > 1) {
                        sb.append(";");
                    }
                    sb.append(meCategory.getBizSystem());
                }
            }

            // With a saved filter, the read and importance criteria come straight from it.
            request.isRead = filter.getRead();
            request.isImportant = filter.getImportance();
        } else {
            request.categories = " ";
            request.isRead = " ";
            request.isImportant = " ";
        }

        // categories always comes from the builder, so without a filter it is the single space as
        // well.
        request.categories = sb.toString();

        // Copied now so that a fling made while this request is in flight does not change which
        // add method its response uses.
        final boolean isAfter = mIsAfter;
        // The call runs on a new thread, and its result comes back on the main thread, where the
        // adapter and views are changed.
        mMeApi.getMeList(request.startDate, request.endDate, request.categories, request.isRead, request.isImportant)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<GetMeListResponse>() {
                    @Override
                    public void onError(String message, String code) {
                        // On failure only the bar is hidden; the adapter and mIsFirstLoaded stay
                        // as they were, so the next successful load still scrolls.
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(GetMeListResponse response) {
                        Calendar calendar = getTodayCalendar();
                        mTodayPosition = 0;
                        // Items are compared by day only, since both dates go through "yyyy-MM-dd".
                        // An unparsable date is logged and counted as not today.
                        for (MeInfo info : response.data.list) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
                            try {
                                Date todayDate = sdf.parse(sdf.format(calendar.getTime()));
                                Date receivedDate = sdf.parse(info.ReceivedDates);
                                if (todayDate.getTime() == receivedDate.getTime()) {
                                    break;
                                }
                            } catch (ParseException e) {
                                Logger.d(TAG, "ParseException loadData()");
                            }
                            mTodayPosition++;
                        }

                        // An empty response leaves the adapter unchanged but still refreshes the
                        // views and reports the count.
                        if (response.data.list.size() > 0) {
                            if (isAfter) {
                                mAdapter.addAfter(response.data.list);
                            } else {
                                mAdapter.addBefore(response.data.list);
                            }
                        }

                        notifyDataSetChanged();

                        if (mIsFirstLoaded) {
                            moveScrollTop();
                            mIsFirstLoaded = false;
                        }

                        // The count is the adapter's total after merging, not the size of this
                        // response.
                        mPresenter.checkData(mAdapter.getItemCount());

                        hideLoading();
                    }
                });

        // Logged after the call has started, so it shows the request as sent, using the
        // SerializedName keys.
        if (MyApplication.isDebug)
            Logger.d(TAG, "requestMe: " + new Gson().toJson(request));
    }

    @Override
    public void onRefresh() {
        // A non-null adapter also means mRequest is set, since onActivityCreated creates both
        // before returning.
        if (mAdapter == null) return;
        int listSize = mAdapter.getItemCount();
        if (listSize > 0) {
            // With items shown, the reload keeps their span: endDate is the end of the first
            // item's day, and startDate is 1 ms before the last item's time, so a last item at
            // 14:30:00.000 gives 14:29:59.999.
            Date firstDate = TimeUtils.formatToDate(mAdapter.getItem(0).ReceivedDates, "yyyy-MM-dd HH:mm:ss.SSS");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(firstDate);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            calendar.set(Calendar.MILLISECOND, 999);
            Date todayDate = calendar.getTime();
            mRequest.endDate = TimeUtils.formatToString(todayDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");

            Date lastDate = TimeUtils.formatToDate(mAdapter.getItem(listSize - 1).ReceivedDates, "yyyy-MM-dd HH:mm:ss.SSS");
            mRequest.startDate = TimeUtils.formatToString(lastDate.getTime() - 1, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            ((Calendar) calendar.clone()).set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 14);
            // An empty list reloads the default range of 14 days either side of today.
            mRequest.startDate = getDefaultStartDate();
            mRequest.endDate = getDefaultEndDate();
        }

        // The list stays empty until the response arrives; the response is then added through
        // whichever method mIsAfter last selected and is scrolled to today's index.
        mAdapter.clear();
        notifyDataSetChanged();

        mIsFirstLoaded = true;
        loadData(mRequest);
    }

    @Override
    public void showLongClickDialog(MeInfo item, int position, CharSequence[] array, boolean isImportant) {
        new AlertDialog.Builder(context)
                .setItems(array, (dialogInterface, i) -> {
                    switch (i) {
                        case 0:
                            onSetItemImportant(item, position, isImportant);
                            break;
                        case 1:
                            onRemoveItemClicked(item, position);
                            break;
                    }
                })
                .show();
    }

    /**
     * The presenter builds the menu for the item and shows it through showLongClickDialog.
     */
    @Override
    public void onItemLongClicked(MeInfo item, int position) {
        mPresenter.onMeItemLongClicked(item, position);
    }

    @Override
    public void onItemClicked(MeInfo item, int position) {
        // An item with an empty IsRead is only opened; it is neither marked read nor sent to the
        // server.
        if (!TextUtils.isEmpty(item.IsRead)) {
            if (item.IsRead.toLowerCase().equals("n")) {
                // An unread item's image URL gets "_read" before its extension, so "icon.png"
                // becomes "icon_read.png".
                String ext = FileUtils.getExtension(item.CategoryImageURL);
                item.CategoryImageURL = String.format("%s%s.%s",
                        item.CategoryImageURL.substring(0, item.CategoryImageURL.lastIndexOf(".")),
                        "_read", ext);
            }
            // The item is marked read locally, even if it was already "Y", and the server call is
            // made without waiting; its result is ignored either way.
            item.IsRead = "Y";
            mAdapter.notifyItemChanged(position);

            mMeApi.setMeRead(item.TodoID)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RetrofitSubscriber<SetMeResponse>() {
                        @Override
                        public void onError(String message, String code) {

                        }

                        @Override
                        public void onSuccess(SetMeResponse response) {

                        }
                    });
       }

        Logger.d(TAG, "item.MobileURL: " + item.MobileURL);
        // The item is opened or the toast is shown whatever its read state was.
        if (TextUtils.isEmpty(item.MobileURL)) {
            showToast(getString(R.string.not_found_url));
        } else {
            Intent intent = new Intent(context, MeDetailActivity.class);
            intent.putExtra("url", item.MobileURL);
            startActivity(intent);
        }
    }

    @Override
    public void onSetItemImportant(MeInfo item, int position, boolean isImportant) {
        // Optimistic toggle: an important item becomes "n" and any other becomes "y" before the
        // server answers.
        item.ImportanceFlag = isImportant ? "n" : "y";
        mAdapter.notifyItemChanged(position);

        mMeApi.setImportant(item.TodoID)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<SetMeResponse>() {
                    @Override
                    public void onError(String message, String code) {
                        // On failure the flag returns to its value from before the toggle, and the
                        // row is redrawn.
                        item.ImportanceFlag = isImportant ? "y" : "n";
                        mAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onSuccess(SetMeResponse response) {

                    }
                });
    }

    @Override
    public void onRemoveItemClicked(MeInfo item, int position) {
        // The item is removed before the server call; the posted full notify runs after the
        // removal is queued, so rows below it are bound again with their new positions.
        mAdapter.remove(position);
        mAdapter.notifyItemRemoved(position);
        mRecyclerView.post(() -> mAdapter.notifyDataSetChanged());

        if (item.Category.equals(ME_MAIL)) {
            MeMailDeleteRequest meMailDeleteRequest = new MeMailDeleteRequest();
            meMailDeleteRequest.ItemID = item.ItemID;
            meMailDeleteRequest.ChangeKey = item.ChangeKey;

            mMeApi.removeMail(meMailDeleteRequest)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RetrofitSubscriber<SetMeResponse>() {
                        @Override
                        public void onError(String message, String code) {
                            // A failed delete puts the item back at its old position and redraws
                            // the list the same way as the removal.
                            mAdapter.add(item, position);
                            mAdapter.notifyItemInserted(position);
                            mRecyclerView.post(() -> mAdapter.notifyDataSetChanged());
                        }

                        @Override
                        public void onSuccess(SetMeResponse response) {

                        }
                    });
        } else {
            mMeApi.remove(item.TodoID)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RetrofitSubscriber<SetMeResponse>() {
                        @Override
                        public void onError(String message, String code) {
                            mAdapter.add(item, position);
                            mAdapter.notifyItemInserted(position);
                            mRecyclerView.post(() -> mAdapter.notifyDataSetChanged());
                        }

                        @Override
                        public void onSuccess(SetMeResponse response) {

                        }
                    });
        }
    }

    @Override
    public void onReadAllClicked(MeInfo item, String category) {
        SetMeDateReadRequest request = new SetMeDateReadRequest();
        request.IsRead = "Y";
        // Marks every item of the given category as read on the server; a failure changes nothing,
        // and success reloads the shown range through onRefresh.
        mMeApi.setMeDateRead(category, request)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RetrofitSubscriber<CommonBooleanResponse>() {
                    @Override
                    public void onError(String message, String code) {

                    }

                    @Override
                    public void onSuccess(CommonBooleanResponse response) {
                        onRefresh();
                    }
                });

        if (MyApplication.isDebug)
            Logger.d(TAG, "requestDateRead: " + new Gson().toJson(request));
    }

    @Override
    public void showLoading() {
        // The bar is shown only for list loads; item actions update the list without it.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String message) {
        // Used for the message shown when a clicked item has no MobileURL.
        ToastUtils.show(message);
    }
}
