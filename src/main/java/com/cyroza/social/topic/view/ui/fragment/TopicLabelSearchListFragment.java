/*
 * Runs two server calls through TopicService: a label search whose first page fills the list, and
 * a label creation when the picked name is not among the labels shown. The keyword field ties them
 * together: each search records its words, an answer is kept only while those words are still the
 * latest, and clearing sets the field to null so any late answer is dropped. A picked label's id
 * and name go back through setSelectResult of the hosting TopicLabelSearchActivity, so the
 * fragment must sit in that activity.
 */
package com.cyroza.social.topic.view.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.base.adapter.HolderAdapter;
import com.cyroza.social.R;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.model.bean.TopicLabelAddBean;
import com.cyroza.social.topic.model.bean.TopicLabelAddedBean;
import com.cyroza.social.topic.model.bean.TopicLabelEntity;
import com.cyroza.social.topic.model.bean.TopicLabelSearchBean;
import com.cyroza.social.topic.view.ui.activity.TopicLabelSearchActivity;
import com.cyroza.social.topic.view.ui.adapter.TopicLabelListViewHolder;
import com.mx.ixtero.MApi;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The label search's list: the labels found for the typed words (first page). A word that no label
 * has is made a new label (ext/social/customLabel) and handed back to the label search.
 */
public class TopicLabelSearchListFragment extends Fragment {
    /**
     * Page size sent with every search; only page 1 is asked for here.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Made in onCreateView, so both the search and the label check need the view to exist first.
     */
    private HolderAdapter<TopicLabelEntity> adapter;
    /**
     * The words of the latest search, or null after clearing; it is compared against each answer's
     * words.
     */
    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_label_search_list, container, false);
        adapter = new HolderAdapter<>(getContext(), TopicLabelListViewHolder.class);
        ((ListView) view.findViewById(R.id.lv_label)).setAdapter(adapter);
        return view;
    }

    public void getFirstPageLabelSearchList(final String keyword) {
        // Recorded before the request goes out, so a slower answer to earlier words finds a
        // different value here and is ignored.
        this.keyword = keyword;
        // The parameter is final and captured by the callback, so onSuccess compares the words
        // this request was made for with the field's current value.
        MApi.instance().getServiceV2(TopicService.class).searchTopicLabel(keyword, 1, PAGE_SIZE).enqueue(new CallbackV2<TopicLabelSearchBean>() {
            @Override
            protected void onSuccess(Response<TopicLabelSearchBean> response, Retrofit retrofit) {
                // An answer for words since changed is dropped.
                if (keyword.equals(TopicLabelSearchListFragment.this.keyword) && response.body().getData() != null) {
                    // setItems replaces the whole list rather than appending.
                    adapter.setItems(response.body().getData().getLabels());
                }
            }

            // A failed search leaves the list as it was and shows nothing.
            @Override
            protected void onError(int statusCode, String message, Retrofit retrofit) {
            }
        });
    }

    /** Hands back the label of this name that the list shows, else makes it first. */
    public void checkAndAddNewTopicLabel(String labelName) {
        // Only the labels of the latest kept answer are checked.
        for (TopicLabelEntity label : adapter.getData()) {
            // The match is exact and case-sensitive: "Tea" does not match a shown "tea", so a new
            // label is asked for.
            if (labelName.equals(label.getLabelName())) {
                ((TopicLabelSearchActivity) getActivity()).setSelectResult(label.getLabelId(), labelName);
                return;
            }
        }
        // No shown label has this name, so the server is asked to create it; the activity gets the
        // new id only if the answer carries data.
        MApi.instance().getServiceV2(TopicService.class).addNewTopicLabel(new TopicLabelAddBean(labelName)).enqueue(new CallbackV2<TopicLabelAddedBean>() {
            @Override
            protected void onSuccess(Response<TopicLabelAddedBean> response, Retrofit retrofit) {
                // getActivity() is checked because the fragment may have been detached while the
                // request ran.
                if (response.body().getData() != null && getActivity() != null) {
                    ((TopicLabelSearchActivity) getActivity()).setSelectResult(response.body().getData().getLabelId(), labelName);
                }
            }

            @Override
            protected void onError(int statusCode, String message, Retrofit retrofit) {
                // The server's message is shown only while the fragment is attached and a message
                // came back.
                if (getContext() != null && message != null) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Empties the list and forgets the words.
     */
    public void clearSearchNewTopicLabel() {
        // With null here, keyword.equals(null) is false in any pending search callback, so its
        // answer is dropped.
        keyword = null;
        adapter.setItems(new ArrayList<TopicLabelEntity>());
    }
}
