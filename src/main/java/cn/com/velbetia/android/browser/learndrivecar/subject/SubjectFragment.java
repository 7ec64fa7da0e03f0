/*
 * Renders a two-entry panel for one exam subject: a subject forum entry with a member count and
 * three circular images, and a wish-wall entry. onCreateView inflates the layout and wires both
 * entries. onActivityCreated then picks the subject from the host Intent's subjectId extra, sets
 * the heading, and asks SubjectServer.loadEntranceData for the count, images and forum ids. The
 * callback's outcome is kept in isSuccess, which clicks read: after success each entry opens
 * PostListActivity with a numeric forum id, otherwise with id -1 and a forum name instead.
 */
package cn.com.velbetia.android.browser.learndrivecar.subject;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.velbetia.android.browser.R;
import cn.com.velbetia.android.browser.learndrivecar.bean.ForumEntranceData;
import cn.com.velbetia.android.browser.learndrivecar.post.PostListActivity;
import cn.com.velbetia.android.browser.learndrivecar.ui.CircleImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

public class SubjectFragment extends Fragment {

    /**
     * Filled by the success callback; clicks read it only while isSuccess is true.
     */
    private ForumEntranceData data;
    private TextView common_text1, common_text3;
    private CircleImageView common_img1, common_img2, common_img3;
    /**
     * False until a response arrives, so early taps use the name-based fallback.
     */
    private boolean isSuccess;
    /**
     * Short subject name used as the fallback forum name; it stays null for a subjectId outside 1
     * to 4.
     */
    private String forumName;
    /**
     * Wish-wall forum id taken from the response's wish object.
     */
    private int wishId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subject_common_group, container, false);
        common_text1 = (TextView) view.findViewById(R.id.common_text1);
        common_text3 = (TextView) view.findViewById(R.id.common_text3);
        common_img1 = (CircleImageView) view.findViewById(R.id.common_img1);
        common_img2 = (CircleImageView) view.findViewById(R.id.common_img2);
        common_img3 = (CircleImageView) view.findViewById(R.id.common_img3);
        view.findViewById(R.id.subject_common_layout1).setOnClickListener(clickListener);
        view.findViewById(R.id.subject_common_layout2).setOnClickListener(clickListener);
        return view;
    }

    /**
     * Example: for subject 2 before any response, the forum entry opens with ("-1", "科二"); after a
     * success whose subject2 forumId is 57, it opens with ("57", null).
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.subject_common_layout1:
                    if (isSuccess) {
                        PostListActivity.startActivity(getActivity(), data.getForumId() + "", null, null);
                    } else {
                        PostListActivity.startActivity(getActivity(), "-1", forumName, null);
                    }
                    break;
                case R.id.subject_common_layout2:
                    if (isSuccess) {
                        PostListActivity.startActivity(getActivity(), wishId + "", null, null);
                    } else {
                        PostListActivity.startActivity(getActivity(), "-1", "许愿墙", null);
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Defaults to subject 1 when the extra is missing. The long is cast to int for both the
        // switch and the request, and an id outside 1 to 4 leaves the heading unchanged.
        final long subjectId = getActivity().getIntent().getLongExtra("subjectId", 1);
        switch ((int) subjectId) {
            case 1:
                common_text1.setText("科目一考友圈");
                forumName = "科一";
                break;
            case 2:
                common_text1.setText("科目二考友圈");
                forumName = "科二";
                break;
            case 3:
                common_text1.setText("科目三考友圈");
                forumName = "科三";
                break;
            case 4:
                common_text1.setText("科目四考友圈");
                forumName = "科四";
                break;
            default:
                break;
        }

        SubjectServer.loadEntranceData((int) subjectId, new SubjectServer.DataListener() {
            @Override
            public void onSuccess(JSONObject result) {
                isSuccess = true;
                // loadEntranceData reports success only when wish is present, so this lookup has
                // an object to read; optInt yields 0 if forumId is absent.
                wishId = result.optJSONObject("wish").optInt("forumId");
                data = SubjectServer.getEntranceDataFromJson((int) subjectId, result);
                // The count comes from the subject's total field, so an absent field shows 0.
                common_text3.setText(String.valueOf(data.getUserNum()));
                // Up to three image URLs are shown. A shorter list, or none when "images" is
                // missing or empty, leaves the other images as they are.
                List<String> urls = data.getImgUrls();
                int count = urls == null ? 0 : urls.size();
                // The views' context, since getActivity() is null if the fragment is detached
                // before the response arrives.
                if (count > 0) Picasso.with(common_img1.getContext()).load(urls.get(0)).into(common_img1);
                if (count > 1) Picasso.with(common_img2.getContext()).load(urls.get(1)).into(common_img2);
                if (count > 2) Picasso.with(common_img3.getContext()).load(urls.get(2)).into(common_img3);

            }

            @Override
            public void onFailure(String content) {
                // Failure puts a placeholder in each of the three images and leaves both entries
                // on their name-based fallback.
                isSuccess = false;
                common_img1.setImageResource(R.mipmap.main_nologin);
                common_img2.setImageResource(R.mipmap.main_nologin);
                common_img3.setImageResource(R.mipmap.main_nologin);
            }
        });
    }
}
