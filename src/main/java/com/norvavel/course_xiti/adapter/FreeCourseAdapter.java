/*
 * Fills a ListView with free courses. Each row shows a bold title, an organization name and a
 * rounded cover image. getView inflates a row, binds a new CourseViewHolder and stores it in the
 * view's tag. For recycled rows it reuses that holder by swapping in the course and binding again.
 * A null course list becomes an empty one at construction, while setCourses replaces the list
 * without notifying the view.
 */
package com.norvavel.course_xiti.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.norvavel.course_xiti.R;
import com.norvavel.course_xiti.base.UrlConfig;
import com.norvavel.course_xiti.bean.FreeCourseBean;
import com.libs.baselibs.imageloader.glide.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class FreeCourseAdapter extends BaseAdapter {
    private Context context;
    private FragmentActivity activity;
    private LayoutInflater inflater;
    private List<FreeCourseBean.ListBean> courses;


    public List<FreeCourseBean.ListBean> getCourses() {
        return courses;
    }

    public void setCourses(List<FreeCourseBean.ListBean> courses) {
        this.courses = courses;
    }

    public FreeCourseAdapter(Context context, FragmentActivity activity, List<FreeCourseBean.ListBean> courses) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.activity = activity;
        // Replacing null with an empty list lets getCount and getItem run without null checks.
        if (courses == null) {
            this.courses = new ArrayList<>();
        } else {
            this.courses = courses;
        }
    }

    @Override
    public int getCount() {
        if (courses.size() <= 0) {
            return 0;
        } else {
            return courses.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row gets a holder that is bound at once and kept as the tag; a recycled row reuses
        // its tag's holder with the new course.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_freelive, null);

            CourseViewHolder viewHolder = new CourseViewHolder(convertView, activity, courses.get(position));
            viewHolder.bind();
            convertView.setTag(viewHolder);
        } else {
            CourseViewHolder viewHolder = (CourseViewHolder) convertView.getTag();
            viewHolder.setCourse(courses.get(position));

        }
        return convertView;
    }

    public class CourseViewHolder {
        private FragmentActivity activity;
        public TextView titleView;
        public TextView orgView;
        public ImageView courseImage;
        public ImageView tagImage;
        FreeCourseBean.ListBean course;

        public CourseViewHolder(View view, FragmentActivity activity, FreeCourseBean.ListBean course) {
            this.course = course;
            this.activity = activity;
            titleView = (TextView) view.findViewById(R.id.tv_title);
            orgView = (TextView) view.findViewById(R.id.tv_org_name);
            courseImage = (ImageView) view.findViewById(R.id.iv_course_img);
            tagImage = (ImageView) view.findViewById(R.id.iv_groupbu_Label);

        }

        void bind() {
            // Concatenating "" turns a null class name into the text "null" instead of throwing.
            titleView.setText(course.getClass_name() + "");
            // Fake bold thickens the drawn text through the paint, without needing a bold
            // typeface.
            titleView.getPaint().setFakeBoldText(true);
            orgView.setText(course.getOrgName());
            // The text above is always updated, but the image load is skipped while the activity
            // is finishing.
            if (activity.isFinishing()) {
                return;
            } else {
                // The request caches on disk with strategy ALL, shows default_bag until the image
                // arrives, rounds every corner with the values 10 and 0, and cross-fades the
                // result in.
                Glide.with(activity).load(UrlConfig.joinUrl("", course.getClass_img()))
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.default_bag)
                                .transform(new RoundedCornersTransformation(FreeCourseAdapter.this.activity, 10, 0, RoundedCornersTransformation.CornerType.ALL)))
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(courseImage);
            }



        }

        /**
         * Swaps the course and binds again at once; getView relies on this for recycled rows.
         */
        public void setCourse(FreeCourseBean.ListBean course) {
            this.course = course;
            bind();
        }
    }
}
