/*
 * Shows one person's record as a single scrolling list built from three sections in a fixed order:
 * default rows, then education rows, then appointment rows. The adapter caches each section's size
 * in the constructor. getItemViewType, the get*Item helpers and onBindViewHolder all turn a flat
 * position into a section and an index within it from those sizes. Every row inflates the same
 * layout, and the holder class picked for the view type shows only its own section's container.
 * When binding, a row shows the section title only if it is the first row of its section, and it
 * gets a bottom margin only if it is the last row of the education or appointment section.
 */
package com.norrerio.hantalk.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.GetPersonnelInfo;
import com.norrerio.hantalk.network.bean.HeaderAppointmentInfo;
import com.norrerio.hantalk.network.bean.HeaderDefaultInfo;
import com.norrerio.hantalk.network.bean.HeaderEducationInfo;
import com.norrerio.hantalk.util.DisplayUtils;

import java.util.ArrayList;

/**
 * 인사정보 Adapter Class.
 */
public class PersonnelInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These hold the same list instances found on mData; the adapter never copies or changes them.
     */
    private final ArrayList<HeaderDefaultInfo> mDefaultList;
    private final ArrayList<HeaderEducationInfo> mEducationList;
    private final ArrayList<HeaderAppointmentInfo> mAppointmentList;
    private final GetPersonnelInfo mData;

    /**
     * Read once in the constructor. If a list changes size later, item count, view types and index
     * offsets all stay at the old size.
     */
    private final int DEFAULT_LIST_SIZE;
    private final int EDUCATION_LIST_SIZE;
    private final int APPOINTMENT_LIST_SIZE;

    /**
     * RecyclerView reuses a holder only for rows with the same view type, so each value here maps
     * to one holder class.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_EDUCATION = 1;
    private static final int TYPE_APPOINTMENT = 2;

    /**
     * The pixel value of 15 dp, truncated to an int, computed once for all rows.
     */
    private final int BOTTOM_MARGIN_VALUE; // DP To PX

    /**
     * Resolved once from the context so binding does not look up strings for each row.
     */
    private final String DEFAULT_TITLE;
    private final String EDUCATION_TITLE;
    private final String APPOINTMENT_TITLE;

    /**
     * data and all three of its header lists must be non-null, since their sizes are read here. An
     * empty list just gives a section with no rows and no title.
     */
    @SuppressLint("InflateParams")
    public PersonnelInfoAdapter(Context context, GetPersonnelInfo data) {
        mData = data;
        mDefaultList = mData.header01;
        mEducationList = mData.header02;
        mAppointmentList = mData.header03;

        DEFAULT_LIST_SIZE = mDefaultList.size();
        EDUCATION_LIST_SIZE = mEducationList.size();
        APPOINTMENT_LIST_SIZE = mAppointmentList.size();

        BOTTOM_MARGIN_VALUE = (int) DisplayUtils.dpToPx(15.0F);

        DEFAULT_TITLE = context.getString(R.string.default_info);
        EDUCATION_TITLE = context.getString(R.string.education_history);
        APPOINTMENT_TITLE = context.getString(R.string.appointment_history);
    }

    /**
     * Subtracts both earlier sections; with 1 default and 2 education rows, position 4 maps to
     * appointment index 1.
     */
    private HeaderAppointmentInfo getAppointmentItem(int position) {
        return mAppointmentList.get(position - (DEFAULT_LIST_SIZE + EDUCATION_LIST_SIZE));
    }

    /**
     * Default rows come first, so the position is already the index.
     */
    private HeaderDefaultInfo getDefaultItem(int position) {
        return mDefaultList.get(position);
    }

    /**
     * With 1 default row, position 2 maps to education index 1.
     */
    private HeaderEducationInfo getEducationItem(int position) {
        return mEducationList.get(position - DEFAULT_LIST_SIZE);
    }

    @Override
    public int getItemCount() {
        // The total is the sum of the three cached sizes; with sizes 1, 2 and 3 there are 6 rows.
        return DEFAULT_LIST_SIZE + EDUCATION_LIST_SIZE + APPOINTMENT_LIST_SIZE;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks the boundaries in section order. With sizes 1, 2 and 3, position 0 is default, 1
        // and 2 are education, and 3 to 5 are appointment.
        if (position >= DEFAULT_LIST_SIZE) {
            if (position >= DEFAULT_LIST_SIZE + EDUCATION_LIST_SIZE) {
                return TYPE_APPOINTMENT;
            } else {
                return TYPE_EDUCATION;
            }
        } else {
            return TYPE_DEFAULT;
        }
    }

    /**
     * All three holders bind the same layout, which contains every section's container, so each
     * must hide the two it does not use.
     */
    class ViewDefaultItem extends RecyclerView.ViewHolder {
        @BindView(R.id.i_personnel_info_ll_title_container)
        LinearLayout llTitleContainer;
        @BindView(R.id.i_personnel_info_tv_title)
        TextView tvTitle;
        @BindView(R.id.i_personnel_info_ll_education_container)
        LinearLayout llEducationContainer;
        @BindView(R.id.i_personnel_info_ll_appointment_container)
        LinearLayout llAppointmentContainer;
        @BindView(R.id.i_personnel_info_ll_default_container)
        LinearLayout llDefaultContainer;

        // Content View
        @BindView(R.id.i_personnel_info_tv_emp_nm)
        TextView tvEmpNm;
        @BindView(R.id.i_personnel_info_tv_emp_no)
        TextView tvEmpNo;
        @BindView(R.id.i_personnel_info_tv_age_sex)
        TextView tvAgeSex;
        @BindView(R.id.i_personnel_info_tv_company_nm)
        TextView tvCompanyNm;
        @BindView(R.id.i_personnel_info_tv_org_nm)
        TextView tvOrgNm;
        @BindView(R.id.i_personnel_info_tv_grd_duty_nm)
        TextView tvGrdDutyNm;
        @BindView(R.id.i_personnel_info_tv_job_group_job_nm)
        TextView tvJobGroupJobNm;
        @BindView(R.id.i_personnel_info_tv_in_offi_yn)
        TextView tvInOffiYn;
        @BindView(R.id.i_personnel_info_tv_enter_sch)
        TextView tvEnterSch;
        @BindView(R.id.i_personnel_info_tv_group_ymd)
        TextView tvGroupYmd;
        @BindView(R.id.i_personnel_info_tv_comp_ymd)
        TextView tvCompYmd;
        @BindView(R.id.i_personnel_info_tv_org_period)
        TextView tvOrgPeriod;

        public ViewDefaultItem(View view) {
            super(view);

            // Fills the annotated fields below from the item view; they stay null until this call.
            ButterKnife.bind(this, view);

            // Done once here rather than per bind, because this holder is only ever reused for
            // default rows.
            llEducationContainer.setVisibility(View.GONE);
            llAppointmentContainer.setVisibility(View.GONE);
            llDefaultContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows only the education container. Its margin is reset on every bind, because a recycled
     * holder may carry the margin from the last row.
     */
    class ViewEducationItem extends RecyclerView.ViewHolder {
        @BindView(R.id.i_personnel_info_ll_title_container)
        LinearLayout llTitleContainer;
        @BindView(R.id.i_personnel_info_tv_title)
        TextView tvTitle;
        @BindView(R.id.i_personnel_info_ll_default_container)
        LinearLayout llDefaultContainer;
        @BindView(R.id.i_personnel_info_ll_appointment_container)
        LinearLayout llAppointmentContainer;
        @BindView(R.id.i_personnel_info_ll_education_container)
        LinearLayout llEducationContainer;

        // Content View
        @BindView(R.id.i_personnel_info_tv_end_ym)
        TextView tvEndYm;
        @BindView(R.id.i_personnel_info_tv_sch_nm)
        TextView tvSchNm;
        @BindView(R.id.i_personnel_info_tv_major_nm)
        TextView tvMajorNm;
        @BindView(R.id.i_personnel_info_tv_sch_grd_nm)
        TextView tvSchGrdNm;
        @BindView(R.id.i_personnel_info_tv_grad_nm)
        TextView tvGradNm;

        public ViewEducationItem(View view) {
            super(view);

            ButterKnife.bind(this, view);

            llDefaultContainer.setVisibility(View.GONE);
            llAppointmentContainer.setVisibility(View.GONE);
            llEducationContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows only the appointment container, with the same per-bind margin handling as the
     * education holder.
     */
    class ViewAppointmentItem extends RecyclerView.ViewHolder {
        @BindView(R.id.i_personnel_info_ll_title_container)
        LinearLayout llTitleContainer;
        @BindView(R.id.i_personnel_info_tv_title)
        TextView tvTitle;
        @BindView(R.id.i_personnel_info_ll_default_container)
        LinearLayout llDefaultContainer;
        @BindView(R.id.i_personnel_info_ll_education_container)
        LinearLayout llEducationContainer;
        @BindView(R.id.i_personnel_info_ll_appointment_container)
        LinearLayout llAppointmentContainer;

        // Content View
        @BindView(R.id.i_personnel_info_tv_cam_ymd)
        TextView tvCamYmd;
        @BindView(R.id.i_personnel_info_tv_appointment_company_nm)
        TextView tvAppointmentCompanyNm;
        @BindView(R.id.i_personnel_info_tv_appointment_org_nm)
        TextView tvAppointmentOrgNm;
        @BindView(R.id.i_personnel_info_tv_appointment_type_nm)
        TextView tvAppointmentTypeNm;

        public ViewAppointmentItem(View view) {
            super(view);

            ButterKnife.bind(this, view);

            llDefaultContainer.setVisibility(View.GONE);
            llEducationContainer.setVisibility(View.GONE);
            llAppointmentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches on the holder's class instead of on the view type. This works because
     * onCreateViewHolder gives each type exactly one holder class.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Visibility is set both ways on every bind: a recycled holder that last showed the title
        // must hide it again on later rows.
        if (holder instanceof ViewDefaultItem) {
            ((ViewDefaultItem) holder).llTitleContainer.setVisibility(position == 0 ?
                    View.VISIBLE : View.GONE);

            ((ViewDefaultItem) holder).tvTitle.setText(DEFAULT_TITLE);

            // Default rows take no bottom margin, unlike the other two sections.
            HeaderDefaultInfo data = getDefaultItem(position);

            ((ViewDefaultItem) holder).tvEmpNm.setText(data.empNm);
            ((ViewDefaultItem) holder).tvEmpNo.setText(data.empNo);
            ((ViewDefaultItem) holder).tvAgeSex.setText(data.ageSex);
            ((ViewDefaultItem) holder).tvCompanyNm.setText(data.companyNm);
            ((ViewDefaultItem) holder).tvOrgNm.setText(data.orgNm);
            ((ViewDefaultItem) holder).tvGrdDutyNm.setText(data.grdDutyNm);
            ((ViewDefaultItem) holder).tvJobGroupJobNm.setText(data.jobGroupJobNm);
            ((ViewDefaultItem) holder).tvInOffiYn.setText(data.inOffiYn);
            ((ViewDefaultItem) holder).tvEnterSch.setText(data.enterSch);
            ((ViewDefaultItem) holder).tvGroupYmd.setText(data.groupYmd);
            ((ViewDefaultItem) holder).tvCompYmd.setText(data.compYmd);
            ((ViewDefaultItem) holder).tvOrgPeriod.setText(data.orgPeriod);
        } else if (holder instanceof ViewEducationItem) {
            ((ViewEducationItem) holder).llTitleContainer.setVisibility(position ==
                    DEFAULT_LIST_SIZE ? View.VISIBLE : View.GONE);

            ((ViewEducationItem) holder).tvTitle.setText(EDUCATION_TITLE);

            // Only the last education row gets the bottom margin. With 1 default and 2 education
            // rows, that is position 2.
            // The cast requires the container's parent to be a LinearLayout; any other parent
            // throws ClassCastException.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((ViewEducationItem) holder).llEducationContainer.getLayoutParams();
            lp.bottomMargin = position == (DEFAULT_LIST_SIZE + EDUCATION_LIST_SIZE - 1) ?
                    BOTTOM_MARGIN_VALUE : 0;
            ((ViewEducationItem) holder).llEducationContainer.setLayoutParams(lp);

            // Data is fetched after the layout work; a position outside the education range would
            // throw IndexOutOfBoundsException here.
            HeaderEducationInfo data = getEducationItem(position);

            ((ViewEducationItem) holder).tvEndYm.setText(data.endYm);
            ((ViewEducationItem) holder).tvSchNm.setText(data.schNm);
            ((ViewEducationItem) holder).tvMajorNm.setText(data.majorNm);
            ((ViewEducationItem) holder).tvSchGrdNm.setText(data.schGrdNm);
            ((ViewEducationItem) holder).tvGradNm.setText(data.gradNm);
        } else if (holder instanceof ViewAppointmentItem) {
            ((ViewAppointmentItem) holder).llTitleContainer.setVisibility(position ==
                    DEFAULT_LIST_SIZE + EDUCATION_LIST_SIZE ? View.VISIBLE : View.GONE);

            ((ViewAppointmentItem) holder).tvTitle.setText(APPOINTMENT_TITLE);

            // Only the last row of the whole list gets the bottom margin. With 1, 2 and 3 rows per
            // section, that is position 5.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                    ((ViewAppointmentItem) holder).llAppointmentContainer.getLayoutParams();
            // Set to 0 on every other row, which removes a margin left over from the last
            // appointment row when a holder is recycled.
            lp.bottomMargin = position == (DEFAULT_LIST_SIZE + EDUCATION_LIST_SIZE + APPOINTMENT_LIST_SIZE - 1) ?
                    BOTTOM_MARGIN_VALUE : 0;
            ((ViewAppointmentItem) holder).llAppointmentContainer.setLayoutParams(lp);

            // Appointment rows share company and organization field names with default rows but
            // are bound to their own text views.
            HeaderAppointmentInfo data = getAppointmentItem(position);

            ((ViewAppointmentItem) holder).tvCamYmd.setText(data.camYmd);
            ((ViewAppointmentItem) holder).tvAppointmentCompanyNm.setText(data.companyNm);
            ((ViewAppointmentItem) holder).tvAppointmentOrgNm.setText(data.orgNm);
            ((ViewAppointmentItem) holder).tvAppointmentTypeNm.setText(data.typeNm);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout is inflated for every type; attaching is left to RecyclerView, so false
        // is passed while the parent still supplies layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_personnel_info,
                parent, false);

        if (viewType == TYPE_DEFAULT) {
            return new ViewDefaultItem(itemView);
        } else if (viewType == TYPE_EDUCATION) {
            return new ViewEducationItem(itemView);
        } else if (viewType == TYPE_APPOINTMENT) {
            return new ViewAppointmentItem(itemView);
        } else {
            // getItemViewType returns only the three known types, so this branch is reached only
            // for a view type that method never returns.
            return new ViewDefaultItem(itemView);
        }
    }
}
